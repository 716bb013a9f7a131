package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;

/**
 * Wrapper class for get<Name>() methods.
 *
 */

public class Getter extends Accessor {

  private final static String sccs_id = "@(#)Getter.java 3.1 09/29/98 SMI";

  /**
   * Method Getter with specified property name and method named.
   *
   * @param gName the action name to be associated with the getter.
   * @param method Java introspection method.
   * @exception InvalidPatternException is any design pattern is violated.
   */
  public Getter(String gName, Method method) throws InvalidPatternException {
    // Any parameter makes the getter indexed; validateDesignPattern then requires exactly one int,
    // so getItem(int) is indexed and getItem() is not.
    super(gName, method); // call parent constructor

    // any parameters ? only one int parameter allowed
    indexed = (method.getParameterTypes().length != 0);
  }

  /**
   * Register the getters into the property.
   *
   * @param prop the property getter has to be registered to.
   * @exception InvalidTypeException 
   */
  public void register(Property prop) throws InvalidTypeException {
    prop.addGetter(this);
    // The back-reference is set only after the property accepts the getter, so if addGetter
    // throws, prop stays unset.
    this.prop	= prop;
  }

  /**
   *  Validation of getter.
   *
   *  @exception InvalidPatternException
   */
  public void validateDesignPattern() throws InvalidPatternException {
    // check parameters of the getter
    Class[] p = method.getParameterTypes();
    int len = p.length;

    // Zero parameters is a plain getter, one must be an int index, more is rejected.
    if (len > 1) 
      throw new InvalidPatternException(MessageHandler.getMessage("design.get.param.nb", method.toString()));
    
    if (len == 1) {
      Class c = p[0];

      /* only int parameter is allowed */
      if (!c.equals(Integer.TYPE))
        throw new InvalidPatternException(MessageHandler.getMessage("design.get.param.ty", c.toString(), method.toString()));
    }
  }
}
