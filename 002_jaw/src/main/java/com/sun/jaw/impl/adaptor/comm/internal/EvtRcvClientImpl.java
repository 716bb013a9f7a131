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

/*
 * This class  opens a socket and gives the associated service name
 * to the  caller through the getServiceName method.
 * When bytes are read from the socket, the HTTP-POST request equivalent is implemented. According to the path, a particular actions is done.
 *
 */


public class EvtRcvClientImpl extends Thread {


  /**
   * class version
   *
   */

  private static final String sccs_id = "@(#)EvtRcvClientImpl.java 3.3 03/26/99 SMI";

  /**
   * the adaptor client
   */

private transient AdaptorClient myClient  = null;

 /**
  * This is used as a header search prefix and as a tokenizer delimiter set.
  */
 private final String CRLF = "\r\n";

/**
 * the service name
 */
  private String serviceName;

/**
 * the port number
 */
  private int localPort = 0;

/**
 * the local host name
 */
  private String localHost = "localhost";

  /**
   * the local socket
   */
  private transient AdaptorSocket evtRcvSock;

  /**
   * true if stop is requested
   */
  private transient boolean stopRequested = false;

  /**
   * true while a received byte is being processed
   */
  private transient boolean running = false;


  /**
   * the AdaptorClient class implements the client-side communication
   * with the adaptor.
   * The method sets up an http server ( see  AdaptorSocket for more details )
   * The method just records url. The http requests are received by the run method of this class.
   * the corresponding url is built from the local port of the socket
   * @param p_AdaptorClient the adaptor client
   * @param pSocket  a socket which implements http server protocol ( for instance, AdaptorHttpSocket
   * @param pInet the local address used to build the url
   */

 public EvtRcvClientImpl(AdaptorClient p_AdaptorClient, AdaptorSocket pSocket, InetAddress pInet)

    throws CommunicationException {

   myClient = p_AdaptorClient;

   evtRcvSock = pSocket;


    // Build url
    try {
      // Current time in milliseconds, which makes the service name differ between instances
      // created at different times.
      String now   = new Long((new Date()).getTime()).toString();
      String serviceName_local = new String("EvtRcvClient."+now);

      // The bind must happen before getLocalPort so that an actual port has been assigned.
      evtRcvSock.doBind();
      this.localPort = evtRcvSock.getLocalPort();


      // Get host name
      localHost = pInet.getHostName();
      serviceName = new String("http://"+pInet.getHostAddress()+":"+
                                     evtRcvSock.getLocalPort()+"/"+serviceName_local);
      Debug.print(2,"EvtRcvClientImpl:register "+serviceName);
    } catch (Exception e) {
      Debug.printException(e);
      throw new CommunicationException("Fails to register "+serviceName);
    }
  }

  /**
   * get the class version
   * @return  class version
   */

  public String getClassVersion() {
    return sccs_id;
  }

  /**
   * return the socket port number
   * @return the port number
   */

  public int getLocalPort() {
    return localPort;
  }

  /**
   * get the associated service name
   * @return the service name
   */

  public String getServiceName() {
    return serviceName;
  }

  /**-----------------------------------------------------------------------------------
   * dispatches a received event to the registered listener
   * -----------------------------------------------------------------------------------
   */

