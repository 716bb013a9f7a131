/*
 * Runs a background thread that takes event notifications from the adaptor over HTTP and hands
 * each one to a local listener. The constructor binds the AdaptorSocket and builds the service
 * name under which the adaptor can post to this client, so it must succeed before the thread is
 * started. For each accepted connection, run reads bytes into a header buffer, reads a
 * Content-Length body, and parses a POST "/Request/<operation>?<names>" whose body holds
 * serialized type-name/value pairs. For "sendEvent", handleEvent asks the AdaptorClient for the
 * listener and cached managed object, rebuilds the event in the listener's class loader, and calls
 * the named method by reflection. stopListening and run share the stopRequested and running flags
 * to end the loop.
 */
package com.sun.jaw.impl.adaptor.comm.internal;

import com.sun.jaw.impl.adaptor.comm.AdaptorClient;
import com.sun.jaw.impl.adaptor.comm.AdaptorSocket;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectInputStreamWithLoader;
import com.sun.jaw.reference.common.ObjectName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Specifies the concrete implementation of the Event Receiving Client to be used 
 * by the adaptor. This object is used to receive events sent by the adaptor to the clients; 
 * it is a pure listener class and it represents one adaptor client within the notification
 * subscriber.
 * @see         com.sun.jaw.impl.adaptor.comm.AdaptorClient
 */
public class EvtRcvClientImpl extends Thread  { 


    /**
     * Revision control String
     */
    private static final String  sccs_id = "@(#)EvtRcvClientImpl.java 3.3 03/26/99 SMI";

    /**
     * Local variable to contain the adaptor client to be used.
     */
    private transient AdaptorClient myClient  = null;

    /**
     * The Well Know service name
     */
    private String serviceName;
    
    /**
     * Local port number.
     */
    private int localPort    = 0;

    /**
     * Local host.
     */
    private String localHost = "localhost";

    /**
     * Local variable to contain the adaptor connection used 
     * to receive event from a Web Server.
     */
    private transient AdaptorSocket evtRcvSock;

    /**
     * Stop requested variable.
     */
    private transient boolean stopRequested = false;

    /**
     * Thread runing variable.
     */
    private transient boolean running = false;

    /**
     * Lines terminator definition.
     */
    private final String  CRLF = "\r\n";

    /**
     * Local constructor.
     *
     * @param      intAdapClient Pointer to the calling adaptor Client.
     * @param      sock  The socket this object will use to receive event.
     * @param      localAddress The local address used to build the service name.
     *
     * @exception  CommunicationException Raised if initialization is not done.
     */
    public EvtRcvClientImpl(
	AdaptorClient	intAdapClient, 
	AdaptorSocket	sock,
	InetAddress     localAddress ) 
	throws CommunicationException {
	super();
	myClient = intAdapClient;
	evtRcvSock = sock;
        try {
            // The current time in milliseconds, for example 1000, gives the base
            // "EvtRcvClient.1000", so clients created in different milliseconds get different
            // names.
            String serviceBase = ( new Long ((new Date()).getTime()) ).toString(); 
            serviceBase = new String("EvtRcvClient." + serviceBase);
            // The port is read only after doBind, so localPort and the service name reflect the
            // socket as bound.
            evtRcvSock.doBind();
            localPort = evtRcvSock.getLocalPort();
            localHost = localAddress.getHostName();
            serviceName = new String("http://" + localAddress.getHostAddress() + ":" 
                                     + evtRcvSock.getLocalPort() + "/" + serviceBase);
	    Debug.print(2, "EvtRcvClientImpl:register "+serviceName);
        } catch (Exception e ) {
            Debug.printException( e );
            // Any failure during binding or naming becomes a CommunicationException; if it happens
            // before the name is built, the message shows null.
            throw new CommunicationException("Fails to register "+serviceName);
	}
    }


    /**
     * Returns this class revision Id.
     */
    public String getClassVersion() {
        String rev = new String(sccs_id);
        return(rev);
    }


    /**
     * Returns the local port number.
     */
    public int getLocalPort(){
        return localPort;
    }


