/*
 * Handles a request whose varbind list got a too-big reply by splitting the list in half and
 * sending each half as an internal sub-request that reports back to this object. A sub-request
 * that gets a too-big status again is split the same way, with the new half inserted right after
 * it, so the sub-request list always stays in varbind order. When every sub-request has succeeded,
 * the root request is completed with status 0. An error, timeout or internal failure cancels all
 * sub-requests and completes the root with that status; an error index is mapped back to a
 * position in the root's varbind list.
 */
package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpDefinitions;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.manager.Request;
import com.sun.jaw.snmp.manager.SnmpHandlerIf;
import com.sun.jaw.snmp.manager.SnmpPeer;
import com.sun.jaw.snmp.manager.SnmpRequest;
import com.sun.jaw.snmp.manager.SnmpSession;
import com.sun.jaw.snmp.manager.SnmpVarbindList;
import com.sun.jaw.snmp.manager.Timestamp;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public final
class SnmpTooBig implements SnmpHandlerIf, SnmpDefinitions, ReqRedirectSrvIf, Serializable {

    private SnmpRequest   _rootRequest;	// the root request that was too big.
    private Vector _subRequestList;	// sub-requests created to handle the too-big error, in varbind order

    final static String nl = "\n";
    private final static String sccs_id = "@(#)SnmpTooBig.java 1.5 97/08/05 EXA";

    public
    SnmpTooBig(SnmpRequest realreq, SnmpVarbindList varbinds) throws SnmpStatusException {

	_rootRequest = realreq;
	Debug.print(2048,"SnmpTooBig::new: Initializing too-big handler.");

	// Fewer than two varbinds cannot be split, so the constructor refuses them.
	int rl = varbinds.size();
	if (rl < 2){
	    throw new SnmpStatusException("VarbindList has only one element...");
	}

	SnmpVarbindList pvb = new SnmpVarbindList(varbinds);
	SnmpVarbindList pvb1 = null;
	int medIndex;

	_subRequestList = new Vector();
	// For five varbinds medIndex is 2, so the first sub-request gets two varbinds and the second
	// gets three.
	medIndex = rl/2;
	// Split the copy: pvb keeps the first half, pvb1 gets the second half
	pvb1 = pvb.splitAt(medIndex);

	SnmpRequest r1 = createRequest();
	SnmpRequest r2 = createRequest();
	_subRequestList.addElement(r1);
	_subRequestList.addElement(r2);
		
	r1.start(pvb, false, 0L);
	r2.start(pvb1, false, 0L);
	if (Debug.isLevelSet(2048)) {
	    debugMessage("new", subRequestToString());
	}
    }

    private
    synchronized void addRequest (SnmpRequest r1, SnmpRequest r2) {
	// Inserting r2 right after r1 keeps the sub-requests in varbind order. For example, [A, B]
	// with A split into A and C becomes [A, C, B]; a new r1 not yet in the list is appended
	// together with r2.
	int idx = _subRequestList.indexOf(r1);
	if (idx < 0)  {
	    _subRequestList.addElement(r1);
	    _subRequestList.addElement(r2);
	} else {
	    _subRequestList.insertElementAt(r2, ++idx);
	}
    }

    public
    synchronized void cancel() {
	Enumeration eSubrq = _subRequestList.elements();
	while (eSubrq.hasMoreElements()) {
	    Request r = (Request) eSubrq.nextElement();
	    if (r.inProgress())
		r.cancelRequest();
	}
    }

    /**
     * Cancels every sub-request, whichever request is given.
     */
    public synchronized
    void cancel(SnmpRequest r) {
	this.cancel();
    }

    synchronized
    boolean checkRemainingRequests(Request r) {
	Enumeration eSubrq = _subRequestList.elements();
	while (eSubrq.hasMoreElements()) {
	    Request r0 = (Request) eSubrq.nextElement();
	    // The responding request is skipped, so only the other sub-requests decide whether all are
	    // done.
	    if (r0 == r) continue;
	    if (r0.inProgress())
		return false;
	}
	return true;
    }

    private synchronized
    SnmpRequest createRequest () throws SnmpStatusException {
	int options;
	SnmpRequest snmpReq = null;
	// This object is passed as the handler, so replies to the sub-request come back to the process
	// methods here.
	snmpReq = new SnmpRequest(
			getSnmpSession(), 
			getPeer(),
			this,
			this.getCommand());
	// Keeps the root's options except for the bit of value 4, which is cleared.
	options = _rootRequest.getOptions() & (~4) ;

	snmpReq.setOptions(options);
	snmpReq.setInternalRequest();
	debugMessage("createRequest", "Created a new sub-request for toobig handling.");
	return snmpReq;
    }

    private
    void debugMessage(String methodName, String message) {
	Debug.print(2048,"SnmpTooBig::" + methodName + "(root= " + _rootRequest.getRequestId() + "):" + message);
    }

