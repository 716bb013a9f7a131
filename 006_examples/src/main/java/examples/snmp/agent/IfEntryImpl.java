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
	// The row's ifIndex is the interface index the platform reports, so it keeps its value across
	// restarts only as far as that index does.
	IfIndex= new Integer(itf.getIndex());
	IfDescr= itf.getName();
	// softwareLoopback or ethernet-csmacd
	IfType= new EnumIfType(itf.isLoopback() ? 24 : 6);
	IfMtu= new Integer(itf.getMTU());
	byte[] address= itf.getHardwareAddress();
	// ISO-8859-1 maps each byte to one char of the same value 0..255, so every address byte
	// survives. An interface without a hardware address, such as loopback, gets "".
	IfPhysAddress= (address == null) ? "" : new String(address, java.nio.charset.StandardCharsets.ISO_8859_1);
	// up or down
	IfAdminStatus= new EnumIfAdminStatus(itf.isUp() ? 1 : 2);
	IfOperStatus= new EnumIfOperStatus(itf.isUp() ? 1 : 2);
	// no more specific definition of the interface
	IfSpecific= "0.0";
    }

    /**
     * Reads the counters of the interface's line of /proc/net/dev (0: received
     * bytes ... 8: sent bytes ...); all 0 where the file or the line is missing.
     */
    private long[] columns() {
	// A /proc/net/dev line holds 8 receive then 8 transmit counters. Index 7 is the received
	// multicast packets, and index 8 is where the sent bytes begin.
	long[] values= new long[16];
	try (BufferedReader in= new BufferedReader(new FileReader("/proc/net/dev"))) {
	    for (String line; (line= in.readLine()) != null; ) {
		int colon= line.indexOf(':');
		// The name before the colon is padded with spaces, hence the trim. Header lines have no
		// colon and are skipped.
		if (colon > 0 && line.substring(0, colon).trim().equals(IfDescr)) {
		    String[] fields= line.substring(colon + 1).trim().split("\\s+");
		    for (int i= 0; i < values.length; i++) {
			values[i]= Long.parseLong(fields[i]);
		    }
		    break;
		}
	    }
	} catch (IOException e) {
	}
	return values;
    }

    /**
     * A Counter32: the value modulo 2^32.
     */
    private static Long counter(long value) {
	// For example, 4294967396 (2^32 + 100) becomes 100.
	return new Long(value & 0xFFFFFFFFL);
    }

    /** ifInOctets: the bytes received. */
    public Long getIfInOctets() {
	// Each getter reads the file again, so two counters in one response may come from different
	// moments.
	return counter(columns()[0]);
    }

    /** ifInUcastPkts: the packets received, less the multicast ones. */
    public Long getIfInUcastPkts() {
	long[] values= columns();
	return counter(values[1] - values[7]);
    }

    /** ifInErrors: the receive errors. */
    public Long getIfInErrors() {
	return counter(columns()[2]);
    }

    /** ifInDiscards: the received packets dropped. */
    public Long getIfInDiscards() {
	return counter(columns()[3]);
    }

    /** ifInNUcastPkts: the multicast packets received. */
    public Long getIfInNUcastPkts() {
	return counter(columns()[7]);
    }

    /** ifOutOctets: the bytes sent. */
    public Long getIfOutOctets() {
	return counter(columns()[8]);
    }

    /** ifOutUcastPkts: the packets sent. */
    public Long getIfOutUcastPkts() {
	return counter(columns()[9]);
    }

    /** ifOutErrors: the send errors. */
    public Long getIfOutErrors() {
	return counter(columns()[10]);
    }

    /** ifOutDiscards: the packets dropped on sending. */
    public Long getIfOutDiscards() {
	return counter(columns()[11]);
    }
}
