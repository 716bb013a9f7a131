package com.sun.jaw.impl.adaptor.comm;

import com.sun.jaw.impl.adaptor.comm.internal.EvtRcvClientImpl;
import com.sun.jaw.impl.adaptor.security.AuthInfo;
import com.sun.jaw.impl.adaptor.security.UnauthorizedSecurityException;
import com.sun.jaw.impl.adaptor.security.internal.BASE64Decoder;
import com.sun.jaw.impl.adaptor.security.internal.BASE64Encoder;
import com.sun.jaw.impl.mapper.DefaultMapper;
import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.LocalException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.mapper.MapperSrvIf;
import com.sun.jaw.reference.mapper.MappingException;
import com.sun.jaw.reference.query.QueryExp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
 *  A ManagedObject proxy that exports all methods of available ManagedObjects 
 *  running on the AdaptorServer connected to each AdaptorClient.
 *
 *  <p>User should create instances of this class through calls to 
 *  <code>AdaptorFactory.getAdaptorMO</code>.
 *  Calling methods on instances of this class is equivalent to 
 *  calling the corresponding methods on the ManagedObject instances.</p>
 *
 *  @see             com.sun.jaw.reference.client.mo.ManagedObject
 *  @see             com.sun.jaw.impl.adaptor.comm.AdaptorServer
 */

public abstract class AdaptorClient implements AdaptorMO, Serializable {
  
  /**
   * Transient fields are not written on serialization, and their initializers do not run on
   * deserialization. So mapper, handles, listeners, socket and receiver come back null and
   * connected comes back false.
   */
  private transient MapperSrvIf mapper = null;
  
  /**
   * HTTP line terminator, used to build request headers and to find header lines in replies.
   */
  private final String CRLF = new String("\r\n");

  /* Hashtable of ManagedObject instances indexed over ObjectName. */
  private transient Hashtable handles = new Hashtable();


  
  /* True if carrying on a connectivity session. */
  private transient boolean connected = false; 

  /* Class loader used to load ManagedObject classes. */
  private transient ClassLoader classLoader = null;

  /* Name of the host running the management server. */
  private String httpServer;
  
  /* HTTP port number of the management server. */
  private int httpPort;
  
  /* Name of the HTTP proxy host. */
  private String proxyName;

  /* HTTP proxy port number. */
  private int proxyPort;
  
  /* Flag associated with the use of proxy. */
  private boolean useProxy = false;
  
  /* Flag associated with the keep alive http option */
  private boolean keepAlive = true;
  
  /* Encapsulated object used for connection security checks. */
  private AuthInfo authInfo = null;

  /* The java.lang.String : running server engine version name. */
  private String serverVersion = null;

  /* Client InetAddress. */
  private InetAddress whereAmI = null;

    /*
     * Static section
     * ============================================================
     */
 
  private final static String sccs_id = "@(#)AdaptorClient.java 3.8 03/29/99 SMI";
 
  /**
   *  The <code>getClassVersion</code> method returns a ver
   *  string for the actual AdaptorClient implementation package.
   *  (It has nothing to do with the returned version of the JDMK
   *  the AdaptorClient uses to connect a given AdaptorServer.)
   *  It just returns the 'classVersion', the version of this implementation.
   *  (For the JDMK version, use getAdaptorVersion()).
   */
  public static String getClassVersion() {
    return sccs_id;
  }




    /*
     * Protected section
     * ============================================================
     */
 
  protected transient AdaptorSocket socket = null;

  /* Port number for the event receiver service. */
  protected int receiverPort = 0;

  /* EventReceiver associated with this AdaptorClient. */
  protected transient EvtRcvClientImpl receiver;
  /* List of event listeners to be managed by the EventReceiver. */
  protected transient Hashtable listeners = new Hashtable();

  /* Name used to send back events from the AdaptorServer. */
  protected String eventReceiver = "eventReceiver";


  /**
   * createSocket runs inside this constructor, before any subclass constructor body, so
   * implementations must not rely on subclass instance fields. The socket made here is a
   * prototype: requests call createClientSocket on it, and the timeout is kept on it.
   */
  public AdaptorClient() {
    // we explicitely create the mapper
    mapper = new DefaultMapper();

    // we need to instantiate the socket layer so that setTimeoutMilliSeconds 
    // call doesn't fail
    socket = createSocket();
  }

  /* Computes the HMAC-MD5 of the challenge keyed with the password, as hex. */
  private String HMAC_MD5(byte[] chall, byte[] pass) { 
    // 64 is the MD5 block size in bytes; both pads are one block long.
    int size = 64;
    
    MessageDigest md = null;
    try {
      md = MessageDigest.getInstance("MD5");
    }
    catch(NoSuchAlgorithmException e) {}
    byte[] key = pass;
    // A password longer than one block is first replaced by its 16-byte MD5 digest.
    if (key.length>size) { key = md.digest(key); }
    
    // Each pad starts as the key followed by zero bytes up to 64.
    byte[] ipad = new byte[size];
    byte[] opad = new byte[size];
    int x = 0;
    for (x=0; x<size; x++) {
      for (; x<key.length; x++) { 
        ipad[x]=key[x];
        opad[x]=key[x];
      }
      ipad[x]=(byte)0x00;
      opad[x]=(byte)0x00;
    }
    
    // The inner pad is the padded key XOR 0x36 and the outer pad is the padded key XOR 0x5c, byte
    // by byte.
    for (x=0; x<size; x++) {
      ipad[x]=(byte)(ipad[x]^(byte)0x36);
      opad[x]=(byte)(opad[x]^(byte)0x5c);
    }
    
    // The inner hash covers ipad, then the challenge. digest() resets md, so the same instance is
    // reused for the outer hash over opad and then the 16-byte inner result.
    md.update(ipad);
    md.update(chall);
    byte[] md_temp = md.digest();
    md.update(opad);
    md.update(md_temp);
    byte[] md5 = md.digest();
    
    StringBuffer result = new StringBuffer();
    // Each byte becomes two lowercase hex digits, with a leading zero below 16. So 0x0a gives "0a"
    // and the result is always 32 characters.
    for (x=0; x<md5.length; x++) {
      if ( (md5[x] & 0x000000ff) < 16 ) 
        result.append(new StringBuffer("0").append(Integer.toHexString((md5[x] & 0x000000ff))).toString() );
      else
        result.append(Integer.toHexString((md5[x] & 0x000000ff)));
    }
    
    return result.toString();
  }


    /*
     * Public section.
     * ============================================================
     */

  /**
   *   Adds a listener to the MBean class and identifies it
   *   using an unique ObjectName.
   *
   *   @param mbean       MO to which the listener will be added.
   *   @param listener    The listener to be added to the MO instance.
   *   @param listenerStub Stub class name of the listener.
   *   @return            The internal identifier associated with this listener.
   *
   *   @see InstanceNotFoundException
   *   @see IllegalAccessException
   *   @see InstantiationException
   *   @see ClassNotFoundException
   *   @see java.lang.IllegalArgumentException
   */
  public ObjectName
  addListener(ManagedObject mbean, EventListener listener, String listenerStub) 
    throws InstanceNotFoundException, 
           IllegalAccessException, 
           InstantiationException, 
           ClassNotFoundException, 
           TooManyListenersException {
    Debug.print(2, "comm.AdaptorClient::addListener:...");
    
    // checking arguments
    if ((mbean == null) || (listener == null)) {
      String msg = "Adaptor client invalid parameters";
      Debug.print(2, "comm.AdaptorClient::addListener: Invalid parameters");
      throw new IllegalAccessException(msg);
    }
    if (connected == false){
      Debug.print(2, "comm.AdaptorClient::addListener: Not connected");
      throw new CommunicationException("Adaptor client not connected");
    }
    ObjectName objectName = mbean.getObjectName();
    // The MO must already be cached under its ObjectName string, through cb_connect or
    // translateObjects. It is not created here.
    ManagedObject cBean = (ManagedObject) handles.get(objectName.toString());
    if (cBean == null) {
      Debug.print(2, "comm.AdaptorClient.addListener: unknown MO");
      throw new InstanceNotFoundException(objectName.toString());
    }

    StringBuffer req = new StringBuffer();
    byte[] answer = null;

    req.append("addListener");

    ObjectName evtBroker = null;
    try {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      ObjectOutputStream oo = new ObjectOutputStream(bo);
      // This is the request format used by every call. The query string lists the parameter names.
      // The POST body holds, in the same order, each name as a serialized String followed by its
      // serialized value.
      req.append("?ObjectName");
      oo.writeObject("ObjectName");
      oo.writeObject(mbean.getObjectName());
      req.append("&ListenerType");
      oo.writeObject("ListenerType");
      // The server gets the stub class name with "Stub" appended; "a.FooListener" becomes
      // "a.FooListenerStub".
      oo.writeObject(listenerStub + "Stub");
      req.append("&EventReceiver");
      oo.writeObject("EventReceiver");
      // eventReceiver is the receiver service name set by connect, sent so events can be routed
      // back to this client.
      oo.writeObject(eventReceiver);

      answer = sendHttpPost(req.toString(), bo);
      // A null reply returns null without recording the listener.
      if (answer == null) return null;

      ByteArrayInputStream bi = new ByteArrayInputStream(answer);
      ObjectInputStream oi = new ObjectInputStream(bi);
      String objectType = (String) oi.readObject();
      // Replies use the same framing: a type tag String, then the value. Any other tag leaves
      // evtBroker null, which is reported below.
      if (!objectType.equals("ObjectName")) {
	Debug.print(2, "comm.AdaptorClient::addListener: Received " + 
		    objectType + " instead of ObjectName");
      } else {
	evtBroker =  (ObjectName) oi.readObject();
      }
    } catch (InstanceNotFoundException x) {
      throw x;
    } catch (IllegalAccessException x) {
      throw x;
    } catch (InstantiationException x) {
      throw x;
    } catch (ClassNotFoundException x) {
      throw x;
    } catch (TooManyListenersException x) {
      throw x;
    } catch (RuntimeException ex) {// Already processed err flow.
      throw ex;
    } catch (IOException x) {
      Debug.print(2, "comm.AdaptorClient::addListener: Cannot get ObjectInputStream");
      Debug.printException(x);
      throw new CommunicationException(x.toString());
    } catch (Exception x) {
      Debug.print(2, "comm.AdaptorClient::addListener: Unexpected exception");
      Debug.printException(x);
      throw new CommunicationException(x);
    }

    // put in listeners list
    if (evtBroker == null) {
      throw new IllegalAccessException("Null ObjectName from server");
    }
    // Listeners are kept per MO name, then per identifier returned by the server. giveListener and
    // removeListener use the same two string keys.
    Hashtable list = (Hashtable) listeners.get(objectName.toString());
    if (list == null) {
      list = new Hashtable();
      listeners.put(objectName.toString(), list);
    }
    list.put(evtBroker.toString(), listener);
    return evtBroker;
  }


