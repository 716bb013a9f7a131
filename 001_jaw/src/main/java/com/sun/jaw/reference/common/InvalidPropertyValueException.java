package com.sun.jaw.reference.common;

/**
 * Thrown when a value is not valid for the property it is set to.
 */
public class InvalidPropertyValueException extends JawException {

/**
 * Constructs the InvalidPropertyValueException.
 *
 * @param msg a <tt>String</tt>, a corrective message
 */
    public InvalidPropertyValueException(String msg) {
        // The message becomes the detail message returned by getMessage.
        super(msg);
    }

}
