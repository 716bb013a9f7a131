package com.sun.jaw.reference.common;

/**
 * Thrown on the client side when an exception occurs locally, for
 * instance when the proxy of a remote object cannot be built. The
 * local exception is kept as the target.
 */
public class LocalException extends JawRuntimeException {

    /**
     * The local exception that caused this one.
     */
    public Throwable target = null;

/**
 * Constructor
 *
 * @param target the local exception
 */
    public LocalException(Throwable target) {
        // String.valueOf gives "null" for a null target, so the detail message is never null here.
        super(String.valueOf(target));
        this.target = target;
    }

/**
 * Constructor
 *
 * @param target the local exception
 * @param message Message to go with it
 */
    public LocalException(Throwable target, String message) {
        // The message is given apart from the target, which is still kept for getTargetException.
        super(message);
        this.target = target;
    }

/**
 * Gets the target exception
 *
 * @return the local exception
 */
    public Throwable getTargetException() {
        return target;
    }

}
