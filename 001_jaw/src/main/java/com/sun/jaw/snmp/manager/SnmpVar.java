package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.MibStoreIfSrv;
import com.sun.jaw.snmp.common.SnmpCounter;
import com.sun.jaw.snmp.common.SnmpCounter64;
import com.sun.jaw.snmp.common.SnmpDataTypeEnums;
import com.sun.jaw.snmp.common.SnmpGauge;
import com.sun.jaw.snmp.common.SnmpInt;
import com.sun.jaw.snmp.common.SnmpIpAddress;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpOpaque;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpString;
import com.sun.jaw.snmp.common.SnmpStringFixed;
import com.sun.jaw.snmp.common.SnmpTimeticks;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

//------------------------------------------------------------------------------
// FILE       : SnmpVar.java
// PACKAGE    : com.sun.jaw.snmp.manager
// DESCRIPTION: SnmpVar is used to represent a varbind entity. It contains
//	 an instance of type SnmpOid and an instance of type SnmpValue.
//	 The SnmpOid specifies the MibOid that identifies the variable and
//	 the ObjectInstance for this Mib Variable
//
//	 If the request is for a multiple occurances of a variable, then
//	 more than one SnmpVar will be used. SnmpVarList specifies a class
//	 used to hold an array of SnmpVar's
//------------------------------------------------------------------------------

