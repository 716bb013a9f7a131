package com.sun.jaw.impl.agent.services.jawdiscovery;

import com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.DiscoveryMsg;
import com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.ResponsePDU;
import com.sun.jaw.reference.common.Debug;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Vector;

/**
 * The discovery monitor. It joins the multicast group of the discovery
 * responders and tells its listeners each time a responder, and so its agent,
 * starts or stops.
 */
public class DiscoveryMonitor implements Runnable, Serializable
{
    private static final int ONLINE = 0;
    private static final int OFFLINE = 1;
    /**
     * STOPPING covers the closing of the socket; a start during it does nothing.
     */
    private static final int STOPPING = 2;

    private String multicastGroup = "224.224.224.224";
    private int multicastPort = 9000;
    private int state = OFFLINE;

    private Vector listeners = new Vector();

    private transient MulticastSocket socket = null;
    private transient Thread thread = null;

    private static final String sccs_id = "@(#)DiscoveryMonitor.java 3.2 01/11/99 SMI";

    /**
     * Constructs a discovery monitor on the default group and port.
     */
    public DiscoveryMonitor() {
    }

    /**
     * Adds a listener, told of each agent that starts or stops.
     */
    public synchronized void addDiscoveryResponderListener(DiscoveryResponderListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Removes a listener.
     */
    public synchronized void removeDiscoveryResponderListener(DiscoveryResponderListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Stops the monitor when it is removed from the framework.
     */
    public void deleteCmf() {
        performStop();
    }

    /**
     * Joins the multicast group and listens to it in a thread of its own.
     *
     * @exception IOException if the group cannot be joined
     */
    public synchronized void performStart() throws IOException {
        if (state != OFFLINE) return;
        // Bound to the group's port so every message sent to the group arrives here.
        MulticastSocket s = new MulticastSocket(multicastPort);
        try {
            s.joinGroup(InetAddress.getByName(multicastGroup));
        } catch (IOException e) {
            s.close();
            throw e;
        }
        socket = s;
        // Set before the thread starts so the loop in run begins active.
        state = ONLINE;
        thread = new Thread(this, "Discovery Monitor");
        thread.start();
    }

    /**
     * Leaves the multicast group.
     */
    public void performStop() {
        MulticastSocket s;
        synchronized (this) {
            if (state != ONLINE) return;
            // The state changes under the lock, but the socket is closed outside it. Closing makes
            // the receive in run throw, which ends the thread.
            state = STOPPING;
            s = socket;
            socket = null;
        }
        s.close();
        synchronized (this) {
            state = OFFLINE;
        }
    }

    /**
     * Receives the messages of the group until the monitor stops, and tells
     * the listeners of each start or stop of a responder.
     */
    public void run() {
        // A local copy, because performStop clears the field while this loop may still use the
        // socket.
        MulticastSocket s = socket;
        byte[] buf = new byte[65535];
        while (isActive()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                break;
            }
            DiscoveryMsg msg = DiscoveryMsg.fromBytes(packet.getData(), packet.getLength());
            // Only start and stop events are delivered; answers to searches are skipped.
            if (!(msg instanceof ResponsePDU) || !((ResponsePDU) msg).getEvent()) continue;
            ResponsePDU pdu = (ResponsePDU) msg;
            if (Debug.isLevelSet(Debug.DISCO_DEBUG))
                Debug.printFormatted("DiscoveryMonitor: " + pdu.printState());
            deliverEvent(new DiscoveryResponderEvent(this, pdu.getAgentState(),
                new DiscoveryResponse(pdu.getHost(), pdu.getObjectList())));
        }
    }

    private void deliverEvent(DiscoveryResponderEvent event) {
        Vector targets;
        synchronized (this) {
            // Listeners are copied under the lock and called outside it. A listener may add or
            // remove listeners without changing this delivery. Delivery runs on the monitor
            // thread, so a slow listener delays the next receive.
            targets = (Vector) listeners.clone();
        }
        for (int i = 0; i < targets.size(); i++) {
            ((DiscoveryResponderListener) targets.elementAt(i)).handleEvent(event);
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

} // class DiscoveryMonitor
