package com.sun.jaw.impl.adaptor.udp;

import com.sun.jaw.reference.common.CommunicationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Concrete UDP communication adaptor socket implementation.
 *
 */
public class AdaptorSocket extends com.sun.jaw.impl.adaptor.comm.AdaptorSocket {

    private DatagramSocket		serverSocket		= null;
    private DatagramSocket		serverReplySocket	= null;
    /**
     * Receive buffer size in bytes; a longer datagram is truncated to this length by
     * DatagramSocket.receive.
     */
    private int				msgSize 		= 10240;
    private byte []			msg 			= new byte[msgSize];
    /**
     * Last packet received or sent; getRemoteAddress and getRemotePort read from it, so a server
     * reply goes to the sender of the latest datagram.
     */
    private DatagramPacket 		datagramPkt 		= null;
    private DatagramSocket 		clientSocket 		= null;
    private InputStream 		inputStream		= null;
    
    private static final String sccs_id = "@(#)AdaptorSocket.java 3.4 03/26/99 XYZ";

    /**
     * Creates a new UDP communication adaptor socket.
     */
    public AdaptorSocket() {
    	super();
    }

    /**
     * Creates a new UDP communication adaptor server socket listening 
     * on the specified port.
     *
     * @param port The port the server listens to.
     */
    public AdaptorSocket(int port) {
	this();
	this.port = port;
    }


    /**
     * Returns a socket with a copy of the internal data buffer and of the datagram packet
     */
    public Object clone() {
	// Needs a packet in datagramPkt. The clone gets its own buffer and stream, so a later receive
	// on this socket does not overwrite the clone's data.
	try {
	    AdaptorSocket d = (AdaptorSocket) super.clone();
	    d.msg = (byte []) msg.clone();
	    d.datagramPkt =  new DatagramPacket (d.msg,
					   datagramPkt.getLength(),
					   datagramPkt.getAddress(),
					   datagramPkt.getPort());
	    d.inputStream = new ByteArrayInputStream (d.datagramPkt.getData(), 
						      0,
						      d.datagramPkt.getLength());
	    return d;
	} catch (Throwable t) {
	    // propagate the original exception unchanged, checked or not
	    throw rethrow(t);
	}
    }


    // Protected operations.
    // ---------------------

    /**
     * Creates a new UDP communication adaptor client socket on a local port
     * with this socket's timeout. 
     * You must connect the client socket to a remote server. 
     *
     * @return A newly created UDP communication adaptor client socket.
     */
    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createClientSocket() {
    	// doConnect opens its DatagramSocket on a system-chosen port.
    	AdaptorSocket clientSocket = new AdaptorSocket(0);
	clientSocket.setTimeout(getTimeout());
    	return clientSocket;
    }


    /**
     * Creates a new UDP communication adaptor server socket
     * listening on the specified port. You must bind the server socket 
     * before it starts accepting client requests.
     *
     * @return A newly created UDP communication adaptor server socket.
     */
    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createServerSocket(int port) {
	return new AdaptorSocket(port);
    }

    /**
     * Binds the socket.
     *
     * @exception IOException Error occurred during binding of the socket.
     */
    public void doBind() throws IOException {
        serverSocket = new DatagramSocket(port);
    }


    /**
     * Connects to a remote host.
     *
     * @param hostname The name of the remote host to connect to.
     * @param port     The server port that listens to client requests.
     *
     * @exception UnknownHostException Indicates that the IP address
     *            of a host could not be determined.
     * @exception IOException Error occurred during connection of the socket.
     */
     public void doConnect(String hostname, int port) 
	throws UnknownHostException, IOException {
    	// UDP has no connection: this only opens a local socket and records the destination in
    	// datagramPkt for getRemoteAddress and getRemotePort.
    	clientSocket = new DatagramSocket();
	Exception x = null;
	InetAddress inetAdr= InetAddress.getByName (hostname);
	datagramPkt = new DatagramPacket (msg, msgSize, inetAdr, port);
    }


    /**
     * Disconnects a connected client communication adaptor socket 
     * or closes the reply socket of a server socket.
     *
     * @exception IOException Error occurred during disconnection of the socket.
     */
    public void doDisconnect()
	throws IOException, CommunicationException {
	// A server keeps its listening socket open here; only the reply socket is closed. doUnbind
	// closes the listener.
	if (serverSocket != null) {
	    if (serverReplySocket != null) {
		serverReplySocket.close();
	    }
	} else if (clientSocket != null) {
	    clientSocket.close();
	    clientSocket =null;
	}
    }


