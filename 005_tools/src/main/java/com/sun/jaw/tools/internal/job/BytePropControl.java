/*
 * Edits a byte property in the text field that IntegerPropControl supplies as valueComponent, with
 * parsing narrowed to the byte range -128 to 127. Edits that do not parse restore the last
 * accepted text and beep.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.beans.PropertyDescriptor;

class
BytePropControl 
    extends IntegerPropControl
{
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------

    public
    BytePropControl(PropertyDescriptor pDescriptor) {
	super(pDescriptor);
    }

    //------------------------------------------------------------------------
    // Property Controller Methods
    //------------------------------------------------------------------------

    protected 
    Object getValueComponentObject() {
	Byte byteObj = null;
	TextField textField = (TextField)valueComponent;
	String str = textField.getText();
	str.trim();
	// Empty text yields null instead of a Byte.
	if (str.length() >= 1){
	    try {
		// Text out of range, such as "200", throws NumberFormatException; the trace is printed and
		// null is returned.
		byteObj = new Byte(str);
	    }
	    catch (NumberFormatException e) {
		e.printStackTrace();
	    }
	}
	return byteObj;
    }

    public
    void textValueChanged(TextEvent evt) {
	TextField textField = (TextField)valueComponent;
	String str = textField.getText();
	str.trim();
	// A lone minus sign is kept as the start of a negative number even though it does not parse
	// yet.
	if (str.equals("-")) {
	    lastValue = str;
	}
	else if (str.length() >= 1) {
	    try {
		// parsed only to validate the text
		new Byte(str);
		lastValue = str;
	    }
	    catch (NumberFormatException e) {
		// Example: with "12" accepted, typing 9 gives "129", which is too large, so the text goes
		// back to "12". Cleared text is left alone and does not change lastValue.
		textField.setText(lastValue);
		Toolkit.getDefaultToolkit().beep();
	    }
	}
    }
}
