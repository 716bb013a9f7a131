package com.sun.jaw.impl.adaptor.snmp.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.agent.SnmpMibAgent;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.util.Vector;

/**
 * Runs the part of a get or set request that falls in one Mib (a
 * submanager): the variables of the request that the Mib holds are given
 * to it with <CODE>updateRequest</CODE>, the operation is run with
 * <CODE>run</CODE>, and its results are put back in the places of the
 * variables in the request with <CODE>updateResult</CODE>.
 */
class SubRequestHandler implements Runnable {
    private final static String dbgTag = "snmp.SubRequestHandler::";

    /**
     * The Mib that serves the variables.
     */
    protected SnmpMibAgent agent;

    /**
     * The type (160 get, 161 getnext, 163 set) and the version of the request.
     */
    protected int type;
    protected int version;

    /**
     * The variables given to the Mib (copies of those of the request).
     */
    protected Vector varBind;

    /**
     * For each variable of <CODE>varBind</CODE>, its position in the request.
     */
    protected int[] translation;

    /**
     * The error status and the (one-based, in <CODE>varBind</CODE>) error
     * index of the operation; 0 when it succeeded.
     */
    protected int errorStatus = 0;
    protected int errorIndex = 0;

    /**
     * Prepares a handler of a request for a Mib, with no variable yet.
     */
    protected SubRequestHandler(SnmpMibAgent agent, SnmpPduPacket req) {
	this.agent = agent;
	type = req.type;
	version = req.version;
	// Sized for the whole request, the most this Mib can be given.
	translation = new int[req.varBindList.length];
	varBind = new NonSyncVector(req.varBindList.length);
    }

    /**
     * Gives to the Mib the variable at position <CODE>pos</CODE> of the request.
     */
    protected void updateRequest(SnmpVarBind var, int pos) {
	// translation[k] is the request position of the k-th variable given to this Mib, so request
	// variables 0 and 3 give {0, 3}. The copy lets the Mib write its values without touching the
	// request's bindings.
	translation[varBind.size()] = pos;
	((NonSyncVector) varBind).addNonSyncElement(new SnmpVarBind(var.oid, var.value));
    }

    /**
     * Runs the get, or the check then the set, of the variables on the Mib.
     */
    public void run() {
	try {
	    if (type == 163) {
		// A check failure throws before set is called.
		agent.check(varBind);
		agent.set(varBind, version);
	    } else {
		agent.get(varBind, version);
	    }
	} catch (SnmpStatusException x) {
	    errorStatus = x.getStatus();
	    // This index counts within varBind, not the request. getErrorIndex translates it.
	    errorIndex = x.getErrorIndex();
	    Debug.print(2048, dbgTag + "run: SNMP error " + errorStatus + " on " + agent.getMibName());
	} catch (Exception e) {
	    // Any other failure is a generic error (5).
	    errorStatus = 5;
	    Debug.print(2048, dbgTag + "run: generic error on " + agent.getMibName() + ": " + e);
	}
    }

    /**
     * Returns the one-based position in the request of the variable in error, or 0.
     */
    protected int getErrorIndex() {
	// 0 or out of range gives 0, meaning no particular variable. Example: errorIndex 2 with
	// translation {0, 3} gives request index 4.
	if (errorIndex <= 0 || errorIndex > varBind.size())
	    return 0;
	return translation[errorIndex - 1] + 1;
    }

    /**
     * Puts the results of the Mib in the places of its variables in the request.
     */
    protected void updateResult(SnmpVarBind[] result) {
	final int n = varBind.size();
	for (int i = 0; i < n; i++)
	    result[translation[i]] = (SnmpVarBind) ((NonSyncVector) varBind).elementAtNonSync(i);
    }
}
