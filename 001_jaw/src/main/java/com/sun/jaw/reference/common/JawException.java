package com.sun.jaw.reference.common;

/**
 * The base class of the checked exceptions raised by the framework and
 * its services.
 */
public class JawException extends Exception {

/**
 * Constructs a JawException.
 *
 * @param msg a <tt>String</tt>, a corrective message
 */
    public JawException(String msg) {
        // The message is the detail message returned by getMessage.
        super(msg);
    }

}
