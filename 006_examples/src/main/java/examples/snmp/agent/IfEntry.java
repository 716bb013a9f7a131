/*
 * Holds the values of one row of the interface table as bean attributes: each field starts at
 * zero, an empty string or a new enumeration object, and its getter returns the stored object as
 * it is. Only ifAdminStatus can be written, through setIfAdminStatus, and checked, through
 * checkIfAdminStatus. The constructor ignores the SnmpMib it receives, so no field depends on the
 * MIB. Every accessor declares SnmpStatusException, but none in this class throws it.
 */
package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.common.SnmpStatusException;

import java.io.Serializable;

/**
 * Class of IfEntry, generated from the MIB.
 * OID: 1.3.6.1.2.1.2.2.1.
 */
public class IfEntry implements Serializable {

    /**
     * Constructor of the bean of IfEntry.
     */
    public IfEntry(SnmpMib myMib) {
    }

    /**
     * Variable ifSpecific (1.3.6.1.2.1.2.2.1.22).
     */
    protected String IfSpecific= new String("");

    /**
     * Variable ifOutQLen (1.3.6.1.2.1.2.2.1.21).
     */
    protected Long IfOutQLen= new Long(0);

    /**
     * Variable ifOutErrors (1.3.6.1.2.1.2.2.1.20).
     */
    protected Long IfOutErrors= new Long(0);

    /**
     * Variable ifOutDiscards (1.3.6.1.2.1.2.2.1.19).
     */
    protected Long IfOutDiscards= new Long(0);

    /**
     * Variable ifOutNUcastPkts (1.3.6.1.2.1.2.2.1.18).
     */
    protected Long IfOutNUcastPkts= new Long(0);

    /**
     * Variable ifOutUcastPkts (1.3.6.1.2.1.2.2.1.17).
     */
    protected Long IfOutUcastPkts= new Long(0);

    /**
     * Variable ifOutOctets (1.3.6.1.2.1.2.2.1.16).
     */
    protected Long IfOutOctets= new Long(0);

    /**
     * Variable ifInUnknownProtos (1.3.6.1.2.1.2.2.1.15).
     */
    protected Long IfInUnknownProtos= new Long(0);

    /**
     * Variable ifInErrors (1.3.6.1.2.1.2.2.1.14).
     */
    protected Long IfInErrors= new Long(0);

    /**
     * Variable ifInDiscards (1.3.6.1.2.1.2.2.1.13).
     */
    protected Long IfInDiscards= new Long(0);

    /**
     * Variable ifInNUcastPkts (1.3.6.1.2.1.2.2.1.12).
     */
    protected Long IfInNUcastPkts= new Long(0);

    /**
     * Variable ifInUcastPkts (1.3.6.1.2.1.2.2.1.11).
     */
    protected Long IfInUcastPkts= new Long(0);

    /**
     * Variable ifInOctets (1.3.6.1.2.1.2.2.1.10).
     */
    protected Long IfInOctets= new Long(0);

    /**
     * Variable ifLastChange (1.3.6.1.2.1.2.2.1.9).
     */
    protected Long IfLastChange= new Long(0);

    /**
     * Variable ifOperStatus (1.3.6.1.2.1.2.2.1.8).
     */
    protected EnumIfOperStatus IfOperStatus= new EnumIfOperStatus();

    /**
     * Variable ifAdminStatus (1.3.6.1.2.1.2.2.1.7).
     */
    protected EnumIfAdminStatus IfAdminStatus= new EnumIfAdminStatus();

    /**
     * Variable ifPhysAddress (1.3.6.1.2.1.2.2.1.6).
     */
    protected String IfPhysAddress= new String("");

    /**
     * Variable ifSpeed (1.3.6.1.2.1.2.2.1.5).
     */
    protected Long IfSpeed= new Long(0);

    /**
     * Variable ifMtu (1.3.6.1.2.1.2.2.1.4).
     */
    protected Integer IfMtu= new Integer(0);

    /**
     * Variable ifType (1.3.6.1.2.1.2.2.1.3).
     */
    protected EnumIfType IfType= new EnumIfType();

    /**
     * Variable ifDescr (1.3.6.1.2.1.2.2.1.2).
     */
    protected String IfDescr= new String("");

    /**
     * Variable ifIndex (1.3.6.1.2.1.2.2.1.1).
     */
    protected Integer IfIndex= new Integer(0);

    /**
     * Variable ifSpecific (1.3.6.1.2.1.2.2.1.22).
     */
    public String getIfSpecific()
	throws SnmpStatusException {
	// No method here assigns IfSpecific, so unless a subclass or a class of this package writes
	// the protected field, this returns the empty string set at construction.
	return IfSpecific;
    }

    /**
     * Variable ifOutQLen (1.3.6.1.2.1.2.2.1.21).
     */
    public Long getIfOutQLen()
	throws SnmpStatusException {
	// Each call returns the same Long object; a new value shows up only after something replaces
	// the field, since Long itself cannot change.
	return IfOutQLen;
    }

    /**
     * Variable ifOutErrors (1.3.6.1.2.1.2.2.1.20).
     */
    public Long getIfOutErrors()
	throws SnmpStatusException {
	return IfOutErrors;
    }

