package com.sun.jaw.impl.adaptor.comm.internal;

import com.sun.jaw.impl.adaptor.comm.AdaptorSocket;
import com.sun.jaw.impl.adaptor.generic.AdaptorListener;
import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.generic.AdaptorStateChangeEvent;
import com.sun.jaw.impl.adaptor.generic.internal.EventHandlers;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.cmf.FrameworkEvent;
import com.sun.jaw.reference.agent.cmf.FrameworkListener;
import com.sun.jaw.reference.agent.services.EventHandlerIf;
import com.sun.jaw.reference.agent.services.EventObjectIfAgt;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventObject;

/**
 * Handler an event listener
 * @see AdaptorServer
 */

// this object is responsible for forwarding events to the remote
// event receiver over HTTP
public class EventListenerHandler implements EventHandlerIf,
FrameworkListener, AdaptorListener {
    private static final String sccs_id = "@(#)EventListenerHandler.java 3.1 09/29/98 SMI";

    // ADMIN
    //------

    // Name of the adaptor this handler depends on
    private ObjectName masterName;
    /**
     * master, source, listener, ifClass and socket are not serialized. Only master is looked up
     * again, in deleteCmf.
     */
    private transient AdaptorServer master;

    private ObjectName name;
    private Framework cmf = null;

    // EMITTER => SOURCE
    //------------------

    /**
     * The source of the event.
     */
    private transient Object source;
    
    // MONITORED OBJECT => LISTENED ON
    //--------------------------------

    /**
     * The name of the monitored object emitting the events.
     */
    private ObjectName mo;
    
    // EVENT LISTENER => LISTENER
    //---------------------------

    /**
     * The event listener.
     */
    private transient Object listener;

    /**
     * The class (interface) of the event listener.
     */
    private transient Class ifClass;

    // EVENT LISTENER => LISTENER
    //---------------------------

    /**
     * The listener name.
     */
    private String loName;

    // Receiver URL, with its host and port
    private String eventReceiver;
    private int httpPort;
    private String httpServer;
    private final String CRLF = "\r\n";
    private transient AdaptorSocket socket = null;

    // STRING CONSTANTS
    //-----------------

    /**
     * Delete event type, used for removing the handler.
     */
    private static final Integer DELETE_EVT = new Integer(2);

    /**
     * Constructor of an EventListener Handler.
     * @param listener the URL of the management event receiver
     * @param masterName the name of the adaptor this handler depends on
     * @param mo the ObjectName of the MO emitting the events
     * @param actualListener the event listener refered
     * @param source the event source
     * @param loName listener object name
     * @param ifClass the interface refered.
     * @param cmf the Framework.
     * @param socket the socket used to send events
     */
    public EventListenerHandler (String listener, ObjectName masterName,
				 ObjectName mo, Object actualListener,
				 Object source, String loName, Class ifClass,
				 Framework cmf, AdaptorSocket socket) 
	throws CommunicationException, ServiceNotFoundException, IllegalAccessException
    {
	this.source = source;
	this.listener = actualListener;

	// keep on the emitter object name (provider)
	this.mo = mo;

	// Keep trace of the event source name and interface class name
	this.cmf = cmf;
	this.loName = loName;
	this.ifClass = ifClass;

	this.socket = socket;
	this.masterName = masterName;
	
	// retrieve the respective event receiver and port
	// of the remote listener
	try {
	    eventReceiver = listener;

	    // With a null receiver, httpServer stays null and httpPort stays 0, and construction still
	    // goes on.
	    if(eventReceiver == null) {
		Debug.print(2, "comm.EventListenerHandler.handleEvent; " +
			    "receiver is null");
	    } else {
		URL u = new URL(eventReceiver);
		httpServer = u.getHost();
		// URL.getPort() gives -1 when the URL names no port, and that value is passed on to
		// doConnect.
		httpPort = u.getPort();
	    }
	} catch (Exception e) {
	    // Any parse failure, such as a malformed URL, is rethrown without the original exception.
	    throw new CommunicationException
		("Can't contact remote management event server at " +
		 listener);
	}	

	// Uniquely identify the handler with a name
	String dom = cmf.getDomain();
	try {
	    name = new ObjectName(dom + ":" +
				  "com.sun.jaw.reference.agent.services.EventHandlerIfMO" +
				  ".counter=" +
				  EventHandlers.getCounter());
	} catch (Exception e) { }

	// Listen to adaptor server state changes.
	master = (AdaptorServer) cmf.getMoRepSrvIf().retrieve(this.masterName);
	// The check comes before any registration, so a missing adaptor leaves no framework listener
	// behind.
	if (master == null) {
	    throw new ServiceNotFoundException("Invalid adaptor.");
	}
	master.addAdaptorListener(this);

	// Listen to framework events.
	cmf.addFrameworkListener(this);
    }

    /**
     * Free resources allocated to event handler when unregistered beans.
     */
    public synchronized void deleteCmf() {
	// framework may fail and throw exception at shutdown
	try {
	    // Unregister from the event adaptor classes
	    cmf.removeListener(source, listener, loName, ifClass);

	    // Unregister from CMF events
	    cmf.removeFrameworkListener(this);

	    // Unregister from listening to destination adaptor
	    if (master == null) {
		// master is transient, so after deserialization it is null and must be looked up again by
		// masterName. If the adaptor is gone, there is nothing to unregister from.
		master = (AdaptorServer) cmf.getMoRepSrvIf().
		    retrieve(masterName);
		if (master == null) {
		    return;
		}
	    }
	    master.removeAdaptorListener(this);
	} catch (Exception e) {
	    // Failures are only logged, so shutdown continues even when the framework throws.
	    Debug.printException(e);
	}
    }
    
    /**
     * Return protected version (and maybe later other attributes).
     * @return the version of the class.
     */
    public String getClassVersion() {
	return sccs_id;
    }
    
    /**
     * @return the emitter.
     */
    public ObjectName getEmitter() {
	return mo;
    }

    /**
     * @return the listener.
     */
    public String getListener() {
	return eventReceiver;
    }

    /**
     * Get the value of Name.
     * @return Value of Name.
     */
    public ObjectName getObjectName() {
	return name;
    }

    /**
     * Callback of adaptor state change.
     */
    public synchronized void handleAdaptorStateChange(AdaptorStateChangeEvent
						      event) { 
	// Only a new state of 1 triggers removal of this handler. Other states are ignored.
	if (event.getNewState() == 1) {
	    // no more need to listen to the destination conponent
	    Debug.print(2, "comm.EventListenerHandler::handleAdaptorStateChange"
			+ ": delete " + name);
	    try {
		cmf.delObject(name);
	    } catch (Exception e) {
		Debug.printException(e);
	    }
	}
    }

    /**
     * Method used to forward an event when it occures.
     * @param source the event.
     * @param name the name of the emitting object.
     */
    public void handleEvent(EventObject source, ObjectName name)
	throws CommunicationException {
	Debug.print(2, "comm.EventListenerHandler.handleEvent [" +
		    this.name + "] = " + name);

	// The check is by identity, not equals, so only events whose source is this very listener
	// object are forwarded. All others return silently.
	if (source.getSource() != listener) {
	    return;
	}

	// source given parameter must be a EventObjectIfAgt
	if (!(source instanceof EventObjectIfAgt)) {
	    Debug.print(2, "comm.EventListenerHandler.handleEvent: "+
			"event is not a EventObjectIfMO");
	    return;
	}

	try {
	    postEvent(source);
	} catch (Exception e) {
	    Debug.printException(e);
	    throw new CommunicationException(e.getMessage());
	}
    }

    /**
     * Callback of CMF event.
     */
    public void handleFrameworkEvent(FrameworkEvent event) {
	// Integer.equals compares values, so any type object with value 2 matches.
	if (!event.getEventType().equals(DELETE_EVT)) {
	    return;
	}

	Enumeration e = event.getEventObjectNames().elements();
	while (e.hasMoreElements()) {
	    ObjectName name = (ObjectName) e.nextElement();
	    // Every deleted name equal to mo triggers a delete. A repeated name would call delObject
	    // again, and that failure is only logged.
	    if (name.equals(mo)) {
		// no more need to listen to the destination conponent
		Debug.print(2,
			    "comm.EventListenerHandler::handleFrameworkEvent: "+
			    "delete " + this.name);
		try {
		    cmf.delObject(this.name);
		} catch (Exception ex) {
		    Debug.printException(ex);
		}
	    }
	}
    }

    /**
     * Serializes the event and posts it to the remote event receiver.
     * Send failures are ignored.
     * @param source the event.
     */
    public void postEvent(EventObject source)
	throws CommunicationException {
	// The cast is outside the try block, so a direct caller passing a non-EventObjectIfAgt gets a
	// ClassCastException. handleEvent checks the type first.
	String method = ((EventObjectIfAgt)source).getMethodName();
	// Locking on this lets only one post from this handler run at a time, so its connect, send and
	// disconnect on the socket never interleave.
	synchronized (this) {
	    Debug.print(2, "comm.EventListenerHandler.handleEvent= " +
			"about to send event to\n\t" +
			eventReceiver);

	    // Every failure here, including a CommunicationException from sending, is caught and
	    // dropped. So handleEvent never sees send errors.
	    try {
		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(ba);

		// Each value follows its label, in the same order as the names in the request path below.
		// The order must match on both sides.
		oos.writeObject("EventObject");
		oos.writeObject(source);
		oos.writeObject("ObjectName");
		oos.writeObject(mo);
		oos.writeObject("Method");
		oos.writeObject(method);
		oos.writeObject("EventListener");
		oos.writeObject(name);

		sendHttpPost("sendEvent?EventObject&ObjectName&Method&" +
			     "EventListener", ba);
	    } catch (Exception e) {
	    }
	}
    }

    // GENERIC HTTP METHODS : FAKE THE CLIENT
    //---------------------------------------

    /**
     * Sends an http request over this connection. The server response
     * is not read; this method always returns null.
     * @param request request line to send, without the HTTP version.
     * @param data body of the request, or null.
     */
    private byte[] sendHttp(String request, byte []data)
	throws CommunicationException, IllegalAccessException,
	ClassNotFoundException, InstanceNotFoundException, ServiceNotFoundException,
	InstantiationException, InstanceAlreadyExistException,
	PropertyNotFoundException, SecurityException, InvalidPropertyValueException,
	NoSuchMethodException
    {
	StringBuffer myRequest = new StringBuffer();

	// Writes request line
	String requestTemp= request + " " + "HTTP/1.0" + CRLF;
	// This line becomes "POST /Request/... HTTP/1.0\r\n".
	myRequest.append(requestTemp);
	    
	myRequest.append("User-Agent" + ": " + "JDMK/3.2" +
			 CRLF);
	myRequest.append("Accept" + ": " +
			 "text/html" + ", " +
			 "*/*" +
			 CRLF);

	if (data != null) {
	    // The length is the body's byte count. The header is left out when there is no body.
	    myRequest.append("Content-Length" + ": " + data.length + CRLF);
	}

	myRequest.append("Connection: Keep-Alive" + CRLF);
	// The empty line ends the headers. It must come after the last header and before the body.
	myRequest.append(CRLF);
	    
	try {
	    Debug.print(2, "comm.EventListenerHandler::sendHttp ["
			+ name +" ] : Open socket"
			+ " with remote server "+
			"[" + httpServer + ":" + httpPort
			+ "]");

	    // Each call opens and closes its own connection, and the response is never read.
	    socket.doConnect(httpServer, httpPort);
	    socket.doSend(myRequest.toString(), data);
	    socket.doDisconnect();

	} catch (Exception e) {
	    Debug.print(2, "comm.EventListenerHandler::sendHttp:"
			+ " Exception");
	    // The cause is replaced by a fixed message.
	    throw new CommunicationException
		("HTTP Event Listener Handler cannot connect");
	}

	return null;
    }

    /**
     * Send Http command, converted to a POST one.
     * @param localHttpRequest the request path below /Request/
     * @param ba the request body, or null
     */
    private byte[] sendHttpPost(String localHttpRequest,
				ByteArrayOutputStream ba)
	throws CommunicationException, IllegalAccessException,
	ClassNotFoundException, InstanceNotFoundException, ServiceNotFoundException,
	InstantiationException, InstanceAlreadyExistException,
	PropertyNotFoundException, SecurityException, InvalidPropertyValueException,
	NoSuchMethodException
    {
	StringBuffer sb = new StringBuffer();

	// Computes POST request
	sb.append("POST");
	sb.append(" ");
	// For example, this yields "POST
	// /Request/sendEvent?EventObject&ObjectName&Method&EventListener".
	String mySimpleRequest = "/Request/" + localHttpRequest;
	sb.append(mySimpleRequest);

	if (ba == null)
	    return sendHttp(sb.toString(), null);
	else
	    return sendHttp(sb.toString(), ba.toByteArray());
    }
}
