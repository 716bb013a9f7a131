/*
 * Answers SNMP get, get-next, set and check requests for the 22 columns of an interface row by
 * switching on the arc at oid[pos] and forwarding to the IfEntry bean held in node. Each getter's
 * result is wrapped in its column's SNMP type: counter, gauge, timeticks, OID, string or integer.
 * Column 7 is the only one that accepts writes; other known columns answer readOnly and unknown
 * arcs answer noSuchName. setInstance must run before any request, since every case dereferences
 * node.
 */
package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.agent.internal.SnmpMibNode;
import com.sun.jaw.snmp.common.SnmpCounter;
import com.sun.jaw.snmp.common.SnmpGauge;
import com.sun.jaw.snmp.common.SnmpInt;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpString;
import com.sun.jaw.snmp.common.SnmpTimeticks;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;

/**
 * Meta class of IfEntry: handles the SNMP requests on its variables.
 * OID: 1.3.6.1.2.1.2.2.1.
 */
public class IfEntryMeta extends SnmpMibNode implements Serializable {

    /**
     * Constructor of the meta class of IfEntry.
     */
    public IfEntryMeta(SnmpMib myMib) {
	// One entry per column arc, 1 to 22; getNext passes varList to getNextIdentifier, so an arc
	// added to the switches must also be added here.
	varList= new int[22];
	varList[0]= 22;
	varList[1]= 21;
	varList[2]= 20;
	varList[3]= 19;
	varList[4]= 18;
	varList[5]= 17;
	varList[6]= 16;
	varList[7]= 15;
	varList[8]= 14;
	varList[9]= 13;
	varList[10]= 12;
	varList[11]= 11;
	varList[12]= 10;
	varList[13]= 9;
	varList[14]= 8;
	varList[15]= 7;
	varList[16]= 6;
	varList[17]= 5;
	varList[18]= 4;
	varList[19]= 3;
	varList[20]= 2;
	varList[21]= 1;
	// The arcs are filled from 22 down to 1 and then handed to SnmpMibNode.sort.
	SnmpMibNode.sort(varList);
    }


    /**
     * Gets the value of a variable.
     */
    public SnmpValue get(long oid[], int pos)
	throws SnmpStatusException {

	// Only oid[pos] is read; any arcs after it, such as an instance suffix, are ignored. Example:
	// arc 10 calls getIfInOctets and wraps the result as an SnmpCounter.
	switch((int)oid[pos]) {
	    case 22:
	        return new SnmpOid(node.getIfSpecific());

	    case 21:
	        // Columns 21 and 5 are wrapped as SnmpGauge rather than SnmpCounter.
	        return new SnmpGauge(node.getIfOutQLen());

	    case 20:
	        return new SnmpCounter(node.getIfOutErrors());

	    case 19:
	        return new SnmpCounter(node.getIfOutDiscards());

	    case 18:
	        return new SnmpCounter(node.getIfOutNUcastPkts());

	    case 17:
	        return new SnmpCounter(node.getIfOutUcastPkts());

	    case 16:
	        return new SnmpCounter(node.getIfOutOctets());

	    case 15:
	        return new SnmpCounter(node.getIfInUnknownProtos());

	    case 14:
	        return new SnmpCounter(node.getIfInErrors());

	    case 13:
	        return new SnmpCounter(node.getIfInDiscards());

	    case 12:
	        return new SnmpCounter(node.getIfInNUcastPkts());

	    case 11:
	        return new SnmpCounter(node.getIfInUcastPkts());

	    case 10:
	        return new SnmpCounter(node.getIfInOctets());

	    case 9:
	        return new SnmpTimeticks(node.getIfLastChange());

	    case 8:
	        return new SnmpInt(node.getIfOperStatus());

	    case 7:
	        return new SnmpInt(node.getIfAdminStatus());

	    case 6:
	        return new SnmpString(node.getIfPhysAddress());

	    case 5:
	        return new SnmpGauge(node.getIfSpeed());

	    case 4:
	        return new SnmpInt(node.getIfMtu());

	    case 3:
	        return new SnmpInt(node.getIfType());

	    case 2:
	        return new SnmpString(node.getIfDescr());

	    case 1:
	        return new SnmpInt(node.getIfIndex());

	    default:
	        break;
	}
	// Reached through the default branch: an arc outside 1 to 22 gives noSuchName.
	throw new SnmpStatusException(SnmpStatusException.noSuchName);
    }


