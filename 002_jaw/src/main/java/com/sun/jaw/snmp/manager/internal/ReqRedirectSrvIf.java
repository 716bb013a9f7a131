package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.snmp.manager.SnmpRequest;

/**
 * An object that has taken over a request (to multiplex it with others, or
 * to split it after a too-big error) and must be told when it is cancelled.
 */
public interface ReqRedirectSrvIf {

    /**
     * Stops handling the specified request.
     */
    public void cancel(SnmpRequest req);
}
