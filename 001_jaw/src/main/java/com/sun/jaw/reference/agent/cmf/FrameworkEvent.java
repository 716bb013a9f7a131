package com.sun.jaw.reference.agent.cmf;

import java.util.EventObject;
import java.util.Vector;

/**
 * Event emitted by a framework when managed objects are
 * created, deleted or change value.
 */
public class FrameworkEvent extends EventObject {

    private static final String sccs_id = "@(#)FrameworkEvent.java 3.3 02/02/99 SMI";

    // Event types

    public static final int CREATE_EVT = 1;
    /**
     * Event type codes passed as et; the constructor accepts any int without checking it.
     */
    public static final int DELETE_EVT = 2;
    public static final int VALUE_CHANGE_EVT = 3;

    /**
     * Holds the caller's vector itself, so later changes by the caller show through
     * getEventObjectNames.
     */
    private Vector eventObjectNames = null;    
    private int eventType;

    /** Constructor
     * @param f framework emitting the event
     * @param eon the vector of names of the modified ManagedObjects
     * @param et the type of event (create, delete or value change)
     **/

    public FrameworkEvent(Framework f, Vector eon, int et)  { 

	super(f);

	eventObjectNames = eon ;
	eventType = et ;
    } 

    /**
     * Method to get the SCCS version
     * @return the id
     **/
    public String getClassVersion() {
	return sccs_id;
    }

    /**
     * Method to get the vector of eventObjectNames
     * @return the vector of objectNames
     **/

    public Vector getEventObjectNames() {
	return eventObjectNames;
    }

    /**
     * Method to get the event type 
     * @return the Id
     **/
    public Integer getEventType() {
	// A new Integer is made on each call, so compare results with equals or intValue rather than
	// ==.
	return (new Integer(eventType)) ;
    }

}
