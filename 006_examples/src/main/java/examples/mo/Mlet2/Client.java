package examples.mo.Mlet2;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.impl.agent.services.mlet.MLet;
import com.sun.jaw.impl.agent.services.mlet.MLetSrvMO;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The purpose of this example is to illustrate the ability of the M-let service (MLet)
 * to load m-beans into the agent from a stored location.
 *
 * The Client connects to an Adaptor server, gets the M-let service (creating it if it
 * does not exist yet) and uses it to work with the master m-bean through its managed object:
 *   Loads the Master m-bean via URL;
 *   Reads its property values via MO and removes it;
 *   In the end it does some cleanup work.
 *
 * For each operation the result or error is commented with a message in the client program.
 *
 * Two m-beans are needed to illustrate functionality, a master and a sub: the master creates
 * its sub m-beans when it is initialized and removes them when it is deleted.
 */


public class Client implements Runnable {

    public static void main(String[] args) {
        Client client = new Client();
        System.exit(client.execute(args));
    }

    public void run() {
        String[] args = new String[0];
        execute(args);
    }

    private int execute(String[] args) {
        try {

// Set by default to Localhost
            String serverHost = InetAddress.getLocalHost().getHostName();
            if( args.length >= 1 ) { serverHost = args[0]; }

// Set by default to port number 1099
            int serverPort = 1099;
            // Integer.decode also accepts hex or octal forms; a malformed value throws and the run
            // returns 1.
            if( args.length >= 2 ) { serverPort = Integer.decode(args[1]).intValue(); }

// Choose the example
            String urlString = "file:/opt/SUNWconn/jaw/examples/src/mo/Mlet2/Master.html";
            String osProperty = null;
            // Any platform whose os.name is not exactly "Solaris" uses the second path.
            if( (osProperty = System.getProperty("os.name")) != null ) {
                if( osProperty.compareTo("Solaris") != 0 ) {
                    urlString = "file:/Program Files/SUNWconn/jaw/examples/src/mo/Mlet2/Master.html";
                }
            }

// Initialize a connector client
            trace(">>> CREATE and INITIALIZE communication with the remote agent,");
            trace("HOST     = " + serverHost);
            trace("PORT     = " + serverPort);
            trace("PROTOCOL = RMI");
            trace("SERVER   = com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
            AdaptorClient agent = new AdaptorClient();
            agent.connect(null, serverHost, serverPort, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
            trace("Communication ok\n");

// Get name of m-bean and if not existing create the Mlet service m-bean,
// without any entry and where the name is not important
            String defaultDomain = agent.getDomain();
            ObjectName mbName = null;
            MLetSrvMO mbean = null;
            boolean mbRemove = false;
            // The lookup uses the managed object's class name, so a service registered under
            // another name is not found.
            mbName = new ObjectName(defaultDomain+":"+MLetSrvMO.class.getName());
            try {
                    // Get the m-bean
                trace(">>> GET an instance of the M-Let service from the remote agent,");
                trace("OBJECT NAME = " + mbName);
                // An empty result makes firstElement throw, which sends control to the creation
                // branch.
                mbean = (MLetSrvMO)((Vector)agent.getObject(mbName, null)).firstElement();
                trace("Get ok\n");
            } catch( Exception e ) {
                                                // Create the m-bean
                trace(">>> CREATE an instance of the M-Let service in the remote agent,");
                trace("M-BEAN      =" + "com.sun.jaw.impl.agent.services.mlet.MLetSrv");
                trace("OBJECT NAME = " + mbName);
                mbean = (MLetSrvMO)agent.cb_newMO("com.sun.jaw.impl.agent.services.mlet.MLetSrv", mbName, null);
                // Only a service created by this client is deleted at the end.
                mbRemove = true;
                trace("Creation ok\n");
            }

// Load from the URL the Master m-bean using the M-Let service
            trace(">>> CREATE a Master m-bean in the remote agent using the M-Let service,");
            trace("URL = " + urlString);
                        // Creates one m-bean per MLET tag found at the URL
            Vector mletResult = mbean.performRemoteLoadURL(urlString);        
            trace("Creation ok\n");

// Step through the result of instances from the load operation in the M-let service
            trace(">>> STEP through the vector containing one entry per MLET tag");
            trace("returned by the M-Let service,");
            // A Throwable entry means a tag failed to load; otherwise the entry is the MLet that
            // was created.
            Enumeration iterator = mletResult.elements();
            while( iterator.hasMoreElements() == true ) {
                Object mlet = iterator.nextElement();
                if( mlet instanceof Throwable == true ) {
                    trace("ERROR occured  = " + ((Throwable)mlet).getMessage());
                } else {
                    trace("CREATED m-bean = " + ((MLet)mlet).getName());
                }                        
            }
            trace("Step through ok\n");

// Check if Master has been read from the m-let file and read its properties
            ObjectName mbNameSub = new ObjectName(defaultDomain+":"+Master.class.getName()+".id=auto");
            MasterMO mplMbeanSub = null;
            Vector mplMbeans = null;
            trace(">>> GET the m-bean from the remote agent,");
            trace("OBJECT NAME = " + mbNameSub);
            try {
                                // Get the Master m-bean and check its existence
                mplMbeans = agent.getObject(mbNameSub, null);
                trace("Get ok"+", number of m-beans = "+mplMbeans.size()+"\n");
                                // Get property values
                if( mplMbeans.isEmpty() == false && (mplMbeanSub = (MasterMO)mplMbeans.firstElement()) != null ) {
                    trace(">>> GET the property values for the m-bean from the remote agent,");
                    trace("OBJECT NAME = " + mbNameSub);
                    trace("PROPERTY \"stateA\" = " + mplMbeanSub.getStateA());
                    trace("PROPERTY \"stateB\" = " + mplMbeanSub.getStateB());
                    trace("Get ok\n");
                                        // Delete the properly loaded m-bean
                    trace(">>> DELETE an instance of an m-bean from the remote agent,");
                    trace("OBJECT NAME = " + mbNameSub);
                    // Deleting the master makes the agent call Master.deleteCmf, which removes
                    // both sub m-beans.
                    agent.deleteMO(mbNameSub);
                    trace("Deletion ok\n");
                }
            } catch( Exception e ) {
                trace("Got an exception !");
                e.printStackTrace();
                return 1;
            }

// Delete the Mlet Service m-bean, if it was created remove it on the remote agent
            if( mbRemove == true ) {
                // The message says gauge monitor, but the object deleted is the M-Let service.
                trace(">>> DELETE an instance of a gauge monitor in the remote agent,");
                trace("OBJECT NAME = " + mbName);
                agent.deleteMO(mbName);
                trace("Deletion ok\n");
            }

// Disconnect the communication client
            agent.disconnect();

            return 0;
        } catch(Exception e) {
            Debug.printException(e);
            e.printStackTrace();
            return 1;
        }

    }

// Prints a trace message
    private void trace(String msg) { System.out.println(msg); }
}
