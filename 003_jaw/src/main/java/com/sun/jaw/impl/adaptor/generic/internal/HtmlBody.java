/*
 * Holds an HTTP body as a byte array, built from a string or filled by readFrom, and written out
 * unchanged by writeTo. readFrom reads exactly the requested number of bytes, no more. While no
 * bytes are set, getByteCount reports 0 and writeTo writes nothing.
 */
package com.sun.jaw.impl.adaptor.generic.internal;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HtmlBody extends HttpBody {

    //---------------------------------------------------------------
    // constructors
    //---------------------------------------------------------------

    public HtmlBody () {
    }


    public HtmlBody (String responseBody) {
        // Encodes with the platform default charset, so the byte count can differ from the string
        // length for non-ASCII text.
        bodyBytes = responseBody.getBytes();
    }


    //---------------------------------------------------------------
    // "HttpBody" methods
    //---------------------------------------------------------------

    public int getByteCount () {
        if (bodyBytes == null) {
            return 0;
        }
        return bodyBytes.length;
    }


    public void readFrom (InputStream is, int length)
        throws IOException, MalformedHttpException {

        // A negative length is rejected before any buffer is allocated; zero skips the loop and
        // stores an empty array.
        if (length < 0) {
            throw new IOException( "invalid body length: " + length );
        }
        // the buffer grows with the data actually received, so the
        // announced length alone does not decide the memory used
        byte[] chunk = new byte[Math.min( length, READ_CHUNK_SIZE )];
        ByteArrayOutputStream buffer =
            new ByteArrayOutputStream( chunk.length );
        // a single read may return only part of the body
        int offset = 0;
        while (offset < length) {
            // Each read asks for at most the remaining bytes, so nothing past the body is
            // consumed; e.g. length 20000 asks for 8192, 8192, then up to 3616.
            int count = is.read( chunk, 0,
                                 Math.min( chunk.length, length - offset ) );
            // A stream that ends before length bytes arrive throws here, leaving any earlier
            // bodyBytes unchanged because the field is only set after the loop.
            if (count < 0) {
                throw new EOFException();
            }
            buffer.write( chunk, 0, count );
            offset += count;
        }
        bodyBytes = buffer.toByteArray();
    }

    private static final int READ_CHUNK_SIZE = 8192;


    public void writeTo (OutputStream os) throws IOException {
        if (bodyBytes != null) {
            os.write( bodyBytes );
        }
    }


    //---------------------------------------------------------------
    // attributes
    //---------------------------------------------------------------

    protected  byte[] bodyBytes = null;

}
