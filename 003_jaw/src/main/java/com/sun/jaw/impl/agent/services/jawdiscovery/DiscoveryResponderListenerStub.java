/*
 * Relays discovery responder events to one managed object: each handleEvent overload wraps the
 * incoming event in a DiscoveryResponderEventMO, with this stub as source and "handleEvent" as the
 * method name, and hands it to the framework's sendEvent together with the target name stored at
 * construction.
 */
package com.sun.jaw.impl.agent.services.jawdiscovery;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import java.io.Serializable;

public class DiscoveryResponderListenerStub implements DiscoveryResponderListener, Serializable 
{
    
    /**
     * Both fields are set only by the constructor, so every event from this stub goes to the same
     * target.
     */
    private Framework cmf;
    private ObjectName mo;
    
    public DiscoveryResponderListenerStub( Framework cmfArg, ObjectName moArg ) {
        cmf = cmfArg;
        mo = moArg;
    }
    
    public void handleEvent( DiscoveryResponderEvent event ) {
        DiscoveryResponderEventMO mo1 = new DiscoveryResponderEventMO( this, event, "handleEvent");
        try {
            cmf.sendEvent( mo1, mo );
        } catch ( Exception e ) {
            // Delivery errors are printed and swallowed, so handleEvent never throws to the code
            // that fired the event.
            Debug.printException(e);
        }
    }

    public void handleEvent( DiscoveryResponderEventMO event ) {
        DiscoveryResponderEventMO mo1 = new DiscoveryResponderEventMO( this, event, "handleEvent");
        try {
            cmf.sendEvent( mo1, mo );
        } catch ( Exception e ) {
            Debug.printException(e);
        }
    }
    
}
