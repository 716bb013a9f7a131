package com.sun.jaw.impl.adaptor.comm;

import com.sun.jaw.reference.common.CommunicationException;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Abstract class representing the basis of a socket use by the AdaptorServer
 *
 * This class is used in order to use the AdaptorServer with any protocol
 *
 */
public abstract
class AdaptorSocket
implements Cloneable
{

    /**
     * Version identifier. This statement includes this id in the
     * static part of the class so it can be extracted from the
     * executable with the UNIX command'what'.
     *
     */
    private static final
    String sccs_id = "@(#)AdaptorSocket.java 3.3 02/04/99 SMI";

    /**
     * Never negative, since setTimeout turns negative values into 0.
     */
    private int timeout = 0;
    /**
     * Stays -1 until a subclass assigns it.
     */
    protected int port = -1;

    /**
     * Returns a shallow copy: fields are copied, and objects they refer to are shared with the
     * original.
     */
    public Object clone() {
        Object clone= null;
        try { 
               // Cannot throw, since this class implements Cloneable. The catch exists only
               // because the checked exception must be handled.
               clone= super.clone();
        } catch (CloneNotSupportedException cne) {
                 //This cannot be
        }
        return clone;
    }

    /**
     * This method creates a client socket. Exceptions are thrown when there
     * are communication errors.
     *
     * @return  AdaptorSocket
     *
     */
    public abstract AdaptorSocket createClientSocket();

    /**
     * This method creates a server socket. Exceptions are thrown when there
     * are communication errors.
     *
     * @param port int
     * @return AdaptorSocket
     *
     */
    public abstract AdaptorSocket createServerSocket(int port);

    /**
     * Server socket binds to port. Exceptions are thrown when there
     * are communication errors.
     *
     * @exception java.io.IOException
     */
    public abstract void doBind()
    throws IOException;

    /**
     * Connect to the server given a host and a port name.
     * Exceptions are thrown when there are communication errors.
     *
     * @param host java.lang.String
     * @param port int
     * @exception java.net.UnknownHostException,
     * @exception java.io.IOException,
     *            com.sun.jaw.reference.common.CommunicationException
     */
    public abstract void doConnect(String host, int port)
    throws UnknownHostException, IOException, CommunicationException;

    /**
     * Disconnection of a socket. Exceptions are thrown when there
     * are communication errors.
     *
     * @exception java.io.IOException,
     *            com.sun.jaw.reference.common.CommunicationException
     */
    public abstract void doDisconnect()
         throws IOException, CommunicationException;

    /**
     * Retrieves the <code>InputStream</code> associated to this socket.
     *
     * @return InputStream
     * @exception java.io.IOException
     */
    public abstract InputStream doGetInputStream() throws IOException;

    /**
     * Server scok accepts connection.Exceptions are thrown when there
     * are communication errors.
     *
     * @exception java.io.IOException
     */
    public abstract InputStream doReceive()
    throws IOException;

    /**
     * main entry point for sending data
     * @param data java.lang.String
     * @exception java.io.IOException
     * @see AdaptorServer
     */
    public abstract void doSend(String data, byte[] rawData)
    throws IOException;

    /**
     * Server sock unbinds from port Exceptions are thrown when there
     * are communication errors.
     *
     * @exception java.io.IOException
     */
    public abstract void doUnbind()
    throws IOException;

    /**
     * return the local address
     *
     * @return java.net.InetAddress
     */
    public abstract InetAddress getLocalAddress();

    /**
     * return the local port
     *
     * @return int
     *
     */
    public abstract int getLocalPort();

    /**
     * returns the protocol supported by the AdaptorSocket
     *
     * @return String
     */
     public abstract String getProtocol();


    /**
     * Return the remote address
     * @return java.net.InetAddress
     */
    public abstract InetAddress getRemoteAddress();

    /**
     * Return the remote port
     *
     * @return int
     */
    public abstract int getRemotePort();

    /**
     * Gets the timeout value that will be used when communications with the
     * client are done.
     * @return the setting for the communication timeout.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Sets the timeout value that will be used when doing operations on 
     * sockets. Negative values are replaced by 0.
     * @param t the value to use.
     */
    public void setTimeout(int t) {
        // Negative values are stored as 0, e.g. setTimeout(-5) leaves getTimeout() returning 0.
        if (t < 0) timeout=0;
        else timeout = t;
    }

}
