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
 * A session owns a dispatcher thread that drains queued responses. A session is active only while
 * that thread is alive, and requests are refused once it stops.
 */
public final class SnmpSession implements SnmpManagerSrvIf, SnmpDefinitions, Runnable, Serializable {

    private Thread       _myThread=null;
    private Stack        /*Request*/_respq=new Stack();
    private SnmpSocket   _theSocket=null;
    private SnmpPeer     _defaultPeer=null;
    private Request      _syncReq;
    public  String       sessionName;
    /**
     * Keyed and valued by the request itself, so removal is by request identity.
     */
    private Hashtable    _requestList=new Hashtable();
    private static final String sccs_id="@(#)SnmpSession.java 3.5 99/06/23 SMI";
    public SnmpOptions snmpOptions=new SnmpOptions();
    
    /*
    * convenience constructor
    */
    public  SnmpSession(String sessionName) {
        this(sessionName,null);
    }
    
    public  SnmpSession(String sessionName, SnmpAuthHandlerIf authHandler) {
        this.sessionName=sessionName;
        auth=authHandler;
        initialize();
    }

    public  SnmpSession (String sessionName, SnmpPeer defaultPeer, SnmpAuthHandlerIf authHandler){
        this(sessionName,authHandler);
        _defaultPeer=defaultPeer;
    }

    
    SnmpAuthHandlerIf auth;
     /**
     * Adds a request to the list of requests maintained by this session.
     * Also checks sanity of session.
     * @exception SnmpStatusException if the session is no longer active.
     */
    final synchronized void addRequest(Request aReq) throws SnmpStatusException {
        checkSanity();
        _requestList.put(aReq, aReq);
    }

   protected void addResponse(Request req) {
        SnmpRequest _req=(SnmpRequest) req;
        if(isSessionActive()) {
            // While a synchronous wait is pending, internal requests are processed directly on the
            // calling thread instead of being queued for the dispatcher.
            if(syncInProgress()&& ((SnmpRequest) req).isInternalRequest()) { // for sync mode
                if (Debug.isLevelSet(2048)) {
                    Debug.print(2048,"SnmpSession::addResponse: Session in sync mode.  processing internal request only .. "+req.getRequestId());
                }
                processResponse(req);
                return;
            }
            // normal receives
            synchronized (this) {
               // Pushed at the end but read from index 0 in nextResponse, so responses are handled
               // in arrival order despite the Stack type.
               _respq.push(req);
               notifyAll();
            }
        }
        else System.err.println ("Peer thread dead.  So response is dropped..."+req.getRequestId() );
    }

    /**
     * Check for any pending responses.
     *
     * @return boolean true if any responses are outstanding.
     *
     */
    public boolean anyPendingResponses() {
        return !_respq.isEmpty();
    }

    /**
     * Cancel all pending requests for this session.
     *
     */
    public final void cancelAllRequests() {
        // The requests are cancelled outside the session lock: a request that completes holds its
        // own lock and then takes the session's (deleteRequest), so the reverse order deadlocks.
        Hashtable list;
        synchronized (this) {
            list = (Hashtable) _requestList.clone();
            _requestList.clear();
        }
        for (Enumeration e=list.elements(); e.hasMoreElements();) {
            ((Request) e.nextElement()).cancelRequest();
        }
    }

    /**
     * Remove any pending responses from the queue.
     *
     * @see SnmpSession#addResponse
     * @see SnmpSession#nextResponse
     */
    private synchronized void cancelAllResponses() {
        if(_respq==null)
            return;
        // Clearing _syncReq and notifying wakes threads in nextResponse and waitForResponse. They
        // then find an empty queue and return or re-check.
        _syncReq=null;
        _respq.removeAllElements(); 
        notifyAll(); 
    }

    /**
     * Check whether there is a response available for the requestor.
     *
     */
    public boolean checkResponseFor(Request requester) {
        return(_respq.contains(requester));
    }

    /**
     * Verifies session health.
     *
     * @exception SnmpStatusException if the session is no longer active.
     */
    synchronized boolean checkSanity() throws SnmpStatusException  {
        if(!isSessionActive())
            throw(new SnmpStatusException(sessionName+" : Session is dead..."));
        else
            return true;
    }

