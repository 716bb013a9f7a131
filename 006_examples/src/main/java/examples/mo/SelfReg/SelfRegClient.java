/*
 * Command-line and Runnable client that connects to a remote object server. It asks the server to
 * create a SelfRegBean under a fixed object name, then reads, sets and resets its properties
 * through the returned SelfRegBeanMO. At the end it deletes the object and disconnects. The steps
 * must run in this order, because each one uses the adaptor connection and the object made before
 * it.
 */
package examples.mo.SelfReg;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;

public class SelfRegClient implements Runnable {

    public static void main(String[] args) {
        // The JVM exit status is execute's result: 0 on success, 1 after any exception.
        System.exit(new SelfRegClient().execute(args));
    }

    public void run() {
        // With no arguments, the defaults below apply: the local host name and port 1099. The
        // return code is discarded, so failures appear only in printed output.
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
                // Integer.decode also accepts hex or octal forms, so "0x44B" gives 1099. A
                // malformed value throws and makes execute return 1.
                port = Integer.decode(args[1]).intValue();
            }
            System.out.println(">>> Connecting to " + host +
                               " using port number " + port);

            // Create object
            final AdaptorClient adaptor = new AdaptorClient();
            adaptor.connect(null, host, port,
                            "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");

            // Create managed object
            final String domain= adaptor.getDomain();
            // Uses this class's name, the key id and the value 1, the same parts that
            // SelfRegBean.initCmf uses when it receives no name.
            ObjectName oname= 
                new ObjectName(domain + ":examples.mo.SelfReg.SelfRegBean.id=1");
            System.out.println("\nCreate an instance of SelfRegBean " + 
                               "in the remote object server");
            System.out.println("with the object name -> " + oname.toString());
            // The returned object is cast to SelfRegBeanMO, and every later property call goes
            // through it.
            SelfRegBeanMO mo = (SelfRegBeanMO)
                              adaptor.cb_newMO("examples.mo.SelfReg.SelfRegBean",
                                               oname, null);
            System.out.println("Creation ok\n");

            // Tests
            System.out.println("\n>>> Initial state...");
            System.out.println("selfreg.state     = " + mo.getState());
            System.out.println("selfreg.nbChanges = " + mo.getNbChanges());

            System.out.println("\n>>> Changing state...");
            mo.setState("New state");
            System.out.println("selfreg.state     = " + mo.getState());
            System.out.println("selfreg.nbChanges = " + mo.getNbChanges());

            System.out.println("\n>>> Resetting change counters...");
            mo.performReset();
            System.out.println("selfreg.state     = " + mo.getState());
            System.out.println("selfreg.nbChanges = " + mo.getNbChanges() + "\n");

            // Delete managed object
            System.out.println("Delete an instance of SelfRegBean " +
                               "in the remote object server");
            System.out.println("with the object name -> " + oname.toString());
            adaptor.deleteMO(oname);
            System.out.println("Deletion ok\n");

            // Disconnect
            adaptor.disconnect();

        } catch (Exception e) {
            // An exception at any step skips the remaining steps, including deletion and
            // disconnection.
            System.out.println("Got an exception !");
            e.printStackTrace();
            return 1;
        }
        return 0;
    }
}
