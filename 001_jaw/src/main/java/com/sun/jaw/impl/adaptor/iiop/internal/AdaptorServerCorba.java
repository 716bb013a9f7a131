package com.sun.jaw.impl.adaptor.iiop.internal;

import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkClassNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkIllegalAccessException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceAlreadyExistException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstantiationException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvalidPropertyValueException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvalidSerializedListException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvocationTargetException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkNoSuchMethodException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkPropertyNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServerRuntimeException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServiceNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer._AdaptorIIOPImplBase;
import com.sun.jaw.reference.agent.cmf.Framework;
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
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Servant whose public methods mirror Framework operations; most of them reject work until bind
 * has succeeded, and the translation of arguments and exceptions happens here, not in the
 * framework.
 */
public class AdaptorServerCorba extends _AdaptorIIOPImplBase {

    /**
     * Identification string returned unchanged by getClassVersion.
     */
    static final private String sccs_id = "@(#)AdaptorServerCorba.java 3.2 99/02/25 SMI";
    
    /**
     * Framework that every remote operation is forwarded to; marked transient so it is not written
     * if the servant itself is serialized.
     */
    private transient Framework cmf = null;

    /**
     * Replaced in the constructor by the resolved local host name. parseName uses it as the
     * default naming host, and it forms the middle segment of the name that bind registers.
     */
    private String localHost = "localhost";
    /**
     * Host of the CORBA naming service, taken from the "host" property of the adaptor name or else
     * from localHost.
     */
    private String corbaNamingServiceHost = "localhost";
    /**
     * Last segment of the registered name, overridden by the "service" property; its initial value
     * is the fallback parseName uses.
     */
    private String serviceName = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";
    private String defaultClass = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";
    /**
     * Name bound in the naming service; empty until bind computes it, and unbind reuses it so that
     * the same entry is removed.
     */
    private String fullCorbaName = new String();
    private String defaultThreadName = "IIOP adaptor";

    /**
     * Naming context for this host and port. The constructor sets it only when it creates the ORB
     * itself; otherwise bind sets it from ncRefList. Each listener handler receives it.
     */
    private NamingContext ncRef = null;
    /**
     * Static, so shared by every adaptor in the JVM: maps "host:port" to the naming context
     * resolved when the ORB for that key was created.
     */
    private static Hashtable ncRefList = new Hashtable();
    /**
     * Default naming-service port; parseName reads it as the fallback before the constructor
     * overwrites it with the parsed value.
     */
    private int corbaNamingServicePort = 8085;                  		// Default port for the Naming service
    private ORB orb;
    /**
     * Static map from "host:port" to ORB, so adaptors aimed at the same naming service share one
     * ORB instead of initializing another.
     */
    private static Hashtable orbList = new Hashtable();
    /**
     * Gate checked at the start of each framework-facing operation; set true only at the end of a
     * successful bind and false by unbind.
     */
    private boolean isActive = false;
    /**
     * The adaptor's own name, kept so that addListener can hand it to each
     * EventListenerHandlerIiop it creates.
     */
    private ObjectName masterName;

    // Key for the hashtable
    private static final String HOST = "host";
    /**
     * Property keys read from the adaptor ObjectName in parseName; they are also the keys of the
     * table parseName returns.
     */
    private static final String PORT = "port";
    private static final String SERVICE = "service";

    //------------------------------------------------------------------------ Creator/Destructor -----------------------------------------------------------------------

    // Constructor - builds an IIOP server
    // =====================================

