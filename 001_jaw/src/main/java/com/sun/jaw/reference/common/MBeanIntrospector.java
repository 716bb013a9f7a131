package com.sun.jaw.reference.common;

import com.sun.jaw.reference.common.internal.MBeanIntrospectorImpl;

import java.beans.IntrospectionException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * This class provides support for manipulating an MBean and analysing its
 * external contract: construction, discovery of its attributes etc.
 * A standard protocol based on the JavaBeans design pattern is used.
 * 
 */
public class MBeanIntrospector {
  /**
   * Shared static array used as parameter signature for indexed getters.
   */
  private static Class[] indexedGetters = new Class[1];

  // the first argument of indexed getters and setters is the index
  static {
    indexedGetters[0] = Integer.TYPE;
  }

/**
 * Finds the specified constructor
 *
 */

  public static Constructor findConstructor(Class cl,Class[] args) {
    Constructor c = null;
    try {
      // Only constructors declared by this class itself, of any access; any failure yields null.
      c = cl.getDeclaredConstructor(args);
    } catch (Exception x) { 
        return null;
    } 

    return c;
  }

  // General getters, setters and action invocation

/**
 * Finds the getter method for the specified instance name
 *
 */
 public static Method findGetter(Class cl, String name) {
    Method m = null;

    m = findMethod(cl,"get" + name,null);
    // The is prefix is tried only when no public no-argument get method exists.
    if (m == null) m = findMethod(cl,"is" + name,null);
    return m;
  }

/**
 * Finds the indexed getter method for the specified instance name
 *
 */
 public static Method findIndexedGetter(Class cl,String name) {
    Method m = findMethod(cl,"get" + name,indexedGetters);
    if (m == null) m = findMethod(cl,"is" + name,indexedGetters);
    return m;
  }

/**
 * Finds the indexed setter method for the specified instance name
 *
 */
 public static Method findIndexedSetter(Class cl,String name) {
    // Matches by name and argument count only, returning the first public method with two
    // parameters.
    return findMethod(cl,"set" + name,2); 
  }

/**
 * Finds the indexed setter method for the specified instance
 *  name and argument class
 *
 */

 public static Method findIndexedSetter(Class cl,String name, Class arg) {
   Method m = null;

   Class[] indexedSetters = new Class[2];
   indexedSetters[0] = Integer.TYPE;
   indexedSetters[1] = arg;

   m = findMethod(cl,"set" + name,indexedSetters);
   // Walks up the superclass chain of the value type until a match is found or Object has been
   // tried.
   while (m == null && indexedSetters[1].getSuperclass() != null) {
     indexedSetters[1] = indexedSetters[1].getSuperclass();
     m = findMethod(cl,"set" + name,indexedSetters);
   }
   return m;
 }

/**
 * <EM> Not Implemented</EM>
 */
 public static String[] findListOfActions(Class cl, boolean introspection) {
   return new String[0];
 }

/**
 * <EM>Not Implemented</EM>
 */
 public static String[] findListOfProperties(Class cl, boolean introspection) {
   return new String[0];
 }

 // According to interface
/**
 * Finds a method in the class specified 
 *
 */
 public static Method findMethod(Class cl,String methodName) {
   Method[] allMethods;
   Method m = null;

   try {
     allMethods = cl.getMethods();
     int i = 0;
     // Returns the first public method with that name, whatever its parameters; order from
     // getMethods is unspecified, so overloads are picked arbitrarily.
     while (i < allMethods.length && allMethods[i].getName().equals(methodName) == false)
       i++;
     if (i < allMethods.length)
       m = allMethods[i];
   } catch (Exception x) { 
   } 
   return m;
 }

  // According to the number of arguments
  protected static Method findMethod(Class cl,String methodName, int argumentsNumber) {
    Method[] allMethods;
    Method m = null;

    try {
      allMethods = cl.getMethods();
      int i = 0;
      boolean found = false;
      while (i < allMethods.length && !found) { 
        found = allMethods[i].getName().equals(methodName);
        if (found)
          found = (allMethods[i].getParameterTypes().length == argumentsNumber);
        i++;
      } 
      if (found)
        m = allMethods[i-1];
    } catch (Exception x) { 
    }
    return m;
  }


/**
 * Finds a method in the class specified
 *
 */
 public static Method findMethod(Class cl,String methodName,Class[] argumentTypes) {
   Method m = null;
   try {
     // Any failure, including no such method, is turned into a null result.
     m = cl.getMethod(methodName,argumentTypes); 
   } catch (Exception x) { }
   return m;
 }


/**
 * Finds a performs() method in the class specified
 *
 */
 public static Method findPerform(Class cl,String name,Class[] arguments) {
   return findMethod(cl,"perform" + name,arguments); 
  }

/**
 * Finds set methods in the specified class
 *
 */
 public static Method findSetter(Class cl,String name) {
    // First public method with that name and exactly one parameter, regardless of its type.
    return findMethod(cl,"set" + name,1); 
  }

/**
 * Finds all set methods in the specified class with the 
 * specified name
 *
 */
 public static Method findSetter(Class cl,String name,Class arg) {
   Method m = null;
   Class[] types = new Class[1];

   types[0] = arg;

   m = findMethod(cl,"set" + name,types);
   // Interfaces are not tried, only superclasses; primitive types have no superclass and stop at
   // once.
   while (m == null && types[0].getSuperclass() != null) {
     types[0] = types[0].getSuperclass();
     m = findMethod(cl,"set" + name,types);
   }
   return m;
 }


/**
 * Flushes the introspection caches.
 */
	public static void flushCaches() {
		MBeanIntrospectorImpl.flushCaches();
	}
	
/**
 * Flush the cache for the specific MBean.
 *
 * @param cls Class object for the MBean to flush from the 
 * cache.
 */

	public static void flushFromCaches(Class cls) {
		MBeanIntrospectorImpl.flushFromCaches(cls);
	}
	
  
/**
 * Introspect a managemnet bean (MBean).
 *
 * @param dynamicCl The class to get the mbean info for
 *
 */
  public static MBeanInfo getMBeanInfo(Class dynamicCl) 
    throws IntrospectionException {
    return MBeanIntrospectorImpl.getMBeanInfo(dynamicCl);
  }

/**
 * Gets the MBEanInfo for a managed component.
 *
 * @param dynamicClass Class to analyze.
 * @param staticClass Reference type.
 */

public static MBeanInfo getMBeanInfo(Class dynamicClass,Class staticClass) 
throws IntrospectionException {
        return MBeanIntrospectorImpl.getMBeanInfo(dynamicClass,staticClass);
    }
  
}
