package examples.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.manager.MibStore;
import com.sun.jaw.snmp.manager.SnmpMain;
import com.sun.jaw.snmp.manager.SnmpParameters;
import com.sun.jaw.snmp.manager.SnmpPeer;
import com.sun.jaw.snmp.manager.SnmpSession;
import com.sun.jaw.snmp.manager.SnmpTrapAgent;
import com.sun.jaw.snmp.manager.SnmpVarbindList;

/*
 * AsyncManager is a simple asynchronous mode instance of the SNMP manager API.
 *<p>
 * It copies the common parameters
 * from the command line, creates a session then starts the walkUntil
 * operation.  It then waits for the callback routines to be called.
 */
public class AsyncManager {

    /**
     * Takes exactly two arguments, host and port, and exits with status 1 otherwise. The port is
     * used for requests, and port + 1 is used for receiving traps; for example, port 8085 listens
     * for traps on 8086.
     */
    public static void main(String argv[])
    {
	if (argv.length != 2) {
	    System.out.println("java examples.snmp.manager.AsyncManager host port"); //NOI18N
	    System.out.println("where"); //NOI18N
	    System.out.println("	-host:hostname or IP address of the SNMP agent you want to query."); //NOI18N
	    System.out.println("	-port: port number to use."); //NOI18N
	    System.exit(1);
	}
	// Extract host and port number from the command line

	String host = argv[0];
	String port = argv[1];

	// parse the debug options from the property file
	Debug.parseDebugProperties();


	// A non-numeric port makes Integer.parseInt throw NumberFormatException. That lands in the
	// catch below like any other failure, and main then returns without calling System.exit.
	try {
	    // Init the MibStore

	    MibStore store = new examples.snmp.manager.RFC1213_MIBStore(); // Create the MIB-II store

	    // The three entries are name, dotted OID and type code, in the column order of
	    // RFC1213_MIBStore.varList. The type code goes through mapNameToType and back through
	    // mapTypeToName only for printing.
	    String       varInfo[] = store.resolveMibVariable("udpLocalPort");
	    String       name      = varInfo[0];
	    String       oid       = varInfo[1];
	    int          tmpType   = store.mapNameToType(varInfo[2]);
	    String       type      = store.mapTypeToName(tmpType);

	    System.out.println("AsyncManager::main: variable= "+name+ //NOI18N
			       " oid= "+oid+ //NOI18N
			       " type= "+type); //NOI18N

	    SnmpMain.initializeSNMP(store); // Init the SNMP module
        
        
	    // setup the peer information

	    SnmpPeer peer = new SnmpPeer(host, Integer.parseInt(port));

	    // setup the param information

	    SnmpParameters params = new SnmpParameters("public", "private"); //NOI18N

	    // store the param information into the peer

	    peer.setSnmpParam(params);

	    SnmpSession session = new SnmpSession("AsyncManager session");	// create a new session.//NOI18N

	    // snmpWalkUntil below names no peer, so it goes to this default peer.
	    session.setDefaultPeer(peer);


	    // Create and start the trap agent

	    SnmpTrapAgent trapAgent = new SnmpTrapAgent(Integer.parseInt(port) + 1);

	    // Add a listener on the trap agent which will be called each 
	    // time a trap is received

	    TrapListenerImpl trapListener = new TrapListenerImpl();

	    trapAgent.addTrapListener(trapListener);
	    // Start the trap agent on a separate thread

	    new Thread(trapAgent).start();


	    // Create the varbind list to retrieve

	    SnmpVarbindList vblist = new SnmpVarbindList("AsyncManager varbind list");

	    // The ".0" suffix names the scalar instance, because store rows hold object OIDs without
	    // it. The walk starts at 1.3.6.1.2.1.1.1.0 and stops at sysServices, which is
	    // 1.3.6.1.2.1.1.7 in the store table.
	    vblist.addVariable("sysDescr.0"); //NOI18N

	    // ********************
	    // snmpWalkUntil
	    // Walk the varbind list until the column specified as 
	    // the 3rd argument is reached.
	    // ********************
	    session.snmpWalkUntil(new AsyncRspHandler(Thread.currentThread()), vblist, new SnmpOid("sysServices")); //NOI18N

	    // Results arrive through AsyncRspHandler, which holds this thread and interrupts it to end
	    // the wait below.
	    System.out.println("AsyncManager::main: Start  snmpWalkUntil for SNMP Agent on "+host+" at port "+port); //NOI18N

	    // Wait until the result is delivered to the callback method: its interrupt
	    // ends the sleep, or makes it end at once if it came first.

	    try {
		Thread.sleep(Long.MAX_VALUE);
	    } catch (InterruptedException e) {
	    }
	    // finished so clean up

	    session.destroySession();
	    // Exit explicitly, because the trap agent thread started above is never stopped and would
	    // keep the JVM running.
	    System.exit(0);

	} catch (Exception e) {

	    System.err.println("AsyncManager::main: Exception occured:"+e); //NOI18N
	    e.printStackTrace();
	}
    }


    public static void usage() {
	System.out.println("java examples.snmp.manager.AsyncManager host port"); //NOI18N
	System.out.println("where"); //NOI18N
	System.out.println("	-host:hostname or IP address of the SNMP agent you want to query."); //NOI18N
	System.out.println("	-port: port number to use."); //NOI18N
    }
}
