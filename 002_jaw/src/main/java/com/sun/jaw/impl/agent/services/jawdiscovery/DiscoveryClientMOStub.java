/*
 * Client-side proxy for one remote discovery client object, reached through an AdaptorMO. Every
 * property getter and setter either calls the adaptor at once or, when group mode is on, only
 * queues the request: getters queue a property name and setters queue a Modification. readObject
 * and modifyObject then send each queue in one call and clear it. Replies from batched or full
 * reads go through handlePropertyList, which copies them into private fields that act as a local
 * cache. The object name must be set before connect, and the adaptor must be present before any
 * remote call.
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

public class DiscoveryClientMOStub implements DiscoveryClientMO, MOIf  
{
    // private vars -----------------------------------------------------------
    private byte TimeToLiveByte;
    /**
     * Cached property values, filled by direct gets or by handlePropertyList; until then they keep
     * Java defaults (0, false or null), and group-mode getters return whatever is cached.
     */
    private int TimeOut;
    private boolean PointToPointResponse;
    private String StateString;
    private int TimeToLiveInt;
    private boolean Active;
    private String ClassVersion;
    private String MulticastGroup;
    private int MulticastPort;
    private Integer State;

    // stub vars -----------------------------------------------------------
    protected ObjectName objectName = null;
    /**
     * Stays null until setAdaptorMO assigns it; every remote call dereferences it, so a call made
     * before that throws NullPointerException.
     */
    protected AdaptorMO adaptor = null;

    /**
     * Setter requests queued in group mode; modifyObject sends or discards them and always empties
     * the list.
     */
    protected ModificationList currModifList =  new ModificationList();
    /**
     * Property names queued by getters in group mode; asking for the same property twice adds the
     * name twice.
     */
    protected Vector currIdList = new Vector();
    /**
     * Names of all ten properties, sent by readAll to fetch every value in one call.
     */
    protected Vector propertyList = new Vector();
    /**
     * Chooses between an immediate remote call (false) and queuing for a later batch (true) in
     * every getter and setter.
     */
    protected boolean group = false;

    /**
     * Fills propertyList in the same order as the cache fields are declared.
     */
    public DiscoveryClientMOStub() 
    {
	propertyList.addElement("TimeToLiveByte");
	propertyList.addElement("TimeOut");
	propertyList.addElement("PointToPointResponse");
	propertyList.addElement("StateString");
	propertyList.addElement("TimeToLiveInt");
	propertyList.addElement("Active");
	propertyList.addElement("ClassVersion");
	propertyList.addElement("MulticastGroup");
	propertyList.addElement("MulticastPort");
	propertyList.addElement("State");
    }


/**
 * The capitalised Set variants pass the caller's pattern to Modification or setValue; the
 * lowercase set variants pass an empty string in its place.
 */
public void SetMulticastGroup( String pattern, String val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    // In group mode nothing reaches the remote object until modifyObject(true) is called.
    if (group) 
	currModifList.addElement(new Modification("MulticastGroup",val, pattern));
    else
	adaptor.setValue(objectName,"MulticastGroup",val, pattern);
}

public void SetMulticastPort( String pattern, int val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    // The int is boxed as an Integer because Modification and setValue take objects.
    if (group) 
	currModifList.addElement(new Modification("MulticastPort",new Integer(val), pattern));
    else
	adaptor.setValue(objectName,"MulticastPort",new Integer(val), pattern);
}

public void SetPointToPointResponse( String pattern, boolean val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("PointToPointResponse",new Boolean(val), pattern));
    else
	adaptor.setValue(objectName,"PointToPointResponse",new Boolean(val), pattern);
}

public void SetTimeOut( String pattern, int val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("TimeOut",new Integer(val), pattern));
    else
	adaptor.setValue(objectName,"TimeOut",new Integer(val), pattern);
}

