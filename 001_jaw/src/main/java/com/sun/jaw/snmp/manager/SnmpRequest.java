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
 * Based class for an snmp request.
   Objects of this class/derived class contains all the information needed
   for polling or sending an set requeest.  Any number of varbind olders and
   any snmp command can be encapsulated inside by request object.
 */
public class SnmpRequest extends Request implements Serializable, SnmpDefinitions {
                

  // Attribute Definition
  //---------------------
    private static final int CREATED_BY_USER = 1;
    private static final int CREATED_INTERNALLY = 2;
                
    protected SnmpVarbindList varbindList = null;
    protected int errorStatus = 0;
    protected int errorIndex = 0;
    int command = 0;
    protected SnmpPeer thePeer;
    protected  SnmpSession session;
    protected SnmpHandlerIf callback = null;
    protected int nonRepeaters = 0;
    protected int maxRepetitions = 0;
          
    private ReqRedirectSrvIf  proxy;
    private SnmpPduPacket requestPdu;
    private SnmpPduRequest responsePdu; 
    Timestamp responseTimestamp = null;
    private SnmpVar  internalVb[] = null;
    private String reason = null;
    private int options = 7;
    private int mode = CREATED_BY_USER;       

    // Constructors
    //---------------------
    /** Creates a request object to send an snmp request or install
                                      a request to poll a particular oid.<BR>
            @params obj Reference to the session to which this
                             request object belongs to.  Note that the session
                             has to exist for the lifetime of this request.
            @params peer Reference to the peer object.  This keeps all
                             the information for talking to the agent.
            @params command The snmp command to send.  Valid values are
                            get (160), get-next (161), set (163),
                            get-bulk (165) and next-oid (253, sent as get-next).
           
       For polling applications is should be get-next.
    */    
    public SnmpRequest(SnmpSession obj, SnmpPeer peer, 
                                       SnmpHandlerIf intfRef, int command)  
                                throws SnmpStatusException   {
        super();
        session = obj;
        thePeer = peer;
        callback = intfRef;        
        // 253 is accepted as next-oid and sent as get-next (161); any other code is rejected
        // before the request is registered with the session.
        switch(command)  {
            case 160:
            case 161:
            case 163:
            case 165:
                this.command = command;
                break;

            case 253:
                this.command = 161;
                break;

            default:
                throw(new SnmpStatusException("Unsupported Command. " + command));
        }
        
        // Registering requires a non-null session and peer; the timeout is taken from the peer.
        session.addRequest(this);
        this.setTimeout(thePeer.timeout);
    }
        
    
    /** Constructor for the snmp bulk option */
    public SnmpRequest(SnmpSession obj, SnmpPeer peer, SnmpHandlerIf intfRef,
                       int nonRep, int maxReps) throws SnmpStatusException {
        
        // Bulk settings are stored after the command is fixed to get-bulk.
        this(obj, peer, intfRef, 165);
        nonRepeaters = nonRep;
        maxRepetitions = maxReps;
    }
    //-----------------------------
    // Public Methods

    /* Returns if multiplexing bit is set or not which means that this request
       can be multiplxed along with other request sent to the same peer.
    */
    public final boolean allowMultiplex()   {
	return (options & 1) ==1;
    }


    /** Method to cancel a request.  Any proxy handling the request is
                    cancelled too, and waiting clients are notified.
    */
    public final void cancelRequest()   {
	// The proxy field is cleared before cancelling the proxy so a re-entrant call cannot cancel it
	// twice.
	if(proxy != null)   {
	    ReqRedirectSrvIf idx = proxy;
	    proxy = null;
	    idx.cancel(this);
	}
        deleteRequest();
        // 225 is reported as UserAborted.
        errorStatus = 225;
        super.stopRequest();
        this.notifyClient();
    }