    public AdaptorServerCorba(Framework cmf, ObjectName name) throws CommunicationException {

	// The steps run in a fixed order. The local host name is resolved first so that parseName can
	// fall back to it. The name is parsed next, and only then is the ORB looked up under the
	// parsed host and port.
	masterName = name;

	// Initialize the local variables with default parameters (localHost, corbaNamingServiceHost)
	// ==================================================

	try {
	    // If resolution fails the exception is only logged; both host fields keep their initial
	    // "localhost" string and construction continues.
	    localHost = InetAddress.getLocalHost().getHostName();
	    corbaNamingServiceHost = InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    Debug.print(2,"iiop.AdaptorServerCorba.constructor: can't get host name");
	    Debug.printException(e);
	}

	// Keep the framework reference
	// ============================

	this.cmf = cmf;

	Debug.print(2,"iiop.AdaptorServerCorba.constructor: Register in framework");

	// Parse the name passed in parameters
	// ===================================

	Hashtable parameter = parseName(name);
	// parseName has already stored the host in the field; these reads take the final values from
	// its table. For example, a name carrying only port=9000 gives the local host name, port 9000
	// and the default service name.
	corbaNamingServiceHost = (String)parameter.get(HOST);
	corbaNamingServicePort = ((Integer)parameter.get(PORT)).intValue();
	serviceName = (String)parameter.get(SERVICE);

	// Check the existence of the ORB with this host and port
	// ======================================================

	String key = corbaNamingServiceHost + ":" + corbaNamingServicePort;
	// The key string, such as "ns:8085", is the same one used for both orbList and ncRefList.
	Debug.print(2,"iiop.AdaptorServerCorba.constructor: looking for ORB object "+key);

	orb = (ORB)orbList.get(key);
	// Reuse branch: an earlier adaptor with the same key set up this ORB and its naming context.
	// This instance leaves ncRef null, and bind later reads the context from ncRefList.
	if (orb != null) {
	    Debug.print(2,"iiop.AdaptorServerCorba.constructor: ORB object already created");
	} else {

	    Debug.print(2,"iiop.AdaptorServerCorba.constructor: Create ORB object");
	    try {
		
		// Create and initialize the ORB
		// =============================

		String[] initParameters = new String[4];
		// These standard ORB options point the ORB's initial references at the naming-service host
		// and port, so resolve_initial_references("NameService") below contacts that service.
		initParameters[0] = "-ORBInitialPort";
		initParameters[1] = new Integer(corbaNamingServicePort).toString();
		initParameters[2] = "-ORBInitialHost";
		initParameters[3] = corbaNamingServiceHost;

		// No Properties object is passed, so only the four arguments configure the new ORB.
		orb = ORB.init(initParameters, null);

		// Register the adaptor as a CORBA object in the ORB
		// ==========================================================================

		Debug.print(2,"iiop.AdaptorServerCorba.constructor: Add adaptor in ORB");
		// Connects this servant to the newly created ORB so that it can serve requests once a
		// client finds it through the naming service.
		orb.connect(this);

		// Get a reference to the CORBA Naming Service
		// ===========================================

		ncRef = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));

		// Add to table ncRefList with key 'corbaNamingServiceHost:corbaNamingServicePort'
		// ================================================================================

		String keyDefault = new String(corbaNamingServiceHost + ":" + corbaNamingServicePort);
		// Stored under the same string as key, so bind can find the context even for an adaptor
		// that reused this ORB and never resolved the context itself.
		ncRefList.put(keyDefault,ncRef);

		// Add the ORB object into the table
		// ========================================

		orbList.put(key,orb);

	    } catch (InvalidName e) {
		// Both failure kinds become CommunicationException with the original message. orbList has
		// not been filled for this key, so a later adaptor with the same key tries to create the
		// ORB again.
		Debug.printException(e);
		throw new CommunicationException(e.getMessage());
	    } catch (SystemException s) {
		Debug.printException(s);
		throw new CommunicationException(s.getMessage());
	    }
	}
    }

    // Bind the adaptor - add the adaptor in the CORBA naming service
    // ================================
    
    public void bind() throws CommunicationException {

	fullCorbaName = makeManagedObjFactoryName(corbaNamingServiceHost, corbaNamingServicePort, localHost, serviceName);
	Debug.print(2,"iiop.AdaptorServerCorba.bind: Add object in Naming Service with name :");
	Debug.print(2,"\t'"+fullCorbaName+"'");

	try {

	    // Get the naming context associated with the host and port
	    // =============================================

	    String key = corbaNamingServiceHost + ":" + corbaNamingServicePort;
	    // The context is read from the static table, not from this instance, so adaptors that
	    // reused an ORB can still bind. A missing entry means no ORB was ever created for this
	    // key.
	    ncRef = (NamingContext)ncRefList.get(key);

	    if (ncRef == null) {
		Debug.print(2,"iiop.AdaptorServerCorba.bind: Can't find CORBA Naming Service");
		throw new CommunicationException("Can't find CORBA naming service");

	    }

	    // Add the adaptor in the name service
	    // ===================================

	    NameComponent nc = new NameComponent(fullCorbaName, "");
	    NameComponent path[] = {nc};
	    // The whole composed string is one name component with an empty kind, bound directly in
	    // the context. rebind replaces any existing binding under that name instead of failing.
	    ncRef.rebind(path, this);

	} catch (SystemException s) {
	    // Naming errors (UserException) and ORB errors (SystemException) both surface as
	    // CommunicationException, and isActive stays false, so the adaptor remains closed.
	    Debug.printException(s);
	    throw new CommunicationException(s.getMessage());
	} catch (UserException s) {
	    Debug.printException(s);
	    throw new CommunicationException(s.getMessage());
	}
	// Reached only after rebind succeeded; from here on every guarded operation accepts calls.
	isActive = true;
    }

    // Un-bind the adaptor - remove the adaptor from the CORBA naming service
    // =================

    public void unbind() {

	// Removes the binding that bind made. If bind never ran, fullCorbaName is empty and ncRef may
	// be null; the resulting exception is only logged.
	Debug.print(2,"iiop.AdaptorServerCorba.unbind: remove object in Naming Service with name :");
	Debug.print(2,"\t'"+fullCorbaName+"'");
	try {
	    NameComponent nc = new NameComponent(fullCorbaName, "");
	    NameComponent path[] = {nc};
	    ncRef.unbind(path);
	} catch (Exception e) {
	    Debug.printException(e);
	}

	Debug.print(2,"iiop.AdaptorServerCorba.unbind: remove adaptor from ORB");
	// Cleared even when unbinding failed, so guarded operations are rejected from now on.
	isActive = false;
    }

    /**
     * Sets one element of an indexed attribute. val is the serialized new value, jType and index
     * go to the framework unchanged, and the previous value comes back serialized.
     */
    public byte[] SetIndexedValue(String name,String attribute,byte[] val,String jType,int index) throws 
	JdmkInstanceNotFoundException,
	JdmkInvocationTargetException,
	JdmkIllegalAccessException,
	JdmkServiceNotFoundException,
	JdmkPropertyNotFoundException,
	JdmkInvalidPropertyValueException,
	JdmkClassNotFoundException,
	JdmkInstantiationException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	// Guard shared by the framework-facing methods. When the adaptor is not bound, the client
	// receives JdmkServerRuntimeException whose payload is a serialized CommunicationException. It
	// is thrown before the try, so it is not wrapped a second time.
	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	// The outer try turns any unchecked exception raised below, whether from name parsing or the
	// framework, into JdmkServerRuntimeException carrying the serialized exception object.
	try {
	
	    // Translate "name" to ObjectName
	    // --------------------------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.SetIndexedValue: Translate name String to ObjectName");
	    ObjectName objectName = new ObjectName(name);

	    // Deepserialize "val" (formerly serialized by the client)
	    // ---------------------------------------------
	    
	    Object newVal = null;
	    try{
		Debug.print(2,"iiop.AdaptorServerCorba.SetIndexedValue: 'val' deserialization");
		// Unlike SetValue, no class loader is supplied here, so the target object's loader plays
		// no part in resolving the value's classes.
		newVal = objectDeserialization(val);
	    }catch(Exception e){
		Debug.printException(e);
		String errorMessage = "";
		// This null-message check recurs in every handler: a null message becomes an empty string,
		// so each Jdmk exception is built with a non-null string.
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		// Any deserialization failure, whether an IO error, an unknown class or a corrupt stream,
		// is reported as JdmkInvalidSerializedListException with that failure's message.
		throw new JdmkInvalidSerializedListException(errorMessage);
	    }

	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------
	    
	    Object oldVal = null;
	    try {
		Debug.print(2,"iiop.AdaptorServerCorba.SetIndexedValue: Call framwork function");
		// Each checked framework exception below maps to the Jdmk exception of the same kind,
		// carrying the same message.
		oldVal = cmf.setIndexedValue(objectName, attribute, newVal,jType, index);
	    } catch (PropertyNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkPropertyNotFoundException(errorMessage);
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } catch (ServiceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    } catch (ClassNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkClassNotFoundException(errorMessage);
	    } catch (IllegalAccessException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    } catch (InvocationTargetException e) { 
		Debug.printException(e);
		  String errorMessage = "";
		  if (e.getMessage() == null)
		      errorMessage = new String();
		  else
		      errorMessage = new String(e.getMessage());
		  // InvocationTargetException is the only case that also ships the exception object,
		  // serialized into JavaObjectException next to the message, so the client can rebuild the
		  // failure raised inside the target.
		  JdmkInvocationTargetException wrappedException = new  JdmkInvocationTargetException();
		  wrappedException.JavaObjectException = objectSerialization(e);
		  wrappedException.JavaStringException = errorMessage;
		  throw wrappedException;
	    } catch (InstantiationException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstantiationException(errorMessage);
	    } catch (InvalidPropertyValueException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInvalidPropertyValueException(errorMessage);
	    } 
	    // objectSerialization returns null if the old value cannot be serialized, so the client
	    // then receives a null array instead of an error.
	    return objectSerialization(oldVal);

	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}

    }

    /**
     * Same flow as SetIndexedValue for a whole attribute, except that the target object is fetched
     * first so its class loader can deserialize val.
     */
    public byte[] SetValue(String name, String attribute, byte[] val, String jType) throws 
	JdmkInstanceNotFoundException,
	JdmkInvocationTargetException,
	JdmkIllegalAccessException,
	JdmkServiceNotFoundException,
	JdmkPropertyNotFoundException,
	JdmkInvalidPropertyValueException,
	JdmkClassNotFoundException,
	JdmkInstantiationException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {

	    // Translate "name" to ObjectName
	    // ------------------------------------------------------------------
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.SetValue: Translate name String to ObjectName");
	    ObjectName objectName = new ObjectName(name);

	    ClassLoader loader;
	    try {
		// Deserializing with the loader of the target's class lets val contain classes that only
		// that loader can find. The lookup also fails early, with JdmkInstanceNotFoundException,
		// before any bytes are read.
		loader = (cmf.retrieveObject(objectName)).getClass().getClassLoader();
	    } catch (InstanceNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    }
	    
	    // Deepserialize "val" (formerly serialized by the client)
	    // ---------------------------------------------

	    Object newVal = null;
	    try {
		Debug.print(2,"iiop.AdaptorServerCorba.SetValue: 'val' deserialization");
		// Any failure here, including an unknown class, becomes JdmkInvalidSerializedListException
		// before the framework is called, so the attribute is left untouched.
		newVal = objectDeserialization(val, loader);
	    } catch (Exception e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInvalidSerializedListException(errorMessage);
	    }

	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------

	    Object oldVal = null;
	    try { 
		// The checked exceptions from setValue map one to one onto their Jdmk counterparts; only
		// InvocationTargetException also carries the serialized original.
		oldVal = cmf.setValue(objectName, attribute, newVal, jType);
	    } catch (PropertyNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkPropertyNotFoundException(errorMessage);
	    } catch (IllegalAccessException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    } catch (ClassNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkClassNotFoundException(errorMessage);
	    } catch (InstantiationException e){ 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstantiationException(errorMessage);
	    } catch (ServiceNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    } catch (InstanceNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } catch (InvalidPropertyValueException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInvalidPropertyValueException(errorMessage);
	    } catch (InvocationTargetException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		JdmkInvocationTargetException wrappedException = new  JdmkInvocationTargetException();
		wrappedException.JavaObjectException = objectSerialization(e);
		wrappedException.JavaStringException = errorMessage;
		throw wrappedException;
	    }  
	    return objectSerialization(oldVal);

	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }

    /**
     * Creates a listener on a managed object through the framework. It wraps the listener in an
     * EventListenerHandlerIiop that is itself registered as an object, and returns that handler's
     * canonical name, the string removeListener later takes.
     */
    public String addListener(String moName,String listenerName,String handlerName) throws 
	JdmkInstanceNotFoundException, 
	JdmkIllegalAccessException, 
	JdmkServiceNotFoundException, 
	JdmkClassNotFoundException,
	JdmkServerRuntimeException,
	JdmkInstantiationException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate name String to ObjectName
	    // -----------------------------------
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.addListener: Translate mo String to ObjectName ");
	    ObjectName objectName = null;
	    // A null moName leaves objectName null, and the repository lookup below is then made with
	    // null.
	    if (moName != null) {
		objectName = new ObjectName(moName);
	    }
	    
	    // Retrieve the object which name is specified by moName
	    // -----------------------------------------------------

	    Object object = cmf.getMoRepSrvIf().retrieve(objectName);
	    
	    // This lookup signals a missing object with a null result rather than an exception; the
	    // name becomes the message of JdmkInstanceNotFoundException.
	    if (object == null) {
		Debug.print(2,"iiop.AdaptorServerCorba.addListener: can't find object "+objectName.toString());
		throw new JdmkInstanceNotFoundException(objectName.toString());
	    }
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.addListener: Found object with name "+objectName.toString());

	    // Call framework to create the listener
	    // -------------------------------------
	
	    Vector result;
	    Class listenerItf = null;
	    Object listener = null;
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.addListener: Call cmf.addListener");
	    try {
		// The code below reads three elements of the returned vector: the listener at 0, a String
		// at 1 and a Class at 2. A shorter vector raises an unchecked exception that the outer
		// handler serializes.
		result = cmf.addListener(objectName, object, listenerName);
	    } catch (InstantiationException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstantiationException(errorMessage);
	    } catch (ClassNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkClassNotFoundException(errorMessage);
	    } catch (IllegalAccessException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } catch (InvocationTargetException e) {
		Debug.printException(e);
		// Unlike the other methods, a failing invocation here is reported as
		// JdmkInstantiationException carrying only the message, without the serialized exception.
		throw new JdmkInstantiationException(e.getMessage());
	    }

	    // Create the listener handler
	    // ---------------------------
	    
	    EventListenerHandlerIiop listenerHandler;
	    listener = result.firstElement();
	    Debug.print(2,"LOCAL= "+result.elementAt(1)+" GLOBAL= "+result.elementAt(2));

	    try {
		// Because isActive is true, bind has succeeded and ncRef holds the naming context the
		// handler receives along with the adaptor's own name.
		listenerHandler = new EventListenerHandlerIiop(handlerName,
							       masterName,
							       objectName,
							       listener,
							       object,
							       (String) result.elementAt(1),
							       (Class) result.elementAt(2),
							       cmf, 
							       ncRef);
	    } catch (IllegalAccessException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    }
	    Debug.print(2, "iiop.AdaptorServerCorba.addListener: instantiated EventListenerHandlerIiop");

	    
	    // Add the listener handler
	    // -----------------------------------------  
	    ObjectName hobjName = listenerHandler.getObjectName();
	    // The handler chose its own ObjectName; that name is used to register it and is also what
	    // this method returns.
	    Debug.print(2,"\twith name= "+hobjName.toString());
	    try {
		// A name clash on registration is reported as JdmkIllegalAccessException, not
		// JdmkInstanceAlreadyExistException.
		cmf.addObject(listenerHandler, hobjName);
	    } catch (InstanceAlreadyExistException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    }
	    
	    // The canonical form is returned so the client can later pass the same string to
	    // removeListener to delete the handler.
	    return hobjName.getCanonicalName();

	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }

    /**
     * Registers an object that the client built and serialized. listBytes holds the object and
     * strName its name; a null strName is passed to the framework as a null name.
     */
    public void addObject(byte[] listBytes, String strName) throws 
	JdmkServiceNotFoundException,
	JdmkInstanceAlreadyExistException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate "name" to ObjectName
	    // ------------------------------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.addObject: Translate 'logicalName' String to ObjectName" +
			" (logicalName = "+strName+" )");
	    ObjectName name = null;
	    if (strName != null)
		name = new ObjectName(strName);

	    // Deepserialize "new target" (formerly serialized by the client)
	    // ---------------------------------------------
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.addObject: Object deserialization");
	    Object target = null;

	    try {
		// No class loader is passed. An empty or null array deserializes to null, and that null
		// target reaches cmf.addObject.
		target = objectDeserialization(listBytes);
	    } catch (Exception e){
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInvalidSerializedListException(errorMessage);
	    }

	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------

	    try {
		// Only the two checked exceptions of addObject are mapped; unchecked ones go to the outer
		// handler.
		cmf.addObject(target, name);
	    } catch (ServiceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    } catch (InstanceAlreadyExistException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceAlreadyExistException(errorMessage);
	    }

	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
		
    }

    /**
     * Deletes a managed object by name; a null name string is forwarded to the framework as a null
     * ObjectName.
     */
    public void deleteMO(String objectName) throws 
	JdmkInvocationTargetException,
	JdmkServiceNotFoundException,
	JdmkServerRuntimeException,
	JdmkInstanceNotFoundException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate name String to ObjectName
	    // -----------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.deleteMO: Translate name String to ObjectName ");
	    ObjectName objectToDelete = null;
	    if (objectName != null) {
		objectToDelete = new ObjectName(objectName);
	    }
	    
	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------
	    
	    try {
		// A failure inside the object during deletion arrives as InvocationTargetException and is
		// shipped with its serialized form, like the other invocation failures.
		cmf.delObject(objectToDelete);
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } catch (InvocationTargetException e) {
		Debug.printException(e);
		  String errorMessage = "";
		  if (e.getMessage() == null)
		      errorMessage = new String();
		  else
		      errorMessage = new String(e.getMessage());
		  JdmkInvocationTargetException wrappedException = new  JdmkInvocationTargetException();
		  wrappedException.JavaObjectException = objectSerialization(e);
		  wrappedException.JavaStringException = errorMessage;
		  throw wrappedException;
	    }

	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}

    }

    /**
     * Answers without checking isActive, as do getPort, getProtocol and getServiceName, so these
     * work before bind.
     */
    public String getClassVersion()  {

	// Return version of the Adaptor implementation
	// =============================================

	return sccs_id;
    }
    
    public String getDomain() throws JdmkServerRuntimeException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	Debug.print(2,"iiop.AdaptorServerCorba.getDomain");
	try {
	    // Only unchecked exceptions can come from getDomain here; they reach the client
	    // serialized.
	    String domain = cmf.getDomain();
	    return domain;
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }

    /**
     * Reads one element of an indexed attribute. The arguments need no deserialization, and the
     * element comes back serialized.
     */
    public byte[] getIndexedValue(String name,String attribute,int index) throws 
	JdmkInstanceNotFoundException,
	JdmkPropertyNotFoundException,
	JdmkServiceNotFoundException,
	JdmkInvocationTargetException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate "name" to ObjectName
	    // --------------------------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.getValue: Translate name String to ObjectName");
	    ObjectName objectName = new ObjectName(name);

	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------
	    
	    Object attrValue = null;
	    try {
		attrValue = cmf.getIndexedValue(objectName, attribute, index);
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } catch (ServiceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    } catch (InvocationTargetException e) {
		Debug.printException(e);
		  String errorMessage = "";
		  if (e.getMessage() == null)
		      errorMessage = new String();
		  else
		      errorMessage = new String(e.getMessage());
		  JdmkInvocationTargetException wrappedException = new  JdmkInvocationTargetException();
		  wrappedException.JavaObjectException = objectSerialization(e);
		  wrappedException.JavaStringException = errorMessage;
		  throw wrappedException;
	    } catch (PropertyNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkPropertyNotFoundException(errorMessage);
	    }

	    // A null element still produces a non-null array, because ObjectOutputStream writes a null
	    // reference; the client deserializes it back to null.
	    return objectSerialization(attrValue);

	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }

    /**
     * Runs a query and returns the canonical names of the matching objects. pattern holds a
     * serialized QueryExp, and name is passed to the framework alongside it.
     */
    public String[] getObject(String name,byte[] pattern) throws 
	JdmkInstanceNotFoundException,
	JdmkServiceNotFoundException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate name String to ObjectName
	    // -----------------------------------
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.getObject: ");
	    Debug.print(2,"\tname= "+name);	    
	    Debug.print(2,"iiop.AdaptorServerCorba.getObject: Translate name String to ObjectName");
	    ObjectName objectName = new ObjectName(name);
	    
	    // Deepserialize "pattern" (formerly serialized by the client)
	    // ---------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.getObject: query deserialization");
	    QueryExp query = null;
	    try {
		// A null or empty pattern gives a null query. A stream holding another type fails the
		// cast; that ClassCastException is caught below and becomes
		// JdmkInvalidSerializedListException.
		query = (QueryExp)objectDeserialization(pattern);
	    } catch (Exception e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInvalidSerializedListException(errorMessage);
	    }

	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------
	    
	    Vector attrValue;
	    try {
		attrValue = cmf.getObject(objectName,query);
	    } catch (InstanceNotFoundException e){
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } catch (ServiceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    }
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.getObject: ");
	    Debug.print(2,"\tFound "+attrValue.size()+" objects");
	    // The array is sized from the vector, and each element is cast to NamedObject and reduced
	    // to its canonical name in vector order; no match gives an empty array.
	    String[] result = new String[attrValue.size()];
	    int i=0;
	    for (Enumeration e=attrValue.elements() ; e.hasMoreElements() ; i++) {
		result[i] = ((NamedObject)e.nextElement()).getName().getCanonicalName();
	    }
	    return result;
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }

    /**
     * Port of the naming service the adaptor registers with, taken from the "port" property or the
     * 8085 default.
     */
    public int getPort() {

	// Return port number
	// ==================

	return corbaNamingServicePort;
    }

    /**
     * Constant protocol identifier; it matches the scheme that makeManagedObjFactoryName puts in
     * front of the bound name.
     */
    public String getProtocol() {

	// Return protocol used by the adaptor
	// ===================================

	return "iiop";
    }

    /**
     * Service name from the "service" property or the default, the last segment of the registered
     * name.
     */
    public String getServiceName() {

	// Return service name of the adaptor
	// ==================================

	return serviceName;
    }

    /**
     * Reads one attribute. Only the result is serialized; the arguments are plain strings.
     */
    public byte[] getValue(String name,String attribute) throws 
	JdmkInstanceNotFoundException, 
	JdmkPropertyNotFoundException, 
	JdmkServiceNotFoundException, 
	JdmkInvocationTargetException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate "name" to ObjectName
	    // --------------------------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.getValue: Translate name String to ObjectName");
	    ObjectName objectName = new ObjectName(name);
	    	    
	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------

	    Object attrValue;
	    try {
		attrValue = cmf.getValue(objectName, attribute);
	    } catch (InvocationTargetException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		JdmkInvocationTargetException wrappedException = new  JdmkInvocationTargetException();
		wrappedException.JavaObjectException = objectSerialization(e);
		wrappedException.JavaStringException = errorMessage;
		throw wrappedException;
	    } catch (PropertyNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkPropertyNotFoundException(errorMessage);
	    } catch (ServiceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    }

	    return objectSerialization(attrValue);
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }

    /**
     * Reads several attributes at once. Each entry of names is deserialized on its own into a
     * vector that keeps the client's order, and the framework's PropertyList is returned as one
     * serialized object.
     */
    public byte[] getValues(String name,byte[][] names) throws 
	JdmkInstanceNotFoundException,
	JdmkServiceNotFoundException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate "name" to ObjectName
	    // --------------------------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.getValue: Translate name String to ObjectName");
	    ObjectName objectName = new ObjectName(name);
	    
	    // Deepserialize names list
	    // -----------------------

	    int size = names.length;
	    Vector vNames = new Vector(size);

	    for (int i=0;i<size; ++i) {
		Object converted;
		try {
		    converted = objectDeserialization(names[i]);
		} catch (Exception e) {
		    // Unlike the other deserialization handlers, this one neither logs nor keeps the
		    // message, and the first bad entry ends the loop.
		    throw new JdmkInvalidSerializedListException();
		}
		vNames.addElement(converted);
	    }

	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------

	    PropertyList attrList;

	    try {
		attrList = cmf.getValues(objectName,vNames);
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } catch (ServiceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    }
	    // The whole PropertyList is serialized as one object, not entry by entry.
	    return objectSerialization(attrList);
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }


    /**
     * Invokes an operation on a managed object. Each param entry is deserialized with the target
     * object's class loader, signature passes through unchanged, and the return value comes back
     * serialized.
     */
    public byte[] invokePerform(String name,String operation,byte[][] param,String[] signature) throws 
	JdmkInstanceNotFoundException,
	JdmkInvocationTargetException, 
	JdmkServiceNotFoundException, 
	JdmkNoSuchMethodException, 
	JdmkIllegalAccessException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate "name" to ObjectName
	    // --------------------------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.invokePerform: Translate name String to ObjectName");
	    ObjectName objectName = new ObjectName(name);

	    ClassLoader loader;
	    try {
		// Same loader lookup as SetValue, so arguments can use classes visible only to the
		// target's loader; an unknown target fails before any parameter is read.
		loader = (cmf.retrieveObject(objectName)).getClass().getClassLoader();
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } 
	    
	    // Deepserialize "params" (formerly serialized by the client)
	    // ---------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.invokePerform: 'params' deserialization");
	    // objs[i] comes from param[i]; an empty param array gives an empty argument array.
	    Object[] objs = new Object[param.length];
	    try {
		// The loop sits inside the try, so the first entry that fails aborts the call before the
		// framework is reached.
		for (int i=0 ; i<param.length ; ++i) {
		    objs[i] = objectDeserialization(param[i], loader);
		}
	    } catch (Exception e){
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInvalidSerializedListException(errorMessage);
	    }

	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------

	    Object result = null;
	    try {
		// The checked exceptions from invokePerform map one to one onto their Jdmk counterparts,
		// with InvocationTargetException also carrying the serialized original.
		result = cmf.invokePerform(objectName, operation, objs, signature);
	    } catch (ServiceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    } catch (NoSuchMethodException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkNoSuchMethodException(errorMessage);
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    } catch (InvocationTargetException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		JdmkInvocationTargetException wrappedException = new  JdmkInvocationTargetException();
		wrappedException.JavaObjectException = objectSerialization(e);
		wrappedException.JavaStringException = errorMessage;
		throw wrappedException;
	    } catch (IllegalAccessException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    }
	    return objectSerialization(result);
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }

    static String makeManagedObjFactoryName(String corbaHostName, int corbaPort, String localHost, String serviceName) {

	// Return the full name with host name and port number
	// ===================================================

	StringBuffer fullName = new StringBuffer();

	fullName.append("iiop://");
	fullName.append(corbaHostName);
	fullName.append(":");
	fullName.append(corbaPort);
	fullName.append("/");
	fullName.append(localHost);
	fullName.append("/");
	fullName.append(serviceName);

	return fullName.toString();
    }

    /**
     * The four public creation methods differ only in the two values they add for the private
     * newMO: isDBObj chooses newDBObject over newObject, and aLoader names a loader object or
     * stays null.
     */
    public String newDBMO(String className,String logicalName, byte[] aList) throws 
	JdmkIllegalAccessException,
	JdmkClassNotFoundException,
	JdmkServiceNotFoundException,
	JdmkInstanceAlreadyExistException,
	JdmkInstantiationException,
	JdmkInvocationTargetException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {
	
	// The guard sits in each wrapper because the private newMO does not check isActive itself.
	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}
	
	return newMO(className,logicalName,aList,true,null);
    }

    /**
     * Database variant with a named loader object, passed as a string and parsed into an
     * ObjectName inside newMO.
     */
    public String newDBMOAndLoader(String className,String logicalName,byte[] aList,String aLoader) throws 
	JdmkIllegalAccessException,
	JdmkClassNotFoundException,
	JdmkServiceNotFoundException,
	JdmkInstanceAlreadyExistException,
	JdmkInstantiationException,
	JdmkInvocationTargetException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	return newMO(className,logicalName,aList,true,aLoader);
    }

    /**
     * Plain variant: no database flag and no loader.
     */
    public String newMO(String className,String logicalName, byte[] aList) throws 
	JdmkIllegalAccessException,
	JdmkClassNotFoundException,
	JdmkServiceNotFoundException,
	JdmkInstanceAlreadyExistException,
	JdmkInstantiationException,
	JdmkInvocationTargetException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}
	return newMO(className,logicalName,aList,false,null);
    }

