/*
 * Keeps one ORB per naming-service host and port in a static table and creates it on first
 * request, passing the host and port as ORB initial-reference arguments. The first constructor
 * call made while the static thread field is null starts a thread named "IIOP adaptor", which only
 * parks forever.
 */
package com.sun.jaw.impl.adaptor.iiop.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.util.Hashtable;

import org.omg.CORBA.ORB;

public class AdaptorClientCorba implements Runnable {

    private static Hashtable orbList = new Hashtable();
    private static Thread AdaptorThread = null;
    private String defaultThreadName = "IIOP adaptor";


    public AdaptorClientCorba() {
	if (AdaptorThread==null) {
	    Debug.print(2,"iiop.AdaptorClientCorba.constructor: Create "
			+ "and start a new thread with name " + defaultThreadName);
	    AdaptorThread = new Thread(this, defaultThreadName);
	    AdaptorThread.start();
	}
    }

    
    public ORB getOrb(String corbaNamingServiceHost, int corbaNamingServicePort)
	throws ServiceNotFoundException {
	
	// The cache key joins host and port, for example "myhost:900"; a null host becomes "null:900".
	String orbKey = new StringBuffer(String.valueOf(corbaNamingServiceHost)).append(":").append(corbaNamingServicePort).toString(); 
	Debug.print(2,"iiop.AdaptorClientCorba.getOrb: looking for "+ orbKey);
	ORB orb;
	try {
	    orb =  (ORB) orbList.get(orbKey);
	}
	catch (Throwable th) {
	    orb = null;
	}
	if (orb==null) {
	    Debug.print(2,"iiop.AdaptorClientCorba.getOrb: Create new ORB");
	    try {
		String args[] = { "-ORBInitialPort", (new Integer(corbaNamingServicePort)).toString(), "-ORBInitialHost", corbaNamingServiceHost };
		orb = ORB.init(args, null);
		orbList.put(orbKey, orb);
	    } catch (Throwable th) {
		// Any failure to create the ORB surfaces only as its message inside
		// ServiceNotFoundException.
		throw new ServiceNotFoundException(th.getMessage());
	    }
	} else {
	    Debug.print(2,"iiop.AdaptorClientCorba.getOrb: ORB already created");
	}
	return orb;
    }


    public void run ()  {
	while (true) {
	    try {
		Object latch = new Object();
		synchronized (latch) {
		    // No other code can reach this lock, so the wait ends only by interrupt or spurious
		    // wakeup, and the loop then waits again.
		    latch.wait();
		}
	    } catch (Exception e) {
		Debug.printException(e);
	    }
	} /* end while loop */ 
    } /* end of run */
}
