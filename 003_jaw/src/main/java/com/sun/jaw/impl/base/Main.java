package com.sun.jaw.impl.base;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder;
import com.sun.jaw.impl.agent.services.mlet.LauncherSrv;
import com.sun.jaw.impl.agent.services.mlet.MLetSrv;
import com.sun.jaw.impl.common.JawProperties;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MetaDataSrvIf;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.agent.services.ThreadAllocatorSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.util.Vector;

/**
 * This class defines a default launcher for the Java DMK agent. It instantiates
 * a repository service and a thread allocator service, builds a framework on them
 * and makes sure a metadata service is present. The MLet and launcher services are
 * then added, followed by a discovery responder. Finally one adaptor per
 * communication protocol is created.
 **/
public class Main {
    
    /**
     * Startup is strictly ordered: repository and thread allocator first, then the framework, then
     * the metadata service, then services registered through the framework by class name, and
     * adaptors last. Any exception not caught by an inner handler stops startup at that step and
     * is only printed.
     */
    public static void main(String[] args) {
	    String repositoryClassName        = "com.sun.jaw.impl.agent.services.light.RepositorySrv";
	    String metadataClassName          = "com.sun.jaw.impl.agent.services.light.MetaDataSrv";
		    String mletClassName           = "com.sun.jaw.impl.agent.services.mlet.MLetSrv";
		    String launcherClassName       = "com.sun.jaw.impl.agent.services.mlet.LauncherSrv";
		    String discoveryResponderName  = "com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder";
		    String threadAllocatorClassName = "com.sun.jaw.impl.agent.services.light.ThreadAllocatorSrv";
	    
	    // Configure debugging from the debug properties.
	    Debug.parseDebugProperties();
	    Debug.println("Default debug is on");

	    try {
    		
		// Resolve Java DMK properties file.
		if ( args.length > 0) {     
		    try {
		        // A failed load is reported and startup continues with default property values.
		        JawProperties.load(args[0]);
		        Debug.println("Java DMK property list loaded through file " + args[0]);
		    } catch (Exception e) {
				System.err.println("Error reading file containing the properties used by Java DMK. Use default values.");
				e.printStackTrace();
 		    }
		}
		
		// Define a custom thread allocator.
		ThreadAllocatorSrvIf threadAllocator = (ThreadAllocatorSrvIf) 
		    Class.forName(threadAllocatorClassName).newInstance();

		// Get the repository implementation.
		MoRepSrvIf repository = (MoRepSrvIf)
		    Class.forName(repositoryClassName).newInstance();

		// First, we configure a repository.
		Vector repositorySpec = new Vector(5);
		try {
		    // The repository is configured with an empty vector. Only ServiceNotFoundException
		    // stops the process here; any other failure is left to the outer handler.
		    repository.setConfig(repositorySpec);
		} catch (ServiceNotFoundException rex) {
		    System.err.println("Cannot configure JDBC");
		    rex.printStackTrace();
		    System.exit(1);
		}
		Debug.println("Repository configuration done");

		// Now we can build the framework based on the repository instance.
		Framework framework = new Framework(repository, threadAllocator, null);
		
		// Retrieve the domain name used by the repository.
		String domain = framework.getDomain();
		// Every object name below is built as this domain followed by ":" and a class-derived
		// suffix, so the domain has to be known before any registration.
		Debug.println("Got domain = " + domain);
		
		try { 
		    // Check if there is a metadata service.
		    MetaDataSrvIf metaDataSrv = framework.getMetaDataSrvIf();
		    // A framework may already hold a metadata service; a new one is created only when none
		    // is present, and whichever is used is then installed with setMetaDataSrvIf. If the
		    // lookup or creation fails, startup carries on without one.
		    if (metaDataSrv == null) {
			    Debug.println("Metadata service not found, adding " + metadataClassName);
				// There is no metadata service. Create one and register it in the CMF.
				metaDataSrv = (MetaDataSrvIf) framework.newObject(
					metadataClassName,
					domain + ":com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", 
					null);
				} else {
					Debug.println("Found a metadata service");
		    }
				// Add the metadata service to the framework.
				framework.setMetaDataSrvIf(metaDataSrv);
		} catch (IllegalAccessException mae) {
		    System.err.println("Cannot check for metadata service");
		    mae.printStackTrace();
		} catch (ServiceNotFoundException mnfe) {
		    System.err.println("Cannot check for metadata service");
		    mnfe.printStackTrace();
		}

		// Add the thread allocator service to the framework
		framework.addObject(
		    threadAllocator,
		    new ObjectName(domain + ":" +
				   threadAllocatorClassName + "MO"));
		
		// Add the MLet Service to the framework        
		String mletName = new String( domain +":com.sun.jaw.impl.agent.services.mlet.MLetSrvMO"); 
		Debug.println("Adding "+mletClassName+" to CMF with name "+mletName);
		// The framework creates and registers the service from its class name, and the result is
		// cast to the concrete type. The cast fails if the class name and the type drift apart.
		MLetSrv mlet = (MLetSrv)framework.newObject(mletClassName, mletName, null);
		   
		// Add the Launcher Service to the framework        
		String launcherName = new String( domain+":com.sun.jaw.impl.agent.services.mlet.LauncherSrvMO"); 
		Debug.println("Adding "+launcherClassName+" to CMF with name "+launcherName);
		LauncherSrv launcher = (LauncherSrv)framework.newObject(launcherClassName, launcherName, null);
		// Launching runs right after registration, before the discovery responder and the adaptors
		// exist.
		launcher.performLaunch();
		
		// Add the Responder Service to the framework
		String responderName = new String(domain+":com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder"); 
		Debug.println("Adding "+discoveryResponderName+" to CMF with name "+responderName);
		DiscoveryResponder jawDiscoveryResponder = 
		    (DiscoveryResponder)framework.newObject(discoveryResponderName, responderName, null);
		
		// Launch the connector servers
		String[] SP = {"http", "html", "rmi"};
		// PORT is paired with SP by index, so both arrays must keep the same length and order. For
		// example, index 2 pairs "rmi" with 1099.
		int[] PORT =  {8081, 8082, 1099};
		
		int j = SP.length;
		AdaptorServer connectorServer[] = new AdaptorServer[SP.length]; 
		
		for (int i=0; i<j; i++) {
		    // The adaptor class is derived from the protocol name. For "http" this gives
		    // com.sun.jaw.impl.adaptor.http.AdaptorServerImpl.
		    String connectorServerClassName = new String("com.sun.jaw.impl.adaptor."+SP[i]+".AdaptorServerImpl");
		    String connectorName = new String( domain+":"
						       + "com.sun.jaw.reference.client.adaptor.AdaptorMO"
						       + ".protocol=" +SP[i]+",port="+PORT[i]);
		    Debug.println("Adding "+connectorServerClassName+" to CMF with name \n\t"+connectorName);
		    connectorServer[i] = (AdaptorServer)framework.newObject(connectorServerClassName, connectorName, null);
		}

		// Wait 5 seconds for the adaptors to start. If they are not
		// started afterwards, print an error message.
		
		long timeout = 5000;  // Wait 5 seconds for the awaited state.
		// State 0 is the state each adaptor is awaited in. A timeout only prints a warning; the
		// agent keeps running.
		int state = 0;
		
		for (int i=0; i<j; i++) {
		    boolean stateReachedWithinTimeout = 
			connectorServer[i].performWaitState(state, timeout);
		    if (stateReachedWithinTimeout == false) {
			System.err.println("Adaptor " + SP[i] + " is OFFLINE. Please check port: " + PORT[i] + ", it may be busy.");
		    }
		}
	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
}
