package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpPduFactory;
import com.sun.jaw.snmp.common.SnmpPduFactoryIf;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An SNMP agent that requests are sent to: its address and port, its
 * protocol parameters, and how long and how often a request waits for it.
 */
public class SnmpPeer implements Serializable {

    /**
     * Number of times a request is sent before it times out.
     */
    public int maxRetries = 3;

    /**
     * Time in milliseconds that the first send of a request waits for the
     * response; it doubles at each resend.
     */
    public int timeout = 3000;

    private InetAddress destAddr;
    private int destPort;
    /**
     * Null until setSnmpParam is called; until then no set is allowed and getSnmpParam returns
     * null.
     */
    private SnmpParameters snmpParameters = null;
    /**
     * Each peer has its own factory; the response handler finds it through a queued request with
     * the same address and port.
     */
    private SnmpPduFactoryIf pduFactory = new SnmpPduFactory();

    /**
     * Creates a peer for the agent at the specified host and UDP port.
     *
     * @exception UnknownHostException The host cannot be resolved.
     */
    public SnmpPeer(String host, int port) throws UnknownHostException {
        // The host is resolved once, here; the peer keeps that address afterwards.
        destAddr = InetAddress.getByName(host);
        destPort = port;
    }

    /**
     * Tells whether set requests may be sent to this peer.
     */
    public boolean allowSnmpSets() {
        return (snmpParameters != null) && snmpParameters.allowSnmpSets();
    }

    /**
     * Returns the address of the agent.
     */
    public InetAddress getDestAddr() {
        return destAddr;
    }

    /**
     * Returns the UDP port of the agent.
     */
    public int getDestPort() {
        return destPort;
    }

    /**
     * Returns the largest size of a request packet.
     */
    public int getMaxSnmpPktSize() {
        return SnmpConst.defaultSnmpRequestPktSize;
    }

    /**
     * Returns the factory that encodes the requests and decodes the
     * responses of this peer.
     */
    public SnmpPduFactoryIf getPduFactory() {
        return pduFactory;
    }

    /**
     * Returns the protocol parameters.
     */
    public SnmpParameters getSnmpParam() {
        return snmpParameters;
    }

    /**
     * Returns the largest number of variable bindings in one request.
     */
    public int getVarbindLimit() {
        return SnmpConst.MAX_VARBIND_LIMIT;
    }

    /**
     * Sets the protocol parameters.
     */
    public void setSnmpParam(SnmpParameters params) {
        snmpParameters = params;
    }

    /**
     * Returns the address and port of the agent.
     */
    public String toString() {
        // getHostAddress gives the numeric form and does no name lookup.
        return "Peer " + destAddr.getHostAddress() + ":" + destPort;
    }
}
