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
 * The AdaptorClient part of the JDMK CORBA adaptor.
 */


public class AdaptorClient implements AdaptorMO {

    /**
     * Hashtable of handles (MO) we currently have.
     * This is used to know if something is already in cache
     */
    private transient Hashtable handles = new Hashtable();

    /**
     * Adaptor server host name
     */
    private String serverName = new String();

    /**
     * The ORB used to reach the server manager.
     */
    private transient ORB orb;

    /**
     * The Server manager object saved for use throughout the execution.
     */
    private transient AdaptorIIOP factory = null;

    /**
     * Root naming context used to look up the server manager.
     */
    private transient NamingContext ncRef;

    /**
     * The Corba naming service port we are connected if we are connected.
     */
    private int corbaNamingServicePort;

    /**
     * The Corba naming service host we are connected if we are connected.
     */
    private String corbaNamingServiceHost;
    
    /**
     * Host of the agent. It is part of the factory name and of connection error messages, and it
     * is replaced on each connect.
     */
    private String agentHost;

    /**
     * Is this adaptor connected or not?
     */
    private transient boolean isConnected = false;

    /**
     * Class Loader, returned by getClassLoader method.
     * This is read-mainly information.
     * Obviously it is used to load classes.
     */
    private transient ClassLoader classLoader = null;

    /**
     * Mapper service instance.
     */
    private transient MapperSrvIf mapper = null;

    /**
     * Event Receiver Object.
     */
    private transient EvtRcvClientImpl receiver = null;

    /**
     * Hashtable of listeners on AdaptorMO.
     */
    private transient  Hashtable listeners = new Hashtable();  
    
    /**
     * Service name of the CORBA event receiver.
     */        
    private String eventReceiver = "eventReceiver";

    private static final String sccs_id = "@(#)AdaptorClient.java 3.6 99/03/17 SMI";

    /**
    ** Corba adptaor and Event receiver wrapper
    **/
    private transient AdaptorClientCorba corbaAdaptor = null;
    
    /**
     * Installs the default mapper and the default naming service location.
     */

    public AdaptorClient() {
        // The defaults are a naming service on this machine at port 8085, with this machine as the
        // agent host as well. If the local host name cannot be resolved, "localhost" is used
        // instead. setup and connect replace these values.
        mapper = new DefaultMapper();

	// Default naming service
	corbaNamingServicePort = 8085;
	try {
	    corbaNamingServiceHost = 
		java.net.InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    corbaNamingServiceHost = "localhost";
            Debug.printException(e);
	}
	try {
	    agentHost = 
		java.net.InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    agentHost = "localhost";
            Debug.printException(e);
	}
    }


    /**
     * Add a listener to the corresponding {@link ManagedObject}.
     * @param cb The {@link ManagedObject} the listener should be applied to.
     * @param listener The previously built {@link EventListener} to be stored.
     * @param type the type of the listener 
     * @return an objectName for the listener
     * @exception InstanceNotFoundException The {@link ManagedObject}
     *   is not found in the current cache.
     * @exception IllegalAccessException the client lacks some authorizations
     * @exception ClassNotFoundException the client cannot find some classes
     * @exception ServiceNotFoundException the server is not able to performs the requested job
     * @exception InstantiationException the listener cannot be created
    */
    public ObjectName addListener(ManagedObject cb,
				  EventListener listener, 
				  String type) 
	throws InstanceNotFoundException, 
	IllegalAccessException, ClassNotFoundException,
	InstantiationException  {
	ObjectName result = null;
	    
	// Check if we are connected to a server
	stopIfNotConnected();

	// cb must already be in handles, looked up by its name string, and the server is contacted
	// only after that check.
	ObjectName cbn = cb.getObjectName();

	ManagedObject existingCB = 
	    (ManagedObject)handles.get(cbn.toString());
        Debug.print(2, "iiop.AdaptorClient.addListener: Check in MO is already known");
	if (existingCB == null) {
            Debug.print(2, "iiop.AdaptorClient.addListener: unknown MO");
	    throw new InstanceNotFoundException(cbn.toString());
	}

	String statResult = null;
	Object objResult = null;
	try {
            Debug.print(2, "iiop.AdaptorClient.addListener: Call factory addListener function");
	    // type is sent with "Stub" appended, so "a.BListener" becomes "a.BListenerStub".
	    // eventReceiver names the receiver registered by connect.
	    statResult = 
		        factory.addListener(cbn.getCanonicalName(),type + "Stub",eventReceiver);
	} catch (JdmkIllegalAccessException e) { 
	    Debug.printException(e);
		throw new IllegalAccessException(e.JavaStringException); 
	} catch (JdmkServiceNotFoundException e) {
	    Debug.printException(e);
		throw new ServiceNotFoundException(e.JavaStringException); 
	} catch (JdmkClassNotFoundException e) {
	    Debug.printException(e);
		throw new ClassNotFoundException(e.JavaStringException); 
	} catch (JdmkInstantiationException e) {
	    Debug.printException(e);
		throw new InstantiationException(e.JavaStringException); 
	} catch (JdmkInstanceNotFoundException e) {
	    Debug.printException(e);
		throw new InstanceNotFoundException(e.JavaStringException); 
	}  catch (JdmkServerRuntimeException e) {
		handleServerRuntimeException(e);  
        }

	result    = new ObjectName(statResult);

	// listeners maps an MO name string to a table of listener name strings and EventListener
	// values. The inner table is created on first use, and giveListener and removeListener read it
	// with the same keys.
	Hashtable listenerHash = (Hashtable)listeners.get(cbn.toString());
	if (listenerHash == null) {
	    listenerHash = new Hashtable();
	    listeners.put(cbn.toString(), listenerHash);
	}

	listenerHash.put(result.toString(), listener);
	return result;
    }    
    
    /**
     * Establish the connection between the {@link ManagedObject} and 
     *  the AdaptorServer.
     * @param cb the managed object we want to connect
     */
    public void cb_connect(ManagedObject cb) {

	ObjectName cbn = cb.getObjectName();
        String cbAsString = cbn.toString();
        Debug.print(2, "iiop.AdaptorClient.cb_connect: cbean name = " + cbAsString);

	// Check if already registered.
	MOIf mo = (MOIf)handles.get(cbAsString);
	// A duplicate registration throws CommunicationException. handles is keyed by
	// ObjectName.toString(), so two names count as the same only if their strings match.
	if (mo != null) {
	    throw new CommunicationException("C-bean already registered");
	}

        Debug.print(2, "iiop.AdaptorClient.cb_connect: set cbean adaptor");
	((com.sun.jaw.reference.client.mo.internal.MOIf)cb).setAdaptorMO(this);
        Debug.print(2, "iiop.AdaptorClient.cb_connect: add cbean name is adadaptor list");
	handles.put(cbAsString, cb);
    }

    /**
     * Remove the connection between the {@link ManagedObject} and 
     *  the AdaptorServer.
     * @param cb the managed object we want to disconnect
     */
    public void cb_disconnect(ManagedObject cb) {

	// Listeners are removed while the MO is still in handles. removeListener returns without
	// contacting the server once the MO is gone from handles, so swapping these two steps would
	// leave the listeners registered on the server.
	String cbAsString = cb.getObjectName().toString();

	// Just in case we forgot any
	removeAllListeners(cb);

	handles.remove(cbAsString);

	((com.sun.jaw.reference.client.mo.internal.MOIf)cb).setAdaptorMO(null);
    }
    