  public void handleEvent(EventObject p_evtObj, ObjectName p_objName, String  p_method, ObjectName p_listener) {

    Debug.print(2,"EvtRcvClientImpl.handleEvent:start event dispatching");

   // nothing to do
    if (p_evtObj == null) return;

   // get the managed object;
    ManagedObject mObj = myClient.getObjectFromCache(p_objName);

   // get the event listener
   EventListener evtLsr_local = myClient.giveListener(p_objName, p_listener);

   // no listener registered
    if (evtLsr_local==null)  {
      Debug.print(2,"EvtRcvClientImpl.handleEvent: no listener on "+p_objName.toString());
      return;
    }

  // class loader of the listener
    ClassLoader loader = evtLsr_local.getClass().getClassLoader();

    // translate event in desired class (that belongs to adaptor client)
    EventObject my_evtObj = translateEvent(p_evtObj, loader, mObj);

    // translation failed
    if (my_evtObj == null) {
      Debug.print(2,"EvtRcvClientImpl.handleEvent: Fails to translate  " + p_evtObj);
      return;
    }

    // dynamic invocation to handle it
    Class   classToReflect = evtLsr_local.getClass();

    Class[] parameterClasses = new Class[1];

    // In case the class loader is not the class loader of this object, trouble with method looked
    // up. We translate the type of the event listener parameter in order to have a java class
    // recognized by the client

    parameterClasses[0]=my_evtObj.getClass();

    // A null loader means the listener class comes from the bootstrap loader, so the event's own
    // class is used as-is.
    if (loader != null) {

      String desired_event_name = my_evtObj.getClass().getName();

      try {
        // load the event class through the listener's loader
        parameterClasses[0] = loader.loadClass(desired_event_name);
      } catch (Exception e) {
        Debug.printException(e);
        Debug.print(2,"EvtRcvClientImpl::handleEvent: Can not find event class "+desired_event_name);
        Debug.print(2,"\tThe loader is: "+loader);
        return;
      }
    }


    Method del_method;

    try {
      // getMethod needs a public method whose parameter type is exactly the loaded event class; a
      // method that takes a superclass of the event does not match.
      del_method = classToReflect.getMethod(p_method,parameterClasses);
    } catch (Exception e) {
       Debug.printException(e);
       Debug.print(2,"EvtRcvClientImpl.handleEvent: can not find  "+p_method + " in class "+classToReflect);
       return;
    }


    Debug.print(2,"EvtRcvClientImpl.handleEvent: about to invoke listener");

    Object[] argsToMethod;

    argsToMethod = new Object[1];

    argsToMethod[0]= my_evtObj;

    try {

      del_method.invoke(evtLsr_local,argsToMethod);

    } catch (Exception e) {

       Debug.printException(e);

       Debug.print(2,"EvtRcvClientImpl.handleEvent: fails when invoking  "+p_method);

       return;
    }
  }



  /** ----------------------------------------------------------------------
   *  return a mime field value
   *  @param pMsg the mime message
   *         pField the mime field
   *  @return the associated value
   *  -----------------------------------------------------------------------
   */


  private String httpGetMimeValue(String pMsg, String pField) {
    if ((pField==null)||(pMsg==null)) return null;

    // The search is case-insensitive and anchored on a preceding CRLF, so only header lines after
    // the request line can match.
    int index = pMsg.toLowerCase().indexOf(
             new StringBuffer(CRLF).append(pField.toLowerCase()).toString());

    if (index < 0) return null;

    String reqCL  = pMsg.substring(index);
    // The first ':' after the match is the header's own colon, because the field name contains
    // none.
    int    index2 = reqCL.indexOf(':');
    String Val    = reqCL.substring(index2+1);

    // CRLF is used as a delimiter set, so the value stops at the first CR or LF.
    StringTokenizer rstk = new StringTokenizer(Val, CRLF);
    try {
      if (rstk.hasMoreTokens()) Val = rstk.nextToken();
    } catch (NoSuchElementException e) {
    }
    // This drops the single blank after the colon. For example, "\r\nContent-Length: 42\r\n"
    // yields " 42" and then "42".
    return Val.substring(1);
  }


   /** ----------------------------------------------------------------------------
   *  reply an http error (does nothing)
   *  ---------------------------------------------------------------------------
   */


  private void httpReplyError(String pReq, String pError) {

  }

   private int httpRequestType(StringBuffer request) {

       if (request==null) return (-1);
       String Req = request.toString();

       // The result is 1 for GET, 2 for POST and -1 otherwise; only 2 is processed in run.
       if (Req.startsWith("GET"))  return (1);
       if (Req.startsWith("POST")) return (2);
       return (-1);
   }

  /**
   * The run method of this class gets the http requests
   *
   */


