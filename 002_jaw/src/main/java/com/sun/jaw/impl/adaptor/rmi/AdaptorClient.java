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
* RMI Client implementation of the Adaptor MO.
<P>
* Remote calls may throw a <CODE>ServerRuntimeException</CODE>,
* so each call is wrapped in order to <CODE>throw</CODE> the appropriate wrapped exceptions.
*
* @see AdaptorServerRmi
*/
public class AdaptorClient implements AdaptorMO {
 
    /**
    * To be able to return unique statically managed object instance. 
    */
    protected transient Hashtable handles= new Hashtable();
    
    /**
    * host to use to lookup RMI service.
    */
    protected String serverHost = new String();
    
    /**
    * port to use to lookup RMI service.
    */
    protected int serverPort;
    
    /**
    * name to use to lookup RMI service.
    */
    protected String serverName = new String();
    
    /**
    * reference to the remote factory.
    */
    protected transient AdaptorServerRmi factory;	
    
    /*
    * Is administration server currently connected.
    */
    protected transient boolean isConnected= false;
    
    /**
    * Used to set specific Class Loader (e.g. when receiving mbeans created in other runtime).
    */
    protected transient ClassLoader classLoader = null;
    
    /**
    * Used by the mapper to construct the default object name, the java class name,
    * and to get the class name of the C-bean to use.
    */
    protected transient MapperSrvIf mapper= null;
    
    /**
    * receiver for the events
    */
    protected transient EvtRcvClientImpl receiver;
    
    
    /**
    * hash table of the listeners, 
    * the key is an ObjectName (with string representation only) which is here expected to be
    * the one of the reference to the Mbean instance on which the listener has been added,
    * the value is another hash table.
    * In the latter table,
    * the key is the ObjectName (with string representation only) of the listener on 
    * the remote Mbean server side,
    * the value is the final listener
    */
    protected transient Hashtable listeners= new Hashtable();
    
    protected String eventReceiver = "eventReceiver";
    
    private static final String sccs_id = "@(#)AdaptorClient.java 3.7 03/10/99 SMI";

    /**
     * Default constructor
     */
    public AdaptorClient() {
       // A default mapper is installed so that name and class derivation works before setMapperSrv
       // is called.
       mapper = new DefaultMapper();
    }
    
    public ObjectName addListener(ManagedObject mo, EventListener listener, String listType)
	throws InstanceNotFoundException, IllegalAccessException, ClassNotFoundException, InstantiationException {
	stopIfNotConnected();
	ObjectName objName = mo.getObjectName();
	//addListener has to be called on a registered MO:
	if ((ManagedObject)handles.get(objName.toString()) == null) {
	    Debug.print(2, "rmi.AdaptorClient.addListener: unknown MO");
	    throw new InstanceNotFoundException (objName.toString());
	}
	ObjectName res1 = null;
	try {
	    // The remote listener class name is formed by appending "Stub" to the listener type, so
	    // "FooListener" becomes "FooListenerStub". The event receiver's service name tells the
	    // server where to deliver events.
	    res1 = (ObjectName) factory.addListener(objName, listType + "Stub", eventReceiver);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}
	//add listener in hash table...
	Hashtable table2 = (Hashtable) listeners.get(objName.toString());
	if (table2 == null) {
	    table2 = new Hashtable();
	    listeners.put(objName.toString(), table2);
	}
	// Listeners are stored per managed object, keyed by the server-side listener name, so
	// giveListener can route incoming events and removeAllListeners can find them.
	table2.put(res1.toString(), listener);
	return res1;
    }
    
    public void cb_connect(ManagedObject mbdObject) {
	ObjectName objName = mbdObject.getObjectName();
	// Registration is refused when the same name string is already cached, so one adaptor holds at
	// most one C-bean per object name.
	MOIf val = (MOIf) handles.get(objName.toString());
	if (val != null) {
	    // AdaptorMO already connected to mo...
	    throw new CommunicationException("C-bean already registered");
	} else {
	    ((MOIf)mbdObject).setAdaptorMO(this);
	    handles.put(objName.toString(), mbdObject);
	}
    }
    
