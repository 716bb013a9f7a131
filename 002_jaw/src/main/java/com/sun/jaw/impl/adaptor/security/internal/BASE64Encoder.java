package com.sun.jaw.impl.adaptor.security.internal;

import java.util.Base64;

/**
 * Encodes bytes in Base64 (RFC 2045), on one line.
 */
public class BASE64Encoder extends CharacterEncoder {

    /**
     * Encodes the given bytes in Base64.
     *
     * @param buf the bytes to encode.
     * @return the Base64 characters.
     */
    public String encode(byte[] buf) {
	// The basic encoder adds no line breaks: every 3 bytes become 4 characters.
	return Base64.getEncoder().encodeToString(buf);
    }
}
