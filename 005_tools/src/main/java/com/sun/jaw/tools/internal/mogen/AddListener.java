package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;

/**
 * Class to represent an Add Event Listener design pattern.
 *
 * Add Event Listeners are to be of the form <I>public void add&lt;name&gt;Listener(&lt;type&gt; List)</I>
 * where <I>&lt;type&gt;</I> extends <I>EventListener</I> and <I>&lt;name&gt;</I> is the Event name.
 * The listener may raise an TooManyListenerException or not.
 *
 *
 */

public class AddListener extends AddRemListener {
  /**
   * Determine if the listener is Unicast throwing TooManyListenersException, or Multicast
   */
  protected Class                unicast;

  private final static String    sccs_id = "@(#)AddListener.java 3.1 09/29/98 SMI";

  /**
   * Constructor
   *
   * @param action the Event Name
   * @param adder the Add Method
   * @exception InvalidPatternException If it's not a valid pattern a InvalidPatternException is raised
   */
  public AddListener(String action, Method adder) throws InvalidPatternException {
    super(action, adder);
    Class except = null;
    unicast = null;
    try {
      // TooManyListenersException is a core java.util class, so this lookup finds it; the catch
      // only satisfies the checked exception.
      except = Class.forName("java.util.TooManyListenersException");    
    } catch (Exception x) {}
    // Declaring TooManyListenersException marks the adder as unicast. Any other exceptions, or
    // none, leave unicast null, meaning multicast.
    Class[] excepts = adder.getExceptionTypes();
    for (int count = 0; count < excepts.length; count++) {
      if (except.equals(excepts[count])) {
	unicast = except;
	// The first match is enough; the rest of the throws clause is not examined.
	return;
      }
    }
  }

  /**
   * Return the Throw Exception if the Adder is Unicast
   * java.util.TooManyListenersException or null if multicast
   *
   * @return the Add Method
   */
  public Class getUnicast() {
    return unicast;
  }

  /**
   * Register the Listener to the Object Owner
   *
   * @param obj the the Object which owns the Property
   */
  public void register(Listener obj) {
    obj.addAdder(this);
  }
}