    /**
     * Removes the specified request from the list.
     * Also Reset the Sync object if the same request is waiting for the sync mode.
     *
     * @param       aReq    The request to be deleted
     */
    protected final synchronized void deleteRequest(SnmpRequest aReq) {
        _requestList.remove(aReq);

        // Compared by reference, so only the exact request being waited on ends sync mode.
        if(_syncReq!=null && _syncReq==aReq)
            resetSyncMode();
    }

    /**
     * Destroy all requests/responses. Deregister itself from the socket. This
     * will be the last operation performed on a session.
     *
     */
    public final void destroySession() {
        // Requests are cancelled and queued responses dropped before the thread is stopped. Once
        // _myThread is null, checkSanity rejects any new request. Not synchronized, for the same
        // reason as cancelAllRequests.
        cancelAllRequests();
        cancelAllResponses();
        getSocket().deregister(this);
        _theSocket = null;
        killSessionThread();
    }
    public void finalize(){
        if(_respq!=null)
            _respq.removeAllElements();
        _respq=null;
        if(_theSocket!=null)
            _theSocket.close();
        _theSocket=null;
    }
    /**
     * Get all requests for a particular peer
     *
     */
    public synchronized Vector getAllRequestsForPeer(SnmpPeer peer) {
        Vector requestList = new Vector();
        SnmpRequest aRequest = null;
        for (Enumeration e = _requestList.elements(); e.hasMoreElements();) {
            aRequest = (SnmpRequest) e.nextElement();
            // Peers are matched by reference, not by equals.
            if (aRequest.getPeer() == peer) {
                requestList.addElement(aRequest);
            }
        }
        return requestList;
    }

    /**
     * Get the default peer for this session.
     *
     */
    public final SnmpPeer getDefaultPeer() {
        return _defaultPeer;
    }

    /*
     * gets the Internal Dispatcher thread
     */
    protected final Thread getDispatcher() {
        return _myThread;
    }

    /**
     * Get the session name.
     *
     */
    public final String getName() {
        return sessionName;
    }

    /**
     * Get the UDP socket server associated with this session.
     *
     */
    public final SnmpSocket getSocket() {
        return _theSocket;
    }
    
    /*
     * Initialize this session
     */
    private synchronized void initialize() {
        if(_theSocket==null)
            _theSocket=SnmpSocket.getDefaultSnmpSocket();
        _theSocket.register(this);
        if(_myThread==null)
            _myThread = new Thread(this);
        if(!_myThread.isAlive())
            _myThread.start();
        
    }

    /**
     * Compares by reference and by socket if he session is equivalent to a particular socket.
     *
     * @param otherSession      The other session with which this session is compared
     *
     * @return boolean  true if both have the same socket as their destination for sending
     * pdu packets.
     *
     */
    public final synchronized boolean isEquivalent(SnmpSession otherSession) {
        // reference compare
        if(this==otherSession)
            return true;

        // check for identical socket
        if(getSocket().equals(otherSession.getSocket()))
            return true;

        return false;
    }

    /**
     * Query if the session is active for processing.
     *
     * @return  returns true if the session is active.
     *
     */
    public final synchronized boolean isSessionActive() {
        // Active means a dispatcher thread is recorded and still running.
        if(_myThread!=null && _myThread.isAlive())
            return true;
        return false;
    }

    /**
     * Destroy this session thread.
     *
     * @see SnmpSession#destroySession
     */
    private synchronized void killSessionThread() {
        if(isSessionActive()) {
            Debug.print(2048,"SnmpSession::killSessionThread: Destroying session "+sessionName);
            // From another thread, notifyAll wakes the dispatcher blocked in nextResponse(0), so
            // it sees _myThread is null and leaves run. On the dispatcher itself nothing is
            // waiting, so only the field is cleared.
            if(Thread.currentThread()!=_myThread) {
                _myThread=null;
                notifyAll();
            }
            else
                _myThread=null;
        }
    }

