package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpDefinitions;
import com.sun.jaw.snmp.manager.SnmpHandlerIf;
import com.sun.jaw.snmp.manager.SnmpPeer;
import com.sun.jaw.snmp.manager.SnmpRequest;
import com.sun.jaw.snmp.manager.SnmpSession;
import com.sun.jaw.snmp.manager.SnmpVar;
import com.sun.jaw.snmp.manager.SnmpVarbindList;
import com.sun.jaw.snmp.manager.Timestamp;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

final class MultiplexRequest  implements Serializable, SnmpHandlerIf, SnmpDefinitions, ReqRedirectSrvIf  {

    /**
     * Each element is a VbMultiplexMap for one request sharing this envelope.
     */
    private Vector vbmuxList=null;
    private SnmpPeer  thepeer;
    private SnmpSession asession;
    private int command;
    private SnmpRequest multiplexReq;
    static final String nl="\n";

    // Multiplexed request datapakcet to sent to the remote party...
    // This varbindlist is shared by all the multiplex entities......
    // It will represent a squeezed and made compact form return is
    // is corresponding request..
    SnmpVarbindList multiplexVb;

    // Class handles construction of a table which makes a map between
    // the multiplex request and the individual request within that
    // multiplex envelope....
    final class VbMultiplexMap {

	SnmpRequest thereq;
	SnmpVarbindList vblst;

	// n'th entry = -(i+1) means the variable was appended at position i
	// n'th entry = i (>= 0) means the variable was already present at position i
	int mapidx[];

	int size=0;

	public VbMultiplexMap(SnmpRequest areq) {
	    // Create a reference to the request atempting multiplexing
	    thereq = areq;

	    // Get the corresponding varbind list
	    vblst = thereq.getVarbindList();

	    // Get the count of varbindings..
	    size = vblst.size();

	    // Create the mapped index
	    mapidx = new int[size];
	}

	// compress the entries from the new request into the current bindlist
	synchronized void compress(SnmpVarbindList mbindlist) {
	    // For the first request, the shared list is empty, so its varbinds are appended in order
	    // and no index map is needed.
	    int cnt = mbindlist.size();
	    if (cnt == 0) {
		mbindlist.concat(vblst);
		mapidx = null;	// no compression required nullify it..
		return;
	    }
	    for (int cnti =0; cnti < size; cnti++) {
		SnmpVar atvar = vblst.getSnmpVarAt(cnti);
		// The search covers only the first cnt entries, the ones present before this request.
		// Duplicate oids inside the same request are therefore each appended.
		int vb_lindex = mbindlist.indexOfOid(atvar, 0, cnt);
		if (vb_lindex < 0) {
		    mbindlist.addVariable(atvar);
		    // After the append, the new var sits at size-1, so storing -(size) encodes -(i+1) for
		    // position i. For example, appending to a 3-entry list gives position 3 and stores -4.
		    mapidx[cnti] = -(mbindlist.size());
		} else {
		    mapidx[cnti] = vb_lindex;
		}
	    }
	}

	public final synchronized boolean equals(Object old) {
	    // compare the req ...
	    if (old instanceof SnmpRequest) {
		// Equality against a request is by identity. This lets deleteFromMuxPool(SnmpRequest)
		// find the map that wraps it.
		return thereq == old;
	    } else {
		return super.equals(old);
	    }
	}

	// Find the match the index from the embedded vector to the
	// parent multiplex list .. table is null implies that index
	// mapping was not required.. otherwise it was performed...
	synchronized int  findMatchIndex(int index) {
	    if (mapidx == null) {
		// Without a map, any index below this request's size is its own index.
		return (index < size) ? index : -1;
	    }
	    for (int cnti =0; cnti < mapidx.length; cnti++) {
		int mappedindex = mapidx[cnti];
		if (mappedindex == index || -(mappedindex + 1) == index) {
		    return cnti;
		}
	    }
	    return -1;
	}

	// Get the request reference...
	synchronized SnmpRequest getRequest() {
	    return thereq;
	}

