package com.sun.jaw.impl.adaptor.snmp;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf {

    /**
     * Sets both the starting length of the Mibs array and the extra room that controlMibs adds
     * when it grows the array.
     */
    private int _granularity = 10;

    // object name
    protected ObjectName objectName = null;
    // adaptor mo
    protected AdaptorMO adaptor = null;

    // attribute values
    private Long SnmpInSetRequests;
    /**
     * Each cache field holds the last value received for the property of the same name. In group
     * mode a getter returns this field before the batched read has run, so the result may be
     * stale, or null (false for the boolean fields) if the property was never read.
     */
    private Long SnmpInGetRequests;
    private Long SnmpInBadCommunityNames;
    private Long SnmpOutPkts;
    private Long SnmpInBadCommunityUses;
    private Integer ActiveClientCount;
    private Long SnmpInTotalReqVars;
    private Integer MaxActiveClientCount;
    private Long SnmpOutGetResponses;
    private Long SnmpInGetNexts;
    private Long SnmpInBadVersions;
    private Long SnmpOutTraps;
    private Integer BufferSize;
    private Long SnmpOutNoSuchNames;
    private Long SnmpOutGenErrs;
    private String EnterpriseOid;
    private boolean AuthTrapEnabled;
    private String StateString;
    private String Protocol;
    private Long SnmpInPkts;
    private Long SnmpInTotalSetVars;
    private boolean Active;
    private Long SnmpOutTooBigs;
    private Long SnmpOutBadValues;
    /**
     * Starts as ten empty slots, but getMibs and handlePropertyList replace it with whatever array
     * the adaptor returns, so its length is not fixed.
     */
    private String[] Mibs = new String[_granularity];
    private boolean AuthRespEnabled;
    private String ClassVersion;
    private Integer Port;
    private Long SnmpInASNParseErrs;
    private Integer ServedClientCount;
    private Integer TrapPort;
    private Integer State;

    /**
     * Holds Modifications queued by the setters while group is true; modifyObject sends and clears
     * it, treating it as a Vector when clearing.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Holds property names queued by the getters in group mode; calling the same getter twice
     * queues the name twice, and readObject sends the list as it stands.
     */
    protected Vector currIdList = new Vector();
    /**
     * Holds the full set of 32 property names that readAll requests in one call; the constructor
     * fills it and nothing else in this class changes it.
     */
    protected Vector propertyList = new Vector();

    // Group Interface
    protected boolean group = false;


    //-----------------------------------------------------------------
    //------ Constructor

    /**
     * Default constructor
     */
    public AdaptorServerImplMOStub() {
	// init property list
	propertyList.addElement("SnmpInSetRequests");
	// Names follow the field declaration order; each must match a branch in handlePropertyList
	// exactly, or the value the adaptor returns for it is dropped.
	propertyList.addElement("SnmpInGetRequests");
	propertyList.addElement("SnmpInBadCommunityNames");
	propertyList.addElement("SnmpOutPkts");
	propertyList.addElement("SnmpInBadCommunityUses");
	propertyList.addElement("ActiveClientCount");
	propertyList.addElement("SnmpInTotalReqVars");
	propertyList.addElement("MaxActiveClientCount");
	propertyList.addElement("SnmpOutGetResponses");
	propertyList.addElement("SnmpInGetNexts");
	propertyList.addElement("SnmpInBadVersions");
	propertyList.addElement("SnmpOutTraps");
	propertyList.addElement("BufferSize");
	propertyList.addElement("SnmpOutNoSuchNames");
	propertyList.addElement("SnmpOutGenErrs");
	propertyList.addElement("EnterpriseOid");
	propertyList.addElement("AuthTrapEnabled");
	propertyList.addElement("StateString");
	propertyList.addElement("Protocol");
	propertyList.addElement("SnmpInPkts");
	propertyList.addElement("SnmpInTotalSetVars");
	propertyList.addElement("Active");
	propertyList.addElement("SnmpOutTooBigs");
	propertyList.addElement("SnmpOutBadValues");
	propertyList.addElement("Mibs");
	propertyList.addElement("AuthRespEnabled");
	propertyList.addElement("ClassVersion");
	propertyList.addElement("Port");
	propertyList.addElement("SnmpInASNParseErrs");
	propertyList.addElement("ServedClientCount");
	propertyList.addElement("TrapPort");
	propertyList.addElement("State");

    }

    //------------------------------------------------------------------
    //------ Set Accessors

    /**
     *set Method
     */
    public void SetAuthRespEnabled(String id, boolean value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set the value
	    if (group) {
		// In group mode nothing is sent; the Modification carries the caller's id as its third
		// argument and waits for modifyObject(true).
		currModifList.addElement(
 		    new Modification("AuthRespEnabled",
		    new Boolean(value), id));
	    } else {
		// Sends the value at once with the caller's id as the last argument; the AuthRespEnabled
		// cache field is not updated here, so a later group-mode getter still returns the old
		// cached value.
		adaptor.setValue(objectName, "AuthRespEnabled", new Boolean(value),
		    id);
	    }
    }

    /**
     *set Method
     */
    public void SetAuthTrapEnabled(String id, boolean value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Queued rather than sent, so errors for this value surface only when modifyObject(true)
		// runs setValues.
		currModifList.addElement(
 		    new Modification("AuthTrapEnabled",
		    new Boolean(value), id));
	    } else {
		// Immediate path: any exception from setValue reaches the caller directly, and the cached
		// AuthTrapEnabled field is left as it was.
		adaptor.setValue(objectName, "AuthTrapEnabled", new Boolean(value),
		    id);
	    }
    }

    /**
     *set Method
     */
    public void SetBufferSize(String id, Integer value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// The Integer is queued as given, including null; no range check is done here.
		currModifList.addElement(
 		    new Modification("BufferSize",
		    value, id));
	    } else {
		// Sent unchanged, so checking the value is left to the adaptor.
		adaptor.setValue(objectName, "BufferSize", value,
		    id);
	    }
    }

    /**
     *set Method
     */
    public void SetEnterpriseOid(String id, String value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Queues the string exactly as given, with the caller's id.
		currModifList.addElement(
 		    new Modification("EnterpriseOid",
		    value, id));
	    } else {
		// Passes the string straight through; the EnterpriseOid cache is refreshed only by a
		// getter or a batched read.
		adaptor.setValue(objectName, "EnterpriseOid", value,
		    id);
	    }
    }

    /**
     *set Method
     */
    public void SetMaxActiveClientCount(String id, Integer value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Group mode only records the change; the remote value stays the same until the queue is
		// flushed.
		currModifList.addElement(
 		    new Modification("MaxActiveClientCount",
		    value, id));
	    } else {
		// Direct write with the caller's id.
		adaptor.setValue(objectName, "MaxActiveClientCount", value,
		    id);
	    }
    }

    /**
     *set Method
     */
    public void SetTrapPort(String id, Integer value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Queued for the next modifyObject(true); modifyObject(false) discards it.
		currModifList.addElement(
 		    new Modification("TrapPort",
		    value, id));
	    } else {
		// Sends at once; the cached TrapPort field keeps its old value until read again.
		adaptor.setValue(objectName, "TrapPort", value,
		    id);
	    }
    }
    //------------------------------------------------------------------
    //------ Cosmos Bean Interface


    /**
     *Connect
     */
    public void connect(AdaptorMO adaptor) {

	// test ObjectName
	if (objectName == null) {
	    // setObjectName must come first, because the adaptor needs the name to address the remote
	    // object.
	    throw new com.sun.jaw.reference.common.CommunicationException("C-bean with no object name");
	}
	// test pb state
	if (this.adaptor != null) {
	    // A stub whose adaptor field is already set is refused, so disconnect has to run before
	    // connecting again.
	    throw new com.sun.jaw.reference.common.CommunicationException("C-bean not disconnected");
	}
	// test object arg
	if (adaptor == null) {
	    // Checked after the state tests, so a stub without a name fails on the name check even
	    // when the argument is also null.
	    throw new com.sun.jaw.reference.common.CommunicationException("C-bean can not connect to null adaptor");
	}

	// connect local adaptor
	adaptor.cb_connect(this);

    }

    /**
     *A method used to controle Mibs array size
     */
    protected void controlMibs(int position) {
	// Grows only when position is past the end. For example, with length 10 and position 12, a new
	// array of 12 + 10 = 22 slots is made.
	if (position >= Mibs.length) {
	    String[] temp = new String[position + _granularity];
	    // Copies the old entries to the same indexes, so slots past the old length start as null.
	    System.arraycopy(Mibs, 0, temp, 0, Mibs.length);
	    Mibs = temp;
	}
    }

    /**
     * deleteCmf method
     */
    public void deleteCmf() 
	throws InstanceNotFoundException, InvocationTargetException {
	// Same effect as deleteObject; both remove the remote object.
	deleteObject();
    }

    /**
     * deleteObject method
     */
    public void deleteObject() 
	throws InstanceNotFoundException, InvocationTargetException {
	// Asks the adaptor to remove the remote object under objectName; with no adaptor installed
	// this throws NullPointerException, and the stub's own fields are left unchanged.
	adaptor.deleteMO(objectName);
    }

    /**
     *Disconnect
     */
    public void disconnect() {

	// test pb state
	if (this.adaptor != null) {
	    // disconnect local adaptor
	    adaptor.cb_disconnect(this);
	} else {
	    // Disconnecting a stub that has no adaptor is reported as an error rather than ignored.
	    throw new com.sun.jaw.reference.common.CommunicationException("C-bean not connected");
	}

    }

    /**
     *get Method
     */
    public Integer getActiveClientCount() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		// Only queues the name; the returned value is whatever readObject or an earlier direct
		// read last stored.
		currIdList.addElement("ActiveClientCount");
	    } else {
		// The adaptor's reply is cast to Integer, so a reply of another type throws
		// ClassCastException and leaves the cache unchanged.
		ActiveClientCount  = (Integer) adaptor.getValue(objectName, "ActiveClientCount");
	    }
	    // The same field is returned on both paths, so direct reads also refresh the cache that
	    // group mode returns.
	    return ActiveClientCount;
    }

    /**
     *get object Method
     */
    public AdaptorMO getAdaptorMO() {
	// Returns the installed adaptor, or null if none has been set.
	return adaptor;
    }

    /**
     *get Method
     */
    public boolean getAuthRespEnabled() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		// Queues the same name as isAuthRespEnabled; both methods read and cache the same field.
		currIdList.addElement("AuthRespEnabled");
	    } else {
		// The reply is unboxed, so a null reply throws NullPointerException before the field
		// changes.
		AuthRespEnabled  = ((Boolean) adaptor.getValue(objectName, "AuthRespEnabled")).booleanValue();
	    }
	    return AuthRespEnabled;
    }

    /**
     *get Method
     */
    public boolean getAuthTrapEnabled() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		// Same name and field as isAuthTrapEnabled.
		currIdList.addElement("AuthTrapEnabled");
	    } else {
		// Unboxed straight into the primitive field, so a null reply fails here.
		AuthTrapEnabled  = ((Boolean) adaptor.getValue(objectName, "AuthTrapEnabled")).booleanValue();
	    }
	    return AuthTrapEnabled;
    }

    /**
     *get Method
     */
    public Integer getBufferSize() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		// Deferred read; the returned BufferSize may be null until a batch has filled it.
		currIdList.addElement("BufferSize");
	    } else {
		BufferSize  = (Integer) adaptor.getValue(objectName, "BufferSize");
	    }
	    return BufferSize;
    }

    /**
     *get Method
     */
    public String getClassVersion() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("ClassVersion");
	    } else {
		// ClassVersion has no setter here, so only reads change this field.
		ClassVersion  = (String) adaptor.getValue(objectName, "ClassVersion");
	    }
	    return ClassVersion;
    }

    /**
     *get Method
     */
    public String getEnterpriseOid() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("EnterpriseOid");
	    } else {
		// Caches the string the adaptor returns.
		EnterpriseOid  = (String) adaptor.getValue(objectName, "EnterpriseOid");
	    }
	    return EnterpriseOid;
    }

    /**
     *get Method
     */
    public Boolean getGroupOper() {
	// Wraps the current mode flag; changing the returned object does not change the mode.
	return new Boolean(group);
    }

    /**
     *get Method
     */
    public Integer getMaxActiveClientCount() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("MaxActiveClientCount");
	    } else {
		// Replaces the cached limit with the adaptor's value.
		MaxActiveClientCount  = (Integer) adaptor.getValue(objectName, "MaxActiveClientCount");
	    }
	    return MaxActiveClientCount;
    }

    /**
     *get Method
     */
    public String[] getMibs() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("Mibs");
	    } else {
		// The returned array replaces the field outright, so any room added by controlMibs is
		// lost; callers get the cached array itself, and editing it changes the cache.
		Mibs  = (String[]) adaptor.getValue(objectName, "Mibs");
	    }
	    return Mibs;
    }

    /**
     *get object name
     */
    public ObjectName getObjectName() {
	// Null until setObjectName has been called.
	return objectName;
    }

    /**
     *get Method
     */
    public Integer getPort() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("Port");
	    } else {
		// Port has no setter here, so it changes only through reads.
		Port  = (Integer) adaptor.getValue(objectName, "Port");
	    }
	    return Port;
    }

    /**
     *get Method
     */
    public String getProtocol() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("Protocol");
	    } else {
		// Caches the adaptor's Protocol string.
		Protocol  = (String) adaptor.getValue(objectName, "Protocol");
	    }
	    return Protocol;
    }

    /**
     *get Method
     */
    public Integer getServedClientCount() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("ServedClientCount");
	    } else {
		// Refreshes ServedClientCount from the adaptor.
		ServedClientCount  = (Integer) adaptor.getValue(objectName, "ServedClientCount");
	    }
	    return ServedClientCount;
    }

    /**
     *get Method
     */
    public Long getSnmpInASNParseErrs() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInASNParseErrs");
	    } else {
		// The Long counter fields are all filled the same way: a cast of the adaptor's reply.
		SnmpInASNParseErrs  = (Long) adaptor.getValue(objectName, "SnmpInASNParseErrs");
	    }
	    return SnmpInASNParseErrs;
    }

    /**
     *get Method
     */
    public Long getSnmpInBadCommunityNames() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInBadCommunityNames");
	    } else {
		SnmpInBadCommunityNames  = (Long) adaptor.getValue(objectName, "SnmpInBadCommunityNames");
	    }
	    return SnmpInBadCommunityNames;
    }

    /**
     *get Method
     */
    public Long getSnmpInBadCommunityUses() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInBadCommunityUses");
	    } else {
		// Cast to Long, so a reply of another numeric type throws ClassCastException.
		SnmpInBadCommunityUses  = (Long) adaptor.getValue(objectName, "SnmpInBadCommunityUses");
	    }
	    return SnmpInBadCommunityUses;
    }

    /**
     *get Method
     */
    public Long getSnmpInBadVersions() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInBadVersions");
	    } else {
		SnmpInBadVersions  = (Long) adaptor.getValue(objectName, "SnmpInBadVersions");
	    }
	    return SnmpInBadVersions;
    }

    /**
     *get Method
     */
    public Long getSnmpInGetNexts() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInGetNexts");
	    } else {
		SnmpInGetNexts  = (Long) adaptor.getValue(objectName, "SnmpInGetNexts");
	    }
	    return SnmpInGetNexts;
    }

    /**
     *get Method
     */
    public Long getSnmpInGetRequests() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInGetRequests");
	    } else {
		// Direct read replaces the cached counter.
		SnmpInGetRequests  = (Long) adaptor.getValue(objectName, "SnmpInGetRequests");
	    }
	    return SnmpInGetRequests;
    }

    /**
     *get Method
     */
    public Long getSnmpInPkts() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInPkts");
	    } else {
		SnmpInPkts  = (Long) adaptor.getValue(objectName, "SnmpInPkts");
	    }
	    return SnmpInPkts;
    }

    /**
     *get Method
     */
    public Long getSnmpInSetRequests() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInSetRequests");
	    } else {
		SnmpInSetRequests  = (Long) adaptor.getValue(objectName, "SnmpInSetRequests");
	    }
	    return SnmpInSetRequests;
    }

    /**
     *get Method
     */
    public Long getSnmpInTotalReqVars() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInTotalReqVars");
	    } else {
		// Queued name is added once per call, even if already present.
		SnmpInTotalReqVars  = (Long) adaptor.getValue(objectName, "SnmpInTotalReqVars");
	    }
	    return SnmpInTotalReqVars;
    }

    /**
     *get Method
     */
    public Long getSnmpInTotalSetVars() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpInTotalSetVars");
	    } else {
		SnmpInTotalSetVars  = (Long) adaptor.getValue(objectName, "SnmpInTotalSetVars");
	    }
	    return SnmpInTotalSetVars;
    }

    /**
     *get Method
     */
    public Long getSnmpOutBadValues() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpOutBadValues");
	    } else {
		SnmpOutBadValues  = (Long) adaptor.getValue(objectName, "SnmpOutBadValues");
	    }
	    return SnmpOutBadValues;
    }

    /**
     *get Method
     */
    public Long getSnmpOutGenErrs() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpOutGenErrs");
	    } else {
		SnmpOutGenErrs  = (Long) adaptor.getValue(objectName, "SnmpOutGenErrs");
	    }
	    return SnmpOutGenErrs;
    }

    /**
     *get Method
     */
    public Long getSnmpOutGetResponses() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpOutGetResponses");
	    } else {
		SnmpOutGetResponses  = (Long) adaptor.getValue(objectName, "SnmpOutGetResponses");
	    }
	    return SnmpOutGetResponses;
    }

    /**
     *get Method
     */
    public Long getSnmpOutNoSuchNames() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpOutNoSuchNames");
	    } else {
		// Fetches the counter value straight from the adaptor when not in group mode.
		SnmpOutNoSuchNames  = (Long) adaptor.getValue(objectName, "SnmpOutNoSuchNames");
	    }
	    return SnmpOutNoSuchNames;
    }

    /**
     *get Method
     */
    public Long getSnmpOutPkts() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpOutPkts");
	    } else {
		SnmpOutPkts  = (Long) adaptor.getValue(objectName, "SnmpOutPkts");
	    }
	    return SnmpOutPkts;
    }

    /**
     *get Method
     */
    public Long getSnmpOutTooBigs() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpOutTooBigs");
	    } else {
		SnmpOutTooBigs  = (Long) adaptor.getValue(objectName, "SnmpOutTooBigs");
	    }
	    return SnmpOutTooBigs;
    }

    /**
     *get Method
     */
    public Long getSnmpOutTraps() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("SnmpOutTraps");
	    } else {
		// Cached so that a later group-mode call can return it without a round trip.
		SnmpOutTraps  = (Long) adaptor.getValue(objectName, "SnmpOutTraps");
	    }
	    return SnmpOutTraps;
    }

    /**
     *get Method
     */
    public Integer getState() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("State");
	    } else {
		// State and StateString are cached separately, so in group mode the two may come from
		// different reads.
		State  = (Integer) adaptor.getValue(objectName, "State");
	    }
	    return State;
    }

    /**
     *get Method
     */
    public String getStateString() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("StateString");
	    } else {
		// Refreshes only the StateString cache; State is not touched.
		StateString  = (String) adaptor.getValue(objectName, "StateString");
	    }
	    return StateString;
    }

    /**
     *get Method
     */
    public Integer getTrapPort() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("TrapPort");
	    } else {
		// Cached separately from the value last passed to setTrapPort.
		TrapPort  = (Integer) adaptor.getValue(objectName, "TrapPort");
	    }
	    return TrapPort;
    }

    /**
     * handlePropertyList
     */
    public void handlePropertyList(PropertyList propertyList) {

	// A null or empty result leaves every cache field unchanged; the PropertyList is read through
	// a Vector cast.
	if ((propertyList == null) || ((Vector)propertyList).isEmpty()) {
	    return;
	} else {
	    // Each Property is tested against every name; a name with no branch is ignored, and if a
	    // name appears twice the later value wins.
	    for(Enumeration i = ((Vector) propertyList).elements(); i.hasMoreElements();) {
		// Every element must be a Property, or this cast throws and the fields already written
		// stay updated.
		Property p = (Property) i.nextElement();
		if (p.getProperty().equals("SnmpInSetRequests")) {
		    // Values are cast to each field's type, so a Long here for an Integer field, say,
		    // would throw ClassCastException.
		    SnmpInSetRequests = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpInGetRequests")) {
		    SnmpInGetRequests = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpInBadCommunityNames")) {
		    SnmpInBadCommunityNames = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpOutPkts")) {
		    SnmpOutPkts = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpInBadCommunityUses")) {
		    SnmpInBadCommunityUses = (Long) p.getValue();
		}
		if (p.getProperty().equals("ActiveClientCount")) {
		    ActiveClientCount = (Integer) p.getValue();
		}
		if (p.getProperty().equals("SnmpInTotalReqVars")) {
		    SnmpInTotalReqVars = (Long) p.getValue();
		}
		if (p.getProperty().equals("MaxActiveClientCount")) {
		    MaxActiveClientCount = (Integer) p.getValue();
		}
		if (p.getProperty().equals("SnmpOutGetResponses")) {
		    SnmpOutGetResponses = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpInGetNexts")) {
		    SnmpInGetNexts = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpInBadVersions")) {
		    SnmpInBadVersions = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpOutTraps")) {
		    SnmpOutTraps = (Long) p.getValue();
		}
		if (p.getProperty().equals("BufferSize")) {
		    BufferSize = (Integer) p.getValue();
		}
		if (p.getProperty().equals("SnmpOutNoSuchNames")) {
		    SnmpOutNoSuchNames = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpOutGenErrs")) {
		    SnmpOutGenErrs = (Long) p.getValue();
		}
		if (p.getProperty().equals("EnterpriseOid")) {
		    EnterpriseOid = (String) p.getValue();
		}
		if (p.getProperty().equals("AuthTrapEnabled")) {
		    // Boolean values are unboxed into primitive fields, so a null value for this name
		    // throws NullPointerException.
		    AuthTrapEnabled = ((Boolean) p.getValue()).booleanValue();
		}
		if (p.getProperty().equals("StateString")) {
		    StateString = (String) p.getValue();
		}
		if (p.getProperty().equals("Protocol")) {
		    Protocol = (String) p.getValue();
		}
		if (p.getProperty().equals("SnmpInPkts")) {
		    SnmpInPkts = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpInTotalSetVars")) {
		    SnmpInTotalSetVars = (Long) p.getValue();
		}
		if (p.getProperty().equals("Active")) {
		    // Active has no other setter; this branch and isActive are the only writes to it.
		    Active = ((Boolean) p.getValue()).booleanValue();
		}
		if (p.getProperty().equals("SnmpOutTooBigs")) {
		    SnmpOutTooBigs = (Long) p.getValue();
		}
		if (p.getProperty().equals("SnmpOutBadValues")) {
		    SnmpOutBadValues = (Long) p.getValue();
		}
		if (p.getProperty().equals("Mibs")) {
		    // Replaces the Mibs array wholesale with the one in the reply.
		    Mibs = (String[]) p.getValue();
		}
		if (p.getProperty().equals("AuthRespEnabled")) {
		    AuthRespEnabled = ((Boolean) p.getValue()).booleanValue();
		}
		if (p.getProperty().equals("ClassVersion")) {
		    ClassVersion = (String) p.getValue();
		}
		if (p.getProperty().equals("Port")) {
		    Port = (Integer) p.getValue();
		}
		if (p.getProperty().equals("SnmpInASNParseErrs")) {
		    SnmpInASNParseErrs = (Long) p.getValue();
		}
		if (p.getProperty().equals("ServedClientCount")) {
		    ServedClientCount = (Integer) p.getValue();
		}
		if (p.getProperty().equals("TrapPort")) {
		    TrapPort = (Integer) p.getValue();
		}
		if (p.getProperty().equals("State")) {
		    // The last branch; all 32 names in propertyList have a branch above.
		    State = (Integer) p.getValue();
		}
	    }
	}
    }

    /**
     *get Method
     */
    public boolean isActive() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		// Queued read of Active; the return is the cached value, false if never read.
		currIdList.addElement("Active");
	    } else {
		// Unboxed immediately, so a null reply throws before the field changes.
		Active  = ((Boolean) adaptor.getValue(objectName, "Active")).booleanValue();
	    }
	    return Active;
    }

    /**
     *get Method
     */
    public boolean isAuthRespEnabled() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("AuthRespEnabled");
	    } else {
		// Same adaptor call as getAuthRespEnabled, with the same cache field.
		AuthRespEnabled  = ((Boolean) adaptor.getValue(objectName, "AuthRespEnabled")).booleanValue();
	    }
	    return AuthRespEnabled;
    }

    /**
     *get Method
     */
    public boolean isAuthTrapEnabled() 
	throws InstanceNotFoundException, PropertyNotFoundException,
	InvocationTargetException {
	    //get the value
	    if (group) {
		currIdList.addElement("AuthTrapEnabled");
	    } else {
		// Identical in effect to getAuthTrapEnabled.
		AuthTrapEnabled  = ((Boolean) adaptor.getValue(objectName, "AuthTrapEnabled")).booleanValue();
	    }
	    return AuthTrapEnabled;
    }

    /**
     * group operations
     */
    public void modifyObject(boolean bodeMode) 
	throws InstanceNotFoundException, IllegalAccessException,
	InvocationTargetException {

	// false cancels the batch: queued Modifications are dropped without contacting the adaptor.
	if (!bodeMode) {
	    // cancel set propertyList..
	    ((Vector)currModifList).removeAllElements();
	    return;
	}

	// An empty queue makes no adaptor call at all.
	if (!((Vector)currModifList).isEmpty()) {
	    PropertyList resu = null;

	    try {
		// The finally block clears the queue even when setValues throws, so a failed batch is not
		// sent again on the next flush; the exception then skips handlePropertyList.
		resu = adaptor.setValues(objectName, currModifList);
	    } finally {
		((Vector)currModifList).removeAllElements();
	    }

	    // Whatever the adaptor returns for the batch is copied into the cache fields; a null
	    // result changes nothing.
	    handlePropertyList(resu);

	}
    }

    /**
     *perform method
     */
    public void performStart() 
	throws InstanceNotFoundException, NoSuchMethodException,
	InvocationTargetException, IllegalAccessException {
	    //perform
	    adaptor.invokePerform(objectName, "Start",
		null, null);
    }

    /**
     *perform method
     */
    public void performStop() 
	throws InstanceNotFoundException, NoSuchMethodException,
	InvocationTargetException, IllegalAccessException {
	    //perform
	    adaptor.invokePerform(objectName, "Stop",
		null, null);
    }

    /**
     *perform method
     */
    public boolean performWaitState(int state, long timeout) 
	throws InstanceNotFoundException, NoSuchMethodException,
	InvocationTargetException, IllegalAccessException {
	    //perform
	    Object[] params = new Object[2];
            // params and signature are parallel: each signature entry names the primitive type of
            // the argument at the same index.
            String[] signature = new String[2];
            // For example, performWaitState(2, 5000) sends params {Integer 2, Long 5000} with
            // signature {"int", "long"}.
            params[0] = new Integer(state);
            signature[0] = "int";
            params[1] = new Long(timeout);
            signature[1] = "long";
	    // The reply is cast to Boolean and unboxed, so a null or non-Boolean reply throws instead
	    // of returning.
	    return ((Boolean) adaptor.invokePerform(objectName, "WaitState",
		params, signature)).booleanValue();
    }

    /**
     *to read all attributes
     */
    public void readAll() throws InstanceNotFoundException {

	// Reads every property in one call whatever the group flag is set to.
	PropertyList resu = null;
	// get propertyList
	if (propertyList.isEmpty()) {
	    // The constructor fills propertyList, so this return happens only if that list has been
	    // cleared.
	    return;
	}

	// Sends all 32 names at once; the reply goes through the same path as a batched read.
	resu = adaptor.getValues(objectName,
			propertyList);

	// Only the properties the adaptor returns are updated; missing ones keep their old cached
	// values.
	handlePropertyList(resu);
    }

    /**
     * group operations
     */
    public void readObject(boolean bodeMode) 
	throws InstanceNotFoundException {

	// false drops the queued names without asking the adaptor, so the group-mode getters' return
	// values stay as cached.
	if (!bodeMode) {
	    // cancel get propertyList..
	    ((Vector)currIdList).removeAllElements();
	    return;
	}

	// No queued names means no adaptor call.
	if (!currIdList.isEmpty()) {
	    PropertyList resu = null;

	    try {
		// The queue is cleared in the finally block, so a failed read is not repeated on the next
		// flush and handlePropertyList is skipped.
		resu = adaptor.getValues(objectName, currIdList);
	    } finally {
		((Vector)currIdList).removeAllElements();
	    }

	    // Copies the batch results into the cache; later plain getter calls in group mode return
	    // these values.
	    handlePropertyList(resu);

	}
    }

    /**
     *set object MO
     */
    public void setAdaptorMO(AdaptorMO adaptorMO) {

	// No check is made here, so this can replace an adaptor that is already set; connect tests
	// this field.
	adaptor = adaptorMO;
    }

    /**
     *set Method
     */
    public void setAuthRespEnabled(boolean value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set the value
	    if (group) {
		// The lowercase setters always pass an empty string where the capitalized Set variants
		// pass the caller's id.
		currModifList.addElement(
 		    new Modification("AuthRespEnabled",
		    new Boolean(value), ""));
	    } else {
		// Immediate send with an empty id.
		adaptor.setValue(objectName, "AuthRespEnabled", new Boolean(value),
		    "");
	    }
    }

    /**
     *set Method
     */
    public void setAuthTrapEnabled(boolean value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Queued with an empty id until modifyObject(true).
		currModifList.addElement(
 		    new Modification("AuthTrapEnabled",
		    new Boolean(value), ""));
	    } else {
		// Direct send; the cached AuthTrapEnabled field is not changed.
		adaptor.setValue(objectName, "AuthTrapEnabled", new Boolean(value),
		    "");
	    }
    }

    /**
     *set Method
     */
    public void setBufferSize(Integer value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Queues the Integer as given, null included.
		currModifList.addElement(
 		    new Modification("BufferSize",
		    value, ""));
	    } else {
		// Sent straight away with an empty id.
		adaptor.setValue(objectName, "BufferSize", value,
		    "");
	    }
    }

    /**
     *set Method
     */
    public void setEnterpriseOid(String value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Queued with an empty id.
		currModifList.addElement(
 		    new Modification("EnterpriseOid",
		    value, ""));
	    } else {
		// Immediate send of the string with an empty id.
		adaptor.setValue(objectName, "EnterpriseOid", value,
		    "");
	    }
    }

    /**
     *set Group Operation
     */
    public void setGroupOper(Boolean bool) {

	// A null argument throws NullPointerException; turning group mode off does not clear either
	// queue, so queued items wait for readObject or modifyObject.
	group = bool.booleanValue();
    }

    /**
     *set Method
     */
    public void setMaxActiveClientCount(Integer value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Deferred until the next modifyObject(true).
		currModifList.addElement(
 		    new Modification("MaxActiveClientCount",
		    value, ""));
	    } else {
		// Sent at once with an empty id.
		adaptor.setValue(objectName, "MaxActiveClientCount", value,
		    "");
	    }
    }

    /**
     *set object name
     */
    public void setObjectName(ObjectName objectName) {

	// Only the first non-null name is kept; later calls are silently ignored, so a stub cannot be
	// moved to another object.
	if (this.objectName == null) {
	    this.objectName = objectName;
	}
    }

    /**
     *set Method
     */
    public void setTrapPort(Integer value) 
	throws InstanceNotFoundException, IllegalAccessException,
	PropertyNotFoundException, InvalidPropertyValueException,
	ClassNotFoundException, InstantiationException,
	InvocationTargetException {
	    //set value
	    if (group) {
		// Queued with an empty id for the next batch.
		currModifList.addElement(
 		    new Modification("TrapPort",
		    value, ""));
	    } else {
		// Immediate write; the cached TrapPort field changes only through reads.
		adaptor.setValue(objectName, "TrapPort", value,
		    "");
	    }
    }

}
