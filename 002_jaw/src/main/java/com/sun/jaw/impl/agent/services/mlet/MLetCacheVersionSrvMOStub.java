/*
 * Adds the CacheDirectory property to the MLetSrvMOStub proxy, reusing its adaptor, object name,
 * group flag and queues. As a result, one readObject, modifyObject or readAll call covers
 * inherited and added properties alike. Getters and setters follow the same direct-or-queued
 * pattern as the parent, and handlePropertyList lets the parent cache its own values before
 * picking out CacheDirectory.
 */
package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

public class MLetCacheVersionSrvMOStub extends MLetSrvMOStub implements MLetCacheVersionSrvMO, MOIf  {

    private String CacheDirectory;

    public MLetCacheVersionSrvMOStub() {
	// Appending to the inherited list makes readAll request CacheDirectory together with the
	// parent's properties.
	super.propertyList.addElement("CacheDirectory");
    }

    public void SetCacheDirectory(String oldValue, String value) 
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	if (super.group)
	    super.currModifList.addElement(new Modification("CacheDirectory", value, oldValue));
	else
	    super.adaptor.setValue(super.objectName, "CacheDirectory", value, oldValue);
    }

    public String getCacheDirectory() 
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException
    {
	if (super.group) {
	    super.currIdList.addElement("CacheDirectory");
	} else {
	    CacheDirectory = (String) super.adaptor.getValue(super.objectName, "CacheDirectory");
	}
	return CacheDirectory;
    }

    /**
     * Handles the values retrieval response.
     */
    public void handlePropertyList(PropertyList response) {
	if (response == null || response.isEmpty())
	    return;
	// The same response is walked twice, once by the parent for its own properties and once here
	// for CacheDirectory; the early return keeps a null response from reaching the parent.
	super.handlePropertyList(response);
	Property property;
	Enumeration enumeration = response.elements();
	while (enumeration.hasMoreElements()) {
	    property = (Property) enumeration.nextElement();
	    if (property.getProperty().equals("CacheDirectory")) {
		CacheDirectory = (String) property.getValue();
	    }
	}
    }

    public void setAdaptorMO(AdaptorMO adaptor) {
	super.adaptor = adaptor;
    }

    public void setCacheDirectory(String value) 
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException
    {
	if (super.group)
	    super.currModifList.addElement(new Modification("CacheDirectory", value, ""));
	else
	    super.adaptor.setValue(super.objectName, "CacheDirectory", value, "");
    }

    public void setObjectName(ObjectName objectName) {
	// Sets the inherited field, and only while it is still null.
	if (super.objectName == null)
	    super.objectName = objectName;
    }

}
