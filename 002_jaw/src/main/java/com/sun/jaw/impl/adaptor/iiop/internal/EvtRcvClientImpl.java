package com.sun.jaw.impl.adaptor.iiop.internal;

import com.sun.jaw.impl.adaptor.iiop.AdaptorClient;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkCommunicationException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer._EvtRcvClientImplBase;
import com.sun.jaw.reference.client.mo.ManagedObject;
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
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * The EvtRcvClientImpl class is the IIOP Event Receiver implementation.
 * It is an IIOP server, waiting for event propagation.
 *
 * @see AdaptorClient
 */
public class EvtRcvClientImpl extends _EvtRcvClientImplBase {

    /** 
     * Set the SCCS id. 
     */
    private static final String sccs_id = "@(#)EvtRcvClientImpl.java 3.1 09/29/98 SMI";

    /** 
     * The associated Adaptor Client.
     */
    private transient AdaptorClient myClient = null;


    ////////////////////////////////////////////////////////////////////
    //
    // Server specific information
    //
    ////////////////////////////////////////////////////////////////////

    /**
     * The service name, called by adaptorClient in order to get the remote
     * service reference.
     */
    private String serviceName;

    /**
     * The localHost for the service name.
     */
    private String localHost = "localhost";

    /**
     * The host of the Corba Naming Service.
     */
    private String corbaNamingServiceHost;

    /**
     * The port of the Corba Naming Service.
     */
    private int  corbaNamingServicePort;

    /**
     * Our ORB instance.
     */
    private ORB orb;

    /**
     * The Name Service object reference.
     */
    org.omg.CosNaming.NamingContext ncRef = null;

    /**
     * Flag to set when the EvtRcvClientImpl instance is stopped. 
     */
    private boolean offline = false;

    /**
     * The event dispatching thread group set.
     */
    private ThreadGroup group;


    /***
     * Builds the Event Receiver.
     *
     * @param client  the associated AdaptorClient instance
     * @param orb the associated ORB instance already created
     * @param corbaNamingServicePort  the port of the Corba Naming Service
     * @param corbaNamingServiceHost  the host of the Corba Naming Service
     * @exception JdmkCommunicationException in case we failed to expose the event receiver object to Naming Service
     */
    public EvtRcvClientImpl (AdaptorClient client,
			     ORB orb,
			     String corbaNamingServiceHost,
			     int  corbaNamingServicePort)
	throws JdmkCommunicationException {

	// remember the client that created us
	myClient = client;
	// handleEvent drops every event while offline is true.
	offline = false;

	this.corbaNamingServiceHost = corbaNamingServiceHost;
	this.corbaNamingServicePort = corbaNamingServicePort;
	this.orb = orb;

	try {
	    // Any failure to resolve the host name falls back to "localhost".
	    this.localHost = java.net.InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    this.localHost = "localhost";
	}

	// set the service name
	Long currentTimeMillis = new Long((new Date()).getTime());
	String evtRcvClientServiceName = new String("EvtRcvClient." + currentTimeMillis.toString());
	this.serviceName = new String("iiop://" + localHost +":" + corbaNamingServicePort + "/" + evtRcvClientServiceName);

	// listen for incoming requests 
	this.startListening();

	// Every dispatcher thread started by handleEvent is placed in this group.
	group = new ThreadGroup("dispatcher");
    }
	
	
    // ==================
    // SCCS ID 
    // ==================
    
    public String getClassVersion() {
	return sccs_id;
    }

	
	
    // ==========================
    // SEARCH FOR STARTING POINT
    // ==========================

    /**
     * Gets the service name of the EvtRcvClientImpl instance. 
     */
    public String getServiceName(){
	return serviceName;
    }


    // ====================
    // EVENT PROPAGATION
    // ====================

