/*
 * Edits a boolean bean property with two grouped checkboxes, labeled true and false, in a
 * left-aligned panel. Both are disabled when the property has no write method. The other methods
 * find the checkboxes by position, index 0 for true and 1 for false, so buildValueComponent must
 * run first and the order of the adds must stay.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.beans.PropertyDescriptor;

class
BooleanPropControl 
    extends PropertyControl
{
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------

    public
    BooleanPropControl(PropertyDescriptor pDescriptor) {
	super(pDescriptor);
    }
    
    //------------------------------------------------------------------------
    // Property Controller Methods
    //------------------------------------------------------------------------

    protected
    void buildValueComponent() {
	Container panel = new Panel(new FlowLayout(FlowLayout.LEFT));
	CheckboxGroup group = new CheckboxGroup();
	// Both start unchecked, so no value shows until one is set.
	Component cTrue = new Checkbox(
				       MessageHandler.getMessage("label.true"),
				       false,
				       group);
	Component cFalse = new Checkbox(
					MessageHandler.getMessage("label.false"),
					false,
					group);
	panel.add(cTrue);
	panel.add(cFalse);
	// A property with no setter is read-only, so neither box can be changed.
	cTrue.setEnabled(descriptor.getWriteMethod() != null);
	cFalse.setEnabled(descriptor.getWriteMethod() != null);
	valueComponent = panel;
    }
    
    protected
    void clearValueComponent() {
	Panel panel = (Panel)valueComponent;
	Checkbox cTrue = (Checkbox)panel.getComponent(0);
	Checkbox cFalse = (Checkbox)panel.getComponent(1);
	// Unchecking both leaves the group with no selection, showing an empty value.
	cTrue.setState(false);
	cFalse.setState(false);
    }
    
    protected
    Object getValueComponentObject() {
	Panel panel = (Panel)valueComponent;
	Checkbox cTrue = (Checkbox)panel.getComponent(0);
	Checkbox cFalse = (Checkbox)panel.getComponent(1);
	// Only the true box is read, so a cleared control reports false.
	return new Boolean(cTrue.getState());
    }
    
    protected 
    void setValueComponentObject(Object value) {
	// value must be a Boolean; null or any other type throws before the boxes change.
	boolean bool = ((Boolean)value).booleanValue();
	Panel panel = (Panel)valueComponent;
	Checkbox cTrue = (Checkbox)panel.getComponent(0);
	Checkbox cFalse = (Checkbox)panel.getComponent(1);
	cTrue.setState(bool);
	cFalse.setState(!bool);
    }
}