    /* Construct an snmp pdu packet out of the field values specified
       in the request.    A reference to the pduPacket is maintained and passed
       to multiple requests if need so.    This means for retries.
    */
    private final synchronized SnmpPduPacket constructPduPacket()  {
        SnmpPduPacket pkt = null;
        Exception ex = null;
        
        try {
            if(command == 165)  {
              SnmpPduBulk pduPacket  = new SnmpPduBulk();
              pduPacket.nonRepeaters = nonRepeaters;
              pduPacket.maxRepetitions = maxRepetitions;
              pkt = (SnmpPduPacket)pduPacket;
            }
            else    {
              SnmpPduRequest pduPacket = new SnmpPduRequest();
              pduPacket.type = command;
              
              pkt = (SnmpPduPacket)pduPacket;
            }

            
            // The community is encoded per command, so different commands may use different
            // authentication.
            pkt.version      = getParam().getProtocolVersion();
            pkt.community    = getParam().encodeAuthentication(command);            
            pkt.requestId    = getRequestId();            
            pkt.varBindList  = internalVb;
            
            if(Debug.isLevelSet(2048))
                Debug.printFormatted("SnmpRequest::constructPduPacket: Packet built.");
            
        } catch(SnmpStatusException se)  {
            ex = se;
            errorStatus = 227;
            reason = se.getMessage();
        } catch(Exception e)    {
            ex = e;
            errorStatus = 242;            
            reason = e.getMessage();
        }
        
        // On any build failure the request finishes through the response queue with errorStatus
        // 227 or 242, and null tells invokeOnReady not to send.
        if(ex != null)  {
            Debug.printException(ex);
            pkt = null;
            queueResponse();
        }
        return(pkt);
    }
    

    /* After examining this object, this method instructs the session object
       to remove the request from its internal lists.
    */
    synchronized protected final void deleteRequest()   {
        session.deleteRequest(this);
    }


    /** Invoked when this object is garbage collected.
                    Releases all references held by this request.
    */
    public void finalize()  {
        callback  = null;
        varbindList = null;
        session = null;
        thePeer  = null;
        responsePdu = null;
        requestPdu = null;
        internalVb = null;
    }

    public boolean fixPduOnError()  {
      // Fixing is never applied to get-bulk.
      return ((options & 2) == 2 && command != 165);
    }

    public boolean fixTooBigError() {
      return ((options & 4) == 4 && command != 165);
    }

    // Attempt to fix the varbind list.    Traverse the list till
    // the errorIndex'th remaining varbind is found and remove it from
    // the list so that it is no longer sent.
    final synchronized boolean fixVarbindList(SnmpVar list[], int errorIndex)  {
        boolean solved = false;
                       
        Debug.print(2048, 
             "SnmpRequest::fixVarbindList: Fix Pdu at index ========" + errorIndex);

        int copyIdx = errorIndex;
        SnmpVar var = null;

        int i=0;
        for(;i < list.length;i++)   {
            if(list[i] == null)   continue;
            // Counts only non-null slots, so errorIndex refers to the position among varbinds
            // still being sent, not the raw array index. Example: list {a, null, b, c} with
            // errorIndex 1 stops at i = 2 (b).
            if(--errorIndex < 0)  {
                break;
            }        
        }

        // Reaching the end means the index named no remaining varbind; the caller turns this into
        // internal error 240.
        if(i < list.length) {
            solved = true;
            var = list[i];
            list[i] = null;

            // The removed varbind keeps a marker value so the user's list shows why it has no real
            // result: end-of-mib-view for get-next, no-such-instance for get.
            if(getCommand() == 161)  var.setValueEndOfMibView();
            else if(getCommand() == 160) var.setValueNoSuchInstance();
                    
        } else  {
            reason = "Fix varbind.: Can't find varbind with idx = " + copyIdx;
            System.err.println(reason);
            solved = false;
        }
        return(solved);    
    }
    
        
    /** Returns the snmp command which was sent or is to be sent. */
    public final int getCommand()   {    return(command); }
    
    
    /** Get Error Index.    Returns the response error index.
          This is the index of the variable binding that caused the request to fail.
    */
    public final synchronized int getErrorIndex()  {
        return(errorIndex);
    }


    /** Get Error Status.  Returns the error status of the request.
    */
    public final synchronized int getErrorStatus()  {
        return(errorStatus);
    }

