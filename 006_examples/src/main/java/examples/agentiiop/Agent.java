/*
 * Starts a management agent configured by system properties, resolving the host, port and service
 * name, then creating a Framework, making sure it has a metadata service, and registering an IIOP
 * adaptor and an HTML adaptor. Constructing an Agent does all of this synchronously through run.
 * The framework's domain is read once and prefixed to every object name, so the framework must
 * exist before any object is registered. A failed host lookup or an unparsable port ends the JVM
 * with status 1, while a failure during registration only prints a stack trace and returns.
 */
package examples.agentiiop;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MetaDataSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.net.InetAddress;

/**
 * Agent
 *
 */

public class Agent  {

    /**
     * Static and assigned by run, so getFramework returns null until an Agent has been
     * constructed, and the most recently created framework after that.
     */
    static Framework cmf ;
    static String domain;

    MetaDataSrvIf mtdSrv;
    String mtdName, adpNameIiop, adpNameHtml;

    /**
     * Used as the service key of the IIOP adaptor's object name when NAME is not set.
     */
    private static String defaultName = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";

    /**
     * main for testing
     */

    public static void main(String args[]) {
	Debug.parseDebugProperties();
	new Agent();
    }

    public static Framework getFramework() { return cmf; }

    /**
     * The constructor returns only after run has registered everything or has given up on an
     * exception.
     */
    public Agent() {
	run();
    }

    /*
     * Creates the framework and adds the metadata service,
     * the IIOP adaptor and the HTML adaptor.
     */

    private void run() {

	Debug.setOn(2);
	Debug.setOn(8);

	java.util.Properties props = System.getProperties();
		
	///////////////
	// Get hostname
	///////////////

	String hostname;
	// HOST overrides the local host name lookup, and its value becomes the host key of the IIOP
	// adaptor name.
	if ((hostname = System.getProperty("HOST")) == null) {
	    try {
		hostname = java.net.InetAddress.getLocalHost().getHostName();
	    } catch(Exception ex) {
		Debug.printException(ex);
		System.out.println("\nUsage: java -DHOST=<hostname> -DPORT=<port> -NAME=<name> examples.agentiiop.Agent");
		System.out.println("\t<hostname> is name of the server");
		System.out.println("\t<port> is port number to use");
		System.out.println("\t<name> is logical name of server to use");
		System.exit(1);
	    }
	}

	//////////////
	// Get IIOP port
	//////////////

	int portNumber = 8085;
	String portStr;

	// Without PORT the IIOP adaptor uses 8085, and a value such as "abc" makes parseInt throw,
	// which exits with status 1.
	if ((portStr = System.getProperty("PORT")) != null) {
	    try {
		portNumber = Integer.parseInt(portStr);
	    } catch(Exception ex) {
		Debug.printException(ex);
		System.out.println("\nUsage: java -DHOST=<hostname> -DPORT=<port> -NAME=<name> examples.agentiiop.Agent");
		System.out.println("\t<hostname> is name of the server");
		System.out.println("\t<port> is port number to use");
		System.out.println("\t<name> is logical name of server to use");
		System.exit(1);
	    }
	}

	/////////////
	// Get Name
	/////////////

	String theName;
	if ((theName = System.getProperty("NAME")) == null) {
	    theName = defaultName;
	}

	mtdName       = "com.sun.jaw.impl.agent.services.light.MetaDataSrv";
	adpNameIiop = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";
	adpNameHtml = "com.sun.jaw.impl.adaptor.html.AdaptorServerImpl";

	try {

	    ///////////////////////////////////////////////////
	    // Instantiate Framework
	    ///////////////////////////////////////////////////
	    cmf = new com.sun.jaw.reference.agent.cmf.Framework();

	    Debug.println("Repository configuration done");

	    ///////////////////////////////////////////////////
	    // Get domain name
	    ///////////////////////////////////////////////////
	
	    domain = cmf.getDomain();	
	    Debug.println("Got domain = " + domain);

	    ///////////////////////////////////////////////////
	    // Add the default metadata service
	    ///////////////////////////////////////////////////

	    try {
		// When the framework reports no metadata service, one is created under the domain.
		// Otherwise the one found is set back on the framework. Both caught exceptions are only
		// printed, and setup goes on to the adaptors.
		mtdSrv = cmf.getMetaDataSrvIf();
		if (mtdSrv == null) {
		    Debug.println("Metadata service not found, adding " + mtdName);
		    cmf.newObject(mtdName, domain + ":" +
				  "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null); 
		} else {
		    Debug.println("Found a metadata service.");
		    cmf.setMetaDataSrvIf(mtdSrv);
		}
	    } catch (IllegalAccessException e) {
		System.err.println("Cannot check for metadata service");
		e.printStackTrace();
	    }  catch (ServiceNotFoundException e) {
		System.err.println("Cannot check for metadata service");
		e.printStackTrace();
	    }

	    ///////////////////////////////////
	    // Add the default ADAPTOR
	    ///////////////////////////////////

	    String objectName = domain + ":" + adpNameIiop +".protocol=" +"iiop" +
		",port=" +portNumber +",host=" +hostname + ",service=" + theName;

	    // With domain D, no PORT and host h, the name is
	    // "D:com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl.protocol=iiop,port=8085,host=h,service="
	    // followed by theName.
	    Debug.println("Adding " + adpNameIiop + " to CMF with name \n\t"+objectName);

	    cmf.newObject( adpNameIiop, objectName , null); 

	    ///////////////////////////////////
	    // Add an HTML site for this agent
	    ///////////////////////////////////

	    objectName = domain + ":" + adpNameHtml + 
		".protocol=" + "html" + 
		",port=8082";

	    // The HTML adaptor's port is fixed at 8082 and does not follow the PORT property.
	    Debug.println("Adding " + adpNameHtml + " to CMF with name \n\t"+objectName);

	    cmf.newObject(adpNameHtml, objectName, null); 

	    ///////////////////////////////////
	    // User code goes here
	    //
	    // Add trap if needed
	    // Add filter/mask if required.
	    //
	    // Check also for registration of notification. 
	    // Do some initialization if needed
	    //
	    ///////////////////////////////////

	} catch (Exception e) {
	    // Any exception skips the remaining registrations. Objects already created stay with the
	    // framework, and the constructor still completes normally.
	    e.printStackTrace();
	    return;
	}
    }

    /**
     * 
     * Just print the usage
     */

    private static void usage() {
	System.out.println("\nUsage: java -DHOST=<hostname> -DPORT=<port> -NAME=<name> examples.agentiiop.Agent");
	System.out.println("\t<hostname> is name of the server");
	System.out.println("\t<port> is port number to use");
	System.out.println("\t<name> is logical name of server to use");
    }

}
