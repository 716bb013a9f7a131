package examples.snmp.agent;

import com.sun.jaw.impl.adaptor.snmp.AdaptorServerImpl;
import com.sun.jaw.impl.agent.services.security.AgentSecurityManager;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;

/**
 * The agent demonstrated here runs under an AgentSecurityManager and
 * includes a repository service, a meta data service, HTML, RMI and SNMP
 * protocol adaptors and an RFC-1213-like MIB.
 * <P>
 * The command line arguments are handed to the SNMP PDU factory.
 */
public class SecureAgent {
    
    static AdaptorServerImpl snmpAdaptor = null;

    public static void main(String[] args) {
        
        com.sun.jaw.reference.common.Debug.parseDebugProperties();
        Debug.println("Default debug is on");
        
        // Installed before any class is loaded by name, so every object created below runs under
        // this security manager.
        java.lang.System.setSecurityManager(new AgentSecurityManager());
        
        String repositoryClassName = "com.sun.jaw.impl.agent.services.light.RepositorySrv";
        String metaDataClassName = "com.sun.jaw.impl.agent.services.light.MetaDataSrv";
        String htmlAdaptorClassName = "com.sun.jaw.impl.adaptor.html.AdaptorServerImpl";
        String rmiAdaptorClassName = "com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl";
        String snmpAdaptorClassName = "com.sun.jaw.impl.adaptor.snmp.AdaptorServerImpl";
        String mibClassName =  "examples.snmp.agent.RFC1213_MIB";
        
        int defaultPort = 161;
                
        try {
            
            // A missing class or one that does not implement MoRepSrvIf throws here, and the catch
            // below then skips the rest of the setup.
            MoRepSrvIf repositorySrv = 
                (MoRepSrvIf) Class.forName(repositoryClassName).newInstance();

            /* Create the agent Framework */
            Framework framework = new Framework(repositorySrv, null);
            // Object names are built as domain plus ":" plus key properties; with domain D, the
            // HTML adaptor is named "D:com.sun.jaw.adaptor.AdaptorMO.protocol=html,port=8082".
            String domain = framework.getDomain();
            
            /* Create the meta data service and store it in the world */
            framework.newObject(metaDataClassName,
                                domain + ":" + 
                                "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", 
                                null);           
            
            /*====================================================
             * HTML Adaptor
             *====================================================*/

            int htmlPort = 8082;
            
            /* Create an instance of the HTML protocol adaptor and store it in the world */
            String htmlAdaptorName = new String(domain + ":" +
                "com.sun.jaw.adaptor.AdaptorMO.protocol=html" + "," +
                "port=" + htmlPort);
            Debug.println("Adding " + htmlAdaptorClassName +
                          " to CMF with name \n\t" + htmlAdaptorName);

            framework.newObject(htmlAdaptorClassName, 
                                htmlAdaptorName, null);
            
            java.lang.System.out.println("NOTE: HTTP Adaptor is bound on TCP port "+htmlPort);

            /*====================================================
             * RMI Adaptor
             *====================================================*/

            /* Create an instance of the RMI protocol adaptor and store it in the world */
            int rmiPort = 1099;
            String rmiAdaptorName = new String(domain + ":" +
                "com.sun.jaw.adaptor.AdaptorMO.protocol=rmi" + "," +
                "port=" + rmiPort);
            Debug.println("Adding " + rmiAdaptorClassName +
                          " to CMF with name \n\t" + rmiAdaptorName);

            framework.newObject(rmiAdaptorClassName, 
                                rmiAdaptorName, null);

            java.lang.System.out.println("NOTE: RMI Adaptor is bound on TCP port "+rmiPort);

            /*====================================================
             * SNMP Adaptor
             *====================================================*/

            /* Several protocol adaptor of an agent must not use the
               same port */
            int snmpPort = 8085;

            /* Create the SNMP protocol adaptor and store it in the world */
            String snmpAdaptorName = new String(domain + ":" +
                "com.sun.jaw.adaptor.AdaptorMO.protocol=snmp" + "," +
                "port=" + snmpPort);
            Debug.println("Adding " + snmpAdaptorClassName +
                          " to CMF with name \n\t" + snmpAdaptorName);

            java.lang.System.out.println("NOTE: SNMP Adaptor is bound on UDP port "+snmpPort);
            
            // The static field stays null until this call returns, so getSnmpAdaptor gives null
            // before this point or after an earlier failure.
            snmpAdaptor = 
                (AdaptorServerImpl) framework.newObject(snmpAdaptorClassName, 
                                                        snmpAdaptorName, null);            
            String[] argsCopy = new String[args.length];
            // The PDU factory receives the command line arguments as given.
            snmpAdaptor.usePduFactory(new SnmpPduFactoryImpl(args));

            /*====================================================
             * MIB
             *====================================================*/

            /* Now create the SNMP MIB definition(s) and store it (them) in the world */
            
            String mibName = new String("snmp:RFC1213_MIB");
            Debug.println("Adding RFC1213-MIB to CMF with name \n\t" + mibName);

            // This name uses the fixed domain "snmp" rather than the framework domain.
            RFC1213_MIB mibObject =
                (RFC1213_MIB) framework.newObject(mibClassName, mibName, null);
            // The MIB is handed the adaptor name, so that name must match the one registered
            // above.
            mibObject.setSnmpAdaptorName(snmpAdaptorName);

        } catch (Exception e) {
            // Any failure stops setup at that step; objects already created stay registered, and
            // main then returns.
            e.printStackTrace();
        }    
    }
    
    /**
     * Returns null until main has created the SNMP adaptor.
     */
    public static AdaptorServerImpl getSnmpAdaptor() {
        return snmpAdaptor;
    }

}
