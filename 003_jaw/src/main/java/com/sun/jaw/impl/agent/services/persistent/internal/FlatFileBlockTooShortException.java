package com.sun.jaw.impl.agent.services.persistent.internal;

/**
 * Flat file exception that gets tossed when a thread tries to
 * write a data structure to a block that can't hold that structure.
 */

public class FlatFileBlockTooShortException extends FlatFileCorruptedException {
    /**
     * Also a FlatFileCorruptedException, so handlers for corruption also catch a too-short block.
     */
    public FlatFileBlockTooShortException() {
        super();
    }


    public FlatFileBlockTooShortException(String s) {
        super(s);
    }

}
