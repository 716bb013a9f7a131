package com.sun.jaw.impl.adaptor.comm;

import com.sun.jaw.impl.adaptor.comm.internal.RequestHandler;
import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.security.AuthInfo;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Base implementation for all connector servers.
 *
 */

public abstract
class AdaptorServerImpl extends AdaptorServer {
    /**
     * Version identifier. This statement includes this id in the
     * static part of the class so it can be extracted from the
     * executable with the UNIX command 'what'.
     */
    private static final
    String sccs_id = "@(#)AdaptorServerImpl.java 3.5 02/04/99 SMI";

protected transient
    AdaptorSocket sockListen = null; // server socket

protected InetAddress addrLastClient = null; // address of last client

protected Vector authInfo = new Vector(); // auth info for each user

protected int index = 0;

protected final int MAX_CHALLENGES = 100;

protected String[] challengeList = new String[MAX_CHALLENGES];

    private final static String PORT = "port";

    private final static String PROTOCOL = "protocol";

    private static final String InterruptSysCallMsg = "Interrupted system call";

    /**
     * Creates a protocol server with the default port.
     */
    public AdaptorServerImpl() {
        maxActiveClientCount = 10;
    }

    /**
     * Creates a protocol server listening on the given port.
     *
     * @param port the port number.
     */
    public AdaptorServerImpl(int port) {
        this.port = port;
        maxActiveClientCount = 10;
    }

    /**
     * Method for generating and encoding a HMAC-MD5 digest.
     *
     */
     private String HMAC_MD5( byte[] text, byte[] secretKey)  {
         // RFC 2104
	 int blocksize = 64;
	 // Computes an HMAC-MD5 of text under secretKey with a 64-byte block, returned as 32 lowercase
	 // hex characters.
	 MessageDigest md5 = null;
	 byte[] innerPad = null;
	 byte[] outerPad = null;
	 StringBuffer digestResult = null;
	 try {
	     md5 = MessageDigest.getInstance("MD5");
	 } catch (NoSuchAlgorithmException e) {
	 }
	 // Step 1
         if (secretKey.length > blocksize) {
             // Keys longer than the 64-byte block are replaced by their 16-byte MD5, as HMAC
             // requires.
             secretKey = md5.digest(secretKey);
         }
	 // Step 2
	 innerPad = new byte[blocksize];
	 outerPad = new byte[blocksize];
         for (int i = 0; i < blocksize; i++) {
             for (int j = 0; i < secretKey.length; i++, j++) {
	         innerPad[j] = secretKey[j];
	         outerPad[j] = secretKey[j];
	     }
             if (i < blocksize) {
                 innerPad[i] = 0x00;
                 outerPad[i] = 0x00;
             }
         }
	 // Step 3
         for (int i = 0; i < blocksize; i++) {
             // The inner pad is the key XORed with 0x36 and the outer pad the key XORed with 0x5c,
             // both over the full 64 bytes.
             innerPad[i] = (byte)(innerPad[i] ^ 0x36);
             outerPad[i] = (byte)(outerPad[i] ^ 0x5c);
         }
	 // Step 4
	 md5.update(innerPad);
	 // Inner hash over innerPad then text. digest() resets md5, so the same instance can be reused
	 // for the outer hash.
	 md5.update(text);
	 byte[] digest = md5.digest();
	 // Step 5
	 md5.update(outerPad);
	 // Outer hash over outerPad then the 16-byte inner digest.
	 md5.update(digest);
	 digest = md5.digest();
	 // Step 6
	 digestResult = new StringBuffer();
	 for (int i = 0; i < digest.length; i++) {
	     // Bytes under 0x10 get a leading zero so every byte gives two characters, e.g. 0x0a gives
	     // "0a", not "a".
	     if (((int)(digest[i] & 0xff)) < 0x10) {
	         digestResult.append((new StringBuffer("0")).append(Integer.toHexString((int)(digest[i] & 0xff))).toString());
	     }
	     else {
	         digestResult.append(Integer.toHexString((int)(digest[i] & 0xff)));
	     }
         }
         return digestResult.toString();
     }

    /**
     * Add the authentication information and associate it to the specified user.
     * If the authentication information is null, no operation is performed.
     *
     * @param auth The authentication information.
     */
    public synchronized void addUserAuthenticationInfo(AuthInfo auth) {
         // A null auth is ignored.
         if (auth != null) {
             String login = auth.getLogin();
             // Check if login exists
             Enumeration loop =authInfo.elements();
             AuthInfo current;
             while ( loop.hasMoreElements() ) {
                    current = (AuthInfo)loop.nextElement();
                    // At most one entry is kept per login, so adding a known login replaces its
                    // old entry.
                    if ( (current.getLogin()).equals(login) ) {
                         authInfo.removeElement(current);
                         break;
                    }
             }
             // Add the new user
             authInfo.addElement(auth);
         }
    }

