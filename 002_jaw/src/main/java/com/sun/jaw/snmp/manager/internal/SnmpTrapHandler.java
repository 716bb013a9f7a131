/*
 * Packages an SNMP trap PDU with the listener that should receive it, so that a thread running
 * this Runnable delivers the trap through processSnmpTrap.
 */
package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.snmp.common.SnmpPduTrap;
import com.sun.jaw.snmp.manager.SnmpTrapListener;

public class SnmpTrapHandler implements Runnable
{
    public SnmpTrapHandler(SnmpTrapListener listener, SnmpPduTrap pdu) {
	this.listener = listener;
	this.pdu = pdu;
    }

    //-------------------------------------------------------
    // Hands the trap to the listener.
    //-------------------------------------------------------
    public synchronized void run() {
        listener.processSnmpTrap(pdu);
    }

    /**
     * These null initializers run before the constructor body, even though they are declared after
     * it, so the constructor's assignments are kept.
     */
    private SnmpTrapListener listener = null;
    private SnmpPduTrap pdu = null;
}
