package com.sun.jaw.reference.common;

/**
 * Thrown when a service needed by an operation is not available in the framework.
 */
public class ServiceNotFoundException extends JawRuntimeException {

/**
 * Constructs the ServiceNotFoundException.
 *
 * @param msg a <tt>String</tt>, a corrective message
 */
    public ServiceNotFoundException(String msg) {
        // Unchecked, unlike PropertyNotFoundException, through JawRuntimeException.
        super(msg);
    }

}
