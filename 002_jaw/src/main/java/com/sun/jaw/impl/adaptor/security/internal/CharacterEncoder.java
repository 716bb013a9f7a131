package com.sun.jaw.impl.adaptor.security.internal;

/**
 * Encodes bytes into printable characters.
 */
public abstract class CharacterEncoder {

    /**
     * Encodes the given bytes.
     *
     * @param buf the bytes to encode.
     * @return the encoded characters.
     */
    public abstract String encode(byte[] buf);
}
