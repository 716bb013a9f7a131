package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpStatusException;

import java.util.Vector;

/**
 * An ordered list of <CODE>SnmpVar</CODE>: the variables of a request
 * and, once it completes, their values.
 */
public class SnmpVarbindList extends Vector {

    /**
     * A name for the list, used when it is printed.
     */
    public String identity = "VarBindList";

    private Timestamp timestamp = null;

    /**
     * Creates an empty list.
     */
    public SnmpVarbindList() {
    }

    /**
     * Creates an empty list with the specified name.
     */
    public SnmpVarbindList(String name) {
        identity = name;
    }

    /**
     * Creates a list holding the same <CODE>SnmpVar</CODE> objects as
     * another one.
     */
    public SnmpVarbindList(SnmpVarbindList list) {
        // The new list shares the SnmpVar objects and the timestamp with the given one.
        super(list);
        identity = list.identity;
        timestamp = list.timestamp;
    }

    /**
     * Adds a variable at the end of the list.
     */
    public void addVariable(SnmpVar var) {
        addElement(var);
    }

    /**
     * Adds at the end of the list the variable named by an OID or a MIB
     * variable name (see <CODE>SnmpVar(String)</CODE>).
     *
     * @exception SnmpStatusException The name cannot be resolved.
     */
    public void addVariable(String name) throws SnmpStatusException {
        // The SnmpVar is built before the add, so a name that cannot be resolved leaves the list
        // unchanged.
        addElement(new SnmpVar(name));
    }

    /**
     * Tells whether some variable has no value yet (neither a value nor an
     * exception).
     */
    public synchronized boolean checkForUnspecifiedValue() {
        // An empty list has no unspecified value; checkForValidValues returns true for it.
        for (int i = 0; i < elementCount; i++) {
            if (getSnmpVarAt(i).unspecifiedValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether every variable holds a valid value.
     */
    public synchronized boolean checkForValidValues() {
        for (int i = 0; i < elementCount; i++) {
            if (!getSnmpVarAt(i).validValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a copy of the list holding copies of its variables, values
     * included.
     */
    public synchronized Object clone() {
        // super.clone copies the element array; each slot is then replaced so the copy shares no
        // SnmpVar with this list. The timestamp object is shared.
        SnmpVarbindList result = (SnmpVarbindList) super.clone();
        for (int i = 0; i < elementCount; i++) {
            result.elementData[i] = getSnmpVarAt(i).clone();
        }
        return result;
    }

    /**
     * Returns a copy of the list holding copies of its variables without
     * their values.
     */
    public synchronized SnmpVarbindList cloneWithoutValue() {
        SnmpVarbindList result = (SnmpVarbindList) super.clone();
        for (int i = 0; i < elementCount; i++) {
            result.elementData[i] = getSnmpVarAt(i).cloneWithoutValue();
        }
        // The copy holds no values, so it has no time of receipt.
        result.timestamp = null;
        return result;
    }

    /**
     * Appends the variables of another list (the same objects).
     */
    public synchronized void concat(SnmpVarbindList list) {
        addAll(list);
    }

    /**
     * Returns the variable at the specified position.
     */
    public synchronized SnmpVar getSnmpVarAt(int pos) {
        return (SnmpVar) elementAt(pos);
    }

    /**
     * Returns the time at which the values were received, or <CODE>null</CODE>.
     */
    public synchronized Timestamp getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the position of the first variable from <CODE>min</CODE>
     * (included) to <CODE>max</CODE> (excluded) that has the same OID as
     * <CODE>var</CODE>, or -1.
     */
    public synchronized int indexOfOid(SnmpVar var, int min, int max) {
        // max must not exceed the size, or getSnmpVarAt throws; min at or above max returns -1.
        for (int i = min; i < max; i++) {
            if (getSnmpVarAt(i).isOidEqual(var)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the OIDs of the list, one a line.
     */
    public synchronized String oidListToString() {
        // The capacity assumes about 50 chars per OID; the buffer grows if more are needed.
        StringBuffer s = new StringBuffer(50 * elementCount);
        for (int i = 0; i < elementCount; i++) {
            s.append(getSnmpVarAt(i).getOid().toString()).append("\n");
        }
        return s.toString();
    }

    /**
     * Sets the time at which the values were received.
     */
    public synchronized void setTimestamp(Timestamp t) {
        timestamp = t;
    }

    /**
     * Removes the variables from the specified position to the end and
     * returns them in a new list.
     */
    public synchronized SnmpVarbindList splitAt(int pos) {
        SnmpVarbindList result = new SnmpVarbindList(identity);
        // pos equal to the size gives an empty list; a negative pos throws before anything is
        // removed.
        for (int i = pos; i < elementCount; i++) {
            result.addElement(elementData[i]);
        }
        // A pos beyond the size makes setSize grow this list with null entries.
        setSize(pos);
        return result;
    }

    /**
     * Returns the variables of the list with their values, one a line.
     */
    public synchronized String vbListToString() {
        StringBuffer s = new StringBuffer(100 * elementCount);
        for (int i = 0; i < elementCount; i++) {
            s.append(getSnmpVarAt(i).toString()).append("\n");
        }
        return s.toString();
    }
}
