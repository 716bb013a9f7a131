/*
 * CORBA servant that receives events for an AdaptorClient. On construction it binds itself in the
 * ORB's naming service under a name built from the host, port and current time. Each incoming
 * event arrives as serialized bytes plus source, listener and userData strings. handleEvent
 * deserializes the event and resolves the managed object and listener through the client. It then
 * starts one thread per event in the "dispatcher" group. That thread rebuilds the event through a
 * (event, ManagedObject) constructor loaded via the listener's class loader and invokes the
 * listener method whose name is userData. stopListening sets the shared offline flag, after which
 * handleEvent drops every event, and unbinds the name.
 */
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

public class EvtRcvClientImpl extends _EvtRcvClientImplBase {
	private static final String sccs_id = "@(#)EvtRcvClientImpl.java 3.1 09/29/98 SMI";
	private transient AdaptorClient myClient = null;
	private String serviceName;
	/**
	 * Fallback host name, kept when the local host cannot be resolved.
	 */
	private String localHost = "localhost";
	private String corbaNamingServiceHost;
	private int corbaNamingServicePort;
	private ORB orb;
	/**
	 * Set by startListening and used by stopListening to unbind the same name.
	 */
	NamingContext   ncRef = null;
	/**
	 * Once true, handleEvent returns at once; only startListening sets it back to false.
	 */
	private boolean offline = false;
	private ThreadGroup  group;

	public EvtRcvClientImpl(
		AdaptorClient myClient,
		ORB orb,
		String corbaNamingServiceHost,
		int corbaNamingServicePort)
		throws JdmkCommunicationException {

		this.myClient = myClient;
		offline = false;
		this.corbaNamingServiceHost = corbaNamingServiceHost;
		this.corbaNamingServicePort = corbaNamingServicePort;
		this.orb = orb;

		try {
			localHost = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			localHost = "localhost";
		}

		Long tmp = new Long(new Date().getTime());
		String name = tmp.toString();
		name = new String("EvtRcvClient." + name);
		serviceName =
			new String(
				"iiop://"
					+ localHost
					+ ":"
					+ corbaNamingServicePort
					+ "/"
					+ name);

		// A binding failure propagates as JdmkCommunicationException, so the constructor fails and
		// no receiver object is handed back.
		this.startListening();
		group = new ThreadGroup("dispatcher");
	}

	public String getClassVersion() {
		return new String(sccs_id);
	}

	public String getServiceName() {
		return serviceName;
	}

	/**
	 * Entry point called through CORBA. Events are dropped without error when the receiver is
	 * offline, the bytes do not deserialize, or no listener matches. The userData string is used
	 * as the listener method name.
	 */
	public void handleEvent(
		byte[] eventByte,
		String source,
		String userData,
		String listener) {
		EventObject evt;
		ManagedObject mo=null;
		EventListener l=null;
		ObjectName s;
		ObjectName listenerName;
		
		if (offline)
			return;
			
		
Debug.print(2,"iiop.EvtRcvClientImpl.handleEvent:start event dispatching");	

		evt = (EventObject) objectDeserialization(eventByte);

			if (evt==null)
				return;


Debug.print(2,"iiop.EvtRcvClientImpl.handleEvent: Translate source String to ObjectName ");	

		// A null source is passed as a null ObjectName to both the cache lookup and the listener
		// lookup.
		s = null;
		if (source != null)
			s = new ObjectName(source);

		mo = myClient.getObjectFromCache(s);

Debug.print(2,"iiop.EvtRcvClientImpl.handleEvent: Translate listener String to ObjectName ");	

		listenerName = null;
		if (listener != null) {
			listenerName = new ObjectName(listener);
		}
		
		l = myClient.giveListener(s,listenerName);

		if (l== null) {
Debug.print(2,"EvtRcvClientImpl::receiveEvent: No listener on "+s);			
			return;
		}
		
		EventDispatcher dispatch = new EventDispatcher (l, mo, evt, userData);

		// Each event gets its own thread, so listener calls run concurrently and their relative
		// order across events is not fixed.
		Thread thr = new Thread(group, dispatch);
	
		thr.start();
	}


	/**
	 * Returns null for null input, zero-length input or any deserialization exception. Classes are
	 * resolved by a plain ObjectInputStream here, not by the listener's loader.
	 */
	private Object objectDeserialization(byte[] byte_array) {
		ByteArrayInputStream         byte_array_input_stream;
		ObjectInputStream            obj_input_stream;
		Object                       result;
		
		if (byte_array == null)
			return null;

		if (byte_array.length == 0)
			return null;

		try {
			byte_array_input_stream = new 
					   ByteArrayInputStream(byte_array);
			   
			obj_input_stream = new ObjectInputStream(byte_array_input_stream);
					   
			result = obj_input_stream.readObject();
		} catch (Exception e) {
			return null;
		}
		
		return result;			
	}


