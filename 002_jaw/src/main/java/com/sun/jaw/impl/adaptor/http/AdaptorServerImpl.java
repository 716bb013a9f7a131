package com.sun.jaw.impl.adaptor.http;

import com.sun.jaw.reference.common.CommunicationException;

/**
 * Implementation of the HTTP protocol adaptor server. <P>
 * Once an <CODE>AdaptorServerImpl</CODE> is started, it listens on a
 * TCP socket bound to the port defined by its port property value.  If no port
 * is specified, then the default value 8081 is used.
 * See {@link AdaptorSocket}.
 */
public class AdaptorServerImpl
    extends com.sun.jaw.impl.adaptor.comm.AdaptorServerImpl {

    // Timeout of the connections with the clients, in milliseconds (0: none)
    private int timeout = 0;

    /**
     * Initializes the adaptor, using port 8081 by default.
     */
    public AdaptorServerImpl() {
	// 8081 is the default port of the HTTP adaptor.
	super(8081);
    }

    /**
     * Initializes the adaptor, using the specified port.
     */
    public AdaptorServerImpl(int port) {
	super(port);
    }

    // OVERRIDEN METHODS
    //------------------

    /**
     * HTTP implementation of <CODE>createSocket</CODE>
     */
    protected com.sun.jaw.impl.adaptor.comm.AdaptorSocket createSocket() {
	return new AdaptorSocket();
    }

    /**
     * Binds the port, then gives the timeout to the listening socket, which
     * passes it on to each connection it accepts.
     */
    protected void doBind() throws InterruptedException, CommunicationException {
	super.doBind();
	// sockListen exists only after super.doBind, so the timeout stored until now is applied here.
	sockListen.setTimeout(timeout);
    }

    // GETTERS AND SETTERS
    //--------------------

    /**
     * Returns a string rep of the subprotocol that this adaptor implements.
     */
    public String getProtocol() {
	return "http";
    }

    /**
     * Returns the timeout of the connections with the clients, in
     * milliseconds (0: none).
     */
    public int getTimeout() {
	return timeout;
    }

    /**
     * Sets the timeout of the connections with the clients, in
     * milliseconds (0: none).
     */
    public void setTimeout(int timeout) {
	this.timeout = timeout;
	// Before binding there is no socket; the value is only stored and doBind applies it.
	if (sockListen != null) {
	    sockListen.setTimeout(this.timeout);
	}
    }
}
