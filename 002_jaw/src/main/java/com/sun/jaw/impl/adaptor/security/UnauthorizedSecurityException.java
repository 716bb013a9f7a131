package com.sun.jaw.impl.adaptor.security;

/**
 * Thrown to an adaptor client when the adaptor server refuses its login
 * and password.
 */
public class UnauthorizedSecurityException extends SecurityException {

    /**
     * Constructs an UnauthorizedSecurityException with a detail message.
     *
     * @param message the detail message.
     */
    public UnauthorizedSecurityException(String message) {
	// As a SecurityException this is unchecked, so callers need not declare it.
	super(message);
    }
}
