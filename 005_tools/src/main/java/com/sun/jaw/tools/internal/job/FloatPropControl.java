/*
 * A text-field property editor for float values, built on IntegerPropControl; text that does not
 * parse quietly yields null.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.beans.PropertyDescriptor;

class FloatPropControl
	extends IntegerPropControl {
	public FloatPropControl(PropertyDescriptor propertyDescriptor) {
		super(propertyDescriptor);
	}
	protected Object getValueComponentObject() {
		Float	result	= null;
		String	str1	= ((TextField)valueComponent).getText();

		str1.trim();
		if (str1.length() >= 1) {
			try {
				result = new Float(str1);
			} catch (NumberFormatException ex) {
			}
		}
		return result;
	}
	/**
	 * A lone "-" is kept as a partial entry. Other non-empty text must parse as a Float, or the
	 * field reverts to lastValue and beeps.
	 */
	public void textValueChanged(TextEvent evt) {
		TextField	textField	= (TextField)valueComponent;
		String		str1		= textField.getText();

		str1.trim();
		if (str1.equals("-")) {
			lastValue = str1;
		} else if (str1.length() >= 1) {
			try {
				new Float(str1);
				lastValue = str1;
			} catch (NumberFormatException ex) {
				textField.setText(lastValue);
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
}
