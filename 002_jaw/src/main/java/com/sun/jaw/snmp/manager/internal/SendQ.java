package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.snmp.common.SnmpPduFactoryIf;
import com.sun.jaw.snmp.manager.Request;
import com.sun.jaw.snmp.manager.SnmpPeer;
import com.sun.jaw.snmp.manager.SnmpRequest;

import java.net.InetAddress;
import java.util.Vector;

/**
 * The queue of requests waiting for their time to be sent.
 */
final class SendQ extends Vector {

    SendQ(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    /**
     * Adds a request and wakes the send server.
     */
    synchronized void addRequest(Request req) {
        if (!contains(req))
            addElement(req);
        // Notifies even for a duplicate, so the send server rechecks the due times at once.
        notifyAll();
    }

    /**
     * Blocks until some request is due, then removes and returns all the
     * requests that are due. A request in no waiting state is due at once,
     * so that it leaves the queue. (timeRemainingForAction takes no lock.)
     *
     * @param maxWait The longest time in milliseconds to wait before the
     *                due times are checked again.
     */
    synchronized Vector getAllOutstandingRequest(long maxWait) {
        while (true) {
            long now = System.currentTimeMillis();
            // The wait is the shortest remaining time, capped by maxWait: with maxWait 1000 and
            // requests due in 300 and 800 ms, it waits 300 ms. A maxWait of 0 waits until
            // addRequest notifies; a negative one throws.
            long wait = maxWait;
            Vector result = new Vector();
            for (int i = 0; i < elementCount; i++) {
                Request req = (Request) elementData[i];
                long remaining = req.timeRemainingForAction(now);
                if (remaining <= 0)
                    result.addElement(req);
                else if (remaining < wait)
                    wait = remaining;
            }
            if (!result.isEmpty()) {
                removeAll(result);
                return result;
            }
            try {
                // wait releases the queue lock so addRequest can add and notify; an interrupt only
                // rechecks the due times.
                wait(wait);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Returns the request due first, without removing it, or <CODE>null</CODE>.
     */
    Request getOutstandingRequest() {
        // Ties keep the earlier request in queue order; an empty queue gives null.
        Object[] all = toArray();
        Request first = null;
        for (int i = 0; i < all.length; i++) {
            Request req = (Request) all[i];
            if (first == null || req.getAbsNextPollTime() < first.getAbsNextPollTime())
                first = req;
        }
        return first;
    }

    /**
     * Returns the PDU factory of a queued request for the specified peer,
     * or <CODE>null</CODE>.
     */
    SnmpPduFactoryIf findPduFactory(InetAddress addr, int port) {
        return findPduFactory(this, addr, port);
    }

    /**
     * Removes and returns the request of the specified id, or <CODE>null</CODE>.
     */
    Request removeRequest(long reqid) {
        return removeRequest(this, reqid);
    }

    /**
     * Describes the queued requests.
     */
    String printAllRequest(long now) {
        return printAllRequest(this, "Send queue", now);
    }

    // The methods below, shared with WaitQ, read a copy of the queue: the request methods they call
    // take the request's lock, and a request holds it when it leaves the queues (stopRequest).

    static SnmpPduFactoryIf findPduFactory(Vector q, InetAddress addr, int port) {
        Object[] all = q.toArray();
        for (int i = 0; i < all.length; i++) {
            // Only SnmpRequest entries carry a peer; other requests are skipped.
            if (all[i] instanceof SnmpRequest) {
                SnmpPeer peer = ((SnmpRequest) all[i]).getPeer();
                if (peer.getDestPort() == port && peer.getDestAddr().equals(addr))
                    return peer.getPduFactory();
            }
        }
        return null;
    }

    static Request removeRequest(Vector q, long reqid) {
        Object[] all = q.toArray();
        for (int i = 0; i < all.length; i++) {
            Request req = (Request) all[i];
            // removeElement returns false if another thread removed the request first, so only one
            // caller gets it.
            if (req.getRequestId() == reqid && q.removeElement(req))
                return req;
        }
        return null;
    }

    static String printAllRequest(Vector q, String name, long now) {
        Object[] all = q.toArray();
        StringBuffer s = new StringBuffer(name + " : " + all.length + " request(s)\n");
        for (int i = 0; i < all.length; i++) {
            Request req = (Request) all[i];
            s.append(req.getRequestId() + " remaining " + req.timeRemainingForAction(now) + " ms\n");
        }
        return s.toString();
    }
}
