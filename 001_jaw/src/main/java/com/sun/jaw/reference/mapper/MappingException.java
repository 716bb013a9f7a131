package com.sun.jaw.reference.mapper;

/**
 * Thrown when no class can be mapped to an object name.
 */
public class MappingException extends Exception {

    /**
     * Constructs the MappingException.
     *
     * @param msg a <tt>String</tt>, a corrective message
     */
    public MappingException(String msg) {
        // Extends Exception directly, so handlers for JawException do not catch it.
        super(msg);
    }

}
