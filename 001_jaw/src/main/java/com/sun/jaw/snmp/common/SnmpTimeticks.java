package com.sun.jaw.snmp.common;

/**
 * Represents a TimeTicks value: hundredths of a second, modulo 2^32.
 */
public class SnmpTimeticks extends SnmpUnsignedInt {

    /**
     * Type name returned by getTypeName.
     */
    static final String name = "TimeTicks" ;

    /**
     * Creates a new TimeTicks from the specified Java int.
     * @exception IllegalArgumentException Negative value
     */
    public SnmpTimeticks(int v) throws IllegalArgumentException {
        // The allowed range is that of SnmpUnsignedInt, 0 to 4294967295; at 100 ticks a second
        // that is about 497 days.
        super(v) ;
    }

    /**
     * Creates a new TimeTicks from the specified Java long.
     * @exception IllegalArgumentException Value out of 0 to 4294967295
     */
    public SnmpTimeticks(long v) throws IllegalArgumentException {
        // A long beyond 32 bits, such as 4294967296, is out of range rather than wrapped.
        super(v) ;
    }

    /**
     * Creates a new TimeTicks from the specified Java Integer.
     * @exception IllegalArgumentException Negative value
     */
    public SnmpTimeticks(Integer v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Creates a new TimeTicks from the specified Java Long.
     * @exception IllegalArgumentException Value out of 0 to 4294967295
     */
    public SnmpTimeticks(Long v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Returns the type name of this value.
     */
    public final String getTypeName() {
        // Final, so subclasses keep the name TimeTicks.
        return name ;
    }
}