    public void cb_disconnect(ManagedObject mbdObject) {
	ObjectName objName = mbdObject.getObjectName();
	
	// Listeners must be removed before the handle is dropped, because removeListener does nothing
	// for an object that is no longer in the handles cache.
	removeAllListeners(mbdObject);
	handles.remove(objName.toString());
	((MOIf)mbdObject).setAdaptorMO(null);
    }

private Object cb_handleCreationNow(String className, ObjectName objName,
				    ModificationList extraArgs,
				    boolean persistent, ObjectName container)
    throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
	   InstantiationException, LocalException, InvocationTargetException
    {	
	// At least one of class name and object name must be given; the missing one is derived from
	// the other.
	if ((className == null) && (objName == null)) {
	    Debug.print(2, "comm.AdaptorClient::cb_handleCreationNow: Invalid parameters");
	    throw new IllegalArgumentException("Adaptor client invalid parameters"); 
	}
	if (className == null) {
	    //use mapper to get java class name if not provided
	    Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: call mapper to get java class name");
	    try {
		className = mapper.mbeanToUse(objName);          
	    } catch(MappingException e) {
		Debug.print(2, "iiop.AdaptorClient.cb_handleCreationNow: get exception "+e.getMessage());
		throw new ClassNotFoundException(e.getMessage());
	    }
	} 
	if (objName == null) {
	    //build default object name
	    Debug.print(2, "iiop.AdaptorClient:cb_handleCreationNow:: build default object name");
	    // The default name is the server domain, a colon, and the class name; for example, domain
	    // "D" and class "a.Foo" give "D:a.Foo". This asks the server for its domain, so it needs a
	    // live connection.
	    objName = new ObjectName(getDomain() +":" + className);
	}
	
	Debug.print(2, "rmi.AdaptorClient.cb_handleCreationNow for "+objName.toString());

	Vector objNames= new Vector();
	Vector ma= new Vector();
	Vector results= new Vector();
	
	try {
	    if (container != null) {
		if (!persistent) {
		    ma= (Vector) factory.newMO(className, objName, extraArgs, container);
		} else {
		    ma= (Vector) factory.newDBMO(className, objName, extraArgs, container);
		}
	    } else {
		if (persistent == false) {
		    ma= (Vector) factory.newMO(className, objName, extraArgs);
		} else {
		    ma= (Vector) factory.newDBMO(className, objName, extraArgs);
		}
	    }
	    // Only the first name returned by the server is translated into a local C-bean.
	    objNames.addElement(ma.firstElement());
	    Debug.print(2, "rmi.AdaptorClient.cb_handleCreationNow : call translateObjects");
	    results= translateObjects(objNames);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	} catch(InstanceNotFoundException e) {
	    throw new InstantiationException(e.getMessage());
	} 

	// When translation yields nothing, a plain Object is returned rather than null.
	if (results.isEmpty()) {
	    Debug.print(2, "rmi.AdaptorClient.cb_handleCreationNow :result is empty, return new Object()");
	    return new Object();
	}
	else {
	    Debug.print(2, "rmi.AdaptorClient.cb_handleCreationNow :return first element = "+results.firstElement().toString());
	    return results.firstElement();
	}
    }
    
    public Object cb_newDBMO(String className, ObjectName objName,
			  ModificationList extraArgs) throws
	IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException,
	LocalException, InvocationTargetException {
	stopIfNotConnected();	
	return cb_handleCreationNow(className, objName, extraArgs, true, null);
    }

    public Object cb_newDBMO(String className, ObjectName objName,
			  ModificationList extraArgs, ObjectName container) throws
	IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException,
	LocalException, InvocationTargetException {
	stopIfNotConnected();	
	return cb_handleCreationNow(className, objName, extraArgs, true, container);
    }

    public Object cb_newMO(String className, ObjectName objName,
			ModificationList extraArgs) throws
	IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException,
	LocalException, InvocationTargetException {
	stopIfNotConnected();
	return cb_handleCreationNow(className, objName, extraArgs, false, null);
    }

    public Object cb_newMO(String className, ObjectName objName,
			ModificationList extraArgs, ObjectName container) throws
	IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException,
	LocalException, InvocationTargetException {
	stopIfNotConnected();
	return cb_handleCreationNow(className, objName, extraArgs, false, container);
    }