  /**
   *  Keeps track of a client MO. 
   *    Here, we just record that the MO is known to us.
   */
public void cb_connect(ManagedObject object) {
  Debug.print(2, "comm.AdaptorClient::cb_connect:...");
  ObjectName objectName = object.getObjectName();
  String key = objectName.toString();
  MOIf info = (MOIf) handles.get(key);
  // A name can be registered only once. The existing proxy stays, and the new object is not
  // linked.
  if (info != null) {
    throw new CommunicationException("c-bean already registered");
  }

  // Ensures linkage between adaptor and JAW instances.
  // This code ensures robustness, forcing the MO allways to share the same adaptor (not more, not less).
  ((MOIf) object).setAdaptorMO(this);

  handles.put(key, object);
}

  /**
   *  Removes a client MO from our local handle table.
   */
public void cb_disconnect(ManagedObject object) {
  Debug.print(2, "comm.AdaptorClient::cb_disconnect:...");
  ObjectName objectName = object.getObjectName();
  String key = objectName.toString();
  // Removing an unknown name changes nothing in the table, but the object is still unlinked from
  // this adaptor.
  handles.remove(key);

  // Removes linkage between adaptor and JAW instances.
  ((MOIf) object).setAdaptorMO(null);

}


  /**
   *  Creates a new instance of a given type of ManagedObject and registers it
   *  with the JAW contract.
   *  The ManagedObject name should be unique. 
   *  
   *  @param  className         implementation class name for the MO to be created
   *                            If unknown, className must be set to null.
   *  @param  objectName        unique name of the ManagedObject to be created
   *                            If unknown, objectName must be set to null
   *   Note: if objectName is null, then getDomain () is used for 
   *         getting its domain name
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   *  @return a reference to the created MO
   *
   *   @exception LocalException  when the mapper can't find the appropriate mapping.
   */
public Object cb_newDBMO(String className, ObjectName objectName,
			    ModificationList modificationList)
   throws IllegalAccessException, ClassNotFoundException, 
	  InstanceAlreadyExistException, InstantiationException, LocalException,
	  InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::cb_newDBMO:...");
  byte[] answer = null;
  try {
    answer = post_newDBMO_req(className, objectName, modificationList, null);
    // A null reply gives null. Otherwise the returned ObjectName is turned into a cached client
    // MO.
    if (answer == null) return null;
    return readCreateObjectValue(answer);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstanceAlreadyExistException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (LocalException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::cb_newDBMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::cb_newDBMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}

  /**
   *  Creates a new instance of a given type of ManagedObject and registers it
   *  with the JAW contract.
   *  The ManagedObject name should be unique. 
   *  
   *  @param  className         implementation class name for the MO to be created
   *  @param  objectName        unique name of the ManagedObject to be created
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   *  @param  classloader       class loader to use for loading the MO.
   *
   *  @return a reference to the created MO
   */
public Object cb_newDBMO(String className, ObjectName objectName,
			    ModificationList modificationList, ObjectName classloader)
   throws IllegalAccessException, ClassNotFoundException, 
	  InstanceAlreadyExistException, InstantiationException, LocalException,
	  InvocationTargetException {
  
  Debug.print(2, "comm.AdaptorClient::cb_newDBMO:...");
  byte[] answer = null;
  try {
    answer = post_newDBMO_req(className, objectName, modificationList, classloader);
    if (answer == null) return null;
    return readCreateObjectValue(answer);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstanceAlreadyExistException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (LocalException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::cb_newDBMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::cb_newDBMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}

  /**
   *  Creates a new instance of a given type of ManagedObject and registers it
   *  with the JAW contract.
   *  The ManagedObject name should be unique. 
   *  
   *  @param  className         implementation class name for the MO to be created
   *                            If unknown, className must be set to null.
   *  @param  objectName        unique name of the ManagedObject to be created
   *                            If unknown, objectName must be set to null
   *   Note: if objectName is null, then getDomain () is used for 
   *         getting its domain name
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   *  @return a reference to the created MO
   *
   *   @exception LocalException  when the mapper can't find the appropriate mapping.
   */
public Object cb_newMO(String className, ObjectName objectName,
			  ModificationList modificationList)
   throws IllegalAccessException, ClassNotFoundException, 
	  InstanceAlreadyExistException, InstantiationException, LocalException,
	  InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::cb_newMO:...");
  byte[] answer = null;
  try {
    answer = post_newMO_req(className, objectName, modificationList, null);
    if (answer == null) return null;
    return readCreateObjectValue(answer);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstanceAlreadyExistException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (LocalException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::cb_newMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::cb_newMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}

  /**
   *  Creates a new instance of a given type of ManagedObject and registers it
   *  with the JAW contract.
   *  The ManagedObject name should be unique. 
   *  
   *  @param  className         implementation class name for the MO to be created
   *  @param  objectName        unique name of the ManagedObject to be created
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   *  @param  classloader       class loader to use for loading the MO.
   *
   *  @return a reference to the created MO
   */
public Object cb_newMO(String className, ObjectName objectName,
			  ModificationList modificationList, ObjectName classloader)
   throws IllegalAccessException, ClassNotFoundException, 
	  InstanceAlreadyExistException, InstantiationException, LocalException,
	  InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::cb_newMO:...");
  byte[] answer = null;
  try {
    answer = post_newMO_req(className, objectName, modificationList, classloader);
    if (answer == null) return null;
    return readCreateObjectValue(answer);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstanceAlreadyExistException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (LocalException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::cb_newMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::cb_newMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}

  /**
   *  Establishes a connection between this AdaptorClient instance and a target 
   *  AdaptorServer.
   *
   *  @param  authenticationInfo optional authentication information.
   *  @param  host HTTP hostname/address of the target management server.
   *  @param  port HTTP port of the target management server.
   *  @param  name unused optional name of a management server on the host.
   *
   *  @exception  CommunicationException  
   */

public void 
connect(Object authenticationInfo, String host, int port, String name) {
  Debug.print(2, "comm.AdaptorClient::connect:...");
  Debug.print(2, "comm.AdaptorClient::connect"+
	      ": Connect with: " +
	      "\n\thost = "+host +
	      "\n\tport = "+port +
	      "\n\tname = "+name + "\n");

  // A second connect without a disconnect is refused. The host and port in the message are the new
  // arguments, not the current server.
  if (connected) {
    String msg = "Already connected to remote management server at host " +
                  host + ", port " + port + ", name " +name; 
    throw new CommunicationException(msg);
  } 

  /* Create encapsulated authorization information */
  authInfo = null;
  // authInfo is a clone, so later changes to the caller's AuthInfo are not seen here. An argument
  // of any other type is ignored and leaves no credentials.
  if ((authenticationInfo != null) && (authenticationInfo instanceof AuthInfo)) {
    authInfo = (AuthInfo) ((AuthInfo)authenticationInfo).clone();
  }

  httpServer = new String(host);
  httpPort = port;

  // The flag must be set before getDomain, which refuses to run when not connected. Each failure
  // below resets it.
  connected = true;
  
  /* Prove credential to the AdaptorServer with side-effect of using query. */
  try {
    // getDomain is the first round trip. It answers a 401 challenge with the credentials, records
    // the Server header and fixes the local address.
    getDomain();
  } catch (UnauthorizedSecurityException x ) {
    connected = false;
    throw x;
  } catch (Exception x) {// This is to hide low level errors.
    // Other failures are reported as a refused connection. Only UnauthorizedSecurityException
    // passes through unchanged.
    connected = false;
    String msg = "Adaptor Client : Connection refused (" + x.getMessage() + ")";
    throw new CommunicationException(msg);
  }

  if (whereAmI.getHostAddress().equals("0.0.0.0"))
    try {
      whereAmI = InetAddress.getLocalHost();
    } catch (UnknownHostException ex) {
      Debug.print(2,"comm.AdaptorClient::connect:cannot resolve IP address");
      Debug.print(2,"comm.AdaptorClient::connect:sending 0.0.0.0 to the agent");
    } 

  // Creation of EventReceiver used by this AdaptorClient to get back events.
  try {
    // The event receiver is first tried on the configured receiverPort. If that fails, it is
    // created again with port 0.
    receiver = new EvtRcvClientImpl(this, socket.createServerSocket(receiverPort), whereAmI);
  } catch (Exception x) {
    receiverPort = 0;
    receiver = new EvtRcvClientImpl(this, socket.createServerSocket(receiverPort), whereAmI);
  }
  // Set eventReceiver as the name used by the receiver to send back events.
  eventReceiver = receiver.getServiceName();
  // The receiver's service name and actual port replace the configured values. Later addListener
  // calls send this name, and a later connect tries this port first.
  receiverPort = receiver.getLocalPort();
  receiver.start();
}

   /** 
   * Create a AdaptorSocket instance : this method should be implemented to provide 
   * the kind of Socket layer used to communicate with the server.
   */
protected abstract AdaptorSocket createSocket(); 

  /**
   *  Deletes a given ManagedObject. 
   *
   *  @param name Name of the ManagedObject to be deleted.
   *
   *   @see InstanceNotFoundException
   *   @see InvocationTargetException
   */

public void 
deleteMO(ObjectName name) throws InstanceNotFoundException, 
				 InvocationTargetException {
  
  Debug.print(2, "comm.AdaptorClient::deleteMO:...");
  if (name == null) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::deleteMO: Invalid parameters");
    throw new NullPointerException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::deleteMO: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }

  StringBuffer req = new StringBuffer();
  byte[] answer = null;
  req.append("deleteMO");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(name);
    answer = sendHttpPost(req.toString(), bo);
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::deleteMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::deleteMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
  
  // We do not check to see if there was a problem, ie answer == null.
}

  /**
   *  Terminates the connection between this AdaptorClient instance and a 
   *  target AdaptorServer.
   *  
   */
public void
disconnect() {
  // The receiver is stopped and dropped, so a later connect creates a fresh one.
  if (receiver != null) {
    receiver.stopListening();
    receiver = null;
  }
  Debug.print(2, "comm.AdaptorClient::disconnect:...");
  authInfo = null;
  connected = false;
  // Removes linkage between adaptor and JAW instances.
  Enumeration e = handles.elements();
  // Every cached proxy is unlinked from this adaptor before the table is replaced, so proxies
  // still held by callers no longer route through it.
  while (e.hasMoreElements()) {
    ((MOIf) e.nextElement()).setAdaptorMO(null);
  }
  handles = new Hashtable();
}

  /**
   *  Establish socket connection with hostname server and port using host
   *  and port names. 
   *
   *  @param host hostname of the target management server.
   *  @param port port of the target management server.
   *
   *   @exception  UnknownHostException  raise exception when hostname is unknow
   *   @exception  IOException  raise exception when cannot process IO
   *   @exception  CommunicationException  raise exception
   */
public void
doConnect(String host, int port, AdaptorSocket asocket) 
  throws UnknownHostException, IOException, CommunicationException {
  asocket.doConnect(host, port);
}

  /**
   *  Terminates the connection
   */
protected void
doDisconnect(AdaptorSocket asocket) 
  throws IOException, CommunicationException {
  asocket.doDisconnect();
}

  /**
   *  Read from the socket to receive the reply
   */
protected InputStream
doReceive(AdaptorSocket asocket, boolean withTimeOut) 
  throws IOException {

  Debug.print(2,"comm.AdaptorClient::sendHttp: Waiting for the reply");
  return asocket.doReceive();
}

  /**
   *  Writes into the socket to send the request
   */
public void
doSend(String request, byte[] entity, AdaptorSocket asocket) 
  throws IOException {

  Debug.print(2,"comm.AdaptorClient::sendHttp"+
	      ": Send HTTP Request:\n\n---\n"+request.toString()+"---\n");
  asocket.doSend(request, entity);
}

  /**
   *  Sends the request and reads from the socket to receive the reply.
   *    
   *    @param request the request to send 
   *    @param entity content of the request to send 
   *
   *    @return InputStream containing the answer to the request
   */
protected InputStream
doSendAndReceive(String request, byte[] entity, 
		 AdaptorSocket asocket, boolean withTimeOut) 
  throws IOException {
  
  doSend(request, entity, asocket);
  return doReceive(asocket, withTimeOut);
}

  /**
   *  Returns the adaptor version supported by this client-side adaptor.
   *  This adaptor is the one agents are expecting.
   *
   *  @return A java.lang.String containing the adaptor version.
   */
public String
getAdaptorVersion() {
  // Same string as the User-Agent header sent with every request.
  return "JDMK/3.2";
}

  /**
   *  Returns the class loader used to load MO classes.
   *
   *  @return The class loader to be used to load MO classes.
   */

public ClassLoader 
getClassLoader() {
  Debug.print(2, "comm.AdaptorClient::getClassLoader:...");
  return classLoader;
}

  /**
   *  Returns the client version supported by this adaptor.
   *  /!\ Here, this method returns the same thing as getAdaptorVersion();
   *
   *  @return A java.lang.String containing the client version.
   */
public String
getClientVersion() {
  return "JDMK/3.2";
}

  /**
   *  Returns the JMO domain of the target server.
   *
   *  @return The JMO domain of the target server.
   */

public String 
getDomain() {
  return getDomainRec(true);
}


protected String
getDomainRec(boolean withTimeOut) {
  Debug.print(2, "comm.AdaptorClient::getDomain:...");

  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::getDomain: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  
  /* 
   * Creates HTTPRequest to be sent to the HTTP proxy requestHandler.
   */
  byte[] answer = null;
  String req = new String("getDomain");
  try {
    answer = sendHttpGet(req, withTimeOut);
  } catch (UnauthorizedSecurityException x) {
    throw x;
  } catch (Exception x) {// Communication errs are considered as null answer.
    // Any failure other than a security refusal is treated as an empty reply. It is reported below
    // as a CommunicationException naming the server.
    answer = null;
  }
  if (answer == null) {
    Debug.print(2, "comm.AdaptorClient::getDomain: Domain is null");
    throw new CommunicationException("Empty answer from "+ httpServer);
  }
  
  ByteArrayInputStream bi = new ByteArrayInputStream(answer);
  StringBuffer sb = new StringBuffer();
  // The body is read as one char per byte until the end of the buffer or a zero byte, whichever
  // comes first.
  int x = bi.read();
  while (x > 0) {
    sb.append((char) x);
    x = bi.read();
  }
  
  String retstr = sb.toString();
  // The domain is the text before the first ':'; a body "MyDomain:rest" yields "MyDomain".
  String domain = retstr.substring(0, retstr.indexOf(':'));
  Debug.print(2, "comm.AdaptorClient::getDomain: Returned [" +
	      domain + "]");
  return domain;
}



  /**
   *  Gets the value of the specified attribute of the destination MBean instance.
   *
   *  @param name The ObjectName associated with the MBean instance.
   *  @param attrName The name of the attribute to be gotten.
   *  @param index    index for the value in a non-scalar attribute
   *
   *  @return the attribute's value is returned.
   *
   *  @see InstanceNotFoundException
   *  @see PropertyNotFoundException
   *  @see java.lang.IllegalArgumentException
   *
   */

public Object
getIndexedValue(ObjectName name, String attrName, int index)
      throws InstanceNotFoundException, PropertyNotFoundException,
         InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::getIndexedValue:...");
  if (name == null || attrName == null) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::getIndexedValue: Invalid parameters");
    throw new NullPointerException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::getIndexedValue: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }

  StringBuffer req = new StringBuffer();
  byte[] answer = null;
  req.append("getIndexedValue");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(name);
    Integer ind = new Integer(index);
    req.append("&Position");
    oo.writeObject("Position");
    oo.writeObject(ind);
    req.append("&Property");
    oo.writeObject("Property");
    oo.writeObject(attrName);
    answer = sendHttpPost(req.toString(), bo);
    // IllegalAccessException is not among the rethrown types. A null reply or null value therefore
    // reaches the generic handler and leaves as a CommunicationException.
    if (answer == null) throw new IllegalAccessException("Null object from server");
    Object result = readObjectValue(answer);
    if (result == null) throw new IllegalAccessException("Null object from server");
    return result;
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (PropertyNotFoundException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::getIndexedValue: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::getIndexedValue: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}


  /**
   *  Gets the Mapper used by this AdaptorClient.
   *
   *  @return the mapper used by this AdaptorClient.
   */
public MapperSrvIf
getMapperSrv() {
  Debug.print(2, "comm.AdaptorClient::getMapperSrv:...");
  return mapper;
}


  /**
   *  Returns N objectNames whose MBeans match to the selection criterion 
   *  specified through the <I>objectName</I> and <I>selectionCriterion</I> 
   *  parameters. The <I>objectName</I> and interface portion of 
   *  <I>selectionCriterion</I> parameters are used to select the run-time 
   *  instances, whereas the property portion of <I>selectionCriterion</I> 
   *  parameter is defining the result associated with the MBeans.
   *
   *  @param  objectName          Perimeter for the selection.
   *  @param  selectionCriterion  singleton predicate to filter components
   *
   *  @return  a vector of ManagedObjects
   */
public  Vector
getObject(ObjectName objectName, QueryExp selectionCriterion)
         throws InstanceNotFoundException, LocalException,
         InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::getObject:...");
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::getObject: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  return getObject(false, objectName, selectionCriterion);
}

private Vector
getObject(boolean justNames, ObjectName objectName, QueryExp selectionCriterion)
         throws InstanceNotFoundException, LocalException {
  /* Creates HTTPRequest to be sent to the HTTP 
   * proxy requestHandler.
   */
  StringBuffer req = new StringBuffer();
  byte[] answer = null;

  req.append("getObject");
  try {
    // With neither filter the POST carries no body at all.
    if ((objectName == null) && (selectionCriterion == null)) {
      answer = sendHttpPost(req.toString(), null);
    } else {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      ObjectOutputStream oo = new ObjectOutputStream(bo);
      if (objectName != null) {
	req.append("?ObjectName");
	oo.writeObject("ObjectName");
	oo.writeObject(objectName);
      }
      if (selectionCriterion != null) {
	req.append("&QueryExp");
	oo.writeObject("QueryExp");
	oo.writeObject(selectionCriterion);
      }
      answer = sendHttpPost(req.toString(), bo);
    }
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (LocalException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::getObject: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::getObject: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
  
  /* Parses response to get a <vector> of object names. 
   */
  
  if (answer == null) return null;
  
  Vector jmoNames = null;
  try {
    ByteArrayInputStream bi = new ByteArrayInputStream(answer);
    ObjectInputStream oi = new ObjectInputStream(bi);
    String objectType = (String) oi.readObject();
    // The reply is an "Integer" tag and a count, then that many pairs of "ObjectName" tag and
    // value. Any wrong tag makes the whole result null.
    if (!objectType.equals("Integer")) {
      Debug.print(2, "comm.AdaptorClient::getObject: Received " + 
		  objectType + " instead of Integer");
      return null;
    }
    Integer objectNb = (Integer) oi.readObject();
    Debug.print(2, "comm.AdaptorClient::getObject: Got " + 
		objectNb.intValue() + " object(s).");
    jmoNames = new Vector();

    for (int i = 0; i < objectNb.intValue(); i++) {
      objectType = (String) oi.readObject();
      if (!objectType.equals("ObjectName")) {
	Debug.print(2, "comm.AdaptorClient::getObject: Received " + 
		    objectType + " instead of ObjectName" + 
		    " at pos " + i);
	return null;
      }
      jmoNames.addElement((ObjectName)oi.readObject());
    }
  } catch (ClassNotFoundException x) {
    Debug.print(2, "comm.AdaptorClient::getObject: Cannot deserialize object");
    Debug.printException(x);
    throw new LocalException(x);
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::getObject: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  }
  // getOnlyNames stops here with bare ObjectNames. getObject goes on to turn them into client MOs,
  // creating and caching any not yet known.
  if (justNames) return jmoNames;

  Vector result = translateObjects(jmoNames);
  return result;
}



  /**
   *  Gets the MO whose ObjectName is given from the cache of local handles.
   *
   *  @param  objectName        unique name of the ManagedObject to be returned
   *
   *  @return the cache's MO instance named  
   */
public ManagedObject
getObjectFromCache(ObjectName objectName) {
  // Lookup only: this returns null for a name that is not cached and makes no remote call.
  return (ManagedObject) handles.get(objectName.toString());
}


  /**
   *  Returns N objectNames whose MBeans match to the selection criterion 
   *  specified through the <I>objectName</I> and <I>selectionCriterion</I> 
   *  parameters. The <I>objectName</I> and interface portion of 
   *  <I>selectionCriterion</I> parameters are used to select the run-time 
   *  instances, whereas the property portion of <I>selectionCriterion</I> 
   *  parameter is defining the result associated with the MBeans.
   *
   *  @param  objectName          Perimeter for the selection.
   *  @param  selectionCriterion  singleton predicate to filter components
   *
   *  @return  a vector of ObjectName
   */

public Vector
getOnlyNames(ObjectName objectName, QueryExp selectionCriterion)
         throws InstanceNotFoundException {

  Debug.print(2, "comm.AdaptorClient::getOnlyNames:...");
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::getOnlyNames: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  Vector allMatchingNames = new Vector();

  try {
    // A LocalException, raised when a class in the reply cannot be loaded, is reported as a null
    // result.
    allMatchingNames = getObject(true, objectName, selectionCriterion);
  } catch (LocalException x ) {
    Debug.print(2, "comm.AdaptorClient::getOnlyNames: Got unexpected exception");
    Debug.printException(x);
    return null;
  }
  return allMatchingNames;
}


  /**
   *  Returns the running JAW server version name.
   *
   *  @return The running JAW server version name.
   */

public String 
getServerVersion() {
  Debug.print(2, "comm.AdaptorClient::getJdmkVersion:...");
  // serverVersion is refreshed from the Server header of this round trip. It stays null if the
  // server never sent that header.
  getDomain();
  return serverVersion;
}


  /**
   *  Returns the current timeout for a connected socket, in milliseconds.
   *
   *  @return timeout for a connected socket
   */
public int
getTimeoutMilliSeconds() {
  // The timeout lives on the socket prototype made in the constructor, so it can be read and set
  // before connect.
  return socket.getTimeout();
}


  /**
   *  Gets the value of the specified attribute of the destination MBean instance.
   *
   *  @param name The ObjectName associated with the MBean instance.
   *  @param attrName The name of the attribute to be gotten.
   *
   *  @return the attribute's value is returned .
   *
   *  @see InstanceNotFoundException
   *  @see PropertyNotFoundException
   *  @see java.lang.IllegalArgumentException
   *
   */

public Object
getValue(ObjectName name, String attrName) throws InstanceNotFoundException, 
                     PropertyNotFoundException, InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::getValue:...");
  if (name == null || attrName == null) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::getValue: Invalid parameters");
    throw new NullPointerException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::getValue: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  req.append("getOneValue");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(name);
    req.append("&Property");
    oo.writeObject("Property");
    oo.writeObject(attrName);
    answer = sendHttpPost(req.toString(), bo);
    if (answer == null) return null;
    return readObjectValue(answer);
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (PropertyNotFoundException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::getValue: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::getValue: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}


  /**
   *  Enables the background values of the specified attributes of the
   *  destination MBean instance to be returned.
   *  Not all of the attributes may be returned, depending of the
   *  access rights (read/write).
   *
   *  @param name       The ObjectName associated with the MBean instance.
   *  @param attrNames  The list of the names of the attributes to be gotten.
   *                    The names of the attributes are stored in a java.lang.Vector
   *                    of java.lang.String.
   *  @return the a list of illegal and non-illegal attributes.
   *
   *  @see InstanceNotFoundException
   *  @see java.lang.IllegalArgumentException
   *
   */

public PropertyList
getValues(ObjectName name, Vector attrNames) throws
                InstanceNotFoundException {

  Debug.print(2, "comm.AdaptorClient::getValues:...");
  if (name == null || attrNames == null) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::getValues: Invalid parameters");
    throw new NullPointerException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::getValues: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  req.append("getValues");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(name);
    req.append("&propertyIdList");
    oo.writeObject("propertyIdList");
    oo.writeObject(attrNames);
    answer = sendHttpPost(req.toString(), bo);
    if (answer == null) return null;
    
    PropertyList result = null;
    ByteArrayInputStream bi = null;
    ObjectInputStream oi = null;
    String objectType = null;
    bi = new ByteArrayInputStream(answer);
    oi = new ObjectInputStream(bi);
    objectType = (String) oi.readObject();
    // Any reply whose tag is not "PropertyList" yields null, not an exception.
    if (!objectType.equals("PropertyList")) {
      Debug.print(2, "comm.AdaptorClient::getValues: Received " + 
		  objectType + " instead of PropertyList");
      return null;
    }
    result = (PropertyList) oi.readObject();
    return result;
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::getValues: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::getValues: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
} 

  /**
   *  Returns a local (cached) object listening this one.
   *
   *  @param oid        The local MO.
   *  @param oidev      The internal identifier associated with this listener.
   *
   *  @return The local (cached) object listening this one.
   */
public EventListener
giveListener(ObjectName oid, ObjectName oidev) {
  // Both keys are ObjectName strings. An unknown MO or identifier gives null.
  Hashtable list = (Hashtable) listeners.get(oid.toString());
  if (list == null) return null;
  EventListener listener = (EventListener)list.get(oidev.toString());
  return listener;
}

  /**
   *  Gets MimeValue from HTTP general header.
   *  If several instance of "fieldName" are present in the response
   *  general header, only the value of the first "fieldName" instance,
   *  in order of appearance, is returned.
   *
   *  @param  httpHeader The text of HTTP general header.
   *  @param  fieldName  Name of the information field to be got.
   *
   *  @return MimeValue  Value of the wished field when correctly found,
   *                     null otherwise.
   */
private String
httpGetMimeValue(String httpHeader, String fieldName) {

  if ((fieldName == null) || (httpHeader == null))
    return null;
  // Matching is case-insensitive and anchored on a preceding CRLF, so only whole header lines
  // match and the status line never does.
  int i = httpHeader.toLowerCase().indexOf(CRLF + fieldName.toLowerCase());
  if (i < 0) return null;
  String res = httpHeader.substring(i);
  // The value starts after the first ':' of the matched line.
  res = res.substring(res.indexOf(':') + 1);
  // StringTokenizer treats '\r' and '\n' as separate delimiters, so the first token is the rest of
  // that line.
  StringTokenizer st = new StringTokenizer(res, CRLF);
  try {
    if (st.hasMoreTokens()) {
      res = st.nextToken();
    }
  } catch (NoSuchElementException x) {} // Nothing to do.
  // The value is taken to start with one space; "\r\nServer: X\r\n" gives " X", then "X".
  return res.substring(1); // Removes the space.
}


  /**
   *  Invoke an operation on a MBean.
   *
   *  @param oid The object name of the MBean on which to the the operation
   *              is performed.
   *  @param pfName The name of the operation to be performed.
   *  @param params An array containing the parameters to be set to the
   *         operation, and ummutable.
   *  @param signature An array containing the signature of the operation,
   *         an ummutable. The class objects will be loaded using
   *         the same class loader as the one used for loading the MBean
   *         on which the operation was invoked.
   *
   *  @return The object returned by the operation, which represents the result of invoking
   *  the operation on the MBean specified.
   *
   *  @see InstanceNotFoundException
   *  @see NoSuchMethodException
   *  @see IllegalAccessException
   *  @see java.lang.IllegalArgumentException
   *
   */
public Object
invokePerform(ObjectName oid, String pfName, Object[] params,
                        String[] signature) throws InstanceNotFoundException,
     NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    Debug.print(2, "comm.AdaptorClient::invokePerform:...");

  if (oid == null || pfName == null) {
    /* Bad argument, throws an exception. */
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::invokePerform: Invalid parameters");
    throw new IllegalAccessException(msg);
  }

  // Here a missing connection is reported as IllegalAccessException, not as CommunicationException
  // as in the other calls.
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::invokePerform: Not connected");
    throw new IllegalAccessException("Adaptor client not connected");
  }

  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  req.append("invokePerform");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(oid);
    req.append("&pfName");
    oo.writeObject("pfName");
    oo.writeObject(pfName);
    // params and signature are optional. Each is sent only when non-null.
    if (params != null) {
      req.append("&ObjectArray");
      oo.writeObject("ObjectArray");
      oo.writeObject(params);
    } 
    if (signature != null) {
      req.append("&Signature");
      oo.writeObject("Signature");
      oo.writeObject(signature);
    }
    answer = sendHttpPost(req.toString(), bo);
    if (answer == null) return null;
    return readObjectValue(answer);
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (NoSuchMethodException x) {
    throw x;
  } catch (IllegalAccessException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::invokePerform: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::invokePerform: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
} 

  /**
   *  Predicate for checking the status of the "connected" flag.
   *
   *  @return True if logically connected, false otherwise.
   */
public Boolean
isConnected() {
  Debug.print(2, "comm.AdaptorClient::isConnected:...");
  // This reflects the logical session only; no connection is held open between requests.
  return new Boolean(connected);
}


  /**
   *  Creates a new instance of a given type of ManagedObject and registers it
   *  with the JAW contract.
   *  The ManagedObject name should be unique. 
   *  
   *  @param  className         implementation class name for the MO to be created
   *                            If unknown, className must be set to null.
   *  @param  objectName        unique name of the ManagedObject to be created
   *                            If unknown, objectName must be set to null
   *   Note: if objectName is null, then getDomain () is used for 
   *         getting its domain name
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   */
public void
newDBMO(String className, ObjectName objectName,
       ModificationList modificationList) 
   throws IllegalAccessException, ClassNotFoundException, 
	  InstanceAlreadyExistException, InstantiationException, 
	  InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::newDBMO:...");
  byte[] answer = null;
  try {
    // Unlike cb_newDBMO, the reply is not read, so no client MO is created or cached.
    answer = post_newDBMO_req(className, objectName, modificationList, null);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstanceAlreadyExistException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::newDBMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::newDBMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}

  /**
   *  Creates a new instance of a given type of ManagedObject and registers it
   *  with the JAW contract.
   *  The ManagedObject name should be unique. 
   *  
   *  @param  className         implementation class name for the MO to be created
   *  @param  objectName        unique name of the ManagedObject to be created
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   *  @param  classLoader       class loader to use for loading the MO.
   */
public void
newDBMO(String className, ObjectName objectName,
       ModificationList modificationList, ObjectName classLoader) 
   throws IllegalAccessException, ClassNotFoundException, 
	  InstanceAlreadyExistException, InstantiationException, 
	  InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::newDBMO:...");
  byte[] answer = null;
  try {
    answer = post_newDBMO_req(className, objectName, modificationList, classLoader);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstanceAlreadyExistException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::newDBMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::newDBMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}




  /**
   *  Creates a new instance of a given type of ManagedObject and registers it
   *  with the JAW contract.
   *  The ManagedObject name should be unique. 
   *  
   *  @param  className         implementation class name for the MO to be created
   *                            If unknown, className must be set to null.
   *  @param  objectName        unique name of the ManagedObject to be created
   *                            If unknown, objectName must be set to null
   *   Note: if objectName is null, then getDomain () is used for 
   *         getting its domain name
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   */
public void
newMO(String className, ObjectName objectName,
       ModificationList modificationList) 
   throws IllegalAccessException, ClassNotFoundException, 
	  InstanceAlreadyExistException, InstantiationException, 
	  InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::newMO:...");
  byte[] answer = null;
  try {
    // As in newDBMO, the reply is discarded and nothing is added to the local cache.
    answer = post_newMO_req(className, objectName, modificationList, null);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstanceAlreadyExistException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::newMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::newMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}

  /**
   *  Creates a new instance of a given type of ManagedObject and registers it
   *  with the JAW contract.
   *  The ManagedObject name should be unique. 
   *  
   *  @param  className         implementation class name for the MO to be created
   *  @param  objectName        unique name of the ManagedObject to be created
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   *  @param  classLoader       class loader to use for loading the MO.
   */
public void
newMO(String className, ObjectName objectName,
       ModificationList modificationList, ObjectName classLoader) 
   throws IllegalAccessException, ClassNotFoundException, 
	  InstanceAlreadyExistException, InstantiationException, 
	  InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::newMO:...");
  byte[] answer = null;
  try {
    answer = post_newMO_req(className, objectName, modificationList, classLoader);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstanceAlreadyExistException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::newMO: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::newMO: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}



  /**
   *  Instantiates non-instrumented instances.
   *
   *  @param  className         implementation class name for the MO to be created
   *
   */
public void
newObj(String className)
    throws IllegalAccessException, InstantiationException,
       ClassNotFoundException, InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::newObj:...");
  if (className == null) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::newObj: Invalid parameters");
    throw new IllegalAccessException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::newObj: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  req.append("newObj");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?className");
    oo.writeObject("className");
    oo.writeObject(className);
    answer = sendHttpPost(req.toString(), bo);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::newObj: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::newObj: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}

  /**
   *  Instantiates non-instrumented instances.
   *
   *  @param  className         implementation class name for the MO to be created
   *  @param  classLoader       class loader to use for loading the MO.
   *
   */
public void
newObj(String className, ObjectName classLoader)
    throws IllegalAccessException, InstantiationException,
       ClassNotFoundException, InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::newObj:...");
  if (className == null) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::newObj: Invalid parameters");
    throw new IllegalAccessException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::newObj: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  // With a loader the request becomes newObjWithLoader and carries a Loader entry. A null
  // classLoader is sent as a null value.
  req.append("newObjWithLoader");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?className");
    oo.writeObject("className");
    oo.writeObject(className);
    req.append("&Loader");
    oo.writeObject("Loader");
    oo.writeObject(classLoader);
    answer = sendHttpPost(req.toString(), bo);
  } catch (IllegalAccessException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::newObj: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::newObj: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}


  /**
   *  Posts a newDBMO or newDBMOWithLoader request
   *
   *  @param  className         implementation class name for the MO to be created
   *                            If unknown, className must be set to null.
   *  @param  objectName        unique name of the ManagedObject to be created
   *                            If unknown, objectName must be set to null
   *   Note: if objectName is null, then getDomain () is used for 
   *         getting its domain name
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   *  @param  classloader       class loader to use for loading the MO.
   *
   *  @return a byte buffer containing the answer received
   *
   *  @exception ClassNotFoundException  when the mapper can't find the appropriate mapping.
   *  @exception IOException  when something goes wrong with the stream
   */
private byte[]
post_newDBMO_req(String className, ObjectName objectName,
		  ModificationList modificationList,
		  ObjectName classloader) throws Exception {

  StringBuffer req = new StringBuffer();
  byte[] answer = null;

  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::cb_newMO: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  // At least one of className and objectName is required.
  if ((className == null) && (objectName == null)) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::cb_newMO: Invalid parameters");
    throw new IllegalArgumentException(msg);
  }
  String cname = className;
  // A missing class name comes from the mapper, and a mapping failure is reported as
  // ClassNotFoundException.
  if (className == null) {
    Debug.print(2, "comm.AdaptorClient:post_newDBMO_req:: call mapper to get java class name");
    try { cname = mapper.mbeanToUse(objectName); }
    catch (MappingException e){
      Debug.print(2, "comm.AdaptorClient:post_newDBMO_req:: get exception "+e.getMessage());
      throw new ClassNotFoundException(e.getMessage());
    }
  }

  ObjectName oname = objectName;
  // A missing object name is built as domain:className, which costs an extra getDomain round trip.
  // Domain "D" and class "a.B" give "D:a.B".
  if (objectName == null) {
    Debug.print(2, "comm.AdaptorClient:post_newDBMO_req:: build default object name");
    oname = new ObjectName(getDomain() + ":" +cname);
  }
  Debug.print(2, "comm.AdaptorClient:post_newMO_req:: java class  = "+cname);
  Debug.print(2, "comm.AdaptorClient:post_newMO_req:: object name = "+oname);

  // The "WithLoader" suffix and the Loader entry are always sent together.
  req.append("newDBMO");
  if (classloader != null)
    req.append("WithLoader");

  ByteArrayOutputStream bo = new ByteArrayOutputStream();
  ObjectOutputStream oo = new ObjectOutputStream(bo);
  req.append("?Implementation");
  oo.writeObject("Implementation");
  oo.writeObject(cname);
  req.append("&ObjectName");
  oo.writeObject("ObjectName");
  oo.writeObject(oname);
  if (modificationList != null) {
    req.append("&ModificationList");
    oo.writeObject("ModificationList");
    oo.writeObject(modificationList);
  }
  if (classloader != null) {
    req.append("&Loader");
    oo.writeObject("Loader");
    oo.writeObject(classloader);
  }
  answer = sendHttpPost(req.toString(), bo);
  return answer;
}

