package com.sun.jaw.impl.adaptor.udp;

/**
 * Implementation of a UDP-based protocol adaptor server. <P>
 * This class implements the protocol adaptor server itself.
 * See {@link AdaptorSocket}.<P>
 * Once an <CODE>AdaptorServerImpl</CODE> is started, it listens on a
 * UDP socket bound to the port defined by its port property value.  If no port 
 * is specified, then the default value 8083 is used.
 */
public class AdaptorServerImpl
    extends com.sun.jaw.impl.adaptor.comm.AdaptorServerImpl {

    /**
     * Initializes the adaptor, using port 8083 by default.
     */
    public AdaptorServerImpl() {
	// Port 8083 by default.
	//
	super(8083);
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
     * UDP implementation of <CODE>createSocket</CODE>
     */
    protected com.sun.jaw.impl.adaptor.comm.AdaptorSocket createSocket() {
	return new AdaptorSocket();
    }

    
    // GETTERS AND SETTERS
    //--------------------

    /**
     * Returns the maximum UDP datagram size.
     */
    public Integer getBufferSize() {
        // Assumes sockListen holds the socket built by createSocket, which in this class is always
        // the UDP AdaptorSocket; otherwise the cast throws ClassCastException.
        int msgSize = ((AdaptorSocket) sockListen).getMsgSize();
        return new Integer(msgSize);
    }

    /**
     * Returns a string rep of the subprotocol that this adaptor implements.
     */
    public String getProtocol() {
        return "udp";
    }

    /**
     * Set the maximum UDP datagram size.
     */
    public void setBufferSize(Integer bufferSize) {
        // A null bufferSize throws NullPointerException here, before the socket is touched.
        int size = bufferSize.intValue();
        ((AdaptorSocket) sockListen).setMsgSize(size);
    }
    

}
