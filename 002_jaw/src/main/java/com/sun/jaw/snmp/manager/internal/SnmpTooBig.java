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

/**
 * Handles a too-big reply by splitting the root request's varbinds in two. Each half goes out as
 * an internal sub-request, with this object as handler, and halves are split again on further
 * too-big replies. The root is told only once all halves finish or one fails.
 */
public final
class SnmpTooBig implements SnmpHandlerIf, SnmpDefinitions, ReqRedirectSrvIf, Serializable {

    private SnmpRequest _rootRequest;
    private Vector _subRequestList;

    static final String nl = "\n";

    private static final String sccs_id = "@(#)SnmpTooBig.java 1.5 97/08/05 ACME";

    /**
     * At least two varbinds are needed, otherwise SnmpStatusException is thrown.
     */
    public SnmpTooBig(SnmpRequest req, SnmpVarbindList vbl) throws SnmpStatusException {
        _rootRequest = req;

        Debug.print(2048, "SnmpTooBig::new: Initializing too-big handler.");

        int size = vbl.size();
        if (size < 2) {
            throw new SnmpStatusException("VarbindList has only one element...");
        }

	// The split is done on a new list built from vbl, not on vbl itself.
	SnmpVarbindList vbList = new SnmpVarbindList (vbl);

        _subRequestList = new Vector();

        // size / 2 rounds down, so 5 varbinds are split at position 2.
        SnmpVarbindList tmpSpitVbl = vbList.splitAt (size / 2);

        SnmpRequest sr1 = createRequest();
        SnmpRequest sr2 = createRequest();

        // Sub-request order must follow varbind order, because determineRealIndex sums the sizes
        // of earlier entries.
        _subRequestList.addElement(sr1);
        _subRequestList.addElement(sr2);
	
        sr1.start(vbList, false, 0L);
        sr2.start(tmpSpitVbl, false, 0L);

	if (Debug.isLevelSet(2048)) {
	    debugMessage("new", subRequestToString());
	}
    }

    // add req2 after req1 into the subrequest list
    private synchronized void addRequest(SnmpRequest req1, SnmpRequest req2) {
        int index = _subRequestList.indexOf(req1);
        if (index < 0) {
            _subRequestList.addElement(req1);
            _subRequestList.addElement(req2);
        } 
	else {
            _subRequestList.insertElementAt(req2, ++index);
        }
    }

    public synchronized void cancel() {
        SnmpRequest req;
        Enumeration e;

        e = _subRequestList.elements();
        while (e.hasMoreElements()) {
            req = (SnmpRequest) e.nextElement();
            if (((Request)req).inProgress()) {
                req.cancelRequest();
            }
        }
    }

// Implements the abstract cancel method in SnmpHandlerIf
    public synchronized void cancel(SnmpRequest req) { 
	cancel(); 
    }

// if all the requests in this list, other than the given one,
// are no longer in progress, return true
    synchronized boolean checkRemainingRequests(Request request) {
	Request req = null;
	Enumeration e = _subRequestList.elements();
	while (e.hasMoreElements()) {
	    req = (Request) e.nextElement();
	    if ((req == request) || (req.inProgress() == false))
		continue;
	    else
		return false; 
	}
	return true; // yes, could be the last request
    }

// Create a new sub request for this 'too big' request.
    private synchronized SnmpRequest createRequest() throws SnmpStatusException {
        SnmpRequest aReq = null; 
	
	aReq = new SnmpRequest(getSnmpSession(), getPeer(), this, getCommand());	
        // Sub-requests take the root's options with bit value 4 cleared.
        aReq.setOptions(_rootRequest.getOptions() & ~4);
        aReq.setInternalRequest();

        debugMessage("createRequest", "Created a new sub-request for toobig handling.");
        return aReq; 
    }


    private void debugMessage(String tag, String msg) {
	Debug.print(2048, "SnmpTooBig::" + tag +
	    "(root= "+ ((Request)_rootRequest).getRequestId() +"):" + msg);
    }


    // Determine the offset of the given request's varbinds in the overall
    // varbind list: the sum of the varbind list sizes of the sub-requests
    // that precede it.

