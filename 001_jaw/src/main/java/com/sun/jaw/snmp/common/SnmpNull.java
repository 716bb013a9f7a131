package com.sun.jaw.snmp.common;

/**
 * Represents a value with no content: <CODE>NULL</CODE> (tag 5), or one
 * of the SNMPv2 exceptions noSuchObject (0x80), noSuchInstance (0x81)
 * and endOfMibView (0x82).
 */
public class SnmpNull extends SnmpValue {

    /**
     * Tag 5 is NULL, used by the no-argument constructor.
     */
    private int tag = 5 ;

    /**
     * Creates a <CODE>NULL</CODE>.
     */
    public SnmpNull() {
    }

    /**
     * Creates an empty value with the specified tag.
     */
    public SnmpNull(int tag) {
        // Any tag is accepted; tags other than 0x80 to 0x82 report "Null" from getTypeName.
        this.tag = tag ;
    }

    /**
     * Returns the BER tag of this value.
     */
    public int getTag() {
        return tag ;
    }

    /**
     * Returns the type name of this value.
     */
    public String getTypeName() {
        switch (tag) {
        case 0x80 : return "NoSuchObject" ;
        case 0x81 : return "NoSuchInstance" ;
        case 0x82 : return "EndOfMibView" ;
        default : return "Null" ;
        }
    }

    /**
     * Returns the type name.
     */
    public String toString() {
        return getTypeName() ;
    }
}
