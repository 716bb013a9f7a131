package com.sun.jaw.impl.adaptor.rmi.internal;

import com.sun.jaw.impl.adaptor.rmi.AdaptorServerRmi;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.LoaderRepository;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implementation for the Adaptor server
 *
 * @see com.sun.jaw.reference.agent.cmf.Framework
 */
     
public class AdaptorServerRmiImpl	extends UnicastRemoteObject
	implements AdaptorServerRmi   
{    
    /**
     * Modification tracking field, also returned as the class version.
     */
    private final static String sccs_id = "@(#)AdaptorServerRmiImpl.java 3.4 03/10/99 SMI";
    
    /**
    * Instance of the CMF (framework)
    */
    private Framework cmf = null; 
    
    /**
     * Host name for the adaptor
     */
    private String host = "localhost";
    
    /**
    * name used to associate the name of a remote object with a reference to that object.
    */
    private String serviceName = "com.sun.jaw.impl.adaptor.rmi.AdaptorServer";
    
    /**
     * Port number of the registry that is used by the adaptor
     */
    private int port = 1099;
    
    /**
     * Flag to set if a new ClassLoader must be set.
     */
    private boolean needRmiLoader;
    /**
     * This property describes the status of the adaptor server (start or stop).
     *
     */
    private boolean isActive = false;
    
    /**
    * Port tag in the name 
    */
    private static final String PORT = "port";
    
    /**
    * Service tag in the name 
    */
    private static final String SERVICE = "service";
    
    /**
    * Protocol tag in the name 
    */
    private static final String PROTOCOL = "protocol";
    
    /**
     * Kept as given to the constructor and passed to each EventListenerHandlerRmi created by
     * addListener.
     */
    private ObjectName masterName;
    
    /**
     * Prepended to debug messages so each line names this class and the method that printed it.
     */
    private static String prefix = "rmi.internal.AdaptorServerRmiImpl::";
    
    
    /**
     * Create and initialize the adatpor
     *
     * @param cmfImpl   reference to the framework manager component
     * @param masterName master name, from which the port and service name are taken.
     * @exception       java.rmi.RemoteException
     */
    
    public AdaptorServerRmiImpl(Framework cmfImpl, ObjectName masterName) throws java.rmi.RemoteException {
        this.masterName = masterName;
	// Starts true so the first parameter received with a non-system class loader gets its loader
	// registered; updateRmiClassLoader clears it.
	needRmiLoader=true; // Assume we need to Load the loader
	try {
	    // If the local host name cannot be resolved, the exception is only logged and host keeps
	    // "localhost", so the URL still gets built.
	    host=InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    Debug.printException(e);
	} 
	cmf = cmfImpl;
	// parseName falls back to the current port and serviceName fields, so it must run after the
	// field initializers (1099 and the default service name) and before those fields are
	// overwritten below.
	Hashtable strName = parseName(this.masterName);
	serviceName = (String) strName.get(SERVICE);
	// The port property, when present, must be an Integer object; the cast does not convert a
	// string such as "1099".
	port = ((Integer)strName.get(PORT)).intValue();
	serviceName = makeManagedObjFactoryName(host,port,serviceName);
    }
    
    /**
    * SetIndexedValue is used to set the value of an object attribute when that attribute is an array.
    *
    * @param objName     name of the managed object.
    * @param attrName    name of the attribute.
    * @param value       value to set.
    * @param operationName        name of the operation to invoke in order to set the value.
    * @param index       index of the value to set in the array.
    * @return            value set.
    * @exception         InstanceNotFoundException if the object name is not registered.
    * @exception         java.rmi.RemoteException
    * @exception         PropertyNotFoundException if the attribute is not found. 
    * @exception         InvalidPropertyValueException if the value is not accepted.
    * @exception         ServiceNotFoundException if the operation is not found.
    * @exception         ClassNotFoundException if one of the parameter classes is not found.
    * @exception         IllegalAccessException   if the value of the attribute cannot be accessed.
    * @exception         java.lang.reflect.InvocationTargetException if the default constructor of the class raises an exception.
    * @exception         InstantiationException   if the class is a abstract Class.
    * @see               java.lang.reflect.InvocationTargetException
    */
    public Object SetIndexedValue(ObjectName objName, java.lang.String attrName,
				  Object value, java.lang.String operationName, int index)
	throws InstanceNotFoundException, java.rmi.RemoteException, 
	InvocationTargetException, IllegalAccessException,
	ServiceNotFoundException, PropertyNotFoundException, 
	InvalidPropertyValueException, ClassNotFoundException,
	InstantiationException {
	// Every operation that reaches the framework starts with this guard, so nothing is forwarded
	// between construction and bind() or after unbind().
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	// Only the value is inspected for a class loader; once a loader has been registered this call
	// returns at once.
	if (value != null) updateRmiClassLoader(value);
	return cmf.setIndexedValue(objName, attrName, value, operationName, index);
    }
    


    /**
    * SetValue is used to set the value of an object attribute.
    *
    * @param objName     name of the managed object   
    * @param attrName    name of the attribute.
    * @param value       value to set.
    * @param operationName        name of the operation to invoke in order to set the value.
    * @return            value set.
    * @exception         InstanceNotFoundException if the object name is not registered.
    * @exception         java.rmi.RemoteException
    * @exception         PropertyNotFoundException if the attribute is not found. 
    * @exception         InvalidPropertyValueException if the value is not accepted.
    * @exception         ServiceNotFoundException if the operation is not found.
    * @exception         ClassNotFoundException if one of the parameter classes is not found.
    * @exception         IllegalAccessException   if the value of the attribute cannot be accessed.
    * @exception         java.lang.reflect.InvocationTargetException if the default constructor of the class raises an exception.
    * @exception         InstantiationException   if the class is a abstract Class.
    * @see               java.lang.reflect.InvocationTargetException
    */
    public Object SetValue(ObjectName objName, String attrName, Object value, String operationName)
    	throws InstanceNotFoundException, java.rmi.RemoteException, 
    	InvocationTargetException, IllegalAccessException,
    	ServiceNotFoundException, PropertyNotFoundException, 
    	InvalidPropertyValueException, ClassNotFoundException,
    	InstantiationException { 
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	// Same loader check as SetIndexedValue, done before the framework deserializes nothing further
	// and sets the value.
	if (value != null) updateRmiClassLoader(value);
	return cmf.setValue(objName, attrName, value, operationName);
    }
    
   /**
    * When a notification or a group of notifications occurs on a manged object, the agent sends all the 
    * notifications to an intermediate listener.  This listener processes the notifications and sends them to 
    * the bridge as a simple a notification.
    * This method associates the listener to the Managed Object.
    *
    * @param name                   name of the managedObject wanted
    * @param listenerClassName      class name of the listener.
    * @param listenerObjectName     name of the handback object needed to process the notification (can be null)
    * @return                       ObjectName  name of the listener
    * @exception                   ServiceNotFoundException if the operation is not found.
    * @exception                   ClassNotFoundException if e class is not found.
    * @exception                   IllegalAccessException   if the value of the attribute cannot be accessed.
    * @exception                   java.rmi.RemoteException 
    * @exception                   java.lang.reflect.InvocationTargetException if the default constructor of the class raises an exception.
    * @exception                   InstantiationException   if the class is a abstract Class.
    * @see                         java.lang.reflect.InvocationTargetException 
    * @see                         java.lang.reflect.InvocationTargetException 
    */
    public ObjectName addListener(ObjectName name, String listenerClassName, 
				String listenerObjectName) 
	throws InstanceNotFoundException,java.rmi.RemoteException, IllegalAccessException,
	ServiceNotFoundException, ClassNotFoundException, InstantiationException  {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	
	// The managed object is looked up first so that an unknown name fails with
	// InstanceNotFoundException before any listener is created.
	Object mo = cmf.getMoRepSrvIf().retrieve(name); // verifying if the MO exist
	if (mo == null) {
	Debug.print(2,prefix+"addListener: Can't find object "+name.toString());
	    throw new InstanceNotFoundException(name.toString());
	}
	String listenerConstructor = null;
	String methodAddListener = null;
	Vector rv =null;
	try {
	    // The returned Vector is positional: element 0 is the listener, element 1 a String and
	    // element 2 a Class, all passed on to EventListenerHandlerRmi below.
	    rv = cmf.addListener(name, mo, listenerClassName);
	} 
	catch(InvocationTargetException e) {
	    Debug.printException(e);
	    // This remote signature does not declare InvocationTargetException, so it is reported as
	    // InstantiationException carrying only the message.
	    throw new InstantiationException(e.getMessage());
	}
	Object listener = rv.firstElement();
	
	EventListenerHandlerRmi eventListenerObject =
	    new EventListenerHandlerRmi(listenerObjectName, masterName, 
				     name,listener,mo,(String)rv.elementAt(1),
				     (Class)rv.elementAt(2),cmf);

	Debug.print(2,prefix+"addListener: instantiated EventListenerHandlerRmi");

	ObjectName eventListenerGlobalName = eventListenerObject.getObjectName();
	
	Debug.print(2,"\twith name= "+eventListenerGlobalName.toString());
	try {
	    cmf.addObject(eventListenerObject, eventListenerGlobalName);
	}
	catch(InstanceAlreadyExistException e) {
	    Debug.printException(e);
	    // InstanceAlreadyExistException is not declared by addListener either, so a name clash on
	    // the handler reaches the client as a RemoteException.
	    throw new RemoteException(e.getMessage());
	}
	// The client gets the handler's generated name, which is the name removeListener expects
	// later.
	return eventListenerGlobalName;
    }
    
  
   
    /**
     * Add an object in the CMF.  This is an object that has not been created with a newObj
     * request (so it can be a local object to the adaptor).
     *
     * @param object      object to register
     * @param name        name of the object to be registred
     * @exception         ServiceNotFoundException if the operation is not found.
     * @exception         InstanceAlreadyExistException 
     * @exception         java.rmi.RemoteException 
     */
    
    public void addObject(Object object, ObjectName name) 
	throws ServiceNotFoundException, InstanceAlreadyExistException, 
	RemoteException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	// The object is added under the caller's name as given; a clash surfaces as
	// InstanceAlreadyExistException.
	cmf.addObject(object,name);
    }

    
 
     /**
    * Bind the name to the class
    */
    public void bind()  throws CommunicationException,
						java.rmi.RemoteException {
	java.rmi.registry.Registry    localRegistry = null;
	Debug.print(2,prefix+"bind: Register RMI object" +
		    "\n\tBind with name "+serviceName);
      try{
    	    Naming.bind(serviceName,this);
      }
      catch (AlreadyBoundException e) {
	  Debug.print(2,prefix+
		       "bind: Attempt was made to bind an object in the registry to a name that already had an associated binding.");
	  throw new ServiceNotFoundException("Fails to register "+serviceName);
      }
      catch (MalformedURLException e) {
    	  Debug.print(2,prefix+"bind: "+serviceName
		      +" is not an appropriately formatted URL.");
	  throw new ServiceNotFoundException("Fails to register "+serviceName);  
      }
      catch (AccessException e) {
    	  Debug.print(2,prefix+
		     "bind: Permission to perform a binding in the registry has been denied."); 
	  throw new ServiceNotFoundException("Fails to register "+serviceName);
      }
      catch (RemoteException e) {
    	  Debug.print(2,prefix+
	      "bind: Try to start a local registry on port "+port); 
	  // The first bind failed with a plain RemoteException, taken here as "no registry reachable",
	  // so a registry is created on the adaptor's own port and the bind is retried once. If
	  // createRegistry itself fails, for example because the port is already taken, its
	  // RemoteException leaves bind() and the adaptor stays stopped.
	  localRegistry = LocateRegistry.createRegistry(port);
	  try {
	      Naming.bind(serviceName,this);
	  }
	  catch (Exception ex) {
	      Debug.printException(ex);
	      throw new ServiceNotFoundException("Fails to register "+serviceName);
	  }
      }
	// Reached only when one of the binds succeeded; every failure path above throws first. Until
	// then every guarded operation rejects calls with "Adaptor is stopped."
	isActive = true;    	 
    }

    
       /**
     * Delete a managed object that has be created with newMO operation or newObj operation.
     *
     * @param name          name of the managed object
     * @exception   	    InstanceNotFoundException if the object name is not found.
     * @exception         ServiceNotFoundException if the operation is not found.
     * @exception         java.rmi.RemoteException
     * @exception         InvocationTargetException if the default constructor of the class 
     * 	                  raises an exception.
     * @see               InvocationTargetException
     */
    public void deleteMO(ObjectName name) 
	throws java.rmi.RemoteException, InvocationTargetException, ServiceNotFoundException, 
	InstanceNotFoundException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	// Removes the object from the framework by name; the same call is used by removeListener for
	// listener handlers.
	cmf.delObject(name);
    }


    public String getClassVersion() {
	// The modification tracking string doubles as the version reported to clients.
	return sccs_id;
    }
    
    /**
     * Return the domain name.
     */
    public String getDomain() throws java.rmi.RemoteException {
	// Unlike most remote operations, getDomain has no isActive check and also answers while the
	// adaptor is stopped, as do getPort, getProtocol, getServiceName and getClassVersion.
	return cmf.getDomain();
    }

	/**
	 * getIndexedValue is used to get the value of an element in an array when the attribute is an array.
	 * 
	 * @param name        the name of the managed object.
	 * @param propName    the property study.
	 * @param index       index in the array.
	 * @return            Object return.
	 * @exception         InstanceNotFoundException if the object name is not found.
	 * @exception         RemoteException.
	 * @exception         PropertyNotFoundException if the property is not found.
	 * @exception         ServiceNotFoundException if the operation is not found.
	 * @exception         InvocationTargetException if the default constructor of the class
	 *                    raises an exception.
	 * @see               InvocationTargetException
	 */
    public Object getIndexedValue(ObjectName name, String propName, int index)
	throws InstanceNotFoundException,
	java.rmi.RemoteException, PropertyNotFoundException, 
	ServiceNotFoundException, InvocationTargetException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	return cmf.getIndexedValue(name, propName, index);
    }
   
    /**
     * Return a set of objectName for all the object matching the query 
     * and pattern expression.   
     * 
     * @param objectName   		name of the managed object.
     * @param exp	   		query expression.
     * @return Vector   	    	of object name return.
     * @exception InstanceNotFoundException
     * @exception java.rmi.RemoteException
     * @exception    ServiceNotFoundException
     * @see                         InstanceNotFoundException 
     */
    public Vector getObject(ObjectName objectName, QueryExp exp)
	throws java.rmi.RemoteException, InstanceNotFoundException,
	ServiceNotFoundException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	Debug.print(2,prefix+"getObject: \n\tname= "+objectName);
	Vector objects = cmf.getObject(objectName,exp);
	Debug.print(2,prefix+"getObject: \n\tFound "+objects.size()+" objects");
	Vector retVal = new Vector();
	int nb = objects.size();
	for (int i=0; i < nb; i++)
	    retVal.addElement(((NamedObject)(objects.elementAt(i))).getName());
	return retVal;
    }

    /**
     * Return the port
     */
    public int getPort() {
	return port;
    }

    /**
     * Return the protocol associated to this adaptor
     */
    public  String getProtocol() {
	// Fixed value; parseName stores it under the protocol tag and makeManagedObjFactoryName uses
	// the same scheme.
	return "rmi";
    }
    
    /**
     * Return the service name 
     */
    public String getServiceName() {
	return serviceName;
    }
    
	/**
	 * getValue is used to get the value of an property.
	 *
	 * @param objName     the name of the managed object.
	 * @param attrName    attribute name.
	 * @return            Object return.
	 * @exception         InstanceNotFoundException if the object name is not found.
	 * @exception         java.rmi.RemoteException
	 * @exception         PropertyNotFoundException if the property is not found.
	 * @exception         ServiceNotFoundException if the operation is not found.
	 * @exception         InvocationTargetException if the default constructor of the class
	 *                    raises an exception.
	 */
    public Object getValue(ObjectName objName, String attrName)
	throws InstanceNotFoundException, java.rmi.RemoteException, 
	PropertyNotFoundException, ServiceNotFoundException,
	InvocationTargetException
    {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	return cmf.getValue(objName, attrName);
    }
    
    /**
     * Used to get the value of a set of attributes.
     *
     * @param objName     name of the object.
     * @param attrName    names of the attributes
     * @return            list of attribute name and value.
     * @exception         InstanceNotFoundException if the object name is not found.
     * @exception         java.rmi.RemoteException
     */
    public PropertyList getValues(ObjectName objName, java.util.Vector attrName) 
	throws InstanceNotFoundException, java.rmi.RemoteException, ServiceNotFoundException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	return cmf.getValues(objName, attrName);
    }
    

    /**
     * Invoke an operation of a device.
     *
     * @param objName     name of the managed object.
     * @param operationName        name of the operation.
     * @param parms       list of the parameter to use.
     * @param signature   signature.
     * @return            value return. (Can be null if the operation is a void)
     * @exception         InstanceNotFoundException if the object name is not found.
     * @exception         java.rmi.RemoteException
     * @exception         IllegalAccessException   if the value of the attribute cannot be accessed.
     * @exception         ServiceNotFoundException if the operation is not found.
     * @exception         NoSuchMethodException if the class does not contain the specified operation
     * @exception         InvocationTargetException if the default constructor of the class
     *                    raises an exception.
     * @see         NoSuchMethodException
     * @see         InvocationTargetException
     */
    public Object invokePerform(ObjectName objName, String operationName,
		  Object[] parms, String signature[])
	throws InstanceNotFoundException, java.rmi.RemoteException, 
	InvocationTargetException, ServiceNotFoundException,
	NoSuchMethodException, IllegalAccessException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	// The flag is tested before the loop so nothing is iterated once a loader has been registered;
	// null elements are skipped inside updateRmiClassLoader.
	if((parms != null) && needRmiLoader)
	    for(int i=0; i < parms.length; i++)
		updateRmiClassLoader(parms[i]);
	return cmf.invokePerform(objName, operationName, parms, signature);
    }

    
    /**
     * Create the managed object factory name
     *
     * @param host      host associated to the adaptor
     * @param port      port number of the registry where the adaptor is registered
     * @param serviceName   name associated to this MO
     * @return          the factory name
     */    
    static String makeManagedObjFactoryName(String host, int port, String serviceName) {
	// No validation is done here; a host or service containing ":" or "/" yields a URL that Naming
	// rejects with MalformedURLException in bind().
	return "rmi://"+host+":"+port+"/"+serviceName;
    }
    

    
    /**
     * Create a DBMO.  This kind of managed object is linked to a database.
     *
     * @param className name of the object to create
     * @param mbeanName name of the managed object
     * @mlist           list of the parameter to use in the constructor.
     * @exception   ClassNotFoundException if the className is not found.
     * @exception   ServiceNotFoundException if the operation is not found.
     * @exception   IllegalAccessException   if the value of the attribute cannot be accessed.
     * @exception   java.rmi.RemoteException
     * @exception   InstancealreadyExistException if an association is already loaded.
     * @exception   java.lang.reflect.InvocationTargetException if the default constructor of the class 
     * 	            raises an exception.
     * @exception   InstantiationException   if the class is a abstract Class.
     * @exception   java.lang.reflect.InvocationTargetException.
     * @see         java.lang.reflect.InvocationTargetException
     * @return      a vector containing the object name
     */
    public Vector newDBMO(String className, ObjectName mbeanName, ModificationList mlist)
	throws java.rmi.RemoteException, IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, 
	InstanceAlreadyExistException, InstantiationException, 
	InvocationTargetException  {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	return newMO(className, mbeanName, mlist, true, null);
    }

 
 
    /**
     * Create a DBMO.  This kind of managed object is linked to a database.
     *
     * @param className name of the object to create
     * @param mbeanName name of the managed object
     * @mlist           list of the parameter to use in the constructor.
     * @param parentObjectName name of the parent object
     * @exception   ClassNotFoundException if the className is not found.
     * @exception   ServiceNotFoundException if the operation is not found.
     * @exception   IllegalAccessException   if the value of the attribute cannot be accessed.
     * @exception   java.rmi.RemoteException
     * @exception   InstancealreadyExistException if an association is already loaded.
     * @exception   java.lang.reflect.InvocationTargetException if the default constructor of the class
     *              raises an exception.
     * @exception   InstantiationException   if the class is a abstract Class.
     * @exception   java.lang.reflect.InvocationTargetException.
     * @see         java.lang.reflect.InvocationTargetException
     * @return      a vector containing the object name
     */
    public Vector newDBMO(String className, ObjectName mbeanName, ModificationList mlist, 
			  ObjectName parentObjectName)
	throws java.rmi.RemoteException, IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, 
	InstanceAlreadyExistException, InstantiationException, 
	InvocationTargetException  {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	return newMO(className, mbeanName, mlist, true, parentObjectName);

    }


 
 /**
     * Create a MO that is not linked directly to an object in the Bridge. 
     *
     * @param className name of the object to create
     * @param mbeanName name of the managed object
     * @param list      list of the parameter to use in the constructor.
     * @exception   ClassNotFoundException if the className is not found.
     * @exception   ServiceNotFoundException if the operation is not found.
     * @exception   IllegalAccessException   if the value of the attribute cannot be accessed.
     * @exception   java.rmi.RemoteException
     * @exception   InstancealreadyExistException if an association is already loaded.
     * @exception   java.lang.reflect.InvocationTargetException if the default constructor of the class
     *              raises an exception.
     * @exception   InstantiationException   if the class is a abstract Class.
     * @exception   java.lang.reflect.InvocationTargetException.
     * @see         java.lang.reflect.InvocationTargetException
     * @return	    Vector containing the ObjectName.
     */
    public Vector newMO(String className, ObjectName mbeanName, ModificationList list)
	throws java.rmi.RemoteException, IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, 
	InstanceAlreadyExistException, InstantiationException, 
	InvocationTargetException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	return newMO(className, mbeanName, list, false, null);
    }

    /**
     * Create a MO that is not linked directly to an object in the Bridge. 
     *
     * @param className name of the object to create
     * @param mbeanName name of the managed object
     * @param list      list of the parameter to use in the constructor.
     * @param parentObjectName name of the parent object
     * @exception   ClassNotFoundException if the className is not found.
     * @exception   ServiceNotFoundException if the operation is not found.
     * @exception   IllegalAccessException   if the value of the attribute cannot be accessed.
     * @exception   java.rmi.RemoteException
     * @exception   InstancealreadyExistException if an association is already loaded.
     * @exception   java.lang.reflect.InvocationTargetException if the default constructor of the class
     *              raises an exception.
     * @exception   InstantiationException   if the class is a abstract Class.
     * @exception   java.lang.reflect.InvocationTargetException.
     * @see         java.lang.reflect.InvocationTargetException
     * @return	    Vector containing the ObjectName.
     */
  public Vector newMO(String className, ObjectName mbeanName, ModificationList list, 
			  ObjectName parentObjectName)
	throws java.rmi.RemoteException, IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, 
	InstanceAlreadyExistException, InstantiationException, 
	InvocationTargetException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	return newMO(className, mbeanName, list, false, parentObjectName);
    }

    /**
     * The shared worker does not test isActive; every public newMO and newDBMO overload does that
     * before calling it. parentObjectName may be null, as the three-argument overloads pass.
     */
    private Vector newMO(String className, ObjectName mbeanName, ModificationList list, boolean dbmo,
			 ObjectName parentObjectName)
	throws java.rmi.RemoteException, IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, 
	InstanceAlreadyExistException, InstantiationException, 
	InvocationTargetException {
	// dbmo chooses the database-linked creation path; the other arguments are passed on the same
	// way on both paths.
	if (dbmo)
	    cmf.newDBObject(className, mbeanName, parentObjectName, list);
	else {
	    cmf.newObject(className, mbeanName, parentObjectName, list);
	}
	// The result always holds exactly one element, the requested mbeanName, not a name chosen by
	// the framework.
	Vector retVal = new Vector(2);
	retVal.addElement(mbeanName);
	return retVal;

    }

    /**
     * Create a MO without any attributes
     *
     * @param className name of the object to create
     * @exception   ClassNotFoundException if the className is not found.
     * @exception   ServiceNotFoundException if the operation is not found.
     * @exception   IllegalAccessException   if the value of the attribute cannot be accessed.
     * @exception   java.rmi.RemoteException
     * @exception   java.lang.reflect.InvocationTargetException if the default constructor of the class
     *              raises an exception.
     * @exception   InstantiationException   if the class is a abstract Class.
     * @exception   java.lang.reflect.InvocationTargetException.
     * @see         java.lang.reflect.InvocationTargetException
     *
     */
    public void newObj(String className)
	throws java.rmi.RemoteException, IllegalAccessException, InstantiationException,
	ClassNotFoundException, ServiceNotFoundException, InvocationTargetException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	cmf.newObj(className);
    }

    /**
     * Create a MO without any attributes
     *
     * @param className name of the object to create
     * @param mbeanName name of the managed object
     * @exception   ClassNotFoundException if the className is not found.
     * @exception   ServiceNotFoundException if the operation is not found.
     * @exception   IllegalAccessException   if the value of the attribute cannot be accessed.
     * @exception   java.rmi.RemoteException
     * @exception   InstantiationException   if the class is a abstract Class.
     *
     */
    public void newObj(String className, ObjectName mbeanName)  
	throws java.rmi.RemoteException, IllegalAccessException, InstantiationException,
	ClassNotFoundException, ServiceNotFoundException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	cmf.newObj(className, mbeanName);
    }


    /** 
     * Read the port and service properties of the adaptor name, falling back to the
     * current values when a property is missing.
     *
     * @param adaptorServerName   adaptor name
     * @return               Hashtable holding the protocol, the port and the service name
     */
    private Hashtable parseName(ObjectName adaptorServerName) {
	// Only PORT and SERVICE are read by the constructor; PROTOCOL is stored as "rmi" for
	// completeness of the table.
	Hashtable parse = new Hashtable();
	parse.put(PROTOCOL,new String(getProtocol()));
	
	Integer value = null; 
	// A missing port property leaves the current port field in place, 1099 unless changed earlier.
	if ((value = (Integer)adaptorServerName.getProperty(PORT))== null) 
	    value = new Integer (port);
	
	parse.put(PORT,value);

	String id = null; 
	// A missing service property keeps the current serviceName, which at construction time is
	// still the short default, not yet a URL.
	if ((id = (String)adaptorServerName.getProperty(SERVICE))== null) 
	    id = serviceName; 

	parse.put(SERVICE,id);
	return parse;
    }
    
    /**
     * Remove a listener.
     *
     * @param objName    name of the listener object to delete.
     * @see                         InstanceNotFoundException
     * @see                         InstantiationException   
     */
    public void removeListener(ObjectName objName) throws java.rmi.RemoteException  {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	Debug.print(2,prefix+"removeListener: name= "+objName);
	try {
	    cmf.delObject(objName); 
	}
	catch(RuntimeException e) { 
	    Debug.printException(e);
	    throw e;
	} 
	catch (Exception e) {
	    Debug.printException(e);
	}
    }
    
    /**
     * Set a set of attributes for a specified object.
     *
     * @param name        the name of the managed object.
     * @param list        list of modifications maintained through an ModificationList object.
     * @return            the resulting property list.
     * @exception         InstanceNotFoundException if the object object is not found.
     * @exception         ServiceNotFoundException if the operation is not found.
     * @exception         java.rmi.RemoteException
     * @see               InvocationTargetException 
     */
    public PropertyList setValues(ObjectName name, ModificationList list) 
	throws InstanceNotFoundException,java.rmi.RemoteException, ServiceNotFoundException {
	if (!isActive) throw new java.rmi.RemoteException("Adaptor is stopped.");
	// Same check as invokePerform: the value of each Modification is inspected until a loader is
	// registered. A null list goes straight to the framework.
	if((list != null) && needRmiLoader)
	    for(int i=0, sz=list.size(); i < sz; i++)
		updateRmiClassLoader(((Modification)(list.elementAt(i))).getValue()); 
	return cmf.setValues(name, list);
    }
    
    /**
     * unbind the name of the class to the registry
     */
    public void unbind() {
	Debug.print(2,prefix+
		    "unbind: Remove object in registry with name :");
	Debug.print(2,"\t'"+serviceName+"'");
	try{
	    Naming.unbind(serviceName);
	}
	catch(Exception e) {
	    Debug.printException(e);
	}    
	// Set even when Naming.unbind failed, so the adaptor always counts as stopped after this call.
	isActive = false;
    }
 
  /* Register the class loader of the given parameter with the LoaderRepository,
   * once, the first time a parameter with a non-system class loader is seen.
  */

 private synchronized void updateRmiClassLoader(Object param) { 
 
    // The flag is cleared only once a parameter with a non-null class loader turns up, so only the
    // first such loader is added to the LoaderRepository; a later parameter from a different
    // loader is not registered. The method is synchronized so two calls cannot both pass this test
    // and add the loader twice.
    if( !needRmiLoader ) return;

    if( param == null ) return;

    // Classes from the bootstrap loader (String, Integer and so on) report a null loader, so they
    // leave the flag set and the next parameter is checked again.
    ClassLoader loader = param.getClass().getClassLoader();
    if( loader != null ) {
	needRmiLoader = false;
	LoaderRepository.addClassLoader(loader);
    }
 }
    


}
