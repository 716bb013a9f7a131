/*
 * Acts as a local proxy for a remote managed object with three read-only properties, read through
 * an AdaptorMO. Each getter either makes its own call or, when group is true, queues its name in
 * currIdList for a single getValues call in readObject(true). Responses from readObject, readAll
 * and modifyObject go through handlePropertyList, which casts each value to the field's type and
 * caches it. Connection, group and object-name handling work as in LauncherSrvMOStub.
 */
package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class MLetClassLoaderMOStub implements MLetClassLoaderMO, MOIf  {

    /**
     * Growth step for URLs: both the first allocation and each growth add this many slots.
     */
    private int _granularity = 10;

    private ObjectName LoaderName;

    private URL CodeBase;

    /**
     * Starts as ten null entries, so a group-mode getURLs before any read returns that array; a
     * read replaces it with the array the adaptor returns.
     */
    private URL URLs[] = new URL[_granularity];

    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    protected ModificationList currModifList = new ModificationList();
    protected Vector currIdList = new Vector();
    protected Vector propertyList = new Vector();
    protected boolean group = false;

    public MLetClassLoaderMOStub() {
	propertyList.addElement("LoaderName");
	propertyList.addElement("CodeBase");
	propertyList.addElement("URLs");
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
	mo.cb_connect(this);
    }

    /**
     * Grows URLs so that index pos is valid. With a length of 10 and pos 12, a new array of 22 is
     * made and the first 10 entries are copied; a pos below the length leaves the array unchanged.
     */
    protected void controlURLs(int pos) {
	if (pos >= URLs.length) {
	    URL old[] = URLs;
	    URLs = new URL[pos + _granularity];
	    System.arraycopy(old, 0, URLs, 0, old.length);
	}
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
     * Retrieves the adaptor adaptorMO attribute of the MLetClassLoaderMOStub object
     *
     * @return   The adaptorMO value
     */
    public AdaptorMO getAdaptorMO() {
	return adaptor;
    }

    public URL getCodeBase() 
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException
    {
	// With group true the name is only queued, and the cached CodeBase, null until a first read,
	// is returned.
	if (group) {
	    currIdList.addElement("CodeBase");
	} else {
	    CodeBase = (URL) adaptor.getValue(objectName, "CodeBase");
	}
	return CodeBase;
    }

    /**
     * Returns the status of the group operation. If true the property is not accessed on the remote adaptor.
     */
    public Boolean getGroupOper() {
	return new Boolean(group);
    }

    public ObjectName getLoaderName() 
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException
    {
	if (group) {
	    currIdList.addElement("LoaderName");
	} else {
	    LoaderName = (ObjectName) adaptor.getValue(objectName, "LoaderName");
	}
	return LoaderName;
    }

    /**
     * Returns the objectName of the C-bean.
     */
    public ObjectName getObjectName() {
	return objectName;
    }

    public URL[] getURLs() 
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException
    {
	if (group) {
	    currIdList.addElement("URLs");
	} else {
	    // The field takes the adaptor's array itself, replacing any array built by controlURLs.
	    URLs = (URL[]) adaptor.getValue(objectName, "URLs");
	}
	// Returns the field itself, not a copy, so changes to the returned array show up in later
	// group-mode reads.
	return URLs;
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
	    if (property.getProperty().equals("LoaderName")) {
		LoaderName = (ObjectName) property.getValue();
	    }
	    if (property.getProperty().equals("CodeBase")) {
		CodeBase = (URL) property.getValue();
	    }
	    if (property.getProperty().equals("URLs")) {
		// The cast throws ClassCastException if the value is not a URL array; fields already set
		// earlier in this loop keep their new values.
		URLs = (URL[]) property.getValue();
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
	handlePropertyList(response);
    }

    public void readAll() throws InstanceNotFoundException {
	// Requests all three names in one call; propertyList is not cleared, so each call asks for all
	// of them again.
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
	    // Cleared in finally, so a failed read drops the queued names instead of sending them with
	    // the next batch.
	    currIdList.removeAllElements();
	}
	handlePropertyList(response);
    }

    public void setAdaptorMO(AdaptorMO adaptor) {
	this.adaptor = adaptor;
    }

    public void setGroupOper(Boolean flag) {
	group = flag;
    }

    public void setObjectName(ObjectName objectName) {
	// Stored only while the name is still null.
	if (this.objectName == null)
	    this.objectName = objectName;
    }

}
