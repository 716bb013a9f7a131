package com.sun.jaw.impl.adaptor.rmi;

import com.sun.jaw.impl.adaptor.rmi.internal.EvtRcvClientImpl;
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

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.ServerRuntimeException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * AdaptorClient implements AdaptorMO and dispatches all service requests to its 
 * associated remote AdaptorServerRmi through RMI.
 */
  
public class AdaptorClient implements AdaptorMO {

    /**
     * Cache of MOs bound to this adaptor, keyed by ObjectName.toString().
     */
    protected   transient    Hashtable		handles     = new Hashtable();
    /**
     * Host, port and name are kept after a disconnect and appear in the "not connected" message.
     * Before the first connect they are empty strings and port 0.
     */
    protected   String  serverHost 		= new String(); // useful for disconnect/connect operations
    protected   int     serverPort;				// "idem"
    protected   String  serverName 		= new String(); // "idem"
    protected   transient AdaptorServerRmi	factory;
    protected   transient boolean     		isConnected = false;
    protected   transient ClassLoader   	classLoader = null;
    protected   transient MapperSrvIf       	mapper	    = null;
    protected   transient EvtRcvClientImpl      receiver;
    /**
     * Maps an MO name string to a table that maps listener name strings to EventListener objects.
     */
    protected   transient Hashtable		listeners   = new Hashtable();
    /**
     * Replaced by the receiver's service name once connect builds a receiver.
     */
    protected		  String		eventReceiver = "eventReceiver";
    private static final String sccs_id = "@(#)AdaptorClient.java 3.7 03/10/99 ACME";

	
/**
 * Make a new AdaptorClient
 * 
 */
 public AdaptorClient() {
     // Create a new Default Mapper
     mapper = (MapperSrvIf) new DefaultMapper();
 }
	
 /**
  * Requires a connection and an MO that this adaptor has already cached. Returns the listener name
  * assigned by the server.
  */
 public ObjectName
 addListener(ManagedObject MO, EventListener listener, 
	     String listenerName)  
	      throws InstanceNotFoundException, IllegalAccessException, ClassNotFoundException, 
     	      InstantiationException {

      stopIfNotConnected();
    		
      ObjectName moName = MO.getObjectName();
      // The argument is swapped for the cached instance with the same name string, so any object
      // carrying a registered name is accepted, and an unregistered name fails before any remote
      // call.
      MO = (ManagedObject) handles.get(moName.toString());
      if(MO == null) {
          Debug.print(2,"rmi.AdaptorClient.addListener: unknown MO");
	  throw new InstanceNotFoundException(moName.toString());
      }
      
      ObjectName listenerObjName = null;
      try {
           // The server receives the listener name with "Stub" appended and the service name of
           // this client's event receiver, which connect set from the receiver.
           listenerObjName = factory.addListener(moName,listenerName+"Stub",eventReceiver);    
      }
      catch(ServerRuntimeException sre) 
          { handleServerRuntimeException(sre); }
      catch (java.rmi.RemoteException re) {
	  throw new CommunicationException(re.getMessage());
      }
      
      // Store in local Listeners hashtable.
      Hashtable lis = (Hashtable) listeners.get(moName.toString());
      if(lis == null) {
	  lis = new Hashtable();
	  listeners.put(moName.toString(),lis);
      }
      // Listeners are keyed first by MO name string, then by the returned listener name string, so
      // a second registration under the same returned name replaces the first locally.
      lis.put(listenerObjName.toString(), listener);
      return listenerObjName;
  }

  /**
   * This callback is called when a C-bean gets connected with this adapteur
   */
  public void cb_connect(ManagedObject MO) {
      // Registration is keyed by the name string. A second C-bean with an already registered name
      // is rejected with a CommunicationException.
      String objectName = MO.getObjectName().toString();
      // test if already registered
      if( ((MOIf) handles.get(objectName)) != null)
	  throw new CommunicationException("C-bean already registered");

      ((MOIf) MO).setAdaptorMO(this);
      // The adaptor is set on the C-bean before it enters the cache.
      handles.put(objectName,MO);
  }

