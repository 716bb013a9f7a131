/*
 * Serves the seven scalar columns of an SNMP system group, numbered by arcs 1 to 7, by reading and
 * writing one System object that setInstance attaches. get returns a column's value. set writes
 * the three writable columns, 4, 5 and 6, and reads each back. check passes a candidate value to
 * the System object's check methods. getNext walks the sorted varList to find the next readable
 * column. get, set and check accept a position only when the column arc is followed directly by
 * the instance arc 0; any other shape ends in an SnmpStatusException.
 */
package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.agent.internal.SnmpMibNode;
import com.sun.jaw.snmp.common.SnmpInt;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpString;
import com.sun.jaw.snmp.common.SnmpTimeticks;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;

public class SystemMeta extends SnmpMibNode implements Serializable {

    /**
     * The System type here resolves to this package's class, not java.lang.System. It stays null
     * until setInstance runs, so before that call get, set and check throw NullPointerException on
     * any valid column.
     */
    private System node;


    /**
     * The seven column arcs are loaded in reverse order and then passed to the inherited sort.
     * getNext relies on varList being sorted when it calls getNextIdentifier.
     */
    public SystemMeta(SnmpMib myMib) {
	varList = new int[7];
	varList[0] = 7;
	varList[1] = 6;
	varList[2] = 5;
	varList[3] = 4;
	varList[4] = 3;
	varList[5] = 2;
	varList[6] = 1;
	sort(varList);
    }

    public SnmpValue get(long[] pos, int depth) throws SnmpStatusException {

	//
	// Using own private copy of "node".
	//

	boolean validInstance;

	// The pos array must be [x.0]
	if (depth >= pos.length)
	  throw new SnmpStatusException(6);
	// A valid instance is exactly two arcs from depth, with the second arc 0. For pos {5, 0} at
	// depth 0, 0+2 == 2 and the last arc is 0, so sysName is returned. For {5, 1} or {5}, the
	// lookup falls through to status 2.
	if (depth+2 != pos.length)
	  validInstance = false;
	else
	  validInstance = (pos[pos.length-1] == 0) ;


	// The column arc is cast to int. Only values that match a case from 1 to 7 return; every other
	// value ends at status 2 below.
	switch ((int) pos[depth]) {
	case 1:
	    if (validInstance) {
		return new SnmpString(node.getSysDescr());
	    }
	    break;
	case 2:
	    if (validInstance) {
		return new SnmpOid(node.getSysObjectID());
	    }
	    break;
	case 3:
	    if (validInstance) {
		return new SnmpTimeticks(node.getSysUpTime());
	    }
	    break;
	case 4:
	    if (validInstance) {
		return new SnmpString(node.getSysContact());
	    }
	    break;
	case 5:
	    if (validInstance) {
		return new SnmpString(node.getSysName());
	    }
	    break;
	case 6:
	    if (validInstance) {
		return new SnmpString(node.getSysLocation());
	    }
	    break;
	case 7:
	    if (validInstance) {
		return new SnmpInt(node.getSysServices());
	    }
	    break;

	}
	// The pos array does not match an entry of this group
	throw new SnmpStatusException(2);
    }

    public SnmpVarBind getNext(long[] pos, int depth) throws SnmpStatusException {

	//
	// Using own private copy of "node".
	//

	if (pos.length <= depth) {
	    // A position with no arc at depth restarts from {-1}. get rejects column -1, so the catch
	    // moves on to whatever getNextIdentifier picks after -1 in varList.
	    long[] newpos = new long[1];
	    newpos[0] =  -1;
	    return getNext(newpos, 0);
	}

	int element;
	long[] newpos;
	SnmpValue result;

	try {
	    element = (int) pos[depth];

	    switch (element) {
	    default :
		newpos = new long[2];
		// A request that stops at the column arc, such as {3}, yields that column's own instance,
		// 3.0. A longer request, such as {3, 0}, asks getNextIdentifier for the column after 3.
		if (depth+1 == pos.length) {
		    // We are at the end of the request OID
		    newpos[0] = element;
		}
		else
		    newpos[0] = getNextIdentifier(varList,pos[depth]);
		newpos[1] = 0;
		result = get(newpos, 0);
		// The binding's OID holds only the column arc and 0, relative to this group.
		return new SnmpVarBind(new SnmpOid(newpos),result);
	    }
	} catch (SnmpStatusException e) {
	    // Skip to the next variable of the group
	    newpos = new long[1];
	    // When get refuses a column, the search restarts from the arc after pos[depth]. An
	    // exception thrown by getNextIdentifier here is outside the try, so it leaves this call.
	    newpos[0] = getNextIdentifier(varList,pos[depth]);
	    return getNext(newpos, 0);
	}
    }

