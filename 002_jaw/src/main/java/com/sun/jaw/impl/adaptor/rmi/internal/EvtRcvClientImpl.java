package com.sun.jaw.impl.adaptor.rmi.internal;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectInputStreamWithLoader;
import com.sun.jaw.reference.common.ObjectName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;

/**
 * This class allows a client to receive notifications.
 *
 * It is instantiated with the <CODE>AdaptorClient</CODE> that receives
 * the notifications.
 *
 * <P> It implements the remote interface <CODE>EvtRcvClient</CODE>.
 * This remote interface defines the service provided by the 
 * <CODE>EvtRcvClientImpl</CODE> class, namely the handling of the 
 * notification received from a remote agent.
 *
 * @see EvtRcvClient
 */
public class EvtRcvClientImpl extends UnicastRemoteObject implements EvtRcvClient {
    /**
     * SCCS information
     */
    private static final String sccs_id="@(#)EvtRcvClientImpl.java 3.2 03/10/99 SMI";

    /**
     * A reference over the <I>client</I> of this class. It corresponds to the instance of the
     * <code>AdaptorClient</code> class that has initiated the connection using the current adaptor interface.
     */
    private transient AdaptorClient		myClient = null;

    /**
     * Service name allocated to this class to register it in the RMI registry.
     */
    private String				serviceName;

    private String				localHost = "localhost";
    private String				host;
    private int					port;

    /**
     * Thread group dedicated to the active threads in charge of notification dispatchings.
     * @see EvtRcvClientImpl$EventDispatcher
     */
    private ThreadGroup				group;

    /**
     * Internal flag used to turn on or off the notification dispatching.
     */
    private boolean				offline = false;

    /**
     * Creates a notification receiver and registers it in the RMI registry
     * on the specified port, starting a local registry if needed.
     *
     * @param client the client to which the received notifications are dispatched.
     * @param host the host name.
     * @param port the port of the RMI registry.
     */
    public EvtRcvClientImpl(AdaptorClient client, String host, int port) 
	throws RemoteException , CommunicationException {
	// The receiver stays bound until stopListening, so this reference must stay valid for as long
	// as events can arrive.
	myClient = client;
	this.host = host;
	this.port = port;

	//
	// Enable notification dispatching
	//
	offline = false;

	//
	// Initialize threadgroup
	//
	group = new ThreadGroup("rmi dispatcher");

	//
	// Internals
	// 
	Object o = null;

	//
	// Look for localhost
	//
	try{
	    // If the lookup fails for any reason, the default "localhost" stays in place and is used
	    // in the service URL.
	    localHost = InetAddress.getLocalHost().getHostName();
	}
	catch (Exception e) {}

	//
	// create object which may be registered
	//
	try {
	    // Create serviceName
	    //
	    String sName = (new Long((new Date()).getTime())).toString();
	    // The suffix is the creation time in milliseconds. For example, 920000000000 gives
	    // "EvtRcvClient.920000000000". Two receivers created in the same millisecond against the
	    // same registry get the same name, and the second fails with AlreadyBoundException.
	    sName = new String("EvtRcvClient." + sName);
	    serviceName = new String("rmi://" + localHost + ":" + port + "/" + sName);
	    Debug.print(2, "EvtRcvClientImpl::new: register " + serviceName);
	    Naming.bind(serviceName, this);
	}
	catch (AlreadyBoundException e) {
	    Debug.print(2,"EvtRcvClientImpl::new: Attempt was made to bind an object in the registry to a name that already had an associated binding.");
	    throw new CommunicationException("Fails to register " + serviceName);
	}
	catch (MalformedURLException e) {
	    Debug.print(2,"EvtRcvClientImpl::new: " + serviceName + " is not an appropriately formatted URL.");
	    throw new CommunicationException("Fails to register " + serviceName);
	}
	catch (AccessException e) {
	    // AccessException extends RemoteException, so this catch must stay ahead of the
	    // RemoteException one. Otherwise a denied binding would be treated as a missing registry.
	    Debug.print(2,"EvtRcvClientImpl::new: Permission to perform a binding in the registry has been denied.");
	    throw new CommunicationException("Fails to register " + serviceName);
	}
	catch (RemoteException e) {
	    //
	    // Start a local registry and bind again
	    // 
	    Debug.print(2,"EvtRcvClientImpl::new: Try to start a local registry on port " + port);
	    // Any other RemoteException is taken to mean no registry answers on this port. A registry
	    // is created inside this JVM and the bind is tried exactly once more. If createRegistry
	    // fails, its RemoteException leaves the constructor.
	    LocateRegistry.createRegistry(port);
	    try {
		Naming.bind(serviceName, this);
	    }
	    catch (Exception e3) {
		Debug.printException(e3);
		throw new CommunicationException("Fails to register " + serviceName);
	    }
	}
    }

    /**
     * SCCS information.
     * @return SCCS information.
     */
    public String getClassVersion() {
	return sccs_id;
    }