	// Copy values from the source item while making reference to the local
	// vblst bindings maintained.. this function update hence preseves the
	// objects contained in the current local bindings..
	synchronized void uncompressAndCopyValue(SnmpVarbindList sourcebindlist) {
	    if (mapidx == null) {
		return;
	    }
	    for (int cnti =0; cnti < mapidx.length; cnti++) {
		int mappedindex = mapidx[cnti];
		// Only entries mapped to an existing position are copied here. Negative entries are
		// skipped.
		if (mappedindex >= 0) {
		    SnmpVar atvar = sourcebindlist.getSnmpVarAt(mappedindex);
		    vblst.getSnmpVarAt(cnti).copyValue(atvar);
		}
	    }
	}

	// Copy both var and values from the source item while making reference to
	// the local vblst bindings maintained, this function thus assumes that previous
	// bindings were of comparable types and values.. this function update hence preseves
	// the objects contained in the current local bindings..
	synchronized void uncompressAndCopyVar(SnmpVarbindList sourcebindlist) {
	    if (mapidx == null) {
		return;
	    }
	    for (int cnti =0; cnti < mapidx.length; cnti++) {
		int mappedindex = mapidx[cnti];
		if (mappedindex >= 0) {
		    SnmpVar atvar = sourcebindlist.getSnmpVarAt(mappedindex);
		    vblst.getSnmpVarAt(cnti).copyValueAndOid(atvar);
		}
	    }
	}
    }

    public Enumeration getElements() {
	return(vbmuxList.elements());
    }

    // constructor used by the framework
    public MultiplexRequest(SnmpPeer peer, SnmpSession session, int commandtype ) {
	thepeer = peer;
	asession = session;
	command = commandtype;
	multiplexVb = new SnmpVarbindList("Multiplexed varbind list");
	vbmuxList = new Vector();
    }

    // Fire the requests collected in this multiplex envelope...
    public synchronized void action() {


	// if the list is empty then simply return.
	if (vbmuxList.isEmpty()) {
	    return;
	}

	// if the list contains only one element,,  fire it as a normal request.
	if (vbmuxList.size() == 1) {
	    VbMultiplexMap dmux = (VbMultiplexMap)vbmuxList.firstElement();
	    // A single request is taken out of the pool and its proxy is cleared before it fires on
	    // its own, so responses go to it directly.
	    deleteFromMuxPool(dmux);
	    dmux.getRequest().action();
	    return;
	}

	// finally this request will have to multiplexed, hence liberate
	// the flood of requests to the agent ...
	try {
	    // The envelope request is created once and reused when the envelope is refired after an
	    // error.
	    if (multiplexReq == null) {
		multiplexReq = new SnmpRequest(getSnmpSession(),getPeer(),
				this, getCommand());
		multiplexReq.setOptions(6);
		multiplexReq.setInternalRequest();
	    }
	    if (Debug.isLevelSet(2048)) {
		Debug.printFormatted("MultiplexRequest::action: "+
				"Multiplex request just before firing\n"+debugMultiplexing());
	    }
	    // Exceptions from firing are only printed. The individual requests receive no response in
	    // that case.
	    multiplexReq.start(multiplexVb, false, 0L);
	} catch (Exception e) {
	    Debug.printException(e);
	}
    }

    // Add request
    public synchronized boolean addRequest(SnmpRequest avar) {
	// Every varbind of the new request is counted, even those compress would merge, so a request
	// that would fit after merging can still be refused here.
	if ( (multiplexVb.size() + avar.getVarbindList().size() )>
					getPeer().getVarbindLimit() ) {
	    return false;
	} else {
	    buildMultiplexVblist(avar);
	    return true;
	}
    }

    // default in the add request
    private void addToMuxPool(VbMultiplexMap atomp) {
	vbmuxList.addElement(atomp);
    }

    // Build the varbindlist...
    private synchronized void buildMultiplexVblist(SnmpRequest request) {
	VbMultiplexMap atomp = new VbMultiplexMap(request);
	atomp.compress(multiplexVb);
	// The request is pointed at this envelope before it joins the pool.
	request.setProxyObject(this);
	addToMuxPool(atomp);
    }

    public synchronized void cancel(SnmpRequest areq) {
	deleteFromMuxPool(areq);

	// Dis associate the sllocated varbind with the request.....
	areq.setVarbindList(areq.getVarbindList().cloneWithoutValue());
    }

    private void clearMuxPool() {
	 vbmuxList.removeAllElements();
    }

