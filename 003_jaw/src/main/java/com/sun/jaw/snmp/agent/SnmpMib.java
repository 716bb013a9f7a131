package com.sun.jaw.snmp.agent;

import com.sun.jaw.snmp.agent.internal.SnmpMibOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents a Mib containing different Mib nodes with pairs 
 * <bold>(value, attribute)</bold> controlled by an SNMP protocol adaptor.
 * <p>
 */
public abstract class SnmpMib extends SnmpMibAgent implements Serializable {

    // Protected variables.
    //

    protected SnmpMibOid root;

    // Private variables.
    //

    private transient long[] rootOid = null;

    // Public constructors.
    //
    public SnmpMib() {
        // Every Mib starts with an empty root node that subclasses populate.
        root= new SnmpMibOid();
    }

    // Public methods.
    //

    /**
     * Meta operation <CODE>check()</CODE>.
     *
     * This method checks a list of variables to register 
     * before modifying the value of the Mib.
     *
     * @param varlist  list of variables to check.
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable should not be set.
     */
    public void check(Vector varlist) throws SnmpStatusException {
        int varlist_size;
        varlist_size = 0;
        try {
            // The counter advances only after the body completes, so it holds the zero-based
            // position of the varbind being checked when an exception escapes.
            for (Enumeration i = varlist.elements(); 
                 i.hasMoreElements(); varlist_size++) {
                SnmpVarBind var = (SnmpVarBind)i.nextElement();
                // The value is checked but nothing is written; the first rejected varbind stops
                // the whole check.
                root.check(var.value, var.oid.longValue(), 0);

            }
        }
        catch(SnmpStatusException x) {
            // Error indexes are one-based, so the failing varbind at position 0 is reported as
            // index 1.
            throw new SnmpStatusException(x, varlist_size+1);
        }
    }

    /**
     * Meta operation <CODE>get()</CODE>.
     *
     * This method retrieves a list of variables from the Mib.
     *
     * @param varlist  list of variables to get.
     * @param version  Indicates the protocol version, <UL>
     *          <LI>0 for SNMPv1</LI>
     *          <LI>1 for SNMPv2</LI>
     *    </UL>
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable cannot be read.
     */

    public void get(Vector varlist, int version) throws SnmpStatusException {
        int varlist_size;
        SnmpVarBind var;
        varlist_size = 0;
        // For SNMP Version 1, get is performed on all the variables
        // If a single variable is not available the entire request fails
        // For SNMP Version 2 partial result is allowed
        Enumeration e = varlist.elements();
        // The list is updated in place; each varbind's value is replaced by the result or, under
        // version 1 and above, by an exception marker.
        while (e.hasMoreElements()) {
            var = (SnmpVarBind) e.nextElement();
            try {
                SnmpValue v = root.get(var.oid.longValue(), 0);
                var.value = v;
            } catch (SnmpStatusException x) {
                // Version 0 aborts the whole request on the first failure and reports its
                // one-based position.
                if (version == 0)
                    throw new SnmpStatusException(x, varlist_size+1);
                else {
                    // Only statuses noSuchInstance and noSuchName are turned into markers; any other
                    // status leaves the varbind's value as it was and processing continues.
                    if (x.getStatus() == SnmpStatusException.noSuchInstance)
                        var.value= SnmpVarBind.noSuchInstance;
                    else if (x.getStatus() == SnmpStatusException.noSuchName)
                        var.value= SnmpVarBind.noSuchObject;
                }
            }
            // Incremented after each varbind whether or not it failed, keeping the reported
            // position aligned with list order.
            varlist_size++;
        }
    }
        
    /**
     * Meta operation <CODE>getBulk()</CODE>.
     *
     * This method retrieves all variables of specified table contiguously.
     *
     * @param varlist  list of variables to get.
     * @param nonRepeaters  allows a non repetitive mib access (a GetNext access)
     * @param maxRepetitions  mibs
     * @param version  Indicates the protocol version, <UL>
     *          <LI>0 for SNMPv1</LI>
     *          <LI>1 for SNMPv2</LI>
     *    </UL>
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable cannot be read.
     */
    public void getBulk(Vector varlist, int nonRepeaters, int maxRepetitions, int version) throws SnmpStatusException {
        // This version uses standard getNext operation.
        getBulkWithGetNext(varlist, nonRepeaters, maxRepetitions, version);
    }
    
    /**
     * Meta operation <CODE>getNext()</CODE>.
     *
     * This method retrieves the next list of variables from the Mib.
     *
     * @param varlist  list of variables to get.
     * @param version  Indicates the protocol version, <UL>
     *          <LI>0 for SNMPv1</LI>
     *          <LI>1 for SNMPv2</LI>
     *    </UL>
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable cannot be read.
     */
    public void getNext(Vector varlist, int version) throws SnmpStatusException {
        int varlist_size;
        SnmpVarBind varbind,vb;
        varlist_size = 0;
        for (Enumeration i = varlist.elements(); 
             i.hasMoreElements(); varlist_size++) {
            varbind = (SnmpVarBind)i.nextElement();
            try {
                // The varbind's OID is replaced with the next OID found, so calling again on the
                // same list walks the tree forward.
                vb = (SnmpVarBind)root.getNext(varbind.oid.longValue(), 0);
                varbind.oid = vb.oid;
                varbind.value = vb.value;
            } catch(SnmpStatusException x) {
                // Under version 0 the first failure aborts the request; later versions mark this
                // varbind endOfMibView and continue with the rest.
                if (version == 0)
                    throw new SnmpStatusException(x, varlist_size+1);
                else
                    varbind.value= SnmpVarBind.endOfMibView;
            }
        }
    }
    
    public long[] getRootOid() {
        // Computed once and cached; the field is transient, so after deserialization it is rebuilt
        // on first call.
        if (rootOid == null) {
            Vector ids= new Vector(10);
            root.getRootOid(ids);
            rootOid= new long[ids.size()];
            int index = 0;
            // Root arcs are collected as Integer objects and widened to long, one element per arc.
            for(Enumeration e= ids.elements(); e.hasMoreElements(); )
                rootOid[index++] = ((Integer) e.nextElement()).longValue();
        }
        return rootOid;
    }
    
    /**
     * Meta operation <CODE>set()</CODE>.
     *
     * This method sets a list of variables to the Mib.
     *
     * @param varlist  list of variables to set.
     * @param version  Indicates the protocol version, <UL>
     *          <LI>0 for SNMPv1</LI>
     *          <LI>1 for SNMPv2</LI>
     *    </UL>
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable cannot be written.
     */
    public void set(Vector varlist, int version) throws SnmpStatusException {
        int varlist_size;
        SnmpVarBind var;
        varlist_size = 0;
        try {
            // Varbinds are applied in order and earlier sets are not rolled back if a later one
            // fails.
            for (Enumeration i = varlist.elements(); 
                 i.hasMoreElements(); varlist_size++) {
                var = (SnmpVarBind)i.nextElement();
                SnmpValue v = root.set(var.value, var.oid.longValue(), 0);
                var.value = v;
            }
        }
        catch(SnmpStatusException x) {
            // The one-based position of the failing varbind is attached to the rethrown status.
            throw new SnmpStatusException(x, varlist_size+1);
        }
    }
}
