package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpPduRequest;

/**
 * Receives the SNMPv2 traps that an <CODE>SnmpTrapAgent</CODE> decodes.
 */
public interface SnmpV2TrapListener {

    /**
     * Called, in a thread of its own, for each SNMPv2 trap received.
     *
     * @param trap The trap PDU (type 167); its first variable bindings are
     *             sysUpTime.0 and snmpTrapOID.0.
     */
    public void processSnmpV2Trap(SnmpPduRequest trap);
}
