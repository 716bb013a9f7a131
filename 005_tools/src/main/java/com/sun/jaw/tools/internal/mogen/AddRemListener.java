package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;

/**
 * Class to represent an Add or a Remove Event Listener.
 *
 *
 */

public abstract class AddRemListener extends Meth {
  /**
   * Return the method name for registering the Event (without Listener ie: add<EventName>)
   */
  protected String            lName = null;
  /**
   * Parameter type passed to the <i>Add | Remove</i> EventListener Method
   */
  protected Class[]              param;

  private final static String    sccs_id = "@(#)AddRemListener.java 3.1 09/29/98 SMI";

  /** 
   * Return the method name for registering the Event (without Listener ie: add<EventName>)
   *
   * @return the name of the returned action (add<EventName>)
   */
  public String getActionName() {
    return lName;
  }
  /**
   * Return the parameter passed to the <i>Add | Remove</i> EventListener Method
   *
   * @return the parameter passed to the <i>Add | Remove</i> EventListener Method
   */
  public Class getListenerType() {
    // Throws ArrayIndexOutOfBoundsException when the method has no parameters. It is only well
    // defined once validateDesignPattern has accepted exactly one parameter.
    return param[0];
  }

  
/**
 * Constructor
 *
 * @param action the Action name (ie the <i>Add_/Rem_</i>)
 * @param adder the Add Method
 * @exception InvalidPatternException If it's not a valid pattern a InvalidPatternException is raised
 */
  public AddRemListener(String action, Method adder) throws InvalidPatternException {
    super(adder);
    lName = action;
    param = adder.getParameterTypes();
  }

  /**
   * Register the Listener to the Object Owner
   *
   * @param obj the the Object which owns the Property
   */
  public abstract void register(Listener obj);
  /**
   * Validate a <I>Add|Rem Listener</I> design pattern.
   *
   * Add and Remove Event Listeners are to be of the form <I>public void add|rem&lt;name&gt;Listener(&lt;type&gt; L)</I>
   * where <I>&lt;type&gt;</I> extends <I>EventListener</I> and <I>&lt;name&gt;</I> is the Event name.
   * The listener may raise an TooManyListenerException or not, or raise nothing.
   *
   * @exception InvalidPatternException If it's not a valid pattern a InvalidPatternException is raised
   */
  public void validateDesignPattern() throws InvalidPatternException {
    // The checks run in order: return type, parameter count, parameter is an interface, and
    // interface extends EventListener. The first failure throws.
    Class returnType = method.getReturnType();
    // If the Return Type is a Primitive, class must be void
    if (returnType.isPrimitive() && !(returnType.equals(void.class))) {
      throw new InvalidPatternException(MessageHandler.getMessage("design.add.param.rt", returnType.toString(), method.toString()));
    }
    // Check that the signature is with one parameter
    param = method.getParameterTypes();
    if (param.length != 1) {
      throw new InvalidPatternException(MessageHandler.getMessage("design.add.param.nb", method.toString()));
    }
    // Has it at least one parameter which is an interface
    if (!(param[0].isInterface())) {
      throw new InvalidPatternException(MessageHandler.getMessage("design.add.req.interf", param[0].toString()));
    }
    // Checking if the interface extends an EventListener interface
    Class[] interfaces = param[0].getInterfaces();
    Class eventLis = null;
    try {
      // EVENT_LIS names a core class, so the lookup finds it; the catch only satisfies the checked
      // exception.
      eventLis = Class.forName(Def.EVENT_LIS);    
    } catch (Exception x) {}
    for (int count = 0; count < interfaces.length; count++) {
      if (eventLis.equals(interfaces[count])) {
	return;
      }
    }
    throw new InvalidPatternException(MessageHandler.getMessage("design.add.req.eventL", param[0].toString()));
  }
}
