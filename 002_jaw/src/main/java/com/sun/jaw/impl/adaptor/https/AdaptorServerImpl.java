package com.sun.jaw.impl.adaptor.https;

import com.sun.jaw.reference.common.CommunicationException;

/**
 * Implementation of the HTTPS protocol adaptor server: the HTTP adaptor
 * over SSL, with the clients authenticated by their certificates. <P>
 * Once an <CODE>AdaptorServerImpl</CODE> is started, it listens on an
 * SSL socket bound to the port defined by its port property value.  If no port
 * is specified, then the default value 8084 is used.
 * The key and the trusted certificates come from the standard
 * <CODE>javax.net.ssl.keyStore</CODE> and <CODE>javax.net.ssl.trustStore</CODE>
 * system properties. See {@link AdaptorSocket}.
 */
public class AdaptorServerImpl
    extends com.sun.jaw.impl.adaptor.comm.AdaptorServerImpl {

    // Timeout of the connections with the clients, in milliseconds (0: none)
    private int timeout = 30000;

    /**
     * Initializes the adaptor, using port 8084 by default.
     */
    public AdaptorServerImpl() {
	super(8084);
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
     * HTTPS implementation of <CODE>createSocket</CODE>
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
	sockListen.setTimeout(timeout);
    }

    // GETTERS AND SETTERS
    //--------------------

    /**
     * Returns a string rep of the subprotocol that this adaptor implements.
     */
    public String getProtocol() {
	return "https";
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
     * milliseconds (0: none). Negative values are replaced by 0.
     */
    public void setTimeout(int timeout) {
	this.timeout = (timeout < 0) ? 0 : timeout;
	if (sockListen != null) {
	    sockListen.setTimeout(this.timeout);
	}
    }
}
