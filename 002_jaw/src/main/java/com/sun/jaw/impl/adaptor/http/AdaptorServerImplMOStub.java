/*
 * Client stub that turns each property read, property write and operation of the managed object
 * into a call on an AdaptorMO, addressed by the stub's ObjectName. Each property has a cached
 * field. In direct mode a getter fetches the value, stores it in that field and returns it. In
 * group mode (group true), getters only queue the property name in currIdList and setters queue a
 * Modification in currModifList. readObject and modifyObject then send each queued batch in one
 * getValues or setValues call and pass the returned PropertyList to handlePropertyList to refresh
 * the cache. An object name must be set before connect, and adaptor must be set before any
 * property or perform call.
 */
package com.sun.jaw.impl.adaptor.http;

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

public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf {

    /**
     * Cached property values, written by direct-mode getters and by handlePropertyList. In group
     * mode getters return them as they stand: null for the Integer and String fields and 0 or
     * false for the primitives until a read has filled them.
     */
    private Integer ActiveClientCount;
    private Integer MaxActiveClientCount;
    private String LastConnectedClient;
    private String StateString;
    private String Protocol;
    private int Timeout;
    private boolean Active;
    private boolean AuthenticationOn;
    private String ClassVersion;
    private Integer Port;
    private Integer ServedClientCount;
    private Integer State;

    // MOIf Attributes
    protected ObjectName objectName = null;
    /**
     * Target of every remote call, assigned only by setAdaptorMO. connect refuses to run while it
     * is non-null, and disconnect refuses while it is null.
     */
    protected AdaptorMO adaptor = null;
    /**
     * Writes queued in group mode; modifyObject empties it whether it applies or discards them.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued for a grouped read. Duplicates are kept, so calling the same getter
     * twice before readObject sends that name twice.
     */
    protected Vector currIdList = new Vector();
    /**
     * Names of all twelve properties, filled by the constructor and sent whole by readAll.
     */
    protected Vector propertyList = new Vector();
    /**
     * Chooses between queuing (true) and immediate adaptor calls (false) for every getter and
     * setter.
     */
    protected boolean group = false;

    /**
     * These names must match the strings handlePropertyList compares against exactly; otherwise
     * readAll's result for that property would be skipped.
     */
    public AdaptorServerImplMOStub() {
	propertyList.addElement("ActiveClientCount");
	propertyList.addElement("MaxActiveClientCount");
	propertyList.addElement("LastConnectedClient");
	propertyList.addElement("StateString");
	propertyList.addElement("Protocol");
	propertyList.addElement("Timeout");
	propertyList.addElement("Active");
	propertyList.addElement("AuthenticationOn");
	propertyList.addElement("ClassVersion");
	propertyList.addElement("Port");
	propertyList.addElement("ServedClientCount");
	propertyList.addElement("State");
    }

    /**
     * value goes through untouched as the third argument of Modification or setValue. Neither
     * branch updates the cached MaxActiveClientCount, so a later group-mode getter still returns
     * the old value.
     */
    public void SetMaxActiveClientCount(String value, Integer MaxActiveClientCount) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("MaxActiveClientCount", MaxActiveClientCount, value));
	}
	else {
	    adaptor.setValue(objectName, "MaxActiveClientCount", MaxActiveClientCount, value);
	}
    }

    /**
     * timeout is boxed into an Integer because Modification and setValue take objects. The cached
     * Timeout is left unchanged here as well.
     */
    public void SetTimeout(String value, int timeout) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("Timeout", new Integer(timeout), value));
	}
	else {
	    adaptor.setValue(objectName, "Timeout", new Integer(timeout), value);
	}
    }

    /**
     * The checks run in order: object name present, not already connected, and a non-null target.
     * The first one that fails throws CommunicationException.
     */
    public void connect(AdaptorMO adaptor) {
	if (objectName == null)
	    throw new CommunicationException("C-bean with no object name");
	if (this.adaptor != null)
	    throw new CommunicationException("C-bean not disconnected");
	if (adaptor == null)
	    throw new CommunicationException("C-bean can not connect to null adaptor");
	// The stub hands itself to the adaptor; this method never assigns this.adaptor itself.
	adaptor.cb_connect(this);
    }

    /**
     * Delegates to deleteObject, so both names end in the same deleteMO call for objectName.
     */
    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException {
	deleteObject();
    }

    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
	adaptor.deleteMO(objectName);
    }

    /**
     * A stub with no adaptor cannot disconnect and throws CommunicationException instead of
     * returning quietly.
     */
    public void disconnect() {
	if (adaptor != null) {
	    adaptor.cb_disconnect(this);
	}
	else {
	    throw new CommunicationException("C-bean not connected");
	}
    }

    /**
     * In group mode the returned value is whatever is cached, possibly null; the fresh value
     * arrives only after readObject(true). The same pattern applies to every getter below.
     */
    public Integer getActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("ActiveClientCount");
	}
	else {
	    ActiveClientCount = (Integer) adaptor.getValue(objectName, "ActiveClientCount");
	}
	return ActiveClientCount;
    }

    public AdaptorMO getAdaptorMO() {
	return adaptor;
    }

    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("ClassVersion");
	}
	else {
	    ClassVersion = (String) adaptor.getValue(objectName, "ClassVersion");
	}
	return ClassVersion;
    }

    /**
     * Wraps the flag in a new Boolean on each call.
     */
    public Boolean getGroupOper() {
	return new Boolean(group);
    }

    public String getLastConnectedClient() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("LastConnectedClient");
	}
	else {
	    LastConnectedClient = (String) adaptor.getValue(objectName, "LastConnectedClient");
	}
	return LastConnectedClient;
    }

    public Integer getMaxActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("MaxActiveClientCount");
	}
	else {
	    MaxActiveClientCount = (Integer) adaptor.getValue(objectName, "MaxActiveClientCount");
	}
	return MaxActiveClientCount;
    }

    public ObjectName getObjectName() {
	return objectName;
    }

    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("Port");
	}
	else {
	    Port = (Integer) adaptor.getValue(objectName, "Port");
	}
	return Port;
    }

    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("Protocol");
	}
	else {
	    Protocol = (String) adaptor.getValue(objectName, "Protocol");
	}
	return Protocol;
    }

    public Integer getServedClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("ServedClientCount");
	}
	else {
	    ServedClientCount = (Integer) adaptor.getValue(objectName, "ServedClientCount");
	}
	return ServedClientCount;
    }

    public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("State");
	}
	else {
	    State = (Integer) adaptor.getValue(objectName, "State");
	}
	return State;
    }

    public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("StateString");
	}
	else {
	    StateString = (String) adaptor.getValue(objectName, "StateString");
	}
	return StateString;
    }

    public int getTimeout() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("Timeout");
	}
	else {
	    // The adaptor's Integer is unboxed into the primitive cache field.
	    Timeout = ((Integer) adaptor.getValue(objectName, "Timeout")).intValue();
	}
	return Timeout;
    }

    /**
     * Each entry is matched by exact, case-sensitive name against all twelve properties, and its
     * value is cast into the matching field. Names outside the list are skipped. When a name
     * appears twice, the later entry wins.
     */
    public void handlePropertyList(PropertyList plist) {

	// A null or empty result is accepted and leaves the cache unchanged, so callers can pass the
	// adaptor's reply straight in.
	if ((plist == null) || (plist.isEmpty())) return;
        Enumeration iterator = plist.elements();
	while (iterator.hasMoreElements()) {
	    Property property = (Property)iterator.nextElement();

	    if (property.getProperty().equals("ActiveClientCount")) {
		ActiveClientCount = (Integer) property.getValue();
	    }

	    if (property.getProperty().equals("MaxActiveClientCount")) {
		MaxActiveClientCount = (Integer) property.getValue();
	    }

	    if (property.getProperty().equals("LastConnectedClient")) {
		LastConnectedClient = (String) property.getValue();
	    }

	    if (property.getProperty().equals("StateString")) {
		StateString = (String) property.getValue();
	    }

	    if (property.getProperty().equals("Protocol")) {
		Protocol = (String) property.getValue();
	    }

	    // Timeout, Active and AuthenticationOn are unboxed into primitives, so their entries need
	    // a non-null value of the expected wrapper type.
	    if (property.getProperty().equals("Timeout")) {
		Timeout = ((Integer) property.getValue()).intValue();
	    }

	    if (property.getProperty().equals("Active")) {
		Active = ((Boolean) property.getValue()).booleanValue();
	    }

	    if (property.getProperty().equals("AuthenticationOn")) {
		AuthenticationOn = ((Boolean) property.getValue()).booleanValue();
	    }

	    if (property.getProperty().equals("ClassVersion")) {
		ClassVersion = (String) property.getValue();
	    }

	    if (property.getProperty().equals("Port")) {
		Port = (Integer) property.getValue();
	    }

	    if (property.getProperty().equals("ServedClientCount")) {
		ServedClientCount = (Integer) property.getValue();
	    }

	    if (property.getProperty().equals("State")) {
		State = (Integer) property.getValue();
	    }

	}
    }

    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("Active");
	}
	else {
	    Active = ((Boolean) adaptor.getValue(objectName, "Active")).booleanValue();
	}
	return Active;
    }

    public boolean isAuthenticationOn() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if (group) {
	    currIdList.addElement("AuthenticationOn");
	}
	else {
	    AuthenticationOn = ((Boolean) adaptor.getValue(objectName, "AuthenticationOn")).booleanValue();
	}
	return AuthenticationOn;
    }

    /**
     * Ends a grouped write. false discards the queue; true sends it as one setValues call and
     * refreshes the cache from the reply.
     */
    public void modifyObject(boolean true_if_apply) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
	if (!true_if_apply) {
	    currModifList.removeAllElements();
	    return; 
	}

	// With nothing queued, no adaptor call is made.
	if (currModifList.isEmpty()) return;

	PropertyList result = null;
	try {
	    result = adaptor.setValues(objectName, currModifList);
	}
	finally {
	    // Clearing in finally means a failed setValues still drops the queued changes, so a retry
	    // has to queue them again.
	    currModifList.removeAllElements();
	}

	// Runs only when setValues returned normally; an exception skips the cache refresh.
	handlePropertyList(result);
    }

    public void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
	adaptor.invokePerform(objectName, "Start", null, null);
    }

    public void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
	adaptor.invokePerform(objectName, "Stop", null, null);
    }

    /**
     * Arguments are boxed into an Object array with a parallel array of primitive type names. For
     * example, (2, 5000L) is sent as {Integer 2, Long 5000} with types {"int", "long"}.
     */
    public boolean performWaitState(int param1, long param2) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
	Object params[] = new Object[2];
	String types[] = new String[2];

	params[0] = new Integer(param1);
	types[0] = "int";
	params[1] = new Long(param2);
	types[1] = "long";
	// The Object result is cast to Boolean and then unboxed to the boolean return value.
	return (Boolean) adaptor.invokePerform(objectName, "WaitState", params, types);
    }

    /**
     * Reads every property in one getValues call, whatever the group flag, and refreshes all
     * cached fields from the reply.
     */
    public void readAll() throws InstanceNotFoundException {
	if (propertyList.isEmpty()) return;

	PropertyList result = null;
	result = adaptor.getValues(objectName, propertyList);
	handlePropertyList(result);
    }

    /**
     * Ends a grouped read. false drops the queued names; true fetches them in one getValues call
     * and stores the results through handlePropertyList.
     */
    public void readObject(boolean true_if_apply) throws InstanceNotFoundException {
	if (!true_if_apply) {
	    currIdList.removeAllElements();
	    return; 
	}

	if (currIdList.isEmpty()) return;

	PropertyList result = null;
	try {
	    result = adaptor.getValues(objectName, currIdList);
	}
	finally {
	    // The queue is emptied even if getValues throws, so a failed batch is not sent again by
	    // the next readObject.
	    currIdList.removeAllElements();
	}

	handlePropertyList(result);
    }

    public void setAdaptorMO(AdaptorMO adaptor) {
	this.adaptor = adaptor;
    }

    /**
     * Switching group off does not clear pending queues; they wait for the next readObject or
     * modifyObject.
     */
    public void setGroupOper(Boolean group) {
	this.group = group.booleanValue();
    }

    /**
     * Same as SetMaxActiveClientCount, but with an empty string as the extra argument.
     */
    public void setMaxActiveClientCount(Integer MaxActiveClientCount) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("MaxActiveClientCount", MaxActiveClientCount, ""));
	}
	else {
	    adaptor.setValue(objectName, "MaxActiveClientCount", MaxActiveClientCount, "");
	}
    }

    /**
     * The name can be assigned only while the field is still null; once it is set, later calls are
     * ignored and the stub stays bound to that object.
     */
    public void setObjectName(ObjectName objectName) {
	if (this.objectName == null) {
	    this.objectName = objectName;
	}
    }

    /**
     * Same as SetTimeout, but with an empty string as the extra argument.
     */
    public void setTimeout(int timeout) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
	if (group) {
	    currModifList.addElement(new Modification("Timeout", new Integer(timeout), ""));
	}
	else {
	    adaptor.setValue(objectName, "Timeout", new Integer(timeout), "");
	}
    }
}
