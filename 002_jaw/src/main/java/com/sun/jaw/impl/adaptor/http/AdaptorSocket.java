package com.sun.jaw.impl.adaptor.http;

import com.sun.jaw.reference.common.CommunicationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * TCP transport for the HTTP adaptor. The same class serves both ends: a server instance has
 * serverSocket set and talks through the accepted socket, while a client instance has clientSocket
 * set. Every method chooses its branch by whether serverSocket is non-null.
 */
public class AdaptorSocket extends com.sun.jaw.impl.adaptor.comm.AdaptorSocket
{
    private ServerSocket			serverSocket	= null;
    private Socket				sckAccept	= null;
    private Socket				clientSocket	= null;
    private InputStream				inputStream	= null;
    private int					backlog		= 10;

    /**
     * Creates an HTTP adaptor socket.
     */
    public AdaptorSocket()
    {}

    /**
     * Creates an HTTP adaptor socket for the given port.
     *
     * @param port the port a server socket binds to.
     */
    public AdaptorSocket(int port)
    {
	this.port = port;
    }

    /**
     * Creates a client socket with the timeout of this socket.
     */
    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createClientSocket()
    {
	com.sun.jaw.impl.adaptor.comm.AdaptorSocket	impl;
	// A client socket never binds, so port 0 here only fills the field.
	impl = new AdaptorSocket(0);
	// The timeout is copied once; later changes to this socket do not reach the new one.
	impl.setTimeout(getTimeout());
	return impl;
    }

    /**
     * Creates a server socket for the given port; it listens once bound.
     */
    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createServerSocket(int port)
    {
	return new AdaptorSocket(port);
    }

    /**
     * Binds the server socket to its port (0: any free port).
     */
    public void doBind() throws IOException
    {
	// Up to backlog (10) pending connections queue before accept; port 0 picks a free port, which
	// getLocalPort then reports.
	serverSocket = new ServerSocket(port, backlog);
    }

    /**
     * Connects the client socket to the given host and port.
     */
    public void doConnect(String host, int port) throws UnknownHostException, IOException, CommunicationException
    {
	clientSocket = new Socket(host, port);
	// 0 means reads wait without limit; otherwise a read that waits longer throws
	// SocketTimeoutException.
	clientSocket.setSoTimeout(getTimeout());
    }

    /**
     * Closes the accepted connection of a server socket, or the client socket.
     */
    public void doDisconnect() throws IOException, CommunicationException
    {
	if (serverSocket != null)
	{
	    // Only the accepted connection is closed; the listening socket stays open for the next
	    // accept.
	    sckAccept.close();
	    sckAccept = null;
	}
	else
	    if (clientSocket != null)
	    {
		clientSocket.close();
		clientSocket = null;
	    }
    }

    /**
     * Returns the stream of the last connection received.
     */
    public InputStream doGetInputStream() throws IOException
    {
	return inputStream;
    }

    /**
     * Accepts a connection on a server socket, or returns the stream of the client socket.
     */
    public InputStream doReceive() throws IOException
    {
	if (serverSocket != null)
	{
	    sckAccept = serverSocket.accept();
	    // The timeout covers reads on each accepted connection; the accept itself waits without
	    // limit.
	    sckAccept.setSoTimeout(getTimeout());
	    // Kept so doGetInputStream returns the stream of the last receive; it is null before the
	    // first one.
	    inputStream = sckAccept.getInputStream();
	}
	else
	    inputStream = clientSocket.getInputStream();

	return doGetInputStream();
    }

    /**
     * Sends the header, then the body if any.
     */
    public void doSend(String header, byte[] body) throws IOException
    {
	OutputStream os;
	if (serverSocket != null)
	    os = sckAccept.getOutputStream();
	else
	    os = clientSocket.getOutputStream();

	// The header is encoded with the platform default charset.
	os.write(header.getBytes());
	if (body != null)
	    os.write(body);

	os.flush();
    }

    /**
     * Closes the server socket.
     */
    public void doUnbind() throws IOException
    {
	serverSocket.close();
    }

    /**
     * Returns the local address.
     */
    public InetAddress getLocalAddress()
    {
	if (serverSocket != null)
	    return serverSocket.getInetAddress();
	else
	    return clientSocket.getLocalAddress();
    }

    /**
     * Returns the local port.
     */
    public int getLocalPort()
    {
	if (serverSocket != null)
	    return serverSocket.getLocalPort();
	else
	    return clientSocket.getLocalPort();
    }

    /**
     * Returns <CODE>http</CODE>.
     */
    public String getProtocol()
    {
	return "http";
    }

    /**
     * Returns the address of the other end of the connection.
     */
    public InetAddress getRemoteAddress()
    {
	if (serverSocket != null)
	    return sckAccept.getInetAddress();
	else
	    return clientSocket.getInetAddress();
    }

    /**
     * Returns the port of the other end of the connection.
     */
    public int getRemotePort()
    {
	if (serverSocket != null)
	    return sckAccept.getPort();
	else
	    return clientSocket.getPort();
    }

    public String toString()
    {
	// Gives "null" when neither socket has been set.
	return String.valueOf(serverSocket != null ? serverSocket : clientSocket);
    }
}
