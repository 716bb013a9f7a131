package com.sun.jaw.impl.adaptor.rmi;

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
 * 
 * <p> AdaptorServerImplMO auxiliary class to hold MO references to server side managed object
 * <br>
 */
 
public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf
{
    //--Properties
    private Integer ActiveClientCount ;
    /**
     * These fields cache the last values read; in group mode the getters return them without
     * asking the server.
     */
    private Integer MaxActiveClientCount ;
    private String Domain ;
    private String StateString ;
    private String Protocol ;
    /**
     * Primitive, so it reads false before any value arrives.
     */
    private boolean Active ;
    private String ClassVersion ;
    private Integer Port ;
    private Integer ServedClientCount ;
    private String ServiceName ;
    private Integer State ;

    //--Attributes
    protected ObjectName objectName = null;
    /**
     * Stays null until setAdaptorMO is called; every remote call then throws NullPointerException.
     */
    protected AdaptorMO adaptor = null;
    /**
     * Pending writes, filled only while group is true.
     */
    protected ModificationList currModifList = new ModificationList ();
    /**
     * Pending property ids, filled only while group is true.
     */
    protected Vector currIdList = new Vector();
    protected Vector propertyList = new Vector();
    protected boolean group = false; 

    //--Methods
    /**
     * Auxiliary MO StubClass constructor
     * 
     */
    public AdaptorServerImplMOStub() 
    {
        //--Init property list
        propertyList.addElement("ActiveClientCount");
        // Each name must match the strings tested in handlePropertyList, or values read by readAll
        // are dropped.
        propertyList.addElement("MaxActiveClientCount");
        propertyList.addElement("Domain");
        propertyList.addElement("StateString");
        propertyList.addElement("Protocol");
        propertyList.addElement("Active");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("Port");
        propertyList.addElement("ServedClientCount");
        propertyList.addElement("ServiceName");
        propertyList.addElement("State");
    }
    /** 
     * Generated methods to set values in non-local objects
     * Property Name: MaxActiveClientCount
     * Property value type: Integer
     * 
     * @param value -- Integer to be used as the property value 
     * @param description -- String to describe this change (within {@link com.sun.jaw.reference.common.Modification})
     */
    public void SetMaxActiveClientCount(String description, Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException 
    {
        // In group mode the change is only queued and reaches the server on modifyObject(true);
        // otherwise it is sent at once.
        if (group)
            currModifList.addElement (new Modification ("MaxActiveClientCount",value,description));
        else
            adaptor.setValue(objectName,"MaxActiveClientCount",value,description);
    }


    /** 
     * Connects this C-Bean to an adaptor. 
     *
     * @param adaptorMO -- An adaptor where this cbean connects to.
     *
     * 
     * @see AdaptorMO#cb_connect
     * @see #disconnect
     */
    public void connect(AdaptorMO adaptorMO) 
    {
        // Checked in this order: an unnamed C-bean fails first, then one already attached, then a
        // null target. This method never assigns adaptor itself; the field changes only through
        // setAdaptorMO.
        if (objectName==null) throw new CommunicationException("C-bean with no object name");
    
        if (adaptor!=null) 
            throw new CommunicationException("C-bean not disconnected");
    
        if (adaptorMO==null) 
             throw new CommunicationException("C-bean can not connect to null adaptor");
    
        adaptorMO.cb_connect(this);
    }
    /** 
     * Deletes this C-Bean from its Container. 
     * 
     * 
     * @see AdaptorMO#deleteMO(ObjectName)
     * @see #deleteObject 
     */
    public void deleteCmf()  throws  InstanceNotFoundException, InvocationTargetException 
    {
        deleteObject(); 
    }
    /** 
     * Deletes this C-Bean from its Container. 
     * This is defined as synonym for {@link #deleteCmf deleteCmf}.
     * 
     * @see AdaptorMO#deleteMO(ObjectName)
     */
    public void deleteObject()  throws  InstanceNotFoundException, InvocationTargetException
    {
        adaptor.deleteMO(objectName); 
    }
    /** 
     * Disconnects this C-Bean from an adaptor. 
     *
     * 
     * @see AdaptorMO#cb_disconnect
     * @see #connect
     */
    public void disconnect() 
    {
        // The adaptor field is not cleared here.
        if (adaptor!=null) adaptor.cb_disconnect(this);
        else throw new CommunicationException("C-bean not connected");
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: ActiveClientCount
     * Property value type: Integer
     */
    public Integer getActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        // In group mode no server call is made: the id is queued for readObject and the value
        // returned is the one cached by the last read, null if none yet.
        if (group)
            currIdList.addElement ("ActiveClientCount");
        else {
            // The cast throws ClassCastException if the server value is not an Integer.
            ActiveClientCount = (Integer) adaptor.getValue(objectName,"ActiveClientCount");
        }
        return ActiveClientCount;
    }
    /** 
     * Returns this C-Bean adaptor 
     *
     * @return Returns an adaptor where this C-Bean is connected to
     *
     */
    public AdaptorMO getAdaptorMO() 
    {
        return adaptor;
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: ClassVersion
     * Property value type: String
     */
    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("ClassVersion");
        else {
            ClassVersion = (String) adaptor.getValue(objectName,"ClassVersion");
        }
        return ClassVersion;
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: Domain
     * Property value type: String
     */
    public String getDomain() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("Domain");
        else {
            Domain = (String) adaptor.getValue(objectName,"Domain");
        }
        return Domain;
    }
    /** 
     * Retrieves the "group flag" that indicates the CBean state 
     * If the group flag is set to true -- the CBean treats properties as a group of properties
     *
     * @return true if group flag is set to true
     *
     */
    public Boolean getGroupOper () 
    {
        return new Boolean(group);
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: MaxActiveClientCount
     * Property value type: Integer
     */
    public Integer getMaxActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("MaxActiveClientCount");
        else {
            MaxActiveClientCount = (Integer) adaptor.getValue(objectName,"MaxActiveClientCount");
        }
        return MaxActiveClientCount;
    }
    /** 
     * Returns managed bean object's name
     *
     * @return The name of the managed bean
     *
     */
    public ObjectName getObjectName() 
    {
        return objectName;
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: Port
     * Property value type: Integer
     */
    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("Port");
        else {
            Port = (Integer) adaptor.getValue(objectName,"Port");
        }
        return Port;
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: Protocol
     * Property value type: String
     */
    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("Protocol");
        else {
            Protocol = (String) adaptor.getValue(objectName,"Protocol");
        }
        return Protocol;
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: ServedClientCount
     * Property value type: Integer
     */
    public Integer getServedClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("ServedClientCount");
        else {
            ServedClientCount = (Integer) adaptor.getValue(objectName,"ServedClientCount");
        }
        return ServedClientCount;
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: ServiceName
     * Property value type: String
     */
    public String getServiceName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("ServiceName");
        else {
            ServiceName = (String) adaptor.getValue(objectName,"ServiceName");
        }
        return ServiceName;
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: State
     * Property value type: Integer
     */
    public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("State");
        else {
            State = (Integer) adaptor.getValue(objectName,"State");
        }
        return State;
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: StateString
     * Property value type: String
     */
    public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("StateString");
        else {
            StateString = (String) adaptor.getValue(objectName,"StateString");
        }
        return StateString;
    }
    /** 
     * Stores the values of a property list in the matching local fields
     * 
     * @param propertyList -- A Vector containing list of props 
     */
    public void handlePropertyList(PropertyList propertyList) 
    {
        // A null or empty list leaves every cached field untouched. Names not listed below are
        // ignored; matching is exact and case-sensitive.
        if (propertyList==null || ((Vector) propertyList).isEmpty()) return;
    
        Enumeration propEnum = ((Vector) propertyList).elements();
        while (propEnum.hasMoreElements()) 
        {
            // Every element must be a Property, or the cast throws ClassCastException.
            Property prop = (Property) (propEnum.nextElement());
            if (prop.getProperty().equals("ActiveClientCount")) ActiveClientCount=(Integer) (prop.getValue());
            if (prop.getProperty().equals("MaxActiveClientCount")) MaxActiveClientCount=(Integer) (prop.getValue());
            if (prop.getProperty().equals("Domain")) Domain=(String) (prop.getValue());
            if (prop.getProperty().equals("StateString")) StateString=(String) (prop.getValue());
            if (prop.getProperty().equals("Protocol")) Protocol=(String) (prop.getValue());
            // Active is a primitive, so its value must arrive as a non-null Boolean.
            if (prop.getProperty().equals("Active")) Active=((Boolean) (prop.getValue())).booleanValue();
            if (prop.getProperty().equals("ClassVersion")) ClassVersion=(String) (prop.getValue());
            if (prop.getProperty().equals("Port")) Port=(Integer) (prop.getValue());
            if (prop.getProperty().equals("ServedClientCount")) ServedClientCount=(Integer) (prop.getValue());
            if (prop.getProperty().equals("ServiceName")) ServiceName=(String) (prop.getValue());
            if (prop.getProperty().equals("State")) State=(Integer) (prop.getValue());
        }
    }
    /** 
     * Local MO Stub method to get bean instance values
     * Property Name: Active
     * Property value type: boolean
     */
    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException 
    {
        if (group)
            currIdList.addElement ("Active");
        else {
            Active = ((Boolean) adaptor.getValue(objectName,"Active")).booleanValue();
        }
        return Active;
    }
    /** 
     * Commits or discards the staged group of modifications.
     *
     * @param commit true to send the staged modifications to the server,
     *  false to forget them.
     *
     */
    public void modifyObject (boolean commit) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException
    {
    
        if (!commit) 
        { ((Vector) currModifList).removeAllElements(); return; }
        // An empty queue skips the server round trip.
        if (((Vector) currModifList).isEmpty()) return;
    
        PropertyList propertyList = null;
        try {
            // The finally clause clears the queue even when setValues throws, so a later commit
            // never resends these modifications.
            propertyList = adaptor.setValues(objectName,currModifList);
        } finally {
            // in case of exception -- makes sure the list is cleared out
            ((Vector) currModifList).removeAllElements();
        }
        // The cache is refreshed only after a successful set.
        handlePropertyList(propertyList);
    }
    /** 
     * Local MO Stub method to execute operation "Start"
     * Operation signature: Start () 
     */
    public void performStart()throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException 
    {
        // A no-argument operation is sent with null parameters and signature.
        adaptor.invokePerform( objectName,"Start",null,null);
    }
    /** 
     * Local MO Stub method to execute operation "Stop"
     * Operation signature: Stop () 
     */
    public void performStop()throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException 
    {
        adaptor.invokePerform( objectName,"Stop",null,null);
    }
    /** 
     * Local MO Stub method to execute operation "WaitState"
     * Operation signature: WaitState (int State, long Timeout) 
     */
    public boolean performWaitState(int State, long Timeout)throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException 
    {
        // Parameters are boxed and the signature carries primitive type names. For example,
        // WaitState(2, 5000) sends [Integer 2, Long 5000] with ["int", "long"].
        Object[] parameters = new Object[2] ;
        String[] signature = new String[2] ;
        parameters[0]=new Integer(State); signature[0]="int";
        parameters[1]=new Long(Timeout); signature[1]="long";
        // The result must be a Boolean; null or another type throws.
        return ((Boolean)  adaptor.invokePerform( objectName,"WaitState",parameters,signature)).booleanValue();
    }
    /** 
     * Reads all supported properties for this C-bean instance
     * and stores them locally.
     *
     * @see AdaptorMO#getValues(ObjectName, Vector)     
     * @see #handlePropertyList     
     */
    public void readAll()  throws InstanceNotFoundException
    {
        if (propertyList.isEmpty()) return;
    
        PropertyList propertyList = null;
        // The local variable shadows the field: this.propertyList is the list of names sent, the
        // local holds the returned values.
        propertyList =  adaptor.getValues(objectName,(Vector) this.propertyList);
        handlePropertyList(propertyList);
    }
    /** 
     * Synchronizes attribute values of the local C-bean with the same values in 
     * the C-bean server side MO object  
     * If the "commit" parameter is set to true then it retrieves the requested
     * values from the server and saves them in the local C-Bean. 
     * If the "commit" parameter is set to false then it discards the pending
     * list of requested values.
     * 
     * @param commit Boolean flag used to indicate retrieval or cancel mode
     * 
     *
     * @see AdaptorMO#getValues(ObjectName, Vector)     
     * @see #handlePropertyList     
     */
    public void readObject(boolean commit)  throws InstanceNotFoundException
    {
    
        // Discarding only clears the queued ids; the cached values keep what the last read stored.
        if (!commit) 
        { currIdList.removeAllElements(); return; }
        if (currIdList.isEmpty()) return;
    
        PropertyList propertyList = null;
        try {
            // Cleared in finally so a failed read does not leave ids queued for the next commit.
            propertyList =  adaptor.getValues(objectName,(Vector) currIdList);
        } finally {
            // in case of exception -- makes sure the list is cleared out
            currIdList.removeAllElements();
        }
        handlePropertyList(propertyList);
    }
    /** 
     * Sets the adaptor where this C-Bean is connected to.
     * 
     * @param adaptor An adaptor where this C-Bean is connected to
     * 
     */
    public void setAdaptorMO(AdaptorMO adaptor) 
    {
        this.adaptor = adaptor;
    }
    /** 
     * Sets the "group flag" that indicates the CBean state 
     * If the group flag is set to true -- the CBean treats properties as a group of properties
     *
     * @param value that indicates the state
     *
     */
    public void setGroupOper (Boolean value) 
    {
        // A null value throws NullPointerException.
        group = value.booleanValue();
    }
    /** 
     * Local modification of bean instance values
     * Property Name: MaxActiveClientCount
     * Property value type: Integer
     */
    public void setMaxActiveClientCount(Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException 
    {
        // This form always records an empty description.
        if (group)
            currModifList.addElement (new Modification ("MaxActiveClientCount",value,""));
        else
            adaptor.setValue(objectName,"MaxActiveClientCount",value,"");
    }
    /** 
     * Sets a managed bean object's name in the managed bean element.
     * 
     * @param objectName The name of the managed bean
     * 
     */
    public void setObjectName(ObjectName objectName) 
    {
        // Do not allow to set objectName if it is already set.
        if (this.objectName == null) this.objectName = objectName;
    }
}
