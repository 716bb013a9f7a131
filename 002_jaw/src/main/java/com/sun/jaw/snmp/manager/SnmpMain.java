/*
 * Sets up the SNMP manager side once per process. It loads MibStore reflectively and installs it
 * as the metadata source for SnmpVar and SnmpOid. It then takes the SnmpQManager singleton and
 * opens the default datagram socket, wired to a response handler built on that queue manager.
 * initializeSNMP creates the singleton on the first call only. Later calls just log, or with the
 * overload, merge custom MIB entries into the existing store. The singleton, the MIB store and the
 * trap agent are held in static fields.
 */
package com.sun.jaw.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.MibStoreIfSrv;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.manager.internal.SnmpQManager;
import com.sun.jaw.snmp.manager.internal.SnmpResponseHandler;

import java.net.SocketException;

/**
 * This class is used to initialize the SNMP subsystem and also terminate it.
 */
public class SnmpMain {
    private static SnmpMain snmpMain; //created only once.
    private static MibStore mibStore;
    private static SnmpTrapAgent snmpTrapAgent = null;


    SnmpQManager snmpQman = null;

    private SnmpMain() throws SnmpStatusException {
	try {
			// A failure here is only printed, and setup goes on to the socket.
			mibStore = (MibStore) Class.forName("com.sun.jaw.snmp.manager.MibStore").newInstance();
			SnmpVar.meta = mibStore;
			SnmpOid.meta = mibStore;

	} catch (Exception ex) {
	    ex.printStackTrace();
	}
        snmpQman = SnmpQManager.getTheInstance();
        SnmpResponseHandler snmpResponseHandler = new SnmpResponseHandler(snmpQman);
        try {
            // A socket failure becomes SnmpStatusException, so snmpMain is never assigned and a
            // later initializeSNMP call tries again.
            SnmpSocket snmpSocket = new SnmpSocket(snmpResponseHandler);
            snmpSocket.setDefaultSnmpSocket();
        }
        catch (SocketException err) {
            System.err.println("Unable to initialize Snmp Datagram socket.");
            Debug.print(2048, " SnmpMain::new: Unable to initialize Snmp Datagram socket");
            Debug.printException(err);
            throw new SnmpStatusException
                ("Unable to initialize Snmp Datagram Socket");
        }
        Debug.print(2048, " SnmpMain::new: All servers initialized successfully.");
    }

    private SnmpMain(MibStoreIfSrv mymibs) throws SnmpStatusException {
	// Runs the full default setup first, then adds the caller's entries to the shared static MIB
	// table.
	this();
	MibStore.addMib(mymibs);
    }

    public synchronized void finalize() {
        // Only the registered singleton clears the static reference; any other instance returns
        // untouched.
        if(snmpMain != this)
            return;
        Debug.print(2048, " SnmpMain::finalize: Shutting all servers.");
        snmpMain = null;
        snmpQman = null;
    }

    public static MibStoreIfSrv getMibStore() {
	return mibStore;
    }

    public static SnmpTrapAgent getSnmpTrapAgent() {
	return snmpTrapAgent;
    }

    public static synchronized void initializeSNMP() throws SnmpStatusException{
        if(snmpMain == null) {
            Debug.print(2048, " SnmpMain::initializeSNMP: Initializing SNMP internals.");
            snmpMain = new SnmpMain();
        }
        Debug.print(2048, " SnmpMain::initializeSNMP: SNMP internals initialized OK.");
    }

    public static synchronized void initializeSNMP(MibStoreIfSrv mymibs) throws SnmpStatusException {
        if(snmpMain == null) {
            Debug.print(2048, " SnmpMain::initializeSNMP: Initializing SNMP internals.");
            snmpMain = new SnmpMain(mymibs);
        }
	else {
	    // Already initialized, so the caller's entries are still merged into the existing store.
	    MibStore.addMib(mymibs);
	}
        Debug.print(2048, " SnmpMain::initializeSNMP: SNMP internals initialized OK.");
    }

    public static void setSnmpTrapAgent( SnmpTrapAgent trapAgent) {
	SnmpMain.snmpTrapAgent= trapAgent;
    }
}
