/*
 * Packages an SNMPv2 trap, carried as an SnmpPduRequest, with its listener, so that a thread
 * running this Runnable delivers it through processSnmpV2Trap.
 */
package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.snmp.common.SnmpPduRequest;
import com.sun.jaw.snmp.manager.SnmpV2TrapListener;

public class SnmpV2TrapHandler implements Runnable
{
    public SnmpV2TrapHandler(SnmpV2TrapListener listener, SnmpPduRequest pdu) {
	this.listener = listener;
	this.pdu = pdu;
    }

    //-------------------------------------------------------
    // Hands the v2 trap to the listener.
    //-------------------------------------------------------
    public synchronized void run() {
        listener.processSnmpV2Trap(pdu);
    }

    /**
     * These null initializers run before the constructor body, despite their later position, so
     * the listener and pdu set by the constructor stay in place.
     */
    private SnmpV2TrapListener listener = null;
    private SnmpPduRequest pdu = null;
}