  /**
   *  Posts a newMO or newMOWithLoader request
   *
   *  @param  className         implementation class name for the MO to be created
   *                            If unknown, className must be set to null.
   *  @param  objectName        unique name of the ManagedObject to be created
   *                            If unknown, objectName must be set to null
   *   Note: if objectName is null, then getDomain () is used for 
   *         getting its domain name
   *  @param  modificationList  list of properties with which the MO should be 
   *                            initialized, or null.
   *  @param  classloader       class loader to use for loading the MO.
   *
   *  @return a byte buffer containing the answer received
   *
   *  @exception ClassNotFoundException  when the mapper can't find the appropriate mapping.
   *  @exception IOException  when something goes wrong with the stream
   */
private byte[]
post_newMO_req(String className, ObjectName objectName,
		  ModificationList modificationList,
		  ObjectName classloader) throws Exception {

  StringBuffer req = new StringBuffer();
  byte[] answer = null;
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::post_newMO_req: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  if ((className == null) && (objectName == null)) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::post_newMO_req: Invalid parameters");
    throw new IllegalArgumentException(msg);
  }
  String cname = className;
  // Same rules as post_newDBMO_req: a null class name is resolved by the mapper, and mapping
  // failures become ClassNotFoundException.
  if (className == null) {
    Debug.print(2, "comm.AdaptorClient:post_newMO_req:: call mapper to get java class name");
    try {
      cname = mapper.mbeanToUse(objectName);
    } catch (MappingException e) {
      Debug.print(2, "comm.AdaptorClient:post_newMO_req:: get exception "+e.getMessage());
      throw new ClassNotFoundException(e.getMessage());
    }
  }

