package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.common.SnmpStatusException;

import java.io.Serializable;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Class of Interfaces, generated from the MIB: the interfaces group of the
 * example agent. Its table holds a row per network interface of the host,
 * and ifNumber is the number of rows.
 * OID: 1.3.6.1.2.1.2.
 */
public class Interfaces implements Serializable {

    /**
     * Constructor of the bean of Interfaces.
     */
    public Interfaces(SnmpMib myMib) {
	IfTable= new TableIfTable(myMib);
	// The listener is added before the first addEntry.
	IfTable.addSnmpTableEntryListener(new TableEntryListenerImpl());
	try {
	    Enumeration e= NetworkInterface.getNetworkInterfaces();
	    // getNetworkInterfaces may return null when the host has no interface. A failure stops the
	    // loop, and the rows already added stay.
	    while (e != null && e.hasMoreElements())
		IfTable.addEntry(new IfEntryImpl(myMib, (NetworkInterface) e.nextElement()));
	} catch (Exception x) {
	    x.printStackTrace();
	}
    }

    /**
     * Table ifTable.
     */
    protected TableIfTable IfTable;

    /**
     * Accessor of table ifTable.
     */
    public TableIfTable accessIfTable() {
	return IfTable;
    }

    /**
     * Variable ifNumber (1.3.6.1.2.1.2.1).
     */
    public Integer getIfNumber()
	throws SnmpStatusException {
	// ifNumber is the row count at the time of the request, so it follows rows added or removed
	// later.
	return new Integer(IfTable.getEntries().length);
    }
}