    public synchronized String debugMultiplexing() {
	StringBuffer buffer = new StringBuffer(1024);

	buffer.append( nl + "Multiplex Object Description BEGIN=> ");
	buffer.append( nl + toString() + nl);
	buffer.append( nl + "Multiplex Varbindlist-> " + nl);

	// Dump the multiplex varbindlist...
	buffer.append( multiplexVb.oidListToString());

	buffer.append( nl + "Individual Request Description ....."+ nl);

	// enumerate the elements in associated with this multiplex marriage ...
	for (Enumeration enumi = getElements(); enumi.hasMoreElements();) {
	    SnmpRequest req = ((VbMultiplexMap)enumi.nextElement()).getRequest();

	    buffer.append(nl+ "RequestId = " + req.getRequestId() );
	    buffer.append(nl+req.getVarbindList().oidListToString());
	}
	buffer.append( nl + "Multiplex Object Description ENDS=> " + nl);
	return buffer.toString();
    }

    private void deleteFromMuxPool(SnmpRequest areq) {
	for (int i = 0; i < vbmuxList.size(); i++) {
	    if (((VbMultiplexMap)vbmuxList.elementAt(i)).equals(areq)) {
		vbmuxList.removeElementAt(i);
		break;
	    }
	}
	areq.setProxyObject(null);
    }

    private void deleteFromMuxPool(VbMultiplexMap areq) {
	vbmuxList.removeElement(areq);
	areq.getRequest().setProxyObject(null);
    }

    public final int getCommand() {
	return command;
    }

    public final  SnmpPeer  getPeer() {
	return thepeer;
    }

    public final  SnmpSession getSnmpSession() {
	return asession;
    }

    // If the request have failed (timeout, whatever) return to user level
    // with the error messages and do not bother to try again .. a timeout
    // is a timeout
    synchronized void handleError(SnmpVarbindList varlist, int sterr, int erri){
	Enumeration enumi  = getElements();
	Vector retryvect = new Vector();

	while (enumi.hasMoreElements()) {
	    VbMultiplexMap vmpmap = (VbMultiplexMap)enumi.nextElement();
	    SnmpRequest areq = vmpmap.getRequest();
	    if (!areq.inProgress()) {
		continue;
	    }
	    // A request whose map has no entry for the failing index is not failed here. It is
	    // collected for refiring.
	    int mapindex = vmpmap.findMatchIndex(erri);
	    if (mapindex < 0) {
		retryvect.addElement(areq);
		continue;
	    }
	    areq.setErrorStatusAndIndex(sterr, mapindex);
	    areq.setPreviousPollTimestamp(multiplexReq.getPollTimestamp());

	    // Request fails anyway, send it back up....
	    areq.invokeOnResponse(null);
	}

	// check if there are any requests pending to be refiredup
	if (retryvect.isEmpty()) {
	    return;
	}
	// The pool is rebuilt from the collected requests only, and then fired again through action,
	// which may send a lone request directly.
	clearMuxPool();
	multiplexVb = new SnmpVarbindList("Multiplexed varbind list");
	enumi  = retryvect.elements();
	while (enumi.hasMoreElements()) {
	    buildMultiplexVblist((SnmpRequest)enumi.nextElement());
	}
	action();
    }

    // Handle Successful operation ....+The response received has to be post processed to display it back
    // to back into each individual request.
    synchronized void handleSuccess(SnmpVarbindList varlist) {
	Enumeration enumi = getElements();

	Timestamp timestamp = varlist.getTimestamp();

	while (enumi.hasMoreElements()) {
	    VbMultiplexMap vmpmap = (VbMultiplexMap)enumi.nextElement();
	    SnmpRequest req = vmpmap.getRequest();
	    if (!req.inProgress()) {
		continue;
	    }
	    // Status and index are reset before copying, so each request reports success.
	    req.setErrorStatusAndIndex(0, 0);
	    // For command 161 both oids and values are copied back, since the response oids may differ
	    // from those sent. Other commands copy values only.
	    if (command == 161) {
		vmpmap.uncompressAndCopyVar(multiplexVb);
	    } else {
		vmpmap.uncompressAndCopyValue(multiplexVb);
	    }
	    req.getVarbindList().setTimestamp(timestamp);
	    req.setPreviousPollTimestamp(multiplexReq.getPollTimestamp());
	}

	if (Debug.isLevelSet(2048)) {
	    StringBuffer aBuff = new StringBuffer(1024);
	    aBuff.append("Received successsful response to demultiplexed request.......\n");
	    aBuff.append(varlist.vbListToString());
	    aBuff.append("Individual requestBreakup follows :::\n");
	    enumi = getElements();
	    while (enumi.hasMoreElements()) {
		SnmpRequest r = ((VbMultiplexMap)enumi.nextElement()).getRequest();
		if (!r.inProgress()) {
		    continue;
		}
		aBuff.append("\nDemultiplexed Request = " + r.getRequestId() );
		aBuff.append("\n"+r.getVarbindList().vbListToString() +"\n");
	    }
	    String buffStr = aBuff.toString();
	    if ( Debug.isLevelSet(2048)) {
		Debug.printFormatted(
		    "MultiplexRequest::handleSuccess: Demultiplexing Request as follows : \n"+
		    buffStr);
	    }
	}
	// Responses are delivered only after every request has been filled in. A listener therefore
	// never sees a partly demultiplexed envelope.
	enumi = getElements();
	while (enumi.hasMoreElements()) {
	    ((VbMultiplexMap)enumi.nextElement()).getRequest().invokeOnResponse(null);
	}
    }