    // Returns the max number of retries that we should attempt.  Set
    // requests should be sent only once.
    public final int getMaxRetry()  {  
        // Set requests are sent only once, since resending a set is not idempotent.
        return( (command == 163) ? 1 : getPeer().maxRetries); 
    }

    // Return the options set for this object.
    public final int getOptions()   { return(options); }
  
  
    /** Returns a parameter object which contains information needed for
                    encoding/decoding the request into/from the packet.
    */
    public final SnmpParameters getParam()  { 
        return(thePeer.getSnmpParam());
    }

                                    
    /** Returns a reference to the peer object into which addressing information
                    is kept for snmp polling.
    */
    public final SnmpPeer getPeer()    {   return(thePeer);  }


    // Describes how this request was created, for debugging output.
    final synchronized String  getRequestCreationType()    {
        String str = null;
        switch(mode)    {
            case CREATED_BY_USER:
                str = new String("UserCreated.");
                break;
                
            case CREATED_INTERNALLY:
                str = new String("Internal_" + callback.getClass().getName());
                break;

            default:
                str = new String("UnknownRequest????");
                break;
                
        }
        return(str);
    }
    

      
    //  Get method when the calling thread is the user thread or others.  The
    //  varbindlist is returned whether or not a request is in progress.
    public final synchronized SnmpVarbindList getRequestVbList()    {
        return(varbindList);
    }
    

    //  Get method when the calling thread is the user thread or others.  The
    //  varbindlist will contain the response received from the agent or will 
    //  be  null while a request is in progress.
    public final synchronized SnmpVarbindList getResponseVbList()   {
        // Null while in progress, because the list is rewritten as the response arrives.
        return (inProgress() ? null : varbindList);
    }
    

    /** Returns the session to which this request object belongs to.
    */
    public final SnmpSession getSnmpSession()    {  return(session); }
    
    
    /** Gets the varbind list of this request.
                    Used mainly by request for sending messages. */
    public final synchronized SnmpVarbindList getVarbindList()    {
        return (varbindList);
    }


    // Invoked when error has occured.
    protected void handleError(String str) {        
        setRequestStatus(128);

        Debug.print(2048, 
                    "SnmpRequest::handleError:Snmp error/index = " + snmpErrorToString(errorStatus) +
                    "/" + errorIndex +". Invoking user defined callback...\n" +
                    getVarbindList().vbListToString());
        
        deleteRequest();
        this.notifyClient();
        
        responsePdu = null;
        requestPdu = null;
        internalVb = null;

        try {
	  if (callback != null)
            callback.processSnmpPollData(this, getErrorStatus(),
                                         getErrorIndex(), getVarbindList());
        } catch(Exception e)    {
            System.err.println("Exception generated by user callback.");
            e.printStackTrace();
        } catch(OutOfMemoryError ome)   {
            System.err.println("OutOfMemory Error generated by user callback.");
            ome.printStackTrace();
            // An OutOfMemoryError from the callback is logged and the thread yields rather than
            // letting the error escape the session thread.
            Thread.currentThread();
            Thread.yield();
        }
    }

    protected void handleInternalError(String str)   {
        setRequestStatus(64);

        // A reason set earlier, e.g. by the failing step, takes precedence over the generic text
        // passed in.
        if(reason == null)  {
            reason = str;            
        }        
        
        Debug.print(2048, 
                    "SnmpRequest::handleInternalError: Snmp error/index = " + snmpErrorToString(errorStatus) +
                    "/" + errorIndex +". Invoking internal error user defined callback...\n" +
                    getVarbindList().vbListToString());
        
        deleteRequest();
        this.notifyClient();

        responsePdu = null;
        requestPdu = null;
        internalVb = null;
        
        try {
	  if (callback != null)
            callback.processSnmpInternalError(this, reason);
        } catch(Exception e)    {
            System.err.println("Exception generated by user callback.");
            e.printStackTrace();
        } catch(OutOfMemoryError ome)   {
            System.err.println("OutOfMemory Error generated by user callback.");
            ome.printStackTrace();
            Thread.currentThread();
            Thread.yield();
        }
    }
    
