/*
 * Passes events from one managed object to a remote RMI event receiver, and removes its own
 * registration when that object or its adaptor goes away. The constructor looks up the receiver,
 * builds this handler's ObjectName from the domain and a counter, then registers with the master
 * adaptor and the framework. handleEvent forwards only qualifying events over RMI.
 * handleAdaptorStateChange and handleFrameworkEvent ask the framework to delete this handler by
 * name, and deleteCmf undoes the listener registrations.
 */
package com.sun.jaw.impl.adaptor.rmi.internal;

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
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.EventObject;

/**
 * This class is used to handle event listener.
 */
public class 
EventListenerHandlerRmi
    implements EventHandlerIf, FrameworkListener, AdaptorListener {

    private static final String sccs_id = "@(#)EventListenerHandlerRmi.java 3.1 09/29/98 SMI";

    private ObjectName		name;

    private ObjectName		masterName;

    private transient AdaptorServer master;

    private Framework		cmf = null;
    
    private transient Object	source;

    private ObjectName mo;

    private transient Object	listener;

    private transient Class	ifClass;

    private String		loName;

    private transient EvtRcvClient	eventReceiver;

    private transient String	receiver;

    /**
     * Event type code that handleFrameworkEvent compares with equals against
     * FrameworkEvent.getEventType().
     */
    private static final Integer	DELETE_EVT = new Integer(2);

    /** 
     * This constructor is used to create event listener. 
     */
    public
    EventListenerHandlerRmi(String receiver,
                            ObjectName masterName, ObjectName mo, 
			    Object listener, Object source, 
                            String loName, Class ifClass,
                            Framework cmf) 
	throws RemoteException, ServiceNotFoundException, IllegalAccessException {
	this.receiver = receiver;
	this.source = source;
	this.listener = listener;
	this.mo = mo;
        this.cmf = cmf;
        this.loName = loName;
        this.ifClass = ifClass;
        this.masterName = masterName;
        
	try {
	    // Resolves the receiver URL to a remote stub; any lookup failure becomes a
	    // RemoteException, so no handler is built without a reachable receiver.
	    eventReceiver = (EvtRcvClient) Naming.lookup(receiver);
	    if (eventReceiver == null)
		Debug.print(2, "EventListenerHandlerRmi::handleEvent: receiver is null");
        } catch (Exception e) {
            throw new RemoteException("Can't contact RMI management event server at " + receiver);
        }
            
	String domain = cmf.getDomain();

	try {
	    // With domain "D" and counter value 5 the name is
	    // "D:com.sun.jaw.reference.agent.services.EventHandlerIfMO.counter=5".
	    name = new ObjectName(domain + 
				  ":" + 
				  "com.sun.jaw.reference.agent.services.EventHandlerIfMO" +
				  ".counter=" + 
				  EventHandlers.getCounter());
	} catch (Exception e) {
	}

	// The master adaptor must already be in the repository under masterName; if it is missing the
	// constructor throws before registering any listener.
	master = (AdaptorServer) cmf.getMoRepSrvIf().retrieve(this.masterName);
	if (master == null) {
	    throw new ServiceNotFoundException("Invalid adaptor.");
	}
        // Both registrations are needed so that adaptor state changes and object deletions reach
        // this handler.
        master.addAdaptorListener(this);
        cmf.addFrameworkListener(this);
    }

    public synchronized void
    deleteCmf() {
	// remove this listener so that it can be garbage collected
        Debug.print(2, "EventListenerHandlerRmi::deleteCmf: " +
	  "delete " + name);
	try {
	    // Detaches the wrapped listener from its source using the same loName and ifClass supplied
	    // at construction.
	    cmf.removeListener(source, listener, loName, ifClass);
	    cmf.removeFrameworkListener(this);
	    // If master is null it is retrieved again; if it is still absent the method returns after
	    // the framework listener is already removed.
	    if (master == null) {
		master = (AdaptorServer) cmf.getMoRepSrvIf().retrieve(masterName);
		if (master == null) {
		    return;
		}
	    }
	    master.removeAdaptorListener(this);
	} catch (Exception e) {
	    Debug.printException(e);
	}
    }

    /** 
     * Returns the className version.
     */
    public String getClassVersion() {
	return sccs_id;
    }

    /**
     *    Returns the object name of the ManagedBean of which this
     * Listener is listening.
     */
    public ObjectName
    getEmitter() {
	return mo;
    }

    /**
     *    Returns the url of listener.
     */
    public String
    getListener() {
	return receiver;
    }

    /**
     * Returns the object name of the underneath listner.
     */
    public ObjectName
    getObjectName() {
	return name;
    }

    /**
     * Handles adaptor state change.
     */
    public synchronized void 
    handleAdaptorStateChange(AdaptorStateChangeEvent e) {
	// Only a new state of 1 makes the handler delete itself; every other state is ignored.
	if (e.getNewState() != 1) {
	    return;
	}

        Debug.print(2, "EventListenerHandlerRmi::handleAdaptorStateChange: " +
	  "delete " + name);
        try {
            cmf.delObject(name);
        } catch (Exception exc) {
            Debug.printException(exc);
        }    
    }

    /** 
     *  This method is called by the mbeanserver to pass events to the
     * registered listener 
     * @param event events emitted by the mbean.
     */
    public void
    handleEvent(EventObject event, ObjectName name_source)
      throws com.sun.jaw.reference.common.CommunicationException {

	Debug.print(2, "EventListenerHandlerRmi::handleEvent: " + event.toString());
	// Only events whose source is this handler's own listener object are forwarded; anything else
	// is dropped.
	if (event.getSource() != listener) {
	    return;
	}

	// Events must be EventObjectIfAgt because the method name sent to the receiver comes from that
	// type.
	if (!(event instanceof EventObjectIfAgt)) {
	    Debug.print(2, "EventListenerHandlerRmi.handleEvent: event is not a EventObjectIfMO");
	    return;
	}
	
        try {
	    String methodName = ((EventObjectIfAgt) event).getMethodName();

	    // Locks on this, as the synchronized methods do, so a send does not run at the same time
	    // as deleteCmf or a state change.
	    synchronized(this) {
		Debug.print(2, "EventListenerHandlerRmi::handleEvent: " + 
		  "about to send event to\n\t" + eventReceiver);
		// Sends the emitter name and this handler's name so the receiver can tell which
		// subscription fired.
		eventReceiver.handleEvent(event, mo, methodName, name);
	    }
        } catch (Exception e) {
	    Debug.printException(e);
	    // Any failure, including a failed remote call, reaches the caller as a
	    // CommunicationException carrying the original message.
	    throw new com.sun.jaw.reference.common.CommunicationException(e.getMessage());
        }
    }

    public void
    handleFrameworkEvent(FrameworkEvent evt) {
	if (!evt.getEventType().equals(DELETE_EVT)) 
	  return;

	Enumeration enumeration = evt.getEventObjectNames().elements();
	for (;enumeration.hasMoreElements();) {
	    ObjectName objectName = (ObjectName)enumeration.nextElement();
	    // When the watched emitter is among the deleted names, the handler deletes itself; errors
	    // from delObject are only logged.
	    if (objectName.equals(mo)) {
		/* This listener's emitter is being deleted, 
		   let's get rid of the listener */
		Debug.print(2, "EventListenerHandlerRmi::handleFrameworkEvent: " +
		  "delete " + name);
		try {
		    cmf.delObject(name);
		} catch (Exception e) {
		    Debug.printException(e);
		}
	    }
	}
    }
}
