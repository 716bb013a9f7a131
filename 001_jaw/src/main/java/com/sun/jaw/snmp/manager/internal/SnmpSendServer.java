/*
 * Runs one thread, started as soon as it is built, that loops forever taking batches of
 * outstanding requests from the queue manager and sending them. A request that is not in progress
 * is skipped. With multiplexing off, or when a batch holds fewer than two requests, each request's
 * own action is fired. Otherwise requests that allow it are grouped by command, peer and
 * equivalent session, and each group is packed into multiplex requests; the rest are fired singly.
 * The batch is kept in a field between passes, so requests left over after an exception are
 * retried on the next pass without fetching new ones.
 */
package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.manager.Request;
import com.sun.jaw.snmp.manager.SnmpPeer;
import com.sun.jaw.snmp.manager.SnmpRequest;
import com.sun.jaw.snmp.manager.SnmpSession;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The thread that actually sends out the snmp messages. It
 * is essentially an infinite loop that waits for a request
 * and sends them out to the remote agent.
 */
final public
class SnmpSendServer extends Thread 
	implements	Runnable {

    /**
     * Holds the Q manager that has the request pool for us.
     */
    SnmpQManager snmpq;
    private static String myname = "SnmpSendServer";
    private boolean tryMultiplexing = false;
    /**
     * Passed to the queue manager on every fetch of outstanding requests; 200 * 25 gives 5000.
     */
    private int intervalRange = 200 * 25;
    /**
     * The current batch; it stays non-null after the first fetch and is only refetched once it has
     * been emptied.
     */
    private Vector readyPool;
    /**
     * Groups of SimilarRequestList built during one multiplexed pass; it is drained by
     * fireAssortedRequests before the pass ends.
     */
    private
    Vector assortedReqList = new Vector();

    /**
     * Constructor. Creates a new thread in the given thread
     * group and starts it.
     * @param parent the thread group of the new thread.
     * @param snmpQManager where the requests pool resides.
     */
    public SnmpSendServer(ThreadGroup parent, SnmpQManager snmpQManager) {
	super(parent, SnmpSendServer.myname);
	snmpq = snmpQManager;
	start();
    }

    /**
     * Activate or de-activate multiplex mode. Multiplex
     * mode means that if multiple requests is directed to
     * the same open session, then they would be combined.
     * Default behaviour is NON-MULTIPLEX.
     */
    public final synchronized void activateMultiplex(boolean v) {
	tryMultiplexing = v;
    }

    /**
     * A request joins the first group whose command, peer and session match, or else starts a new
     * group of its own.
     */
    void addToAssortedList(SnmpRequest req) {

	if (assortedReqList.isEmpty()) {
	    SimilarRequestList reqList = new SimilarRequestList(this, req);
	    assortedReqList.addElement(reqList);
	    return;
	}

	boolean addToExisting = false;
	Enumeration eList =	assortedReqList.elements();
	SimilarRequestList sreq ;
	while (eList.hasMoreElements()) {
	    sreq = (SimilarRequestList) eList.nextElement();
	    if(sreq.belongsHere(req)) {
		sreq.addElement(req);
		addToExisting = true;
		break;
	    }
	}
	if (!addToExisting) {
	    SimilarRequestList reqList = new SimilarRequestList(this, req);
	    assortedReqList.addElement(reqList);
	}
    }

    void fireAssortedRequests() {

	if (Debug.isLevelSet(2048))
	    Debug.printFormatted("SnmpSendServer::fireAssortedRequests: " +
				 "Firing Assorted requests.");
	while (!assortedReqList.isEmpty()) {
	    SimilarRequestList sreq = (SimilarRequestList) assortedReqList.
		lastElement();
	    sreq.action();
	    // Each group is removed only after its action returns, so a group whose action throws is
	    // still in the list.
	    assortedReqList.removeElementAt(assortedReqList.size()-1);
	}
    }

    void fireRequest(Request r) {

	if (r == null)
	    return;
	if (!(r.inProgress()))
	    return;
	if (Debug.isLevelSet(2048))
	    Debug.printFormatted("SnmpSendServer::fireRequest: " +
				 "Firing request directly. -> " +
				 r.getRequestId());
	r.action();
    }

    void fireRequestList(Vector reqList) {

	Request r;
	// Works from the end of the vector, so requests fire in reverse pool order; an element is
	// removed only after it has been fired.
	while (!reqList.isEmpty()) {
	    r = (Request) reqList.lastElement();
	    if (r != null)
		if (r.inProgress())
		    fireRequest(r);
	    reqList.removeElementAt(reqList.size()-1);
	}
    }

    /**
     * Determine if multiplex is enabled or disabled.
     */
    public final synchronized boolean multiplex() {
	return tryMultiplexing;
    }

    /**
     * Holds this object's monitor for the whole pass, including the fetch, so multiplex() and
     * activateMultiplex() called from other threads wait until the pass ends.
     */
    private synchronized void prepareAndSendRequest() {

	if ((readyPool != null) && (!readyPool.isEmpty())) {
	    if (Debug.isLevelSet(2048))
		Debug.print(2048,"SnmpSendServer::" + 
			"prepareAndSendRequest: Requests from a previous block "
			+ "left unprocessed. Will try again");
	} else {
	    if (Debug.isLevelSet(2048)) {
		Debug.printFormatted("SnmpSendServer::prepareAndSendRequest: "+
				     "Blocking for requests.");
	    }
	    readyPool = snmpq.
		getAllOutstandingRequest(intervalRange);
	}

	if (Debug.isLevelSet(2048))
	    Debug.print(2048,"SnmpSendServer::" +
			"prepareAndSendRequest: List of requests to send : " + 
			reqListToString(readyPool));
	
	// One request can never be combined with another, so small batches skip the grouping step.
	if (!multiplex() || (readyPool.size() < 2)) {
	    fireRequestList(readyPool);
	} else {
	    SnmpRequest req;
	    while (!readyPool.isEmpty()) {
		req = (SnmpRequest) readyPool.lastElement();
		if (req != null) {
		    if (req.inProgress()) {
			if (req.allowMultiplex()) {
			    addToAssortedList(req);
			} else {
			    fireRequest(req);
			}
		    }
		}
		// Requests not in progress, and null entries, are dropped here without being sent.
		readyPool.removeElementAt(readyPool.size()-1);
	    }
	    fireAssortedRequests();
	    readyPool.removeAllElements();
	}
    }

    final String reqListToString(Vector reqList) {

	// Sizes the buffer at 100 characters per request. Each entry is cast to SnmpRequest to read
	// its options.
	StringBuffer sb = new StringBuffer(100*reqList.size());
	String result =null;

	Enumeration eList = reqList.elements();
	sb.append("RequestId/Options -> ");
	Request r;
	while (eList.hasMoreElements()) {
	    r = (Request) eList.nextElement();
	    sb.append(""+r.getRequestId()+"/" + ((SnmpRequest)r).getOptions() + " ");
	}
	result = sb.toString(); sb = null;
	return result;
    }

    /**
     * Implements the run method of the runnable interface.
     * The loop never ends on its own; exceptions are logged and
     * the loop goes on, fatal errors are rethrown.
     */
    public void run() {
	Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
	Debug.print(2048,"SnmpSendServer::run: ==> Thread Started .........");

	while(true) {
	    try {
		prepareAndSendRequest();
	    } catch (Exception e) {
		Debug.print(2048,"SnmpSendServer::run: Exception in send server....");
		Debug.printException(e);
	    } catch (ThreadDeath t) {
		Debug.print(2048,"SnmpSendServer::run: Exiting... Fatal error");
		throw t;
	    } catch (OutOfMemoryError o) {
		Debug.print(2048,"SnmpSendServer::run: Outofmemory");
		// OutOfMemoryError is caught ahead of the general Error clause, so it is only logged and
		// the loop goes on; other errors are printed and rethrown, which ends the thread.
		continue;
	    } catch (Error t) {
        	t.printStackTrace();
		throw t;
	    }
	}
    }

    private void takeAnap(long ms) {
	try {
	  wait(ms);
	} catch (Exception e) {};
    }
    
    /**
     * Requests sharing one command, peer and equivalent session, which may be carried together in
     * multiplex requests.
     */
    static final
    class SimilarRequestList extends Vector {
	
	private final SnmpSendServer owner ;
	SnmpPeer _peer;
        SnmpSession _session;
        int _cmd;
	MultiplexRequest _currentMuxReq;
        SimilarRequestList(SnmpSendServer owner, SnmpRequest r) {
	    this.owner = owner ;
	    _peer = r.getPeer();
	    _session = r.getSnmpSession();
	    _cmd = r.getCommand();
	    addElement(r);
	}

	public void action() {

	    if(Debug.isLevelSet(4096))
	    	Debug.print(2048,
		 	"SnmpSendServer::action: List of requests directed to peer : " + describe());
	    while (!isEmpty()) {
		if (_currentMuxReq == null ) {
		    // A lone request with no open multiplex request is sent directly instead of being
		    // wrapped.
		    if (size() < 2 ) {
			fireRequestDirect((Request)firstElement());
			removeAllElements();
			break;
		    }
		    _currentMuxReq = new MultiplexRequest( 
			    getPeer(), getSession(), getCommand());
		};
		SnmpRequest req= (SnmpRequest)lastElement();
		// Lowering elementCount drops the last element, which is now held by the multiplex
		// request.
		if (_currentMuxReq.addRequest(req)) {
		    elementCount--;
		} else {
		    // When the multiplex request refuses a request, it is sent and cleared, and the
		    // refused request stays last in the list for the next pass of the loop. For example,
		    // with three requests where the multiplex request takes two and refuses the third, it
		    // is sent, and the third, now alone, goes out through fireRequestDirect.
		    _currentMuxReq.action();
		    _currentMuxReq = null; 
		}
	    } 
	    if (_currentMuxReq != null) {
		_currentMuxReq.action();
		_currentMuxReq = null;
	    }
	}

        public boolean belongsHere(SnmpRequest r) {
	    int cmd = r.getCommand();
	    if (_cmd != cmd)
		return false;
            SnmpPeer peer = r.getPeer();
            // Peers must be equal, but sessions only need to be equivalent, not the same object.
            boolean ok = (_peer.equals(peer) && _session.isEquivalent(r.getSnmpSession()));
	    return ok;
	}

        public String describe() {
	    StringBuffer sb = new StringBuffer(100);
	    sb.append(_peer.toString() + " -> ");
            int sz = size();
	    for (int i = 0 ; i < sz ; i++) {
		// Reads Vector's backing array directly, up to the current count.
		Request r = (Request) elementData[i];
		sb.append("" + r.getRequestId() + " ");
	    }
	    return sb.toString();
 	}

	void fireRequestDirect(Request r) {

	    if (r == null)
		return;
	    if (!(r.inProgress()))
		return;
	    if (Debug.isLevelSet(2048))
		Debug.printFormatted("SnmpSendServer::fireRequestDirect: " +
			 "Firing request directly. -> " +
			 r.getRequestId());
	    r.action();
	}

	public int getCommand() {
	    return _cmd;
	}

	public SnmpPeer getPeer() {
	    return _peer;
	}

	public SnmpSession getSession() {
	    return _session;
	}
    }
}
