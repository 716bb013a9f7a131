package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Subclass of DefaultFilter:
 * Filter for generating Event Beans Class: Event Interface only
 * contains basics methods, getSource, getName, getClass.
 * At last getSource cannot be filtered.
 *
 * @see com.sun.jaw.tools.internal.mogen.DefaultFilter
 *
 */

public class EventFilter extends DefaultFilter {

  private final static String    sccs_id = "@(#)EventFilter.java 3.1 09/29/98 SMI";

  /**
   * This constructor creates a EventFilter with included class and excluded class.
   * The EventFilter can then decided if the class must be taken into account
   * when parsing the Class.
   *
   * @param include the only classes (implements or extends) that won't be skipped
   * @param exclude the only classes (implements or extends) that will be skipped
   */
  public EventFilter(Class include, Class exclude) {
    super(include, exclude);
    // Remove Event Object from the list
    try {
      Class obj = Class.forName(Def.EVENT_OBJ);
      // EventObject is taken out of the recorded set, so methods it declares, such as getSource,
      // are always kept.
      list.remove(obj);
    } catch (Exception x) {}
  }
/**
 * Indicates if a Method is filtered or not
 *
 * @param m the Method to test
 * @return Return true if the specified Method is taken into account,
 * false if it must be skipped
 */
  public boolean filter(Method m) {
    Class c = m.getDeclaringClass();
    // Only getters can be skipped; static ones are always taken
    String name = m.getName();
    // Only methods named get followed by more characters can be skipped. A method named exactly
    // "get" and all non-getters are always taken.
    if (name.startsWith(Def.GET) && !name.equals(Def.GET)) {
      if(Modifier.isStatic(m.getModifiers())) {
	return true;
      }
      return (list.get(c) == null);
    }
    else 
      return true;
  }
}