    /**
     * Gets the socket input stream.
     *
     * @return A valid InputStream object.
     *
     * @exception IOException Error occurred during the getting of the stream.
     */
    public InputStream doGetInputStream() throws IOException {
	return inputStream;
    }


    /**
     * Receives data from the communication adaptor socket.
     *
     * @exception IOException Error occurred during datagram reception.
     */
     public InputStream
     doReceive() throws IOException {

	// re-allocate our internal message buffer if the size
	// has changed (e.g. setMsgSize() has been called)
	if (msg.length != msgSize) {
	    msg = new byte[msgSize];
	}

	datagramPkt = new DatagramPacket (msg, msg.length);
	if (serverSocket != null) {
	    serverSocket.receive (datagramPkt);
	} else {
	    // The timeout is set before each client receive; on expiry receive throws
	    // SocketTimeoutException, and 0 waits forever.
	    clientSocket.setSoTimeout (getTimeout());
	    clientSocket.receive (datagramPkt);
	}
	// The stream reads the receive buffer directly, so the next doReceive overwrites data not yet
	// read.
	inputStream = new ByteArrayInputStream (datagramPkt.getData(), 
						0,
						datagramPkt.getLength());
	
	return doGetInputStream();
    }


    /**
     * Sends data through the communication adaptor socket.
     *
     * @param prefix A String containing the start of the data the method sends. 
     * @param body  A byte array containing the body of the data the method sends. 
     *	            It can be null.
     *
     * @exception IOException Error occurred during the sending of data.
     */
    public void doSend(String prefix, byte [] body) throws IOException
    {
	// The destination comes from the packet previously received or set by doConnect, read before
	// datagramPkt is replaced by the reply. The prefix length in chars is used as its byte count,
	// so each prefix char must encode to one byte.
	DatagramSocket s;
    	if (serverSocket != null) { 
	    // Each server reply is sent from a new socket on a system-chosen port, not the listening
	    // port.
	    serverReplySocket = new DatagramSocket();
	    s=serverReplySocket;}
    	else {s=clientSocket;}

	// setup reply message
	byte [] msg = new byte [prefix.length() + 
			       (body == null ? 0 : body.length)];

	// copy prefix and body
	System.arraycopy(prefix.getBytes(), 
		     0,
		     msg, 0, prefix.length());
	if (body != null)
	  System.arraycopy(body, 0, 
			 msg, prefix.length(), body.length);

	// create reply packet
       	datagramPkt = new DatagramPacket (msg, msg.length, getRemoteAddress(), getRemotePort());

	// send the reply
	s.send(datagramPkt);	

    }


    /**
     * Unbinds a server communication adaptor socket.
     *
     * @exception IOException Error occurred during unbinding of the socket.
     */
    public void doUnbind() throws IOException {
    	serverSocket.close();
    }


    /**
     * Returns the socket local address.
     *
     * @return The local address.
     */
    public InetAddress getLocalAddress() {
	if (serverSocket != null) {
	    return serverSocket.getLocalAddress();
	}
	else {
	    return clientSocket.getLocalAddress();
	}

    }


    /**
     * Returns the socket local port.
     *
     * @return The local port.
     */
    public int getLocalPort() {
	if (serverSocket != null) {
	    return serverSocket.getLocalPort();
	}
	else {
	    return clientSocket.getLocalPort();
	}
    }


    /**
     * Gets the size of the socket's internal data buffer.
     *
     * @return The size of the socket's internal data buffer.
     **/

    public int getMsgSize() {
      return msgSize;
    }


    /**
    * Sets the size of the socket's internal data buffer.
    *
    * @param s the size of the socket's internal data buffer
    */

    public void setMsgSize(int s) {
      // Takes effect at the next doReceive, which reallocates the buffer; until then msg keeps its
      // old length.
      msgSize = s;
    }

    /**
     * Returns the protocol of this communication adaptor socket.
     *
     * @return The <CODE>udp</CODE> string value.
     */
    public String getProtocol() {
    	return "udp";
    }


    /**
     * Returns the socket remote address.
     *
     * @return The address of the current datagram packet.
     */
    public InetAddress getRemoteAddress() {
	if (serverSocket != null) {
	    return datagramPkt.getAddress();
	}
	else {
	    return datagramPkt.getAddress();
	}

    }


    /**
     * Returns the socket remote port.
     *
     * @return The port of the current datagram packet.
     */
    public int getRemotePort() {
	if (serverSocket != null) {
	    return datagramPkt.getPort();
	}
	else {
	    return datagramPkt.getPort();
	}
    }

    public String toString() {
    	return String.valueOf(serverSocket != null ? serverSocket : clientSocket);
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown without being
     * declared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	throw (T) thrown;
    }

}
