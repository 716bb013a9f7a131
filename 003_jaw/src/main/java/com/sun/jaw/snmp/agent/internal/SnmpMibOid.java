package com.sun.jaw.snmp.agent.internal;

import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;
import java.util.Vector;

/**
 * A node of the OID tree of a Mib: it holds the nodes registered below it
 * (groups, or other <CODE>SnmpMibOid</CODE> nodes on the way to them), one
 * per arc, and hands each request to the node of its arc.
 * <p>
 */
public class SnmpMibOid extends SnmpMibNode implements Serializable {

    /**
     * The sub-nodes, in the order of their arcs in <CODE>varList</CODE>.
     */
    private Vector children = new Vector();

    /**
     * Constructs a node with no sub-node.
     */
    public SnmpMibOid() {
	varList = new int[0];
    }

    /**
     * Registers a node (a group) under an OID of this tree, adding the
     * nodes on the way to it.
     *
     * @param oidString The OID of the node, in dotted form, relative to this node.
     * @param node The node to register.
     *
     * @exception IllegalAccessException The OID is not valid, or a node is
     *            already registered on it or above it.
     */
    public void registerNode(String oidString, SnmpMibNode node) throws IllegalAccessException {
	long[] oid;
	try {
	    oid = new SnmpOid(oidString).longValue();
	} catch (IllegalArgumentException e) {
	    // A malformed OID is reported with the same exception type as a registration conflict.
	    throw new IllegalAccessException(e.getMessage());
	}
	if (oid.length == 0)
	    throw new IllegalAccessException("Empty OID");
	SnmpMibOid parent = this;
	// Every arc but the last gets an intermediate node. A node of another type on the way is a
	// registered group, and nothing can be put below it.
	for (int pos = 0; pos < oid.length - 1; pos++) {
	    SnmpMibNode child = parent.getChild(oid[pos]);
	    if (child == null) {
		child = new SnmpMibOid();
		parent.addChild((int) oid[pos], child);
	    } else if (!(child instanceof SnmpMibOid)) {
		throw new IllegalAccessException("A node is already registered above " + oidString);
	    }
	    parent = (SnmpMibOid) child;
	}
	// An arc that is already taken is refused even when it holds an intermediate node. For
	// example, registering "1.2" and then "1" fails.
	if (parent.getChild(oid[oid.length - 1]) != null)
	    throw new IllegalAccessException("A node is already registered on " + oidString);
	parent.addChild((int) oid[oid.length - 1], node);
    }

    /**
     * Adds to <CODE>result</CODE> (as <CODE>Integer</CODE> objects) the arcs
     * that all the nodes registered below this node have in common.
     */
    public void getRootOid(Vector result) {
	// Follows the chain while each node has exactly one child. For example, a single group at
	// 1.3.6 gives 1, 3, 6.
	if (varList.length == 1) {
	    result.addElement(new Integer(varList[0]));
	    if (children.elementAt(0) instanceof SnmpMibOid)
		((SnmpMibOid) children.elementAt(0)).getRootOid(result);
	}
    }

    /**
     * Hands the get to the node of the arc at <CODE>pos</CODE>.
     */
    public SnmpValue get(long[] oid, int pos) throws SnmpStatusException {
	return getChildOf(oid, pos).get(oid, pos + 1);
    }

    /**
     * Returns the first variable that follows <CODE>oid</CODE>, in the node
     * of its arc or in the nodes of the following arcs.
     */
    public SnmpVarBind getNext(long[] oid, int pos) throws SnmpStatusException {
	for (int i = 0; i < varList.length; i++) {
	    // Arcs below oid[pos] are skipped; once oid has ended, every arc qualifies.
	    if (pos < oid.length && varList[i] < oid[pos])
		continue;
	    SnmpMibNode child = (SnmpMibNode) children.elementAt(i);
	    SnmpVarBind result;
	    try {
		// On the same arc the search goes on from the rest of oid. A greater arc is searched from
		// its start, with an empty OID.
		if (pos < oid.length && varList[i] == oid[pos])
		    result = child.getNext(oid, pos + 1);
		else
		    result = child.getNext(new long[0], 0);
	    } catch (SnmpStatusException x) {
		// Nothing follows in this sub-node: try the next one.
		continue;
	    }
	    // Prepends this node's arc so the OID becomes relative to this node.
	    result.insertInOid(varList[i]);
	    return result;
	}
	throw new SnmpStatusException(SnmpStatusException.noSuchName);
    }

    /**
     * Hands the set to the node of the arc at <CODE>pos</CODE>.
     */
    public SnmpValue set(SnmpValue value, long[] oid, int pos) throws SnmpStatusException {
	return getChildOf(oid, pos).set(value, oid, pos + 1);
    }

    /**
     * Hands the check to the node of the arc at <CODE>pos</CODE>.
     */
    public void check(SnmpValue value, long[] oid, int pos) throws SnmpStatusException {
	getChildOf(oid, pos).check(value, oid, pos + 1);
    }

    private SnmpMibNode getChildOf(long[] oid, int pos) throws SnmpStatusException {
	// An oid that ends before this node names no variable and gives noSuchName.
	SnmpMibNode child = (pos < oid.length) ? getChild(oid[pos]) : null;
	if (child == null)
	    throw new SnmpStatusException(SnmpStatusException.noSuchName);
	return child;
    }

    private SnmpMibNode getChild(long arc) {
	for (int i = 0; i < varList.length; i++) {
	    if (varList[i] == arc)
		return (SnmpMibNode) children.elementAt(i);
	}
	return null;
    }

    private void addChild(int arc, SnmpMibNode node) {
	int i = 0;
	// The insertion point keeps varList sorted, and children is inserted at the same position to
	// stay in step.
	while (i < varList.length && varList[i] < arc)
	    i++;
	int[] arcs = new int[varList.length + 1];
	System.arraycopy(varList, 0, arcs, 0, i);
	arcs[i] = arc;
	System.arraycopy(varList, i, arcs, i + 1, varList.length - i);
	varList = arcs;
	children.insertElementAt(node, i);
    }
}