    protected void handleSuccess()  {
        setRequestStatus(128);
            
        Debug.print(2048, 
                "SnmpRequest::handleSuccess: NoError. Invoking user defined callback...");
        // Poll requests stay registered with the session after success so they can be fired again.
        if(this instanceof SnmpPollRequest == false)
                deleteRequest();
                
        // Waiters are woken and per-send state is released before the user callback, so a callback
        // may restart the request.
        this.notifyClient();
        responsePdu = null;
        requestPdu = null;
        internalVb = null;
        
        try {
	  if (callback != null)
            callback.processSnmpPollData(this, errorStatus, errorIndex, getVarbindList());
        } catch(Exception e)    {
            System.err.println("Exception generated by user callback.");
            e.printStackTrace();
        } catch(OutOfMemoryError ome)   {
            System.err.println("OutOfMemory Error generated by user callback.");
            ome.printStackTrace();
            Thread.currentThread();
            Thread.yield();
        }
    }
    
    protected void handleTimeout()  {
        setRequestStatus(32);    
        Debug.print(2048, 
                "SnmpRequest::handleTimeout: Snmp error/index = " + snmpErrorToString(errorStatus) +
                "/" + errorIndex +". Timeout. Invoking user defined callback...");
        
        deleteRequest();
        this.notifyClient();
        
        responsePdu = null;
        requestPdu = null;
        internalVb = null;
        
        try {
	  if (callback != null) {
            callback.processSnmpPollTimeout(this);
          }
        } catch(Exception e)    {
            System.err.println("Exception generated by user callback.");
            e.printStackTrace();
        } catch(OutOfMemoryError ome)   {
            System.err.println("OutOfMemory Error generated by user callback.");
            ome.printStackTrace();
            Thread.currentThread();
            Thread.yield();
        }
    }
    

    // Handle overflow of a request packet
    private boolean handleTooBigError()  {
      if(!fixTooBigError())   return(false);

      // A single varbind cannot be split further, so status 232 is reported.
      if(varbindList.size() < 2) {
	setErrorStatusAndIndex(232, 0);
	return(false);
      }
      
      try {
        Debug.print(2048, 
                "SnmpRequest::handleTooBigError: Handling Too big error.");

	// The proxy takes over the request; true tells callers not to report an error.
	proxy = new SnmpTooBig(this, getVarbindList());
	
        return(true);
      } catch(Exception e)  {
	reason = e.getMessage();
	setErrorStatusAndIndex(240, 0);
	return(false);
      }
    }

    /** Initializes all data structures to start a poll request.
        This instructs the session object to queue/send the packet
        after encoding.
    */
    protected synchronized void initializeAndFire(long abs_time) {
        responsePdu = null;
        requestPdu = null;
        reason = null;
        proxy = null;
        
        // Zero means start now; any other value is an absolute time in milliseconds.
        if(abs_time == 0)
	  super.startRequest(System.currentTimeMillis());
        else
	  super.startRequest(abs_time);

        setErrorStatusAndIndex(0, 0);
    }
    
    // Builds the pdu if needed and sends it; failures are queued as responses.
    final protected void invokeOnReady()    {
      // A request exceeding the peer's varbind limit is not sent as is.
      if(requestPdu == null)    {
	// The peer limit is checked before encoding; status 231 and handleTooBigError may hand the
	// list to an SnmpTooBig proxy instead of sending it.
	if(varbindList.size() > getPeer().getVarbindLimit())     {
	  Debug.print(2048, "SnmpRequest::invokeOnReady:"+
		      "Attempt toobig. vblist exceeds max allowed for peer. Actual = " +
		      varbindList.size() + " Allowed = " + getPeer().getVarbindLimit());
	  setErrorStatusAndIndex(231, 0);	  // Auto adjust for fixing!
	  // When splitting is not possible the request ends through the response queue with the error
	  // status left by handleTooBigError.
	  if(!handleTooBigError())
	    queueResponse();
	  return;
	}

	// The pdu is built once and reused on retries.
	requestPdu = constructPduPacket();
      }
        
      // A null requestPdu here means constructPduPacket already failed and queued a response, so
      // nothing more is queued.
      if(requestPdu != null && !sendPdu()) {
	queueResponse();
      }
    }

    

