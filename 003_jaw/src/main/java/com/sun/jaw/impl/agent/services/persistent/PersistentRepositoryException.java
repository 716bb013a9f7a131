package com.sun.jaw.impl.agent.services.persistent;

import com.sun.jaw.reference.common.JawRuntimeException;

/**
 * Thrown when a persistent repository fails to reach or use its store.
 * The message carries the class name and the message of the failure
 * that caused it.
 */
public class PersistentRepositoryException extends JawRuntimeException {

/**
 * Constructs a PersistentRepositoryException.
 *
 * @param msg a <tt>String</tt>, a corrective message
 */
    public PersistentRepositoryException(String msg) {
        // msg is passed on as is, so the class name and message of the cause must already be in
        // it.
        super(msg);
    }

}
