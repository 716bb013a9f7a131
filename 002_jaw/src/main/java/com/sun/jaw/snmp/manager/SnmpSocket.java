package com.sun.jaw.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.manager.internal.SnmpResponseHandler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Vector;

/**
 * The UDP socket that sessions send their requests from. A thread of its
 * own receives the responses and hands them to the response handler.
 */
public class SnmpSocket implements Runnable {

    /**
     * Static and unsynchronized: one default for the whole JVM, replaced by any call to
     * setDefaultSnmpSocket.
     */
    private static SnmpSocket defaultSocket = null;

    private DatagramSocket socket;
    private SnmpResponseHandler handler;
    private Thread receiver;
    private Vector sessions = new Vector();

    /**
     * Opens a socket on a free local port and starts receiving.
     *
     * @param rh The handler of the packets received.
     * @exception SocketException The socket cannot be opened.
     */
    public SnmpSocket(SnmpResponseHandler rh) throws SocketException {
        handler = rh;
        // No port given, so the system picks a free local port; that port also names the thread.
        socket = new DatagramSocket();
        receiver = new Thread(this, "SnmpSocket " + socket.getLocalPort());
        // The thread starts inside the constructor, so every field it reads is set before this
        // line.
        receiver.start();
    }

    /**
     * Returns the socket that new sessions use.
     */
    public static SnmpSocket getDefaultSnmpSocket() {
        return defaultSocket;
    }

    /**
     * Makes this socket the one that new sessions use.
     */
    public void setDefaultSnmpSocket() {
        defaultSocket = this;
    }

    /**
     * Records a session as a user of this socket.
     */
    public void register(SnmpSession session) {
        synchronized (sessions) {
            // Checking and adding under one lock keeps a session from being recorded twice by two
            // threads.
            if (!sessions.contains(session))
                sessions.addElement(session);
        }
    }

    /**
     * Removes a session from the users of this socket.
     */
    public void deregister(SnmpSession session) {
        // Vector.removeElement locks the vector itself, the same lock that register takes.
        sessions.removeElement(session);
    }

    /**
     * Sends a packet.
     *
     * @exception IOException The packet cannot be sent.
     */
    public void sendPacket(byte[] buffer, int length, InetAddress addr, int port) throws IOException {
        socket.send(new DatagramPacket(buffer, length, addr, port));
    }

    /**
     * Closes the socket, which ends the receiving thread.
     */
    public void close() {
        // receive then throws, isClosed is true, and run ends.
        socket.close();
    }

    /**
     * Receives packets until the socket is closed.
     */
    public void run() {
        while (!socket.isClosed()) {
            try {
                // A new buffer on each pass, since the packet is handed on and must not be
                // overwritten by the next receive. A longer response is cut to the buffer size.
                byte[] b = new byte[SnmpConst.defaultSnmpResponsePktSize];
                DatagramPacket dgp = new DatagramPacket(b, b.length);
                socket.receive(dgp);
                // A request is sent and recorded as waiting under this lock (SnmpRequest.sendPduPacket):
                // taking it once makes sure that the request of this response is recorded.
                synchronized (this) {
                }
                handler.processDatagram(dgp);
            } catch (Exception e) {
                // Closing the socket makes receive throw; that is the normal way out of the loop
                // and is not printed.
                if (!socket.isClosed())
                    Debug.printException(e);
            }
        }
    }
}