    /** Invoked after the pdu packet has been decoded.
                    This method queues the response into the session for processing with
            a separate thread.
      @params respPdu reference to the Response Pdu
    */
    final public void invokeOnResponse(Object respPdu)  {
      if(respPdu != null) {
        // Responses of another pdu type are ignored and the request waits for a timeout or retry.
        if(!( respPdu instanceof  SnmpPduRequest)) return;
        responsePdu = (SnmpPduRequest) respPdu;
      }
      
      // The response is only queued here; parsing happens later in processResponse on the
      // session's processing thread.
      setRequestStatus(9);
        queueResponse();
    }
    
    
    final protected void invokeOnRetry()    {    invokeOnReady();    }
        
    
    final protected void invokeOnTimeout()  {
        errorStatus = 224;
        queueResponse();
    }
    
    
    public boolean isInternalRequest()    {   return (mode == CREATED_INTERNALLY);  }



    // Wakes up all threads waiting on this request.
    public final synchronized void notifyClient()    { notifyAll(); }

    private final synchronized void parsePduPacket(SnmpPduRequest pdu) 
	throws SnmpStatusException  {
      if(pdu == null)   return;

        //  Set the error code/values right.
        errorStatus = pdu.errorStatus;
        errorIndex  = pdu.errorIndex;

        // The errorIndex in the response from the agent is one-based; it is
        // made zero-based below when an error is set.
	if(errorStatus == 0) {
	  // Get-bulk responses may return a different number of varbinds, so the list is rebuilt;
	  // other commands update the existing variables in place.
	  if(command == 165)
	    updateVarbindList(pdu.varBindList);
	  else
	    updateInternalVbWithResult(command, pdu.varBindList);

	  responseTimestamp = new Timestamp();
	  getVarbindList().setTimestamp(responseTimestamp);
	  return;
	}
        
	// The agent's error index is one-based; from here on errorIndex is zero-based, and a
	// NoSuchName at index 1 fixes internalVb slot 0.
	if (errorStatus != 0)
           errorIndex --;

        switch(errorStatus) {
            case 1:
                // A TooBig is retried by splitting only when splitting is allowed and there are at
                // least two varbinds; otherwise status 1 stays and is reported as a protocol
                // error.
                if(fixTooBigError() && varbindList.size() > 1)
		  setErrorStatusAndIndex(231, 0);
                break;

            case 2:
		if (fixPduOnError()) {
		  boolean fix = fixVarbindList(internalVb, errorIndex);
		  if(fix == true)   {
                        // No more error index.
		    if(getVarbindList().checkForUnspecifiedValue()) 
		      setErrorStatusAndIndex(230, 0);		    
		    else
		      setErrorStatusAndIndex(0, 0);
		  } else
		    setErrorStatusAndIndex(240, 0);
                }
                // A NoSuchName is absorbed only when fixPduOnError holds: the failing varbind is
                // dropped from internalVb and, if any varbind still lacks a value, status 230
                // makes processResponse resend the shortened request; otherwise the result counts
                // as success.
                break;                
            default:
                break;
        }
        
        if(Debug.isLevelSet(2048))  {
            StringBuffer buffer = new StringBuffer(100);
            
            buffer.append("SnmpRequest::parsePduPacket: Recvd response.  ErrorStatus/ErrorIndex = " + 
                          errorStatus + "/" + errorIndex);
            Debug.print(2048, buffer.toString());
        }
    }

    
    // Process the resonse & present it to the client
    public final void processResponse()   throws SnmpStatusException {
        Debug.print(2048, 
		    "SnmpRequest::processResponse: errstatus = " + errorStatus);
        
        // A request that was cancelled or already finished ignores a late response.
        if (!inProgress()) {    
            responsePdu = null;        
            return;     // State=> // destroy, timeout // 
        }
        
        // Codes 240 and above are set locally (internal, I/O, factory failures) and skip response
        // parsing.
        if(errorStatus >= 240) {    // Internal error.
            handleInternalError("Internal Error...");
	    return;
        }	
        
        try {
            parsePduPacket(responsePdu);      

            responsePdu = null;
            
            switch(errorStatus) {
                case 0:                
                    handleSuccess();
                    return;
                    
                    
                case 224:
                    handleTimeout();
                    return;
                    
                case 230:
		  // Status 230 restarts the request with the current time, sending the reduced varbind
		  // list again.
		  initializeAndFire(0);
		  return;
		  
                case 231:                    
		  // Make appropriate adjustments to the limit.
		  setErrorStatusAndIndex(1, 0);		  
		  if(handleTooBigError())
		    return;
		  else
		    handleError("Cannot handle too-big situation...");
		  return;
                    
                case 240:
                    handleInternalError("Unknown internal error.  deal with it later!");
                    return;
            }
            
	    // Handle all protocol errors here.
            if(command != 163 && command != 165)
	      translateErrorIndex();    // If required for displaying information.
	    
            handleError("Error status set in packet...!!");
            return;
        } catch(SnmpStatusException sx)  {
            // Failures while parsing are turned into an internal error with the exception message
            // as reason.
            errorStatus = 226;
            reason = sx.getMessage();
        } catch(Exception e)    {
            e.printStackTrace();
            reason = e.getMessage();
        }
        handleInternalError(reason);
    }


