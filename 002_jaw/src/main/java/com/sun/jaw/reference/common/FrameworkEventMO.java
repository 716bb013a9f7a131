package com.sun.jaw.reference.common;

import com.sun.jaw.reference.agent.cmf.FrameworkEvent;
import com.sun.jaw.reference.agent.services.EventObjectIfAgt;
import com.sun.jaw.reference.client.mo.ManagedObject;

import java.util.EventObject;
import java.util.Vector;

/**
 * Event whose source is a managed object or cookie. It carries the object names, class version and
 * event type taken from another event.
 */
public class FrameworkEventMO extends EventObject implements
    EventObjectIfAgt {

    /**
     * The type of event when an MO is created.
     */
    public final static int CREATE_EVT = 1;
    /**
     * The type of event when an MO is deleted.
     */
    public final static int DELETE_EVT = 2;
    /**
     * The type of event when a property has changed.
     */
    public final static int VALUE_CHANGE_EVT = 3;

    private Vector EventObjectNames;
    private String ClassVersion;
    private Integer EventType;
    private String method=null;

    /**
     * The state of the given event is copied. The MO is used as the
     * source of the new event.
     */
    public FrameworkEventMO(FrameworkEventMO original, ManagedObject cookie) {
	// This copy leaves the method name null, so getMethodName returns null for events built this
	// way.
	super(cookie);

	// The Vector itself is shared with the original, not copied, so changes made through either
	// event show in both.
	this.EventObjectNames = original.getEventObjectNames();
	this.ClassVersion = original.getClassVersion();
	this.EventType = original.getEventType();
    }

    /**
     * Builds the event from a framework event and a method name.
     */
    public FrameworkEventMO(Object cookie, FrameworkEvent original, String method) {
	super(cookie);
	this.method=method;

	// The source is replaced by the cookie and the state is read from the framework event.
	this.EventObjectNames = original.getEventObjectNames();
	this.ClassVersion = original.getClassVersion();
	this.EventType = original.getEventType();
    }

    /**
     * Reconstruct frameworkEventMO from another FrameworkEventMO
     */
    public FrameworkEventMO(Object cookie, FrameworkEventMO original, String method) {
	super(cookie);
	this.method=method;

	this.EventObjectNames = original.getEventObjectNames();
	this.ClassVersion = original.getClassVersion();
	this.EventType = original.getEventType();
    }

    /** method to get class version */
    public String getClassVersion() {
	return ClassVersion;
    }

    public Vector getEventObjectNames() {
	return EventObjectNames;
    }
    public Integer getEventType() {
	return EventType;
    }
    public String getMethodName(){
        return method;
    }

}
