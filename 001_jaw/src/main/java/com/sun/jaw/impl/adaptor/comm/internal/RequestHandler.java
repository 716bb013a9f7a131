/*
 * Serves one client connection of the communication adaptor: it reads HTTP/1.0-style requests from
 * an AdaptorSocket, optionally checks a CRAM-MD5 Authorization header, and answers on the same
 * socket. A POST to /Request/<method>?<Type>&<Type>... carries a Java-serialized body of tag/value
 * pairs. doRun decodes these in query order and dispatches them to private helpers, most of which
 * forward to the inherited cmf object. Results go back serialized as a tag followed by an object,
 * while GET serves only /Request/getDomain. Read permission gates every request, and write
 * permission gates all but the four read operations. The connection stays open across successful
 * replies until an error, a failed check, end of stream or getDomain ends the loop, and
 * closeClient then disconnects and unregisters the handler.
 */
package com.sun.jaw.impl.adaptor.comm.internal;

import com.sun.jaw.impl.adaptor.comm.AdaptorServerImpl;
import com.sun.jaw.impl.adaptor.comm.AdaptorSocket;
import com.sun.jaw.impl.adaptor.generic.internal.ClientHandler;
import com.sun.jaw.impl.adaptor.security.internal.BASE64Decoder;
import com.sun.jaw.impl.adaptor.security.internal.BASE64Encoder;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectInputStreamWithLoader;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class handles the communication with the server.
 * It operates in the following way :
 * - Read from the stream until a new line CRLF CRLF (it's an HTTP request). This is the HTTP header.
 * - If a Content-Length is specified on the request, read this number of bytes which are the
 * Entity-Body.
 * - Analyse the request line which is GET or POST.
 * - If GET, only the getDomain request is handled.
 * - if POST, decode the data sent by the client, in particular, the request to be processed and the
 * arguments specific to this request, and then perform the operation.
 *
 */

public class RequestHandler extends ClientHandler
{
    /**
     * Returned as is by getClassVersion and not otherwise read by this class.
     */
    private static final String sccs_id = "@(#)RequestHandler.java 3.4 99/03/29 SMI";

    /**
     * The connection this handler serves. closeClient sets it to null, which turns later
     * closeClient calls into no-ops and makes doRun's loop stop at its next pass.
     */
    private AdaptorSocket sockClient = null;
    /**
     * Incremented once per complete header that reaches dispatch in doRun, whether the request
     * then succeeds or is refused; getNumberOfRequests exposes it. Requests stopped by the
     * read-permission check or a failed authentication never reach dispatch and are not counted.
     */
    private int nbRequests = 0;
    /**
     * Automatically register a client
     */
    private boolean autoRegister = false;
    /**
     * Name of this object wrt the CMF
     */
    private ObjectName clientObjName = null;
    /**
     * permission to read handled mbeans
     */
    private boolean readPerm = false;
    /**
     * permission to write handled mbeans
     */
    private boolean writePerm = false;
    /**
     * Value of the Server header in every reply this class builds: success replies, HTML error
     * pages and serialized exceptions alike.
     */
    private final String HTTP_SERVER_ID = new String("JDMK/3.2");
    /**
     * Terminator for each header line written here, and also the prefix httpGetMimeValue searches
     * for, so a header field is found only when it starts a line after the first one.
     */
    private String CRLF = new String("\r\n");

    /**
     * Builds the handler for one accepted connection. The permission flags decide, for the whole
     * life of the connection, whether any request is served and whether modifying operations are
     * allowed. With autoRegister the handler adds itself to the framework under a name of the form
     * <domain>:<adaptor class>.protocol=<protocol>,port=<local port>,host=<local host name>. The
     * handler's thread is started last, after every field above has been assigned.
     */
    public RequestHandler(AdaptorServerImpl server, int xid, AdaptorSocket clientSocket, Framework framework, ObjectName adaptorObjName, boolean autoRegister, boolean readPerm, boolean writePerm)
    {
        // Fields used in this class but not declared here, such as cmf, adaptorServer, objectName
        // and thread, come from the superclass.
        super(server, xid, framework, adaptorObjName);
        String rid = null;

        if (framework == null)
        {
            // Tested after the superclass call, which Java requires to come first; throwing here
            // aborts construction before the socket is stored or the thread is started.
            throw new CommunicationException("No framework provided");
        }
        sockClient = clientSocket;
        this.autoRegister = autoRegister;
        this.readPerm = readPerm;
        this.writePerm = writePerm;

        if (this.autoRegister)
        {
            // Register handler into the CMF, in the same domain as the protocol adaptor + protocol + port + host
            rid = new String(getDomain() +
                             ":" + adaptorObjName.getClassName() +
                             ".protocol=" + clientSocket.getProtocol() +
                             ",port=" + clientSocket.getLocalPort() +
                             ",host=" + clientSocket.getLocalAddress().getHostName());
            try
            {
                // Both building the ObjectName from the text and adding it can fail.
                // IllegalArgumentException, a duplicate name and a missing service are each only
                // logged at debug level 2, and the handler goes on serving its client
                // unregistered.
                ObjectName objname = new ObjectName(rid);
                cmf.addObject((Object) this, objname);
                // Assigned only after addObject succeeds, so closeClient later deletes a name only
                // if this handler really added it.
                clientObjName = objname;
            }
            catch (IllegalArgumentException e)
            {
                if (Debug.isLevelSet(2))
                Debug.printFormatted("comm.RequestHandler::initCmf: Cannot add [" + rid + "] " +
                                     "Got exception " + e.toString());
            }
            catch (InstanceAlreadyExistException e)
            {
                // Two handlers whose sockets report the same protocol, local port and local host
                // build the same name, so while the first stays registered each later one ends up
                // here.
                if (Debug.isLevelSet(2))
                Debug.printFormatted("comm.RequestHandler::initCmf: " + rid + " already in CMF");
            }
            catch (ServiceNotFoundException e)
            {
                if (Debug.isLevelSet(2))
                Debug.printFormatted("comm.RequestHandler::initCmf: Cannot add [" + rid + "] " +
                                     "Got exception " + e.toString());
            }
        }
        else
        {
            clientObjName = null;
        }

        // Start thread
        thread.start();
    }

    /**
     * Add an event listener in the frame of a management event notification protocol.
     *@param objname name of the MO
     *@param listenerName type of the listener to be added
     *@param hub address of the remote event receiver
     *@return the name of the registered event listener handler
     */

    private ObjectName addListener(ObjectName objname, String listenerName, String hub)
    throws InstanceNotFoundException,
            IllegalAccessException,
            ServiceNotFoundException,
            ClassNotFoundException,
            InstantiationException,
            java.lang.reflect.InvocationTargetException
    {

        // Find object associated with the name
        Object xo = cmf.getMoRepSrvIf().retrieve(objname);

        // The target is looked up through the repository service. A null result becomes
        // InstanceNotFoundException, which doRun sends back to the client as a serialized
        // exception.
        if (xo == null)
        {
            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler.addListener: can't find object " + objname.toString());
            throw new InstanceNotFoundException(objname.toString());
        }

        Object listener;
        String subListener = null;
        Class subListenerClass = null;

        try
        {
            // The framework's reply is read by position: the forwarding listener at index 0, a
            // String at 1 and a Class at 2, all passed unchanged to EventListenerHandler. The
            // casts and indexes require exactly that shape; the debug line prints the String as
            // LOCAL and the Class as GLOBAL.
            Vector res = cmf.addListener(objname, xo, listenerName);
            // Extract forwarding listener from reply
            listener = (Object) res.firstElement();
            // Useful for Remove Listener
            subListener = (String) res.elementAt(1);
            subListenerClass = ((Class) res.elementAt(2));
            if (Debug.isLevelSet(2)) Debug.printFormatted("LOCAL = " + subListener + " GLOBAL = " + subListenerClass);
        }

        catch (java.lang.reflect.InvocationTargetException e)
        {
            if (Debug.isLevelSet(2)) Debug.printException( (java.lang.Exception) e.getTargetException());
            // The target exception's message is carried into InstantiationException, a type doRun
            // catches and returns to the client; the target's stack trace is printed only at debug
            // level 2.
            throw new InstantiationException(e.getTargetException().getMessage());
        }

        // We don't use the appropriate listener interface, but an adapter
        // which is implementing the expected listener interface.

        // Adjust the destination address
        String dst = fixEventReceiver(hub);
        // The wrapper receives the adjusted receiver address and this handler's objectName. It
        // also gets the MO's name and object, the three values taken from the framework's reply,
        // the framework itself and a socket obtained from sockClient.createClientSocket().
        EventListenerHandler evth = new EventListenerHandler(
                                            dst,
                                            this.objectName,
                                            objname,
                                            listener,
                                            xo,
                                            subListener,
                                            subListenerClass,
                                            cmf,
                                            sockClient.createClientSocket());

        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler.addListener: instantiated EventListenerHandler");
        // The wrapper is registered under the name it reports for itself. That name is this
        // method's result: doRun returns it to the client, and removeListener later deletes the
        // registration by it. A name already in use is reported as IllegalAccessException.
        ObjectName odname = evth.getObjectName();
        // Add this object to CMF
        try
        {
            cmf.addObject((Object) evth, odname);
        }
        catch (InstanceAlreadyExistException e)
        {
            Debug.printException(e);
            throw new IllegalAccessException(e.getMessage());
        }
        return odname;
    }
    /**
     * @param o the object which is a copy of a Managed Object
     * @param objname name of the object that have to be stored in the CMF
     **/
    private void addObject(Object o, ObjectName objname)
    throws
            InstanceAlreadyExistException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::addObject:...");
        // Stores the object sent by the client under the given name. InstanceAlreadyExistException
        // propagates to doRun, which answers with the serialized exception.
        cmf.addObject(o, objname);
    }

    /**
     * Close client
     */
    private void closeClient()
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::closeClient:...");
        // The null test makes repeated calls harmless. The first call clears sockClient in its
        // finally block, and any later call does nothing, including the one at the end of doRun
        // after a reply has already closed the connection.
        if (sockClient != null)
        {
            try
            {
                // IOException and CommunicationException from disconnecting are ignored so that
                // clearing the socket and unregistering still happen.
                sockClient.doDisconnect();
            }
            catch (IOException e) {}
            catch (CommunicationException e) {}
            finally
            {
                sockClient = null;
                // clientObjName is non-null only when auto-registration succeeded in the
                // constructor. Each way the deletion can fail is logged at debug level 2 and
                // otherwise ignored.
                if (clientObjName != null)
                {
                    try
                    {
                        cmf.delObject(clientObjName);
                    }
                    catch (IllegalArgumentException e)
                    {
                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::closeClient: Cannot delete [" + clientObjName.toString() +
                                                                      "] " +
                                                                      "Got exception " + e.toString());
                    }
                    catch (InstanceNotFoundException e)
                    {
                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::closeClient: " + clientObjName.toString() + " not found in CMF");
                    }
                    catch (ServiceNotFoundException e)
                    {
                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::closeClient: Cannot delete [" + clientObjName.toString() +
                                                                      "] " +
                                                                      "Got exception " + e.toString());
                    }
                    catch (InvocationTargetException e)
                    {
                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::closeClient: Cannot delete [" + clientObjName.toString() +
                                                                      "] " +
                                                                      "Got exception " + e.toString());
                    }
                }
            }
        }
    }

    /**
     * @param name target of the operation
     */
    private void deleteMO(ObjectName name)
    throws
            InstanceNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::deleteMO:...");
        // Removes the named MO from the framework. InstanceNotFoundException and
        // InvocationTargetException propagate to doRun, whose handlers send them back to the
        // client.
        cmf.delObject(name);
    }

    /**
     * Method called by the thread to execute the client request
     */
    public void doRun()
    {
        // Everything below runs inside this try. An IOException from the socket, from decoding a
        // request body or from serializing a result ends the loop without a reply, and closeClient
        // then closes the connection.
        try
        {
            // Header bytes are taken one at a time from this stream, and the body is read from it
            // directly, so body bytes never enter the header buffer.
            InputStream ins = sockClient.doGetInputStream();
            StringBuffer request = null;
            // requestReady marks a complete header awaiting dispatch, startHeader says a buffer is
            // open for the current request, and entityBody holds that request's body. All three
            // are reset after each dispatch so the next request on the same connection starts
            // clean.
            boolean requestReady = false;
            boolean quit = false;
            boolean startHeader = false;
            byte[] entityBody = null;

            // Until not EOT received, the loop is kept alive
            boolean keepAlive = false;
            // One pass per byte read. Because a successful reply does not set quit, one connection
            // can carry several requests in turn; the loop ends when quit is set or when the
            // socket has been closed.
            while (!quit)
            {
                // Replies that close the connection set sockClient to null, and this test ends the
                // loop before another read is attempted on it.
                if (sockClient == null)
                {// client termination
                    quit = false; // we are not doing requests
                    break;
                }
                int character = ins.read();
                // A negative value means end of stream. quit ends the loop after this pass, and a
                // header that was only partly read is never dispatched, since requestReady is set
                // only on a line feed.
                if (character < 0)
                {
                    // end of read - shut off input now
                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: End of read, closing connection");
                    quit = true;
                }

                // The first byte of each request opens a new buffer. startHeader is cleared after
                // dispatch, so the byte after one request starts the next.
                if (!startHeader)
                {
                    request = new StringBuffer();
                    startHeader = true;
                }
                // Reading request line
                if (character == '\n')
                {
                    // handle LF - Should be \r\n
                    if (request.charAt(request.length() - 2) == '\n')
                    {
                        // \n\n received, end of header
                        String validRequest = null;
                        // Reached when the character two places before the arriving LF is itself
                        // an LF, as with a buffer ending in \r\n\r followed by this \n. That means
                        // the blank line closing the header has come in; the arriving LF is
                        // appended only after this block.
                        int error = 0;

                        // take entire request line as string
                        String requestString = request.toString();


                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Process HTTP Request:\n" +
                                                                      "\n---\n" + request.toString() + "---\n");

                        String contentLength = null;

                        // Checking Content-Length
                        contentLength = httpGetMimeValue(requestString, "Content-Length: ");
                        // Only a Content-Length header makes the handler read a body. Without one
                        // entityBody stays null, and a POST whose path carries parameters is later
                        // refused with "Content is null".
                        if (contentLength != null)
                        {
                            // Is there a Content-Length header - Entity-Body expected
                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Content-Length = [" +
                                                                          contentLength.toString() +
                                                                          "]");
                            Integer CL = null;

                            try
                            {
                                // The value arrives without the space after the colon, e.g. "42"
                                // for "Content-Length: 42". Text that is not a number, and a
                                // negative number, raise NumberFormatException, which is handled
                                // below.
                                CL = new Integer(contentLength.toString());
                                if (CL != null)
                                {
                                    // Ok, this will be the entity-body
                                    int minimum = ((Integer) CL).intValue();
                                    if (minimum < 0)
                                    {
                                        throw new NumberFormatException("Negative Content-Length: " + minimum);
                                    }
                                    int maximum = 0;
                                    int count = 0;
                                    int read = 0;

                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Reading " +
                                                                                  minimum +
                                                                                  " bytes for Entity-body");

                                    // Buffer grows only as bytes actually arrive
                                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                                    // The chunk holds at most 8192 bytes, and body grows only by
                                    // bytes actually received, so a large declared length does not
                                    // allocate its size up front. Example: Content-Length 20000
                                    // takes reads capped at 8192, 8192 and then 3616 bytes.
                                    // Content-Length 0 makes a zero-length chunk, skips the loop
                                    // and gives an empty body.
                                    byte[] chunk = new byte[Math.min(minimum, 8192)];
                                    maximum = minimum;
                                    while (count < minimum)
                                    {
                                        // Each read is capped at the bytes still owed, so reading
                                        // stops exactly at the declared end of the body and any
                                        // following request stays in the stream.
                                        read = ins.read(chunk, 0, Math.min(chunk.length, maximum - count));
                                        if (read >= 0)
                                        {
                                            body.write(chunk, 0, read);
                                            count += read;
                                        }
                                        else
                                        {
                                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: EOT detected before " +
                                                                                          " reading the number of bytes specified by Content-Length");

                                            // At end of stream the loop stops early, and the bytes
                                            // received so far become entityBody, shorter than
                                            // declared.
                                            break;
                                        }
                                    }
                                    entityBody = body.toByteArray();
                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Content to read " +
                                                                                  minimum +
                                                                                  " bytes, effectively read " +
                                                                                  count +
                                                                                  " bytes.");
                                }
                            }
                            catch (NumberFormatException e)
                            {
                                // A bad length is only logged. Header processing goes on with
                                // entityBody still null, either from the start or from the reset
                                // after the previous request.
                                if (Debug.isLevelSet(2)) Debug.printFormatted("NumberFormatException " + e);
                                Debug.printException(e);
                            }
                        }

                        // Authentication?
                        if (((AdaptorServerImpl) adaptorServer).isAuthenticationOn())
                        {
                            // With authentication enabled on the server, every request must carry
                            // an Authorization header whose value begins with "CRAM-MD5 ". A
                            // missing header or any other scheme sets failed.
                            String authorization = null;
                            boolean failed = false;

                            authorization = httpGetMimeValue(requestString, "Authorization: ");
                            if (authorization == null)
                            {
                                failed = true;
                                // Mandatory authorization
                                if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Authorization: Client needs to " +
                                                                    "authenticate");
                            }
                            else
                            {
                                // Only CRAM-MD5 authentication scheme is accepted
                                if (authorization.startsWith("CRAM-MD5 "))
                                {
                                    // 9 is the length of "CRAM-MD5 ", so only the Base64 text
                                    // remains.
                                    String challengeResponse = authorization.substring(9);
                                    String challengeResponseDecode = null;

                                    try
                                    {
                                        // The decoded bytes become a String in the platform
                                        // default charset. If decoding throws IOException, null is
                                        // passed on and checkChallengeResponse on the server
                                        // decides the outcome.
                                        byte[] chellengeResponseDecodeBytes = new BASE64Decoder().decodeBuffer(challengeResponse);
                                        challengeResponseDecode = new String(chellengeResponseDecodeBytes);
                                    }
                                    catch (java.io.IOException e)
                                    {
                                        challengeResponseDecode = null;
                                    }

                                    if (!((AdaptorServerImpl) adaptorServer).checkChallengeResponse(challengeResponseDecode))
                                    {
                                        failed = true;
                                        // Mandatory authorization
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Authorization: Invalid " +
                                                                            "login/password");
                                    }
                                    else
                                    {
                                        failed = false;
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Authorization: Valid " +
                                                                            "login/password");
                                    }
                                }
                                else
                                {
                                    failed = true;
                                    // Mandatory authorization
                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Authorization: " +
                                                                        "Unsupported login/password scheme");
                                }
                            }
                            // A failed check answers 401 with a new challenge, and httpReplyError
                            // also closes the connection. break then leaves the read loop at once,
                            // skipping the permission check and dispatch.
                            if (failed)
                            {
                                httpReplyError("", "401 Unauthorized");
                                quit = true;
                                break;
                            }
                        }

                        // Check if this is a Keep-Alive
                        String connectionValue = null;

                        // A Connection value counts as Keep-Alive only when it equals "Keep-Alive"
                        // exactly, case included. httpReplyOk reads the header again on its own,
                        // so this local flag is consulted only on the GET error path.
                        connectionValue = httpGetMimeValue(requestString, "Connection: ");
                        if (connectionValue == null)
                        {
                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Connection: NOT FOUND");
                            keepAlive = false;
                        }
                        else
                        {
                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Found [" + connectionValue +
                                                                "] for Connection");
                            if (connectionValue.equals("Keep-Alive"))
                            {
                                keepAlive = true;
                            }
                            else
                            {
                                keepAlive = false;
                            }
                        }

                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Keep-Alive is " +
                                                        ((keepAlive) ? "true" : "false"));

                        // header has been read, process request
                        requestReady = true;
                    }
                }
                // Every byte, including the LF that ended the header, is appended after the checks
                // above, so the buffer handed to dispatch holds the full header with its final LF.
                request.append((char) character);

                // Before processing the request, check permission
                // The socket must be of read permission
                if (readPerm == false)
                {
                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler:run: [" +
                                                        sockClient.toString() +
                                                        "] " +
                                                        "Permission denied");
                    // The test runs on each byte read, so a client without read permission is
                    // answered after its first byte. An IllegalAccessException naming its socket
                    // is serialized back, the connection is closed and the loop ends without
                    // dispatch.
                    requestReady = false;
                    quit = true;
                    String b = new String();
                    b = b +
                    "This client does not have read permission on this agent." +
                    " " +
                    ("(Address denied: " + sockClient.toString()) +
                    ")";
                    // Sending back IllegalAccessException
                    httpReplyException("Request", new IllegalAccessException(b));
                }

                // Process request
                if (requestReady)
                {
                    // Counted before dispatch, so requests later refused for bad syntax or missing
                    // write permission are included.
                    nbRequests++;
                    // Clearing startHeader makes the next byte read open a fresh buffer for the
                    // next request.
                    startHeader = false;
                    requestReady = false;
                    // Convert request to string
                    String xml = request.toString();
                    String req = new String();

                    // Determine request type (GET, POST,...)
                    switch (httpRequestType(request))
                    {
                        // GET: the path is the text from offset 4 up to the next space. "GET
                        // /Request/getDomain HTTP/1.0" gives "/Request/getDomain", and dropping
                        // the 9 characters of "/Request/" leaves "getDomain".
                        case 1:
                        {
                            // GET request
                            String path = xml.substring(4, xml.indexOf(' ', 5));
                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Looking for [" + path + "]");
                            // Simple requests that are to be managed by RequestHandler
                            if (path.startsWith("/Request/"))
                            {
                                req = path.substring(9);
                                if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Have to manage the " +
                                                                    "request [" +
                                                                    req +
                                                                    "]");
                                if (req.equals("getDomain"))
                                {

                                    // The only GET operation handled. The reply is the domain
                                    // followed by ':' as plain text, and quit then ends the
                                    // connection.
                                    String domain = getDomain();
                                    httpReplyOk(domain + ((char) ':'));
                                    quit = true;
                                }
                                else
                                {
                                    // Any other GET request is a bad request
                                    CommunicationException exception = new CommunicationException(
                                    "400 Bad Request");
                                    httpReplyException(path, exception);
                                    quit = true;
                                }
                            } // Other methods are not taken into account
                            else
                            {
                                if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Invalid request");
                                // Bad request
                                CommunicationException exception = new CommunicationException(
                                "400 Bad Request");
                                httpReplyException(path, exception);
                                quit = true;
                                // Close connection anyway
                                if (!keepAlive)
                                {
                                    closeClient();
                                }
                            }
                        }
                        break;

                        // POST: the path runs from offset 5 to the next space. After "/Request/"
                        // it reads method?Type1&Type2..., where each type name stands for one
                        // tag/value pair expected in the body, in the same order, e.g.
                        // "/Request/getOneValue?ObjectName&Property".
                        case 2:
                        {
                            // JAW POST request
                            String path = xml.substring(5, xml.indexOf(' ', 6));

                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Posting [" + path + "]");

                            // Only JAW requests are handled by RequestHandler
                            if (path.startsWith("/Request/"))
                            {
                                // Method to be called
                                req = path.substring(9);

                                // Parameters
                                String methodName = null;
                                // One local per recognised tag. Tags missing from the query leave
                                // their local null, or -1 for typeIndex, and the chosen operation
                                // is called with whatever was filled in.
                                String typeName = null;
                                int typeIndex = -1;

                                ObjectName objectName = null;
                                Object objectValue = null;
                                QueryExp queryExp = null;
                                String property = null;
                                String operator = null;
                                String className = null;
                                String listenerName = null;
                                ModificationList modificationList = null;
                                ObjectName objName = null;
                                String implementationType = null;
                                Vector propertyIdList = null;
                                Object[] objectArray = null;
                                String[] signature = null;
                                String pfName = null;
                                EventListener eventListener = null;
                                String listenerType = null;
                                String eventReceiver = null;
                                boolean reqFullyParsed = false;
                                String typeException = null;
                                Object managedObject = null;

                                // ois is the stream the parameters are finally read from; cl, when
                                // found, is the class loader of the object named in the body.
                                ObjectInputStream ois = null;
                                ClassLoader cl = null;

                                int pos = 0;
                                // Without '?' the whole remainder is the method name and the body
                                // is not looked at, so a parameterless operation needs no
                                // Content-Length.
                                if ((pos = req.indexOf('?')) >= 0)
                                {
                                    // Parse the request
                                    methodName = req.substring(0, pos);
                                    req = req.substring(pos + 1);
                                    // Read object
                                    if (entityBody == null)
                                    {
                                        // Parameters were announced but no body was read, so the
                                        // client gets a serialized CommunicationException. break
                                        // leaves the switch and quit ends the loop.
                                        CommunicationException exception = new CommunicationException(
                                        "Bad request: Content is null");
                                        httpReplyException(path, exception);
                                        quit = true;
                                        break;
                                    }

                                    // Read typeName
                                    ByteArrayInputStream bis = new ByteArrayInputStream(entityBody);
                                    // First pass: this stream is used only to find the first
                                    // ObjectName in the body and pick a class loader; the values
                                    // are decoded again from the start afterwards.
                                    ObjectInputStream ois2 = new ObjectInputStream(bis);

                                    String xs;

                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Looking for ObjectName");
                                    // The body is a sequence of pairs, each a String tag followed
                                    // by its value. Pairs other than ObjectName are skipped by
                                    // reading and discarding the value. The first ObjectName tag,
                                    // the end of the data or a class that cannot be loaded ends
                                    // the scan. Example: tags Property then ObjectName skip the
                                    // Property value and read the name.
                                    while (true)
                                    {
                                        try
                                        {
                                            xs = (String) ois2.readObject();
                                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run:" +
                                                                                "\t\t" +
                                                                                "got " +
                                                                                xs);
                                            if (xs.equals("ObjectName"))
                                            {
                                                try
                                                {
                                                    // A name whose class cannot be loaded, or a body
                                                    // that ends right after the tag, leaves objectName
                                                    // null, and the default stream is used.
                                                    objectName = (ObjectName) ois2.readObject();
                                                }
                                                catch (ClassNotFoundException e)
                                                {

                                                    // Use default class loader
                                                    objectName = null;
                                                }
                                                catch (EOFException e)
                                                {
                                                    objectName = null;
                                                }

                                                if (objectName != null)
                                                {
                                                    // Get class loader of this object
                                                    try
                                                    {
                                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run:" + "get " +
                                                                                            "class loader " +
                                                                                            "of " +
                                                                                            "object " +
                                                                                            "with " +
                                                                                            "name " +
                                                                                            objectName);
                                                        // The loader of the live object registered under
                                                        // that name; an unknown name falls back to the
                                                        // default stream.
                                                        cl = cmf.retrieveObject(objectName).getClass().getClassLoader();
                                                    }
                                                    catch (InstanceNotFoundException e)
                                                    {

                                                        // Continue with default class loader
                                                        cl = null;
                                                    }
                                                }
                                                else
                                                {
                                                    cl = null;
                                                }
                                            }
                                            else
                                            {
                                                // Skip the value and look at the next type
                                                ois2.readObject();
                                                // continue goes on to the next tag; every other path
                                                // through this loop ends at the break below, after
                                                // one stream allocation.
                                                continue;
                                            }
                                        }
                                        catch (ClassNotFoundException e) {}
                                        catch (EOFException e) {}

                                        // First ObjectName found or end of content: allocate the parameter stream
                                        if (cl != null)
                                        {
                                            // With a loader, parameters are decoded through
                                            // ObjectInputStreamWithLoader using the target
                                            // object's loader, so value classes known to that
                                            // loader can be resolved. Either way the new stream
                                            // starts again at the first byte of the body.
                                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " +
                                                                                "Allocated " +
                                                                                "ObjectInputStreamWithLoader");
                                            ByteArrayInputStream bis2 = new ByteArrayInputStream(entityBody);
                                            ois = new ObjectInputStreamWithLoader(bis2, cl);
                                        }
                                        else
                                        {
                                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " +
                                                                                "Allocated " +
                                                                                "ObjectInputStream");
                                            ByteArrayInputStream bis2 = new ByteArrayInputStream(entityBody);
                                            ois = new ObjectInputStream(bis2);
                                        }
                                        break;
                                    }
                                }
                                else
                                {
                                    // No parameters
                                    reqFullyParsed = true;
                                    // Without parameters the loop below is skipped and ois stays
                                    // null, since no value has to be read.
                                    methodName = req;
                                }
                                int reqCounter = 0;

                                if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Start parsing: req = [" +
                                                                    req +
                                                                    "]");
                                // Second pass: query type names are taken left to right, and each
                                // must equal the next tag in the body; the value after it goes
                                // into that tag's local. Example: query "ObjectName&Property" with
                                // body tags ObjectName then Property fills objectName, then
                                // property. The last name, having no '&' after it, ends parsing.
                                while (!reqFullyParsed)
                                {
                                    if ((pos = req.indexOf('&')) < 0)
                                    {
                                        typeName = req;
                                        reqFullyParsed = true;
                                    }
                                    else
                                    {
                                        typeName = req.substring(0, pos);
                                        req = req.substring(pos + 1);
                                    }
                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Iteration " +
                                                                        reqCounter +
                                                                        " " +
                                                                        "typeName = [" +
                                                                        typeName +
                                                                        "] req = [" +
                                                                        req +
                                                                        "]");
                                    reqCounter++;

                                    try
                                    {
                                        // Order matters: the first tag that differs from the
                                        // expected name stops parsing instead of being skipped.
                                        String xs = (String) ois.readObject();
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: typeIn = [" +
                                                                            xs +
                                                                            "]");
                                        if (typeName.equals(xs))
                                        {
                                            if (typeName.equals("ObjectName"))
                                            {
                                                objectName = (ObjectName) ois.readObject();
                                            }
                                            else if (typeName.equals("QueryExp"))
                                            {
                                                queryExp = (QueryExp) ois.readObject();
                                            }
                                            else if (typeName.equals("Property"))
                                            {
                                                property = (String) ois.readObject();
                                            }
                                            else if (typeName.equals("ObjectValue"))
                                            {
                                                objectValue = (Object) ois.readObject();
                                            }
                                            else if (typeName.equals("Operator"))
                                            {
                                                operator = (String) ois.readObject();
                                            }
                                            else if (typeName.equals("Position"))
                                            {
                                                // Position arrives as an Integer and becomes the
                                                // index for getIndexedValue and setIndexedValue.
                                                Integer indexd = (Integer) ois.readObject();
                                                typeIndex = indexd.intValue();
                                            }
                                            else if (typeName.equals("ManagedObject"))
                                            {
                                                managedObject = (ManagedObject) ois.readObject();
                                            }
                                            else if (typeName.equals("EventListener"))
                                            {
                                                eventListener = (EventListener) ois.readObject();
                                            }
                                            else if (typeName.equals("ListenerType"))
                                            {
                                                listenerType = (String) ois.readObject();
                                            }
                                            else if (typeName.equals("EventReceiver"))
                                            {
                                                eventReceiver = (String) ois.readObject();
                                            }
                                            else if (typeName.equals("Implementation"))
                                            {
                                                implementationType = (String) ois.readObject();
                                            }
                                            else if (typeName.equals("ModificationList"))
                                            {
                                                modificationList = (ModificationList) ois.readObject();
                                            }
                                            else if (typeName.equals("Loader"))
                                            {
                                                // The Loader tag fills objName, the loader name
                                                // passed to the WithLoader variants of newMO,
                                                // newDBMO and newObj.
                                                objName = (ObjectName) ois.readObject();
                                            }
                                            else if (typeName.equals("className"))
                                            {
                                                className = (String) ois.readObject();
                                            }
                                            else if (typeName.equals("propertyIdList"))
                                            {
                                                propertyIdList = (Vector) ois.readObject();
                                            }
                                            else if (typeName.equals("pfName"))
                                            {
                                                pfName = (String) ois.readObject();
                                            }
                                            else if (typeName.equals("ObjectArray"))
                                            {
                                                objectArray = (Object[]) ois.readObject();
                                            }
                                            else if (typeName.equals("Signature"))
                                            {
                                                signature = (String[]) ois.readObject();
                                            }
                                        }
                                        else
                                        {
                                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " +
                                                                                xs +
                                                                                " expected " + "instead of " +
                                                                                typeName);
                                            // The message gives the tag found in the body first
                                            // and the name the query expected second, e.g.
                                            // "Property expected instead of ObjectName".
                                            typeException = xs + " expected " + "instead of " + typeName;
                                            break;
                                        }
                                    }
                                    catch (ClassNotFoundException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " +
                                                                            "Cannot read " +
                                                                            typeName);
                                        Debug.printException(e);
                                        // A value whose class cannot be loaded, even through the
                                        // target's loader when one was found, ends parsing with
                                        // "Cannot read <type>".
                                        typeException = "Cannot read " + typeName;
                                        break;
                                    }
                                }

                                // Any parse problem is returned as a serialized
                                // CommunicationException and ends the connection; nothing is
                                // invoked on the framework.
                                if (typeException != null)
                                {
                                    CommunicationException exception = new CommunicationException(
                                    typeException);
                                    httpReplyException(path, exception);
                                    quit = true;
                                    break;
                                }
                                else
                                {
                                    // Here we will use the appropriate request according to
                                    // the request we have received

                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Have to manage [" +
                                                                        methodName +
                                                                        "]");
                                    // getObject, getOneValue, getIndexedValue and getValues are
                                    // tested before writePerm, so any client that passed the read
                                    // check may call them. Every other method name needs
                                    // writePerm.
                                    try
                                    {
                                        if (methodName.equals("getObject"))
                                        {
                                            Object result = null;
                                            Vector res = getObject(objectName, queryExp);

                                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Sending " +
                                                                                res.size() +
                                                                                " " +
                                                                                "ObjectName");

                                            // Send back Vector of ObjectName
                                            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                                            // The reply lists the matches as an "Integer" tag with
                                            // the count, then an "ObjectName" tag and a name per
                                            // match. Two matches give six objects: "Integer", 2,
                                            // and two tag/name pairs.
                                            ObjectOutputStream oos2 = new ObjectOutputStream(baos2);
                                            Integer sz = new Integer(res.size());
                                            oos2.writeObject("Integer");
                                            oos2.writeObject(sz);
                                            Enumeration resValues = res.elements();

                                            while (resValues.hasMoreElements())
                                            {
                                                ObjectName on = (ObjectName) resValues.nextElement();
                                                oos2.writeObject("ObjectName");
                                                oos2.writeObject(on);
                                            }
                                            // httpReplyOk returns true in every case, so after a
                                            // successful reply quit stays false and the loop waits
                                            // for the next request on the same connection.
                                            if (!httpReplyOk(request, baos2.toByteArray()))
                                            {
                                                quit = true;
                                            }
                                        }
                                        else if (methodName.equals("getOneValue"))
                                        {
                                            Object xResult = null;
                                            // getValue refuses a null name or property with
                                            // IllegalAccessException; the value it returns goes
                                            // back under the tag Object.
                                            Object xo = getValue(objectName, property);

                                            if (!httpReplyOk(request, sendBackRes(xo, "Object").toByteArray()))
                                            {
                                                quit = true;
                                            }
                                        }
                                        else if (methodName.equals("getIndexedValue"))
                                        {
                                            Object xResult = null;
                                            Object xo = getIndexedValue(objectName, property,
                                            typeIndex);

                                            if (!httpReplyOk(request, sendBackRes(xo, "Object").toByteArray()))
                                            {
                                                quit = true;
                                            }
                                        }
                                        else if (methodName.equals("getValues"))
                                        {
                                            Object res = null;
                                            // The ids come from the propertyIdList tag, and the
                                            // framework's PropertyList is returned under the tag
                                            // PropertyList.
                                            PropertyList pl = getValues(objectName, propertyIdList);
                                            // Returns a property list object

                                            if (!httpReplyOk(request, sendBackRes(pl,
                                            "PropertyList").toByteArray()))
                                            {
                                                quit = true;
                                            }
                                        }
                                        else if (writePerm)
                                        {
                                            if (methodName.equals("setOneValue"))
                                            {
                                                Object pl = null;
                                                // operator comes from the Operator tag and is passed
                                                // to the framework unchanged. A null result is
                                                // answered with 200, no body and no Content-Length;
                                                // any other result is serialized under Object.
                                                Object res = setValue(objectName, property, objectValue,
                                                operator);
                                                if (res == null)
                                                {
                                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " +
                                                                                        methodName +
                                                                                        " " +
                                                                                        "returned null");
                                                    if (!httpReplyOk(request, null))
                                                    {
                                                        quit = true;
                                                    }
                                                }
                                                else
                                                {
                                                    if (!httpReplyOk(request, sendBackRes(res, "Object").toByteArray()))
                                                    {
                                                        quit = true;
                                                    }
                                                }
                                            }
                                            else if (methodName.equals("setIndexedValue"))
                                            {
                                                Object pl = null;
                                                // Works like setOneValue, with typeIndex from the
                                                // Position tag selecting the element; typeIndex
                                                // stays -1 if the query had no Position.
                                                Object res = setIndexedValue(objectName, property, objectValue,
                                                operator, typeIndex);
                                                if (res == null)
                                                {
                                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " +
                                                                                        methodName +
                                                                                        " " +
                                                                                        "returned null");
                                                    if (!httpReplyOk(request, null))
                                                    {
                                                        quit = true;
                                                    }
                                                }
                                                else
                                                {
                                                    if (!httpReplyOk(request, sendBackRes(res, "Object").toByteArray()))
                                                    {
                                                        quit = true;
                                                    }
                                                }
                                            }
                                            else if (methodName.equals("setValues"))
                                            {
                                                Object res = null;
                                                // modificationList comes from the ModificationList
                                                // tag, and the framework's PropertyList is sent back
                                                // under PropertyList.
                                                PropertyList pl = setValues(objectName, modificationList);

                                                // Returns a property list object
                                                if (!httpReplyOk(request, sendBackRes(pl,
                                                "PropertyList").toByteArray()))
                                                {
                                                    quit = true;
                                                }
                                            }
                                            else if (methodName.equals("newMO") || methodName.equals("newMOWithLoader") || methodName.equals("newDBMO") || methodName.equals("newDBMOWithLoader"))
                                            {
                                                Object pl = null;
                                                Vector res = null;

                                                // DB variants call newDBObject instead of newObject,
                                                // and WithLoader variants add objName from the
                                                // Loader tag. Every variant replies with a Vector
                                                // holding just the requested name.
                                                if (methodName.equals("newMO"))
                                                {
                                                    res = newMO(implementationType, objectName, modificationList);
                                                }
                                                else if (methodName.equals("newMOWithLoader"))
                                                {
                                                    res = newMO(implementationType, objectName, modificationList, objName);
                                                }
                                                else if (methodName.equals("newDBMO"))
                                                {
                                                    res = newDBMO(implementationType, objectName, modificationList);
                                                }
                                                else if (methodName.equals("newDBMOWithLoader"))
                                                {
                                                    res = newDBMO(implementationType, objectName, modificationList, objName);
                                                }
                                                // The one-element Vector is serialized whole under
                                                // the tag Object.
                                                if (!httpReplyOk(request, sendBackRes(res, "Object").toByteArray()))
                                                {
                                                    quit = true;
                                                }
                                            }
                                            else if (methodName.equals("newObj") || methodName.equals("newObjWithLoader"))
                                            {
                                                // The newObj variants return nothing, so success is
                                                // an empty 200 reply.
                                                if (methodName.equals("newObj"))
                                                {

                                                    newObj(className);
                                                }
                                                else if (methodName.equals("newObjWithLoader"))
                                                {
                                                    newObj(className, objName);
                                                }
                                                if (!httpReplyOk(request, null))
                                                {
                                                    quit = true;
                                                }
                                            }
                                            else if (methodName.equals("deleteMO"))
                                            {
                                                // deleteMO, addObject and removeListener likewise
                                                // reply with an empty 200 on success.
                                                deleteMO(objectName);
                                                if (!httpReplyOk(request, null))
                                                {
                                                    quit = true;
                                                }
                                            }
                                            else if (methodName.equals("addObject"))
                                            {
                                                addObject(objectValue, objectName);
                                                if (!httpReplyOk(request, null))
                                                {
                                                    quit = true;
                                                }
                                            }
                                            else if (methodName.equals("invokePerform"))
                                            {
                                                Object o = null;
                                                // invokePerform calls the operation named by pfName
                                                // on the target, with the ObjectArray arguments and
                                                // the Signature type names. A null result gets an
                                                // empty 200 reply.
                                                Object res = invokePerform(objectName, pfName, objectArray,
                                                signature);
                                                if (res == null)
                                                {
                                                    if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " +
                                                                                        methodName +
                                                                                        " " +
                                                                                        "returned null");
                                                    if (!httpReplyOk(request, null))
                                                    {
                                                        quit = true;
                                                    }
                                                }
                                                else
                                                {
                                                    if (!httpReplyOk(request, sendBackRes(res, "Object").toByteArray()))
                                                    {
                                                        quit = true;
                                                    }
                                                }
                                            }
                                            else if (methodName.equals("addListener"))
                                            {
                                                // Add listener to this object
                                                ObjectName adlis = addListener(objectName, listenerType, eventReceiver);
                                                // create the object
                                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                ObjectOutputStream oos = new ObjectOutputStream(baos);

                                                // The new wrapper's name goes back under the
                                                // ObjectName tag, the same tag/value layout requests
                                                // use, and the client passes it to removeListener to
                                                // detach the listener.
                                                oos.writeObject("ObjectName");

                                                // now write the object to the stream
                                                oos.writeObject(adlis);

                                                if (!httpReplyOk(request, baos.toByteArray()))
                                                {
                                                    quit = true;
                                                }
                                            }
                                            else if (methodName.equals("removeListener"))
                                            {

                                                // Remove listener from this object
                                                removeListener(objectName);
                                                if (!httpReplyOk(request, null))
                                                {
                                                    quit = true;
                                                }
                                            }
                                            else
                                            {
                                                if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Bad request");
                                                // An unknown method name from a client with write
                                                // permission gets 400 Bad Request as a serialized
                                                // exception.
                                                CommunicationException exception = new CommunicationException(
                                                "400 Bad Request");
                                                httpReplyException(path, exception);
                                                quit = true;
                                            }
                                        }
                                        else
                                        {
                                            // Modification requested without write permission
                                            IllegalAccessException exception = new IllegalAccessException(
                                            "This client does not have read permission on this agent.");
                                            // A client with read but not write permission reaches
                                            // this branch for any method other than the four reads
                                            // and is answered with IllegalAccessException.
                                            httpReplyException(path, exception);
                                            quit = true;
                                        }
                                    }
                                    catch (com.sun.jaw.reference.common.PropertyNotFoundException e)
                                    {
                                        // Every failure type below is handled the same way: the
                                        // exception is serialized under the tag Object with status
                                        // 400, httpReplyException closes the connection, and quit
                                        // ends the loop.
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (IllegalAccessException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (ClassNotFoundException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (InstanceNotFoundException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (java.lang.reflect.InvocationTargetException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (InstantiationException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (InvalidPropertyValueException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (InstanceAlreadyExistException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (NoSuchMethodException e)
                                    {
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                    catch (RuntimeException e)
                                    {
                                        // Caught after the checked types. Unchecked exceptions
                                        // from the helpers are answered here too, such as the
                                        // CommunicationException raised when an event receiver
                                        // address cannot be parsed.
                                        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: " + methodName);
                                        Debug.printException(e);
                                        httpReplyException(path, e);
                                        quit = true;
                                    }
                                }
                            }
                        }
                        break;

                        case 3:
                        {
                            // Never returned by httpRequestType
                        }
                        break;

                        // Reached for a header that starts with neither GET nor POST. req is still
                        // empty at this point, so the error reply carries no path.
                        default:
                        // if requestLine is neither GET nor POST, send back an error
                        {
                            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::run: Sending Bad Request error");
                            CommunicationException exception = new CommunicationException(
                            "400 Bad Request");
                            httpReplyException(req, exception);
                            quit = true;
                        }
                    }
                    // Reset for next request
                    entityBody = null;
                }
            }
        }
        catch (IOException e)
        {
            // Logged without a level test here; closeClient below then ends the connection.
            Debug.printException(e);
        }
        // Runs after the loop ends normally or after an IOException, and returns at once when a
        // reply has already closed the connection.
        closeClient();
    }


    /**
     * Fix the url (address) that we may get from the client
     */

    private String fixEventReceiver(String eventReceiver)
    {
        if (eventReceiver != null)
        {
            try
            {
                URL evtUrl = new URL(eventReceiver);
                String protocolSpec = evtUrl.getProtocol();
                String host = evtUrl.getHost();
                // getPort gives -1 when the URL names no port, and the rebuilt URL then names none
                // either.
                int port = evtUrl.getPort();
                String path = evtUrl.getFile();

                if (host.equals("0.0.0.0"))
                {
                    // Set to remote address of sockClient
                    host = sockClient.getRemoteAddress().getHostAddress();
                    URL newEvtUrl = new URL(protocolSpec, host, port, path);
                    eventReceiver = newEvtUrl.toString();
                }
            }
            catch (Exception e)
            {
                // Any failure, a malformed URL included, becomes CommunicationException, which is
                // unchecked and names the receiver text.
                throw new CommunicationException("Can't contact remote management event server at " + eventReceiver);
            }
        }
        return eventReceiver;
    }

    /**
     * @return class version
     */
    public String getClassVersion()
    {
        return sccs_id;
    }

    /**
     * Return date.
     */
    private String getDate()
    {
        // Date header text in Date.toString form, in the JVM's default time zone.
        return (new Date().toString());
    }

    /**
     * Get Domain
     */
    private String getDomain()
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getDomain:...");
        // The framework's domain, used both in the auto-registered name and in the getDomain
        // reply.
        return cmf.getDomain();
    }

    /**
     * Get an indexed Value
     *@param objName name of the target object
     **/
    private Object getIndexedValue(ObjectName objName, String property, int index)
    throws
            java.lang.reflect.InvocationTargetException,
            PropertyNotFoundException,
            InstanceNotFoundException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getIndexedValue:...");
        // Passes the index straight to the framework; no range check happens here.
        return cmf.getIndexedValue(objName, property, index);
    }

    /**
     * Returns number of requests performed for this client.
     */
    public Integer getNumberOfRequests()
    {
        // A new Integer holding the current count, which doRun updates.
        return new Integer(nbRequests);
    }

    /**
     * Get Object
     *@param objName name of the target object
     **/
    private Vector getObject(ObjectName objName, QueryExp queryExp)
    throws InstanceNotFoundException,
            java.lang.IllegalAccessException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getObject:...");
        // The framework answers with NamedObject entries, and only their names go to the client. A
        // null answer from the framework is returned as null.
        Vector res = cmf.getObject(objName, queryExp);

        if (res == null)
        {
            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getObject: no Objects on CMF");
            return null;
        }
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getObject: got " + res.size() + " Object(s)");
        // Extract name of objects found from the NamedObject class
        Vector r = new Vector();
        Enumeration names = res.elements();

        while (names.hasMoreElements())
        {
            NamedObject no = (NamedObject) names.nextElement();
            // Keep only the name
            r.addElement(no.getName());
        }
        return r;
    }

    /**
     * Get a Value
     *@param objName name of the target object
     **/
    private Object getValue(ObjectName objName, String property)
    throws
            java.lang.reflect.InvocationTargetException,
            PropertyNotFoundException,
            InstanceNotFoundException,
            java.lang.IllegalAccessException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getValue:...");
        if (objName == null || property == null)
        {
            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getValue: Invalid arguments");
            throw new IllegalAccessException("Common Adaptor Server: Invalid arguments");
        }
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getValue: property = [" + property + "]");
        // Unlike the other getters here, the arguments are checked before the framework call.
        return cmf.getValue(objName, property);
    }

    /**
     * Get Values.
     *@param objName name of the target object
     *@return an object of type PropertyList.
     **/
    private PropertyList getValues(ObjectName objName, Vector propertyIds)
    throws InstanceNotFoundException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::getValues:...");
        // Passes the id list to the framework with no argument checks, and the PropertyList comes
        // straight back.
        return cmf.getValues(objName, propertyIds);
    }

    /**
     * This method returns the value of the field specified in the HTTP MIME header ie the value
     * of anything like Field-Name: Field-Value.
     * @param requestBuffer the request from the client
     **/
    private String httpGetMimeValue(String requestBuffer, String field)
    {
        // Null arguments give null. The search runs on a lower-cased copy, so field names match in
        // any case, and the field must follow a CRLF, so the request line never matches. The value
        // keeps its own case because it is cut from the request text as received.
        if (field == null || requestBuffer == null)
        {
            return null;
        }

        int indexfield = 0;
        String httprequ = requestBuffer.toLowerCase();

        if ((indexfield = httprequ.indexOf(CRLF + field.toLowerCase())) < 0)
        {
            // Field not found
            return null;
        }

        // The offset found in the lower-cased copy is reused on the text as received, which lines
        // up for ASCII header text.
        String sfield = requestBuffer.substring(indexfield);
        // Remove field name
        int contolon = sfield.indexOf(':');
        String endfield = sfield.substring(contolon + 1);
        String value;
        // StringTokenizer treats CR and LF as separate delimiter characters, so the first token is
        // the rest of the field's line. Example: "\r\nContent-Length: 42\r\nDate: ..." gives "
        // 42", which becomes "42" below.
        StringTokenizer st = new StringTokenizer(endfield, CRLF);
        try
        {
            if (st.hasMoreTokens())
            {
                value = st.nextToken();
            }
            else
            {
                value = endfield;
            }
        }
        catch (NoSuchElementException e)
        {
            value = endfield;
        }
        // Exactly one character is dropped, the space that normally follows the colon.
        return value.substring(1);
    }

    /**
     * Send HTTP Reply in case of an error
     *@param error the HTTP status of the error
     **/
    private void httpReplyError(String req, String error)
    {
        // According to RFC 1945
        String entityBody = new String(
                                    "<HTML>" +
                                    CRLF +
                                    "<BODY>" +
                                    CRLF +
                                    "<P>" +
                                    req +
                                    "</P>" +
                                    CRLF +
                                    "<HR>" +
                                    CRLF +
                                    "<H1>" +
                                    error +
                                    "</H1>" +
                                    CRLF +
                                    "</BODY>" +
                                    CRLF +
                                    "</HTML>" +
                                    CRLF);
        String header = null;
        // Only 401 adds a WWW-Authenticate header with a new challenge from the server; any other
        // error gets the plain HTML page. The req text is echoed in the page's first paragraph.
        if (error.equals("401 Unauthorized"))
        {
            // Authentication challenge
            String challengeResponse = ((AdaptorServerImpl) adaptorServer).generateChallengeResponse();
            // 57 is a multiple of three, so under standard Base64 each full piece encodes to 76
            // characters with no padding. When the encoder adds no line breaks, the concatenated
            // pieces equal the encoding of the whole challenge for ASCII text.
            final int lineLength = 57;
            String challengeResponseEncode = new String();
            byte[] inBuf = null;
            // Example: a 130-character challenge gives fullLines 2 and lastLineSize 16, so pieces
            // of 57, 57 and 16 characters are encoded in turn; a length that divides evenly by 57
            // has no last piece.
            int fullLines = challengeResponse.length() / lineLength;
            int lastLineSize = challengeResponse.length() % lineLength;
            String currentLine = null;
            for (int count = 0; count < fullLines; count++)
            {
                currentLine = challengeResponse.substring(count * lineLength,(count + 1) * lineLength);
                challengeResponseEncode += new BASE64Encoder().encode(currentLine.getBytes());
            }
            if (lastLineSize > 0)
            {
                currentLine = challengeResponse.substring(fullLines * lineLength);
                challengeResponseEncode += new BASE64Encoder().encode(currentLine.getBytes());
            }
            header = new String("HTTP/1.0 " +
            error +
            CRLF +
            "Server: " +
            HTTP_SERVER_ID +
            CRLF +
            "WWW-Authenticate: CRAM-MD5 " +
            challengeResponseEncode +
            CRLF +
            "Content-Type: text/html" +
            CRLF +
            "Date: " +
            getDate() +
            CRLF +
            CRLF);
        }
        else
        {
            header = new String("HTTP/1.0 " +
            error +
            CRLF +
            "Server: " +
            HTTP_SERVER_ID +
            CRLF +
            "Content-Type: text/html" +
            CRLF +
            "Date: " +
            getDate() +
            CRLF +
            CRLF);
        }
        // The page is sent without Content-Length, and the connection is closed right after, so
        // the end of the page is marked by the connection closing.
        sendReply(header, entityBody);
        closeClient();
    }

    /**
     * Send Exception as an HTTP Reply in case of an error
     *@param exception the exception to send back
     **/
    private void httpReplyException(String requestLine, Exception exception)
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::httpReplyException:...");

        // allocate the stream
        ByteArrayOutputStream baos = null;

        try
        {
            // The exception uses the same tag/value framing as results, with the tag Object.
            baos = sendBackRes(exception, "Object");
        }
        catch (IOException ie)
        {
            httpReplyError(requestLine, "401 Unauthorized");
        }

        // get the bytes
        byte[] entityBody = baos.toByteArray();
        // Send Exception
        StringBuffer header = new StringBuffer();

        boolean keepAlive = false;

        // Every exception reply uses status 400, whatever the exception type.
        header.append("HTTP/1.0 400" + CRLF +
        "Server: " +
        HTTP_SERVER_ID +
        CRLF +
        "Content-Type: text/html" +
        CRLF);
        // Content-Length is the size of the serialized exception.
        header.append("Content-Length: " + entityBody.length + CRLF);
        header.append("Date: " + getDate() + CRLF);
        if (keepAlive)
        {
            header.append("Connection: Keep-Alive" + CRLF);
        }
        header.append(CRLF);
        sendReply(header.toString(), entityBody);
        // Closing here is what ends the connection after any error, whatever Connection header the
        // request carried.
        closeClient();
    }

    /**
     * Send HTTP Acceptation with a text content
     *@param entityBody content to be returned
     **/
    private void httpReplyOk(String entityBody)
    {

        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::httpReplyOk:...");
        // Serves the getDomain reply. CRLF is added before the length is taken, and the length
        // counts characters, which equals the bytes sent for ASCII text: domain MyDomain gives
        // "MyDomain:\r\n", Content-Length 11.
        entityBody = new String(entityBody + CRLF);
        if (Debug.isLevelSet(2))
        {
            if (entityBody == null)
                Debug.printFormatted("comm.RequestHandler::httpReplyOk: Entity-Body is null");
            else
                Debug.printFormatted("comm.RequestHandler::httpReplyOk: Sending " +
                                     entityBody.length() +
                                     " bytes for Entity-Body");
        }
        sendReply(new String("HTTP/1.0 200 OK" +
        CRLF +
        "Server: " +
        HTTP_SERVER_ID +
        CRLF +
        "Content-Type: text/html" +
        CRLF +
        "Content-Length: " +
        entityBody.length() +
        CRLF +
        "Date: " +
        getDate() +
        CRLF +
        CRLF), entityBody);
    }

    /**
     * Send HTTP Acceptation
     *@param requestBuffer the request from the client
     *@param entityBody content to be returned
     **/
    private boolean httpReplyOk(StringBuffer requestBuffer, byte[] entityBody)
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::httpReplyOk:...");

        // A null body is allowed and leads to a reply without Content-Length.
        if (entityBody == null)
        {
            if (Debug.isLevelSet(2))
                Debug.printFormatted("comm.RequestHandler::httpReplyOk: Entity-Body is null");
        }
        else
        {
            if (Debug.isLevelSet(2))
                Debug.printFormatted("comm.RequestHandler::httpReplyOk: Sending " +
                                     entityBody.length +
                                     " bytes for Entity-Body");
        }

        // Check if this is a Keep-Alive
        String connectionValue = null;

        // The Connection header is read again from the stored request text. The exact value
        // "Keep-Alive" is echoed back as Connection: Keep-Alive, and anything else leaves the
        // header out; the connection is not closed here either way.
        connectionValue = httpGetMimeValue(requestBuffer.toString(),
        "Connection: ");
        boolean keepAlive;

        if (connectionValue == null)
        {
            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::httpReplyOk: Connection: NOT FOUND");
            keepAlive = false;
        }
        else
        {
            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::httpReplyOk: Found [" +
                                                connectionValue +
                                                "] for Connection");
            if (connectionValue.equals("Keep-Alive"))
            {
                keepAlive = true;
            }
            else
            {
                keepAlive = false;
            }
        }

        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::httpReplyOk: Keep-Alive is " +
                                            ((keepAlive) ? "true" : "false"));

        StringBuffer header = new StringBuffer();

        header.append("HTTP/1.0 200 OK" + CRLF +
        "Server: " +
        HTTP_SERVER_ID +
        CRLF +
        "Content-Type: text/html" +
        CRLF);
        if (entityBody != null)
        {
            header.append("Content-Length: " + entityBody.length + CRLF);
        }
        header.append("Date: " + getDate() + CRLF);
        if (keepAlive)
        {
            header.append("Connection: Keep-Alive" + CRLF);
        }
        header.append(CRLF);
        sendReply(header.toString(), entityBody);
        // Returns true in every case; a failed send is only logged inside sendReply.
        return true;
    }

    /**
     * Determine request type
     *@param requestLine the request from the client
     **/
    private int httpRequestType(StringBuffer requestLine)
    {
        // Classifies by the prefix of the buffered header: 1 for GET, 2 for POST, and -1 for a
        // null buffer or anything else; doRun's switch uses these codes. The test is
        // case-sensitive, so a request line starting with "get" gives -1.
        if (requestLine == null)
        {
            // No request, stop here
            return -1;
        }
        String request = requestLine.toString();

        if (request.startsWith("GET"))
        {
            return 1;
        }
        else if (request.startsWith("POST"))
        {
            return 2;
        }
        // So far nothing else
        return -1;
    }

    /**
     * Invoke perform
     */
    private Object invokePerform(ObjectName objectName, String name, Object[] values, String[] signature)
    throws java.lang.reflect.InvocationTargetException,
            NoSuchMethodException, InstanceNotFoundException, IllegalAccessException
    {
        // Passes the operation name, arguments and signature straight to the framework and returns
        // its result unchanged, null included.
        Object res = cmf.invokePerform(objectName, name, values, signature);

        return res;
    }

    /**
     * Allocates a virtual MO in the CMF, with its control agent
     *@param className the implementation class
     *@param instanceName the object name
     *@param aModificationList the modification to be taken into account
     **/
    private Vector newDBMO(String className, ObjectName instanceName, ModificationList aModificationList)
    throws IllegalAccessException,
            ClassNotFoundException,
            InstantiationException,
            InstanceAlreadyExistException,
            java.lang.reflect.InvocationTargetException
    {
        // The four short overloads only choose the DB flag and whether a loader name is passed,
        // then delegate to the five-argument newMO; this one sets DB and passes no loader.
        return newMO(className, instanceName, aModificationList, true, null);
    }

    /**
     * Allocates a virtual MO in the CMF, with its control agent
     *@param className the implementation class
     *@param instanceName the object name
     *@param aModificationList the modification to be taken into account
     *@param loaderName the name of the class loader
     **/
    private Vector newDBMO(String className, ObjectName instanceName, ModificationList aModificationList,
                           ObjectName loaderName)
    throws IllegalAccessException,
            ClassNotFoundException,
            InstantiationException,
            InstanceAlreadyExistException,
            java.lang.reflect.InvocationTargetException
    {
        // DB flag set, with the given loader name.
        return newMO(className, instanceName, aModificationList, true,
        loaderName);
    }

    /**
     * Allocates a MO in the CMF, with its control agent
     *@param className the implementation class
     *@param instanceName the object name
     *@param aModificationList the modification to be taken into account
     **/
    private Vector newMO(String className, ObjectName instanceName, ModificationList aModificationList)
    throws IllegalAccessException,
            ClassNotFoundException,
            InstantiationException,
            InstanceAlreadyExistException,
            java.lang.reflect.InvocationTargetException
    {
        // DB flag clear, no loader name.
        return newMO(className, instanceName, aModificationList, false, null);
    }

    /**
     * Allocates a MO in the CMF, with its control agent
     *@param className the implementation class
     *@param instanceName the object name
     *@param aModificationList the modification to be taken into account
     *@param loaderName the name of the class loader
     **/
    private Vector newMO(String className, ObjectName instanceName, ModificationList aModificationList,
                         ObjectName loaderName)
    throws IllegalAccessException,
            ClassNotFoundException,
            InstantiationException,
            InstanceAlreadyExistException,
            java.lang.reflect.InvocationTargetException
    {
        // DB flag clear, with the given loader name.
        return newMO(className, instanceName, aModificationList, false,
        loaderName);
    }

    /**
     * Allocates a MO in the CMF, as a database MO if DB is set.
     *@param instanceName the object name
     *@param loaderName the name of the class loader
     **/
    private Vector newMO(String className, ObjectName instanceName, ModificationList aModificationList,
                         boolean DB, ObjectName loaderName)
    throws IllegalAccessException,
            ClassNotFoundException,
            InstantiationException,
            InstanceAlreadyExistException,
            java.lang.reflect.InvocationTargetException
    {
        if (Debug.isLevelSet(2))
            if (DB)
            {
                Debug.printFormatted("comm.RequestHandler::newDBMO:...");
            }
            else
            {
                Debug.printFormatted("comm.RequestHandler::newMO:...");
            }

        Object controlAgent = null;

        // DB chooses newDBObject over newObject. Both receive the class name, instance name,
        // loader name (null for the plain variants) and modification list. Any value the framework
        // call returns is discarded, and the client gets back only the name it asked for.
        if (DB)
        {
            cmf.newDBObject(className, instanceName, loaderName, aModificationList);
        }
        else
        {
            cmf.newObject(className, instanceName, loaderName, aModificationList);
        }
        // Return a vector holding the object name
        Vector res = new Vector(2);
        // A Vector with room for two but holding one element, the requested name.
        res.addElement(instanceName);
        return res;
    }

    /**
     * Allocates an object in the CMF.
     *@param name the object class
     **/
    private void newObj(String name)
    throws IllegalAccessException,
            java.lang.InstantiationException,
            ClassNotFoundException,
            ServiceNotFoundException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::newObj:...");
        // Creates an object from its class name alone; the client gets only an empty 200 reply.
        cmf.newObj(name);
    }

    /**
     * Allocates an object in the CMF.
     *@param objectclass the object class
     **/
    private void newObj(String objectclass, ObjectName objName)
    throws IllegalAccessException,
            ClassNotFoundException,
            InstantiationException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::newObj:...");
        // Same, with the loader name passed on to the framework.
        cmf.newObj(objectclass, objName);
    }

    /**
     * Remove a listener by deleting it from the CMF.
     *@param objName listener to be removed
     */
    private void removeListener(ObjectName objName)
    throws java.lang.reflect.InvocationTargetException,
            IllegalAccessException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler.removeListener: name= " + objName.toString());

        try
        {
            // Deletes whatever is registered under the given name. An unknown name is reported as
            // IllegalAccessException, which doRun sends back.
            cmf.delObject(objName);
        }
        catch (InstanceNotFoundException ie)
        {
            Debug.printException(ie);
            throw new IllegalAccessException(ie.getMessage());
        }
    }


    /**
     * Encode and sendBack a serializable object
     *
     */
    private ByteArrayOutputStream sendBackRes(Object xo, String type)
    throws IOException
    {

        // allocate the stream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // create the output stream
        ObjectOutputStream oos = new ObjectOutputStream(baos);

        // The type tag is written first and the value second, the same pairing requests use, so a
        // client reads a result as tag then object.
        oos.writeObject((String) type);

        // now write the object to the stream
        oos.writeObject((Object) xo);
        return (baos);
    }

    /**
     * Send Reply
     *@param header the header content to be sent
     *@param entityBody content to be returned
     **/
    private void sendReply(String header, String entityBody)
    {
        // String bodies are converted with the platform default charset.
        sendReply(header, entityBody.getBytes());
    }

    /**
     * Send Reply
     *@param header the header content to be sent
     *@param entityBody content to be returned
     **/
    private void sendReply(String header, byte[] entityBody)
    {
        try
        {
            // Send failures are logged and swallowed, so the caller goes on as if the reply had
            // been delivered.
            sockClient.doSend(header, entityBody);
        }
        catch (IOException e)
        {
            if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::sendReply: Exception occurred");
            Debug.printException(e);
        }
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::sendReply: Send HTTP Response:\n" +
                                            "\n" +
                                            "---\n" +
                                            header +
                                            "---\n");
    }

    /**
     * Set an indexed Value
     *@param objName name of the target object
     **/
    private Object setIndexedValue(ObjectName objName, String propId, Object propValue, String propOperation, int position)
    throws IllegalAccessException,
            InstanceNotFoundException,
            PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException,
            InvalidPropertyValueException,
            InstantiationException,
            ClassNotFoundException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::setIndexedValue:...");
        // Position selects the element. The framework's result, possibly null, is what doRun sends
        // back.
        return cmf.setIndexedValue(objName, propId, propValue, propOperation, position);
    }

    /**
     * Set a Value
     *@param objName name of the target object
     **/
    private Object setValue(ObjectName objName, String propId, Object propValue, String propOperation)
    throws java.lang.reflect.InvocationTargetException,
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            InstantiationException,
            ClassNotFoundException,
            IllegalAccessException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::setValue:...");
        // The framework's result is what doRun sends back, and null becomes an empty 200 reply.
        return cmf.setValue(objName, propId, propValue, propOperation);
    }

    /**
     * Set Values
     *@param objName name of the target object
     **/
    private PropertyList setValues(ObjectName objName, ModificationList modifList)
    throws InstanceNotFoundException
    {
        if (Debug.isLevelSet(2)) Debug.printFormatted("comm.RequestHandler::setValues:...");
        // Applies the whole modification list in one framework call and returns the framework's
        // PropertyList.
        return cmf.setValues(objName, modifList);
    }
}
