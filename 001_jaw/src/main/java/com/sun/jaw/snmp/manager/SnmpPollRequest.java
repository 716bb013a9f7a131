/*
 * Repeats an SNMP request after each success, either polling the same variables at a set frequency
 * or walking a table row by row. startPoll stores the walk key and a value-free copy of the
 * variables; handleSuccess then picks the next list and delay, and either deletes the request or
 * restarts it.
 */
package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;

/*
 * Request that is restarted periodically, either to poll a varbind list at a
 * fixed frequency or to walk a table row by row until the end of the table.
 */
public final class SnmpPollRequest extends SnmpRequest {

    /**
     * Non-null only in walk mode; the walk stops once a returned OID reaches or passes it.
     */
    private SnmpOid 	        oidKey = null;
    private SnmpVarbindList 	initialVarbindList = null;
    /**
     * Milliseconds between polls; while negative, handleSuccess deletes the request after the
     * first response.
     */
    private int 		freq = -1;
    static int WALK_ROW_INTERVAL = 100;

public SnmpPollRequest(SnmpSession session, SnmpPeer peer,
                SnmpHandlerIf sh, int defaultFreq) throws SnmpStatusException
{
		super(session, peer, sh, defaultFreq);
}

final synchronized  boolean checkIfEndOfTable()
{

    SnmpVar sv = varbindList.getSnmpVarAt(0);

    // An exception value or an OID at or beyond the key both end the walk.
    if (sv.hasVbException() || (sv.getOid().compareTo(oidKey) >= 0)) {
	errorStatus  = 229;
	return true;
    }
    else return false;

}



public synchronized int getPollFrequency()
{
    return freq;
}



protected synchronized void handleSuccess() {
	
	SnmpVarbindList newVarbindList = initialVarbindList;
	long fr = (long) getPollFrequency();
	
	// In walk mode the next request reuses the returned OIDs, so each round fetches the following
	// row after 100 ms; at end of table the delay becomes -1, which stops the request.
	if (oidKey != null) {
		if (!checkIfEndOfTable()) {
			newVarbindList = getVarbindList();
			fr = (long)WALK_ROW_INTERVAL;
		} else {
			fr = (long) -1;
		}
	} 
		

	super.handleSuccess();

	if (isAborted() || inProgress()) {
	  return;
	}

	// If stop conditions prevail then terminate the polling session
    
	if (fr < (long) 0) {
		deleteRequest();
		return;
	}

	// Start the next walk/polling session

	fr += (long) getPollTimestamp();

	// Reinitialize the error parameters...

	setErrorStatusAndIndex(0, 0);

	try {
	    super.start(newVarbindList, true, fr); 
	} catch (SnmpStatusException se) {
	    handleInternalError("" + se.getMessage() + "  While trying to continue polling." );
	}
}



protected void init() {
	oidKey =  null;
	initialVarbindList =  null;
}

	
		
public final synchronized void setPollFrequency(int fr) {
	setPollFrequency(fr, 0);
}


public final synchronized void setPollFrequency(int fr, int msfr) {
    // For example, setPollFrequency(2, 500) stores 2500.
    freq = fr * 1000 + msfr;
}


public final synchronized void startPoll(SnmpVarbindList varbin, SnmpOid key,
		      boolean autoDeallocate, int timeOut) throws SnmpStatusException 
{

	oidKey =  key;
	// Keeps the OIDs without values so each poll round resends the original list.
	initialVarbindList = varbin.cloneWithoutValue();

	super.start(varbin, true, timeOut); 
    }


public final synchronized void startPoll(SnmpVarbindList varbin, 
		 boolean autoDeallocate, int timeOut) throws SnmpStatusException 
{
	oidKey =  null;
	initialVarbindList = varbin.cloneWithoutValue();

	start(varbin, true, timeOut); 
}



public final synchronized String toString() {

	StringBuffer strBuf = new StringBuffer(200);
	strBuf.append(super.toString() + "\n");

	if (oidKey == null)
		strBuf.append("Polling Mode.  Frequency = " + freq);
	else 
		strBuf.append("Mib walking facility");
		
	return (strBuf.toString());
}


}