    /**
     * Gets the variable that follows the given OID.
     */
    public SnmpVarBind getNext(long[] oid, int pos)
	throws SnmpStatusException {

	// With no arc left at pos, the walk restarts from a one-arc OID of -1, which lies below every
	// arc in varList.
	if (oid.length <= pos) {
	    oid= new long[1];
	    pos= 0;
	    oid[0]= (long) -1;
	    return getNext(oid, pos);
	}
	// next comes from getNextIdentifier over varList and oid[pos]; unlike InterfacesMeta.getNext,
	// it is never oid[pos] itself.
	int next= getNextIdentifier(varList, oid[pos]);
	SnmpVarBind result= null;
	try {
	    switch(next) {
	        default:
	            long[] index= new long[2];
	            index[0]= next;
	            index[1]= 0;
	            // get reads only index[0], so the trailing 0 does not change the value.
	            SnmpValue  val= get(index,0);
	            // The returned SnmpOid holds the single arc next, not the two arcs of index.
	            return new SnmpVarBind(new SnmpOid(next), val);
	    }
	}
	catch(SnmpStatusException e) {
	    // A failure in get, such as noSuchName, reaches the caller unchanged; no later column is
	    // tried.
	    throw e;
	}
    }


    /**
     * Sets the value of a variable.
     */
    public SnmpValue set(SnmpValue x, long oid[], int pos)
	throws SnmpStatusException {

	// Uses the same dispatch as get: column 7 is the only writable arc, known arcs answer
	// readOnly, and others fall through to noSuchName.
	switch((int)oid[pos]) {
	    case 22:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 21:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 20:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 19:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 18:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 17:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 16:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 15:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 14:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 13:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 12:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 11:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 10:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 9:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 8:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 7:
	        // A value of any type other than SnmpInt gets badValue; an IllegalArgumentException
	        // thrown while building or setting the EnumIfAdminStatus also becomes badValue.
	        if (x instanceof SnmpInt) {
	            try  {
	                node.setIfAdminStatus( new EnumIfAdminStatus(((SnmpInt)x).intValue()));
	            } catch(IllegalArgumentException e)  {
	                throw new SnmpStatusException(SnmpStatusException.badValue);
	            }
	            // The reply is read back from the bean rather than echoing x. Example: an SnmpInt
	            // of 2 goes in as EnumIfAdminStatus(2) and comes back as node.getIfAdminStatus().
	            return new SnmpInt(node.getIfAdminStatus());
	        } else {
	            throw new SnmpStatusException(SnmpStatusException.badValue);
	        }

	    case 6:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 5:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 4:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 3:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 2:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 1:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    default:
	        break;
	}
	throw new SnmpStatusException(SnmpStatusException.noSuchName);
    }


    /**
     * Checks the value to set of a variable.
     */
    public void check(SnmpValue x, long oid[], int pos)
	throws SnmpStatusException {

	// Mirrors set without changing the bean: column 7 goes to checkIfAdminStatus, and the break
	// returns normally to accept the value.
	switch((int)oid[pos]) {
	    case 22:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 21:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 20:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 19:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 18:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 17:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 16:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 15:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 14:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 13:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 12:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 11:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 10:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 9:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 8:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 7:
	        if (x instanceof SnmpInt) {
	            try  {
	                node.checkIfAdminStatus( new EnumIfAdminStatus(((SnmpInt)x).intValue()));
	            } catch(IllegalArgumentException e)  {
	                throw new SnmpStatusException(SnmpStatusException.badValue);
	            }
	        } else {
	            throw new SnmpStatusException(SnmpStatusException.badValue);
	        }
	        break;

	    case 6:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 5:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 4:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 3:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 2:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    case 1:
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    default:
	        // Unlike set, an unknown arc throws here directly instead of falling out of the
	        // switch.
	        throw new SnmpStatusException(SnmpStatusException.noSuchName);
	}
    }


    /**
     * Sets the bean that holds the values.
     */
    protected void setInstance(IfEntry var) {
	// Binds the bean that every request reads from or writes to.
	node= var;
    }

    private IfEntry node;
}
