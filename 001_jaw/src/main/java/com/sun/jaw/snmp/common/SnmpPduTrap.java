package com.sun.jaw.snmp.common;

/**
 * Encapsulates an SNMPv1 trap PDU (RFC 1157).
 */
public class SnmpPduTrap extends SnmpPduPacket {

    /**
     * The enterprise that the trap comes from.
     */
    public SnmpOid enterprise = null ;

    /**
     * The address of the agent that sent the trap.
     */
    public SnmpIpAddress agentAddr = null ;

    /**
     * Generic trap code (0 coldStart ... 6 enterpriseSpecific).
     */
    public int genericTrap = 0 ;

    /**
     * Specific trap code.
     */
    public int specificTrap = 0 ;

    /**
     * Time since the agent started, in hundredths of a second.
     */
    public long timeStamp = 0 ;

    /**
     * Creates a trap PDU (type 164).
     */
    public SnmpPduTrap() {
        // 164 is the SNMPv1 trap tag; pduTypeToString(164) gives "SnmpV1Trap".
        type = 164 ;
    }
}
