package com.sun.jaw.snmp.common;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * The fields shared by all SNMP PDUs, and the header of the message that
 * carries them.
 */
public abstract class SnmpPduPacket implements Serializable {

    /**
     * Protocol version: 0 for SNMPv1, 1 for SNMPv2.
     */
    public int version = 0 ;

    /**
     * Community string.
     */
    public byte[] community = null ;

    /**
     * PDU type, which is also its BER tag (160 get ... 168 report).
     */
    public int type = 0 ;

    /**
     * Request identifier.
     */
    public int requestId = 0 ;

    /**
     * Variable bindings.
     */
    public SnmpVarBind[] varBindList = null ;

    /**
     * Address the message came from or goes to.
     */
    public InetAddress address = null ;

    /**
     * Port the message came from or goes to.
     */
    public int port = 0 ;

    /**
     * Returns the name of a PDU type.
     */
    public static String pduTypeToString(int cmd) {
        // The cases match the tags set by the PDU constructors, such as 164 in SnmpPduTrap and 165
        // in SnmpPduBulk.
        switch (cmd) {
        case 160 : return "SnmpGet" ;
        case 161 : return "SnmpGetNext" ;
        case 162 : return "SnmpResponse" ;
        case 163 : return "SnmpSet" ;
        case 164 : return "SnmpV1Trap" ;
        case 165 : return "SnmpGetBulk" ;
        case 166 : return "SnmpInform" ;
        case 167 : return "SnmpV2Trap" ;
        case 168 : return "SnmpReport" ;
        // Never throws; an unknown type gives text with its number, e.g. 169 gives "Unknown
        // Command = 169".
        default : return "Unknown Command = " + cmd ;
        }
    }
}
