package com.sun.jaw.impl.agent.services.jawdiscovery;

import java.util.EventListener;

/**
 * The client-side counterpart of DiscoveryResponderListener: it receives the
 * serializable DiscoveryResponderEventMO instead of the agent-side event.
 */
public interface DiscoveryResponderListenerMO extends EventListener
{
    /**
     * Invoked when the monitor hears that an agent went online or offline.
     */
    public void handleEvent(DiscoveryResponderEventMO event);

} // interface DiscoveryResponderListenerMO
