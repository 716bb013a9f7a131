package com.sun.jaw.impl.adaptor.iiop;

import com.sun.jaw.impl.adaptor.iiop.internal.AdaptorClientCorba;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOP;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOPHelper;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkClassNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkCommunicationException;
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
import com.sun.jaw.impl.adaptor.iiop.internal.EvtRcvClientImpl;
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
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.mapper.MapperSrvIf;
import com.sun.jaw.reference.mapper.MappingException;
import com.sun.jaw.reference.query.QueryExp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * This class is an implementation of a JDMK AdaptorMO to be used in order to communicate
 * with JDMK IIOP management sever.<p>
 * The class communicates with an IIOP AdaptorServer on a management server. The class is used in
 * order to perform management operations in the distant JDMK management server.
 * This class implements a client class for the management.
 *
 * @see AdaptorServer
 * @see AdaptorMO
 */
public class AdaptorClient implements AdaptorMO {

    private transient ORB orb;
    /**
     * Null before connect and after disconnect, so every remote call checks isConnected first and
     * never reaches the factory with a null reference.
     */
    private transient AdaptorIIOP factory = null;
    // Corba naming service
    private transient NamingContext ncRef;
    /**
     * Read only by connect, so a change made through setup takes effect on the next connect, not
     * on a live connection.
     */
    private int corbaNamingServicePort; 
    private String corbaNamingServiceHost;
    // IIOP Adaptor 
    private String agentHost;
    private transient boolean isConnected = false;
    // class loader used to load C-Bean classes
    private transient ClassLoader classLoader = null;
    // default mapper
    private transient MapperSrvIf mapper = null;

    // containing the cb_handles.
    private transient Hashtable handles = new Hashtable();

    /**
       store information about connection
     */
    private String serverName = new String();

    /**
     * Created on the first connect only and kept after disconnect, so a later connect restarts the
     * same receiver instead of making another.
     */
    private transient EvtRcvClientImpl receiver = null;
   
    // store the listener
    private transient Hashtable listeners = new Hashtable();

    // name of the service listening for events
    private String eventReceiver = "eventReceiver";

    private static final String sccs_id = "@(#)AdaptorClient.java 3.6 99/03/17 SMI";
    /**
     * AdaptorServerCorba class which encapsulate CORBA detaisl
     */
    private transient AdaptorClientCorba corbaAdaptor = null;

    /**
     * Constructs the IIOP adaptor.
     */
    public AdaptorClient() {

	// Defaults: naming service on port 8085 of the local host. setup can change host and port
	// before connect.
	mapper = new DefaultMapper();
	// Default naming service location, may be changed with setup
	corbaNamingServicePort = 8085;
	// If the local host name cannot be resolved, "localhost" is used so the adaptor can still be
	// built.
	try {
	    corbaNamingServiceHost = InetAddress.getLocalHost().getHostName();
	}
	catch (Exception x) {
	    corbaNamingServiceHost = "localhost";
	    Debug.printException(x);
	}
	// Same fallback for the agent host. connect overwrites it with the host passed in.
	try {
	    agentHost = InetAddress.getLocalHost().getHostName();
	}
	catch (Exception x) {
	    agentHost = "localhost";
	    Debug.printException(x);
	}
    }

    /**
     * Adds an EventListener to listen for events sent by the designated MBeans.
     * The listener is registered on the distant server together with the name of
     * the local event receiver service, and kept locally so that it can be
     * retrieved with giveListener when an event is received.
     * @param mb The MBean to which the listener is added.
     * @param listener The reference to the event listener to send
     * @param className The name of the requested listener class
     * @return The object name of the listener
     * @exception InstanceNotFoundException The MBean cannot be found
     * @exception IllegalAccessException An error occurred during object creation
     * @exception ClassNotFoundException The class was not found
     * @exception InstantiationException An error occurs during the instantiation
     */
    public ObjectName addListener(ManagedObject mb, EventListener listener, String className)
	throws InstanceNotFoundException, IllegalAccessException, ClassNotFoundException, InstantiationException {
	  
	stopIfNotConnected();
	ObjectName obj = mb.getObjectName();

	//  Check in MO is already known
	Debug.print(2, "iiop.AdaptorClient.addListener: Check in MO is already known");
	// Listeners can only be added to MBeans already in the local cache, whether put there by
	// cb_connect or by translateObjects. Others are rejected before any remote call.
	ManagedObject mo = (ManagedObject) handles.get(obj.toString());
	if(mo == null) {
	    Debug.print(2, "iiop.AdaptorClient.addListener: unknown MO");
	    throw new InstanceNotFoundException(obj.toString());
	}
	String tmpListener = null;
	ObjectName listenerName = null;

	try {
	    // Call factory addListener function
	    Debug.print(2, "iiop.AdaptorClient.addListener: Call factory addListener function");
	    // The server is given the class name with "Stub" appended and the name of the local event
	    // receiver service. eventReceiver holds the name set by the last connect.
	    tmpListener = factory.addListener(obj.getCanonicalName(), className+"Stub", eventReceiver);
	    listenerName = new ObjectName(tmpListener);
	}
	catch (JdmkIllegalAccessException x) {
	    Debug.printException(x);
  	    throw new IllegalAccessException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    Debug.printException(x);
  	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkClassNotFoundException x) {
	    Debug.printException(x);
  	    throw new ClassNotFoundException(x.JavaStringException);
	}
 	catch (JdmkInstantiationException x) {
	    Debug.printException(x);
  	    throw new InstantiationException(x.JavaStringException);
	}
	catch (JdmkInstanceNotFoundException x) {
	    Debug.printException(x);
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    // Always throws, so listenerName is never used below while still null.
	    handleServerRuntimeException(x);
	}

	// Add listener in the listeners table.
	Hashtable listenerTable = (Hashtable)listeners.get(obj.toString());
	if(listenerTable == null) {
	    listenerTable = new Hashtable();
	    listeners.put(obj.toString(), listenerTable);
	}
	// Listeners are kept per MBean, keyed by the MBean's toString name and then by the listener's
	// toString name. giveListener and removeListener look them up with the same keys.
	listenerTable.put(listenerName.toString(), listener);

	return listenerName;
    }

    /**
     * Method call on cbean constructor.
     * Called on entry in the cb object.
     * @param in_obj The MBean to be connected to the adaptor.
     */
    public void cb_connect(ManagedObject in_obj) {

	String str = in_obj.getObjectName().toString();

	Debug.print(2, "iiop.AdaptorClient.cb_connect: cbean name = " + str);
	// A second C-bean with the same toString name is refused, so each name maps to one C-bean in
	// the cache.
	MOIf obj = (MOIf) handles.get(str);
	if (obj != null) {		
	    throw new CommunicationException("C-bean already registered");
	}
	// set  adaptorMO for the MBean with this
	Debug.print(2, "iiop.AdaptorClient.cb_connect: set cbean adaptor");
	((MOIf)in_obj).setAdaptorMO(this);
	// add the MBean name in the adaptor list
	Debug.print(2, "iiop.AdaptorClient.cb_connect: add cbean name is adadaptor list");
	// The cache key is toString, while remote calls use getCanonicalName. All cache lookups must
	// use toString to find this entry.
	handles.put(str, in_obj);
    }

    /**
     * Method call on cbean disconnection
     * This method should be called when a MBean is going to be deleted.
     * @param in_obj The MBean to be disconnected from the adaptor.
     */
    public void cb_disconnect(ManagedObject in_obj) {

	String item = in_obj.getObjectName().toString();
	// Must run before the cache entry is removed. removeListener returns early for MBeans missing
	// from the cache, so reversing the order would leave the remote listeners registered.
	removeAllListeners(in_obj);
	handles.remove(item);
	((MOIf)in_obj).setAdaptorMO(null);
    }