    /**
     * Un-exposed methods.
     *
     */
    final SnmpRequest makeAsyncBulkRequest(SnmpPeer   peer,
                                           SnmpHandlerIf     handler,
                                           SnmpVarbindList   vbl,
                                           int         nonrep,
                                           int         maxrep) throws SnmpStatusException {
        checkSanity();
        SnmpRequest newReq;

        newReq =  new SnmpRequest(this, peer, handler,nonrep,maxrep);
        newReq.setOptions(snmpOptions.getOptions());
        newReq.start(vbl,true,0);

        return newReq;
    }

    final SnmpPollRequest makeAsyncPollRequest(SnmpPeer   peer,
                                           int        type,
                                           SnmpHandlerIf     handler,
                                           int        freq,
                                           SnmpVarbindList   vbl) throws SnmpStatusException {
        checkSanity();
        SnmpPollRequest newReq ;

        newReq = new SnmpPollRequest(this, peer, handler, type);
        // snmpGetPoll and snmpGetNextPoll pass their retry argument through here as the poll
        // frequency.
        newReq.setPollFrequency(freq);
        newReq.setOptions(snmpOptions.getOptions());
        newReq.startPoll(vbl,true,0);

        return newReq;
    }

     final SnmpRequest makeAsyncRequest(SnmpPeer   peer,
                                       int        type,
                                       SnmpHandlerIf     handler,
                                       SnmpVarbindList   vbl) throws SnmpStatusException {
        checkSanity();
        SnmpRequest newReq;

        newReq = new SnmpRequest(this, peer, handler, type);
        newReq.setOptions(snmpOptions.getOptions());
        newReq.start(vbl,true, 0);

        return newReq;
    }

    
     /**
     * Get the next response for this session
     *
     * @return Request   The next response object in the internal queue
     */
    synchronized Request nextResponse(long timeout) {
        // Waits at most once. A timeout of 0 blocks until a notify, and any wakeup with an empty
        // queue returns null, which processResponse ignores.
        if (_respq.isEmpty()) {
            try {
                if (Debug.isLevelSet(2048))
                    Debug.print(2048,"SnmpSession::nextResponse: Blocking for response.");
                wait(timeout);
            } catch (InterruptedException e) {
            }
        }

        if(_respq.isEmpty ())
            return null;
        else {
            Request aReq=(Request) _respq.firstElement();
            _respq.removeElementAt(0);
            return(aReq);
        }
    }

    private void processResponse(Request req) {
        // Normally runs once. Exceptions are printed and the request dropped. On OutOfMemoryError
        // the request is kept and retried after a yield, for as long as the session thread is set.
        while(req!=null && _myThread!=null) {
            try {
                if(req!=null) {
                    if(Debug.isLevelSet(2048)) Debug.printFormatted("SnmpSession::run: Processing response to req = " + req.getRequestId());
                    req.processResponse(); // Dispatch to anyone
                    req=null;
                }
            } catch(Exception e) {
                e.printStackTrace();
                req = null;
            } catch(OutOfMemoryError oomErr) {
                System.err.println("OutofMemory error in Session thread "+this.sessionName);
                oomErr.printStackTrace();
                Thread.currentThread();
                Thread.yield();
            }
        }
    }

    /**
     * Reset the Sync mode on this session.
     *
     */
    private synchronized void resetSyncMode() {
        if(_syncReq==null)
            return;
        _syncReq = null;
        // When called on the dispatcher there is nobody to wake. Otherwise notifyAll lets
        // waitForResponse re-check syncInProgress.
        if(thisSessionContext()) {
            return;
        }
        else {
            notifyAll(); 
        }
    }

    /**
     * Dispatcher loop: takes queued responses and processes them until the
     * session thread is killed.
     */
    public void run() {

        // The thread is recorded before initialize, so initialize sees a live _myThread and does
        // not start a second thread.
        _myThread = Thread.currentThread();
        _myThread.setPriority(Thread.NORM_PRIORITY);
        initialize();

        Request aReq=null;

        while (true) {
            if(_myThread==null)
                break;   // Gracefully shutdown
            try {
                aReq=null;
                aReq= nextResponse(0);
                // Checked again after waking, because killSessionThread nulls _myThread before
                // notifying.
                if(_myThread==null)
                    break;   // Gracefully shutdown
                    
                processResponse(aReq);
            } catch(ThreadDeath deadErr) {  // Catch kills here
                _myThread=null;
                Debug.print(2048,"SnmpSession::run: Session thread Unexpectedly shutting down "+this.sessionName);
                throw deadErr;
            }
        }
        Debug.print(2048,"SnmpSession::run: Session thread shutting down"+this.sessionName);
        _myThread = null;
    }

