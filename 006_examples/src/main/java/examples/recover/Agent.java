/*
 * Creates an agent whose framework is backed by a RecoveryRepSrv repository. It then adds the
 * metadata, MLet, launcher, HTTP, HTML, RMI and discovery objects and the counter bean as
 * persistent objects. Each object is added only when its name is not already in the framework, so
 * objects the repository already holds are not created a second time when the agent restarts.
 * After a two-second pause it prints whether each activatable adaptor, service and the counter are
 * active, then prints usage text. main runs this on the calling thread, and run lets it run in a
 * Thread.
 */
package examples.recover;

import com.sun.jaw.impl.agent.services.security.AgentSecurityManager;
import com.sun.jaw.impl.common.DefaultPaths;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;

import java.util.Vector;

/**
 *  This class creates an agent with a recovery repository service. This example
 *   illustrates the recovery of activatable objects.
 *
 *
 */
public class Agent implements Runnable {

  private String adpClassHtml  = "com.sun.jaw.impl.adaptor.html.AdaptorServerImpl";
  private String htmlClass     = "com.sun.jaw.impl.adaptor.html.AdaptorServerImplMO";
  /**
   * Each key suffix starts with a dot and is appended straight after the class name, so the HTML
   * name becomes domain +
   * ":com.sun.jaw.impl.adaptor.html.AdaptorServerImplMO.protocol=html,port=8082".
   */
  private String htmlKeys      = ".protocol=html,port=8082";

  private String adpClassHttp  = "com.sun.jaw.impl.adaptor.http.AdaptorServerImpl";
  private String httpClass     = "com.sun.jaw.impl.adaptor.http.AdaptorServerImpl";
  private String httpKeys      = ".protocol=http,port=8081";

  private String adpClassRmi   = "com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl";
  private String rmiClass      = "com.sun.jaw.impl.adaptor.rmi.AdaptorServer";
  private String rmiKeys       = ".protocol=rmi,port=1099";

  private String srvClassRep   = "examples.recover.RecoveryRepSrv";
  private String dbHome        = DefaultPaths.getTmpDir();
  private String dbName        = "recovery";

  private String srvClassMtd   = "com.sun.jaw.impl.agent.services.light.MetaDataSrv";
  private String mtdClass      = "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO";

  private String srvClassMlet  = "com.sun.jaw.impl.agent.services.mlet.MLetSrv";
  private String mletClass     = "com.sun.jaw.impl.agent.services.mlet.MLetSrvMO";

  private String srvClassLauncher  = "com.sun.jaw.impl.agent.services.mlet.LauncherSrv";
  private String launcherClass     = "com.sun.jaw.impl.agent.services.mlet.LauncherSrvMO";

  private String srvClassDisc  = "com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder";

  private String beanClassCounter  = "examples.recover.CounterBean";
  private String counterClass      = "examples.recover.CounterBeanMO"; // full class name

  private Framework cmf;
  String            domain;

  public static void main(String[] args) {

    Agent dh = new Agent();
    dh.execute(args);

  }


  /**
   * Runnable entry point that passes an empty argument array, since no command line is available
   * here.
   */
  public void run() {
    String args[] = new String[0];
    execute(args);
  }


