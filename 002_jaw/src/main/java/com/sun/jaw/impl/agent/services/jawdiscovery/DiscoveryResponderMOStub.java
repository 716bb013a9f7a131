/*
 * Client-side proxy for a remote discovery responder. Property getters either fetch a value
 * through the adaptor at once or, while group is true, queue the property name for a later batch
 * read. Setters likewise either send a value at once or queue a Modification for a later batch
 * write. readObject and modifyObject send or discard those queues, and handlePropertyList copies
 * any returned values into the cached fields. setObjectName must run before connect, and an
 * adaptor must be set through setAdaptorMO before any get, set, perform or delete call.
 */
package com.sun.jaw.impl.agent.services.jawdiscovery;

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
 * Implementation of the managed object DiscoveryResponderMO.
 */
public class DiscoveryResponderMOStub implements DiscoveryResponderMO, MOIf {

    /**
     * Cached copies of the remote properties. Each is filled either by a direct getter or by
     * handlePropertyList, and a group-mode getter returns it until a batch read refreshes it.
     * Active, ClassVersion, StateString and State have no setter in this class.
     */
    private int		TimeToLive;
	private String	StateString;
	private boolean	Active;
	private String	ClassVersion;
	private String	MulticastGroup;
	private int		MulticastPort;
	private Integer	State;

	/**
	 * Name of the remote object that every adaptor call targets. setObjectName assigns it only
	 * while it is null, and connect refuses to run without it.
	 */
	protected ObjectName objectName = null;
    /**
     * Assigned only by setAdaptorMO. Every getter, setter, perform and delete call dereferences
     * it, so it must be set before any of them.
     */
    protected com.sun.jaw.reference.client.adaptor.AdaptorMO adaptor = null;
    /**
     * Property writes collected while group is true; modifyObject either sends them in one call or
     * discards them.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names collected by getters while group is true; readObject either fetches them in
     * one call or discards them. A name queued twice is requested twice.
     */
    protected Vector currIdList = new Vector();
    /**
     * Names of all seven properties, filled once by the constructor and sent as a whole by
     * readAll.
     */
    protected Vector propertyList = new Vector();
    /**
     * When true, getters and setters queue their work instead of calling the adaptor.
     */
    protected boolean group = false;

    /**
     * Registers every property name so that readAll can fetch them all in one call. A property
     * added to this class must also be added here and in handlePropertyList.
     */
    public DiscoveryResponderMOStub() {
        propertyList.addElement("TimeToLive");
        propertyList.addElement("StateString");
        propertyList.addElement("Active");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("MulticastGroup");
        propertyList.addElement("MulticastPort");
        propertyList.addElement("State");
    }

