package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpMib;

import java.io.Serializable;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * A row of the ifTable: the values of a network interface of the host.
 * The counters are left at 0.
 */
public class IfEntryImpl extends IfEntry implements Serializable {

    /**
     * Takes the values of the row from a network interface.
     *
     * @exception SocketException The interface cannot be read.
     */
    public IfEntryImpl(SnmpMib myMib, NetworkInterface itf) throws SocketException {
	super(myMib);
	IfIndex= new Integer(itf.getIndex());
	IfDescr= itf.getName();
	// softwareLoopback or ethernet-csmacd
	IfType= new EnumIfType(itf.isLoopback() ? 24 : 6);
	IfMtu= new Integer(itf.getMTU());
	byte[] address= itf.getHardwareAddress();
	IfPhysAddress= (address == null) ? "" : new String(address, java.nio.charset.StandardCharsets.ISO_8859_1);
	// up or down
	IfAdminStatus= new EnumIfAdminStatus(itf.isUp() ? 1 : 2);
	IfOperStatus= new EnumIfOperStatus(itf.isUp() ? 1 : 2);
	// no more specific definition of the interface
	IfSpecific= "0.0";
    }
}