    /**
     * Set the peer for this session.
     *
     * @param       defPeer
     */
    public final void setDefaultPeer(SnmpPeer defPeer) {
        _defaultPeer=defPeer;
    }

    /**
     * Set the name of this session.
     *
     * @param       s String The name value.
     */
    public final void setName(String s) {
        // A null name is replaced so toString and log messages always have a name.
        if(s==null)
            sessionName="UnNamedSession";
        else
            sessionName=s;
    }

    /**
     * Set the sync mode on this session.
     *
     */
    private synchronized void setSyncMode(Request aReq) {
        _syncReq=aReq;
    }

    public final SnmpRequest snmpGet(SnmpHandlerIf handler, SnmpVarbindList varList) throws SnmpStatusException {
        return snmpGet(_defaultPeer, handler, varList);
    }

    public final SnmpRequest snmpGet(SnmpPeer peer,SnmpHandlerIf handler, SnmpVarbindList varList) throws SnmpStatusException {

        // 160 (0xA0) is the SNMP GetRequest PDU type; 161 is GetNext and 163 is Set.
        return makeAsyncRequest(peer, 160, handler, varList);
    }

    public final SnmpRequest snmpGetBulk(SnmpHandlerIf handler, SnmpVarbindList varList, int nonRep, int maxRep) throws SnmpStatusException {
        return snmpGetBulk(_defaultPeer,handler, varList, nonRep, maxRep);
    }

    public final SnmpRequest snmpGetBulk(SnmpPeer defaultPeer,SnmpHandlerIf handler, SnmpVarbindList varList, int nonRep, int maxRep) throws SnmpStatusException {

        return makeAsyncBulkRequest(defaultPeer, handler, varList, nonRep,maxRep);
    }

    public final SnmpRequest snmpGetNext(SnmpHandlerIf handler, SnmpVarbindList varList) throws SnmpStatusException {
        return snmpGetNext(_defaultPeer, handler, varList);
    }

    public final SnmpRequest snmpGetNext(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varList) throws SnmpStatusException {

        return makeAsyncRequest(peer, 161, handler, varList);
    }

    public final SnmpRequest snmpGetNextPoll(SnmpHandlerIf handler, SnmpVarbindList varList, int retry) throws SnmpStatusException {
        return snmpGetNextPoll(_defaultPeer, handler, varList, retry);
    }

    public final SnmpRequest snmpGetNextPoll(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList vbl, int retry) throws SnmpStatusException {
        
        return makeAsyncPollRequest(peer, 161, handler, retry, vbl);
    }

    public final SnmpRequest snmpGetPoll(SnmpHandlerIf handler, SnmpVarbindList varList, int retry) throws SnmpStatusException {
        return snmpGetPoll(_defaultPeer, handler, varList, retry);
    }

    public final SnmpRequest snmpGetPoll(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList vbl, int retry) throws SnmpStatusException {
        return makeAsyncPollRequest(peer, 160, handler, retry, vbl);
    }


    public final SnmpRequest snmpSet(SnmpHandlerIf handler, SnmpVarbindList varList) throws SnmpStatusException {
        return snmpSet(_defaultPeer, handler, varList);
    }

    public final SnmpRequest snmpSet(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varList) throws SnmpStatusException {

        // These checks run before checkSanity in makeAsyncRequest, so an invalid Set is rejected
        // even on a dead session and nothing is sent.
        if(varList.isEmpty())
            throw(new SnmpStatusException("Varbind list is empty for SNMP Set."));

        if(!peer.allowSnmpSets())
            throw(new SnmpStatusException("Parameters may not have been configured for doing SNMP SET's."));
        
        if(!varList.checkForValidValues())
            throw(new SnmpStatusException("One or more varbind has no valid value."));

        return makeAsyncRequest(peer, 163, handler, varList);
    }

