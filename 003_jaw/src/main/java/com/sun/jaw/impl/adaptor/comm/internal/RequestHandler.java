/*
 * Serves one client connection of a communication adaptor. It reads HTTP requests byte by byte
 * from the socket, may check a CRAM-MD5 Authorization header, and maps GET and POST paths under
 * /Request/ onto calls to the agent framework held in cmf. A POST carries its parameters as a Java
 * serialization stream of alternating type-name strings and values, in the order listed after '?'
 * in the path, and results go back in the same tagged form. The constructor stores the socket and
 * permission flags, may register the handler itself in the framework, and starts the inherited
 * thread. Error replies close the connection through closeClient, which also removes that
 * registration, while a successful POST reply leaves doRun reading the next request.
 */
package com.sun.jaw.impl.adaptor.comm.internal;

import com.sun.jaw.impl.adaptor.comm.AdaptorServerImpl;
import com.sun.jaw.impl.adaptor.comm.AdaptorSocket;
import com.sun.jaw.impl.adaptor.generic.internal.ClientHandler;
import com.sun.jaw.impl.adaptor.security.internal.BASE64Decoder;
import com.sun.jaw.impl.adaptor.security.internal.BASE64Encoder;
import com.sun.jaw.impl.adaptor.security.internal.CharacterDecoder;
import com.sun.jaw.impl.adaptor.security.internal.CharacterEncoder;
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
import java.net.InetAddress;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class RequestHandler extends ClientHandler { 

    private static final String sccs_id = "@(#)RequestHandler.java 3.4 99/03/29 SMI";

    /**
     * Connection to the client. closeClient sets it to null; doRun checks that to stop reading,
     * and closeClient uses it to do its work only once.
     */
    private AdaptorSocket sockClient = null;
    /**
     * Incremented once for each request that reaches dispatch in doRun, whether the command then
     * succeeds or fails; getNumberOfRequests reads it.
     */
    private int nbRequests = 0;
    /**
     * When true, the constructor registers this handler in the framework under a name built from
     * the socket's protocol, local port and local host.
     */
    private boolean autoRegister = false;
    /**
     * Name under which this handler was registered, or null if registration was off or failed;
     * closeClient deletes it.
     */
    private ObjectName clientObjName = null;
    /**
     * Without read permission, the first byte received triggers an IllegalAccessException reply
     * and ends the connection.
     */
    private boolean readPerm = false;
    /**
     * Needed for every POST command except getObject, getOneValue, getIndexedValue and getValues.
     */
    private boolean writePerm = false;
    /**
     * Value sent in the Server header of every reply.
     */
    private final String HTTP_SERVER_ID = new String("JDMK/3.2");
    /**
     * Line terminator for replies; httpGetMimeValue also uses it to find header lines and as the
     * set of tokenizer delimiters.
     */
    private String CRLF = new String("\r\n");

    public RequestHandler(AdaptorServerImpl adaptorServer, 
			  int id, 
			  AdaptorSocket sockClient, 
                          Framework cmf, 
			  ObjectName objectName, 
			  boolean autoRegister, 
			  boolean readPerm, 
                          boolean writePerm) {
	super(adaptorServer, id, cmf, objectName);
	// A null framework is refused because every request path calls into cmf. The superclass
	// constructor has already received it by this point.
	if (cmf == null) {
	    throw new CommunicationException("No framework provided");
	}
	
	this.sockClient = sockClient;
	this.autoRegister = autoRegister;
	this.readPerm = readPerm;
	this.writePerm = writePerm;
	// Example: domain D, class name C, protocol http, local port 8081 and local host h give the
	// name D:C.protocol=http,port=8081,host=h.
	if (this.autoRegister) {
	    String clientObjNameStr =
		new String(getDomain() + ":" + 
                           objectName.getClassName() + ".protocol=" +
                           sockClient.getProtocol() + ",port=" +
			   sockClient.getLocalPort() + 
			   ",host=" + 
			   sockClient.getLocalAddress().getHostName());
                          
	    // Registration failures are only logged. clientObjName is set only after addObject
	    // succeeds, so on failure closeClient has nothing to delete.
	    try {
		ObjectName newObj = new ObjectName(clientObjNameStr);
		cmf.addObject(this, newObj);
		clientObjName = newObj;
            }
            catch (IllegalArgumentException iae) {

                if (Debug.isLevelSet(2)) {
                    Debug.printFormatted("comm.RequestHandler::initCmf: Cannot add [" +
                                         clientObjNameStr.toString() + "] " +
                                         "Got exception " + iae.toString());
                }
            } catch (InstanceAlreadyExistException iaee) {
                
                if (Debug.isLevelSet(2)) {
                    Debug.printFormatted("comm.RequestHandler::initCmf: " +
                                         clientObjNameStr.toString() + 
                                         " already in CMF" 
                                         );
                }
            } catch (ServiceNotFoundException snfe) {
                
                if (Debug.isLevelSet(2)) {
                    Debug.printFormatted("comm.RequestHandler::initCmf: Cannot add [" +
                                         clientObjNameStr.toString() + "] " +
                                         "Got exception " + snfe.toString()
                                         );
                }	    
	    }

	}
	else {
	    clientObjName = null;
	}

	// Started last, so the thread sees the socket, the flags and the registration name already
	// set.
	thread.start();
    }

    /**
     * Attaches a listener of the given class to the object named mbean and wraps it in an
     * EventListenerHandler registered in the framework. The handler's name goes back to the
     * client, which can pass it to removeListener later.
     */
    private ObjectName addListener(ObjectName mbean, 
                                   String listenerClass, 
                                   String filterClass) 
         throws InstanceNotFoundException, 
                IllegalAccessException, 
                ServiceNotFoundException, 
                ClassNotFoundException, 
                InstantiationException, 
                InvocationTargetException {

      // Fails early with InstanceNotFoundException, before the framework is asked to build a
      // listener for a missing object.
      Object mo = cmf.getMoRepSrvIf().retrieve(mbean);
      if (mo == null) {
        if (Debug.isLevelSet(2)) {
          Debug.printFormatted(
               "comm.RequestHandler.addListener: can't find object " +
               mbean.toString());
        }
        throw new InstanceNotFoundException(mbean.toString());
      }

      ObjectName newObjName =  null;
      Object listener = null;
      Vector args = null;
      try {
           // The framework returns a Vector whose element 0 is the listener object, element 1 a
           // String and element 2 a Class; all three are passed on to the EventListenerHandler.
           args = cmf.addListener(mbean, mo, listenerClass);
      }   
      catch (java.lang.reflect.InvocationTargetException ite) {
        if (Debug.isLevelSet(2)) {
          Debug.printException((Exception)ite.getTargetException());
        }
        // The cause's message is rethrown as InstantiationException, so doRun reports it to the
        // client as a serialized exception.
        throw new InstantiationException(ite.getTargetException().getMessage());
      }
      
        //the first parameter of args is the callback
        listener = args.firstElement();
        if (Debug.isLevelSet(2)) { 
          Debug.printFormatted("LOCAL = " + args.elementAt(1) +
          " GLOBAL = " + args.elementAt(2));
        }

        // If the event receiver URL has a wildcard host, it is replaced by the client's address
        // before the handler keeps it.
        String mftb = fixEventReceiver(filterClass);
        // The handler gets its own socket from sockClient.createClientSocket rather than sharing
        // the request connection.
        EventListenerHandler elh = 
              new EventListenerHandler(mftb, objectName, mbean, 
                                      listener, mo, 
                                      (String) args.elementAt(1), 
                                      (Class) args.elementAt(2), 
                                      cmf, 
                                      sockClient.createClientSocket());
        
        if (Debug.isLevelSet(2)) {  
            Debug.printFormatted("comm.RequestHandler.addListener: instantiated EventListenerHandler");
        }

    
	// The handler chooses its own name. A clash with an existing object becomes
	// IllegalAccessException.
	ObjectName objElh = elh.getObjectName();
	try {
	    cmf.addObject(elh, objElh);
	    return(objElh);
	} catch (InstanceAlreadyExistException e) {
	    Debug.printException(e);
	    throw new IllegalAccessException(e.getMessage());
	}
    }

    /**
     * Registers an object sent by the client under the given name; used by the addObject command,
     * which needs write permission.
     */
    private void addObject(Object o, ObjectName obj) throws InstanceAlreadyExistException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::addObject:...");
	}
	cmf.addObject(o, obj);
    }

    /**
     * Disconnects and releases the socket. The first call nulls sockClient, so later calls from
     * error replies or from the end of doRun do nothing.
     */
    private void closeClient() {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::closeClient:...");
	}
	if (sockClient != null) {
	    try {
		// Disconnect errors are ignored because the connection is being dropped either way.
		sockClient.doDisconnect();
	    } catch (IOException nic) {
	    } catch (CommunicationException nio) {
	    } finally {
		// Cleared in finally, so doRun's next pass sees null and stops even if the disconnect
		// failed.
		sockClient = null;
		// Removes the self-registration made by the constructor; each failure here is only logged.
		if (clientObjName != null) {
		    try {
			cmf.delObject(clientObjName);
		    }
                    catch (IllegalArgumentException iae) {
                        
                        if (Debug.isLevelSet(2)) {
                            Debug.printFormatted("comm.RequestHandler::closeClient: Cannot delete [" +
                                                 clientObjName.toString() + "] " +
                                                 "Got exception " + iae.toString());
                        }	    
                    } catch (InstanceNotFoundException infe) {
                        
                        if (Debug.isLevelSet(2)) {
                            Debug.printFormatted("comm.RequestHandler::closeClient: " +
                                                 clientObjName.toString() + 
                                                 " not found in CMF" 
                                                 );
                        }	    
                    } catch (ServiceNotFoundException snfe) {
                        
                        if (Debug.isLevelSet(2)) {
                            Debug.printFormatted("comm.RequestHandler::closeClient: Cannot delete [" +
                                                 clientObjName.toString() + "] " +
                                                 "Got exception " + snfe.toString()
                                                 );
                        }	    
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                       
                        if (Debug.isLevelSet(2)) {
                            Debug.printFormatted("comm.RequestHandler::closeClient: Cannot delete [" +
                                                 clientObjName.toString() + "] " +
                                                 "Got exception " + ite.toString()
                                                 );
                        }
                    }
    
		}
	    }
	}
    }

    /**
     * Deletes the named object from the framework. InstanceNotFoundException reaches the client as
     * an exception reply.
     */
    private void deleteMO(ObjectName obj) throws InstanceNotFoundException,java.lang.reflect.InvocationTargetException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::deleteMO:...");
	}
	cmf.delObject(obj);
    }
    
    /**
     * Reads bytes into httpReq until a blank line ends the header, then reads the body, checks
     * authentication and dispatches on method and path. The loop ends when httpFull is set, the
     * stream ends or the socket has been closed, and closeClient runs afterwards.
     */
    public void doRun() {
	try {
	    InputStream in = sockClient.doGetInputStream();
    	StringBuffer httpReq = null;
    	boolean processReq = false;
    	// httpFull ends the read loop; getHttpReq starts a fresh header buffer on the next byte;
    	// processReq marks a complete header ready for dispatch.
    	boolean httpFull = false;
    	boolean getHttpReq = true;
    	byte bContent[] = null;
    	boolean keepAlive = false;
    	while (!httpFull) {
            // Every error reply calls closeClient, which nulls sockClient; this check stops
            // reading from a closed connection.
            if (sockClient == null) {
        		httpFull = true;
        		break;
            }
    	    int c = in.read();
    	    // End of stream only marks the loop to finish; the rest of this pass still runs with c
    	    // negative.
    	    if (c < 0) {
        		if (Debug.isLevelSet(2)) {
        		    Debug.printFormatted("comm.RequestHandler::run: End of read, closing connection");
        		}
		        httpFull = true;
	        }

    	    // Each request gets a new buffer, so headers from an earlier request on the same
    	    // connection do not mix in.
    	    if (getHttpReq) {
    		httpReq = new StringBuffer();
    		getHttpReq = false;
    	    }
    	    
    	    // The header is complete when an LF arrives and the buffer already ends with LF then
    	    // CR, which together make the CR LF CR LF of the blank line. The final LF itself is
    	    // appended further down.
    	    if (c == '\n' && httpReq.charAt(httpReq.length() - 2) == '\n') {
    		// Here, we have a full HTTP request to process
    		Object ctobj = null;
    		String val = httpReq.toString();

    		if (Debug.isLevelSet(2)) {
    		    Debug.printFormatted("comm.RequestHandler::run: Process HTTP Request:\n\n---\n" + 
    					 httpReq.toString() + "---\n");
    		}
    		// The body is read right away, straight from the stream, so the next byte read by the
    		// loop belongs to the following request.
    		String len = httpGetMimeValue(val,"Content-Length: ");
    		if (len != null) {
    		    if (Debug.isLevelSet(2)) {
    			Debug.printFormatted("comm.RequestHandler::run: Content-Length = [" + len.toString() + "]");
    		    }
    		    try {
    			Integer intRes = new Integer(len.toString());
    			if (intRes != null) {
    			    int lenInt = intRes.intValue();
    			    int nbr = 0;
			
    			    if (Debug.isLevelSet(2)) {
    				Debug.printFormatted("comm.RequestHandler::run: Reading " +
    						     lenInt +
    						     " bytes for Entity-body");
    			    }
    			    // A negative length becomes NumberFormatException, which the catch below only
    			    // logs, leaving bContent null.
    			    if (lenInt < 0) {
    				throw new NumberFormatException("Negative Content-Length: " + lenInt);
    			    }
    			    // Buffer grows only as bytes actually arrive
    			    ByteArrayOutputStream body = new ByteArrayOutputStream();
    			    // Example: Content-Length 20000 gives an 8192-byte chunk and reads of at most
    			    // 8192, 8192 and 3616 bytes. A length of 0 gives an empty array and no read at
    			    // all.
    			    byte[] chunk = new byte[Math.min(lenInt, 8192)];
    			    while (nbr < lenInt) {
    				// Read directly from the stream, because we
    				// know the real number of bytes to read
    				int curNbr = in.read(chunk, 0, 
    						     Math.min(chunk.length, lenInt - nbr));

    				// if curNbr < 0, we cannot read the 
    				// number of bytes specified in Content-Length
				if (curNbr < 0){
				    if (Debug.isLevelSet(2))
					Debug.printFormatted("comm.RequestHandler::run: EOT detected before "+
							     " reading the number of bytes specified by Content-Length");
				    // Stopping early keeps whatever arrived, so bContent can be shorter than
				    // Content-Length.
				    break;
				}
    				body.write(chunk, 0, curNbr);
    				nbr += curNbr;
    			    }
    			    // bContent keeps the body until this request is dispatched, and it is cleared
    			    // right after dispatch.
    			    bContent = body.toByteArray();
    			    if (Debug.isLevelSet(2)) {
    				Debug.printFormatted("comm.RequestHandler::run: Content to read " +
    						     lenInt +
    						     " bytes, effectively read " +
    						     nbr +
    						     " bytes.");
    			    }						
    			}
    		    } catch (NumberFormatException nfe) {
    			if (Debug.isLevelSet(2)) {
    			    Debug.printFormatted("NumberFormatException " + nfe);
    			}
    			Debug.printException(nfe);
    		    }
    		}
			
    		// Authentication/Authorization
    		if (((AdaptorServerImpl) adaptorServer).isAuthenticationOn()) {
    		    // The client needs to be authenticated. So 
    		    // an Authorization header is expected.
    		    String auth = httpGetMimeValue(val,"Authorization: ");
    		    // Each failed check sends 401 with a fresh challenge through httpReplyError, which
    		    // also closes the socket, and leaves the loop.
    		    if (auth == null) {
    			if (Debug.isLevelSet(2)) {
    			    Debug.printFormatted("comm.RequestHandler::run: Authorization: Client needs to authenticate");
    			}
    			httpReplyError("", "401 Unauthorized");
    			httpFull = true;
    			break;
    		    }
				
    		    // Check that the login/password scheme is supported
    		    if (!auth.startsWith("CRAM-MD5 ")) {
    			if (Debug.isLevelSet(2)) {
    			    Debug.printFormatted("comm.RequestHandler::run: Authorization: Unsupported login/password scheme");
    			}
    			httpReplyError("", "401 Unauthorized");
    			httpFull = true;
    			break;
    		    }
				
    		    // Check that the login/password are valid
    		    String authData = auth.substring(9);
    		    String response = null;
    		    // If decoding fails, response stays null and is passed to checkChallengeResponse
    		    // as it is.
    		    try {
    			BASE64Decoder b64 = new BASE64Decoder();
    			byte bAuth[] = b64.decodeBuffer(authData);
    			response = new String(bAuth);
    		    } catch (IOException ioe) {
    		    }
    		    if (!((AdaptorServerImpl)adaptorServer).checkChallengeResponse(response)) {
    			if (Debug.isLevelSet(2)) {
    			    Debug.printFormatted("comm.RequestHandler::run: Authorization: Invalid login/password");
    			}
    			httpReplyError("", "401 Unauthorized");
    			httpFull = true;
    			break;
    		    }
				
    		    if (Debug.isLevelSet(2)) {
    			Debug.printFormatted("comm.RequestHandler::run: Authorization: Valid login/password");
    		    }
    		}
			
    		// The header name is matched without case by httpGetMimeValue, but the value must be
    		// exactly Keep-Alive, so keep-alive in lower case counts as false.
    		String con = httpGetMimeValue(val,"Connection: ");
    		
		
		if (con == null) {
		    if (Debug.isLevelSet(2)) {
			Debug.printFormatted("comm.RequestHandler::run: Connection: NOT FOUND");
		    }
		    keepAlive = false;
		    
		} else {
		    if (Debug.isLevelSet(2)) {
			Debug.printFormatted("comm.RequestHandler::run: Found [" +
					     con + "] for Connection");
		    }
		    if (con.equals("Keep-Alive")) {
			keepAlive = true;
		    } else {
			keepAlive = false;
		    }
		}
		if (Debug.isLevelSet(2)) {
		    Debug.printFormatted(
					 "comm.RequestHandler::run: Keep-Alive is " +
					 (keepAlive ? "true" : "false"));
		}
		
		// Dispatch happens further down in this same pass, after the final LF has been appended.
		processReq = true;
	    }
	    
	    // Every byte read, including the header's final LF, goes into the buffer that dispatch
	    // parses.
	    httpReq.append((char) c);
	    
	    // On the fly verification
	    if (!readPerm) {
		if (Debug.isLevelSet(2)) {
		    Debug.printFormatted("comm.RequestHandler:run: [" + sockClient.toString() + "] Permission denied");
		}
		processReq = false;
		httpFull = true;
		String sReason = new String(
					    "This client does not have read permission on this agent. (Address denied: ");
		sReason += sockClient.toString();
		sReason += ")";
		IllegalAccessException iae = new IllegalAccessException(sReason);
		httpReplyException("Request", iae);
	    }
	    
	    if (processReq) {
		// Counted before the method is known, so bad and failing requests are counted too.
		nbRequests++;
		// The next byte starts a new request buffer.
		getHttpReq = true;
		processReq = false;
		String str = httpReq.toString();
		String var = new String();
		
		// 1 is GET and 2 is POST; anything else gets 400 in the default branch.
		switch (httpRequestType(httpReq)) {
		case 1: // "GET "
		    // Takes the path between the method and the next space. Example: "GET
		    // /Request/getDomain HTTP/1.0" gives "/Request/getDomain".
		    String httpPath = str.substring(4, str.indexOf(' ', 5));
		    
		    if (Debug.isLevelSet(2)) {
			Debug.printFormatted("comm.RequestHandler::run: Looking for [" +
					     httpPath + "]");
		    }
		    
		    // After the 9 characters of "/Request/", the rest of the path names the request; only
		    // getDomain is served over GET.
		    if (httpPath.startsWith("/Request/")) {
			// Here, we know that someone want to get some request
			// services... get it...
			String reqName = httpPath.substring(9);
			
			if (Debug.isLevelSet(2)) {
			    Debug.printFormatted("comm.RequestHandler::run: Have to manage the request [" + 
						 reqName + "]");
			}
			
			if (reqName.equals("getDomain")) {
			    String dom = getDomain();
			    // The reply body is the domain followed by ':'. Setting httpFull then ends the
			    // loop, so the connection closes after the reply.
			    httpReplyOk(dom + ':');
			    httpFull = true;
			} 
			else {
                            httpReplyException(httpPath,
							  new CommunicationException("400 Bad Request"));
			    httpFull = true;
			}
			
		    } else {
			if (Debug.isLevelSet(2)) {
			    Debug.printFormatted("comm.RequestHandler::run: Invalid request");
			}
			
                        httpReplyException(httpPath,
							  new CommunicationException("400 Bad Request"));
			
			httpFull = true;
			if (keepAlive == false) {
			    closeClient();
			}
		    }
		    break;
		case 2: // "POST "
		    // Example: "POST /Request/getOneValue?ObjectName&Property HTTP/1.0" gives postPath
		    // "/Request/getOneValue?ObjectName&Property".
		    String postPath = str.substring(5, str.indexOf(' ', 6));

		    if (Debug.isLevelSet(2)) {
			Debug.printFormatted("comm.RequestHandler::run: Posting [" +
					     postPath + "]");
		    }

		    if (postPath.startsWith("/Request/")) {
			// Here, we know that someone want to get some request
			// services... get it...
			// So, we now have to look at the Entity-Body
			// to find the good services and parameters
			
			String req = postPath.substring(9);
			
			// Each decoded parameter lands in one of these locals. Those not named in the path
			// stay null, or -1 for index.
			String httpReqError = null;
			String type = null;
			ObjectName object = null;
			Object value = null;
			QueryExp query = null;
			String property = null;
			String operator = null;
			String className = null;
			ModificationList mlValues = null;
			ObjectName loader = null;
			String stClassName = null;
			Vector vectProp = null;
			Object [] lParams = null;
			String [] lSign = null;
			String classValue = null;
			int index = -1;
			String expectedType = null;
			String objectName = null;
			String filterClass = null;
			String listenerClass = null;
			boolean looping = true;
			String res = null;
			ByteArrayOutputStream res2Send = null;
			ObjectInputStream entityBody = null;
			ClassLoader cl = null;
			
			// Example: "getOneValue?ObjectName&Property" gives cmd "getOneValue" and req
			// "ObjectName&Property". With no '?', nothing is read from the body and every
			// parameter stays null.
			int idx = req.indexOf('?');
			String cmd;
			if (idx >= 0) {
			    cmd = req.substring(0, idx);
			    req = req.substring(idx + 1);
			} else {
			    cmd = req;
			    looping = false;
			}
			
			if (looping) {
			    // A parameter list with no body cannot be decoded, so a CommunicationException is
			    // sent and the connection closes.
			    if (bContent == null) {
				Exception exc = new CommunicationException("Bad request: Content is null");
				httpReplyException(postPath, exc);
				httpFull = true;
				break;
			    }
			    // OK, we have some Entity-body to manage...
			    ByteArrayInputStream requestBody = new ByteArrayInputStream(bContent);
			    // First pass over the body, on a throwaway stream. The body is a sequence of
			    // pairs, each a String type name followed by its value.
			    ObjectInputStream entityBodyTmp = 
				new ObjectInputStream(requestBody);
			    // Scan the entity-body for an "ObjectName" entry:
			    // the class loader of the object registered under
			    // that name is used to read the parameters
			    if (Debug.isLevelSet(2))
				Debug.printFormatted("comm.RequestHandler::run: Looking for ObjectName");
			    try {
				while (true) {
				    String tmpTypeName = (String) entityBodyTmp.readObject();
				    if (Debug.isLevelSet(2))
					Debug.printFormatted("comm.RequestHandler::run:\t\tgot " + tmpTypeName);
				    if (tmpTypeName.equals("ObjectName")) {
					try {
					    object = (ObjectName) entityBodyTmp.readObject();
					} catch (ClassNotFoundException cnfe) {
					    object = null;
					} catch (EOFException exc) {
					    object = null;
					}
					if (object != null) {
					    try {
						if (Debug.isLevelSet(2))
						    Debug.printFormatted("comm.RequestHandler::run:" +
									 "get class loader of object with name " + 
									 object);
						// The class loader of the registered object lets values of classes known
						// only to that loader be deserialized. An unknown object leaves cl null.
						cl = cmf.retrieveObject(object).getClass().getClassLoader();
					    } catch (InstanceNotFoundException exc) {
						cl = null;
					    }
					} else
					    cl = null;
					// Only the first ObjectName entry counts.
					break;
				    }
				    // Skip the value of this entry
				    try {
					// Reading and discarding the value keeps the stream on the next type name; a
					// value whose class cannot be loaded ends the scan.
					entityBodyTmp.readObject();
				    } catch (ClassNotFoundException cnfe) {
					break;
				    } catch (EOFException exc) {
					break;
				    }
				}
			    } catch (ClassNotFoundException cnfe) {
				// Dont care it is entityBodyTmp, not the buffer			
			    } catch (EOFException exc) {
				// Dont care it is entityBodyTmp, not the buffer			
			    }
			    
			    // The body is read again from its start: with the default loader when no object
			    // loader was found, otherwise through ObjectInputStreamWithLoader using cl.
			    if (cl == null) {
				if (Debug.isLevelSet(2)) 
				    Debug.printFormatted("comm.RequestHandler::run: Allocated ObjectInputStream");
				ByteArrayInputStream requestBody2 = new ByteArrayInputStream(bContent);
				entityBody = new ObjectInputStream(requestBody2);
			    }
			    else {
				if (Debug.isLevelSet(2)) 
				    Debug.printFormatted("comm.RequestHandler::run: Allocated ObjectInputStreamWithLoader");
				ByteArrayInputStream requestBody2 = new ByteArrayInputStream(bContent);
				entityBody = 
				    new ObjectInputStreamWithLoader(requestBody2,cl);
			    }
			}
			if (Debug.isLevelSet(2))
			    Debug.printFormatted(
						 "comm.RequestHandler::run: Start parsing: req = [" +
						 req + "]");

			// Each pass takes the next expected type name from req and reads one pair from the
			// body. The loop ends after the last name or at the first mismatch.
			for (int i = 0; looping; i++) {
			    // Look at the list possibilities for a HTTP request
			    
			    // First, we get the type expected
			    // This type is delimited by a '&' or the end of the request
			    idx = req.indexOf('&');
			    
			    // With no '&' left, this is the last expected type.
			    if (idx < 0) {
				expectedType = req;
				looping = false;
			    } else {
				expectedType = req.substring(0, idx);
				req = req.substring(idx + 1);
			    }

			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted(
						     "comm.RequestHandler::run: Iteration " + i + " typeName = [" +
						     expectedType + "] req = [" + req + "]");
			    // IOException from readObject, including reaching the end of the body, is not
			    // caught here. It goes to the outer handler, which logs it and closes the
			    // connection.
			    try {
				type = (String) entityBody.readObject();

				if (Debug.isLevelSet(2)) 
				    Debug.printFormatted("comm.RequestHandler::run: typeIn = [" + 
							 type + "]");

				// The body must list its pairs in exactly the order named in the path. Example:
				// for "ObjectName&Property" the body holds "ObjectName", an ObjectName,
				// "Property", a String.
				if (expectedType.equals(type)) {
				    if (expectedType.equals("ObjectName")) {
					object = (ObjectName) entityBody.readObject();
				    } else if (expectedType.equals("QueryExp")) {
					query = (QueryExp) entityBody.readObject();
				    } else if (expectedType.equals("Property")) { 
					property = (String) entityBody.readObject();
				    } else if (expectedType.equals("ObjectValue")) { 
					value = (Object) entityBody.readObject();
				    } else if (expectedType.equals("Operator")) { 
					operator = (String) entityBody.readObject();
				    } else if (expectedType.equals("Position")) {
					// A Position value is read as an Integer and unboxed into index.
					index = ((Integer) entityBody.readObject()).intValue();
				    } else if (expectedType.equals("ManagedObject")) { 
					// The value is read and not kept; reading it still moves the stream past it to
					// the next pair.
					ManagedObject mo = (ManagedObject) entityBody.readObject();
				    } else if (expectedType.equals("EventListener")) { 
					EventListener el = (EventListener) entityBody.readObject();
				    } else if (expectedType.equals("ListenerType")) { 
					listenerClass = (String) entityBody.readObject();
				    } else if (expectedType.equals("EventReceiver")) { 
					filterClass = (String) entityBody.readObject();
				    } else if (expectedType.equals("Implementation")) { 
					className = (String) entityBody.readObject();
				    } else if (expectedType.equals("ModificationList")) {
					mlValues = (ModificationList) entityBody.readObject();
				    } else if (expectedType.equals("Loader")) {
					loader = (ObjectName) entityBody.readObject();
				    } else if (expectedType.equals("className")) {
					stClassName = (String) entityBody.readObject();
				    } else if (expectedType.equals("propertyIdList")) {
					vectProp = (Vector) entityBody.readObject();
				    } else if (expectedType.equals("pfName")) { 
					classValue = (String) entityBody.readObject();
				    } else if (expectedType.equals("ObjectArray")) { 
					lParams = (Object []) entityBody.readObject();
				    } else if (expectedType.equals("Signature")) { 
					lSign = (String []) entityBody.readObject();
				    }
				} else {
				    if (Debug.isLevelSet(2)) 
					Debug.printFormatted(
							     "comm.RequestHandler::run: " + 
							     type + " expected instead of " + expectedType);
				    // Example: a body entry "Property" where the path expects "ObjectName" gives
				    // the message "Property expected instead of ObjectName".
				    httpReqError = type + " expected instead of " + expectedType;
				    break;
				}
			    } catch (ClassNotFoundException e) {
				if (Debug.isLevelSet(2))
				    Debug.printFormatted("comm.RequestHandler::run: Cannot read " + expectedType);
				Debug.printException(e);
				httpReqError = "Cannot read " + expectedType;
				break;
			    }
			}
			
			// Any decoding error is sent as a CommunicationException and ends the connection
			// before a command runs.
			if (httpReqError != null) {
			    Exception exc = new CommunicationException(httpReqError);
			    httpReplyException(postPath, exc);
			    httpFull = true;
			    break;
			}
			
			if (Debug.isLevelSet(2)) {
			    Debug.printFormatted("comm.RequestHandler::run: Have to manage [" +
						 cmd + "]");
			}
			
			// The four read commands are tested first; every command reached after the writePerm
			// test is refused to a client without write permission.
			try {
			    if (cmd.equals("getObject")) { 
				Vector vRes = null;
				// Reply stream: "Integer" and the count, then an "ObjectName" tag and a name for
				// each match. Example: two matches give six objects in the stream.
				vRes = getObject(object,query);
				if (Debug.isLevelSet(2)) 
				    Debug.printFormatted(
							 "comm.RequestHandler::run: Sending " +
							 vRes.size() +
							 " ObjectName");
				ByteArrayOutputStream os =
				    new ByteArrayOutputStream();
				ObjectOutputStream objOut = new ObjectOutputStream(os);
				Integer sizev = new Integer(vRes.size());

				objOut.writeObject("Integer");
				objOut.writeObject(sizev);
				Enumeration e = vRes.elements();
				while (e.hasMoreElements()) {
				    objOut.writeObject("ObjectName");
				    Object anObject = e.nextElement();
				    objOut.writeObject((ObjectName) anObject);
				}

				if (!httpReplyOk(httpReq,os.toByteArray())) {
				    // an error occured during httpReply
				    // closing the HTTP session
				    httpFull = true;
				}
			    } else if (cmd.equals("getOneValue")) {
				Object vRes = null;
				vRes = getValue(object,property);
				// sendBackRes wraps the value as the pair "Object", value.
				res2Send = sendBackRes(vRes,"Object");
				if (!httpReplyOk(httpReq,
						 res2Send.
						 toByteArray())) 
				    httpFull = true;
				// an error occured during httpReply
				// closing the HTTP session
			    } else if (cmd.equals("getIndexedValue")) {
				Object vRes = null;
				vRes = getIndexedValue(object,property,index);
				res2Send = sendBackRes(vRes,"Object");
				if (!httpReplyOk(httpReq,
						 res2Send.
						 toByteArray())) {
				    // an error occured during httpReply
				    // closing the HTTP session
				    httpFull = true;
				}
			    } else if (cmd.equals("getValues")) {
				// vectProp lists the property names to fetch; the result goes back tagged
				// "PropertyList".
				PropertyList plRes = null;
				plRes = getValues(object,vectProp);
				res2Send = sendBackRes(plRes,"PropertyList");
				    
				if (!httpReplyOk(httpReq,
						 res2Send.
						 toByteArray())) {
				    // an error occured during httpReply
				    // closing the HTTP session
				    httpFull = true;
				}
			    } else if (!writePerm) {
                                // Reached only by commands other than the four read commands, when
                                // this client lacks write permission; the connection then closes.
                                httpReplyException(postPath, 
						  new IllegalAccessException("This client does not have read permission on this agent."));
				httpFull = true;
			    } else if (cmd.equals("setOneValue")) {
				// We have to detect here is the method
				// returns null or not
				Object vRes = null;
				// operator is passed to the framework as received. A null result is answered with
				// a 200 reply that has no Content-Length.
				vRes = setValue(object,property,value,operator);
				if (vRes == null) {
				    if (Debug.isLevelSet(2)) 
					Debug.printFormatted(
							     "comm.RequestHandler::run: " +
							     cmd + 
							     " returned null");
				    if (!httpReplyOk(httpReq,null))
					// an error occured during httpReply
					// closing the HTTP session
					httpFull = true;
				}
				else {
				    res2Send = sendBackRes(vRes,"Object");
				    if (!httpReplyOk(httpReq,
						     res2Send.
						     toByteArray()))
					// an error occured during httpReply
					// closing the HTTP session
					httpFull = true;
				}
			    } else if (cmd.equals("setIndexedValue")) {
				// We have to detect here is the method
				// returns null or not
				Object vRes = null;
				vRes = setIndexedValue(object,property,value,operator,index);
				if (vRes == null) {
				    if (Debug.isLevelSet(2)) 
					Debug.printFormatted(
							     "comm.RequestHandler::run: " +
							     cmd + 
							     " returned null");
				    if (!httpReplyOk(httpReq,null))
					// an error occured during httpReply
					// closing the HTTP session
					httpFull = true;
				}
				else {
				    res2Send = sendBackRes(vRes,"Object");
				    if (!httpReplyOk(httpReq,
						     res2Send.
						     toByteArray()))
					// an error occured during httpReply
					// closing the HTTP session
					httpFull = true;
				}
			    } else if (cmd.equals("setValues")) {
				PropertyList plRes = null;
				plRes = setValues(object,mlValues);
				res2Send = sendBackRes(plRes,"PropertyList");
				    
				if (!httpReplyOk(httpReq,
						 res2Send.
						 toByteArray()))
				    // an error occured during httpReply
				    // closing the HTTP session
				    httpFull = true;
			    } else if (cmd.equals("newMO") ||
                                       cmd.equals("newMOWithLoader") ||
				       cmd.equals("newDBMO") ||
				       cmd.equals("newDBMOWithLoader")) {
				Vector vRes = null;
				// All four forms go through the five-argument newMO. The WithLoader forms pass the
				// loader name read from the body, the others pass null.
				if (cmd.equals("newMO")) 
				    vRes = newMO(className,object,mlValues);
				else if (cmd.equals("newMOWithLoader")) {
				    vRes = newMO(className,object,mlValues,loader);		    
				}
				else if (cmd.equals("newDBMO")) 
				    vRes = newDBMO(className,object,mlValues);
				else if (cmd.equals("newDBMOWithLoader")) 
				    vRes = newDBMO(className,object,mlValues,loader);

				// The reply carries a Vector holding just the requested name, tagged "Object".
				res2Send = sendBackRes(vRes,"Object");
				if (!httpReplyOk(httpReq,
						 res2Send.
						 toByteArray())) 
				    // an error occured during httpReply
				    // closing the HTTP session
				    httpFull = true;
			    } else if (cmd.equals("newObj") ||
				       cmd.equals("newObjWithLoader")) {
				if (cmd.equals("newObj")) {
                                    // stClassName comes from the "className" entry of the body.
                                    newObj(stClassName);
                                }
				else if (cmd.equals("newObjWithLoader")) {
				    newObj(stClassName,loader);		    
				}
				
				if (!httpReplyOk(httpReq,null))
				    // an error occured during httpReply
				    // closing the HTTP session
				    httpFull = true;
			    } else if (cmd.equals("deleteMO")) {
				deleteMO(object);
				if (!httpReplyOk(httpReq,null))
				    // an error occured during httpReply
				    // closing the HTTP session
				    httpFull = true;
			    } else if (cmd.equals("addObject")) {
				// value is the deserialized object from the "ObjectValue" entry, and object is the
				// name to register it under.
				addObject(value,object);
				if (!httpReplyOk(httpReq,null))
				    // an error occured during httpReply
				    // closing the HTTP session
				    httpFull = true;
			    } else if (cmd.equals("invokePerform")) {
				// We have to detect here is the method
				// returns null or not
				Object vRes = null;
				// classValue, from the "pfName" entry, names the method; lParams and lSign come
				// from the "ObjectArray" and "Signature" entries.
				vRes = invokePerform(object,classValue,lParams,lSign);
				if (vRes == null) {
				    if (Debug.isLevelSet(2)) 
					Debug.printFormatted(
							     "comm.RequestHandler::run: " +
							     cmd + 
							     " returned null");
				    if (!httpReplyOk(httpReq,null))
					// an error occured during httpReply
					// closing the HTTP session
					httpFull = true;
				}
				else {
				    res2Send = sendBackRes(vRes,"Object");
				    if (!httpReplyOk(httpReq,
						     res2Send.
						     toByteArray()))
					// an error occured during httpReply
					// closing the HTTP session
					httpFull = true;
				}
			    } else if (cmd.equals("addListener")) {
			    // The reply is the pair "ObjectName", followed by the name of the new
			    // EventListenerHandler.
			    ObjectName ret = addListener(object, listenerClass, filterClass);

			    ByteArrayOutputStream os = new ByteArrayOutputStream();
			    ObjectOutputStream objOut = new ObjectOutputStream(os);
			    objOut.writeObject("ObjectName");
			    objOut.writeObject(ret);

			    if (!httpReplyOk(httpReq,os.toByteArray())) {
							    // an error occured during httpReply
							    // closing the HTTP session
							    httpFull = true;
			    }
			} else if (cmd.equals("removeListener")) {
			    // object here is the name that addListener returned earlier.
			    removeListener(object);

			    if (!httpReplyOk(httpReq,null))
			    // an error occured during httpReply
			    // closing the HTTP session
			    httpFull = true;

			    } else {
				// Unknown command names get 400 Bad Request, and the connection closes.
				if (Debug.isLevelSet(2)) {
				    Debug.printFormatted("comm.RequestHandler::run: Bad request");
				}
                                httpReplyException(postPath,
							  new CommunicationException("400 Bad Request"));
				httpFull = true;
			    }
			} catch (PropertyNotFoundException exc) {
			    // Each checked failure from a command is sent back as a serialized exception
			    // through httpReplyException, which also closes the connection.
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " +
						     cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath,exc);
			    httpFull = true;
			} catch (IllegalAccessException exc) {
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " +
						     cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath,exc);
			    httpFull = true;			    
			} catch (ClassNotFoundException exc) {
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " +
						     cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath,exc);
			    httpFull = true;			    
			} catch (InstanceNotFoundException exc) {
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " +
						     cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath,exc);
			    httpFull = true;
			} catch (java.lang.reflect.InvocationTargetException exc) {
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " + cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath, exc);
			    httpFull = true;
			} catch (InstantiationException exc) {
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " + cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath, exc);
			    httpFull = true;
			} catch (InvalidPropertyValueException exc) {
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " + cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath, exc);
			    httpFull = true;
			} catch (InstanceAlreadyExistException exc) {
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " + cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath, exc);
			    httpFull = true;
			} catch (NoSuchMethodException exc) {
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " + cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath, exc);
			    httpFull = true;
			} catch (RuntimeException exc) {
			    // Unchecked exceptions from the framework or from fixEventReceiver are reported
			    // the same way.
			    if (Debug.isLevelSet(2)) 
				Debug.printFormatted("comm.RequestHandler::run: " + cmd);
			    Debug.printException(exc);
			    httpReplyException(postPath, exc);
			    httpFull = true;
			}
			break;
		    }
		case 3:

		    break;
		default:
		    if (Debug.isLevelSet(2)) 
			Debug.printFormatted("comm.RequestHandler::run: Sending Bad Request error");
		    
                    // var is empty. The addMsgEx argument appears only in the HTML fallback used
                    // when the exception cannot be serialized.
                    httpReplyException(var,
						  new CommunicationException("400 Bad Request"));
		    
		    httpFull = true;
		    break;
		}
		// Free the previous Entity-Body
		bContent = null;
	    }
	}
	
    } catch (IOException ioe) {
	// A read or write failure ends the loop, and closeClient below still runs.
	Debug.printException(ioe);
    }
	// Does nothing if an error reply has already closed the socket.
	closeClient();
    }

    private String fixEventReceiver(String mftb) { 
        if (mftb != null){
            URL mftbURL;
            try{
                mftbURL = new URL(mftb);
                String protocol = mftbURL.getProtocol();
                String host = mftbURL.getHost();
                int port = mftbURL.getPort();
                String file = mftbURL.getFile();

                if (host.equals("0.0.0.0")){
                    InetAddress clientInetAddress = sockClient.getRemoteAddress();
                    host = clientInetAddress.getHostAddress();
                    mftbURL = new URL(protocol,host,port,file);
                    mftb = mftbURL.toString();
                }
            }
            catch (Exception e){
                throw new CommunicationException("Can't contact remote management event server at "+mftb);
            }
        }
        return mftb;
    }

    public String getClassVersion() {
	return(sccs_id);
    }
    
    private String getDate() {
	return new Date().toString();
    }

    /**
     * Domain of the framework; the getDomain request and the self-registration name both use it.
     */
    private String getDomain() {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::getDomain:...");
	}
	return(cmf.getDomain());
    }

    /**
     * Exceptions from the framework propagate to the handlers in doRun.
     */
    private Object getIndexedValue(ObjectName obj, String str,int index) throws java.lang.reflect.InvocationTargetException, PropertyNotFoundException, InstanceNotFoundException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::getIndexedValue:...");
	}
	return (cmf.getIndexedValue(obj,str,index));
    }

    /**
     * Boxes the counter that doRun increments for each dispatched request.
     */
    public Integer getNumberOfRequests() {
	return new Integer(nbRequests);
    }

    /**
     * Returns the names of the matches rather than the objects: each NamedObject from the
     * framework is replaced by its getName(). A null from the framework is returned as null.
     */
    private Vector getObject(ObjectName obj, QueryExp query) throws InstanceNotFoundException,IllegalAccessException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::getObject:...");
	}
	Vector vRes = cmf.getObject(obj,query);
	if (vRes == null) {
	    if (Debug.isLevelSet(2)) {
		Debug.printFormatted("comm.RequestHandler::getObject: no Objects on CMF");
	    }
	    return null;
	} else {
	    if (Debug.isLevelSet(2)) {
		Debug.printFormatted("comm.RequestHandler::getObject: got " +
				     vRes.size() + " Object(s)");
	    }
	    Vector objName = new Vector();
	    Enumeration eVres = vRes.elements();
	    while (eVres.hasMoreElements()) {
		objName.addElement(((NamedObject) 
				    eVres.nextElement()).getName());
	    }
	    return(objName);
	}
    }

    /**
     * Both the name and the property are required; a missing one is reported as
     * IllegalAccessException instead of reaching the framework.
     */
    private Object getValue(ObjectName obj, String str) throws java.lang.reflect.InvocationTargetException, PropertyNotFoundException, InstanceNotFoundException,IllegalAccessException{
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::getValue:...");
	}
	if (obj == null ||
	    str == null) {
	    if (Debug.isLevelSet(2)) {
		Debug.printFormatted("comm.RequestHandler::getValue: Invalid arguments");
	    }
	    throw new IllegalAccessException("Common Adaptor Server: Invalid arguments");
	}
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::getValue: property = [" + 
				 str + "]");
	}
	Object o = cmf.getValue(obj,str);
	return(o);
    }

    private PropertyList getValues(ObjectName obj, Vector vect) throws InstanceNotFoundException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::getValues:...");
	}
	return(cmf.getValues(obj,vect));
    }

    /**
     * Returns a header's value, with the name matched without case, or null when absent. The label
     * must follow a CRLF, so the request line is never matched. Example: from "CR LF
     * Content-Length: 42 CR LF" the text after ':' is " 42"; it is cut at the next CR or LF, and
     * dropping the leading space gives "42".
     */
    private String httpGetMimeValue(String val,String mimeLabel) {
	if (mimeLabel == null ||
	    val == null) {
	    return null;
	}
	// Searches a lower-cased copy but takes the value from val, so the value keeps its own case.
	String opt = val.toLowerCase();
	int pos = opt.indexOf(CRLF + mimeLabel.toLowerCase());
	if (pos >= 0) {
	    String opt2= val.substring(pos);
	    opt2 = opt2.substring(opt2.indexOf(':') + 1);
	    // Used as a delimiter set, CRLF splits at either CR or LF.
	    StringTokenizer strToken = new StringTokenizer(opt2, CRLF);
	    try {
		if (strToken.hasMoreTokens()) {
		    opt2 = strToken.nextToken();
		}
	    } catch (NoSuchElementException exc) {
	    }
	    // Drops the single space after the colon.
	    return(opt2.substring(1));
	} else {
	    return null;
	}
    }

	/**
	 * Sends an HTML error page with the given status line and closes the connection. For 401, a
	 * WWW-Authenticate header carries a CRAM-MD5 challenge from the adaptor server, Base64-encoded
	 * 57 characters at a time. Example: a 130-character challenge is encoded as pieces of 57, 57
	 * and 16 characters, and the results are joined.
	 */
	private void httpReplyError(String addMsgErr, String httpRetCode) {
            // build the body
	    String mBody = new String("<HTML>" + CRLF + 
			  "<BODY>" + CRLF +
			  "<P>" + addMsgErr + "</P>" +
			  CRLF + "<HR>" + CRLF + 
			  "<H1>" + httpRetCode + "</H1>" + 
			  CRLF + "</BODY>" + CRLF + 
			  "</HTML>" + CRLF);
	    String mHeader = null;
	    String auth = null;
	    if (httpRetCode.equals("401 Unauthorized")) {
		String cResp = 
		    ((AdaptorServerImpl)adaptorServer).generateChallengeResponse();
		// 57 is a multiple of 3, so no full piece needs Base64 padding.
		int maxchar = 57;
		int tbuf = cResp.length()/maxchar;
		int remain = cResp.length() % maxchar;
		String tmp = new String();
		String buf = null;
		String buf2 = null;
		for (int j = 0; j < tbuf; j++) {
		    buf = cResp.substring(j*maxchar, maxchar*(j + 1));
		    BASE64Encoder b64Enc = new BASE64Encoder();
		    buf2 = b64Enc.encode(buf.getBytes());
		    tmp += buf2;
		}
		if (remain > 0) {
		    buf = cResp.substring(maxchar*tbuf);
		    BASE64Encoder b64Enc = new BASE64Encoder();
		    buf2 = b64Enc.encode(buf.getBytes());
		    tmp += buf2;
		}
		
  	        auth = tmp;
		mHeader = new String("HTTP/1.0 " + httpRetCode + CRLF + 
				     "Server: " + HTTP_SERVER_ID + CRLF + 
     				     "WWW-Authenticate: " + "CRAM-MD5 " + auth + CRLF +
        			     "Content-Type: text/html" + CRLF +
        			     "Date: " + getDate() + CRLF + CRLF);
	    }
	    else {
		mHeader = new String("HTTP/1.0 " + httpRetCode + CRLF + 
				     "Server: " + HTTP_SERVER_ID + CRLF + 
        			     "Content-Type: text/html" + CRLF +
        			     "Date: " + getDate() + CRLF + CRLF);
	    }
	    sendReply(mHeader, mBody);
	    // Every error page ends the connection, so a client has to reconnect to retry, for example
	    // with credentials.
	    closeClient();
	}
    
    /**
     * Sends the exception as a serialized "Object" pair with status 400 and a Content-Length, then
     * closes the connection. If serialization fails, an HTML 401 page showing addMsgEx is sent
     * instead.
     */
    private void httpReplyException(String addMsgEx, Exception httpRetCode) {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::httpReplyException:...");
	}
	String typeRes = null;

	// build the body
	ByteArrayOutputStream res2Send = null;
	try {
	    typeRes = "Object";
	    res2Send = sendBackRes(httpRetCode,typeRes);
	} catch (IOException e) {
	    // the exception cannot be serialized for the client,
	    // so fall back to a plain HTTP error reply
            httpReplyError(addMsgEx, "401 Unauthorized");
            return;
	}
	byte[] mBody = res2Send.toByteArray();

	// Stays false, so these replies never advertise Keep-Alive.
	boolean httpKeepALIVE = false;
	// buid the exception header and body
	StringBuffer httpFields = new StringBuffer();
	httpFields.append("HTTP/1.0 400" + CRLF + 
			  "Server: " + HTTP_SERVER_ID + CRLF + 
			  "Content-Type: text/html" + CRLF);
	httpFields.append("Content-Length: " + mBody.length + CRLF);
	httpFields.append("Date: " + getDate() + CRLF);
	if (httpKeepALIVE)
	    httpFields.append("Connection: Keep-Alive" + CRLF);
	httpFields.append(CRLF);

	sendReply(httpFields.toString(),mBody);
	closeClient();
    }
    
    /**
     * 200 reply for the GET getDomain request. The body is mBody plus CRLF, and Content-Length is
     * its character count, which matches the bytes sendReply sends when each character encodes to
     * one byte.
     */
    private void httpReplyOk(String mBody) {
	if (Debug.isLevelSet(2)) 
	    Debug.printFormatted("comm.RequestHandler::httpReplyOk:...");

	// build the body
	String mBodyRes = null;
	mBodyRes = new String(mBody + CRLF);
	  
	if (Debug.isLevelSet(2)) {
	    if (mBodyRes == null) {
		Debug.printFormatted("comm.RequestHandler::httpReplyOk: Entity-Body is null");
	    }
	    else {
		Debug.printFormatted("comm.RequestHandler::httpReplyOk: Sending " +
				     mBodyRes.length() + 
				     " bytes for Entity-Body");
	    }
	}
	sendReply(
		  new String("HTTP/1.0 200 OK" + CRLF + 
			     "Server: " + HTTP_SERVER_ID + CRLF + 
			     "Content-Type: text/html" + CRLF +
			     "Content-Length: " + 
			     mBodyRes.length() + CRLF +
			     "Date: " + getDate() + CRLF + CRLF),mBodyRes);
    }

    /**
     * 200 reply for POST commands. The request's Connection header is echoed as Keep-Alive only
     * when its value is exactly Keep-Alive. A null body gives a header with no Content-Length.
     * Returns true on every path; send failures are only logged in sendReply.
     */
    private boolean httpReplyOk(StringBuffer httpReq, byte[] mBody) {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::httpReplyOk:...");
	}
	
	if (mBody == null) {
	    if (Debug.isLevelSet(2)) {
		Debug.printFormatted("comm.RequestHandler::httpReplyOk: Entity-Body is null");
	    }
	} else {
	    if (Debug.isLevelSet(2)) {
		Debug.printFormatted("comm.RequestHandler::httpReplyOk: Sending " +
				     mBody.length + 
				     " bytes for Entity-Body");
	    }
	}
	
	boolean httpKeepALIVE = false;
	String con = httpGetMimeValue(httpReq.toString(),"Connection: ");
	if (con == null) {
	    if (Debug.isLevelSet(2)) {
		Debug.printFormatted("comm.RequestHandler::httpReplyOk: Connection: NOT FOUND");
	    }
	    httpKeepALIVE = false;
	    
	} else {
	    if (Debug.isLevelSet(2)) {
		Debug.printFormatted("comm.RequestHandler::httpReplyOk: Found [" +
				     con + "] for Connection");
	    }
	    if (con.equals("Keep-Alive")) {
		httpKeepALIVE = true;
	    } else {
		httpKeepALIVE = false;
	    }
	}
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted(
				 "comm.RequestHandler::httpReplyOk: Keep-Alive is " +
				 (httpKeepALIVE ? "true" : "false"));
	}
	
	// buid the answer header and body
	StringBuffer httpFields = new StringBuffer();
	httpFields.append("HTTP/1.0 200 OK" + CRLF + 
			  "Server: " + HTTP_SERVER_ID + CRLF + 
			  "Content-Type: text/html" + CRLF);
	if (mBody != null)
	    httpFields.append("Content-Length: " + mBody.length + CRLF);
	httpFields.append("Date: " + getDate() + CRLF);
	if (httpKeepALIVE) {
	    httpFields.append("Connection: Keep-Alive" + CRLF);
	}
	httpFields.append(CRLF);
	sendReply(httpFields.toString(),mBody);
	return true;
    }
    
    /**
     * Checks only the method prefix: 1 for GET, 2 for POST, and -1 for a null buffer or any other
     * method, which doRun answers with 400.
     */
    private int httpRequestType(StringBuffer httpReq) {
	if (httpReq == null) {
	    return -1;
	}
	String mString = httpReq.toString();
	if (mString.startsWith("GET")) {
	    return 1;
	} else if (mString.startsWith("POST")) {
	    return 2;
	} else {
	    return -1;
	}
    }

    /**
     * Exceptions from the framework go straight to the handlers in doRun.
     */
    private Object invokePerform(ObjectName obj, String mthName,Object lParams[], String lSign[])
    throws java.lang.reflect.InvocationTargetException , NoSuchMethodException, InstanceNotFoundException,IllegalAccessException {
    return cmf.invokePerform(obj,mthName,lParams,lSign);
    }

    /**
     * The two newDBMO forms differ from newMO only in setting isDatabase.
     */
    private Vector newDBMO(String className, ObjectName object, ModificationList mlValues) throws IllegalAccessException,ClassNotFoundException,InstantiationException,InstanceAlreadyExistException, java.lang.reflect.InvocationTargetException {
	return(newMO(className,object,mlValues,true,null));
    }

    private Vector newDBMO(String className, ObjectName object, ModificationList mlValues, ObjectName loader) throws IllegalAccessException,ClassNotFoundException,InstantiationException,InstanceAlreadyExistException, java.lang.reflect.InvocationTargetException {
	return(newMO(className,object,mlValues,true,loader));
    }

    private Vector newMO(String className, ObjectName object, ModificationList mlValues) throws IllegalAccessException,ClassNotFoundException,InstantiationException,InstanceAlreadyExistException, java.lang.reflect.InvocationTargetException {
	return(newMO(className,object,mlValues,false,null));
    }

    private Vector newMO(String className, ObjectName object, ModificationList mlValues, ObjectName loader) throws IllegalAccessException,ClassNotFoundException,InstantiationException,InstanceAlreadyExistException, java.lang.reflect.InvocationTargetException {
	return(newMO(className,object,mlValues,false,loader));
    }
 
    /**
     * Creates the object through newDBObject or newObject depending on isDatabase; a null loader
     * means no loader name was sent. The returned Vector holds only the name passed in by the
     * client.
     */
    private Vector newMO(String className, ObjectName object, ModificationList mlValues,boolean isDatabase, ObjectName loader) throws IllegalAccessException,ClassNotFoundException,InstantiationException,InstanceAlreadyExistException, java.lang.reflect.InvocationTargetException {
	if (Debug.isLevelSet(2)) {
	    if (isDatabase)
		Debug.printFormatted("comm.RequestHandler::newDBMO:...");
	    else
		Debug.printFormatted("comm.RequestHandler::newMO:...");
	}

	if (className == null ||
	    className.length() == 0) {
	}

	ObjectName on = null;
	if (isDatabase) { // newDBObject
	    cmf.newDBObject(className,object,loader,mlValues);
	} else { // newObject
	    cmf.newObject(className,object,loader,mlValues);
	}
	
	Vector vObjs = new Vector(2);
	vObjs.addElement(object);
	return vObjs;
    }

    /**
     * Instantiates a class by name through the framework; the client gets only an empty 200 reply
     * back.
     */
    private void newObj(String obj) throws IllegalAccessException,InstantiationException,ClassNotFoundException, ServiceNotFoundException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::newObj:...");
	}
	cmf.newObj(obj);
    }

    private void newObj(String obj,ObjectName loader) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::newObj:...");
	}
	cmf.newObj(obj,loader);
    }

    /**
     * Deletes a listener handler by the name addListener returned; a name that is not found
     * becomes IllegalAccessException.
     */
    private void removeListener(ObjectName object) throws java.lang.reflect.InvocationTargetException, IllegalAccessException {
	if (Debug.isLevelSet(2))
	    Debug.printFormatted(
				 "comm.RequestHandler.removeListener: name= " + object.toString());
	
	try { cmf.delObject(object); } catch (InstanceNotFoundException i) { 
	    Debug.printException(i);
	    throw new IllegalAccessException(i.getMessage()); }
    }
 
    /**
     * Serializes the tag string and then the value into a new buffer, the same type-then-value
     * pair form the request body uses, so the client decodes them in that order.
     */
    private ByteArrayOutputStream sendBackRes(Object res,String className) throws IOException {
	ByteArrayOutputStream res2Send =
	    new ByteArrayOutputStream();
	ObjectOutputStream oss = 
	    new ObjectOutputStream(res2Send);
	oss.writeObject(className);
	oss.writeObject(res);
	return(res2Send);
    }

    /**
     * Converts the body with the platform default charset before sending.
     */
    private void sendReply(String mHeader, String mBody) {
	sendReply(mHeader,mBody.getBytes());
    }

    /**
     * Send errors are logged and swallowed, so callers cannot tell whether the reply reached the
     * client.
     */
    private void sendReply(String mHeader, byte[] mBody) {
	try {
	    sockClient.doSend(mHeader,mBody);
	} catch (IOException ioe) {
	    if (Debug.isLevelSet(2)) {
		Debug.printFormatted("comm.RequestHandler::sendReply: Exception occurred");
	    }
	    Debug.printException(ioe);
	}
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::sendReply: Send HTTP Response:\n\n---\n" + 
				 mHeader + 
				 "---\n");
	}
    }

    /**
     * Takes the same arguments as setValue, plus the element index.
     */
    private Object setIndexedValue(ObjectName obj, String str,Object o,String str2,int index) throws IllegalAccessException,java.lang.reflect.InvocationTargetException,PropertyNotFoundException,InstanceNotFoundException,InvalidPropertyValueException,InstantiationException, ClassNotFoundException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::setIndexedValue:...");
	}
	return(cmf.setIndexedValue(obj,str,o,str2,index));
    }

    private Object setValue(ObjectName obj, String str,Object o,String str2) throws java.lang.reflect.InvocationTargetException,InstanceNotFoundException,PropertyNotFoundException,InvalidPropertyValueException,InstantiationException,ClassNotFoundException,IllegalAccessException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::setValue:...");
	}
	return(cmf.setValue(obj,str,o,str2));
	}

    /**
     * Applies mlValues through the framework and returns its PropertyList, which doRun sends back
     * tagged "PropertyList".
     */
    private PropertyList setValues(ObjectName obj, ModificationList mlValues) throws InstanceNotFoundException {
	if (Debug.isLevelSet(2)) {
	    Debug.printFormatted("comm.RequestHandler::setValues:...");
	}
	return(cmf.setValues(obj,mlValues));
    }
}
