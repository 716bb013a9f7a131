/*
 * Runs a get-next request for one MIB agent and merges its answers into a result array shared
 * across agents. The constructor copies every varbind of the PDU into the handler's own list, with
 * position k mapped to result slot k. The run method asks the agent for the next variables,
 * recording error status and index on failure. The updateResult method then merges these answers
 * into the shared array.
 */
package com.sun.jaw.impl.adaptor.snmp.internal;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.agent.SnmpMibAgent;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

class SubNextRequestHandler extends SubRequestHandler {
    private final static String dbgTag = "snmp.SubNextRequestHandler::";

    protected SubNextRequestHandler(SnmpMibAgent processor, SnmpPduPacket pdu) {
        super(processor, pdu);
        int  m = super.translation.length;
        SnmpVarBind varBind[] = pdu.varBindList;
        for(int k = 0; k < m; k++) {
            // The whole PDU is handled here, so the mapping is the identity: varbind 2 fills
            // result slot 2.
            super.translation[k] = k;
            ((NonSyncVector)super.varBind).addNonSyncElement(new SnmpVarBind(varBind[k].oid, 
									     varBind[k].value));
        } 
    }

    public void run() {
        try {
            if(Debug.isLevelSet(2048)) {
                Debug.printFormatted(dbgTag + "run[" + Thread.currentThread() 
				     + "]: getNext operation on " + super.agent.getMibName() );
            }
            // The agent works on the new varbinds built in the constructor, not on the PDU's own
            // list.
            super.agent.getNext(super.varBind, 1);
        } catch (SnmpStatusException x) { 
            super.errorStatus = x.getStatus();
            super.errorIndex = x.getErrorIndex();
	    Debug.print(2048, 
			dbgTag + "run[" + Thread.currentThread() 
			+ "]:  a Snmp error occured during the operation.");
        } catch (Exception e) { 
            // Any other exception sets status 5 and leaves the error index unchanged.
            super.errorStatus = 5;
	    Debug.print(2048, 
			dbgTag + "run[" + Thread.currentThread() 
			+ "]:  a generic error occured during the operation.");

        }
        if(Debug.isLevelSet(2048)) {
            Debug.printFormatted(dbgTag + "run[" + Thread.currentThread() 
				 + "]:  operation completed.");
        }
    }

    // Keeps, for each requested variable, the lowest next OID found so far
    protected void updateResult(SnmpVarBind result[]) {
        final int vsize = super.varBind.size();

        for(int i = 0; i < vsize; i++) {
            int rindex = super.translation[i];
            SnmpVarBind newResult = 
                (SnmpVarBind) ((NonSyncVector)super.varBind).elementAtNonSync(i);
            SnmpVarBind oldResult = result[rindex];
            if (oldResult == null) {
                result[rindex] = newResult;
            } else {
                SnmpValue oldVal = oldResult.value;
                // A slot with no value or at end of MIB view is replaced by any answer, even
                // another end of MIB view.
                if ((oldVal == null) || (oldVal == SnmpVarBind.endOfMibView)) {
                    result[rindex] = newResult;
                } else if (newResult.value != SnmpVarBind.endOfMibView) {
                    if (newResult.oid.compareTo(oldResult.oid) <= 0) {
                        result[rindex] = newResult;
                    }
                }
            }
        }
    }
}