    // Queue this object into the session for processing.
    private final void  queueResponse()   {  getSnmpSession().addResponse(this); }
 
    // Method used internally to send the active Pdu packet.
    private boolean sendPdu()   {
        try {
	  responseTimestamp = null;
	  responsePdu = null;    // Cannot have response pdu.	  

	  // The factory's result and the buffer are both sized by the peer's max packet size.
	  SnmpMessage  msg = thePeer.getPduFactory().encodePdu(requestPdu, thePeer.getMaxSnmpPktSize());
	  if(msg == null)   {
	    Debug.print(2048, "SnmpRequest::sendPdu: pdu factory returned a null value.");
	    throw(new SnmpStatusException(242));
	  }
	
	  byte buffer[] = new byte[thePeer.getMaxSnmpPktSize()];
	  int len = msg.encodeMessage(buffer);
                        
	  if(Debug.isLevelSet(4096))
	    Debug.print(2048, " Dump : \n" + msg.printMessage());

	  sendPduPacket(buffer, len);
	  return(true);
        } catch(SnmpTooBigException we)  {
	  we.printStackTrace();
	  // The index slot carries the varbind count from the overflow exception. requestPdu is
	  // cleared so a retry rebuilds the packet instead of resending the oversized one.
	  setErrorStatusAndIndex(228, we.getVarBindCount());
	  requestPdu = null;
	  reason = we.getMessage();

	  Debug.print(2048, 
		      "SnmpRequest::sendPdu:Packet Overflow while building Request.");
	  
	  return(handleTooBigError());
        } catch(IOException e)  {
	  setErrorStatusAndIndex(241, 0);
	  reason = e.getMessage();
        } catch(Exception e)   {
	  Debug.printException(e);
	  setErrorStatusAndIndex(242, 0);
	  reason = e.getMessage();
        }
        return(false);
    }  


    // Sends the snmp packet to the socket layer for sending the packet.
    final void sendPduPacket(byte buffer[], int len)   throws IOException    {
        if(Debug.isLevelSet(2048))  {
            Debug.printFormatted("SnmpRequest::sendPduPacket: Send to peer. " +
                                 thePeer.toString() +
                                 "Length = " + len);
        }
        
        if(Debug.isLevelSet(4096))
            Debug.print(2048, " Dump : \n" + 
			SnmpMessage.dumpHexBuffer(buffer, 0, len));

        SnmpSocket skt = getSnmpSession().getSocket();
        
        // Sending and recording the sent time happen under the socket lock so requests sharing the
        // session socket do not interleave.
        synchronized (skt) {
	  skt.sendPacket(buffer, len, thePeer.getDestAddr(), thePeer.getDestPort());
	  setRequestSentTime(System.currentTimeMillis());		//  Request sent timestamp.
	}
    }

    final synchronized void setCallback(SnmpHandlerIf obj)    {
        callback = obj;
    }


