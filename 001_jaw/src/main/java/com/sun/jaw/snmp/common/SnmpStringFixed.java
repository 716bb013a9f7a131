package com.sun.jaw.snmp.common;

/**
 * Represents an <CODE>OCTET STRING</CODE> of fixed size; in a table
 * index it is not preceded by its length.
 */
public class SnmpStringFixed extends SnmpString {

    /**
     * Creates a fixed-size string from the characters of a Java String.
     */
    public SnmpStringFixed(String s) {
        super(s) ;
    }

    /**
     * Creates a string of <CODE>l</CODE> octets from the characters of a
     * Java String.
     *
     * @exception IllegalArgumentException The string has not <CODE>l</CODE> characters.
     */
    public SnmpStringFixed(int l, String s) throws IllegalArgumentException {
        super(s) ;
        // The length is counted in octets after ISO-8859-1 conversion, so l must match the octet
        // count.
        if (value.length != l) {
            throw new IllegalArgumentException("Not " + l + " octets: " + s) ;
        }
    }

    /**
     * Returns the index OID of this value: one arc per octet.
     */
    public SnmpOid toOid() {
        // There is no leading length arc, unlike SnmpString.toOid: "ab" gives 97.98.
        long[] ids = new long[value.length] ;
        for (int i = 0; i < value.length; i++) {
            ids[i] = value[i] & 0xff ;
        }
        return new SnmpOid(ids) ;
    }

    /**
     * Extracts the index of <CODE>l</CODE> octets that starts at
     * <CODE>start</CODE> in an OID and returns it as an OID.
     *
     * @exception SnmpStatusException The OID ends before the index.
     */
    public static SnmpOid toOid(int l, long[] index, int start) throws SnmpStatusException {
        long[] ids = new long[l] ;
        // nextOid checks the bounds before the copy, so a short OID raises noSuchName rather than
        // an array exception.
        System.arraycopy(index, start, ids, 0, nextOid(l, index, start) - start) ;
        return new SnmpOid(ids) ;
    }

    /**
     * Returns the position in an OID that follows the index of
     * <CODE>l</CODE> octets starting at <CODE>start</CODE>.
     *
     * @exception SnmpStatusException The OID ends before the index.
     */
    public static int nextOid(int l, long[] index, int start) throws SnmpStatusException {
        // e.g. l 2 with start 3 needs at least 5 arcs and returns 5.
        if (start < 0 || start + l > index.length) {
            throw new SnmpStatusException(SnmpStatusException.noSuchName) ;
        }
        return start + l ;
    }

    /**
     * Appends an index of <CODE>l</CODE> octets, as given by
     * <CODE>toOid</CODE>, to an OID.
     */
    public static void appendToOid(int l, SnmpOid source, SnmpOid dest) {
        dest.append(source) ;
    }
}
