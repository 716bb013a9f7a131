/*
 * Holds one managed object's name, its bean, an image and slots for its open-object and method
 * dialogs, and builds a display title from the name. The title is the class name without its
 * package, followed by the property list on a second line when that list is not empty.
 */
package com.sun.jaw.tools.internal.job;

import com.sun.jaw.reference.common.ObjectName;

import java.awt.Image;

/**
 * Maintains a cache of the ManagedObject.
 */
public class MoCache {
    // -----------------------------------------------------
    // DATA
    // -----------------------------------------------------
    public ObjectName   name	;
    /**
     * May be null; MethodDialog then shows a no-bean message instead of method buttons.
     */
    public Object    cbean;
    public Image   image		;
    public OpenObjectDialog dialog ;
    public MethodDialog methodDialog ;
    
    // -----------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------
    public MoCache(ObjectName _name, Object _cbean, Image _image) {
	this.name = _name	;
	this.cbean = _cbean	;
	this.image = _image	;
    }


    // -----------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------
    /**
     * Return the name of the JAFC class without the package.
     */
    public String simpleName() {
	StringBuffer moName = new StringBuffer()	;
	String className = name.getClassName()	;
	int index = className.lastIndexOf('.') ;
	// For a class name of "a.b.Foo", the last dot is at index 3, so substring(4) gives "Foo"; a
	// name with no dot is used whole.
	if (index == -1)
	    moName.append(className)  ;
	else
	    moName.append(className.substring(index+1))	;

	String propList = name.getPropertyListString()	;
	// An empty property list adds nothing, so the title stays on one line.
	if (propList.length() >= 1) {
	    moName.append("\n")	;
            moName.append(propList)  ;
	}
 
	return moName.toString()	;
    }
}
