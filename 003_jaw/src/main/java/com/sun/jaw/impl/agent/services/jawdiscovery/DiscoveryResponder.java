package com.sun.jaw.impl.agent.services.jawdiscovery;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.DiscoveryMsg;
import com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.RequestPDU;
import com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.ResponsePDU;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The discovery responder of an agent. It joins a multicast group and
 * answers each discovery request with the host of the agent and the names
 * of its adaptor servers. When it starts and when it stops, it tells the
 * group, so that discovery monitors learn that the agent is online or
 * offline.
 */
public class DiscoveryResponder implements ActivatableIf, Runnable, Serializable
{
    /**
     * Also sent to the group as the agent state in the start and stop events.
     */
    private static final int ONLINE = 0;
    private static final int OFFLINE = 1;
    private static final int STOPPING = 2;

    private String multicastGroup = "224.224.224.224";
    private int multicastPort = 9000;
    /**
     * A time to live of 1 keeps the datagrams on the local network.
     */
    private int timeToLive = 1;
    private int state = OFFLINE;

    private Framework cmf = null;
    /**
     * Transient: a reloaded responder opens a new socket in performStart.
     */
    private transient MulticastSocket socket = null;
    private transient Thread thread = null;

    private static final String sccs_id = "@(#)DiscoveryResponder.java 3.2 01/11/99 SMI";

    /**
     * Constructs a discovery responder on the default group and port.
     */
    public DiscoveryResponder() {
    }

    /**
     * Registers the responder in the framework, then starts it.
     */
    public void initCmf(Framework f, ObjectName name, boolean partOfDB,
                        ModificationList mList)
        throws InstanceAlreadyExistException
    {
        cmf = f;
        if (partOfDB) cmf.addDBObject(this, name);
        else cmf.addObject(this, name);
        // Started only after registration, as for an adaptor server.
        performStart();
    }

    /**
     * Reads a responder stored by a persistent repository: it has no
     * socket nor thread, so it is offline until it is started.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The stored state may be ONLINE. Left so, performStart would return at once.
        state = OFFLINE;
    }

    /**
     * Stops the responder when it is removed from the framework.
     */
    public void deleteCmf() {
        performStop();
    }

    /**
     * Joins the multicast group, tells it that the agent is online, and
     * answers the requests in a thread of its own.
     */
    public synchronized void performStart() {
        if (state != OFFLINE) return;
        try {
            socket = new MulticastSocket(multicastPort);
            socket.setTimeToLive(timeToLive);
            socket.joinGroup(InetAddress.getByName(multicastGroup));
        } catch (IOException e) {
            Debug.printException(e);
            // A failed join closes the socket so the port is freed. The state stays OFFLINE, so a
            // later start may try again.
            if (socket != null) socket.close();
            socket = null;
            return;
        }
        // Set before the event and the thread, because run loops only while isActive.
        state = ONLINE;
        // sendEvent sends through the socket field, so it must be set first.
        sendEvent(ONLINE);
        thread = new Thread(this, "Discovery Responder");
        thread.start();
    }

    /**
     * Tells the multicast group that the agent is offline and leaves it.
     */
    public void performStop() {
        MulticastSocket s;
        synchronized (this) {
            // Only an online responder stops. A second call during STOPPING returns at once.
            if (state != ONLINE) return;
            state = STOPPING;
            // Sent while the socket is still open. It is cleared only afterwards.
            sendEvent(OFFLINE);
            s = socket;
            socket = null;
        }
        // Closing the socket makes the blocked receive in run throw, which ends its loop.
        s.close();
        synchronized (this) {
            state = OFFLINE;
        }
    }