public class SnmpVar extends SnmpVarBind implements SnmpDataTypeEnums,
			Cloneable {

    // these strings are associated with various states of value of this object..
    public static final String[] statusLegend = {
	"Status Mapper",
	"Value not initialized",
	"Valid Value",			// Used when the value is OK to use!!
	"No such object",		// returned in a bindlist by agent
	"No such Instance",		// returned in a bindlist by agent
	"End of Mib View"		// returned in a bindlist by agent
    };

    // these states are used by this class and other associated classes
    public static final int stValueUnspecified		= 1;
    public static final int stValueOk			= 2;
    public static final int stValueNoSuchObject		= 3;
    public static final int stValueNoSuchInstance 	= 4;
    public static final int stValueEndOfMibView 	= 5;

    /**
     * 255 marks that no type is known yet. Only the name-resolving constructor replaces it.
     */
    private int _type = 255;		// set to illegal type id
    /**
     * _status doubles as an index into statusLegend, so every status constant must stay within
     * 1..5 and match its legend entry.
     */
    private int _status = stValueUnspecified;

    /**
     * When this is null, resolveVarName throws, so creating a var from a name needs meta to be set
     * first.
     */
    public static MibStoreIfSrv meta = null;	// supplied by other package

    /**
     * Constructor used excusively to create an SnmpVar from meta data.
     * All derived classes use this constructor to set a non-relative
     * OID.
    */
    public SnmpVar(SnmpOid anoid) {
	// The oid is stored by reference, not copied. Later addInstance calls change the caller's
	// SnmpOid.
	oid = anoid;	// non relative oid, hence absolute
    }

    /**
     * Public Constructor used to create an SnmpVar from parsable String.
     * Allowed format strings are:
     *  3.0
     *  sysDescr.1
     *  sysDescr
     *  .1.3.6.1 (starting with a dot)
     */
    // public constructor defined...
    public SnmpVar(String anoid) throws SnmpStatusException {
	// A leading dot marks an absolute numeric oid, which is parsed directly with no name lookup.
	if (anoid.startsWith(".")) {
	    oid = new SnmpOid(anoid);
	} else {
	    String oidvar[] = null;
	    int dotpos=0;
	    try {
		// The text before the first dot decides the path: "3.0" parses "3" as a number and is
		// taken as a numeric oid, while "sysDescr.1" fails that parse and goes to the name lookup
		// below.
		dotpos = anoid.indexOf('.');
		handleLong(anoid, dotpos);
		oid = new SnmpOid(anoid);
	    }

	    // Not an oid string, search meta data illegal oid.
	    catch (NumberFormatException e) {
		dotpos = anoid.indexOf('.');
		// With no dot, or a dot at position 0, the whole string is treated as the variable name.
		if (dotpos <=0) {
		    oidvar = resolveVarName(anoid);
		    oid = new SnmpOid(oidvar[1]);
		} else {
		    // Only the name before the first dot is resolved. The rest, dot included, is appended,
		    // so "sysDescr.1" becomes the resolved oid text followed by ".1".
		    String proposedVar = anoid.substring(0, dotpos);
		    oidvar = resolveVarName(proposedVar);
		    oid = new SnmpOid(oidvar[1]+anoid.substring(dotpos));
		}
		// The type is set only on the name path, from element 2 of the resolved array. Numeric
		// oids keep the illegal type id 255.
		_type = meta.mapNameToType(oidvar[2]);
	    }
	}
	/*
	    Now that the oid is set!!! attempt will NOT be made
	    to specify the value of the oid.. this will have to be done
	    by the peer through the setSnmpXXXValue methods.
	*/
    }

    /**
     If the varbinding is associated with a table entity or an scalar
     object with a Complex Oid structure Suffix is the part of OID without the
     appended .0
    */
    public final void addInstance(long suffix) {
	// This appends to the shared oid in place. Use cloneWithoutValue first if the original oid
	// must stay unchanged.
	oid.append(suffix);
    }

    /**
     * If the varbinding is associated with a table entity then
     * the the entry into the table will be a set of embedded oids
     * hence the suffix must contain a scalar object plus oids
    */
    public final void addInstance(String suffix) throws SnmpStatusException {
	// A null suffix is ignored and leaves the oid as it is.
	if ( suffix != null )
	    oid.addToOid(suffix);
    }

    /**
     * If the varbinding is associated with a table entity then
     * the the entry into the table will be a set of embedded oids
     * hence the suffix must contain a scalar object plus oids
    */
    public final void addInstance(long[] suffix) throws SnmpStatusException {
	oid.addToOid(suffix);
    }

    /**
     * Clear the value associated with the oid.
    */
    public final void clearValue() {
	value = null;
	// The value and status are reset together, so unspecifiedValue() is true again after this.
	_status = stValueUnspecified;
    }

    /**
     * Clone an entity.. this function assumes that the value is to be
     * cloned; call clone value and clone oids;
    */
    public final Object clone() {
	Object retval=null;
	try {
	    // super.clone() copies the fields shallowly. copyValueAndOid then puts a cloned oid and a
	    // duplicated value into the copy, so the two objects share neither.
	    retval = super.clone();
	    ((SnmpVar)retval).copyValueAndOid(this);
	} catch (CloneNotSupportedException e){
	    // Shoulnt happen...
	    throw new InternalError();
	}
	return retval;
    }

    /**
    / Clone without value.. used to create an empty varbindlist.
    */
    public final Object cloneWithoutValue() {
	// The oid is cloned so the new var can have instances appended without changing this one. The
	// status starts as unspecified.
	SnmpOid ioid = (SnmpOid)oid.clone();
	return( new SnmpVar( ioid ) );
    }

    /**
     * Copy the value of the parameter object passed in into this;
     * the copy can span across versions because the getSnmpValue()
     * will return a valuewith it syntax type..
    */
    public void copyValue(SnmpVar asrc) {
	// Only a valid value is duplicated. Otherwise just the status is copied, and this var's own
	// value object stays in place.
	if (asrc.validValue()) {
	    value = asrc.getSnmpValue().duplicate();
	    setValueValid();
	} else {
	    // Set the exception to the other exception, this logic
	    // will work across version as the value.status is private
	    // and is generic for all versions/...
	    _status = asrc.getValueStatus();
	}
    }

    /**
     * Copy value and oid from the parameter passed in into this
    */
    public void copyValueAndOid(SnmpVar asrc) {
	// The oid is cloned before setOid, and setOid clears the value. copyValue therefore has to run
	// after it, or the copied value would be wiped.
	SnmpOid ioid = (SnmpOid)asrc.getOid().clone();
	setOid(ioid);
	copyValue(asrc);
    }

    // get the value type in the current version format
    public final SnmpCounter getCounter32() throws ClassCastException {
	return getSnmpCounterValue();
    }

   // get the value type in the current version format
    public final SnmpGauge getGauge() throws ClassCastException {
	return getSnmpGaugeValue();
    }

    // get the value type in the current version format
    public final SnmpInt getInteger32() throws ClassCastException {
	return getSnmpIntValue();
    }

    // get the value type in the current version format
    public final SnmpIpAddress getIpAddress() throws ClassCastException {
	return getSnmpIpAddressValue();
    }

    public final SnmpOid getOid() {
	return oid;
    }

    // if the request passes checks, now do a cast
    public final SnmpCounter64 getSnmpCounter64Value()
							throws ClassCastException {
	return (SnmpCounter64)value;
    }

    // if the request passes checks, now do a cast
    public final SnmpCounter getSnmpCounterValue() throws ClassCastException {
	return (SnmpCounter)value;
    }

    // if the request passes checks, now do a cast
    public final SnmpGauge getSnmpGaugeValue() throws ClassCastException {
	return (SnmpGauge)value;
    }

    // if the request passes checks, now do a cast
    public final SnmpInt getSnmpIntValue() throws ClassCastException {
	return (SnmpInt)value;
    }

    // if the request passes checks, now do a cast
    public final SnmpIpAddress getSnmpIpAddressValue() throws ClassCastException {
	return (SnmpIpAddress)value;
    }

    // Get the value as a type SnmpOid
    public final  SnmpOid getSnmpOid() throws ClassCastException {
	return getSnmpOidValue();
    }

   // if the request passes checks, now do a cast
    public final SnmpOid getSnmpOidValue() throws ClassCastException {
	return (com.sun.jaw.snmp.common.SnmpOid)value;
    }

   // if the request passes checks, now do a cast
    public final SnmpOpaque getSnmpOpaqueValue() throws ClassCastException {
	return (com.sun.jaw.snmp.common.SnmpOpaque)value;
    }

    // if the request passes checks, now do a cast
    public final SnmpStringFixed getSnmpStringFixedValue() throws ClassCastException {
	return (SnmpStringFixed)value;
    }

    // if the request passes checks, now do a cast
    public final SnmpString getSnmpStringValue() throws ClassCastException {
	return (SnmpString)value;
    }

    // if the request passes checks, now do a cast
    public final SnmpTimeticks getSnmpTimeticksValue() throws ClassCastException {
	return (SnmpTimeticks)value;
    }

    /**
     * Get the value of the variable depending upon values of the version
     * and the syntax.. The appropriately version and type variable is stored.
    */
    public final synchronized SnmpValue getSnmpValue() {
	return value;
    }

    /**
     * This number is usefull for application programs that display the values
     * received after a poll, this will stringfy ipaddress, counter,
     * gauge, string values etc
    */
    public final String getStringValue() {
	// This throws if the value is null, which is the case after clearValue or before any set.
	return value.toString();
    }

    // if the request passes checks, now do a cast
    public final SnmpTimeticks getTimeTicks() throws ClassCastException {
	return getSnmpTimeticksValue();
    }

    // used to find out the type of exception occured while processing ...
    public final int getValueStatus() {
	return _status;
    }

    /**
     * This number is usefull for application programs that display the values
     * received after a poll, this will string-fy ipaddress, counter, gauge etc
    */
    public final String getValueStatusLegend() {
	// The status must be in 1..5. Index 0 is a heading entry that no status uses.
	return statusLegend[_status];
    }

    /**
     * Test if oid is long or not; throws NumberFormatException when the
     * part before the given dot is not a number.
    */
    private void handleLong(String stringOid,int secondDot)
					throws NumberFormatException, SnmpStatusException {
	String toParse=stringOid;
	if (secondDot > 0)
	    toParse = stringOid.substring(0, secondDot);
	// Only the parse outcome matters here, and the result is discarded. A NumberFormatException is
	// the signal the caller relies on.
	Long.parseLong(toParse);
    }

    // for identifying the complex results obtained from an agent...
    // errors as opposed to other error mentioned in SnmpException class;
    public final synchronized boolean hasVbException() {
	// This is true for every non-OK status, including unspecified, so a var that never got a value
	// also counts as an exception.
	boolean ret = true;
	switch(_status) {
	  case   stValueNoSuchObject:
	  case   stValueNoSuchInstance:
	  case   stValueEndOfMibView:
	  case   stValueUnspecified:
	      break;
	  case stValueOk:
	  default:
	      ret = false;
	}
	return ret;
    }

    protected void illegalCall(String method) throws SnmpStatusException {
	throw new SnmpStatusException(method );
    }

    /**
     * Check whether the Vars passed here has the smae oid as this;
     * This is usefull to check completion of getnextrequest or walk
     *  functions
    */
    public final boolean isOidEqual(SnmpVar avar) 	{
	return oid.equals(avar.getOid());
    }

    // Resolve table prefix ...
    public String [] resolveVarName(String varn) 	throws SnmpStatusException {
	if (meta == null) {
	    // noSuchName is passed as the status code when no meta data source has been set.
	    throw new SnmpStatusException(SnmpStatusException.noSuchName);
	}
	return meta.resolveMibVariable(varn);
    }

    public final void setCounter32Value(int val) {
	setSnmpCounterValue(val);
    }

    public final void setCounter64Value(Object val)
						throws SnmpStatusException {
	// illegalCall always throws, so the clearValue after it is never reached.
	illegalCall("Not Implemented as yet!!");
	clearValue();
    }

    public final void setGauge32Value(int val) {
	setSnmpGaugeValue(val);
    }

    public final void setIntegerValue(int val) {
	setSnmpIntValue(val);
    }

    public final void setIpAddressValue(long val) {
	// The value is cleared first so that the status passes through unspecified before it is marked
	// valid.
	clearValue();
	SnmpValue tstval = new SnmpIpAddress(val);
	value = tstval;
	setValueValid();
    }

    // do i need this specific check to be identical or not
    public final void setOid(SnmpOid anoid) {
	// Changing the oid always discards the current value and status.
	oid = anoid;
	clearValue();
    }

    public final void setOpaqueValue(Object val) throws SnmpStatusException {
	// illegalCall always throws, so no opaque value is ever set here.
	illegalCall("Not Implemented as yet!!");
	clearValue();
    }

    public final void setSnmpCounter64Value(long val)
					 throws IllegalArgumentException {
	clearValue();
	value = new SnmpCounter64(val);
	setValueValid();
    }

    public final void setSnmpCounterValue(long val)
					 throws IllegalArgumentException {
	clearValue();
	value = new SnmpCounter(val);
	setValueValid();
    }

    public final void setSnmpGaugeValue(long val)
		throws IllegalArgumentException {
	clearValue();
	value = new SnmpGauge(val);
	setValueValid();
    }

    public final void setSnmpIntValue(long val)
		throws IllegalArgumentException {
	clearValue();
	value = new SnmpInt(val);
	setValueValid();
    }

    public final void setSnmpIpAddressValue(String addrstr)
		throws IllegalArgumentException {
	clearValue();
	value = new SnmpIpAddress(addrstr);
	setValueValid();
    }

    public final void setSnmpOidValue(String oidstr)
		throws IllegalArgumentException {
	clearValue();
	value = new SnmpOid(oidstr);
	setValueValid();
    }

    public final void setSnmpOpaqueValue(byte[] oval) {
	clearValue();
	value = new SnmpOpaque(oval);
	setValueValid();
    }

    public final void setSnmpStringFixedValue(String str) {
	clearValue();
	value = new SnmpStringFixed(str);
	setValueValid();
    }

    public final void setSnmpStringValue(String str) {
	clearValue();
	value = new SnmpString(str);
	setValueValid();
    }

    public final void setSnmpTimeticksValue(long val)
		throws IllegalArgumentException {
	clearValue();
	value = new SnmpTimeticks(val);
	setValueValid();
    }

    public final void setSnmpValue(SnmpValue avalue) {
	// Unlike the typed setters, this stores the caller's object as is. A null value is also marked
	// valid.
	value = avalue;
	setValueValid();
    }

    public final void setTimeticksValue(int val) {
	setSnmpTimeticksValue(val);
    }

    // set the Exception Type of the Value to End Of MIB View..
    final public void setValueEndOfMibView() {
	// Only the status changes. Any previous value object stays referenced but is no longer
	// reported as valid.
	_status = stValueEndOfMibView;
    }

    // set the Exception Type of the Value to No Such Instance..
    final public void setValueNoSuchInstance() {
	_status = stValueNoSuchInstance;
    }

    // set the Exception Type of the Value to No Such Object..
    final public void setValueNoSuchObject() {
	_status = stValueNoSuchObject;
    }

    //  snmp framework can only call this method...
    protected void setValueValid() {
	// This is the only place in this file that marks a value valid.
	_status = stValueOk;
    }

    public final String toString() {
	StringBuffer toStr = new StringBuffer(400);
	toStr.append("Object ID : "+ oid.toString());
	// Syntax and value are printed only for a valid value. Otherwise the legend for the status is
	// printed.
	if (validValue()) {
	    toStr.append("  (Syntax : " + value.getTypeName()+")\n");
	    toStr.append("Value : "+ value.toString()) ;
	} else {
	    toStr.append("\nValue Exception : "+ getValueStatusLegend()) ;
	}
	return toStr.toString();
    }

    // snmp framework can call this method...
    public final synchronized boolean unspecifiedValue() {
	return (_status == stValueUnspecified);
    }

    // true when the value is OK to use
    final public boolean validValue() {
	return (_status ==  stValueOk);
    }
}