    public SnmpValue set(SnmpValue value, long[] pos, int depth) throws SnmpStatusException {

	//
	// Using own private copy of "node".
	//

	boolean validInstance;

	// The pos array must be [x.0]
	if (depth >= pos.length)
	  throw new SnmpStatusException(6);
	// This is the same instance test as in get, written differently: depth == length-2 is the same
	// as depth+2 == length.
	if (depth == pos.length - 2)
	  validInstance = (pos[pos.length-1] == 0) ;
	else validInstance = false;

	switch ((int) pos[depth]) {
	// Columns 1, 2, 3 and 7 refuse any set on a valid instance with status 4. On an invalid
	// instance they break out and end at status 2.
	case 1:
	    if (validInstance) {
		throw new SnmpStatusException(4);
	    }
	    break;
	case 2:
	    if (validInstance) {
		throw new SnmpStatusException(4);
	    }
	    break;
	case 3:
	    if (validInstance) {
		throw new SnmpStatusException(4);
	    }
	    break;
	case 4:
	    if (validInstance) {
		// Writable columns accept only an SnmpString; any other type gets status 3. The reply is
		// read back from the getter, so it shows what the setter actually kept.
		if (value instanceof SnmpString) {
		    node.setSysContact(((SnmpString) value).toString());
		    return new SnmpString(node.getSysContact());
		} else {
		    throw new SnmpStatusException(3);
		}
	    }
	    break;
	case 5:
	    if (validInstance) {
		if (value instanceof SnmpString) {
		    node.setSysName(((SnmpString) value).toString());
		    return new SnmpString(node.getSysName());
		} else {
		    throw new SnmpStatusException(3);
		}
	    }
	    break;
	case 6:
	    if (validInstance) {
		if (value instanceof SnmpString) {
		    node.setSysLocation(((SnmpString) value).toString());
		    return new SnmpString(node.getSysLocation());
		} else {
		    throw new SnmpStatusException(3);
		}
	    }
	    break;
	case 7:
	    if (validInstance) {
		throw new SnmpStatusException(4);
	    }
	    break;

	}
	// The pos array does not match an entry of this group
	throw new SnmpStatusException(2);
    }


    public void check(SnmpValue value, long[] pos, int depth) throws SnmpStatusException {

	boolean validInstance;

	// The pos array must be [x.0]
	if (depth >= pos.length)
	  throw new SnmpStatusException(6);
	if (depth+2 != pos.length)
	  validInstance = false;
	else
	  validInstance = (pos[pos.length-1] == 0) ;

	// Unlike set, an invalid instance fails at once with status 2 inside each case. A valid
	// writable column returns normally only if the System check method does not throw.
	switch ((int) pos[depth]) {
	case 1:
	    if (validInstance) {
		throw new SnmpStatusException(4);
	    }
	    else throw new SnmpStatusException(2);
	case 2:
	    if (validInstance) {
		throw new SnmpStatusException(4);
	    }
	    else throw new SnmpStatusException(2);
	case 3:
	    if (validInstance) {
		throw new SnmpStatusException(4);
	    }
	    else throw new SnmpStatusException(2);
	case 4:
	    if (validInstance) {
		if (value instanceof SnmpString) {
		    node.checkSysContact(((SnmpString) value).toString());
		    return;
		} else {
		    throw new SnmpStatusException(3);
		}
	    }
	    else throw new SnmpStatusException(2);
	case 5:
	    if (validInstance) {
		if (value instanceof SnmpString) {
		    node.checkSysName(((SnmpString) value).toString());
		    return;
		} else {
		    throw new SnmpStatusException(3);
		}
	    }
	    else throw new SnmpStatusException(2);
	case 6:
	    if (validInstance) {
		if (value instanceof SnmpString) {
		    node.checkSysLocation(((SnmpString) value).toString());
		    return;
		} else {
		    throw new SnmpStatusException(3);
		}
	    }
	    else throw new SnmpStatusException(2);
	case 7:
	    if (validInstance) {
		throw new SnmpStatusException(4);
	    }
	    else throw new SnmpStatusException(2);
	default :
	    throw new SnmpStatusException(2);

	}
    }

    /**
     * This must run before get, set or check reads a column. Only the reference is stored, so
     * later changes to that System object show up in get.
     */
    protected void setInstance(System node)
    {
        this.node = node;
    }

}
