package com.sun.jaw.tools.internal.mogen;

import java.util.Enumeration;
import java.util.Hashtable;

/*
 * PropertyHandler is the object registering and sorting all properties.
 */
public class PropertyHandler implements java.io.Serializable {
  
    // =============================================================
    // private variable
    // =============================================================

    private Hashtable list = new Hashtable(); /**< A list of Property*/
    
    // =============================================================
    // public methods
    // =============================================================

    /**
     * gets the list of all classes associated with the property in an enumeration
     * (each class appears only once on the Enumeration)
     */
    public static Enumeration getAllTypes (Hashtable propertyList) {
      
      // Keyed by Class, so each type appears only once in the result.
      Hashtable found = new Hashtable();

      for (Enumeration props = propertyList.elements(); 
	   props.hasMoreElements();) {
	
	Property prop = (Property) props.nextElement();
	
	Class theType = prop.getTheType();
	
	// An indexed property contributes its component type instead of the array type; an int[]
	// property yields int. Null types are skipped.
	if (prop.isIndexed()) {
	  theType = prop.getComponentType();
	}
	if (theType != null) {
	  found.put(theType,theType);
	}
      }
      return found.elements();
    }
    
    public Hashtable getPropertyList() {
	return list;
    }
    
    /**
     * process a property: fill or create a property related to the accessor found
     */
    public void process(Accessor accessor) throws InvalidTypeException { 
      
      String name = accessor.getPropertyName();
      
      // Getters and setters meet here by property name (case-sensitive). For example, getFoo and
      // setFoo share the "Foo" entry.
      Property property = (Property) list.get(name);
      
      if (property == null) {
	property = new Property (name);
	// The property is stored before register runs. If register throws, the entry stays in the
	// list.
	list.put(name,property);
      }
      accessor.register (property);
    }
    private final static String sccs_id = "@(#)PropertyHandler.java 3.1 09/29/98 SMI";
}
