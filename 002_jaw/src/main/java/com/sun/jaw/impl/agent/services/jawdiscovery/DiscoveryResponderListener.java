package com.sun.jaw.impl.agent.services.jawdiscovery;

import java.util.EventListener;

/**
 * The listener interface for receiving the events of a discovery monitor:
 * the discovery responder of an agent started or stopped.
 *
 * @see DiscoveryMonitor#addDiscoveryResponderListener
 */
public interface DiscoveryResponderListener extends EventListener
{
    /**
     * Invoked when the monitor hears that an agent went online or offline.
     */
    public void handleEvent(DiscoveryResponderEvent event);

} // interface DiscoveryResponderListener
