/*
 * An HttpBody whose sizing, reading and writing methods all throw IllegalArgumentException, so it
 * cannot travel as a stream; getBytes returns null.
 */
package com.sun.jaw.impl.adaptor.generic.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ObjectBody extends HttpBody {

    //---------------------------------------------------------------
    // "HttpBody" methods
    //---------------------------------------------------------------

    public int getByteCount () {
        throw new IllegalArgumentException();
    }

    /**
     * Returns null rather than an empty array, so callers must check the result before using it.
     */
    public byte  [] getBytes() {
	return null;
    }

    public void readFrom (InputStream is, int length)
        throws IOException, MalformedHttpException {
        throw new IllegalArgumentException();
    }

    public void writeTo (OutputStream os) throws IOException {
        throw new IllegalArgumentException();
    }

}