    /** Sets both error status & error index.  This is used typically when:
                    1. Error occured packet construction
      2. Timeout
    */
    public final synchronized void setErrorStatusAndIndex(int sts, int idx)  {
        errorStatus = sts;
        errorIndex = idx;
    }
    
    
    /** Marks this request as created internally rather than by the user.
    */
    public final void setInternalRequest()   { 
        mode = CREATED_INTERNALLY; 
    }


    /** Sets the options for this request.  mostly valid for a snmp set request,
                    if we want to internally fix it when no-such error happens.
    */
    public final synchronized void setOptions(int opts)    {
        if(!inProgress()) {
	  options = opts;
		    
	  // Multiplexing is only allowed when both fix options are set.
	  if(!fixPduOnError() || !fixTooBigError())
	    options &= ~1;    
	}        
    }

 
    /** Sets the proxy object for this request.  Used for implementing
                    like proxying a too big request packet.
    */
    public final void setProxyObject(ReqRedirectSrvIf prxy)  {
        proxy = prxy;
    }
    
        
        
    /** Sets the varbinds for the snmp request.  It is used to for setting
                    an snmp set/get/getnexrt request.  Use it for mangager applications.
    */
    public final synchronized void setVarbindList(SnmpVarbindList vb)    {
        varbindList = vb;

        // The internal array is reallocated only when its size changes; it is always refilled from
        // the list.
        if(internalVb == null ||  internalVb.length != varbindList.size()) {
	  internalVb = new SnmpVar[varbindList.size()];
        }
        
        varbindList.copyInto(internalVb);
    }

    /** Converts an snmp protocol error code to its corresponding String 
          representation. This returns a string representation of the
          integer error code returned from and agent. If the error code is
          not recognized an <CODE>"Unknown Error = "</code> code string is
          returned, followed by the numeric code.
          
        @params errcode  Error Code.     
        @return error status string representation.
    */
    static public String snmpErrorToString(int errCode)    {
        String  ret;
    
        switch (errCode) {
            case 0:
                ret = "NoError";
                break;
                
            case 229:
                ret = "EndOfTable";
                break;
                
            case 1:      /* TooBig */
                ret = "TooBig";
                break;
                
            case 2: /* NoSuchName */
                ret = "NoSuchName";
                break;
                
            case 3:    /* BadValue */
                ret = "BadValue";
                break;
                
            case 4:    /* ReadOnly */
                ret = "ReadOnly";
                break;
                
            case 5:      /* GeneralError */
                ret = "GeneralError";
                break;
                
            case 224:
                ret = "Timeout";
                break;
                
            case 227:
                ret = "EncodingError";
                break;
                
            case 240:
                ret = "InternalError";
                break;
                
            case 228:
                ret = "RequestPacketOverflow";
                break;
                
            case 225:
                ret = "UserAborted";
                break;
                
            default:
                ret = "Unknown Error = " + errCode;
                break;
        }
        
        return(ret);
    }

            
    // Prepare and start the request
    public synchronized void start(SnmpVarbindList data, long abs_timeout)
             throws SnmpStatusException  { 
        start(data, true, abs_timeout);
    }

  
    // Prepare and start the request
    public synchronized void start(SnmpVarbindList data, boolean copy, long abs_timeout)
                throws SnmpStatusException  {                    
      if(inProgress())  throw(new SnmpStatusException("Request already in progress."));                    
      switch(getCommand())  {
	case 163:
	  // A set using protocol version 1 clears all options, disabling automatic fixing and
	  // multiplexing.
	  if(getParam().getProtocolVersion() == 1)
	    options = 0;
	  if (copy) {
	    setVarbindList((SnmpVarbindList) data.clone());
	  } else {
	    setVarbindList(data);
	  }
	  break;
	  
	case 161:
	  // Get-type requests send only oids; cloneWithoutValue keeps the user's values out of the
	  // request. With copy false the caller's list is updated in place.
	  if(copy) {
	    setVarbindList(data.cloneWithoutValue());
	  } else  {
	    setVarbindList(data);
	  }
	  break;

	case 165:
	case 160:            	  
	  if (copy) {
	    setVarbindList(data.cloneWithoutValue());
	  } else {
	    setVarbindList(data);                            
	  }
	  break;
                        
	default:
	  throw(new SnmpStatusException("Unsupported Command.  Should never happen. ??!! " +
					getCommand()));
      }
      initializeAndFire(abs_timeout);
    }

    
    /** Returns the textual description of information inside this object.
                    This is not exactly useful for applications.    It is more for
                    debugging purposes.
    */
    synchronized public String  toString()  {
        StringBuffer buffer = new StringBuffer(300);
        
        buffer.append(super.toString() + " " + getRequestCreationType());        
        buffer.append("\n" + thePeer.toString());        
        buffer.append(" SnmpCmd = " + SnmpPduPacket.pduTypeToString(command));
        buffer.append("  RequestOptions = " + options);
        return(buffer.toString());
    }