    /**
     * Method call on new instance creation (internal private method called by the
     * cb_newMO and cb_newDDMO).
     * This is an internal private method (bridge between the input, cb_handle methods
     * and the adaptor interface function.
     * @param cgname The class name of the requested instance.
     * @param in_obj_name The instance object name or null.
     * @param in_modify_list A list of setable attrinutes or null.
     * @param in_persistent True means instance creation is persistent, false means the
     * instance is not persistent.
     * @exception IllegalAccessException An internal control occurred.
     * @exception ClassNotFoundException The class was not found.
     * @exception InstanceAlreadyExistException The instance already exists.
     * @exception InstantiationException An error occurred during instantiation.
     * @exception LocalException An internal error.
     * @exception InvocationTargetException Creation error in the MBean.
     */
    private Object cb_handleCreationNow(java.lang.String cgname, ObjectName in_obj_name, 
					ModificationList in_modify_list, boolean in_persistent,
					ObjectName classloaderName) throws 
					    IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
					    InstantiationException, LocalException, InvocationTargetException {

	// At least one of class name and object name is needed. The missing one is derived from the
	// other below.
	Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow");
	// If invalid parameters
	if(cgname == null && in_obj_name == null) {
	    Debug.print(2, "comm.AdaptorClient::cb_handleCreationNow: Invalid parameters");
	    throw new IllegalArgumentException("Adaptor client invalid parameters");
	}
	String JavaClassName = null;
	if(cgname == null) {
	    // Call mapper to get java class name
	    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: call mapper to get java class name");
	    try {
		// With no class name, the mapper picks the agent-side class from the object name. A
		// mapping failure is reported as ClassNotFoundException.
		JavaClassName = mapper.mbeanToUse(in_obj_name);
	    }
	    catch (MappingException x) {
		Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: get exception " + x.getMessage());
		throw new ClassNotFoundException(x.getMessage());
	    }
	}
	else {
	    JavaClassName = cgname;
	}
	// Build default object name
	if(in_obj_name == null) {
	    Debug.print(2, "iiop.AdaptorClient:cb_handleCreationNow:: build default object name");
	    // With no object name, the default is "<domain>:<class>". For example, domain "D" and
	    // class "a.B" give "D:a.B". getDomain makes a remote call, which is why callers check the
	    // connection first.
	    in_obj_name = new ObjectName(getDomain() + ":" + JavaClassName);
	}

	// Query Serialization
	byte ObjSer_Obj[] = objectSerialization(in_modify_list);

	String nameToUse = null;
	Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: for '"+in_obj_name.toString()+"'");

	// One of four factory calls, chosen by whether a class loader name was given and whether the
	// MBean is persistent.
	try {
	    if (classloaderName != null) {
		if(!in_persistent) {
		    // Call factory method (newMOAndLoader)
		    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: Call factory.newMOAndLoader");
		    nameToUse = factory.newMOAndLoader(JavaClassName, in_obj_name.getCanonicalName(),ObjSer_Obj,
						       classloaderName.getCanonicalName());
		}
		else {
		    // Call factory method (newDBMOAndLoader)
		    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: Call factory.newDBMOAndLoader");
		    nameToUse = factory.newDBMOAndLoader(JavaClassName, in_obj_name.getCanonicalName(),ObjSer_Obj,
							 classloaderName.getCanonicalName());
		}
	    }
	    else  {
		if(!in_persistent) {
		    // Call factory method (newMO)
		    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: Call factory.newMO");
		    nameToUse = factory.newMO(JavaClassName, in_obj_name.getCanonicalName(),ObjSer_Obj);
		}
		else {
		    // Call factory method (newDBMO)
		    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: Call factory.newDBMO");
		    nameToUse = factory.newDBMO(JavaClassName, in_obj_name.getCanonicalName(),ObjSer_Obj);
		}
	    }
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkInstantiationException x) {
	    throw new InstantiationException(x.JavaStringException);
	}
	catch (JdmkClassNotFoundException x) {
	    throw new ClassNotFoundException(x.JavaStringException);
	}
	catch (JdmkIllegalAccessException x) {
	    throw new IllegalAccessException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInstanceAlreadyExistException x) {
	    throw new InstanceAlreadyExistException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
	catch (JdmkInvocationTargetException x) {
	    handleJdmkInvocationTargetException(x);
	}
	// Reached only after a factory call returned normally, since every catch above throws. The
	// server-returned name is used because it may differ from the requested one.
	ObjectName realname = new ObjectName(nameToUse);
	Vector list_obj_name = new Vector();
	list_obj_name.addElement(realname);
	Vector Result  = new Vector(); // return values

	// call translateObjects to create corresponding sublcass Object
	Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: call translateObjects ");
	try {
	    // Maps the new name to a C-bean, reusing a cached one or creating and caching a new one.
	    Result = translateObjects(list_obj_name);
	} 
	catch (InstanceNotFoundException ex) {
	    // A missing instance at this point is reported as a creation failure.
	    throw new InstantiationException(ex.getMessage());
	}
	// translateObjects returns one element per name or throws, so the plain Object is returned
	// only if the result comes back empty.
	if (Result.isEmpty() ) {
	    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: result is empty, return new Object()");
	    return new Object();
	}
	else {
	    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: return first element = " + Result.firstElement().toString());
	    return Result.firstElement();
	}
    }

    /**
     * Method call on distant MBean creation (distant persistent MBean).
     * Called on instance creation in the cb object.
     * Creates an instance of a distant persistent MBean and add
     * the new instance to the cb_handle.
     * @param ClassName The distant MBean classname.
     * @param ObjName The MBean object name.
     * @param ListOfEvents A list of setable attributes.
     * @exception IllegalAccessException An error occurred during local object creation.
     * @exception ClassNotFoundException The class was not found.
     * @exception InstanceAlreadyExistException The instance already exists.
     * @exception InstantiationException An error occurred during instantiation.
     * @exception LocalException An internal exception was raised.
     * @exception InvocationTargetException A creation error occurred in the MBean.
     */
    public Object cb_newDBMO(java.lang.String ClassName, ObjectName ObjName,
	ModificationList ListOfEvents) throws IllegalAccessException, ClassNotFoundException,
	      InstanceAlreadyExistException, InstantiationException,  
	      LocalException, InvocationTargetException {

	stopIfNotConnected();
	return cb_handleCreationNow(ClassName, ObjName, ListOfEvents, true, null);
    }
 
     /**
      * Method call on distant MBean creation (distant persistent MBean).
      * Called on instance creation in the cb object.
      * Creates an instance of a distant persistent MBean and add
      * the new instance to the cb_handle.
      * @param ClassName The distant MBean classname.
      * @param ObjName The MBean object name.
      * @param ListOfEvents A list of setable attributes.
      * @exception IllegalAccessException An error occurred during local object creation.
      * @exception ClassNotFoundException The class was not found.
      * @exception InstanceAlreadyExistException The instance already exists.
      * @exception InstantiationException An error occurred during instantiation.
      * @exception LocalException An internal exception was raised.
      * @exception InvocationTargetException A creation error occurred in the MBean.
      */
     public Object cb_newDBMO(java.lang.String ClassName, ObjectName ObjName,
                              ModificationList ListOfEvents, ObjectName classloaderName) throws IllegalAccessException, ClassNotFoundException,
         InstanceAlreadyExistException, InstantiationException,  
         LocalException, InvocationTargetException {
 
         stopIfNotConnected();
	 return cb_handleCreationNow(ClassName, ObjName, ListOfEvents, true, classloaderName);
    }
 
    /**
     * Method call on distant MBean creation (distant non persistent MBean).
     * Called on instance creation in the cb object.
     * Creates an instance of a distant non persistent MBean and add
     * the new instance to the cb_handle.
     * @param ClassName The distant MBean classname.
     * @param ObjName The MBean object name.
     * @param ListOfEvents A list of setable attributes.
     * @exception IllegalAccessException An error occurred during local object creation.
     * @exception ClassNotFoundException The class was not found.
     * @exception InstanceAlreadyExistException The instance already exists.
     * @exception InstantiationException An error occurred during instantiation.
     * @exception LocalException An internal exception was raised.
     * @exception InvocationTargetException A creation error occurred in the MBean.
     */
    public Object cb_newMO(java.lang.String ClassName, ObjectName ObjName,
	 ModificationList ListOfEvents) throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,  
	       LocalException, InvocationTargetException{

	stopIfNotConnected();
	return cb_handleCreationNow(ClassName, ObjName, ListOfEvents, false, null);
    }

    /**
     * Method call on distant MBean creation (distant non persistent MBean).
     * Called on instance creation in the cb object.
     * Creates an instance of a distant non persistent MBean and add
     * the new instance to the cb_handle.
     * @param ClassName The distant MBean classname.
     * @param ObjName The MBean object name.
     * @param ListOfEvents A list of setable attributes.
     * @exception IllegalAccessException An error occurred during local object creation.
     * @exception ClassNotFoundException The class was not found.
     * @exception InstanceAlreadyExistException The instance already exists.
     * @exception InstantiationException An error occurred during instantiation.
     * @exception LocalException An internal exception was raised.
     * @exception InvocationTargetException A creation error occurred in the MBean.
     */
    public Object cb_newMO(java.lang.String ClassName, ObjectName ObjName,
	 ModificationList ListOfEvents, ObjectName classloaderName) throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,  
	       LocalException, InvocationTargetException{

	stopIfNotConnected();
	return cb_handleCreationNow(ClassName, ObjName, ListOfEvents, false, classloaderName);
    }

    /**
     * Connects to the distant CORBA naming service (server side). This method is called
     * for connecting the AdaptorClient to the Managed Bean. This method searches for a
     * Managed Bean object binded to the CORBA name service
     * @param j Not used.
     * @param jdmkServerHost The host of the IIOP management server.
     * @param port Not used.
     * @param userName The service name used to build the name looked up in the naming service.
     * @exception CommunicationException If the client cannot connect to the remote server.
     * @exception SecurityException If an error occurs during authentication.
     */ 
    public void connect(Object j, String jdmkServerHost, int port, String userName)throws CommunicationException, SecurityException {

	// connect may be called only once until disconnect resets isConnected.
	if (isConnected) {
	    throw new CommunicationException("Already connected via CORBA naming service "
					     + corbaNamingServiceHost
					     + ":" 
					     + corbaNamingServicePort 
					     + "to IIOP management server at host " + agentHost);

	}
	if (corbaAdaptor == null) {
	    corbaAdaptor = new AdaptorClientCorba();
	}
	// Create ORB object
	Debug.print(2, "iiop.AdaptorClient.connect: Create ORB object");
	try {
	    // The ORB is built for the naming service host and port set in the constructor or by
	    // setup.
	    orb = corbaAdaptor.getOrb(corbaNamingServiceHost, corbaNamingServicePort);
	}
	catch (Exception e) {
	    Debug.printException(e);
	    throw new CommunicationException("Can't create ORB "
					     + corbaNamingServiceHost
					     + ":" 
					     + corbaNamingServicePort);
	}

	// Only the host argument is used. The port and the first argument are ignored.
	agentHost = jdmkServerHost;
	String  name = makeManagedObjFactoryName(corbaNamingServiceHost, corbaNamingServicePort, agentHost, userName);
	// Get a Corba reference to AdaptorServer
	Debug.print(2, "iiop.AdaptorClient.connect: Get a Corba reference to AdaptorServer ");
	try {
	    // Get the root naming context
	    Debug.print(2, "iiop.AdaptorClient.connect: Get the root naming context");
	    // "NameService" is the standard initial reference for the CORBA naming service root
	    // context.
	    org.omg.CORBA.Object objRef = orb.resolve_initial_references("NameService");
	    ncRef = NamingContextHelper.narrow(objRef);
	    Debug.print(2, "iiop.AdaptorClient.connect: Get Corba object reference  (name = "+ name+")");
	    NameComponent nc = new NameComponent(name, "");
	    NameComponent path[] = {nc};
	    // Corba object @ ref
	    objRef =  ncRef.resolve(path);
	    // Any failure in the lookup or narrow, including a missing binding, becomes a
	    // CommunicationException, and isConnected stays false.
	    factory = AdaptorIIOPHelper.narrow(objRef);
	}
	catch (Exception e) {
	    Debug.printException(e);
	    throw new CommunicationException("Can't get name '" + name
					     + "' in Corba Naming service on host " 
					     + corbaNamingServiceHost
					     + ":" 
					     + corbaNamingServicePort);
	}
	Debug.print(2, "iiop.AdaptorClient.connect: factory = "+factory.toString());

	try {
	    // start the event receiver and wait for notifications
	    if (receiver != null) {
		// Reconnect case: the receiver kept from an earlier connect is restarted rather than
		// replaced.
		receiver.startListening();
	    }
	    else {
		// Lowers the calling thread's priority by one before the receiver is created. This happens
		// only on the first connect, and the thread keeps the lower priority afterwards.
		Thread.currentThread().setPriority(Thread.currentThread().getPriority()-1);
		receiver = new EvtRcvClientImpl(this, orb, corbaNamingServiceHost, corbaNamingServicePort);
	    }
	} 
	catch (JdmkCommunicationException e) { 
	    throw new CommunicationException(e.JavaStringException); 
	}
	// addListener sends this name to the server, so it must be set before listeners are added.
	eventReceiver = receiver.getServiceName();
	// Set last, so a failure in any step above leaves the adaptor disconnected.
	isConnected = true;
    }

    /**
     * Deletes a Managed Bean from the agent.
     * @param obj The Managed Bean object name.
     * @exception InstanceNotFoundException If the reqiested object does not exist.
     * @exception InvocationTargetException If a creation error occurs in the MBean.
     */
    public void deleteMO(ObjectName obj)throws InstanceNotFoundException, InvocationTargetException {
	// The cache entry is dropped before the connection check, so it is removed even when the call
	// then fails for lack of a connection.
	handles.remove(obj.toString());
	stopIfNotConnected();
	try {
	    // Call factory deleteMO function
	    factory.deleteMO(obj.getCanonicalName());
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInstanceNotFoundException x) {
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInvocationTargetException x) {
	    handleJdmkInvocationTargetException(x);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
    }

    /**
     * Disconnects the adaptor from the distant AdaptorServer MBean.<p>
     * This method should be the last access sent to the AdaptorServer MBean.
     * After this disconnection the AdaptorClient becomes an unused object.
     * This method disconnects the adaptor from the Managed Bean server.
     */
    public void disconnect() {
 	// Stops event delivery but keeps the receiver for a later connect.
 	if (receiver != null) {
	    receiver.stopListening();
	} 
	// Any remote call made after this fails at stopIfNotConnected, not on a null factory.
	factory = null;
	// Disconnect all the MBeans
	for (Enumeration e = handles.elements(); e.hasMoreElements() ;) {
	    MOIf MBean = (MOIf) e.nextElement();
	    MBean.setAdaptorMO(null);
	}
	// All cached C-beans are detached and the cache emptied. The per-MBean listener tables are
	// kept.
	handles = new Hashtable();
	isConnected = false;
    }

    /**
     * Get the adaptor version.
     * Return the adaptor version string.
     */
    public String getAdaptorVersion() {
	return ("JDMK/3.2");
    }

    /**
     * Get the default class loader for remote MBeans.
     * @return the reference to the current class loader used by the adaptor for remote beans creation.
     */
    public ClassLoader getClassLoader() {
	return classLoader;
    }

    public static String getClassVersion() {
	return(sccs_id);
    }

    /**
     * Gets the default MBean domain name.
     * Returns the default domain name if not set
     * @exception CommunicationException Problem during network communication
     */
    public String getDomain()throws CommunicationException {
	stopIfNotConnected();
	String domain = null;
	try {
	    domain = factory.getDomain();
	    Debug.print(2, "iiop.AdaptorClient.getDomain: domain = '"+domain+"'");
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
	return domain;
    }

    /**
     * Reads an indexed value for a Managed Bean attribute.
     * Get one item of indexed data.
     * @param obj The Managed Bean object name (local side).
     * @param name The name of the requested attribute.
     * @param index The index of the requetsed value.
     * @exception PropertyNotFoundException The attribute does not exist.
     * @exception InstanceNotFoundException The object does not exist.
     * @exception InvocationTargetException An error occurs while accessing the property.
     */
    public Object getIndexedValue(ObjectName obj, String name, int index) throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	stopIfNotConnected();
	byte[]		result = null;
	try {
	    // In:  instance name (mandatory)** , attribute name (mandatory)** , attribute index (mandatory)**
	    // Out: coded attribute value
	    result = factory.getIndexedValue(obj.getCanonicalName(), name, index);
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkInstanceNotFoundException x) {
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkPropertyNotFoundException x) {
	    throw new PropertyNotFoundException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInvocationTargetException x) {
	    handleJdmkInvocationTargetException(x);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}

	Object Csr = new Object();
	// Result De-serialisation;
	return(objectDeserialization(result));
    }

    /**
     * Get the mapper associated with the adator.
     * @return A reference to the mapper service used inside the adaptor.
     */
    public MapperSrvIf getMapperSrv() { 
	return mapper;
    }

    /**
     * Queries MBeans on the agent side by specifying a target MBean object 
     * name and filters.
     * @param obj The name of the target Managed Bean object.
     * @param queryExp The selection criteria for attributes.
     * @exception LocalException An internal error occurs.
     * @exception InstanceNotFoundException Thrown when an MBean specified 
     * is not accessible in the MBean server.
     * @exception InvocationTargetException An error occurs in the method
     * invoked through reflection.
     */
    public Vector getObject(ObjectName obj, QueryExp queryExp)throws LocalException,
				    InstanceNotFoundException, InvocationTargetException {

	stopIfNotConnected();
	// Query Serialization
	byte[] queryObj = objectSerialization(queryExp);
	// Starts empty so the loops below have a defined length. They are reached only when the
	// factory call returned, because every catch throws.
	String[] tmpObjList= new String[0];
	try {
	    // In: The target MBean (Qulified) string name,the query expression
	    // Call factory method
	    tmpObjList = factory.getObject(obj.getCanonicalName(), queryObj);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInstanceNotFoundException x) {
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
	Vector ListOfObj = new Vector(tmpObjList.length);
    	// Construct Result for this return
	for (int i = 0; i < tmpObjList.length; i++) {
	    ListOfObj.addElement(new ObjectName(tmpObjList[i]));
	}
	Debug.print(2, "iiop.AdaptorClient.getObject: Call translateObjects");
	// Unlike getOnlyNames, this turns each name into a C-bean and caches any new ones.
	Vector Result = translateObjects(ListOfObj);
	Debug.print(2, "iiop.AdaptorClient.getObject: return result");
	return Result;
    }

    /**
     * Get an object from the adaptor MBean cache.
     * This method gets an object from the MBean cache. If this MBean is
     * known by the AdaptorClient, it returns the reference to the C-Bean
     * (Client side), else it returns the null reference.
     * @param item The name of the target MBean.
     */
    public ManagedObject getObjectFromCache(ObjectName item) {
	// Looks up by toString, the same key used when C-beans are cached. Returns null for unknown
	// names.
	return (ManagedObject) handles.get(item.toString());
    }

    /**
     * Performs a remote query.
     * This method interrogates the distant agent to get a list of MBeans.
     * It sends a query to the server and translates the result.
     * @param s The selector for the instance space to be searched.
     * @param queryExp The query for the dynamic selection of instances
     * (the selection occurs according to attribute content).
     * @exception InstanceNotFoundException Thrown when an MBean specified 
     * is not accessible in the MBean server.
     */
    public Vector getOnlyNames(ObjectName s, QueryExp queryExp) throws InstanceNotFoundException {
	
	stopIfNotConnected();
	// Query Serialization
	Debug.print(2, "iiop.AdaptorClient.getOnlyNames: Query Serialization");
	byte[] queryObj = objectSerialization(queryExp);

	String[] tmpObjList= new String[0];
	try {
	    //In: The target MBean (Qulified) string name,the query expression
	    //Call factory method
	    Debug.print(2, "iiop.AdaptorClient.getOnlyNames: Call factory.getObject");
	    // Same remote query as getObject, but the names are returned as they are, with no C-beans
	    // created or cached.
	    tmpObjList = factory.getObject(s.getCanonicalName(), queryObj);
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkInstanceNotFoundException x) {
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
	// Build result
	Debug.print(2, "iiop.AdaptorClient.getOnlyNames: Build result");
	Vector ResultOnly = new Vector(tmpObjList.length);
	for (int i = 0; i < tmpObjList.length; i++) {
	    ResultOnly.addElement(new ObjectName(tmpObjList[i]));
	}
	return ResultOnly;
    }

    /**
     * Reads an attribute value.
     * @param obj The MBean object name.
     * @param name The name of the reqested attribute.
     * @exception PropertyNotFoundException The requested attribute does not exist.
     * @exception InstanceNotFoundException The MBean is not found.
     * @exception InvocationTargetException An error occured accessing the property.
     */
    public Object getValue(ObjectName obj, String name)throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {

	stopIfNotConnected();
	byte[]		result = null;

	try {
	    //In: instance name (mandatory)** , attribute name (mandatory)** 
	    //Out: coded attribute value
	    result = factory.getValue(obj.getCanonicalName(), name);
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkInvocationTargetException x) {
	    handleJdmkInvocationTargetException(x);

	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInstanceNotFoundException x) {
	    throw new InstanceNotFoundException(x.JavaStringException);
	} 
	catch (JdmkPropertyNotFoundException x) {
	    throw new PropertyNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
	Object Csr = new Object();
	return(objectDeserialization(result));
    }

    /**
     * Reads a list of attributes values.
     * @param obj An object name of the MBean to be interrogated.
     * @param s A vector containing the name of the attributes to read.
     * @exception InstanceNotFoundException If the MBean does not exist in the agent.
     */
    public PropertyList getValues(ObjectName obj, Vector s) throws InstanceNotFoundException {

	stopIfNotConnected();
	// One serialized entry per requested attribute name, in the order of the vector.
	byte	Tmp2[][] = new byte[s.size()][];
	int	Ii = 0;

	try {
	    for (Enumeration e = s.elements(); e.hasMoreElements() ;) {
		Tmp2[Ii] = objectSerialization(e.nextElement());
		Ii++;
	    }
	}
	catch (Exception x) {
	    // Any failure while building the array is reported as an invalid argument.
	    throw new IllegalArgumentException(x.getMessage());
	}

	byte[]	result = null;
	try {
	    // In: instance name, list of properties  
	    // Out: list of all properties
	    result = factory.getValues(obj.getCanonicalName(), Tmp2);
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
    	}
	catch (JdmkInstanceNotFoundException x) {
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
	// result De-serialisation;
	return (PropertyList)objectDeserialization(result);
    }

    /**
     * Accessor for the EventListener.
     * This method gives a listener connected to an MBean.
     * @param obj The MBean to who the listener is added.
     * @param s The name of the listener to be get.
     * @return The listener associated with the MBean.
     */
    public EventListener giveListener(ObjectName obj, ObjectName s) {
	Hashtable listenerTable = (Hashtable)listeners.get(obj.toString());
	// Returns null both when the MBean has no listeners and when the named listener is not in its
	// table.
	if(listenerTable == null ) { return null; }
	Object returnObject = listenerTable.get(s.toString());
	return (EventListener)returnObject;
    }

    /**
     * Method call on new instance creation (internal private method called by the
     * newMO and newDDMO).
     * This is an internal private method (bridge between the input, handle methods
     * and the adaptor interface function).
     */
    private void handleCreationNow(java.lang.String cgname, ObjectName in_obj_name, ModificationList in_modify_list, 
				   boolean in_persistent, ObjectName classloaderName)throws IllegalAccessException, ClassNotFoundException,
							InstanceAlreadyExistException, InstantiationException, InvocationTargetException {

	// Same steps as cb_handleCreationNow, except the name returned by the server is discarded and
	// no C-bean is created or cached.
	Debug.print(2, "iiop.AdaptorClient.handleCreationNow");
	// If invalid parameters
	if(cgname == null && in_obj_name == null) {
	    Debug.print(2, "comm.AdaptorClient::handleCreationNow: Invalid parameters");
	    throw new IllegalArgumentException("Adaptor client invalid parameters");
	}
	String JavaClassName = null;
	if(cgname == null) {
	    // Call mapper to get java class name
	    Debug.print(2, "iiop.AdaptorClient.handleCreationNow: call mapper to get java class name");
	    try {
		JavaClassName = mapper.mbeanToUse(in_obj_name);
	    }
	    catch (MappingException x) {
		Debug.print(2, "iiop.AdaptorClient.handleCreationNow: get exception " + x.getMessage());
		throw new ClassNotFoundException(x.getMessage());
	    }
	}
	else {
	    JavaClassName = cgname;
	}
	// Build default object name
	if(in_obj_name == null) {
	    Debug.print(2, "iiop.AdaptorClient:cb_handleCreationNow:: build default object name");
	    in_obj_name = new ObjectName(getDomain() + ":" + JavaClassName);
	}
	// Query Serialization
	byte ObjSer_Obj[] = objectSerialization(in_modify_list);

	Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: for '"+in_obj_name.toString()+"'");
	try {

	    // Same four-way choice as in cb_handleCreationNow.
	    if (classloaderName != null) {
		if(!in_persistent) {
		    // Call factory method (newMOAndLoader)
		    factory.newMOAndLoader(JavaClassName, in_obj_name.getCanonicalName(),ObjSer_Obj,
					   classloaderName.getCanonicalName());
		}
		else {
		    //	Call factory method (newDBMOAndLoader)
		    factory.newDBMOAndLoader(JavaClassName, in_obj_name.getCanonicalName(),ObjSer_Obj,
					     classloaderName.getCanonicalName());
		}
	    }
	    else  {
		if(!in_persistent) {
		    // Call factory method (newMO)
		    factory.newMO(JavaClassName, in_obj_name.getCanonicalName(),ObjSer_Obj);
		}
		else {
		    // Call factory method (newDBMO)
		    factory.newDBMO(JavaClassName, in_obj_name.getCanonicalName(),ObjSer_Obj);
		}
	    }
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkInstantiationException x) {
	    throw new InstantiationException(x.JavaStringException);
	}
	catch (JdmkClassNotFoundException x) {
	    throw new ClassNotFoundException(x.JavaStringException);
	}
	catch (JdmkIllegalAccessException x) {
	    throw new IllegalAccessException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInstanceAlreadyExistException x) {
	    throw new InstanceAlreadyExistException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	} 
	catch (JdmkInvocationTargetException x) {
	    handleJdmkInvocationTargetException(x);
	}
    }


    /**
     * Never returns normally. It throws either the remote InvocationTargetException or a
     * CommunicationException.
     */
    private void handleJdmkInvocationTargetException(JdmkInvocationTargetException x)
								    throws com.sun.jaw.reference.common.CommunicationException,
								    InvocationTargetException {
    // retreive the exception thrown by the distant method if any
    // if any, forward it onto the local side.
	
    Object excep = null;
    try {
	// The remote exception travels as serialized bytes. If they cannot be read, the result is a
	// CommunicationException.
	excep = objectDeserialization(x.JavaObjectException);
    }
    catch (Exception y) { throw new CommunicationException("Deserialization failed: "+y.getMessage()); }
    if (excep instanceof InvocationTargetException) 
	throw (InvocationTargetException)excep;
    else
	throw new CommunicationException("Expected InvocationTargetException, got "+excep);

    }

    /**
     * Never returns normally. It rethrows the remote RuntimeException locally, or throws a
     * CommunicationException if the bytes hold something else or cannot be read.
     */
    private void handleServerRuntimeException(JdmkServerRuntimeException x) 
                                   throws com.sun.jaw.reference.common.CommunicationException {
    // retrieve the exception thrown by the distant method if any
    // if any, forward it onto the local side.
	
    Object excep = null;
    try {
	excep = objectDeserialization(x.JavaObjectException);
    }
    catch (Exception y) { throw new CommunicationException("Deserialization failed: "+y.getMessage()); }
    if (excep instanceof RuntimeException) 
	throw (RuntimeException)excep;
    else
	throw new CommunicationException("Expected RuntimeException, got "+excep);

    }


    /**
     * Performs management operation remotely.
     * This method calls a remote management operation on one
     * distant MBean. When the management operation is invoked
     * in the local side C-Bean, the parameters are sent to the distant
     * MBean. When the result it received, it is automatically returned.
     * @param obj The Managed Bean object name.
     * @param m The string name of the operation to invoke.
     * @param args The parameters of the operation.
     * @param names A list of string cotaining parameter class name.
     * @exception InstanceNotFoundException The Mbean cannot be found.
     * @exception NoSuchMethodException The method to be invoked does not exist.
     * @exception IllegalAccessException The method is not accessible by this class privileges.
     * @exception InvocationTargetException An error occurs in the method invoked through reflection.
     */
    public Object invokePerform(ObjectName obj, String m, Object args[], String names[])throws InstanceNotFoundException,
				NoSuchMethodException, InvocationTargetException, IllegalAccessException {

	Object obj_return = null;

	Debug.print(2, "iiop.AdaptorClient.invokePerform:");
	// Object name and method name are required. Arguments and signature may be null.
	if( obj == null || m == null) {
	    String error_arg = new String("iiop.AdaptorClient.invokePerform: invalid parameters");
	    Debug.print(2,error_arg);
	    throw new IllegalArgumentException(error_arg);
	}

	stopIfNotConnected();
	// parameters serialization
	byte[]		Result = null;

	Debug.print(2, "iiop.AdaptorClient.invokePerform: params serialization");
	byte[][] argsSer = null;

	// Each argument is serialized separately, so argsSer[i] matches args[i]. With null args, an
	// empty array is sent, since CORBA sequences cannot be passed as null.
	if (args != null) {
	    argsSer = new byte[args.length][];

	    for(int i = 0; i < args.length; i++) {
		argsSer[i] = objectSerialization(args[i]);
	    }
	}
	else {
	    argsSer = new byte[0][];
	}
	try {

	    //In: the method's name, parameters, parameters' names
	    //out: coded result
	    Debug.print(2, "iiop.AdaptorClient.invokePerform: Call factory.invokePerform()");
	    if (names == null) {
		// A null signature is sent as an empty array for the same reason.
		Result = factory.invokePerform(obj.getCanonicalName(), m, argsSer, new String[] {});
	    }
	    else {
		Result = factory.invokePerform(obj.getCanonicalName(), m, argsSer, names);

	    }
	}
	catch (JdmkInstanceNotFoundException x) {
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInvocationTargetException x) {
	    handleJdmkInvocationTargetException(x);
	}
	catch (JdmkIllegalAccessException x) {
	    throw new IllegalAccessException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	} 
	catch (JdmkNoSuchMethodException x) {
	    throw new NoSuchMethodException(x.JavaStringException);
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
	Object Csr = new Object();
	// An empty or null reply deserializes to null, for example for a void operation.
	obj_return = objectDeserialization(Result);
	return obj_return;
    }

    /**
     *Checks wether the adaptor is connected to the agent.
     */
    public Boolean isConnected() {
	return new Boolean(isConnected);
    }

    static String makeManagedObjFactoryName(String host, int port, String agentsHost, String service) {
	return new String("iiop://" + host + ":"
			  + port + "/"
			  + agentsHost + "/"
			  + service);
    }

    /**
     * Creates a new persistent MBean on the agent side by specifying
     * a java class name.
     * This methods calls an MBean factory interface on the agent side
     * to create an instance of an persistent MBean on the agent side.
     * The same MBean factory allows the creation of local side
     * representative C-Beans.
     * @param JavaClassName The Java class name of the requested MBean.
     * @param ObjName The MBean object name.
     * @param ListOfEvents A list of setable attributes.
     * @exception IllegalAccessException An error occurs during the object creation.
     * @exception ClassNotFoundException The class was not found.
     * @exception InstanceAlreadyExistException The instance already exists in the adaptor.
     * @exception InstantiationException An error occurs during instantiation.
     * @exception InvocationTargetException A creation error occurs in the MBean.
     **/
    public void newDBMO(java.lang.String JavaClassName, ObjectName ObjName, ModificationList ListOfEvents)
	 throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException,
				InstantiationException, InvocationTargetException {
	stopIfNotConnected();
	handleCreationNow(JavaClassName, ObjName, ListOfEvents, true, null); 
    }

    /**
     * Creates a new persistent MBean on the agent side.
     * This calls an MBean factory interface on the agent side to create an instance of a new
     * persistent MBean on the agent side. The same MBean factory allows the creation of
     * local side representative C-Beans.
     * @param JavaClassName The java class name of the requested MBean.
     * @param ObjName The MBean object name.
     * @param ListOfEvents A list of setable attributes.
     * @exception IllegalAccessException An error occurs during object creation.
     * @exception ClassNotFoundException The class was not found.
     * @exception InstanceAlreadyExistException The instance already exists.
     * @exception InstantiationException An error occurs during instantiation.
     * @exception InvocationTargetException An exception occured while creating the MBean.
     */
    public void newDBMO(java.lang.String JavaClassName, ObjectName ObjName, ModificationList ListOfEvents, ObjectName classloaderName)
	     throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException,
				InstantiationException, InvocationTargetException {
        stopIfNotConnected();
	handleCreationNow(JavaClassName, ObjName, ListOfEvents, true, classloaderName); 
    }

    /**
     * Creates a new non persistent MBean.
     * This method calls an MBean factory interface to create an instance
     * of a new non persistent MBean. The same MBean factory can be used in order
     * to create a representative C-Bean.
     * @param JavaClassName The Java class name of the requested MBean.
     * @param ObjName The MBean object name.
     * @param ListOfEvents A list of setable attributes.
     * @exception IllegalAccessException An error occurs during object creation.
     * @exception ClassNotFoundException The class was not found.
     * @exception InstanceAlreadyExistException The instance already exists.
     * @exception InstantiationException An error occurs during instantiation.
     * @exception InvocationTargetException An exception occured while creating the MBean.
     */
    public void newMO(java.lang.String JavaClassName, ObjectName ObjName, ModificationList ListOfEvents)
	 throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException,
				InstantiationException, InvocationTargetException {
        stopIfNotConnected();
	Debug.print(2, "iiop.AdaptorClient.newMO : without class loader");
	 handleCreationNow(JavaClassName, ObjName, ListOfEvents, false, null); 
    }

    /**
     * Creates a new non persistent MBean.
     * This method calls an MBean factory interface to create an instance
     * of a new non persistent MBean. The same MBean factory can be used in order
     * to create a representative C-Bean.
     * @param JavaClassName The Java class name of the requested MBean.
     * @param ObjName The MBean object name.
     * @param ListOfEvents A list of setable attributes.
     * @exception IllegalAccessException An error occurs during object creation.
     * @exception ClassNotFoundException The class was not found.
     * @exception InstanceAlreadyExistException The instance already exists.
     * @exception InstantiationException An error occurs during instantiation.
     * @exception InvocationTargetException An exception occured while creating the MBean.
     */
    public void newMO(java.lang.String JavaClassName, ObjectName ObjName, ModificationList ListOfEvents, ObjectName classloaderName)
	 throws  IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException,
				InstantiationException, InvocationTargetException {
        stopIfNotConnected();
	handleCreationNow(JavaClassName, ObjName, ListOfEvents, false, classloaderName); 
    }

    /**
     * Creates a new C-Bean (Object) instance on the agent side using an MBean Factory interface.
     * Creates an instance of a C-Bean on the Agent. This method calls an MBean Factory in order
     * to create an instance on the agent side. The name of the instance is computed by
     * the server. This method allows one to create new kind of C-Bean (MBean Factory).
     * This could be used in order to create program kernel on the agent.
     * @param JavaClassName The java class anem of the requested MBean.
     * @exception IllegalAccessException An error occurs during object creation.
     * @exception InstantiationException A creation error occurs in the MBean.
     * @exception ClassNotFoundException The class was not found
     * @exception InvocationTargetException An exception occured while creating the MBean.
     */
    public void newObj(java.lang.String JavaClassName)
	 throws IllegalAccessException, InstantiationException, ClassNotFoundException, InvocationTargetException {
        stopIfNotConnected();

	try {
	    //Call factory method (newObj)
	    Debug.print(2, "iiop.AdaptorClient.newObj : Call factory method (newObj)");
	    factory.newObj(JavaClassName);
	}
	catch (JdmkInvocationTargetException x) {
	    handleJdmkInvocationTargetException(x);
	}
	catch (JdmkInstantiationException x) {
	    throw new InstantiationException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkIllegalAccessException x) {
	    throw new IllegalAccessException(x.JavaStringException);
	}
	catch (JdmkClassNotFoundException x) {
	    throw new ClassNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
    }

    /**
     * Creates a new C-Bean using the specified MBean Factory and naming the created instance.
     * Called on instance creation in the cb object.
     * This method allows one to create new kind of C-Bean on the agent using remote method
     * reflection.
     * This could be used in order to create program kernels on the agent.
     * @param JavaClassName The Java class name of the requested MBean.
     * @param obj_name The MBean object name.
     */
    public void newObj(java.lang.String JavaClassName, ObjectName obj_name)
	 throws IllegalAccessException, InstantiationException, ClassNotFoundException, InvocationTargetException {

        stopIfNotConnected();
	try {
       
	    if (obj_name == null) {
		// Call factory method (newNamedObj)
		Debug.print(2, "iiop.AdaptorClient.newObj : Call factory method (newNamedObj)"); 
		// With no object name, an empty string is sent, because CORBA strings cannot be null.
		factory.newNamedObj(JavaClassName, new String());
	    }
	    else {
		// Call factory method (newNamedObj)
		Debug.print(2, "iiop.AdaptorClient.newObj : Call factory method (newNamedObj)"); 
		factory.newNamedObj(JavaClassName, obj_name.getCanonicalName());
	    }
	}
	catch (JdmkInstantiationException x) {
	    throw new InstantiationException(x.JavaStringException);
	}
	catch (JdmkClassNotFoundException x) {
	    throw new ClassNotFoundException(x.JavaStringException);
	}
	catch (JdmkIllegalAccessException x) {
	    throw new IllegalAccessException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
    }

    /**
     * Deserialize an Object.
     * This is an internal private function that deserialize an object
     * from a byte array.
     * @param in_array The byte array that contains the serialized object.
     */
    private Object objectDeserialization(byte[] in_array) {
	Object out_obj = null;

	// A null or empty array yields null and never an exception. Any read failure becomes a
	// CommunicationException.
	if (!(in_array == null || in_array.length == 0)) {
	    // any failure while reading raises a CommunicationException
	    ByteArrayInputStream	ByteArray_in = null;
	    try {
		ByteArray_in = new ByteArrayInputStream(in_array);
		ObjectInputStream	Inpstream_in = new ObjectInputStream(ByteArray_in);
		out_obj = Inpstream_in.readObject();
	    }
	    catch (Exception x) {
		Debug.printException(x);
		throw new CommunicationException("Deserialization failed: " + x.getMessage());
	    }
	}
	return out_obj;
    }

    /**
     * Serialize an object.
     * This is an internal private function that serialize an object
     * into a byte array.
     * @param in_obj The object to be serialized.
     * @return A byte array that contains the serialized form of object being serialized.
     */
    private byte[] objectSerialization(Object in_obj ) {
	// Returns null if writing fails. No exception reaches the caller.
	byte[] out_ar = null;
	try {
	    ByteArrayOutputStream	ByteArray_out = new ByteArrayOutputStream();
	    ObjectOutputStream	Outstream_out = new ObjectOutputStream(ByteArray_out);
	    // A null input still yields a non-empty array, since the stream header and a null marker
	    // are written.
	    Outstream_out.writeObject(in_obj);
	    out_ar = ByteArray_out.toByteArray();
	}
	catch (Exception x) {
	}
	return out_ar;
    }

    /**
     * Removes each listener of this MBean both remotely and from the local table, through
     * removeListener.
     */
    private void removeAllListeners(ManagedObject mb) {
	ObjectName obj = mb.getObjectName();
	Hashtable listenerTable = (Hashtable)listeners.get(obj.toString());
	if(listenerTable == null ) { return; }
	for (Enumeration e = listenerTable.keys(); e.hasMoreElements() ;) {
	    String  o = (java.lang.String) e.nextElement();
	    ObjectName listen = new ObjectName(o);
	    removeListener(mb, listen);
	}
    }

    /**
     * Removes a listener previously sent.
     * This method removes a listener previously added this method
     * remotely removes a distant listener object.
     * @param mb The Managed Bean to who the listener is removed.
     * @param s The name of the listener to remove.
     */
    public void removeListener(ManagedObject mb, ObjectName s) {

	Debug.print(2, "iiop.AdaptorClient.removeListener: " + s.toString());
        // When not connected, the failure is logged and the call returns without touching either
        // the remote side or the local table.
        try {
            stopIfNotConnected();
        }
        catch (CommunicationException x) {
            Debug.printException(x);
            return;
        }

        ObjectName obj = mb.getObjectName();
	ManagedObject moFromCache = (ManagedObject) handles.get(obj.toString());
	// MBeans no longer in the cache are ignored. This is why cb_disconnect removes listeners
	// before dropping the cache entry.
	if(moFromCache == null) { 
	    return; 
	}
        try {
	    // Remote removal comes first. If it throws, the local table entry stays.
	    factory.removeListener(s.getCanonicalName());
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}
	Hashtable listenerTable = (Hashtable)listeners.get(obj.toString());
	if(listenerTable == null ) { return; }
	listenerTable.remove(s.toString());

    }

    /**
     * Set the class loader of the adaptor.
     * Change the default class loader of the adaptor, sets the default class
     * loader to use in order to create C-Beans classes.
     * @param new_classLoader The new class loader to be used.
     */
    public void setClassLoader(ClassLoader new_classLoader) {
	classLoader = new_classLoader;
    }

    /**
     * Modifies an attribute of the designated indexed attribute.
     * Set one item of the indexed attribute.
     * @param obj An Object Name object that references the MBean from which the attribute list is read.
     * @param name The name of the attribute to modify.
     * @param newValue The new value of the attribute.
     * @param className The class of the new value.
     * @param index The index of the value to set.
     * @return The deserialized value returned by the agent.
     * @exception InstanceNotFoundException The Mbean cannot be found.
     * @exception InvocationTargetException If an error occurs during an access to the attribute.
     * @exception IllegalAccessException If the method implementing the 
     * access to this attribute is not accessible from the invoker.
     * @exception PropertyNotFoundException If the specified attribute 
     * is not accesible in the MBean.
     * @exception InvalidPropertyValueException The expected attribute value
     * has not a valid type for the corresponding attribute.
     */
    public Object setIndexedValue(ObjectName obj, String name, Object newValue, String className, int index)
	 throws InstanceNotFoundException, InvocationTargetException, IllegalAccessException,
		ServiceNotFoundException, PropertyNotFoundException, InvalidPropertyValueException,
			   InstantiationException, ClassNotFoundException {
	stopIfNotConnected();
	// New value serialization
	byte[] Csr_ser = objectSerialization(newValue);
	byte[] Result = null;

	try {
	    //In: instance name (mandatory), attribute name (mandatory)**  , attribute index (mandatory)**
	    //Out: coded new attribute list with Error code if necessary
	    Debug.print(2, "iiop.AdaptorClient.setIndexedValue : Call factory method (setIndexedValue)");
	    // A null class name is sent as an empty string, because CORBA strings cannot be null.
	    if(className == null)
		Result = factory.SetIndexedValue(obj.getCanonicalName(), name, Csr_ser ,new String(), index);
	    else
		Result = factory.SetIndexedValue(obj.getCanonicalName(), name, Csr_ser, className, index);
	}
	catch (JdmkInvalidSerializedListException x) {
	    Debug.printException(x);
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkClassNotFoundException x) {
	    Debug.printException(x);
	    throw new ClassNotFoundException(x.JavaStringException);
	}
	catch (JdmkInstantiationException x) {
	    Debug.printException(x);
	    throw new InstantiationException(x.JavaStringException);
	}
	catch (JdmkPropertyNotFoundException x) {
	    Debug.printException(x);
	    throw new PropertyNotFoundException(x.JavaStringException);
	}
	catch (JdmkInvalidPropertyValueException x) {
	    Debug.printException(x);
	    throw new InvalidPropertyValueException(x.JavaStringException);
	}
	catch (JdmkIllegalAccessException x) {
	    Debug.printException(x);
	    throw new IllegalAccessException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    Debug.printException(x);
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInvocationTargetException x) {
	    Debug.printException(x);
	    handleJdmkInvocationTargetException(x);
	}
	catch (JdmkInstanceNotFoundException x) {
	    Debug.printException(x);
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    Debug.printException(x);
	    handleServerRuntimeException(x);
	}
	catch (Exception x) {
	    // Catches only exceptions from the try block, not those thrown by the catch blocks above.
	    // Runtime exceptions pass through unchanged, and other checked ones become
	    // CommunicationException.
	    Debug.printException(x);
	    if (x instanceof RuntimeException) {
		throw (RuntimeException)x;
	    }
	    throw new CommunicationException(x.getMessage());
	}
	Object Csr = new Object();
	// Result De-serialisation
	return(objectDeserialization(Result));
    }

    /**
     * Set the mapper service of the adaptor.
     * changes the default mapper service of the adaptor.
     * @param new_mapper The new mapper service to be set in this adaptor server.
     */ 
    public void setMapperSrv(MapperSrvIf new_mapper) {
	mapper = new_mapper;
    }

    /**
     * Set the value of an attribute.
     * @param obj An Object Name object that reference the MBean from 
     * which the attribute list is read.
     * @param name The name of the attribute to modify.
     * @param newValue The new value of the attribute.
     * @param className The class of the new value.
     * @exception InstanceNotFoundException The Mbean cannot be found.
     * @exception InvocationTargetException If an error occurs during an access to the attribute.
     * @exception IllegalAccessException If the method implementing the access to this attribute 
     * is not accessible from the invoker.
     * @exception PropertyNotFoundException If the specified attribute is not accesible in the MBean.
     * @exception InvalidPropertyValueException The expected attribute value
     * has not a valid type for the corresponding attribute.
     */
    public Object setValue(ObjectName obj, String name, Object newValue, String className) throws InstanceNotFoundException,
				       IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException,
				       InstantiationException, InvocationTargetException {

	stopIfNotConnected();
	// New value serialization
	byte[] Csr_ser = objectSerialization(newValue);
	byte[] Result = null;
    
	try {
	    //In: instance name (mandatory)** , attribute name (mandatory)** , coded new attribute list
	    //Out: coded new attribute list with Error code (if necessary only)
	    Debug.print(2, "iiop.AdaptorClient.setValue : Call factory method (SetValue)");
	    // A null class name is sent as an empty string, as in setIndexedValue.
	    if(className == null)
		Result = factory.SetValue(obj.getCanonicalName(), name, Csr_ser, new String());
	    else
		Result = factory.SetValue(obj.getCanonicalName(), name, Csr_ser, className);
	}
	catch (JdmkInvalidSerializedListException x) {
	    Debug.printException(x);
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkPropertyNotFoundException x) {
	    Debug.printException(x);
	    throw new PropertyNotFoundException(x.JavaStringException);
	}
	catch (JdmkInvalidPropertyValueException x) {
	    Debug.printException(x);
	    throw new InvalidPropertyValueException(x.JavaStringException);
	}
	catch (JdmkIllegalAccessException x) {
	    Debug.printException(x);
	    throw new IllegalAccessException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    Debug.printException(x);
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInvocationTargetException x) {
	    Debug.printException(x);
	    handleJdmkInvocationTargetException(x);
	}
	catch (JdmkInstanceNotFoundException x) {
	    Debug.printException(x);
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInstantiationException x) {
	    Debug.printException(x);
	    throw new InstantiationException(x.JavaStringException);
	}
	catch (JdmkClassNotFoundException x) {
	    Debug.printException(x);
	    throw new ClassNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    Debug.printException(x);
	    handleServerRuntimeException(x);
	}

	// Result de-serialisation
	Object Csr = new Object();
	return(objectDeserialization(Result));
    }

    /**
     * Sets a list of attributes in the MBean on the agent side.
     * @param obj The object name of the MBean to be modified.
     * @param list The list of attributes to be modified.
     * @exception InstanceNotFoundException If the MBean does not exist in the agent.
     * @exception InvocationTargetException The MBean raised an exception while setting the values.
     * @exception IllegalAccessException If the agent side returns an internal exception.
     */ 
    public PropertyList setValues(ObjectName obj, ModificationList list) throws InstanceNotFoundException,
				IllegalAccessException, InvocationTargetException {
	stopIfNotConnected();
	// List of properties serialization
	byte[] Csr_ser = objectSerialization(list);
	byte[] Result = null;

	try {
	    //In: instance name (mandatory)** , coded attribute list)**,
	    //Out: coded new attribute list }
	    Result = factory.setValues(obj.getCanonicalName(), Csr_ser);
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkInstanceNotFoundException x) {
	    throw new InstanceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}

	// Result De-serialisation;
	PropertyList Csr = new PropertyList();
	return ((PropertyList)(objectDeserialization(Result)));
    }

    /**
     * Set the connexion parameter.
     * Set the hostname  and port number to connect to the master naming service.
     * @param param The host name and port number to connect to the IIOP server.
     * @return Status error code, 0 if ok.
     */ 
    public int setup(Object param) {
	//  Check parameter passed 
	if (param == null) {
	    Debug.print(2, "iiop.AdaptorClient::setup: Null param -  return - ");
	    // Null or non-string input leaves host and port unchanged and still reports 0.
	    return 0;
	}
	if (! (param instanceof String)) {
	    Debug.print(2, "iiop.AdaptorClient::setup: not a string -  return - ");
	    return 0;
	}
	String	tmp = (String)param;
	// The format is "host" or "host:port", split at the first colon. For example, "nshost:9000"
	// gives host "nshost" and port 9000. With no colon, only the host changes.
	int	pos = tmp.indexOf(':');
	if (pos < 0) {
	    corbaNamingServiceHost = new String(tmp);
	}
	else {
	    corbaNamingServiceHost = new String(tmp.substring(0, pos));
	    tmp = tmp.substring(pos + 1);
	    try {
		// The host has already been replaced when a bad port makes the call return -1.
		corbaNamingServicePort = (new Integer(tmp)).intValue();
	    }
	    catch (NumberFormatException x) {
		Debug.print(2, "iipo.AdaptorClient::setup: Error (" + tmp + ") not a valid number");
		return -1;
	    }
	}
	Debug.print(2, "iiop.AdaptorClient::setup: Use Corba Naming service "+corbaNamingServiceHost + ":" + corbaNamingServicePort);
	return 0;
    }

    /**
     * Called at the start of every remote operation.
     */
    private void stopIfNotConnected() throws CommunicationException {
	if (!isConnected) {
	    throw new CommunicationException("Not connected via CORBA naming service "
					     + corbaNamingServiceHost
					     + ":" 
					     + corbaNamingServicePort 
					     + "to IIOP management server at host " + agentHost);
	}
    }

    /**
      * Register  a new Object  on the IIOP adaptor server.
      * @param obj The Object to be registered on the server.
      * @param obj_name The internal name to be used for this object.
      */      
    public void transferObject(Object obj, ObjectName obj_name)throws InstanceAlreadyExistException {
        // Both the object and its name are required, and they are checked before the connection.
        if(obj == null || obj_name == null) {
	    Debug.print(2, "iiop.AdaptorClient.transferObject: invalid parameters");
            throw new IllegalArgumentException("iiop.AdaptorClient.transferObject: invalid parameters");
        }
	stopIfNotConnected();
	// Object Serialization
	byte ObjSer_Obj[] = objectSerialization(obj);
	try {
	    //In: The serialized object, the object name,the target MBean (Qulified) string name
	    //out: void
	    factory.addObject(ObjSer_Obj, obj_name.getCanonicalName());
	}
	catch (JdmkInvalidSerializedListException x) {
	    throw new IllegalArgumentException(x.JavaStringException);
	}
	catch (JdmkInstanceAlreadyExistException x) {
	    throw new InstanceAlreadyExistException(x.JavaStringException);
	}
	catch (JdmkServiceNotFoundException x) {
	    throw new ServiceNotFoundException(x.JavaStringException);
	}
	catch (JdmkServerRuntimeException x) {
	    handleServerRuntimeException(x);
	}

    }

    /**
     * Returns one entry per input name, in the same order, or throws. Cached C-beans are reused,
     * and new ones are created and cached.
     */
    private Vector translateObjects(Vector in_input_vector) throws LocalException, InstanceNotFoundException {
    
	Vector ResultObject = new Vector();
	Object csr = null;
	// Parsing input vector
		
	for (Enumeration e = in_input_vector.elements(); e.hasMoreElements() ;) {
	    // Object element recuperation in the input vector
	    ObjectName obj_name = (ObjectName) e.nextElement();
	    Debug.print(2, "iiop.AdaptorClient.translateObjects: Got object= " + obj_name.getCanonicalName());
	    // Look in handle for existing object (already initialised with the adaptor)
	    Object tmp_csr = handles.get(obj_name.toString());
	    if (tmp_csr != null) {
		// The required object already exist in the Hashtable (handles)
		Debug.print(2, "iiop.AdaptorClient.translateObjects: Object already in cache");
		ResultObject.addElement(tmp_csr);
	    }
	    else {
		// Class name recuperation or Objet creation
	    
		// Using Mapper to get cb class name
		String CommunicationClassName = null;
		try {
		    CommunicationClassName = mapper.cbeanToUse(obj_name);
		}
		catch (MappingException x) {
		    throw new LocalException(x);
		}

		Debug.print(2, "iiop.AdaptorClient.translateObjects: has to create object with class "+CommunicationClassName);
		// Loading the C-Bean class from default class loader
		Class MOClient = null;
		// The C-bean class is first looked up with Class.forName, then through the class loader
		// set by setClassLoader if one is set. If both fail, a LocalException is thrown.
		try {
		    // using default classLoader
		    MOClient = Class.forName(CommunicationClassName);
		}
		catch (ClassNotFoundException x1) {
		    // Otherwise using aplication class loader
		    if (classLoader == null) {
			throw new LocalException(x1);
		    }
		    else {
			try {
			    MOClient = classLoader.loadClass(CommunicationClassName);
			}
			catch (ClassNotFoundException x2) {
			    throw new LocalException(x2);
			}
		    }
		}
		Debug.print(2, "iiop.AdaptorClient.translateObjects: loaded '"+MOClient.toString()+"'");
		Debug.print(2, "iiop.AdaptorClient.translateObjects: Create new instance of '"+MOClient.toString()+"'");
		// The class needs an accessible no-argument constructor, and its instance must implement
		// MOIf, as the casts below require. It is cached before being linked to this adaptor and
		// named.
		try {
		    csr = (Object) MOClient.newInstance();
		} catch (Exception x) {
		    Debug.printException(x);
		    throw new LocalException(x);
		}
		// C-Bean created Init of this adaptor link
		handles.put(obj_name.toString(), csr);
		((MOIf)csr).setAdaptorMO(this);
		((MOIf)csr).setObjectName(obj_name);
		ResultObject.addElement(csr);
		Debug.print(2, "iiop.AdaptorClient.translateObjects: add obj in result '"+csr.toString()+"'");
	    }
	}
	Debug.print(2, "iiop.AdaptorClient.translateObjects: End");
	return ResultObject;
    }

}
