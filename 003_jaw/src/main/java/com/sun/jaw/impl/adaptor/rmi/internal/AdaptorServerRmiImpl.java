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
 * Implementation of AdaptorServerRmi.
 */
public class AdaptorServerRmiImpl 
    extends UnicastRemoteObject
    implements AdaptorServerRmi {

    private static final String sccs_id = "@(#)AdaptorServerRmiImpl.java 3.4 03/10/99 SMI";

    private Framework cmf = null;

    private String host = "localhost";

    private String serviceName =
      "com.sun.jaw.impl.adaptor.rmi.AdaptorServer";

    private int port = 1099;

    /**
     * Check if the classloader of the remote call is set.
     */
    private boolean needRmiLoader;

    private boolean isActive = false;

    // Parameter name to set the registry port number.
    private static final String PORT = "port";

    // Parameter name to set the registry service name.
    private static final String SERVICE = "service";

    // Parameter name to set the protocol.
    private static final String PROTOCOL = "protocol";

    private ObjectName masterName;

    private static String prefix = 
      "rmi.internal.AdaptorServerRmiImpl::";

    /**
     * Instantiate the Rmi adaptor server.
     */
    public
    AdaptorServerRmiImpl(Framework cmf, ObjectName masterName)
        throws RemoteException {
        this.masterName = masterName;
        // Starts true so the first suitable argument of a remote call gets its class loader
        // registered; see updateRmiClassLoader.
        needRmiLoader = true;
        
        // get the host name
        try {
            // If the lookup fails, host keeps "localhost" and the service URL is built with it.
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            Debug.printException(e);
        }

        this.cmf = cmf;
        
	// parseName falls back to the field initial values, port 1099 and the default service name,
	// when masterName lacks the "port" or "service" property.
	Hashtable attrlist = parseName(masterName);
	
	serviceName = (String)
	  attrlist.get(SERVICE);
	// parseName always stores an Integer under PORT, so this unboxing never sees null.
	port = (Integer)attrlist.get(PORT);
	
        // set the serviceName according the host name and
        // the port number
        serviceName =
	  makeManagedObjFactoryName(host, port, serviceName);
    }

    /**
     * Changes the value of a single attribute of one or more
     * Managed Beans.
     */
    public Object
    SetIndexedValue(ObjectName name, String attrName, Object value,
		    String className, int index)
        throws 
	  InstanceNotFoundException, 
	  RemoteException, 
	  InvocationTargetException, 
	  IllegalAccessException, 
	  ServiceNotFoundException, 
	  PropertyNotFoundException, 
	  InvalidPropertyValueException,
	  ClassNotFoundException, 
	  InstantiationException {

        if (!isActive) 
            throw new RemoteException("Adaptor is stopped.");
        // updateRmiClassLoader ignores null too; this check only skips the synchronized call.
        if (value != null)
            updateRmiClassLoader(value);

        return cmf.setIndexedValue(name, attrName, value, className, index);
    }

    /**
     * Changes the value of a single attribute of one or more
     * Managed Beans.
     */
    public Object
    SetValue(ObjectName name, String attrName, Object value,
	     String className)
        throws 
	  InstanceNotFoundException, 
	  RemoteException, 
	  InvocationTargetException, 
	  IllegalAccessException, 
	  ServiceNotFoundException, 
	  PropertyNotFoundException, 
	  InvalidPropertyValueException,
	  ClassNotFoundException, 
	  InstantiationException {

        if (!isActive) 
            throw new RemoteException("Adaptor is stopped.");
        if (value != null)
            updateRmiClassLoader(value);

        return cmf.setValue(name, attrName, value, className);
    }

    /**
     * Instantiate a Event Listerner Handler Rmi to listen an object.
     *
     * @return The name of the listener which has been registered.
     */
    public ObjectName
    addListener(ObjectName name, String listenerName, String destName)
        throws 
	  InstanceNotFoundException, 
	  RemoteException, 
	  IllegalAccessException, 
	  ServiceNotFoundException, 
	  ClassNotFoundException, 
	  InstantiationException  {
        if (!isActive) 
            throw new RemoteException("Adaptor is stopped.");

	Object obj;
	// The emitter must already be registered; its instance is passed to the framework as the event
	// source.
	if ((obj = cmf.getMoRepSrvIf().retrieve(name)) == null) {
            Debug.print(2, prefix + "addListener: Can't find object "
                        + name.toString());
	    throw new InstanceNotFoundException(name.toString());
	}

	Object instance = null;	// proxy e.g. MBean
	Object tmp = null;

	Vector v = null;
	try {
	    // The returned Vector holds the listener instance at element 0, a String at element 1 and
	    // a Class at element 2; the last two reach the handler as loName and ifClass.
	    v = cmf.addListener(name, obj, listenerName);
	} catch (InvocationTargetException e) {
	    // An InvocationTargetException from the framework reaches the client as
	    // InstantiationException carrying only the message.
	    Debug.printException(e);
	    throw (InstantiationException) 
	      new InstantiationException(e.getMessage());
	}

	instance = v.firstElement();

        // During construction the handler looks up destName and registers itself as adaptor and
        // framework listener; a RemoteException here means destName could not be looked up.
        EventListenerHandlerRmi ab =
            new EventListenerHandlerRmi(destName,
                                        masterName,
                                        name,
                                        instance, 
                                        obj, 
                                        (String)v.elementAt(1), 
                                        (Class)v.elementAt(2),
                                        cmf);

	Debug.print(2, prefix + "addListener: " + 
	  "instantiated EventListenerHandlerRmi");

	// Construct the name of the object.
	ObjectName mon = ab.getObjectName();

	Debug.print(2, "\twith name= " + mon.toString());
	try {
	    // The handler is stored in the framework under its generated name, and that name is
	    // returned so the client can later pass it to removeListener.
	    cmf.addObject(ab, mon);
	} catch (InstanceAlreadyExistException e) {
	    Debug.printException(e);
	    // A name clash reaches the client as RemoteException.
	    throw new RemoteException(e.getMessage());
	}

	return mon;
    }

    /**
     * Adds an object to the framework under the given name.
     */
    public void
    addObject(Object oldObj, ObjectName name)
        throws ServiceNotFoundException, InstanceAlreadyExistException, 
	       RemoteException {
	if (!isActive) 
	    throw new RemoteException("Adaptor is stopped.");
	cmf.addObject(oldObj, name);
    }

    /**
     * Bind the component in the registry.
     */
    public void
    bind() throws CommunicationException, RemoteException { 

        Object dummy = null;

        Debug.print(2, prefix + "bind: Register RMI object" +
          "\n\tBind with name " +serviceName);
        try {

	    Naming.bind(serviceName, this);

        } catch (AlreadyBoundException e) {

            Debug.print(2, prefix + "bind: " +
              "Attempt was made to bind an object in the registry to a name that already had an associated binding.");
	    throw new ServiceNotFoundException( "Fails to register " +
							   serviceName);
	} catch ( MalformedURLException e) {

            Debug.print(2, prefix + "bind: " +
              serviceName + " is not an appropriately formatted URL.");
	    throw new ServiceNotFoundException( "Fails to register " +
							   serviceName);
	} catch ( AccessException e) {

            // AccessException is a RemoteException, so this catch has to stay ahead of the
            // RemoteException catch below; Java rejects a subclass catch placed after its
            // superclass.
            Debug.print(2, prefix + "bind: " +
              "Permission to perform a binding in the registry has been denied.");
	    throw new ServiceNotFoundException( "Fails to register " +
							   serviceName);
	} catch ( RemoteException e) {

            Debug.print(2, prefix + "bind: " +
              "Try to start a local registry on port " + port);

	    // The registry could not be reached, so a registry is created in this JVM on the
	    // configured port and the bind is retried once. Any failure of the retry becomes
	    // ServiceNotFoundException. If createRegistry itself fails, its RemoteException propagates
	    // out of bind and isActive stays false.
	    LocateRegistry.createRegistry(port);
            try {
		Naming.bind(serviceName, this);
	    } catch (Exception ee) {
		Debug.printException(ee);
		throw new ServiceNotFoundException( "Fails to register " +
							   serviceName);
	    }
        }

	// Set only after a successful bind. Until then, every remote operation that checks isActive
	// fails with "Adaptor is stopped."; getDomain, getPort and getServiceName do not check it.
	isActive = true;
    }
    
    /**
     * Deletes a managed object with <code> name <code>.
     */
    public void
    deleteMO(ObjectName name)
        throws RemoteException, InvocationTargetException,
        ServiceNotFoundException, InstanceNotFoundException {
        if (!isActive) 
            throw new RemoteException("Adaptor is stopped.");

        cmf.delObject(name);
    }

    /**
     * Returns the className version.
     */
    public String getClassVersion() {
	return sccs_id;
    }

    /** 
     *  Gets the default domain name of the ObjectName of a 
     *  ManagedBean.
     * @return The default domain name.
     * @exception RemoteException Error in getting the Default domain name
     */
    public String
    getDomain()
        throws RemoteException {

        return cmf.getDomain();
    }

    public Object
    getIndexedValue(ObjectName name, String attrName, int index) 
        throws InstanceNotFoundException, RemoteException, 
	       PropertyNotFoundException, ServiceNotFoundException, 
	       InvocationTargetException {

        if (!isActive) 
	    throw new RemoteException("Adaptor is stopped.");
        return cmf.getIndexedValue(name, attrName, index);
    }

    /** 
     *  Return the name of the matching ManagedBeans.
     * @param name Pattern of ObjectName to match.
     * @param query Query expression
     * @return a Vector with the ObjectNames of the matching
     * ManagedBeans.
     * @exceptions InstanceNotFoundException,
     * ServiceNotFoundException
     */
    public Vector
    getObject(ObjectName name, QueryExp query) 
        throws RemoteException, InstanceNotFoundException, 
	       ServiceNotFoundException {

	if (!isActive) 
	    throw new RemoteException("Adaptor is stopped.");
	Debug.print(2, prefix + "getObject: \n\tname= " + name);
	Vector v = cmf.getObject(name, query);
	Debug.print(2, prefix + "getObject: \n\tFound " +
	  v.size() + " objects");
	// Only the ObjectNames cross to the remote caller, not the NamedObject wrappers; the order
	// follows the framework result.
	Vector v2 = new Vector();
	for (int i = 0, n = v.size(); i < n; i++ ) {
	    v2.addElement(((NamedObject)v.elementAt(i)).getName());
	}

	return v2;
    }

    /** to retrieve the stored port
     */
    public int
    getPort() {
        return port;
    }

    /** to retrieve the stored protocol
     */
     public String
     getProtocol() {
         return "rmi";
     }

    /** 
     *  to retrieve the service name of the factory
     */
    public String
    getServiceName() {
        return serviceName;
    }

    /** 
     *  Get the value of a single attribute of one or more ManagedBean.
     * @param name Name of the ManagedBean.
     * @param attrName Name of the attribute.
     * @return the value of the attribute.
     * @throws InstanceNotFoundException, ServiceNotFoundException,
     * PropertyNotFoundException, InvocationTargetException
     */
    public Object
    getValue(ObjectName name, String attrName) 
        throws InstanceNotFoundException, RemoteException, PropertyNotFoundException, 
               ServiceNotFoundException, InvocationTargetException {
	if (!isActive) 
	    throw new RemoteException("Adaptor is stopped.");
        return cmf.getValue(name, attrName);
    }

    /** 
     * Gets the values of several attributes of one or more
     * ManagedBeans.
     * @param name Name of the ManagedBean.
     * @param attrNames List of the names of the attributes.
     * @return PropertyList wich the values of the attributes.
     * @throws InstanceNotFoundException,ServiceNotFoundException
     */
    public PropertyList 
    getValues(ObjectName name, Vector attrNames) 
        throws InstanceNotFoundException, RemoteException, ServiceNotFoundException {
	if (!isActive) 
	  throw new RemoteException("Adaptor is stopped.");
        return cmf.getValues(name, attrNames);
    }

    /** 
     *  Calls the method of one or more ManagedBeans.
     * @param name Name of the ManagedBean.
     * @param methodName Name of the method.
     * @param params Parameters of the method.
     * @param signature Classes of the parameters.
     * @return the result of this invocation.
     * @throws InstanceNotFoundException, ServiceNotFoundException, InvocationTargetException
     * @throws NoSuchMethodException, IllegalAccessException
     */
    public Object
    invokePerform(ObjectName name, String methodName, Object[] 
		  params, String[] signature) 
        throws InstanceNotFoundException, RemoteException, InvocationTargetException,  
	       ServiceNotFoundException, NoSuchMethodException, IllegalAccessException {
	if (!isActive) 
	  throw new RemoteException("Adaptor is stopped.");

        // try to update the rmi classloader in case we need 
        // to call some remote methods

	if (params != null) {
            // The flag is read here without the lock; updateRmiClassLoader checks it again under
            // the lock.
            if (needRmiLoader) {
                for (int i = 0, n = params.length; i < n; i++) {
                    updateRmiClassLoader(params[i]);
		}
            }
	}
        return cmf.invokePerform(name, methodName, params, signature);
    }

    /** 
     *  Construct the service name of the AdaptorServer.
     *  @param host Name of the host.
     *  @param port Number of the port.
     *  @param service Name of the serice.
     */
    static String
    makeManagedObjFactoryName(String host, int port, String service) {
        return "rmi://" + host + ":" + port + "/" + service;
    }

    /**
     *  Creates and registers a database ManagedBean.
     * @param className Name of the java class to instantiate.
     * @param name Name of the ManagedBean.
     * @param attrList List of attributes to set.
     * @return The name of the ManagedBean.
     * @throws InstanceAlreadyExistException, RemoteException,
     * ClassNotFoundException, ServiceNotFoundException,
     * InvocationTargetException
     */
    public Vector
    newDBMO(String className, ObjectName name, ModificationList attrList)
        throws RemoteException, 
	       IllegalAccessException, ClassNotFoundException, 
	       ServiceNotFoundException, InstanceAlreadyExistException, 
	       InstantiationException, InvocationTargetException {

        if (!isActive) 
            throw new RemoteException("Adaptor is stopped.");
        return newMO(className, name, attrList, true, null);
    }

    /**
     *  Creates and registers a database ManagedBean.
     * @param className Name of the java class to instantiate.
     * @param name Name of the ManagedBean.
     * @param attrList List of attributes to set.
     * @param parentName Container of the MBean.
     * @return The name of the ManagedBean.
     * @throws InstanceAlreadyExistException, RemoteException,
     * ClassNotFoundException, ServiceNotFoundException,
     * InvocationTargetException
     */
    public Vector
    newDBMO(String className, ObjectName name, ModificationList attrList, 
	    ObjectName parentName)
        throws RemoteException, 
	       IllegalAccessException, ClassNotFoundException, 
	       ServiceNotFoundException, InstanceAlreadyExistException, 
	       InstantiationException, InvocationTargetException {

        if (!isActive) 
            throw new RemoteException("Adaptor is stopped.");
        return newMO(className, name, attrList, true, parentName);
    }

    /** 
     *  Creates and registers a ManagedBean.
     * @param className Name of the java class to instanciate.
     * @param name Name of the ManagedBean.
     * @param attrList List of attributes to set.
     * @return The name of the ManagedBean.
     * @throws InstanceAlreadyExistException, ClassNotFoundException,
     * RemoteException, ServiceNotFoundException,
     * InvocationTargetException
     */
    public Vector
    newMO(String className, ObjectName name, ModificationList attrList)
        throws RemoteException,
	       IllegalAccessException, ClassNotFoundException, 
	       ServiceNotFoundException, InstanceAlreadyExistException,
	       InstantiationException, InvocationTargetException {

	if (!isActive) 
	    throw new RemoteException("Adaptor is stopped.");
	return newMO(className, name, attrList, false, null);
    }

    /** 
     *  Creates and registers a ManagedBean.
     * @param className Name of the java class to instanciate.
     * @param name Name of the ManagedBean.
     * @param attrList List of attributes to set.
     * @param parentName Container of the MBean.
     * @return The name of the ManagedBean.
     * @throws InstanceAlreadyExistException, ClassNotFoundException,
     * RemoteException, ServiceNotFoundException,
     * InvocationTargetException
     */
    public Vector
    newMO(String className, ObjectName name, ModificationList attrList,
	  ObjectName parentName)
        throws RemoteException,
	       IllegalAccessException, ClassNotFoundException, 
	       ServiceNotFoundException, InstanceAlreadyExistException,
	       InstantiationException, InvocationTargetException {

	if (!isActive) 
	    throw new RemoteException("Adaptor is stopped.");
	return newMO(className, name, attrList, false, parentName);
    }

    private Vector
    newMO(String className, ObjectName name, ModificationList attrList, 
	  boolean database, ObjectName container)
        throws RemoteException,
	       IllegalAccessException, ClassNotFoundException, 
	       ServiceNotFoundException, InstanceAlreadyExistException,
	       InstantiationException, InvocationTargetException {

	if (className == null || className.length() == 0) {
	}

        Object mbean = null;

	if (database) {

            // Database and plain objects differ only in which framework call creates them; the
            // three-argument public overloads pass a null container.
            cmf.newDBObject(className, name, container, attrList);

	}  else {

            cmf.newObject(className, name, container, attrList);

	}

        // The Vector holds only the requested name; the created object itself is not returned.
        Vector v = new Vector(2);
        v.addElement(name);
	return v;
    }

    /**
     * Creates and registers a ManagedBean.
     */
    public void
    newObj(String className)
        throws RemoteException, IllegalAccessException, InstantiationException, 
	       ClassNotFoundException, ServiceNotFoundException, InvocationTargetException {
        if (!isActive) 
            throw new RemoteException("Adaptor is stopped.");

        cmf.newObj(className);

    }

    /**
     * Creates and registers a ManagedBean.
     */
     public void
     newObj(String className, ObjectName name)
        throws RemoteException, IllegalAccessException, InstantiationException, 
	       ClassNotFoundException, ServiceNotFoundException {
         if (!isActive) 
             throw new RemoteException("Adaptor is stopped.");
         cmf.newObj(className, name);
     }
 
    /** 
     *  parse the attribute names of the Factory
     * @param name object name of the Factory mbean.
     */
    private Hashtable
    parseName(ObjectName name) {

	Hashtable attrs = new Hashtable();

	// add the default protocol
	attrs.put(PROTOCOL, new String("rmi"));

	// The "port" property must be an Integer and "service" a String; any other type throws
	// ClassCastException here.
	Integer portIn = (Integer)name.getProperty(PORT);

	if (portIn == null) {
		portIn = new Integer(port);
	}

	attrs.put(PORT, portIn);

	String lserviceName = (String)name.getProperty(SERVICE);

	if (lserviceName == null ) {

		lserviceName = serviceName;

	} 

	attrs.put(SERVICE, lserviceName);

	return attrs;
   }

   /**
    * Removes listener.
    */
    public void
    removeListener(ObjectName name) 
	throws java.rmi.RemoteException {
	if (!isActive) 
	    throw new RemoteException("Adaptor is stopped.");
	Debug.print(2, prefix + "removeListener: name= " + name);
	try {
		// Runtime exceptions reach the caller, while checked exceptions from delObject are only
		// logged and the call returns normally.
		cmf.delObject(name);
	} catch (RuntimeException e) {
		Debug.printException(e);
		throw e;
	} catch (Exception e) {
		Debug.printException(e);
	}
    }

    /**
     * Changes the value of one ore more attribute of one or more ManagedBeans.
     * @param name Name of the MBean.
     * @param attrList List of Attributes to set.
     * @return Attributes actually set.
     * @throws InstanceNotFoundException
     */
    public PropertyList 
    setValues(ObjectName name, ModificationList attrList)
        throws InstanceNotFoundException, RemoteException, ServiceNotFoundException {

	if (!isActive) 
	    throw new RemoteException("Adaptor is stopped.");

        // try to update the rmi classloader in case we
        // have to deal with some remote attributes 
        if (attrList != null) {
            if (needRmiLoader) {
                // The cast requires the ModificationList to be a Vector of Modification elements;
                // each value is offered to updateRmiClassLoader before the values are set.
                for (int i = 0, n = ((Vector)attrList).size(); i < n; i++) {
                    updateRmiClassLoader(((Modification)((Vector)attrList).elementAt(i)).
                                         getValue());
                }
            }
        }
        return cmf.setValues(name, attrList);
    }

    /**
     * Unbind the RMI Adaptor Server in the registry.
     */
    public void unbind() {
        Debug.print(2, prefix + "unbind: Remove object " + 
          "in registry with name :");
        Debug.print(2, "\t'" + serviceName + "'");
        try {
            Naming.unbind(serviceName);
        } catch (Exception e) {
            Debug.printException(e);
        }

        // Cleared even when the unbind fails, so the adaptor stops serving calls whether or not
        // the registry entry was removed.
        isActive = false;
    }

    /**
     * Update the RmiClass Loader.
     */
    private synchronized void
    updateRmiClassLoader(Object obj) {
        // One-shot registration: the first argument whose class has a non-null loader has that
        // loader added to LoaderRepository, and every later call returns here without work.
        // Classes from the bootstrap loader report null, so values such as String or Integer do
        // not use up the one registration. The method is synchronized so that only one caller can
        // clear the flag and register.
        if (!needRmiLoader) {	// if the rmi class loader is updated
	    return;		// just return	
	}
	if (obj == null)
	    return;
	ClassLoader loader = obj.getClass().getClassLoader();
	if (loader != null) {
	    needRmiLoader = false;
	    LoaderRepository.addClassLoader(loader);
	}
    }
}
