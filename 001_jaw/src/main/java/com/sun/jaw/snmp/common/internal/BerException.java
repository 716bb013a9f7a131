package com.sun.jaw.snmp.common.internal;

/**
 * Thrown when a BER encoding cannot be decoded.
 */
public class BerException extends Exception {

    /**
     * Constructs a <CODE>BerException</CODE> for an invalid encoding.
     */
    public BerException() {
        super("Invalid BER encoding") ;
    }

    /**
     * Constructs a <CODE>BerException</CODE> of the specified kind:
     * 1 for a type that the SNMP version of the message does not allow,
     * any other value for an invalid encoding.
     *
     * @param x The kind of error.
     */
    public BerException(int x) {
        // Only 1 selects the version message; every other value, 0 included, gives the same
        // message as the no-argument constructor.
        super(x == 1 ? "Type not allowed in this SNMP version" : "Invalid BER encoding") ;
    }
}
