package com.sun.jaw.impl.agent.services.jawdiscovery;

import java.io.Serializable;
import java.util.Vector;

/**
 * What a discovery client or a discovery monitor learned about one agent:
 * the host of the agent and the names of its adaptor servers.
 */
public class DiscoveryResponse implements Serializable
{
    /**
     * The host of the agent that answered.
     */
    public String host;

    /**
     * The names (ObjectName) of the adaptor servers of the agent.
     */
    public Vector objectList;

    /**
     * Constructs a response of the agent on the given host.
     *
     * @param host        the host of the agent
     * @param objectList  the names of its adaptor servers
     */
    public DiscoveryResponse(String host, Vector objectList) {
        // The vector is kept as given, not copied, so later changes the caller makes to it show in
        // this response.
        this.host = host;
        this.objectList = objectList;
    }

} // class DiscoveryResponse
