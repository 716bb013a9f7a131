package examples.client;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import examples.mo.Simple.SimpleMO;

import java.net.InetAddress;

/**
 * A Clientapplication which accesses the Agent.
 *
 */
public class Client implements Runnable {
    /** This class Version Id.
     */
    private static final  String sccs_id=
    "@(#)Client.java 3.1 09/29/98 SMI";

    /**
     * Used when the ADAPTOR system property is unset; must name a class implementing AdaptorMO or
     * the cast in the constructor fails.
     */
    private static final String defaultClient = "com.sun.jaw.impl.adaptor.rmi.AdaptorClient";
    /**
     * Port used when the PORT system property is unset.
     */
    private static int defaultPort = 1099;
    /**
     * Logical server name passed to connect when the NAME system property is unset.
     */
    private static String defaultName = "com.sun.jaw.impl.adaptor.rmi.AdaptorServer";

    /**
     * Adaptor client created by the String constructor; stays null when the no-argument
     * constructor is used, so execute builds a second Client to hold one.
     */
    private AdaptorMO MOFactory;

    /**
     * Used by main and run only to reach execute; it has no adaptor.
     */
    public Client() {
    }

    /**
     * Instanciates the adaptor client of the given class, which enables to
     * manage remote objects in the agent.
     *
     * @exception ClassNotFoundException thrown if the specified class can not
     *            be loaded and thus can not be instanciate.
     * @exception InstantiationException thrown in the case the specified class
     *            can not be instanciated (interface, ...).
     * @exception IllegalAccessException thrown if the class or its constructor
     *            is not accessible.
     */
    public Client (String adaptor) throws ClassNotFoundException, InstantiationException, IllegalAccessException {

	// Reports the protocol before loading it, so a failed load can be traced to the class name
	// shown.
	System.out.println("CREATE an adaptor client,");
	System.out.println("PROTOCOL = " + adaptor);
	System.out.println("enabling the client to manage an agent.\n");

        // This operation will fail in the case the adaptor class can not be
        // loaded / instanciated.
        MOFactory = (AdaptorMO)Class.forName(adaptor).newInstance();
    }

    /**
     * Entry point; exits with the status returned by the execution.
     */
    public static void main(String args[]) {
        // The exit status is whatever execute returns: 0 on success, 1 on any failure.
        System.exit(new Client().execute(args));
    }

    public void run() {
        // Runs with no arguments; the return status is dropped, so failures show only in the
        // printed output.
        execute(new String[0]);
    }

    /**
     * Prints version.
     * @return the SCCS identification string.
     */
    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Main Client method which starts the execution. Each of the described step will
     * correspond to some syso, client is not a test and thus will give information
     * which will be almost as verbose as the code.
     * All the Jaw exception will be handled by printing out the exception stack trace.
     *
     * @return 0 on success, 1 on failure.
     */
    private int execute(String args[]) {
        // Settings come only from system properties; args is not read.
        System.getProperties();
        String adaptor = System.getProperty("ADAPTOR");
        String host = System.getProperty("HOST");
        String name = System.getProperty("NAME");
        String port = System.getProperty("PORT");
        int iPort;

        if (adaptor == null) {
            adaptor = defaultClient;
        }

        if (host == null) {
            // Falls back to the local host name; if that lookup fails the usage text is printed
            // and execution stops with 1.
            try {
                host = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                // Prints out the message explaining how to use the main method.
                Debug.printException(e);
                usage();
                return 1;
            }
        }

        if (name == null) {
            name = defaultName;
        }

        if (port == null) {
            iPort = defaultPort;
        } else {
            // A non-numeric PORT throws NumberFormatException here, which no handler in this
            // method catches.
            iPort = Integer.parseInt(port);
        }

        // Adaptor client instanciation.
        Client MyClientApp;
        try {
            // A bad ADAPTOR class name, a class that cannot be instantiated, or one that is not an
            // AdaptorMO all end here with status 1.
            MyClientApp = new Client(adaptor);
        } catch (Exception e) {
            Debug.printException(e);
            return 1;
        }

        // Step 0:
        System.out.println("INITIALIZE communication with the agent,");
        System.out.println("HOST     = " + host );
        System.out.println("PORT     = " + iPort);
        System.out.println("SERVER   = " + name + "\n");

        try {
            // Must succeed before any call below; no remote step is tried when the connection
            // fails.
            MyClientApp.MOFactory.connect(null, host, iPort, name);
        } catch (Exception anExcept) {
            Debug.printException(anExcept);
            anExcept.printStackTrace();
            return 1;
        }

        try {
            // Step 1:
            // Get the domain name of the agent, used to build the object name.
            String domain = MyClientApp.MOFactory.getDomain();
            System.out.println("GET the domain name of the agent,");
            System.out.println("DOMAIN   = " + domain + "\n");


            // Step 2: Creation.
            // Instanciation of a M-bean in the agent. The "creation" means that,
            // one or more object will be created in several jvm (for example
            // local to the agent side / local to the client side).
            String mbean = new String("examples.mo.Simple.Simple");
            // Builds "domain:examples.mo.Simple.SimpleMO"; with domain "defaultDomain" this gives
            // "defaultDomain:examples.mo.Simple.SimpleMO".
            ObjectName moName = new ObjectName(domain + ":" + mbean + "MO");
            System.out.println("CREATE an instance of the \nM-BEAN   = " + mbean + "\nin the agent, whith the \nOBJECT NAME = " + moName );

            // The returned object is cast to SimpleMO, so the adaptor must produce a proxy
            // implementing that interface for this bean class.
            SimpleMO MyMOref = (SimpleMO)MyClientApp.MOFactory.cb_newMO(mbean, moName, null);
            System.out.println("Creation ok !\n");


            // Step 3: Modification.
            // For example, change the value of some property and check that the
            // new value has been fetch from the agent.
            System.out.println("GET the property values of the remote m-bean,");
            System.out.println("State     = " + MyMOref.getState());
            System.out.println("NbChanges = " + MyMOref.getNbChanges() + "\n");

            System.out.println("SET the value for the \"state\" property of the remote m-bean,");
            System.out.println("State     = Why not ?\n");
            // The following reads should show the new state and a changed counter fetched from the
            // agent.
            MyMOref.setState("Why not ?");

            System.out.println("GET the new property values of the remote m-bean,");
            System.out.println("State     = " + MyMOref.getState());
            System.out.println("NbChanges = " + MyMOref.getNbChanges() + "\n");

            // Step 4:
            // Deletion of the associated object in the agent.
            System.out.println("DELETE the m-bean from the agent.");
            ((ManagedObject)MyMOref).deleteObject();
            System.out.println("Deletion ok !\n");
        } catch ( Exception anExcept ) {
            Debug.printException(anExcept);
            anExcept.printStackTrace();
            return 1;
        }

        // Reached only when every step above succeeded; the adaptor connection is left open.
        return 0;
    }

    /**
     * Printed only when the local host name cannot be found.
     */
    private void usage() {
        // java -DADAPTOR="adaptor" -DHOST="hostname" -DPORT="port" -NAME="name" Client
        System.out.println("java -DADAPTOR=\"adaptor\" -DHOST=\"hostname\" -DPORT=\"port\" -NAME=\"name\n Client");
        System.out.println("where\n\tadaptor is class name of the client adaptor");
        System.out.println("\thostname is name of the server");
        System.out.println("\tport is port number to use");
        System.out.println("\name is logical name of server to use");
    }

    private void trace(String what)
    {
	System.out.println( what);
    }
}
