package com.sun.jaw.impl.agent.services.persistent.internal;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 
 * The BufferedByteArrayInputStream class provides a simple
 * method for reading bytes from a large block in memory.
 *
 * @see      java.io.ByteArrayInputStream
 * @see      java.io.DataInputStream
 */
public class BufferedByteArrayInputStream extends DataInputStream{
    //
    // CONSTRUCTOR
    //
    public BufferedByteArrayInputStream(byte[] b) throws IOException{
        // Init the DataInputStream with a ByteArrayInputStream
        super (new ByteArrayInputStream(b));
        // Keeps the stream passed to super as its concrete type.
        bais = (ByteArrayInputStream) in;
    }

    public BufferedByteArrayInputStream(byte[] b, int off, int len) 
        throws IOException{
        // Init the DataInputStream with a ByteArrayInputStream
        super (new ByteArrayInputStream(b, off, len));
        bais = (ByteArrayInputStream) in;
    }   


    //
    // INSTANCE METHODS
    //
    /**
     * Reads a byte array preceded by its length as an int.
     */
    public byte[] readXBytes() throws IOException {
        // A negative length makes the array allocation throw.
        int size = readInt();
        byte[] data = new byte[size];
        // A single read may return fewer bytes than size without an error, leaving the rest of the
        // array zero.
        super.read(data);
        return data;
    }


    //
    // INSTANCE VARIABLE
    //
    private ByteArrayInputStream bais = null;

}