    /**
     * Returns the service name.
     */
    public String getServiceName(){
        return serviceName;
    }


    /**
     * Dispatches the received event to the matching listener method.
     */
    public void handleEvent(
        EventObject          event, 
        ObjectName           source, 
        String               methodName, 
        ObjectName           listener ) {
        Debug.print(2,"EvtRcvClientImpl.handleEvent:start event dispatching");
        // A missing event is dropped silently; neither the cache nor the listener lookup is
        // consulted.
        if (event == null) return;
 
        // The cached managed object for the source is not checked here; it becomes the second
        // constructor argument of the translated event.
        ManagedObject foo = myClient.getObjectFromCache(source); 
        // The listener is looked up by both the source name and the listener name, so a
        // notification for a listener that is no longer registered stops here.
        EventListener pListener = myClient.giveListener(source, listener);
        if (pListener == null) {
            Debug.print(2,"EvtRcvClientImpl.handleEvent: no listener on " 
		    + source.toString());
            return;
        }

        // A null loader means the listener class came from the bootstrap loader; translateEvent
        // then skips the serialization copy.
        ClassLoader cl = pListener.getClass().getClassLoader();
        EventObject evt = translateEvent(event, cl, foo);
        if (evt == null) {
            Debug.print(2,"EvtRcvClientImpl.handleEvent: Fails to translate  " 
	                + event);
            return;
        }
        Class myPListenerClass = pListener.getClass();
        Class parmClass[]      = new Class[1];
        parmClass[0]           = evt.getClass();
        // The parameter type is reloaded through the listener's loader so it is the same Class
        // object the listener's method was declared with; otherwise getMethod would not match the
        // signature.
        if (cl != null) {
	    String evtName = evt.getClass().getName();
            try {
                parmClass[0] = cl.loadClass(evtName);
            } catch (Exception e) {
                Debug.printException(e);
	        Debug.print(2,"EvtRcvClientImpl::handleEvent: Can not find event class "
                        + evtName);
	        Debug.print(2,"\tThe loader is: "+cl);
                return;
            }
        }
        Method myPListenerMethod = null;
	try {
            // getMethod finds only public methods whose single parameter is exactly the event
            // class, so a method declared with a superclass such as EventObject is not found.
            myPListenerMethod = myPListenerClass.getMethod(methodName, 
                                                                   parmClass); 
        } catch (Exception e) {
            Debug.printException(e);
	    Debug.print(2,"EvtRcvClientImpl.handleEvent: can not find  "+methodName 
	                + " in class " + myPListenerClass);
            return;
        }

        Debug.print(2,"EvtRcvClientImpl.handleEvent: about to invoke listener");
        Object invokeArgs[] = new Object[1];
        invokeArgs[0] = evt;
        try {
            // Exceptions thrown by the listener arrive wrapped and are only logged; the caller in
            // run never sees them.
            myPListenerMethod.invoke(pListener, invokeArgs);
        } catch (Exception e) {
            Debug.printException(e);
		Debug.print(2,"EvtRcvClientImpl.handleEvent: fails when invoking  "
                        + methodName);
            return;
        }
        return;
    }


  /**
   * Returns the value of a header in an HTTP header block, or null if either argument is null or
   * the header is absent. For "...\r\nContent-Length: 12\r\n\r\n" and name "Content-Length: ", the
   * text after the colon is " 12\r\n\r\n", the tokenizer gives " 12", and the result is "12".
   */
  private String httpGetMimeValue(String text, String name) {
    if (name == null || text == null)
      return (null);

    // Both strings are lowercased so header names match regardless of case, and the leading CRLF
    // keeps a match anchored to the start of a header line.
    int offset = text.toLowerCase().indexOf(CRLF + name.toLowerCase());
    if (offset < 0)
      return (null);
    String value = text.substring(offset);

    // The first colon after the match is the header's own separator, because name ends with the
    // colon and space.
    value = value.substring(value.indexOf(':')+1);
    // The delimiter string makes '\r' and '\n' each a separator, so the first token ends at the
    // end of the header line.
    StringTokenizer t = new StringTokenizer(value, CRLF);
    try { 
      if (t.hasMoreTokens())
        value = t.nextToken();
    } catch (NoSuchElementException e) {/* ignore */}
    // Drops exactly one character, the space that follows the colon in "Name: value".
    return ( value.substring(1) );
  }

