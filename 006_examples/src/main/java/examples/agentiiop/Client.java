/*
 * Runs a client against an IIOP agent: it points an adaptor client at a CORBA naming service,
 * connects to the agent, creates a remote Simple managed object, reads and changes its state, and
 * deletes it. execute drives the steps in a fixed order: read the properties, load the adaptor
 * class by reflection, set up the naming service, connect, read the domain, then work on the
 * object. It returns 0 on success and 1 on any failure. main passes that value to System.exit,
 * while run discards it.
 */
package examples.agentiiop;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import examples.mo.Simple.SimpleMO;

import java.net.InetAddress;

/**
 * Client
 *
 */


public class Client implements Runnable
{
    private static final String sccs_id = "@(#)Client.java 3.1 98/09/29 SMI";

    private static String defaultName  = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";

    /**
     * Stays null under the no-argument constructor, so execute builds a second Client that owns
     * the adaptor.
     */
    private AdaptorMO m_MOFactory;
    /**
     * Serves as the default for both the naming-service port and the agent port.
     */
    private static int defaultCorbaPort = 8085;

    public Client()
    {
    }

    /**
     * Loads the class reflectively through its no-argument constructor. A class that is not an
     * AdaptorMO fails the cast with an unchecked ClassCastException.
     */
    public Client(String adaptorName) throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
	m_MOFactory = (AdaptorMO) Class.forName(adaptorName).newInstance();
    }


    //
    // Main
    //
    
    public static void main(String args[])
    {
	Client client = new Client();
	System.exit(client.execute(args));
    }


    //
    // Runnable methods
    //
    
    public void run()
    {
	execute(new String[]{});
    }


    //
    // Versionable methods
    //
    
    public String getClassVersion()
    {
	return sccs_id;
    }

    //
    // Get things started.
    //
    
    private int execute(String args[])
    {
	Debug.setOn(8);
	Debug.setOn(2);

	java.util.Properties props = System.getProperties();

	///////////////
	// Get CORBAhost
	///////////////
		
	String CORBAhostname;
	// CORBAHOST names the naming-service host and defaults to the local host. A lookup failure
	// prints the usage text and returns 1.
	if ((CORBAhostname = System.getProperty("CORBAHOST")) == null)
	{
	    try
	    {
		CORBAhostname = java.net.InetAddress.getLocalHost().getHostName();
	    }
	    catch(Exception ex)
	    {
		Debug.printException(ex);
		usage();
		return 1;
	    }
	}

	//////////////
	// Get CORBAPort
	//////////////

	int CORBAport = defaultCorbaPort;
	String CORBAportStr;

	// A non-numeric CORBAPORT makes parseInt throw, which prints the usage text and returns 1.
	if ((CORBAportStr = System.getProperty("CORBAPORT")) != null)
	{
	    try
	    {
		CORBAport = Integer.parseInt(CORBAportStr);
	    }
	    catch(Exception ex)
	    {
		Debug.printException(ex);
		usage();
		return 1;
	    }
	}

      	///////////////
	// Get JDMK host
	///////////////
		
	String hostname;
	// AGENTHOST is read separately from the naming host, although both default to the local host
	// name.
	if ((hostname = System.getProperty("AGENTHOST")) == null)
	{
	    try
	    {
		hostname = java.net.InetAddress.getLocalHost().getHostName();
	    }
	    catch(Exception ex)
	    {
		Debug.printException(ex);
		usage();
		return 1;
	    }
	}

	//////////////
	// Get port
	//////////////

	int portNumber = CORBAport; // same than CORBA in this example

	/////////////
	// Get Name
	/////////////

	String theName;
	// When NAME is not set, the default is the same string the agent uses for its default service
	// name.
	if ((theName = System.getProperty("NAME")) == null)
	{
	    theName = defaultName;
	}

	System.err.println("\n\n--------------------------------------");
	System.err.println("Client: IIOP adaptor Initialize client with");
	System.err.println("\tCORBA NAMING SERVICE HOST= " + CORBAhostname);
	System.err.println("\tCORBA NAMING SERVICE PORT= " + CORBAport);
	System.err.println("\tJDMK AGENT HOST= " + hostname);
	// portNumber is only printed here. The connect call below passes 0 as its port.
	System.err.println("\tPORT= " + portNumber );
	System.err.println("\tNAME= " + theName);

	Client client = null;

	try
	{
	    // A load or instantiation failure of the adaptor class returns 1 before any network step.
	    client = new Client("com.sun.jaw.impl.adaptor.iiop.AdaptorClient");
	}
	catch (Exception ex)
	{
	    Debug.printException(ex);
	    return(1);
	}

	try
	{
	    System.err.println("\n\n--------------------------------------");
	    System.out.println("CORBA naming service configuration");
	    // Receives the naming service as "host:port", for example "h:8085", and runs before
	    // connect.
	    client.m_MOFactory.setup(CORBAhostname+":"+CORBAport);

	    System.err.println("\n\n--------------------------------------");
	    System.out.println("Connection to remove agent");
	    // Finds the agent by host and logical name rather than by port.
	    client.m_MOFactory.connect(null,hostname, 0, theName);

	    System.err.println("\n\n--------------------------------------");
	    System.out.println("Get the domain main");
	    String domain = client.m_MOFactory.getDomain();
	    System.out.println("DOMAIN NAME= " + domain);

	    System.err.println("\n\n--------------------------------------");
	    System.out.println("Create NEW REMOTE OBJECT");
	     
	    String name = new String("examples.mo.Simple.Simple");
	    
	    // With domain D this yields "D:examples.mo.Simple.SimpleMO".
	    ObjectName objName = new ObjectName(domain+":"+name+"MO");

	    // The result is cast to SimpleMO, so a different proxy type fails here and is handled by
	    // the catch below.
	    SimpleMO oNew = (SimpleMO)client.m_MOFactory.cb_newMO(name, objName, null);

	    System.out.println("First creation ok");
	    
	    System.out.println("\tState= " + oNew.getState());

	    String test1 = "Why not ?";

	    System.out.println("\tSet State= " + test1);
	    
	    oNew.setState(test1);   // two ways dataflow
	
	    System.out.println("\tState= " + oNew.getState());
	    System.out.println("\tNbChanges= " + oNew.getNbChanges());

	    test1 = "because ...";

	    System.out.println("\tSet State= " + test1);

	    oNew.setState(test1);

	    System.err.println("\n\n--------------------------------------");
	    System.out.println("Delete the object");

	    ((ManagedObject) oNew).deleteObject();

	    System.out.println("\tDeletion of the object is OK");
	}
	catch (Exception ex)
	{
	    // Any failure after creation skips deleteObject, leaving the remote object in place, and
	    // returns 1.
	    Debug.printException(ex);
	    ex.printStackTrace();
	    return(1);
	}
	
	return(0);
    }


    private static void usage()
    {
	System.out.println("java -DADAPTOR=\"adaptor\" -DHOST=\"hostname\" -DPORT=\"corbaPort\" -NAME=\"name\n Client");
	System.out.println("where\n\tadaptor is class name of the client adaptor");
	System.out.println("\thostname is name of the server");
	System.out.println("\tcorbaPort is corbaPort number to use");
	System.out.println("\name is logical name of server to use");
    }
}
