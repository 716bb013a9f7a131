package com.sun.jaw.snmp.agent.internal;

import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;

/**
 * A node of the tree of a Mib: a group, a table or a node of the OID tree
 * above them. Each operation is given the OID of the request and the
 * position in it of the first arc below this node.
 * <p>
 */
public abstract class SnmpMibNode implements Serializable {

    /**
     * The arcs of the variables (or sub-nodes) of this node, in increasing
     * order once sorted.
     */
    protected int[] varList;

    /**
     * Meta operation <CODE>get()</CODE>: returns the value of a variable.
     *
     * @param oid The OID of the variable.
     * @param pos The position in <CODE>oid</CODE> of the first arc below this node.
     *
     * @exception SnmpStatusException The variable cannot be read.
     */
    public abstract SnmpValue get(long[] oid, int pos) throws SnmpStatusException;

    /**
     * Meta operation <CODE>getNext()</CODE>: returns the first variable of
     * this node that follows an OID; its OID is relative to this node.
     *
     * @param oid The OID to start from.
     * @param pos The position in <CODE>oid</CODE> of the first arc below this node.
     *
     * @exception SnmpStatusException No variable of this node follows the OID.
     */
    public abstract SnmpVarBind getNext(long[] oid, int pos) throws SnmpStatusException;

    /**
     * Meta operation <CODE>set()</CODE>: sets the value of a variable and
     * returns its new value.
     *
     * @param value The value to set.
     * @param oid The OID of the variable.
     * @param pos The position in <CODE>oid</CODE> of the first arc below this node.
     *
     * @exception SnmpStatusException The variable cannot be written.
     */
    public abstract SnmpValue set(SnmpValue value, long[] oid, int pos) throws SnmpStatusException;

    /**
     * Meta operation <CODE>check()</CODE>: checks that a value can be set
     * to a variable.
     *
     * @param value The value to check.
     * @param oid The OID of the variable.
     * @param pos The position in <CODE>oid</CODE> of the first arc below this node.
     *
     * @exception SnmpStatusException The value cannot be set.
     */
    public abstract void check(SnmpValue value, long[] oid, int pos) throws SnmpStatusException;

    /**
     * Returns the smallest arc of <CODE>table</CODE> (sorted) that is greater
     * than <CODE>value</CODE>.
     *
     * @exception SnmpStatusException No arc of the table is greater.
     */
    public static int getNextIdentifier(int[] table, long value) throws SnmpStatusException {
        // A null table is treated as having no arcs.
        if (table != null) {
            for (int i = 0; i < table.length; i++) {
                // Relies on table being sorted: the first arc greater than value is the smallest
                // one. For example, {1,3,7} with value 3 gives 7.
                if (table[i] > value)
                    return table[i];
            }
        }
        throw new SnmpStatusException(SnmpStatusException.noSuchName);
    }

    /**
     * Sorts an array of arcs in increasing order.
     */
    public static void sort(int[] array) {
        // varList has to be sorted this way before getNextIdentifier is used on it.
        java.util.Arrays.sort(array);
    }
}