    /**
     * Retrieves the verbose name associated with this class.
     *
     * @return the service name.
     */
    public String getServiceName() {
	return serviceName;
    }

    /**
     * Dispatch the notification received (<I>evt</I>) to the associated listener.
     *
     * @param evt notification sent by a remote agent and received by the current object.
     * @param objectName name of the object that triggered the notification.
     * @param methodName name of the method that will handle the notification at the agent level.
     * @param listenerName name of the object that will be notified.
     */
    public void handleEvent(EventObject evt, ObjectName objectName, String methodName, ObjectName listenerName) {
	// Checked before anything else, so a stopped receiver drops every event silently, even a null
	// one.
	if (offline)
	    return;

	Debug.print(2,"EvtRcvClientImpl::handleEvent: Start event dispatching");
	//
	// Check parameters
	//
	if (evt == null) {
	    return;
	}

	//
	// Retrieve source object from cache
	//
	ManagedObject sourceObject = myClient.getObjectFromCache(objectName);

	//
	// Retrieve listener object from cache
	//
	EventListener listener = myClient.giveListener(objectName, listenerName);

	// The listener is looked up by both the source name and the listener name. An event with no
	// matching listener is dropped.
	if (listener == null) {
	    Debug.print(2,"EvtRcvClientImpl::receiveEvent: No listener on " + objectName.toString());
	    return;
	}
	else {
	    //
	    // Launch thread to do that job
	    //
	    EventDispatcher eventDispatcher = new EventDispatcher(listener, 
								  sourceObject, 
								  evt, 
								  methodName);
	    // Each event runs on its own new thread in the group, so this method returns before the
	    // listener is called. Successive events have no guaranteed delivery order.
	    new Thread(group, eventDispatcher).start();
	}
    }

    /**
     * Start listening.
     */
    public void startListening() {
        //
        // create object which may be registered
        //
        try {
            // This rebinds the same service name, so it only succeeds after stopListening has
            // unbound it. The offline flag is cleared only once the bind has succeeded.
            Naming.bind(serviceName, this);
	}
        catch (Exception e) {
	    Debug.print(2,"EvtRcvClientImpl::startListening: Fails to register " + serviceName);
	    Debug.printException(e);
            throw new CommunicationException("Fails to register " + serviceName);
        }

	offline = false;
    }

    /**
     * Stop listening.
     */
    public void stopListening() {
	// Events are refused before the unbind is attempted, so nothing is dispatched while
	// unregistering. If the unbind fails, the failure is only logged and the receiver stays
	// offline.
	offline = true;

        //
        // destroy object
        //
        try {
            Naming.unbind(serviceName);
	}
        catch (Exception e) {
	    Debug.print(2,"EvtRcvClientImpl::stopListening: Fails to unregister " + serviceName);
	    Debug.printException(e);
	}
    }

    /**
     * This is the internal class which manage to deliver notification to the associated listener.
     */
    class EventDispatcher implements Runnable {
	private EventListener listener;
	private EventObject evt;
	private ManagedObject mo;
	private String methName;

	//
	// Constructor
	//
	EventDispatcher(EventListener listener, 
			ManagedObject mo,
			EventObject evt,
			String methName) {
	    this.listener = listener;
	    this.mo = mo;
	    this.methName = methName;
	    this.evt = evt;
	}

	//
	// Start of the thread: this internal class will be used in a thread:
	// the routine is therefore overriden
	//
	public void run() {
	    //
	    // Internals - Reflection
	    //
	    Class listenerClass;
	    Class paramTypes[] = new Class[1];
	    Method meth;

	    //
	    // Internals
	    //
	    EventObject newEvt;

	    Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: STARTED in " + Thread.currentThread());

	    //
	    // Retrieve classloader of the listener
	    //
	    ClassLoader loader = listener.getClass().getClassLoader();

	    //
	    // Convert the event
	    //
	    newEvt = translateEvent(evt, loader, mo);
	    // The event could not be rebuilt for the listener's class loader, so it is dropped.
	    if (newEvt == null) {
		Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: Fails to translate  " + evt);
		return;
	    }
	    
	    listenerClass = listener.getClass();
	    paramTypes[0] = newEvt.getClass();

	    // The parameter type is resolved through the listener's own loader so that getMethod
	    // compares against the class the listener was compiled with. A null loader means the
	    // bootstrap loader, and the translated class is used as is.
	    if (loader != null) {
		String evtClassName = newEvt.getClass().getName();
		try {
		    paramTypes[0] = loader.loadClass(evtClassName);
		}
		catch (Exception e) {
		    Debug.printException(e);
		    Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: Can not find event class " + evtClassName);
		    Debug.print(2,"\tThe loader is: " + loader);
		    return;
		}
	    }

	    //
	    // Retrieve method
	    //
	    try {
		// getMethod finds only public methods, including inherited ones. The parameter type must
		// match exactly, so a handler declared with a supertype of the event is not found.
		meth = listenerClass.getMethod(methName, paramTypes);
	    }
	    catch (Exception e) {
		Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: Can not find  " + methName + " in class " + listenerClass);
		return;
	    }

	    
	    //
	    // Invoke listener with notification
	    //
	    Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: About to invoke listener");
	    Object params[] = new Object[1];
	    params[0] = newEvt;
	    try {
		// An exception thrown by the listener arrives wrapped in InvocationTargetException. It is
		// logged and the thread ends.
		meth.invoke(listener, params);
	    }
	    catch (Exception e) {
		Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: Fails when invoking  " + methName);
		Debug.printException(e);
	    }
	}

