package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.manager.Request;

/**
 * Timer thread: takes from the wait queue each request whose response is
 * late and acts on it, which sends it again or, after its last retry,
 * reports the timeout.
 */
final class SnmpTimerServer extends Thread {

    private static final long tick = 100;

    private SnmpQManager snmpq;

    SnmpTimerServer(ThreadGroup tg, SnmpQManager q) {
        super(tg, "SnmpTimerServer");
        snmpq = q;
        // Like SnmpSendServer, the thread starts as soon as it is built.
        this.start();
    }

    public void run() {
        // The loop has no exit; an interrupt only cuts a sleep short.
        while (true) {
            try {
                Request req = snmpq.getTimeoutRequests();
                if (req == null) {
                    // Nothing is late, so it polls again in 100 ms; a timeout may be acted on up
                    // to that much late.
                    sleep(tick);
                    continue;
                }
                // Removing it by id claims the request: a response that removed it first wins.
                if (snmpq.removeRequest(req.getRequestId()) == req) {
                    req.action();
                } else {
                    snmpq.removeRequest(req);
                }
            } catch (InterruptedException e) {
            } catch (Exception e) {
                Debug.printException(e);
            }
        }
    }
}
