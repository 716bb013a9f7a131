package com.sun.jaw.snmp.common;

/**
 * Represents a Counter32 value.
*/
public class SnmpCounter extends SnmpUnsignedInt {

    /**
     * Type name returned by getTypeName; shadows any name defined in SnmpUnsignedInt.
     */
    static final String name = "Counter32";

    /**
     * Creates a new Counter from the specified Java int.
     * @exception IllegalArgumentException Negative value for the counter
     */
    public SnmpCounter(int v) throws IllegalArgumentException {
        // Range checking is left to SnmpUnsignedInt; per the declared contract a negative value
        // raises IllegalArgumentException.
        super(v) ;
    }

    /**
     * Creates a new Counter from the specified Java long.
     * @exception IllegalArgumentException Negative value for the counter
     */
    public SnmpCounter(long v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Creates a new Counter from the specified Java Integer.
     * @exception IllegalArgumentException Negative value for the counter
     */
    public SnmpCounter(Integer v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Creates a new Counter from the specified Java Long.
     * @exception IllegalArgumentException Negative value for the counter
     */
    public SnmpCounter(Long v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Final, so subclasses cannot report a different type name than Counter32.
     */
    public final String getTypeName() {
        return name;
    }
}
