package com.sun.jaw.impl.common;

import com.sun.jaw.reference.common.JawRuntimeException;

/**
 * Thrown by the class server when a requested native library cannot be
 * found in its library paths or cannot be read.
 */
public class NoSuchLibException extends JawRuntimeException {

    /**
     * Constructs a NoSuchLibException.
     *
     * @param libName the name of the library that was not found
     */
    public NoSuchLibException(String libName) {
        // The library name is passed to JawRuntimeException and is the only detail the exception
        // carries.
        super(libName);
    }

}