    public void connect(Object beanSrv, String host, int port, String managementSrvName)
      throws CommunicationException, SecurityException
      {
	if (isConnected) {
	    throw new CommunicationException("Already connected to RMI management server at host "+serverHost+", port "+serverPort+", name "+serverName);
	}

	//store host, port and name of remote management server
	this.serverHost= host;
	this.serverPort= port;
	this.serverName= managementSrvName;

	Registry reg;
	AdaptorServerRmi exist = null;
	try {       
	    reg = LocateRegistry.getRegistry (host, port);
	    // Any failure to reach the registry or find the name is reported as the same
	    // CommunicationException, and the adaptor stays disconnected.
	    exist = (AdaptorServerRmi) reg.lookup (managementSrvName);
	    
	} catch(Exception e) {
	    Debug.printException(e);
	    throw new CommunicationException("Can't contact RMI management server at host "+host+", port "+port+" with name "+managementSrvName);
	}
	factory= exist;
	
	
	// take care now of the evt receiver...
	// if still exists, then just restart it....
	if (receiver != null) {
	    // A receiver kept from an earlier connection is restarted rather than recreated, so its
	    // service name stays the same.
	    this.receiver.startListening();
	} else {
	    try {
	        this.receiver = new EvtRcvClientImpl(this, host, port);
	    } catch (ServerRuntimeException e) {
	        handleServerRuntimeException(e);
	    } catch (RemoteException e) {
	        Debug.printException(e);
	        throw new CommunicationException(e.getMessage());
	    }
	    // The service name of the new receiver replaces the default "eventReceiver" used in
	    // addListener.
	    this.eventReceiver = this.receiver.getServiceName();
	}
	// The connected flag is set last, so a failure at any earlier step leaves every other
	// operation refused.
	isConnected=true;
    }

    public void deleteMO(ObjectName name) throws 
      InstanceNotFoundException, InvocationTargetException
      {
	// first remove from local cache.	
	handles.remove(name.toString());
	stopIfNotConnected();
	
	try {
	    factory.deleteMO(name);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}
    }

    public void disconnect() {
	//get event receiver out
	if (this.receiver != null) {
	    // The receiver is stopped but kept, so that a later connect can restart it.
	    this.receiver.stopListening();
	}
	//get factory out....
	factory= null;
	//detach all cached objects from this adaptor
	for (Enumeration enumeration= handles.elements(); enumeration.hasMoreElements();) {
	    MOIf mbdObject= (MOIf)enumeration.nextElement();
	    mbdObject.setAdaptorMO(null);
	}
	// The cache is replaced after every C-bean has been detached. The listener table is left as it
	// is.
	handles = new Hashtable();
	isConnected=false;
    }

    public String getAdaptorVersion(){
 	return "JDMK/3.2";
    }
    
    /**
    * Returns the specific Class Loader set by {@link #setClassLoader}
    */
    public ClassLoader getClassLoader()
    {
        return classLoader;
    }
    
    /**
     * Get version
     */
    public static String getClassVersion(){
 	return sccs_id;
    }

    public String getDomain() throws CommunicationException {
	
	stopIfNotConnected();
	String res= null;
	try {
	    res= factory.getDomain();
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}

	return res;
    }
    
    public Object getIndexedValue(ObjectName objName, String attrName, int index)
      throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
      {
	stopIfNotConnected();
	Object res= new Object();
	try {
	    res = factory.getIndexedValue(objName, attrName, index);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}
	
	return res;
    }
    
    /**
    * For internal use.<br>
    * Used when doing mbeanToUse and cbeanToUse in the adaptors.<br>
    * Mapper server: to Map managed object via Mtag and object instance
    * This setting allows to change easily the mapper by putting your favorite
    * in dedicated external mapping Mbean.<br>
    *
    * @see #setMapperSrv
    * @see com.sun.jaw.reference.mapper.MapperSrvIf.mbeanToUse
    * @see com.sun.jaw.reference.mapper.MapperSrvIf.cbeanToUse
    */
    public MapperSrvIf getMapperSrv(){
	return this.mapper;
    }

    public Vector getObject(ObjectName objName, QueryExp query) throws 
      LocalException, InstanceNotFoundException, InvocationTargetException
      {
	
	stopIfNotConnected();
	Vector res= new Vector();
	try {
	    res= translateObjects((Vector)factory.getObject(objName, query));
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}

	return res;
    }
    
    /**
    * Get Object from given object name. The objName is used as a key in the cache 
    * of locally installed objects indexed by the stubs.<br>
    * This method allows to get the object (if the end-user had kept the reference).
    */
    public ManagedObject getObjectFromCache(ObjectName objName) {
	// Returns null when no C-bean with this name is cached; no remote call is made.
	return (ManagedObject)handles.get(objName.toString());
    }
    
    public Vector getOnlyNames(ObjectName objName, QueryExp query) throws
      InstanceNotFoundException
      {
	stopIfNotConnected();
	Vector res= new Vector();
	try {
	    // Unlike getObject, the names returned by the server are passed back as they are, with no
	    // local C-beans created.
	    res= factory.getObject(objName, query);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}
	return res;
    }

