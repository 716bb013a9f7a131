/*
 * Runs one SNMP getNext against a single sub-agent and merges its answers into a shared result.
 * The constructor fills the inherited varBind vector and translation map from the request packet.
 * run asks the agent for successors of those entries and records any error in errorStatus and
 * errorIndex. updateResult then reads the same vector back and keeps, for each requested variable,
 * the smallest usable next OID seen across sub-agents.
 */
package com.sun.jaw.impl.adaptor.snmp.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.agent.SnmpMibAgent;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

class SubNextRequestHandler extends SubRequestHandler  {

    //
    // Section required for tracing and logging.
    //

    private static final
	String dbgTag =
	"snmp.SubNextRequestHandler::";

    /**
     * Instantiates an SubNextRequestHandler to run a getnext on a 
     * submanager.
     */
    protected SubNextRequestHandler(SnmpMibAgent agent, SnmpPduPacket packet) {
        super(agent, packet);
        // The count comes from the inherited translation array rather than the packet, so
        // packet.varBindList must hold at least that many entries.
        int n = translation.length;
                    
        final SnmpVarBind[] varBindList = packet.varBindList;
        for (int i = 0; i < n; i++) {
            // Identity mapping: local position i answers request position i, which updateResult
            // uses to pick the slot in the result array.
            translation[i] = i;
            ((SubRequestHandler.NonSyncVector) varBind).addNonSyncElement(new SnmpVarBind(varBindList[i].oid,
                                            varBindList[i].value));
        }
    }

    /**
     * an asynchronous getNext is run on a submanager.
     */
    public void run() {
        try {
            if (Debug.isLevelSet(2048)) { 
                Debug.printFormatted(dbgTag + "run[" + 
                    Thread.currentThread() +
                    "]: getNext operation on " +
                    agent.getMibName());
            }
            // The agent works on the inherited vector built in the constructor; failures are
            // stored in the error fields below instead of escaping run.
            agent.getNext(varBind,1);
        }
        catch (SnmpStatusException e) {
            // Keep the agent's SNMP status and error index so the failure can be reported against
            // the right variable.
            errorStatus = e.getStatus();
            errorIndex = e.getErrorIndex();
            Debug.print(2048, dbgTag + "run[" +
                    Thread.currentThread() +
                    "]:  a Snmp error occured during the operation.");
        }
        catch (Exception ex) {
            // any other failure is reported as a generic error (5)
            errorStatus = 5;
            Debug.print(2048, dbgTag + "run[" +
                    Thread.currentThread() +
                    "]:  a generic error occured during the operation.");
        }
        if (Debug.isLevelSet(2048)) { 
            Debug.printFormatted(dbgTag + "run[" +
                Thread.currentThread() +
                "]:  operation completed.");
        }
    }
    
    /**
     * Builds the result of getNext operation for this submanager.
     */
    protected void updateResult(SnmpVarBind[] resU) {
    
        final int n = varBind.size();
        
        for (int i = 0; i < n; i++) {
            final int j = translation[i];
            final SnmpVarBind r = (SnmpVarBind)
                ((SubRequestHandler.NonSyncVector) varBind).elementAtNonSync(i);
            final SnmpVarBind s = resU[j];
            if (s == null) {
                resU[j] = r;
                continue;
            }
            final SnmpValue sv = s.value;
            // No usable answer yet in this slot, so this reply takes it, even when the reply is
            // itself endOfMibView.
            if (sv == null || sv == SnmpVarBind.endOfMibView) {
                resU[j] = r;
            }
            else {
                if (r.value != SnmpVarBind.endOfMibView) {
                    // Both sides have real successors: a negative compareTo (r orders first) or 0
                    // (same OID) lets r replace s, while a positive result keeps s.
                    if (r.oid.compareTo(s.oid) <= 0) {
                        resU[j] = r; 
                    }
                }
            }
        }
    }            
         
}