	/**
	 * Resolves "NameService" from the ORB, narrows it and binds this servant under a one-component
	 * name with an empty kind. rebind replaces any existing binding with the same name.
	 */
	public void startListening() throws JdmkCommunicationException {
Debug.print(2,"iiop.EvtRcvClientImpl.startListening: Add object in Naming Service with name : "+serviceName);
		
		try {
			// create the naming service reference
     		org.omg.CORBA.Object objRef = orb.resolve_initial_references("NameService");
     		ncRef = NamingContextHelper.narrow(objRef);
     		NameComponent nc = new NameComponent(serviceName, "");
     		NameComponent path[] = {nc};
     		ncRef.rebind(path,this);
		} catch (Exception e) {
			Debug.printException (e);
			throw new JdmkCommunicationException(serviceName);
		}
		offline = false;
	}

	public void stopListening() {
		// Set before unbinding so events arriving during or after an unbind failure are still
		// dropped; an unbind failure is only logged.
		offline = true;
		try {
			NameComponent nc = new NameComponent(serviceName, "");
		    NameComponent path[] = {nc};
		    ncRef.unbind(path);
			} catch (Exception e) {		
Debug.print(2,"iiop.AEvtRcvClientImpl.stopListening: Fails to unregister "+serviceName);
Debug.printException (e);	
			}
	}

