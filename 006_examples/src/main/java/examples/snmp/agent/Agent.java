package examples.snmp.agent;

import com.sun.jaw.impl.adaptor.snmp.AdaptorServerImpl;
import com.sun.jaw.impl.agent.services.security.AgentSecurityManager;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;

/**
 * The base class for Java Dynamic Management Reference Implementation.
 * It instanciates the agent's CMF and then load specified adaptors.
 */
public class Agent {

    /**
     * SNMP Adaptor
     */
    static AdaptorServerImpl snmpAdaptor = null;

    /**
     * Initialize all of the agents Services.
     * Errors while creating the agent are printed.
     */
    public static void main(String args[]) {
	String  repSrvClass = null;
	String	metaDataSrvClass = null;
	String	htmlAdaptorClass = null;
	String	rmiAdaptorClass = null;
	String	snmpAdaptorClass = null;
	String	rfcMibClass = null;
	MoRepSrvIf	rsi = null;
	Framework	cmf = null;
	String  domain = null;
	// Fixed ports. The trap port is derived below as snmpPort + 1.
	int	rmiPort=1099;
	int	httpPort=8082;
	int snmpPort=8085;

	Debug.parseDebugProperties();
	Debug.println("Default debug is on");

	// This is installed before any class is loaded by name, so every service and adaptor below is
	// created under this manager.
	java.lang.System.setSecurityManager(new AgentSecurityManager());

	// Default class names
	repSrvClass = "com.sun.jaw.impl.agent.services.light.RepositorySrv";
	
	metaDataSrvClass = "com.sun.jaw.impl.agent.services.light." +
	    "MetaDataSrv";

	htmlAdaptorClass = "com.sun.jaw.impl.adaptor.html." +
	    "AdaptorServerImpl";

	rmiAdaptorClass = "com.sun.jaw.impl.adaptor.rmi." +
	    "AdaptorServerImpl";

	snmpAdaptorClass = "com.sun.jaw.impl.adaptor.snmp." + 
	    "AdaptorServerImpl";

        rfcMibClass = "examples.snmp.agent.RFC1213_MIB";


	try {
	    // The class is loaded by name and must implement MoRepSrvIf. Otherwise the
	    // ClassCastException lands in the catch at the end.
	    rsi = (MoRepSrvIf)
                (Class.forName(repSrvClass)).newInstance();

	    //
	    // The Framework keep a reference of any CMF objects : repository and "service" objects.
	    //
	    cmf = new Framework(rsi, null);
	    // Adaptor names are built on this domain, e.g.
	    // "<domain>:com.sun.jaw.adaptor.AdaptorMO.protocol=html,port=8082".
	    domain = cmf.getDomain();

	    //
	    // Creation of a new MetaDataService, registered under the name
	    // com.sun.jaw.impl.agent.services.light.MetaDataSrvMO
	    //
	    cmf.newObject( metaDataSrvClass,
			   domain + ":" + "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO",
			   null);

	    //
	    // Trying to activate all of the adaptors declared
	    //
	    
	    String adaptorName;

			// HTML Adaptor startup

			adaptorName = new String(domain + ":" + "com.sun.jaw.adaptor.AdaptorMO.protocol" 
															 + "=html" + "," + "port" + "=" + httpPort);
			Debug.println("Adding " + htmlAdaptorClass + " to CMF with name \n\t"
										+ adaptorName);

			cmf.newObject(htmlAdaptorClass, adaptorName, null);
			java.lang.System.out.println("NOTE: HTTP Adaptor is bound on TCP port " + httpPort);

            // RMI Adaptor startup

			adaptorName = new String(domain + ":" + "com.sun.jaw.adaptor.AdaptorMO.protocol" 
															 + "=rmi" + "," + "port" + "=" + rmiPort);
			Debug.println("Adding " + rmiAdaptorClass + " to CMF with name \n\t"
										+ adaptorName);

			cmf.newObject(rmiAdaptorClass, adaptorName, null);

			java.lang.System.out.println("NOTE: RMI Adaptor is bound on TCP port " + rmiPort);

			// SNMP Adaptor startup
			adaptorName = new String(domain + ":" + "com.sun.jaw.adaptor.AdaptorMO.protocol" 
                                     + "=snmp" + "," + "port" + "=" + snmpPort);
            Debug.println("Adding " + snmpAdaptorClass + " to CMF with name \n\t"
                                        + adaptorName);

            // This is printed before the adaptor is created, so it appears even if creation fails.
            java.lang.System.out.println("NOTE: SNMP Adaptor is bound on UDP port " + snmpPort);
                        
            // This is kept in the static field so getSnmpAdaptor() can return it.
            snmpAdaptor = (AdaptorServerImpl) cmf.newObject(snmpAdaptorClass, adaptorName, null);
                        


            // Send a SNMP v1 coldStart Trap (generic 0, specific 0) to each SNMP trap sink defined in the ACL file.
            java.lang.System.out.print("NOTE: Sending a coldStart SNMP Trap to each destination defined in the ACL file... ");
            // The trap port is the agent port plus one: 8085 + 1 = 8086.
            snmpAdaptor.setTrapPort( new Integer(snmpPort+1));
                        snmpAdaptor.sendTrap(0,
                                         0,
                                         null);
                        java.lang.System.out.println("Done.");
		
			// RFC1213_MIB startup
			String mibName = new String(
					"snmp" + ":" + "RFC1213_MIB");
			Debug.println("Adding RFC1213-MIB to CMF with name \n\t" + mibName);

			RFC1213_MIB mibObject =
					(RFC1213_MIB) cmf.newObject(rfcMibClass, mibName, null);
			// adaptorName still holds the SNMP adaptor's name because that was its last
			// assignment. Moving this call above the SNMP block would pass the RMI name instead.
			mibObject.setSnmpAdaptorName(adaptorName);
			
			// LinkTrapGenerator startup
			String generatorName = new String(
			                "trapGenerator" + ":" + "examples.snmp.agent.LinkTrapGenerator" 
					+ "." + "ifIndex" + "=" + 1);
					
			Debug.println("Adding " + snmpAdaptorClass + " to CMF with name \n\t"
	                      + generatorName);

	        // The name built above is
	        // "trapGenerator:examples.snmp.agent.LinkTrapGenerator.ifIndex=1".
	        cmf.newObject("examples.snmp.agent.LinkTrapGenerator", generatorName, null);
	        
	} catch (Exception e) {
          // Any failure ends startup here. Objects created before the failure stay registered, and
          // later ones are never created.
          e.printStackTrace();
    }
    }


    /**
     * This is null until main() has created the SNMP adaptor.
     */
    public static AdaptorServerImpl getSnmpAdaptor() {
        return snmpAdaptor;
    }
}
