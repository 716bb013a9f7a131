package examples.qry;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.query.QueryExp;

import java.util.Enumeration;
import java.util.Vector;

/**
 *This class is the client of the adaptor.
 */
public class Client implements Runnable {

   private static final String sccs_id = "@(#)Client.java 3.1 09/29/98 SMI";
     //The generic MO factory 
   private AdaptorMO MOFactory; 
   
   public Client() {}   
       
   /**Constructs an instance of the AdaptorMO interface
    */
   public Client(String className) throws ClassNotFoundException, 
					  InstantiationException,
					  IllegalAccessException {
     
     // The class named by the ADAPTOR property must have a public no-argument constructor and
     // implement AdaptorMO, or the cast or instantiation throws.
     MOFactory = (AdaptorMO)(Class.forName(className).newInstance());
   }

   /**
    * The main method of this class
    */
   public static void main(String argv[]) {

     // The value returned by execute becomes the process exit status: 0 after all queries ran, 1
     // if the adaptor could not be created or connected.
     System.exit(new Client().execute(argv));
   }

   /**
    * Run code to allow this to used by objects that inherit from Thread.
    */
   public void run() {
      // Pass empty string array
      execute(new String [] {});
   }
   
   /**Returns a string identifying the class version.
    *
    *@return A string identifying the class version.
    */
   public String getClassVersion() {
      return sccs_id;
   }
   
   /** Main run method of the client.
    * @param argv A String[] that is the command line arguments.
    */
   private int execute(String argv[]) {
      System.getProperties();

      //Gets the Adaptor classname (RMI for example).
      String className;
      // Each setting comes from a -D system property, and a built-in default is used when the
      // property is absent.
      if ((className = System.getProperty("ADAPTOR")) == null)
	 className = "com.sun.jaw.impl.adaptor.rmi.AdaptorClient";
     
      //Gets the host's name.
      String hostname;
      if ((hostname = System.getProperty("HOST")) == null)
	 hostname = "localhost";       
	  
      //Gets the server's name.
      String servername;
      if ((servername = System.getProperty("NAME")) == null)
	 servername = "com.sun.jaw.impl.adaptor.rmi.AdaptorServer";
      
      //Gets the port number.
      int port;
      {
	 String str;
	 if ((str = System.getProperty("PORT")) == null)
	    port = 1099;
	 else
	    port = Integer.parseInt(str);
      }
      
      //Creates the MOFactory.
      Client standalone = null;
      try {
	 // The adaptor lives on a second Client instance, so a Client made with the no-argument
	 // constructor has no factory of its own.
	 standalone = new Client(className);
      } catch (Exception e) {
	   Debug.printException(e);
	   return 1;
      }
	
      //Connects to the Adaptor server.
      try {
	 // Connection failures end the run with status 1 before any query is sent.
	 standalone.MOFactory.connect(null,hostname, port, servername);
      }catch (Exception e) {
	 Debug.printException(e);
	 e.printStackTrace();
	 return 1;
      }
     
      //Call the different methods of the example.
      doQueries(standalone.MOFactory);
     
      return 0;
   }
   
   /**
    * Shows how to use the java -D option.
    */
   private static void usage() {
     System.out.println("java " +
			"-DADAPTOR=\"adaptor\" " +
			"-DHOST=\"hostname\" " +
			"-DPORT=\"port\" " +
			"-NAME=\"name\n Client");
     System.out.println("where\n\tadaptor is class name of the client adaptor");
     System.out.println("\thostname is name of the server");
     System.out.println("\tport is port number to use");
     System.out.println("\name is logical name of server to use");
   }


   //EXAMPLES

   /**This method shows how to query the MO server.
    */
   private static void doQueries(AdaptorMO MOFactory) {

     // The loop has no upper bound and stops only when Queries.query returns null, so the query
     // numbers must start at 1 and run without gaps.
     for (int i = 1;true;i++) {

       //Gets a new QueryExp, defined in class Queries.
       QueryExp query = Queries.query(i);

       //If there is no more QueryExp to test, returns.
       if (query == null)
	 return;

       System.out.print("\nGetting objects that validate the following query :\n\t");
       System.out.println(query);
       System.out.println();

       Vector response = null;
       
       //Calls the getOnlyNames() method on MOFactory.
       try {
	 // The ":" name is passed as the name pattern, so the query expression does the filtering.
	 // Only names come back, not the objects.
	 response = MOFactory.getOnlyNames(new ObjectName(":"),query);
       } catch (Exception e) {
	 System.out.println("Problem getting objects");
	 e.printStackTrace();
	 System.out.println();
	 System.out.println();
       }

       // A failed call leaves response null, and that case prints the same "No match" as an empty
       // result.
       if ((response == null) || 
	   (response.size() == 0)) {
	 System.out.println("No match");
       } else {
      
	 //Print the response as ObjectNames
	 Enumeration iter = response.elements();
	 while (iter.hasMoreElements()) {
	    // Each element is cast to ObjectName, so the adaptor must return a Vector holding only
	    // ObjectName values.
	    ObjectName objectName = (ObjectName)iter.nextElement();
	    System.out.println("\t" + objectName);
	 }
       }
     }

   }


}
