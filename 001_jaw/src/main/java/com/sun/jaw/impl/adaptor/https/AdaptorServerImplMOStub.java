/*
 * Acts as a client-side proxy for a remote managed object: each getter and setter names a property
 * and either forwards it at once to the connected AdaptorMO or, when group mode is on, queues it
 * for a later batch. Reads queue property names in currIdList and writes queue Modification
 * entries in currModifList. readObject and modifyObject send those queues in one getValues or
 * setValues call, and handlePropertyList copies the returned values into the cached fields that
 * the getters return. Every remote call passes objectName to adaptor, so both must be set before
 * any getter, setter or perform method runs.
 */
package com.sun.jaw.impl.adaptor.https;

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

public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf
{
    /**
     * Cached copies of the remote values; in group mode a getter returns whatever is cached here,
     * which stays null, 0 or false until a batch read or readAll fills it.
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

    /**
     * Identifies the remote object on every adaptor call; setObjectName only assigns it while it
     * is still null.
     */
    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    /**
     * Writes queued in group mode, emptied by modifyObject whether or not the batch succeeds.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by getters in group mode, emptied by readObject.
     */
    protected Vector currIdList = new Vector();
    /**
     * Names requested by readAll; each must match one of the names tested in handlePropertyList or
     * its value is ignored.
     */
    protected Vector propertyList = new Vector();
    protected boolean group = false;


    // Constructor
    public AdaptorServerImplMOStub()
    {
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
    
    // Operations
    public void SetMaxActiveClientCount(String userData, Integer newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	// The caller's userData travels with the value, unlike setMaxActiveClientCount, which sends an
	// empty string.
	if (group)
	    currModifList.addElement(new Modification("MaxActiveClientCount", newValue, userData));
	else
	    adaptor.setValue(objectName, "MaxActiveClientCount", newValue, userData);
    }

    public void SetTimeout(String userData, int newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	// The int is boxed because Modification and setValue carry the value as an object.
	if (group)
	    currModifList.addElement(new Modification("Timeout", new Integer(newValue), userData));
	else
	    adaptor.setValue(objectName, "Timeout", new Integer(newValue), userData);
    }

    public void connect(AdaptorMO adaptor)
    {
	// Checks run in this order, so a bean with no name fails even if the adaptor argument is also
	// null.
	if (objectName == null)
	    throw new CommunicationException("C-bean with no object name");

	if (this.adaptor != null)
	    throw new CommunicationException("C-bean not disconnected");

	if (adaptor == null)
	    throw new CommunicationException("C-bean can not connect to null adaptor");

	// Connect the C-Bean to the adaptor
	adaptor.cb_connect(this);
    }

    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException
    {
	deleteObject();
    }

    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException
    {
	adaptor.deleteMO(objectName);
    }

    public void disconnect()
    {
	// Disconnecting an unconnected bean throws instead of doing nothing.
	if (adaptor != null)
	    adaptor.cb_disconnect(this);
        else
            throw new CommunicationException("C-bean not connected");
    }

    // Attributes Getters/Setters
    public Integer getActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	// In group mode nothing is fetched and the returned value is the previous cached one, possibly
	// null.
	if (group)
	    currIdList.addElement("ActiveClientCount");
	else
	    ActiveClientCount = (Integer)adaptor.getValue(objectName, "ActiveClientCount");

	return ActiveClientCount;
    }

    public AdaptorMO getAdaptorMO()
    {
	return adaptor;
    }

    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("ClassVersion");
	else
	    ClassVersion = (String)adaptor.getValue(objectName, "ClassVersion");

	return ClassVersion;
    }

    public Boolean getGroupOper()
    {
	return new Boolean(group);
    }

    public String getLastConnectedClient() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("LastConnectedClient");
	else
	    LastConnectedClient = (String)adaptor.getValue(objectName, "LastConnectedClient");

	return LastConnectedClient;
    }

    public Integer getMaxActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("MaxActiveClientCount");
	else
	    MaxActiveClientCount = (Integer)adaptor.getValue(objectName, "MaxActiveClientCount");

	return MaxActiveClientCount;
    }

    public ObjectName getObjectName()
    {
	return objectName;
    }

    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("Port");
	else
	    Port = (Integer)adaptor.getValue(objectName, "Port");

	return Port;
    }

    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("Protocol");
	else
	    Protocol = (String)adaptor.getValue(objectName, "Protocol");

	return Protocol;
    }

    public Integer getServedClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("ServedClientCount");
	else
	    ServedClientCount = (Integer)adaptor.getValue(objectName, "ServedClientCount");

	return ServedClientCount;
    }

    public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("State");
	else
	    State = (Integer)adaptor.getValue(objectName, "State");

	return State;
    }

    public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("StateString");
	else
	    StateString = (String)adaptor.getValue(objectName, "StateString");

	return StateString;
    }

    public int getTimeout() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	// Unboxing the Integer from getValue means a null remote value throws NullPointerException
	// here.
	if (group)
	    currIdList.addElement("Timeout");
	else
	    Timeout = ((Integer)adaptor.getValue(objectName, "Timeout")).intValue();

	return Timeout;
    }

    public void handlePropertyList(PropertyList pl)
    {
	// A null or empty list leaves every cached field unchanged.
	if ((pl == null) || pl.isEmpty())
	    return;
	
	Enumeration en = pl.elements();
	while (en.hasMoreElements())
	{
	    Property property = (Property)en.nextElement();
	    // Each property is compared against every known name; a name matching none is skipped, and
	    // a value of the wrong type throws ClassCastException.
	    if (property.getProperty().equals("ActiveClientCount"))
		ActiveClientCount = (Integer)property.getValue();
	    if (property.getProperty().equals("MaxActiveClientCount"))
		MaxActiveClientCount = (Integer)property.getValue();
	    if (property.getProperty().equals("LastConnectedClient"))
		LastConnectedClient = (String)property.getValue();
	    if (property.getProperty().equals("StateString"))
		StateString = (String)property.getValue();
	    if (property.getProperty().equals("Protocol"))
		Protocol = (String)property.getValue();
	    if (property.getProperty().equals("Timeout"))
		Timeout = ((Integer)property.getValue()).intValue();
	    if (property.getProperty().equals("Active"))
		Active = ((Boolean)property.getValue()).booleanValue();
	    if (property.getProperty().equals("AuthenticationOn"))
		AuthenticationOn = ((Boolean)property.getValue()).booleanValue();
	    if (property.getProperty().equals("ClassVersion"))
		ClassVersion = (String)property.getValue();
	    if (property.getProperty().equals("Port"))
		Port = (Integer)property.getValue();
	    if (property.getProperty().equals("ServedClientCount"))
		ServedClientCount = (Integer)property.getValue();
	    if (property.getProperty().equals("State"))
		State = (Integer)property.getValue();
	}
    }

    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("Active");
	else
	    Active = ((Boolean)adaptor.getValue(objectName, "Active")).booleanValue();

	return Active;
    }

    public boolean isAuthenticationOn() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
	if (group)
	    currIdList.addElement("AuthenticationOn");
	else
	    AuthenticationOn = ((Boolean)adaptor.getValue(objectName, "AuthenticationOn")).booleanValue();

	return AuthenticationOn;
    }

    /**
     * With discard false the queued writes are dropped without being sent; only discard true sends
     * them.
     */
    public void modifyObject(boolean discard) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException
    {
	PropertyList pl = null;

	if (!discard)
	{
	    currModifList.removeAllElements();
	    return;
	}

	if (currModifList.isEmpty())
	    return;

	// The finally block empties the queue even when setValues throws, so a failed batch is not
	// sent again by the next call.
	try {
		pl = adaptor.setValues(objectName, currModifList);
	}
	finally {
		currModifList.removeAllElements();
	}

	// Values returned by the batch write are copied into the cached fields.
	handlePropertyList(pl);
    }

    public void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
	adaptor.invokePerform(objectName, "Start", null, null);
    }

    public void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
	adaptor.invokePerform(objectName, "Stop", null, null);
    }

    public boolean performWaitState(int arg0, long arg1) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
	// params and signature are parallel arrays; signature names the primitive parameter types, int
	// and long, for the remote call.
	Object params[] = new Object[2];
	String signature[] = new String[2];

	params[0] = new Integer(arg0);
	signature[0] = "int";

	params[1] = new Long(arg1);
	signature[1] = "long";

	// The result is cast to Boolean and unboxed, so a non-Boolean or null result throws.
	return ((Boolean)adaptor.invokePerform(objectName, "WaitState", params, signature)).booleanValue();
    }

    public void readAll() throws InstanceNotFoundException
    {
	PropertyList pl = null;

	if (propertyList.isEmpty())
	    return;

	// Requests every name in propertyList in one call and caches whatever comes back.
	pl = adaptor.getValues(objectName, propertyList);

        handlePropertyList(pl);
    }

    public void readObject(boolean discard) throws InstanceNotFoundException
    {
	PropertyList pl = null;

	// As in modifyObject, discard false drops the queued reads and true sends them.
	if (!discard)
	{
	    currIdList.removeAllElements();
	    return;
	}

	if (currIdList.isEmpty())
	    return;

	// Clearing in finally means a failed read leaves no stale names behind for the next batch.
	try {
		pl = adaptor.getValues(objectName, currIdList);
	}
	finally {
		currIdList.removeAllElements();
	}

	handlePropertyList(pl);
    }

    public void setAdaptorMO(AdaptorMO adaptor)
    {
	this.adaptor = adaptor;
    }

    public void setGroupOper(Boolean group)
    {
	// A null Boolean throws NullPointerException on unboxing.
	this.group = group.booleanValue();
    }

    // Attributes Getters/Setters
    public void setMaxActiveClientCount(Integer newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	// This setter always sends an empty userData.
	if (group)
	    currModifList.addElement(new Modification("MaxActiveClientCount", newValue, ""));
	else
	    adaptor.setValue(objectName, "MaxActiveClientCount", newValue, "");
    }

    public void setObjectName(ObjectName objectName)
    {
	// Once a name is set, later calls are ignored, so a bean keeps the first name it was given.
	if (this.objectName == null)
	    this.objectName = objectName;
    }

    public void setTimeout(int newValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	if (group)
	    currModifList.addElement(new Modification("Timeout", new Integer(newValue), ""));
	else
	    adaptor.setValue(objectName, "Timeout", new Integer(newValue), "");
    }

}
