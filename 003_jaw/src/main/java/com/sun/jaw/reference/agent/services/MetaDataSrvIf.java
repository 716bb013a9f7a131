package com.sun.jaw.reference.agent.services;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * <P>The interface that must be implemented by a metadata service used by
 * the Java DMK agent.
 *
 **/

public interface MetaDataSrvIf extends Serializable {

	/**
	 * Inner class defined to provide utility methods to support type conversions.
	**/

    class Util {
  		/**
  		 * Hash table to store the correspondence between type name and class.
  		**/
  		private static Hashtable primitiveClasses = new Hashtable(8);

  		static {
  	    	// Init hash table with literals
	    	primitiveClasses.put(boolean.class.toString(), boolean.class);
	        // Keys are the Class.toString() forms of the primitive types, which for these types
	        // are the bare type names, such as "int". A lookup needs exactly that spelling.
	        primitiveClasses.put(char.class.toString(), char.class);
	        primitiveClasses.put(byte.class.toString(), byte.class);
	        primitiveClasses.put(short.class.toString(), short.class);
	        primitiveClasses.put(int.class.toString(), int.class);
	        primitiveClasses.put(long.class.toString(), long.class);
	        primitiveClasses.put(float.class.toString(), float.class);
	        primitiveClasses.put(double.class.toString(), double.class);
  		}

	    // UTILITY STATIC METHODS ----------------------------------------------

	    /**
	     * Returns the class of a primitive type given the name of that type.
	     * @param typeName The name of the primitive type.
	    **/

	    public static Class findClassForPrim(String typeName) {
		 	// The types are int, short, byte, long, float, double, boolean, char
      		return (Class) primitiveClasses.get(typeName);
	    }

	    /**
	     * Finds the class of a primitive type using its wrapper class.
	     * @param wrapper The object for which the primitive type is required.
	    **/

	    public static Class findPrimForClass(Object wrapper) {
		// The types are int, short, byte, long, float, double, boolean, char
      	if (wrapper instanceof Boolean) return boolean.class;
      	// Only the eight primitive wrappers are mapped. Any other object, and null, gives null.
      	if (wrapper instanceof Character) return char.class;
      	if (wrapper instanceof Byte) return byte.class;
      	if (wrapper instanceof Short) return short.class;
      	if (wrapper instanceof Integer) return int.class;
      	if (wrapper instanceof Long) return long.class;
      	if (wrapper instanceof Float) return float.class;
      	if (wrapper instanceof Double) return double.class;
      	// Callers must treat null as meaning no primitive form exists, for example for a String
      	// argument.
      	return null;
	}
	}  
/**
 * Finds a <code>Constructor</code> object matching the closest inherited class(es)
 * and/or interface(s) implemented by this class from the specified <code>Class</code>
 * object.
 * @param objectClass A class to be instantiated.
 * @param parameterTypes An array of Classes describing the parameter types of the constructor.
**/		
	public Constructor findConstructor(Class objectClass, Class[] parameterTypes);

/**	* Finds a Getter method matching the closest inherited class(es) and/or interface(s) implemented by this class from the specified <code>Class</code>
 * object.
 * @param clazz A class which has the desired getter.
 * @param propertyName The property to return.
**/		
	public Method findGetter(Class clazz, String propertyName);

/** 
 * Finds an IndexedGetter method matching the closest inherited class(es) and/or interface(s) implemented by this class from the specified <code>Class</code>
 * object.
 * @param clazz A class which has the desired indexedGetter.
 * @param propertyName The property to return.
**/		
	public Method findIndexedGetter(Class clazz, String propertyName);

/*** Finds an IndexedSetter method matching the closest inherited class(es) and/or interface(s) implemented by this class from the specified <code>Class</code>
 * object.
 * @param clazz A class which has the desired indexedSetter.
 * @param propertyName The property to set.
**/		
	public Method findIndexedSetter(Class clazz, String propertyName);

/**
 * Finds an IndexedSetter method matching the closest inherited class(es) and/or interface(s) implemented by this class from the specified <code>Class</code>
 * object.
 * @param clazz A class which has the desired indexedSetter.
 * @param propertyName The property to set.
 * @param propertyType The type of the property.
**/
	public Method findIndexedSetter(Class clazz, String propertyName, Class propertyType);

/**
 * Finds a list of strings containing the actions provided by a class.
 * @param clazz A class for which the list of actions is requested.
 * @param interfacesOnly A boolean indicating whether only the interfaces of the class or all actions are requested.
 * <code>true</code> to get an array of strings of the interfaces of a class only,
 * <code>false</code> to get an array of strings of all actions of a class.
**/
	public String[] findListOfActions(Class clazz, boolean interfacesOnly);

/**
 * Finds a list of strings containing the properties provided by a class.
 * @param clazz A class for which the list of properties is requested.
 * @param interfacesOnly A boolean indicating whether only the interfaces of the class or all properties are requested.
 * <code>true</code> to get an array of strings of the interfaces of a class only, 
 * <code>false</code> to get an array of strings of all properties of a class.
**/
	public String[] findListOfProperties(Class clazz, boolean interfacesOnly);
/**
 * Finds the method object corresponding to the method called actionName in a specified class.
 * @param clazz A class for which a method object is requested.
 * @param actionName The action to be invoked.
 * @param parameterTypes An array of parameter types.
**/
	public Method findPerform(Class clazz, String actionName, Class[]  parameterTypes);

/**
 * Finds a <code>Method</code> object corresponding to the specified class <code>Clazz</code> with a specified
 * simple name <code>name</code>.
 * @param clazz A class for which the method object is requested.
 * @param name The name of the method to search for.
**/
	public Method findMethod(Class clazz, String name);

/**
 * Finds a <code>Method</code> corresponding to the specified class <code>Clazz</code> with the specified
 * simple name <code>name</code> with specified parameters.
 * @param clazz A class for which the method object is requested.
 * @param name The name of the method object to get.
 * @param  parameterTypes The parameter list.
**/
	public Method findMethod(Class clazz, String name, Class[] parameterTypes);

/**
 * Finds a <code>Setter</code> method matching the closest inherited class(es) and/or interface(s) implemented by this class from the specified <code>Class</code>
 * object.
 * @param clazz A class which has the desired setter.
 * @param propertyName The property to be written.
**/

	public Method findSetter(Class clazz, String propertyName);

/**
 * Finds a <code>Setter</code> method for a property of the given type, matching the closest inherited class(es) and/or interface(s) implemented by this class from the specified <code>Class</code>
 * object.
 * @param clazz A class which has the desired setter.
 * @param propertyName The property to be written.
 * @param propertyType The type of the property.
**/
	public Method findSetter(Class clazz, String propertyName, Class propertyType);
}
