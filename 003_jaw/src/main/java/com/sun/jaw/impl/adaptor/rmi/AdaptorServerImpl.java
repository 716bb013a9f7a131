package com.sun.jaw.impl.adaptor.rmi;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.rmi.internal.AdaptorServerRmiImpl;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * This class implements the RMI adaptor to accept incoming RMI requests.
 * The AdaptorServerImpl extends the AdaptorServer class acting as a
 * container for resources required by the adaptor.
 * The actual implementation of the adaptor is in the 
 * com.sun.jaw.impl.adaptor.rmi.internal.AdaptorServerRmiImpl object 
 * instantiated during the bind() call and registered as a remote object in 
 * the RMI registry.
 */

public class AdaptorServerImpl extends AdaptorServer {
  
    private static final String sccs_id = "@(#)AdaptorServerImpl.java 3.4 99/03/16 SMI";

    private String localHost;
    private String serviceName;
    private String defaultClass;
    private transient AdaptorServerRmiImpl rmiAdaptor = null;  

    private static final String PORT = "port";
    private static final String SERVICE = "service";

    /**
     * Constructs the RMI adaptor <CODE>AdaptorServerImpl</CODE>.
     * The default IP port number is 1099 unless it is specified otherwise
     * in the object name provided to the <CODE> initCmf </CODE> method.
     */
    public AdaptorServerImpl() {
	serviceName = "com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl";
	defaultClass = serviceName;
	// port is the superclass field; 1099 is the default RMI registry port and is used when the
	// object name gives no port.
	port = 1099;
	localHost = "localhost";
	try {
	    // If the host name lookup fails, localHost stays "localhost" and the exception is only
	    // logged.
	    localHost = InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    Debug.printException(e);
	}
    }

    /**
     * Gets the class version for this object
     * @return    A string for the class version of object
     */
    public String getClassVersion() {
	return sccs_id;
    }

    /**
     * Returns the JAW domain this adaptor serves requests for.
     */

    public String getDomain() {
	return cmf.getDomain(); 
    }	
    
    /**
     * Returns the name of the protocol that the adaptor implement.
     */

    public String getProtocol() {
	return "rmi";
    }
	
    /**
     * Returns the service name as defined in the adaptor server object
     * name provided during registration of the adaptor with the JAW CMF.
     */

    public String getServiceName() {
	return serviceName;
    }

    /**
     * Reads the port and service name from the given object name and
     * then completes the registration with the CMF.
     */
   
    public void initCmf(Framework f, ObjectName n, boolean d,
			ModificationList l)
	throws InstanceAlreadyExistException {
	
	Hashtable nameTable = parseName(n);
	this.serviceName = (String)nameTable.get(SERVICE);
	// The PORT entry is never null, because parseName falls back to the current port.
	this.port = ((Integer)nameTable.get(PORT)).intValue();
	// This repeats the service assignment two lines above and has no further effect.
	this.serviceName = (String)nameTable.get(SERVICE);


	// port and serviceName must be set before the superclass registration, which may go on to bind
	// the adaptor.
	super.initCmf(f, n, d, l);     
    }

    /* ======================================================================
     * AdaptorServer method overrides.
     * ====================================================================== */

    /**
     * This method instantiates the actual RMI adaptor server represented
     * by a RMI remote object and registers it with the RMI registry.
     */

    protected void doBind() throws CommunicationException, 
	                           InterruptedException {
	
	try {
	    // get rmi server obj    
	    Debug.print(2, 
      	       "rmi.AdaptorServerImpl.doBind: Looking for actual rmi server object");
	    // The RMI adaptor is created only on the first bind and reused after that.
	    if (rmiAdaptor == null)
		rmiAdaptor  = new AdaptorServerRmiImpl(cmf, objectName);
	    
	    // register rmi obj
	    Debug.print("rmi.AdaptorServerImpl.doBind: Register RMI object");      
	    rmiAdaptor.bind();
	} catch (RemoteException re) {
	    // RemoteException is rethrown as CommunicationException and keeps only its message.
	    throw new CommunicationException(re.getMessage());
	}
    }


    /**
     * This method is overridden and empty since the adaptor processing is 
     * performed in one of other methods.
     */

    protected void doProcess() throws CommunicationException, 
            InterruptedException  {
    }

    /**
     * This method blocks until the calling thread is interrupted.
     */

    protected void doReceive() throws CommunicationException, 
            InterruptedException  {
	// Each pass waits on a fresh local object that no other thread can notify, so only an
	// interrupt ends the wait; other exceptions are logged and the wait starts again.
	while(true) {
	    try {
		Object lock = new Object();
		synchronized (lock) {
		    lock.wait();
		}
	    } catch (InterruptedException e) {
		throw e;
	    } catch (Exception e) {
		Debug.printException(e);
	    }
	}
    }


    /**
     * This method removes the remote RMI adaptor server reference from the
     * RMI registry.
     */

    protected void doUnbind() throws CommunicationException, 
            InterruptedException  {
	Debug.print("rmi.AdaptorServerImpl.doUnbind: Remove rmi object from registry");
	// This assumes doBind ran first; otherwise rmiAdaptor is still null.
	rmiAdaptor.unbind();
    }

    /* ======================================================================
     * Private methods.
     * ====================================================================== */

    /**
     * Parses the adaptor object name and returns the IP port and the
     * service name. Missing properties fall back to the current port
     * and the current service name.
     */

    private Hashtable parseName(ObjectName n) throws IllegalArgumentException {
	
	Hashtable retVal = new Hashtable();

	// Missing properties fall back to the current field values, so defaults are 1099 and the class
	// name unless set earlier. A property of another type throws ClassCastException.
	Integer port = (Integer)n.getProperty(PORT);
	if (port == null) {
	    port = new Integer(this.port);
	}
	retVal.put(PORT, port);    

	String service = (String)n.getProperty(SERVICE);
	if (service == null) {
	    service = this.serviceName;
	}
	retVal.put(SERVICE, service);    

	return retVal;
    }
  
}
