package com.sun.jaw.impl.adaptor.https;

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
    extends com.sun.jaw.impl.adaptor.http.AdaptorServerImpl {

    /**
     * Initializes the adaptor, using port 8084 by default.
     */
    public AdaptorServerImpl() {
	// Goes through the int constructor so that the default port also gets the 30 second timeout.
	this(8084);
    }

    /**
     * Initializes the adaptor, using the specified port, with connections
     * that time out after 30 seconds.
     */
    public AdaptorServerImpl(int port) {
	super(port);
	// 30000 ms is 30 seconds; set after super(port), so it is stored and applied at bind.
	setTimeout(30000);
    }

    // OVERRIDEN METHODS
    //------------------

    /**
     * HTTPS implementation of <CODE>createSocket</CODE>
     */
    protected com.sun.jaw.impl.adaptor.comm.AdaptorSocket createSocket() {
	// This is the AdaptorSocket of this package, not the plain HTTP one.
	return new AdaptorSocket();
    }

    /**
     * Returns a string rep of the subprotocol that this adaptor implements.
     */
    public String getProtocol() {
	return "https";
    }
}
