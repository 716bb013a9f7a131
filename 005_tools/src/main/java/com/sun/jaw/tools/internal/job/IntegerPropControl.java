package com.sun.jaw.tools.internal.job;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyDescriptor;

/**
 * Manage an Integer.
 */
class IntegerPropControl extends StringPropControl implements TextListener {
    // -----------------------------------------------------
    // DATA
    // -----------------------------------------------------
    protected String lastValue = "";

    // -----------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------
    /**
     * Construct IntegerPropControl
     */
    public IntegerPropControl(PropertyDescriptor pDesc) {
        super(pDesc);
    }

    // -----------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------

    /**
     * Build the component for the value.
     */
    protected void buildValueComponent() {
        super.buildValueComponent();

        // Read-only properties and non-text components get no listener, so no filtering is done
        // for them.
        if ((descriptor.getWriteMethod() == null) ||
                !(valueComponent instanceof TextField))
            return;
        ((TextField) valueComponent).addTextListener(this);
    }

    /**
     * Get the current value of the property.
     * <B>Note:</B> This should be invoked only once, otherwise
     * the value might change between invocations.
     */
    protected Object getValueComponentObject() {
        // Should only invoke once
        Integer value = null;

        String newStr = ((TextField) valueComponent).getText();
        newStr.trim();
        // An empty field yields null, not zero.
        if (newStr.length() < 1) {
            value = null;
        } else {
            try {
                // Text that does not parse leaves value null after the trace is printed.
                value = new Integer(newStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Perform input data filtering as user types.
     * This implementation checks for a valid Integer as user
     * types the number.
     */
    public void textValueChanged(TextEvent e) {
        TextField valueTF = (TextField) valueComponent;
        String str = valueTF.getText();
        str.trim();

        // A lone minus sign is accepted as the start of a negative number, even though it does not
        // parse yet.
        if (str.equals("-")) {
            lastValue = str;
            return;
        }

        // Empty text is allowed and leaves lastValue unchanged, so a later bad entry reverts to
        // the last valid number.
        if (str.length() < 1)
            return;

        // Check for invalid Integer
        try {
            new Integer(str);
        } catch (NumberFormatException ex) {
            valueTF.setText(lastValue);

            Toolkit.getDefaultToolkit().beep();

            // Because this is invoked from event handler, it is
            // too early to change the focus to a different component
            // which will invoke another textevent which may be conflicting.
            return;
        }
        // Valid Integer
        lastValue = str;
    }
}
