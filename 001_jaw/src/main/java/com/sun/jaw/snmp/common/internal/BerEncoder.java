package com.sun.jaw.snmp.common.internal;

/**
 * Encodes values with the Basic Encoding Rules (X.690).
 * <P>
 * The encoder fills its buffer from the end towards the start: the
 * elements of a sequence are put in reverse order, and the sequence
 * is closed once its content is in place, which gives its length.
 * {@link #trim trim} moves the result to the start of the buffer.
 * A buffer too small for the encoding raises
 * <CODE>ArrayIndexOutOfBoundsException</CODE>.
 */
public class BerEncoder {

    private final byte[] bytes ;
    // Index of the first byte written so far.
    private int start ;
    // Start index recorded by each open sequence.
    private int[] stack = new int[16] ;
    private int stackTop = 0 ;

    /**
     * Constructs an encoder that writes into the specified buffer.
     *
     * @param b The buffer.
     */
    public BerEncoder(byte[] b) {
        // The array is written in place, not copied, and the encoding grows down from its end.
        bytes = b ;
        start = b.length ;
    }

    /**
     * Moves the encoding to the start of the buffer.
     *
     * @return The length of the encoding.
     */
    public int trim() {
        final int len = bytes.length - start ;
        // The copy runs within the same array; System.arraycopy handles the overlap.
        System.arraycopy(bytes, start, bytes, 0, len) ;
        // Resets the encoder so the buffer can be reused; bytes after len keep their old content.
        start = bytes.length ;
        // Sequences still open are dropped.
        stackTop = 0 ;
        return len ;
    }

    /**
     * Puts an INTEGER.
     */
    public void putInteger(int v) {
        putInteger(v, 2) ;
    }

    /**
     * Puts an integer from a long with the specified tag, in the
     * fewest two's complement bytes.
     */
    public void putInteger(long v, int tag) {
        final int end = start ;
        // Writes bytes until the rest is only sign extension of the last byte written.
        do {
            bytes[--start] = (byte)v ;
            v >>= 8 ;
        } while (!((v == 0 && bytes[start] >= 0) || (v == -1 && bytes[start] < 0))) ;
        // Length and tag come after the content because the buffer is filled backwards.
        putLength(end - start) ;
        putTag(tag) ;
    }

    /**
     * Puts an OCTET STRING.
     */
    public void putOctetString(byte[] s) {
        putOctetString(s, 4) ;
    }

    /**
     * Puts an octet string with the specified tag.
     */
    public void putOctetString(byte[] s, int tag) {
        // putBytes checks the room first, so a short buffer fails before any length is written.
        putBytes(s, s.length) ;
        putLength(s.length) ;
        putTag(tag) ;
    }

    /**
     * Puts an OBJECT IDENTIFIER. The first two arcs go in one subidentifier
     * (40 * first + second); each subidentifier is written in base 128.
     */
    public void putOid(long[] s) {
        final int end = start ;
        for (int i = s.length - 1; i >= 2; i--) {
            putSubId(s[i]) ;
        }
        if (s.length >= 2) {
            // e.g. 1.3.6 gives the subidentifiers 43 then 6.
            putSubId(s[0] * 40 + s[1]) ;
        } else if (s.length == 1) {
            // A single arc n gives 40 * n, e.g. 1 gives 40, which decodes as 1.0; an empty OID
            // gives empty content.
            putSubId(s[0] * 40) ;
        }
        putLength(end - start) ;
        putTag(6) ;
    }

    /**
     * Puts a NULL.
     */
    public void putNull() {
        putNull(5) ;
    }

    /**
     * Puts an empty value with the specified tag (NULL or one of the
     * SNMPv2 exception values).
     */
    public void putNull(int tag) {
        putLength(0) ;
        putTag(tag) ;
    }

    /**
     * Puts an already encoded element.
     *
     * @param s The encoded element.
     * @param len The number of bytes of <CODE>s</CODE> to put.
     */
    public void putAny(byte[] s, int len) {
        putBytes(s, len) ;
    }

    /**
     * Opens a sequence: the elements put next are its content.
     */
    public void openSequence() {
        if (stackTop == stack.length) {
            int[] tmp = new int[stack.length * 2] ;
            System.arraycopy(stack, 0, tmp, 0, stack.length) ;
            stack = tmp ;
        }
        // The position recorded is where the content will end, since elements are put backwards.
        stack[stackTop++] = start ;
    }

    /**
     * Closes the last opened sequence as a SEQUENCE.
     */
    public void closeSequence() {
        closeSequence(0x30) ;
    }

    /**
     * Closes the last opened sequence with the specified tag.
     */
    public void closeSequence(int tag) {
        // Must pair with openSequence; the length is what was put since, the recorded position
        // minus start.
        final int end = stack[--stackTop] ;
        putLength(end - start) ;
        putTag(tag) ;
    }

    private void putTag(int tag) {
        bytes[--start] = (byte)tag ;
    }

    // Definite form: one byte below 128, else 0x80 + count followed by the length bytes.
    private void putLength(int len) {
        if (len < 0x80) {
            bytes[--start] = (byte)len ;
        } else {
            int n = 0 ;
            // e.g. 300 writes 2C, then 01, then 82, which reads as 82 01 2C.
            while (len != 0) {
                bytes[--start] = (byte)len ;
                len >>>= 8 ;
                n++ ;
            }
            bytes[--start] = (byte)(0x80 | n) ;
        }
    }

    private void putBytes(byte[] s, int len) {
        start -= len ;
        // Raises the documented ArrayIndexOutOfBoundsException when the buffer is too small; start
        // is then left negative.
        if (start < 0) {
            throw new ArrayIndexOutOfBoundsException(start) ;
        }
        System.arraycopy(s, 0, bytes, start, len) ;
    }

    // Base 128, most significant group first, bit 8 set on all bytes but the last.
    private void putSubId(long id) {
        // The lowest group goes first as the buffer fills backwards, and only it lacks bit 8; e.g.
        // 300 reads as 82 2C.
        bytes[--start] = (byte)(id & 0x7f) ;
        id >>>= 7 ;
        while (id != 0) {
            bytes[--start] = (byte)((id & 0x7f) | 0x80) ;
            id >>>= 7 ;
        }
    }
}