  private void httpReplyError(String uri, String message) {
  }

  /**
   * Codes returned by httpRequestType; the switch in run handles only POST, and GET and unknown
   * requests take the same error path.
   */
  private  static final int httpRequestUnknown = -1;
  private  static final int httpRequestGet     = 1;
  private  static final int httpRequestPost    = 2;
  private  static final String httpGET = "GET";
  private  static final String httpPOST = "POST";

  /**
   * Classifies a request by its leading method word; the match is case-sensitive, so "post" is
   * unknown.
   */
  private int httpRequestType(StringBuffer request) {
    if (request == null)
      return (httpRequestUnknown);
    String tmp = request.toString();
    
    if (tmp.startsWith(httpGET))
      return (httpRequestGet);
    if (tmp.startsWith(httpPOST))
      return (httpRequestPost);

    return (httpRequestUnknown);
  }

    // Reads HTTP requests from each accepted connection and dispatches the
    // events they carry until a stop is requested.
    public void run() {
      
	// Each pass of the outer loop serves one connection, which may carry several requests in turn.
	while (!stopRequested) {
	    InputStream consumer = null;
            StringBuffer receiver = null;
            boolean KeepAlive = false;
            boolean ProcessRequest = false;
            boolean ErrorOccured = false;
            boolean FirstIteration = false;
            int tmp = -2;
            int recvContentLength = 0;
            byte recvContent[] = null;
            try {
	      // Any Throwable while waiting for a connection, including one caused by stopListening
	      // interrupting the thread, ends the thread at once without unbinding here.
	      consumer = evtRcvSock.doReceive();
	    } catch (Throwable e) {
	      Debug.print(2, "comm.EvtRcvClientImpl::run: doReceive was interrupted");
	      return;
	    }
	    try {
                // Bytes are read one at a time until end of stream, a parse or dispatch error, or
                // a stop request.
                while (!ErrorOccured && !stopRequested) {

	            tmp = consumer.read();
                    // running is true while a byte is being handled, so stopListening then only
                    // sets the flag and lets this loop finish the current step.
                    running = true;
                    // End of stream sets the error flag, which ends the inner loop after this
                    // iteration and leads to a disconnect.
                    if (tmp < 0) {
                        Debug.print(2, "comm.EvtRcvClientImpl::run: End of read, closing connection");
	                ErrorOccured = true;
                    }
                    
	            // A new header buffer is started on the first byte of each request and reset after
	            // the request is processed.
	            if (!FirstIteration) {
	                FirstIteration = true;
		        receiver = new StringBuffer();
	            }
	            // The header ends when the current byte is '\n' and the character two places back
	            // is '\n'. With the buffer ending in "\r\n\r", the next '\n' completes "\r\n\r\n".
	            if ((tmp == '\n') && (receiver.length() >= 2) && (receiver.charAt(receiver.length()-2)  == '\n')) {
	                int totalRead = 0;
                        recvContent = null;
                        String msg = receiver.toString();
                        String contentLength = httpGetMimeValue(msg, "Content-Length: ");
                        if (contentLength != null) {
                            Debug.print(2, "comm.EvtRcvClientImpl::run: Content-Length = [" +contentLength.toString()+"]");
                            Integer intContentLength = null;
                            try {
                                intContentLength = new Integer(contentLength.toString());
			        if (intContentLength != null) {
                                    recvContentLength = intContentLength.intValue();
                                    totalRead = 0;
                                    Debug.print(2, "comm.EvtRcvClientImpl::run: Reading " + recvContentLength + " bytes for Entity-body");
                                    // The body buffer is sized exactly by Content-Length, and the
                                    // loop keeps reading because one read may return fewer bytes.
                                    recvContent = new byte[recvContentLength];
                                    while (totalRead < recvContentLength) {
                                        int read = consumer.read(recvContent, totalRead, recvContentLength-totalRead);
                                        if (read < 0) {
                                          Debug.print(2, "comm.EvtRcvClientImpl::run: EOT detected before  reading the number of bytes specified by Content-Length");
                                          // On early end of stream the loop stops and the unread
                                          // tail of recvContent stays zero.
                                          break;
                                        }
			                totalRead += read;
                                    }
                                    Debug.print(2, "comm.EvtRcvClientImpl::run: Content to read " + recvContentLength
                                      + " bytes, effectively read " + totalRead + " bytes.");
		                }
                            } catch (NumberFormatException e) {
      			        Debug.print(2, "NumberFormatException " + e);
		                Debug.printException(e);
	                    }
                        }
                          
                        String connection = httpGetMimeValue(msg, "Connection: ");
                        if (connection == null) {
                            Debug.print(2, "comm.EvtRcvClientImpl::run: Connection: NOT FOUND");
                            KeepAlive = false;
		        } else {
                            Debug.print(2, "comm.EvtRcvClientImpl::run: Found ["
                              + connection + "] for Connection");
                            // Only the exact, case-sensitive value "Keep-Alive" sets the flag.
                            if (connection.equals("Keep-Alive")) {
                                KeepAlive = true;
		            } else {
                                KeepAlive = false;
		            }
		        }
                        Debug.print(2, "comm.EvtRcvClientImpl::run: Keep-Alive is " + (KeepAlive ? "true" : "false"));
                        ProcessRequest = true;
	            }
		    // The byte is appended after the end-of-header test, so the processed request text
		    // includes its final '\n'.
		    receiver.append ((char)tmp);
                    if (ProcessRequest) {
	                // Resetting these flags makes the next byte start a new buffer, so further
	                // requests on the same connection are parsed in the same way.
	                FirstIteration = false;
                        ProcessRequest = false;
                        Debug.print(2, "comm.EvtRcvClientImpl::run: Process HTTP Request:\n\n---\n" + receiver.toString() + "---\n");
                        String request = receiver.toString();
                        String uri = new String();
                        int pos;
   
                        switch (httpRequestType(receiver)) {
                        case httpRequestPost:
                            pos = 0;
                            // The URI runs from just after "POST " to the next space. For "POST
                            // /Request/sendEvent?ObjectName HTTP/1.0" it starts at index 5 and
                            // gives "/Request/sendEvent?ObjectName".
                            uri = request.substring(pos + httpPOST.length() + 1, request.indexOf(' ', pos + httpPOST.length() + 2));

                            Debug.print(2, "comm.EvtRcvClientImpl::run: Posting [" + uri + "]");
                            if (uri.startsWith("/Request/")) {

                                // Index 9 is the length of "/Request/", so req starts with the
                                // operation name.
                                String req = uri.substring(9);
   
                                // Operation requested and the stream holding its arguments
                                String operation = null;
                                ByteArrayInputStream bais = null;
                                ObjectInputStream inputContent = null;

   
                                // Objects in a request are initilized to null
                                ObjectName objectName = null;
                                ObjectName listenerObjectName = null;
                                EventObject notification = null;
   
                                // method
                                String methodName = null;
   
                                int     index;
                                int     iteration = 0;
                                boolean endOfParsing = false;

                                boolean error = false;

                                // Parsing the request
                                int q = req.indexOf('?');
                                if (q < 0) {
                                    operation = req;
                                    endOfParsing = true;
                                } else {
                                    operation = req.substring(0, q);
                                    req=req.substring(q+1);
                                    if (recvContent == null) {
				        httpReplyError(uri, "400 Bad Request");
                                        ErrorOccured = true;
				        // This break leaves the switch, and the error flag then ends the inner
				        // loop for this connection.
				        break;
                                    }
                                    bais = new ByteArrayInputStream(recvContent);
                                    inputContent = new ObjectInputStream(bais);
                                    
                                }
   
                                // Parsing request
                                Debug.print(2, "comm.EvtRcvClientImpl::run: Start parsing: req = [" + req + "]");
                                // For each '&'-separated name, the body must first hold that same
                                // name as a String and then its value. For "ObjectName&Method",
                                // iteration 0 reads "ObjectName" and an ObjectName, and iteration
                                // 1 reads "Method" and a String.
                                while (!endOfParsing && !error) {
			            String typeName;
   
                                    index = req.indexOf('&');
                                    if (index < 0) {
                                        typeName = req;
                                        endOfParsing = true;
                                    } else {
                                        typeName = req.substring(0,index);
                                        req = req.substring(index+1);
                                    }
                                    Debug.print(2, "comm.EvtRcvClientImpl::run: Iteration " + iteration + " typeName = [" + typeName + "] req = [" + req + "]");
                                    iteration++;

                                    try {
	                                // An IOException from the body stream is not caught here; it
	                                // reaches the outer catch, which logs it and moves on to the
	                                // next connection without calling doDisconnect or doUnbind.
	                                String typeIn = (String)inputContent.readObject();
                                        Debug.print(2, "comm.EvtRcvClientImpl::run: typeIn = [" + typeIn + "]");
				        // A mismatch between the listed name and the name in the body rejects the
				        // whole request, because the values are positional.
				        if (typeName.equals(typeIn)) {
                                            if (typeName.equals("ObjectName"))
                                                objectName = (ObjectName)inputContent.readObject();
		                            else if (typeName.equals("Method"))
                                                methodName = (String)inputContent.readObject();
		                            else if (typeName.equals("EventListener"))
                                                listenerObjectName = (ObjectName)inputContent.readObject();
		                            else if (typeName.equals("EventObject"))
                                                notification = (EventObject)inputContent.readObject();
				        } else {
                                            Debug.print(2, "comm.EvtRcvClientImpl::run: "+typeIn+
			                                         " expected instead of "+ typeName);
					    error = true;
                                        }
				    } catch (ClassNotFoundException e) {
                                        Debug.print(2, "comm.EvtRcvClientImpl::run: Cannot read "+typeName);
                                        Debug.printException(e);
                                        error = true;
                                    }

	                        }

                                // let's look at the error
                                if (error) {
			            httpReplyError(uri, "400 Bad Request");
                                    ErrorOccured = true;
                                    break;
                                }
              
                                // let's manage the requests
                                Debug.print(2, "comm.EvtRcvClientImpl::run: Have to manage [" + operation + "]");
                                // Only "sendEvent" is dispatched; any argument that was not listed
                                // stays null, and a null event makes handleEvent return at once.
                                try {
				    if (operation.equals("sendEvent")) 
                                        this.handleEvent(notification,objectName,methodName,listenerObjectName);
                                } catch (Exception e) {
                                      Debug.print(2, "comm.EvtRcvClientImpl::run: " + operation);
                                      Debug.printException(e);
                                      ErrorOccured = true;
                                      break;
                                }
		            }
                            break;

                        case httpRequestGet:
                        default: 
				Debug.print(2, "comm.EvtRcvClientImpl::run: Sending Bad Request error");
			        httpReplyError(uri, "400 Bad Request");
                                ErrorOccured = true;
			        break;
                        }
			// The body is cleared so a later request on the same connection cannot reuse it.
			recvContent = null;
	            }
                    running = false;
                }
                // A stop request releases the bound service; any other exit closes only this
                // connection, and the outer loop waits for the next one.
                if (stopRequested) {
                    evtRcvSock.doUnbind();
                } else {
                    evtRcvSock.doDisconnect();
		}
	    } catch (IOException e) {
	      Debug.printException(e);
	    }
	}
    }