  ObjectName oname = objectName;
  // Default name is domain:className, fetched with an extra getDomain round trip.
  if (objectName == null) {
    Debug.print(2, "comm.AdaptorClient:post_newMO_req:: build default object name");
    oname = new ObjectName(getDomain() + ":" +cname);
  }
  Debug.print(2, "comm.AdaptorClient:post_newMO_req:: java class  = "+cname);
  Debug.print(2, "comm.AdaptorClient:post_newMO_req:: object name = "+oname);

  req.append("newMO");
  if (classloader != null)
    req.append("WithLoader");

  ByteArrayOutputStream bo = new ByteArrayOutputStream();
  ObjectOutputStream oo = new ObjectOutputStream(bo);
  req.append("?Implementation");
  oo.writeObject("Implementation");
  oo.writeObject(cname);
  req.append("&ObjectName");
  oo.writeObject("ObjectName");
  oo.writeObject(oname);
  if (modificationList != null) {
    req.append("&ModificationList");
    oo.writeObject("ModificationList");
    oo.writeObject(modificationList);
  }
  if (classloader != null) {
    req.append("&Loader");
    oo.writeObject("Loader");
    oo.writeObject(classloader);
  }
  answer = sendHttpPost(req.toString(), bo);
  return answer;
}

  /**
   *  Reads an object corresponding to a creation request.
   *
   *  @param begin The byte[] from which to read the object.
   *
   *  @return an object read from the stream.
   *
   *  @exception LocalException  when the mapper can't find the appropriate mapping.
   *  @exception IOException  when something goes wrong with the stream
   */
