package com.sun.jaw.impl.agent.services.persistent.internal;

import java.io.IOException;

/**
 * Flat file exception that tosses when the flat file cannot be
 * read into memory for whatever reason.
 */

public class FlatFileCorruptedException extends IOException {

    /**
     * Extends IOException, so it can be thrown by methods that only declare IOException.
     */
    public FlatFileCorruptedException() {
        super();
    }


    public FlatFileCorruptedException(String s) {
        super(s);
    }

}
