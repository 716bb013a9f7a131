package com.sun.jaw.tools.internal.job;

import com.sun.jaw.reference.common.Enumerated;

import java.awt.Choice;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.util.Enumeration;

/*
 * Property value selector (using a "Choice" object name comboBox) for
 * enumerated type properties.
 * <p>Elements which value is enumerated type can use this.
 */
class EnumeratedPropControl
    extends PropertyControl {

    public EnumeratedPropControl(PropertyDescriptor pd) {
	super(pd);
    }

    /**
     * Fills the Choice with the strings from a fresh instance of the property type, which must be
     * an Enumerated with a public no-argument constructor.
     */
    protected void buildValueComponent() {
	Choice valueChoice = new Choice();
	Class enumeratedClass = descriptor.getPropertyType();

	// Add enumerated values to choice
	int enumSize = 0;
	try {
	    Enumerated instance = (Enumerated) enumeratedClass.newInstance();
	    for (Enumeration e = instance.valueStrings();
			e.hasMoreElements(); ) {
		valueChoice.add((String) e.nextElement());
		enumSize ++;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

	// Set enabled if there are values or the value can be edited.
	valueChoice.setEnabled((enumSize >= 1) ||
			(descriptor.getWriteMethod() != null));

	valueComponent = valueChoice;
    }

    static Class stringClass;
    /**
     * Turns a missing class into an error, since java.lang.String is always expected to exist.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    protected void clearValueComponent() {
	// Do nothing.
    }

    /**
     * Rebuilds the value by passing the selected string to the property type's public String
     * constructor. Returns null if construction fails.
     */
    protected Object getValueComponentObject() {
	Object result = null;
	Choice valueChoice = (Choice) valueComponent;
	String str1 = valueChoice.getSelectedItem();

	Class enumeratedClass = descriptor.getPropertyType();
	// Build the value through the type's String constructor.
	if (stringClass == null) {
	    stringClass = classForName("java.lang.String");
	}
	Class[] parameters = new Class[1]; {   
	    parameters[0] = stringClass;   
	}

	try {
	    Constructor c = enumeratedClass.getConstructor(parameters);
	    Object args[] = new Object[1]; {   
		args[0] = str1;
	    }

	    result = c.newInstance(args); 
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return result;
    }

    protected void setValueComponentObject(Object valueObject) {
	Choice valueChoice = (Choice) valueComponent;
	Enumerated enumeratedObject = (Enumerated) valueObject;
	valueChoice.select(enumeratedObject.toString());
    }
}