	/**
	 * Builds a new event by calling a constructor that takes the event's own class plus
	 * ManagedObject. Both types are loaded through cl when it is non-null. Any lookup or
	 * construction failure returns null.
	 */
	private EventObject translateEvent( EventObject event, ClassLoader cl, ManagedObject mo) {
Debug.print(2,"EvtRcvClientImpl.translateEvent:start translateEvent");
		     
		Class[] argsClass = new Class [2];
		Constructor c;
	
		if (cl != null) {
			String evtClass = event.getClass().getName();
			try {
				argsClass[0] = cl.loadClass (evtClass);
			} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"EvtRcvClientImpl::translateEvent: Can not find event class "+evtClass);
Debug.print(2,"\tThe loader is: "+cl);	
				return null;
			}
			try {
				argsClass[1] = cl.loadClass ("com.sun.jaw.reference.client.mo.ManagedObject");
			} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"EvtRcvClientImpl::translateEvent: Can not find ManagedObject");
				return null;
			}
		} else {
			argsClass [0] = event.getClass ();
			try {
				argsClass[1] = Class.forName("com.sun.jaw.reference.client.mo.ManagedObject");
			} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"EvtRcvClientImpl::translateEvent: can not find ManagedObject");
				return null;
			}
		}
		c = null;			
		try {
			c = argsClass[0].getDeclaredConstructor(argsClass);
		} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"EvtRcvClientImpl.translateEvent: can not find constructor");
			return null;
		} 
		
		Object[] args = new Object[2];
		EventObject newEvt;
		args[0] = event;
		args[1] = mo;
		try {
			newEvt = (EventObject) c.newInstance(args);			
		} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"EvtRcvClientImpl.translateEvent: Fails to create new event");
			return null;
		}
		
		return newEvt;
	}





	
	/**
	 * Runnable carrying one event to one listener; its own translateEvent and transferObject adapt
	 * the event to the listener's class loader.
	 */
	class	EventDispatcher implements Runnable {
		private EventListener listener;
		private  EventObject evt;
		private  ManagedObject mo;
		private String methName;

		EventDispatcher(EventListener l, ManagedObject tomo, 
				     EventObject tmpevt, String theMethod) {
			listener = l;
			mo = tomo;
			methName = theMethod;
			evt = tmpevt;
		}

		public void run() {
		
		
		
Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: STARTED in "+Thread.currentThread ());
									
			// The listener's loader is used so the event class and ManagedObject match the types
			// the listener method was compiled against; it is null for classes on the bootstrap
			// loader.
			ClassLoader cl = listener.getClass().getClassLoader();
			EventObject tmpe = translateEvent ( evt, cl, mo);


			if(tmpe == null) {
Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Fails to translate  "+evt);
						return;}								
			Class tmpC = listener.getClass();
						
			Class[] tmpClasses = new Class[1];
			tmpClasses[0] = tmpe.getClass(); 
			Method tmpm;
						
			// Reloading by name through cl makes the parameter type the listener's version of the
			// class, which getMethod needs for an exact match.
			if (cl != null) {
				String tmpEvtClassName = tmpe.getClass().getName();
				try {
					tmpClasses[0] = cl.loadClass (tmpEvtClassName);
				} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Can not find event class "+tmpEvtClassName);
Debug.print(2,"\tThe loader is: "+cl);
					return;
				}
			}			
									
			try {
			// getMethod finds only public methods taking exactly one argument of the event class;
			// otherwise the event is dropped.
			tmpm = tmpC.getMethod(methName,tmpClasses);
			} catch (Exception e) {
Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Can not find  "+methName+" in class "+tmpC);
			return;
			}

Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: About to invoke listener");
			
			Object[] arglist = new Object[1];
                        arglist[0] = tmpe;	
			
			try {
			// Exceptions from the listener, including InvocationTargetException wrapping its own
			// errors, are logged and go no further.
			tmpm.invoke ( listener, arglist);
			} catch (Exception e) {
Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Fails when invoking  "+methName);
Debug.printException (e);
			}

		}
		
		/**
		 * Round-trips the object through Java serialization, reading it back with
		 * ObjectInputStreamWithLoader over cl to get a copy typed by that loader. On any write or
		 * read failure it returns the original object unchanged.
		 */
		private Object transferObject(Object obj, ClassLoader cl) {
			ObjectOutputStream           obj_output_stream;
			ByteArrayOutputStream        byte_array_output_stream;
	
			byte_array_output_stream = new ByteArrayOutputStream();
				
			try {
				obj_output_stream = new ObjectOutputStream(byte_array_output_stream);
					
				obj_output_stream.writeObject(obj);
				obj_output_stream.flush();
			} catch (Exception e) {
Debug.println(1,"iiop.EvtRcvClientImpl::EventDispatcher: Fails to serialize "+obj);
				return obj;
			}
		
			ByteArrayInputStream         byte_array_input_stream;
			Object                       result;
				
			try {
	
				byte_array_input_stream = new 
						   ByteArrayInputStream
						   (byte_array_output_stream.toByteArray());
				result = (new ObjectInputStreamWithLoader (
						  byte_array_input_stream, cl)).readObject();		
			} catch (Exception e ) {
Debug.println(1,"iiop.EvtRcvClientImpl::EventDispatcher:Fails to deserialize "+obj);
				return  obj;
				} 
		
			return result;
		}

		/**
		 * Copies the event into the listener's loader only when both loaders are non-null;
		 * otherwise the event is used as is and ManagedObject comes from Class.forName.
		 */
		private EventObject translateEvent( EventObject event, ClassLoader cl, ManagedObject mo) {
Debug.print(2,"iiop.EvtRcvClientImpl$EventDispatcher::translateEvent: Start event translation.");			
	  		     
	  		     
			Class[] argsClass = new Class [2];
			Constructor c;
			
			ClassLoader evtClassLoader = event.getClass ().getClassLoader ();
			EventObject theEvt=null;
			if (cl != null && evtClassLoader != null) {
				theEvt = (EventObject) transferObject (event, cl);
Debug.print(2,"EvtRcvClientImpl::translateEvent: transfer done.");			
				try {
					argsClass[1] = cl.loadClass ("com.sun.jaw.reference.client.mo.ManagedObject");				
				} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"EvtRcvClientImpl::translateEvent: Can not find ManagedObject");
					return null;
				}
			} else {
				theEvt = event;
				try {
					argsClass[1] = Class.forName("com.sun.jaw.reference.client.mo.ManagedObject");
				} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: can not find ManagedObject");
					return null;
				}
			}

			// Taken after the transfer so the constructor is looked up on the loader's version of
			// the class. For an event of class FooEvent this requires a FooEvent(FooEvent,
			// ManagedObject) constructor.
			argsClass [0] = theEvt.getClass ();
			c = null;			
			try {
				c = argsClass[0].getDeclaredConstructor(argsClass);
			} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Can not find constructor");
				return null;
			} 
			Object[] args = new Object[2];
			EventObject newEvt;
			args[0] = theEvt;
			args[1] = mo;

			try {
				// The wrapped event is passed together with the managed object found in the client
				// cache, which may be null.
				newEvt = (EventObject) c.newInstance(args);			
			} catch (Exception e) {
Debug.printException (e);
Debug.print(2,"iiop.EvtRcvClientImpl::EventDispatcher: Fails to create new event");
				return null;
			}

			return newEvt;
		}
	}
}
