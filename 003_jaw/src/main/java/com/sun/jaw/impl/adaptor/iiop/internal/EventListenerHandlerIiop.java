/*
 * Forwards agent events to a remote IIOP event receiver that is looked up by name in a CORBA
 * naming context. The constructor resolves that receiver, builds this handler's own object name,
 * fetches the master adaptor from the repository and then registers as both an adaptor listener
 * and a framework listener. handleEvent serializes each matching EventObjectIfAgt event and sends
 * it along with the managed object's name, the method name and this handler's name. When the
 * adaptor enters state 1, or a delete event names the watched object, the handler asks the CMF to
 * delete its own name; deleteCmf undoes the listener registrations.
 */
package com.sun.jaw.impl.adaptor.iiop.internal;

import com.sun.jaw.impl.adaptor.generic.AdaptorListener;
import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.generic.AdaptorStateChangeEvent;
import com.sun.jaw.impl.adaptor.generic.internal.EventHandlers;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClient;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClientHelper;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.cmf.FrameworkEvent;
import com.sun.jaw.reference.agent.cmf.FrameworkListener;
import com.sun.jaw.reference.agent.services.EventHandlerIf;
import com.sun.jaw.reference.agent.services.EventObjectIfAgt;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.EventObject;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;

public class EventListenerHandlerIiop
    implements EventHandlerIf, FrameworkListener, AdaptorListener {

    private static final String sccs_id = 
         "@(#)EventListenerHandlerIiop.java 3.1 09/29/98 SMI";

    private Framework cmf = null;
    private transient Class ifClass;
    private transient Object source;
    private transient Object listener;
    /**
     * Narrowed from the naming context; if narrowing yields null, only a debug line records it,
     * and later sends then fail inside handleEvent.
     */
    private transient EvtRcvClient eventReceiver;
    private transient NamingContext ncRef;
    private transient AdaptorServer master;

    private ObjectName mo;
    private ObjectName name;
    private ObjectName masterName;
    private String loName; // listener obj name
    // framework event type for a deleted managed object
    private static final Integer DELETE_EVT = 
	new Integer (2);


    public EventListenerHandlerIiop(String handlerName, 
				    ObjectName masterName,
				    ObjectName mo,
				    Object listener,
				    Object source,
				    String listenerName,
				    Class classLo,
				    Framework cmf,
				    NamingContext ncRef)
	throws ServiceNotFoundException, IllegalAccessException {

	this.source = source;
	this.listener = listener;
	this.mo = mo;
	this.cmf = cmf;
	this.loName = listenerName;
	this.ifClass = classLo;
	this.ncRef = ncRef;
	this.masterName = masterName;

	try {
	    Debug.print(2, 
		"iiop.EventListenerHandlerIiop.constructor: Get Corba object reference");
	    Debug.print(2, 
		"\tname = " + handlerName);
	    // One-element path whose id is handlerName and whose kind is empty.
	    NameComponent nc  = new NameComponent(handlerName, "");
	    eventReceiver = 
		EvtRcvClientHelper.narrow(ncRef.resolve(new NameComponent[] {nc}));
	    if (eventReceiver == null) {
		Debug.print(2, "iiop.EventListenerHandlerIiop.constructor; receiver is null");
	    }
	} catch (Exception e) {
	        // Any failure to resolve or narrow, such as an unbound name, becomes
	        // IllegalAccessException and the cause is dropped.
	        throw new IllegalAccessException("Can't contact IIOP management event server at " + handlerName);
	}
	
	// generate a name
	String domain = cmf.getDomain(); // key domain name
	String typeName = "com.sun.jaw.reference.agent.services.EventHandlerIfMO";
	// For domain "D" and counter 3 this gives
	// "D:com.sun.jaw.reference.agent.services.EventHandlerIfMO.counter=3"; a construction failure
	// is swallowed and leaves name null.
	try { name = new ObjectName(domain + ':' + typeName + ".counter=" + 
				    EventHandlers.getCounter());
	} catch (Exception e) {}

	// Up to this point nothing has been registered, so a missing master aborts construction
	// without leaving listeners behind.
	master = (AdaptorServer)cmf.getMoRepSrvIf().retrieve(this.masterName);
	if (master== null) { // Adaptor server was already destroyed
	    throw new ServiceNotFoundException("Invalid adaptor."); 
	}

	// Both registrations come last, so every exception thrown earlier leaves neither the adaptor
	// nor the framework holding this handler.
	master.addAdaptorListener(this); // add itself as adaptor listener    
	this.cmf.addFrameworkListener(this); // be notified when mo is destroyed
    }


    /**
     * Called by the CMF when this handler is deleted.
     */
    public synchronized void deleteCmf(){
	try { 
	    cmf.removeListener(source, listener, loName, ifClass);
	    cmf.removeFrameworkListener(this);


	    // master is transient, so after deserialization it can be null; it is looked up again by
	    // masterName, and an absent adaptor ends the cleanup.
	    if (master == null) {
		master = (AdaptorServer)cmf.getMoRepSrvIf().retrieve(masterName);
		// Adaptor server was already destroyed
		if (master== null) return;
	    }

	    this.master.removeAdaptorListener(this);
	} catch (Exception e) {Debug.printException(e);}
    }

    public String getClassVersion() {
	return sccs_id;
    }

    public ObjectName getObjectName() {
	return name;
    }


    /*  IfAdapterListener method */

    public synchronized void handleAdaptorStateChange(AdaptorStateChangeEvent event) {
	// only react when the adaptor enters state 1
	if ( event.getNewState() != 1) return;
	Debug.print(2, "EventListenerHandlerIiop::handleAdaptorStateChange: delete "+name);
	try {
	    cmf.delObject(name);
	} catch (Exception e) {
	    Debug.printException(e);
	}
    }

    /*
     * @param event the event to forward
     * @param mon object name (not used)
     * @exception com.sun.jaw.reference.common.CommunicationException Thrown for
     *          network communication problems
     */
    public void handleEvent(EventObject event, ObjectName mon)
	throws CommunicationException {

	Debug.print(2, "iiopEventListenerHandlerIiop.handleEvent= " + event.toString());
	
	// Only events whose source is identical to the listener object are forwarded; all others are
	// ignored silently.
	if  (event.getSource() != listener) return;
	if  (!(event instanceof EventObjectIfAgt)) {
	    Debug.print(2, 
		"iiop.EventListenerHandlerIiop.handleEvent: event is not a EventObjectIfMO");
        return;
	}

	try {
	    EventObjectIfAgt evt = (EventObjectIfAgt)event;
	    // get method name
	    String methodName = ((EventObjectIfAgt)evt).getMethodName();  
	    // Holding this lock keeps sends from overlapping deleteCmf and handleAdaptorStateChange,
	    // which lock the same object.
	    synchronized(this) {
		Debug.print(2, 
		    "iiop.EventListenerHandlerIiop.handleEvent= about to send event to\n\t" +
			eventReceiver);
		// A serialization failure reaches the receiver as a null byte array, because
		// objectSerialization returns null and does not throw.
		eventReceiver.handleEvent(objectSerialization(evt),
					  this.mo.getCanonicalName(),
					  methodName,
					  this.name.getCanonicalName());
	    }
	} catch (Exception e) {
	    Debug.printException(e);
	    // Remote and local failures, including a null receiver, surface only as their message
	    // inside CommunicationException.
	    throw new CommunicationException(e.getMessage());
	}
    }


    public void handleFrameworkEvent(FrameworkEvent frameworkevent) {
	// Uses equals, so only an event type equal to Integer 2 passes.
	if (!frameworkevent.getEventType().equals(DELETE_EVT)) return;
	Enumeration e = frameworkevent.getEventObjectNames().elements();
	while(e.hasMoreElements()) {
	    // The loop keeps going after a match, so an event that lists mo twice triggers two delete
	    // requests.
	    if (((ObjectName)e.nextElement()).equals(mo)) {
		Debug.print(2, "EventListenerHandlerIiop::handleFrameworkEvent: delete "+ name);
		try {
		    cmf.delObject(name);
		} catch (Exception exc){
		    Debug.printException(exc); 
		}
	    }
	}
    }

    /**
     * A null or zero-length array returns null without creating a stream; otherwise a single
     * object is read back.
     */
    private Object objectDeserialization(byte b[])
	throws IllegalAccessException, IOException, ClassNotFoundException {
	if (b==null) 
	    return null;
	if (b.length==0) 
	    return null;
	
	ByteArrayInputStream bais = new ByteArrayInputStream(b);
        ObjectInputStream ois = new ObjectInputStream(bais);
	return ois.readObject();
    }


    
    /**
     * Any failure while writing the object returns null instead of throwing.
     */
    private byte[] objectSerialization(Object o) {
	try {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    ObjectOutputStream oos = new ObjectOutputStream(baos);
	    oos.writeObject(o);
	    return baos.toByteArray();
	} catch (Exception e) {return null;} 
    }
}
