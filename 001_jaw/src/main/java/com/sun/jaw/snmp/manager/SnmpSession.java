package com.sun.jaw.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpDefinitions;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.manager.internal.SnmpQManager;
import com.sun.jaw.snmp.manager.internal.SnmpResponseHandler;

import java.io.Serializable;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 *   Session class implementation, used for handling SNMP requests and responses.
 *   The thread in each session services the asynchronous
 *   responses using the handler registered with the request.
 */
public final class SnmpSession implements SnmpManagerSrvIf, SnmpDefinitions, 
                                    Runnable, java.io.Serializable {

    /* this is NOT a protected data member */
    SnmpAuthHandlerIf auth;
    
    /* static data members */
    private static final String sccs_id = "@(#)SnmpSession.java 3.5 99/06/23 SMI";

    
    /* private variables */
    private   Thread      _myThread = null; /* the central thread for this session */
    /**
     * Responses are pushed on top, but nextResponse takes element 0, so the queue is consumed in
     * arrival order, not as a stack.
     */
    private   Stack       _respq = new Stack(); /* responses are pushed on this queue */
    private   SnmpSocket  _theSocket = null;
    private   SnmpPeer      _defaultPeer = null;  /* the default peer for this session */
    /**
     * Non-null only while waitForResponse blocks on that request. resetSyncMode, deleteRequest and
     * cancelAllResponses clear it. While it is set, responses to internal requests skip the queue
     * in addResponse.
     */
    private   Request       _syncReq;             /* set while waiting synchronously for a request */
    
    /* public variables */
    /* name of this session. the name will be displayed in debugging operations */
    public String sessionName;
    /* all requests maintained by this session */
    private Hashtable _requestList = new Hashtable();
    /* core options */
    public SnmpOptions snmpOptions = new SnmpOptions();
    
    public SnmpSession(String sessionName)
    {
        // Delegates with no auth handler.
        this(sessionName, null);
    }

    /**
      * Generates a session. A session is an implicit relationship
      * between an agent and a manager via a SnmpSocket. It is used 
      * mainly for sending/receiving SNMP requests.
      * A default socket is employed by the session object, if the application
      * desires a unique port on which this session does its
      * communication, they should register the session with a unique socket.
      * 
      * @param    sessionName a name for this session (for debugging purposes only)
      */
    public SnmpSession(String sessionName, 
                    SnmpAuthHandlerIf auth_)
    {
        this.sessionName = sessionName;
        this.auth = auth_;
        // Registers with the default socket and starts the session thread. run() calls
        // initialize() again from that thread, where isAlive() is already true, so no second
        // thread is started.
        initialize();
    }
    
    public SnmpSession(String sessionName, 
                    SnmpPeer defaultPeer,
                    SnmpAuthHandlerIf auth_)
    {
        // The default peer is used only by the overloads that take no peer argument.
        this(sessionName, auth_);
        _defaultPeer = defaultPeer;
    }

    /**
     * Adds the request to this session.
     * @param request object to add to this session
     * @exception SnmpStatusException if some one tries to add a request when this
     * session is already dead.
     */
    final synchronized void addRequest(Request request) throws SnmpStatusException {
        // Throws once the session thread is gone, so no request can be added after destroySession.
        checkSanity();
        _requestList.put(request, request);
    }

    /**
     * Adds a response for this session. Called from the socket's
     * dispatcher thread. While in sync mode, internal requests are
     * processed at once; other responses are queued for the session thread.
     * If the session thread is dead, the response is dropped.
     * 
     * @param request SnmpRequest object that is done and has an
     * SnmpPduPacket response.
     */
    protected void addResponse(Request request) {
        SnmpRequest snmpRequest = (SnmpRequest)request;

        // Once the session thread has died, nothing would ever consume the queue, so the response
        // is dropped rather than queued.
        if (!isSessionActive()) {
            System.err.println("Peer thread dead.  So response is dropped..."
                               + request.getRequestId());
            return;
        }

        // The response is processed here on the caller's (socket dispatcher) thread, not queued
        // for the session thread.
        if (syncInProgress() && ((SnmpRequest)request).isInternalRequest()) {
            if (Debug.isLevelSet(2048)) {
                Debug.print(2048, "SnmpSession::addResponse: " + 
                            "Session in sync mode.  processing internal request only .. " 
                            + request.getRequestId());
            }
            processResponse(request);
        } else {
            synchronized(this) {
                // Both nextResponse and waitForResponse wait on this monitor, so notifyAll wakes
                // whichever is waiting for the response.
                _respq.push(request);
                notifyAll();
            }
        }
    }

    /**
     * Tests whether there are pending responses.
     * 
     * @return boolean indicating responses are available or not
     */
    public boolean anyPendingResponses() {
        return (!_respq.isEmpty());
    }

    /**
     * Cancels all the requests using this session.
     */
    public final synchronized void cancelAllRequests() {
        // First check if there are any requests
        if (_requestList.isEmpty()) {
            return;
        }

        for (Enumeration en = _requestList.elements(); 
             en.hasMoreElements() ;) {
            ((Request)en.nextElement()).cancelRequest();
        }
        // Cleared only after every request has been cancelled.
        _requestList.clear();
    }

    /**
     * Cancel All the responses for requests originating from this session
     */
    private synchronized void cancelAllResponses() {
        if (_respq == null) {
            return;
        }
        // Wakes any waitForResponse caller. That loop still runs while its own request is in
        // progress, until its deadline.
        _syncReq = null;
        _respq.removeAllElements();
        notifyAll();
    }

    /**
     * Tells whether a response for this request is waiting in the
     * response queue. The response is left in the queue.
     * This is a non-blocking operation.
     * 
     * @param request SnmpRequest object for which we are interested
     * @return boolean value indicating if the response is available
     */
    public boolean checkResponseFor(Request request) {
        // check if there is still a pending response
        return (_respq.contains(request));
    }

    /**
     * Checks for session sanity
     * @exception SnmpStatusException if the session does not have an active thread associated with it
     */
    synchronized boolean checkSanity() throws SnmpStatusException {
        if (!isSessionActive()) {
            throw new SnmpStatusException(sessionName + " : Session is dead...");
        }
        return true;
    }

    /**
     * Delete a request from being queued in the current List. This is used
     * internally by classes within this package. The application should
     * not call this directly.
     */
    protected final synchronized void deleteRequest(SnmpRequest req)
    {
        // Clean out the request list and the queue
        _requestList.remove(req);    
        // Only deleting the outstanding sync request leaves sync mode. Deleting any other request
        // leaves it unchanged.
        if ((_syncReq != null) && (_syncReq == req))
            {
                // Turn the sync mode to false
                resetSyncMode();
            }
    }

    /**
     * Remove all resources. Cancels all requests and responses,
     * removes the session from the socket and stops the session thread.
     */
    public final synchronized void destroySession() 
    {
        // Order matters: requests are cancelled and queued responses dropped while the session is
        // still registered, then the socket is released. Only then is the thread told to stop.
        cancelAllRequests();
        cancelAllResponses();
        getSocket().deregister(this);
        // After this, finalize finds no socket and does not close the one that was shared.
        _theSocket = null;
        killSessionThread();
    }

    public void finalize() {
        // Only a socket still held by the session is closed here. destroySession has already
        // cleared it.
        if (_respq != null) {
            _respq.removeAllElements();
        }
        _respq = null;
        if (_theSocket != null) {
            _theSocket.close();
        }
        _theSocket = null;
    }

    /**
     * Returns a vector of all requests of this session that belong to this peer object.
     * Recall that a peer and a session can have a many to many relationship. i.e
     * for each peer, multiple sessions can communicate with that peer, and
     * for each session multiple peers can be attached.
     * 
     * @return Vector containing SnmpRequest objects
     * for this peer.
     */
    // Interacting with peer
    public synchronized Vector getAllRequestsForPeer(SnmpPeer p) {
        Vector peerRequests = new Vector();
        SnmpRequest req;

        for (Enumeration en = _requestList.elements(); 
             en.hasMoreElements() ;) {
            req = ((SnmpRequest)en.nextElement());
            // Peers are matched by identity, not equals().
            if (req.getPeer() == p)
            {
                // Add it to end of list
                peerRequests.addElement(req);
            }
        }
        return peerRequests;
    }

    /**
     * Gets the peer
     * @return the default peer attached to this session
     */
    public final SnmpPeer getDefaultPeer() {
        return _defaultPeer;
    }

    /**
     * Get the dispatcher thread, associated with this session.
     * @return the dispatcher thread for this session
     */
    protected final Thread getDispatcher() {
        return _myThread;
    }

    /**
     * Gets the name of this session 
     * @return the name of this session
     */
    public final String getName() {
        return sessionName;
    }

    /**
     * Gets the socket
     * @return the socket on which this session does
     * its sending & receiving.
     */
    public final SnmpSocket getSocket()
    {
        return _theSocket;
    }

    private synchronized void initialize() {
        // A socket already chosen through useExclusiveSocket is kept. Only a session with no
        // socket gets the default one.
        if (_theSocket == null) {
            _theSocket = SnmpSocket.getDefaultSnmpSocket();
        }

        /* register to get Responses from the socket server */
        _theSocket.register(this);
        
        /* start the thread that handles the responses */
        if (_myThread == null) {
            // The thread is created once and started only if not yet alive. This keeps the second
            // call from run() harmless.
            _myThread = new Thread(this);
        }
        if (!_myThread.isAlive()) {
            _myThread.start();
        }
    }

    /** 
     * Checks if this session is equivalent to the session passed in,
     * that is, if it is the same object or uses the same socket.
     * 
     * @param s gets passed the session to check for equivalency
     * 
     * @return true if they are equivalent else false
     */
    public final synchronized boolean isEquivalent(SnmpSession s) {
        if (this == s) {
            return true; // Same object
        }

        // Two distinct sessions are equivalent when their sockets compare equal.
        boolean flag = getSocket().equals(s.getSocket());
        if (flag) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Records that the dispatcher thread for this session 
     * is alive or not. If it is still alive then we assume that
     * the communication between Dispatcher and the session is normal
     * @return boolean flag for alive
     */
    public final synchronized boolean isSessionActive() {
        // Inactive as soon as killSessionThread clears _myThread, even before the thread has
        // actually exited.
        return ((_myThread != null) && (_myThread.isAlive()));
    }

    /**
     * Kills the dispatcher thread, This is also called while
     * destroying the session
     */
    private synchronized void killSessionThread() {
        // Clearing _myThread is what stops the run() loop. From another thread, notifyAll is also
        // needed, because the session thread may be blocked with no limit in nextResponse(0).
        if (isSessionActive() == true) {
            Debug.print(2048, "SnmpSession::killSessionThread: "
                        + "Destroying session "
                        + sessionName);
            // Check if *it* is trying to delete it self!
            if (Thread.currentThread() != _myThread) {
                _myThread = null;
                // Wake up the dispatcher, if they are waiting for responses..
                notifyAll(); 
            }
            else {
                // Let it die on its own!
                _myThread = null;
            }
        }
    }

    //-----------------------------
    // Make the requests
    //-----------------------------
    final SnmpRequest makeAsyncBulkRequest(SnmpPeer peer, SnmpHandlerIf handler, 														SnmpVarbindList vblist, int nonRep, int maxRep) throws SnmpStatusException
    {
        // Checked first, so a dead session throws before any request object is built.
        checkSanity();
        SnmpRequest request = new SnmpRequest(this, 
					      peer, 
					      handler, 
					      nonRep, 
					      maxRep);
        request.setOptions(snmpOptions.getOptions());
        request.start(vblist, true, 0L);
        return request;
    }

    final SnmpPollRequest makeAsyncPollRequest(SnmpPeer peer, 
					     int pduType, 
					     SnmpHandlerIf handler,
					     int freq,
					     SnmpVarbindList vblist) 
	throws SnmpStatusException {
	checkSanity();
	SnmpPollRequest request = new SnmpPollRequest(this, 
						      peer, 
						      handler,
						      pduType);
	request.setPollFrequency(freq);
        request.setOptions(snmpOptions.getOptions());
	request.startPoll(vblist, true, 0);
	return request;
    }
	
    final SnmpRequest makeAsyncRequest(SnmpPeer peer, 
				      int pduType, 
				      SnmpHandlerIf handler, 
				      SnmpVarbindList vblist) 
	throws SnmpStatusException {
	checkSanity();
	SnmpRequest request = new SnmpRequest(this, 
					      peer, 
					      handler, 
					      pduType);
        request.setOptions(snmpOptions.getOptions());
	request.start(vblist, true, 0L);
	return request;
    }

    /**
     * Get the next response. This is called by the dispatcher.
     * It does not do any processing. It just returns
     * the first response on the response queue. If there are no responses
     * then it blocks on the wait call. Note that it will return null
     * if there are still no responses after the wait.
     * 
     * @param timeout in milliseconds
     */
    synchronized Request nextResponse(long timeout) {
        // Waits only once. A wake-up from notifyAll in killSessionThread or cancelAllResponses can
        // leave the queue empty, so the second check can return null. A timeout of 0 waits with no
        // limit.
        if (_respq.isEmpty()) {
            try {
                if (Debug.isLevelSet(2048)) {
                    Debug.print(2048, 
				"SnmpSession::nextResponse: Blocking for response.");
                }
                wait(timeout);
            }
            catch (InterruptedException e) {}
        }

        if (_respq.isEmpty()) {
            return null;
        }
        // Takes the oldest entry: FIFO order.
        Request resp = (Request)_respq.firstElement();
        _respq.removeElementAt(0);
        return resp;
    }

    /**
     * Process the response by letting the request handle it.
     */
    private void processResponse(Request resp) {
        // The loop repeats only after an OutOfMemoryError, retrying the same response. Any other
        // exception drops it. It also stops once _myThread is cleared.
        while((resp != null) && (_myThread != null)) {
            try {
                if (resp != null) {
                    if (Debug.isLevelSet(2048)) {
                        Debug.printFormatted(
                            "SnmpSession::run: Processing response to req = " +
                            resp.getRequestId());
                    }
                    resp.processResponse();
                    resp = null;
                }
            }
            catch (Exception e) {
                    e.printStackTrace();
                    resp = null;
            }
            catch (OutOfMemoryError e) {
                System.err.println("OutofMemory error in Session thread " + sessionName );
                e.printStackTrace();
                // Gives other threads a turn before the same response is retried.
                Thread.currentThread().yield();
            }
        }
    }

    /**
     * No-op when no sync request is outstanding.
     */
    private synchronized void resetSyncMode() {
        if (_syncReq == null) {
            return;
        }

        _syncReq = null;

        // When called on the session thread, no waiter is woken here.
        if (thisSessionContext()) {
            return;
        }

        notifyAll();
    }

    /**
     * This is the dispatcher thread that listens for
     * responses.
     */
    public void run() {
        Request resp;
        // Set current thread's priority to normal
        _myThread = Thread.currentThread();
        // _myThread is assigned again from inside the thread itself before initialize() runs. The
        // isAlive() check there then sees a live thread.
        _myThread.setPriority(Thread.NORM_PRIORITY);
    
        // Call Initialize yet again.
        initialize();
    
        resp = null;
        while (_myThread != null) {
            try {
                /* block until response arrives */
                resp = nextResponse(0);  
                if (resp != null) {
                    processResponse(resp);
                }
            }
            catch(ThreadDeath e) {
                // Cleared before rethrowing, so the session reports inactive. Rethrowing lets the
                // thread really stop.
                _myThread = null;
                Debug.print(2048, 
                            "SnmpSession::run: " +
                            "Session thread Unexpectedly shutting down " +
                            sessionName );
                throw e;
            }
        }
        Debug.print(2048, 
		    "SnmpSession::run: Session thread shutting down" + 
		    sessionName   );
        _myThread = null;
    }

    /**
     * Set the peer for this session
     * @param peer to be set
     */
    public final void setDefaultPeer(SnmpPeer peer) {
        _defaultPeer = peer;
    }

    /**
     * Set the name of this session
     * @param n name to give to this session
     */
    public final void setName(String n) {
        if (n == null) {
            // A null name becomes a fixed placeholder, so debug output never shows "null".
            n = "UnNamedSession";
        }
        sessionName = n;
    }

    private synchronized void setSyncMode(Request request) {
        _syncReq = request;
    }

    public final SnmpRequest snmpGet(SnmpHandlerIf handler, 
				      SnmpVarbindList bindList) 
	throws SnmpStatusException {
	return snmpGet(_defaultPeer, handler, bindList);
    }

    public final SnmpRequest snmpGet(SnmpPeer peer, 
				      SnmpHandlerIf handler, 
				     SnmpVarbindList bindList) 
	throws SnmpStatusException {
	// 160 is the SNMP GetRequest PDU tag.
	return makeAsyncRequest(peer, 160, handler, bindList);
    }

    public final SnmpRequest snmpGetBulk(SnmpHandlerIf handler, 
				      SnmpVarbindList bindList, int nonRep, int maxRep)
	throws SnmpStatusException {
	return snmpGetBulk(_defaultPeer, handler, bindList, nonRep, maxRep);
            }

    public final SnmpRequest snmpGetBulk(SnmpPeer peer, 
					  SnmpHandlerIf handler, 
					  SnmpVarbindList bindList,
					  int nonRep, 
					  int maxRep)
	throws SnmpStatusException {
	return makeAsyncBulkRequest(peer, handler, bindList, nonRep, maxRep);
    }

    public final SnmpRequest snmpGetNext(SnmpHandlerIf handler, 
					  SnmpVarbindList bindList) 
	throws SnmpStatusException {
	return snmpGetNext(_defaultPeer, handler, bindList);
    }

    public final SnmpRequest snmpGetNext(SnmpPeer peer, 
					  SnmpHandlerIf handler, 
					  SnmpVarbindList bindList)
	throws SnmpStatusException 
    {
	// 161 is the SNMP GetNextRequest PDU tag.
	return makeAsyncRequest(peer, 161, handler, bindList);
    }

    public final SnmpRequest snmpGetNextPoll(SnmpHandlerIf handler,
					     SnmpVarbindList vblist,
					     int freq) 
	throws SnmpStatusException 
    {
	return snmpGetNextPoll(_defaultPeer, handler, vblist, freq);
    }
    
    public final SnmpRequest snmpGetNextPoll(SnmpPeer peer,
					     SnmpHandlerIf handler,
                                             SnmpVarbindList vblist,
					     int freq)
        throws SnmpStatusException 
    {
	// GetNext polling, repeated at freq.
	return makeAsyncPollRequest(peer, 161, 
				    handler, freq, vblist);
    }
    
    public final SnmpRequest snmpGetPoll(SnmpHandlerIf handler,
					 SnmpVarbindList vblist,
					 int freq)
        throws SnmpStatusException 
    {
	return snmpGetPoll(_defaultPeer, handler, vblist, freq);
    }

    public final SnmpRequest snmpGetPoll(SnmpPeer peer,
					 SnmpHandlerIf handler,
                                         SnmpVarbindList vblist,
					 int freq)
        throws SnmpStatusException 
    {
	// Get polling, repeated at freq.
	return makeAsyncPollRequest(peer, 160, 
				    handler, freq, vblist);
    }

    public final SnmpRequest snmpSet(SnmpHandlerIf handler, 
				      SnmpVarbindList bindList) 
	throws SnmpStatusException {
	return snmpSet(_defaultPeer, handler, bindList);
    }

    public final SnmpRequest snmpSet(SnmpPeer peer, 
				      SnmpHandlerIf handler, 
				     SnmpVarbindList bindList)  
	throws SnmpStatusException {
	// Checks run in this order: empty list, then peer permission, then values. The first failure
	// throws and no request is sent.
	if (bindList.isEmpty())
            throw new SnmpStatusException("Varbind list is empty for SNMP Set." );

        if (!peer.allowSnmpSets())
            throw new SnmpStatusException("Parameters may not have been configured for doing SNMP SET's.");

        if (!bindList.checkForValidValues())
            throw new SnmpStatusException("One or more varbind has no valid value.");

        // 163 is the SNMP SetRequest PDU tag.
        return makeAsyncRequest(peer, 163, handler, bindList);
    }

    public final SnmpRequest snmpWalkUntil(SnmpHandlerIf handler,
					   SnmpVarbindList vblist,
				           SnmpOid endOid) 
        throws SnmpStatusException 
    {
	return snmpWalkUntil(_defaultPeer, handler, vblist, endOid);
    }

    public final SnmpRequest snmpWalkUntil(SnmpPeer peer,
					   SnmpHandlerIf handler,
					   SnmpVarbindList vblist,
					   SnmpOid endOid)  
	throws SnmpStatusException 
    {
	checkSanity();
	SnmpPollRequest request = new SnmpPollRequest(this, 
						      peer, 
                                                      handler,
						      253);

        request.setOptions(snmpOptions.getOptions());
        // The walk is bounded by endOid.
        request.startPoll(vblist, endOid, true, 0);
        return request;
    }
	
    /**
     * This checks to see if there is a request being processed as an
     * outstanding sync request. Since multiple threads may call this,
     * it is a synchronized operation.
     * 
     * @return true if there is a request in synchronous (blocking) mode,
     * else false
     */
    public synchronized boolean syncInProgress() {
	// Synchronized because it is read from the socket dispatcher, the session thread and callers
	// of waitForResponse.
	return (_syncReq != null);
    }

    /**
     * tells if a program is executing in the session thread.
     */
    public boolean thisSessionContext() {
        // True when the caller is the session's own thread.
        return Thread.currentThread() == getDispatcher();
    }

    /**
     * Convert the session object to a user readable string.
     * Returns the Session name
     */
    public final String toString() {
        return ("SnmpSession : " + sessionName);
    }

    public final synchronized void useExclusiveSocket() throws SocketException { 
        /* a new socket whose response handler feeds the queue manager */
            SnmpResponseHandler rHandler = 
                     new SnmpResponseHandler(SnmpQManager.getTheInstance());
            // Responses on the new socket are handed to the single SnmpQManager instance.
            useExclusiveSocket(new SnmpSocket(rHandler));
    }


    /**
     * Use a unique socket for this session. It will register
     * itself with that socket. This should normally be done only if
     * the application wants to open exclusive communication mechanisms
     * (like a unique port for this session) through which all
     * sending/reception should occur. If you use this session and
     * do not register another socket with it, it will continue to use
     * the same default socket. It will deregister itself from the other
     * socket, but will not disturb that socket in any other way. 
     * It will register itself with the new one.
     * 
     * @param socket - a socket object that we want to use for
     * this session
     */

    public final synchronized void useExclusiveSocket(SnmpSocket socket) {

    	// The old socket is only deregistered, never closed, since other sessions may still use
    	// it.
    	if (_theSocket!= null) {
  		_theSocket.deregister(this);
	}

	_theSocket = socket;
	_theSocket.register(this);
    }
	
    void waitForResponse(Request request, long timeout) {
        long endTime, t;
        // Nothing to wait for if the request is no longer in progress
        if (!request.inProgress()) {
            // A request that is no longer in progress returns at once without entering sync mode.
            return;
        }

        // Mark this request as the outstanding sync request.
        setSyncMode(request);

        if (Debug.isLevelSet(2048)) {
            Debug.printFormatted("SnmpSession::waitForResponse: "
                + "Session switching to sync mode for request "
                + request.getRequestId());
        }

        // Take a long fixed default when no timeout is given
        if (timeout <= 0) {
            // With no timeout, the wait is capped at 6000000 ms, which is 100 minutes.
            endTime = System.currentTimeMillis() + 6000000L;
        }
        else {
            endTime = System.currentTimeMillis()+ timeout;
        }

        // Wait blocking until the response is available.
        while ((request.inProgress() || syncInProgress())) {
	    // Recomputed on each pass, so every wake-up shortens the next wait. The deadline is never
	    // extended.
	    t = endTime - System.currentTimeMillis();

	    // Leaves at the deadline even if the request is still in progress.
	    if (t <= 0) break;

            boolean found;
            synchronized (this) {
                // The response is taken out under the lock, so the session thread cannot also pick
                // it up.
                found = _respq.removeElement(request);
                if (!found) {
                    try {
                        // Waits at most the remaining time. Any notifyAll on this session wakes it
                        // to recheck the queue.
                        wait(t); 
                    } catch (InterruptedException e) {}
                } 
            }
            if (found) {
                // Process now, outside the lock
                try {
                    // Processed outside the lock, so addResponse on the socket thread is not
                    // blocked meanwhile.
                    processResponse(request);
                }
                catch (Exception e) {
		    e.printStackTrace();
		}
            }
        }
        // Reset to Async mode
        resetSyncMode();
    }

}
