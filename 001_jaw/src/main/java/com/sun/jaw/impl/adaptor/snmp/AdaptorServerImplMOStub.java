/*
 * Acts as a client-side proxy for one remote managed object that exposes SNMP-style counters,
 * client counts, ports and flags, all reached through an AdaptorMO under a fixed ObjectName. Each
 * getter either fetches its property at once through adaptor.getValue and caches it in the
 * matching field, or, while group mode is on, queues the property name and returns whatever is
 * cached. Setters likewise either call adaptor.setValue at once or queue a Modification.
 * readObject and modifyObject flush those queues in one getValues or setValues call, and
 * handlePropertyList copies each returned value into its cached field. An object name must be set
 * before connect, and remote calls need a non-null adaptor, which is assigned through
 * setAdaptorMO.
 */
package com.sun.jaw.impl.adaptor.snmp;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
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

/**
 * Shared state is the object name, the adaptor reference, the group flag and the two pending
 * queues, and nearly every method reads or changes one of these. Each cached field is only as
 * fresh as the last direct get, readObject, modifyObject or readAll.
 */
public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf {

    /**
     * Used both as the starting capacity of Mibs and as the extra room added when controlMibs
     * grows the array.
     */
    private int _granularity = 10;

    /**
     * The cached property fields below stay null until a get, readObject, modifyObject or readAll
     * stores a value from the adaptor.
     */
    private Long SnmpInSetRequests;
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
    /**
     * This primitive starts as false, and it is filled by unboxing a Boolean from the adaptor, so
     * the adaptor must return a non-null Boolean for this property or the unboxing throws.
     */
    private boolean AuthTrapEnabled;
    private String StateString;
    private String Protocol;
    private Long SnmpInPkts;
    private Long SnmpInTotalSetVars;
    private boolean Active;
    private Long SnmpOutTooBigs;
    private Long SnmpOutBadValues;
    /**
     * Starts as ten null slots. A direct getMibs or a returned "Mibs" property replaces the whole
     * array, so its length then matches whatever the adaptor sent, not the granularity.
     */
    private String [] Mibs = new String[_granularity];
    private boolean AuthRespEnabled;
    private String ClassVersion;
    private Integer Port;
    private Long SnmpInASNParseErrs;
    private Integer ServedClientCount;
    private Integer TrapPort;
    private Integer State;

    /**
     * Names the remote object in every adaptor call. setObjectName fills it only while it is still
     * null, and connect refuses to run without it.
     */
    protected ObjectName objectName = null;

    /**
     * Target of every remote call. It is assigned only through setAdaptorMO; connect never stores
     * it, and disconnect never clears it.
     */
    protected AdaptorMO adaptor = null;

    /**
     * Writes queued while group is true, sent as one batch by modifyObject(true) and cleared by
     * either modifyObject path.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by getters while group is true; addElement does no duplicate check, so
     * calling getPort twice queues "Port" twice.
     */
    protected Vector currIdList = new Vector();
    /**
     * Every one of the 32 property names, used only by readAll to fetch the whole object in one
     * getValues call.
     */
    protected Vector propertyList = new Vector();
    protected boolean group = false;

    /**
     * Fills propertyList with all 32 property names, in the same order as the cached fields.
     */
    public AdaptorServerImplMOStub() {

	propertyList.addElement("SnmpInSetRequests");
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

    /**
     * Same queue-or-send pattern as setAuthRespEnabled, but the caller's arg0 string goes into the
     * Modification or setValue call as its last argument, where the one-argument setters pass "".
     * The boolean is boxed because both calls take objects.
     */
    public void SetAuthRespEnabled (String arg0, boolean arg1) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("AuthRespEnabled", new Boolean(arg1), arg0));
	} else {
	    adaptor.setValue(objectName, "AuthRespEnabled", new Boolean(arg1), arg0);
	}
    }

    public void SetAuthTrapEnabled (String arg0, boolean arg1) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("AuthTrapEnabled", new Boolean(arg1), arg0));
	} else {
	    adaptor.setValue(objectName, "AuthTrapEnabled", new Boolean(arg1), arg0);
	}
    }

    /**
     * A null arg1 is passed through unchanged, either into the queue or straight to the adaptor.
     */
    public void SetBufferSize (String arg0, Integer arg1) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("BufferSize", arg1, arg0));
	} else {
	    adaptor.setValue(objectName, "BufferSize", arg1, arg0);
	}
    }

    public void SetEnterpriseOid (String arg0, String arg1) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("EnterpriseOid", arg1, arg0));
	} else {
	    adaptor.setValue(objectName, "EnterpriseOid", arg1, arg0);
	}
    }

    /**
     * In group mode nothing is sent and nothing is checked until modifyObject(true) runs, so an
     * invalid value only fails at flush time.
     */
    public void SetMaxActiveClientCount (String arg0, Integer arg1) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("MaxActiveClientCount", arg1, arg0));
	} else {
	    adaptor.setValue(objectName, "MaxActiveClientCount", arg1, arg0);
	}
    }

    public void SetTrapPort (String arg0, Integer arg1) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("TrapPort", arg1, arg0));
	} else {
	    adaptor.setValue(objectName, "TrapPort", arg1, arg0);
	}
    }

    /**
     * The checks run in a fixed order: missing object name, then an adaptor already set, then a
     * null argument. Each one throws CommunicationException. This method never assigns the adaptor
     * field itself; it passes this stub to the given adaptor's cb_connect.
     */
    public void connect (AdaptorMO arg0) {
	if (objectName == null) {
	    throw new CommunicationException("C-bean with no object name");
	}
	if (adaptor != null) {
	    throw new CommunicationException("C-bean not disconnected");
	}
	if (arg0 == null) {
	    throw new CommunicationException("C-bean can not connect to null adaptor");
	}
	arg0.cb_connect(this);
    }

    /**
     * Grows Mibs only when newSize reaches or passes the current length, and copies the old
     * contents first. For example, at length 10, newSize 10 gives a new array of 20 with the first
     * 10 copied, and newSize 5 leaves the array unchanged.
     */
    protected void controlMibs (int newSize) {
	if (newSize >= Mibs.length) {
	    String [] newArray = new String[newSize + _granularity];
	    System.arraycopy(Mibs, 0, newArray, 0, Mibs.length);
	    Mibs = newArray;
	}
    }

    /**
     * Delegates to deleteObject, so both names remove the same remote object.
     */
    public void deleteCmf () throws InstanceNotFoundException, InvocationTargetException {
	deleteObject();
    }

    /**
     * Sends the delete straight to the adaptor, with no group queuing, and leaves the local cache
     * and queues untouched.
     */
    public void deleteObject () throws InstanceNotFoundException, InvocationTargetException {
	adaptor.deleteMO(objectName);
    }

    /**
     * Throws when no adaptor is set. Otherwise it hands this stub to cb_disconnect, and the
     * adaptor field stays set here.
     */
    public void disconnect () {
	if (adaptor != null) {
	    adaptor.cb_disconnect(this);
	} else {
	    throw new CommunicationException("C-bean not connected");
	}
    }

    /**
     * Shows the pattern every getter follows. With group off, it fetches, caches and returns the
     * live value. With group on, it only queues the name and returns the cached value, which may
     * be null or stale until readObject(true) brings in fresh data.
     */
    public Integer getActiveClientCount () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("ActiveClientCount");
	} else {
	    ActiveClientCount = (Integer) adaptor.getValue(objectName, "ActiveClientCount");
	}
	return ActiveClientCount;
    }

    /**
     * Returns the adaptor reference as set, which may be null before setAdaptorMO.
     */
    public AdaptorMO getAdaptorMO () {
	return adaptor;
    }

    /**
     * Behaves the same as isAuthRespEnabled; both queue or fetch "AuthRespEnabled".
     */
    public boolean getAuthRespEnabled () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("AuthRespEnabled");
	} else {
	    AuthRespEnabled = ((Boolean) adaptor.getValue(objectName, "AuthRespEnabled")).booleanValue();
	}
	return AuthRespEnabled;
    }

    /**
     * Behaves the same as isAuthTrapEnabled.
     */
    public boolean getAuthTrapEnabled () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("AuthTrapEnabled");
	} else {
	    AuthTrapEnabled = ((Boolean) adaptor.getValue(objectName, "AuthTrapEnabled")).booleanValue();
	}
	return AuthTrapEnabled;
    }

    public Integer getBufferSize () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("BufferSize");
	} else {
	    BufferSize = (Integer) adaptor.getValue(objectName, "BufferSize");
	}
	return BufferSize;
    }

    public String getClassVersion () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("ClassVersion");
	} else {
	    ClassVersion = (String) adaptor.getValue(objectName, "ClassVersion");
	}
	return ClassVersion;
    }

    public String getEnterpriseOid () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("EnterpriseOid");
	} else {
	    EnterpriseOid = (String) adaptor.getValue(objectName, "EnterpriseOid");
	}
	return EnterpriseOid;
    }

    /**
     * Wraps the primitive flag in a new Boolean on each call.
     */
    public Boolean getGroupOper () {
	return new Boolean(group);
    }

    public Integer getMaxActiveClientCount () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("MaxActiveClientCount");
	} else {
	    MaxActiveClientCount = (Integer) adaptor.getValue(objectName, "MaxActiveClientCount");
	}
	return MaxActiveClientCount;
    }

    /**
     * Returns the cached array itself rather than a copy, so a caller who changes its elements
     * changes the cache too. In group mode it may still be the initial array of ten nulls.
     */
    public String [] getMibs () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("Mibs");
	} else {
	    Mibs = (String []) adaptor.getValue(objectName, "Mibs");
	}
	return Mibs;
    }

    /**
     * May be null until setObjectName has been called with a non-null name.
     */
    public ObjectName getObjectName () {
	return objectName;
    }

    /**
     * Worked group example: after setGroupOper(TRUE), getPort() and getState() queue "Port" and
     * "State" and return cached values. readObject(true) then fetches both in one getValues.
     * Calling getPort() again returns the new value but queues "Port" once more.
     */
    public Integer getPort () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("Port");
	} else {
	    Port = (Integer) adaptor.getValue(objectName, "Port");
	}
	return Port;
    }

    public String getProtocol () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("Protocol");
	} else {
	    Protocol = (String) adaptor.getValue(objectName, "Protocol");
	}
	return Protocol;
    }

    public Integer getServedClientCount () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("ServedClientCount");
	} else {
	    ServedClientCount = (Integer) adaptor.getValue(objectName, "ServedClientCount");
	}
	return ServedClientCount;
    }

    /**
     * The cast expects the adaptor to deliver a Long for this name, and a different type throws
     * ClassCastException here.
     */
    public Long getSnmpInASNParseErrs () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInASNParseErrs");
	} else {
	    SnmpInASNParseErrs = (Long) adaptor.getValue(objectName, "SnmpInASNParseErrs");
	}
	return SnmpInASNParseErrs;
    }

    public Long getSnmpInBadCommunityNames () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInBadCommunityNames");
	} else {
	    SnmpInBadCommunityNames = (Long) adaptor.getValue(objectName, "SnmpInBadCommunityNames");
	}
	return SnmpInBadCommunityNames;
    }

    public Long getSnmpInBadCommunityUses () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInBadCommunityUses");
	} else {
	    SnmpInBadCommunityUses = (Long) adaptor.getValue(objectName, "SnmpInBadCommunityUses");
	}
	return SnmpInBadCommunityUses;
    }

    public Long getSnmpInBadVersions () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInBadVersions");
	} else {
	    SnmpInBadVersions = (Long) adaptor.getValue(objectName, "SnmpInBadVersions");
	}
	return SnmpInBadVersions;
    }

    public Long getSnmpInGetNexts () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInGetNexts");
	} else {
	    SnmpInGetNexts = (Long) adaptor.getValue(objectName, "SnmpInGetNexts");
	}
	return SnmpInGetNexts;
    }

    public Long getSnmpInGetRequests () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInGetRequests");
	} else {
	    SnmpInGetRequests = (Long) adaptor.getValue(objectName, "SnmpInGetRequests");
	}
	return SnmpInGetRequests;
    }

    public Long getSnmpInPkts () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInPkts");
	} else {
	    SnmpInPkts = (Long) adaptor.getValue(objectName, "SnmpInPkts");
	}
	return SnmpInPkts;
    }

    public Long getSnmpInSetRequests () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInSetRequests");
	} else {
	    SnmpInSetRequests = (Long) adaptor.getValue(objectName, "SnmpInSetRequests");
	}
	return SnmpInSetRequests;
    }

    public Long getSnmpInTotalReqVars () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInTotalReqVars");
	} else {
	    SnmpInTotalReqVars = (Long) adaptor.getValue(objectName, "SnmpInTotalReqVars");
	}
	return SnmpInTotalReqVars;
    }

    public Long getSnmpInTotalSetVars () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpInTotalSetVars");
	} else {
	    SnmpInTotalSetVars = (Long) adaptor.getValue(objectName, "SnmpInTotalSetVars");
	}
	return SnmpInTotalSetVars;
    }

    public Long getSnmpOutBadValues () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpOutBadValues");
	} else {
	    SnmpOutBadValues = (Long) adaptor.getValue(objectName, "SnmpOutBadValues");
	}
	return SnmpOutBadValues;
    }

    public Long getSnmpOutGenErrs () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpOutGenErrs");
	} else {
	    SnmpOutGenErrs = (Long) adaptor.getValue(objectName, "SnmpOutGenErrs");
	}
	return SnmpOutGenErrs;
    }

    public Long getSnmpOutGetResponses () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpOutGetResponses");
	} else {
	    SnmpOutGetResponses = (Long) adaptor.getValue(objectName, "SnmpOutGetResponses");
	}
	return SnmpOutGetResponses;
    }

    public Long getSnmpOutNoSuchNames () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpOutNoSuchNames");
	} else {
	    SnmpOutNoSuchNames = (Long) adaptor.getValue(objectName, "SnmpOutNoSuchNames");
	}
	return SnmpOutNoSuchNames;
    }

    public Long getSnmpOutPkts () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpOutPkts");
	} else {
	    SnmpOutPkts = (Long) adaptor.getValue(objectName, "SnmpOutPkts");
	}
	return SnmpOutPkts;
    }

    public Long getSnmpOutTooBigs () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpOutTooBigs");
	} else {
	    SnmpOutTooBigs = (Long) adaptor.getValue(objectName, "SnmpOutTooBigs");
	}
	return SnmpOutTooBigs;
    }

    public Long getSnmpOutTraps () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("SnmpOutTraps");
	} else {
	    SnmpOutTraps = (Long) adaptor.getValue(objectName, "SnmpOutTraps");
	}
	return SnmpOutTraps;
    }

    /**
     * Numeric state as an Integer; getStateString fetches the matching text as a separate
     * property, so the two can disagree if read at different times.
     */
    public Integer getState () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("State");
	} else {
	    State = (Integer) adaptor.getValue(objectName, "State");
	}
	return State;
    }

    public String getStateString () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("StateString");
	} else {
	    StateString = (String) adaptor.getValue(objectName, "StateString");
	}
	return StateString;
    }

    public Integer getTrapPort () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("TrapPort");
	} else {
	    TrapPort = (Integer) adaptor.getValue(objectName, "TrapPort");
	}
	return TrapPort;
    }

    /**
     * Returns at once on a null or empty list. For each returned Property, it tests the name
     * against every known name, so an unknown name is silently ignored, and a repeated name leaves
     * its last value in the cache. Each value is cast to its field's type, so a mismatched type
     * throws ClassCastException partway through, leaving earlier entries already applied.
     */
    public void handlePropertyList (PropertyList returnedList) {
	if ((returnedList == null) || (returnedList.isEmpty())) {
	    return;
	}

	for (Enumeration e = returnedList.elements(); e.hasMoreElements();) {
	    Property p = (Property) e.nextElement();
	    if (p.getProperty().equals("SnmpInSetRequests")) {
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
	    // Active can only be refreshed from a returned list or from isActive; it has no setter.
	    if (p.getProperty().equals("Active")) {
		Active = ((Boolean) p.getValue()).booleanValue();
	    }
	    if (p.getProperty().equals("SnmpOutTooBigs")) {
		SnmpOutTooBigs = (Long) p.getValue();
	    }
	    if (p.getProperty().equals("SnmpOutBadValues")) {
		SnmpOutBadValues = (Long) p.getValue();
	    }
	    // Replaces the array reference outright instead of going through controlMibs.
	    if (p.getProperty().equals("Mibs")) {
		Mibs = (String []) p.getValue();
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
		State = (Integer) p.getValue();
	    }
	}
    }

    /**
     * The only getter for Active. Like the others, in group mode it queues the name and returns
     * the cached boolean, which is false before any read.
     */
    public boolean isActive () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("Active");
	} else {
	    Active = ((Boolean) adaptor.getValue(objectName, "Active")).booleanValue();
	}
	return Active;
    }

    public boolean isAuthRespEnabled () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("AuthRespEnabled");
	} else {
	    AuthRespEnabled = ((Boolean) adaptor.getValue(objectName, "AuthRespEnabled")).booleanValue();
	}
	return AuthRespEnabled;
    }

    public boolean isAuthTrapEnabled () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("AuthTrapEnabled");
	} else {
	    AuthTrapEnabled = ((Boolean) adaptor.getValue(objectName, "AuthTrapEnabled")).booleanValue();
	}
	return AuthTrapEnabled;
    }

    /**
     * Passing false discards all queued writes without contacting the adaptor. An empty queue
     * returns without a remote call. The finally block clears the queue even when setValues
     * throws, so a failed batch is dropped, not retried. The values the adaptor sends back are
     * then applied to the cache.
     */
    public void modifyObject (boolean performCall) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {

	if (!performCall) {
	    currModifList.removeAllElements();
	    return;
	}

        if (currModifList.isEmpty()) {
	    return;
	}

	PropertyList returnedList = null;

	try {
	    returnedList = adaptor.setValues(objectName, currModifList);
	}
	finally {
	    currModifList.removeAllElements();
	}

	handlePropertyList(returnedList);
    }

    /**
     * Invokes the remote "Start" operation with null argument and signature arrays, since it takes
     * no parameters; this ignores group mode.
     */
    public void performStart () throws InstanceNotFoundException, java.lang.NoSuchMethodException, InvocationTargetException, IllegalAccessException {
	adaptor.invokePerform(objectName, "Start", null, null);
    }

    /**
     * Same as performStart but for the "Stop" operation.
     */
    public void performStop () throws InstanceNotFoundException, java.lang.NoSuchMethodException, InvocationTargetException, IllegalAccessException {
	adaptor.invokePerform(objectName, "Stop", null, null);
    }

    /**
     * Packs the two primitives as wrapper objects, each paired with its primitive type name, so
     * the adaptor can match the remote WaitState(int, long) signature. The result must come back
     * as a non-null Boolean for the unboxing to succeed.
     */
    public boolean performWaitState (int parm0, long parm1) throws InstanceNotFoundException, java.lang.NoSuchMethodException, InvocationTargetException, IllegalAccessException {

	Object[] parms = new Object[2];
	String[] sig = new String[2];

	parms[0] = new Integer(parm0);
	sig[0] = "int";

	parms[1] = new Long(parm1);
	sig[1] = "long";

	return ((Boolean) adaptor.invokePerform(objectName, "WaitState", parms, sig)).booleanValue();
    }

    /**
     * Fetches all 32 properties in one call whatever the group flag, and leaves currIdList
     * untouched. The emptiness check only guards against propertyList having been cleared, since
     * the constructor fills it.
     */
    public void readAll () throws InstanceNotFoundException {

	if (propertyList.isEmpty()) {
	    return;
	}

	PropertyList returnedList = null;

	returnedList = adaptor.getValues(objectName, propertyList);

	handlePropertyList(returnedList);
    }

    /**
     * Passing false drops the queued names without a remote call. Otherwise the queued names,
     * duplicates included, go out in one getValues call. The queue is cleared in finally even if
     * that call throws, and only after a successful call are the returned values cached.
     */
    public void readObject (boolean performCall) throws InstanceNotFoundException {

	if (!performCall) {
	    currIdList.removeAllElements();
	    return;
	}

        if (currIdList.isEmpty()) {
	    return;
	}

	PropertyList returnedList = null;

	try {
	    returnedList = adaptor.getValues(objectName, currIdList);
	}
	finally {
	    currIdList.removeAllElements();
	}

	handlePropertyList(returnedList);
    }

    /**
     * Replaces the adaptor without any checks, so it can also set null or swap adaptors while
     * connected.
     */
    public void setAdaptorMO (AdaptorMO newAdaptor) {
	adaptor = newAdaptor;
    }

    /**
     * Sends "" as the extra string argument, where SetAuthRespEnabled passes the caller's arg0.
     */
    public void setAuthRespEnabled (boolean newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("AuthRespEnabled", new Boolean(newValue), ""));
	} else {
	    adaptor.setValue(objectName, "AuthRespEnabled", new Boolean(newValue), "");
	}
    }

    public void setAuthTrapEnabled (boolean newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("AuthTrapEnabled", new Boolean(newValue), ""));
	} else {
	    adaptor.setValue(objectName, "AuthTrapEnabled", new Boolean(newValue), "");
	}
    }

    public void setBufferSize (Integer newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("BufferSize", newValue, ""));
	} else {
	    adaptor.setValue(objectName, "BufferSize", newValue, "");
	}
    }

    public void setEnterpriseOid (String newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("EnterpriseOid", newValue, ""));
	} else {
	    adaptor.setValue(objectName, "EnterpriseOid", newValue, "");
	}
    }

    /**
     * Unboxes its argument, so a null Boolean throws. Turning group mode off does not flush
     * anything; queued reads and writes stay pending until readObject or modifyObject runs.
     */
    public void setGroupOper (Boolean newValue) {
	group = newValue.booleanValue();
    }

    public void setMaxActiveClientCount (Integer newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("MaxActiveClientCount", newValue, ""));
	} else {
	    adaptor.setValue(objectName, "MaxActiveClientCount", newValue, "");
	}
    }

    /**
     * Sets the name only while it is still null, so the first non-null name is kept and later
     * calls are ignored. Passing null leaves the field null, so a later call can still set it.
     */
    public void setObjectName (ObjectName newOName) {
	if (objectName == null) {
	    objectName = newOName;
	}
    }

    /**
     * Queued in group mode, so the new port reaches the adaptor only at modifyObject(true). With
     * group off it is sent at once.
     */
    public void setTrapPort (Integer newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("TrapPort", newValue, ""));
	} else {
	    adaptor.setValue(objectName, "TrapPort", newValue, "");
	}
    }
}
