/*
 * Carries a discovery response: a list of object names, an event flag and an agent state, on top
 * of the timestamp, TTL and host from DiscoveryMsg. setObjectList turns NamedObject entries into
 * their names, and printState renders all fields as one bracketed string. The agent state appears
 * in that string only when the event flag is set.
 */
package com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg;

import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;

import java.util.Enumeration;
import java.util.Vector;

public class ResponsePDU extends DiscoveryMsg {
    
    private Vector objectList = new Vector();
    private boolean evt = false;
    // When true, the state of the agent (agtState) is part of the message.
    
    private int agtState = 1;              
    // the state of the local agent: 0 = online, 1 = offline, 2 = stopping

    public int getAgentState() {return agtState;}
    public boolean getEvent() {return evt;}
    public Vector getObjectList() {return objectList;}

    public String printState()
    {
        String pkg = new String();
        
        pkg += "(TimeStamp=" + getTimeStamp() + ")";
        pkg += "(Event=" + getEvent() + ")";
        // Any state other than 0, 1 or 2 leaves s null, which string concatenation prints as
        // "null".
        if (getEvent()) {
            String s = null;
            if (getAgentState() == 0) s = "ONLINE";
            if (getAgentState() == 1) s = "OFFLINE";
            if (getAgentState() == 2) s = "STOPPING";
            pkg += "(Agent State =" + s + ")";
        }
        pkg += "(Ttl=" + getTtl() + ")";
        pkg += "(local host = " + getHost() + ")";
        if (objectList != null) {
            pkg += "(objects= ";
            int i = 0;
            Enumeration e = objectList.elements();
            while(e.hasMoreElements()) {
                // Every element must be an ObjectName, which setObjectList keeps by storing only
                // getName() results.
                ObjectName name = (ObjectName) e.nextElement();
                pkg += name.getCanonicalName() + " ";
                i++;
            }
            pkg += ")";
        }
        else pkg += "(No object)";
        
        return pkg;
    }
    
    public void setAgentState(int val) {agtState = val;}
    public void setEvent(boolean val) {evt = val;}

    // Set the MBean name list from a list of MBeans
    
    public void setObjectList(Vector modules)
    {
        // A fresh vector is built on each call, so a null argument yields an empty list rather
        // than keeping the previous names.
        objectList = new Vector();
        
        if (modules != null) {
            int i = 0;
            Enumeration e = modules.elements();
            while(e.hasMoreElements()) {
                // Each element must be a NamedObject, or the cast throws ClassCastException.
                NamedObject n = (NamedObject) e.nextElement();
                objectList.addElement(n.getName());
                i++;
            }
        }
        
        return;
    }
    
} // class ResponsePDU
