package com.sun.jaw.snmp.common;

/**
 * Represents an <CODE>OCTET STRING</CODE> value.
 */
public class SnmpString extends SnmpValue {

    /**
     * Type name returned by getTypeName.
     */
    static final String name = "Octet String" ;

    /**
     * The octets of the string.
     */
    protected byte[] value = null ;

    /**
     * Creates a string from the characters of a Java String, one octet
     * per character (ISO-8859-1).
     */
    public SnmpString(String s) {
        // ISO-8859-1 maps characters 0 to 255 to one octet each; any other character becomes '?'.
        value = s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1) ;
    }

    /**
     * Creates a string holding a copy of the specified octets.
     */
    public SnmpString(byte[] b) {
        // Copied, so later changes to the caller's array do not reach this value.
        value = (byte[]) b.clone() ;
    }

    /**
     * Creates a string holding the specified octets.
     */
    public SnmpString(Byte[] b) {
        value = new byte[b.length] ;
        for (int i = 0; i < b.length; i++) {
            // A null element throws NullPointerException.
            value[i] = b[i].byteValue() ;
        }
    }

    /**
     * Returns a copy of the octets.
     */
    public byte[] byteValue() {
        // Returns a copy, so callers cannot change the stored octets.
        return (byte[]) value.clone() ;
    }

    /**
     * Returns the index OID of this value: the length followed by one arc
     * per octet.
     */
    public SnmpOid toOid() {
        long[] ids = new long[value.length + 1] ;
        // The length arc comes first, e.g. "ab" gives 2.97.98.
        ids[0] = value.length ;
        for (int i = 0; i < value.length; i++) {
            // The & 0xff mask keeps arcs in 0 to 255 instead of negative for octets above 127.
            ids[i + 1] = value[i] & 0xff ;
        }
        return new SnmpOid(ids) ;
    }

    /**
     * Extracts the string index that starts at <CODE>start</CODE> in an
     * OID (its length, then one arc per octet) and returns it as an OID.
     *
     * @exception SnmpStatusException The OID ends before the index.
     */
    public static SnmpOid toOid(long[] index, int start) throws SnmpStatusException {
        int next = nextOid(index, start) ;
        long[] ids = new long[next - start] ;
        System.arraycopy(index, start, ids, 0, ids.length) ;
        return new SnmpOid(ids) ;
    }

    /**
     * Returns the position in an OID that follows the string index
     * starting at <CODE>start</CODE>.
     *
     * @exception SnmpStatusException The OID ends before the index.
     */
    public static int nextOid(long[] index, int start) throws SnmpStatusException {
        // Fails with noSuchName when start is outside the OID, the length arc is negative, or
        // fewer arcs follow than it states.
        if (start < 0 || start >= index.length || index[start] < 0
            || index[start] > index.length - start - 1) {
            throw new SnmpStatusException(SnmpStatusException.noSuchName) ;
        }
        // e.g. start 1 in 5.2.97.98.7 returns 4, the position of the arc 7.
        return start + 1 + (int) index[start] ;
    }

    /**
     * Appends a string index, as given by <CODE>toOid</CODE>, to an OID.
     */
    public static void appendToOid(SnmpOid source, SnmpOid dest) {
        // No length arc is added here; source must already start with one, as toOid gives.
        dest.append(source) ;
    }

    /**
     * Returns the type name of this value.
     */
    public String getTypeName() {
        return name ;
    }

    /**
     * Returns the octets as characters (ISO-8859-1).
     */
    public String toString() {
        return new String(value, java.nio.charset.StandardCharsets.ISO_8859_1) ;
    }
}
