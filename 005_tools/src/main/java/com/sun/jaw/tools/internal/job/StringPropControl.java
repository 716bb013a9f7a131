package com.sun.jaw.tools.internal.job;

import java.awt.TextField;
import java.beans.PropertyDescriptor;

class StringPropControl extends PropertyControl {
	public StringPropControl( PropertyDescriptor descriptor ) {
		super( descriptor );
	}

	protected void buildValueComponent() {
		// The twenty-space initial text gives the field a default width even when it stays
		// read-only.
		TextField tf = new TextField("                    ");
		tf.setEditable( descriptor.getWriteMethod() != null );
		valueComponent = tf;
		// Only properties with a setter get an editable field with an explicit width of 20
		// columns.
		if ( descriptor.getWriteMethod() != null ) {
			tf.setEditable(true);
			tf.setColumns(20);
		}
	}

	protected void clearValueComponent() {
		((TextField)valueComponent).setText("");
	}

	protected Object getValueComponentObject() {
		// Text left as it was read gives back the value read (an empty field a null one). Edited
		// text loses its leading and trailing spaces, so the initial padding comes back as an
		// empty string.
		String text = ((TextField)valueComponent).getText();
		return text.equals(lastReadValue == null ? "" : lastReadValue) ? lastReadValue : text.trim();
	}

	/**
	 * Turn this field into read only.
	 */
	public void setReadOnly() {
		if ( valueComponent instanceof TextField ) {
			((TextField)valueComponent).setEditable(false);
		}
	}

	/**
	 * The object must be non-null; toString() is called on it directly.
	 */
	protected void setValueComponentObject(Object object) {
		((TextField)valueComponent).setText(object.toString());
	}

	/**
	 * A read-only field never writes back, so properties without a setter, or ones switched by
	 * setReadOnly, are left unchanged. An unreadable property has a Label, which the superclass
	 * skips.
	 */
	public void updateObjectFromComponent(Object object) {
		if ( !(valueComponent instanceof TextField) || ((TextField)valueComponent).isEditable() )
			super.updateObjectFromComponent(object);
	}
}
