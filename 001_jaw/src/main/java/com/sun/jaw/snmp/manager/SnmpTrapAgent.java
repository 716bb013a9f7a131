/*
 * Listens on a UDP port (162 unless another is given) for SNMP trap datagrams, decodes each
 * through a replaceable PDU factory, and passes it to every registered listener of the matching
 * trap kind. Listeners live in two vectors, one for type-164 (SNMPv1) traps and one for type-167
 * (SNMPv2) traps. The run loop never returns; each received trap starts one new handler thread per
 * listener, so a slow listener does not hold up the next receive. Packets that are not traps are
 * dropped with a debug message, and any exception in receiving or decoding is printed before the
 * loop goes on.
 */
package com.sun.jaw.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpMessage;
import com.sun.jaw.snmp.common.SnmpPduFactory;
import com.sun.jaw.snmp.common.SnmpPduFactoryIf;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpPduRequest;
import com.sun.jaw.snmp.common.SnmpPduTrap;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.manager.internal.SnmpTrapHandler;
import com.sun.jaw.snmp.manager.internal.SnmpV2TrapHandler;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;

/** 
 *   Receives SNMP traps coming from the originating agents and
 *   dispatches them to the registered listeners.
 *
 */
public class SnmpTrapAgent implements Runnable {
    /**
     * Only the constructor writes this value; changing it afterwards would not rebind the
     * already-open socket.
     */
    private int                  port = 162;
    /**
     * Bound once in the constructor; a failure to bind surfaces there as a SocketException and no
     * agent is created.
     */
    private DatagramSocket       dSocket = null;
    private Vector               trapReceivers;
    private Vector               v2TrapReceivers;
    /**
     * Used by run to turn each decoded message into a PDU; setPduFactory may replace it at any
     * time.
     */
    private SnmpPduFactoryIf     pduFactory = new SnmpPduFactory();

    public SnmpTrapAgent()
        throws SocketException, SnmpStatusException
    {
        this(162);
    }

    public SnmpTrapAgent(int port) 
        throws SocketException, SnmpStatusException
    {
        // The SNMP layer is initialized before the socket is opened, so a failure here throws
        // SnmpStatusException before any port is taken.
        SnmpMain.initializeSNMP();
        this.port = port;
        dSocket = new DatagramSocket(this.port); 
    
        trapReceivers = new Vector();
        v2TrapReceivers = new Vector();
    }

    public void addTrapListener(SnmpTrapListener listener)
    {
        // Duplicates are not filtered: a listener added twice gets two handler threads for each v1
        // trap.
        trapReceivers.addElement(listener);
    }

    public void addV2TrapListener(SnmpV2TrapListener listener)
    {
        v2TrapReceivers.addElement(listener);
    }

    public boolean containsTrapReceiver(SnmpTrapListener listener)
    {
        return trapReceivers.contains(listener);
    }

    public boolean containsV2TrapReceiver(SnmpV2TrapListener listener)
    {
        return v2TrapReceivers.contains(listener);
    }

    public SnmpPduFactoryIf getPduFactory()
    {
        return pduFactory;
    }

    /**
     * The enumeration walks the live vector, so listeners added or removed during the walk can
     * affect it.
     */
    public Enumeration getTrapListeners()
    {
        return trapReceivers.elements();
    }

    public Enumeration getV2TrapListeners()
    {
        return v2TrapReceivers.elements();
    }

    public void removeTrapListener(SnmpTrapListener listener)
    {
        // Removes only the first occurrence, so a listener added twice still receives traps once
        // after one removal.
        trapReceivers.removeElement(listener);
    }

    public void removeV2TrapListener(SnmpV2TrapListener listener)
    {
        v2TrapReceivers.removeElement(listener);
    }

    public void run() {

        SnmpTrapHandler        tHandler;
        SnmpV2TrapHandler        v2tHandler;
        SnmpTrapListener       trap;
        SnmpV2TrapListener     v2trap;
        SnmpPduPacket          pdu = null;
        SnmpPduTrap            trappdu = null;
        SnmpPduRequest             v2trappdu = null;

        //recvbuf will be allocated for each datagram
        byte[] recvbuf;      

        while (true) {
            try { 
                // Allocate a new buffer so that no two messages have the same
                // buffer. If we use the same buffer for two messages, and the
                // first one processed takes too long, then the recieve buffer
                // would be reset by the second message, messing up the first 
                // thread
                recvbuf = new byte[SnmpConst.defaultSnmpRequestPktSize];
                DatagramPacket p = new DatagramPacket(
                                   recvbuf, 
                                   SnmpConst.defaultSnmpRequestPktSize);

                // A timeout of zero makes receive block until a datagram arrives.
                dSocket.setSoTimeout(0);
                if (Debug.isLevelSet(2048)) {
                    Debug.printFormatted("SnmpTrapAgent::run: now waiting for traps");                    
                }
                
                dSocket.receive(p);                
                
                if (Debug.isLevelSet(2048)) {
                    Debug.printFormatted("SnmpTrapAgent::run: received a packet");                    
                }

                SnmpMessage msg = new SnmpMessage();
                msg.address = p.getAddress();
                msg.port = p.getPort();
                // Decoding uses the received length rather than the buffer size, so unused
                // trailing bytes of recvbuf are ignored.
                msg.decodeMessage(p.getData(), p.getLength());
                pdu = pduFactory.decodePdu(msg);
                // 164: SNMPv1 trap, 167: SNMPv2 trap
                if (pdu.type == 164) {
                    trappdu = (SnmpPduTrap)pdu;
                    // Holding the vector's own lock keeps add and remove calls, which lock the
                    // same vector, from changing the list while it is enumerated.
                    synchronized (trapReceivers) {
                        Enumeration en = trapReceivers.elements();
                        while (en.hasMoreElements()) {
                            trap = (SnmpTrapListener)en.nextElement();
                            tHandler = new SnmpTrapHandler(trap, trappdu);
                            // One thread per listener per trap: three v1 listeners and one
                            // incoming trap start three threads.
                            new Thread(tHandler).start();
                        }
                    }
                } else if (pdu.type == 167) {
                    v2trappdu = (SnmpPduRequest)pdu;
                    synchronized (v2TrapReceivers) {
                        Enumeration en = v2TrapReceivers.elements();
                        while (en.hasMoreElements()) {
                            v2trap = (SnmpV2TrapListener)en.nextElement();
                            v2tHandler = new SnmpV2TrapHandler(
                                                    v2trap, 
                                                    v2trappdu);
                            new Thread(v2tHandler).start();
                        }
                    }
                } else {
                    Debug.print(2048, 
                                "SnmpTrapAgent::run: " +
                                "trashed the packet because it's not a trap");
                }
                
            } catch (Exception e) {
                // Handle Trap Exceptions gracefully
                e.printStackTrace();
            }
        }                    
    }

    public void setPduFactory(SnmpPduFactoryIf pFactory)
    {
        // Passing null restores a new default factory instead of leaving run without one.
        if (pFactory == null) {
            pFactory = new SnmpPduFactory(); 
        }
        pduFactory = pFactory;
    }

}
