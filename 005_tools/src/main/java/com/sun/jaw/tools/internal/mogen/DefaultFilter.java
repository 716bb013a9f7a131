package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 * Default SubClass of Filter
 *
 *
 */

public class DefaultFilter extends Filter {

  private final static String    sccs_id = "@(#)DefaultFilter.java 3.2 10/29/98 SMI";

  /**
   * List of all classes (implements  && extends) to take into account
   */
  protected Hashtable               list = new Hashtable();
  /**
   * This constructor creates a Filter with included class and excluded class.
   * The Filter can then decided if the class must be taken into account
   * when parsing the Class.
   *
   * @param include the only classes (implements or extends) that won't be skipped
   * @param exclude the only classes (implements or extends) that will be skipped
   */
  public DefaultFilter(Class include, Class exclude) {
    super(include, exclude);
    Class top   = include;
    Class topBean = exclude;
    Class obj = null;
    try {
      obj = Class.forName(Def.OBJECT);
    } catch (Exception x) {}
    // Walks from include up the superclass chain and records each class in list. It stops before
    // Object, or right after recording exclude. A null include records nothing, so every class is
    // taken.
    while (top != null) {
      if (top.equals(obj)) {
	// Object is never recorded, so methods declared by Object stay taken into account.
	return;
      }
      // If an class to be excluded is found (and top is different from null) 
      if (topBean != null) {
	if (top == null) {
	  return;
	}
	if (top.equals(topBean)) {
	  // exclude itself is recorded before the walk ends. If it is not an ancestor of include, the
	  // walk goes on up to Object.
	  list.put(top, top);
	  return;
	}
	else {
	  list.put(top, top);
	  top = top.getSuperclass();
	}
      } else {
	// No class to stop at: walk the hierarchy up to Object.
	list.put(top, top);
	top = top.getSuperclass();
      }
    }
  }
/**
 * Indicates if a Class and all its inherited/implemented class are filtered or not
 *
 * @param c the Class to test
 * @return Return true if the specified Class which is taken into account,
 * false if it must be skipped
 */
  public boolean filter(Class c) {
    // Only recorded classes return false and are skipped; every other class is taken.
    return (list.get(c) == null);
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
    // Take all static methods
    if(Modifier.isStatic(m.getModifiers())) {
      // Static methods are always taken, even when declared in a recorded class.
      return true;
    }
    return (list.get(c) == null);
  }
}
