package com.sun.jaw.snmp.common;

/**
 * Represents an unsigned 32-bit value (0 to 4294967295); the base of
 * Counter32, Gauge32 and TimeTicks.
 */
public class SnmpUnsignedInt extends SnmpInt {

    /**
     * Type name returned by getTypeName.
     */
    static final String name = "Unsigned32" ;

    /**
     * Creates a new value from the specified Java int.
     * @exception IllegalArgumentException Negative value
     */
    public SnmpUnsignedInt(int v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Creates a new value from the specified Java long.
     * @exception IllegalArgumentException Value out of 0 to 4294967295
     */
    public SnmpUnsignedInt(long v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Creates a new value from the specified Java Integer.
     * @exception IllegalArgumentException Negative value
     */
    public SnmpUnsignedInt(Integer v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Creates a new value from the specified Java Long.
     * @exception IllegalArgumentException Value out of 0 to 4294967295
     */
    public SnmpUnsignedInt(Long v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * The range of an unsigned 32-bit value.
     */
    protected boolean isInitValueValid(long v) {
        // The L suffix keeps 0xffffffffL the positive long 4294967295; 0xffffffff alone is the int
        // -1.
        return (v >= 0) && (v <= 0xffffffffL) ;
    }

    /**
     * Returns the type name of this value.
     */
    public String getTypeName() {
        // Subclasses such as SnmpTimeticks override this to report their own type.
        return name ;
    }
}
