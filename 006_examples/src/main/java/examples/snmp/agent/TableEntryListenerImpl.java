package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpTableEntryEvent;
import com.sun.jaw.snmp.agent.SnmpTableEntryListener;
import com.sun.jaw.snmp.common.SnmpStatusException;

/**
 * Prints the columns of every added row; removals are ignored.
 */
public class TableEntryListenerImpl implements SnmpTableEntryListener {

    /**
     * Reports that an entry has been added in the table.
     * @param evt add event issued by the table
     */
    public void entryAdded(SnmpTableEntryEvent evt) {

	// Spelled out because this package's System class would otherwise shadow java.lang.System.
	java.lang.System.out.println("NOTE: TableEntryListenerImpl received event \"Entry added\":");
	// Throws ClassCastException if the table holds any IfEntry that is not an IfEntryImpl.
	IfEntry entry = (IfEntryImpl)evt.getEntry();

	try {
	    java.lang.System.out.println("\tIfIndex=" + entry.getIfIndex());
	    java.lang.System.out.println("\tIfMtu=" + entry.getIfMtu());
	    java.lang.System.out.println("\tIfType=" + entry.getIfType());
	    java.lang.System.out.println("\tIfDescr=" + entry.getIfDescr());
	    java.lang.System.out.println("\tIfOperStatus=" + entry.getIfOperStatus());
	}
	catch (SnmpStatusException x) {
	    x.printStackTrace();
	}
    }

    /**
     * Reports that an entry has been removed from the table.
     * @param evt remove event issued by the table
     */
    public void entryRemoved(SnmpTableEntryEvent evt) {
    }
}
