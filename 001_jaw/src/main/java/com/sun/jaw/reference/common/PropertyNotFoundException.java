package com.sun.jaw.reference.common;

/**
 * Thrown when a property of an object cannot be found or accessed.
 */
public class PropertyNotFoundException extends JawException {

/**
 * Constructs the PropertyNotFoundException.
 *
 * @param msg a <tt>String</tt>, a corrective message
 */
    public PropertyNotFoundException(String msg) {
        // The message is passed unchanged to JawException.
        super(msg);
    }

}