    /**
     * Signals this object to stop the reception thread.
     */
    public void stopListening() {
        // When called from the reception thread itself, stop throws ThreadDeath here. It is held
        // so the service can still be unbound and is then rethrown to end the thread.
        ThreadDeath TD = null;
	// Wish to stop the thread.
	stopRequested = true;
	// While a request is being handled only the flag is set; the run loop sees it at its next
	// check and unbinds the socket itself.
	if (running) return;
        try {
          this.interrupt();
          this.stop();
        } catch (ThreadDeath e) {
	    Debug.print(2, "ThreadDeath caught");
	    TD = e;
	}

	try {
            evtRcvSock.doUnbind();
	} catch (Exception e) {
	    Debug.print(2, "Fails to unregister "+ serviceName);
	    Debug.printException(e);
	}
	// Rethrowing the captured ThreadDeath lets the calling thread terminate after the cleanup.
	if (TD != null) throw TD;
    }

    /**
     * Copies obj by serializing it to memory and reading it back through
     * ObjectInputStreamWithLoader with cl, so that a loader given in cl can supply the copy's
     * classes. If either step fails, the original object is returned.
     */
    private Object transferObject(Object obj, ClassLoader cl) {
      ByteArrayOutputStream baos = null;
      ObjectOutputStream oos = null;
      Object neww = null;
      try {
	  baos = new ByteArrayOutputStream();
	  oos = new ObjectOutputStream(baos);
	  oos.writeObject(obj);
          oos.flush();
	} catch (Exception e) {
	  Debug.println(1,"EvtRcvClientImpl::EventDispatcher: Fails to serialize " + obj);
          return (obj);
        }
	try {
          ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
          ObjectInputStreamWithLoader ois = new ObjectInputStreamWithLoader(bais, cl);
	  neww = ois.readObject();
	} catch (Exception e) {
	  Debug.println(1,"EvtRcvClientImpl::EventDispatcher:Fails to deserialize " + obj);
          neww = obj;
	}
        return (neww);
    }

