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
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Trap Agent for creating an SNMP trap receiver.  The Trap agents
 *  decode the trap requests and call the SnmpTrapListener or 
 *  SnmpV2TrapListener as trap-PDUs arrive.
 */
public class SnmpTrapAgent implements Runnable
{
	private int port = 162;
	private DatagramSocket dSocket = null;
	private Vector trapReceivers;
	private Vector v2TrapReceivers;
	private SnmpPduFactoryIf pduFactory = new SnmpPduFactory();

	/**
	 *  Create a trap agent which is listening on port 162
	 *  (the default port for traps).
	 */
	public SnmpTrapAgent() throws java.net.SocketException, SnmpStatusException {
		this( 162 ) ;
	}

	/**
	 *  Create for the default agent on a given port.
	 *  @param port The port we want to listen on.
	 */
	public SnmpTrapAgent(int port) throws java.net.SocketException, SnmpStatusException {
		SnmpMain.initializeSNMP();
		this.port = port;
		dSocket = new DatagramSocket( this.port );
		trapReceivers = new Vector();
		v2TrapReceivers = new Vector();
	}

	/**
	 * Add a trap listener to the list of classes which
	 * are in the list of trap receivers.
	 */
	public void addTrapListener(SnmpTrapListener s) {
		// Duplicates are kept, so a listener added twice is called twice per trap;
		// removeTrapListener removes one occurrence.
		trapReceivers.addElement( s );
	}

	/**
	 * Add an SNMPv2 trap listener to the list of classes which
	 * are in the list of v2 trap receivers.
	 */
	public void addV2TrapListener(SnmpV2TrapListener s) {
		v2TrapReceivers.addElement( s );
	}

	/**
	 * Determine if the given Trap Receiver is in the list of
	 * trap receivers.
	 */
	public boolean containsTrapReceiver(SnmpTrapListener s) {
		return trapReceivers.contains( s );
	}

	/**
	 * Determine if the given Trap Receiver is in the list of
	 * v2 trap receivers.
	 */
	public boolean containsV2TrapReceiver(SnmpV2TrapListener s) {
		return v2TrapReceivers.contains( s );
	}

	/**
	 * Return the PduFactory which is used by the agent
	 * to decode requests.
	 */
	public SnmpPduFactoryIf getPduFactory() {
		return pduFactory;
	}

	/**
	 * return a Enumeration (possibly empty) of trap listeners
	 */
	public Enumeration getTrapListeners() {
		// The enumeration reads the live list, not a copy.
		return trapReceivers.elements();
	}

	/**
	 * return a Enumeration (possibly empty) of v2 trap listeners
	 */
	public Enumeration getV2TrapListeners() {
		return v2TrapReceivers.elements();
	}

	/**
	 * Remove a trap listener from the list of classes which
	 * are in the list of trap receivers.
	 */
	public void removeTrapListener(SnmpTrapListener s) {
		trapReceivers.removeElement( s );
	}

	/**
	 * Remove an SNMPv2 trap listener from the list of classes which
	 * are in the list of v2 trap receivers.
	 */
	public void removeV2TrapListener(SnmpV2TrapListener s) {
		v2TrapReceivers.removeElement( s );
	}

	/**
	 * Run the trap-agent thread (blocks on socket, waiting for packets)
	 */
	public void run() {
		for(;;) {
			try {
				// A fresh buffer per packet, so no decoded message shares bytes with the next one;
				// a datagram longer than this size is cut off by the socket.
				byte b[] = new byte[SnmpConst.defaultSnmpRequestPktSize];
				DatagramPacket dgp = new DatagramPacket(b, b.length);
				// A timeout of zero makes receive block until a packet arrives.
				dSocket.setSoTimeout( 0 );
				//////////////////////////////////////////////////////////////////////////// 
				// wait for next request
				//////////////////////////////////////////////////////////////////////////// 
				if ( Debug.isLevelSet(2048)) 
					Debug.printFormatted("SnmpTrapAgent::run: " + "now waiting for traps");
				dSocket.receive(dgp);
				if ( Debug.isLevelSet(2048)) 
					Debug.printFormatted("SnmpTrapAgent::run: " + "received a packet");
				//////////////////////////////////////////////////////////////////////////// 
				// decode the request
				//////////////////////////////////////////////////////////////////////////// 
				SnmpMessage messg = new SnmpMessage();
				messg.address = dgp.getAddress() ;
				messg.port = dgp.getPort() ;
				// getData returns the whole buffer, so only the received length is decoded.
				messg.decodeMessage( dgp.getData(), dgp.getLength()  );
				//////////////////////////////////////////////////////////////////////////// 
				//      probe the PDU, and if it is a Trap call the trap listeners
				//////////////////////////////////////////////////////////////////////////// 
				SnmpPduPacket pdu = pduFactory.decodePdu( messg);
				// Only type 164 is handled as a v1 trap and 167 as an SNMPv2 trap; any other PDU
				// is dropped, and the cast below relies on the factory returning the matching
				// class for each type.
				if (pdu.type == 164 ) {
					// if it is a trap, then call the various trap listeners
					// with a new thread per receiver, so that a hung operation by one trap
					// receiver doesn't interfere with the other receiver
					SnmpPduTrap trap = (SnmpPduTrap) pdu;
					// Vector methods lock on the Vector itself, so add or remove calls wait until
					// every handler thread for this trap has been started.
					synchronized( trapReceivers ) {
						for ( Enumeration e = trapReceivers.elements(); 
								e.hasMoreElements() ; ) { 
							SnmpTrapListener t = (SnmpTrapListener) e.nextElement();
							SnmpTrapHandler s = new SnmpTrapHandler( t , trap );
							// One new thread per listener per trap, with no limit, so a slow
							// listener holds only its own thread.
							new Thread( s).start();
						}
					}
				} else if (pdu.type == 167 ) {
					// if it is a SNMP v2 trap, then call the various trap listeners
					// with a new thread per receiver, so that a hung operation by one trap
					// receiver doesn't interfere with the other receiver
					SnmpPduRequest v2trap = (SnmpPduRequest) pdu;
					synchronized( v2TrapReceivers ) {
						for ( Enumeration e = v2TrapReceivers.elements(); 
								e.hasMoreElements() ; ) { 
							SnmpV2TrapListener t = (SnmpV2TrapListener) e.nextElement();
							SnmpV2TrapHandler s = new SnmpV2TrapHandler( t , v2trap );
							new Thread( s).start();
						}
					}
				} else {
					Debug.print(2048, "SnmpTrapAgent::run: " +
							"trashed the packet because it's not a trap");
				}
			} catch ( Exception e)  {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set the PduFactory which this agent will use to decode PDUs.
	 * A null factory is replaced by a default SnmpPduFactory.
	 */
	public void setPduFactory(SnmpPduFactoryIf t) {
		if ( t == null) t = new SnmpPduFactory();
		pduFactory = t ;
	}
}
