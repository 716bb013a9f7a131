package com.sun.jaw.snmp.common;

/**
 * Encapsulates a get-bulk PDU (SNMPv2).
 */
public class SnmpPduBulk extends SnmpPduPacket {

    /**
     * Number of leading variable bindings answered once.
     */
    public int nonRepeaters = 0 ;

    /**
     * Number of successors asked for each of the other bindings.
     */
    public int maxRepetitions = 0 ;

    /**
     * Creates a get-bulk PDU (type 165).
     */
    public SnmpPduBulk() {
        // 165 is the BER tag of a get-bulk PDU; pduTypeToString(165) gives "SnmpGetBulk".
        type = 165 ;
    }
}