    /**
     * Builds a new event of the same class through its two-argument constructor (that event class,
     * ManagedObject), passing the event and the cached managed object. It returns null if a class,
     * the constructor or the instance cannot be obtained, and handleEvent then drops the event.
     */
    private EventObject translateEvent(EventObject event, ClassLoader cl, ManagedObject mo) {
      Debug.print(2,"EvtRcvClientImpl$EventDispatcher::translateEvent: Start event translation.");
      Constructor c = null;
      Class parmTypes[] = new Class[2];
      EventObject neww = null;
      ClassLoader lo2 = event.getClass().getClassLoader();

      // If either loader is null, the event is used as is and ManagedObject is resolved through
      // this class's own loader.
      if ((cl == null) || (lo2 == null)) {
        parmTypes[1] = null;
        try {
          parmTypes[1] = Class.forName("com.sun.jaw.reference.client.mo.ManagedObject");
	} catch (Exception e) {
	  Debug.printException(e);
	  Debug.print(2,"EvtRcvClientImpl::EventDispatcher: can not find ManagedObject");
	  return(null);
	}
        neww = event;
      } else {
        // Otherwise the event is copied into the listener's loader, and ManagedObject is loaded
        // from it, so that both constructor parameter types come from the same loader as the
        // listener.
        neww = (EventObject)transferObject(event, cl);
	Debug.print(2,"EvtRcvClientImpl::translateEvent: transfer done.");
        parmTypes[1] = null;
        try {
          parmTypes[1] = cl.loadClass("com.sun.jaw.reference.client.mo.ManagedObject");
	} catch (Exception e) {
	  Debug.printException(e);
	  Debug.print(2,"EvtRcvClientImpl::translateEvent: Can not find ManagedObject");
	  return(null);
	}
      }
      parmTypes[0] = neww.getClass();
      c = null;
      try {
        // getDeclaredConstructor also finds non-public constructors, but the parameter types must
        // match exactly, with the event's own class first.
        c = parmTypes[0].getDeclaredConstructor(parmTypes);
      } catch (Exception e) {
        Debug.printException(e);
        Debug.print(2,"EvtRcvClientImpl::EventDispatcher: Can not find constructor");
        return(null);
      }
      Object[] initargs = new Object[2];
      initargs[0] = neww;
      initargs[1] = mo;
      EventObject evtNew = null;
      try {
        evtNew = (EventObject)c.newInstance(initargs);
      } catch (Exception e) {
        Debug.printException(e);
        Debug.print(2,"EvtRcvClientImpl::EventDispatcher: Fails to create new event");
        return(null);
      }
      return (evtNew);
    }
}
