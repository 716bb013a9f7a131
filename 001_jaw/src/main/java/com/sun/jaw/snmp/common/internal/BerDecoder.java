package com.sun.jaw.snmp.common.internal;

/**
 * Decodes values encoded with the Basic Encoding Rules (X.690),
 * definite length form only.
 * <P>
 * Each fetch method reads one element at the current position, checks
 * its tag and moves past it. Any malformed element raises
 * {@link BerException}.
 */
public class BerDecoder {

    private final byte[] bytes ;
    private int next = 0 ;
    // End index of each open sequence.
    private int[] stack = new int[16] ;
    /**
     * Number of open sequences; 0 means the limit is the whole buffer.
     */
    private int stackTop = 0 ;

    /**
     * Constructs a decoder for the specified encoding.
     *
     * @param b The encoded bytes.
     */
    public BerDecoder(byte[] b) {
        // The array is kept, not copied; reading starts at index 0.
        bytes = b ;
    }

    /**
     * Returns the tag of the element at the current position, without
     * moving past it.
     */
    public int getTag() throws BerException {
        // The check is bounded by the open sequence, so reading past its end fails even when the
        // buffer goes on.
        if (next >= limit()) {
            throw new BerException() ;
        }
        return bytes[next] & 0xff ;
    }

    /**
     * Opens a SEQUENCE: the elements fetched next are its content.
     */
    public void openSequence() throws BerException {
        openSequence(0x30) ;
    }

    /**
     * Opens a constructed element with the specified tag.
     */
    public void openSequence(int tag) throws BerException {
        final int len = fetchHeader(tag) ;
        // The stack doubles when it is full, so nesting depth is not limited to 16.
        if (stackTop == stack.length) {
            int[] tmp = new int[stack.length * 2] ;
            System.arraycopy(stack, 0, tmp, 0, stack.length) ;
            stack = tmp ;
        }
        // e.g. content starting at 10 with length 5 pushes 15.
        stack[stackTop++] = next + len ;
    }

    /**
     * Closes the last opened sequence; its content must have been read
     * completely.
     */
    public void closeSequence() throws BerException {
        // Fails on an unread remainder and also when no sequence is open, so every open needs a
        // close after its whole content.
        if (stackTop == 0 || next != stack[stackTop - 1]) {
            throw new BerException() ;
        }
        stackTop-- ;
    }

    /**
     * Returns <CODE>true</CODE> while the last opened sequence still has
     * elements to read.
     */
    public boolean cannotCloseSequence() {
        // Serves as a loop test for a sequence of unknown count; false once its content is used up
        // or none is open.
        return stackTop > 0 && next < stack[stackTop - 1] ;
    }

    /**
     * Fetches an INTEGER.
     */
    public int fetchInteger() throws BerException {
        return fetchInteger(2) ;
    }