    /**
     * Check if the response is the one expected.
     * Return  true if response is an encoding of a challenge string stored on server side.
     *
     * @param entry The challenge/response string.
     */
    public synchronized boolean checkChallengeResponse(String entry) {
	    // The entry is "login response", split on spaces. Tokens after the second are ignored, and
	    // a login with no response returns false.
	    String response = null;
	    String login = null;
            if ( entry == null) return  false;
            // Get the login and the response
            StringTokenizer parser = new StringTokenizer(entry, " ");
            try {
                if (parser.hasMoreTokens()) {
                    login = parser.nextToken();
		    response = parser.nextToken();
                }
            } catch ( NoSuchElementException e ) {
                      return false;
            }
            String password = null;
            boolean found = false;
            // Search the list of autheticated users to find the specified
            // one
	    Enumeration loop = authInfo.elements();
	    AuthInfo current = null;
	    while ( loop.hasMoreElements() ) {
	        current = (AuthInfo)loop.nextElement();
	        if ( (current.getLogin()).equals(login) ) {
		    password = current.getPassword();
		    found = true;
		    break;
	        }
            }
            // Unknown logins are rejected before any digest is computed.
            if (!found) { // User not already authenticated
	        return false;
            }
            // Compare the expected response with the given one
            for ( int i=0; i < MAX_CHALLENGES; i++ ) {
		// The response is matched against the HMAC of every stored challenge under the user's
		// password. A matched challenge is cleared, so the same response cannot be accepted twice.
		String encodedResp = challengeList[i];
		if (  (encodedResp != null) && (response.equals(HMAC_MD5(encodedResp.getBytes(), password.getBytes()))) ) {
                    //Init the expected challenge to null
                    challengeList[i] = null;
		    return true;    // return the equality test
                    }
	    }
            return false;
    }


    protected abstract AdaptorSocket createSocket() ;

    /**
     * Bind the protocol server to an address and port number.
     *
     * @exception java.lang.InterruptedException
     */
    protected void doBind() throws InterruptedException, CommunicationException {
        // create a dynamic instance of the protocol server
        try {
            // A SocketException whose message is "Interrupted system call" becomes
            // InterruptedException, so the caller treats it as a stop rather than a communication
            // failure.
            sockListen = createSocket().createServerSocket(port);
            sockListen.doBind();
            Debug.print("comm.AdaptorServerImpl::run: "+sockListen.toString()+" bound to "+sockListen.getLocalAddress()+" port "+sockListen.getLocalPort());
        } catch (SocketException e) {
            Debug.printException(e);
            Debug.print("EXCEPTION MSG = '"+e.getMessage()+"'");
            if (e.getMessage().equals(InterruptSysCallMsg)) {
                throw new InterruptedException(e.toString());
            } else {
                throw new CommunicationException(e.toString());
            }
        } catch (InterruptedIOException e) {
            // Closing connection while it's waiting in receiving data
            throw new InterruptedException(e.getMessage());
        } catch(IOException e) {
            throw new CommunicationException(e.getMessage());
        }
    }

    /**
     * Process the request received from a client.
     * This method sends the received data to a thread that will
     * parse it and process it.
     *
     * @exception java.lang.InterruptedException
     */
    protected void doProcess() throws InterruptedException, CommunicationException {
        Debug.print(2,"comm.AdaptorServerImpl::doProcess: address of last connected client ["+addrLastClient+"]");
        // Each handler gets its own shallow copy of the listening socket object, taken right after
        // doReceive accepted the connection.
        new RequestHandler(this,
                           getServedClientCount(),
                           (AdaptorSocket)sockListen.clone(),
                           cmf,
                           objectName,
                           false,
                           true,
                           true);
    }

    /**
     * Launch the protocol server.
     *
     * @exception java.lang.InterruptedException
     */
    protected void doReceive() throws InterruptedException, CommunicationException {
        // InterruptedIOException must be caught before IOException because it is a subclass. Any
        // other exception from the accept ends up as InterruptedException.
        try {
            sockListen.doReceive();
            addrLastClient = sockListen.getRemoteAddress();
        } catch (SocketException e) {
            if (e.getMessage().equals(InterruptSysCallMsg)) {
                throw new InterruptedException(e.toString());
            } else {
                throw new CommunicationException(e.toString());
            }
        } catch (InterruptedIOException e) {
            // Closing connection while it's waiting in receiving data
            throw new InterruptedException(e.getMessage());
        } catch (IOException e) {
            if (e.getMessage().equals(InterruptSysCallMsg)) {
                throw new InterruptedException(e.toString());
            } else {
                throw new CommunicationException(e.toString());
            }
        } catch (Exception e) {
            Debug.print(2,"comm.AdaptorServerImpl::doReceive: got exception");
            throw new InterruptedException();
        }
    }

    /**
     * Unbind the protocol server from the port.
     *
     * @exception java.lang.InterruptedException
     */
    protected void doUnbind() throws InterruptedException, CommunicationException {
        try {
            if (sockListen != null)  {
                // Does nothing when doBind never created the socket.
                Debug.print(2,"comm.AdaptorServerImpl::doUnbind: port["+port+"] has been definitively closed");
                sockListen.doUnbind();
            }
        } catch (InterruptedIOException e) {
            // Closing connection while it's waiting sending data
            throw new InterruptedException(e.getMessage());
        } catch (IOException e) {
            throw new CommunicationException(e.getMessage());
        }
    }

