package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpMib;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * A row of the ifTable: the values of a network interface of the host.
 * The counters are read from Linux's /proc/net/dev at each get.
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

    /**
     * Reads a column of the interface's line of /proc/net/dev (0: received
     * bytes ... 8: sent bytes ...); 0 where the file or the line is missing.
     */
    private long column(int index) {
	try (BufferedReader in= new BufferedReader(new FileReader("/proc/net/dev"))) {
	    for (String line; (line= in.readLine()) != null; ) {
		int colon= line.indexOf(':');
		if (colon > 0 && line.substring(0, colon).trim().equals(IfDescr)) {
		    return Long.parseLong(line.substring(colon + 1).trim().split("\\s+")[index]);
		}
	    }
	} catch (IOException e) {
	}
	return 0;
    }

    /**
     * A Counter32: the value modulo 2^32.
     */
    private static Long counter(long value) {
	return new Long(value & 0xFFFFFFFFL);
    }

    /** ifInOctets: the bytes received. */
    public Long getIfInOctets() {
	return counter(column(0));
    }

    /** ifInUcastPkts: the packets received, less the multicast ones. */
    public Long getIfInUcastPkts() {
	return counter(column(1) - column(7));
    }

    /** ifInErrors: the receive errors. */
    public Long getIfInErrors() {
	return counter(column(2));
    }

    /** ifInDiscards: the received packets dropped. */
    public Long getIfInDiscards() {
	return counter(column(3));
    }

    /** ifInNUcastPkts: the multicast packets received. */
    public Long getIfInNUcastPkts() {
	return counter(column(7));
    }

    /** ifOutOctets: the bytes sent. */
    public Long getIfOutOctets() {
	return counter(column(8));
    }

    /** ifOutUcastPkts: the packets sent. */
    public Long getIfOutUcastPkts() {
	return counter(column(9));
    }

    /** ifOutErrors: the send errors. */
    public Long getIfOutErrors() {
	return counter(column(10));
    }

    /** ifOutDiscards: the packets dropped on sending. */
    public Long getIfOutDiscards() {
	return counter(column(11));
    }
}
