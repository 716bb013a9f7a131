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
        notifyAll();
    }

    /**
     * Blocks until some request is due, then removes and returns all the
     * requests that are due. A request in no waiting state is due at once,
     * so that it leaves the queue.
     *
     * @param maxWait The longest time in milliseconds to wait before the
     *                due times are checked again.
     */
    synchronized Vector getAllOutstandingRequest(long maxWait) {
        while (true) {
            long now = System.currentTimeMillis();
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
                wait(wait);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Returns the request due first, without removing it, or <CODE>null</CODE>.
     */
    synchronized Request getOutstandingRequest() {
        Request first = null;
        for (int i = 0; i < elementCount; i++) {
            Request req = (Request) elementData[i];
            if (first == null || req.getAbsNextPollTime() < first.getAbsNextPollTime())
                first = req;
        }
        return first;
    }

    /**
     * Returns the PDU factory of a queued request for the specified peer,
     * or <CODE>null</CODE>.
     */
    synchronized SnmpPduFactoryIf findPduFactory(InetAddress addr, int port) {
        return findPduFactory(this, addr, port);
    }

    /**
     * Removes and returns the request of the specified id, or <CODE>null</CODE>.
     */
    synchronized Request removeRequest(long reqid) {
        return removeRequest(this, reqid);
    }

    /**
     * Describes the queued requests.
     */
    synchronized String printAllRequest(long now) {
        return printAllRequest(this, "Send queue", now);
    }

    // The lookups below are shared with WaitQ; the caller holds the queue's lock.

    static SnmpPduFactoryIf findPduFactory(Vector q, InetAddress addr, int port) {
        for (int i = 0; i < q.size(); i++) {
            Object o = q.elementAt(i);
            if (o instanceof SnmpRequest) {
                SnmpPeer peer = ((SnmpRequest) o).getPeer();
                if (peer.getDestPort() == port && peer.getDestAddr().equals(addr))
                    return peer.getPduFactory();
            }
        }
        return null;
    }

    static Request removeRequest(Vector q, long reqid) {
        for (int i = 0; i < q.size(); i++) {
            Request req = (Request) q.elementAt(i);
            if (req.getRequestId() == reqid) {
                q.removeElementAt(i);
                return req;
            }
        }
        return null;
    }

    static String printAllRequest(Vector q, String name, long now) {
        StringBuffer s = new StringBuffer(name + " : " + q.size() + " request(s)\n");
        for (int i = 0; i < q.size(); i++) {
            Request req = (Request) q.elementAt(i);
            s.append(req.getRequestId() + " remaining " + req.timeRemainingForAction(now) + " ms\n");
        }
        return s.toString();
    }
}
