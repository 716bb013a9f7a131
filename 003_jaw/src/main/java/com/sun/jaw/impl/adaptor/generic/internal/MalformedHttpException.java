package com.sun.jaw.impl.adaptor.generic.internal;

/**
 * Thrown when an HTTP message cannot be parsed.
 */
public class MalformedHttpException extends Exception {

    /**
     * It carries no message: the caller knows only that parsing failed.
     */
    public MalformedHttpException () {
        super();
    }

}