  /**
   * This callback is called when a C-bean dis-associate itself from this adapteur
   */ 
  public void cb_disconnect(ManagedObject MO) {
      
    String objectName = MO.getObjectName().toString();
    // Listeners must be removed before the MO leaves the cache, because removeListener returns
    // early when the MO's name is not found in handles.
    removeAllListeners(MO);
    handles.remove(objectName);
    ((MOIf) MO).setAdaptorMO(null);
  }

  private Object cb_handleCreationNow (String javaClassName, ObjectName objectName, 
					      ModificationList attrValues, boolean db, ObjectName loader) 
      throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
      InstantiationException, LocalException, InvocationTargetException {

      // At least one of class name and object name is required. A missing class name comes from
      // the mapper, and a missing object name is built from the class name.
      if(javaClassName == null && objectName == null) {
	  Debug.print(2,"comm.AdaptorClient::cb_handleCreationNow: Invalid parameters");
	  throw new IllegalArgumentException("Adaptor client invalid parameters");
      } else if (javaClassName == null) {
	  Debug.print(2,"iiop.AdaptorClient.cb_handleCreationNow: call mapper to get java class name");
	  try {
	      javaClassName = mapper.mbeanToUse(objectName);
	  } catch (MappingException me) {
	      Debug.print(2,"iiop.AdaptorClient.cb_handleCreationNow: get exception " + me.getMessage());
	      throw new ClassNotFoundException(me.getMessage());
	  }
      }
      ObjectName ref = null;
      if (objectName == null) {
	  Debug.print(2,"iiop.AdaptorClient:cb_handleCreationNow:: build default object name");
	  // For example, domain "D" and class "a.B" give "D:a.B". getDomain is itself a remote call.
	  ref = new ObjectName(getDomain() + ":" + javaClassName);
      } else {
	 ref = objectName;
      }

      Debug.print(2,"rmi.AdaptorClient.cb_handleCreationNow for "+ref.toString());
	
      Vector args = new Vector();
      Vector argsSig	= new Vector();
      Vector result = new Vector();

      try {

	  Vector newCreatedObjects;

	  // A non-null loader selects the four-argument server call, and db selects newDBMO over
	  // newMO.
	  if (loader != null) {
	      if (!db)
		  newCreatedObjects = factory.newMO(javaClassName,ref, attrValues,loader);	    
	      else
		  newCreatedObjects = factory.newDBMO(javaClassName,ref, attrValues,loader);
	  } else {
	      if (!db)
		  newCreatedObjects = factory.newMO(javaClassName,ref, attrValues);	    
	      else
		  newCreatedObjects = factory.newDBMO(javaClassName,ref, attrValues);
	  }
	  
	  // NEED TO TRANSLATE THE VECTOR OF OBJECTNAMES -> VECTOR OF OBJECTS
	  args.addElement(newCreatedObjects.firstElement());      
	  Debug.print(2,"rmi.AdaptorClient.cb_handleCreationNow : call translateObjects");
	  result  = translateObjects(args);
	  
      }
      catch(ServerRuntimeException sre) 
	  { handleServerRuntimeException(sre); }
      catch (java.rmi.RemoteException re) {
	  throw new CommunicationException(re.getMessage());
      }
      catch (InstanceNotFoundException inf){
	  // A name that cannot be resolved locally is reported as a failed instantiation.
	  throw new InstantiationException(inf.getMessage());
      }

      // An empty translation yields a plain placeholder Object rather than null.
      if( result.isEmpty() ) {
	  Debug.print(2,"rmi.AdaptorClient.cb_handleCreationNow :result is empty, return new Object()");
	  return new Object();	
      }
      Debug.print(2,"rmi.AdaptorClient.cb_handleCreationNow :return first element = "+result.firstElement().toString());
      return  result.firstElement();
  }

