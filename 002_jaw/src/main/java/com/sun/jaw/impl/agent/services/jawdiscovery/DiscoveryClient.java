package com.sun.jaw.impl.agent.services.jawdiscovery;

import com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.DiscoveryMsg;
import com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.RequestPDU;
import com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.ResponsePDU;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The discovery client. It sends a discovery request to the multicast group
 * of the discovery responders and collects, during its time out, the
 * responses of the agents: the host of each agent and the names of its
 * adaptor servers.
 */
public class DiscoveryClient implements Serializable
{
    private static final int ONLINE = 0;
    private static final int OFFLINE = 1;

    private String multicastGroup = "224.224.224.224";
    private int multicastPort = 9000;
    /**
     * A time to live of 1 keeps the multicast request on the local network.
     */
    private int timeToLive = 1;
    private int timeOut = 1000;
    private boolean pointToPointResponse = true;
    private int state = OFFLINE;

    private transient MulticastSocket socket = null;
    // The way of answering that the socket was opened for.
    private transient boolean pointToPoint = true;

    private static final String sccs_id = "@(#)DiscoveryClient.java 3.2 01/11/99 SMI";

    /**
     * Constructs a discovery client on the default group and port.
     */
    public DiscoveryClient() {
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The socket is transient, so whatever state was serialized, the copy starts offline.
        in.defaultReadObject();
        // The socket is not kept across serialization, so the copy starts offline.
        state = OFFLINE;
    }

    /**
     * Stops the client when it is removed from the framework.
     */
    public void deleteCmf() {
        performStop();
    }

    /**
     * Opens the socket of the client: on a port of its own when the responses
     * come straight back to it, else on the multicast port, joined to the group.
     *
     * @exception IOException if the socket cannot be opened
     */
    public synchronized void performStart() throws IOException {
        // Starting a client that is already online does nothing.
        if (state != OFFLINE) return;
        // For point-to-point answers, any free port will do. Otherwise the socket must be on the
        // multicast port and in the group to get the group's answers.
        MulticastSocket s = pointToPointResponse ? new MulticastSocket() : new MulticastSocket(multicastPort);
        try {
            s.setTimeToLive(timeToLive);
            if (!pointToPointResponse) s.joinGroup(InetAddress.getByName(multicastGroup));
        } catch (IOException e) {
            // Closed before rethrowing, so a failed start leaves no socket open.
            s.close();
            throw e;
        }
        socket = s;
        // Records the answering mode of this socket; a later setPointToPointResponse takes effect
        // only after a restart.
        pointToPoint = pointToPointResponse;
        state = ONLINE;
    }

    /**
     * Closes the socket of the client.
     */
    public synchronized void performStop() {
        if (state != ONLINE) return;
        socket.close();
        socket = null;
        state = OFFLINE;
    }