  private void execute(String args[]) {

    // Enable trace messages output
    Debug.parseDebugProperties();

    // Install the AgentSecurityManager.
    System.setSecurityManager(new AgentSecurityManager());

    try {

      // The repository is created by reflection from its class name and must implement MoRepSrvIf;
      // a failure to load or cast ends up in the outer catch.
      MoRepSrvIf  mrsi  = (MoRepSrvIf) Class.forName(srvClassRep).newInstance();

      // The service receives the database directory at index 0 and the database name at index 1.
      Vector srvConfig = new Vector(2);
      srvConfig.insertElementAt(dbHome,0);
      srvConfig.insertElementAt(dbName,1);
      mrsi.setConfig(srvConfig);

      // The framework is built on this repository before anything else, so every object added
      // below goes through it.
      cmf = new Framework(mrsi, null);

      // The framework's domain prefixes every object name built below, so all names share one
      // domain.
      domain = cmf.getDomain();

      // The metadata service is checked through the framework's metadata accessor rather than by
      // name, and is added only when none is set.
      if (cmf.getMetaDataSrvIf() == null) {
        addObject(srvClassMtd,
                  new ObjectName(domain + ":" + mtdClass),true);
      }

      ObjectName mletName = new ObjectName(domain + ":" + mletClass);
      // The contains check means an object already registered under this name is left in place
      // rather than added again.
      if (cmf.contains(mletName) == false)
        addObject(srvClassMlet,mletName,true);

      ObjectName launcherName = new ObjectName(domain + ":" + launcherClass);
      if (cmf.contains(launcherName) == false)
        addObject(srvClassLauncher,launcherName,true);

      ObjectName httpName = new ObjectName(domain + ":" + httpClass + httpKeys);
      if (cmf.contains(httpName) == false)
        addObject(adpClassHttp,httpName,true);

      ObjectName htmlName = new ObjectName(domain + ":" + htmlClass + htmlKeys);
      if (cmf.contains(htmlName) == false)
        addObject(adpClassHtml,htmlName,true);

      ObjectName rmiName = new ObjectName(domain + ":" + rmiClass + rmiKeys);
      if (cmf.contains(rmiName) == false)
        addObject(adpClassRmi,rmiName,true);

      ObjectName discName =  new ObjectName(domain + ":" + srvClassDisc);
      if (cmf.contains(discName) == false)
        addObject(srvClassDisc,discName,true);

      ObjectName counterName = new ObjectName(domain + ":" + counterClass);
      if (cmf.contains(counterName) == false)
        addObject(beanClassCounter,counterName,true);

      //
      // Pause before reporting the state of the objects.
      //
      try {
        // An interrupted sleep is ignored and the report follows anyway.
        System.out.println("\nNOTE: Sleeping 2 seconds... ");
        Thread.sleep(2000);
      } catch (Exception e_t) {}

      System.out.println("\n*** STATE STATISTICS ***");
      // Only the objects listed here are reported; the metadata, MLet and launcher services are
      // not, and traceActiveState prints nothing for an object that is missing or not
      // ActivatableIf.
      traceActiveState(httpName, "adaptor HTTP/TCP on port 8081");
      traceActiveState(htmlName, "adaptor HTML on port 8082");
      traceActiveState(rmiName,  "adaptor RMI on port 1099");
      traceActiveState(discName, "service DISCOVERY on port 9000");
      traceActiveState(counterName, "m-bean COUNTER");
      System.out.println("*** STATE STATISTICS ***\n");

      usage();

    } catch (Exception e) {
      // Any exception thrown during setup skips the remaining steps, while failures inside
      // addObject are caught there and do not stop the sequence.
      System.err.println( "Exception ! " + e.getMessage() );
      Debug.printException(e);
    }

  }


  /**
   * With isDb true the object is created through newDBObject, otherwise through newObject; every
   * call in this class passes true. Returns null after printing the error if creation fails.
   */
  private Object addObject(String className, ObjectName objectName, boolean isDb) {

    Object obj  = null;

    try {
      if (isDb) {
        trace("ADD "+className+" PERSISTENT to the Framework with the NAME="+objectName+"\n");
        obj = cmf.newDBObject(className, objectName, null);
      } else {
        trace("ADD "+className+" NON-PERSISTENT to the Framework with the NAME="+objectName+"\n");
        obj = cmf.newObject(className, objectName, null);
      }
    } catch (Exception e) {
      System.err.println("Failed to add the object to the Framework ! " + objectName );
      Debug.printException(e);
    }

    return obj;

  }


  /**
   * Reads the state through ActivatableIf.isActive and prints nothing when the lookup returns null
   * or the object does not implement that interface.
   */
  private void traceActiveState(ObjectName objectName, String objectComment){

    Object obj  = null;
    obj = getObject(objectName);
    if (obj!=null && obj instanceof ActivatableIf) {
      if (((ActivatableIf)obj).isActive()) {
        trace("STATE: The " +objectComment + " is ACTIVE");
      } else {
        trace("STATE: The " +objectComment + " is NOT ACTIVE");
      }
    }

  }


  private Object getObject(ObjectName objectName) {
    Object obj  = null;

    try {
      // The first NamedObject of the result is used; an empty result or an exception gives null.
      Vector result = cmf.getObject(objectName, null);
      if (!result.isEmpty()) {
        obj =  ((NamedObject)((Vector)result).firstElement()).getObject();
      }

    } catch (Exception e) {
      System.err.println("Failed to get the object from the Framework ! " + objectName );
      Debug.printException(e);
    }

    return obj;

  }

  private void usage() {
    System.out.println("\nusage:");
    System.out.println("------\n");
    System.out.println("  After a few seconds you should see a window with a counter.\n"+
                       "  Stop the agent by either pressing Ctrl+C or closing the counter window.\n"+
                       "  Note the counter value before stopping the agent.\n"+
                       "  After you have stopped the agent, restart it and see it recover\n"+
                       "  to its previous state. Note the counter continues its count\n"+
                       "  from where it was stopped before.\n");
  }


  /**
   * Writes to standard output directly rather than through Debug, so these lines appear without
   * debug properties.
   */
  private void trace(String msg) {
    System.out.println(msg);
  }


}
