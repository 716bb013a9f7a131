package examples.mo.Scheduler;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;

// This class is the starting point for the JAWS client AdaptorMO layer.
// It connects to the AdaptorServer on the selected remote site, and uses
// the adaptor to operate on a remote Season object.
//
public class Client implements Runnable {

  /**
   * The exit status is what execute returns: 0 when every step succeeds, 1 when any exception is
   * caught.
   */
  public static void main(String[] args) {
    System.exit(new Client().execute(args));
  }

  /**
   * When run as a Runnable there are no arguments, so the local host name and port 1099 are used.
   */
  public void run() {
    execute(new String[0]);
  }

  /**
   * args[0] is the host and args[1] the port; either may be left out, and any further arguments
   * are ignored.
   */
  private int execute(String[] args) {
    try {
      // First connect to the Adaptor Server.
      //
      // In this example the Adaptor is defined to be running on the local
      // machine on port number 1099 (default value), but the user
      // can override these values.
      //
      String defaultHost =
        InetAddress.getLocalHost().getHostName(); // the current server
      String defaultPort = "1099";
      String host;
      String port;
      int portno;

      if (args.length >= 1)
        host = args[0];
      else
        host = defaultHost;

      if (args.length >= 2)
        port = args[1];
      else
        port = defaultPort;

      // Integer.decode also accepts hex and octal forms, so "0x44B" gives 1099 and "010" gives 8.
      // A value that is not a number throws NumberFormatException, which ends the run with status
      // 1.
      portno = Integer.decode(port).intValue();
      System.out.println(">>> Connecting to " + host +
                         " using port number " + portno);

      AdaptorClient adaptor = new AdaptorClient();

      adaptor.connect(null, // Adaptor name
                        host,
                        portno,
                        "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");

      // Then once the connection is established to the remote Adaptor
      // agent, get the domain in which the Adaptor is "located".
      // Within that domain, we can now create an object of interest
      // (in this case the "Season" object, implemented by
      // "examples.mo.Scheduler.Season").
      // This object has an object id="1", that is used to uniquely
      // reference a particular instance of the class.
      //
      String domain = adaptor.getDomain();

      // Create a name that will be used to address the
      // object of interest: the domain, the class and the id.
      //
      String className = new String("examples.mo.Scheduler.Season");
      // For domain "D" this builds "D:examples.mo.Scheduler.SeasonMO.id=1", which is the class
      // name with "MO" appended, plus the id.
      ObjectName objName =
        new ObjectName(domain + ":" + className + "MO" + ".id=1");

      // Create the instance of the class Season in the remote object server
      //
      System.out.println("\nCreate an instance of Season " +
                         "in the remote object server");
      System.out.println("with the object name -> " + objName.toString());

      // The cast needs the returned object to implement SeasonMO; any other type throws
      // ClassCastException and the run ends with status 1.
      SeasonMO season =
        (SeasonMO) adaptor.cb_newMO(className, objName, null);

      System.out.println("Creation of the Season object ok\n");

      // read the state of the object
      System.out.println(">>> Initial state...");
      System.out.println("\tNumberOfEvents= " + season.getNumberOfEvents());

      if (season.isActive())
        System.out.println("\tThe scheduler is active...");
      else
        System.out.println("\tThe scheduler is not active...");

      // start scheduler
      System.out.println("\n>>> Start the scheduler service...");
      // Starting adds the four season events when the scheduler has none, so the event count
      // printed next can differ from the initial one.
      season.performStartScheduler();

      // read the state of the object
      System.out.println("\tNumberOfEvents= " + season.getNumberOfEvents());

      if (season.isActive())
        System.out.println("\tThe scheduler is active...");
      else
        System.out.println("\tThe scheduler is not active...");

      // give a bit of time...
      System.out.println("\nPress <Enter> to clean up and terminate...");
      // This blocks until one byte is read, and the scheduler keeps running on the server
      // meanwhile. Only that byte is consumed.
      System.in.read();


      // stop scheduler
      System.out.println("\n>>> Stop the scheduler service...");
      // Stopping also removes all events and resets the Season state and temperature.
      season.performStopScheduler();

      // read the state of the object
      System.out.println("\tNumberOfEvents= " + season.getNumberOfEvents());

      if (season.isActive())
        System.out.println("\tThe scheduler is active...");
      else
        System.out.println("\tThe scheduler is not active...");

      // delete the object
      System.out.println("\nDelete an instance of Season " +
                         "in the remote object server");
      System.out.println("with the object name -> " + objName.toString());

      // The object is deleted while the adaptor is still connected, because the delete is sent
      // through that connection.
      adaptor.deleteMO(objName);

      System.out.println("Deletion ok\n");

      // of course we also need to disconnect...
      adaptor.disconnect();

    } catch (Exception e) {
      // Once an exception is caught, every later step is skipped, including delete and disconnect.
      Debug.printException(e);
      e.printStackTrace();
      return 1;
    }

    return 0; // everything went fine

  }

}
