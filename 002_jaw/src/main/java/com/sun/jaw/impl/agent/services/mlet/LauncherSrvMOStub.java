/*
 * Acts as a local proxy for a remote managed object, forwarding property reads, writes and the
 * Launch operation through an AdaptorMO, with objectName identifying the target. The group flag
 * selects one of two modes. When it is false, each getter or setter makes its own adaptor call.
 * When it is true, getters only queue property names in currIdList and setters only queue
 * Modification entries in currModifList, and readObject(true) or modifyObject(true) later sends
 * each queue in one call. Every response passes through handlePropertyList, which copies the
 * returned values into the cached fields that the getters return. An object name must be set
 * before connect.
 */
package com.sun.jaw.impl.agent.services.mlet;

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

public class LauncherSrvMOStub implements LauncherSrvMO, MOIf  {

    /**
     * Cached value, refreshed by a direct getter call or by handlePropertyList, and returned
     * unchanged while group is true.
     */
    private String MLetSrvObjectName;

    private String Path;

    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by getters in group mode. It may hold the same name more than once,
     * and it is emptied after each readObject(true) call whatever the outcome.
     */
    protected Vector currIdList = new Vector();
    /**
     * Every property name of this object, filled by the constructor and sent as a whole by
     * readAll.
     */
    protected Vector propertyList = new Vector();
    protected boolean group = false;

    public LauncherSrvMOStub() {
	propertyList.addElement("MLetSrvObjectName");
	propertyList.addElement("Path");
    }

    public void SetMLetSrvObjectName(String oldValue, String value) 
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	// In group mode the change is only recorded; nothing reaches the adaptor until
	// modifyObject(true).
	if (group)
	    currModifList.addElement(new Modification("MLetSrvObjectName", value, oldValue));
	else
	    adaptor.setValue(objectName, "MLetSrvObjectName", value, oldValue);
    }

    public void SetPath(String oldValue, String value) 
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	if (group)
	    currModifList.addElement(new Modification("Path", value, oldValue));
	else
	    adaptor.setValue(objectName, "Path", value, oldValue);
    }

    /**
     * Connects the C-bean to the specified adaptor.
     */
    public void connect(AdaptorMO mo) 
    {
	if (objectName == null) {
	    throw new CommunicationException("C-bean with no object name");
	}
	if (adaptor != null) {
	    throw new CommunicationException("C-bean not disconnected");
	}
	if (mo == null) {
	    throw new CommunicationException("C-bean can not connect to null adaptor");
	}
	// The adaptor field is not assigned here: this method only checks preconditions and hands the
	// stub to the adaptor, and in this class the field changes only in setAdaptorMO.
	mo.cb_connect(this);
    }

    /**
     * Deletes the related MO from the CMF.
     */
    public void deleteCmf() 
	throws InstanceNotFoundException, InvocationTargetException
    {
	deleteObject();
    }

    /**
     * Removes the related MO.
     */
    public void deleteObject() 
	throws InstanceNotFoundException, InvocationTargetException
    {
	adaptor.deleteMO(objectName);
    }

    /**
     * Disconnects the C-bean from the adaptor.
     */
    public void disconnect() {
	if (adaptor != null)
	    adaptor.cb_disconnect(this);
	else
	    throw new CommunicationException("C-bean not connected");
    }

    /**
     * Retrieves the adaptor adaptorMO attribute of the LauncherSrvMOStub object
     *
     * @return   The adaptorMO value
     */
    public AdaptorMO getAdaptorMO() {
	return adaptor;
    }

    /**
     * Returns the status of the group operation. If true the property is not accessed on the remote adaptor.
     */
    public Boolean getGroupOper() {
	return new Boolean(group);
    }

    public String getMLetSrvObjectName() 
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException
    {
	// In group mode the returned value is the one last cached, not the remote one. For example,
	// with group true, getPath() then getMLetSrvObjectName() queue both names, and both fields are
	// refreshed only by the single getValues call in readObject(true).
	if (group) {
	    currIdList.addElement("MLetSrvObjectName");
	} else {
	    MLetSrvObjectName = (String) adaptor.getValue(objectName, "MLetSrvObjectName");
	}
	return MLetSrvObjectName;
    }

    /**
     * Returns the objectName of the C-bean.
     */
    public ObjectName getObjectName() {
	return objectName;
    }

    public String getPath() 
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException
    {
	if (group) {
	    currIdList.addElement("Path");
	} else {
	    Path = (String) adaptor.getValue(objectName, "Path");
	}
	return Path;
    }

    /**
     * Handles the values retrieval response.
     */
    public void handlePropertyList(PropertyList response) {
	if (response == null || response.isEmpty())
	    return;
	Property property;
	Enumeration enumeration = response.elements();
	while (enumeration.hasMoreElements()) {
	    property = (Property) enumeration.nextElement();
	    // Each entry is checked against both names and unknown names are skipped; if a name
	    // appears twice, the later value wins.
	    if (property.getProperty().equals("MLetSrvObjectName")) {
		MLetSrvObjectName = (String) property.getValue();
	    }
	    if (property.getProperty().equals("Path")) {
		Path = (String) property.getValue();
	    }
	}
    }

    public void modifyObject(boolean flag) 
	throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException
    {
	if (flag == false) {
	    currModifList.removeAllElements();
	    return;
	}
	if (currModifList.isEmpty())
	    return;
	PropertyList response = null;
	try {
	     response = adaptor.setValues(objectName, currModifList);
	} finally {
	    currModifList.removeAllElements();
	}
	// Values returned by setValues are cached the same way as a read response, and a null or empty
	// response leaves the fields unchanged.
	handlePropertyList(response);
    }

    public void performLaunch() 
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException
    {
	// Invokes the remote operation named Launch with null for both extra arguments of
	// invokePerform.
	adaptor.invokePerform(objectName, "Launch", null, null);
    }

    public void readAll() throws InstanceNotFoundException {
	// readAll does not clear propertyList, so every call requests all names again.
	if (propertyList.isEmpty())
	    return;
	PropertyList response = null;
	response = adaptor.getValues(objectName, propertyList);
	handlePropertyList(response);
    }

    public void readObject(boolean flag) throws InstanceNotFoundException {
	if (flag == false) {
	    currIdList.removeAllElements();
	    return;
	}
	if (currIdList.isEmpty())
	    return;
	PropertyList response = null;
	try {
	     response = adaptor.getValues(objectName, currIdList);
	} finally {
	    currIdList.removeAllElements();
	}
	handlePropertyList(response);
    }

    public void setAdaptorMO(AdaptorMO adaptor) {
	this.adaptor = adaptor;
    }

    public void setGroupOper(Boolean flag) {
	// Unboxing the argument means a null flag throws NullPointerException.
	group = flag;
    }

    public void setMLetSrvObjectName(String value) 
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	// Passes an empty string as the old value, unlike SetMLetSrvObjectName, which takes the old
	// value from the caller.
	if (group)
	    currModifList.addElement(new Modification("MLetSrvObjectName", value, ""));
	else
	    adaptor.setValue(objectName, "MLetSrvObjectName", value, "");
    }

    public void setObjectName(ObjectName objectName) {
	// The name can be set only while it is still null, so once a non-null name is stored, later
	// calls are ignored.
	if (this.objectName == null)
	    this.objectName = objectName;
    }

    public void setPath(String value) 
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	if (group)
	    currModifList.addElement(new Modification("Path", value, ""));
	else
	    adaptor.setValue(objectName, "Path", value, "");
    }

}