	/**
	 * Return a copy of the object <I>o</I> using the <I>cl</I> class loader instead of a default class loader.
	 *
	 * @param o object to be copied 
	 * @param cl class loader to use during the copy
	 * @return a copy of the object <I>o</I> using the <I>cl</I> class loader.
	 */
	private Object transferObject(Object o, ClassLoader cl) {
	    Object	  tObj;

	    //
	    // Internal
	    //
	    ObjectOutputStream out;

	    //
	    // Convert into an array of bytes
	    //
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    // Copying by serialization requires the object to be Serializable. Otherwise the write
	    // fails here.
	    try {
		out = new ObjectOutputStream(bos);
		out.writeObject(o);
		out.flush();
	    }
	    catch (Exception e) {
		Debug.println(1, "rmi.EvtRcvClientImpl::EventDispatcher: Fails to serialize " + o);
		// On failure the original object is returned unchanged, so the caller may receive an
		// instance from the original loader.
		return o;
	    }
	    
	    //
	    // Read the bytes back using the given class loader
	    //
	    try {
		byte buf[] = bos.toByteArray();
		ByteArrayInputStream bis = new ByteArrayInputStream(buf);
		// Classes of the copy are resolved through cl, so the result's class belongs to cl rather
		// than to the loader that read the RMI call.
		ObjectInputStream obis = new ObjectInputStreamWithLoader(bis, cl);
		tObj = obis.readObject();
		return tObj;
	    }
	    catch (Exception e) {
		Debug.println(1, "rmi.EvtRcvClientImpl::EventDispatcher:Fails to deserialize " + o);
		return o;
	    }
	}

	/**
	 * Return a copy of the event object <I>evt</I> using the <I>cl</I> class loader instead of a default class loader.
	 *
	 * @param evt event object to be copied 
	 * @param cl class loader to use during the copy
	 * @param mObj managed object associated with the event
	 * @return a copy of the event object <I>evt</I> using the <I>cl</I> class loader
	 */
	private EventObject translateEvent(EventObject evt, ClassLoader cl, ManagedObject mObj) {
	    Debug.print(2,"rmi.EvtRcvClientImpl$EventDispatcher::translateEvent: Start event translation.");
	    EventObject evt2 = null;
	    Constructor cons;

	    //
	    // Internals
	    //
	    Class paramTypes[] = new Class[2];
	    ClassLoader loader = evt.getClass().getClassLoader();

	    // If either side uses the bootstrap loader, no copy is made, and ManagedObject is resolved
	    // from this class's own loader.
	    if ((cl == null) || (loader == null)) {
		evt2 = evt;
		try {
		    String moClassName = "com.sun.jaw.reference.client.mo.ManagedObject";
		    paramTypes[1] = java.lang.Class.forName(moClassName);
		}
		catch (Exception e) {
		    Debug.printException(e);
		    Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: can not find ManagedObject");
		    return null;
		}
	    }
	    else {
		//
		// Transfer object
		//
		evt2 = (EventObject)transferObject(evt,cl);
		Debug.print(2,"EvtRcvClientImpl::translateEvent: transfer done.");

		//
		// Retrieve class of the managed object
		//
		try {
		    // ManagedObject must come from the same loader as the copied event, or the constructor
		    // lookup below would not match its parameter type.
		    paramTypes[1] = cl.loadClass("com.sun.jaw.reference.client.mo.ManagedObject");
		}
		catch (Exception e) {
		    Debug.printException(e);
		    Debug.print(2,"EvtRcvClientImpl::translateEvent: Can not find ManagedObject");
		    return null;
		}
	    }

	    //
	    // Retrieve constructor
	    //
	    paramTypes[0] = evt2.getClass();
	    cons = null;
	    try {
		// The event class must declare a two-argument constructor taking its own class and
		// ManagedObject. For example, FooEvent needs FooEvent(FooEvent, ManagedObject). Any other
		// event class stops dispatching here.
		cons = paramTypes[0].getDeclaredConstructor(paramTypes);
	    }
	    catch (Exception e) {
		Debug.printException(e);
		Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: Can not find constructor");
		return null;
	    }

	    //
	    // Construct new event with transferred ones
	    //
	    Object[] params = new Object[2];
	    params[0] = evt2;
	    params[1] = mObj;
	    try {
		evt2 = (EventObject)cons.newInstance(params);
	    }
	    catch (Exception e) {
		Debug.printException(e);
		Debug.print(2,"rmi.EvtRcvClientImpl::EventDispatcher: Fails to create new event");
		return null;
	    }

	    return evt2;
	}
    }
}
