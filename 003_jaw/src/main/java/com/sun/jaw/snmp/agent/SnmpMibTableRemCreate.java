package com.sun.jaw.snmp.agent;

import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;

import java.io.Serializable;

/**
 * Models an SNMP table in memory which only the remote manager can modify.
 * <p>
 * You need to create concrete classes describing Mib tables that
 * inherit <CODE>SnmpMibTableRemCreate</CODE>.
 *
 * This class could be used to represent a MibEnabled snmp mibtable,
 * with a remotely-modifiable number of rows.
 *
 * <P>
 * <PRE>
 * myrowentry     MyMyEntry ::= {mytable 1}
 *
 *   MyMyEntry ::=
 *       SEQUENCE {
 *           field1  Integer32,
 *           field2  DisplayString,
 *     }
 * </PRE>
 *
 * That required to insert the {@link #createNewEntry createNewEntry} method in your table class.
 *<P>
 */
public abstract class SnmpMibTableRemCreate extends SnmpMibTable implements Serializable {
    
    // PUBLIC CONSTRUCTORS
    //--------------------
    
    /**
     * Constructs the table object.
     *
     * @param SnmpMib The mib handler containing this table's implementation.
     */
    public SnmpMibTableRemCreate(SnmpMib SnmpMib) {
        super(SnmpMib);
    }
    
    // PUBLIC METHODS
    //---------------
    
    /**
     * Checks the validity of a value to set to an OID.
     * This is a default implementation of
     * {@link SnmpMibOid#check(SnmpValue,long[],int) <CODE>check(SnmpValue, long[]..)</CODE>}.
     * This implementation enables remote row creation by checking SnmpMibTables.
     *
     * @param value The value to check.
     * @param oid The varbind OID.
     * @param pos The OID's current position to analyse.
     *
     * @exception SnmpStatusException The agent cannot allow to set this OID value.
     */
    public void check(SnmpValue value, long[] oid, int pos) throws SnmpStatusException {
        // Validation runs first, so an invalid OID fails before any entry lookup or creation.
        validateOid(oid, pos);
        // The index starts two arcs after pos; oid[pos+1] is the column that selects the checked
        // field.
        SnmpIndex index = buildSnmpIndex(oid, pos+2);
        // we'll catch the lookup failure if the entry does not exist as we offer 
        // remote row creation
        Object entry = null;
        try {
            entry = getEntry(index);
            // An existing entry is checked here and then checked again after the try block.
            checkValueOfEntry(value, entry, oid[pos+1]);
        }
        catch (SnmpStatusException y) {
            // A value-check failure on an existing entry propagates; a lookup failure leads to
            // creating a new entry for this index, and a failure inside createNewEntry propagates.
            if (entry != null) throw y;
            entry = createNewEntry(index);
        }
        // Reached for both existing and newly created entries, so a value error from a new entry
        // reaches the caller.
        checkValueOfEntry(value, entry, oid[pos+1]);
    }
    
    // PUBLIC ABSTRACT METHODS
    //------------------------
    
    /**
     * Creates a new table entry in the memory for a remote manager modifiable
     * table.
     *
     * @param index The row index.
     *
     * @return The created entry.
     *
     * @exception SnmpStatusException The entry cannot be created.
     */
    public abstract Object createNewEntry(SnmpIndex index) throws SnmpStatusException;
}
