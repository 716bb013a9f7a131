/*
 * Client-side proxy for one remote adaptor-server object: each property getter, setter and perform
 * method forwards to an AdaptorMO, passing the stored object name. Values read back are cached in
 * the private fields and returned from them. While the group flag is on, getters only record
 * property names in currIdList and setters only record Modification entries in currModifList.
 * readObject(true) or modifyObject(true) then sends the whole batch in one getValues or setValues
 * call, and handlePropertyList copies the returned values into the cached fields. An object name
 * must be set before connect, and an adaptor must be set before any forwarding call, since each
 * one dereferences it.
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
     * Cached copies of the remote properties, filled by the getters, readAll and the group reads;
     * in group mode a getter returns whatever is cached here, which is null for the wrapper types
     * until the first real read.
     */
    private Integer ActiveClientCount;
    private Integer MaxActiveClientCount;
    private String LastConnectedClient;
    private String StateString;
    private String Protocol;
    /**
     * Primitive caches start at 0 or false, so a group-mode getTimeout, isActive or
     * isAuthenticationOn before any read returns those defaults rather than null.
     */
    private int Timeout;
    private boolean Active;
    private boolean AuthenticationOn;
    private String ClassVersion;
    private Integer Port;
    private Integer ServedClientCount;
    private Integer State;

    /**
     * Set at most once through setObjectName and checked by connect; every adaptor call identifies
     * the remote object with it.
     */
    protected ObjectName objectName= null;
    protected AdaptorMO adaptor= null;
    /**
     * Pending writes gathered while group is true; modifyObject sends them all and then clears the
     * list.
     */
    protected ModificationList currModifList= new ModificationList();
    /**
     * Pending property names gathered while group is true; calling the same getter twice adds the
     * name twice, since nothing removes duplicates.
     */
    protected Vector currIdList= new Vector();
    /**
     * Every property name readAll requests at once; the constructor fills it.
     */
    protected Vector propertyList= new Vector();
    /**
     * When true, getters and setters only queue their work instead of calling the adaptor.
     */
    protected boolean group= false;

    /**
     * The names added here must match, letter for letter, the strings handlePropertyList compares,
     * or readAll results for them would be ignored.
     */
    public AdaptorServerImplMOStub() {
	this.propertyList.addElement("ActiveClientCount");
	this.propertyList.addElement("MaxActiveClientCount");
	this.propertyList.addElement("LastConnectedClient");
	this.propertyList.addElement("StateString");
	this.propertyList.addElement("Protocol");
	this.propertyList.addElement("Timeout");
	this.propertyList.addElement("Active");
	this.propertyList.addElement("AuthenticationOn");
	this.propertyList.addElement("ClassVersion");
	this.propertyList.addElement("Port");
	this.propertyList.addElement("ServedClientCount");
	this.propertyList.addElement("State");
    }

    /**
     * The empty string is passed as the server name; no cached field changes here, so the new
     * value is only seen locally after a later read.
     */
    public void setMaxActiveClientCount(Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group modification in progress, memorize new value
	    this.currModifList.addElement(new Modification("MaxActiveClientCount", value, ""));
	} else {
	    // normal operation, perform operation
	    this.adaptor.setValue(this.objectName, "MaxActiveClientCount", value, "");
	}
    }

    /**
     * Same as setMaxActiveClientCount, but the caller's serverName goes into the queued
     * Modification or the setValue call in place of the empty string.
     */
    public void SetMaxActiveClientCount(String serverName, Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group modification in progress, memorize new value
	    this.currModifList.addElement(new Modification("MaxActiveClientCount", value, serverName));
	} else {
	    // normal operation, perform operation
	    this.adaptor.setValue(this.objectName, "MaxActiveClientCount", value, serverName);
	}
    }

    /**
     * The int is boxed into an Integer because Modification and setValue take objects; the queued
     * value is a snapshot taken at call time.
     */
    public void setTimeout(int value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group modification in progress, memorize new value
	    this.currModifList.addElement(new Modification("Timeout", new Integer(value), ""));
	} else {
	    // normal operation, perform operation
	    this.adaptor.setValue(this.objectName, "Timeout", new Integer(value), "");
	}
    }

    public void SetTimeout(String serverName, int value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group modification in progress, memorize new value
	    this.currModifList.addElement(new Modification("Timeout", new Integer(value), serverName));
	} else {
	    // normal operation, perform operation
	    this.adaptor.setValue(this.objectName, "Timeout", new Integer(value), serverName);
	}
    }

    /**
     * The checks run in this order, so a stub with no object name fails first even if it is also
     * still connected; on success this method does not set adaptor itself but hands the stub to
     * cb_connect.
     */
    public void connect(AdaptorMO a) {
	if (this.objectName == null) {
	    throw new CommunicationException("C-bean with no object name");
	}
	if (this.adaptor != null) {
	    throw new CommunicationException("C-bean not disconnected");
	}
	if (a == null) {
	    throw new CommunicationException("C-bean can not connect to null adaptor");
	}
	a.cb_connect(this);
    }

    /**
     * Alias that simply delegates to deleteObject.
     */
    public void deleteCmf() throws InstanceNotFoundException, java.lang.reflect.InvocationTargetException {
	this.deleteObject();
    }

    /**
     * Asks the adaptor to delete the remote object named by objectName; requires adaptor to be
     * set.
     */
    public void deleteObject() throws InstanceNotFoundException, java.lang.reflect.InvocationTargetException {
	this.adaptor.deleteMO(this.objectName);
    }

    /**
     * Calling this on a stub whose adaptor is null throws CommunicationException instead of doing
     * nothing.
     */
    public void disconnect() {
	if (this.adaptor != null) {
	    this.adaptor.cb_disconnect(this);
	} else {
	    throw new CommunicationException("C-bean not connected");
	}
    }

    /**
     * Pattern shared by every getter: in group mode record the name and return the cached value,
     * otherwise fetch it, cast it, cache it and return it. For example, with group true a call to
     * getPort returns the old Port, and only after readObject(true) does the field hold the
     * fetched number.
     */
    public Integer getActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("ActiveClientCount");
	} else {
	    // normal operation, perform operation
	    this.ActiveClientCount=(Integer) this.adaptor.getValue(this.objectName, "ActiveClientCount");
	}
	return this.ActiveClientCount;
    }

    public AdaptorMO getAdaptorMO() {
  	return this.adaptor;
    }

    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("ClassVersion");
	} else {
	    // normal operation, perform operation
	    this.ClassVersion=(String) this.adaptor.getValue(this.objectName, "ClassVersion");
	}
	return this.ClassVersion;
    }

    /**
     * Wraps the current group flag in a new Boolean each call.
     */
    public Boolean getGroupOper() {
  	return new Boolean(this.group);
    }

    public String getLastConnectedClient() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("LastConnectedClient");
	} else {
	    // normal operation, perform operation
	    this.LastConnectedClient=(String) this.adaptor.getValue(this.objectName, "LastConnectedClient");
	}
	return this.LastConnectedClient;
    }

    public Integer getMaxActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("MaxActiveClientCount");
	} else {
	    // normal operation, perform operation
	    this.MaxActiveClientCount=(Integer) this.adaptor.getValue(this.objectName, "MaxActiveClientCount");
	}
	return this.MaxActiveClientCount;
    }

    public ObjectName getObjectName() {
  	return this.objectName;
    }

    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("Port");
	} else {
	    // normal operation, perform operation
	    this.Port=(Integer) this.adaptor.getValue(this.objectName, "Port");
	}
	return this.Port;
    }

    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("Protocol");
	} else {
	    // normal operation, perform operation
	    this.Protocol=(String) this.adaptor.getValue(this.objectName, "Protocol");
	}
	return this.Protocol;
    }

    public Integer getServedClientCount() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("ServedClientCount");
	} else {
	    // normal operation, perform operation
	    this.ServedClientCount=(Integer) this.adaptor.getValue(this.objectName, "ServedClientCount");
	}
	return this.ServedClientCount;
    }

    public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("State");
	} else {
	    // normal operation, perform operation
	    this.State=(Integer) this.adaptor.getValue(this.objectName, "State");
	}
	return this.State;
    }

    public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("StateString");
	} else {
	    // normal operation, perform operation
	    this.StateString=(String) this.adaptor.getValue(this.objectName, "StateString");
	}
	return this.StateString;
    }

    /**
     * The remote value is cast to Integer and unboxed into the int cache; in group mode the last
     * cached int is returned.
     */
    public int getTimeout() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("Timeout");
	} else {
	    // normal operation, perform operation
	    this.Timeout=((Integer) this.adaptor.getValue(this.objectName, "Timeout")).intValue();
	}
	return this.Timeout;
    }

    /**
     * The remote value is cast to Boolean and unboxed; the same cast-and-unbox is used by
     * isAuthenticationOn.
     */
    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("Active");
	} else {
	    // normal operation, perform operation
	    this.Active=((Boolean) this.adaptor.getValue(this.objectName, "Active")).booleanValue();
	}
	return this.Active;
    }

    public boolean isAuthenticationOn() throws InstanceNotFoundException, PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
	if (this.group == true) {
	    // group operation in progress, memorize property to read
	    this.currIdList.addElement("AuthenticationOn");
	} else {
	    // normal operation, perform operation
	    this.AuthenticationOn=((Boolean) this.adaptor.getValue(this.objectName, "AuthenticationOn")).booleanValue();
	}
	return this.AuthenticationOn;
    }

    /**
     * Each returned property is compared against all twelve names and stored in the matching field
     * with the matching cast; names that match none are skipped, and a null or empty list leaves
     * every field as it was.
     */
    public void handlePropertyList(PropertyList resultProperty) {
	PropertyList plist= resultProperty;
	if (plist != null && plist.isEmpty() == false) {
	    Enumeration enumeration= plist.elements();
	    while (enumeration.hasMoreElements()) {
		// Adapt all values in the bean (the read ones)
		Property currProperty= (Property) enumeration.nextElement();
		if (currProperty.getProperty().equals("ActiveClientCount") == true) {
		    this.ActiveClientCount=(Integer) currProperty.getValue();
		}
		if (currProperty.getProperty().equals("MaxActiveClientCount") == true) {
		    this.MaxActiveClientCount=(Integer) currProperty.getValue();
		}
		if (currProperty.getProperty().equals("LastConnectedClient") == true) {
		    this.LastConnectedClient=(String) currProperty.getValue();
		}
		if (currProperty.getProperty().equals("StateString") == true) {
		    this.StateString=(String) currProperty.getValue();
		}
		if (currProperty.getProperty().equals("Protocol") == true) {
		    this.Protocol=(String) currProperty.getValue();
		}
		if (currProperty.getProperty().equals("Timeout") == true) {
		    this.Timeout=((Integer) currProperty.getValue()).intValue();
		}
		if (currProperty.getProperty().equals("Active") == true) {
		    this.Active=((Boolean) currProperty.getValue()).booleanValue();
		}
		if (currProperty.getProperty().equals("AuthenticationOn") == true) {
		    this.AuthenticationOn=((Boolean) currProperty.getValue()).booleanValue();
		}
		if (currProperty.getProperty().equals("ClassVersion") == true) {
		    this.ClassVersion=(String) currProperty.getValue();
		}
		if (currProperty.getProperty().equals("Port") == true) {
		    this.Port=(Integer) currProperty.getValue();
		}
		if (currProperty.getProperty().equals("ServedClientCount") == true) {
		    this.ServedClientCount=(Integer) currProperty.getValue();
		}
		if (currProperty.getProperty().equals("State") == true) {
		    this.State=(Integer) currProperty.getValue();
		}
	    }
	} else {
	    // null or empty property list, nothing to do
	}
    }

    /**
     * The parameter shadows the field, so this neither reads nor changes this.group; false
     * discards the queued writes, true sends them.
     */
    public void modifyObject(boolean group) throws InstanceNotFoundException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
	if (group == false) {
	    // group modification cancelled, discard pending modifications
	    this.currModifList.removeAllElements();
	} else {
	    // group modification started, write group modifications
	    if (this.currModifList.isEmpty() == true) {
		// Nothing necessary, return from here
		return;
	    }
	    PropertyList resultProperty= null;
	    // The finally clears the queue even when setValues throws, so a failed batch is not sent
	    // again on the next call; handlePropertyList then runs only if the call returned normally.
	    try {
		resultProperty= (PropertyList) this.adaptor.setValues(this.objectName, this.currModifList);
	    } finally {
		this.currModifList.removeAllElements();
	    }
	    this.handlePropertyList(resultProperty);
	}
    }

    /**
     * Start and Stop are invoked with null argument and type arrays, meaning no parameters.
     */
    public void performStart() throws InstanceNotFoundException, NoSuchMethodException, java.lang.reflect.InvocationTargetException, IllegalAccessException {
	this.adaptor.invokePerform(this.objectName, "Start", null, null);
    }

    public void performStop() throws InstanceNotFoundException, NoSuchMethodException, java.lang.reflect.InvocationTargetException, IllegalAccessException {
	this.adaptor.invokePerform(this.objectName, "Stop", null, null);
    }

    /**
     * Arguments go as parallel arrays: the boxed values and the primitive type names "int" and
     * "long", in parameter order. For example, state 2 and timeout 5000 become an Integer 2 and a
     * Long 5000 with types int and long; the reply is cast to Boolean.
     */
    public boolean performWaitState(int state, long timeout) throws InstanceNotFoundException, NoSuchMethodException, java.lang.reflect.InvocationTargetException, IllegalAccessException {
	Object result;
	Object[] args= new Object[2];
	String[] types= new String[2];
	args[0]= new Integer(state);
	types[0]="int";
	args[1]= new Long(timeout);
	types[1]="long";
	result=this.adaptor.invokePerform(this.objectName, "WaitState", args, types);
	return ((Boolean) result).booleanValue();
    }

    /**
     * Reads every listed property in one call whatever the group flag is, then stores the results
     * through handlePropertyList.
     */
    public void readAll() throws InstanceNotFoundException {
	if (this.propertyList.isEmpty() == true) {
	    return;
	}
	PropertyList resultProperty= null;
	resultProperty=(PropertyList) this.adaptor.getValues(this.objectName, this.propertyList);
	this.handlePropertyList(resultProperty);
    }

    /**
     * Mirror of modifyObject for reads: false drops the queued names, true fetches them in one
     * getValues call.
     */
    public void readObject(boolean group) throws InstanceNotFoundException {
	if (group == false) {
	    // group read cancelled, discard pending reads
	    this.currIdList.removeAllElements();
	} else {
	    // group read started, read the memorized properties
	    if (this.currIdList.isEmpty() == true) {
		// Nothing necessary, return from here
		return;
	    }
	    PropertyList resultProperty= null;
	    // As in modifyObject, the queue is emptied even when getValues throws, and cached fields
	    // are updated only after a normal return.
	    try {
		resultProperty=(PropertyList) this.adaptor.getValues(this.objectName, this.currIdList);
	    } finally {
		this.currIdList.removeAllElements();
	    }
	    this.handlePropertyList(resultProperty);
	}
    }

    /**
     * Replaces the adaptor without any check; every forwarding method depends on this value.
     */
    public void setAdaptorMO(AdaptorMO adaptor) {
  	this.adaptor= adaptor;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException; switching off does not
     * drop names or modifications already queued.
     */
    public void setGroupOper(Boolean value) {
	this.group=value.booleanValue();
    }

    /**
     * Takes effect only while no name is stored, so a second call with another name is silently
     * ignored.
     */
    public void setObjectName(ObjectName value) {
        if (this.objectName == null) {
            this.objectName= value;
        }
    }
}