    /**
     * Handles a notification.
     * It spaws an EventDispatcher class in order to proceed the event propagation
     * to the appliccation layer components.
     * @see EventDispatcher
     */
    public void handleEvent (byte [] serializedEvent, 
			     String sourceObjectNameStr, 
			     String methodName, 
			     String listenerObjectNameStr) {

	// Events arriving after stopListening are dropped without any log.
	if (offline == true) {
	    return;
	}
  	
	Debug.print(2,"iiop.EvtRcvClientImpl.handleEvent:start event dispatching");
	// A null, empty or unreadable payload yields null, and the event is dropped.
	EventObject event = (EventObject) objectDeserialization(serializedEvent);
	if (event == null) return;
 
	// sourceObjectName 
 	Debug.print(2,"iiop.EvtRcvClientImpl.handleEvent: Translate source String to ObjectName ");
	ObjectName sourceObjectName = null;
	// A null source string leaves sourceObjectName null, and it is passed to the cache lookup as
	// is.
	if (sourceObjectNameStr != null)  sourceObjectName = new ObjectName(sourceObjectNameStr);
	
 	ManagedObject sourceMO = myClient.getObjectFromCache(sourceObjectName);
	  
	// listenerObjectName 
 	Debug.print(2,"iiop.EvtRcvClientImpl.handleEvent: Translate listener String to ObjectName ");
	ObjectName listenerObjectName = null;
	if (listenerObjectNameStr != null)  listenerObjectName = new ObjectName(listenerObjectNameStr);
	
 	// retrieve listener, if active on this node
 	EventListener listener = myClient.giveListener(sourceObjectName, listenerObjectName);
	  
	// cannot find the listener, return
	if (listener == null) {
	    Debug.print(2,"EvtRcvClientImpl::receiveEvent: No listener on "+sourceObjectName);
	    return;
	}
	  
	// now, ask this listener to handle the event
	// EventSpawning
	EventDispatcher evtdispatch =  new EventDispatcher(listener, sourceMO, event, methodName);
	// Each event gets its own thread, so this call returns before the listener runs, and events
	// may reach listeners in any order.
	new Thread(group,evtdispatch).start();
    }
	

    ////////////
    // PRIVATE 
    ////////////
	
    // =======================
    // EVENT DISPATCHING
    // =======================

    /**
     * Deserializes the serialized events.. 
     */	
    private Object objectDeserialization (byte [] serializedByteArray) {
	
	if (serializedByteArray == null) return null;
	if (serializedByteArray.length == 0) return null;
  	try {
  	    // now read incoming data and translate it back to the real event
  	    ByteArrayInputStream bi = new ByteArrayInputStream (serializedByteArray);
  	    ObjectInputStream oi;  
  	    oi = new ObjectInputStream (bi);
  	    Object resultObject = (Object)(oi.readObject());
	    return resultObject;
	}
  	catch (Exception e) {
	    // Every read failure collapses to null; the caller treats that as no event.
	    return null;
  	}
    } 
	
    /**
     * Starts listening, registers the Event Receiver in the Corba Name Service.
     * @exception JdmkCommunicationException in case it fails
     */
    public void startListening() throws JdmkCommunicationException  {
	    
	// first register myself in the naming service
	Debug.print(2, "iiop.EvtRcvClientImpl.startListening: Add object in Naming Service with name : "+serviceName);
	  
	try {

	    //Obt Reference on Naming Service
	    org.omg.CORBA.Object objRef = null;
	    // The naming service is located through the ORB given to the constructor.
	    objRef = orb.resolve_initial_references("NameService");
	    ncRef = NamingContextHelper.narrow(objRef);
	    
	    // add this EvtRcvClientImpl instance to the naming service.
	    NameComponent nc = new NameComponent(serviceName, "");
	    NameComponent[] path = { nc } ;
	    // rebind replaces any existing binding under this name instead of failing.
	    this.ncRef.rebind(path,this);
	    
	} catch (Exception e) {
	    Debug.printException( e );
	    // The cause is only logged; the thrown exception carries just the service name.
	    throw new JdmkCommunicationException(serviceName);
	}
        // Reached only after a successful bind.
        offline = false;
    }


    /**
     * Stops listening, unregisters the Event Receiver from the Corba Name Service.
     */
    public void stopListening() {
	// Set before unbinding, so incoming events are dropped even if unbind fails.
	offline = true;
	try {
	    // remove this EvtRcvClientImpl instance from the naming service.
	    NameComponent nc = new NameComponent(serviceName, "");
	    NameComponent[] path = { nc } ;
	    // An unbind failure is logged only; the receiver stays offline either way.
	    this.ncRef.unbind(path);
	   	    	    
	} catch (Exception e) {
	    Debug.print(2,"iiop.AEvtRcvClientImpl.stopListening: Fails to unregister "+serviceName);
	    Debug.printException(e);
	}
    }
	