    /**
     * Generate a challenge string and store it in the list of expected challenges.
     * @return  The challenge string
     */
    public synchronized  String generateChallengeResponse() {
	    StringBuffer response = null;
            String hostname = null;
	    try {
	        hostname = (InetAddress.getLocalHost()).getHostName();
	    } catch (UnknownHostException e) {
	        hostname = "UnknownHost";
	    }
	    // The challenge is "<millis.nonce@host>", with a 16-byte random nonce written as 32 hex
	    // characters, e.g. "<1000.0a1b...@myhost>". The host falls back to "UnknownHost" when the
	    // local name cannot be resolved.
	    byte[] nonce = new byte[16];
	    new SecureRandom().nextBytes(nonce);
	    StringBuffer nonceHex = new StringBuffer();
	    for (int i = 0; i < nonce.length; i++) {
	        int b = nonce[i] & 0xff;
	        if (b < 0x10) {
	            nonceHex.append('0');
	        }
	        nonceHex.append(Integer.toHexString(b));
	    }
	    response = new StringBuffer("<").append(System.currentTimeMillis()).append(".").append(nonceHex.toString()).append("@").append(hostname).append(">");
	    // challengeList is a ring of MAX_CHALLENGES slots. From the 101st challenge on, each new
	    // one overwrites the oldest, which can then no longer be answered.
	    if (index == MAX_CHALLENGES) {
	        index = 0;
	    }
	    challengeList[index] = response.toString();
            index++;
	return response.toString();
    }

    /**
     * returns the protocol server class identification.
     *
     */
    public
    String getClassVersion() {
        return("@(#)AdaptorServerImpl.java 3.5 02/04/99 SMI");
    }

    /**
     * returns the address of the last connected client,
     * or "unknown" if no client has connected yet.
     *
     */
    public String getLastConnectedClient() {
        if (addrLastClient == null) {
            return(new String("unknown"));
        } else {
            return(addrLastClient.toString());
        }
    }

    /**
     * After creating the protocol server we need to register it
     * in the framework. The register method re-position the transient
     * variable objectName, needed by the Framework object and so cannot
     * be done in the constructor
     *
     * @param cmf com.sun.jaw.reference.agent.cmf.Framework
     * @param objectName com.sun.jaw.reference.common.ObjectName
     * @param log boolean
     * @exception InstanceAlreadyExistException
     */
    public void initCmf(Framework cmf,
                           ObjectName objectName,
                           boolean log,
                           ModificationList mlist)
    throws InstanceAlreadyExistException {
        Debug.print(2,"comm.AdaptorServerImpl::initCmf: Register "+objectName+" in framework");
        Hashtable ht = parseName(objectName);

        // The port comes from the "port" property of the object name when present, otherwise the
        // current port is kept. It is set before the framework registration in super.initCmf.
        port = ((Integer)ht.get(PORT)).intValue();

        // call on super
        super.initCmf(cmf,objectName,log, mlist);
    }

    /**
     * Check the authentication is set on for logins.
     */
    public boolean isAuthenticationOn() {
        // Authentication is on exactly while at least one user is registered, so removing the last
        // user turns it off.
        return ( !authInfo.isEmpty() );
    }

    /**
     * Turns an ObjectName into something more upwards readable.
     *
     */
    private Hashtable parseName(ObjectName objectName) {
        Hashtable ht = new Hashtable();

        Object value;
        ht.put(PROTOCOL,new String(getProtocol()));

        // A missing port property falls back to the port already set on this server.
        if ((value = objectName.getProperty(PORT)) == null) {
            value = new Integer(port);
        }
        ht.put(PORT,value);

        return(ht);
    }

    /**
     * Close the socket for unblocking the receiving thread
     *
     */
    public void performStop () {
        // Nothing is done if the server is not active.
        if (isActive()) {
            super.performStop();
            try {
                // Create and connect a temp client socket
                AdaptorSocket s = (AdaptorSocket) this.sockListen.createClientSocket();
                // Connecting to our own port on the local host and sending an empty message wakes
                // the thread blocked in doReceive, so it can see the stop. Any failure here is
                // swallowed.
                s.doConnect(InetAddress.getLocalHost().getHostAddress(), port);
                // Write something
                s.doSend("",null);
                // Close the socket
                s.doDisconnect();
            } catch (Throwable e) { return; }
        }
    }

    /**
     * Remove the authentication information associated to the specified user.
     * If the specified authentication information is null, no operation is performed.
     *
     * @param auth The authentication information.
     */
    public synchronized void removeUserAuthenticationInfo(AuthInfo auth) {
         // A null auth is ignored. Only the first entry with a matching login is removed, which is
         // the only one addUserAuthenticationInfo keeps.
         if (auth != null) {
             String login = auth.getLogin();
             Enumeration loop =authInfo.elements();
             AuthInfo current;
             while ( loop.hasMoreElements() ) {
                    current = (AuthInfo)loop.nextElement();
                    if ( (current.getLogin()).equals(login) ) {
                         authInfo.removeElement(current);
                         break;
                    }
             }
         }
    }

}
