package com.sun.jaw.reference.common;

/**
 * Thrown when an object is registered under a name that is already in use.
 */
public class InstanceAlreadyExistException extends JawException {

/**
 * Constructs the InstanceAlreadyExistException.
 *
 * @param msg a <tt>String</tt>, a corrective message
 */
    public InstanceAlreadyExistException(String msg) {
        // The message is passed unchanged to JawException as the detail message.
        super(msg);
    }

}
