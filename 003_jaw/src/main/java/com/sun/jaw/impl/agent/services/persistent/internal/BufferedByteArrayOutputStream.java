package com.sun.jaw.impl.agent.services.persistent.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Provides an in-memory buffer to hold marshalled data.
 */

public class BufferedByteArrayOutputStream extends DataOutputStream {
    //
    // CONSTRUCTOR
    //
    public BufferedByteArrayOutputStream() throws IOException {
        // Init the DataOutputStream with a ByteArrayOutputStream
        super (new ByteArrayOutputStream());
        // Keeps the buffer that super wraps so its bytes can be returned.
        baos = (ByteArrayOutputStream) out;
    }

    public BufferedByteArrayOutputStream(int size) throws IOException {
        // Init the DataOutputStream with a ByteArrayOutputStream
        super (new ByteArrayOutputStream(size));
        baos = (ByteArrayOutputStream) out;
    }


    //
    // INSTANCE METHODS - PUBLIC
    //
    public byte[] toByteArray() {
        // Returns everything written so far, including the length prefixes from writeXBytes.
        return baos.toByteArray();
    }


    public String toString() {
        return baos.toString();
    }


    /**
     * Writes a byte array preceded by its length as an int.
     */
    public void writeXBytes(byte[] data) throws IOException {
        // The length comes first so readXBytes in BufferedByteArrayInputStream can size its array
        // before reading the bytes.
        super.writeInt(data.length);
        super.write(data);
    }


    //
    // INSTANCE VARIABLES
    //
    private ByteArrayOutputStream baos = null;
}
