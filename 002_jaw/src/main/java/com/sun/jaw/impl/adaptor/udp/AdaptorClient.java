package com.sun.jaw.impl.adaptor.udp;

import com.sun.jaw.reference.common.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
  * UDP adaptor client. This class overrides the base class to provide
  * Udp-specific functionality.
  * It takes care of both the retry and timeout 
  * logic required in Udp: while waiting for a reply it uses a small
  * timeout for each try and, after each expired try, contacts the
  * server again, until the timeout set by the user has elapsed.
  */
public class AdaptorClient extends com.sun.jaw.impl.adaptor.comm.AdaptorClient
{

    /**
     * Connects to the server. 
     * When initiating connection with the server, 
     * a smaller timeout is temporarily used, which is the same used
     * during "receive" operations.
     *
     * @param target Callback target to use.
     * @param _localAddress The local domain address.
     * @param _remoteAddress Passed on to the base class connection.
     * @param _label Passed on to the base class connection.
     */
    public void connect(Object target, String _localAddress, int _remoteAddress,
	    String _label) {
        // Store previous timeout and replace it with a small
        // one for connection:
        int prevTimeout = getTimeoutMilliSeconds();
	Debug.print(2, 
            "udp.AdaptorClient::setting small timeout for connection...");
        // A 5000 millisecond timeout matches the slice used by doReceive, so a first connection
        // attempt waits no longer than one receive try.
        setTimeoutMilliSeconds(5000);
	super.connect(target, _localAddress, _remoteAddress, _label);
        // If super.connect throws, this line is skipped and the small timeout stays in place for
        // later calls.
        setTimeoutMilliSeconds(prevTimeout);
    }

    /**
     * Creates the client socket used by this adaptor client.
     * @return New AdaptorSocket object.
     */
    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createSocket() { 
        // Returns the UDP socket of this package, which shadows the comm base type of the same
        // name.
        return new AdaptorSocket(); 
    }

    /**
     * Implements the timeout logic for UDP by waiting for the reply
     * in small slices of the user-defined timeout (a timeout of 0
     * means no limit). After each expired slice the server is
     * contacted again.
     *
     * @param s AdaptorSocket to use in the receive operation.
     * @param retry If true, the first timeout is thrown to the caller
     *        without any retry.
     * @return InputStream of the server reply.
     * @exception java.io.IOException Thrown because of Udp socket
     *    error or timeout.
     */
    protected InputStream doReceive(com.sun.jaw.impl.adaptor.comm.AdaptorSocket s, boolean retry) 
    throws IOException {
        // Number of milliseconds to wait before each retry:
        int timeout = 5000;

        // A value of 0 for the user timeout means wait with no limit; the remaining budget below
        // is only counted down when it is non-zero.
        int notInfiniteTimeout = getTimeoutMilliSeconds();
	boolean infinite = (notInfiniteTimeout == 0 ? true : false);

        s.setTimeout(timeout);
        // Last caught exception:
	InterruptedIOException lastIioe = null;

        while (true) {
	    if (!infinite) {
                if (notInfiniteTimeout <= 0) {
                    // Reached only after at least one expired try, so lastIioe holds the timeout
                    // of the final slice and is rethrown as is.
                    throw lastIioe;
                }
		// The last slice is shortened to what is left of the budget, so with a user timeout of
		// 12000 the tries wait 5000, 5000 and 2000 milliseconds.
		if (notInfiniteTimeout < timeout) {
		    timeout = notInfiniteTimeout;
                }
                notInfiniteTimeout -= timeout;
	    }
	    
            // Set the timeout for this try:
            s.setTimeout(timeout);
            // Receive:
            try {
                Debug.print(2, 
                    "udp.AdaptorClient::doReceive: Waiting for the reply");
	        return s.doReceive();
            }
	    catch (InterruptedIOException iioe) {
                lastIioe = iioe;
                // With retry set, the first expired slice ends the call; the server is not
                // contacted again and no further slices are tried.
                if (retry) {
                    throw iioe;
                }
                // Try to contact server again:
                try {
		    Debug.print(2, 
                        "udp.AdaptorClient::doReceive: retry contacting server");
                    // Any failure to reach the server again turns into a generic lost-connection
                    // timeout; the cause of that failure is not passed on.
                    getDomainRec(true);
		    Debug.print(2, 
                        "udp.AdaptorClient::doReceive: retry contacting server succeeded");
                }
	        catch (Exception e) {
		    Debug.print(2, 
                        "udp.AdaptorClient::doReceive: repeated timeout: abort");
                    // Throw an exception to the user:
                    throw (new InterruptedIOException("Connection to server lost"));
	        }
	    }
        }

    }

}
