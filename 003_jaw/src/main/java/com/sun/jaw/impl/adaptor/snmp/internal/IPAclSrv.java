package com.sun.jaw.impl.adaptor.snmp.internal;

import com.sun.jaw.reference.agent.services.IPAclSrvIf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The access control list of the SNMP adaptor, read from the file named by
 * the <CODE>jaw.acl.file</CODE> property. The file is a property file whose
 * lines are:
 * <PRE>
 * community.&lt;community&gt;=read-only|read-write &lt;manager&gt; ...
 * trap.&lt;community&gt;=&lt;host&gt; ...
 * </PRE>
 * A <CODE>community</CODE> line lets the managers named (host names or IP
 * addresses) read, or read and write, with that community; a
 * <CODE>trap</CODE> line sends the traps, with that community, to the hosts
 * named. Names are separated by spaces or commas; lines starting with
 * <CODE>#</CODE> are comments.
 */
public class IPAclSrv implements IPAclSrvIf, Serializable {

    private String name;

    // community -> Vector of the addresses allowed to read, to write, to receive the traps
    private Hashtable readers = new Hashtable();
    /**
     * A community is in writers only when it is read-write, but it is in readers in both cases. So
     * write access implies read access.
     */
    private Hashtable writers = new Hashtable();
    /**
     * Keyed by community. A host may appear under several trap communities.
     */
    private Hashtable traps = new Hashtable();

    /**
     * Reads an ACL file.
     *
     * @param fileName The name of the file.
     *
     * @exception IOException The file cannot be read, a host is unknown or a line is not valid.
     */
    public IPAclSrv(String fileName) throws IOException {
	name = fileName;
	Properties props = new Properties();
	FileInputStream in = new FileInputStream(fileName);
	try {
	    // With Properties, a later line with the same key replaces an earlier one, so only the
	    // last line of a community counts.
	    props.load(in);
	} finally {
	    in.close();
	}
	// Any key other than community.* or trap.* makes the whole file invalid.
	for (Enumeration e = props.propertyNames(); e.hasMoreElements(); ) {
	    String key = (String) e.nextElement();
	    StringTokenizer st = new StringTokenizer(props.getProperty(key), " \t,");
	    if (key.startsWith("community.")) {
		// 10 is the length of "community.", so "community.abc" gives "abc".
		String community = key.substring(10);
		// An empty value gives the access "", which is rejected below.
		String access = st.hasMoreTokens() ? st.nextToken() : "";
		Vector managers = new Vector();
		while (st.hasMoreTokens()) {
		    // A name that resolves to several addresses allows them all. An unknown host throws
		    // UnknownHostException, which is an IOException.
		    InetAddress[] all = InetAddress.getAllByName(st.nextToken());
		    for (int i = 0; i < all.length; i++)
			managers.addElement(all[i]);
		}
		if (access.equals("read-write"))
		    writers.put(community, managers);
		else if (!access.equals("read-only"))
		    throw new IOException(fileName + ": " + key + ": read-only or read-write expected");
		// Reached for both read-only and read-write. Any other access has already thrown.
		readers.put(community, managers);
	    } else if (key.startsWith("trap.")) {
		Vector hosts = new Vector();
		while (st.hasMoreTokens())
		    hosts.addElement(InetAddress.getByName(st.nextToken()));
		// 5 is the length of "trap.".
		traps.put(key.substring(5), hosts);
	    } else {
		throw new IOException(fileName + ": unknown entry " + key);
	    }
	}
    }

    /**
     * Returns the name of the ACL file.
     */
    public String getName() {
	return name;
    }

    /**
     * Returns true if the host may read with one of the communities.
     */
    public boolean checkReadPermission(InetAddress address) {
	return listed(readers.elements(), address);
    }

    /**
     * Returns true if the host may write with one of the communities.
     */
    public boolean checkWritePermission(InetAddress address) {
	return listed(writers.elements(), address);
    }

    /**
     * Returns true if the host may read with the given community.
     */
    public boolean checkReadPermission(InetAddress address, String community) {
	Vector managers = (Vector) readers.get(community);
	// InetAddress.equals compares IP addresses, not host names.
	return managers != null && managers.contains(address);
    }

    /**
     * Returns true if the host may write with the given community.
     */
    public boolean checkWritePermission(InetAddress address, String community) {
	Vector managers = (Vector) writers.get(community);
	return managers != null && managers.contains(address);
    }

    /**
     * Returns true if the ACL defines the community.
     */
    public boolean checkCommunity(String community) {
	// Every community, read-only or read-write, is in readers.
	return readers.containsKey(community);
    }

    /**
     * Returns the communities with which the traps are sent to a host.
     */
    public Enumeration getTrapCommunities(InetAddress address) {
	Vector result = new Vector();
	for (Enumeration e = traps.keys(); e.hasMoreElements(); ) {
	    String community = (String) e.nextElement();
	    // A host listed in several trap lines gets all of their communities.
	    if (((Vector) traps.get(community)).contains(address))
		result.addElement(community);
	}
	return result.elements();
    }

    /**
     * Returns the hosts (<CODE>InetAddress</CODE>) the traps are sent to.
     */
    public Enumeration getTrapDestinations() {
	Vector result = new Vector();
	for (Enumeration e = traps.elements(); e.hasMoreElements(); ) {
	    for (Enumeration h = ((Vector) e.nextElement()).elements(); h.hasMoreElements(); ) {
		Object host = h.nextElement();
		// A host listed in several trap lines is returned only once.
		if (!result.contains(host))
		    result.addElement(host);
	    }
	}
	return result.elements();
    }

    private static boolean listed(Enumeration lists, InetAddress address) {
	while (lists.hasMoreElements()) {
	    if (((Vector) lists.nextElement()).contains(address))
		return true;
	}
	return false;
    }
}
