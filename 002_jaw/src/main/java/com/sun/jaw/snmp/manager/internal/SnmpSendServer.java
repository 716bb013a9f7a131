package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.manager.Request;
import com.sun.jaw.snmp.manager.SnmpPeer;
import com.sun.jaw.snmp.manager.SnmpRequest;
import com.sun.jaw.snmp.manager.SnmpSession;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Sender thread that blocks on the queue manager for outstanding requests and fires them. When
 * multiplexing is on, it groups requests with the same command, peer and session into multiplex
 * requests.
 */
public final
class SnmpSendServer extends Thread implements Runnable {

    SnmpQManager snmpq = null;

    private static String myname = "SnmpSendServer";

    // multiplex requests going to the same host
    private boolean tryMultiplexing = false;

    private int intervalRange = 5000;

    private Vector readyPool;

    private Vector assortedReqList = new Vector() ;


    public SnmpSendServer(ThreadGroup tg, SnmpQManager q) {
        super(tg, myname);
        snmpq = q;
        // The thread starts inside the constructor, so snmpq must be assigned before this line,
        // because run() uses it at once.
        this.start();
    }


    /**
     * This waits while the send thread holds the monitor, which includes the time it is blocked
     * fetching requests in prepareAndSendRequest.
     */
    public final synchronized void activateMultiplex(boolean flag) {
        tryMultiplexing = flag;
    }

    /**
     * The first existing list whose belongsHere accepts the request gets it. Otherwise the request
     * starts a new list, keyed on that request's command, peer and session.
     */
    void addToAssortedList(SnmpRequest req) {

	// allocate a list and add the request
        if (assortedReqList.isEmpty()) {
	    SimilarRequestList list = new SimilarRequestList(this, req);
	    assortedReqList.addElement(list);
	    return;
	}

	// add the request to a compatible list
        Enumeration e = assortedReqList.elements();
	while (e.hasMoreElements()) {
	    SimilarRequestList tmplist = (SimilarRequestList)e.nextElement();
	    if (tmplist.belongsHere(req)) {
		tmplist.addElement((Object)req);
		return;
	    }
	}

	// allocate a list and add the request
	SimilarRequestList list = new SimilarRequestList(this, req);
	assortedReqList.addElement(list);
    }


    /**
     * Lists are fired from last to first. Each one is removed only after its action returns, so
     * the assorted list is empty on exit.
     */
    void fireAssortedRequests() {
	if (Debug.isLevelSet(2048)) {
	    Debug.printFormatted("SnmpSendServer::fireAssortedRequests: Firing Assorted requests.");
	}
        while (! assortedReqList.isEmpty()) {
	    SimilarRequestList list = (SimilarRequestList) assortedReqList.lastElement();
	    list.action();

	    // remove it
	    assortedReqList.removeElementAt(assortedReqList.size()-1);
        }
    }


    /**
     * Null requests and requests no longer in progress are skipped silently.
     */
    void fireRequest(Request req) {
	if ((req != null) && (req.inProgress() == true)) {
	    if (Debug.isLevelSet(2048)) {
		Debug.printFormatted("SnmpSendServer::fireRequest: Firing request directly. -> "+ req.getRequestId());
	    }
	    // fire it
	    req.action();
	}
    }


    /**
     * Drains rl from its end. Every entry is removed, including null and finished ones, so rl is
     * always empty on a normal return.
     */
    void fireRequestList(Vector rl) {

	while (! rl.isEmpty()) {
	    Request req = (Request) rl.lastElement();
	    if (req != null) {
		// make sure the request is still valid
		if (req.inProgress() == true) {
		    // fire it
		    fireRequest(req);
		}
	    }

	    // remove it
	    rl.removeElementAt (rl.size()-1);
	}
    }


    public final synchronized boolean multiplex() {
	return tryMultiplexing;
    }


    /**
     * The whole method runs under this object's monitor, even while blocked in
     * getAllOutstandingRequest.
     */
    private synchronized void prepareAndSendRequest() {

	// readyPool is still non-empty only when a previous pass threw before draining it. Those
	// requests are retried before any new fetch.
	if ( (readyPool == null) || (readyPool.isEmpty()) ) {
	    // block until a request is available
	    if (Debug.isLevelSet(2048)) {
		Debug.printFormatted("SnmpSendServer::prepareAndSendRequest: Blocking for requests.");
	    }
	    readyPool = snmpq.getAllOutstandingRequest(intervalRange);
	}
	else {
	    if (Debug.isLevelSet(2048)) {
		Debug.print(2048, "SnmpSendServer::prepareAndSendRequest: Requests from a previous block left unprocessed. Will try again");
	    }
	}

	if (Debug.isLevelSet(2048)) {
	    Debug.print(2048, "SnmpSendServer::prepareAndSendRequest: List of requests to send : " + reqListToString(readyPool));
	}

        // fire them
        if (multiplex() && readyPool.size() >= 2) {

            while (! readyPool.isEmpty()) {
                // In this branch every pool entry must be an SnmpRequest, otherwise the cast
                // throws.
                SnmpRequest req = (SnmpRequest) readyPool.lastElement();
		if (req != null) {
		    // make sure the request is still valid
		    if (req.inProgress() == true) {
			// fire it, if allowed
			if (req.allowMultiplex() == true) {
			    addToAssortedList(req);
			}
			else {
			    fireRequest((Request)req);
			}
		    }
		}
                // remove it
                readyPool.removeElementAt (readyPool.size()-1);
            }

            fireAssortedRequests();

	    readyPool.removeAllElements();
	}
	else {
	    // do not multiplex.
	    fireRequestList(readyPool);
	}
    }


