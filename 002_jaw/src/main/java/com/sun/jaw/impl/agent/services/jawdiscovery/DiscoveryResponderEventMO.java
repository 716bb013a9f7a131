/*
 * Event carrying a discovery response, the responder's class version and its state, plus the name
 * of the method that produced it. Each constructor copies those three values from another event
 * and sets the EventObject source. The constructor that takes a ManagedObject uses that object as
 * the source and leaves the method name null.
 */
package com.sun.jaw.impl.agent.services.jawdiscovery;

import com.sun.jaw.reference.agent.services.EventObjectIfAgt;
import com.sun.jaw.reference.client.mo.ManagedObject;

import java.util.EventObject;

/**
 * This is an internal class to be used with the stub class.
 */

public
class DiscoveryResponderEventMO
extends EventObject
implements    EventObjectIfAgt
                        
{

    private DiscoveryResponse   EventInfo;
    private String              ClassVersion;
    private Integer             State;
    /**
     * Stays null unless one of the constructors taking a method name is used.
     */
    private String              method = null;

    public
    DiscoveryResponderEventMO(DiscoveryResponderEventMO source, ManagedObject mo)
    {
        super(mo);
        this.EventInfo = source.getEventInfo();
        this.ClassVersion = source.getClassVersion();
        this.State = source.getState();
    }


    public
    DiscoveryResponderEventMO(Object source, DiscoveryResponderEvent erce, String meth)
    {
        super(source);
        this.method = meth;

        this.EventInfo = erce.getEventInfo();
        this.ClassVersion = erce.getClassVersion();
        this.State = erce.getState();
    }


    /**
     * Re-sources an existing event: same payload, with a new source and method name.
     */
    public
    DiscoveryResponderEventMO(Object source, DiscoveryResponderEventMO mo, String meth)
    {
        super(source);
        this.method = meth;

        this.EventInfo = mo.getEventInfo();
        this.ClassVersion = mo.getClassVersion();
        this.State = mo.getState();
    }


    public   
    String getClassVersion()
    {
        return this.ClassVersion;
    }


    public   
    DiscoveryResponse getEventInfo()
    {
        return this.EventInfo;
    }


    public   
    String getMethodName()
    {
        return this.method;
    }

    public   
    Integer getState()
    {
        return this.State;
    }


}