    /**
     * <BLOCKQUOTE><STRONG>Not used yet</STRONG></BLOCKQUOTE>
     */
    private EventObject translateEvent(EventObject evt, ClassLoader appLdr, ManagedObject mo) {

	Debug.print(2,"EvtRcvClientImpl.translateEvent:start translateEvent");

	Class[] paramClass = new Class[2]; //constructor parameters

	// check the class loaded for the evt we received.
	// ------------------------------------------------
	if (appLdr != null) {
	    // the event loader
	    String evtName = evt.getClass().getName();
	    try {
		paramClass[0] =  appLdr.loadClass(evtName);
	    }
	    catch (Exception e) {
		Debug.printException(e);
		Debug.print(2,"EvtRcvClientImpl::translateEvent: Can not find event class "+evtName);
		Debug.print(2,"\tThe loader is: "+appLdr);
		return null;
	    } 
	    // the ManagedObject loader
	    try {
		paramClass[1] =  appLdr.loadClass("com.sun.jaw.reference.client.mo.ManagedObject");
	    }
	    catch (Exception e) {
		Debug.printException(e);
		Debug.print(2,"EvtRcvClientImpl::translateEvent: Can not find ManagedObject");
		return null;
	    } 
	}

	else {
	    // no application layer loader: use the classes as received.


	    // The event
	    paramClass[0] = evt.getClass();

	    // The managed object
	    try {
		paramClass[1] =  Class.forName("com.sun.jaw.reference.client.mo.ManagedObject");
	    } 
	    catch (Exception e) {
		Debug.printException(e);
		Debug.print(2,"EvtRcvClientImpl::translateEvent: can not find ManagedObject");
		return null;
		
	    }
	}

	// From here, the paramClass should have been set
	// retrieve the constructor and build the new object.
	Constructor evtctMethod =null;

	try {
	    // The event class must declare a constructor taking (its own class, ManagedObject); e.g.
	    // event class Foo needs Foo(Foo, ManagedObject).
	    evtctMethod = paramClass[0].getDeclaredConstructor(paramClass);
	}
	catch (Exception e) {
	    Debug.printException(e);
	    Debug.print(2,"EvtRcvClientImpl.translateEvent: can not find constructor");
	    return null;
	}

	Object[] evtParameters =new Object[2];
	evtParameters[0] = evt;
	evtParameters[1] = mo;
	EventObject translatedEvent = null;

	// invoke the method
	try {
	    translatedEvent =  (EventObject) evtctMethod.newInstance(evtParameters);
	}
	catch (Exception e) {
	    Debug.printException(e);
	    Debug.print(2,"EvtRcvClientImpl.translateEvent: Fails to create new event");
	    return null;
	}
	return translatedEvent;
    }


    
    // ==========================
    //        PRIVATE CLASSES 
    // ==========================
  

    /**
     * The EventDispatcher class process the events. It uses the
     * method.invoke method in order to invoke listener. In addition, it
     * takes care about emitter class loader.
     */
    class EventDispatcher implements  Runnable {
	private EventListener listener;
	private EventObject   evt;
	private ManagedObject mo;
	private String        methName;

	EventDispatcher(EventListener list, ManagedObject mojo, EventObject evtobj, String methodName){
	    listener = list;
	    mo = mojo;
	    methName = methodName;
	    evt = evtobj;
	}

