package com.sun.jaw.reference.common;

/**
 * The base class of the runtime exceptions raised by the framework and
 * its services.
 */
public class JawRuntimeException extends RuntimeException {

/**
 * Constructs a JawRuntimeException with no message.
 */
    public JawRuntimeException() {
        // No detail message is set, so getMessage returns null.
        super();
    }

/**
 * Constructs a JawRuntimeException.
 *
 * @param msg a <tt>String</tt>, a corrective message
 */
    public JawRuntimeException(String msg) {
        // Unchecked, so callers of the framework need not declare it.
        super(msg);
    }

}