private Object
readCreateObjectValue(byte[] begin) 
  throws IllegalAccessException, IOException, 
	 InstantiationException, LocalException {

  String objectType = null;
  Object result = null;
  Vector rv = null;

  if (begin == null) return null;

  try {
    ByteArrayInputStream bi = new ByteArrayInputStream(begin);
    ObjectInputStream oi = new ObjectInputStream(bi);
    objectType = (String) oi.readObject();
    if (!objectType.equals("Object")) {
      Debug.print(2, "comm.AdaptorClient::readCreateObjectValue: Received " + 
		  objectType + " instead of Object");
      return null;
    }
    // After the "Object" tag comes a Vector whose first element is the new ObjectName. It is
    // translated into a cached client MO, so a name already cached returns the existing proxy.
    result = oi.readObject();
    rv = new Vector();
    rv.addElement((Object)(((Vector)result).firstElement()));
    rv = translateObjects(rv);
    result = rv.firstElement();
  } catch (InstanceNotFoundException x) {
    Debug.print(2, "comm.AdaptorClient::readCreateObjectValue: Cannot get ObjectInputStream");
    Debug.printException(x);
    // A client MO that cannot be instantiated is reported as InstantiationException with the
    // original message.
    throw new InstantiationException(x.getMessage());
  } catch (ClassNotFoundException x) {
    Debug.print(2, "comm.AdaptorClient::readCreateObjectValue: Cannot deserialize object");
    Debug.printException(x);
    throw new LocalException(x);
  } 
  return result;
}

  /**
   *  Reads an object corresponding to a getObjectValue request.
   *
   *  @param stream The byte[] from which to read the object.
   *
   *  @return an object read from the stream.
   *
   *  @exception IOException  when something goes wrong with the stream
   */