    /**
     * Sends a discovery request and returns the responses received during the
     * time out.
     *
     * @return a Vector of DiscoveryResponse, one per agent that answered
     * @exception IOException if the request cannot be sent
     * @exception CommunicationException if the client is not started
     */
    public synchronized Vector performFindAdaptors() throws IOException {
        if (state != ONLINE) throw new CommunicationException("Discovery client not started");
        RequestPDU request = new RequestPDU();
        request.setTtl(timeToLive);
        try {
            request.setHost(InetAddress.getLocalHost().getHostName());
        } catch (IOException e) {
            request.setHost("localhost");
        }
        // Asks the responders to answer the way this socket was opened for.
        request.setPointToPoint(pointToPoint);
        byte[] data = request.toBytes();
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(multicastGroup), multicastPort));

        Vector responses = new Vector();
        // Large enough for any UDP datagram. The buffer is reused, and each message is decoded
        // before the next receive.
        byte[] buf = new byte[65535];
        long end = System.currentTimeMillis() + timeOut;
        // The wait left is recomputed after every packet, so the whole search lasts timeOut. With
        // timeOut 1000 and a packet at 300 ms, the next wait is 700 ms.
        for (long left = timeOut; left > 0; left = end - System.currentTimeMillis()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            // left is always above 0 here, so the timeout is never 0, which would mean wait
            // forever.
            socket.setSoTimeout((int) left);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                break;
            }
            // Requests, events of the responders and foreign packets are skipped.
            DiscoveryMsg msg = DiscoveryMsg.fromBytes(packet.getData(), packet.getLength());
            if (!(msg instanceof ResponsePDU) || ((ResponsePDU) msg).getEvent()) continue;
            ResponsePDU pdu = (ResponsePDU) msg;
            if (Debug.isLevelSet(Debug.DISCO_DEBUG))
                Debug.printFormatted("DiscoveryClient: " + pdu.printState());
            responses.addElement(new DiscoveryResponse(pdu.getHost(), pdu.getObjectList()));
        }
        return responses;
    }

    /**
     * Returns the responses, keeping only the adaptor servers whose name
     * matches the mask (<code>*</code> any characters, <code>?</code> one), and
     * only the agents that have one.
     *
     * @param mask  the mask of the adaptor names, such as "*protocol=rmi*"
     * @return a Vector of DiscoveryResponse
     */
    public Vector performFindAdaptors(String mask) throws IOException {
        Vector found = new Vector();
        Enumeration e = performFindAdaptors().elements();
        while (e.hasMoreElements()) {
            DiscoveryResponse response = (DiscoveryResponse) e.nextElement();
            Vector names = new Vector();
            Enumeration n = response.objectList.elements();
            while (n.hasMoreElements()) {
                ObjectName name = (ObjectName) n.nextElement();
                if (matches(mask, name.toString())) names.addElement(name);
            }
            // Agents with no matching adaptor are left out.
            if (names.size() > 0) found.addElement(new DiscoveryResponse(response.host, names));
        }
        return found;
    }

    /**
     * Returns the hosts of the agents that answered, each once.
     *
     * @return a Vector of host names
     */
    public Vector performFindHosts() throws IOException {
        return performFindHosts("*");
    }

    /**
     * Returns the hosts of the agents that answered whose name matches the
     * mask (<code>*</code> any characters, <code>?</code> one), each once.
     *
     * @param mask  the mask of the host names
     * @return a Vector of host names
     */
    public Vector performFindHosts(String mask) throws IOException {
        Vector hosts = new Vector();
        Enumeration e = performFindAdaptors().elements();
        while (e.hasMoreElements()) {
            String host = ((DiscoveryResponse) e.nextElement()).host;
            // A host that answered more than once is listed once.
            if (matches(mask, host) && !hosts.contains(host)) hosts.addElement(host);
        }
        return hosts;
    }

    private static boolean matches(String mask, String s) {
        // The mask is quoted literally, with * turned into .* and ? into . outside the quotes. For
        // example, "a*b" becomes \Qa\E.*\Qb\E. The whole string must match.
        return s.matches(("\\Q" + mask + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
    }

    public String getClassVersion() {
        return sccs_id;
    }

    public String getMulticastGroup() {
        return multicastGroup;
    }

    public int getMulticastPort() {
        return multicastPort;
    }

    public boolean getPointToPointResponse() {
        return pointToPointResponse;
    }

    /**
     * Returns the state: 0 online, 1 offline.
     */
    public Integer getState() {
        return new Integer(state);
    }

    public String getStateString() {
        return (state == ONLINE) ? "ONLINE" : "OFFLINE";
    }

    /**
     * Returns how long, in milliseconds, a search waits for responses.
     */
    public int getTimeOut() {
        return timeOut;
    }

    public byte getTimeToLiveByte() {
        // Values above 127 read as negative bytes.
        return (byte) timeToLive;
    }

    public int getTimeToLiveInt() {
        return timeToLive;
    }

    public boolean isActive() {
        return state == ONLINE;
    }

    /**
     * Sets the multicast group of the responders; set it before the start.
     */
    public void setMulticastGroup(String multicastGroup) {
        this.multicastGroup = multicastGroup;
    }

    /**
     * Sets the multicast port of the responders; set it before the start.
     */
    public void setMulticastPort(int multicastPort) {
        this.multicastPort = multicastPort;
    }

    /**
     * Sets whether the responders answer straight to this client (true) or to
     * the group; used at the next start.
     */
    public void setPointToPointResponse(boolean pointToPointResponse) {
        this.pointToPointResponse = pointToPointResponse;
    }

    /**
     * Sets how long, in milliseconds, a search waits for responses.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Sets the time to live of the requests, used at the next start.
     */
    public void setTimeToLiveByte(byte timeToLive) {
        // Masked so a negative byte keeps its unsigned value: -1 gives 255.
        this.timeToLive = timeToLive & 0xff;
    }

    /**
     * Sets the time to live of the requests, used at the next start.
     */
    public void setTimeToLiveInt(int timeToLive) {
        this.timeToLive = timeToLive;
    }

} // class DiscoveryClient
