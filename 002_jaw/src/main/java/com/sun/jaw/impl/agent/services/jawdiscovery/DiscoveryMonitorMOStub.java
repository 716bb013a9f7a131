/*
 * Client-side proxy for a remote discovery-monitor object. Every property read, property write and
 * operation is forwarded through an AdaptorMO to the object named by objectName, and values that
 * come back are cached in the private attribute fields. When the group flag is set, getters only
 * queue property names in currIdList and setters only queue Modifications in currModifList.
 * Nothing reaches the adaptor until readObject(true) or modifyObject(true) sends the batch and
 * handlePropertyList copies the results into the cache. Event listeners are kept locally: the stub
 * registers itself once with the adaptor and passes incoming events on to them.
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
 * This is the stub class for the DiscoveryMonitor MO.
 */

public 
class       DiscoveryMonitorMOStub
implements  DiscoveryMonitorMO,
            MOIf,
            // Internal Listeners
            DiscoveryResponderListenerMO
{
    // Attributes
    private String           StateString;
    /**
     * Cached copies of the remote properties, refreshed only by a direct getter call or by
     * handlePropertyList; in group mode a getter returns the value from the last refresh, which is
     * null or 0 before any refresh.
     */
    private String           ClassVersion;
    private String           MulticastGroup;
    private int              MulticastPort;
    private Integer          State;

    /**
     * Identity of the remote object; every adaptor call passes it, and setObjectName can assign it
     * only while it is still null.
     */
    protected ObjectName     objectName  = null;
    protected AdaptorMO      adaptor     = null;

    // Internal Listeners
    private Hashtable		 v_DiscoveryResponderListenerMO		  = new Hashtable();
    /**
     * Client listeners that handleEvent forwards to; when this vector becomes empty or non-empty,
     * the stub unregisters or registers itself with the adaptor.
     */
    private Vector           v_DiscoveryResponderListener          = new Vector();

    // Set Oper and list
    protected ModificationList currModifList  = new ModificationList();
    /**
     * Names queued by getters in group mode and sent as one getValues request by readObject(true);
     * a property read twice is queued twice.
     */
    protected Vector           currIdList     = new Vector();
    /**
     * The five property names that readAll requests in a single call, filled in by the
     * constructor.
     */
    protected Vector           propertyList   = new Vector();
    /**
     * Selects batching: when true, getters and setters queue work instead of calling the adaptor.
     */
    protected boolean          group = false;

    public DiscoveryMonitorMOStub() {

        propertyList.addElement("StateString");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("MulticastGroup");
        propertyList.addElement("MulticastPort");
        propertyList.addElement("State");

    }

    // ------ Set Methods ------

    public void SetMulticastGroup(String oldVal , String newVal)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException,InstantiationException,
           InvocationTargetException
    {
        // This capital-S variant carries the caller's old value alongside the new one, both in the
        // queued Modification and in the direct setValue call.
        if (group)
            currModifList.addElement(new Modification("MulticastGroup", newVal, oldVal));
        else
            this.adaptor.setValue(objectName, "MulticastGroup", newVal, oldVal);
    }

    public void SetMulticastPort(String oldVal , int newVal)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException,InstantiationException,
           InvocationTargetException
    {
        // The int is boxed into an Integer because Modification and setValue take objects;
        // handlePropertyList unboxes it again when values come back.
        if (group)
            currModifList.addElement(new Modification("MulticastPort", new Integer(newVal), oldVal));
        else
            this.adaptor.setValue(objectName, "MulticastPort", new Integer(newVal), oldVal);
    }

    // ------ Internal Listeners Methods ------


    synchronized
    public void addDiscoveryResponderListener(DiscoveryResponderListener l)
    throws java.lang.InstantiationException,
	       java.lang.IllegalAccessException, 
	       InstanceNotFoundException,
	       java.lang.ClassNotFoundException
    {
        // The stub is registered with the adaptor only once, however many listeners are added.
        DiscoveryResponderListener listener = l;

        // The stub itself receives the events and dispatches them to the listeners
        if (this.v_DiscoveryResponderListener.isEmpty())
            this.addDiscoveryResponderListenerMO(this);
        this.v_DiscoveryResponderListener.addElement(listener);
    }


    synchronized
    public void addDiscoveryResponderListenerMO(DiscoveryResponderListenerMO e)
    throws java.lang.InstantiationException,
	       java.lang.IllegalAccessException,
	       InstanceNotFoundException, java.lang.ClassNotFoundException
    {
        DiscoveryResponderListenerMO listener = e;
        ObjectName objName = null;

        // If the adaptor refuses with TooManyListenersException, the listener is not put in the
        // table and the caller gets no exception, so a later remove finds nothing to unregister.
        try
        {
            objName = this.adaptor.addListener(
                    			   this, 
                    			   listener, 
                    			   "com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponderListener");
            // The key is the ObjectName the adaptor returns for this registration;
            // removeDiscoveryResponderListenerMO needs it to call removeListener.
            this.v_DiscoveryResponderListenerMO.put(objName, listener);
        }
        catch (TooManyListenersException tooMany)
        {
        }
    }


    /**
     * Checks three preconditions in order: an object name is set, no adaptor is attached yet, and
     * the argument is not null. It then hands the stub to adaptor.cb_connect and does not assign
     * the adaptor field itself.
     */
    public void connect(AdaptorMO adaptor)
    {

        if ( objectName == null )
            throw new CommunicationException("C-bean with no object name");

        if ( this.adaptor != null )
            throw new CommunicationException("C-bean not disconnected");

        if ( adaptor == null )
            throw new CommunicationException("C-bean can not connect to null adaptor");

        adaptor.cb_connect(this);
    }

    /**
     * Same effect as deleteObject.
     */
    public void deleteCmf()
    throws InstanceNotFoundException, InvocationTargetException
    {
        deleteObject();
    }

    public void deleteObject()
    throws InstanceNotFoundException, InvocationTargetException
    {
        // Needs an attached adaptor; the remote object is identified only by objectName.
        adaptor.deleteMO(objectName);
    }

    public void disconnect()
    {
        // Fails with CommunicationException when no adaptor is attached; otherwise the adaptor is
        // asked to detach the stub.
        if ( adaptor != null ) {
            adaptor.cb_disconnect(this);
        }
        else
            throw new CommunicationException("C-bean not connected");

    }

    // ------ Get Methods ------

    public AdaptorMO getAdaptorMO()
    {
        return adaptor;
    }
            
    public String getClassVersion()
    throws InstanceNotFoundException,PropertyNotFoundException,
        InvocationTargetException
    {
        // In group mode the name is only queued and the cached value is returned. For example,
        // setGroupOper(true), then getClassVersion(), then readObject(true) fetches ClassVersion
        // and stores it, and the next group-mode getClassVersion returns that stored value.
        if (group)
            currIdList.addElement("ClassVersion");
        else
            this.ClassVersion = (String)adaptor.getValue(objectName,
                                                             "ClassVersion");

        return this.ClassVersion;
    }

    public Boolean getGroupOper()
    {
        // Wraps the current flag in a new Boolean.
        return new Boolean(group);
    }

    public String getMulticastGroup()
    throws InstanceNotFoundException,PropertyNotFoundException,
        InvocationTargetException
    {
        if (group)
            currIdList.addElement("MulticastGroup");
        else
            this.MulticastGroup = (String)adaptor.getValue(objectName,
                                                             "MulticastGroup");

        return this.MulticastGroup;
    }

    public int getMulticastPort()
    throws InstanceNotFoundException,PropertyNotFoundException,
        InvocationTargetException
    {
        if (group)
            currIdList.addElement("MulticastPort");
        else
            this.MulticastPort = (Integer)adaptor.getValue(objectName,
                                                             "MulticastPort");

        return this.MulticastPort;
    }

    public ObjectName getObjectName()
    {
        return objectName;
    }

    public Integer getState()
    throws InstanceNotFoundException,PropertyNotFoundException,
        InvocationTargetException
    {
        if (group)
            currIdList.addElement("State");
        else
            this.State = (Integer)adaptor.getValue(objectName,
                                                             "State");

        return this.State;
    }

    public String getStateString()
    throws InstanceNotFoundException,PropertyNotFoundException,
        InvocationTargetException
    {
        if (group)
            currIdList.addElement("StateString");
        else
            this.StateString = (String)adaptor.getValue(objectName,
                                                             "StateString");

        return this.StateString;
    }

    // ------ Event Handler ------

    public void  handleEvent(DiscoveryResponderEventMO e) {
    	// Only the DiscoveryResponderListenerStubs take the event as it comes from the agent.
    	Enumeration listeners = v_DiscoveryResponderListener.elements();
    	// Only elements that are DiscoveryResponderListenerStub instances receive the event; other
    	// listeners in the vector are skipped.
    	while (listeners.hasMoreElements()) {
           Object l = listeners.nextElement();
           if (l instanceof DiscoveryResponderListenerStub) ((DiscoveryResponderListenerStub)l).handleEvent(e);
        }

    }

    // ------ Handles the properties values returned by the C-bean ------

    public void handlePropertyList(PropertyList pList) {

        // A null or empty list leaves every cached field unchanged, which also covers a null
        // result passed on by modifyObject or readObject.
        if ( pList == null || pList.isEmpty() )
            return;

        Enumeration propertiesList = pList.elements();

        while (propertiesList.hasMoreElements()) {
            Property property = (Property)propertiesList.nextElement();
            // Each property name is checked against all five names; names not among them are
            // ignored, and a later entry with the same name overwrites an earlier one.
            if ( property.getProperty().equals("StateString") ) {
                this.StateString = (String)property.getValue(); 
            } 
            if ( property.getProperty().equals("ClassVersion") ) {
                this.ClassVersion = (String)property.getValue(); 
            } 
            if ( property.getProperty().equals("MulticastGroup") ) {
                this.MulticastGroup = (String)property.getValue(); 
            } 
            if ( property.getProperty().equals("MulticastPort") ) {
                this.MulticastPort = ((Integer)property.getValue()).intValue(); 
            } 
            if ( property.getProperty().equals("State") ) {
                this.State = (Integer)property.getValue(); 
            } 
        } 
    }

    /**
     * Modifies all the managed object
     */

    public void modifyObject(boolean b)
    throws InstanceNotFoundException, IllegalAccessException, 
           InvocationTargetException
    {

        PropertyList plist = null;

        // false drops all queued modifications without contacting the adaptor.
        if ( b == false ) { // Discard the pending modifications
            currModifList.removeAllElements();
            return;
        }

        // With nothing queued there is no adaptor round trip.
        if ( currModifList.isEmpty() )
            return;

        try
        {
            plist = adaptor.setValues(objectName,currModifList);
        }
        finally
        {
        	// Clearing in finally empties the queue even when setValues throws, so a failed batch
        	// is not resent by the next call.
        	currModifList.removeAllElements();
        }

        // Sets the returned values
        this.handlePropertyList(plist);
    }

    // ------ Perform methods ------

    public void         performStart()
    throws InstanceNotFoundException,NoSuchMethodException,
        InvocationTargetException,IllegalAccessException
    {
        // The null parameter and signature arguments invoke the remote Start operation with no
        // arguments.
        adaptor.invokePerform(objectName,"Start",null,null);
    }

    public void         performStop()
    throws InstanceNotFoundException,NoSuchMethodException,
        InvocationTargetException,IllegalAccessException
    {
        adaptor.invokePerform(objectName,"Stop",null,null);
    }

    // ------ Read all the properties ------

    public void readAll()
	throws InstanceNotFoundException
    {

        // propertyList is filled in by the constructor, so this returns early only if a subclass
        // has emptied it; readAll ignores the group flag and always calls the adaptor.
        if ( propertyList.isEmpty() )
            return;

        PropertyList pList = null;
        pList = adaptor.getValues(objectName,propertyList);

        this.handlePropertyList(pList);
    }

    // ------ Read the properties selected ------

    public void readObject(boolean b)
    throws InstanceNotFoundException
    {

        PropertyList plist = null;

        if ( b == false ) { // Discard the pending reads
            currIdList.removeAllElements();
            return;
        }

        if ( currIdList.isEmpty() )
            return;

        try
        {
            // Example: with getState() and getMulticastPort() queued, one getValues call asks for
            // State and MulticastPort, and handlePropertyList then stores both.
            plist = adaptor.getValues(objectName,currIdList);
        }
        finally
        {
        	// The read queue is emptied even if getValues throws.
        	currIdList.removeAllElements();
        }

        // Sets the returned values
        this.handlePropertyList(plist);
    }

    synchronized
    public void removeDiscoveryResponderListener(DiscoveryResponderListener l)
    {
        DiscoveryResponderListener listener = l;

        // This stub's adaptor registrations are removed only once no listeners remain in the
        // vector.
        this.v_DiscoveryResponderListener.removeElement(listener);
        // Once the last listener is gone the stub unregisters itself. If l was never added and the
        // vector was already empty, the call still happens but finds no table entry.
        if (this.v_DiscoveryResponderListener.isEmpty())
            this.removeDiscoveryResponderListenerMO(this);
    }

    synchronized
    public void removeDiscoveryResponderListenerMO(DiscoveryResponderListenerMO e)
    {
        ObjectName objName = null;
        DiscoveryResponderListenerMO listener = e;


        // Every table entry whose listener is the same object (==) as e is removed, and its
        // adaptor registration is dropped using the ObjectName key.
        Enumeration names = v_DiscoveryResponderListenerMO.keys();
        while (names.hasMoreElements()) {
            objName = (ObjectName)names.nextElement();
            if (((DiscoveryResponderListenerMO)
                v_DiscoveryResponderListenerMO.get(objName)) == listener) {
                v_DiscoveryResponderListenerMO.remove(objName);
                adaptor.removeListener(this, objName);
            }
        }

    }

    // ------ Set Methods ------

    public void setAdaptorMO(AdaptorMO adaptor)
    {
        this.adaptor = adaptor;
    }

    public void setGroupOper(Boolean isGroup)
    {
        // Unboxes the argument; the flag stays as set until changed again, and queued work is sent
        // only by readObject or modifyObject.
        this.group = isGroup;
    }


    public void setMulticastGroup(String multicastGroup)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException,InstantiationException,
           InvocationTargetException
    {
        // This lower-case setter passes a fixed old value instead of one from the caller;
        // otherwise it follows SetMulticastGroup.
        if (group)
            currModifList.addElement(new Modification("MulticastGroup", multicastGroup, ""));
        else
            adaptor.setValue(objectName, "MulticastGroup", multicastGroup, "");
    }


    public void setMulticastPort(int multicastPort)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException,InstantiationException,
           InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("MulticastPort", new Integer(multicastPort), ""));
        else
            adaptor.setValue(objectName, "MulticastPort", new Integer(multicastPort), "");
    }

    public void setObjectName(ObjectName name)
    {
        // Only the first assignment while the field is null takes effect; later calls are ignored
        // once a name is set.
        if ( this.objectName == null )
            this.objectName = name;
    }

}