private Object
readObjectValue(byte[] stream) 
        throws IOException, ClassNotFoundException {

  String objectType = null;
  Object result = null;
  if (stream == null) return null;
  ByteArrayInputStream bi = new ByteArrayInputStream(stream);
  ObjectInputStream oi = new ObjectInputStream(bi);
  // A tag other than "Object" yields null, the same result as a null value.
  objectType = (String) oi.readObject();
  if (!objectType.equals("Object")) {
    Debug.print(2, "comm.AdaptorClient::readObjectValue: Received " + 
		objectType + " instead of Object");
    return null;
  }
  result = oi.readObject();
  return result;
}

  /**
   *  Removes an internal identifier corresponding to a listener.
   *
   *  @param oid        The MO from which to remove the listener.
   *  @param oidev      The listener to remove from the MBean instance.
   *
   */
public void
removeListener(ManagedObject oid, ObjectName oidev) {
  Debug.print(2, "comm.AdaptorClient::removeListener:...");
  // Invalid arguments, no connection, or an MO that is not cached all return quietly without
  // contacting the server.
  if ((oid == null) || (oidev == null)) {
    Debug.print(2, "comm.AdaptorClient::removeListener: Invalid parameters");
    return;
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::removeListener: Not connected");
    return;
  }
  ObjectName objectName = oid.getObjectName();
  ManagedObject cBean = (ManagedObject) handles.get(objectName.toString());
  if (cBean == null) return;

  StringBuffer req = new StringBuffer();

  req.append("removeListener");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(oidev);
    // Only the listener identifier is sent, under the ObjectName tag.
    sendHttpPost(req.toString(), bo);
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::removeListener: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }

  // The local entry is dropped only after the server call returned without throwing.
  Hashtable list = (Hashtable) listeners.get(objectName.toString());
  if (list == null) return;
  list.remove(oidev.toString());
}

  /**
   *  Sends a HTTP response-request to the HTTP server.
   *  Sends the message depicted by the method and the entity body
   *  (e.g. POST or PUT method) URI about a resource, request modifiers,
   *  authorization data, possible incoming entity, general information,
   *  and security-
   *    
   *  @param req the request to send 
   *  @param serializationBuffer content of the request to send 
   *
   *  @return a byte buffer containing the answer received
   *
   *  @exception UnauthorizedSecurityException  when Security issues occur.
   */
private byte[]
sendHttp(String req, byte[] serializationBuffer, boolean withTimeOut) throws Exception {

  return sendHttpRec(req, serializationBuffer, false, null, withTimeOut);
}



  /**
   *  Sends a GET HTTP response-request to the HTTP server.
   *  Builds an HTTP/1.0 GET request
   *    
   *  @param req the request to send 
   *
   *  @return a byte buffer containing the answer received
   *
   *  @exception UnauthorizedSecurityException  when the Security errors 
   *                                            present in the stream.
   *  @exception IOException  when something goes wrong with the stream
   */
private byte[]
sendHttpGet(String req, boolean withTimeOut) throws Exception {
  
  StringBuffer res = new StringBuffer();
  if (useProxy) {// Apply a proxy server.
    res.append("GET http://" + httpServer + ":" + httpPort);
  } else {
    res.append("GET ");
  }
  res.append("/Request/"+req);
  return sendHttp(res.toString(), null, withTimeOut);
}



  /**
   *  Sends a POST HTTP response-request to the HTTP server.
   *  Builds an HTTP/1.0 POST request
   *    
   *  @param req the request to send 
   *  @param bo stream for serializing specific object arguments contained in the
   *         request.
   *
   *  @return a byte buffer containing the answer received
   *
   *  @exception UnauthorizedSecurityException  when the Security errors 
   *                                            present in the stream.
   *  @exception IOException  when something goes wrong with the stream
   */
private byte[]
sendHttpPost(String req, ByteArrayOutputStream bo) throws Exception {

  StringBuffer res = new StringBuffer();
  if (useProxy) {// Apply a proxy server.
    res.append("POST http://" + httpServer + ":" + httpPort);
  } else {
    res.append("POST ");
  }
  res.append("/Request/"+req);
  // POST requests always pass withTimeOut as false.
  if (bo == null) 
    return sendHttp(res.toString(), null, false);
  else  
    return sendHttp(res.toString(), bo.toByteArray(), false);
}

  /**
   *  Sends a HTTP response-request to the HTTP server.
   *  Sends the message depicted by the method and the entity body
   *  (e.g. POST or PUT method) URI about a resource, request modifiers,
   *  authorization data, possible incoming entity, general information,
   *  and security-
   *    
   *  @param req the request to send 
   *  @param entity content of the request to send 
   *  @param autentAsked when True tells we want to send the authentication 
   *                     credential in passed argument.
   *  @param authorization authentication credential to be send 
   *
   *  @return a byte buffer containing the answer received
   *
   *  @exception UnauthorizedSecurityException  when Security errors occur.
   *  @exception CommunicationException  when error returned by used primitive.
   */