    synchronized
    int determineRealIndex(SnmpRequest req2) {
	int realIndex = 0;
	Enumeration esub = _subRequestList.elements();
	while (esub.hasMoreElements()) {
	    SnmpRequest r1 = (SnmpRequest) esub.nextElement();
	    // Sums the varbind counts of the sub-requests listed before req2. For example, with [A(3),
	    // C(2), B(4)], an error index of 1 in B maps to 3 + 2 + 1 = 6.
	    if (r1 == req2) break;
	    realIndex += r1.getVarbindList().size();
	}
	return realIndex;
    }

    private synchronized
    void doSubRequests(SnmpVarbindList varbinds, SnmpRequest req1) throws SnmpStatusException {
	SnmpRequest req2;
	int rl = 0;
	int medIndex;
	SnmpVarbindList pvb = null;

	rl = varbinds.size();
	if (rl < 2){
	    throw new SnmpStatusException("VarbindList has only one element...");
	}

	// Split the varbind list into two halves
	medIndex = rl/2;
	// splitAt leaves the first half in varbinds, so req1 is restarted on its own, shortened list.
	pvb = varbinds.splitAt(medIndex);

	if (Debug.isLevelSet(4096))  {
	    debugMessage ("doSubRequests", "After spliting varbind: first half:\n" + varbinds.vbListToString());
	    debugMessage ("doSubRequests", "second half:\n" + pvb.vbListToString());
	}

	req2 = createRequest(); // For the other half, we always have to create..
	if (req1 == null)
	    req1 = createRequest(); // Create if we do not have on earlier. NULL passed in from the caller means so
	addRequest(req1, req2);
		
	req1.start(varbinds, false, 0L);
	req2.start(pvb, false, 0L);		
	if (Debug.isLevelSet(2048)) {
	    debugMessage("doSubRequests", subRequestToString());
	}
    }

    public final int getCommand() { return _rootRequest.getCommand(); }

    public final SnmpPeer getPeer() { return _rootRequest.getPeer(); }

    public final SnmpSession getSnmpSession() { return _rootRequest.getSnmpSession(); }

    synchronized
    void handleError(SnmpRequest r, int errorStatus, int errorIndex) {
	// Other sub-requests are stopped first so they cannot report after the root is completed. A
	// negative error index is reported as 0.
	cancel();
	int newIndex = 0;
	if (errorIndex >= 0) {
	    newIndex = determineRealIndex(r) + errorIndex;
	}
	debugMessage("handleError", "Error occured while handling too-big error");
	operationComplete(errorStatus, newIndex, r.getPollTimestamp());
    }

    synchronized
    void handleSuccess(SnmpRequest r, SnmpVarbindList vblist) {

	boolean alldone = checkRemainingRequests(r);
	if (alldone) {
	    // The timestamp of the last successful reply is copied onto the root's varbind list.
	    Timestamp ts =  vblist.getTimestamp();
	    _rootRequest.getVarbindList().setTimestamp(ts);
	    operationComplete(0, 0, r.getPollTimestamp());
	}
    }

    private
    void operationComplete(int status, int index, long timestamp) {
	_rootRequest.setErrorStatusAndIndex(status, index);
	_rootRequest.setPreviousPollTimestamp(timestamp);
	// Completes the root request once, with status, index and poll timestamp set just before.
	_rootRequest.invokeOnResponse(null);
    }

    public synchronized
    void processSnmpInternalError(SnmpRequest req, String msg)   {
	cancel();
	operationComplete(240, 0, req.getPollTimestamp());
    }

    public synchronized
    void processSnmpPollData(SnmpRequest r, int errorStatus, int errorIndex, SnmpVarbindList vblist) {
	switch(errorStatus) {
	 case 1:
	 case 228:
	 case 231:
		// These statuses lead to another split while the list has more than one varbind; a single
		// varbind cannot shrink, so status 232 is reported instead.
		if (vblist.size() > 1) {
		    debugMessage("processSnmpPollData", "Too-big error within too-big handler");
		    try {
			doSubRequests(vblist, r);
		    } catch (Exception e){
			e.printStackTrace();
			// A failed split cancels everything and completes the root with status 240.
			processSnmpInternalError(r, "Creating sub-requests to handle too-big error");
		    }
		} else {
		    debugMessage("processSnmpPollData", "Too-big error within too-big handler : varbindlist size = 1");
		    handleError(r, 232, 0);
		}
		break;
	 case 0:
		handleSuccess(r, vblist);
		break;
	 default:
		handleError(r, errorStatus, errorIndex);
		break;
	}
    }

    public synchronized
    void processSnmpPollTimeout(SnmpRequest r) {
	cancel();
	operationComplete(224, 0, r.getPollTimestamp());
    }

    synchronized
    String subRequestToString() {
	StringBuffer sb = new StringBuffer(100);
	Enumeration eReq = _subRequestList.elements();
	while(eReq.hasMoreElements()) {
	    Request req = (Request) eReq.nextElement();
	    sb.append("/" + req.getRequestId());
	}
	return sb.toString();
    }

    public final synchronized 
    String toString() {
	int counter = 0;
	StringBuffer sb = new StringBuffer(500);

	return sb.toString();
    }
}
