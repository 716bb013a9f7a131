package com.sun.jaw.tools.internal.job;

/**
 * A utility class for parsing a string specifying a host:port pair, or a host port and
 * a protocol indicator (e.g. "rmi").
 */
public class HostParser {
    // constants
    public final int RMI	= 0;
    /**
     * Indicates which adaptor type the parsed string names. RMI is the default.
     */
    public final int HTTP	= 1;
    public final int UDP	= 2;
    public final int IIOP	= 3;

    // fields
    public String   host		= null;
    public int      port		= -1;
    public int      adaptorType	= RMI;

    // methods
    public boolean setWith (String str) {
		boolean         result		= false;
		int             length		= str.length();
		int             index1		= -1;
		int             index2		= -1;
		int             index3		= -1;

		//
		// It looks as follows:
		// host, host:port, protocol:host or protocol:host:port
		//

		//
		// Search for the ':' characters
		//
		index1 = str.indexOf(':');
		// A colon at the very end is not used as a split point, so a trailing ':' never leads to a
		// further search.
		if (index1 != -1 &&
			index1 < length - 1) {
			index2 = str.indexOf(':', index1 + 1);
		}
		if (index2 != -1 &&
			index2 < length - 1) {
			index3 = str.indexOf(':', index2 + 1);
		}

		//
		// Analyse the possibilities.
		//
		if (index3 != -1) {
			//
			// Too many ':' characters.
			//
		} else if (index1 == -1) {
			//
			// host
			//
			host = str.trim();
			port = 1099;
			adaptorType = RMI;
			result = true;
		} else if (index2 == -1) {
			//
			// Try host:number and protocol:host.
			//
			String	str1	= str.substring(0, index1);
			String	str2	= str.substring(index1 + 1);
			try {
				// If the text after the colon is a number it is taken as a port; otherwise the
				// part before it is read as a protocol name.
				port = new Integer(str2);
				host = str1.trim();
				adaptorType = RMI;
				result = true;
			} catch (NumberFormatException ex) {
				//
				// So it's a protocol:host.
				//
				host = str2.trim();
				if (str1.equals("rmi")) {
					adaptorType = RMI;
					port = 1099;
					result = true;
				} else if (str1.equals("http")) {
					adaptorType = HTTP;
					port = 8081;
					result = true;
				} else if (str1.equals("udp")) {
					adaptorType = UDP;
					port = 8083;
					result = true;
				} else if (str1.equals("iiop")) {
					adaptorType = IIOP;
					port = 8085;
					result = true;
				}
			}
		} else if (index2 != -1) {
			//
			// Try protocol:host:number.
			//
			String	str1	= str.substring(0, index1);
			String	str2	= str.substring(index1 + 1, index2);
			String	str3	= str.substring(index2 + 1);
			host = str2.trim();
			try {
				port = new Integer(str3);
				host = str2.trim();
				if (str1.equals("rmi")) {
					adaptorType = RMI;
					result = true;
				} else if (str1.equals("http")) {
					adaptorType = HTTP;
					result = true;
				} else if (str1.equals("udp")) {
					adaptorType = UDP;
					result = true;
				} else if (str1.equals("iiop")) {
					adaptorType = IIOP;
					result = true;
				}
			} catch (NumberFormatException ex) {
			}
		}

		// Checks that apply to every form that was accepted.
		if (result) {
			if (host.length() < 1 ||
				port < 0) {
				result = false;
			}
		}
		return result;
    }
}
