package com.sun.jaw.snmp.agent;

import com.sun.jaw.snmp.agent.internal.SnmpMibNode;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Models an SNMP table in memory: its entries, each with its index, kept in
 * the order of their index OIDs.
 * <p>
 * The OID of a variable of the table is, below the OID of the table, the arc
 * of the entries (<CODE>nodeId</CODE>), the arc of the column, then the
 * index of the entry. The values of an entry are read and written by the
 * concrete class generated for the table, which gives the abstract methods.
 * <p>
 */
public abstract class SnmpMibTable extends SnmpMibNode implements Serializable {

    /**
     * The arc of the entries below the OID of the table.
     */
    protected long nodeId = 1;

    /**
     * The Mib holding the table.
     */
    protected SnmpMib theMib;

    // The entries, their indexes and their index OIDs, in the order of the OIDs.
    private Vector indexes = new Vector();
    /**
     * The three vectors are parallel: position i in each is the same entry. They are only changed
     * together, under the table lock.
     */
    private Vector oids = new Vector();
    private Vector entries = new Vector();

    /**
     * Not serialized, so a deserialized table has no listeners until one is added.
     */
    private transient Vector listeners = null;

    /**
     * Constructs an empty table.
     *
     * @param mib The Mib holding the table.
     */
    public SnmpMibTable(SnmpMib mib) {
	theMib = mib;
    }

    // ABSTRACT METHODS (given by the class generated for the table)
    //-----------------

    /**
     * Builds the index that starts at <CODE>start</CODE> in an OID.
     *
     * @exception SnmpStatusException The OID holds no index there.
     */
    public abstract SnmpIndex buildSnmpIndex(long[] oid, int start) throws SnmpStatusException;

    /**
     * Builds the OID (the arcs below the column) of an index.
     *
     * @exception SnmpStatusException The index is not an index of this table.
     */
    protected abstract SnmpOid buildOidFromIndex(SnmpIndex index) throws SnmpStatusException;

    /**
     * Returns the value of the column <CODE>var</CODE> of the entry of an index.
     *
     * @exception SnmpStatusException The value cannot be read.
     */
    protected abstract SnmpValue getValueOfEntry(SnmpIndex index, long var) throws SnmpStatusException;

    /**
     * Sets the value of the column <CODE>var</CODE> of the entry of an index
     * and returns its new value.
     *
     * @exception SnmpStatusException The value cannot be written.
     */
    public abstract SnmpValue setValueOfEntry(SnmpValue value, SnmpIndex index, long var)
	throws SnmpStatusException;

    /**
     * Checks that a value can be set to the column <CODE>var</CODE> of an entry.
     *
     * @exception SnmpStatusException The value cannot be set.
     */
    public abstract void checkValueOfEntry(SnmpValue value, Object entry, long var)
	throws SnmpStatusException;

    /**
     * Returns the variable of the column that follows <CODE>var</CODE>, in the
     * entry of an index; its OID is relative to the table.
     *
     * @exception SnmpStatusException No column follows <CODE>var</CODE>.
     */
    protected abstract SnmpVarBind getNextVarEntry(SnmpIndex index, long var)
	throws SnmpStatusException;

    // TABLE MANAGEMENT
    //-----------------

    /**
     * Adds an entry to the table and informs the table listeners.
     *
     * @param index The index of the entry.
     * @param entry The entry.
     *
     * @exception SnmpStatusException The table already has an entry of this index.
     */
    public void addEntry(SnmpIndex index, Object entry) throws SnmpStatusException {
	// Built outside the lock because it reads no table state; if it throws, the table is left
	// unchanged.
	SnmpOid oid = buildOidFromIndex(index);
	synchronized (this) {
	    int i = 0;
	    // The linear scan finds the insertion point that keeps oids sorted. An equal OID is
	    // rejected with badValue before anything is changed.
	    for (; i < oids.size(); i++) {
		int cmp = oid.compareTo((SnmpOid) oids.elementAt(i));
		if (cmp == 0)
		    throw new SnmpStatusException(SnmpStatusException.badValue);
		if (cmp < 0)
		    break;
	    }
	    indexes.insertElementAt(index, i);
	    oids.insertElementAt(oid, i);
	    entries.insertElementAt(entry, i);
	}
	// Listeners run after the lock is released, so they are not called while the table lock is
	// held.
	notifyListeners(entry, true);
    }

    /**
     * Removes an entry from the table and informs the table listeners.
     *
     * @param entry The entry to remove; nothing is done if the table does not hold it.
     */
    public void removeEntry(Object entry) {
	synchronized (this) {
	    // Matched with equals; only the first matching entry is removed.
	    int i = entries.indexOf(entry);
	    if (i < 0)
		return;
	    indexes.removeElementAt(i);
	    oids.removeElementAt(i);
	    entries.removeElementAt(i);
	}
	notifyListeners(entry, false);
    }

    /**
     * Returns the entry of an index.
     *
     * @exception SnmpStatusException The table has no entry of this index
     *            (<CODE>noSuchInstance</CODE>).
     */
    public synchronized Object getEntry(SnmpIndex index) throws SnmpStatusException {
	// Matched with SnmpIndex.equals, not by OID.
	for (int i = 0; i < indexes.size(); i++) {
	    if (index.equals((SnmpIndex) indexes.elementAt(i)))
		return entries.elementAt(i);
	}
	throw new SnmpStatusException(SnmpStatusException.noSuchInstance);
    }