// ---------------------------------------------------------------------- Private method for the creation of objet -----------------------------------------------------------------

    private String newMO(String className,
			 String strName,
			 byte[] listBytes,
			 boolean isDBObj,
			 String aLoader) throws 
			     JdmkIllegalAccessException,
			     JdmkClassNotFoundException,
			     JdmkServiceNotFoundException,
			     JdmkInstanceAlreadyExistException,
			     JdmkInstantiationException,
			     JdmkInvocationTargetException,
			     JdmkServerRuntimeException,
			     JdmkInvalidSerializedListException {
	// Creates the object through the framework from a serialized ModificationList of initial
	// values. It returns strName exactly as passed in, not a name produced by the framework.
	try {
	    if (className != null && className.length() != 0) {}
	    
	    // Translate aLoader to ObjectName
	    // -------------------------------
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.newMO (private method): Translate aLoader String to ObjectName" +
			" (aLoader = "+aLoader+" )");
	    ObjectName loader = null;
	    
	    // A null aLoader leaves loader null, and the framework receives null for it.
	    if (aLoader != null) {
		loader = new ObjectName(aLoader);
	    }
	    
	    // Deepserialize the list of attributes and values
	    // (formerly serialized by the client)
	    // ---------------------------------------------
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.newMO (private method): Modification list deserialization");
	    ModificationList aMList = null;
	    try {
		// As in getObject, a null or empty list yields null, and a stream of another type fails
		// the cast and becomes JdmkInvalidSerializedListException. No class loader is used here.
		aMList = (ModificationList)objectDeserialization(listBytes); 
	    } catch (Exception e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInvalidSerializedListException(errorMessage);
	    }
	
	   // Actually triggers the call on the framework and manages
	   // the different errors.
	   // -----------------------------------------------  

	    Debug.print(2,"iiop.AdaptorServerCorba.newMO (private method): Create the object");
	
	    Object obj = null;
	    try {
		// Both framework calls take the same arguments and throw the same checked exceptions, so
		// one set of handlers serves both.
		if (isDBObj) {
		    cmf.newDBObject(className,strName,loader, aMList);    
		} else {
		    cmf.newObject(className,strName,loader, aMList);    
		}
	    } catch (InstanceAlreadyExistException e){
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceAlreadyExistException(errorMessage);
	    } catch (InstantiationException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstantiationException(errorMessage);
	    } catch (ClassNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkClassNotFoundException(errorMessage);
	    } catch (IllegalAccessException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    } catch (InvocationTargetException e) { 
		Debug.printException(e);
		  String errorMessage = "";
		  if (e.getMessage() == null)
		      errorMessage = new String();
		  else
		      errorMessage = new String(e.getMessage());
		  JdmkInvocationTargetException wrappedException = new  JdmkInvocationTargetException();
		  wrappedException.JavaObjectException = objectSerialization(e);
		  wrappedException.JavaStringException = errorMessage;
		  throw wrappedException;
	    }
	    
	    Debug.print(2,"iiop.AdaptorServerCorba.newMO (private method): Return");
	    return strName;
	    
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }


    /**
     * Non-database variant with a named loader object.
     */
    public String newMOAndLoader(String className,String logicalName,byte[] aList,String aLoader) throws 
	JdmkIllegalAccessException,
	JdmkClassNotFoundException,
	JdmkServiceNotFoundException,
	JdmkInstanceAlreadyExistException,
	JdmkInstantiationException,
	JdmkInvocationTargetException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {
	
	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	return newMO(className,logicalName,aList,false,aLoader);
    }

		
    /**
     * Creates an object of className under strName with no initial values and returns nothing.
     */
    public void newNamedObj(String className,String strName) throws 
	JdmkIllegalAccessException,
	JdmkInstantiationException,
	JdmkClassNotFoundException,
	JdmkServerRuntimeException,
	JdmkServiceNotFoundException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------

	    try {
		Debug.print(2,"iiop.AdaptorServerCorba.newNamedObj: Call framework method");

		ObjectName name = null;
		// An empty strName is turned into a null name for the framework. A null strName raises
		// NullPointerException here, which the outer handler reports.
		if (strName.length() == 0) {
		    name = null;
		} else {
		    name = new ObjectName(strName);
		}

		cmf.newObj(className,name);
	    } catch (IllegalAccessException e){
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    } catch ( InstantiationException e ){ 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstantiationException(errorMessage);
	    } catch ( ClassNotFoundException e ){
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkClassNotFoundException(errorMessage);
	    } catch ( ServiceNotFoundException e ){
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    } 
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
	    
    }

    /**
     * Creates an object from its class name alone; no name and no initial values are sent.
     */
    public void newObj(String className) throws 
	JdmkIllegalAccessException,
	JdmkInstantiationException,
	JdmkClassNotFoundException,
	JdmkInvocationTargetException,
	JdmkServerRuntimeException,
	JdmkServiceNotFoundException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------

	    try {
		Debug.print(2,"iiop.AdaptorServerCorba.newObj: Call framework method");
		cmf.newObj(className);
	    } catch ( IllegalAccessException e ){
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkIllegalAccessException(errorMessage);
	    } catch ( InstantiationException e ) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstantiationException(errorMessage);
	    } catch ( ClassNotFoundException e ) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkClassNotFoundException(errorMessage);
	    } catch ( ServiceNotFoundException e ){ 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    }
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}

    }


    /**
     * Overload that passes no class loader, used by the operations that do not first look up a
     * target object.
     */
    private Object objectDeserialization(byte[] bytes) 
	throws IllegalAccessException,IOException,ClassNotFoundException {

	return objectDeserialization(bytes,null);
    }

    private Object objectDeserialization(byte[] bytes,ClassLoader loader) 
	throws IllegalAccessException,IOException,ClassNotFoundException{
	// Null or empty input returns null without opening a stream, so callers treat an empty array
	// as a null argument.
	if (bytes == null) {
	    return null;
	}
	if (bytes.length == 0) {
	    return null;
	}
	ByteArrayInputStream bs = new ByteArrayInputStream(bytes);
	// The stream receives the given loader, which may be null. Only one object is read, and any
	// bytes after it are ignored.
	ObjectInputStreamWithLoader ois = new ObjectInputStreamWithLoader(bs,loader);
	Object obj = ois.readObject();
	return obj;
    }

    /**
     * Serializes one object into a fresh array. Any failure, such as a non-serializable object, is
     * swallowed and null is returned. A null object still yields a non-empty array, so null output
     * always means serialization failed.
     */
    private byte[] objectSerialization(Object o) {
	ObjectOutputStream oos;
	try {
	    ByteArrayOutputStream bs = new ByteArrayOutputStream();
	    oos = new ObjectOutputStream(bs);
	    oos.writeObject(o);
	    return bs.toByteArray();
	} catch(Exception e){
	    return null;
	}
    }

    /**
     * Reads host, port and service from ObjectName properties. The fallbacks are localHost, the
     * current corbaNamingServicePort and the current serviceName. Besides filling the table, it
     * writes the host straight into corbaNamingServiceHost.
     */
    private Hashtable parseName(ObjectName name) throws IllegalArgumentException {

	// Parse the string and get the values for the 
	// host, port and service name
	// ===========================================

	Hashtable result = new Hashtable();

	// Check if the variable "host" is present
	// =======================================

	corbaNamingServiceHost = (String)name.getProperty(HOST);
	// A missing "host" property falls back to the resolved local host name, so by default the
	// naming service is expected on this machine.
	if (corbaNamingServiceHost == null) {
	    corbaNamingServiceHost = localHost;
	}
	result.put(HOST,corbaNamingServiceHost);

	// Check if the variable "port" is present
	// =======================================

	Integer port = (Integer)name.getProperty(PORT);

	// The property value is cast to Integer, so a port stored as another type raises
	// ClassCastException, which leaves the constructor unchecked.
	if (port == null) {
	    port = new Integer(corbaNamingServicePort);
	}
	result.put(PORT,port);

	// Check if the variable "service" is present
	// ==========================================

	String service = (String)name.getProperty(SERVICE);
	// A missing "service" property keeps the current serviceName, which is the default unless
	// changed earlier.
	if (service == null) {
	    service = serviceName;
	}
	result.put(SERVICE,service);
	return result;
    }

    /**
     * Deletes the object named moName, normally a handler name returned by addListener. After the
     * isActive check, every failure is logged and swallowed, including an unknown name, so the
     * client always sees success.
     */
    public void removeListener(String moName) throws 
	JdmkServerRuntimeException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {
	    // Translate name String to ObjectName
	    // -----------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.removeListener: Translate mo String to ObjectName ");
	    ObjectName objectName = null;
	    if (moName != null) {
		objectName = new ObjectName(moName);
	    }
	    // With a null moName, objectName is null and toString here throws NullPointerException,
	    // which the outer catch logs.
	    Debug.print(2,"iop.AdaptorServerCorba.removeListener: name= "+objectName.toString());
	    try {
		
		// Actually triggers the call on the framework and manages
		// the different errors.
		// -----------------------------------------------

		cmf.delObject(objectName);
	    } catch (Exception e) {
		Debug.printException(e);
	    }
	} catch(Exception e) {
	    Debug.printException(e);
	}
    }

    /**
     * Applies a serialized ModificationList to the named object, deserializing it with that
     * object's class loader, and returns the framework's PropertyList serialized.
     */
    public byte[] setValues(String name,byte[] modif) throws 
	JdmkInstanceNotFoundException,
	JdmkServiceNotFoundException,
	JdmkServerRuntimeException,
	JdmkInvalidSerializedListException {

	if (isActive == false) {
	    CommunicationException exception =  new CommunicationException("Adaptor is stopped.");
	    throw new JdmkServerRuntimeException(objectSerialization(exception));
	}

	try {

	    // Translate "name" to ObjectName
	    // --------------------------------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.setValues: Translate name String to ObjectName");
	    ObjectName objectName = new ObjectName(name);

	    ClassLoader loader;
	    try {
		loader = (cmf.retrieveObject(objectName)).getClass().getClassLoader();
	    } catch (InstanceNotFoundException e) { 
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    }

	    // Deepserialize "modif" (formerly serialized by the client)
	    // ---------------------------------------

	    Debug.print(2,"iiop.AdaptorServerCorba.setValues: 'modif' deserialization");
	    ModificationList aList = null;
	    try {
		// A null or empty modif gives a null list, and a stream of another type fails the cast;
		// the cast failure becomes JdmkInvalidSerializedListException.
		aList = (ModificationList)objectDeserialization(modif, loader);
	    } catch (Exception e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInvalidSerializedListException(errorMessage);
	    }

	    // Actually triggers the call on the framework and manages
	    // the different errors.
	    // -----------------------------------------------

	    PropertyList result = null;
	    try {
		result = cmf.setValues(objectName,aList);
	    } catch (ServiceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkServiceNotFoundException(errorMessage);
	    } catch (InstanceNotFoundException e) {
		Debug.printException(e);
		String errorMessage = "";
		if (e.getMessage() == null)
		    errorMessage = new String();
		else
		    errorMessage = new String(e.getMessage());
		throw new JdmkInstanceNotFoundException(errorMessage);
	    }
	    // As in the other serializing methods, a result that cannot be serialized comes back as a
	    // null array.
	    return objectSerialization(result);
	} catch(RuntimeException e) {
	    throw new JdmkServerRuntimeException(objectSerialization(e));
	}
    }
}
