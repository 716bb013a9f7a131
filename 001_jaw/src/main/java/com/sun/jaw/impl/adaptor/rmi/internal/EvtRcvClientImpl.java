package com.sun.jaw.impl.adaptor.rmi.internal;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectInputStreamWithLoader;
import com.sun.jaw.reference.common.ObjectName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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

public class EvtRcvClientImpl extends UnicastRemoteObject implements 
							     EvtRcvClient  { 
    /**
     * Supplies the cached managed object and the listener for each incoming event; it is
     * transient, so it is left out if this object is serialized.
     */
    private transient AdaptorClient myClient = null; 

    private String serviceName; 
    /**
     * Kept as the host part of the service name when the local host name cannot be resolved.
     */
    private String localHost = "localhost"; 
    private String host; 
    private int port; 
    /**
     * Parent group of every dispatch thread that handleEvent starts.
     */
    private ThreadGroup group; 
    /**
     * When true, handleEvent drops incoming events; stopListening sets it, and it is cleared only
     * after a successful bind.
     */
    private boolean offline = false; 

    private static final String sccs_id = "@(#)EvtRcvClientImpl.java 3.2 03/10/99 SMI";

    public String getClassVersion() { 
	return sccs_id; 
    } 

    public String getServiceName() { 
	return serviceName; 
    } 

    public EvtRcvClientImpl(AdaptorClient myClient, String host, 
			    int port) 
	throws RemoteException, CommunicationException { 
	super();
	this.myClient = myClient; 
	this.host = host; 
	this.port = port; 
	offline = false; 

	group = new ThreadGroup("rmi dispatcher"); 
	InetAddress hostAddr = null; 

	try { 
	    // A failed lookup is ignored, and the "localhost" default stays in the service name.
	    localHost = InetAddress.getLocalHost().getHostName(); 
	} catch (Exception e) { }

	try { 
	    String idStr =  new Long((new Date()).getTime()).toString(); 
	    String suffix = new String("EvtRcvClient."+idStr);
	    serviceName = new String("rmi://"+localHost+":"+port+"/"+suffix); 
	    Debug.print(2, "EvtRcvClientImpl::new: register "+serviceName); 
	    Naming.bind(serviceName, this); 
	} catch (AlreadyBoundException abe) { 
	    Debug.print(2, "EvtRcvClientImpl::new: Attempt was made to bind an object in the registry to a name that already had an associated binding."); 
	    throw new CommunicationException("Fails to register "+
				serviceName); 
	} 
	catch (MalformedURLException f) {
	    
	    Debug.print(2, "EvtRcvClientImpl::new: "+serviceName + 
		" is not an appropriately formatted URL.");
	    throw new CommunicationException("Fails to register "+
				serviceName);     
	} 
	catch (AccessException g){ 
	    Debug.print(2, "EvtRcvClientImpl::new: Permission to perform a "+ 
		"binding in the registry has been denied.");
	    throw new CommunicationException("Fails to register "+
				serviceName);        
	} 
	catch (RemoteException h) {
	    Debug.print(2, "EvtRcvClientImpl::new: "+
		    "Try to start a local registry on port "+port); 
	    LocateRegistry.createRegistry(port); 
	    /* at this point, either we got a valid registry or exception */ 
	    try { 
		Naming.bind(serviceName, this); 
	    } catch (Exception bogus) { 
		Debug.printException(bogus); 
		throw new CommunicationException("Fails to register "+
				serviceName);     
	    } 
	}

    } 

    /**
     * Called remotely through the skeleton; tg names the target managed object, source the
     * emitter, and meth the listener method to call. It returns as soon as the dispatch thread
     * starts, so the remote caller never waits for the listener, and separate events may reach
     * listeners in any order.
     */
    public void handleEvent(EventObject evt, ObjectName tg, 
	String meth, ObjectName source) { 
	// Checked first, so nothing is looked up after stopListening.
	if (offline == true) return; 
	
	/* find mo */ 
	Debug.print(2, "EvtRcvClientImpl::handleEvent: Start event dispatching");

	if (evt == null) return; 

	ManagedObject mo = myClient.getObjectFromCache(tg);
	EventListener listener = myClient.giveListener(tg, source);
	// With no listener for this target and source, the event is dropped with only a debug line.
	if (listener == null) { 
	    Debug.print(2, "EvtRcvClientImpl::receiveEvent: No listener on "+
		    tg.toString());
	    return; 
	} 
	EventDispatcher dt = new EventDispatcher(listener, mo, evt, meth); 
	(new Thread(group, dt)).start(); 
    } 


    /**
     * Rebinds under the name chosen at construction and must follow stopListening. While the name
     * is still bound, Naming.bind raises AlreadyBoundException and this throws
     * CommunicationException, which must be unchecked since the method declares nothing.
     */
    public void startListening() { 
	try { 
 	    Naming.bind(serviceName, this); 	   
	} catch (Exception e) { 
	    Debug.print(2, "EvtRcvClientImpl::startListening: Fails to register "+
		    serviceName);
	    Debug.printException(e); 
	    throw new CommunicationException("Fails to register "+
				serviceName);  
			
	}
	offline = false; 

    } 

    public void stopListening() { 
	// Set before unbinding, so events arriving during or after a failed unbind are ignored; an
	// unbind failure is only logged.
	offline = true; 
	try { 
 	    Naming.unbind(serviceName); 	   
	} catch (Exception e) { 
	    Debug.print(2, "EvtRcvClientImpl::stopListening: Fails to unregister "+
		    serviceName);
	    Debug.printException(e);
	}
	
    } 
	
    /**
     * Runs one delivery on its own thread with the listener, target object, raw event and method
     * name captured by handleEvent.
     */
    class EventDispatcher implements Runnable { 
	private EventListener listener; 
	private ManagedObject mo; 
	private String methName; 
	private EventObject evt; 

	EventDispatcher(EventListener aListener,  
	    ManagedObject aObj, EventObject anEvent, String aMethName) { 
	    listener = aListener; 
	    mo = aObj; 
	    methName = aMethName; 
	    evt = anEvent; 

	} 

	public void run() { 
	    EventObject eventToDispatch = null; 
	    Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: "+
		"STARTED in "+Thread.currentThread());
	    // A null loader means the bootstrap loader; translateEvent then skips the serialization
	    // copy, and the event class is used as is.
	    ClassLoader listenerLoader = listener.getClass().getClassLoader();

	    /* see if we need to use serialization here */
	    eventToDispatch = translateEvent(evt, listenerLoader, mo); 

	    // translateEvent returns null when the ManagedObject class or the (event, ManagedObject)
	    // constructor cannot be found or invoked.
	    if (eventToDispatch == null) {
		Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: Fails to translate  "+
		    evt);
		return; 
	    }

	    Class[] argsType = new Class[1]; 
	    Class listenerClass = listener.getClass(); 
	    argsType[0] = eventToDispatch.getClass(); 

	    /* resolve the event class through the listener's loader */ 
	    if (listenerLoader != null) { 
		// The parameter type must be the class as seen by the listener's loader; otherwise
		// getMethod would miss a method declared against a same-named class from another loader.
		String name = eventToDispatch.getClass().getName();
		try { 
		    argsType[0] = listenerLoader.loadClass(name);
		} catch (Exception e) { 
		    Debug.printException(e); 	
		    Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: "+
			"Can not find event class "+name);
		    Debug.print(2, "\tThe loader is: "+listenerLoader);
		    return; 
		} 
	    } 
	    Method m = null; 
	    try { 
		// getMethod finds only public methods, so a listener method that is not public is reported
		// as missing.
		m = listenerClass.getMethod(methName, argsType);
	    } catch (Exception e) { 
		Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: "+
		    "Can not find  "+methName+ " in class "+listenerClass);
		return; 
	    }
	    Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: About to invoke listener");

	    try {
		Object[] methArgs = new Object[1]; 
		methArgs[0] = eventToDispatch; 
		// Exceptions thrown by the listener arrive wrapped in InvocationTargetException and are
		// only logged.
		m.invoke(listener, methArgs);
	    } catch (Exception e) { 
		Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: "+
		    "Fails when invoking  "+methName);
		Debug.printException(e); 

	    }
	}

	/**
	 * Copies an object by writing it to a byte array and reading it back with
	 * ObjectInputStreamWithLoader, given the loader. If either step fails, the original object is
	 * returned unchanged, so callers cannot tell a copy from a fallback.
	 */
	private Object transferObject(Object objectToTransfer, ClassLoader loader) { 
	    ByteArrayOutputStream writeTo = new ByteArrayOutputStream(); 
	    ObjectOutputStream writeStream; 
	    try { 
		writeStream = new ObjectOutputStream(writeTo);
		writeStream.writeObject(objectToTransfer);
		writeStream.flush(); 
 	   } catch (Exception e) { 
		Debug.println(1, "rmi.EvtRcvClientImpl::EventDispatcher: "+
		    "Fails to serialize "+objectToTransfer);	
		return objectToTransfer; 
	    } 
		
	    /* deserialize the event object */ 
	    
	    ByteArrayInputStream readFrom = 
		new ByteArrayInputStream(writeTo.toByteArray()); 

	    ObjectInputStreamWithLoader readStream;
	    try { 
    		readStream = new ObjectInputStreamWithLoader(readFrom, loader);
		return	readStream.readObject();  

	    } catch (Exception e) { 
		Debug.println(1, "rmi.EvtRcvClientImpl::EventDispatcher:"+ 
		    "Fails to deserialize "+objectToTransfer);
		return objectToTransfer;
	    } 
	} 


	/**
	 * Builds the event actually delivered: a new instance of the event's own class, made with a
	 * constructor taking (that event class, ManagedObject) and given the possibly copied event and
	 * mo. Returns null on any lookup or construction failure.
	 */
	private EventObject translateEvent(EventObject evt, 
	    ClassLoader eventClassLoader, ManagedObject mo) { 
	    Debug.print(2, "rmi.EvtRcvClientImpl$EventDispatcher::translateEvent: "+
		"Start event translation." );
	    Class transevt = null; 
	    Class[] makeEvtArgTyp = new Class[2]; 

	    ClassLoader localEvtClassLoader = 
		evt.getClass().getClassLoader();
	    EventObject toDispatch = null; 
	
	    /* if both loaders are known, push thro serialization */ 

	    if ((eventClassLoader != null) && (localEvtClassLoader != null)){ 
		// When both loaders are non-null, the event is copied across, and ManagedObject is loaded
		// through the listener's loader so the constructor signature matches the classes that
		// loader sees.
		toDispatch = (EventObject)transferObject(evt, eventClassLoader);
		Debug.print(2, "EvtRcvClientImpl::translateEvent: transfer done."); 
		try { 
	 	    makeEvtArgTyp[1] = 
			eventClassLoader.loadClass("com.sun.jaw.reference.client.mo.ManagedObject");
		} catch (Exception e) { 
		    Debug.printException(e);
		    Debug.print(2, "EvtRcvClientImpl::translateEvent: "+
			"Can not find ManagedObject");  
		    return null;   
		} 	
			       
	    } else { 
		// Otherwise the event is used as is, and ManagedObject is resolved through this class's
		// own loader.
		toDispatch = evt; 
		try { 
	 	    makeEvtArgTyp[1] =  Class.forName("com.sun.jaw.reference.client.mo.ManagedObject");
		    }
		catch (Exception e) { 
	 	    Debug.printException(e);
		    Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: "+ 
			"can not find ManagedObject");  
		     return null;   
		} 			
	    }

	    // Taken after the copy, so the constructor is looked up on the class as loaded by the
	    // listener's loader.
	    makeEvtArgTyp[0] = toDispatch.getClass();


	    Constructor makeEvtConstructor = null; 
	    try { 
		// getDeclaredConstructor can return a non-public constructor; newInstance then fails with
		// an access error, and null is returned.
		makeEvtConstructor = 
		    makeEvtArgTyp[0].getDeclaredConstructor(makeEvtArgTyp);
	    } catch (Exception e) { 
		Debug.printException(e); 	
		Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: "+ 
		    "Can not find constructor");  
		return null; 
	    } 
	    /* create event */ 
	    Object[] makeEvtConstructorArg = new Object[2]; 
	    makeEvtConstructorArg[0] = toDispatch; 
	    makeEvtConstructorArg[1] = mo; 
	    try { 
		Object tmp =
	 	   makeEvtConstructor.newInstance(makeEvtConstructorArg);
		return (EventObject) tmp; 

	    } catch (Exception e) { 
		Debug.printException(e); 	
		Debug.print(2, "rmi.EvtRcvClientImpl::EventDispatcher: "+
		    "Fails to create new event");  
		return null; 
	    } 

	}

    }
}
