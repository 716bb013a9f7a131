package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;

/**
 * Class to represent a Remove Event Listener design pattern.
 *
 * Remove Event Listeners are to be of the form <I>public void remove&lt;name&gt;Listener(&lt;type&gt; List)</I>
 * where <I>&lt;type&gt;</I> extends <I>EventListener</I> and <I>&lt;name&gt;</I> is the Event name.
 *
 */

public class RemListener extends AddRemListener {

  /**
   * Constructor
   *
   * @param action the Event Name
   * @param remover the Remove Method
   * @exception InvalidPatternException If it's not a valid pattern a InvalidPatternException is raised
   */
  public RemListener(String action, Method remover) throws InvalidPatternException {
    // Any InvalidPatternException comes from the superclass constructor, since this one adds no
    // check of its own.
    super(action, remover);
  }

  /**
   * Register the Listener to the Object Owner
   *
   * @param obj the Listener which the remove method unregisters
   */
  public void register(Listener obj) {
    // The listener records this remover itself, so the listener, not this class, decides how its
    // removers are kept.
    obj.addRemover(this);
  }
}
