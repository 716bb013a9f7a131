package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.snmp.common.SnmpPduFactoryIf;
import com.sun.jaw.snmp.manager.Request;

import java.net.InetAddress;
import java.util.Vector;

/**
 * The queue of requests sent and waiting for their response.
 */
final class WaitQ extends Vector {

    WaitQ(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    /**
     * Adds a request that has just been sent.
     */
    synchronized void addWaiting(Request req) {
        // contains keeps a resent request from being listed twice.
        if (!contains(req))
            addElement(req);
    }

    /**
     * Returns, without removing it, a request whose time to wait for a
     * response is over, or <CODE>null</CODE>.
     */
    Request getTimeoutRequests() {
        // A copy, as in SendQ: getAbsMaxTimeToWait takes the request's lock.
        Object[] all = toArray();
        // Taken once so that every request is compared with the same instant.
        long now = System.currentTimeMillis();
        for (int i = 0; i < all.length; i++) {
            Request req = (Request) all[i];
            // The first late request in queue order is returned; the timer server takes one per
            // pass.
            if (req.getAbsMaxTimeToWait() <= now)
                return req;
        }
        return null;
    }

    /**
     * Returns the PDU factory of a waiting request for the specified peer,
     * or <CODE>null</CODE>.
     */
    SnmpPduFactoryIf findPduFactory(InetAddress addr, int port) {
        return SendQ.findPduFactory(this, addr, port);
    }

    /**
     * Removes and returns the request of the specified id, or <CODE>null</CODE>.
     */
    Request removeRequest(long reqid) {
        return SendQ.removeRequest(this, reqid);
    }

    /**
     * Describes the waiting requests.
     */
    String printAllRequest(long now) {
        return SendQ.printAllRequest(this, "Wait queue", now);
    }
}