  /**
   * Instantiate an mbean with an objectName supplied.
   * If the javaClassName is null the Mapper will be called to return the corresponding
   * JavaClassName.
   * The object needs to be instantiated on the corresponding adapter.
   */
  public Object cb_newDBMO (String javaClassName,ObjectName objectName, 
			    ModificationList attrValues) 
      throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
      InstantiationException, LocalException, InvocationTargetException {

    stopIfNotConnected();
    return cb_handleCreationNow(javaClassName,objectName,attrValues,true, null);
  }

  /**
   * Instantiate an mbean with an objectName supplied.
   * If the javaClassName is null the Mapper will be called to return the corresponding
   * JavaClassName.
   * The object needs to be instantiated on the corresponding adapter and the javaclassLoader
   * will be used (instead of the default one). The javaClassLoader is located in the same host
   * that the defined loader.
   */
  public Object cb_newDBMO (String javaClassName,ObjectName objectName, 
			    ModificationList attrValues, ObjectName loader) 
      throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
      InstantiationException, LocalException, InvocationTargetException {
      stopIfNotConnected();
      return cb_handleCreationNow(javaClassName,objectName,attrValues,true, loader);
  }

  /**
   * Instantiate an mbean with an objectName supplied.
   * If the javaClassName is null the Mapper will be called to return the corresponding
   * JavaClassName.
   * The object needs to be instantiated on the corresponding adapter.
   */
  public Object cb_newMO (String javaClassName,ObjectName objectName, 
			  ModificationList attrValues) 
      throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
      InstantiationException, LocalException, InvocationTargetException {
      stopIfNotConnected();
      return cb_handleCreationNow(javaClassName,objectName,attrValues,false,null);

  }

  /**
   * Instantiate an mbean with an objectName supplied.
   * If the javaClassName is null the Mapper will be called to return the corresponding
   * JavaClassName.
   * The object needs to be instantiated on the corresponding adapter and the javaclassLoader
   * will be used (instead of the default one). The javaClassLoader is located in the same host
   * that the defined loader.
   */
  public Object cb_newMO (String javaClassName,ObjectName objectName, 
			  ModificationList attrValues, ObjectName loader) 
      throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
      InstantiationException, LocalException, InvocationTargetException {

     stopIfNotConnected();
     return cb_handleCreationNow(javaClassName,objectName,attrValues,false, loader);
  }

	
 /**
  * Connects client to a management server located at serverHost and serverPort, 
  * under the name serverName.
  * @param serverHost Name of server host running where management server RMI repository is running
  * @param serverPort	serverPortUsed by the RMI registry
  * @param serverName	Name under which the management server is registred in the RMI registry 
  * and in the adaptor's hashtable.
  * If a connection is already established or the connection fails, throws CommunicationException.
  */
 public void connect (Object connectionInfo, String serverHost, int serverPort, 
		      String serverName) throws CommunicationException, SecurityException	{
     
     if (isConnected) {
         throw new CommunicationException("Already connected to " +
					  "RMI management server at host " +  
					  this.serverHost + ", port " + this.serverPort +
					  ", name " + this.serverName);
     }

     // The target is stored before the lookup, so later "not connected" messages name the last
     // attempted server even when the lookup failed.
     this.serverHost = serverHost;
     this.serverPort = serverPort;
     this.serverName = serverName;
     
     AdaptorServerRmi ds;
     Registry 	 adapRegistry;
     try	{
	 adapRegistry = LocateRegistry.getRegistry(serverHost, serverPort);
	 ds = (AdaptorServerRmi) adapRegistry.lookup(serverName);
     }
     catch (Exception re) {
	 Debug.printException(re);
	 throw new CommunicationException("Can't contact RMI management " +
					  "server at host " + serverHost + ", port " + 
					  serverPort + " with name " + serverName);	
     }
     // The server handle is set before the receiver is started. A receiver left over from an
     // earlier connection is restarted rather than rebuilt, so it keeps the host and port it was
     // created with.
     factory = ds;

	
     // Start the existing event receiver or create a new one
    
     if (receiver != null)
	 receiver.startListening();
     else {
	 try {
	     receiver = new EvtRcvClientImpl(this,serverHost,serverPort);
	 }
	 catch(ServerRuntimeException sre) 
	     { handleServerRuntimeException(sre); }	
	 catch (java.rmi.RemoteException re) {
	     Debug.printException(re);
	     throw new CommunicationException(re.getMessage());
	 }     
	 // Only a newly built receiver updates the service name that addListener sends to the server.
	 eventReceiver = receiver.getServiceName();
     }
     // Set last, so any failure above leaves the client marked as disconnected.
     isConnected = true;
}
	
