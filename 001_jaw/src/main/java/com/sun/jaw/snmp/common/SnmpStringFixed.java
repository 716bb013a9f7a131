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
     * Returns the index OID of this value: one arc per octet.
     */
    public SnmpOid toOid() {
        long[] ids = new long[value.length] ;
        for (int i = 0; i < value.length; i++) {
            ids[i] = value[i] & 0xff ;
        }
        return new SnmpOid(ids) ;
    }
}
