package com.sun.jaw.impl.adaptor.iiop;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.iiop.internal.AdaptorServerCorba;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;
import java.util.Hashtable;

/**
 * This class implements the IIOP adaptor to accept incoming IIOP requests.
 * The AdaptorServerImpl extends the AdaptorServer class acting as a
 * container for resources required by the adaptor.
 * The actual implementation of the adaptor is in the 
 * com.sun.jaw.impl.adaptor.iiop.internal.AdaptorServerCorba object instantiated
 * during the bind() call and registered as a remote object in the CORBA
 * naming service.
 */

public class AdaptorServerImpl extends AdaptorServer {

    private static final String sccs_id = "@(#)AdaptorServerImpl.java 3.5 99/03/29 SMI";

    private String localHost; 
    private String serviceName;
    private String defaultClass;
    private int corbaNamingServicePort;
    private String corbaNamingServiceHost;
    private transient AdaptorServerCorba corbaAdaptor = null;  

    private static final String HOST = "host";
    private static final String PORT = "port";
    private static final String SERVICE = "service";

    /**
     * Constructs the IIOP adaptor <CODE>AdaptorServerImpl</CODE>.
     * The default naming service host is the local host name (or
     * "localhost" if it cannot be determined) and the default port number 
     * is 8085 unless they are specified otherwise in the object name
     * provided to the <CODE> initCmf </CODE> method.
     */

    public AdaptorServerImpl() {
	serviceName = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";
	defaultClass = serviceName;
	corbaNamingServicePort = 8085;
	localHost = "localhost";
	corbaNamingServiceHost = "localhost";
	try {
	    localHost = InetAddress.getLocalHost().getHostName();
	    // Both fields start as the local host name; if the lookup fails they stay "localhost" and
	    // the exception is only logged.
	    corbaNamingServiceHost = InetAddress.getLocalHost().getHostName();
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
	Debug.print(2,"iiop.AdaptorServerImpl.getDomain");
	return cmf.getDomain(); 
    }	
   
    /** 
     * Returns the port of the CORBA naming service used by this adaptor.
     */

    public Integer getPort() {
	return (new Integer(corbaNamingServicePort));
    }
 
    /**
     * Returns the name of the protocol that the adaptor implement.
     */

    public String getProtocol() {
	return "iiop";
    }
	
    /**
     * Returns the service name specified in the adaptor server object name.
     */

    public String getServiceName() {
	return serviceName;
    }

    /**
     * Reads the naming service host, port and service name from the
     * given object name and then completes the registration with the CMF.
     */
   
    public void initCmf(Framework f, ObjectName n, boolean d,
			ModificationList l)
	throws InstanceAlreadyExistException {
	
	// parseName also assigns corbaNamingServiceHost itself; the assignments below repeat that and
	// set the port and service name from the same table.
	Hashtable nameTable = parseName(n);
	
	this.corbaNamingServiceHost = (String)nameTable.get(HOST);
	// The PORT entry is never null, because parseName falls back to the current port, which is
	// 8085 unless changed earlier.
	this.corbaNamingServicePort = ((Integer)nameTable.get(PORT)).intValue();
	this.serviceName = (String)nameTable.get(SERVICE);

	// The host, port and service name must be set before the superclass registration, which may go
	// on to bind the adaptor.
	super.initCmf(f, n, d, l);
    }

    /**
     * Constructs an string based on the given parameters for the IP address,
     * port and service name. 
     *
     * @param host       IP address to redirect client connections to
     * @param port       IP port number to redirect client connections to
     * @param serviceID  name of the service
     *
     * @return  A String with the representation of the adaptor server
     *          object name.
     */
    static String makeManagedObjFactoryName(String host, int port, 
					    String serviceID) {
	
	StringBuffer sb = new StringBuffer();
	sb.append("iiop://");
	sb.append(host);
	sb.append(":");
	sb.append(port);
	sb.append("/");
	sb.append(serviceID);
	return sb.toString();
    }


    /* ======================================================================
     * AdaptorServer method overrides.
     * ====================================================================== */

    /**
     * This method instantiates the actual IIOP adaptor server represented
     * by a CORBA object and registers it with the naming service.
     */

    protected void doBind() throws CommunicationException, 
            InterruptedException {
	
	/* get corba server object
	 */

        Debug.print(2, 
	            "iiop.AdaptorServerImpl.doBind: Looking for CORBA ORB");
	// The CORBA adaptor is created once and reused, so a second bind reuses the same object and
	// its name.
	if (corbaAdaptor == null)
	    corbaAdaptor  = new AdaptorServerCorba(cmf, objectName);
	
	/* add Corba object from naming service
	 */

	Debug.print(
	"iiop.AdaptorServerImpl.doind: add Corba object from naming service");
	corbaAdaptor.bind();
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
		// The interrupt is passed on to the caller so that the receive loop can stop.
		throw e;
	    } catch (Exception e) {
		Debug.printException(e);
	    }
	}
    }

    /**
     * This method removes the remote Corba adaptor server reference from
     * the naming service.
     */

    protected void doUnbind() throws CommunicationException, 
            InterruptedException  {
        Debug.print(
		"iiop.AdaptorServerImpl.doUnbind: Remove Corba object from naming service");
	// This assumes doBind ran first; otherwise corbaAdaptor is still null.
	corbaAdaptor.unbind();
    }

    /* ======================================================================
     * Private methods.
     * ====================================================================== */

    /**
     * Parses the adaptor object name and returns the naming service host,
     * port and service name. Missing properties fall back to the local
     * host name, the current port and the current service name.
     */

    private Hashtable parseName(ObjectName n) throws IllegalArgumentException {
	
	Hashtable retVal = new Hashtable();

	// The host property comes directly from the object name; if it is missing, localHost is used,
	// which is the resolved host name or "localhost".
	this.corbaNamingServiceHost = (String)n.getProperty(HOST);
	if (this.corbaNamingServiceHost == null) {
	    this.corbaNamingServiceHost = localHost;
	}
	retVal.put(HOST, this.corbaNamingServiceHost);    

	// Port and service fall back to the current field values, so a second call keeps the values
	// from the first call wherever the name leaves them out.
	Integer port = (Integer)n.getProperty(PORT);
	if (port == null) {
	    port = new Integer(this.corbaNamingServicePort);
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