	public void run() {

	    Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: STARTED in "+Thread.currentThread());
	    // The listener's class loader decides which class definitions the event must be rebuilt
	    // with; it is null for bootstrap classes.
	    ClassLoader appLdr = listener.getClass().getClassLoader();
	    EventObject translatedEvent =  translateEvent(evt, appLdr, mo);


	    if (translatedEvent == null) {
		Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Fails to translate  "+ evt);
		return;
	    }

	    // Now we need to get method
	    Class listClass = listener.getClass();
	    Method meth = null;
	    Class[] paramTypes = new Class[1];
	    // getMethod needs the exact parameter class, so it is reloaded through the listener's
	    // loader to match the listener's own signature.
	    paramTypes[0] = translatedEvent.getClass();

	    if (appLdr != null) {
		// we need to reload the class
		String evtName = translatedEvent.getClass().getName();
		try {
		    paramTypes[0] =  appLdr.loadClass(evtName);
		}
		catch (Exception e) {
		    Debug.printException(e);
		    Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Can not find event class "+evtName);
		    Debug.print(2,"\tThe loader is: "+appLdr);
		    return;
		} 
	    }

	    try {
		// Only public methods, inherited ones included, with exactly this name and parameter type
		// are found; otherwise the event is dropped.
		meth = listClass.getMethod(methName,paramTypes);
	    }
	    catch (Exception e) {
		Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Can not find  "+methName+" in class "+listClass);
		return;
	    }      

	    //Invoke our target method with parameters passed to us.
	    Debug.print(2, "iiop.EvtRcvClientImpl::EventDispatcher: About to invoke listener");

	    Object[] evtParameters =new Object[1];
	    evtParameters[0] = translatedEvent;

	    //Invoke method
	    try {
		// An exception thrown by the listener arrives wrapped by reflection and is only logged.
		meth.invoke(listener,evtParameters);
		return;
	    }
	    catch (Exception e) {
		Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Fails when invoking  "+ methName);
		Debug.printException(e);
		return;
	    }
	}

	
	/**
	 * Transfers the object among the classloaders.
	 */
	private Object transferObject (Object myobject, ClassLoader appLdr) {
	    
	    // Serializing and reading back through ObjectInputStreamWithLoader yields a copy whose
	    // classes resolve via appLdr. Any failure returns the original object unchanged.
	    ByteArrayOutputStream bo = new ByteArrayOutputStream();

	    try  {
		ObjectOutputStream oo = new ObjectOutputStream(bo);
		oo.writeObject(myobject);
		oo.flush();
	    } catch(Exception e) {
		Debug.println(1,"iiop.EvtRcvClientImpl::EventDispatcher: Fails to serialize "+myobject);
		return myobject;
	    }

	    try {

		ByteArrayInputStream in = 
		    new ByteArrayInputStream(bo.toByteArray());

		ObjectInputStream objInputStream = 
		    (ObjectInputStream) new ObjectInputStreamWithLoader(in, appLdr);

		return objInputStream.readObject();

	    } catch (Exception e) {

		Debug.println(1,"iiop.EvtRcvClientImpl::EventDispatcher:Fails to deserialize "+myobject);
		return myobject;
	    }
	}


	/***
	 * Translates the Args event.
	 * It uses the application layer classloader in order to rebuild the event,
	 * instaciate the class and return the application layer event to evt listener.
	 */

	private EventObject translateEvent(EventObject evt, ClassLoader appLdr, ManagedObject mo) {
	    Debug.print(2,"iiop.EvtRcvClientImpl$EventDispatcher::translateEvent: Start event translation.");

	    Class[] paramClass = new Class[2]; //constructor parameters
	    Constructor evtconstructor=null;
	    
	    //First we retrieve the classloader from the evt
	    EventObject tevt =  evt;
	    ClassLoader evtLoader = evt.getClass().getClassLoader();
	    
	    // The copy is made only when both loaders are non-null; an event from the bootstrap loader
	    // is used as received.
	    if ((appLdr != null) && (evtLoader !=null )){
		// We transfer the event among the 2 classloaders
		tevt = (EventObject)transferObject(evt,appLdr);
		Debug.print(2,"EvtRcvClientImpl::translateEvent: transfer done.");
		try {
		    // ManagedObject must come from the same loader as the event copy, or the constructor
		    // lookup below will not match.
		    paramClass[1] =  appLdr.loadClass("com.sun.jaw.reference.client.mo.ManagedObject");
		}
		catch (Exception e) {
		    Debug.printException(e);
		    Debug.print(2,"EvtRcvClientImpl::translateEvent: Can not find ManagedObject");
		    return null;
		} 
	    }
	    else{
		//We didn't use the application layer to load the event
		tevt = evt;
		try {
		    paramClass[1] =  Class.forName("com.sun.jaw.reference.client.mo.ManagedObject");
		} 
		catch (Exception e) {
		    Debug.printException(e);
		    Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: can not find ManagedObject");
		    return null;
		}
	    }
	    //In any case, we set the event
	    paramClass[0] = tevt.getClass();
	    
	    try {
		// Same contract as above: a declared (EventClass, ManagedObject) constructor is required,
		// or the event is dropped.
		evtconstructor = paramClass[0].getDeclaredConstructor(paramClass);
	    }
	    catch (Exception e) {
		Debug.printException(e);
		Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Can not find constructor");
		return null;
	    }
		
	    Object[] evtParameters =new Object[2];
	    evtParameters[0] = tevt;
	    // mo is null when the source was not in the client cache; it is passed on as is.
	    evtParameters[1] = mo;
	    EventObject translatedEvent = null;

	    // Invoke constructor method
	    try {
		translatedEvent =  (EventObject) evtconstructor.newInstance(evtParameters);
		return translatedEvent;
	    }
	    catch (Exception e) {
		Debug.printException(e);
		Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Fails to create new event");
		return null;
	    }
	}	    
    } // end class EventDispatcher
} // end class EvtRcvClientImpl
