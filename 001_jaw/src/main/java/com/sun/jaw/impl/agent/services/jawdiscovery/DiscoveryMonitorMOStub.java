/*
 * Acts as a client-side proxy for a discovery monitor managed object reached through an AdaptorMO,
 * keeping the last known value of each property in local fields. With group mode off, each getter
 * or setter makes one adaptor call for one property. With it on, getters only queue the property
 * name and return the cached value, and setters queue a Modification. The queued work is sent only
 * when readObject(true) or modifyObject(true) runs, and handlePropertyList then copies the
 * returned values into the cache. Locally added event listeners share a single adaptor
 * registration of the stub itself, and handleEvent passes incoming events on to them.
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
import java.util.Hashtable;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
         * MO Stub for DiscoveryMonitor
         */


public class DiscoveryMonitorMOStub
    implements DiscoveryMonitorMO, MOIf, DiscoveryResponderListenerMO {
    /**
     * Cached property values, written by the non-group getters and by handlePropertyList; before
     * either runs they hold Java defaults (null or 0).
     */
    private String 	StateString;
    private String 	ClassVersion;
    private String 	MulticastGroup;
    private int 	MulticastPort;
    private Integer 	State;

    /**
     * Passed on every adaptor call; setObjectName accepts a value only while this is still null,
     * and connect refuses to run without it.
     */
    protected ObjectName objectName = null;
    /**
     * Used for every remote call and assigned only by setAdaptorMO; disconnect treats null as not
     * connected.
     */
    protected AdaptorMO adaptor = null;
    /**
     * Keys are the names that adaptor.addListener returns, so removal can hand each registration
     * back to removeListener.
     */
    private Hashtable v_DiscoveryResponderListenerMO = new Hashtable();
    /**
     * Local listeners that handleEvent forwards to; duplicates are kept, so a listener added twice
     * must be removed twice before the shared registration is dropped.
     */
    private Vector v_DiscoveryResponderListener = new Vector();

    /**
     * Writes queued in group mode, sent together by modifyObject(true).
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by getters in group mode; reading one property twice queues its name
     * twice.
     */
    protected Vector currIdList = new Vector();
    /**
     * Every known property name, filled once here and requested in full by readAll.
     */
    protected Vector propertyList = new Vector();
    protected boolean group = false;

    public DiscoveryMonitorMOStub() {


        propertyList.addElement("StateString");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("MulticastGroup");


        propertyList.addElement("MulticastPort");



        propertyList.addElement("State");

    }

    /**
     * Like setMulticastGroup, but forwards the caller's id where that method passes an empty
     * string.
     */
    public void SetMulticastGroup(String id, String value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
	    currModifList.addElement(new Modification("MulticastGroup", value, id));
        else adaptor.setValue(objectName,"MulticastGroup",value,id);
    }

    /**
     * The int is boxed to Integer for both the queued Modification and the direct adaptor call.
     */
    public void SetMulticastPort(String id, int value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
	    currModifList.addElement(new Modification("MulticastPort", new Integer(value), id));
        else adaptor.setValue(objectName,"MulticastPort",new Integer(value),id);
    }

    // Add Listener Event Method
    public synchronized void addDiscoveryResponderListener(DiscoveryResponderListener listener) throws InstanceNotFoundException, IllegalAccessException, InstantiationException, ClassNotFoundException {
        // Only the first local listener registers the stub itself with the adaptor, so all local
        // listeners share one remote subscription and receive events through handleEvent.
        if (v_DiscoveryResponderListener.isEmpty())
            addDiscoveryResponderListenerMO(this);
        v_DiscoveryResponderListener.addElement(listener);
    }

    // Add Listener MO Event Method
    public synchronized void addDiscoveryResponderListenerMO(DiscoveryResponderListenerMO listenerMO) throws InstanceNotFoundException, IllegalAccessException, InstantiationException, ClassNotFoundException {
        try {
            ObjectName objectName = adaptor.addListener(this, listenerMO, "com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponderListener");
            v_DiscoveryResponderListenerMO.put(objectName, listenerMO);
        } catch(TooManyListenersException e) {
        }
    }

    public void connect(AdaptorMO newAdaptor) {
        // The checks run in this order: object name, then no adaptor held, then a non-null new
        // adaptor; this method hands the stub to cb_connect but does not assign the adaptor field
        // itself.
        if (objectName == null) {
            throw (new CommunicationException("C-bean with no object name"));
        }

        if (adaptor != null) {
            throw (new CommunicationException("C-bean not disconnected"));
        }

        if (newAdaptor == null) {
            throw (new CommunicationException("C-bean can not connect to null adaptor"));
        }
        newAdaptor.cb_connect(this);
    }

    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException {
        deleteObject();
    }

    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
        // Removes the remote object by name and leaves this stub's cache and queues as they were.
        adaptor.deleteMO(objectName);
    }

    public void disconnect() {
        if (adaptor != null)
            adaptor.cb_disconnect(this);
        else
            throw (new CommunicationException("C-bean not connected"));
    }

    public AdaptorMO getAdaptorMO() {
        return adaptor;
    }

    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException

    {
        // In group mode the returned value is whatever the last read cached, possibly null, and a
        // fresh value is fetched only by readObject(true).
        if (group)
            currIdList.addElement("ClassVersion");
        else
            ClassVersion = (String) adaptor.getValue(objectName,"ClassVersion");

	return ClassVersion;
    }
    public Boolean getGroupOper ()
    {
        return new Boolean(group);
    }

    public String getMulticastGroup() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException

    {
        if (group)
            currIdList.addElement("MulticastGroup");
        else
            MulticastGroup = (String) adaptor.getValue(objectName,"MulticastGroup");

	return MulticastGroup;
    }

    public int getMulticastPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException

    {
        if (group)
            currIdList.addElement("MulticastPort");
        else
            MulticastPort = ((Integer) adaptor.getValue(objectName,"MulticastPort")).intValue();

	return MulticastPort;
    }
    public ObjectName getObjectName () {
        return objectName;
    }
    public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException

    {
        if (group)
            currIdList.addElement("State");
        else
            State = (Integer) adaptor.getValue(objectName,"State");

	return State;
    }

    public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException

    {
        if (group)
            currIdList.addElement("StateString");
        else
            StateString = (String) adaptor.getValue(objectName,"StateString");

	return StateString;
    }


    /**
     * Only the registered DiscoveryResponderListenerStubs take the event as it comes from the
     * agent.
     */
    public void handleEvent(DiscoveryResponderEventMO event) {

        Enumeration enumeration = v_DiscoveryResponderListener.elements();
        while (enumeration.hasMoreElements()) {
            Object listener = enumeration.nextElement();
            if (listener instanceof DiscoveryResponderListenerStub)
                ((DiscoveryResponderListenerStub)listener).handleEvent(event);
        }
    }

    /**
     * Each property is matched by exact name and its value cast to the field's type; unknown names
     * are skipped, and a null or empty list changes nothing. For example, a list holding
     * MulticastPort as Integer 4000 and State as Integer 2 sets MulticastPort to 4000 and State to
     * 2 and leaves the other fields alone.
     */
    public void handlePropertyList(PropertyList list) {
        if (list == null || list.isEmpty())
            return;

        Enumeration enumeration = list.elements();
        Property currProp;
        while (enumeration.hasMoreElements()) {
            currProp = (Property) enumeration.nextElement();


            if (currProp.getProperty().equals("StateString"))
                StateString = (String) currProp.getValue();


            if (currProp.getProperty().equals("ClassVersion"))
                ClassVersion = (String) currProp.getValue();


            if (currProp.getProperty().equals("MulticastGroup"))
                MulticastGroup = (String) currProp.getValue();



            if (currProp.getProperty().equals("MulticastPort"))
                MulticastPort = ((Integer) currProp.getValue()).intValue();



            if (currProp.getProperty().equals("State"))
                State = (Integer) currProp.getValue();
        }
    }

    public void modifyObject(boolean now) throws InstanceNotFoundException,
        IllegalAccessException, InvocationTargetException {
        // Passing false discards the queued writes without sending any of them.
        if (!now) {
            currModifList.removeAllElements();
            return;
        }

        if (currModifList.isEmpty())
            return;

        PropertyList propList = null;
        try
        {
            // The queue is emptied in finally, so a batch is dropped, not resent, if setValues
            // throws; only a successful call reaches handlePropertyList.
            propList = adaptor.setValues(objectName, currModifList);
        } finally {
            currModifList.removeAllElements();
        }
        handlePropertyList(propList);
    }

        /**
        * Starts the component.
        */

        public void performStart()  throws InstanceNotFoundException, NoSuchMethodException,
                                           InvocationTargetException, IllegalAccessException
        {
            adaptor.invokePerform(objectName,"Start",null,null);
        }

        /**
        * Stops the component.
        */

        public void performStop()  throws InstanceNotFoundException, NoSuchMethodException,
                                           InvocationTargetException, IllegalAccessException
        {
            adaptor.invokePerform(objectName,"Stop",null,null);
        }

    public void readAll() throws InstanceNotFoundException {
        // Ignores group mode and currIdList and always requests the full name list.
        if (propertyList.isEmpty())
            return;
        PropertyList propList;

        propList = null;
        propList = adaptor.getValues(objectName, propertyList);

        handlePropertyList(propList);
    }

    public void readObject(boolean now) throws InstanceNotFoundException {
        if (!now) {
            currIdList.removeAllElements();
            return;
        }

        if (currIdList.isEmpty())
            return;

        PropertyList propList;

        try {
            // As in modifyObject, the queue is cleared even when getValues throws, so queued names
            // are not kept for a retry.
            propList = adaptor.getValues(objectName, currIdList);
        } finally {
            currIdList.removeAllElements();
        }

        handlePropertyList(propList);
    }

    // Remove Event Method
    public synchronized void removeDiscoveryResponderListener(DiscoveryResponderListener listener) {
        // The stub's own shared registration is removed only once no local listener remains.
        v_DiscoveryResponderListener.removeElement(listener);
        if (v_DiscoveryResponderListener.isEmpty())
            removeDiscoveryResponderListenerMO(this);
    }

    // Remove Event MO Method
    public synchronized void removeDiscoveryResponderListenerMO(DiscoveryResponderListenerMO listenerMO) {
        // Every key whose entry is this exact instance (compared with ==) is removed and withdrawn
        // from the adaptor, so a listener MO registered several times loses all of its
        // registrations.
        Enumeration enumeration = v_DiscoveryResponderListenerMO.keys();
        while (enumeration.hasMoreElements()) {
            ObjectName objectName = (ObjectName)enumeration.nextElement();
            if (v_DiscoveryResponderListenerMO.get(objectName) == listenerMO) {
                v_DiscoveryResponderListenerMO.remove(objectName);
                adaptor.removeListener(this, objectName);
            }
        }
    }

    public void setAdaptorMO(AdaptorMO adaptor) {
        this.adaptor = adaptor;
    }


    /**
     * Turning group mode off does not flush the queues; queued reads and writes wait for
     * readObject or modifyObject.
     */
    public void setGroupOper (Boolean group)
    {
        this.group = group.booleanValue();
    }

    public void setMulticastGroup(String MulticastGroup) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException,InvocationTargetException {
        if (group)
            currModifList.addElement(new Modification("MulticastGroup", MulticastGroup, ""));
        else adaptor.setValue(objectName,"MulticastGroup",MulticastGroup,"");

    }

    public void setMulticastPort(int MulticastPort) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException,InvocationTargetException {
        if (group)
            currModifList.addElement(new Modification("MulticastPort", new Integer(MulticastPort), ""));
        else adaptor.setValue(objectName,"MulticastPort",new Integer(MulticastPort),"");

    }
    public void setObjectName (ObjectName objectName)
    {
        // Only the first non-null name is kept and later calls are ignored; a null argument leaves
        // the field open for a later call.
        if (this.objectName == null)
            this.objectName = objectName;
    }

}
