/*
 * Provides SSL sockets for the adaptor's communication layer, where one instance either listens
 * through doBind or connects through doConnect. Every other method picks its path by whether
 * serverSocket is non-null, so an instance serves only one role. Both bind and connect read an
 * optional cipher suite list from the system properties jaw.ssl.cipher.suite.1, .2 and so on, keep
 * the entries the socket supports and enable them, logging the supported, requested and enabled
 * lists at debug level 2. On the server side doReceive accepts a connection into sckAccept, which
 * doSend, the remote address getters and doDisconnect then use, so doReceive must come first.
 */
package com.sun.jaw.impl.adaptor.https;

import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class AdaptorSocket extends com.sun.jaw.impl.adaptor.comm.AdaptorSocket
{
    private SSLServerSocketFactory		serverSocketFactory	= null;
    private SSLServerSocket			serverSocket	= null;
    /**
     * Connection accepted by the most recent doReceive on the server side; each accept replaces
     * it.
     */
    private Socket				sckAccept	= null;
    private SSLSocketFactory			clientSocketFactory	= null;
    private SSLSocket				clientSocket	= null;
    /**
     * Stream of the current connection, set by doReceive and returned by doGetInputStream.
     */
    private InputStream				inputStream	= null;
    /**
     * Queue length for pending connections passed to createServerSocket.
     */
    private int					backlog		= 10;
    private static final String sccs_id = "@(#)AdaptorSocket.java 3.3 12/02/98 SMI";

    // Constructor used on the server side
    public AdaptorSocket()
    {}
    
    // Constructor with a given port
    public AdaptorSocket(int port)
    {
	this.port = port;
    }

    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createClientSocket()
    {
	// used on SERVER to create the CLIENT to send/receive messages.
	com.sun.jaw.impl.adaptor.comm.AdaptorSocket	impl;
	// The new instance gets port 0 and copies this socket's timeout, so it inherits the server's
	// read timeout.
	impl = new AdaptorSocket(0);
	impl.setTimeout(getTimeout());
	return impl;
    }

    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createServerSocket(int port)
    {
	return new AdaptorSocket(port);
    }

    public void doBind() throws IOException
    {
	// Uses the JVM's default SSL configuration for keys and trust.
	serverSocketFactory = (SSLServerSocketFactory)SSLServerSocketFactory.getDefault();
	serverSocket = (SSLServerSocket)serverSocketFactory.createServerSocket(port, backlog);

	// Require client authentication.
	serverSocket.setNeedClientAuth(true);

	// Junk out the supported cipher suites
	String[] allSuites = serverSocket.getSupportedCipherSuites();
	Debug.print(2, "https.AdaptorSocket::doBind: Supported Cipher Suites");
	// Builds a comma-separated list, for example "A, B, C" for three suites, with no separator
	// after the last one.
	if(allSuites != null){
		StringBuffer sBuffer = new StringBuffer();
		for(int i=0; i<allSuites.length; i++){
			sBuffer.append(allSuites[i]);
			if((i+1) < allSuites.length){
				sBuffer.append(", ");
			}
		}	
		Debug.print(2, "https.AdaptorSocket::doBind: [" + sBuffer + "]");
	}
	else{
		Debug.print(2, "https.AdaptorSocket::doBind: []");	
	}

	// Set the cipher suites that the user wants to use.
	Vector sslCipherSuites = new Vector();
	int ii=1;
	String cipherSuite=null;
	// Numbering starts at 1 and stops at the first missing index: with .1 and .2 set but .3
	// absent, two suites are read, and if .1 is absent none are read even when .2 is set.
	for(; (cipherSuite = System.getProperty("jaw.ssl.cipher.suite." + String.valueOf(ii))) != null; ii++){
		sslCipherSuites.addElement(cipherSuite);
	}

	Debug.print(2, "https.AdaptorSocket::doBind: User Specified Cipher Suites");
	Debug.print(2, "https.AdaptorSocket::doBind: " + sslCipherSuites.toString());

	// Get the list of supported user specified cipher suites that we'd like
	// to use
	Vector supportedSSLCipherSuites = new Vector();
	// Keeps requested suites in the user's order, dropping names the socket does not support; a
	// name listed twice is kept twice.
	if((sslCipherSuites != null) && (sslCipherSuites.size() > 0 )){
		for(Enumeration e = sslCipherSuites.elements();e.hasMoreElements();){
			String cipherSuite2 = (String)e.nextElement();
			if(allSuites != null){
				for(int ii2 = 0; ii2 < allSuites.length; ii2++){
					if(allSuites[ii2].equals(cipherSuite2)){
						supportedSSLCipherSuites.addElement(cipherSuite2);
						break;
					}
				}
			}
		}
	}

	Debug.print(2, "https.AdaptorSocket::doBind: Supported User Specified Cipher Suites");
	Debug.print(2, "https.AdaptorSocket::doBind: " + supportedSSLCipherSuites.toString());

	// Set the cipher suites
	if((supportedSSLCipherSuites != null) && (supportedSSLCipherSuites.size() > 0)){
		int ii3=0;
		// The array is sized exactly to the supported list and filled in order.
		String[] okCipherSuites = (String[])Array.newInstance((new String()).getClass(), supportedSSLCipherSuites.size());
		for(Enumeration e = supportedSSLCipherSuites.elements();e.hasMoreElements();){
			Array.set(okCipherSuites, ii3, (String)e.nextElement());
			ii3++;
		}
		serverSocket.setEnabledCipherSuites(okCipherSuites);
	}

	// Junk out the enabled cipher suites
	String[] thesuites = serverSocket.getEnabledCipherSuites();
	Debug.print(2, "https.AdaptorSocket::doBind: Enabled Cipher Suites");
	if(thesuites != null){
		StringBuffer sBuffer = new StringBuffer();
		for(int i=0; i<thesuites.length; i++){
			sBuffer.append(thesuites[i]);
			if((i+1) < thesuites.length){
				sBuffer.append(", ");
			}
		}	
		Debug.print(2, "https.AdaptorSocket::doBind: [" + sBuffer + "]");
	}
	else{
		Debug.print(2, "https.AdaptorSocket::doBind: []");	
	}


	// Sets the timeout to 30000; doReceive passes getTimeout() to setSoTimeout, which counts in
	// milliseconds, so the value applies to accepted connections.
	setTimeout(30000);
    }

    public void doConnect(String host, int port) throws UnknownHostException, IOException, CommunicationException
    {
	clientSocketFactory = (SSLSocketFactory)SSLSocketFactory.getDefault();
	clientSocket = (SSLSocket)clientSocketFactory.createSocket(host, port);
	// The read timeout comes from getTimeout(), so it must be set before doConnect is called.
	clientSocket.setSoTimeout(getTimeout());

	// Junk out the cipher suites
	String[] allSuites = clientSocket.getSupportedCipherSuites();
	Debug.print(2, "https.AdaptorSocket::doConnect: Supported Cipher Suites");
	if(allSuites != null){
		StringBuffer sBuffer = new StringBuffer();
		for(int i=0; i<allSuites.length; i++){
			sBuffer.append(allSuites[i]);
			if((i+1) < allSuites.length){
				sBuffer.append(", ");
			}
		}	
		Debug.print(2, "https.AdaptorSocket::doConnect: [" + sBuffer + "]");
	}
	else{
		Debug.print(2, "https.AdaptorSocket::doConnect: []");	
	}

	// Set the cipher suites
	Vector sslCipherSuites = new Vector();
	int ii=1;
	String cipherSuite=null;
	// Same property scheme as doBind, so client and server read the same list of requested suites.
	for(; (cipherSuite = System.getProperty("jaw.ssl.cipher.suite." + String.valueOf(ii))) != null; ii++){
		sslCipherSuites.addElement(cipherSuite);
	}

	Debug.print(2, "https.AdaptorSocket::doConnect: User Specified Cipher Suites");
	Debug.print(2, "https.AdaptorSocket::doConnect: " + sslCipherSuites.toString());

	// Get the list of supported user specified cipher suites that we'd like
	// to use
	Vector supportedSSLCipherSuites = new Vector();
	if((sslCipherSuites != null) && (sslCipherSuites.size() > 0 )){
		for(Enumeration e = sslCipherSuites.elements();e.hasMoreElements();){
			String cipherSuite2 = (String)e.nextElement();
			if(allSuites != null){
				for(int ii2 = 0; ii2 < allSuites.length; ii2++){
					if(allSuites[ii2].equals(cipherSuite2)){
						supportedSSLCipherSuites.addElement(cipherSuite2);
						break;
					}
				}
			}
		}
	}

	Debug.print(2, "https.AdaptorSocket::doConnect: Supported User Specified Cipher Suites");
	Debug.print(2, "https.AdaptorSocket::doConnect: " + supportedSSLCipherSuites.toString());

	// Set the cipher suites
	if((supportedSSLCipherSuites != null) && (supportedSSLCipherSuites.size() > 0)){
		int ii3=0;
		String[] okCipherSuites = (String[])Array.newInstance((new String()).getClass(), supportedSSLCipherSuites.size());
		for(Enumeration e = supportedSSLCipherSuites.elements();e.hasMoreElements();){
			Array.set(okCipherSuites, ii3, (String)e.nextElement());
			ii3++;
		}
		clientSocket.setEnabledCipherSuites(okCipherSuites);
	}

	// Junk out the enabled cipher suites
	String[] thesuites = clientSocket.getEnabledCipherSuites();
	Debug.print(2, "https.AdaptorSocket::doConnect: Enabled Cipher Suites");
	if(thesuites != null){
		StringBuffer sBuffer = new StringBuffer();
		for(int i=0; i<thesuites.length; i++){
			sBuffer.append(thesuites[i]);
			if((i+1) < thesuites.length){
				sBuffer.append(", ");
			}
		}	
		Debug.print(2, "https.AdaptorSocket::doConnect: [" + sBuffer + "]");
	}
	else{
		Debug.print(2, "https.AdaptorSocket::doConnect: []");	
	}
    }

    public void doDisconnect() throws IOException, CommunicationException
    {
	// On the server only the accepted connection is closed; the listening socket stays open for
	// the next doReceive, and doUnbind closes it.
	if (serverSocket != null)
	{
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

    public InputStream doGetInputStream() throws IOException
    {
	// Returns the stream captured by the last doReceive, or null before any.
	return inputStream;
    }

    public InputStream doReceive() throws IOException
    {
	if (serverSocket != null)
	{
	    // Blocks until a client connects; the accepted socket gets the current timeout before its
	    // stream is read.
	    sckAccept = serverSocket.accept();
	    sckAccept.setSoTimeout(getTimeout());
	    inputStream = sckAccept.getInputStream();
	}
	else
	    inputStream = clientSocket.getInputStream();

	return doGetInputStream();
    }
    
    public void doSend(String header, byte[] body) throws IOException
    {
	OutputStream os;
	if (serverSocket != null)
	    os = sckAccept.getOutputStream();
	else
	    os = clientSocket.getOutputStream();

	// The header is encoded with the platform default charset, and the body is optional; flush
	// pushes both out at once.
	os.write(header.getBytes());
	if (body != null)
	    os.write(body);

	os.flush();
    }

    public void doUnbind() throws IOException
    {
	serverSocket.close();
    }

    public InetAddress getLocalAddress()
    {
	// The server side reports the listener's bound address, not the accepted connection's address.
	if (serverSocket != null)
	    return serverSocket.getInetAddress();
	else
	    return clientSocket.getLocalAddress();
    }

    public int getLocalPort()
    {
	if (serverSocket != null)
	    return serverSocket.getLocalPort();
	else
	    return clientSocket.getLocalPort();
    }

    public String getProtocol()
    {
	// Fixed protocol name for this transport.
	return "https";
    }

    public InetAddress getRemoteAddress()
    {
	if (serverSocket != null)
	    return sckAccept.getInetAddress();
	else
	    return clientSocket.getInetAddress();
    }

    public int getRemotePort()
    {
	if (serverSocket != null)
	    return sckAccept.getPort();
	else
	    return clientSocket.getPort();
    }
    
    public String toString()
    {
	// String.valueOf prints "null" when neither socket exists yet.
	return String.valueOf(serverSocket != null ? serverSocket : clientSocket);
    }
}
