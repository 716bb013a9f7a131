package com.sun.jaw.snmp.common;

import java.io.Serializable;

/**
 * A variable binding: an OID and its value.
 */
public class SnmpVarBind implements Serializable {

    /**
     * The value of a variable that does not exist (SNMPv2).
     */
    public static final SnmpNull noSuchObject = new SnmpNull(0x80) ;

    /**
     * The value of an instance that does not exist (SNMPv2).
     */
    public static final SnmpNull noSuchInstance = new SnmpNull(0x81) ;

    /**
     * The value given past the last variable of the MIB (SNMPv2).
     */
    public static final SnmpNull endOfMibView = new SnmpNull(0x82) ;

    /**
     * The OID of the variable.
     */
    public SnmpOid oid = null ;

    /**
     * The value of the variable; <CODE>null</CODE> is sent as NULL.
     */
    public SnmpValue value = null ;

    /**
     * Creates an empty binding.
     */
    public SnmpVarBind() {
    }

    /**
     * Creates a binding of the specified OID and value.
     */
    public SnmpVarBind(SnmpOid oid, SnmpValue value) {
        // Both are kept as given, not copied; a null value is sent as NULL.
        this.oid = oid ;
        this.value = value ;
    }

    /**
     * Appends the arcs of the specified OID to the OID of this binding.
     */
    public void appendInOid(SnmpOid oid) {
        // Changes the OID in place, which the caller that built the binding may share; oid must
        // not be null.
        this.oid.append(oid) ;
    }

    /**
     * Puts an arc in front of the OID of this binding.
     */
    public void insertInOid(long id) {
        // Changes the OID in place, as appendInOid does.
        oid.insert(id) ;
    }
}