    synchronized int determineRealIndex(SnmpRequest req) {
        SnmpRequest requestX;

        int index = 0; 
        Enumeration e = _subRequestList.elements();
        while (e.hasMoreElements()) {
            requestX = (SnmpRequest) e.nextElement();
            if (requestX == req) {
                break;
            }
            index += requestX.getVarbindList().size();
        }
        return index;
    }

    
    // chop the large varbindlist at hand, into two smaller ones 
    // so as to hopefully, succeed in an internal request.
    private synchronized void doSubRequests(SnmpVarbindList vbList, SnmpRequest rReq) throws SnmpStatusException {

        int size = vbList.size();
	if (size < 2) {
	    throw new SnmpStatusException("VarbindList has only one element...");
	}

        SnmpVarbindList tmpSpitVbl = vbList.splitAt (size / 2);

	if (Debug.isLevelSet(4096)) {
	    debugMessage("doSubRequests", "After spliting varbind: first half:\n"+ vbList.vbListToString());
	    debugMessage("doSubRequests", "second half:\n"+ tmpSpitVbl.vbListToString());
	}

	SnmpRequest req2 = createRequest(); // second part of the split varbindlist is works on this request
	// A new request is appended to the end, together with req2.
	if (rReq == null) {
	    // new root request
	    rReq = createRequest();
	}
        addRequest(rReq, req2); // order is important
        rReq.start(vbList, false, 0L);
	req2.start(tmpSpitVbl, false, 0L);

	if (Debug.isLevelSet(2048)) {
	    debugMessage("doSubRequests", subRequestToString());
	}
    }


    public final int getCommand() { 
	return _rootRequest.getCommand();
    }

    public final SnmpPeer getPeer() { 
	return _rootRequest.getPeer();
    }

    public final SnmpSession getSnmpSession() { 
	return _rootRequest.getSnmpSession();
    }


    /**
     * Cancels every in-progress sub-request, then maps errIndex onto the root's list. For example,
     * offset 5 plus errIndex 2 gives 7. A negative errIndex gives 0.
     */
    synchronized void handleError(SnmpRequest req, int errStatus, int errIndex) {
        cancel();
        int index = 0;
        if (errIndex >= 0) {
            index = determineRealIndex(req) + errIndex;
        }
        debugMessage("handleError", "Error occured while handling too-big error");
        operationComplete(errStatus, index, ((Request)req).getPollTimestamp());
    }

    /**
     * Only the last sub-request to finish reports success, with status and index 0.
     */
    synchronized void handleSuccess(SnmpRequest req, SnmpVarbindList vbList) {
	
	// check if all the other sub requests are no longer in progress.
	if (checkRemainingRequests(req) == true) {
	    Timestamp ts = vbList.getTimestamp();

	    _rootRequest.getVarbindList().setTimestamp(ts);

	    operationComplete(0, 0, ((Request)req).getPollTimestamp());
	}
    }


    // Notify the completion of the too big handling to the client. That will 
    // trigger the onresponse getting called.
    private void operationComplete(int errorStatus, int errorIndex, long pollTs) {
	_rootRequest.setErrorStatusAndIndex(errorStatus, errorIndex);
	((Request)_rootRequest).setPreviousPollTimestamp(pollTs);
	_rootRequest.invokeOnResponse(null);
    }

// implementation of the interface SnmpHandlerIf

    public synchronized void processSnmpInternalError(SnmpRequest req, String err) {
        cancel();
        operationComplete(240, 0, ((Request)req).getPollTimestamp());
    }

    public synchronized void processSnmpPollData(SnmpRequest req, int errStatus, int errIndex, SnmpVarbindList vbList) {

	switch (errStatus) {

            case 0:
                handleSuccess(req, vbList);
                break;

            // too-big errors
            case 1:
	    case 228:
	    case 231: 

                if (vbList.size() >= 2) { 
                    debugMessage("processSnmpPollData", "Too-big error within too-big handler");
                    try {
                        // req keeps its list position for the first half, and the second half is
                        // inserted right after it.
                        doSubRequests(vbList, req); // order is important
                    }
                    catch (Exception e) {
			e.printStackTrace();
                        processSnmpInternalError(req, "Creating sub-requests to handle too-big error");
                    }
                    break;
                }
                // only one varbind left: it cannot be split any further
                debugMessage("processSnmpPollData", "Too-big error within too-big handler : varbindlist size = 1");
                // A single varbind cannot be split, so fixed status 232 is reported with index 0.
                handleError(req, 232, 0);
		break;

	    default:
		handleError(req, errStatus, errIndex);
	        break;

	}
    }

    public synchronized void processSnmpPollTimeout(SnmpRequest req) {
        cancel();
	operationComplete(224, 0, ((Request)req).getPollTimestamp());
    }

    synchronized String subRequestToString() {
	Request req; 
        StringBuffer buf = new StringBuffer(100);
        Enumeration e = _subRequestList.elements();
        while (e.hasMoreElements()) {
	    req = (Request) e.nextElement();
            buf.append("/"+ req.getRequestId());
	}
        return (buf.toString());
    }


    public final synchronized String toString() {
	int indx = 0;
	StringBuffer buf = new StringBuffer(500);
	return buf.toString();
    }
}
