package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpPduTrap;

/**
 * Receives the SNMPv1 traps that an <CODE>SnmpTrapAgent</CODE> decodes.
 */
public interface SnmpTrapListener {

    /**
     * Called, in a thread of its own, for each SNMPv1 trap received.
     *
     * @param trap The trap PDU.
     */
    public void processSnmpTrap(SnmpPduTrap trap);
}
