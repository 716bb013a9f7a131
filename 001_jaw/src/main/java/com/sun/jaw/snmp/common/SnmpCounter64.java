package com.sun.jaw.snmp.common;

/**
 * Represents a Counter64 value (SNMPv2 only), 0 to 2^63-1 in a Java long.
 */
public class SnmpCounter64 extends SnmpValue {

    /**
     * Type name returned by getTypeName.
     */
    static final String name = "Counter64" ;

    /**
     * Only values from 0 upward are stored, as the constructor enforces.
     */
    private long value = 0 ;

    /**
     * Creates a new Counter64 from the specified Java long.
     * @exception IllegalArgumentException Negative value
     */
    public SnmpCounter64(long v) throws IllegalArgumentException {
        // Negative longs are refused, so the range stops at 2^63-1 rather than the full unsigned
        // 64 bits.
        if (v < 0) {
            throw new IllegalArgumentException("Negative value for Counter64: " + v) ;
        }
        value = v ;
    }

    /**
     * Returns the value as a long.
     */
    public long longValue() {
        return value ;
    }

    /**
     * Returns the type name of this value.
     */
    public final String getTypeName() {
        return name ;
    }

    /**
     * Returns the value in decimal.
     */
    public String toString() {
        return String.valueOf(value) ;
    }
}
