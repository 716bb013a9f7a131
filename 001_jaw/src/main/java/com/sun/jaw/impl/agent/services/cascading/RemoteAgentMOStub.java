/*
 * Client-side stub that mirrors the properties of one remote agent object and forwards reads,
 * writes and operations to an AdaptorMO under that object's name. In normal mode each getter
 * fetches its property at once through adaptor.getValue and caches it in a field. In group mode a
 * getter only queues the property name in currIdList and returns the cached value;
 * readObject(true) then fetches every queued name in a single getValues call. Setters likewise
 * queue Modification entries for modifyObject(true) to send together, and handlePropertyList
 * copies every returned batch of values into the cached fields.
 */
package com.sun.jaw.impl.agent.services.cascading;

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

public class RemoteAgentMOStub implements RemoteAgentMO, MOIf {

    /**
     * Cached property values, filled by getters in normal mode or by handlePropertyList; each
     * stays null (Active false) until first read.
     */
    private Integer NbOfRemoteObjects;
    private String Host;
    private String AdpName;
    private Boolean Connected;
    private String Protocol;
    private String ServerAdpName;
    private boolean Active;
    private String ClassVersion;
    private Integer Port;

    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    /**
     * Pending writes queued while in group mode; modifyObject empties it whether it sends or
     * discards them.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by getters in group mode; calling the same getter twice queues the
     * name twice.
     */
    protected Vector currIdList = new Vector();
    /**
     * Every property name, fixed by the constructor, that readAll requests in one call.
     */
    protected Vector propertyList = new Vector();
    /**
     * When true, getters and setters only queue work instead of calling the adaptor.
     */
    protected boolean group = false;


    public RemoteAgentMOStub() {
  	propertyList.addElement("NbOfRemoteObjects");
  	propertyList.addElement("Host");
  	propertyList.addElement("AdpName");
  	propertyList.addElement("Connected");
  	propertyList.addElement("Protocol");
  	propertyList.addElement("ServerAdpName");
  	propertyList.addElement("Active");
  	propertyList.addElement("ClassVersion");
  	propertyList.addElement("Port");
    }



