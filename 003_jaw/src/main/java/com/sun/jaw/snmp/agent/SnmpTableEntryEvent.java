package com.sun.jaw.snmp.agent;

import java.io.Serializable;
import java.util.EventObject;

/**
 * Caracterizes the entry object.
 * <p>
 */
public class SnmpTableEntryEvent extends EventObject implements Serializable {
     
    /**
     * May hold null when the event is built with a null entry.
     */
    private Object  entry = null;    
    
    /**
     * @param source The source of the event.
     * @param entryObj The entry associated with the event.
     */
    public SnmpTableEntryEvent(Object source, Object entryObj) {
	    // EventObject rejects a null source, so every event must have a source.
	    super(source); 
        entry = entryObj;
    } 
    
    /**
     * Returns the entry associated with the event.
     */
    public Object getEntry() { 
        return entry; 
    } 
}
