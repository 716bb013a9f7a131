package com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg;

/**
 * The request that a discovery client sends to the multicast group. Each
 * discovery responder answers it with a ResponsePDU: sent back to the
 * address and port the request came from when a point-to-point response is
 * asked for, sent to the multicast group otherwise.
 */
public class RequestPDU extends DiscoveryMsg {

    // When true, the response goes straight back to the sender of the request.
    private boolean pointToPoint = true;

    public boolean getPointToPoint() {return pointToPoint;}
    /**
     * With false, the responder sends its ResponsePDU to the multicast group instead of back to
     * the sender.
     */
    public void setPointToPoint(boolean val) {pointToPoint = val;}

} // class RequestPDU
