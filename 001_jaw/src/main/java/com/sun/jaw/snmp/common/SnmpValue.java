package com.sun.jaw.snmp.common;

import java.io.Serializable;

/**
 * Base class of all the SNMP data types that a variable binding can hold.
 */
public abstract class SnmpValue implements Cloneable, Serializable {

    /**
     * Returns the name of the SNMP type of this value.
     */
    public abstract String getTypeName() ;

    /**
     * Returns the OID that stands for this value in a table index
     * (RFC 2578, 7.7).
     *
     * @exception IllegalArgumentException This type cannot be part of an index.
     */
    public SnmpOid toOid() {
        // Types that may be part of an index override this; the default rejects the type by its
        // name.
        throw new IllegalArgumentException(getTypeName() + " cannot be an index") ;
    }

    /**
     * Returns a copy of this value, of the same class.
     */
    public SnmpValue duplicate() {
        try {
            // Object.clone copies fields shallowly, so array fields such as SnmpString.value are
            // shared with the copy.
            return (SnmpValue) clone() ;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while this class implements Cloneable.
            throw new InternalError() ;
        }
    }
}
