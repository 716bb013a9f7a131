/*
 * Command-line and Runnable client that connects through the RMI adaptor client to a remote object
 * server. It has the server create a Simple object and drives it through the SimpleMO interface.
 * It prints the state and change count before and after a setState and a reset, then deletes the
 * object and disconnects. Each step depends on the connection and the object created earlier, so
 * the order matters.
 */
package examples.mo.Simple;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;

public class Client implements Runnable {

        public static void main(String[] args) {
                // execute returns 0 on success and 1 after any exception, and that value becomes
                // the process exit status.
                System.exit(new Client().execute(args));
        }

        public void run() {
                // An empty argument array means the local host name and port 1099 are used, and
                // the resulting status is ignored.
                execute(new String[0]);
        }

        /**
         * @return exit code 0 ok
         *
         */
        private int execute(String[] args) {
                try {
                        String host = InetAddress.getLocalHost().getHostName();
                        if (args.length >= 1) {
                                host = args[0];
                        }
                        int port = 1099;
                        if (args.length >= 2) {
                                // Integer.decode accepts decimal, hex or octal text, so "0x44B" is
                                // port 1099. A bad value throws and is caught below.
                                port = Integer.decode(args[1]).intValue();
                        }
                        System.out.println(">>> Connecting to " + host + " using port number "  + port);

                        // Create adaptor
                        final AdaptorClient adaptor = new AdaptorClient();
                        adaptor.connect( null, host, port, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");

			// Create managed object
			final String domain= adaptor.getDomain();
			// The same name is later passed to deleteMO, so creation and deletion target one
			// object.
			ObjectName oname= 
                            new ObjectName(domain + ":examples.mo.Simple.SimpleMO");
                        System.out.println("\nCreate an instance of Simple " +
                                           "in the remote object server");
                        System.out.println("with the object name -> " +
                                           oname.toString());
                        // The server is asked to create examples.mo.Simple.Simple. The result must
                        // implement SimpleMO, or the cast throws and execute returns 1.
                        SimpleMO mo = (SimpleMO) adaptor.cb_newMO("examples.mo.Simple.Simple", oname, null);
                        System.out.println("Creation ok\n");

                        // Tests
                        System.out.println("simple.state     = " + mo.getState());
                        System.out.println("simple.nbChanges = " + mo.getNbChanges());

                        System.out.println(">>> Changing state...");
                        // If Simple's own logic is followed, nbChanges goes from 0 to 1 here, and
                        // the reset brings it back to 0 while the state stays "New state".
                        mo.setState("New state");
                        System.out.println("simple.state     = " + mo.getState());
                        System.out.println("simple.nbChanges = " + mo.getNbChanges());

                        System.out.println(">>> Resetting change counters...");
                        mo.performReset();
                        System.out.println("simple.state     = " + mo.getState());
                        System.out.println("simple.nbChanges = " + mo.getNbChanges() + "\n");

			// Delete managed object
			System.out.println("Delete an instance of Simple " +
                                           "in the remote object server");
			System.out.println("with the object name -> " +
                                           oname.toString());
			adaptor.deleteMO(oname);
			System.out.println("Deletion ok\n");

                        // Disconnect
			adaptor.disconnect();

		} catch (Exception e) {
                        // Any failure prints its trace and returns 1 before deletion and
                        // disconnection are reached.
                        System.out.println("Got an exception !");
                        e.printStackTrace();
                        return 1;
                }
                return 0;
        }
}