    /**
     * Capacity is a rough 100 characters per request, for example 3 requests give 300. Entries
     * must be SnmpRequest because of the cast below.
     */
    final String reqListToString(Vector reqList) {

        // size of buffer
	int bufsize = (reqList.size() * 100);
        StringBuffer buf = new StringBuffer(bufsize);

	Enumeration e = reqList.elements();

        buf.append("RequestId/Options -> ");
        while (e.hasMoreElements()) {

	    Request req = (Request) e.nextElement();
	    buf.append(req.getRequestId() +"/"+ ((SnmpRequest)req).getOptions() +" ");
	}

	String result = buf.toString();
	buf = null;
	return result;
    }


    public void run () {

        // MIN_PRIORITY is 1, so this sets priority 5, the same as NORM_PRIORITY.
        Thread.currentThread().setPriority(MIN_PRIORITY + 4) ;

	Debug.print(2048, "SnmpSendServer::run: ==> Thread Started .........");

	// Ordinary exceptions are logged and the loop goes on. ThreadDeath and other Errors are
	// rethrown and end the thread, but OutOfMemoryError is logged and swallowed. The specific
	// catches must stay ahead of catch Error.
	while(true) {
	    try {
		prepareAndSendRequest();
	    } catch (Exception e) {
		Debug.print(2048, "SnmpSendServer::run: Exception in send server....");
		Debug.printException(e);

	    } catch (ThreadDeath td) {
		Debug.print(2048, "SnmpSendServer::run: Exiting... Fatal error");
		throw td;
	    }  catch (OutOfMemoryError me) {
		Debug.print(2048, "SnmpSendServer::run: Outofmemory");
	    }
	    catch (Error err) {
		err.printStackTrace();
		throw err;
	    }
	}
    }


    /**
     * wait needs this object's monitor. Without it, IllegalMonitorStateException is caught here
     * and the method returns at once.
     */
    private void takeAnap(long ms) {
        try { wait(ms); }
        catch(Exception e) {}
    }


    // -- Inner class SimilarRequestList ----------
    static final class SimilarRequestList extends Vector {

	private final SnmpSendServer server;

	/**
	 * These are fixed by the first request. Every later member matched them through belongsHere.
	 */
	SnmpPeer _peer;
	SnmpSession _session;
	int _cmd;
	MultiplexRequest _currentMuxReq;


	SimilarRequestList(SnmpSendServer server, SnmpRequest req) {
	    this.server = server;
	    _peer = req.getPeer();
	    _session = req.getSnmpSession();
	    _cmd = req.getCommand();
	    this.addElement(req);
	}


	/**
	 * Packs requests from the tail into multiplex requests. When addRequest refuses one, the
	 * current multiplex request is sent, and the same request is retried with a fresh one, since
	 * continue skips the removal.
	 */
	public void action() {

	    if (Debug.isLevelSet(4096)) {
		Debug.print(2048, "SnmpSendServer::action: List of requests directed to peer : " + describe());
	    }

	    // while the list is not empty
	    while (isEmpty() == false) {
		// if there is no multiplex request in the works, get one
		if (_currentMuxReq == null) {

		    // A lone leftover request is sent on its own rather than wrapped.
		    if (size() < 2) {
			// if there is a single request left, fire it.
			fireRequestDirect((Request)firstElement());
			removeAllElements();
			break;
		    }

		    // make a new multiplex request
		    _currentMuxReq = new MultiplexRequest(getPeer(), getSession(), getCommand());
		}

		// add the last request to be added in the list
		SnmpRequest req = (SnmpRequest) lastElement();
		// Decrementing the Vector's protected count drops the last element, so the next
		// lastElement returns the one before it.
		if (_currentMuxReq.addRequest(req) == true) {
		    // remove the request from the list
		    elementCount--;
		}
		else {
		    // Cannot add the request to the multiplex req:
		    // go ahead and fire it, and continue with the rest.
		    _currentMuxReq.action();
		    _currentMuxReq = null;
		    continue;
		}

		// done with this request, and all the list is exhausted.
		if (isEmpty() == true) {
		    _currentMuxReq.action();
		    _currentMuxReq = null;
		}
	    }

	    if (_currentMuxReq != null) {

		_currentMuxReq.action();
		_currentMuxReq = null;
	    }
	}

	/**
	 * Command must match, the peer must be equal and the session equivalent.
	 */
	public boolean belongsHere(SnmpRequest req) {

	    if (_cmd != req.getCommand()) {
		return false;
	    }
	    if ((_peer.equals(req.getPeer())) &&
		(_session.isEquivalent(req.getSnmpSession())))
	    {
		return true;
	    }
	    return false;
	}


	public String describe() {
	    StringBuffer buf = new StringBuffer(100);
	    buf.append(_peer.toString() + " -> ");
	    for (int i = 0, size = size(); i < size; i++) {
		// elementData is read directly and is valid only below size().
		Request req = (Request) elementData[i];
		buf.append(req.getRequestId() +" ");
	    }
	    return(buf.toString());
	}


	void fireRequestDirect(Request req) {
	    // make sure the request is still valid
	    if ((req != null) && (req.inProgress() == true)) {
		if (Debug.isLevelSet(2048)) {
		    Debug.printFormatted("SnmpSendServer::fireRequestDirect: Firing request directly. -> "+ req.getRequestId());
		}
		// fire it here
		req.action();
	    }
	}

	public int getCommand () { return _cmd; }
	public SnmpPeer getPeer () { return _peer; }
	public SnmpSession getSession () { return _session; }

    } // Inner class SimilarRequestList
}
