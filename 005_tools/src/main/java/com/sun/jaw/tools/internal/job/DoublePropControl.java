/*
 * A text-field property editor for double values that reuses IntegerPropControl's setup and
 * overrides how text is parsed and how keystrokes are filtered.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.beans.PropertyDescriptor;

class DoublePropControl
    extends IntegerPropControl {
    public DoublePropControl(PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
    }
    /**
     * Empty text gives null; text that does not parse prints a stack trace and also returns null.
     */
    protected Object getValueComponentObject() {
        Double  result = null;
        String  str1   = ((TextField)valueComponent).getText();

        str1.trim();
        if (str1.length() >= 1) {
            try {
                result = new Double(str1);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
    /**
     * A lone "-" is kept as a partial entry. Other non-empty text must parse as a Double, or the
     * field reverts to lastValue and beeps. For example, typing "1.5e" reverts to "1.5". Empty
     * text leaves lastValue unchanged.
     */
    public void textValueChanged(TextEvent evt) {
        TextField   textField   = (TextField)valueComponent;
        String      str1        = textField.getText();

        str1.trim();
        if (str1.equals("-")) {
            lastValue = str1;
        } else if (str1.length() >= 1) {
            try {
                new Double(str1);
                lastValue = str1;
            } catch (NumberFormatException ex) {
                textField.setText(lastValue);
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }
}
