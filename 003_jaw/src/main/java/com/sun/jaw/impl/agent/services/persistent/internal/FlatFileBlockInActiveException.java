package com.sun.jaw.impl.agent.services.persistent.internal;

/**
 * Flat file exception that thrown when someone tries to access
 * an inactive block and should know better
 */

public class FlatFileBlockInActiveException extends FlatFileCorruptedException {
    /**
     * Extends the corrupted-file exception, so callers catching FlatFileCorruptedException catch
     * this too.
     */
    public FlatFileBlockInActiveException() {
        super();
    }


    public FlatFileBlockInActiveException(String s) {
        super(s);
    }

}
