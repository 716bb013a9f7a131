/*
 * Starts an agent, registers several managed objects in it, then runs a series of queries and
 * prints the names each query matches. main builds a Framework over a reflectively loaded
 * repository service, makes sure a metadata service is present, adds an RMI adaptor, an HTML
 * adaptor and a filtering service, then registers one ClassMB per class name before calling
 * doQueries. Failures in the first setup block are printed and passed over, while failures adding
 * the filter or a ClassMB end the process.
 */
package examples.qry;

import com.sun.jaw.impl.agent.services.security.AgentSecurityManager;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MetaDataSrvIf;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.util.Enumeration;
import java.util.Vector;

public class Agent {

    public static void main(String args[]) {
      Framework cmf = null;
      String dom = null;

      Debug.parseDebugProperties();

      Debug.println("Default debug is on");
      // Installed before any service is loaded, so the reflective loading and object creation
      // below run under AgentSecurityManager.
      System.setSecurityManager(new AgentSecurityManager());

      String repositoryServiceName = "com.sun.jaw.impl.agent.services.light.RepositorySrv";
      String metaDataServiceName = "com.sun.jaw.impl.agent.services.light.MetaDataSrv";
      String smipAdaptor = "com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl";
      String htmlAdaptor = "com.sun.jaw.impl.adaptor.html.AdaptorServerImpl";

	try {
          // The repository implementation is chosen by class name and created through its
          // no-argument constructor.
          MoRepSrvIf repositoryService = (MoRepSrvIf) Class.forName(repositoryServiceName).newInstance();
          Vector config = new Vector(5);

          try {
            // The config vector is empty; a ServiceNotFoundException here ends the process with
            // status 1.
            repositoryService.setConfig(config);
          } catch (ServiceNotFoundException e) {
            System.err.println("Cannot configure JDBC");
            e.printStackTrace();
            System.exit(1);
          }

          Debug.println("Repository configuration done");

          cmf = new Framework(repositoryService, null);
          dom = cmf.getDomain();
          Debug.println("Got domain = "+dom);

          try {

            MetaDataSrvIf metaDataService = cmf.getMetaDataSrvIf();
            // A missing metadata service is created as a new object, while an existing one is set
            // on the framework explicitly.
            if (metaDataService == null) {
              Debug.println("Metadata service not found, adding "+metaDataServiceName);
              cmf.newObject(metaDataServiceName, dom+":"+"com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
            } else {
              Debug.println("Found a metadata service.");
              cmf.setMetaDataSrvIf(metaDataService);
            }
          } catch (IllegalAccessException e) {
            System.err.println("Cannot check for metadata service");
            e.printStackTrace();
          } catch (ServiceNotFoundException e) {
            System.err.println("Cannot check for metadata service");
            e.printStackTrace();
          }

          // Builds the adaptor's object name; with domain D this gives
          // D:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi,port=1099, and
          // String.valueOf turns a null domain into the text null.
          StringBuffer name = new StringBuffer(String.valueOf(dom));
          name.append(":");
          name.append("com.sun.jaw.reference.client.adaptor.AdaptorMO");
          name.append(".protocol=rmi,port=1099");

          Debug.println("Adding "+smipAdaptor+" to CMF with name \n\t"+name.toString());
          cmf.newObject(smipAdaptor, new String(name), null);

          name = new StringBuffer(String.valueOf(dom));
          name.append(":");
          name.append("com.sun.jaw.reference.client.adaptor.AdaptorMO");
          name.append(".protocol=html,port=8082");

          Debug.println("Adding "+htmlAdaptor+" to CMF with name \n\t"+name.toString());
          cmf.newObject(htmlAdaptor, new String(name), null);
	} catch (Exception e ) {
	    e.printStackTrace();
	}

        try {

            // If cmf is null here the call throws NullPointerException, which this catch turns
            // into exit status -1.
            cmf.newObject("com.sun.jaw.impl.agent.services.light.FilterSrv", dom+":"+"com.sun.jaw.reference.agent.services.FilterSrvIfMO", null);
        } catch (Exception e) {
            System.out.println("Problem adding the filtering service "+dom+":"+"com.sun.jaw.reference.agent.services.FilterSrvIfMO");
            e.printStackTrace();
            System.exit(-1);
        }

	String[] classNames;
	ClassMB classMB;

	// With no arguments four standard classes are used; otherwise each argument is taken as a
	// class name.
	if (args.length == 0) {
	  classNames    = new String[4];
	  classNames[0] = "java.lang.Object";
	  classNames[1] = "java.lang.String";
	  classNames[2] = "java.util.Vector";
	  classNames[3] = "java.io.File";
	} else {
	  classNames = args;
	}

	for (int i=0; i<classNames.length; i++) {
	  classMB = new ClassMB(classNames[i]);
	  try {
	    // newObject receives the ClassMB class name and the name from objectName(), not the
	    // ClassMB instance, which here only computes that name.
	    cmf.newObject(classMB.getClass().getName(), classMB.objectName(), null);
	  } catch (Exception e) {
            System.out.println("Problem creating class MBean for "+classMB.getClass().getName());
            e.printStackTrace();
            System.exit(-1);
	  }
	}

	doQueries(cmf);
    }

    private static void doQueries(Framework cmf) {
        QueryExp query;

	// Queries are numbered from 1, and the loop stops at the first index for which Queries.query
	// returns null.
	for (int query_index=1; (query = Queries.query(query_index)) != null; ++query_index) {
	    System.out.print("\nGetting objects that validate the following query :\n\t");
	    System.out.println(query);
	    System.out.println();

            Vector results = null;

	    try {
		results = cmf.getObject(new ObjectName(":"), query);
	    } catch (Exception e) {
		System.out.println("Problem getting objects");
		e.printStackTrace();
		System.out.println();
		System.out.println();
	    }

	    // A null result means getObject threw, and it is reported as No match just like an empty
	    // result.
	    if (results == null || results.size() == 0) {
		System.out.println("No match");
	    } else {
		for (Enumeration e=results.elements(); e.hasMoreElements(); ) {
		    System.out.println("\t"+((NamedObject)e.nextElement()).getName());
		}
	    }
	}
    }
}
