package examples.snmp.agent;

import com.sun.jaw.snmp.common.SnmpMessage;
import com.sun.jaw.snmp.common.SnmpPduFactory;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpStatusException;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * The PDU factory of <CODE>SecureAgent</CODE>: it decodes only the messages
 * of the managers given to it (all the messages when none is given); the
 * adaptor leaves the others unanswered.
 */
public class SnmpPduFactoryImpl extends SnmpPduFactory implements Serializable {

    /**
     * The addresses of the managers allowed.
     */
    private Vector managers = new Vector();

    /**
     * @param hosts The host names or IP addresses of the managers allowed.
     *
     * @exception UnknownHostException A host is unknown.
     */
    public SnmpPduFactoryImpl(String[] hosts) throws UnknownHostException {
	// An empty array leaves the list empty, and then every manager is allowed.
	for (int i = 0; i < hosts.length; i++) {
	    // All addresses of each name are kept, so a host with several addresses is allowed from
	    // any of them.
	    InetAddress[] all = InetAddress.getAllByName(hosts[i]);
	    for (int j = 0; j < all.length; j++)
		managers.addElement(all[j]);
	}
    }

    /**
     * Decodes the PDU of a message of an allowed manager; returns null for
     * the others.
     */
    public SnmpPduPacket decodePdu(SnmpMessage msg) throws SnmpStatusException {
	// contains compares InetAddress values, that is, by address rather than by host name.
	if (!managers.isEmpty() && !managers.contains(msg.address)) {
	    java.lang.System.out.println("NOTE: SnmpPduFactoryImpl refuses the message of " + msg.address);
	    // Returning null means the message is not decoded.
	    return null;
	}
	return super.decodePdu(msg);
    }
}