    /**
     * Variable ifOutDiscards (1.3.6.1.2.1.2.2.1.19).
     */
    public Long getIfOutDiscards()
	throws SnmpStatusException {
	return IfOutDiscards;
    }

    /**
     * Variable ifOutNUcastPkts (1.3.6.1.2.1.2.2.1.18).
     */
    public Long getIfOutNUcastPkts()
	throws SnmpStatusException {
	return IfOutNUcastPkts;
    }

    /**
     * Variable ifOutUcastPkts (1.3.6.1.2.1.2.2.1.17).
     */
    public Long getIfOutUcastPkts()
	throws SnmpStatusException {
	return IfOutUcastPkts;
    }

    /**
     * Variable ifOutOctets (1.3.6.1.2.1.2.2.1.16).
     */
    public Long getIfOutOctets()
	throws SnmpStatusException {
	return IfOutOctets;
    }

    /**
     * Variable ifInUnknownProtos (1.3.6.1.2.1.2.2.1.15).
     */
    public Long getIfInUnknownProtos()
	throws SnmpStatusException {
	// Starts at 0, like every Long counter here, so a manager reads 0 until the row is filled in.
	return IfInUnknownProtos;
    }

    /**
     * Variable ifInErrors (1.3.6.1.2.1.2.2.1.14).
     */
    public Long getIfInErrors()
	throws SnmpStatusException {
	return IfInErrors;
    }

    /**
     * Variable ifInDiscards (1.3.6.1.2.1.2.2.1.13).
     */
    public Long getIfInDiscards()
	throws SnmpStatusException {
	return IfInDiscards;
    }

    /**
     * Variable ifInNUcastPkts (1.3.6.1.2.1.2.2.1.12).
     */
    public Long getIfInNUcastPkts()
	throws SnmpStatusException {
	return IfInNUcastPkts;
    }

    /**
     * Variable ifInUcastPkts (1.3.6.1.2.1.2.2.1.11).
     */
    public Long getIfInUcastPkts()
	throws SnmpStatusException {
	return IfInUcastPkts;
    }

    /**
     * Variable ifInOctets (1.3.6.1.2.1.2.2.1.10).
     */
    public Long getIfInOctets()
	throws SnmpStatusException {
	return IfInOctets;
    }

    /**
     * Variable ifLastChange (1.3.6.1.2.1.2.2.1.9).
     */
    public Long getIfLastChange()
	throws SnmpStatusException {
	// Returns the stored Long as it is; the class keeps no clock, so this value never changes by
	// itself.
	return IfLastChange;
    }

    /**
     * Variable ifOperStatus (1.3.6.1.2.1.2.2.1.8).
     */
    public EnumIfOperStatus getIfOperStatus()
	throws SnmpStatusException {
	// Returns the enumeration object created with the bean, or whatever replaced it, never a copy;
	// changing that object changes what later reads see.
	return IfOperStatus;
    }

    /**
     * Variable ifAdminStatus (1.3.6.1.2.1.2.2.1.7).
     */
    public EnumIfAdminStatus getIfAdminStatus()
	throws SnmpStatusException {
	return IfAdminStatus;
    }

    /**
     * Does not call checkIfAdminStatus and does not test for null, so a null x is stored and later
     * returned by getIfAdminStatus; any check has to be made by the caller before this call.
     */
    public void setIfAdminStatus(EnumIfAdminStatus x)
	throws SnmpStatusException {
	// Replaces the reference, so the default EnumIfAdminStatus made at construction is dropped
	// after the first set.
	IfAdminStatus= x;
    }

    /**
     * Checks a value before it is set; throws SnmpStatusException to refuse it.
     */
    public void checkIfAdminStatus(EnumIfAdminStatus x)
	throws SnmpStatusException {
    }

    /**
     * Variable ifPhysAddress (1.3.6.1.2.1.2.2.1.6).
     */
    public String getIfPhysAddress()
	throws SnmpStatusException {
	return IfPhysAddress;
    }

    /**
     * Variable ifSpeed (1.3.6.1.2.1.2.2.1.5).
     */
    public Long getIfSpeed()
	throws SnmpStatusException {
	// Long matches the bean type that SyntaxMapper gives to the Gauge32 syntax, so the getter's
	// type follows that mapping.
	return IfSpeed;
    }

    /**
     * Variable ifMtu (1.3.6.1.2.1.2.2.1.4).
     */
    public Integer getIfMtu()
	throws SnmpStatusException {
	// Integer, not Long, because SyntaxMapper maps INTEGER to the Integer bean type and only the
	// Counter, Gauge, Unsigned and TimeTicks syntaxes to Long.
	return IfMtu;
    }

    /**
     * Variable ifType (1.3.6.1.2.1.2.2.1.3).
     */
    public EnumIfType getIfType()
	throws SnmpStatusException {
	return IfType;
    }

    /**
     * Variable ifDescr (1.3.6.1.2.1.2.2.1.2).
     */
    public String getIfDescr()
	throws SnmpStatusException {
	return IfDescr;
    }

    /**
     * Variable ifIndex (1.3.6.1.2.1.2.2.1.1).
     */
    public Integer getIfIndex()
	throws SnmpStatusException {
	// Starts at 0 and has no setter here, so every IfEntry made by this constructor reports index
	// 0 until its field is assigned.
	return IfIndex;
    }
}
