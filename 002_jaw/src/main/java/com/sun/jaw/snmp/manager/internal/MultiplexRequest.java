package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpDefinitions;
import com.sun.jaw.snmp.manager.Request;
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

/**
 * Handles creation and book keeping operations
 * on requests to be multiplexed into one single "packet". 
 * <p>
 * One MultiplexRequest object corresponds to a series of requests eventually 
 * being "muxed" into a single piece of work.
 * <p>
 * Multiplexing the requests actually involves constructing a "muxlist" 
 * from all the requests corresponding to this mux object and then 
 * building a SnmpRequest to go out on the wire from that. All the gory 
 * details of this mux/demux request building are contained in the inner
 * class @VbMultiplexMap@ which maps an individual SnmpRequest to the 
 * compressed muxed list. 
 */

final class MultiplexRequest implements Serializable, 
						SnmpHandlerIf, 
						SnmpDefinitions,
						ReqRedirectSrvIf
{
  private SnmpPeer thepeer;
  private SnmpSession asession;
  private int command;
  private SnmpRequest multiplexReq;
  private Vector vbmuxList = null;
  static final String nl = "\n";
  SnmpVarbindList multiplexVb;
	
  public MultiplexRequest(SnmpPeer peer, SnmpSession session, int cmd)
  {
    thepeer = peer;
    asession = session;
    command = cmd;

    multiplexVb = new SnmpVarbindList("Multiplexed varbind list");
    vbmuxList = new Vector();
  }

  /**
   * Fires the pooled requests: a single pooled request is fired
   * directly, several are sent as one multiplexed request.
   */

  public synchronized void action()
  {
    // An empty pool means nothing was added or a previous error or timeout cleared it, so there is
    // nothing to fire.
    if (vbmuxList.isEmpty()) {
      return;
    }

    // The request is removed from the pool first, which also clears its proxy object, so it fires
    // as a plain request and its response never comes back through this mux.
    if (vbmuxList.size() == 1) { // no need to multiplex; just fire the request.
      VbMultiplexMap vbmux = (VbMultiplexMap) vbmuxList.firstElement();
      deleteFromMuxPool(vbmux);
      Request areq = (Request) vbmux.getRequest();	
      areq.action(); 
      return;
    }
    
    try {
      // The multiplex SnmpRequest is built once and reused for every later firing, including the
      // retries started from handleError.
      if (multiplexReq == null) {
      	multiplexReq = new SnmpRequest(getSnmpSession(), getPeer(),
				       this, getCommand());
      	multiplexReq.setOptions(6);
      	multiplexReq.setInternalRequest();
      };
      
      // must fire a multiplex request if count>1
      if (Debug.isLevelSet(2048)) {
	StringBuffer muxinfo = new StringBuffer(1024);
	muxinfo.append("MultiplexRequest::action: Multiplex request just before firing\n"); 
	muxinfo.append(this.debugMultiplexing());
	Debug.printFormatted(muxinfo.toString());
      } 
      
      // Sends the merged varbind list for all pooled requests. If this or the setup above throws,
      // the exception is only printed: the pooled requests stay in the pool and get no callback.
      multiplexReq.start(multiplexVb, false, 0);
      
    } catch (Exception ue) {
	Debug.printException(ue);
    }
  }
	
  /**
   * Add anotherSnmpRequest to this in the list  
   * of varbindlist to be muxed into a single SnmpRequest 
   * @param areq This SnmpRequest is only added to the mux list if 
   * the peer's varbind limit is not exceeded.
   * @return true if the request was added
   */
  public synchronized boolean addRequest(SnmpRequest areq)
  {
    // This check is conservative: oids that compress would merge are still counted. For example,
    // with 8 merged varbinds, a request of 3 and a limit of 10, the sum is 11 and the request is
    // refused, even if 2 of its oids are already present.
    int hugeVbcnt = multiplexVb.size() + areq.getVarbindList().size();
    if (hugeVbcnt > getPeer().getVarbindLimit()) {
      return false;
    }
    buildMultiplexVblist(areq);
    return true;
  }
	
  private void addToMuxPool(VbMultiplexMap req)
  {
    vbmuxList.addElement(req);
  }

  private synchronized void buildMultiplexVblist(SnmpRequest areq)
  {
    // Compress must run before the map joins the pool, since it fills mapidx from the merged list
    // as it stands now.
    VbMultiplexMap vbmux = new VbMultiplexMap(areq);
    vbmux.compress(multiplexVb);
    // Setting the proxy object ties the request to this mux until deleteFromMuxPool resets it to
    // null.
    areq.setProxyObject(this);
    addToMuxPool(vbmux);
  }

  public synchronized void cancel(SnmpRequest areq)
  {
    this.deleteFromMuxPool(areq);
    SnmpVarbindList vbclone = areq.getVarbindList(); 
    // The request keeps its oids but loses its values. Its varbinds stay in multiplexVb.
    areq.setVarbindList(vbclone.cloneWithoutValue());
  }

  private void clearMuxPool()
  {
    vbmuxList.removeAllElements();
    multiplexVb = new SnmpVarbindList("Multiplexed varbind list");
  }
  
  public synchronized String debugMultiplexing (){
    StringBuffer muxInfo = new StringBuffer(1024);
    
    muxInfo.append(nl + "Multiplex Object Description BEGIN=> " +  nl);
    muxInfo.append( toString() + nl);
    
    muxInfo.append(nl + "Multiplex Varbindlist-> " + nl);
    muxInfo.append(multiplexVb.oidListToString());
    
    muxInfo.append(nl + "Individual Request Description ....." + nl);
  
    Enumeration reqs = getElements();
    VbMultiplexMap multiReq = null;
    SnmpRequest individureq = null;
    while (reqs.hasMoreElements ()) {
      multiReq = (VbMultiplexMap) reqs.nextElement ();
      individureq = multiReq.getRequest();
      muxInfo.append(nl + "RequestId = " + ((Request)individureq).getRequestId() );
      muxInfo.append(nl + individureq.getVarbindList().oidListToString());
    } // while
    
    muxInfo.append(nl + "Multiplex Object Description ENDS=> " +  nl);
    
    return muxInfo.toString();
  }

  private void deleteFromMuxPool(SnmpRequest areq)
  {
    for (int i = 0; i < vbmuxList.size(); i++) {
      if (((VbMultiplexMap) vbmuxList.elementAt(i)).getRequest() == areq) {
        vbmuxList.removeElementAt(i);
        break;
      }
    }
    areq.setProxyObject(null);
  }

  private void deleteFromMuxPool(VbMultiplexMap vbmux)
  {
    vbmuxList.removeElement(vbmux);
    vbmux.getRequest().setProxyObject(null);
  }

  public final int getCommand()
  {
    return command;
  }

  public Enumeration getElements()
  {
    return vbmuxList.elements();
  }

  public final SnmpPeer getPeer()
  {
    return thepeer;
  }

  public final SnmpSession getSnmpSession()
  {
    return asession;
  }
	
  /**
   * Handle error stuff on behalf of muxreq
   * @param vblst varbindlist corresponding to error response
   * @param errorStatus non-zero status 
   * @param errorIndex non-zero error index
   * In-progress requests whose varbinds are marked by this error index
   * are "failed". 
   * Everybody else needs to "try again": the mux pool is rebuilt from
   * those requests and fired again through action().
   */
  synchronized void handleError(SnmpVarbindList vblst, 
				int errorStatus, 
				int errorIndex)
  {
    // Only in-progress requests are failed or retried. The others are dropped if the pool is
    // rebuilt below.
    Enumeration vbrequests = getElements();
    Vector retryVector = new Vector();
    VbMultiplexMap thevbmreq = null;
    SnmpRequest thereq = null;
    while (vbrequests.hasMoreElements ()) {
      thevbmreq = (VbMultiplexMap) vbrequests.nextElement ();
      thereq = thevbmreq.getRequest();
      if (((Request)thereq).inProgress()) {
	// Maps the error index of the merged list back to this request's own index, or -1 when none of
	// its varbinds sits there.
	int correctErrorIndex = thevbmreq.findMatchIndex(errorIndex);
	// find the corresponding index
	if (correctErrorIndex < 0){
	  // didnt involve, so will have to try again a later day !!
	  retryVector.addElement(thereq);
	}else{
	  thereq.setErrorStatusAndIndex(errorStatus, correctErrorIndex);
	  ((Request)thereq).setPreviousPollTimestamp(((Request)multiplexReq).getPollTimestamp());
	  thereq.invokeOnResponse(null); 
	} // if
      } // if
    } // while
    
    // When nothing needs a retry, the pool is left as it is.
    if (retryVector.isEmpty()) return; /* only failed requests */
    
    // now lets handle the request that needs to be tried
    clearMuxPool();
    Enumeration requests = retryVector.elements();
    while (requests.hasMoreElements()) {
      SnmpRequest toretry = (SnmpRequest) requests.nextElement();
      buildMultiplexVblist(toretry);
    }
    
    action();
  }

  synchronized void handleSuccess(SnmpVarbindList vblst)
  {
    Enumeration vbrequests = getElements();
    SnmpRequest thereq = null;
    VbMultiplexMap thevbmreq = null;
    Timestamp recvTs = vblst.getTimestamp();
    while (vbrequests.hasMoreElements ()) {
      thevbmreq = (VbMultiplexMap) vbrequests.nextElement ();
      thereq = thevbmreq.getRequest();
      if (((Request)thereq).inProgress()) {
	thereq.setErrorStatusAndIndex(0,0);
	// get-next responses carry new oids, so those are copied too
	if (command == 161) {
	  thevbmreq.uncompressAndCopyVar(multiplexVb);
	} else {
	  thevbmreq.uncompressAndCopyValue(multiplexVb);
	}
	// Every demultiplexed request carries the timestamp of the single merged response.
	thereq.getVarbindList().setTimestamp(recvTs);
        ((Request)thereq).setPreviousPollTimestamp(((Request)multiplexReq).getPollTimestamp());
      }
    }

    // Now if we are debugging, lets print out most things about this request... 
    if (Debug.isLevelSet(2048)) {
	StringBuffer muxInfo = new StringBuffer(1024);
        muxInfo.append ("Received successsful response to demultiplexed request.......");
        muxInfo.append ( nl +  vblst.vbListToString());

        muxInfo.append ("Individual requestBreakup follows :::" + nl );

        Enumeration reqs = getElements();
        VbMultiplexMap multiReq = null;
        SnmpRequest individureq = null;
        while (reqs.hasMoreElements ()) {
            multiReq = (VbMultiplexMap) reqs.nextElement ();
            individureq = multiReq.getRequest();
            if (((Request)individureq).inProgress()) {
                muxInfo.append( nl + "Demultiplexed Request = " + ((Request)individureq).getRequestId() );
                muxInfo.append( nl + individureq.getVarbindList().vbListToString() + nl);
            }
        } // while

	if (Debug.isLevelSet(2048)) {
	StringBuffer dbgMesg = new StringBuffer(1024);     
	dbgMesg.append ("MultiplexRequest::handleSuccess: ");
        dbgMesg.append ("Demultiplexing Request as follows : "+nl);
        dbgMesg.append (muxInfo.toString());
	Debug.printFormatted(dbgMesg.toString());
	}
    }

    // And finally invoke the callback for the success
    vbrequests = getElements();
    // Callbacks run only after every in-progress request has been filled in. They are invoked for
    // every pooled request, in progress or not. The pool is not cleared on success.
    while (vbrequests.hasMoreElements()) {
      ((VbMultiplexMap) vbrequests.nextElement()).getRequest().
	invokeOnResponse(null);
    }
  }

  public synchronized void processSnmpInternalError(SnmpRequest areq, 
						    String errorString)
  {
    Enumeration vbrequests = getElements();
    SnmpRequest thereq = null;
    VbMultiplexMap thevbmreq = null;
    while (vbrequests.hasMoreElements ()) {
      thevbmreq = (VbMultiplexMap) vbrequests.nextElement ();
      thereq = thevbmreq.getRequest();
      if (((Request)thereq).inProgress()) {
	// Each in-progress request gets status 240 with index 0. Clearing the pool afterwards makes a
	// later action() a no-op until new requests are added.
	thereq.setErrorStatusAndIndex(240,0);
	((Request)thereq).setPreviousPollTimestamp(((Request)multiplexReq).getPollTimestamp());
	System.err.println ("Internal error while processing multiplexed request.");
	thereq.invokeOnResponse(null);
      }
    }
    clearMuxPool();
  }

  public synchronized void processSnmpPollData(SnmpRequest areq, 
					       int errorStatus, 
					       int errorIndex, 
					       SnmpVarbindList vblst)
  {
    // Status 0 is the only success path. Every other status, including 1, goes to handleError.
    switch (errorStatus) {
    case  0: handleSuccess (vblst);
             break;
    case  1: 	Debug.print(2048, 
			"MultiplexRequest::processSnmpPollData: Too-big error while multiplexing.");
        	// falls through: handled like any other error
    default: handleError (vblst, errorStatus, errorIndex);
        break; 
    }
  }

  /**
   * Handle timeout from multiplex request.
   * Every request still in progress is reported as timed out
   * and the mux pool is cleared.
   */

  public synchronized void processSnmpPollTimeout(SnmpRequest areq)
  {
    Enumeration vbrequests = getElements();
    SnmpRequest thereq = null;
    VbMultiplexMap thevbmreq = null;
    while (vbrequests.hasMoreElements ()) {
      thevbmreq = (VbMultiplexMap) vbrequests.nextElement ();
      thereq = thevbmreq.getRequest();
      if (((Request)thereq).inProgress()) {
	// Each in-progress request gets status 224 with index 0, and then the pool is cleared, as with
	// an internal error.
	thereq.setErrorStatusAndIndex(224,0);
	((Request)thereq).setPreviousPollTimestamp(((Request)multiplexReq).getPollTimestamp());
	System.err.println ("Timeout occured while processing multiplexed request."); 
	thereq.invokeOnResponse(null);
      }
    }
    clearMuxPool();
  }
 
  public final synchronized String toString()
  {
    StringBuffer statbuf = new StringBuffer(500);
    int vbcount = 0;
    Enumeration vbrequests = getElements();
    SnmpRequest  areq;
    VbMultiplexMap vbreqmap;

    statbuf.append( getPeer().toString() );
    statbuf.append(" -> Requests being Multiplexed = ");
    while (vbrequests.hasMoreElements()) {
      vbreqmap = (VbMultiplexMap) vbrequests.nextElement ();
      areq = vbreqmap.getRequest();
      statbuf.append( ((Request)areq).getRequestId() + ", ");
      vbcount += areq.getVarbindList().size();
    }
    statbuf.append("\nTotal vbcount of all requests = " + vbcount);
    if (multiplexVb == null) {
	statbuf.append("   Multiplexed Varbind not initialized."); 
    } else {
        statbuf.append("    Multiplexed Vbcount = " + multiplexVb.size());
    }

    statbuf.append("\nCorresponding Multiplex Request Status : " + "\n");
    if (multiplexReq != null) {
      statbuf.append(multiplexReq.toString());
    } else {
      statbuf.append("Not created yet!! ");
    }
    return statbuf.toString();
  }
  
  final class VbMultiplexMap {
    SnmpRequest thereq; /* operates on this */
    SnmpVarbindList vblst;
    int mapidx[];  /* mappings */
    int size = 0; /* size of this map */
		
    public VbMultiplexMap(SnmpRequest req)
      {
	thereq = req;
	vblst = thereq.getVarbindList();
	size = vblst.size();
	mapidx = new int[size];
      }
		
    /** 
     * Compress("merge") the varbinds of this request into @snmpvblst@.
     * A varbind whose oid is already in @snmpvblst@ maps to its index
     * there; any other varbind is appended and @mapidx[i]@ is set to
     * the negated size of @snmpvblst@ after appending.
     * If @snmpvblst@ is empty all varbinds are copied over and the
     * mapping is null, meaning the indexes are identical.
     */  
      
    synchronized void compress(SnmpVarbindList snmpvblst)
      {
	// The count is taken before the loop, so lookups only search entries that were present before
	// this request. If one oid appears twice in this request, both copies are appended.
	int count = snmpvblst.size();
	// A null mapidx stands for identical indexes; findMatchIndex and the uncompress methods test
	// for it.
	if (count == 0) { // just copy stuff over
	  snmpvblst.concat(vblst);
	  mapidx = null; /* implies simple mapping between vblst <=> snmpvblst */
	  return;
	} 
	for (int ii=0; ii < size; ii++) {
	  SnmpVar snmpvar = vblst.getSnmpVarAt(ii);
	  int matchIndex = snmpvblst.indexOfOid(snmpvar, 0, count);
	  if (matchIndex < 0) {
	    snmpvblst.addVariable(snmpvar);
	    // Appended entries are stored negated and one-based. For example, 5 merged entries plus
	    // one matching at index 2 and one new oid give mapidx = {2, -6}.
	    mapidx[ii] = -1 * snmpvblst.size();
	  } else{
	    mapidx[ii] = matchIndex ;
	  }
	}
      }
		
    /**
     * Equality check overriden 
     * 
     * @param obj reference to an object being compared with
     * @returns true if the object is of type SnmpRequest and comparing against 
     * the SnmpRequest that this class encapsulates, else calls equals in super.
     */
    public final synchronized boolean equals(Object obj)
      {
	// A SnmpRequest matches only by identity with the wrapped request. Other objects fall back to
	// Object identity.
	if (obj instanceof SnmpRequest) {
	  return (thereq == obj);
	}
	 
	return super.equals(obj);
      }
		
    /**
     * Find matching index for the given index in overall muxed VarbindList
     * Used in error processing etc when individual requests have to be notified about 
     * errors and corresponding results
     * @param index index of the failing varbind in the muxed list
     * @return the corresponding mapped index in this request, or -1
     */
    synchronized int findMatchIndex(int index)
      {
	int ret = -1;
	// With the identity mapping, an index below size maps to itself. Anything larger is outside
	// this request.
	if (mapidx == null) {
	  if (index < size) {
	    return index ;
	  } else {
	    return -1;
	  }
	} 
	for (int ii = 0; ii < mapidx.length; ii++) {
	  // An index matches either a reused position or an appended one. For example, mapidx[1] = -6
	  // matches index 5 and gives 1.
	  if ((mapidx[ii] == index) ||
	      ((mapidx[ii] * -1) - 1 == index)) {
	    ret = ii;
	    break;
	  }
	}
	return ret;
      }
	
    /**
     * Get the SnmpRequest contained
     * @return the request encapsulated in this "mapped" object
     */
    synchronized SnmpRequest getRequest()
      {
	return thereq;
      }
		
    /**
     * Map results of the muxed varbindlist back onto this request.
     * 
     * @param muxlist_ref the muxed varbindlist
     * This is the reverse of compress: for every non-negative @mapidx[i]@
     * the value at that index of the muxed list is copied into entry i.
     * Entries appended during compress (negative) are skipped.
     */
    synchronized void uncompressAndCopyValue(SnmpVarbindList muxlist_ref)
      {
	// Nothing is copied for the identity mapping, nor for entries appended during compress.
	if (mapidx == null) {
	  return;
	}
	for (int ii=0; ii<mapidx.length ; ii++) {
	  if (mapidx[ii] < 0) continue;
	  SnmpVar var = muxlist_ref.getSnmpVarAt(mapidx[ii]);
	  vblst.getSnmpVarAt(ii).copyValue(var);
	}
      }
	
    synchronized void uncompressAndCopyVar(SnmpVarbindList muxlist_ref)
      {
	if (mapidx == null) {
	  return;
	}
	for (int ii=0; ii<mapidx.length ; ii++) {
	  if (mapidx[ii] < 0) continue;
	  SnmpVar var = muxlist_ref.getSnmpVarAt(mapidx[ii]);
	  // Unlike copyValue, this also replaces the oid, which the get-next path needs.
	  vblst.getSnmpVarAt(ii).copyValueAndOid(var);
	}
      }
  } // end class VbMultiplexMap

} // end class MultiplexRequest
