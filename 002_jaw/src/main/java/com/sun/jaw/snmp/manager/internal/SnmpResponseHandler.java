package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpMessage;
import com.sun.jaw.snmp.common.SnmpPduFactoryIf;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.manager.Request;

import java.net.DatagramPacket;

/**
 * Hands each response received on an <CODE>SnmpSocket</CODE> to the
 * request that waits for it.
 */
public class SnmpResponseHandler {

    private SnmpQManager snmpq;

    /**
     * Creates a handler that finds the pending requests in the specified queues.
     */
    public SnmpResponseHandler(SnmpQManager q) {
        snmpq = q;
    }

    /**
     * Decodes a packet with the PDU factory of its peer and passes the
     * response to the pending request of the same id, which leaves the
     * queues. Packets that are no response to a pending request are dropped.
     */
    public void processDatagram(DatagramPacket dgp) {
        try {
            SnmpMessage msg = new SnmpMessage();
            msg.address = dgp.getAddress();
            msg.port = dgp.getPort();
            msg.decodeMessage(dgp.getData(), dgp.getLength());

            // The factory is found by sender address and port, so a packet from a peer with
            // nothing queued is dropped before its PDU is decoded.
            SnmpPduFactoryIf factory = snmpq.findPduFactory(msg.address, msg.port);
            if (factory == null) {
                Debug.print(2048, "SnmpResponseHandler::processDatagram: no request pending for " + msg.address + ":" + msg.port);
                return;
            }
            SnmpPduPacket pdu = factory.decodePdu(msg);
            // 162 is the Response PDU type.
            if (pdu == null || pdu.type != 162) {
                return;
            }
            // Removing by id hands the request to one thread: if the timer server removed it
            // first, this returns null and the response is dropped.
            Request req = snmpq.removeRequest(pdu.requestId);
            if (req == null) {
                Debug.print(2048, "SnmpResponseHandler::processDatagram: no request for id " + pdu.requestId);
                return;
            }
            req.invokeOnResponse(pdu);
        } catch (Exception e) {
            // A decode failure is printed and the packet dropped; the receive loop goes on.
            Debug.printException(e);
        }
    }
}