private byte[]
sendHttpRec(String req, 
	    byte[] entity, 
	    boolean autentAsked, 
	    String authorization,
	    boolean withTimeOut)
  throws Exception {
  
  String wwwAuthenticate = null;
  // reqEntity keeps the original request body because entity is overwritten below with the
  // response body. The CRAM-MD5 retry must send the request body again.
  byte[] reqEntity = entity;
  // Every header line ends with CRLF and an extra CRLF closes the block. Example for getDomain
  // without a proxy: "GET /Request/getDomain HTTP/1.0", then User-Agent and Accept, then optional
  // Authorization, Content-Length and Connection lines, then the empty line.
  StringBuffer request = new StringBuffer();
    
  /* Specifies the HTTP/1.0 version used and user agent in the request */

  request.append(req + " " + "HTTP/1.0" + CRLF +
		 "User-Agent: " +
		 "JDMK/3.2" + CRLF +
		 "Accept: text/html, */*" + CRLF); 

  /* Put security authorization when asked. */
  if (autentAsked) {
    request.append("Authorization: CRAM-MD5 " + authorization + CRLF);
  }
  
  
  /* Put content length when entity is present */
  if (entity != null) {
    request.append("Content-Length: " +
		   entity.length + CRLF);
  }
  
  /* Put keep alive only if user asked it */
  if (keepAlive) {
    request.append("Connection: Keep-Alive" + CRLF);       
  }
    
  request.append(CRLF);
   
  // Each request opens its own connection from the socket prototype. That connection is closed
  // once the reply is read, even when Keep-Alive was sent.
  AdaptorSocket currentSocket = socket.createClientSocket();
  try {
    if (useProxy) {
      Debug.print(2,"comm.AdaptorClient::sendHttp"+
		  ": Open connection with proxy [" +proxyName +":"+proxyPort+"]");
      doConnect(proxyName, proxyPort, currentSocket);
    }
    else {
      Debug.print(2,"comm.AdaptorClient::sendHttp"+
		  ": Open connection with server [" +httpServer +":"+httpPort+"]");
      doConnect(httpServer, httpPort, currentSocket);
    }
    
    Debug.print(2,"comm.AdaptorClient::sendHttp: Sending and waiting for the reply");
    InputStream inIs = doSendAndReceive(request.toString(), entity, currentSocket, withTimeOut);
    
    
    // The local address is taken from the first connection that gets this far. connect relies on
    // the getDomain call having set it.
    if (whereAmI == null) 
      {
	whereAmI = currentSocket.getLocalAddress();
	Debug.print(2,"comm.AdaptorClient::sendHttp: my address is "+whereAmI);
      }
    
    /* Reads the reply message and put it in the response */
    StringBuffer response = new StringBuffer();
    boolean error = false;
    boolean endOfRead = false;
    int car = 0;
 
    /*
     * In order to deal with content length problems,
     * we don't use a BufferedReader, but read the response byte
     * per byte instead
     */
    while (!endOfRead) {
      if (error) {
	doDisconnect(currentSocket);
	return null;
      }
      // The reply is read one byte at a time so that no byte of the entity body is consumed while
      // the headers are scanned. The body is then read by count from the same stream.
      car = inIs.read();
      if (car < 0) {
	error = true;
	throw new IOException("End of stream detected during read");
      }
      // Truncate the HTTP headers
      if (((char)car) == '\n') {
	// A header block ends with an empty line. The current '\n' is not yet in the buffer when this
	// test runs, so a buffer ending in "\r\n\r" has '\n' at length-2. That means CRLF CRLF has
	// just been completed and the headers are over.
	if ((response.charAt(response.length()-2))=='\n') {
	  /* We are looking for WWW-Authenticate, Server,
	   * or Content-Length headers only
	   */
	  /* Catch WWW-Authenticate from HTTP header and put it in challenge*/
	  wwwAuthenticate = httpGetMimeValue(response.toString(), "WWW-Authenticate: ");
	  if (wwwAuthenticate != null) {
	    Debug.print(2,"comm.AdaptorClient::sendHttp"+
			": WWW-Authenticate = [" + wwwAuthenticate.toString() +"]");            
	    // The header value is taken to start with a 9-character scheme prefix, the length of
	    // "CRAM-MD5 ". Only the base64 challenge after it is kept.
	    wwwAuthenticate = wwwAuthenticate.substring(9);
	  }

	  /* Catch Server information */
	  String httpServer = 
	    httpGetMimeValue(response.toString(), "Server: ");
	  // This local httpServer hides the field. The Server header only updates serverVersion, and
	  // the target host stays unchanged.
	  if (httpServer != null) {
	    Debug.print(2,"comm.AdaptorClient::sendHttp"+
			": Server = [" + httpServer.toString() +"]");
	    serverVersion = httpServer;
	  }
	  
	  /* Catch Content Length */
	  String cL = httpGetMimeValue(response.toString(), 
				       "Content-Length: ");
	  if (cL != null) {
	    Debug.print(2,"comm.AdaptorClient::sendHttp"+
			": Content-Length = [" + cL.toString() +"]");
	    try {
	      Integer clInteger = new Integer(cL.toString());
	      if (clInteger != null) {
		int cl = clInteger.intValue();
	      
		// We know we have received all the headers
		// let's read the Entity-body
		int count = 0;
	      
		Debug.print(2,"comm.AdaptorClient::sendHttp"+
			    ": Reading "+cl+" bytes for Entity-body");
		// The body buffer is sized exactly from Content-Length. For example, "Content-Length: 120"
		// allocates 120 bytes and the loop reads until 120 bytes are in or the stream ends.
		entity = new byte[cl];
	      
		while (count < cl) {
		  int n = inIs.read(entity,count, cl-count);
		  if (n < 0) {
		    Debug.print(2,"comm.AdaptorClient::sendHttp"+
				": EOT detected before "+
				" reading the number of bytes specified by Content-Length");
		    // On an early end of stream, the unread tail of the buffer stays zero.
		    break;
		  }
		  count += n;
		}
	      
	        Debug.print(2,"comm.AdaptorClient::sendHttp"+
			    ": Content to read "+cl+" bytes, effectively read "
			    +count+" bytes.");
	      }
	    } catch (NumberFormatException e) {
	      Debug.print(2,"NumberFormatException "+e);
	      Debug.printException(e);
	    }
	  }
	  endOfRead = true;
	}
      }
    
      // The byte is appended after the end-of-headers test, so the final '\n' is still stored and
      // the header text ends with CRLF CRLF.
      response.append((char) car);
    }
    
    String resStr = response.toString();
    String statusLine = null;
    String statusCode = null;
  
    // The connection is closed before the status is examined, so the code below works only on
    // bytes already in memory.
    doDisconnect(currentSocket);
    Debug.print(2,"comm.AdaptorClient::sendHttp"+
		": Process HTTP Response:\n\n---\n"+response.toString()+"---\n");
    // The status line is the text up to the first CRLF, and the code is what follows its first
    // space. For "HTTP/1.0 200 OK" statusCode is "200 OK", and only its first three characters are
    // compared.
    statusLine = resStr.substring(0,resStr.indexOf(CRLF));
    // Now get the status line
    Debug.print(2,"comm.AdaptorClient::sendHttp"+
		": Status-Line = [" + statusLine + "]");
    statusCode = statusLine.substring(statusLine.indexOf(' ') + 1);
    // OK 
    Debug.print(2,"comm.AdaptorClient::sendHttp"+
		": Status = ["+statusCode+"]");
    if (statusCode.regionMatches(0,"200",0,3)) {
      Debug.print(2,"comm.AdaptorClient::sendHttp"+
		  ": Got successful status code");
      return entity;
    } else {
      // Let's just catch the defined ones
      Debug.print(2,"comm.AdaptorClient::sendHttp"+
		  ": Got unsuccessful status code");
      error = true;

      Exception cEx = null;
      // Only 400 and 401 get their own handling. Any other non-200 code becomes a
      // CommunicationException.
      switch (Integer.parseInt(statusCode.substring(0,3))) {
      // On 400 the body carries a serialized server-side exception. It uses the same "Object" tag
      // framing as a normal value and is thrown as it is.
      case 400:
	// The entity holds a serialized server side exception.
	throw (Exception) readObjectValue(entity);
      case 401:
	// The challenge is answered only once. The retry passes autentAsked as true, so a second 401
	// ends in UnauthorizedSecurityException instead of another recursion.
	if (!autentAsked) {
	  /* Tries CRAM-MD5 challenge */
	  // Catch if authentication information is initialized
	  if (authInfo == null) {
	    Debug.print(2,"comm.AdaptorClient::sendHttp"+
			": Authorization: Warning: Uninitialized AuthInfo object");
	    cEx = new UnauthorizedSecurityException("401 Unauthorized");
	    throw cEx;
	  }
	  
	  // Catch if login and password are initialized
	  if ((authInfo.getLogin() == null) ||
	      (authInfo.getPassword() == null)){
	    Debug.print(2,"comm.AdaptorClient::sendHttp"+
			": Authorization: Warning: Uninitialized login/password");
	    cEx = new UnauthorizedSecurityException("401 Unauthorized");
	    throw cEx;
	  }
	  
	  /* Performs authentication */
	  String authentInfo = new String(); 
	  String authenticResp = new String();
	  try {
	    // The CRAM-MD5 answer is the login, a space, and the 32-digit hex HMAC-MD5 of the decoded
	    // challenge. The HMAC is keyed with the password bytes in the platform default charset.
	    byte[] buffer =
	      new BASE64Decoder().decodeBuffer(wwwAuthenticate);
	    String username = authInfo.getLogin();
	    byte[] key = authInfo.getPassword().getBytes();
	    String digest = HMAC_MD5(buffer, key);
	    authenticResp = username + " " + digest;
	    // The answer is base64-encoded in slices of 57 characters, since 57 input bytes give 76
	    // output characters. Example: a 130-character answer gives two full slices of 57 and a
	    // last slice of 16.
	    int quarters = (authenticResp.length() / 57);
	    int length = authenticResp.length() % 57;
	    String cpy =  null;
	    for (int i = 0; i < quarters; i++) {
	      cpy = authenticResp.substring(i*57, (i+1)*57);
	      authentInfo += (new BASE64Encoder()).encode(cpy.getBytes());
	    }
	    if (length > 0) {
	      cpy = authenticResp.substring(quarters*57);
	      authentInfo += (new BASE64Encoder()).encode(cpy.getBytes());
	    }
	  } catch (IOException e) {
	  }
	  // The first connection is closed before the retry opens a new one.
	  doDisconnect(currentSocket);
	  return sendHttpRec(req, reqEntity, true, authentInfo, withTimeOut);
	}
      
	/* Returns UnauthorizedSecurityException */
	throw new UnauthorizedSecurityException("401 Unauthorized");
      default:
	cEx = new CommunicationException("Unknown Status Code");
	throw cEx;
      }      
    }
  }
  catch(IOException e) {
    // Any I/O failure closes the connection, ignoring errors raised while closing, and surfaces as
    // a CommunicationException with the original message.
    try {
      doDisconnect(currentSocket);
    }
    catch(IOException f) {}
    
    Debug.print(2,"comm.AdaptorClient::sendHttp: IOException");
    throw new CommunicationException(e.getMessage());
  }
}


  /**
   *  Associates a class loader with this client.
   *
   *  @param loader       Class loader used to load mo contract.
   */

public void 
setClassLoader(ClassLoader loader) {
  Debug.print(2, "comm.AdaptorClient::setClassLoader:...");
  classLoader = loader;
}


  /**
   *  Puts a new value to the specified attribute of the destination MBean instance.
   *
   *  @param  objectName   The ObjectName associated with the MBean instance.
   *  @param  attrName     The name of the attribute to be set.
   *  @param  attrValue    The value of the attribute to be set.
   *  @param  attrOp       The operation ("*" to replace, "=" to append and "-" 
   *                       to remove) to be performed
   *  @param  index        index for the value in a non-scalar attribute       
   *  @return The new value of this attribute
   *
   */
public Object
setIndexedValue(ObjectName objectName, String attrName, 
			    Object attrValue, String attrOp, int index) 
        throws InstanceNotFoundException, IllegalAccessException,
	  PropertyNotFoundException, InvalidPropertyValueException,
        ClassNotFoundException, InstantiationException, InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::setIndexedValue:...");
  if (objectName == null || attrName == null || attrValue == null ) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::setIndexedValue: Invalid parameters");
    throw new IllegalAccessException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::setIndexedValue: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  req.append("setIndexedValue");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(objectName);
    req.append("&ObjectValue");
    oo.writeObject("ObjectValue");
    oo.writeObject(attrValue);
    if (attrOp != null) {
      req.append("&Operator"+attrOp);
      oo.writeObject("Operator");
      oo.writeObject(attrOp);
    }
    req.append("&Position");
    oo.writeObject("Position");
    oo.writeObject(new Integer(index));
    req.append("&Property");
    oo.writeObject("Property");
    oo.writeObject(attrName);
    answer = sendHttpPost(req.toString(), bo);
    if (answer == null) return null;
    Object result = readObjectValue(answer);
    return result;
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (IllegalAccessException x ) {
    throw x;
  } catch (PropertyNotFoundException x) {
    throw x;
  } catch (InvalidPropertyValueException x) {
    throw x;
  } catch (InstantiationException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::setIndexedValue: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::setIndexedValue: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
} 

  /**
   *  Sets the Mapper used by this AdaptorClient.
   *
   * @param mSrv the server used as a Mapper.
   */