    //  Traverses the entire varbind list & replaces the error index with
    //  appropriate unit index.
    final void  translateErrorIndex()   {        
        if (!fixPduOnError())   return;
        
        SnmpVarbindList vars = getVarbindList();
        int cnt = vars.size();
        SnmpVar var = null;
        
        for(int i=0;i < cnt;i++)    {
            var = vars.getSnmpVarAt(i);            
            if(!var.hasVbException()) {
                // errorIndex is zero-based here after parsePduPacket, so the pre-decrement matches
                // the (errorIndex+1)th varbind without a vb exception and stores its position in
                // the full list.
                if(--errorIndex < 0) {
                    errorIndex = i;
                    break;
                }
            }            
        }
    }

    private void updateInternalVbWithResult(int cmd, SnmpVarBind list[])  {
	if(list == null || list.length == 0)   return;

	int listIdx = 0;
	SnmpVar var = null;

	switch(cmd)  {
	case 160:
	case 163:
	  for(int i=0;i < internalVb.length;i++)  {
	    var = internalVb[i];

	    // Varbinds dropped by fixVarbindList are null and skipped, so response entries line up
	    // with the varbinds actually sent.
	    if(var != null && listIdx < list.length) {
	      var.setSnmpValue(list[listIdx++].value);
	    }
	  }	      
	  break;

	case 161:
	  for(int i=0;i < internalVb.length;i++)  {
	    var = internalVb[i];

	    if(var != null) {
	      if(listIdx < list.length) {
		SnmpVarBind vb = list[listIdx++];
		var.setSnmpValue(vb.value);
		// Get-next also replaces the oid with the one returned by the agent, which is what makes
		// the next poll advance.
		var.oid = vb.oid;
	      }
	    }
	  }
	  break;
	}
    }

    private void updateVarbindList(SnmpVarBind list[])  {
      SnmpVar var = null;
      varbindList = new SnmpVarbindList();

      for(int i=0;i < list.length;i++)  {
	SnmpVarBind vb = list[i];
	var = new SnmpVar(vb.oid);
	var.setSnmpValue(vb.value);	
	varbindList.addVariable(var);
      }
    }

    // Wait for request to complete.
    public final boolean waitForCompletion(long timeout)     throws SnmpStatusException {
        if(!inProgress())   return(true);

	if(this instanceof SnmpPollRequest)  {
	  throw(new SnmpStatusException("Not supported for SnmpPollRequest objects"));
	}

	// When called on the session's own thread, waiting is delegated to the session so responses
	// can still be handled; the callback is held back during the wait so completion is seen only
	// by this caller.
	if(session.thisSessionContext())   {	  
	  SnmpHandlerIf clbk = callback;
	  
	  callback = null;
	  session.waitForResponse(this, timeout);
	  callback = clbk;
	} else  {
	  // Other threads wait on this object's monitor, woken by notifyClient; an interrupt just ends
	  // the wait early.
	  synchronized(this)        {
	    SnmpHandlerIf clbk = callback;
	    try {
	      callback = null;
	      wait(timeout);
	    } catch(InterruptedException e)   {
	    }
	    callback = clbk;
	  }
	}

        // Returns false if the timeout passed while still in progress.
        return( !inProgress());
    }
}
