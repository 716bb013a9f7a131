package com.sun.jaw.impl.adaptor.snmp.internal;

import com.sun.jaw.snmp.agent.SnmpMibAgent;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpPduBulk;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpPduRequest;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Answers a request of the SNMP adaptor with its Mibs. A get or a set
 * gives each variable to the Mib whose root OID is the longest prefix of
 * it; a getnext asks every Mib and keeps, for each variable, the lowest
 * variable that follows it; a getbulk is a series of getnext.
 */
public class SnmpRequestHandler {

    /**
     * Returns the response to a get (160), getnext (161), set (163) or
     * getbulk (165) request: the values, or the error status and index.
     * An SNMPv1 response only has the error statuses 1 to 5; the others
     * are given as noSuchName (2).
     *
     * @param mibs The Mibs (<CODE>SnmpMibAgent</CODE>) of the adaptor.
     * @param req The request.
     */
    public static SnmpPduRequest processRequest(Vector mibs, SnmpPduPacket req) {
	SnmpPduRequest resp = new SnmpPduRequest();
	resp.type = 162;
	resp.version = req.version;
	resp.community = req.community;
	resp.requestId = req.requestId;
	resp.address = req.address;
	resp.port = req.port;
	resp.varBindList = req.varBindList;
	try {
	    if (req.type == 161) {
		SnmpVarBind[] result = getNext(mibs, req.varBindList);
		for (int i = 0; req.version == 0 && i < result.length; i++) {
		    if (result[i].value == SnmpVarBind.endOfMibView)
			throw error(SnmpStatusException.noSuchName, i + 1);
		}
		resp.varBindList = result;
	    } else if (req.type == 165) {
		resp.varBindList = getBulk(mibs, (SnmpPduBulk) req);
	    } else {
		resp.varBindList = getOrSet(mibs, req);
	    }
	} catch (SnmpStatusException x) {
	    int status = x.getStatus();
	    if (status == 0)
		status = 5;
	    else if (req.version == 0 && status > 5)
		status = SnmpStatusException.noSuchName;
	    resp.errorStatus = status;
	    resp.errorIndex = x.getErrorIndex();
	}
	return resp;
    }

    private static SnmpStatusException error(int status, int index) {
	return new SnmpStatusException(new SnmpStatusException(status), index);
    }

    // The Mib whose root OID is the longest prefix of oid, or null.
    private static SnmpMibAgent findMib(Vector mibs, SnmpOid oid) {
	long[] arcs = oid.longValue();
	SnmpMibAgent found = null;
	int foundLength = -1;
	for (Enumeration e = mibs.elements(); e.hasMoreElements(); ) {
	    SnmpMibAgent mib = (SnmpMibAgent) e.nextElement();
	    long[] root = mib.getRootOid();
	    if (root.length <= foundLength || root.length > arcs.length)
		continue;
	    int i = 0;
	    while (i < root.length && root[i] == arcs[i])
		i++;
	    if (i == root.length) {
		found = mib;
		foundLength = root.length;
	    }
	}
	return found;
    }

    private static SnmpVarBind[] getOrSet(Vector mibs, SnmpPduPacket req) throws SnmpStatusException {
	SnmpVarBind[] list = req.varBindList;
	SnmpVarBind[] result = new SnmpVarBind[list.length];
	Vector handlers = new Vector();
	for (int i = 0; i < list.length; i++) {
	    SnmpMibAgent mib = findMib(mibs, list[i].oid);
	    if (mib == null) {
		// No Mib holds the variable.
		if (req.version == 0 || req.type == 163)
		    throw error(SnmpStatusException.noSuchName, i + 1);
		result[i] = new SnmpVarBind(list[i].oid, SnmpVarBind.noSuchObject);
		continue;
	    }
	    SubRequestHandler handler = null;
	    for (Enumeration e = handlers.elements(); handler == null && e.hasMoreElements(); ) {
		SubRequestHandler h = (SubRequestHandler) e.nextElement();
		if (h.agent == mib)
		    handler = h;
	    }
	    if (handler == null) {
		handler = new SubRequestHandler(mib, req);
		handlers.addElement(handler);
	    }
	    handler.updateRequest(list[i], i);
	}
	// A set is checked by every Mib before any Mib sets its variables.
	for (Enumeration e = handlers.elements(); req.type == 163 && e.hasMoreElements(); ) {
	    SubRequestHandler h = (SubRequestHandler) e.nextElement();
	    try {
		h.agent.check(h.varBind);
	    } catch (SnmpStatusException x) {
		h.errorIndex = x.getErrorIndex();
		throw error(x.getStatus(), h.getErrorIndex());
	    } catch (RuntimeException x) {
		// As in SubRequestHandler.run, any other failure is a generic error (5).
		throw error(5, 0);
	    }
	}
	for (Enumeration e = handlers.elements(); e.hasMoreElements(); ) {
	    SubRequestHandler h = (SubRequestHandler) e.nextElement();
	    h.run();
	    if (h.errorStatus != 0)
		throw error(h.errorStatus, h.getErrorIndex());
	}
	for (Enumeration e = handlers.elements(); e.hasMoreElements(); )
	    ((SubRequestHandler) e.nextElement()).updateResult(result);
	return result;
    }

    // The variables that follow those of list, endOfMibView past the last one.
    private static SnmpVarBind[] getNext(Vector mibs, SnmpVarBind[] list) throws SnmpStatusException {
	SnmpPduRequest pdu = new SnmpPduRequest();
	pdu.type = 161;
	pdu.version = 1;
	pdu.varBindList = list;
	SnmpVarBind[] result = new SnmpVarBind[list.length];
	for (Enumeration e = mibs.elements(); e.hasMoreElements(); ) {
	    SubNextRequestHandler h = new SubNextRequestHandler((SnmpMibAgent) e.nextElement(), pdu);
	    h.run();
	    if (h.errorStatus != 0)
		throw error(h.errorStatus, h.getErrorIndex());
	    h.updateResult(result);
	}
	for (int i = 0; i < list.length; i++) {
	    if (result[i] == null)
		result[i] = new SnmpVarBind(list[i].oid, SnmpVarBind.endOfMibView);
	}
	return result;
    }

    // The non-repeaters once, then up to maxRepetitions rounds of the others.
    private static SnmpVarBind[] getBulk(Vector mibs, SnmpPduBulk req) throws SnmpStatusException {
	SnmpVarBind[] list = req.varBindList;
	int nonRepeaters = Math.max(0, Math.min(req.nonRepeaters, list.length));
	SnmpVarBind[] next = getNext(mibs, list);
	Vector result = new Vector();
	for (int i = 0; i < nonRepeaters; i++)
	    result.addElement(next[i]);
	SnmpVarBind[] reps = new SnmpVarBind[list.length - nonRepeaters];
	System.arraycopy(next, nonRepeaters, reps, 0, reps.length);
	for (int r = 0; r < req.maxRepetitions && reps.length > 0; r++) {
	    if (r > 0)
		reps = getNext(mibs, reps);
	    boolean more = false;
	    for (int i = 0; i < reps.length; i++) {
		result.addElement(reps[i]);
		more |= (reps[i].value != SnmpVarBind.endOfMibView);
	    }
	    if (!more)
		break;
	}
	SnmpVarBind[] array = new SnmpVarBind[result.size()];
	result.copyInto(array);
	return array;
    }
}