    public Object getValue(ObjectName objName, String attrName) throws 
      InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
      {
	stopIfNotConnected();
	Object res= new Object();
	try {
	    res= factory.getValue(objName, attrName);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}
	
	return res;
    }

    public PropertyList getValues(ObjectName objName, Vector names) throws InstanceNotFoundException {

	stopIfNotConnected();
	PropertyList res= new PropertyList();
	try {
	    res= factory.getValues(objName, names);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}
	
	return res;
    }
    
    public EventListener giveListener(ObjectName objName, ObjectName listObjName) {
	
	Hashtable table2 = (Hashtable) listeners.get(objName.toString());
	// Returns null when no listener is known for either the object or the listener name.
	if (table2 == null) return null;
	else return (EventListener) table2.get(listObjName.toString());
    }
    
    /**
     * This mirrors cb_handleCreationNow but discards the server result and creates no local
     * C-bean.
     */
    private void handleCreationNow(String className, ObjectName objName,
			      ModificationList extraArgs,
			      boolean persistent, ObjectName container)
      throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, 
      InstantiationException, InvocationTargetException {
	  
	  if ((className == null) && (objName == null)) {
	      Debug.print(2, "comm.AdaptorClient::cb_handleCreationNow: Invalid parameters");
	      throw new IllegalArgumentException("Adaptor client invalid parameters"); 
	  }
	  if (className == null) {
	      //use mapper to get java class name if not provided
	      Debug.print(2, "iiop.AdaptorClient.handleCreationNow: call mapper to get java class name");
	      try {
		  className = mapper.mbeanToUse(objName);          
	      } catch(MappingException e) {
		  Debug.print(2, "iiop.AdaptorClient.handleCreationNow: get exception "+e.getMessage());
		  throw new ClassNotFoundException(e.getMessage());
	      }
	  } 
	  if (objName == null) {
	      //build default object name
	      Debug.print(2, "iiop.AdaptorClient:cb_handleCreationNow:: build default object name");
	      // As in cb_handleCreationNow, the default name is domain + ":" + className, which
	      // requires a connection.
	      objName = new ObjectName(getDomain() +":" + className);
	  }

	  try {
	      if (container != null) {
		  if (!persistent) {
		      factory.newMO(className, objName, extraArgs, container);
		  } else {
		      factory.newDBMO(className, objName, extraArgs, container);
		  }
	      } else {
		  if (persistent == false) {
		      factory.newMO(className, objName, extraArgs);
		  } else {
		      factory.newDBMO(className, objName, extraArgs);
		  }
	      }

	  } catch(ServerRuntimeException e) {
	      handleServerRuntimeException(e);
	  } catch(RemoteException e) {
	      throw new CommunicationException(e.getMessage());
	  } 
      }
    
    /**
    * JAW reference: when the ServerRuntimeException wraps a RuntimeException, throw directly the RuntimeException.<br>
    * The called environment does not have to know the true communication mechanism!
    *
    * @throws CommunicationException if ServerRuntimeException is checked.
    */
    private static void handleServerRuntimeException(ServerRuntimeException e)
        throws CommunicationException {
        // This helper never returns normally, so callers that assign a result inside the try block
        // can rely on it being set whenever execution continues. A wrapped RuntimeException is
        // rethrown as it is, and any other detail becomes a CommunicationException. Callers
        // therefore never see RMI-specific exception types.
        if (e.detail instanceof RuntimeException) throw (RuntimeException)e.detail;
        else throw new CommunicationException(e.getMessage());
    }

    public Object invokePerform(ObjectName objName, String opName, Object[] params,
       String[] signature) throws InstanceNotFoundException, NoSuchMethodException, 
       InvocationTargetException, IllegalAccessException
       {
	// Both the object name and the operation name are required. The check runs before the
	// connection check.
	if ((objName == null) || (opName == null)) {
	    Debug.print(2, "rmi.AdaptorClient.invokePerform: invalid parameters");
	    throw new IllegalArgumentException("rmi.AdaptorClient.invokePerform: invalid parameters"); 
	}
	stopIfNotConnected();
	Object res= null;
	try {
	    res= factory.invokePerform(objName, opName, params, signature);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}

	return res;
    }

    public Boolean isConnected() {
	// The connection flag is wrapped in a new Boolean on every call.
	return new Boolean(isConnected);
    }
    
