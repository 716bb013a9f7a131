package examples.jdbc;

import com.sun.jaw.impl.agent.services.security.AgentSecurityManager;
import com.sun.jaw.impl.common.DefaultPaths;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.agent.services.MetaDataSrvIf;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.util.Properties;
import java.util.Vector;

/**
 * Startup agent that builds a Framework over a JDBC-backed repository and registers its standard
 * services. It can be started from main or as a Runnable; both paths run the same startup with no
 * arguments.
 */
public class Agent implements Runnable {
    
    /**
       The embedded Database Driver class name, for cloudscape the default is 
       "COM.cloudscape.core.JDBCDriver";
    */
    private String jdbcDriver = "COM.cloudscape.core.JDBCDriver";
      /**
       The JDBC URL protocol prefix, for cloudscape the default is 
       "jdbc:cloudscape:";
    */
    private String jdbcProtocol = "jdbc:cloudscape:";
    /**
       The embedded Database name to be created
    */
    private String jdbcName = "Registry";
    /**
       The embedded Database properties (eg create, ...)
    */
    private String jdbcAttributes = ";create=true";
    /**
        The system property name for the database absolute path directory 
    */
    private String jdbcSystemHome = "cloudscape.system.home" ;
    /**
       The repository service class name
    */
    private String repName = "examples.jdbc.JDBCRepositorySrv";
    /**
       The default metadata service name
    */
    private String mtdName = "com.sun.jaw.impl.agent.services.light.MetaDataSrv";
    /**
       The default HTTP Adaptor name
    */
    private String adpNameHttp = "com.sun.jaw.impl.adaptor.http.AdaptorServerImpl";
    /**
       The default HTML Adaptor name
    */
    private String adpNameHtml = "com.sun.jaw.impl.adaptor.html.AdaptorServerImpl";
    /**
       The default RMI Adaptor name
    */
    private String adpNameRmi = "com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl";
    /**
       The default MLet Service name
    */
    private String mletClassName = "com.sun.jaw.impl.agent.services.mlet.MLetSrv";
    
    private String launcherClassName = "com.sun.jaw.impl.agent.services.mlet.LauncherSrv";

    private String discoveryClassName = "com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder";

    private String dbDirectory = DefaultPaths.getTmpDir();

    /**
       The framework of the agent
    */
    private Framework cmf;
  /**
     The main method : create an instance of the agent and adds some m-beans in it
  */
  public static void main(String[] args) { 
      
      Agent agent = new Agent();
      
      agent.execute(args);
  }
    
    public void run() {
        execute(new String[0]);
    }
    
