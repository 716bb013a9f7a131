package com.sun.jaw.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpDefinitions;
import com.sun.jaw.snmp.common.SnmpMessage;
import com.sun.jaw.snmp.common.SnmpPduBulk;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpPduRequest;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpTooBigException;
import com.sun.jaw.snmp.common.SnmpVarBind;
import com.sun.jaw.snmp.manager.internal.ReqRedirectSrvIf;
import com.sun.jaw.snmp.manager.internal.SnmpTooBig;

import java.io.IOException;
import java.io.Serializable;

/**
 * Represent internally a SNMP request and it's related information
 *  such as in progress, request and response vb list.
 */
public class SnmpRequest
    extends Request
    implements Serializable, SnmpDefinitions {

    /**
     * All of the request related information provided by the command
     *     generator in the start method.
     */
    protected SnmpVarbindList varbindList = null;

    /* Internal Snmp Request specific variables. */
    protected int errorStatus = 0;
    protected int errorIndex = 0;
    int command = 0;

    protected SnmpPeer thePeer;

    protected SnmpSession session;

    protected SnmpHandlerIf callback = null;

    /* Bulk specifics */
    protected int nonRepeaters = 0;
    protected int maxRepetitions = 0;

    ///////////////////////////////////////////////////////////////////////////

    /* handle version1 too big problem. */
    private ReqRedirectSrvIf proxy;

    ///////////////////////////////////////////////////////////////////////////

    private SnmpPduPacket requestPdu;

    private SnmpPduRequest responsePdu;

    Timestamp responseTimestamp = null;

    /* internal var binding reference holder to fix vb in case of error
     * and partial response of varbindlist.
     */
    private SnmpVar[] internalVb = null;

    private String reason = null;

    /* bit 1: allow multiplex, bit 2: fix pdu on error, bit 4: fix too big */
    private int options = 7;

    final static private int CREATED_BY_USER = 1;
    final static private int CREATED_INTERNALLY = 2;

    private int mode = CREATED_BY_USER;

    /*
     * **********************************************************************
     */

    public SnmpRequest(SnmpSession session,
                       SnmpPeer p,
                       SnmpHandlerIf shi,
                       int pduType)
        throws SnmpStatusException {

        this.session = session;
        this.thePeer = p;
        this.callback = shi;

        switch (pduType) {

          // Only these pdu types are accepted. Type 253 is stored as 161, so it is built and
          // handled as a getnext request.
          case 160:
          case 161:
          case 163:
          case 165:
              command = pduType;
              break;

          // This case makes the request behave as getnext in all later processing.
          case 253:
              command = 161;
              break;

          default:
              throw new SnmpStatusException("Unsupported Command. "+pduType);
        }

        session.addRequest(this);
        // The timeout is copied from the peer when the request is built, so a later change to the
        // peer does not affect this request.
        this.setTimeout(thePeer.timeout);
    }


    public SnmpRequest(SnmpSession s,
                       SnmpPeer p,
                       SnmpHandlerIf shi,
                       int nonRepeat,
                       int maxRepetition)
        throws SnmpStatusException {

        // The type 165 is passed so the bulk branch is chosen when the pdu is built.
        this(s, p, shi, 165);
        this.nonRepeaters = nonRepeat;
        this.maxRepetitions = maxRepetition;
    }

    ////////////////////////////////////////////////////////////////////////////

    /**
     * Check if this request allow multiplexing.
     */
    public final boolean allowMultiplex() {
        return ((options & 1) == 1);
    }


    /**
     * Cancel the current request.
     * The error status of this request will be set to userAborted.
     */
    public final void  cancelRequest() {
        if (proxy != null) {
            // The field is cleared before cancel is called, so a cancel that comes back into this
            // request does not reach the proxy a second time.
            ReqRedirectSrvIf tmpProxy = proxy;
            proxy = null;
            tmpProxy.cancel(this);
        }
        deleteRequest();
        // The status is set after deleteRequest so that waiting clients, once notified, see the
        // user-aborted status 225.
        errorStatus = 225;
        super.stopRequest();
        notifyClient();
    }


    private final synchronized SnmpPduPacket constructPduPacket()  {

        SnmpPduPacket reqpdu = null;
        Exception exception = null; // log the exception, if any...

        try {
            if (command == 165) {
                SnmpPduBulk bulkpdu = new SnmpPduBulk();
                bulkpdu.nonRepeaters = nonRepeaters;
                bulkpdu.maxRepetitions = maxRepetitions;
                reqpdu = bulkpdu;
            }
            else {
                reqpdu = new SnmpPduRequest();
                reqpdu.type = command;
            }

            reqpdu.version = getParam().getProtocolVersion();
            reqpdu.community = getParam().encodeAuthentication(command);
            reqpdu.requestId = getRequestId();
            reqpdu.varBindList = internalVb;


            if (Debug.isLevelSet(2048)) {
                Debug.printFormatted("SnmpRequest::constructPduPacket: Packet built.");
            }
        }

        // Capture any error which could be raised.
        //
        catch (SnmpStatusException ex) {
            exception = ex;
            errorStatus = 227;
            reason = ex.getMessage();
        }
        catch (Exception ex) {
            exception = ex;
            errorStatus = 242;
            reason = ex.getMessage();
        }
        if (exception != null) {
            Debug.printException(exception);
            reqpdu = null;
            // notify command generator on error...
            queueResponse();
        }

        return reqpdu;
    }

    protected final synchronized void  deleteRequest() {
        session.deleteRequest(this);
    }

    public void finalize() {
        callback = null;
        varbindList = null;
        session  = null;
        thePeer  = null;
        responsePdu = null;
        requestPdu = null;
        internalVb = null;
    }


    /**
     * @return TRUE if this request allow resending varbindlist w/o
     *              the errorneous VB.
     */
    public boolean fixPduOnError() {
        // Bulk requests are never fixed, because their results cannot be matched slot by slot to
        // internalVb.
        return  (((options & 2) == 2) &&
                 (command != 165));
    }

    /**
     * Check if this request allow resending varbindlist
     * after a too big error.
     */
    public boolean fixTooBigError() {
        return (((options & 4) == 4) &&
                (command != 165));
    }

    /**
     * Fix an errorfull varbindlist before resend it.
     */
    final synchronized boolean  fixVarbindList(SnmpVar[] vb,
                                               int errorIndex) {

        Debug.print(2048, "SnmpRequest::fixVarbindList: Fix Pdu at index ========"+errorIndex);

        SnmpVar  obj = null;
        int idx1, idx = errorIndex;

        // first find the corresponding objet id
        for (idx1 = 0; idx1 < vb.length; idx1++) {
            // Null slots were removed from the packet by an earlier fix, so they are skipped
            // without being counted. The loop stops at the first non-null slot once errorIndex
            // slots have been passed, so the index is zero-based here.
            if ((vb[idx1] == null) || (--idx >= 0)) {
                continue;
            }
            break;
        }

        if (idx1 >= vb.length) {
            reason = "Fix varbind.: Can't find varbind with idx = "+
                errorIndex;
            System.err.println(reason);
            return false;
        }

        obj = vb[idx1];
        // The slot is nulled so the next packet built from internalVb leaves this varbind out. Its
        // value is then marked as an exception, so the caller's list still shows a result for it.
        vb[idx1] = null;

        switch (getCommand()) {

          case 160:
              obj.setValueNoSuchInstance();
              break;

          case 161:
              obj.setValueEndOfMibView();
              break;

          default: break; // not supposed to do here...
        }
        return true;
    }

    /**
     * Get the request command.
     */
    public final int getCommand() {
        return command;
    }


    /**
     *  Get the error index of the last request,
     *  must be called after the request returns.
     */
    public final synchronized  int  getErrorIndex() {
        return errorIndex;
    }


    /**
     *  Get the error status of the last request,
     *       must be called after the request returns.
     */
    public final synchronized  int  getErrorStatus() {
        return errorStatus;
    }

    /**
     * Returns the maximum number of retry attempts for a poll.
     */
    public final int getMaxRetry() {
        // For type 163 the maximum retry count is fixed at 1.
        if (command == 163)
            return 1;
        else return  getPeer().maxRetries;
    }

    /**
     * Get the option sets use in this request.
     */
    public final int  getOptions() {
        return  options;
    }


    /**
     * Get all parameters defined in the peer associated to the request.
     */
    public final SnmpParameters getParam() {
        return thePeer.getSnmpParam();
    }


    /**
     * Get the peer associated to this request.
     */
    public final SnmpPeer getPeer() {
        return thePeer;
    }


    /**
      * Return the request creation type ( for debuging).
     */
    final synchronized String getRequestCreationType() {

        switch(mode) {

            case CREATED_BY_USER:
                return "UserCreated.";

            case CREATED_INTERNALLY:
                return "Internal_"+callback.getClass().getName();
        }
        return "UnknownRequest????";
    }


    /**
     *  @return the total varlist binded for the request
     */
    public final synchronized SnmpVarbindList  getRequestVbList() {
        return varbindList;
    }


    /**
     *  Must be called after after the request returns.
     *  @return the total varlist binded for the request, or null while
     *          the request is in progress. This object can be modified.
     */
    public final synchronized SnmpVarbindList  getResponseVbList() {
        if (inProgress()) {
            return null;
        }
        return varbindList;
    }


    /**
     *  Get the session associated with this request.
     */
    public final SnmpSession  getSnmpSession() {
        return  session;
    }


    /**
     * Get the varbindList.
     */
    public final synchronized SnmpVarbindList  getVarbindList() {
        return  varbindList;
    }

    /*
    ///////////////////////////////////////////////////////////////////////////
    //
    //Handle events for snmp request..
    //
    ///////////////////////////////////////////////////////////////////////////
    */

    protected void  handleError(String msg) {

        setRequestStatus(128);

        Debug.print(2048, "SnmpRequest::handleError:Snmp error/index = "+snmpErrorToString(errorStatus)+"/"+ errorIndex+". Invoking user defined callback...\n" + getVarbindList().vbListToString());

        deleteRequest();
        // Waiting threads are woken before the callback runs, so a slow callback does not hold up
        // waitForCompletion.
        notifyClient();

        responsePdu = null;
        requestPdu = null;
        internalVb = null;

        try {
            if (callback != null) {
                callback.processSnmpPollData(this,
                                             getErrorStatus(),
                                             getErrorIndex(),
                                             getVarbindList());
            }
        }
        catch (Exception ex1) {
            System.err.println("Exception generated by user callback.");
            ex1.printStackTrace();
        }
        catch (OutOfMemoryError ex2) {
            System.err.println("OutOfMemory Error generated by user callback.");
            ex2.printStackTrace();
            // An OutOfMemoryError from the callback is logged and the thread yields, so the
            // session thread keeps running.
            Thread.currentThread().yield();
        }
    }

    protected void  handleInternalError(String msg) {

        setRequestStatus(64);

        if (reason == null) {
            reason = msg;
        }
        Debug.print(2048, "SnmpRequest::handleInternalError: Snmp error/index = "+snmpErrorToString(errorStatus)+"/"+ errorIndex+". Invoking internal error user defined callback...\n" + getVarbindList().vbListToString());

        deleteRequest();
        notifyClient();

        responsePdu = null;
        requestPdu = null;

        internalVb = null;

        try {
            if (callback != null) {
               callback.processSnmpInternalError(this, reason);
            }
        }
        catch (Exception ex1) {
            System.err.println("Exception generated by user callback.");
            ex1.printStackTrace();
        }
        catch (OutOfMemoryError ex2) {
            System.err.println("OutOfMemory Error generated by user callback.");
            ex2.printStackTrace();
            Thread.currentThread().yield();
        }
    }

    protected void  handleSuccess() {

        setRequestStatus(128);

        Debug.print(2048, "SnmpRequest::handleSuccess: NoError. Invoking user defined callback...");

        // Poll requests stay registered with the session after success, so they can fire again.
        if (!(this instanceof SnmpPollRequest)) {
            deleteRequest();
        }
        notifyClient();

        responsePdu = null;
        requestPdu = null;
        internalVb = null;

        try {
            if (callback != null) {
                callback.processSnmpPollData(this,
                                             errorStatus,
                                             errorIndex,
                                             getVarbindList());
            }
        }
        catch (Exception ex1) {
          System.err.println("Exception generated by user callback.");
          ex1.printStackTrace();
        }
        catch (OutOfMemoryError ex2) {
            System.err.println("OutOfMemory Error generated by user callback.");
            ex2.printStackTrace();
            Thread.currentThread().yield();
        }
    }

    protected void  handleTimeout() {

        setRequestStatus(32);

        Debug.print(2048, "SnmpRequest::handleTimeout: Snmp error/index = "+snmpErrorToString(errorStatus)+"/"+ errorIndex+". Timeout. Invoking user defined callback...");

        deleteRequest();
        notifyClient();

        responsePdu = null;
        requestPdu = null;
        internalVb = null;

        try {
            if (callback != null) {
               callback.processSnmpPollTimeout(this);
            }
        }
        catch (Exception ex) {
          System.err.println("Exception generated by user callback.");
          ex.printStackTrace();
        }
        catch (OutOfMemoryError ex2) {
            System.err.println("OutOfMemory Error generated by user callback.");
            ex2.printStackTrace();
            Thread.currentThread().yield();
        }
    }

    private boolean  handleTooBigError() {

        if (fixTooBigError() == false) {
            return false;
        }

        // A list of one varbind cannot be split into smaller requests, so the error is final.
        if (varbindList.size() < 2) {  // can't be fixed...!!
            setErrorStatusAndIndex(232,0);
            return false;
        }

        try {
            Debug.print(2048, "SnmpRequest::handleTooBigError: Handling Too big error.");
            // The proxy now owns the request. cancelRequest passes the cancel on to it.
            proxy = new SnmpTooBig(this, getVarbindList());
            return  true;
        }
        catch (Exception ex) {
            reason = ex.getMessage();
            setErrorStatusAndIndex(240,0);
        }
        return  false;
    }

    protected synchronized void initializeAndFire(long startTime) {

        // reinitialise error request variables
        responsePdu = null;
        requestPdu = null;
        reason = null;
        proxy = null;

        // A start time of 0 means the current time.
        if (startTime == 0) {
            super.startRequest(System.currentTimeMillis());
        }
        else {
            super.startRequest(startTime);
        }
        setErrorStatusAndIndex(0, 0);
    }

    /**
     * Invoked by the current SnmpPeerHandler to indicate that the request
     * is ready to be prepared and send to agent. This method can be
     * invoked also as a trigger to retry the request after a timeout.
     */
    protected final void invokeOnReady() {

        // Create a pdu packet only if none was built before...
        if (requestPdu == null) {
            // Too many varbinds for this peer are treated as too big before any encoding is done.
            // This lets SnmpTooBig split the list when the options allow it.
            if (varbindList.size() > (getPeer().getVarbindLimit())) {
                Debug.print(2048, "SnmpRequest::invokeOnReady:"
                            +"Attempt toobig. vblist exceeds max allowed for "
                            +"peer. Actual = " + varbindList.size()
                            +" Allowed = " + getPeer().getVarbindLimit());
                // fire a too big error event
                setErrorStatusAndIndex(231,0);

                // try to handle it! if ok return
                if (handleTooBigError()) {
                    return;
                }
                // else let internal error handler call back client.
                queueResponse();
                return;
            }
            // If construction fails, constructPduPacket has already queued the error response and
            // returns null, so nothing is sent.
            requestPdu = constructPduPacket();
        }

        // If request construction OK, send packet. If send problem then
        // handle error.
        // If everything is ok, just return and wait for response...
        if ((requestPdu != null) && (!sendPdu())) {
            queueResponse();
        }
    }


    /**
     * Invoked by the current SnmpPeerHandler to indicate that the the
     * response is ready to be process and call the client callback.
     *
     * @param request the raw snmp response coming from ...wire ...
     */
    public final void  invokeOnResponse(Object request) {

        if (request != null) {
            // Responses of any other packet type are dropped without changing the request.
            if ((request instanceof SnmpPduRequest) == false) {
                return;
            }
            responsePdu = (SnmpPduRequest) request;
        }
        // A null response is still queued, so processResponse can finish a request whose error
        // status was set before it was sent.
        setRequestStatus(9);
        queueResponse();
    }

    protected final void  invokeOnRetry() {
        invokeOnReady();
    }

    protected final void  invokeOnTimeout()  {
        errorStatus = 224;
        queueResponse();
    }


    /**
     * Check if the request is from an internal source. This method
     * is not supposed to be used by external client.
     */
    public boolean isInternalRequest() {
        return (mode == CREATED_INTERNALLY);
    }

    /**
     * Notify Client on result of a request.
     */
    public final synchronized void notifyClient() {
        notifyAll();
    }

    private final synchronized void  parsePduPacket(SnmpPduRequest reqpdu)
        throws SnmpStatusException{

        // if no pdu just return...!
        if (reqpdu == null) {
            return ;
        }

        errorStatus = reqpdu.errorStatus;
        errorIndex  = reqpdu.errorIndex;

        if (errorStatus == 0) {
            // copy the result to the source varbinding list
            if (command == 165) {
                updateVarbindList(((SnmpPduPacket)reqpdu).varBindList);
            }
            else {
                updateInternalVbWithResult(command,
                                           ((SnmpPduPacket)reqpdu).varBindList);
            }
            responseTimestamp = new Timestamp();
            getVarbindList().setTimestamp(responseTimestamp);
            return;
        }

        if (errorStatus != 0) {
            // The agent reports a one-based error index. From here on the index is zero-based, as
            // fixVarbindList expects.
            errorIndex --;
        }
        switch (errorStatus) { // process retry operations

        case 1:
            if (fixTooBigError() == true) {
                if (varbindList.size() > 1) {
                    setErrorStatusAndIndex(231,0);
                }
                // if vblist less than 2, error!
                // let do higher level layer to handle the error.
                // (must be handle by user resending a smaller pdu.)
            }
            break;

        case 2:
            if (fixPduOnError() == true) {
                // check return, update request...
                if (fixVarbindList(internalVb, errorIndex) == false) {
                    setErrorStatusAndIndex(240,0);
                    break;
                }
                else {
                    // check if no more vb to send!
                    if (getVarbindList().checkForUnspecifiedValue() == true) {
                        // If every varbind now holds an exception value, nothing is left to
                        // resend, so 230 is set and the request is fired again with the reduced
                        // list. Otherwise the request is treated as a success.
                        setErrorStatusAndIndex(230, 0);
                    } else {
                        setErrorStatusAndIndex(0, 0);
                    }
                }
            }
            break;

        default: break;  // let upper layer do it...
        }

        if (Debug.isLevelSet(2048)) {
            StringBuffer buff = new StringBuffer(100);

            buff.append("SnmpRequest::parsePduPacket: Recvd response.  "+
                        "ErrorStatus/ErrorIndex = "+
                        errorStatus+"/"+errorIndex);
            Debug.print(2048, buff.toString());
        }
    }

    /**
     * Called by snmp session in request thread context.
     */
    public final void processResponse()
        throws SnmpStatusException {

        Debug.print(2048, "SnmpRequest::processResponse: errstatus = "+errorStatus);

        // A request that is no longer in progress, for example after a timeout or a cancel, must
        // not call its handler again.
        if (inProgress() == false) {  // maybe timed out!
            // drop the response.
            responsePdu = null;
            return;
        }

        // Local internal errors are coded from 240 upwards.
        if (errorStatus >= 240) {
            handleInternalError("Internal Error...");
            return;
        }
        //
        // At this point, assume it's a peer response...
        // Invoke the client callback...
        //
        try {
            parsePduPacket(responsePdu);

            responsePdu = null;

            switch (errorStatus) {

              case  0:
                  handleSuccess();
                  return;

              case  224:
                  handleTimeout();
                  return;

              // The varbind list has already been reduced by fixVarbindList, and requestPdu is now
              // null, so firing again rebuilds a smaller packet.
              case  230: // noSuchName fixed, refire the request.
                  initializeAndFire(0L);
                  return;

              case  231:
                  // try to fix the too big error here.
                  setErrorStatusAndIndex(1,0);
                  if (handleTooBigError() == true) {
                      return;
                  }
                  // if here, problem with tooBigError Handler, report error to client
                  handleError("Cannot handle too-big situation...");
                  return;

              case 240:
                  handleInternalError("Unknown internal error.  deal with it later!");
                  return;

              default: /* All other kind of snmp errors */
                  if ((command != 163) &&
                      (command != 165)) {
                      translateErrorIndex();
                  }
                  handleError("Error status set in packet...!!");
                  return;
            }
        }
        catch (SnmpStatusException sx) {
            errorStatus = 226;
            reason = sx.getMessage();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            reason = ex.getMessage();
        }
        handleInternalError(reason);
    }

    private final void  queueResponse() {
        getSnmpSession().addResponse(this);
    }

    /**
     * Send the generated pdu to the destination peer with the current socket.
     */
    private boolean sendPdu() {
        byte[] pkt = null;

        try {
            responseTimestamp = null;
            responsePdu = null;

            SnmpMessage snmpmsg = thePeer.getPduFactory().encodePdu(requestPdu, thePeer.getMaxSnmpPktSize());

            if (snmpmsg == null) {
                Debug.print(2048, "SnmpRequest::sendPdu: pdu factory returned a null value.");
                throw new SnmpStatusException(242);
            }
            pkt = new byte[thePeer.getMaxSnmpPktSize()];

            int count = snmpmsg.encodeMessage(pkt);

            if (Debug.isLevelSet(4096)) {
                Debug.print(2048, " Dump : \n"+snmpmsg.printMessage());
            }
            sendPduPacket(pkt, count);
            return true;
        }
        catch (SnmpTooBigException sx) {
            ((Throwable)sx).printStackTrace();
            setErrorStatusAndIndex(228, sx.getVarBindCount());
            // The pdu is cleared so that a retry builds the packet again instead of resending the
            // one that overflowed.
            requestPdu = null; // force a complete rebuilt of the pdu
            reason = sx.getMessage();
            Debug.print(2048, "SnmpRequest::sendPdu:Packet Overflow while building Request.");
            return handleTooBigError();
        }
        catch (IOException iox) {
            setErrorStatusAndIndex(241,0);
            reason = iox.getMessage();
        }
        catch (Exception ex) {
            Debug.printException(ex);
            setErrorStatusAndIndex(242,0);
            reason = ex.getMessage();
        }
        return false;
    }

    /**
     * Last level call in class to send bytes to socket(enforce synchro...)
     */
    final void  sendPduPacket(byte[] pkt, int count)
        throws  IOException {

        if (Debug.isLevelSet(2048)) {
            Debug.printFormatted("SnmpRequest::sendPduPacket: Send to peer. "+thePeer.toString()+
                                 "Length = "+count);
        }
        if (Debug.isLevelSet(4096)) {
            Debug.print(2048," Dump : \n"+SnmpMessage.dumpHexBuffer(pkt,0,count));
        }
        SnmpSocket sock = getSnmpSession().getSocket();

        // Sending and stamping the sent time under the socket lock keeps packets from several
        // requests from interleaving.
        synchronized(sock) {
            sock.sendPacket(pkt, count,
                            thePeer.getDestAddr(), thePeer.getDestPort());
            setRequestSentTime(System.currentTimeMillis());
        }
    }

    final synchronized void setCallback(SnmpHandlerIf shi) {
        callback = shi;
    }

    public final synchronized void  setErrorStatusAndIndex(int stat,
                                                           int idx) {
        errorStatus = stat;
        errorIndex = idx;
    }

    public final void  setInternalRequest() {
        mode = CREATED_INTERNALLY;
    }

    /**
     * Set the snmpOption for this request.
     * Once a request is started, options cannot be changed.
     *
     * @param  newOption the new values for the snmp option.
     */
    public final synchronized void  setOptions(int newOption) {

        if (inProgress() == false) {
            this.options = newOption;
            // Bit 1 allows multiplexing, bit 2 allows fixing on error, and bit 4 allows fixing too
            // big. If either fix is disabled, bit 1 is cleared, so setting 7 keeps 7 but setting 3
            // gives 2.
            if ((fixPduOnError() == false) || (fixTooBigError() == false)) {
                // request with special fix cannot be pooled...
                this.options &= (~1);
            }

        }
    }

    public final void  setProxyObject(ReqRedirectSrvIf p) {
        proxy = p;
    }

    public final synchronized void  setVarbindList(SnmpVarbindList vbl) {
        // Try to optimize object allocation here!
        varbindList = vbl;
        // The array is reused only when its length already matches the list size. The content is
        // always recopied from the list.
        if ((internalVb == null) || 
            (internalVb.length != varbindList.size())) {
            internalVb = new SnmpVar[varbindList.size()];
        }
        varbindList.copyInto(internalVb);
    }

    /**
     * Return the string associated to a snmp error code.
     */
    public static String snmpErrorToString(int errorStatus) {
        switch(errorStatus) {
          case 0: return "NoError";
          case 1: return "TooBig";
          case 2: return "NoSuchName";
          case 3: return "BadValue";
          case 4: return "ReadOnly";
          case 5: return "GeneralError";
          case 224: return "Timeout";
          case 225: return "UserAborted";
          case 227: return "EncodingError";
          case 228: return "RequestPacketOverflow";
          case 229: return "EndOfTable";
          case 240: return "InternalError";
          default: return "Unknown Error = "+errorStatus;
        }
    }


    /**
     * Asynchronous bulk/get/set request, cloning the input vb.
     *
     * @param list        The varbindlist to poll asynchronously.
     *
     * @param extraTimeout The start time of the request in milliseconds,
     *                     or 0 to use the current time.
     *
     */
    public synchronized void  start(SnmpVarbindList list,
                                    long extraTimeout)
        throws SnmpStatusException {

        start(list, true, extraTimeout);
    }

    public synchronized void start(SnmpVarbindList list,
                                   boolean cloneW_O_value,
                                   long extraTimeout)
        throws SnmpStatusException {

        if (inProgress() == true) {
            throw new SnmpStatusException("Request already in progress.");
        }
        switch(getCommand()) {

          case 165: // Bulk request..
          case 161:
          case 160:
              if (cloneW_O_value == true) {
                  // The request works on its own copy, so fixes such as nulling slots or rewriting
                  // OIDs do not change the caller's list unless cloneW_O_value is false.
                  this.setVarbindList(list.cloneWithoutValue());
              } else {
                  this.setVarbindList(list);
              }
              break;
          case 163:
              if (getParam().getProtocolVersion() == 1) {
                  // With protocol version 1, all options are cleared for type 163, so no fix or
                  // multiplexing is applied.
                  options = 0;
              }
              if (cloneW_O_value == true) {
                  this.setVarbindList((SnmpVarbindList)list.clone());
              } else {
                  this.setVarbindList(list);
              }
              break;

          default: // Not supposed to happen here..!!
              throw new SnmpStatusException("Unsupported Command.  Should never happen. ??!! "+getCommand());
        }

        initializeAndFire(extraTimeout);
    }

    /**
     * Returns the string representing this snmp request.
     */
    public synchronized String toString() {

        StringBuffer buff = new StringBuffer(300);

        buff.append(super.toString()+" "+getRequestCreationType());

        buff.append("\n"+thePeer.toString());

        buff.append(" SnmpCmd = "+SnmpPduPacket.pduTypeToString(command));
        buff.append("  RequestOptions = "+options);
        return buff.toString();
    }


    /**
     * Translate the pdu error index into an index of the full varbind list,
     * skipping varbinds that already hold an exception.
     */
    final void  translateErrorIndex() {

        if (fixPduOnError() == false) {
            return ;
        }

        SnmpVarbindList l = getVarbindList();

        int max = l.size();
        SnmpVar var;

        for (int i = 0; i < max; i++) {
            var = l.getSnmpVarAt(i);
            if (var.hasVbException() == true) {
                continue;
            }
            // The error index counts only varbinds sent, already zero-based here, while the
            // full list still holds entries that already carry an exception. Skipping those
            // entries and counting down maps it back. For example, with index 1 and entry 1
            // already holding an exception, entries 0 and 2 are counted, so errorIndex becomes 2.
            if (errorIndex-- == 0) {
                errorIndex = i;
                break;
            }
        }
    }


    //////////////////////////////////////////////////////////////////////////
    //
    //    Update the result to correct varbind.
    //
    ////////////////////////////////////////////////////////////////////////
    private void updateInternalVbWithResult(int command,
                                            SnmpVarBind result[]) {
        if ((result == null) || (result.length == 0)) {
            return;
        }
        int in = 0, out = 0;
        SnmpVar var;
        SnmpVarBind res;

        switch(command) {

          case 160:
          case 163:
              for (out = 0; (out < internalVb.length) &&
                       (in < result.length); out++) {
                  // Result entries match only the non-null slots of internalVb, in order. Null
                  // slots were dropped from the sent packet, so they are skipped without using up
                  // a result.
                  if ((var = internalVb[out]) == null)
                      continue;
                  var.setSnmpValue(result[in++].value);
              }
              break;

          case 161:
              for (out = 0; (out < internalVb.length) &&
                       (in < result.length); out++) {
                  if ((var = internalVb[out]) == null)
                      continue;
                  res = result[in++];
                  var.setSnmpValue(res.value);
                  // A getnext answer carries the next OID, so the OID is updated as well as the
                  // value.
                  var.oid = res.oid;
              }
              break;

          default: break; // not supposed to do here...
        }
    }


    /**
     * Update the varbindlist for the particular case of a bulk response.
     */
    private void updateVarbindList(SnmpVarBind result[]) {
        // A bulk response can hold more varbinds than were asked for, so the list is rebuilt from
        // the results instead of being updated in place.
        varbindList = new SnmpVarbindList();

        int idx;
        SnmpVarBind vb;
        SnmpVar svar;

        for (idx = 0; idx < result.length; idx++) {
            vb = result[idx];
            svar = new SnmpVar(vb.oid);
            svar.setSnmpValue(vb.value);
            varbindList.addVariable(svar);
        }
    }

    /**
     * Wait for this request response to come..
     */
    public final boolean waitForCompletion(long timeout)
        throws SnmpStatusException {

        if (inProgress() == false) {
            return true;
        }
        if (this instanceof SnmpPollRequest) {
            throw new SnmpStatusException("Not supported for SnmpPollRequest objects");
        }

        // In the session's own thread a plain wait would block the thread that delivers responses,
        // so the session waits and processes responses instead. The callback is cleared during the
        // wait, so the result is not also delivered to the handler.
        if (session.thisSessionContext() == true) {
            // if in SnmpSession context, we prevent from deadlocking session
            // by calling session.waitForResponse...
            SnmpHandlerIf shi = callback;
            callback = null;
            session.waitForResponse(this, timeout);
            callback = shi;
        }
        else {
            synchronized (this) {
                SnmpHandlerIf shi = callback;
                try {
                    callback = null;
                    // An interrupt or timeout ends the wait early. The return value shows whether
                    // the request really finished.
                    wait(timeout);
                }
                catch (InterruptedException ex) {
                }
                callback = shi;
            }
        }
        return !inProgress();
    }

}