    /**
     * Real creation entry point.
     * This private service starts the building process on the JAW Agent
     * side.
     *
     * @param className The canonical name of the class used to build the {@link ManagedObject}.
     *     This parameter is mandatory the corresponding class should be loaded on
     *     the adaptor server sided and constructed through a no-arg constructor.
     * @param cbn The newly built {@link ObjectName}.
     *     If not provided it is contructed on the adaptor server sided
     * @param attrsList The {@link ModificationList} used to set some attributes when building
     *     the object. This list is sent through Java serialization mecanism.
     * @param persistent Boolean useful to indicate if the user wants this to be also stored on disk.
     * @return A new instance corresponding to the previously built {@link ManagedObject}.
     * @exception ClassNotFoundException The class you requested cannot be unmarshalled.
     * @exception IllegalAccessException The class you requested cannot be correctly accessed.
     * @exception ServiceNotFoundException The service you needed is not available on  the adaptor server sided.
     * @exception InstanceAlreadyExistException An instance corresponding to the given {@link ObjectName}
     *     already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    private Object cb_handleCreationNow(String className, 
				ObjectName cbn,
				ModificationList attrsList,
				boolean persistent,
                                ObjectName cbnLoader)
	throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,
	       LocalException,  InvocationTargetException {
	String finalClassName;
	ObjectName finalCbn;

        Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow");
	// At least one of className and cbn is required, because each missing one is derived from the
	// other below.
	if ((className == null) && (cbn == null)) {
            Debug.print(2, "comm.AdaptorClient::cb_handleCreationNow: Invalid parameters");
	    throw new IllegalArgumentException("Adaptor client invalid parameters");
	}

	if (className == null) {
	    /*
	     * Case of automatic class name rules.
	     */
            Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: call mapper to get java class name");
	    try {
		// The mapper derives the server-side class from the object name. A MappingException is
		// reported as ClassNotFoundException.
		finalClassName = mapper.mbeanToUse(cbn);
	    } catch (com.sun.jaw.reference.mapper.MappingException e) {
                Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: get exception " + e.getMessage());
		throw new ClassNotFoundException(e.getMessage());
	    }	
	}
	else {
	    finalClassName = className;
	}

	if (cbn == null) {
            Debug.print(2, "iiop.AdaptorClient:cb_handleCreationNow:: build default object name");
            // Example: domain "D" and class "x.Y" give the name "D:x.Y". getDomain is a remote
            // call, so this adds a round trip and can itself throw.
            finalCbn = new ObjectName(getDomain() + ":" + finalClassName);
        }

	else {
	    finalCbn = cbn;
	}

        byte[] argsSerialized = objectSerialization(attrsList);
	String statResult = null;

        Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: for '" + finalCbn.toString() + "'");
	try {
            if (cbnLoader != null) {
    	        if (!persistent) {
                    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: Call factory.newMOAndLoader");
	    	    statResult = factory.newMOAndLoader(finalClassName, 
		    		finalCbn.getCanonicalName(), argsSerialized, cbnLoader.getCanonicalName());
	        } else {
                    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: Call factory.newDBMOAndLoader");
	    	    statResult = 
		        factory.newDBMOAndLoader(finalClassName, 
				     finalCbn.getCanonicalName(), argsSerialized, cbnLoader.getCanonicalName());
	        }
            } else {
    	        if (!persistent) {
                    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: Call factory.newMO");
	    	    statResult = 
		        factory.newMO(finalClassName, 
				     finalCbn.getCanonicalName(), argsSerialized);
	        } else {
                    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: Call factory.newDBMO");
	    	    statResult = 
		        factory.newDBMO(finalClassName, 
				     finalCbn.getCanonicalName(), argsSerialized);
	        }
            }
	} catch (JdmkInvalidSerializedListException e) {
		throw new IllegalArgumentException(e.JavaStringException);
	} catch (JdmkInstantiationException e) {
		throw new InstantiationException(e.JavaStringException);
	} catch (JdmkClassNotFoundException e) {
		throw new ClassNotFoundException(e.JavaStringException);
	} catch (JdmkIllegalAccessException e) {
		throw new IllegalAccessException(e.JavaStringException);
	} catch (JdmkServiceNotFoundException e) {
		throw new ServiceNotFoundException(e.JavaStringException);
	} catch (JdmkInstanceAlreadyExistException e) {
		throw new InstanceAlreadyExistException(e.JavaStringException);
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
       	} catch (JdmkInvocationTargetException e) {
                handleJdmkInvocationTargetException(e);
	}

	// The name returned by the server, not finalCbn, is the one translated into a local handle and
	// cached.
	ObjectName objNameResult = new ObjectName(statResult);

	Vector objs2Translate = new Vector();
	objs2Translate.addElement(objNameResult);

	Vector results = new Vector();
        Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: call translateObjects ");
	try {
	    results = translateObjects(objs2Translate);
	} catch (com.sun.jaw.reference.common.InstanceNotFoundException e) {
	    // This InstantiationException means the local handle could not be built; by this point the
	    // remote object has already been created.
	    throw new InstantiationException(e.getMessage());
	}
	// translateObjects returns one element per name or throws, so with one name this branch is not
	// reached by the shown code. If it were, callers would get a plain Object.
	if (results.isEmpty()) {
            Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: result is empty, return new Object()");
            return new Object();
        } else {
            Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: return first element = " + results.firstElement().toString());
	    return results.firstElement();
        }
    }

    /**
     * Creates a persistent {@link ManagedObject} corresponding to a given java class and object 
     *  name. Notice that MO and datas will be stored on the disk
     * @param className The canonical name of the java class used to build the
     *  {@link ManagedObject}. This parameter can be <B>null</B> in which case the java class name
     *  is automatically performed by the mapper service.  Notice that this
     *  class will be loaded by the adaptor calling this method and SHOULD
     *  be constructed through a no-arg constructor.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. The name is build in the following way:
     *  adaptor_domain_name + ":" + java_class_name.
     * @param attrsList {@link ModificationList} used to set some initial attributes
     *  i.e a list of {@link ObjectNameProperty} used to update c-bean attributes just
     *  after the object building.
     * @return The newly built manager object you want to manage.
     * @exception ClassNotFoundException The java class you requested cannot be found on the adaptor
     *  server sided.
     * @exception ServiceNotFoundException The adaptor server refuses to execute your call because
     *  the needed service is not available.
     * @exception InstanceAlreadyExistException An object corresponding to the given {@link ObjectName}
     *  already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception IllegalAccessException Some private or protected datas cannot be hence initialized.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public Object cb_newDBMO(String className,
				ObjectName cbn,
				ModificationList attrsList)
	throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,
	       LocalException, InvocationTargetException {
	// First check if we are connected
	stopIfNotConnected();

	return cb_handleCreationNow(className, cbn, attrsList, 
				    true, null);   
    }

    /**
     * Creates a persistent {@link ManagedObject} corresponding to a given java class and object 
     *  name. Notice that MO and datas will be stored on the disk
     * @param className The canonical name of the java class used to build the
     *  {@link ManagedObject}. This parameter can be <B>null</B> in which case the java class name
     *  is automatically performed by the mapper service.  Notice that this
     *  class will be loaded by the adaptor calling this method and SHOULD
     *  be constructed through a no-arg constructor.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. The name is build in the following way:
     *  adaptor_domain_name + ":" + java_class_name.
     * @param attrsList {@link ModificationList} used to set some initial attributes
     *  i.e a list of {@link ObjectNameProperty} used to update c-bean attributes just
     *  after the object building.
     * @param cbnLoader The ObjectName corresponding to the {@link ManagedObject} 
     *      you want to use as a loader. 
     * @return The newly built manager object you want to manage.
     * @exception ClassNotFoundException The java class you requested cannot be found on the adaptor
     *  server sided.
     * @exception ServiceNotFoundException The adaptor server refuses to execute your call because
     *  the needed service is not available.
     * @exception InstanceAlreadyExistException An object corresponding to the given {@link ObjectName}
     *  already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception IllegalAccessException Some private or protected datas cannot be hence initialized.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public Object cb_newDBMO(String className,
				ObjectName cbn,
				ModificationList attrsList,
                                ObjectName cbnLoader)
	throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,
	       LocalException, InvocationTargetException {
	// First check if we are connected
	stopIfNotConnected();

	return cb_handleCreationNow(className, cbn, attrsList, 
				    true, cbnLoader);   

    }

    /**
     * Creates a non-persistent {@link ManagedObject} corresponding to a given java
     *  class and object name.  Notice that MO data are only alive
     * @param className The canonical name of the java class used to build the
     *  {@link ManagedObject}. This parameter can be <B>null</B> in which case the java class name
     *  is automatically performed by the mapper service.  Notice that this
     *  class will be loaded by the adaptor calling this method and SHOULD
     *  be constructed through a no-arg constructor.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. The name is build in the following way:
     *  adaptor_domain_name + ":" + java_class_name.
     * @param attrsList {@link ModificationList} used to set some initial attributes
     *  i.e a list of {@link ObjectNameProperty} used to update c-bean attributes just
     *  after the object building.
     * @return The newly built manager object you want to manage.
     * @exception ClassNotFoundException The java class you requested cannot be found on the adaptor
     *  server sided.
     * @exception ServiceNotFoundException The adaptor server refuses to execute your call because
     *  the needed service is not available.
     * @exception InstanceAlreadyExistException An object corresponding to the given {@link ObjectName}
     *  already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception IllegalAccessException Some private or protected datas cannot be hence initialized.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public Object cb_newMO(String className,
				ObjectName cbn,
				ModificationList attrsList)
	throws IllegalAccessException, 
	ClassNotFoundException,
	InstanceAlreadyExistException, InstantiationException,
	LocalException, InvocationTargetException {
	// First check if we are connected
	stopIfNotConnected();

	return cb_handleCreationNow(className,
				    cbn,
				    attrsList,
				    false, null);
    }

    /**
     * Creates a non-persistent {@link ManagedObject} corresponding to a given java
     *  class and object name.  Notice that MO data are only alive
     * @param className The canonical name of the java class used to build the
     *  {@link ManagedObject}. This parameter can be <B>null</B> in which case the java class name
     *  is automatically performed by the mapper service.  Notice that this
     *  class will be loaded by the adaptor calling this method and SHOULD
     *  be constructed through a no-arg constructor.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. The name is build in the following way:
     *  adaptor_domain_name + ":" + java_class_name.
     * @param attrsList {@link ModificationList} used to set some initial attributes
     *  i.e a list of {@link ObjectNameProperty} used to update c-bean attributes just
     *  after the object building.
     * @param cbnLoader The ObjectName corresponding to the {@link ManagedObject} 
     *      you want to use as a loader. 
     * @return The newly built manager object you want to manage.
     * @exception ClassNotFoundException The java class you requested cannot be found on the adaptor
     *  server sided.
     * @exception ServiceNotFoundException The adaptor server refuses to execute your call because
     *  the needed service is not available.
     * @exception InstanceAlreadyExistException An object corresponding to the given {@link ObjectName}
     *  already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception IllegalAccessException Some private or protected datas cannot be hence initialized.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public Object cb_newMO(String className,
				ObjectName cbn,
				ModificationList attrsList,
                                ObjectName cbnLoader)
	throws IllegalAccessException, 
	ClassNotFoundException,
	InstanceAlreadyExistException, InstantiationException,
	LocalException, InvocationTargetException {
	// First check if we are connected
	stopIfNotConnected();

	return cb_handleCreationNow(className,
				    cbn,
				    attrsList,
				    false, cbnLoader);
    }

    /**
     * Used to specify where targeted adaptor is.
     * @param host host name where the agent is running
     * @param port listening port number of <CODE>server manager</CODE>
     * @param objectName name where <CODE>server manager</CODE>
     *  factory is registered on ORB.
     */
    public void connect(Object aClassParam, 
			String host, 
			int port, 
			String objectName) 
	throws CommunicationException, SecurityException {

	// A second connect without a disconnect in between is refused, even when it targets another
	// host.
	if (isConnected) {
	    throw new CommunicationException("Already connected via CORBA naming service " +  corbaNamingServiceHost + ":" + corbaNamingServicePort + "to IIOP management server at host " + agentHost);
	}

	// Created once and kept across disconnects, so later connects reuse it.
	if (corbaAdaptor == null) {
	    corbaAdaptor = new AdaptorClientCorba();
	}

	// Create ORB object
            Debug.print(2, "iiop.AdaptorClient.connect: Create ORB object");

	try {
	    // The ORB is built for the naming service location. Any failure is logged and replaced by
	    // a CommunicationException naming host and port.
	    orb = corbaAdaptor.getOrb(corbaNamingServiceHost, 
				      corbaNamingServicePort);
	} catch (Exception e) {
            Debug.printException(e);
	    throw new CommunicationException("Can't create ORB "+
					     corbaNamingServiceHost +  ":" + 
					     corbaNamingServicePort);
	}

	// agentHost is overwritten before the lookup is attempted, so later "Not connected" messages
	// name the host of the last attempt, even a failed one.
	agentHost = host;
	String stringName = makeManagedObjFactoryName(corbaNamingServiceHost, 
					corbaNamingServicePort, 
					agentHost, 
					objectName);

	// Get a Corba reference to AdaptorServer
            Debug.print(2, "iiop.AdaptorClient.connect: Get a Corba reference to AdaptorServer ");
	try {
	    // Get the root naming context
            Debug.print(2, "iiop.AdaptorClient.connect: Get the root naming context");
	    // Standard CORBA bootstrap of the naming service. Any failure here or in the resolve below
	    // is reported as the single CommunicationException that follows.
	    ncRef = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
            Debug.print(2, "iiop.AdaptorClient.connect: Get Corba object reference  (name = " + stringName + ")");
            NameComponent nc = new NameComponent(stringName, "");
            NameComponent path[] = {nc};
            factory = AdaptorIIOPHelper.narrow(ncRef.resolve(path));
	} catch (Exception e) {
            Debug.printException(e);
	    throw new CommunicationException("Can't get name '" +
					     stringName  +"'"+
					     " in Corba Naming service on host " +
					     corbaNamingServiceHost + ":" + 
					     corbaNamingServicePort);
	}

        Debug.print(2, "iiop.AdaptorClient.connect: factory = " + factory.toString());

	try {
	    // disconnect only stops the receiver and keeps the object, so a later connect restarts
	    // that same receiver. It keeps the ORB and naming service location it was constructed with
	    // on the first connect.
	    if (receiver != null) {
		receiver.startListening();
	    } else {
		// The calling thread's priority is lowered by one before the receiver is built and is not
		// restored here, so it stays lower for whatever that thread does after connect. If the
		// thread already runs at Thread.MIN_PRIORITY, prio - 1 is out of range and setPriority
		// throws IllegalArgumentException, which is not caught here.
		int prio = Thread.currentThread().getPriority();
		Thread.currentThread().setPriority(prio - 1);
		receiver = new EvtRcvClientImpl(this, orb, corbaNamingServiceHost, 
				    corbaNamingServicePort);
	    }
	} catch (JdmkCommunicationException e) {
	    throw new CommunicationException(e.JavaStringException);
	}
			
	// addListener sends this name to the server. Until the first successful connect it still holds
	// the default "eventReceiver".
	eventReceiver = receiver.getServiceName();

	// Set only after the ORB, the factory lookup and the receiver all succeeded. Any earlier
	// failure leaves the adaptor unconnected, although orb, agentHost, ncRef and factory may
	// already hold new values.
	isConnected = true;
    }
    
    /**
     * Delete the given {@link ManagedObject}.
     * Transmit the delete request to adaptorServer side.
     * @param cbn The {@link ObjectName} identifing the {@link ManagedObject} to shutdown.
     * @exception InstanceNotFoundException The {@link ManagedObject}
     *   is not found on the current adaptorServer..
     */
    public void deleteMO(ObjectName cbn) 
	throws InstanceNotFoundException, InvocationTargetException {

	// Remove from cache
	handles.remove(cbn.toString());
	// Check if we are connected
	stopIfNotConnected();

	// Call the factory
	try {
            // The local handle was already removed before the connection check, so it is gone even
            // when not connected or when the server refuses the deletion.
            factory.deleteMO(cbn.getCanonicalName());
	} catch (JdmkServiceNotFoundException ex1) {
	    throw new ServiceNotFoundException(ex1.JavaStringException);		
        } catch (JdmkInstanceNotFoundException ex1) {
	    throw new InstanceNotFoundException(ex1.JavaStringException);
	} catch (JdmkInvocationTargetException e) {
       		handleJdmkInvocationTargetException(e);
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }
    }
    
    
    /**
     * Disconnects the AdaptorClient from the corresponding AdaptorServer.
     */    
    public void disconnect() {
	/* Stop the event receiver.
	 */
	if(receiver != null)
	    receiver.stopListening();

	/* Clear connection.
	 */
	factory = null;

	/* Change our adaptor in all known MO and clean handles hashtable
	 */
	Enumeration elems = handles.elements();
	// Every cached handle is detached from this adaptor, and handles is then replaced. After a
	// reconnect, translateObjects builds fresh handles instead of reusing these.
	MOIf CB = null;
	while (elems.hasMoreElements()) {
	    CB = (MOIf)elems.nextElement();
	    CB.setAdaptorMO(null);
	}
	handles = new Hashtable();

	/* Set flag to not connected.
	 */
	isConnected = false;
    }

    /**
     * @return The -JDMK 3.2- adpator version identification.
     */
    public String getAdaptorVersion() {
	// Fixed string, not read from the server.
	return ("JDMK/3.2");
    }

    /**
     * Retrieves the {@link java.lang.ClassLoader} instance installed in
     *  the adaptor class.
     * @return The {@link java.lang.ClassLoader} instance used by the adaptor
     *  to load classes.
     */
    public java.lang.ClassLoader getClassLoader() {
	// The result is null until setClassLoader is called.
	return classLoader;
    }

    /**
     * Retrieves the Source Code Control System version identification.
     */
    public static String getClassVersion() {
	return (sccs_id);
    }
    
    /**
     * Retrieves the default Domain name used on the server side.
     */
    public String getDomain()
        throws com.sun.jaw.reference.common.CommunicationException {

	// Check if we are connected
	stopIfNotConnected();

	// Call the factory
	String result = null;
	try {
	    // Remote call that needs a connection. creation paths without an object name use it to
	    // build the default name.
	    result = factory.getDomain();   
            Debug.print(2, "iiop.AdaptorClient.getDomain: domain = '" + result + "'");
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }
	return result;
    }

   /**
     *  Get the specifed indexed property
     *	@param theObjectName The {@link objectName} used to identify
     *  the {@link ManagedObject} on the 
     *  adaptor server side.
     *	@param propName The name of the property to get
     *	@param indexOfElement the index of the posiiton of the element wanted
     *	@return an object which	represents the property from this object. This is a clone
     *  of the managed object contents.
     * @exception InstanceNotFoundException The {@link ManagedObject}
     *	 is not found by the corresponding supporting adaptorServer.
     * @exception PropertyNotFoundException No property with the indicated name exists.
     * @exception InvocationTargetException An exception raised by invoked method.
     *	 <BR> In the special case of <CODE>adaptorServer</CODE> process death the <CODE>getIndexedValue</CODE>
     *	 method will always raise a <CODE>InvocationTargetException</CODE> containing the 
     *	 <CODE>adaptorServer</CODE> raised exception
     * 
     */
    public Object getIndexedValue (ObjectName theObjectName, 
    				   String propName, 
				   int indexOfElement) 
	throws InstanceNotFoundException, PropertyNotFoundException, 
	       InvocationTargetException {

	// First check if we are connected
	stopIfNotConnected();

	byte[] statResult = null;
	Object result;
	Object objToSerial;

	try {
	    statResult = factory.getIndexedValue(theObjectName.getCanonicalName(),
					      propName , indexOfElement);
	} catch (JdmkInvalidSerializedListException e) {
		throw new IllegalArgumentException(e.JavaStringException);
        } catch (JdmkInstanceNotFoundException e) { 
		throw new InstanceNotFoundException(e.JavaStringException);
	} catch (JdmkPropertyNotFoundException e) {
		throw new PropertyNotFoundException(e.JavaStringException);
	} catch (JdmkServiceNotFoundException e) {
		throw new ServiceNotFoundException(e.JavaStringException);
	} catch (JdmkInvocationTargetException e) {
       		handleJdmkInvocationTargetException(e);
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }

	objToSerial = new Object();
	// A null or empty reply gives a null result.
	result = objectDeserialization(statResult);

	return result;

    }

    /**
     * Retrieves the {@link com.sun.jaw.reference.mapper.MapperSrvIf}
     *  instance.
     * @return The current instance of {@link com.sun.jaw.reference.mapper.MapperSrvIf}.
     */
    public MapperSrvIf getMapperSrv() {
        return mapper;
    }

    /**
     * Returns a set of {@link ManagedObject} which matches a given
     *  query.
     * This feature is adaptor dependent.
     * @param cbn The {@link ObjectName} encapsulating the search pattern used during
     *     searching operation on the adaptorServer side.
     * @param query The query to apply.
     *     It is serialized and sent to the adaptor server.
     * @return a {@link Vector} of {@link ManagedObject} instances.
     * @exception InstanceNotFoundException The {@link ObjectName} you search is not found
     *     on the adaptorServer side.
     */
    public Vector getObject (ObjectName cbn,
			    QueryExp query) 
	throws LocalException, InstanceNotFoundException, 
		InvocationTargetException {
	// Check if we are connected
	stopIfNotConnected();

	byte[] serializedQuery = objectSerialization(query);
	String[] result = new String[0];    

	try {
	    result = factory.getObject(cbn.getCanonicalName(), serializedQuery);
	} catch (JdmkServiceNotFoundException e) {
		throw new ServiceNotFoundException(e.JavaStringException);
	} catch (JdmkInstanceNotFoundException e) { 
		throw new InstanceNotFoundException(e.JavaStringException);
	} catch (JdmkInvalidSerializedListException e) { 
		throw new IllegalArgumentException(e.JavaStringException);	
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }
	// we have to convert our ObjectName list
	Vector objs2Translate = new Vector(result.length);
	
	for (int i = 0; i<result.length; i++) {
	    objs2Translate.addElement(new ObjectName(result[i]));
	}

        Debug.print(2, "iiop.AdaptorClient.getObject: Call translateObjects");
	// Same server call as getOnlyNames. Here each returned name is also turned into a local handle
	// and cached.
	Vector finalResult  = translateObjects(objs2Translate);
        Debug.print(2, "iiop.AdaptorClient.getObject: return result" );
	return finalResult;
    }

    /**
     * Returns the MOIf object from the cache.
     * @param onObj the ObjectName use to identify the MOIf in the cache
     * @return the MOIf if the handle was in the cache or null elsewhere
     */
    public ManagedObject getObjectFromCache(ObjectName onObj) {

	// search in the cache
	ManagedObject CB  = (ManagedObject)handles.get(onObj.toString());
	return CB;

    }
    
    /**
     * Returns the previously built object names corresponding to a given query.
     * Performs remote request on the adaptorServer side.
     * This feature is adaptor dependent.
     * @param cbn The searching pattern.
     * @param query The query to apply.
     *     It is serialized and sent to the adaptor server.
     * @exception InstanceNotFoundException .
     * @return A {@link java.util.Vector} of {@link ObjectName} (built on server sided).
     */
    public Vector getOnlyNames (ObjectName cbn,
			    QueryExp query) 
	throws InstanceNotFoundException {

	// Check if we are connected
	stopIfNotConnected();

        Debug.print(2, "iiop.AdaptorClient.getOnlyNames: Query Serialization");
	byte[] serializedQuery = objectSerialization(query);
	String[] result = new String[0];

	// Call the factory
	try {
            Debug.print(2, "iiop.AdaptorClient.getOnlyNames: Call factory.getObject");
	    result = factory.getObject(cbn.getCanonicalName(), serializedQuery);
	} catch (JdmkInvalidSerializedListException e) {
		throw new IllegalArgumentException(e.JavaStringException);
	} catch (JdmkInstanceNotFoundException e) {
		throw new InstanceNotFoundException(e.JavaStringException);
	} catch (JdmkServiceNotFoundException e) {
		throw new ServiceNotFoundException(e.JavaStringException);
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }
	// we have to convert our ObjectName list
        Debug.print(2, "iiop.AdaptorClient.getOnlyNames: Build result");
	// Names only: nothing is cached and no handle is built.
	Vector finalResult = new Vector(result.length);
	for (int i = 0; i< result.length; i++) {
	    finalResult.addElement(new ObjectName(result[i]));
	}
	return finalResult;
    }
        
    /**
     *  Get the value of a specific attribute of a named {@link ManagedObject}
     *		registered on the supporting manager.
     *  @param  theObjectName  The {@link ObjectName} used to identify
     *		the {@link ManagedObject} on the adaptorServer side.
     *  @param  attrName    A String specifying the name of the attribute to
     *		be retrieved.
     *  @returns The value of the retrieved attribute.
     *  @exception InstanceNotFoundException The {@link ManagedObject} doesn't
     *		exist.
     *  @exception PropertyNotFoundException No attribute with the indicated name
     *		exists.
     * @exception InvocationTargetException An exception raised by invoked method.
     *		<br> In the special case of adaptorServer process death the <CODE>getVal</CODE>
     *		method will always raise a <CODE>InvocationTargetException</CODE> containing the 
     *		adaptorServer raised exception
     */
    public Object getValue (ObjectName theObjectName, String attrName) 
	throws InstanceNotFoundException, PropertyNotFoundException, 
	       InvocationTargetException  {

	// Check if we are connected
	stopIfNotConnected();

	// Pre-set to null only because the compiler cannot see that the exception handlers below
	// always throw. After a normal return it holds the server reply, which may itself be empty.
	byte[] statResult = null;
	Object result;
	Object objToSerial;

	try {
	    statResult = 
		factory.getValue(theObjectName.getCanonicalName(), attrName);
	} catch (JdmkInvalidSerializedListException e) {
		throw new IllegalArgumentException(e.JavaStringException);        
        } catch (JdmkInvocationTargetException e) {
       		handleJdmkInvocationTargetException(e);
	} catch (JdmkServiceNotFoundException e) {
		throw new ServiceNotFoundException(e.JavaStringException);
	} catch (JdmkInstanceNotFoundException e) { 
		throw new InstanceNotFoundException(e.JavaStringException);
	} catch (JdmkPropertyNotFoundException e) {
		throw new PropertyNotFoundException(e.JavaStringException);
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }

	objToSerial = new Object();
	result = objectDeserialization(statResult);

	return result;
    }

    /**
     * Set the value of a specific attribute of a named
     *  {@link ManagedObject}.
     * @param theObjectName A previously registered objectName. 
     * @param name The name of the property to set.
     * @param newValue The new value we want to set.
     * @param origClass The class to use for the value, or null.
     * @return The deserialized value returned by the server.
     * @exception InstanceNotFoundException The {@link ManagedObject} doesn't
     *		exist.
     * @exception InvocationTargetException An exception raised by invoked method.
     *		<br>In the special case of adaptorServer process death the <CODE>setValue</CODE> method
     *		will always raise a <CODE>InvocationTargetException</CODE> containing the 
     *		adaptorServer raised exception
     */
    public Object setValue(ObjectName theObjectName, String name, 
			   Object newValue, String origClass) 
	throws InstanceNotFoundException, IllegalAccessException,
		PropertyNotFoundException, InvalidPropertyValueException,
		ClassNotFoundException, InstantiationException,
		InvocationTargetException {

	// Check if we are connected
	stopIfNotConnected();
	
	Object objToDeserial;
	Object result;
	byte[] statResult = null;

	byte[] arrayNewValue = objectSerialization(newValue);

	// Call the factory
	 try {
             Debug.print(2, "iiop.AdaptorClient.setValue : Call factory method (SetValue)");
	     // CORBA string parameters cannot be null, so a missing origClass is sent as an empty
	     // string.
	     if (origClass == null) {
	         statResult =  factory.SetValue(theObjectName.getCanonicalName(), name,
							arrayNewValue, new String());
	     }
	     else {
	         statResult =  factory.SetValue(theObjectName.getCanonicalName(), name,
							arrayNewValue, origClass);
	     }
	 } catch (JdmkInvalidSerializedListException e) {
                 Debug.printException(e);
	         throw new IllegalArgumentException(e.JavaStringException);
         } catch (JdmkPropertyNotFoundException e) {
                 Debug.printException(e);
	         throw new PropertyNotFoundException(e.JavaStringException);
         } catch (JdmkInvalidPropertyValueException e) {
                 Debug.printException(e);
	         throw new InvalidPropertyValueException(e.JavaStringException);
         } catch (JdmkIllegalAccessException e) {
                 Debug.printException(e);
	         throw new IllegalAccessException(e.JavaStringException);
         } catch (JdmkServiceNotFoundException e) {
                 Debug.printException(e);
	         throw new ServiceNotFoundException(e.JavaStringException);
         } catch (JdmkInvocationTargetException e) {
                 Debug.printException(e);
       		 handleJdmkInvocationTargetException(e);
	 } catch (JdmkInstanceNotFoundException e) { 
                 Debug.printException(e);
       	         throw new InstanceNotFoundException(e.JavaStringException);
        } catch (JdmkInstantiationException e) { 
                 Debug.printException(e);
	         throw new InstantiationException(e.JavaStringException);
         } catch (JdmkClassNotFoundException e) { 
                 Debug.printException(e);
	         throw new ClassNotFoundException(e.JavaStringException);
	} catch (JdmkServerRuntimeException e) {
                 Debug.printException(e);
	    handleServerRuntimeException(e);
        }

	objToDeserial = new Object();
	result = objectDeserialization(statResult);

	return result;
    }
    
    /**
     * Retrieves multiple c-bean properties.
     * Unlike other <CODE>getProperties</CODE> calls this one does not use
     *  any {@link ReplyList}-like instance to specify the properties we
     *  want to get. The properties list is specified as an argument instead.
     * This method should be use when one property could not be got: in this
     *  case the <CODE>null</CODE> value is actually set in the result
     *  property list.
     * @param cbn The {@link ObjectName} specifying the target MO to work with.
     * @param listProp The {@link Vector} of {@link ObjectNameProperty} defining
     *  properties to retrieve. You should use the internal property class
     *  to create desired arguments.
     * @return A set of {@link ObjectNameProperty} filled with the corresponding properties.
     * @exception InstanceNotFoundException The {@link ManagedObject} doesn't
     *		exist.
     *
     */
    public PropertyList getValues (ObjectName cbn, Vector listProp)
	throws InstanceNotFoundException {

	// Check if we are connected
	stopIfNotConnected();

	// Each element is serialized separately, so the server receives one byte array per requested
	// property, in listProp order.
	byte [][]listPropArray = new byte[listProp.size()][];

	try {
	    Enumeration elements = listProp.elements();
	    int counter = 0;
	    Object element;
	    while(elements.hasMoreElements()) {
		element = (Object)elements.nextElement();
		listPropArray[counter] = objectSerialization(element);
		counter++;
	    }
	}
	catch (Exception e) {
		throw new IllegalArgumentException(e.getMessage());        
	}

	byte[] statResult = null;

	// Call the factory
	 try {
	     statResult =  factory.getValues(cbn.getCanonicalName(), listPropArray);
	 } catch (JdmkInvalidSerializedListException e) {
	         throw new IllegalArgumentException(e.JavaStringException);        
         } catch (JdmkInstanceNotFoundException e) { 
       	         throw new InstanceNotFoundException(e.JavaStringException);        
         } catch (JdmkServiceNotFoundException e) { 
	         throw new ServiceNotFoundException(e.JavaStringException);        
         } catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }
	 /*
	  * Recreate the Object
	  */
         PropertyList finalResult = (PropertyList)
		(objectDeserialization(statResult));

	// The result is null when the server replies with an empty array.
	return finalResult;
    }

    /**
     * Return a listener previously added.
     * It will be used to not add listener twice
     * @param onObj The objectName of the managed object the listener is
     * applyed to.
     * @param listenerOnObj The objectName of the listener.
     * @returns the listener we was using on this managed object
     */
    public EventListener giveListener(ObjectName onObj, ObjectName listenerOnObj) {
        Hashtable listenerHash = (Hashtable)listeners.get(onObj.toString());
        if (listenerHash == null) {
            return null;
	}
	// The result is null when no listener was ever stored for this MO or under this listener name.
	return (EventListener)listenerHash.get(listenerOnObj.toString());
    }
    
    /**
     * Real creation entry point.
     * This private service starts the building process on the JAW Agent
     * side.
     * @param className The canonical name of the class used to build the {@link ManagedObject}.
     *     This parameter is mandatory the corresponding class should be loaded on
     *     the adaptor server sided and constructed through a no-arg constructor.
     * @param cbn The newly built {@link ObjectName}.
     *     If not provided it is contructed on the adaptor server sided
     * @param attrsList The {@link ModificationList} used to set some attributes when building
     *     the object. This list is sent through Java serialization mecanism.
     * @param persistent Boolean useful to indicate if the user wants this to be also stored on disk.
     * @exception ClassNotFoundException The class you requested cannot be unmarshalled.
     * @exception IllegalAccessException The class you requested cannot be correctly accessed.
     * @exception ServiceNotFoundException The service you needed is not available on  the adaptor server sided.
     * @exception InstanceAlreadyExistException An instance corresponding to the given {@link ObjectName}
     *     already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    private void handleCreationNow(String className, 
				ObjectName cbn,
				ModificationList attrsList,
				boolean persistent,
                                ObjectName cbnLoader)
	throws IllegalAccessException, ClassNotFoundException,
	InstanceAlreadyExistException, InstantiationException,
	InvocationTargetException {
	// Same argument rules, name derivation and error mapping as cb_handleCreationNow. The server
	// reply is discarded, though, so no local handle is created or cached.
	String finalClassName;
	ObjectName finalCbn;

        Debug.print(2, "iiop.AdaptorClient.handleCreationNow");
	if ((className == null) && (cbn == null)) {
            Debug.print(2, "comm.AdaptorClient::handleCreationNow: Invalid parameters");
	    throw new IllegalArgumentException("Adaptor client invalid parameters");
	}	    

	if (className == null) {
	    /*
	     * Case of automatic class name rules.
	     */
            Debug.print(2, "iiop.AdaptorClient.handleCreationNow: call mapper to get java class name");
	    try {
		finalClassName = mapper.mbeanToUse(cbn);
	    } catch (com.sun.jaw.reference.mapper.MappingException e) {
                Debug.print(2, "iiop.AdaptorClient.handleCreationNow: get exception " + e.getMessage());
		throw new ClassNotFoundException(e.getMessage());
	    }	
	}
	else {
	    finalClassName = className;
	}

	if (cbn == null) {
            Debug.print(2, "iiop.AdaptorClient:cb_handleCreationNow:: build default object name");
            finalCbn = new ObjectName(getDomain() + ":" + finalClassName);
        }

	else {
	    finalCbn = cbn;
	}

        byte[] argsSerialized = objectSerialization(attrsList);

        Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: for '" + finalCbn.toString() + "'");
	try {
            if (cbnLoader != null) {
    	        if (!persistent) {
	    	    factory.newMOAndLoader(finalClassName, 
		    		finalCbn.getCanonicalName(), argsSerialized, cbnLoader.getCanonicalName());
	        } else {
	    	    factory.newDBMOAndLoader(finalClassName, 
				     finalCbn.getCanonicalName(), argsSerialized, cbnLoader.getCanonicalName());
	        }
            } else {
    	        if (!persistent) {
	    	    factory.newMO(finalClassName, 
				     finalCbn.getCanonicalName(), argsSerialized);
	        } else {
	    	    factory.newDBMO(finalClassName, 
				     finalCbn.getCanonicalName(), argsSerialized);
	        }
            }
	} catch (JdmkInvalidSerializedListException e) {
		throw new IllegalArgumentException(e.JavaStringException);
	} catch (JdmkInstantiationException e) {
		throw new InstantiationException(e.JavaStringException);
	} catch (JdmkClassNotFoundException e) {
		throw new ClassNotFoundException(e.JavaStringException);
	} catch (JdmkIllegalAccessException e) {
		throw new IllegalAccessException(e.JavaStringException);
	} catch (JdmkServiceNotFoundException e) {
		throw new ServiceNotFoundException(e.JavaStringException);
	} catch (JdmkInstanceAlreadyExistException e) {
		throw new InstanceAlreadyExistException(e.JavaStringException);
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
       	} catch (JdmkInvocationTargetException e) {
		handleJdmkInvocationTargetException(e);
	}
    }

    /**
     * Handles a <CODE>JdmkInvocationTargetException</CODE>.
     * <p> This method handles the <CODE>JdmkInvocationTargetException</CODE>
     * exception thrown when the user's code invoked through the
     * {@link #invokePerform invokePerform} and so forth methods has
     * trapped an <CODE>InvocationTargetException</CODE>. This
     * <CODE>InvocationTargetException</CODE> is embedded 
     * as a serialized Java object (byte array) inside
     * the <CODE>JdmkInvocationTargetException</CODE> and this method
     * unserializes it so that it can be rethrown.
     *
     * @exception InvocationTargetException the exception of the
     * original <CODE>InvocationTargetException</CODE>. Note that the
     * original <CODE>InvocationTargetException</CODE> is in fact
     * encapsulated in this <CODE>InvocationTargetException</CODE>.
     *
     * @param jite the original exception as transmitted through the
     * network and captured by the notification server.
     */
    private void handleJdmkInvocationTargetException(JdmkInvocationTargetException jite) 
      throws CommunicationException, InvocationTargetException {
        
	// we got an InvocationTargetException
	Object object = null;
	// Like handleServerRuntimeException, this always throws. The embedded
	// InvocationTargetException is rethrown as is, so getTargetException gives the cause raised on
	// the server. Anything else, including an empty payload read as null, becomes a
	// CommunicationException.
	try {
	    object = objectDeserialization(jite.JavaObjectException);
	} catch (Exception e) {
	    throw new CommunicationException(
                       "Deserialization failed: " + e.getMessage());
	}

        if (object instanceof InvocationTargetException)
            // This will be the expected exception most of the time.
            throw (InvocationTargetException)object;
        else
            throw new CommunicationException(
                       "Expected InvocationTargetException, got " + object);

    }

    /**
     * Handles a <CODE>JdmkServerRuntimeException</CODE>.
     * <p> This method handles the <CODE>JdmkServerRuntimeException</CODE>
     * exception thrown when the user's code invoked through the
     * {@link #invokePerform invokePerform} and so forth methods has
     * trapped a <CODE>RuntimeException</CODE>. This
     * <CODE>RuntimeException</CODE> is embedded as a serialized Java
     * object (byte array) inside the 
     * <CODE>JdmkServerRuntimeException</CODE> and this method
     * unserializes it so that it can be rethrown.
     *
     * @exception RuntimeException the exception of the
     * original <CODE>RuntimeException</CODE>. Note that the
     * original <CODE>RuntimeException</CODE> is in fact
     * encapsulated in this <CODE>RuntimeException</CODE>.
     *
     * @param jrte the original exception as transmitted through the
     * network and captured by the notification server.
     */
    private void handleServerRuntimeException(JdmkServerRuntimeException jrte) 
      throws CommunicationException {
        
	// we got an RuntimeException
	Object object = null;
	// This method never returns normally: it rethrows the embedded RuntimeException or throws a
	// CommunicationException. Every caller relies on that, because the code after its catch blocks
	// only runs once the factory call has really returned. An empty payload deserializes to null
	// and ends with "Expected RuntimeException, got null".
	try {
	    object = objectDeserialization(jrte.JavaObjectException);
	} catch (Exception e) {
	    throw new CommunicationException(
                       "Deserialization failed: " + e.getMessage());
	}

        if (object instanceof RuntimeException)
            // This will be the expected exception most of the time.
            throw (RuntimeException)object;
        else
            throw new CommunicationException(
                       "Expected RuntimeException, got " + object);

    }

    /**
     * Invoke a method on a {@link ManagedObject}.
     * @param theObjectName The {@link ObjectName} specifying the {@link ManagedObject}
     *     we want to work with.
     * @param methodName The canonical form of the method name we want to invoke.
     * @param arguments The set of parameters used to call the target method.
     * @return Anything the methods want to return.
     * @exception InstanceNotFoundException The {@link ManagedObject} is not
     *     available on the current adaptorServer side.
     * @exception NoSuchMethodException The {@link ManagedObject} associated class
     *     doesn't implement the corresponding method.
     * @exception InvocationTargetException the method called throw
     *     an exception you certainly care about. This exception is related to
     *     the invoked method itself.
     * @exception IllegalAccessException the invoked method can't be reached on the client sides.
     *	   <br> In the special case of adaptorServer process death the <CODE>invokePerf</CODE>
     *	   method will always raise a <CODE>InvocationTargetException</CODE> containing the 
     *	   adaptorServer death raised exception
     */
    public Object invokePerform(ObjectName theObjectName, 
    				String methodName, 
				Object[] arguments, 
				String[] types)
	throws  InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        Debug.print(2, "iiop.AdaptorClient.invokePerform:");
	// Both the name and the method are required. The connection is checked only after they are
	// known to be present, so missing values give IllegalArgumentException even when not
	// connected.
	if ((theObjectName != null) && (methodName != null)) {

	    // Check if we are connected
	    stopIfNotConnected();

            Debug.print(2, "iiop.AdaptorClient.invokePerform: params serialization");
	    byte[][] argsSerialized = null;
	    // Each argument is serialized on its own, so one that cannot be serialized is sent as null
	    // in its slot. Null arguments become an empty array, because a CORBA sequence cannot be
	    // null.
	    if (arguments != null)
	    {
	    	argsSerialized = new byte[arguments.length][];
	    	for (int i=0; i < arguments.length; i++) {
	            argsSerialized[i] = objectSerialization(arguments[i]);
	        }
	    } 
	    else
	    	argsSerialized = new byte[0][];

	    byte[] statResult = null;
	    Object result;
	    Object objToSerial;

	    // Call the factory
	    try {
                Debug.print(2, "iiop.AdaptorClient.invokePerform: Call factory.invokePerform()");
		// Null types are sent as an empty array for the same reason.
		if (types != null) 
		    statResult = 	 
			factory.invokePerform(theObjectName.getCanonicalName(),
						      methodName, argsSerialized, types);
		else 
		    statResult = 	 
			factory.invokePerform(theObjectName.getCanonicalName(),
						      methodName, argsSerialized, new String [0]);

	    } catch (JdmkInstanceNotFoundException e) { 
		    throw new InstanceNotFoundException(e.JavaStringException);
	    } catch (JdmkInvocationTargetException e) {
	    	handleJdmkInvocationTargetException(e);
	    } catch (JdmkIllegalAccessException e) {
		    throw new IllegalAccessException(e.JavaStringException);
	    } catch (JdmkServiceNotFoundException e) {
		    throw new ServiceNotFoundException(e.JavaStringException);
	    } catch (JdmkNoSuchMethodException e) {
		    throw new NoSuchMethodException(e.JavaStringException);
	    } catch (JdmkInvalidSerializedListException e) {
		    throw new IllegalArgumentException(e.JavaStringException);
	    } catch (JdmkServerRuntimeException e) {
	        handleServerRuntimeException(e);
	    }

	    objToSerial = new Object();
	    result = objectDeserialization(statResult);

	    return result;

	}
	else {
            Debug.print(2, "iiop.AdaptorClient.invokePerform: invalid parameters");
	    throw new IllegalArgumentException("iiop.AdaptorClient.invokePerform: invalid parameters");
	}

	
    }

    /**
     * Checks if we are connected to an adaptor server on the manager side. 
     * @return true if we are currently connected, false if not.
     */
    public Boolean isConnected() {

	// Reflects only the local flag. A server that has stopped is not detected here.
	return new Boolean(isConnected);
    }

    
    /**
     * Used to make the managed object factory name
     */
    static String makeManagedObjFactoryName(String corbaNamingServiceHost,
					    int corbaNamingServicePort, 
					    String host, String objectName) {
	return (new String("iiop://" + corbaNamingServiceHost + ":" + corbaNamingServicePort + "/" +
		      host + "/" + objectName));
    }
    
    /**
     * Creates a <B>persistent</B> {@link ManagedObject} corresponding to a given java class and object 
     *  name. Notice that MO and datas will be <B>stored on the disk</B>
     * @param className The canonical name of the java class used to build the
     *  {@link ManagedObject}. This parameter can be <B>null</B> in which case the java class name
     *  is automatically performed by the mapper service.  Notice that this
     *  class will be loaded by the adaptor calling this method and SHOULD
     *  be constructed through a no-arg constructor.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. The name is build in the following way:
     *  adaptor_domain_name + ":" + java_class_name.
     * @param attrsList {@link ModificationList} used to set some initial attributes
     *  i.e a list of {@link ObjectNameProperty} used to update c-bean attributes just
     *  after the object building.
     * @exception ClassNotFoundException The java class you requested cannot be found on the adaptor
     *  server sided.
     * @exception ServiceNotFoundException The adaptor server refuses to execute your call because
     *  the needed service is not available.
     * @exception InstanceAlreadyExistException An object corresponding to the given {@link ObjectName}
     *  already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception IllegalAccessException Some private or protected datas cannot be hence initialized.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public void newDBMO(String className,
			ObjectName cbn,
			ModificationList attrsList)
	throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,
	       InvocationTargetException  {

	// First check if we are connected
	stopIfNotConnected();

	handleCreationNow(className, cbn, attrsList, true,
			  null);   
    }

    /**
     * Creates a <B>persistent</B> {@link ManagedObject} corresponding to a given java class and object 
     *  name. Notice that MO and datas will be <B>stored on the disk</B>
     * @param className The canonical name of the java class used to build the
     *  {@link ManagedObject}. This parameter can be <B>null</B> in which case the java class name
     *  is automatically performed by the mapper service.  Notice that this
     *  class will be loaded by the adaptor calling this method and SHOULD
     *  be constructed through a no-arg constructor.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. The name is build in the following way:
     *  adaptor_domain_name + ":" + java_class_name.
     * @param attrsList {@link ModificationList} used to set some initial attributes
     *  i.e a list of {@link ObjectNameProperty} used to update c-bean attributes just
     *  after the object building.
     * @param cbnLoader The ObjectName corresponding to the {@link ManagedObject} you want to use as a loader.
     * @exception ClassNotFoundException The java class you requested cannot be found on the adaptor
     *  server sided.
     * @exception ServiceNotFoundException The adaptor server refuses to execute your call because
     *  the needed service is not available.
     * @exception InstanceAlreadyExistException An object corresponding to the given {@link ObjectName}
     *  already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception IllegalAccessException Some private or protected datas cannot be hence initialized.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public void newDBMO(String className,
			ObjectName cbn,
			ModificationList attrsList,
                        ObjectName cbnLoader)
	throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,
	       InvocationTargetException {

	// First check if we are connected
	stopIfNotConnected();

	handleCreationNow(className, cbn, attrsList, true,
			  cbnLoader);   
    }

    /**
     * Creates a <B>non-persistent</B> {@link ManagedObject} corresponding to a given java
     *  class and object name.
     * @param className The canonical name of the java class used to build the
     *  {@link ManagedObject}. This parameter can be <B>null</B> in which case the java class name
     *  is automatically performed by the mapper service.  Notice that this
     *  class will be loaded by the adaptor calling this method and SHOULD
     *  be constructed through a no-arg constructor.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. The name is build in the following way:
     *  adaptor_domain_name + ":" + java_class_name.
     * @param attrsList {@link ModificationList} used to set some initial attributes
     *  i.e a list of {@link ObjectNameProperty} used to update c-bean attributes just
     *  after the object building.
     * @exception ClassNotFoundException The java class you requested cannot be found on the adaptor
     *  server sided.
     * @exception ServiceNotFoundException The adaptor server refuses to execute your call because
     *  the needed service is not available.
     * @exception InstanceAlreadyExistException An object corresponding to the given {@link ObjectName}
     *  already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception IllegalAccessException Some private or protected datas cannot be hence initialized.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public void newMO(String className,
		      ObjectName cbn,
		      ModificationList attrsList)
	throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,
	       InvocationTargetException {

	// First check if we are connected
	stopIfNotConnected();
        Debug.print(2, "iiop.AdaptorClient.newMO : without class loader");
	handleCreationNow(className, 
			  cbn, 
			  attrsList, 
			  false, null);
    }
    
    /**
     * Creates a <B>non-persistent</B> {@link ManagedObject} corresponding to a given java
     *  class and object name.
     * @param className The canonical name of the java class used to build the
     *  {@link ManagedObject}. This parameter can be <B>null</B> in which case the java class name
     *  is automatically performed by the mapper service.  Notice that this
     *  class will be loaded by the adaptor calling this method and SHOULD
     *  be constructed through a no-arg constructor.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. The name is build in the following way:
     *  adaptor_domain_name + ":" + java_class_name.
     * @param attrsList {@link ModificationList} used to set some initial attributes
     *  i.e a list of {@link ObjectNameProperty} used to update c-bean attributes just
     *  after the object building.
     * @param cbnLoader The ObjectName corresponding to the {@link ManagedObject} you want to use as a loader.
     * @exception ClassNotFoundException The java class you requested cannot be found on the adaptor
     *  server sided.
     * @exception ServiceNotFoundException The adaptor server refuses to execute your call because
     *  the needed service is not available.
     * @exception InstanceAlreadyExistException An object corresponding to the given {@link ObjectName}
     *  already exists.
     * @exception InstantiationException another unplaned error occurs (unplaned class refusal)
     * @exception IllegalAccessException Some private or protected datas cannot be hence initialized.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public void newMO(String className,
		      ObjectName cbn,
		      ModificationList attrsList,
                      ObjectName cbnLoader)
	throws IllegalAccessException, ClassNotFoundException,
	       InstanceAlreadyExistException, InstantiationException,
	       InvocationTargetException {

	// First check if we are connected
	stopIfNotConnected();

	handleCreationNow(className, 
			  cbn, 
			  attrsList, 
			  false, 
			  cbnLoader);
    }
    

    /**
     * Creates an object instance on the side of the adaptor.
     * @param className The canonical name of the java class used to build the
     *  object. This parameter can <B>not</B> to be <B>null</B> because
     *  java class name and {@link ObjectName} can be <B>null</B>
     *  together. Notice that produced instances will always be
     *  anonymous on the server side.
     * @exception IllegalAccessException The requested java class doesn't exists on the side of
     *  the adaptor.
     * @exception IllegalAccessException The requested java class is supposed to be constructed
     *  through a no-args constructor.
     * @exception InstantiationException a failure occurs during the created element.
     * @exception ClassNotFoundException The requested java class hasn't be found.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public void newObj(String className)
	throws IllegalAccessException, InstantiationException,
	       ClassNotFoundException, InvocationTargetException {

	// First check if we are connected
	stopIfNotConnected();

	try {
            Debug.print(2, "iiop.AdaptorClient.newObj : Call factory method (newObj)");
			// The server creates an anonymous object, and nothing is cached locally.
			factory.newObj(className);	    
        } catch (JdmkInvocationTargetException e) {
              handleJdmkInvocationTargetException(e);
        } catch (JdmkInstantiationException e) {
              throw new InstantiationException(e.JavaStringException);
        } catch (JdmkServiceNotFoundException e) {
            throw new ServiceNotFoundException(e.JavaStringException);
        } catch (JdmkIllegalAccessException e) {
	    throw new IllegalAccessException(e.JavaStringException);
        } catch (JdmkClassNotFoundException e) {
	    throw new ClassNotFoundException(e.JavaStringException);
        } catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }
    }

    /**
     * Creates an object instance on the side of the adaptor.
     * @param className The canonical name of the java class used to build the
     *  object. This parameter can <B>not</B> to be <B>null</B> because
     *  java class name and {@link ObjectName} can be <B>null</B>
     *  together. Notice that produced instances will always be
     *  anonymous on the server side.
     * @param cbn The ObjectName corresponding to the {@link ManagedObject} you want to construct.
     *  This parameter can be <B>null</B> in which case the {@link ObjectName} is
     *  automatically built on the adaptor server sided. 
     * @exception IllegalAccessException The requested java class doesn't exists on the side of
     *  the adaptor.
     * @exception IllegalAccessException The requested java class is supposed to be constructed
     *  through a no-args constructor.
     * @exception InstantiationException a failure occurs during the created element.
     * @exception ClassNotFoundException The requested java class hasn't be found.
     * @exception InvocationTargetException An exception raised by invoked method.
     */
    public void newObj(String className, ObjectName cbn)
	throws IllegalAccessException, InstantiationException,
	       ClassNotFoundException, InvocationTargetException {

	// First check if we are connected
	stopIfNotConnected();

	try {
	    if (cbn == null) {
                Debug.print(2, "iiop.AdaptorClient.newObj : Call factory method (newNamedObj)");
			// With no name, an empty string is sent, since a CORBA string parameter cannot be
			// null.
			factory.newNamedObj(className, new String()); 
	    } else {
                Debug.print(2, "iiop.AdaptorClient.newObj : Call factory method (newNamedObj)");
			factory.newNamedObj(className, cbn.getCanonicalName());
	    }
	} catch (JdmkInstantiationException e) {
		throw new InstantiationException(e.JavaStringException);
	} catch (JdmkClassNotFoundException e) {
	    throw new ClassNotFoundException(e.JavaStringException);
	} catch (JdmkIllegalAccessException e) {
	    throw new IllegalAccessException(e.JavaStringException);
	} catch (JdmkServiceNotFoundException e) {
	    throw new ServiceNotFoundException(e.JavaStringException);
        } catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }
    }


    /**
     * Convert back a class from his bytes array serialisation
     */
    private Object objectDeserialization(byte[] arrayStatResult) {
	Object result;

	// A null or zero-length reply means "no value" and gives null without opening a stream. Any
	// other array that cannot be read becomes a CommunicationException carrying the cause's
	// message.
	if (arrayStatResult == null) return null;
	else if (arrayStatResult.length == 0) return null;
	try {
	    ByteArrayInputStream tabin = new ByteArrayInputStream(arrayStatResult);
	    ObjectInputStream oin = new ObjectInputStream(tabin);
	    result = oin.readObject();
	    return result;
	}
	catch(Exception e1) {
	    throw new CommunicationException(
                       "Deserialization failed: " + e1.getMessage());
	}
    } 

    /**
     * Java Serialization mecanism used to send object instances using a bytes array.
     */
    private byte[] objectSerialization(Object object) {
             
	// Any failure, a non-serializable object included, yields null instead of an exception.
	// Callers then pass that null on to the factory. A null input is not a failure: it serializes
	// to a short stream holding a null reference, which objectDeserialization turns back into
	// null.
	ObjectOutputStream oos;
	ByteArrayOutputStream bos;
	byte[] myArray;

	try {
	    bos  = new ByteArrayOutputStream();
	    oos = new ObjectOutputStream(bos);
	    oos.writeObject(object);
	    myArray = bos.toByteArray();
	} catch (Exception e) {
	    myArray = null;
	}
	return myArray;
    }  

    /**
     * Remove all listeners previously added to a managed object.
     * And remove them from the notification server
     */
    private void removeAllListeners(ManagedObject CB) {
	ObjectName CBname   = CB.getObjectName();

	Hashtable listenerHash = (Hashtable)listeners.get(CBname.toString());

	// An MO without registered listeners is a no-op. The keys are listener names stored as strings
	// and rebuilt into ObjectName for removeListener.
	if (listenerHash == null) return;

	Enumeration e = listenerHash.keys();

	while(e.hasMoreElements()) {
	    removeListener(CB, new ObjectName((String)e.nextElement()));
	}

    }

    /**
     * Remove one listener previously added.
     * And remove it from the notification server
     * @param CB the listener MO
     * @param onListener The handler of the listener.
     */
    public void removeListener(ManagedObject CB, ObjectName onListener) {
        Debug.print(2, "iiop.AdaptorClient.removeListener: " + onListener.toString());


	// When not connected this returns quietly instead of throwing. This lets cb_disconnect and
	// removeAllListeners finish after a disconnect, but then both the server registration and the
	// local listener entry stay as they were.
	try {
	    stopIfNotConnected();
	} catch (CommunicationException e) {
            Debug.printException(e);
	    return;
	} 
	
	ObjectName CBname   = CB.getObjectName();

	ManagedObject existingCB = (ManagedObject)handles.get(CBname.toString());

	if (existingCB == null)  return;

	// The server side is removed first. A JdmkServerRuntimeException is always rethrown by
	// handleServerRuntimeException, so the local entry below is dropped only after the server
	// accepted the removal.
	try {
	    factory.removeListener(onListener.getCanonicalName()); 
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
	}

	Hashtable listenerHash = (Hashtable)listeners.get(CBname.toString());

	if (listenerHash == null) return;

	listenerHash.remove(onListener.toString());
	
    }


    /**
     * The Class Loader to use in the adaptor.
     * @param cl the ClassLoader instance.
     */
     public void setClassLoader(java.lang.ClassLoader cl) {
	// Only translateObjects reads this, and only as a fallback. A change affects handles built
	// afterwards, not those already cached.
	classLoader = cl;
     }
    
    /**
     * Set the specifed indexed property to the geven value
     *	@param theObjectName The {@link objectName} used to identify
     *  the {@link ManagedObject} on the 
     *  adaptor server side.
     *	@param name The name of the property to set
     *	@param valToSet the value of the property to be set
     *  of this object
     *	@param classToUse The class of the elements wanted
     *	@param indexOfElement the index of the postion of the element wanted
     *	@return an object which	represents the value of the property. This is a clone
     *  of the managed object contents.
     * @exception InstanceNotFoundException The {@link ManagedObject}
     *	 isn't found by the corresponding supporting adaptorServer.
     * @exception IllegalAccessException A JdmkIllegalAccessException has occured
     * @exception PropertyNotFoundException No property with the indicated name exists.
     * @exception InvalidPropertyValueException the value for the property is not good
     * @exception ClassNotFoundException The class associated with this object cannot be
     *	 found by the application performing the reflection.
     * @exception InstantiationException an unplaned error occurs (unplaned structure)
     * @exception InvocationTargetException An exception raised by invoked method.
     *	 <br> In the special case of adaptorServer process death the <CODE>setIndexedValue</CODE>
     *	 method will always raise a <CODE>InvocationTargetException</CODE> containing the 
     *	 <CODE>adaptorServer</CODE> raised exception
     * 
     */
    public Object setIndexedValue(ObjectName theObjectName, String name, Object valToSet, String classToUse, int indexOfElement) 
	throws InstanceNotFoundException, InvocationTargetException,
		IllegalAccessException, ServiceNotFoundException, 
		PropertyNotFoundException,InvalidPropertyValueException,
		InstantiationException, ClassNotFoundException {

	// Check if we are connected
	stopIfNotConnected();

	byte[] assiArray = objectSerialization(valToSet);
	byte[] statResult = null;
	Object objToSerial;
	Object result= null;



	// Call the factory
	 try {
             Debug.print(2, "iiop.AdaptorClient.setIndexedValue : Call factory method (setIndexedValue)");
	     // CORBA string parameters cannot be null, so a missing classToUse is sent as an empty
	     // string.
	     if (classToUse == null) {
	         statResult = factory.SetIndexedValue(theObjectName.getCanonicalName(), name,
	     					assiArray, new String(), indexOfElement);
	     } else {
	         statResult = factory.SetIndexedValue(theObjectName.getCanonicalName(), name,
	     					assiArray, classToUse, indexOfElement);
	     }
	     
	 } catch (JdmkInvalidSerializedListException e) {
            Debug.printException(e);
	    throw new IllegalArgumentException(e.JavaStringException);
	 } catch (JdmkClassNotFoundException e) {
                Debug.printException(e);
		throw new ClassNotFoundException(e.JavaStringException);
         } catch (JdmkInstantiationException e) {
                Debug.printException(e);
		throw new InstantiationException(e.JavaStringException);
         } catch (JdmkPropertyNotFoundException e) {
                Debug.printException(e);
		throw new PropertyNotFoundException(e.JavaStringException);
         } catch (JdmkInvalidPropertyValueException e) {
                Debug.printException(e);
		throw new InvalidPropertyValueException(e.JavaStringException);
	 } catch (JdmkIllegalAccessException e) {
                Debug.printException(e);
		throw new IllegalAccessException(e.JavaStringException);
         } catch (JdmkServiceNotFoundException e) {
                Debug.printException(e);
		throw new ServiceNotFoundException(e.JavaStringException);
        } catch (JdmkInvocationTargetException e) {
            Debug.printException(e);
       		handleJdmkInvocationTargetException(e);
	 } catch (JdmkInstanceNotFoundException e) { 
                Debug.printException(e);
      	    throw new InstanceNotFoundException(e.JavaStringException);       	
	} catch (Exception e) { 
		 Debug.printException(e);
		 if (e instanceof JdmkServerRuntimeException)
		     handleServerRuntimeException((JdmkServerRuntimeException)e);
		 statResult = null;
	}

	objToSerial = new Object();
	result = objectDeserialization(statResult);

	return result;
    }

    /**
     * Affect a {@link com.sun.jaw.reference.mapper.MapperSrvIf}
     *  instance to the Adaptor.
     * This method is useful when the default mapping rules defined in 
     *  {@link com.sun.jaw.impl.mapper.DefaultMapper} are not sufficient
     *  for user needs.
     * @param mSrv The previously created {@link com.sun.jaw.reference.mapper.MapperSrvIf}
     *  instance.
     */
    public void setMapperSrv(MapperSrvIf mSrv) {

             // Replaces the DefaultMapper installed by the constructor. Both mbeanToUse during
             // creation and cbeanToUse during translation go through it.
             mapper = mSrv;
    }

    /**
     *  Set several attributes of a named {@link ManagedObject}
     *		registered on the supporting manager.
     *	@param theObjectName The {@link objectName} used to identify
     *  the {@link ManagedObject} on the 
     *  adaptor server side.
     *	@param valToSet the list of modifications to apply
     *	@return the list of properties returned by the server.
     * @exception InstanceNotFoundException The {@link ManagedObject}
     *	 is not found by the corresponding supporting adaptorServer.
     * @exception InvocationTargetException An exception raised by invoked method.
     * @exception IllegalAccessException A JdmkIllegalAccessException has occured
     * 
     */
    public PropertyList setValues(ObjectName theObjectName, ModificationList valToSet) 
	throws InstanceNotFoundException, IllegalAccessException, 
		InvocationTargetException {

	// Check if we are connected
	stopIfNotConnected();

	byte[] assiArray = objectSerialization(valToSet);
	byte[] statResult = null;
	PropertyList result;

	// Call the factory

	try {
	    statResult = factory.setValues(theObjectName.getCanonicalName(), assiArray);
	} catch (JdmkInvalidSerializedListException e) {
		throw new IllegalArgumentException(e.JavaStringException);
	} catch (JdmkServiceNotFoundException e) { 
		throw new ServiceNotFoundException(e.JavaStringException);
	} catch (JdmkInstanceNotFoundException e) { 
		throw new InstanceNotFoundException(e.JavaStringException);
	} catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }

	result = new PropertyList();
	// The result is null when the server replies with an empty array.
	result = (PropertyList)objectDeserialization(statResult);

	return result;
    }		
    /**
     * Initialize this AdaptorClient.
     * @param param a String of the form <CODE>host</CODE> or <CODE>host:port</CODE>
     * giving the location of the CORBA naming service.
     * @return 0 if the setup succeeded or if the given object was null or not a
     * String, -1 if the port is not a valid number.
    */
    public int setup(Object param)  {

	// A null or non-String parameter changes nothing and still returns 0.
	if (param == null) {
            Debug.print(2, "iiop.AdaptorClient::setup: Null param -  return - ");
	    return 0;
	} 
	
	if (!(param instanceof String)) {
            Debug.print(2, "iiop.AdaptorClient::setup: not a string -  return - ");
	    return 0;
	}

	String result = (String)param;
	// Only the first colon splits the string. "nshost:9000" sets host "nshost" and port 9000, and
	// "nshost" alone keeps the previous port. "a:b:c" sets host "a", then fails to parse "b:c" and
	// returns -1 with the new host already in place. The values take effect at the next connect,
	// which is where they are read.
	int colIndex = result.indexOf(':');
	if (colIndex < 0)
	    corbaNamingServiceHost = new String(result);
	else {
	    corbaNamingServiceHost = new String(result.substring(0,colIndex));
	    String portStr = result.substring(colIndex+1);
	    try {
		corbaNamingServicePort = new Integer(portStr).intValue();
	    } catch (NumberFormatException e) {
                Debug.print(2, "iipo.AdaptorClient::setup: Error "
			   + "(" + portStr + ")" + " not a valid number");
		return (-1);
	    }
	}

        Debug.print(2, "iiop.AdaptorClient::setup: Use Corba Naming service " + 
		   corbaNamingServiceHost + ":" + corbaNamingServicePort);
	return (0);

    }
    
    /***
     ** Check if adaptor is connected, generate an execption if not
     **/
    private void stopIfNotConnected() throws CommunicationException {
	// Every remote operation calls this first. factory is only usable while isConnected is true:
	// connect sets the flag after the lookup, and disconnect clears both together.
	if (!isConnected) {
	    throw new CommunicationException("Not connected via CORBA naming service " +  corbaNamingServiceHost + ":" + corbaNamingServicePort + "to IIOP management server at host " + agentHost);
	}	
    }

    /**
     * The arguments are checked before the connection state, so null arguments give
     * IllegalArgumentException even when not connected. If the object cannot be serialized, a null
     * array is sent.
     */
    public void transferObject(Object o, ObjectName newName)
	throws InstanceAlreadyExistException {

	if ((o == null) || (newName == null)) {
            Debug.print(2, "iiop.AdaptorClient.transferObject: invalid parameters");
	    throw new IllegalArgumentException("iiop.AdaptorClient.transferObject: invalid parameters");
	}

	// Check if we are connected
	stopIfNotConnected();
	
	byte[] assiArray = objectSerialization(o);

	// Call the factory
	 try {
	     factory.addObject(assiArray, newName.getCanonicalName());
	 } catch (JdmkInvalidSerializedListException e) {
	         throw new IllegalArgumentException(e.JavaStringException);        
	 } catch (JdmkInstanceAlreadyExistException e) {
	         throw new InstanceAlreadyExistException(e.JavaStringException);        
	 } catch (JdmkServiceNotFoundException e) {
	         throw new ServiceNotFoundException(e.JavaStringException);        
	 } catch (JdmkServerRuntimeException e) {
	    handleServerRuntimeException(e);
        }
	
    }
    
    /**
     * Translate {@link ObjectName} given in a {@link Vector} to local handles.
     * This private service is in charge of translating {@link ObjectName} received
     *  from the adaptor server sided to the corresponding handle. It is used
     *  each time data are given back to the client side.
     * @param listOfObjawsNames The set of {@link ObjectName} you want to work with.
     * @returns The set of corresponding handlers. Each handler is of the class
     *  name given by the mapper.
     * @exception LocalException A local failure occurs.
     * @exception InstanceNotFoundException Unable to build an instance corresponding
     *  to the previously allocated class name and given {@link ObjectName}.
     *
     */
    private Vector translateObjects(Vector listOfObjawsNames) 
        throws LocalException, com.sun.jaw.reference.common.InstanceNotFoundException {
	/*
	 * We go throught the given set
	 */
	Vector result        = new Vector();
	// The output keeps the input order, one element per name. If any name fails, the whole call
	// throws LocalException, and handles already built for earlier names stay in the cache.
	Enumeration allNames = listOfObjawsNames.elements();
	ObjectName currName;

	while(allNames.hasMoreElements()) {       

	    currName = (ObjectName)(allNames.nextElement());
            Debug.print(2, "iiop.AdaptorClient.translateObjects: Got object= " + currName.getCanonicalName());
	    // Search in the cache
	    Object CB  = handles.get(currName.toString());
	    // A cache hit returns the existing handle, so one name maps to one local object until
	    // disconnect replaces handles or deleteMO or cb_disconnect removes the entry.
	    if (CB != null) {
                Debug.print(2, "iiop.AdaptorClient.translateObjects: Object already in cache");
		result.addElement(CB);
		continue;
	    }

	    /*
	     * Each ObjectName is not yet allocated we need to build a unique
	     *  Java class.
	     */
	    String classToUse =null;

	    try {
	        // cbeanToUse gives the local handle class. It is a separate mapping from mbeanToUse,
	        // which gives the server-side class during creation.
	        classToUse = mapper.cbeanToUse(currName);
	    }
	    catch (MappingException ex) {
	         throw new LocalException(ex);                
	    }
            Debug.print(2, "iiop.AdaptorClient.translateObjects: has to create object with class " + classToUse);
	    /*
	     *	We try to find if the class is already loaded in
	     *	the same classloader which hads loaded the adaptor class.
	     */
	    Class clazz = null;
	    try {
		// Class.forName tries the loader of this class first. The loader given to setClassLoader
		// is only a fallback, so a class visible to both comes from the former.
		clazz = Class.forName(classToUse);
	    } catch (ClassNotFoundException ex) {
		if (classLoader == null) {
		    throw new LocalException(ex);
		} else {
		    try {
		    	clazz = classLoader.loadClass(classToUse);
		    } catch (ClassNotFoundException cnf) {
		    	throw new LocalException(cnf);
		    }
		}
	    }
            Debug.print(2, "iiop.AdaptorClient.translateObjects: loaded '" + clazz.toString() + "'");
            Debug.print(2, "iiop.AdaptorClient.translateObjects: Create new instance of '" + clazz.toString() + "'");
	    Object result1;

	    try {
		// newInstance needs an accessible no-arg constructor. The instance must also implement
		// MOIf, since it is cast below.
		result1 = clazz.newInstance();
	    } catch (Exception ex) {
                Debug.printException(ex);
	        throw new LocalException(ex);
	    }

	    // The handle is cached first, then bound to this adaptor and given its object name.
	    handles.put(currName.toString(), result1);
	    ((MOIf)result1).setAdaptorMO(this);
	    ((MOIf)result1).setObjectName(currName);
	    result.addElement(result1);
            Debug.print(2, "iiop.AdaptorClient.translateObjects: add obj in result '" + result1.toString() + "'");
	} // end of while on vectors' names

        Debug.print(2, "iiop.AdaptorClient.translateObjects: End");
	return result;
    }

}
