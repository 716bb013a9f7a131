/*
 * Connects through an RMI adaptor client to an agent on port 1099 and creates a SimpleBean there,
 * used through the SimpleBeanMO interface. It reads the state and counter, changes the state,
 * resets the counter, printing both values after each step, and then disconnects. The result, 0 on
 * success or 1 on any exception, becomes the exit status in main; run discards it.
 */
package examples.exception;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.common.JawException;
import com.sun.jaw.reference.common.JawRuntimeException;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;

public class Client implements Runnable {

  public static void main(String args[]) {
    System.exit(new Client().execute(args));
  }

  public void run() {
    execute(new String[0]);
  }

  private int execute(String args[]) {
    try {

      // Initialization

      String host = InetAddress.getLocalHost().getHostName();

      // The first argument replaces the local host name, but the local lookup still runs first.
      if(args.length >= 1) {
        host = args[0];
      }

      System.out.println(">>> Connecting to " + host + "...");

      AdaptorClient adaptorClient = new AdaptorClient();
      adaptorClient.connect(null,host,1099,"com.sun.jaw.impl.adaptor.rmi.AdaptorServer");

      // Create simple bean

      System.out.println("\n>>> Creating new object...");

      SimpleBeanMO simple = (SimpleBeanMO) adaptorClient.cb_newMO(
        "examples.exception.SimpleBean",
        new ObjectName("defaultDomain:examples.exception.SimpleBean.id=1"),
        null);

      System.out.println("simple.state     = " + simple.getState());
      System.out.println("simple.nbChanges = " + simple.getNbChanges());

      System.out.println("\n>>> Changing state...");

      // SimpleBean.setState also increments nbChanges, so a fresh bean goes from 0 to 1 here.
      simple.setState("New state");

      System.out.println("simple.state     = " + simple.getState());
      System.out.println("simple.nbChanges = " + simple.getNbChanges());

      System.out.println("\n>>> Resetting change counters...");

      // Only the counter is zeroed: the next print shows "New state" and 0.
      simple.performReset();

      System.out.println("simple.state     = " + simple.getState());
      System.out.println("simple.nbChanges = " + simple.getNbChanges());

      // Quit

      adaptorClient.disconnect();

      return 0;


    } catch(JawException je) {

      System.out.println("\n>>> Got a jaw exception !");
      je.printStackTrace();
      return 1;

    } catch(JawRuntimeException jre) {

      System.out.println("\n>>> Got a jaw runtime exception !");
      jre.printStackTrace();
      return 1;

    } catch (Exception e) {

      System.out.println("\n>>> Got a java exception !");
      e.printStackTrace();
      return 1;
    }
  }
}
