package examples.mo.Monitor;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This client of the Monitor example program first creates instances
 * of the Simple m-bean in the server, then deletes them.
 *
 *
 */
public class MbeanCreator implements Runnable
{
  /**
  * Runs the client alone and terminates it with a System.exit() call.
  */
  public static void main(String arg[])
  {
    MbeanCreator client = new MbeanCreator();
    // The process exit status is execute's result: 0 on success, 1 after any exception.
    java.lang.System.exit(client.execute(arg));
  }

  /**
  * Runs the client. Can be used to run the client in a separate thread.
  */
  public  void run()
  {
    // No arguments are passed, so the local host name and port 1099 are always used.
    this.execute(new String[0]);
  }

  /**
  * Exercises access to the server
  */
  private int execute(String arg[])
  {
    try
    {
      // Get host name
      String host = InetAddress.getLocalHost().getHostName();

      // Get port number
      int port = 1099;

      // Interpret command line arguments
      if (arg.length >= 1)
      {
        host = arg[0];  // override default host with arg[0]
      }

      if (arg.length >= 2)
      {
        // Integer.decode accepts decimal, 0x hex and leading-zero octal, so "010" gives port 8. A
        // malformed value throws NumberFormatException and execute returns 1.
        port = Integer.decode(arg[1]).intValue();  // override default port with arg[1]
      }

      // Creates an instance of the default adaptor client and
      // initializes the communication with the remote
      // host and port.
      trace(">>> CREATE and INITIALIZE communication with the remote agent,");
      trace("HOST     = " + host);
      trace("PORT     = " + port);
      trace("PROTOCOL = RMI");
      trace("SERVER   = com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
      AdaptorClient adaptor = new AdaptorClient();
      adaptor.connect(null,host,port,"com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
      trace("Communication ok\n");

      // Retrieve the user domain on the remote agent
      String domain = adaptor.getDomain();

      // Create 30 instances of Simple m-bean
      trace(">>> CREATE 30 instances of the Simple m-bean in the remote agent.\n");
      trace("Press <Enter> to start the creation...");
      // Blocks until at least one byte arrives on standard input.
      System.in.read();
      Vector nameList = new Vector();

      for (int i = 0; i<30;i++)
      {
        // The loop index makes each name unique (Creator=0 to Creator=29). The names are kept so
        // that deletion targets exactly the m-beans created here.
        ObjectName objectName = new ObjectName(domain + ":examples.mo.Simple.SimpleMO.Creator=" + i );
        trace(">>> CREATE an instance of an m-bean in the remote agent,");
        trace("M-BEAN      =" + "examples.mo.Simple.Simple");
        trace("OBJECT NAME = " + objectName);
        adaptor.cb_newMO("examples.mo.Simple.Simple", objectName, null);
        nameList.addElement(objectName);
        trace("Creation ok\n");
        trace("Wait 1 Seconds...\n");
        Thread.sleep(1000);
      }


      // Delete one by one all the instances of MBeans
      trace(">>> DELETE 30 instances of the Simple m-bean from the remote agent.\n");
      trace("Press <Enter> to start the deletion...");
      System.in.read();

      // Deletes in creation order, one per second. An exception in either loop skips the remaining
      // steps, including disconnect, and returns 1.
      for (Enumeration i = nameList.elements();  i.hasMoreElements() ;  ) 
      {
        ObjectName objectName = ((ObjectName)i.nextElement()) ;
        trace(">>> DELETE an instance of an m-bean in the remote agent,");
        trace("OBJECT NAME = " + objectName);
        adaptor.deleteMO(objectName);
        trace("Deletion ok\n");
        trace("Wait 1 Seconds...\n");
        Thread.sleep(1000);
      }


      // Disconnect from AdaptorServer
      adaptor.disconnect();
    }
    catch (Exception e)
    {
      trace("Got an exception !");
      e.printStackTrace();
      return 1;
    }
    return 0;
  }
  /**
  * Prints out trace helpful for debugging example
  */
  private void trace(String message)
  {
    System.out.println(message);
  }
}