 /**
  * Removes the MO from the local cache and deletes it on the management server.
  */
 public void deleteMO(ObjectName objectName) throws InstanceNotFoundException, InvocationTargetException {
     // The cache entry is dropped before the connection check, so it is removed even when the call
     // then fails because the client is disconnected or the remote delete fails.
     handles.remove(objectName.toString());
     stopIfNotConnected();
     try	{
	 factory.deleteMO(objectName);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	throw new CommunicationException(re.getMessage());
     }
 }
	
	
 /**
  * This is allowed while disconnected. The event receiver is stopped, not discarded, so a later
  * connect reuses it.
  */
 public void disconnect() {
     if(receiver != null) receiver.stopListening();
     factory = null;

     // detach all cached MOs from this adaptor
     Enumeration e = handles.elements();
     while(e.hasMoreElements())
	  ((MOIf) e.nextElement()).setAdaptorMO(null);
     
     // A fresh table replaces the cache after every cached MO is detached. The listeners table is
     // left as it is.
     handles = new Hashtable();
     isConnected = false;
 }

 /**
  * This is a fixed string, independent of the connected server.
  */
 public String getAdaptorVersion() { return "JDMK/3.2" ; }
 
 public ClassLoader getClassLoader() { return classLoader; }
	
 /** Get class and the version number
  */	
 public static String getClassVersion() { return sccs_id; }
	