    public void run() {
    InputStream ssInputStream;
    byte[] eb = null;
    int localLength = 0; // Local content length

    // Each iteration serves one accepted connection.
    while( !stopRequested)

      { ssInputStream = null;
       try {
        ssInputStream = evtRcvSock.doReceive();
       } catch (Throwable e) {
        // Any Throwable from doReceive, including the interruption made by stopListening, ends the
        // thread.
        Debug.print(2,"comm.EvtRcvClientImpl::run: doReceive was interrupted");
        return;
       }

        boolean  readyToAnswer = false,
              startReadingRequest = true,
              endOfTransmit = false,
              keepAlive = false;

        StringBuffer fullRead = null;

        eb = null;

        try {
            while ((!endOfTransmit) && (!stopRequested)) {
                int b = ssInputStream.read();
                // This is set only after read returns, so while the thread is blocked waiting for
                // a byte it stays false and stopListening may interrupt it.
                running = true;
                if (b < 0) {
                    Debug.print(2,"comm.EvtRcvClientImpl::run: End of read, closing connection");
                    endOfTransmit = true;
                }
                if (startReadingRequest) {
                    fullRead = new StringBuffer();
                    startReadingRequest = false;
                }
                // blank line: end of the request header
                boolean detection = (b==(int)'\n') && (fullRead.length() >= 2) && (fullRead.charAt(fullRead.length()-2)=='\n');
                // The final LF of a header block is tested before it is appended, so the character
                // two places back is the LF ending the previous line, with only a CR between them.
                // This fires on the second LF of CRLF CRLF, and the body is then read straight
                // from the stream before that LF is added to fullRead.
                if (detection) {
                    readyToAnswer = true;  // Server ready to answer
                    String f = fullRead.toString();
                    String cl = httpGetMimeValue(f, "Content-Length: ");
                    if (cl != null) {
                       Debug.print(2,"comm.EvtRcvClientImpl::run: Content-Length = ["+cl.toString()+"]");
                       /* should check the positive value */
                       try {
                        Integer intObj = new Integer(cl.toString());
                        if (intObj != null) {
                            localLength = intObj.intValue();

                            int index = 0;

                            Debug.print(2,"comm.EvtRcvClientImpl::run: Reading "+localLength+" bytes for Entity-body");

                            // The buffer is sized exactly from Content-Length. If the stream ends
                            // early, the unread tail stays zero.
                            eb = new byte[localLength];

                            while (index < localLength) {
                                // read may return fewer bytes than asked for, so the loop
                                // continues until the count is reached or the stream ends.
                                int res = ssInputStream.read(eb, index, localLength-index);
                                if (res < 0 ) {
                                   Debug.print(2,"comm.EvtRcvClientImpl::run: EOT detected before  reading the number of bytes specified by Content-Length");
                                   break;
                                } else {
                                    index = index + res;
                                }
                            }
                            Debug.print(2,"comm.EvtRcvClientImpl::run: Content to read "+localLength+" bytes, effectively read "+index+" bytes.");
                        }
                       } catch (NumberFormatException e) {
                         Debug.print(2,"NumberFormatException " + e);
                         Debug.printException(e);
                       }
                    } // end of Content-Length analysis

                    String co = httpGetMimeValue(f, "Connection: ");
                    if (co == null) {
                        Debug.print(2,"comm.EvtRcvClientImpl::run: Connection: NOT FOUND");
                        keepAlive = false;
                    } else {
                        Debug.print(2,"comm.EvtRcvClientImpl::run: Found [" + co + "] for Connection");
                        // The comparison is exact and case-sensitive.
                        if (co.equals("Keep-Alive")) {
                            keepAlive = true;
                        } else {
                            keepAlive = false;
                        } // end of Connection: analysis
                    }
                    Debug.print(2,"comm.EvtRcvClientImpl::run: Keep-Alive is "+( (keepAlive)?"true":"false"));
                }
                fullRead.append((char)b);

                // This resets the buffer for the next request when the connection is kept open.
                if (readyToAnswer) {
                    startReadingRequest = true;
                    readyToAnswer = false;
                    Debug.print(2,"comm.EvtRcvClientImpl::run: Process HTTP Request:\n\n---\n"+fullRead.toString()+"---\n");

                    String f= fullRead.toString();

                    String req = new String();
                    switch (httpRequestType(fullRead)) {
                    case 3: {
                        break;
                    }
                    case 2: {
                          // "POST " is 5 characters, so the path starts at index 5 and ends at the
                          // next blank. For example, "POST /Request/sendEvent?ObjectName&Method
                          // HTTP/1.1" gives "/Request/sendEvent?ObjectName&Method".
                          req = f.substring(5, f.indexOf(' ',6)); // Stop at the blank
                          Debug.print(2,"comm.EvtRcvClientImpl::run: Posting ["+req+"]");

                          if (req.startsWith("/Request/")) {
                              //Parse request path
                              String operation;
                              // "/Request/" is 9 characters, so this leaves "sendEvent?..." or
                              // just the operation name.
                              String req_local       = req.substring(9),
                                     methodName      = null;

                              ObjectName p_objName   = null, p_listener = null;
                              EventObject p_evtObj   = null;

                              boolean    lastTypeRead = false, endOfParsing = false;

                              ObjectInputStream objectIn = null;
                              ByteArrayInputStream bodyIn = null;

                              // The query names the argument tags in order, separated by '&'. For
                              // each tag, the entity-body holds a String copy of the tag followed
                              // by the value object, so the tags and the body must list the same
                              // items in the same order.
                              int l = req_local.indexOf('?');

                              // Without '?' there are no arguments and no body is parsed. For
                              // "sendEvent", handleEvent then gets a null event and returns at
                              // once.
                              if (l < 0) {
                                operation = req_local;
                                lastTypeRead = true;
                              } else {
                                operation = req_local.substring(0,l);  // Get operation and arguments

                                req_local = req_local.substring(l+1);        // Work with arguments only

                               // the arguments are read from the entity-body
                                 if (eb == null)  {
                                     // error
                                     httpReplyError(req,"400 Bad Request"); // Send Bad Request
                                     endOfTransmit = true;

                                    // This break leaves the switch, not the read loop;
                                    // endOfTransmit is what stops reading from this connection.
                                    break;
                                 }
                                 bodyIn = new ByteArrayInputStream(eb);
                                 objectIn = new ObjectInputStream(bodyIn);
                              }

                              Debug.print(2,"comm.EvtRcvClientImpl::run: Start parsing: req = ["+req_local+"]");

                              boolean endOfReq = lastTypeRead;
                              int i = 0;
                              while (!endOfReq) { // Iterate while there are still arguments
                                  int pos = req_local.indexOf('&');
                                  String preq;

                                  if (pos < 0) { // If this is the last field
                                      endOfReq = true;
                                      preq = req_local;
                                  } else {
                                      preq = req_local.substring(0,pos);
                                      req_local  = req_local.substring(pos+1);
                                  }

                                  Debug.print(2,"comm.EvtRcvClientImpl::run: Iteration "+i
                                                        +" typeName = ["+preq+"] req = [" + req_local + "]");

                                  i++;
                                  boolean unexpected = false;
                                  try {
                                      String localRead = (String)objectIn.readObject();
                                      Debug.print(2,"comm.EvtRcvClientImpl::run: typeIn = ["+localRead+"]");

                                      // A tag must equal the String read from the body. If it does
                                      // not, or a class cannot be found, parsing ends and the
                                      // connection is closed.
                                      if (preq.equals(localRead)) {
                                          if (preq.equals("ObjectName")) {
                                             p_objName = (ObjectName)objectIn.readObject();
                                          } else if (preq.equals("Method")) {
                                              methodName = (String)objectIn.readObject();
                                          } else if (preq.equals("EventListener")) {
                                              p_listener = (ObjectName)objectIn.readObject();
                                          } else if (preq.equals("EventObject")) {
                                              p_evtObj = (EventObject)objectIn.readObject();
                                          }  // nothing in case of an unknown tag
                                      } else {
                                          Debug.print(2,"comm.EvtRcvClientImpl::run: "+localRead+" expected instead of "+preq);
                                          unexpected = true;
                                      }
                                  } catch (ClassNotFoundException cnfe) {
                                      Debug.print(2,"comm.EvtRcvClientImpl::run: Cannot read "+preq);
                                      Debug.printException(cnfe);
                                      unexpected = true;
                                  }
                                  if (unexpected) {
                                     endOfParsing = true;
                                     // This leaves only the argument loop; endOfParsing then ends
                                     // the request.
                                     break;
                                  }
                              }

                              if (endOfParsing) {
                                // error
                                httpReplyError(req,"400 Bad Request"); // Send Bad Request
                                endOfTransmit = true;
                                break;
                              }

                              Debug.print(2,"comm.EvtRcvClientImpl::run: Have to manage ["+operation+"]");

                              try {
                                if (operation.equals("sendEvent")) {
                                    // dispatch the event
                                    handleEvent(p_evtObj,p_objName,methodName,p_listener);
                                } // nothing in case of an unknown operation
                              }
                              catch (Exception ex) {
                                  Debug.print(2,"comm.EvtRcvClientImpl::run: "+operation);
                                  Debug.printException(ex);
                                  endOfTransmit = true;
                              }
                          }
                          break;
                    }
                    default: { // Only POST requests are managed
                        Debug.print(2,"comm.EvtRcvClientImpl::run: Sending Bad Request error");
                        httpReplyError(req, "400 Bad Request"); // Send Bad Request
                        endOfTransmit = true;
                        break;
                    }
                    }
                    // This drops the previous body, so a later request on the same connection
                    // without Content-Length is not parsed against old bytes.
                    eb=null;
                }
                running = false;
            }
            // A stop request releases the binding. Otherwise only this connection is closed, and
            // the outer loop waits for the next one.
            if (stopRequested) {evtRcvSock.doUnbind();}
            else {evtRcvSock.doDisconnect();}

        } catch (IOException ioe) {
            Debug.printException(ioe);
        }
      } // end of while loop
  }