    /**
     * Receives the requests and answers them until the responder stops.
     */
    public void run() {
        // Kept locally, because performStop clears the field before closing the socket.
        MulticastSocket s = socket;
        // 65535 bytes holds any UDP payload. The buffer is reused for every packet.
        byte[] buf = new byte[65535];
        while (isActive()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                // Any receive failure, the close by performStop included, ends the thread.
                break;
            }
            // Only getLength bytes are valid. The rest of the buffer may hold an earlier, longer
            // packet.
            DiscoveryMsg msg = DiscoveryMsg.fromBytes(packet.getData(), packet.getLength());
            // Responses and events, this agent's own included, are ignored.
            if (!(msg instanceof RequestPDU)) continue;
            if (Debug.isLevelSet(Debug.DISCO_DEBUG))
                Debug.printFormatted("DiscoveryResponder: request from " + msg.getHost());
            ResponsePDU response = newResponse();
            response.setObjectList(getAdaptors());
            // A point-to-point request is answered to the sender's address and port. Otherwise the
            // whole group gets the answer.
            if (((RequestPDU) msg).getPointToPoint()) {
                send(s, response, packet.getAddress(), packet.getPort());
            } else {
                sendToGroup(s, response);
            }
        }
    }

    /**
     * Returns the adaptor servers registered in the framework.
     */
    private Vector getAdaptors() {
        Vector adaptors = new Vector();
        if (cmf == null) return adaptors;
        try {
            Enumeration e = cmf.getObject(new ObjectName(":"), null).elements();
            while (e.hasMoreElements()) {
                NamedObject n = (NamedObject) e.nextElement();
                // Only the entries whose object is an AdaptorServer are kept.
                if (n.getObject() instanceof AdaptorServer) adaptors.addElement(n);
            }
        } catch (Exception e) {
            // A failure returns the adaptors found so far, possibly none.
            Debug.printException(e);
        }
        return adaptors;
    }

    /**
     * Returns a response of this agent, with no object list.
     */
    private ResponsePDU newResponse() {
        ResponsePDU response = new ResponsePDU();
        response.setTtl(timeToLive);
        try {
            response.setHost(InetAddress.getLocalHost().getHostName());
        } catch (IOException e) {
            // A local host that cannot be resolved is announced as "localhost".
            response.setHost("localhost");
        }
        return response;
    }

    /**
     * Tells the multicast group the new state of the agent.
     */
    private void sendEvent(int agentState) {
        ResponsePDU event = newResponse();
        event.setEvent(true);
        event.setAgentState(agentState);
        event.setObjectList(getAdaptors());
        // Both callers hold the lock while the socket is still open.
        sendToGroup(socket, event);
    }

    private void sendToGroup(MulticastSocket s, DiscoveryMsg msg) {
        try {
            // The group name is resolved again at each send.
            send(s, msg, InetAddress.getByName(multicastGroup), multicastPort);
        } catch (IOException e) {
            Debug.printException(e);
        }
    }

    private void send(MulticastSocket s, DiscoveryMsg msg, InetAddress address, int port) {
        try {
            byte[] data = msg.toBytes();
            s.send(new DatagramPacket(data, data.length, address, port));
        } catch (IOException e) {
            // A send failure is only logged, and the receive loop goes on.
            Debug.printException(e);
        }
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

    public int getTimeToLive() {
        return timeToLive;
    }

    /**
     * Returns the state: 0 online, 1 offline, 2 stopping.
     */
    public Integer getState() {
        return new Integer(state);
    }

    public String getStateString() {
        if (state == ONLINE) return "ONLINE";
        if (state == STOPPING) return "STOPPING";
        return "OFFLINE";
    }

    public boolean isActive() {
        return state == ONLINE;
    }

    /**
     * Sets the multicast group, used at the next start.
     */
    public void setMulticastGroup(String multicastGroup) {
        this.multicastGroup = multicastGroup;
    }

    /**
     * Sets the multicast port, used at the next start.
     */
    public void setMulticastPort(int multicastPort) {
        this.multicastPort = multicastPort;
    }

    /**
     * Sets the time to live of the datagrams sent, used at the next start.
     */
    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

} // class DiscoveryResponder
