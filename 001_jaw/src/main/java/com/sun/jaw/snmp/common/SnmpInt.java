package com.sun.jaw.snmp.common;

import com.sun.jaw.reference.common.Enumerated;

/**
 * Represents an <CODE>INTEGER</CODE> (Integer32) value.
 */
public class SnmpInt extends SnmpValue {

    /**
     * Type name returned by getTypeName.
     */
    static final String name = "Integer32" ;

    /**
     * The value.
     */
    protected long value = 0 ;

    /**
     * Creates a new integer from the specified Java int.
     */
    public SnmpInt(int v) throws IllegalArgumentException {
        this((long)v) ;
    }

    /**
     * Creates a new integer from the specified Java long.
     * @exception IllegalArgumentException The value is out of the range of this type.
     */
    public SnmpInt(long v) throws IllegalArgumentException {
        // isInitValueValid is overridable, so a subclass sets its own range; being called from the
        // constructor, it must not use subclass fields, which are not yet set.
        if (!isInitValueValid(v)) {
            // getTypeName is also virtual, so the message names the subclass type.
            throw new IllegalArgumentException("Value out of range for " + getTypeName() + ": " + v) ;
        }
        value = v ;
    }

    /**
     * Creates a new integer from the specified Java Integer.
     */
    public SnmpInt(Integer v) throws IllegalArgumentException {
        this(v.longValue()) ;
    }

    /**
     * Creates a new integer from the specified Java Long.
     */
    public SnmpInt(Long v) throws IllegalArgumentException {
        this(v.longValue()) ;
    }

    /**
     * Creates a new integer from the value of an enumerated.
     */
    public SnmpInt(Enumerated v) throws IllegalArgumentException {
        // Goes through the int constructor, so the value is range-checked like any other.
        this(v.intValue()) ;
    }

    /**
     * Tells whether the specified value is in the range of this type
     * (-2^31 to 2^31-1 for Integer32).
     */
    protected boolean isInitValueValid(long v) {
        return (v >= Integer.MIN_VALUE) && (v <= Integer.MAX_VALUE) ;
    }

    /**
     * Returns the value as an int.
     */
    public int intValue() {
        // Exact for Integer32; a subclass allowing wider values keeps only the low 32 bits here,
        // so 2^32 + 1 gives 1.
        return (int) value ;
    }

    /**
     * Returns the value as a long.
     */
    public long longValue() {
        return value ;
    }

    /**
     * Returns the index OID of this value: one arc holding the value.
     */
    public SnmpOid toOid() {
        return new SnmpOid(value) ;
    }

    /**
     * Extracts the integer index that starts at <CODE>start</CODE> in an
     * OID and returns it as an OID of one arc.
     *
     * @exception SnmpStatusException There is no arc at <CODE>start</CODE>.
     */
    public static SnmpOid toOid(long[] index, int start) throws SnmpStatusException {
        // An integer index is one arc: index {1, 3, 7} with start 1 gives the OID 3.
        if (start < 0 || start >= index.length) {
            throw new SnmpStatusException(SnmpStatusException.noSuchName) ;
        }
        return new SnmpOid(index[start]) ;
    }

    /**
     * Returns the position in an OID that follows the integer index
     * starting at <CODE>start</CODE>.
     *
     * @exception SnmpStatusException There is no arc at <CODE>start</CODE>.
     */
    public static int nextOid(long[] index, int start) throws SnmpStatusException {
        if (start < 0 || start >= index.length) {
            throw new SnmpStatusException(SnmpStatusException.noSuchName) ;
        }
        // One arc is consumed, so start 1 gives 2.
        return start + 1 ;
    }

    /**
     * Appends an integer index, as given by <CODE>toOid</CODE>, to an OID.
     */
    public static void appendToOid(SnmpOid source, SnmpOid dest) {
        // source is appended as is; it is expected to be the one-arc OID from toOid.
        dest.append(source) ;
    }

    /**
     * Returns the type name of this value.
     */
    public String getTypeName() {
        return name ;
    }

    /**
     * Returns the value in decimal.
     */
    public String toString() {
        return String.valueOf(value) ;
    }
}
