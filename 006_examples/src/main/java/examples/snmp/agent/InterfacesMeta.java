/*
 * Routes SNMP requests for the interfaces group. Arc 1 is the scalar ifNumber, read from the
 * Interfaces bean. Arc 2 is the ifTable: its requests go to node.accessIfTable() with pos moved
 * past the arc. The scalar is served only as 1.0, and set and check refuse it. When a lookup
 * fails, getNext retries from the arc getNextIdentifier picks from varList.
 */
package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.agent.SnmpMibTable;
import com.sun.jaw.snmp.agent.internal.SnmpMibNode;
import com.sun.jaw.snmp.common.SnmpInt;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;

/**
 * Meta class of Interfaces: handles the SNMP requests on its variables.
 * OID: 1.3.6.1.2.1.2.
 */
public class InterfacesMeta extends SnmpMibNode implements Serializable {

    /**
     * Constructor of the meta class of Interfaces.
     */
    public InterfacesMeta(SnmpMib myMib) {
	varList= new int[2];
	varList[0]= 2;
	varList[1]= 1;
	SnmpMibNode.sort(varList);
    }


    /**
     * Gets the value of a variable.
     */
    public SnmpValue get(long[] oid, int pos)
	throws SnmpStatusException {

	boolean moi= false;
	int length= oid.length;
	if ( pos>=length)            throw new SnmpStatusException(SnmpStatusException.noAccess);
	// moi is true only when exactly two arcs remain and the last is 0. A suffix of 1.0 reads
	// ifNumber, while 1 or 1.5 ends in noSuchName.
	if ((pos + 2) == length) {
	    moi= (oid[length - 1] == 0) ? true : false;
	}
	switch((int)oid[pos]) {
	    case 2: {
	        SnmpMibTable table= node.accessIfTable();
	        return table.get(oid, pos+1);
	        }

	    case 1:
	        if (moi == true)
	            return new SnmpInt(node.getIfNumber());
	        break;

	    default:
	        break;
	}
	throw new SnmpStatusException(SnmpStatusException.noSuchName);
    }


    /**
     * Gets the variable that follows the given OID.
     */
    public SnmpVarBind getNext(long[] oid, int pos)
	throws SnmpStatusException {

	if (oid.length <= pos) {
	    oid= new long[1];
	    pos= 0;
	    oid[0]= (long) -1;
	    return getNext(oid, pos);
	}
	// Unlike IfEntryMeta, next is the arc itself, so arc 2 goes down into the table before any
	// other arc is tried.
	int next= (int) oid[pos];
	SnmpVarBind result= null;
	try {
	    switch(next) {
	        case 2: {
	            SnmpMibTable table= node.accessIfTable();
	            result= table.getNext(oid, pos+1);
	            result.insertInOid(2);
	            return result;
	            }

	        default:
	            long[] index= new long[2];
	            // A suffix that ends at this arc, such as 1, is answered as 1.0; a longer one
	            // takes the arc getNextIdentifier gives from varList.
	            if ( (pos+1) == oid.length)  {
	                index[0]= next;
	            } else  {
	                index[0]= getNextIdentifier(varList, oid[pos]);
	            }
	            index[1]= 0;
	            SnmpValue  val= get(index,0);
	            return new SnmpVarBind(new SnmpOid(index), val);
	    }
	}
	catch(SnmpStatusException e) {
	    // Any failure, from the table or from get, restarts with the arc getNextIdentifier picks
	    // after oid[pos]. Example: oid {-1} builds index {-1,0}, get throws noSuchName, and the
	    // walk resumes from getNextIdentifier(varList, -1).
	    long[] newOid= new long[1];
	    newOid[0]= getNextIdentifier(varList, oid[pos]);
	    return getNext(newOid, 0);
	}
    }


    /**
     * Sets the value of a variable.
     */
    public SnmpValue set(SnmpValue x, long[] oid, int pos)
	throws SnmpStatusException {

	// moi starts true here, unlike in get. So 1.0 and a bare 1 give readOnly, while a two-arc
	// suffix ending in non-zero, such as 1.3, gives noSuchName.
	boolean moi= true;
	int length= oid.length;
	if ( pos>=length)            throw new SnmpStatusException(SnmpStatusException.noAccess);
	if (pos  == (length -2)) {
	    moi= (oid[length - 1] == 0) ? true : false;
	}
	switch((int)oid[pos]) {
	    case 2: {
	        SnmpMibTable table= node.accessIfTable();
	        return table.set(x, oid, pos+1);
	        }

	    case 1:
	        if (moi == false)
	            break;
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    default:
	        break;
	}
	throw new SnmpStatusException(SnmpStatusException.noSuchName);
    }


    /**
     * Checks the value to set of a variable.
     */
    public void check(SnmpValue x, long[] oid, int pos)
	throws SnmpStatusException {

	boolean moi= true;
	int length= oid.length;
	if ( pos>=length)            throw new SnmpStatusException(SnmpStatusException.noAccess);
	if ((pos + 2) == length) {
	    moi= (oid[length - 1] == 0) ? true : false;
	}
	switch((int) oid[pos]) {
	    case 2: {
	        SnmpMibTable table= node.accessIfTable();
	        table.check(x, oid, pos+1);
	        return ;
	        }

	    // Arc 1 is never writable; as in set, the check only chooses between noSuchName and
	    // readOnly.
	    case 1:
	        if (moi == false)
	            throw new SnmpStatusException(SnmpStatusException.noSuchName);
	        throw new SnmpStatusException(SnmpStatusException.readOnly);

	    default:
	        throw new SnmpStatusException(SnmpStatusException.noSuchName);
	}
    }


    /**
     * Sets the bean that holds the values.
     */
    protected void setInstance(Interfaces var) {
	node= var;
    }

    private Interfaces node;
}
