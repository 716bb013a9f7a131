/*
 * Edits a short-valued bean property in an AWT text field, checking each edit by parsing the text
 * as a Short and reading the field back as a Short or null.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.beans.PropertyDescriptor;

class ShortPropControl extends IntegerPropControl {
	public ShortPropControl( PropertyDescriptor descriptor ) {
		super( descriptor );
	}

	/**
	 * Leading and trailing spaces are dropped first. Empty text gives null, and so does text that
	 * Short rejects, after its stack trace is printed.
	 */
	protected Object getValueComponentObject() {
		Short shortObject = null;
		TextField tf = (TextField) valueComponent;
		String text = tf.getText();
		text = text.trim();
		if (text.length() >= 1) {
			try {
				shortObject = new Short(text);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		return shortObject;
	}

	/**
	 * A lone "-" is kept so that a negative number can be typed. Other text that Short rejects,
	 * such as "40000" (above 32767), puts back lastValue and beeps. Emptied text leaves lastValue
	 * as it was.
	 */
	public void textValueChanged(TextEvent e) {
		TextField tf = (TextField) valueComponent;
		String text = tf.getText();

		text = text.trim();

		if (text.equals("-"))
			lastValue = text;
		else if (text.length() >= 1) {
			try {
				new Short(text);
				lastValue = text;
			} catch (NumberFormatException nfe) {
				tf.setText(lastValue);
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
}