    /**
     * Writes MulticastGroup together with a caller-given id. In group mode the write is queued and
     * reaches the adaptor only on modifyObject(true). Otherwise it is sent at once, and the cached
     * field is not updated.
     */
    public void SetMulticastGroup(String id, String newValue) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, com.sun.jaw.reference.common.PropertyNotFoundException, com.sun.jaw.reference.common.InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currModifList.addElement(new Modification("MulticastGroup", (String) newValue, id));
        }
        else { 
            adaptor.setValue(objectName, "MulticastGroup", (String) newValue, id);
        }
    }

    public void SetMulticastPort(String id, int newValue) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, com.sun.jaw.reference.common.PropertyNotFoundException, com.sun.jaw.reference.common.InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            // The int is boxed into an Integer so it travels as an object value;
            // handlePropertyList unboxes it the same way when a value comes back.
            currModifList.addElement(new Modification("MulticastPort", (Integer) new Integer(newValue), id));
        }
        else { 
            adaptor.setValue(objectName, "MulticastPort", (Integer) new Integer(newValue), id);
        }
    }

    public void SetTimeToLive(String id, int newValue) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, com.sun.jaw.reference.common.PropertyNotFoundException, com.sun.jaw.reference.common.InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currModifList.addElement(new Modification("TimeToLive", (Integer) new Integer(newValue), id));
        }
        else { 
            adaptor.setValue(objectName, "TimeToLive", (Integer) new Integer(newValue), id);
        }
    }

    /**
     * Checks, in this order, that the object name is set, that no adaptor is held yet, and that m
     * is non-null. It throws CommunicationException at the first check that fails, and otherwise
     * hands this stub to m.cb_connect. It does not assign the adaptor field itself.
     */
    public void connect(com.sun.jaw.reference.client.adaptor.AdaptorMO m) {
                if (objectName == null) {
                        throw new CommunicationException("C-bean with no object name");
                }
                if (adaptor != null) {
                        throw new CommunicationException("C-bean not disconnected");
                }
                if (m != null) {
                        m.cb_connect(this); 
                }
                else { 
                        throw new CommunicationException("C-bean can not connect to null adaptor");
                }
    }

    /**
     * Behaves exactly like deleteObject.
     */
    public void deleteCmf() throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.reflect.InvocationTargetException {
        deleteObject();
    }

    /**
     * Asks the adaptor to delete the remote object by name; the cached fields and both queues are
     * left unchanged.
     */
    public void deleteObject() throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.reflect.InvocationTargetException {
        adaptor.deleteMO(objectName);
    }

    /**
     * Throws CommunicationException when no adaptor is held. Otherwise it hands this stub to the
     * adaptor's cb_disconnect and does not clear the field itself.
     */
    public void disconnect() {
		if (adaptor != null) { adaptor.cb_disconnect(this); }
  		else { throw new CommunicationException("C-bean not connected"); }
    }

    public com.sun.jaw.reference.client.adaptor.AdaptorMO getAdaptorMO() {
        return adaptor;
    }

    /**
     * In group mode only the name is queued, and the cached, possibly older value is returned.
     * Otherwise the value is fetched, cached and returned. The other getters follow the same
     * pattern.
     */
    public String getClassVersion() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currIdList.addElement("ClassVersion");
        }
        else { 
            ClassVersion = (String) adaptor.getValue(objectName, "ClassVersion");
        }
        return ClassVersion;
    }

    public Boolean getGroupOper() {
        return new Boolean(group);
    }

    public String getMulticastGroup() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currIdList.addElement("MulticastGroup");
        }
        else { 
            MulticastGroup = (String) adaptor.getValue(objectName, "MulticastGroup");
        }
        return MulticastGroup;
    }

    public int getMulticastPort() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currIdList.addElement("MulticastPort");
        }
        else { 
            // The adaptor result is cast to Integer and unboxed, so a value of any other type
            // fails with ClassCastException.
            MulticastPort = ((Integer) adaptor.getValue(objectName, "MulticastPort")).intValue();
        }
        return MulticastPort;
    }

    public ObjectName getObjectName() {
        return objectName;
    }

    public Integer getState() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currIdList.addElement("State");
        }
        else { 
            State = (Integer) adaptor.getValue(objectName, "State");
        }
        return State;
    }

    public String getStateString() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currIdList.addElement("StateString");
        }
        else { 
            StateString = (String) adaptor.getValue(objectName, "StateString");
        }
        return StateString;
    }

    public int getTimeToLive() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currIdList.addElement("TimeToLive");
        }
        else { 
            TimeToLive = ((Integer) adaptor.getValue(objectName, "TimeToLive")).intValue();
        }
        return TimeToLive;
    }

    /**
     * Copies each returned property into its cached field by matching the property name. Names not
     * listed here are skipped, a null or empty list changes nothing, and if a name appears twice
     * the later value wins. For example, a property named MulticastPort with value Integer 5000
     * sets MulticastPort to 5000.
     */
    public void handlePropertyList(PropertyList list) {
        Property prop;
        if ((list == null) || (((Vector) list).isEmpty())) { return; }
        Enumeration e = ((Vector) list).elements();
        while (e.hasMoreElements()) {
            prop = (Property) e.nextElement();
            if (prop.getProperty().equals("TimeToLive")) { 
                TimeToLive = ((Integer) prop.getValue()).intValue();
            }
            if (prop.getProperty().equals("StateString")) { 
                StateString = (String) prop.getValue();
            }
            if (prop.getProperty().equals("Active")) { 
                // Active is unboxed from a Boolean, so any other value type throws
                // ClassCastException.
                Active = ((Boolean) prop.getValue()).booleanValue();
            }
            if (prop.getProperty().equals("ClassVersion")) { 
                ClassVersion = (String) prop.getValue();
            }
            if (prop.getProperty().equals("MulticastGroup")) { 
                MulticastGroup = (String) prop.getValue();
            }
            if (prop.getProperty().equals("MulticastPort")) { 
                MulticastPort = ((Integer) prop.getValue()).intValue();
            }
            if (prop.getProperty().equals("State")) { 
                State = (Integer) prop.getValue();
            }
        }
    }

    /**
     * Boolean counterpart of the other getters: it queues Active in group mode, and otherwise
     * fetches and caches the value.
     */
    public boolean isActive() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currIdList.addElement("Active");
        }
        else { 
            Active = ((Boolean) adaptor.getValue(objectName, "Active")).booleanValue();
        }
        return Active;
    }

    /**
     * Commits or discards queued writes. With false the queue is dropped. With true all queued
     * writes go out in one setValues call, the queue is cleared, and the returned property list is
     * applied to the cache.
     */
    public void modifyObject(boolean doCommit) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, java.lang.reflect.InvocationTargetException { 
      PropertyList list = null;
      if (doCommit == false) {
	   ((Vector) currModifList).removeAllElements();
      } 
      else {
	        // An empty queue sends nothing to the adaptor.
	        if (((Vector) currModifList).isEmpty()) { return; }
	        // The finally block clears the queue even when setValues throws, so a failed batch is
	        // not resent on the next commit; on failure handlePropertyList is skipped.
	        try { list = adaptor.setValues(objectName, currModifList); }
	        finally { ((Vector) currModifList).removeAllElements(); }
	        handlePropertyList(list);
      }
    }

    /**
     * Invokes the remote Start operation with neither parameters nor a signature; performStop does
     * the same for Stop.
     */
    public void performStart() throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException, java.lang.IllegalAccessException {
        adaptor.invokePerform(objectName, "Start", null, null);
    }

    public void performStop() throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException, java.lang.IllegalAccessException {
        adaptor.invokePerform(objectName, "Stop", null, null);
    }

    /**
     * Fetches all seven names in one getValues call, whatever the group mode, and leaves
     * currIdList untouched.
     */
    public void readAll() throws com.sun.jaw.reference.common.InstanceNotFoundException {
        PropertyList list = null;
        if (propertyList.isEmpty()) { return; }
        list = adaptor.getValues(objectName, propertyList);
        handlePropertyList(list);
    } 

    /**
     * Batch-read counterpart of modifyObject. For example, in group mode getTimeToLive and then
     * getMulticastPort queue both names. readObject(true) then requests the two names, clears the
     * queue and fills TimeToLive and MulticastPort. If the getters are called again while group is
     * still on, they return those fresh values but queue the names again.
     */
    public void readObject(boolean doCommit) throws com.sun.jaw.reference.common.InstanceNotFoundException {
        PropertyList list = null;
        if (doCommit == false) {
	    currIdList.removeAllElements();
        } 
        else {
            if (currIdList.isEmpty()) { return; }
            // As in modifyObject, the queue is cleared even when the fetch throws.
            try { list = adaptor.getValues(objectName, currIdList); }
            finally { currIdList.removeAllElements(); }
                handlePropertyList(list);
        }
    }

    /**
     * Only assigns the field. Unlike connect it performs no checks, and passing null leaves the
     * stub without an adaptor.
     */
    public void setAdaptorMO(com.sun.jaw.reference.client.adaptor.AdaptorMO m) {
        adaptor = m;
    } 

    /**
     * Switches between queued and direct mode; b must not be null. Items already queued stay
     * queued when group mode is turned off.
     */
    public void setGroupOper(Boolean b) {
        group = b.booleanValue();
    }

    /**
     * Same as SetMulticastGroup, but with an empty string as the id.
     */
    public void setMulticastGroup(String newValue) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, com.sun.jaw.reference.common.PropertyNotFoundException, com.sun.jaw.reference.common.InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currModifList.addElement(new Modification("MulticastGroup", (String) newValue, ""));
        }
        else { 
            adaptor.setValue(objectName, "MulticastGroup", (String) newValue, "");
        }
    }

    public void setMulticastPort(int newValue) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, com.sun.jaw.reference.common.PropertyNotFoundException, com.sun.jaw.reference.common.InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currModifList.addElement(new Modification("MulticastPort", (Integer) new Integer(newValue), ""));
        }
        else { 
            adaptor.setValue(objectName, "MulticastPort", (Integer) new Integer(newValue), "");
        }
    }

    /**
     * Assigns the name only while none is set, so the first non-null name is kept and later calls
     * are ignored. A null argument leaves the name unset.
     */
    public void setObjectName(ObjectName newValue) {
        if (objectName == null) { objectName = newValue; } 
    }

    /**
     * Same as SetTimeToLive, but with an empty string as the id.
     */
    public void setTimeToLive(int newValue) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, com.sun.jaw.reference.common.PropertyNotFoundException, com.sun.jaw.reference.common.InvalidPropertyValueException, java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currModifList.addElement(new Modification("TimeToLive", (Integer) new Integer(newValue), ""));
        }
        else { 
            adaptor.setValue(objectName, "TimeToLive", (Integer) new Integer(newValue), "");
        }
    }

}