  /**
   * terminates the socket connection.
   */

  public void stopListening() {

    ThreadDeath error = null;

    stopRequested = true;

    // While a request is being processed, only the flag is set, and the loop exits at its next
    // check instead of being stopped in the middle of a dispatch.
    if (running) return;

    try {

       interrupt();

       // If stopListening runs on this thread itself, stop throws ThreadDeath here. It is held so
       // that the unbind below still runs, and it is rethrown afterwards.
       stop();

    } catch (ThreadDeath t) {

        Debug.print(2,"ThreadDeath caught");

        error = t;
    }

    //unregister serviceName

    try {
       evtRcvSock.doUnbind();
    }
    catch (Exception e) {
      Debug.print(2,"Fails to unregister "+serviceName);

      Debug.printException(e);
    }

    if (error != null) throw error;
  }

  /**----------------------------------------------------------------
   * serializes the object and deserializes it with the given class loader
   * (the object itself is returned on failure)
   *
   */
  private Object transferObject(Object pObject, ClassLoader loader) {

    // Serialize to a byte array
    ByteArrayOutputStream baos = new ByteArrayOutputStream() ;

    try {
      ObjectOutputStream oos    = new ObjectOutputStream(baos) ;

      oos.writeObject(pObject) ;

      oos.flush() ;

    } catch (Exception e) {
      Debug.println( 1,"EvtRcvClientImpl::EventDispatcher: Fails to serialize " +pObject);

      // On failure the original object is returned, so the caller's cast still applies.
      return (pObject);
    }

    // deserialize the received event
    try {

      ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray()) ;

      // read from it
      ObjectInputStream objectIs  = new ObjectInputStreamWithLoader(bais, loader);

      // ObjectInputStreamWithLoader resolves classes through the given loader, which gives the
      // listener-side class.
      return (objectIs.readObject());


    } catch (Exception e) {
      Debug.println( 1,"EvtRcvClientImpl::EventDispatcher:Fails to deserialize " +pObject);
      return (pObject);
    }
  }

  /**----------------------------------------------------------------
   * try to translate the arriving event in the desired one the client  know
   *
   */

  private EventObject translateEvent(EventObject pEvent, ClassLoader mbeanLoader, ManagedObject pObj) {

    Debug.print(2,"EvtRcvClientImpl$EventDispatcher::translateEvent: Start event translation.");

    EventObject my_evtObj; // Arriving object

    Class[] parameterClasses = new Class[2];

    ClassLoader eventLoader = pEvent.getClass().getClassLoader();

    // The event is re-created through serialization only when both loaders are non-null. This
    // makes its class come from the listener's loader.
    if ((mbeanLoader != null) && (eventLoader != null)) {
          // One requests the object serialization and create a new one
      my_evtObj = (EventObject)transferObject(pEvent, mbeanLoader) ;

          Debug.print(2,"EvtRcvClientImpl::translateEvent: transfer done.");

     try {

         // ManagedObject is loaded through the same loader as the event, so the constructor lookup
         // below uses matching types.
         parameterClasses[1] = mbeanLoader.loadClass("com.sun.jaw.reference.client.mo.ManagedObject");

      } catch (Exception e) {

          Debug.printException(e);

          Debug.print(2,"EvtRcvClientImpl::translateEvent: " +
                           "Can not find ManagedObject");

          return null;
      }

    } else {  // no serialization is needed
      my_evtObj = pEvent ;
      try {

         parameterClasses[1] = Class.forName("com.sun.jaw.reference.client.mo.ManagedObject");

      } catch (Exception e) {

          Debug.printException(e);

          Debug.print(2,"EvtRcvClientImpl::EventDispatcher: " +
                         "can not find ManagedObject");

          return null;
      }
    }

    // If transferObject failed, this is still the original event's class.
    parameterClasses[0]= my_evtObj.getClass();

   Constructor constructor = null;
   try {
         // The event class must declare a constructor taking (its own class, ManagedObject), which
         // is used to build a copy carrying the managed object.
         constructor = parameterClasses[0].getDeclaredConstructor(parameterClasses);
        } catch (Exception e) {

          Debug.printException(e);

          Debug.print(2,"EvtRcvClientImpl::EventDispatcher: " +
                        "Can not find constructor");

          return null;
   }

   // constructor arguments: the event and the managed object
   Object[] argsToMethod = new Object[2];

   argsToMethod[0] = my_evtObj;

   // This is null when the object is not in the client cache.
   argsToMethod[1] = pObj;

    try {

     my_evtObj = (EventObject) constructor.newInstance(argsToMethod);

    } catch (Exception e) {

      Debug.printException(e);

      Debug.print(2,"EvtRcvClientImpl::EventDispatcher: Fails to create " +
                    "new event");

      return null;
   }

   return (my_evtObj);
  }


}
