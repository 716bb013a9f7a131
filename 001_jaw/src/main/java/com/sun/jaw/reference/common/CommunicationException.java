package com.sun.jaw.reference.common;

/**
 * Represents JMX exceptions that are wrappers for other
 * exceptions that occur during JMX related communications.
 */
public class CommunicationException extends JawRuntimeException {
    
    /**
     * Stays null when the message constructor is used; only the Throwable constructor fills it.
     */
    public Throwable target = null;

/**
 *  Constructor
 *
 * @param message Message to go with it
 */
    public CommunicationException(String message) {
        super(message);
    }


/**
 *
 * Constructor
 * @param target Invocation target exception
 */
    public CommunicationException(Throwable target) {
        // No message is passed to the superclass here, so the message of this exception comes only
        // from what the superclass does with none.
        this.target = target;
    }


/**
 * Gets the target exception
 *
 * @return Invocation target exception
 */
    public Throwable getTargetException() {
        return target;
    }

}