    public void newDBMO(String className, ObjectName objName,
			 ModificationList extraArgs) throws
      IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException,
      InvocationTargetException {
	  stopIfNotConnected();	
	  handleCreationNow(className, objName, extraArgs, true, null);
      }

    public void newDBMO(String className, ObjectName objName,
			 ModificationList extraArgs, ObjectName container) throws
      IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException,
      InvocationTargetException {
	  stopIfNotConnected();	
	  handleCreationNow(className, objName, extraArgs, true, container);
      }

    public void newMO(String className, ObjectName objName,
		       ModificationList extraArgs) throws
      IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException,
      InvocationTargetException {
	  stopIfNotConnected();
	  handleCreationNow(className, objName, extraArgs, false, null);
      }

    public void newMO(String className, ObjectName objName,
		       ModificationList extraArgs, ObjectName container) throws
      IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException,
      InvocationTargetException {
	  stopIfNotConnected();
	  handleCreationNow(className, objName, extraArgs, false, container);
      }

    public void newObj(String className) throws
      IllegalAccessException, InstantiationException, ClassNotFoundException, InvocationTargetException {

	stopIfNotConnected();
	try {
	    factory.newObj(className);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}

    }

    public void newObj(String className, ObjectName objName) throws
      IllegalAccessException, InstantiationException, ClassNotFoundException, InvocationTargetException {

	stopIfNotConnected();
	try {
	    factory.newObj(className, objName);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}
    }
    
    private void removeAllListeners(ManagedObject mbdObject) {
	ObjectName objName = mbdObject.getObjectName();
	Hashtable table2 = (Hashtable) listeners.get(objName.toString());
	if (table2 == null) return;
	Enumeration enumeration = table2.keys();
	while (enumeration.hasMoreElements()) {
	    removeListener(mbdObject, new ObjectName((String)enumeration.nextElement()));
	}
    }
    
    public void removeListener(ManagedObject mo, ObjectName listObjName) {

	Debug.print(2, "rmi.AdaptorClient.removeListener: "+listObjName.toString());
	// Removal is best effort. When the adaptor is not connected, the problem is only logged and
	// the method returns.
	try { stopIfNotConnected(); }
	catch (CommunicationException e) { Debug.printException(e); return; }	
	ObjectName objName = mo.getObjectName();
	//removeListener has to be called on a registered MO:
	if ((ManagedObject)handles.get(objName.toString()) == null) {
	    // Silently ignored for objects not cached here, unlike addListener, which throws.
	    return;
	}
	try {
	    // A RemoteException is only logged, and the local entry is still removed below. A
	    // ServerRuntimeException is still rethrown and leaves the local entry in place.
	    factory.removeListener(listObjName);
	} catch (ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	}  catch (RemoteException e) {
	    Debug.printException(e);
	}
	
	Hashtable table2 = (Hashtable) listeners.get(objName.toString());
	if (table2 == null) return;
	table2.remove(listObjName.toString());
    }
    
    /**
    * Allows to set a specific Class Loader (e.g. when receiving mbeans created in other runtime).
    * The Class Loader is associated to the adaptor.
    */
    public void setClassLoader(ClassLoader cl)
    {
        classLoader = cl;
    }

    public Object setIndexedValue(ObjectName objName, String attrName, Object value, String type, int index)
      throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException,
      ClassNotFoundException, InstantiationException, InvocationTargetException
      {	
	  stopIfNotConnected();
	  Object res= new Object();
	  try {
	      res = factory.SetIndexedValue(objName, attrName, value, type, index);
	  } catch(ServerRuntimeException e) {
	      handleServerRuntimeException(e);
	  } catch(RemoteException e) {
	      throw new CommunicationException(e.getMessage());
	  }
	  return res;
      }
    
    /**
    * For internal use.
    *<br>
    * Set the mapper Server.
    *
    * @param m specifies the description object (pointer to) implementing the mapper interface.
    * @see #getMapperSrv
    * @see com.sun.jaw.reference.mapper.MapperSrvIf
    */
    public void setMapperSrv(MapperSrvIf m){
	mapper= m;
    }
	
    public Object setValue(ObjectName objName, String name, Object value, String type)
      throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException,
      ClassNotFoundException, InstantiationException, InvocationTargetException{
	
	  stopIfNotConnected();
	  Object res= new Object();
	  try {
	      res = factory.SetValue(objName, name, value, type);
	  } catch(ServerRuntimeException e) {
	      handleServerRuntimeException(e);
	  } catch(RemoteException e) {
	      throw new CommunicationException(e.getMessage());
	  }
	  return res;
      }