    // Only sent up if raised i.e. when no option is set for throwing SnmpException
    public synchronized void processSnmpInternalError(SnmpRequest request,String msg) {
	SnmpRequest areq;
	Enumeration enumi = getElements();
	while (enumi.hasMoreElements()) {
	    areq = ((VbMultiplexMap)enumi.nextElement()).getRequest();
	    if (!areq.inProgress()) {
		continue;
	    }
	    // Every request still in progress gets the same status 240 with index 0, then the pool is
	    // emptied.
	    areq.setErrorStatusAndIndex(240,0);
	    areq.setPreviousPollTimestamp(multiplexReq.getPollTimestamp());
	    System.err.println( "Internal error while processing multiplexed request.");

	    //Return the lot back to the user levels...
	    areq.invokeOnResponse(null);
	}
	clearMuxPool();
    }

    public synchronized void processSnmpPollData(
				SnmpRequest req, int errorStatus, int errorIndex,
				SnmpVarbindList var ) {
	switch(errorStatus) {
	    case 0:
	    handleSuccess(var);
	    break;

	    // There is no break, so after logging, this case falls through into the general error
	    // handling.
	    case 1:

	    // Too-big: reported, then handled like any other error
	    Debug.print(2048,
		"MultiplexRequest::processSnmpPollData: Too-big error while multiplexing.");

	    default:
	    handleError(var, errorStatus, errorIndex);
	    break;
	}
    }

    // Only sent up if raised i.e. when no option is set for throwing SnmpException
    synchronized public void processSnmpPollTimeout(SnmpRequest request) {
	SnmpRequest areq;
	Enumeration enumi = getElements();
	while (enumi.hasMoreElements()) {
	    areq = ((VbMultiplexMap)enumi.nextElement()).getRequest();
	    if (!areq.inProgress()) {
		continue;
	    }
	    // Every request still in progress gets status 224 with index 0, then the pool is emptied.
	    areq.setErrorStatusAndIndex(224,0);
	    areq.setPreviousPollTimestamp(multiplexReq.getPollTimestamp());
	    System.err.println( "Timeout occured while processing multiplexed request.");

	    //Return the lot back to the user levels...
	    areq.invokeOnResponse(null);
	}
	clearMuxPool();
    }

    public final synchronized String toString() {
	StringBuffer abuf = new StringBuffer(500);
	int varcnt=0;
	SnmpRequest j;
	Enumeration enumi = getElements();

	// Dump out location....
	abuf.append(getPeer().toString());

	abuf.append( " -> Requests being Multiplexed = " );
	while (enumi.hasMoreElements()) {
	    j = ((VbMultiplexMap)enumi.nextElement()).getRequest();
	    abuf.append(j.getRequestId()+ ", ");
	    varcnt += j.getVarbindList().size();
	}
	abuf.append( "\nTotal vbcount of all requests = "+varcnt);

	if (multiplexVb == null) {
	    abuf.append("   Multiplexed Varbind not initialized.");
	} else {
	    abuf.append( "    Multiplexed Vbcount = "+ multiplexVb.size());
	}

	abuf.append("\nCorresponding Multiplex Request Status : \n");
	if (multiplexReq != null) {
	    abuf.append(multiplexReq.toString());
	} else {
	    abuf.append("Not created yet!! ");
	}
	return abuf.toString();
    }

}