 /**
  * Returns our domain.
  */
 public String getDomain() throws CommunicationException {

     stopIfNotConnected();

     String result = null;
     try {
	 // Every failure path below throws, so a null result comes only from the server.
	 result = factory.getDomain();
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch(java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
     return result;
 }
	
 /**
  * Returns a value from a MO indexed property.
  */
 public Object getIndexedValue(ObjectName objectName, String attrName, int index)
 				throws InstanceNotFoundException,PropertyNotFoundException,
 				 InvocationTargetException {
	 
     stopIfNotConnected();
    
     // The initial value is replaced on success, and every failure path throws instead of
     // returning it.
     Object result= new Object();

     try  {
         result =  factory.getIndexedValue(objectName,attrName,index);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
     return result;
 }
	
 public MapperSrvIf getMapperSrv() { return mapper; }

 /**
  * Returns a list of MOs based on the pattern of the objectName supplied.
  * MOs not yet in the cache are instantiated and associated to this adaptor.
  */	
 public Vector getObject(ObjectName objectNamePattern, QueryExp queryExp)
 		 throws LocalException, InstanceNotFoundException, InvocationTargetException {
	
     stopIfNotConnected();
	
     // The server's names are turned into cached MOs. Names not yet in the cache create new local
     // objects bound to this adaptor.
     Vector results = new Vector();
     Vector managedObjs = new Vector();
     
     try	{

	 // find all the objects in the repository remotely
	 results  = factory.getObject(objectNamePattern,queryExp);
	 // NEED TO TRANSFORM THE VECTOR OF OBJECTNAMES -> VECTOR OF OBJECTS
	 managedObjs = translateObjects(results);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
     return managedObjs;
 }

 /**
  * This is a local lookup that needs no connection. After a disconnect it returns null for every
  * name, since the cache has been replaced.
  */
 public ManagedObject getObjectFromCache(ObjectName objectName) {
     return (ManagedObject) handles.get(objectName.toString());
 }

 /**
  * Returns the names of the MOs matching the pattern of the objectName supplied.
  */	
 public Vector getOnlyNames(ObjectName objectNamePattern, QueryExp queryExp)
 		 throws  InstanceNotFoundException {
	
     stopIfNotConnected();
	
     // Returns the server's names as they are, without creating or caching local MOs.
     Vector results = new Vector();
     
     try	{


	 // find all the objects in the repository remotely
	 results  = factory.getObject(objectNamePattern,queryExp);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
     return results;
 }

 /**
  * Returns a value from a MBean property.
  */
 public Object getValue(ObjectName objectName, String attrName)
 				throws InstanceNotFoundException,PropertyNotFoundException,
 				 InvocationTargetException {
	 
     stopIfNotConnected();
     Object result= new Object();
     try {
	 result = factory.getValue(objectName,attrName);
     } 
     catch(ServerRuntimeException sre)  
	 { handleServerRuntimeException(sre); }
     catch(java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
     return result;
 }
	
	
 /**
  * Get values from a vector of properties and return a property list
  */
 public PropertyList getValues(ObjectName objectName, Vector props)
 			throws InstanceNotFoundException {
	 
     stopIfNotConnected();
	
     PropertyList result = new PropertyList();
     try {
	 result = factory.getValues(objectName,props);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
     return result;
 }	

 /**
  * Return listener with specific name, object MO
  *
  */
 public EventListener giveListener(ObjectName MO, ObjectName listener) {
    
     // This is a local lookup only. It returns null when the MO has no listeners or the name is
     // unknown.
     EventListener result = null;
     Hashtable lis = (Hashtable) listeners.get(MO.toString());
     if (lis == null) return null;
     result = (EventListener) lis.get(listener.toString());
     return result;
 }

 /**
  * Same resolution of class and object name as cb_handleCreationNow, but the server's reply is
  * discarded and nothing is added to the local cache.
  */
 private void handleCreationNow (String javaClassName, ObjectName objectName, 
					ModificationList attrValues, boolean db, ObjectName loader) 
 throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
        InstantiationException, InvocationTargetException {

     if (javaClassName == null && objectName == null) {
	  Debug.print(2,"comm.AdaptorClient::cb_handleCreationNow: Invalid parameters");
	  throw new IllegalArgumentException("Adaptor client invalid parameters");
     } else if (javaClassName == null) {
	  Debug.print(2,"iiop.AdaptorClient.handleCreationNow: call mapper to get java class name");
	  try {
	      javaClassName = mapper.mbeanToUse(objectName);
	  } catch (MappingException me) {
	      Debug.print(2,"iiop.AdaptorClient.handleCreationNow: get exception " + me.getMessage());
	      throw new ClassNotFoundException(me.getMessage());
	  }
      }

      ObjectName ref = null;
      if (objectName == null) {
	  Debug.print(2,"iiop.AdaptorClient:cb_handleCreationNow:: build default object name");
	  ref = new ObjectName(getDomain() + ":" + javaClassName);
      } else {
	 ref = objectName;
      }
	
      Vector newCreatedObjects	= new Vector();
      try	{
	  if (loader != null)
	      if (!db)
		  factory.newMO(javaClassName,ref, attrValues,loader);	    
	      else
		  factory.newDBMO(javaClassName,ref, attrValues,loader);	    
	  else 
	      if (!db)
		  factory.newMO(javaClassName,ref, attrValues);	    
	      else
		  factory.newDBMO(javaClassName,ref, attrValues);	    
      } 
      catch(ServerRuntimeException sre) 
	  { handleServerRuntimeException(sre); }
      catch (java.rmi.RemoteException re) {
	  throw new CommunicationException(re.getMessage());
      }
}
   
/**
 * Always throws, so callers never continue past its catch block. A RuntimeException raised on the
 * server is rethrown unwrapped, so the caller sees the server's own unchecked exception. Any other
 * detail is reported only as a CommunicationException carrying the message.
 */
private static void handleServerRuntimeException(ServerRuntimeException sre) throws CommunicationException{
    if (sre.detail instanceof RuntimeException) {
	throw (RuntimeException) sre.detail;
    } 
    else 
	throw new CommunicationException(sre.getMessage());
}

 
 /**
  * Perform an operation supplied by args and signature (user defined) on a managed bean.
  *
  */
 public Object  invokePerform(ObjectName objectName,String operation,
 					Object[] args,String[] signature)
 					throws InstanceNotFoundException,NoSuchMethodException,
 					       InvocationTargetException,IllegalAccessException {
			
     // The arguments are checked before the connection, so invalid arguments raise
     // IllegalArgumentException even when the client is disconnected.
     if (objectName == null || operation == null)	{
	 Debug.print(2,"rmi.AdaptorClient.invokePerform: invalid parameters");
	 throw new IllegalArgumentException("rmi.AdaptorClient.invokePerform: invalid parameters");
     }

     stopIfNotConnected();
     
     Object result = null;

     try	{
	 result = factory.invokePerform(objectName, operation, args,signature);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
     return result;
 }

 /**
  * A new Boolean is created on each call.
  */
 public Boolean isConnected() { return new Boolean(isConnected); }

 /**
  * Instantiate an mbean with an objectName supplied.
  * If the javaClassName is null the Mapper will be called to return the corresponding
  * JavaClassName.
  * The object needs to be instantiated on the corresponding adapter.
  */
 public void newDBMO(String javaClassName,ObjectName objectName, ModificationList attrValues)
     throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
     InstantiationException, InvocationTargetException {

     stopIfNotConnected();
     handleCreationNow(javaClassName, objectName, attrValues, true, null);
 }

 /**
  * Instantiate an mbean with an objectName supplied.
  * If the javaClassName is null the Mapper will be called to return the corresponding
  * JavaClassName.
  * The object needs to be instantiated on the corresponding adapter and the javaclassLoader
  * will be used (instead of the default one). The javaClassLoader is located in the same host
  * that the defined loader.
  */
 public void newDBMO(String javaClassName,ObjectName objectName, 
			    ModificationList attrValues, ObjectName loader) 
     throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
     InstantiationException, InvocationTargetException {

     stopIfNotConnected();
     handleCreationNow(javaClassName, objectName, attrValues, true, loader);
 }

 /**
  * Instantiate an mbean with an objectName supplied.
  * If the javaClassName is null the Mapper will be called to return the corresponding
  * JavaClassName.
  * The object needs to be instantiated on the corresponding adapter.
  */
 public void newMO  (String javaClassName,ObjectName objectName, ModificationList attrValues) 
     throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
     InstantiationException, InvocationTargetException {

     stopIfNotConnected();
     handleCreationNow(javaClassName, objectName, attrValues, false, null);

 }

 /**
  * Instantiate an mbean with an objectName supplied.
  * If the javaClassName is null the Mapper will be called to return the corresponding
  * JavaClassName.
  * The object needs to be instantiated on the corresponding adapter and the javaclassLoader
  * will be used (instead of the default one). The javaClassLoader is located in the same host
  * that the defined loader.
  */
 public void newMO (String javaClassName,ObjectName objectName, 
			   ModificationList attrValues, ObjectName loader) 
     throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
     InstantiationException, InvocationTargetException {

     stopIfNotConnected();
     handleCreationNow(javaClassName, objectName, attrValues, false, loader);
 }



 public void newObj(String classPath) 
     throws IllegalAccessException, InstantiationException, 
     ClassNotFoundException, InvocationTargetException {

     stopIfNotConnected();

     try {
        factory.newObj(classPath);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
 }


 public void newObj(String classPath, ObjectName name) 
     throws IllegalAccessException, InstantiationException, 
     ClassNotFoundException, InvocationTargetException {

     stopIfNotConnected();

     try {
        factory.newObj(classPath,name);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
 }



 

 private void removeAllListeners(ManagedObject MO) {	
     String objectName = MO.getObjectName().toString();
     Hashtable listener = (Hashtable)listeners.get(objectName);
     if (listener == null) return;
     Enumeration e = listener.keys();
     while (e.hasMoreElements()) 
 	removeListener(MO , new ObjectName((String)e.nextElement()));
	
     return;
 }
	
 /**
  * Every failure here is logged and swallowed. If the client is not connected, nothing is removed
  * at all.
  */
 public void removeListener(ManagedObject MO, ObjectName listener) {
     ObjectName objName = null;
     ManagedObject managedobj = null;
     Debug.print(2,"rmi.AdaptorClient.removeListener: "+listener.toString());
     try {
	 stopIfNotConnected();
     }
     catch (CommunicationException ce) {
	 Debug.printException(ce);
	 return;
     }
		
     objName = MO.getObjectName();
     managedobj = (ManagedObject)handles.get(objName.toString());
     // An MO that is not cached has neither its server-side nor its local listeners removed.
     if (managedobj == null) return;

     try  {

	 factory.removeListener(listener);
     }	
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 // A communication failure on the server side is only logged, and the local entry is still
	 // removed below.
	 Debug.printException(re);
     }
     Hashtable lis = (Hashtable)listeners.get(objName.toString());
     if (lis == null) return;

     lis.remove(listener.toString());	
     return;
 }
	
 public void setClassLoader(ClassLoader classLoader) { this.classLoader = classLoader; }

 /**
  * Set a value of a MBean indexed property.
  */
 public Object setIndexedValue(ObjectName objectName, String attrName,Object value,String type,int index)
 				throws InstanceNotFoundException,IllegalAccessException, PropertyNotFoundException,
 				 InvalidPropertyValueException,ClassNotFoundException, InstantiationException,
 				 InvocationTargetException {
	 
     stopIfNotConnected();
	
     Object result = new Object();
    
     try {
	 result = factory.SetIndexedValue(objectName, attrName, value, type, index);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
           throw new CommunicationException(re.getMessage());
     }
     return result;
}

 public void setMapperSrv (MapperSrvIf mapper) { this.mapper = mapper; }
	
 /**
  * Set a value of a MBean property.
  */
 public Object setValue(ObjectName objectName, String attrName,Object value,String type)
 				throws InstanceNotFoundException,IllegalAccessException, PropertyNotFoundException,
 				 InvalidPropertyValueException,ClassNotFoundException, InstantiationException,
 				 InvocationTargetException {
	 
     stopIfNotConnected();
	
     Object result = new Object();
    
     try {
         result = factory.SetValue(objectName, attrName, value, type);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
           throw new CommunicationException(re.getMessage());
     }
     return result;
}
	
 /**
  * Set values using a list of properties
  */
 public PropertyList setValues(ObjectName objectName, ModificationList mods)
   throws InstanceNotFoundException,IllegalAccessException, InvocationTargetException{
	 
    stopIfNotConnected();

        PropertyList result = new PropertyList();
        try {
	    result = factory.setValues(objectName,mods);
        }
        catch(ServerRuntimeException sre) 
	    { handleServerRuntimeException(sre); }
        catch (java.rmi.RemoteException re) {
	    throw new CommunicationException(re.getMessage());
        }
        return result;
  }

 /**
  * Always returns 0 and has no effect.
  */
 public int setup(Object MA) { return 0; }

 /**
  * Throws CommunicationException if not connected to the management server.
  */
 private void stopIfNotConnected() throws CommunicationException {

     // Guards every remote call. The message names the last attempted target.
     if (!isConnected) {
         throw new CommunicationException("Not connected to " +
					  "RMI management server at host " +  
					  serverHost + ", port " + serverPort +
					  ", name " + serverName);	
     }
 }

 /**
  * Transfer an object to the management server under the given objectName.
  */
 public void transferObject(Object mbeanToTransfer, ObjectName objectName)
	      throws InstanceAlreadyExistException {

      // The arguments are checked before the connection check, as in invokePerform.
      if ((mbeanToTransfer == null) || (objectName == null)) {
	Debug.print(2,"rmi.AdaptorClient.addObject: invalid parameters");
	throw new IllegalArgumentException("rmi.AdaptorClient.addObject: invalid parameters");
      }

     stopIfNotConnected();
      
     try  {
         factory.addObject(mbeanToTransfer, objectName);
     }
     catch(ServerRuntimeException sre) 
	 { handleServerRuntimeException(sre); }
     catch (java.rmi.RemoteException re) {
	 throw new CommunicationException(re.getMessage());
     }
 }
	
 /**
  * Translate a vector of Objectnames in their corresponding MO
  * If the object does not exist in the hashtable, wake it up 
  */
 private Vector translateObjects(Vector objstmp)
 								throws LocalException, InstanceNotFoundException {

     // Returns one entry per input name, in input order. Names already cached map to the cached
     // instance, so a name always yields the same local object.
     ObjectName objectname = null;
     Vector result = new Vector();
    
     Enumeration e = objstmp.elements();
     String className = null;
     while(e.hasMoreElements()) {
         
         objectname =(ObjectName)e.nextElement();
	 Debug.print(2,"rmi.AdaptorClient: Got object= "+objectname.toString());

         Object alreadyCreated = null;
         alreadyCreated = handles.get(objectname.toString());
         if( alreadyCreated != null) {
             Debug.print(2,"rmi.AdaptorClient: Object already in cache");
             result.addElement(alreadyCreated);
             continue;
         }
	 try {
	     // The mapper gives the local class to build for this name. A mapping failure aborts the
	     // whole translation.
	     className = mapper.cbeanToUse(objectname);
	 }
	 catch (MappingException me) {
	     throw new LocalException(me);
	 }

	 Debug.print(2,"rmi.AdaptorClient: has to create object with class "+className);
	 Object object = null;
	
	 Class   classToCreate = null;
	 try {
	     // The default class loading is tried first. The configured class loader is used only as a
	     // fallback, and only if one is set.
	     classToCreate = Class.forName(className);
	 } catch (ClassNotFoundException cnfe) {
	     if (classLoader == null) {
		 throw new LocalException(cnfe);
	     } else {
		 try {
		     classToCreate = classLoader.loadClass(className);
		 }
		 catch (ClassNotFoundException cnfe1) {
		     throw new LocalException(cnfe1);
		 }
	     }
	 }

	 Debug.print(2,"rmi.AdaptorClient: translateObjects : " + classToCreate.toString() +" loaded");

	 // CREATE THE  OBJECT
	 try   {
	     // The class needs an accessible no-argument constructor. Any failure here is wrapped in a
	     // LocalException.
	     object = classToCreate.newInstance();
	 }
	 catch (Exception e2) {
	     Debug.printException(e2);
	     throw new LocalException(e2);
	 }
	 // STORE THE OBJECT IN THE HASHTABLE
	 handles.put(objectname.toString(),object);
	 // associate this Adaptor with the MO
	 ((MOIf) object).setAdaptorMO(this);
	 // associate objectName to the MO
	 ((MOIf) object).setObjectName(objectname);
	 
	 result.addElement(object);
	 Debug.print(2,"rmi.AdaptorClient: translateObjects "+object.toString() + " added to result");
     }
     return result;
 }
}
