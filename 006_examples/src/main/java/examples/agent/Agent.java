package examples.agent;

import com.sun.jaw.impl.agent.services.security.AgentSecurityManager;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * Demonstrates how to create and initialize the agent.
 */

public class Agent {

    //
    // private members
    //

    private Framework	framework;
    
    //
    // Class version identifier 
    //

    private static final String sccs_id = "@(#)Agent.java 3.1 09/29/98 SMI";
    /**
     * Class names passed to framework.newObject are resolved by name at runtime, so a typo only
     * fails when the constructor runs.
     */
    private static final String defMet  = "com.sun.jaw.impl.agent.services.light.MetaDataSrv";
    private static final String defFil  = "com.sun.jaw.impl.agent.services.light.FilterSrv";
    

    /**
     * Creates the framework and adds the filter and metadata services.
     */
    public Agent(String defFil, String defMet) 
      throws ClassNotFoundException, IllegalAccessException, 
	InstanceAlreadyExistException, InvocationTargetException, 
	InstantiationException, ServiceNotFoundException {

	// The framework is responsible to setup the agent
	// add mandatory services, server, ....
	// The Framework is the controler of the Agent

	System.out.println("Create and initialize the framework. \n" +
			   "Enabling m-beans to obtain information on \n" +
			   "and control other m-beans in this framework.\n");

	framework   = new Framework();		

	// Every object name below is built as domain + ":" + key, so the framework must exist before
	// any service can be named.
	String domain = framework.getDomain();

	// Create a default metadata service

	System.out.println("Add a metadata service under control of the framework. \n"+
			   "This enables the framework and m-beans to obtain \n" +
			   "meta information on other m-beans.\n");

        // The metadata service is registered before the filter service; the filter service is
        // added second and may rely on metadata being present.
        framework.newObject(defMet, 
			    domain + ":" + "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO",
			    null); 

	// Create an default filter service

	System.out.println("Add a filter service under control of the framework. \n" +
			   "Enabling the framework and m-beans to evaluate \n" +
			   "queries applied to a set of m-beans.\n");

	// Add a filter MBean for control of the service

	framework.newObject(defFil,
			    domain + ":" + "com.sun.jaw.reference.agent.services.FilterSrvIfMO",
			    null); 

    }


    /**
     * localTest
     */
    public void localTest() throws Exception 
    {
	Object obj1	= null;
	Object obj2	= null;


	// List of all local test to execute

	System.out.println("\nStart internal testing of the agent");
	System.out.println("-----------------------------------\n");

	System.out.println("\tTest 1: Get all the objects known by the agent"); 

	// Null name and null query select every registered object, including the framework and the two
	// services added by the constructor.
	Vector names = framework.getObject(null, null);
	      
	System.out.println("\t\tGot " + names.size() + " elements");

	// Name/Value based query
	ObjectName pattern = new ObjectName(framework.getDomain(), 
					    "com.sun.jaw.reference.client.mo.FrameworkMO");

	System.out.println("\tTest 2: Get objects with name " + pattern.toString());

	obj1    = framework.getObject(pattern, null);
			
	// The cast assumes getObject always returns a Vector; an empty result would make firstElement
	// below throw.
	System.out.println("\t\tGot " + ((Vector)obj1).size() + " element");


	System.out.println("\tTest 3: Retrieve framework and query NbElements and Domain"); 
	      
	// The first match is taken as the framework itself, so NbElements and Domain are read from its
	// managed object.
	obj2 = ((NamedObject)((Vector)obj1).firstElement()).getObject();

	obj1 = framework.getValue(obj2, "NbElements");

	System.out.println("\t\tNbElements = " + obj1.toString());

	obj1 = framework.getValue(obj2,"Domain");

	System.out.println("\t\tDomain     = " + obj1.toString());

	System.out.println("\nEnd internal testing of the agent");
	System.out.println("---------------------------------\n");

    }


    /**
     * @param args The arguments are not necessary.
     */

    public static void main(String args[]) {

	// Check argument here
	if (args.length != 0) {
	    // Any argument at all is rejected; configuration comes only from system properties such as
	    // DEBUG.
	    usage();
	    System.exit(1);
	}

	// Create the security manager 
	//
	// Note: if this security manager isn't sufficient, you have
	// the possibility to load your own security manager

	System.out.println("Create a security manager. \n" +
			   "This allows the loading of native code.\n");
	// The security manager is installed before the framework is created, so every class loaded
	// afterwards runs under its checks.
	System.setSecurityManager( new AgentSecurityManager() );

	// Start debuging if set
	Debug.parseDebugProperties();
	
	// Stays null only if construction throws, and that path exits before agent is used.
	Agent agent = null;
	
	// Failures exit with status 0, so a caller cannot tell a failed start from a normal one by
	// exit code.
	try {

	  // Just launch the Agent
          agent = new Agent(defFil, defMet);

	} catch (Exception ex) {
	  String msg = "An exception occurs:" + ex.getMessage();
	  System.out.println(msg);
	  ex.printStackTrace();
	  System.exit(0);
	}

	try {

	  // Launch here your own code to initialize
	  // the agent with your services
	  // test is just here to have a example, you must remove it

	  agent.localTest();

	} catch(Exception ex) {
	  String msg = "An exception occurs:" + ex.getMessage();
	  System.out.println(msg);
	  ex.printStackTrace();
	  System.exit(0);
	}


	System.out.println("Add a RMI adaptor server under control of the framework, \n"+
			   "making the agent reachable.\n");

	try {
	  // The RMI adaptor is added last, after the local test, so the agent becomes reachable only
	  // once its services are in place.
	  agent.framework.newObject("com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl", 
				    agent.framework.getDomain() + ":" +
				    "com.sun.jaw.impl.adaptor.rmi.AdaptorServer",
				    null); 
	} catch(Exception ex) {
	  String msg = "An exception occurs:" + ex.getMessage();
	  System.out.println(msg);
	  ex.printStackTrace();
	  System.exit(0);
	}
    }


    /**
     * Usage message
     */

    public static void usage() {
	System.out.println("java examples.agent.Agent");
	System.out.println("If you want debug traces, add the following: ");
	System.out.println("\t-DDEBUG=\"DEBUG_ALL\"");
    }


    /**
     * Returns the fixed version string held in sccs_id.
     */
    public String getClassVersion() {
	return sccs_id;
    }


    /* --------------------------------------------------------------------------
     * 
     * private utility methods
     *
     ----------------------------------------------------------------------------*/

    /*
     * Method to trace messages 
     * @param msg the message to display
     */
    private static void trace(String msg) {
	System.out.println(msg);
    }


} // end of class Agent