    public PropertyList setValues(ObjectName objName, ModificationList extraArgs) throws InstanceNotFoundException,
      IllegalAccessException, InvocationTargetException
      {
	  stopIfNotConnected();
	  PropertyList res= new PropertyList();
	  try {
	      res= (PropertyList) factory.setValues(objName, extraArgs);
	  } catch(ServerRuntimeException e) {
	      handleServerRuntimeException(e);
	  } catch(RemoteException e) {
	      throw new CommunicationException(e.getMessage());
	  }

	  return res;      
      }
    
    public int setup(Object obj) {
	// Always returns 0 without using its argument.
	return 0;
    }
    
    /**
     * Every remote operation calls this first. The message names the last host, port and name that
     * were stored.
     */
    private void stopIfNotConnected() throws CommunicationException {
	if (isConnected == false) {
	    throw new CommunicationException("Not connected to RMI management server at host "+serverHost+", port "+serverPort+", name "+serverName);
	}
    }
    
    public void transferObject(Object obj, ObjectName name) 
      throws InstanceAlreadyExistException{       

	// Both arguments are required. The check runs before the connection check.
	if ((obj == null) || (name == null)) {
	    Debug.print(2, "rmi.AdaptorClient.addObject: invalid parameters");
	    throw new IllegalArgumentException("rmi.AdaptorClient.addObject: invalid parameters"); 
	}
	stopIfNotConnected();
	try {
	    factory.addObject(obj,name);
	} catch(ServerRuntimeException e) {
	    handleServerRuntimeException(e);
	} catch(RemoteException e) {
	    throw new CommunicationException(e.getMessage());
	}

    }
    
    /**
    * Translate the list of objects registered on the serveur side to real objects local
    * to the client.
    */
    private Vector translateObjects(Vector ma) throws LocalException, InstanceNotFoundException {

	Vector vect = new Vector();
	//for each object name take the corresponding local instance
	Enumeration enumeration = ma.elements();
	while (enumeration.hasMoreElements()) {
	    ObjectName handle = (ObjectName) enumeration.nextElement();
	    Debug.print(2, "rmi.AdaptorClient: Got object= "+handle.toString());
	    // is the object already there ???
	    Object instance = null;
            // The cache is keyed by the string form of the ObjectName, as everywhere else in this
            // class. A server name that is already cached yields the same local instance, so each
            // remote object has one client-side object.
            instance = handles.get(handle.toString());
	    if (instance != null) {
	    	Debug.print(2, "rmi.AdaptorClient: Object already in cache");
	    	vect.addElement(instance);
	    } else {
	    	// ask the mapper for the class of the C-bean
	    	String className = null;
    	    try {
                // The mapper turns a server-side object name into the class name of the C-bean to
                // build locally. A MappingException is reported as a LocalException, which stops
                // translation of the whole vector.
                className=mapper.cbeanToUse(handle);
	        } catch(MappingException e) {
		    throw new LocalException(e);
		}	
		
	    	// has to create the element on the application side...
	    	Debug.print(2, "rmi.AdaptorClient: has to create object with class " + className);

		Class theClass = null;
	        try {
	            // The default class lookup is tried first. The specific class loader is used only
	            // as a fallback, and only if one has been set; without one, the lookup failure is
	            // reported at once.
	            theClass= Class.forName(className);
		} catch(ClassNotFoundException e) {
		    if (classLoader == null) {
			throw new LocalException(e);
		    }
		    try {
			theClass = classLoader.loadClass(className);
		    } catch(ClassNotFoundException e1) {
			throw new LocalException(e1);
		    }
		}
		Debug.print(2, "rmi.AdaptorClient: translateObjects : "+theClass.toString()+" loaded");
		try {
		    // The C-bean class needs a public no-argument constructor. Any failure here is
		    // reported as a LocalException.
		    instance= theClass.newInstance();
		} catch(Exception e) {
		    Debug.printException(e);
		    throw new LocalException(e);
		}
		
		// The instance is cached before it is wired to this adaptor and given its name. A later
		// duplicate entry in the same vector then resolves to this same instance.
		handles.put(handle.toString(), instance);
		((MOIf)instance).setAdaptorMO(this);
		((MOIf)instance).setObjectName(handle);
		vect.addElement(instance);
		Debug.print(2, "rmi.AdaptorClient: translateObjects "+instance.toString()+" added to result");
	    }
	}
	return vect;
    }
}