    /**
     * Fetches an integer with the specified tag that fits in an int.
     */
    public int fetchInteger(int tag) throws BerException {
        final long v = fetchIntegerAsLong(tag) ;
        // e.g. a 5-byte value of 2^31 fails here instead of wrapping to a negative int.
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
            throw new BerException() ;
        }
        return (int)v ;
    }

    /**
     * Fetches an integer with the specified tag that fits in a long
     * (two's complement content of 1 to 8 bytes).
     */
    public long fetchIntegerAsLong(int tag) throws BerException {
        final int len = fetchHeader(tag) ;
        // A zero-length integer is malformed, and more than 8 bytes would overflow a long.
        if (len == 0 || len > 8) {
            throw new BerException() ;
        }
        final int end = next + len ;
        // e.g. content FF 7F gives -1, then -256 | 0x7F, which is -129.
        long v = bytes[next++] ;   // sign-extended first byte
        while (next < end) {
            v = (v << 8) | (bytes[next++] & 0xff) ;
        }
        return v ;
    }

    /**
     * Fetches an OCTET STRING.
     */
    public byte[] fetchOctetString() throws BerException {
        return fetchOctetString(4) ;
    }

    /**
     * Fetches an octet string with the specified tag.
     */
    public byte[] fetchOctetString(int tag) throws BerException {
        final int len = fetchHeader(tag) ;
        // fetchHeader bounded len by the open sequence, so the copy cannot run past it.
        final byte[] result = new byte[len] ;
        System.arraycopy(bytes, next, result, 0, len) ;
        next += len ;
        return result ;
    }

    /**
     * Fetches an OBJECT IDENTIFIER. The first subidentifier gives the
     * first two arcs.
     */
    public long[] fetchOid() throws BerException {
        final int len = fetchHeader(6) ;
        final int end = next + len ;
        // len + 1 slots are enough: each byte ends at most one arc, and only the first
        // subidentifier gives two.
        long[] ids = new long[len + 1] ;
        int n = 0 ;
        while (next < end) {
            long id = 0 ;
            int b ;
            do {
                // Fails on a subidentifier cut off at the end, or one whose next shift would lose
                // bits above 63.
                if (next >= end || (id >>> 56) != 0) {
                    throw new BerException() ;
                }
                b = bytes[next++] ;
                id = (id << 7) | (b & 0x7f) ;
            } while ((b & 0x80) != 0) ;
            if (n == 0) {
                // The first subidentifier holds 40 * first + second, the first arc being 0, 1 or 2.
                long first = (id < 80) ? id / 40 : 2 ;
                ids[n++] = first ;
                // e.g. 43 gives 1.3, and 88 gives 2.8, since arc 2 takes every value from 80 up.
                ids[n++] = id - first * 40 ;
            } else {
                ids[n++] = id ;
            }
        }
        // Trims to the arcs found; an empty content gives an empty array.
        long[] result = new long[n] ;
        System.arraycopy(ids, 0, result, 0, n) ;
        return result ;
    }

    /**
     * Fetches a NULL.
     */
    public void fetchNull() throws BerException {
        fetchNull(5) ;
    }

    /**
     * Fetches an empty element with the specified tag.
     */
    public void fetchNull(int tag) throws BerException {
        // A NULL or exception value must have no content.
        if (fetchHeader(tag) != 0) {
            throw new BerException() ;
        }
    }

    /**
     * Fetches the element at the current position whatever its tag, as
     * encoded bytes (tag and length included).
     */
    public byte[] fetchAny() throws BerException {
        final int from = next ;
        // The tag read is then matched against itself, so only the length is checked; getTag fails
        // at the end of the sequence.
        final int len = fetchHeader(getTag()) ;
        next += len ;
        // e.g. 04 02 41 42 returns all four bytes.
        final byte[] result = new byte[next - from] ;
        System.arraycopy(bytes, from, result, 0, result.length) ;
        return result ;
    }

    // End of the innermost open sequence, else of the buffer.
    private int limit() {
        return stackTop > 0 ? stack[stackTop - 1] : bytes.length ;
    }

    // Reads a tag (which must match) and a definite length that stays within the enclosing
    // sequence; returns the length, the position being on the content.
    private int fetchHeader(int tag) throws BerException {
        final int lim = limit() ;
        // At least the tag and one length byte must lie within the limit.
        if (next + 2 > lim || (bytes[next] & 0xff) != tag) {
            throw new BerException() ;
        }
        next++ ;
        int len = bytes[next++] & 0xff ;
        // Long form: the low 7 bits count the length bytes; 0, the indefinite form, and more than
        // 4 are refused.
        if (len >= 0x80) {
            int n = len & 0x7f ;
            if (n == 0 || n > 4 || next + n > lim) {
                throw new BerException() ;
            }
            len = 0 ;
            while (n-- > 0) {
                // e.g. 82 01 2C gives a length of 300.
                len = (len << 8) | (bytes[next++] & 0xff) ;
            }
        }
        // A negative len comes from a 4-byte length with its top bit set, which overflows an int.
        if (len < 0 || len > lim - next) {
            throw new BerException() ;
        }
        return len ;
    }
}
