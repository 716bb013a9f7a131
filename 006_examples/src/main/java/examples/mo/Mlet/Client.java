package examples.mo.Mlet;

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
 * does not exist yet) and uses it to work with the m-beans through their managed objects:
 *   Loads some m-beans via URL and any errors are reported;
 *   Reads the property values of the loaded m-beans via MO and removes them;
 *   In the end it does some cleanup work.
 *
 * For each operation the result or error is commented with a message in the client program.
 */


public class Client implements Runnable {

    /**
     * Exits with the status returned by execute: 0 on success, 1 on any failure.
     */
    public static void main(String[] args) {
        Client client = new Client();
        System.exit(client.execute(args));
    }

    /**
     * Runs the example with no arguments, so the local host and port 1099 are used; the status
     * code is discarded.
     */
    public void run() {
        String[] args = new String[0];
        execute(args);
    }

    private int execute(String[] args) {

        try {

// Set by default to Localhost
            String serverHost = InetAddress.getLocalHost().getHostName();
            // Only the first argument overrides the host; any arguments after the second are
            // ignored.
            if( args.length >= 1 ) { serverHost = args[0]; }

// Set by default to port number 1099
            int serverPort = 1099;
            // Integer.decode also accepts hex or octal forms, so "0x44B" gives 1099; a malformed
            // value throws and the run returns 1.
            if( args.length >= 2 ) { serverPort = Integer.decode(args[1]).intValue(); }

// Choose the example
            String urlString = "file:/opt/SUNWconn/jaw/examples/src/mo/Mlet/Name.html";
            String osProperty = null;
            // Any platform whose os.name is not exactly "Solaris" uses the second path, and the
            // comparison is case sensitive.
            if( (osProperty = System.getProperty("os.name")) != null ) {
                if( osProperty.compareTo("Solaris") != 0 ) {
                    urlString = "file:/Program Files/SUNWconn/jaw/examples/src/mo/Mlet/Name.html";
                }
            }

// Initialize a connector client
            trace(">>> CREATE and INITIALIZE communication with the remote agent,");
            trace("HOST     = " + serverHost);
            trace("PORT     = " + serverPort);
            trace("PROTOCOL = RMI");
            trace("SERVER   = com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
            AdaptorClient agent = new AdaptorClient();
            // A connection failure throws here and ends the run with status 1 before anything is
            // created on the agent.
            agent.connect(null, serverHost, serverPort, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
            trace("Communication ok\n");

// Get name of m-bean and if not existing create the Mlet service m-bean,
// without any entry and where the name is not important
            String defaultDomain = agent.getDomain();
            ObjectName mbName = null;
            MLetSrvMO mbean = null;
            boolean mbRemove = false;
            // The service is looked up under the managed object's class name, so an existing
            // service registered under another name is not found and a second one is created.
            mbName = new ObjectName(defaultDomain+":"+MLetSrvMO.class.getName());
            try {
                                // Get the m-bean
                trace(">>> GET an instance of the M-Let service from the remote agent,");
                trace("OBJECT NAME = " + mbName);
                // An empty result makes firstElement throw, which sends control to the catch block
                // that creates the service.
                mbean = (MLetSrvMO)((Vector)agent.getObject(mbName, null)).firstElement();
                trace("Get ok\n");
            } catch( Exception e ) {
                                                // Create the m-bean
                trace(">>> CREATE an instance of the M-Let service in the remote agent,");
                trace("M-BEAN      =" + "com.sun.jaw.impl.agent.services.mlet.MLetSrv");
                trace("OBJECT NAME = " + mbName);
                mbean = (MLetSrvMO)agent.cb_newMO("com.sun.jaw.impl.agent.services.mlet.MLetSrv", mbName, null);
                // Remembers that this client created the service, so only that instance is removed
                // at the end.
                mbRemove = true;
                trace("Creation ok\n");
            }

// Load from the URL the Name m-beans using the M-Let service
            trace(">>> CREATE Name m-beans in the remote agent using the M-Let service,");
            trace("URL = " + urlString);
                        // Creates one m-bean per MLET tag found at the URL
            Vector mletResult = mbean.performRemoteLoadURL(urlString);        
            trace("Creation ok\n");

// Step through the result of instances from the load operation in the M-let service
            trace(">>> STEP through the vector containing one entry per MLET tag");
            trace("returned by the M-Let service,");
            // Each entry is either a Throwable for a tag that failed or an MLet for a tag that
            // succeeded; a failed tag does not stop the run.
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

// Check if all entries have been read from the m-let file
            ObjectName mbNameSub = new ObjectName(defaultDomain+":"+Name.class.getName());
            NameMO mletMbeanSub = null;
            Vector mletMbeans = null;
            trace(">>> GET the m-beans from the remote agent,");
            trace("OBJECT NAME = " + mbNameSub);
            try {
                                // Get the m-beans and check if they exist
                mletMbeans = agent.getObject(mbNameSub, null);
                // A null object name part matches all instances of Name in the domain, so both the
                // named and the unnamed m-beans are listed.
                trace("Get ok"+", number of m-beans = "+mletMbeans.size()+"\n");
                iterator = mletMbeans.elements();
                while( iterator.hasMoreElements() == true ) {
                    mletMbeanSub = (NameMO)iterator.nextElement();
                    trace(">>> GET the property values for the m-bean from the remote agent,");
                    // Each call goes to the remote agent, since the stub is not in group mode.
                    trace("PROPERTY \"State\" = " + mletMbeanSub.getState() + "\n");
                }
            } catch( Exception e ) {
                trace("Got an exception !");
                e.printStackTrace();
                return 1;
            }

// Delete the m-bean created with an object name
            mbNameSub = new ObjectName(defaultDomain+":"+Name.class.getName()+".id=NAME");
            trace(">>> DELETE an instance of an m-bean from the remote agent,");
            trace("OBJECT NAME = " + mbNameSub);
            // This name must match the name given in the m-let file; if no such m-bean exists, the
            // exception ends the run with status 1 and the service is not removed.
            agent.deleteMO(mbNameSub);
            trace("Deletion ok\n");

// Delete the m-bean created without an object name
            mbNameSub = new ObjectName(defaultDomain+":"+Name.class.getName()+".id="+"NONAME");
            trace(">>> DELETE an instance of an m-bean from the remote agent,");
            trace("OBJECT NAME = " + mbNameSub);
            // Matches the name that Name.initCmf builds when it receives no object name.
            agent.deleteMO(mbNameSub);
            trace("Deletion ok\n");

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