    /**
     * Returns the entries of the table, in the order of their indexes.
     */
    public synchronized Object[] getBasicEntries() {
	Object[] result = new Object[entries.size()];
	entries.copyInto(result);
	return result;
    }

    /**
     * Adds a listener informed of the entries added to and removed from the table.
     */
    public synchronized void addSnmpTableEntryListener(SnmpTableEntryListener listener) {
	if (listeners == null)
	    listeners = new Vector();
	listeners.addElement(listener);
    }

    // META OPERATIONS
    //----------------

    /**
     * Returns the value of a column of an entry.
     */
    public SnmpValue get(long[] oid, int pos) throws SnmpStatusException {
	validateOid(oid, pos);
	return getValueOfEntry(getIndex(oid, pos), oid[pos+1]);
    }

    /**
     * Sets the value of a column of an entry and returns its new value.
     */
    public SnmpValue set(SnmpValue value, long[] oid, int pos) throws SnmpStatusException {
	validateOid(oid, pos);
	return setValueOfEntry(value, getIndex(oid, pos), oid[pos+1]);
    }

    /**
     * Checks that a value can be set to a column of an entry.
     */
    public void check(SnmpValue value, long[] oid, int pos) throws SnmpStatusException {
	validateOid(oid, pos);
	// The entry is found again through getEntry, so the index found by OID must also match by
	// equals.
	checkValueOfEntry(value, getEntry(getIndex(oid, pos)), oid[pos+1]);
    }

    /**
     * Returns the variable that follows <CODE>oid</CODE> in the table: the
     * next entry in the same column, else the first entry in the next column.
     */
    public SnmpVarBind getNext(long[] oid, int pos) throws SnmpStatusException {
	long var = 0;
	SnmpOid after = null;
	// If oid ends at pos, or its arc is below nodeId, var stays 0 and after stays null: the walk
	// starts before the first column.
	if (pos < oid.length) {
	    if (oid[pos] > nodeId)
		throw new SnmpStatusException(SnmpStatusException.noSuchName);
	    if (oid[pos] == nodeId && pos+1 < oid.length) {
		var = oid[pos+1];
		// For example, with arcs 1.2.5 from pos, the column is 2 and the next entry is the first
		// whose index OID is greater than 5.
		after = suffix(oid, pos+2);
	    }
	}
	SnmpIndex first;
	SnmpIndex next = null;
	SnmpOid nextOid = null;
	synchronized (this) {
	    if (entries.isEmpty())
		throw new SnmpStatusException(SnmpStatusException.noSuchName);
	    first = (SnmpIndex) indexes.firstElement();
	    // With after null the loop is skipped, so next stays null and the first entry of the
	    // following column is used.
	    for (int i = 0; after != null && i < oids.size(); i++) {
		if (((SnmpOid) oids.elementAt(i)).compareTo(after) > 0) {
		    next = (SnmpIndex) indexes.elementAt(i);
		    nextOid = (SnmpOid) oids.elementAt(i);
		    break;
		}
	    }
	}
	if (next != null) {
	    try {
		SnmpValue value = getValueOfEntry(next, var);
		// The result OID is relative to the table: the entry arc, the column, then the index OID.
		SnmpOid result = new SnmpOid(new long[] {nodeId, var});
		result.append(nextOid);
		return new SnmpVarBind(result, value);
	    } catch (SnmpStatusException x) {
		// var is not a column of the entries: go on with the next column.
	    }
	}
	// The first entry of the column that follows var.
	return getNextVarEntry(first, var);
    }

    /**
     * Checks that an OID names, below this table, the entries and a column.
     *
     * @exception SnmpStatusException It does not (<CODE>noSuchName</CODE>).
     */
    protected void validateOid(long[] oid, int pos) throws SnmpStatusException {
	// At least the entry arc and a column are needed; the index may be empty, in which case an
	// empty index OID is looked up.
	if (oid.length < pos+2 || oid[pos] != nodeId)
	    throw new SnmpStatusException(SnmpStatusException.noSuchName);
    }

    // PRIVATE METHODS
    //----------------

    // The index of the entry whose index OID is the end of oid (after the column).
    private synchronized SnmpIndex getIndex(long[] oid, int pos) throws SnmpStatusException {
	int i = oids.indexOf(suffix(oid, pos+2));
	if (i < 0)
	    throw new SnmpStatusException(SnmpStatusException.noSuchInstance);
	return (SnmpIndex) indexes.elementAt(i);
    }

    private static SnmpOid suffix(long[] oid, int start) {
	// Callers pass a start no greater than oid.length; a start equal to the length gives an empty
	// OID.
	long[] ids = new long[Math.max(oid.length - start, 0)];
	System.arraycopy(oid, start, ids, 0, ids.length);
	return new SnmpOid(ids);
    }

    private void notifyListeners(Object entry, boolean added) {
	Vector copy;
	synchronized (this) {
	    if (listeners == null)
		return;
	    // The copy is iterated outside the lock, so listeners added during dispatch do not disturb
	    // the loop.
	    copy = (Vector) listeners.clone();
	}
	// One event object is shared by all listeners.
	SnmpTableEntryEvent evt = new SnmpTableEntryEvent(this, entry);
	for (Enumeration e = copy.elements(); e.hasMoreElements(); ) {
	    SnmpTableEntryListener l = (SnmpTableEntryListener) e.nextElement();
	    if (added)
		l.entryAdded(evt);
	    else
		l.entryRemoved(evt);
	}
    }
}