    private void execute(String[] args) { 

	Debug.parseDebugProperties();
	
	Debug.print("Agent: Default debug is on");
	
	// The security manager is installed before the repository class is loaded and the system
	// property is set. Both of those steps then run under its checks.
	System.setSecurityManager(new AgentSecurityManager());
	
	try {
	  
	    MoRepSrvIf repository = (MoRepSrvIf)Class.forName(repName).newInstance();
	    
	    // The database home directory is published as a system property before the repository
	    // receives its driver and URL.
	    setSystemProperty(jdbcSystemHome, dbDirectory); 

	    // This vector $vConfig is used to pass arguments to your driver so that it can quickly
	    // connect to the database.  

	    // $vConfig[0] is the class name of the driver type your are using.  
	    
	    Vector vConfig = new Vector(2);
	    // Index 0 holds the driver class and index 1 the URL. With the defaults the URL is
	    // "jdbc:cloudscape:Registry;create=true".
	    vConfig.insertElementAt( jdbcDriver,0);
	    // $vConfig[1] is the database URL: protocol, database name and attributes.
	    vConfig.insertElementAt( jdbcProtocol + jdbcName + jdbcAttributes ,1);
	    
	    try {
		
		repository.setConfig(vConfig);
		
	    } catch (ServiceNotFoundException e) {
		
		System.err.println("Failed to configure the JDBC repository !");
		Debug.printException(e);
		// Without a configured repository the Framework cannot be built, so the whole process
		// exits here.
		System.exit(1);
		
	    }
	    
	    Debug.print("Agent: Repository configuration ok !");
	    
	    cmf = new Framework(repository, null);
	    
	    String domainName = cmf.getDomain();
	    
	    trace(new String("Framework domain=") + domainName);
	    
	    try {
		
		MetaDataSrvIf metadataSrv = cmf.getMetaDataSrvIf();
	    
		// A metadata service is added only when the Framework reports none. Otherwise the one
		// found is set back on the Framework.
		if (metadataSrv == null) {
	
		    ObjectName metadataName = new ObjectName(domainName + ":" + "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO");
		
		    addObject(mtdName, metadataName, true);
		    
		} else {
		    
		    Debug.print("Agent: Found a metadata service.");
		    
		    cmf.setMetaDataSrvIf(metadataSrv);
		}

	    } catch(ServiceNotFoundException e) {
		
		// Failing to look up the metadata service is only logged, and startup goes on with the
		// optional services.
		System.err.println("Cannot check for metadata service");
		Debug.printException(e);
	    }

	    
	    // Add additional optional services if they do not already exist !
	    
	    // MLet Service :
	    
	    ObjectName mletName = new ObjectName(domainName + ":" + "com.sun.jaw.impl.agent.services.mlet.MLetSrvMO");
	
	    // Each service is added only if no object is already registered under its name. An
	    // existing object is reused, and started if activatable, so a restart does not register it
	    // twice.
	    if (activateObject(mletName) == null) {
		addObject(mletClassName, mletName, true);
	    }    

	    // Launcher Service :

	    ObjectName launcherName = new ObjectName(domainName + ":" + "com.sun.jaw.impl.agent.services.mlet.LauncherSrvMO");

	    if (activateObject(launcherName) == null) {
		addObject(launcherClassName, launcherName, true);
	    }    

	    // Adaptor Servers :

	    ObjectName httpAdaptor = new ObjectName(domainName + ":" + "com.sun.jaw.impl.adaptor.http.AdaptorServerImpl" 
	    + ".protocol=http,port=8081");

	    if (activateObject(httpAdaptor) == null) {
		addObject(adpNameHttp, httpAdaptor, true);
	    }

	    // HTML Adaptor Server :

	    ObjectName htmlAdaptor = new ObjectName(domainName + ":" + "com.sun.jaw.impl.adaptor.html.AdaptorServerImplMO" 
	    + ".protocol=html,port=8082");

	    if (activateObject(htmlAdaptor) == null) {
		addObject(adpNameHtml, htmlAdaptor, true);
	    }

	    // RMI Adaptor Server :

	    ObjectName rmiAdaptor = new ObjectName(domainName + ":" + "com.sun.jaw.impl.adaptor.rmi.AdaptorServer" 
	    + ".protocol=rmi,port=1099");

	    if (activateObject(rmiAdaptor) == null) {
		addObject(adpNameRmi, rmiAdaptor, true);
	    }
	    
	    // Discovery Responder :
	    
	    ObjectName discoveryName = new ObjectName(domainName + ":" + discoveryClassName);
	
	    if (activateObject(discoveryName) == null) {
		addObject(discoveryClassName, discoveryName, true);
	    }	    
	    
	    trace(new String("Number of m-beans in repository=") + repository.getNbElements());
	    
	} catch (Exception e) {
           
            // Any exception here skips every registration not yet reached. The agent keeps running
            // with whatever was added so far.
            System.err.println(new String("Exception ! ") + e.getMessage());
	    Debug.printException(e);
	}
    }
    
    /**
     * Returns the new object, or null if creation failed. Failures are logged and never rethrown.
     * Persistent objects go through newDBObject and are stored in the repository.
     */
    private Object addObject(String className, ObjectName name, boolean persistent) {
         
        Object object = null;
	
        try { 
	    if (persistent) {
		trace(new String("Adding ") + className + " persistent to the Framework with the name=" + name);
		object = cmf.newDBObject(className, name, null);
	    } else {
		trace(new String("Adding ") + className + " non-persistent to the Framework with the name=" + name);
		object = cmf.newObject(className, name, null);
	    }
        } catch (Exception e) {
            System.err.println(new String("Failed to add the object to the Framework ! ") + name);
	    Debug.printException(e);
        }
        
        return object;
    }
     
    /**
     * Returns the object of the first match, or null when nothing matches or the lookup throws. A
     * failed lookup therefore makes the caller add a new object.
     */
    private Object getObject(ObjectName name) {
         
        Object object = null;
	
        try { 
	    trace(new String("Get the m-bean=") + name);
	    java.util.Vector v = cmf.getObject(name, null);
	    if (!v.isEmpty()) {
		object = ((NamedObject)v.firstElement()).getObject();
	    }
        } catch (Exception e) {
            System.err.println(new String("Failed to get the object from the Framework ! ") + name);
	    Debug.printException(e);
        }
        
        return object;
    }    

	/**
	 * Returns the registered object, or null if none. A failed start is only logged, and the
	 * object is still returned so the caller does not add a duplicate.
	 */
	private Object activateObject(ObjectName name) {
		Object object = getObject(name);
		
		if (object != null && object instanceof ActivatableIf) {
			try { 
				trace(new String("Activate the m-bean=") + name);
				((ActivatableIf)object).performStart();
			} catch (Exception e) {
				System.err.println(new String("Failed to activate the object ! ") + object);
				Debug.printException(e);
			}
		}

		return object;
	}

    /**
     * Replaces the JVM-wide property set. Because the security manager is already installed, this
     * call is subject to its permission checks.
     */
    private void setSystemProperty(String prop, String value) {
	Properties p = System.getProperties();
	p.put(prop, value);
	System.setProperties(p);
    }

    private void trace(String msg) {
	Debug.print(new String("Agent: ") + msg);
    }
}
