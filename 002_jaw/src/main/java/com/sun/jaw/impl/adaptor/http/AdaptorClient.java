package com.sun.jaw.impl.adaptor.http;

/**
 * The HTTP protocol adaptor client.
 */ 
public class AdaptorClient extends com.sun.jaw.impl.adaptor.comm.AdaptorClient {

    // CONSTRUCTORS AND INITIALIZERS


    /**
     * Create a new <CODE>AdaptorClient</CODE>.
     */
    public AdaptorClient() {
	super();
    }


    // PUBLIC METHODS


    /**
     * Create a new client socket from actual client connection.
     * @return The <CODE>AdaptorSocket</CODE> that represents the client's connection to the adaptor server
     */
    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createSocket() {
	// Each call returns a new HTTP AdaptorSocket, so no socket is shared between client
	// connections.
	return new AdaptorSocket();
    }

}
