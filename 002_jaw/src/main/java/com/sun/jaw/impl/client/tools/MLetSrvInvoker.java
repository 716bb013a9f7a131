/*
 * Command-line tool that asks a remote agent's mlet service to load a list of URLs. The
 * constructor creates an adaptor client by class name. connect opens the link and looks up the
 * service object under the agent's domain, loadMlet forwards each URL, and disconnect closes the
 * link. Calls must follow that order, since loadMlet refuses to run until connect has succeeded.
 * main reads the target from the HOST and PORT system properties and loads every command-line
 * argument in turn.
 */
package com.sun.jaw.impl.client.tools;

import com.sun.jaw.impl.agent.services.mlet.MLetSrvMO;
import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;
import java.util.Vector;

public class MLetSrvInvoker {

  private AdaptorMO          MoFactory    = null;
  private String             host;
  private int                port;
  private String             logicalName;
  private boolean            isConnected  = false;
  /**
   * Object name of the service without its domain; connect prefixes it with the adaptor's domain
   * and a colon.
   */
  private String             mletName     = "com.sun.jaw.impl.agent.services.mlet.MLetSrvMO";
  private MLetSrvMO          remoteMlet;


  /**
   * Port used by main when the PORT property is unset.
   */
  private static int defaultPort        = 8081;
  private static String usage      = "Usage: \n\t"+
                                     "java [-DHOST=hostName] [-DPORT=port] com.sun.jaw.impl.agent.services.mlet.MLetSrvInvoker mlet1 ... mletn\n"+
                                     "where\n\t"+
                                     "HOST: hostname of target agent\n\t"+
                                     "PORT: port number\n\t"+
                                     "mlet..mletn: URLs to load (http or file)\n"+
                                     "\nexample: java  com.sun.jaw.impl.agent.services.mlet.MLetSrvInvoker file:/opt/SUNWconn/jaw/etc/launch/test";


  /**
   * This constructor creates an MLetService using the HTTP adaptor client.
   */
  public MLetSrvInvoker(String host, int port) throws ClassNotFoundException  {
    this.port = port;
    this.host = host;
    logicalName = null;
    // Uses the HTTP adaptor client and no logical name.
    createAdaptor("com.sun.jaw.impl.adaptor.http.AdaptorClient");

  }


 /**
  * This constructor creates an MLetService.
  */
  public MLetSrvInvoker(String adaptor, String logicalName, String host, int port) throws ClassNotFoundException  {
    this.port = port;
    this.host = host;
    this.logicalName = logicalName;
    createAdaptor(adaptor);
  }


  /**
   * Connect to the specified agent.
   */

  public void connect() throws CommunicationException {
      Vector tmp = null;

      // connect

      try {
        // Every exception from the adaptor is replaced by one CommunicationException without its
        // cause; after disconnect has cleared MoFactory, this step fails the same way.
        MoFactory.connect(null,host,port,logicalName);
      } catch (Exception e) {
        throw new CommunicationException("Error: Fails to connect to agent");
      }

      // ok get the remote object

      String myName = mletName;

      // myName starts as the bare service name so that a failure in getDomain still names
      // something in the error message.
      try {

        String domain = MoFactory.getDomain();

        // E.g. domain "D" with the default name gives
        // "D:com.sun.jaw.impl.agent.services.mlet.MLetSrvMO".
        myName = new String(domain+":"+mletName);

        tmp = MoFactory.getObject(new ObjectName(myName), null);

        // The throw below is caught by the following catch and rethrown with the same message, as
        // are lookup and cast failures.
        if (tmp.size() == 0)
          throw new CommunicationException("Error: Cannot find object \""+myName+"\" "+"for representing mlet service");

        remoteMlet = (MLetSrvMO) tmp.firstElement();

      } catch (Exception e) {
        throw new CommunicationException("Error: Cannot find object \""+myName+"\" "+"for representing mlet service");
      }

      // Set only once both the connection and the lookup have succeeded.
      isConnected = true;

    }

    // create adaptor
    private void createAdaptor(String clName) throws ClassNotFoundException {

      try {

        Class   target;
      
        // Loads through this class's own loader, falling back to Class.forName when that loader is
        // null.
        ClassLoader cl = this.getClass().getClassLoader();
        if (cl != null)
           target = cl.loadClass(clName);
        else
           target = Class.forName(clName);

        // Needs a public no-argument constructor; any failure here, including a failed cast, is
        // reported as ClassNotFoundException carrying the class name.
        MoFactory = (AdaptorMO) target.newInstance();
      } catch (java.lang.Exception e) {
        System.err.println("Error: Cannot find class \""+clName+"\".");
        throw new ClassNotFoundException(clName);
      }

   }

    /**
     * Disconnect the service from the agent.
     */

    public void disconnect() {

      try {
        // Errors while closing are ignored so that the state below is always reset.
        MoFactory.disconnect();
      } catch (Exception e) {}

      isConnected = false;
      MoFactory = null;

    }


    /**
     * This method return the object name of the mlet service.
     *
     * @return  A string representing the object name of the mlet service.
     */
    public String getMletName() {
        return mletName;
    }

 
    /**
      * This method loads a mlet file
      */

    public void loadMlet(String mletFile) throws CommunicationException {

      // Guards against use before connect or after disconnect.
      if (isConnected == false)
        throw new CommunicationException("Error: Service not connected");


      try {
         remoteMlet.performLoadURL(mletFile);
      } catch (Exception e) {
        throw new CommunicationException("Error: Fails to load mlet \""+mletFile+"\"");
      }


    }


/**
  * The main routine
  */
  public static void main(String[] args) {

    MLetSrvInvoker mletTool;
    int   port;
    String portString;
    String hostname;

    // arguments ?

    if (args.length == 0) {
      usage();
      System.exit(1);
    }

    if ((portString = System.getProperty("PORT")) == null) {
      port = defaultPort;
    } else {
      // A non-numeric PORT makes parseInt throw before any connection is tried.
      port = Integer.parseInt(portString);
    }

    if ((hostname = System.getProperty("HOST")) == null) {
      // Defaults to the local host's name; if that cannot be read, the tool exits with status 1.
      try {
  // default is the host on which we run

	hostname = InetAddress.getLocalHost().getHostName();

      } catch (Exception e) {
	System.err.println("Error: Cannot get local host name");
        System.exit(1);
      }
    }

    mletTool = null;

    // try to connect

    try {
      mletTool = new MLetSrvInvoker(hostname,port);
      mletTool.connect();
    } catch (Exception e) {
      System.err.println(e.getMessage());
      System.exit(1);
    }

    // load the mlets

    for(int i = 0; i < args.length ; i++) {
      // A failed URL is reported and the loop moves on to the next one.
      try {
        // mlet load

	mletTool.loadMlet(args[i]);

        System.out.println("Loading of \""+args[i]+"\" completed");

      } catch (Exception mException) {
        System.err.println(mException.getMessage());
      }
    }

    mletTool.disconnect();

    // Exits with status 0 even when some loads failed.
    System.exit(0);

  }


    /**
     * This method sets the object name of the mlet service.
     */
    public void setMletName(String mletName) {
        // Takes effect at the next connect lookup; a service already found is kept.
        this.mletName = mletName;
    }


    private static void usage() {

      System.err.println(usage);

    }

}