public void
setMapperSrv(MapperSrvIf mSrv) {
  Debug.print(2, "comm.AdaptorClient::setMapperSrv:...");
  mapper = mSrv;
}

  /**
   *  Sets the socket timeout in milliseconds.
   *
   */
public void
setTimeoutMilliSeconds(int timeout) {
  socket.setTimeout(timeout);
}




  /**
   *  Puts a new value to the specified attribute of the destination MBean instance.
   *
   *  @param  objectName   The ObjectName associated with the MBean instance.
   *  @param  attrName     The name of the attribute to be set.
   *  @param  attrValue    The value of the attribute to be set.
   *  @param  attrOp       The operation ("*" to replace, "=" to append and "-" 
   *                       to remove) to be performed
   *  @return The new value of this attribute
   *
   */
public Object
setValue(ObjectName objectName, String attrName, 
       Object attrValue, String attrOp) 
  throws InstanceNotFoundException, IllegalAccessException,
         PropertyNotFoundException, InvalidPropertyValueException,
         ClassNotFoundException, InstantiationException, 
         InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::setValue:...");
  if (objectName == null || attrName == null || attrValue == null ) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::setValue: Invalid parameters");
    throw new IllegalAccessException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::setValue: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  req.append("setOneValue");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(objectName);
    req.append("&ObjectValue");
    oo.writeObject("ObjectValue");
    oo.writeObject(attrValue);
    if (attrOp != null) {
      req.append("&Operator");
      oo.writeObject("Operator");
      oo.writeObject(attrOp);
    }
    req.append("&Property");
    oo.writeObject("Property");
    oo.writeObject(attrName);
    answer = sendHttpPost(req.toString(), bo);
    if (answer == null) return null;
    return readObjectValue(answer);
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (IllegalAccessException x ) {
    throw x;
  } catch (PropertyNotFoundException x) {
    throw x;
  } catch (InvalidPropertyValueException x) {
    throw x;
  } catch (ClassNotFoundException x) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::setValue: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::setValue: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}




  /**
   *  Sets the value of the specified attribute of the destination MBean instance.
   *  Not all of the attributes may be set depending of the access rights
   *  (read/write) visibility.
   *
   *  @param name  The ObjectName associated with the MBean instance.
   *  @param modList  The list of modifications to be performed.
   *
   *  @return The resulting list of properties.
   *
   *  @see InstanceNotFoundException
   *   @see IllegalAccessException
   *  @see java.lang.IllegalArgumentException
   */

public PropertyList
setValues(ObjectName name, ModificationList modList) throws 
         InstanceNotFoundException, IllegalAccessException,
         InvocationTargetException{

  Debug.print(2, "comm.AdaptorClient::setValues:...");
  if (name == null || modList == null) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::setValues: Invalid parameters");
    throw new IllegalAccessException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::setValues: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  req.append("setValues");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(name);
    req.append("&ModificationList");
    oo.writeObject("ModificationList");
    oo.writeObject(modList);
    answer = sendHttpPost(req.toString(), bo);
    if (answer == null) return null;
    PropertyList result = null;
    ByteArrayInputStream bi = null;
    ObjectInputStream oi = null;
    String objectType = null;
    bi = new ByteArrayInputStream(answer);
    oi = new ObjectInputStream(bi);
    objectType = (String) oi.readObject();
    if (!objectType.equals("PropertyList")) {
      Debug.print(2, "comm.AdaptorClient::setValues: Received " + 
		  objectType + " instead of PropertyList");
      return null;
    }
    result = (PropertyList) oi.readObject();
    return result;
  } catch (InstanceNotFoundException x ) {
    throw x;
  } catch (IllegalAccessException x ) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::setValues: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::setValues: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
} 

  /**
   *  Setup a AdaptorClient.
   *  The possible choices are :use a HTTP Proxy server for communication.
   *
   *  @param argument setting element for configuring a AdaptorClient.
   *
   *  @return 0 on success, -1 when the proxy port is not a valid number.
   */

public int 
setup(Object argument) {
    Debug.print(2, "comm.AdaptorClient::setup:...");
    // Only a String argument is acted on. Anything else, including null, changes nothing and still
    // returns 0.
    if ((argument != null) && (argument instanceof String)) {
      String prox = (String) argument;
      int i = prox.indexOf(':');
      if (i < 0) { // No port specified: uses default one for proxies.
	// Without ':' the whole string is the proxy host and the port defaults to 8081. With one,
	// "gw:3128" gives host "gw" and port 3128.
	proxyPort = 8081; // default proxy port.
	proxyName = new String(prox);
      } else { // Port specified: extracts proxy port and name.
	proxyName = new String(prox.substring(0, i));
	String strPort = prox.substring(i + 1);
	try {
	  proxyPort = (new Integer(strPort)).intValue();
	} catch (NumberFormatException x) {
	  // On a bad port, proxy use is turned off, though proxyName has already been replaced.
	  useProxy = false;
	  String stat = "comm.AdaptorClient::setup: Error (" + 
		strPort + ")";
	  stat += " not a valid number";
	  Debug.print(2, stat);
	  return -1;
	}
      }
      useProxy = true; // Specifies to use an HTTP proxy.
      Debug.print(2, "comm.AdaptorClient::setup: Use proxy " +
		  proxyName + ":" + proxyPort);
    }
    return 0;
  }


  /**
   *  Transfer an object by registering it with the ObjectName
   *  newObjectName.
   *
   *  @param  value Object to be registered with newObjectName
   *  @param  newObjectName  Unique compound name for the new JMO contract to be created.
   *
   *  @see InstanceAlreadyExistException
   *   @see InvocationTargetException
   *   @see java.lang.IllegalArgumentException
   *
   */

public void transferObject(Object value, ObjectName newObjectName)
   throws InstanceAlreadyExistException, InvocationTargetException {

  Debug.print(2, "comm.AdaptorClient::transferObject:...");
  if (value == null || newObjectName == null) {
    String msg = "Adaptor client invalid parameters";
    Debug.print(2, "comm.AdaptorClient::transferObject: Invalid parameters");
    throw new NullPointerException(msg);
  }
  if (connected == false){
    Debug.print(2, "comm.AdaptorClient::transferObject: Not connected");
    throw new CommunicationException("Adaptor client not connected");
  }
  byte[] answer = null;
  StringBuffer req = new StringBuffer();
  req.append("transferObject");
  try {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream oo = new ObjectOutputStream(bo);
    req.append("?ObjectValue");
    oo.writeObject("ObjectValue");
    oo.writeObject(value);
    req.append("&ObjectName");
    oo.writeObject("ObjectName");
    oo.writeObject(newObjectName);
    // The reply is not read; success only means no exception came back.
    answer = sendHttpPost(req.toString(), bo);
  } catch (InstanceAlreadyExistException x ) {
    throw x;
  } catch (InvocationTargetException x) {
    throw x;
  } catch (RuntimeException ex) {// Already processed err flow.
    throw ex;
  } catch (IOException x) {
    Debug.print(2, "comm.AdaptorClient::transferObject: Cannot get ObjectInputStream");
    Debug.printException(x);
    throw new CommunicationException(x.toString());
  } catch (Exception x) {
    Debug.print(2, "comm.AdaptorClient::transferObject: Unexpected exception");
    Debug.printException(x);
    throw new CommunicationException(x);
  }
}





    /*
     * Private section.
     * ============================================================
     */

 
    /*
     *  Translates a list of object names to a vector of client MO instances.
     *
     *  @param objects vector of remote object names.
     *
     *  @exception InstanceNotFoundException   raise exception when 
     *                   an object cannot be created.
     */
private Vector 
translateObjects(Vector objects)
  throws InstanceNotFoundException, LocalException {

  Vector rv = new Vector();
  Enumeration en = objects.elements();
  while (en.hasMoreElements()) {
    ObjectName o = (ObjectName) en.nextElement();
    Debug.print(2, "comm.AdaptorClient::translateObjects: Got object = "+o.toString());
    // A name already cached returns the same proxy instance, so repeated queries share objects.
    Object proto = handles.get(o.toString());
    if (proto != null) {
      Debug.print(2, "comm.AdaptorClient::translateObjects: Object already "+
                   "in cache");
      rv.addElement(proto);
      continue;
    }

    String cName;
    try {
      // The mapper picks the client class for each name. Mapping and loading failures become
      // LocalException.
      cName = mapper.cbeanToUse(o);
    }
    catch (MappingException e){
      throw new LocalException(e);
    }
    Debug.print(2, "comm.AdaptorClient::translateObjects: "+
		"Has to create object with class "+cName);
    Class cl = null;
    try {
      // The class is loaded through the configured loader when one is set. Otherwise Class.forName
      // uses the loader of this class.
      if (classLoader == null) {
	cl = Class.forName(cName);
      }
      else{
	cl = classLoader.loadClass(cName);
      }
    } catch (ClassNotFoundException e) {
      throw new LocalException(e);
    }
    try {
      // newInstance needs an accessible no-argument constructor. A failure to instantiate is
      // reported as InstanceNotFoundException, and an access failure as LocalException.
      proto = cl.newInstance();
    } catch (InstantiationException ie) {
      Debug.printException(ie);
      throw new InstanceNotFoundException(
	"Cannot create object " + cl.toString());
    } catch (IllegalAccessException iae) {
      Debug.printException(iae);
      throw new LocalException(iae, 
		"Cannot create object " + cl.toString());
    }
    // Created classes must implement MOIf. Each proxy is cached first, then linked to this adaptor
    // and given its ObjectName.
    handles.put(o.toString(), proto);

    // Ensures linkage between adaptor and JAW instances. 
    // This code ensures robustness, forcing the MO allways to share the same adaptor (not more, not less). 
    ((MOIf) proto).setAdaptorMO(this);
    // set object name 
    ((MOIf) proto).setObjectName(o);

    rv.addElement(proto);
    Debug.print(2, "comm.AdaptorClient::translateObjects: "+ proto.toString()+" added to result");
  }

  return rv;
}
}