    public final SnmpRequest snmpWalkUntil(SnmpHandlerIf handler, SnmpVarbindList varList, SnmpOid upper) throws SnmpStatusException {

        return snmpWalkUntil(_defaultPeer, handler, varList, upper);
    }

    public final SnmpRequest snmpWalkUntil(SnmpPeer peer,SnmpHandlerIf handler, SnmpVarbindList varList, SnmpOid upper) throws SnmpStatusException {
        SnmpRequest req;
        checkSanity();
        // A walk is a poll request of type 253 that stops at the upper OID.
        req = new SnmpPollRequest(this, peer, handler, 253);
        req.setOptions(snmpOptions.getOptions());
        ((SnmpPollRequest) req).startPoll(varList, upper, true, 0);
        return req;
    }

    /**
     * Check if the session in Sync mode.
     *
     * @return boolean true if this session is in sync mode.
     *
     */
    public synchronized boolean syncInProgress() {
        return (_syncReq!=null);
    }

    /**
     * Verify the thread context for this session if it is the dispatching thread.
     *
     * @return boolean  true if the current thread is same as the dispatching thread for this session.
     *
     */
    public boolean thisSessionContext() {

        return(Thread.currentThread()==getDispatcher());
    }

    /**
     * Print the session name.
     *
     */
    public final String toString() {
        return("SnmpSession : "+sessionName);
    }

    /**
     * Use Exclusive Socket for this session.
     *
     * @exception SocketException Throws socket exception in case of socket error.
     */
    public final synchronized void useExclusiveSocket() throws SocketException {
        // Gets its own socket and response handler but shares the queue manager instance. A
        // SocketException leaves the current socket in place.
        SnmpResponseHandler respHandler=new SnmpResponseHandler(SnmpQManager.getTheInstance());
        useExclusiveSocket(new SnmpSocket(respHandler));
    }

    /**
     * Use a different UDP socket server for this session.
     *
     * @param       s The SnmpSocket value.
     */
    public final synchronized void useExclusiveSocket(SnmpSocket s) {
        // The session leaves the old socket's registrations before joining the new one.
        if(_theSocket!=null)
            _theSocket.deregister(this);
        _theSocket=s;
        _theSocket.register(this);
    }

    /**
     * Blocked call to wait for a response for the specified request.
     *
     * @param       me      The request whose response we are blocking
     * for
     */
    void waitForResponse(Request me, long timeout) {
        long currentTime, waitTill;
        // Returns at once if the request has already completed.
        if(!me.inProgress())
            return;

        setSyncMode(me);
        if (Debug.isLevelSet(2048))
            Debug.printFormatted("SnmpSession::waitForResponse: Session switching to sync mode for request "+me.getRequestId());
        
        if (timeout <= 0) {
            // A timeout of zero or less waits up to 6,000,000 ms, that is 100 minutes. For
            // example, timeout 3000 stops about 3 s from now.
            waitTill = System.currentTimeMillis() + 6000000;
        } else {
            waitTill = System.currentTimeMillis() + timeout;
        }

        // Make sure that we break because of a response or a timeout
        while (me.inProgress() || syncInProgress()) {
            currentTime = System.currentTimeMillis();
            timeout = waitTill - currentTime;
            if (timeout <= 0) {
                break;
            }
            // don't bother waking up if nothing to process
            synchronized(this) {
                // A true result means the dispatcher path already queued this response, so it is
                // handled here without waiting. Otherwise the thread waits, holding the lock,
                // until addResponse or a reset notifies, then loops to re-check.
                if (_respq.removeElement(me)==false) {
                    try {
                        this.wait(timeout);
                    } catch (InterruptedException e) {
                    }
                    // here when the wait completes for some sync one or for timeout
                    currentTime = System.currentTimeMillis();
                    if ( currentTime < waitTill ) {
                        continue;   // check if the req is for this guy
                    } else {
                        break;
                    }
                }
            }
            try {
                // Handles the request on the waiting thread rather than on the dispatcher.
                processResponse(me);    // only the rt should be picked up as from the q
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Always clears sync mode, whether the request completed or the deadline passed.
        resetSyncMode();
    }

 
}