public void SetTimeToLiveByte( String pattern, byte val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    // Boxed as Byte, the same type that handlePropertyList casts to when a reply comes back.
    if (group) 
	currModifList.addElement(new Modification("TimeToLiveByte",new Byte(val), pattern));
    else
	adaptor.setValue(objectName,"TimeToLiveByte",new Byte(val), pattern);
}

public void SetTimeToLiveInt( String pattern, int val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("TimeToLiveInt",new Integer(val), pattern));
    else
	adaptor.setValue(objectName,"TimeToLiveInt",new Integer(val), pattern);
}

    /**
     * The checks run in order (object name set, not already connected, argument not null), and
     * each failure throws CommunicationException.
     */
    public void connect(AdaptorMO adaptor) {
	// Run some tests...
	if (objectName == null)
	    throw new CommunicationException("C-bean with no object name");
	if (this.adaptor != null)
	    throw new CommunicationException("C-bean not disconnected");
	if (adaptor == null)
	    throw new CommunicationException("C-bean can not connect to null adaptor");

	// The adaptor is handed this stub; connect itself never assigns the adaptor field.
	adaptor.cb_connect(this);
    }

public void deleteCmf()
    throws InstanceNotFoundException, InvocationTargetException
{
    // Same effect as deleteObject: the remote object is deleted through the adaptor.
    deleteObject();
}

public void deleteObject()
    throws InstanceNotFoundException, InvocationTargetException
{
    adaptor.deleteMO(objectName);
}

    public void disconnect() {
	// Throws when no adaptor is set; this method itself leaves the adaptor field unchanged.
	if (adaptor != null)
	    adaptor.cb_disconnect(this);
	else
	    throw new CommunicationException("C-bean not connected");
    }

    public AdaptorMO getAdaptorMO() {
	return adaptor;
    } 

public String getClassVersion()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    // In group mode the name is only queued and the cached value, possibly stale or a default, is
    // returned at once; the fresh value lands in the cache after readObject(true).
    if (group)
	currIdList.addElement("ClassVersion");
    else
	ClassVersion = (String) adaptor.getValue(objectName,"ClassVersion");
    return ClassVersion;
}

    public Boolean getGroupOper() {
	// Wraps the current flag in a new Boolean on each call.
	return new Boolean(group);
    }

public String getMulticastGroup()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("MulticastGroup");
    else
	MulticastGroup = (String) adaptor.getValue(objectName,"MulticastGroup");
    return MulticastGroup;
}

public int getMulticastPort()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("MulticastPort");
    else
	MulticastPort = ((Integer)adaptor.getValue(objectName,"MulticastPort")).intValue();
    return MulticastPort;
}

    public ObjectName getObjectName() {
	return objectName;
    }

public boolean getPointToPointResponse()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("PointToPointResponse");
    else
	PointToPointResponse = ((Boolean)adaptor.getValue(objectName,"PointToPointResponse")).booleanValue();
    return PointToPointResponse;
}

public Integer getState()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("State");
    else
	State = (Integer) adaptor.getValue(objectName,"State");
    return State;
}

public String getStateString()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("StateString");
    else
	StateString = (String) adaptor.getValue(objectName,"StateString");
    return StateString;
}

public int getTimeOut()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("TimeOut");
    else
	TimeOut = ((Integer)adaptor.getValue(objectName,"TimeOut")).intValue();
    return TimeOut;
}

public byte getTimeToLiveByte()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("TimeToLiveByte");
    else
	TimeToLiveByte = ((Byte)adaptor.getValue(objectName,"TimeToLiveByte")).byteValue();
    return TimeToLiveByte;
}