    /**
     * Variant of setServerAdpName whose caller chooses the adaptor name passed with the value; in
     * normal mode the cached ServerAdpName field is not updated, so a later getter must read it
     * again.
     */
    public void SetServerAdpName(String adaptorName, String Value)
	throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
	if(group == true) {
	    currModifList.addElement(new Modification("ServerAdpName", Value, adaptorName));
	} else {
	    adaptor.setValue(objectName, "ServerAdpName", Value, adaptorName);
	}
    }


    /**
     * Requires a set object name and no current adaptor, then hands this stub to adp.cb_connect;
     * this method does not assign the adaptor field itself.
     */
    public void connect(AdaptorMO adp) {
	if(objectName == null) {
	    throw new CommunicationException("C-bean with no object name");
	}
	if(adaptor != null) {
	    throw new CommunicationException("C-bean not disconnected");
	}
	if(adp == null) {
	    throw new CommunicationException("C-bean can not connect to null adaptor");
	}
	adp.cb_connect(this);
    }



    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException {
	deleteObject();
    }


    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
	// Needs a connected adaptor; with adaptor still null this throws NullPointerException.
	adaptor.deleteMO(objectName);
    }


    /**
     * Only valid while an adaptor is held; otherwise it fails with CommunicationException rather
     * than doing nothing.
     */
    public void disconnect() {
	if(adaptor != null) {
	    adaptor.cb_disconnect(this);
	} else {
	    throw new CommunicationException("C-bean not connected");
	}
    }

    public AdaptorMO getAdaptorMO() {
	return adaptor;
    }


    /**
     * In group mode the returned value is whatever an earlier read cached, possibly null, not the
     * value about to be fetched by readObject.
     */
    public String getAdpName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("AdpName");
	} else {
	    AdpName = (String) adaptor.getValue(objectName, "AdpName");
	}
	return AdpName;
    }


    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("ClassVersion");
	} else {
	    ClassVersion = (String) adaptor.getValue(objectName, "ClassVersion");
	}
	return ClassVersion;
    }


    public Boolean getConnected() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("Connected");
	} else {
	    Connected = (Boolean) adaptor.getValue(objectName, "Connected");
	}
	return Connected;
    }


    /**
     * Wraps the primitive flag in a new Boolean on each call.
     */
    public Boolean getGroupOper() {
	return new Boolean(group);
    }



    public String getHost() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("Host");
	} else {
	    Host = (String) adaptor.getValue(objectName, "Host");
	}
	return Host;
    }


    public Integer getNbOfRemoteObjects() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("NbOfRemoteObjects");
	} else {
	    NbOfRemoteObjects = (Integer) adaptor.getValue(objectName, "NbOfRemoteObjects");
	}
	return NbOfRemoteObjects;
    }

    public ObjectName getObjectName() {
	return objectName;
    }


    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("Port");
	} else {
	    Port = (Integer) adaptor.getValue(objectName, "Port");
	}
	return Port;
    }


    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("Protocol");
	} else {
	    Protocol = (String) adaptor.getValue(objectName, "Protocol");
	}
	return Protocol;
    }


    public String getServerAdpName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("ServerAdpName");
	} else {
	    ServerAdpName = (String) adaptor.getValue(objectName, "ServerAdpName");
	}
	return ServerAdpName;
    }


    /**
     * Each property name is tested against every known name, and names not matched are ignored; a
     * null or empty list leaves the cache untouched.
     */
    public void handlePropertyList(PropertyList plist) {

	if(plist == null) return;
	if(plist.isEmpty()) return;

	Enumeration e;
	for(e = plist.elements(); e.hasMoreElements() ;) {
	    Property p = (Property) e.nextElement();

  	    if(p.getProperty().equals("NbOfRemoteObjects")) NbOfRemoteObjects = (Integer) p.getValue();
  	    if(p.getProperty().equals("Host")) Host = (String) p.getValue();
  	    if(p.getProperty().equals("AdpName")) AdpName = (String) p.getValue();
  	    if(p.getProperty().equals("Connected")) Connected = (Boolean) p.getValue();
  	    if(p.getProperty().equals("Protocol")) Protocol = (String) p.getValue();
  	    if(p.getProperty().equals("ServerAdpName")) ServerAdpName = (String) p.getValue();
  	    // Active is stored unboxed, so a null value here throws NullPointerException.
  	    if(p.getProperty().equals("Active")) Active = ((Boolean) p.getValue()).booleanValue();
  	    if(p.getProperty().equals("ClassVersion")) ClassVersion = (String) p.getValue();
  	    if(p.getProperty().equals("Port")) Port = (Integer) p.getValue();
	}
    }


    /**
     * Same pattern as the other getters, but the remote value is unboxed, so a null result from
     * the adaptor throws NullPointerException.
     */
    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
	if(group == true) {
	    currIdList.addElement("Active");
	} else {
	    Active = ((Boolean) adaptor.getValue(objectName, "Active")).booleanValue();
	}
	return Active;
    }


    /**
     * With flag false the queued writes are dropped unsent; with flag true they go out in one
     * setValues call and the returned values refresh the cache.
     */
    public void modifyObject(boolean flag)
	throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {

	if(flag == false) {
	    currModifList.removeAllElements();
	    return;
	}
	if(currModifList.isEmpty()) return;

	PropertyList plist = null;
	try {
	    plist = adaptor.setValues(objectName, currModifList);
	} finally {
	    // Clearing in finally means a batch whose setValues call throws is lost rather than resent
	    // on the next modifyObject.
	    currModifList.removeAllElements();
	}
	handlePropertyList(plist);
    }


    /**
     * Invokes the remote Setup operation with one argument declared by the signature as
     * java.lang.Object, whatever the runtime class of a1.
     */
    public void performSetup(Object a1)
	throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException,
	    IllegalAccessException {
	Object args[] = new Object[1];
	String[] signature = new String[1];
	args[0] = a1;
	signature[0] = "java.lang.Object";
	adaptor.invokePerform(objectName,"Setup", args, signature);
    }


    public void performStart()
	throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException,
	    IllegalAccessException {
	// Operations without arguments pass null for both the argument array and the signature.
	adaptor.invokePerform(objectName,"Start", null, null);
    }


    public void performStop()
	throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException,
	    IllegalAccessException {
	adaptor.invokePerform(objectName,"Stop", null, null);
    }


    /**
     * Reads every property regardless of group mode and leaves currIdList untouched; for example,
     * a pending queue of Host stays queued after readAll.
     */
    public void readAll()
	throws InstanceNotFoundException {
	if(propertyList.isEmpty()) return;
	PropertyList plist = null;
	plist = adaptor.getValues(objectName, propertyList);
	handlePropertyList(plist);
    }


    /**
     * Mirrors modifyObject: flag false discards queued names, flag true fetches them in one
     * getValues call and the queue is cleared even if that call throws.
     */
    public void readObject(boolean flag)
	throws InstanceNotFoundException {

	if(flag == false) {
	    currIdList.removeAllElements();
	    return;
	}
	if(currIdList.isEmpty()) return;

	PropertyList plist = null;
	try {
	    plist = adaptor.getValues(objectName, currIdList);
	} finally {
	    currIdList.removeAllElements();
	}
	handlePropertyList(plist);
    }


    /**
     * Plain assignment with no checks; connect refuses to run while this field is non-null.
     */
    public void setAdaptorMO(AdaptorMO adp) {
	adaptor = adp;
    }

    /**
     * A null flag throws NullPointerException when unboxed.
     */
    public void setGroupOper(Boolean flag) {
	group = flag.booleanValue();
    }


    /**
     * Once a non-null name is set, later calls are silently ignored; a null argument leaves the
     * name unset so a later call can still set it.
     */
    public void setObjectName(ObjectName oname) {
	if(objectName == null) {
	    objectName = oname;
	}
    }

    /**
     * Same queue-or-send behaviour as SetServerAdpName, always passing an empty adaptor name.
     */
    public void setServerAdpName(String Value)
	throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
	if(group == true) {
	    currModifList.addElement(new Modification("ServerAdpName", Value, ""));
	} else {
	    adaptor.setValue(objectName, "ServerAdpName", Value, "");
	}
    }


}
