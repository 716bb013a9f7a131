package com.sun.jaw.impl.adaptor.security.internal;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes Base64 (RFC 2045) characters; characters outside the Base64
 * alphabet, such as line breaks, are skipped.
 */
public class BASE64Decoder extends CharacterDecoder {

    /**
     * Decodes the given Base64 characters.
     *
     * @param buf the Base64 characters.
     * @return the decoded bytes.
     * @exception IOException if the characters are not valid Base64.
     */
    public byte[] decodeBuffer(String buf) throws IOException {
	try {
	    // The MIME decoder skips characters outside the alphabet, such as line breaks, where the
	    // basic decoder would reject them.
	    return Base64.getMimeDecoder().decode(buf);
	} catch (IllegalArgumentException e) {
	    // Rethrown as the IOException that CharacterDecoder declares.
	    throw new IOException(e.getMessage());
	}
    }
}