public int getTimeToLiveInt()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("TimeToLiveInt");
    else
	TimeToLiveInt = ((Integer)adaptor.getValue(objectName,"TimeToLiveInt")).intValue();
    return TimeToLiveInt;
}

    /**
     * Copies each returned property into its cache field. A null or empty list changes nothing,
     * and names that match none of the ten are ignored. Each value must have the expected wrapper
     * type (Byte for TimeToLiveByte, Integer for TimeOut) or the cast throws ClassCastException.
     * For example, a list holding ("TimeOut", Integer 500) and ("Active", Boolean.TRUE) sets
     * TimeOut to 500 and Active to true.
     */
    public void handlePropertyList(PropertyList list) {
	// use the list
	if ( (list == null) || list.isEmpty())
	    return;
	for(Enumeration e = list.elements() ; e.hasMoreElements() ;) 
	{
	    Property currProp = (Property) e.nextElement();
	if ( currProp.getProperty().equals("TimeToLiveByte") )
	    TimeToLiveByte = ((Byte) currProp.getValue()).byteValue();
	if ( currProp.getProperty().equals("TimeOut") )
	    TimeOut = ((Integer) currProp.getValue()).intValue();
	if ( currProp.getProperty().equals("PointToPointResponse") )
	    PointToPointResponse = ((Boolean) currProp.getValue()).booleanValue();
	if ( currProp.getProperty().equals("StateString") )
	    StateString = (String) currProp.getValue();
	if ( currProp.getProperty().equals("TimeToLiveInt") )
	    TimeToLiveInt = ((Integer) currProp.getValue()).intValue();
	if ( currProp.getProperty().equals("Active") )
	    Active = ((Boolean) currProp.getValue()).booleanValue();
	if ( currProp.getProperty().equals("ClassVersion") )
	    ClassVersion = (String) currProp.getValue();
	if ( currProp.getProperty().equals("MulticastGroup") )
	    MulticastGroup = (String) currProp.getValue();
	if ( currProp.getProperty().equals("MulticastPort") )
	    MulticastPort = ((Integer) currProp.getValue()).intValue();
	if ( currProp.getProperty().equals("State") )
	    State = (Integer) currProp.getValue();
	}
    };

/**
 * Active can only be read here, since no setter is declared for it.
 */
public boolean isActive()
    throws InstanceNotFoundException, PropertyNotFoundException,
	   InvocationTargetException
{
    if (group)
	currIdList.addElement("Active");
    else
	Active = ((Boolean)adaptor.getValue(objectName,"Active")).booleanValue();
    return Active;
}

    /**
     * With apply false the queued modifications are dropped without any remote call. With apply
     * true and a non-empty queue, all of them go to the adaptor in one setValues call, and the
     * returned values refresh the cache.
     */
    public void modifyObject(boolean apply)
	throws InstanceNotFoundException,
	       IllegalAccessException,
	       InvocationTargetException
    {
	PropertyList values = null;
	if (!apply) 
	{
	    currModifList.removeAllElements();
	    return;
	}

	if (currModifList.isEmpty()) 
	    return;

	try {
	    values = adaptor.setValues(objectName, currModifList);
	} finally {
	    // The queue is cleared even when setValues throws, so a failed batch is not resent by a
	    // later call.
	    currModifList.removeAllElements();
	}
	this.handlePropertyList(values);
    };

public Vector performFindAdaptors()
    throws InstanceNotFoundException, NoSuchMethodException,
	   InvocationTargetException, IllegalAccessException
{
    // A no-argument operation is invoked by passing null for both the parameter and the type
    // arrays.
    Vector result = (Vector) adaptor.invokePerform(objectName,"FindAdaptors", null, null);
    return result;
}

public Vector performFindAdaptors( String MulticastGroup )
    throws InstanceNotFoundException, NoSuchMethodException,
	   InvocationTargetException, IllegalAccessException
{
    // Parameter and type arrays are parallel, and each type is given by its fully qualified class
    // name.
    Object[] params = new Object[1];
    String[] types = new String[1];
    params[0] = MulticastGroup;
    types[0] = "java.lang.String";
    Vector result = (Vector) adaptor.invokePerform(objectName,"FindAdaptors", params, types);
    return result;
}

