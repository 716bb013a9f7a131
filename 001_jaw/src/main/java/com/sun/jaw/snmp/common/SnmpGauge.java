package com.sun.jaw.snmp.common;

/**
 * Represents a Gauge32 value.
*/
public class SnmpGauge extends SnmpUnsignedInt {

    /**
     * Type name returned by getTypeName; shadows any name defined in SnmpUnsignedInt.
     */
    static final String name = "Gauge32";

    /**
     * Creates a new Gauge from the specified Java int.
     * @exception IllegalArgumentException Negative value for the Gauge
     */
    public SnmpGauge(int v) throws IllegalArgumentException {
        // Range checking is left to SnmpUnsignedInt; per the declared contract a negative value
        // raises IllegalArgumentException.
        super(v) ;
    }

    /**
     * Creates a new Gauge from the specified Java long.
     * @exception IllegalArgumentException Negative value for the Gauge
     */
    public SnmpGauge(long v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Creates a new Gauge from the specified Java Integer.
     * @exception IllegalArgumentException Negative value for the Gauge
     */
    public SnmpGauge(Integer v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Creates a new Gauge from the specified Java Long.
     * @exception IllegalArgumentException Negative value for the Gauge
     */
    public SnmpGauge(Long v) throws IllegalArgumentException {
        super(v) ;
    }

    /**
     * Final, so subclasses cannot report a different type name than Gauge32.
     */
    public final String getTypeName() {
        return name;
    }
}
