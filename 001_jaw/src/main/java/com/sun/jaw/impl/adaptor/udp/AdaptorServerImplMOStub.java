/*
 * Client-side proxy for one remote adaptor object, reached through an AdaptorMO under a fixed
 * ObjectName. Each getter either fetches its property at once with getValue and caches it in a
 * matching field, or, while group mode is on, only queues the name in currIdList and returns the
 * cached value. readObject(true) then fetches the whole queue in one getValues call, and
 * handlePropertyList writes the results into the fields. Setters work the same way with
 * currModifList and modifyObject, and connect needs an object name set first and no adaptor
 * attached.
 */
package com.sun.jaw.impl.adaptor.udp;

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

/**
 * The C-bean stub for <code>AdaptorServerImplMO</code>. 
 *
 */
public class AdaptorServerImplMOStub
    implements AdaptorServerImplMO, MOIf
{
    /**
     * Cached property values, one per remote property; the Integer and String caches start null
     * and the boolean ones false until a read fills them.
     */
    private Integer ActiveClientCount;
    private Integer MaxActiveClientCount;
    private Integer BufferSize;
    private String LastConnectedClient;
    private String StateString;
    private String Protocol;
    private boolean Active;
    private boolean AuthenticationOn;
    private String ClassVersion;
    private Integer Port;
    private Integer ServedClientCount;
    private Integer State;
    
    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    /**
     * Modifications queued while group mode is on; sent and cleared by modifyObject.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by getters in group mode; fetched and cleared by readObject.
     */
    protected java.util.Vector currIdList = new java.util.Vector();
    /**
     * All twelve property names, used by readAll; filled once in the constructor and never
     * cleared.
     */
    protected java.util.Vector propertyList = new java.util.Vector();
    /**
     * When true, getters and setters queue work instead of calling the adaptor.
     */
    protected boolean group = false;

    public AdaptorServerImplMOStub()
    {
        propertyList.addElement("ActiveClientCount");
        propertyList.addElement("MaxActiveClientCount");
        propertyList.addElement("BufferSize");
        propertyList.addElement("LastConnectedClient");
        propertyList.addElement("StateString");
        propertyList.addElement("Protocol");
        propertyList.addElement("Active");
        propertyList.addElement("AuthenticationOn");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("Port");
        propertyList.addElement("ServedClientCount");
        propertyList.addElement("State");

    }

    /**
     * Same as setBufferSize, but passes the caller's valueString with the value instead of an
     * empty string.
     */
    public void SetBufferSize(String  valueString, Integer  value)
	throws
	InstanceNotFoundException,
	IllegalAccessException, PropertyNotFoundException,
	InvalidPropertyValueException, ClassNotFoundException,
	InstantiationException, InvocationTargetException
    {
	// In group mode nothing is sent yet, so a later modifyObject(true) is needed for the change to
	// reach the adaptor.
	if (group == true)
	    currModifList.addElement(new Modification("BufferSize", value, valueString));
	else
	    adaptor.setValue(objectName, "BufferSize", value, valueString);
    }

    public void SetMaxActiveClientCount(String  valueString, Integer  value)
	throws
	InstanceNotFoundException,
	IllegalAccessException, PropertyNotFoundException,
	InvalidPropertyValueException, ClassNotFoundException,
	InstantiationException, InvocationTargetException
    {
	if (group == true)
	    currModifList.addElement(new Modification("MaxActiveClientCount", value, valueString));
	else
	    adaptor.setValue(objectName, "MaxActiveClientCount", value, valueString);
    }

    public void connect(AdaptorMO adaptor)
    {
        // The first two checks read fields and the third reads the parameter, which shadows the
        // adaptor field; the connection itself is handed to the adaptor's cb_connect with this
        // stub.
        if (objectName == null)
	    throw new CommunicationException("C-bean with no object name");
        if (this.adaptor != null)
            throw new CommunicationException("C-bean not disconnected");
        if (adaptor == null)
            throw new CommunicationException("C-bean can not connect to null adaptor");
        adaptor.cb_connect(this);
    }

    public void deleteCmf()
	throws
	InstanceNotFoundException, java.lang.reflect.InvocationTargetException
    {
	deleteObject();
    }

    public void deleteObject() throws InstanceNotFoundException, java.lang.reflect.InvocationTargetException
    {
	adaptor.deleteMO(objectName);
    }

    public void disconnect()
    {
        if (adaptor != null)
	    adaptor.cb_disconnect(this);
        else
            throw new CommunicationException("C-bean not connected");           
    }

    public Integer getActiveClientCount()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	// In group mode the returned value is whatever was cached by an earlier read, or null if none;
	// the fresh value arrives only after readObject(true). Otherwise the remote value is fetched,
	// cast and cached.
	if (group == true)
	    currIdList.addElement("ActiveClientCount");
	else
	    ActiveClientCount = (Integer) (adaptor.getValue(objectName, "ActiveClientCount"));
	return ActiveClientCount;
    }

    public AdaptorMO getAdaptorMO()
    {
        return adaptor;
    }

    public Integer getBufferSize()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("BufferSize");
	else
	    BufferSize = (Integer) (adaptor.getValue(objectName, "BufferSize"));
	return BufferSize;
    }

    public String getClassVersion()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("ClassVersion");
	else
	    ClassVersion = (String) (adaptor.getValue(objectName, "ClassVersion"));
	return ClassVersion;
    }

    public Boolean getGroupOper()
    {
        // Returns a new Boolean on each call, so compare it with equals or booleanValue rather
        // than ==.
        return new Boolean(group);
    }

    public String getLastConnectedClient()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("LastConnectedClient");
	else
	    LastConnectedClient = (String) (adaptor.getValue(objectName, "LastConnectedClient"));
	return LastConnectedClient;
    }

    public Integer getMaxActiveClientCount()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("MaxActiveClientCount");
	else
	    MaxActiveClientCount = (Integer) (adaptor.getValue(objectName, "MaxActiveClientCount"));
	return MaxActiveClientCount;
    }

    public ObjectName getObjectName()
    {
        return objectName;
    }

    public Integer getPort()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("Port");
	else
	    Port = (Integer) (adaptor.getValue(objectName, "Port"));
	return Port;
    }

    public String getProtocol()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("Protocol");
	else
	    Protocol = (String) (adaptor.getValue(objectName, "Protocol"));
	return Protocol;
    }

    public Integer getServedClientCount()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("ServedClientCount");
	else
	    ServedClientCount = (Integer) (adaptor.getValue(objectName, "ServedClientCount"));
	return ServedClientCount;
    }

    public Integer getState()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("State");
	else
	    State = (Integer) (adaptor.getValue(objectName, "State"));
	return State;
    }

    public String getStateString()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("StateString");
	else
	    StateString = (String) (adaptor.getValue(objectName, "StateString"));
	return StateString;
    }

    public
    void handlePropertyList(PropertyList list)
    {
	Property mainProp;
	// A null or empty list leaves every cache unchanged.
	if (list == null)
	    return;
	if (list.isEmpty() == true)
	    return;
	Enumeration v1 = list.elements();
	while (v1.hasMoreElements())
	{
	    // Each entry is tested against every known name; names that match none are ignored, and a
	    // value must have the cast type or a ClassCastException is thrown.
	    mainProp = (Property) (v1.nextElement());
	    if (mainProp.getProperty().equals("ActiveClientCount"))
		ActiveClientCount = ((Integer)mainProp.getValue());
	    if (mainProp.getProperty().equals("MaxActiveClientCount"))
		MaxActiveClientCount = ((Integer)mainProp.getValue());
	    if (mainProp.getProperty().equals("BufferSize"))
		BufferSize = ((Integer)mainProp.getValue());
	    if (mainProp.getProperty().equals("LastConnectedClient"))
		LastConnectedClient = ((String)mainProp.getValue());
	    if (mainProp.getProperty().equals("StateString"))
		StateString = ((String)mainProp.getValue());
	    if (mainProp.getProperty().equals("Protocol"))
		Protocol = ((String)mainProp.getValue());
	    // Boolean entries are unboxed, so their value must be a non-null Boolean.
	    if (mainProp.getProperty().equals("Active"))
		Active = ((Boolean)mainProp.getValue()).booleanValue();
	    if (mainProp.getProperty().equals("AuthenticationOn"))
		AuthenticationOn = ((Boolean)mainProp.getValue()).booleanValue();
	    if (mainProp.getProperty().equals("ClassVersion"))
		ClassVersion = ((String)mainProp.getValue());
	    if (mainProp.getProperty().equals("Port"))
		Port = ((Integer)mainProp.getValue());
	    if (mainProp.getProperty().equals("ServedClientCount"))
		ServedClientCount = ((Integer)mainProp.getValue());
	    if (mainProp.getProperty().equals("State"))
		State = ((Integer)mainProp.getValue());
	    }
    }

    public boolean isActive()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	// In group mode this returns the cached flag, which is false until a read has set it.
	if (group == true)
	    currIdList.addElement("Active");
	else
	    Active = ((Boolean)(adaptor.getValue(objectName, "Active"))).booleanValue();
	return Active;
    }

    public boolean isAuthenticationOn()
	throws
	InstanceNotFoundException, PropertyNotFoundException,
	java.lang.reflect.InvocationTargetException
    {
	if (group == true)
	    currIdList.addElement("AuthenticationOn");
	else
	    AuthenticationOn = ((Boolean)(adaptor.getValue(objectName, "AuthenticationOn"))).booleanValue();
	return AuthenticationOn;
    }

    public void modifyObject(boolean oper)
	throws
	InstanceNotFoundException, IllegalAccessException,
	java.lang.reflect.InvocationTargetException
    {
	// false discards the queued modifications without sending them.
	if (oper == false)
	{
	    currModifList.removeAllElements();
	    return;
	}
	// Nothing queued means no adaptor call at all.
	if (currModifList.isEmpty() == true)
	    return;
	PropertyList list = null;
	try
	{
	    list = adaptor.setValues(objectName, currModifList);
	}
	finally
	{
	    // The queue is cleared even when setValues throws, so a failed batch is not resent by the
	    // next call.
	    currModifList.removeAllElements();
	}
	// Any property values the adaptor returns for the batch refresh the caches.
	if (list != null)
	    handlePropertyList(list);
    }

    public void performStart()
	throws
	InstanceNotFoundException, NoSuchMethodException,
	java.lang.reflect.InvocationTargetException,
	IllegalAccessException
    {
	adaptor.invokePerform(objectName, "Start", null, null);
    }

    public void performStop()
	throws
	InstanceNotFoundException, NoSuchMethodException,
	java.lang.reflect.InvocationTargetException,
	IllegalAccessException
    {
	adaptor.invokePerform(objectName, "Stop", null, null);
    }

    public boolean performWaitState(int argumentNum0, long argumentNum1)
	throws
	InstanceNotFoundException, NoSuchMethodException,
	java.lang.reflect.InvocationTargetException,
	IllegalAccessException
    {
	// Arguments and signatures are parallel arrays: index 0 is the int, boxed as Integer, and
	// index 1 is the long, boxed as Long.
	Object [] arguments = new Object[2];
	String [] signatures = new String[2];
	arguments[0] = new Integer(argumentNum0);
	signatures[0] = "int";
	arguments[1] = new Long(argumentNum1);
	signatures[1] = "long";
	// The reply is cast to Boolean and unboxed, so it must be a non-null Boolean.
	return ((Boolean)adaptor.invokePerform(objectName, "WaitState", arguments, signatures)).booleanValue();
    }

    public void readAll() throws InstanceNotFoundException
    {
	if (propertyList.isEmpty() == true)
	    return;
	PropertyList list = null;
	// Fetches all twelve properties in one call whatever the group mode, and unlike currIdList the
	// name list is kept for the next call.
	list = adaptor.getValues(objectName, propertyList);
	if (list != null)
	    handlePropertyList(list);
    }

    public void readObject(boolean oper) throws InstanceNotFoundException
    {
	if (oper == false)
	{
	    // false discards the queued names; the getters have already returned cached values for
	    // them.
	    currIdList.removeAllElements();
	    return;
	}
	if (currIdList.isEmpty() == true)
	    return;
	PropertyList list = null;
	try
	{
	    list = adaptor.getValues(objectName, currIdList);
	}
	finally
	{
	    // Cleared even when getValues throws, so the queued names are not fetched again by the
	    // next call.
	    currIdList.removeAllElements();
	}
	if (list != null)
	    handlePropertyList(list);
    }

    /**
     * Replaces the adaptor reference without any of the checks connect makes.
     */
    public void setAdaptorMO(AdaptorMO adaptor)
    {
        this.adaptor = adaptor;
    }

    public void setBufferSize(Integer  value)
	throws
	InstanceNotFoundException,
	IllegalAccessException, PropertyNotFoundException,
	InvalidPropertyValueException, ClassNotFoundException,
	InstantiationException, InvocationTargetException
    {
	// Sends an empty string where SetBufferSize sends the caller's value string.
	if (group == true)
	    currModifList.addElement(new Modification("BufferSize", value, ""));
	else
	    adaptor.setValue(objectName, "BufferSize", value, "");
    }

    public void setGroupOper(Boolean oper)
    {
        // oper must not be null, since it is unboxed.
        group = oper.booleanValue();
    }

    public void setMaxActiveClientCount(Integer  value)
	throws
	InstanceNotFoundException,
	IllegalAccessException, PropertyNotFoundException,
	InvalidPropertyValueException, ClassNotFoundException,
	InstantiationException, InvocationTargetException
    {
	if (group == true)
	    currModifList.addElement(new Modification("MaxActiveClientCount", value, ""));
	else
	    adaptor.setValue(objectName, "MaxActiveClientCount", value, "");
    }

    public void setObjectName(ObjectName objectName)
    {
        // The name can be set only once; later calls are ignored whatever they pass.
        if (this.objectName == null)
	    this.objectName = objectName;
    }

}