public Vector performFindHosts()
    throws InstanceNotFoundException, NoSuchMethodException,
	   InvocationTargetException, IllegalAccessException
{
    Vector result = (Vector) adaptor.invokePerform(objectName,"FindHosts", null, null);
    return result;
}

public Vector performFindHosts( String AdaptorName )
    throws InstanceNotFoundException, NoSuchMethodException,
	   InvocationTargetException, IllegalAccessException
{
    Object[] params = new Object[1];
    String[] types = new String[1];
    params[0] = AdaptorName;
    types[0] = "java.lang.String";
    Vector result = (Vector) adaptor.invokePerform(objectName,"FindHosts", params, types);
    return result;
}

public void performStart()
    throws InstanceNotFoundException, NoSuchMethodException,
	   InvocationTargetException, IllegalAccessException
{
    adaptor.invokePerform(objectName,"Start", null, null);
}

public void performStop()
    throws InstanceNotFoundException, NoSuchMethodException,
	   InvocationTargetException, IllegalAccessException
{
    adaptor.invokePerform(objectName,"Stop", null, null);
}

/**
 * Ignores group mode and the pending name queue, and refreshes all ten cached fields with one
 * getValues call.
 */
public void readAll()
    throws InstanceNotFoundException
{
    PropertyList values = null;
    if ( propertyList.isEmpty() ) 
	return;

    values = adaptor.getValues(objectName, propertyList);
    this.handlePropertyList(values);
}

    /**
     * Mirrors modifyObject: apply false drops queued names, an empty queue skips the call, and the
     * queue is cleared in finally before the reply is applied to the cache.
     */
    public void readObject(boolean apply) throws InstanceNotFoundException
    {
	PropertyList values = null;
	if (!apply) 
	{
	    currIdList.removeAllElements();
	    return;
	}

	if (currIdList.isEmpty()) 
	    return;

	try {
	    values = adaptor.getValues(objectName, currIdList);
	} finally {
	    currIdList.removeAllElements();
	}
	this.handlePropertyList(values);
    };

    /**
     * Assigns the adaptor directly with none of the checks that connect performs.
     */
    public void setAdaptorMO(AdaptorMO adp) {
	adaptor = adp;
    } 

    public void setGroupOper(Boolean groupOper) {
	// Unboxes the argument, so null throws NullPointerException; switching group mode off leaves
	// any queued reads or modifications in place.
	group = groupOper.booleanValue();
    }
	
public void setMulticastGroup( String val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("MulticastGroup",val, ""));
    else
	adaptor.setValue(objectName,"MulticastGroup",val, "");
}

public void setMulticastPort( int val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("MulticastPort",new Integer(val), ""));
    else
	adaptor.setValue(objectName,"MulticastPort",new Integer(val), "");
}

    public void setObjectName(ObjectName obn) {
	// Only the first non-null name sticks; later calls are ignored once a name is set, and passing
	// null leaves the field open for a later call.
	if (objectName == null)
	    objectName = obn;
    }

public void setPointToPointResponse( boolean val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("PointToPointResponse",new Boolean(val), ""));
    else
	adaptor.setValue(objectName,"PointToPointResponse",new Boolean(val), "");
}

public void setTimeOut( int val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("TimeOut",new Integer(val), ""));
    else
	adaptor.setValue(objectName,"TimeOut",new Integer(val), "");
}

public void setTimeToLiveByte( byte val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("TimeToLiveByte",new Byte(val), ""));
    else
	adaptor.setValue(objectName,"TimeToLiveByte",new Byte(val), "");
}

public void setTimeToLiveInt( int val )
    throws InstanceNotFoundException,
	   IllegalAccessException, PropertyNotFoundException,
	   InvalidPropertyValueException, ClassNotFoundException,
	   InstantiationException, InvocationTargetException
{
    if (group) 
	currModifList.addElement(new Modification("TimeToLiveInt",new Integer(val), ""));
    else
	adaptor.setValue(objectName,"TimeToLiveInt",new Integer(val), "");
}

}
