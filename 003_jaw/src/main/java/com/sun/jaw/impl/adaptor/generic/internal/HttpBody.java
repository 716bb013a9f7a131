package com.sun.jaw.impl.adaptor.generic.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The body of an HTTP message: it knows its length in bytes and reads
 * and writes itself.
 */
public abstract class HttpBody {

    //---------------------------------------------------------------
    // API
    //---------------------------------------------------------------

    public abstract int getByteCount ();

    /**
     * Reads a body of length bytes from the stream. MalformedHttpException means those bytes
     * cannot be parsed.
     */
    public abstract void readFrom (InputStream is, int length)
        throws IOException, MalformedHttpException;

    public abstract void writeTo (OutputStream os) throws IOException;

}
