package com.sun.jaw.impl.adaptor.snmp;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.snmp.internal.IPAclSrv;
import com.sun.jaw.impl.adaptor.snmp.internal.SnmpRequestHandler;
import com.sun.jaw.impl.common.JawProperties;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.IPAclSrvIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.snmp.agent.SnmpMibAgent;
import com.sun.jaw.snmp.agent.SnmpMibHandlerSrvIf;
import com.sun.jaw.snmp.common.SnmpIpAddress;
import com.sun.jaw.snmp.common.SnmpMessage;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpPduBulk;
import com.sun.jaw.snmp.common.SnmpPduFactory;
import com.sun.jaw.snmp.common.SnmpPduFactoryIf;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpPduRequest;
import com.sun.jaw.snmp.common.SnmpPduTrap;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpTooBigException;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The SNMP adaptor server: an SNMPv1 and SNMPv2c agent on the UDP port of
 * the adaptor (161 by default, or the <CODE>port</CODE> key of its object
 * name). It answers the get, getnext, getbulk and set requests with the
 * Mibs bound to it (see {@link SnmpMibAgent#setSnmpAdaptorName}), and sends
 * traps.
 * <P>
 * If the property <CODE>jaw.acl.file</CODE> names an access control list
 * (see {@link IPAclSrv} for its form), it is read when the adaptor starts:
 * a request is answered only if its community lets its manager read (get,
 * getnext, getbulk) or write (set); the traps go to the trap destinations
 * of the list, with their communities. Without it, every request is
 * answered, and the traps go to the local host with the community
 * <CODE>public</CODE>. A refused request gets no answer (unless
 * <CODE>AuthRespEnabled</CODE>: then an error, authorizationError or in
 * SNMPv1 noSuchName) and sends an authenticationFailure trap (if
 * <CODE>AuthTrapEnabled</CODE>). The traps are sent to the port
 * <CODE>TrapPort</CODE> (162 by default).
 */
public class AdaptorServerImpl extends AdaptorServer implements SnmpMibHandlerSrvIf {

    private static final String sccs_id = "@(#)AdaptorServerImpl.java 1.0";

    // MO Property: Port
    private static final String PORT = "port";

    /**
     * Defaults: traps go to port 162, and requests, responses and traps are limited to 1024 bytes
     * each.
     */
    private int trapPort = 162;
    private int bufferSize = 1024;
    private String enterpriseOid = "1.3.6.1.4.1";
    private boolean authTrapEnabled = true;
    private boolean authRespEnabled = false;

    /**
     * The Mibs (<CODE>SnmpMibAgent</CODE>) bound to the adaptor.
     */
    private Vector mibs = new Vector();

    private transient SnmpPduFactoryIf pduFactory = new SnmpPduFactory();

    /**
     * The access control list, null when there is none; read once aclRead.
     */
    private transient IPAclSrvIf acl = null;
    private transient boolean aclRead = false;

    private transient DatagramSocket socket = null;
    private transient DatagramPacket packet = null;

    /**
     * Reset at each bind; the time stamp of a trap counts from here.
     */
    private long startTime = System.currentTimeMillis();

    // The counters of the snmp group of MIB-II
    private long snmpInPkts, snmpOutPkts, snmpInBadVersions, snmpInBadCommunityNames,
	snmpInBadCommunityUses, snmpInASNParseErrs, snmpInTotalReqVars, snmpInTotalSetVars,
	snmpInGetRequests, snmpInGetNexts, snmpInSetRequests, snmpOutTooBigs,
	snmpOutNoSuchNames, snmpOutBadValues, snmpOutGenErrs, snmpOutGetResponses, snmpOutTraps;

    /**
     * Constructs an SNMP adaptor server on the port 161.
     */
    public AdaptorServerImpl() {
	this(161);
    }

    /**
     * Constructs an SNMP adaptor server on the given port.
     */
    public AdaptorServerImpl(int port) {
	super();
	this.port = port;
    }

    /**
     * Takes the port from the <CODE>port</CODE> key of the object name, if
     * it has one, then registers and starts the adaptor server.
     */
    public void initCmf(Framework cmf, ObjectName objname, boolean db,
			ModificationList list)
	throws InstanceAlreadyExistException {
	// Only an Integer value replaces the port; any other value leaves the constructor's port. This
	// must come before super.initCmf, which starts the server.
	Object value = objname.getProperty(PORT);
	if (value instanceof Integer) {
	    port = ((Integer) value).intValue();
	}
	super.initCmf(cmf, objname, db, list);
    }

    // ADAPTOR SERVER
    //---------------

    /**
     * Reads the access control list, then binds the port.
     */
    protected void doBind() throws CommunicationException, InterruptedException {
	try {
	    synchronized (this) {
		// Cleared so that every bind reads the access control list again, and a file changed while
		// the adaptor was stopped is used at the next start.
		aclRead = false;
	    }
	    // Read before the port is bound, so an unreadable list fails the bind and leaves no socket
	    // open.
	    getAcl();
	    socket = new DatagramSocket(port);
	    startTime = System.currentTimeMillis();
	    Debug.print(Debug.SNMP_DEBUG, "snmp.AdaptorServerImpl::doBind: bound to port " + port);
	} catch (IOException e) {
	    throw new CommunicationException(e.toString());
	}
    }

    /**
     * Waits for a request.
     */
    protected void doReceive() throws CommunicationException, InterruptedException {
	// A fresh packet of bufferSize bytes for each request; the receive discards any datagram bytes
	// beyond that size.
	packet = new DatagramPacket(new byte[bufferSize], bufferSize);
	try {
	    socket.receive(packet);
	} catch (IOException e) {
	    // performStop closes the socket to end the wait
	    if (!isActive()) {
		throw new InterruptedException(e.toString());
	    }
	    throw new CommunicationException(e.toString());
	}
    }

    /**
     * Answers the request just received, if it is to be answered.
     */
    protected void doProcess() throws CommunicationException, InterruptedException {
	byte[] reply = processPacket(packet);
	if (reply != null) {
	    try {
		// The answer goes back to the address and port the request came from.
		socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
		snmpOutPkts++;
	    } catch (IOException e) {
		// A failed send is only logged, and the adaptor keeps serving requests.
		Debug.printException(e);
	    }
	}
    }

    /**
     * Unbinds the port.
     */
    protected void doUnbind() throws CommunicationException, InterruptedException {
	if (socket != null) {
	    socket.close();
	}
    }

    /**
     * Stops the adaptor server; closing its socket ends the wait for a request.
     */
    public void performStop() {
	super.performStop();
	// Closing the socket makes the blocked receive in doReceive throw.
	if (socket != null) {
	    socket.close();
	}
    }

    /**
     * Returns "snmp".
     */
    public String getProtocol() {
	return "snmp";
    }

    // MIBS AND TRAPS
    //---------------

    /**
     * Adds a Mib to those that answer the requests.
     *
     * @exception IllegalArgumentException The Mib is null.
     */
    public void addMib(SnmpMibAgent mib) throws IllegalArgumentException {
	if (mib == null) {
	    throw new IllegalArgumentException("No Mib to add");
	}
	synchronized (mibs) {
	    // A Mib already bound is not added twice.
	    if (!mibs.contains(mib)) {
		mibs.addElement(mib);
	    }
	}
    }

    /**
     * Removes a Mib from those that answer the requests.
     *
     * @return True if the Mib was bound to the adaptor.
     */
    public Boolean removeMib(SnmpMibAgent mib) {
	// Vector.removeElement locks the vector itself, the same lock as addMib and getMibs.
	return new Boolean(mibs.removeElement(mib));
    }

    /**
     * Returns the names of the Mibs bound to the adaptor.
     */
    public String[] getMibs() {
	synchronized (mibs) {
	    String[] names = new String[mibs.size()];
	    for (int i = 0; i < names.length; i++) {
		names[i] = ((SnmpMibAgent) mibs.elementAt(i)).getMibName();
	    }
	    return names;
	}
    }

    /**
     * Sends an SNMPv1 trap to each trap destination, once per community.
     *
     * @param generic The generic code (0 coldStart ... 6 enterpriseSpecific).
     * @param specific The specific code of an enterpriseSpecific trap.
     * @param varBindList The variables (<CODE>SnmpVarBind</CODE>) of the trap, or null.
     *
     * @exception IOException The access control list cannot be read, or a trap cannot be sent.
     * @exception SnmpStatusException The trap cannot be encoded.
     */
    public void sendTrap(int generic, int specific, Vector varBindList)
	throws IOException, SnmpStatusException {
	SnmpPduTrap trap = new SnmpPduTrap();
	trap.enterprise = new SnmpOid(enterpriseOid);
	InetAddress local;
	try {
	    local = InetAddress.getLocalHost();
	} catch (IOException e) {
	    local = null;
	}
	if (!(local instanceof Inet4Address)) {
	    local = InetAddress.getByName("127.0.0.1");
	}
	trap.agentAddr = new SnmpIpAddress(local.getAddress());
	trap.genericTrap = generic;
	trap.specificTrap = specific;
	// Time ticks are hundredths of a second: 12,345 ms after the bind gives 1234.
	trap.timeStamp = (System.currentTimeMillis() - startTime) / 10;
	// A null list gives a trap with no variables.
	trap.varBindList = new SnmpVarBind[(varBindList == null) ? 0 : varBindList.size()];
	if (varBindList != null) {
	    varBindList.copyInto(trap.varBindList);
	}

	IPAclSrvIf acl = getAcl();
	// One socket serves every destination and is closed even if a send fails. A failure also stops
	// the remaining sends.
	DatagramSocket s = new DatagramSocket();
	try {
	    if (acl == null) {
		// Without an access control list, the trap goes to the loopback address with the community
		// public.
		sendTrap(s, trap, "public", InetAddress.getLoopbackAddress());
	    } else {
		for (Enumeration d = acl.getTrapDestinations(); d.hasMoreElements(); ) {
		    InetAddress host = (InetAddress) d.nextElement();
		    for (Enumeration c = acl.getTrapCommunities(host); c.hasMoreElements(); ) {
			// The same trap object is reused; each send overwrites its community.
			sendTrap(s, trap, (String) c.nextElement(), host);
		    }
		}
	    }
	} finally {
	    s.close();
	}
    }

    private void sendTrap(DatagramSocket s, SnmpPduTrap trap, String community, InetAddress host)
	throws IOException, SnmpStatusException {
	// ISO-8859-1 maps each character to one byte, the same charset checkAccess uses to read a
	// request's community.
	trap.community = community.getBytes("ISO-8859-1");
	byte[] buf = new byte[bufferSize];
	int length;
	try {
	    length = pduFactory.encodePdu(trap, bufferSize).encodeMessage(buf);
	} catch (SnmpTooBigException e) {
	    // A trap too large for bufferSize is reported as status 1, the code encodeResponse counts
	    // as tooBig.
	    throw new SnmpStatusException(1);
	}
	s.send(new DatagramPacket(buf, length, host, trapPort));
	// Locked because sendTrap is public and may run on other threads than the receive loop.
	synchronized (this) {
	    snmpOutTraps++;
	    snmpOutPkts++;
	}
    }

    /**
     * Sets the PDU factory that decodes the requests and encodes the
     * responses and traps; a factory that decodes a request as null
     * refuses it (no answer).
     */
    public void usePduFactory(SnmpPduFactoryIf factory) {
	pduFactory = factory;
    }

    // REQUESTS
    //---------

    /**
     * Returns the encoded response to a request, or null when it gets none.
     */
    private byte[] processPacket(DatagramPacket received) {
	snmpInPkts++;
	SnmpMessage msg = new SnmpMessage();
	msg.address = received.getAddress();
	msg.port = received.getPort();
	SnmpPduPacket req;
	try {
	    // getData returns the whole buffer, so only the received bytes are copied.
	    byte[] data = new byte[received.getLength()];
	    System.arraycopy(received.getData(), received.getOffset(), data, 0, data.length);
	    msg.decodeMessage(data, data.length);
	    // Version 0 is SNMPv1 and 1 is SNMPv2c; any other version is counted and gets no answer.
	    if (msg.version != 0 && msg.version != 1) {
		snmpInBadVersions++;
		return null;
	    }
	    req = pduFactory.decodePdu(msg);
	} catch (SnmpStatusException | RuntimeException e) {
	    snmpInASNParseErrs++;
	    return null;
	}
	if (req == null) {
	    Debug.print(Debug.SNMP_DEBUG, "snmp.AdaptorServerImpl: request of " + msg.address + " refused by the PDU factory");
	    return null;
	}
	// Only get (160), getnext (161) and set (163) are answered, plus getbulk (165) in SNMPv2c.
	// Responses, traps and getbulk in SNMPv1 are dropped.
	if (!(req instanceof SnmpPduRequest || req instanceof SnmpPduBulk)
	    || (req.type != 160 && req.type != 161 && req.type != 163
		&& (req.type != 165 || req.version == 0))) {
	    return null;
	}

	SnmpPduRequest resp;
	if (!checkAccess(req)) {
	    if (!authRespEnabled) {
		return null;
	    }
	    // A refusal sent as a response (162) carries the request's id and variables unchanged.
	    resp = new SnmpPduRequest();
	    resp.type = 162;
	    resp.version = req.version;
	    resp.community = req.community;
	    resp.requestId = req.requestId;
	    resp.varBindList = req.varBindList;
	    // SNMPv1 has no authorizationError (16), so noSuchName stands in for it.
	    resp.errorStatus = (req.version == 0) ? SnmpStatusException.noSuchName : 16;
	} else {
	    // getbulk is counted with get.
	    if (req.type == 160 || req.type == 165) {
		snmpInGetRequests++;
	    } else if (req.type == 161) {
		snmpInGetNexts++;
	    } else {
		snmpInSetRequests++;
	    }
	    // The handler works on a copy, so Mibs added or removed during a request do not affect it.
	    resp = SnmpRequestHandler.processRequest((Vector) mibs.clone(), req);
	    // Variables are counted only for requests that succeed.
	    if (resp.errorStatus == 0 && req.type == 163) {
		snmpInTotalSetVars += req.varBindList.length;
	    } else if (resp.errorStatus == 0) {
		snmpInTotalReqVars += req.varBindList.length;
	    }
	}
	return encodeResponse(resp);
    }

    /**
     * Tells whether the community of a request lets its manager read (or
     * write, for a set); counts and reports the refusals.
     */
    private boolean checkAccess(SnmpPduPacket req) {
	IPAclSrvIf acl;
	try {
	    acl = getAcl();
	} catch (IOException e) {
	    // While the list cannot be read, every request is refused. aclRead stays false, so each
	    // request tries the file again.
	    return false;
	}
	if (acl == null) {
	    return true;
	}
	String community = new String(req.community, java.nio.charset.StandardCharsets.ISO_8859_1);
	// A set needs write permission; every other request needs read permission.
	boolean allowed = (req.type == 163)
	    ? acl.checkWritePermission(req.address, community)
	    : acl.checkReadPermission(req.address, community);
	if (allowed) {
	    return true;
	}
	Debug.print(Debug.SNMP_DEBUG, "snmp.AdaptorServerImpl: community " + community + " refused to " + req.address);
	// A known community used from the wrong manager or for the wrong access counts as a bad use;
	// an unknown one counts as a bad name.
	if (acl.checkCommunity(community)) {
	    snmpInBadCommunityUses++;
	} else {
	    snmpInBadCommunityNames++;
	}
	if (authTrapEnabled) {
	    try {
		// Generic trap 4 is authenticationFailure. A failure to send it is only logged, and the
		// request is still refused.
		sendTrap(4, 0, null);
	    } catch (Exception e) {
		Debug.printException(e);
	    }
	}
	return false;
    }

    /**
     * Encodes a response; one that does not fit in the buffer becomes a
     * tooBig error with no variable.
     */
    private byte[] encodeResponse(SnmpPduRequest resp) {
	byte[] buf = new byte[bufferSize];
	int length;
	try {
	    try {
		length = pduFactory.encodePdu(resp, bufferSize).encodeMessage(buf);
	    } catch (SnmpTooBigException e) {
		// On the second try the response is a tooBig error with no variables. If that also fails,
		// the outer catch drops the response.
		resp.errorStatus = 1;
		resp.errorIndex = 0;
		resp.varBindList = new SnmpVarBind[0];
		length = pduFactory.encodePdu(resp, bufferSize).encodeMessage(buf);
	    }
	} catch (Exception e) {
	    Debug.printException(e);
	    return null;
	}
	snmpOutGetResponses++;
	// Error statuses 1, 2, 3 and 5 are tooBig, noSuchName, badValue and genErr. Others, such as
	// 16, are counted only as responses.
	switch (resp.errorStatus) {
	case 1: snmpOutTooBigs++; break;
	case 2: snmpOutNoSuchNames++; break;
	case 3: snmpOutBadValues++; break;
	case 5: snmpOutGenErrs++; break;
	}
	// Trimmed to the encoded length, so the datagram carries no trailing buffer bytes.
	byte[] reply = new byte[length];
	System.arraycopy(buf, 0, reply, 0, length);
	return reply;
    }

    /**
     * Returns the access control list, read from its file the first time.
     */
    private synchronized IPAclSrvIf getAcl() throws IOException {
	if (!aclRead) {
	    String fileName = System.getProperty(JawProperties.ACL_FILE);
	    // Without the property there is no list, and every request is accepted.
	    acl = (fileName == null) ? null : new IPAclSrv(fileName);
	    // Set only after a successful read, so a failed read is tried again on the next call.
	    aclRead = true;
	}
	return acl;
    }

    // PROPERTIES
    //-----------

    /**
     * Returns the version of the class.
     */
    public String getClassVersion() {
	return sccs_id;
    }

    /**
     * Returns the port the traps are sent to.
     */
    public Integer getTrapPort() {
	return new Integer(trapPort);
    }

    /**
     * Sets the port the traps are sent to.
     */
    public void setTrapPort(Integer port) {
	// Used by the next trap sent.
	trapPort = port.intValue();
    }

    /**
     * Returns the size of the largest request and response (in bytes).
     */
    public Integer getBufferSize() {
	return new Integer(bufferSize);
    }

    /**
     * Sets the size of the largest request and response (in bytes).
     */
    public void setBufferSize(Integer size) {
	// Used by the next receive and the next encoding.
	bufferSize = size.intValue();
    }

    /**
     * Returns the enterprise OID of the traps.
     */
    public String getEnterpriseOid() {
	return enterpriseOid;
    }

    /**
     * Sets the enterprise OID of the traps.
     *
     * @exception IllegalArgumentException The string is not an OID.
     */
    public void setEnterpriseOid(String oid) throws IllegalArgumentException {
	// Built only to check the string; if it throws, the OID stays unchanged.
	new SnmpOid(oid);
	enterpriseOid = oid;
    }

    /**
     * Tells whether a refused request sends an authenticationFailure trap.
     */
    public boolean isAuthTrapEnabled() {
	return authTrapEnabled;
    }

    /**
     * Sets whether a refused request sends an authenticationFailure trap.
     */
    public void setAuthTrapEnabled(boolean enabled) {
	authTrapEnabled = enabled;
    }

    /**
     * Tells whether a refused request gets an error response.
     */
    public boolean isAuthRespEnabled() {
	return authRespEnabled;
    }

    /**
     * Sets whether a refused request gets an error response.
     */
    public void setAuthRespEnabled(boolean enabled) {
	authRespEnabled = enabled;
    }

    /** Returns the number of messages received. */
    public Long getSnmpInPkts() { return new Long(snmpInPkts); }

    /** Returns the number of messages sent. */
    public Long getSnmpOutPkts() { return new Long(snmpOutPkts); }

    /** Returns the number of messages of an unknown version. */
    public Long getSnmpInBadVersions() { return new Long(snmpInBadVersions); }

    /** Returns the number of requests with a community that the ACL does not know. */
    public Long getSnmpInBadCommunityNames() { return new Long(snmpInBadCommunityNames); }

    /** Returns the number of requests that their community does not allow. */
    public Long getSnmpInBadCommunityUses() { return new Long(snmpInBadCommunityUses); }

    /** Returns the number of messages that could not be decoded. */
    public Long getSnmpInASNParseErrs() { return new Long(snmpInASNParseErrs); }

    /** Returns the number of variables read by successful requests. */
    public Long getSnmpInTotalReqVars() { return new Long(snmpInTotalReqVars); }

    /** Returns the number of variables written by successful sets. */
    public Long getSnmpInTotalSetVars() { return new Long(snmpInTotalSetVars); }

    /** Returns the number of get and getbulk requests answered. */
    public Long getSnmpInGetRequests() { return new Long(snmpInGetRequests); }

    /** Returns the number of getnext requests answered. */
    public Long getSnmpInGetNexts() { return new Long(snmpInGetNexts); }

    /** Returns the number of set requests answered. */
    public Long getSnmpInSetRequests() { return new Long(snmpInSetRequests); }

    /** Returns the number of tooBig responses. */
    public Long getSnmpOutTooBigs() { return new Long(snmpOutTooBigs); }

    /** Returns the number of noSuchName responses. */
    public Long getSnmpOutNoSuchNames() { return new Long(snmpOutNoSuchNames); }

    /** Returns the number of badValue responses. */
    public Long getSnmpOutBadValues() { return new Long(snmpOutBadValues); }

    /** Returns the number of genErr responses. */
    public Long getSnmpOutGenErrs() { return new Long(snmpOutGenErrs); }

    /** Returns the number of responses sent. */
    public Long getSnmpOutGetResponses() { return new Long(snmpOutGetResponses); }

    /** Returns the number of traps sent. */
    public Long getSnmpOutTraps() { return new Long(snmpOutTraps); }
}
