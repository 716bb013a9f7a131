package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;

/** This class contains all the get and set methods related to
 * a given property, with the appropriate sanity checks:
 * <UL>
 * <LI>the set and get methods should access a property of the same type</LI>
 * <LI>the set or get methods take or return an object of the selected type</LI>
 * <LI>a property should be associated with a get or set (or both) method of
 * the same type</LI>
 * </UL>
 *
 * <P> Note that
 * <UL>
 * <LI>the set methods should always take an object of the selected type as
 *  parameter, even if it's an indexed property (no problem for basic types,
 * because of possible type casting).
 * <LI>there is no way to differentiate between different get or set methods
 * for the same attribute.<LI>
 * </UL>
 */

public class Property implements java.io.Serializable {
  
    // =============================================================
    // protected variables
    // =============================================================

    protected String name;

    protected Class theType = null;
    
    protected Class componentType=null;
    
    protected Hashtable getters = new Hashtable();

    protected Hashtable setters = new Hashtable();

    protected boolean indexed; // true if there is a getter/setter with an int 
                         //parameter

    protected boolean indexedAccess=false;

    protected boolean directAccess = false;

    /**
     * True only for a property built from its name alone. The first accessor added then defines
     * the types through fillWithAccessor.
     */
    private boolean empty = false;

    // =============================================================
    // private methods
    // =============================================================

    /*
     * must be synchronized for the testing and setting of values
     * of theType and componentType.
     * This test depends only on the methods of this property.
     * Therefore, there is no need to fill the methods in the ordering
     * they are found by the parser, but we have to be very careful
     * to the ordering of the tests in this method.
     */
    
    private synchronized void validateAcc(Accessor m) throws InvalidTypeException {
      // A non-indexed accessor must use exactly theType; anything else is rejected. Because the
      // exception is thrown before the put in addGetter/addSetter, a rejected accessor is never
      // registered.
      Class returnType = m.getReturnedType();

      if(returnType.equals(theType)) {
	directAccess = true;
      } else {
	  throw new InvalidTypeException 
	      (MessageHandler.getMessage("prop.error.wrongRt", 
					 returnType.getName(), 
					 m.getMethodName(), 
					 theType.getName()));
      }
    }

    /**
     * The first indexed accessor on a property that is not yet indexed fixes componentType. Every
     * later one must match it.
     */
    private synchronized void validateIndAcc(Accessor m) throws InvalidTypeException {
      Class returnType = m.getReturnedType();

      if (indexed) { //already declared
	  if(returnType.equals(componentType)) {
	    indexedAccess= indexed;
	  } else {
	    throw new InvalidTypeException 
		(MessageHandler.getMessage("prop.error.wrongCtRt",
					   m.getMethodName(), 
					   componentType.getName()));
	  }
      } else { //First indexed method found
	indexed = true;
	indexedAccess= indexed;
	componentType = returnType;
      }
    }

    /**
     * called back by addSetter() and addGetter when dealing with the
     * first method.
     */
    private void fillWithAccessor(Accessor a) {
    
      // Worked example: an indexed getter returning int gives componentType int and theType int[].
      // A non-indexed getter returning String[] gives componentType String and indexed true, but
      // indexedAccess stays false.
      indexed = a.isIndexed();

      indexedAccess = indexed;

      if (indexed) {
	componentType = a.getReturnedType();
	// A one-element array instance is created only to obtain the array class of componentType.
	theType = Array.newInstance (componentType, 1).getClass();
      } else {
	theType = a.getReturnedType();
	// Null for a non-array type.
	componentType = theType.getComponentType(); //might be null
	directAccess = true;
	indexed = theType.isArray();
      }
      empty = false;
      if (a instanceof Getter) {
	getters.put(a, a);
      }
      if (a instanceof Setter) {
	setters.put(a, a);
      }
    }

    // =============================================================
    // public methods
    // =============================================================

    public void addGetter(Getter g) throws InvalidTypeException {

      // The same accessor added twice is ignored.
      if (getters.get(g) != null) {// already registered;
	return;
      }
      // The first accessor on a name-only property defines the type. Later accessors are only
      // checked against it.
      if (empty) {  // A property created with its name only
	fillWithAccessor (g);
      } else {
	if (g.isIndexed())
	  validateIndAcc(g);
	else
	  validateAcc(g);
	getters.put(g,g);
      }
    }


    public void addSetter(Setter s) throws InvalidTypeException { 
    
      if (setters.get(s) != null) {// already registered;
	return;
      }
      if (empty) {// A property created with its name only
        fillWithAccessor (s);
      } else {
	if (s.isIndexed())
	  validateIndAcc(s);
	else
	  validateAcc(s);
	
	setters.put(s,s);
      }
    }
    /**
     * gets the class of the underlying component type, if it's an array (null otherwise)
     * @return the type of the component
     */

    public Class getComponentType() {
	return componentType;
    }

    /**
     * gets the enumeration of the getters attached to this property
     */

    public Enumeration getGetters() {
	return getters.elements();
    }

    /**
     * gets the property name
     */
    public String getName() {
	return name;
    }

    /**
     * gets the enumeration of the setters attached to this property
     */
    public Enumeration getSetters() {
	return setters.elements();
    }

    /**
     * Gets the type used by the getters and setters. beware: the name might not
     * be the same if the property is an indexed property! 
     * @ return the class itself, not a string 
     * @ see getName();
     */
    public Class getTheType() {
	return theType;
    }

    /**
     * Returns true if a get or set method accessed the property directly  
     * @ return a boolean representing the fact that there is an get or a
     * set method having the type of the property as return type
     *  
     * Note: this method is here for completeness. However, much of the 
     * attention should be directed towards hasIndexedAccess().
     */
    public boolean hasDirectAccess() {
	return directAccess;
    }

    /**
     * Returns true if an indexed access method was found, that is a get
     * method taking an int or a set method taking an int and a value.
     */
    public boolean hasIndexedAccess() {
	return indexedAccess;
    }

    /**
     * Returns true if the property is an indexed property. It means 
     * a property described by a indexed access method.
     */
    public boolean isIndexed() {
	return indexed;
    }

    
    /**
     * Creates a property
     * @ param name The name of the property: note that due to the sharing of 
     * properties among the various methods, this name cannot be modified
     * anymore by the user
     */
    public Property(String pName) { 
      name = pName; 
      empty = true;
    }


    /**
     * Creates a property of the given type
     * @ see Property(String);
     */
    public Property(String pName, Class cLass) { 
      // empty stays false here, so even the first accessor is checked against the given type.
      name=pName;
      theType=cLass;
      indexed=cLass.isArray();
      componentType = cLass.getComponentType();
    }
    
    /**
     * Creates a property of the given type; without a type, the property
     * is indexed with the given component type
     */
    public Property(String pName, Class cLass, Class componentClass) { 

      name=pName;
      theType=cLass;
      if (theType!=null) {
	indexed=cLass.isArray();
	componentType = cLass.getComponentType();
	indexed=cLass.isArray();
      } else {
	// With no type given, the property is marked indexed on componentClass and theType stays null.
	indexed = true;
	componentType = componentClass;
      }
    }

    private final static String sccs_id = "@(#)Property.java 3.1 09/29/98 SMI";

}
