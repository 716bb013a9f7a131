/*
 * Lazily builds one shared SNMP manager setup: initializeServers creates a single instance whose
 * datagram socket passes responses to the queue manager singleton and becomes the default socket.
 * finalize tears down only that registered instance.
 */
package com.sun.jaw.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.manager.internal.SnmpQManager;
import com.sun.jaw.snmp.manager.internal.SnmpResponseHandler;

import java.net.SocketException;

public class SnmpServers{
      
    /**
     * Stays null until initializeServers succeeds. finalize clears it, so a later call builds a
     * new instance.
     */
    public static SnmpServers mainServer=null;
    
    private static Object syncObject=new Object();
    
    SnmpSocket asocket=null;
    SnmpQManager snmpQman=null;
    
    
    private SnmpServers()throws SnmpStatusException{
    	try{
		    snmpQman=SnmpQManager.getTheInstance();
		    SnmpResponseHandler respHandler=new SnmpResponseHandler(snmpQman);
		    asocket=new SnmpSocket(respHandler);
		    asocket.setDefaultSnmpSocket();
	    } catch (SocketException ex) {
		Debug.print(2048," SnmpServers::new: Unable to initialize Snmp Datagram socket");
		Debug.printException(ex);
            // Construction fails here, so mainServer keeps its previous null value.
            throw new SnmpStatusException("Unable to initialize Snmp Datagram Socket");
    	}
    	 Debug.print(2048," SnmpServers::new: All servers initialized successfully.");
    }
    
    
    public synchronized void finalize(){
        // Only the registered instance may close the shared default socket.
        if(mainServer!=this)
            return;
    	Debug.print(2048," SnmpServers::finalize: Shutting all servers.");
    	mainServer=null;
    	asocket.close();
    	snmpQman=null;
    }
    
   
   public static synchronized void initializeServers()throws SnmpStatusException {
   	
   	// Checked under the class lock, so concurrent callers create at most one instance.
   	if(mainServer==null){
   		Debug.print(2048," SnmpServers::initializeServers: Initializing SNMP internals.");
   		mainServer = new SnmpServers();
   	    }
   	Debug.print(2048," SnmpServers::initializeServers: SNMP internals initialized OK.");
   	
   }
    
}
