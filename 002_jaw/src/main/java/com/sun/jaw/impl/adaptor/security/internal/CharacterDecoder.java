package com.sun.jaw.impl.adaptor.security.internal;

import java.io.IOException;

/**
 * Decodes printable characters back into the bytes they encode.
 */
public abstract class CharacterDecoder {

    /**
     * Decodes the given characters.
     *
     * @param buf the characters to decode.
     * @return the decoded bytes.
     * @exception IOException if the characters are not a valid encoding.
     */
    public abstract byte[] decodeBuffer(String buf) throws IOException;
}
