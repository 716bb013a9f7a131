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
 *The implementation of the client stub object defining mbean, modeled managed object,
 * and common management client functionality for the managed object
 * DiscoveryClientMO.
 */

public class DiscoveryClientMOStub
    implements
        DiscoveryClientMO,
        MOIf
{

    /**
     * These fields are a local cache of the server attributes. They are written only by the
     * getters (with group off) and by handlePropertyList, and are not changed by the setters.
     */
    private byte TimeToLiveByte;
    private int TimeOut;
    private boolean PointToPointResponse;
    private String StateString;
    private int TimeToLiveInt;
    private boolean Active;
    private String ClassVersion;
    private String MulticastGroup;
    private int MulticastPort;
    private Integer State;
    /**
     * objectName can be set once only; setObjectName ignores later calls while it is non-null.
     */
    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    /**
     * Modifications queued by the setters while group is true; emptied by modifyObject.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Attribute names queued by the getters while group is true; emptied by readObject. A getter
     * called twice queues its name twice.
     */
    protected Vector currIdList = new Vector();
    // Vector of property names
    protected Vector propertyList = new Vector();
    // Flag to indicate if attributes should be handled seperately or as a group
    protected boolean group = false;

    /**
     * The constructor for DiscoveryClientMOStub. Instantiates the <code>
     * propertyList</code>, collecting attribute names for use in reading
     * attributes all collectively in a single access.
     */
    public DiscoveryClientMOStub()
    {
        // Create a list of all the property names
        propertyList.addElement("TimeToLiveByte");
        // The order here fixes the order of names sent by readAll; each name must equal a property
        // name tested in handlePropertyList.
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
     * Set the value of attribute MulticastGroup for the DiscoveryClientMO.
     * If the group mBean attribute flag is set to false then this will call setValue
     * to change the attribute of the DiscoveryClientMO else
     * will store the Modification objects in the currModifList.
     *
     * @param   source - name of the program setting this MO's attribute.
     * @param   value  - new value of MulticastGroup attribute
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating MulticastGroup
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance of the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void SetMulticastGroup(
        String source,
        String value
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode the change is only queued and the server sees it when modifyObject(true)
        // is called; otherwise it is sent at once and any adaptor exception reaches the caller
        // here.
        if ( group )
            currModifList.addElement( new Modification("MulticastGroup", value, source));
        else
            adaptor.setValue(objectName, "MulticastGroup", value, source);
    }

    /**
     * Set the value of attribute MulticastPort for the DiscoveryClientMO.
     * If the group mBean attribute flag is set to false then this will call setValue
     * to change the attribute of the DiscoveryClientMO else
     * will store the Modification objects in the currModifList.
     *
     * @param   source - name of the program setting this MO's attribute.
     * @param   port  - new value of MulticastPort attribute
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating MulticastPort
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance of the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void SetMulticastPort(
        String source,
        int port
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        // The int is boxed as an Integer because Modification and setValue carry objects;
        // handlePropertyList and getMulticastPort cast the server value back to Integer, so the
        // boxed type must stay the same.
        if ( group )
            currModifList.addElement( new Modification("MulticastPort", new Integer(port), source));
        else
            adaptor.setValue(objectName, "MulticastPort", new Integer(port), source);
    }

    /**
     * Set the value of attribute PointToPointResponse for the DiscoveryClientMO.
     * If the group mBean attribute flag is set to false then this will call setValue
     * to change the attribute of the DiscoveryClientMO else
     * will store the Modification objects in the currModifList.
     *
     * @param   source - name of the program setting this MO's attribute.
     * @param   response  - new value of PointToPointResponse attribute
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating PointToPointResponse
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance of the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void SetPointToPointResponse(
        String source,
        boolean response
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        // Boxed as Boolean to match the cast used when the value is read back.
        if ( group )
            currModifList.addElement( new Modification("PointToPointResponse", new Boolean(response), source));
        else
            adaptor.setValue(objectName, "PointToPointResponse", new Boolean(response), source);
    }

    /**
     * Set the value of attribute TimeOut for the DiscoveryClientMO.
     * If the group mBean attribute flag is set to false then this will call setValue
     * to change the attribute of the DiscoveryClientMO else
     * will store the Modification objects in the currModifList.
     *
     * @param   source - name of the program setting this MO's attribute.
     * @param   timeOut  - new value of TimeOut attribute
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating TimeOut
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance of the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void SetTimeOut(
        String source,
        int timeOut
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        // Boxed as Integer to match the cast used in getTimeOut and handlePropertyList.
        if ( group )
            currModifList.addElement( new Modification("TimeOut", new Integer(timeOut), source));
        else
            adaptor.setValue(objectName, "TimeOut", new Integer(timeOut), source);
    }

    /**
     * Set the value of attribute TimeToLiveByte for the DiscoveryClientMO.
     * If the group mBean attribute flag is set to false then this will call setValue
     * to change the attribute of the DiscoveryClientMO else
     * will store the Modification objects in the currModifList.
     *
     * @param   source - name of the program setting this MO's attribute.
     * @param   timeToLive  - new value of TimeToLiveByte attribute
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating TimeToLiveByte
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance of the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void SetTimeToLiveByte(
        String source,
        byte timeToLive
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        // Boxed as Byte, not Integer, because getTimeToLiveByte and handlePropertyList cast the
        // server value to Byte.
        if ( group )
            currModifList.addElement( new Modification("TimeToLiveByte", new Byte(timeToLive), source));
        else
            adaptor.setValue(objectName, "TimeToLiveByte", new Byte(timeToLive), source);
    }

    /**
     * Set the value of attribute TimeToLiveInt for the DiscoveryClientMO.
     * If the group mBean attribute flag is set to false then this will call setValue
     * to change the attribute of the DiscoveryClientMO else
     * will store the Modification objects in the currModifList.
     *
     * @param   source - name of the program setting this MO's attribute.
     * @param   timeToLive  - new value of TimeToLiveInt attribute
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating TimeToLiveInt
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance of the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void SetTimeToLiveInt(
        String source,
        int timeToLive
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        // Boxed as Integer to match the cast used in getTimeToLiveInt and handlePropertyList.
        if ( group )
            currModifList.addElement( new Modification("TimeToLiveInt", new Integer(timeToLive), source));
        else
            adaptor.setValue(objectName, "TimeToLiveInt", new Integer(timeToLive), source);
    }

    /************************************************************************
     * ADAPTORMO server communication methods
     *************************************************************************/

    /**
     * Attempts to register this c-bean with the adaptor specified by mo.
     *
     * @param mo  reference to the adaptor mo to connect to.
     *
     */
    public void connect(
        AdaptorMO mo
    )
    {
        // bail before trying any registration activity
        if (objectName == null)
            throw new CommunicationException("C-bean with no object name");

        // A stub already attached to an adaptor must call disconnect first; connecting twice is
        // refused.
        if (adaptor != null)
            throw new CommunicationException("C-bean not disconnected");

        if (mo == null)
            throw new CommunicationException("C-bean can not connect to null adaptor");

        // The adaptor performs the registration; this method itself does not set the adaptor
        // field.
        mo.cb_connect(this);
    }

    /**
     * Delete the MO that this C-bean describes.
     *
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *              doesn't exist
     * @exception java.lang.reflect.InvocationTargetException Error invoking delete
     */
    public void deleteCmf()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // Same effect as deleteObject; kept as a separate entry point that delegates to it.
        deleteObject();
    }

    /**
     * Delete the MO that this C-bean describes.
     *
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *              doesn't exist
     * @exception java.lang.reflect.InvocationTargetException Error invoking delete
     */
    public void deleteObject()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // Uses the adaptor field directly, so calling this before an adaptor is set throws
        // NullPointerException.
        adaptor.deleteMO(objectName);
    }

    /**
     * Attempts to unregister this c-bean with its adaptor.
     *
     */
    public void disconnect()
    {
        // Disconnecting a stub with no adaptor raises CommunicationException rather than returning
        // quietly.
        if (adaptor != null)
            adaptor.cb_disconnect(this);
        else
            throw new CommunicationException("C-bean not connected");
    }

    /**
     * Get the adaptor MO associated with this C-bean.
     *
     * @return the adaptor mo.
     */
    public AdaptorMO getAdaptorMO()
    {
        return adaptor;
    }

    /**
     * Get the string storing the version of the managed object.
     * Returns the ClassVersion attribute of the DiscoveryClientMO.
     *
     * @return  whatever the version is.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating ClassVersion
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public java.lang.String getClassVersion()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode the name is queued and the returned value is the cached one, which may be
        // null if it was never read; the fresh value arrives only after readObject(true).
        if ( group )
            currIdList.addElement("ClassVersion");
        else
            ClassVersion = (String)adaptor.getValue(objectName, "ClassVersion");

        return ClassVersion;
    }

    /**
     * The current setting of the group flag.
     *
     * @return  true if group mode, false if not.
     */

    public java.lang.Boolean getGroupOper()
    {
        return (new Boolean(group));
    }

    /**
     * Get the string storing the multicast group.
     * Returns the MulticastGroup attribute of the DiscoveryClientMO.
     *
     * @return  group
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating MulticastGroup
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public java.lang.String getMulticastGroup()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode this returns the cached value, null until first read, and queues the name
        // for readObject.
        if ( group )
            currIdList.addElement("MulticastGroup");
        else
            MulticastGroup = (String)adaptor.getValue(objectName, "MulticastGroup");

        return MulticastGroup;
    }

    /**
     * Get the integer storing the multicast port.
     * Returns the MulticastPort attribute of the DiscoveryClientMO.
     *
     * @return  port
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating MulticastPort
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public int getMulticastPort()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode this returns the cached int, 0 until first read. With group off, a null
        // from the server throws NullPointerException on unboxing.
        if ( group )
            currIdList.addElement("MulticastPort");
        else
            MulticastPort = ((Integer)adaptor.getValue(objectName, "MulticastPort")).intValue();

        return MulticastPort;
    }

    /**
     * Get the ObjectName associated with the DiscoveryClientMOStub.
     *
     * @return the name of the associated DiscoveryClientMO.
     */
    public ObjectName getObjectName()
    {
        return objectName;
    }

    /**
     * Get the flag indicating client-initiated point-to-point responses.
     * Returns the PointToPointResponse attribute of the DiscoveryClientMO.
     *
     * @return  flag that tells if we do client initiated point to point response.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating PointToPointResponse
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public boolean getPointToPointResponse()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode this returns the cached flag, false until first read.
        if ( group )
            currIdList.addElement("PointToPointResponse");
        else
            PointToPointResponse = ((Boolean)adaptor.getValue(objectName, "PointToPointResponse")).booleanValue();

        return PointToPointResponse;
    }

    /**
     * Get the current state of this CMF as an Integer.
     * Returns the State attribute of the DiscoveryClientMO.
     *
     * @return  the current state of the CMF.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating State
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public java.lang.Integer getState()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // The cached Integer may be null in group mode before any read.
        if ( group )
            currIdList.addElement("State");
        else
            State = (Integer)adaptor.getValue(objectName, "State");

        return State;
    }

    /**
     * Get a description String of the current state.
     * Returns the StateString attribute of the DiscoveryClientMO.
     *
     * @return  a string describing the state.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating StateString
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public java.lang.String getStateString()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode this returns the cached string, which may be null before any read.
        if ( group )
            currIdList.addElement("StateString");
        else
            StateString = (String)adaptor.getValue(objectName, "StateString");

        return StateString;
    }

    /**
     * Get the integer storing the timeout.
     * Returns the TimeOut attribute of the DiscoveryClientMO.
     *
     * @return  timeout.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating TimeOut
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public int getTimeOut()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode this returns the cached int, 0 until first read.
        if ( group )
            currIdList.addElement("TimeOut");
        else
            TimeOut = ((Integer)adaptor.getValue(objectName, "TimeOut")).intValue();

        return TimeOut;
    }

    /**
     * Get the byte storing the time-to-live.
     * Returns the TimeToLiveByte attribute of the DiscoveryClientMO.
     *
     * @return  time-to-live.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating TimeToLiveByte
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public byte getTimeToLiveByte()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // The server value must be a Byte; an Integer here throws ClassCastException.
        if ( group )
            currIdList.addElement("TimeToLiveByte");
        else
            TimeToLiveByte = ((Byte)adaptor.getValue(objectName, "TimeToLiveByte")).byteValue();

        return TimeToLiveByte;
    }

    /**
     * Get the integer storing the time-to-live.
     * Returns the TimeToLiveInt attribute of the DiscoveryClientMO.
     *
     * @return  time-to-live.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating TimeToLiveInt
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public int getTimeToLiveInt()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode this returns the cached int, 0 until first read.
        if ( group )
            currIdList.addElement("TimeToLiveInt");
        else
            TimeToLiveInt = ((Integer)adaptor.getValue(objectName, "TimeToLiveInt")).intValue();

        return TimeToLiveInt;
    }

    /**
     * Update the cached attribute values from the given property list.
     *
     * @param   list  property list
     */
    public void handlePropertyList( PropertyList list)
    {
        // A null or empty list leaves every cached field unchanged; this also covers a null answer
        // from the adaptor.
        if ((list == null) || (list.isEmpty()))
            return;

        Enumeration e = list.elements();
        Property p;

        // Each property is matched against every name, so a name that matches none is ignored and
        // a name appearing twice leaves the later value in the field. A value whose type does not
        // match the cast, or a null value for a primitive field, throws ClassCastException or
        // NullPointerException partway through, leaving the earlier fields already updated.
        while (e.hasMoreElements())
        {
            p = (Property) e.nextElement();

            // The names tested here must match the strings added to propertyList in the
            // constructor and the ones passed to the adaptor in the getters and setters, or
            // readAll results will silently not reach the field.
            if (p.getProperty().equals("TimeToLiveByte"))
                TimeToLiveByte = ((Byte)p.getValue()).byteValue();

            if (p.getProperty().equals("TimeOut"))
                TimeOut = ((Integer)p.getValue()).intValue();

            if (p.getProperty().equals("PointToPointResponse"))
                PointToPointResponse = ((Boolean)p.getValue()).booleanValue();

            if (p.getProperty().equals("StateString"))
                StateString = (String)p.getValue();

            if (p.getProperty().equals("TimeToLiveInt"))
                TimeToLiveInt = ((Integer)p.getValue()).intValue();

            if (p.getProperty().equals("Active"))
                Active = ((Boolean)p.getValue()).booleanValue();

            if (p.getProperty().equals("ClassVersion"))
                ClassVersion = (String)p.getValue();

            if (p.getProperty().equals("MulticastGroup"))
                MulticastGroup = (String)p.getValue();

            if (p.getProperty().equals("MulticastPort"))
                MulticastPort = ((Integer)p.getValue()).intValue();

            if (p.getProperty().equals("State"))
                State = (Integer)p.getValue();
        }
    }

    /**
     * The flag that signifies if the CMF is running, active and doing
     * work to manage something.
     * Returns the Active attribute of the DiscoveryClientMO.
     *
     * @return  if the CMF is running
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error locating Active
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public boolean isActive()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            java.lang.reflect.InvocationTargetException
    {
        // In group mode this returns the cached flag, false until first read.
        if ( group )
            currIdList.addElement("Active");
        else
            Active = ((Boolean)adaptor.getValue(objectName, "Active")).booleanValue();

        return Active;
    }

    /**
     * Commit modifications to the DiscoveryClientMO to the actual MO running on server.
     *
     * @param apply true will commit the modified attributes else will release the
     *              currModifList without updating the CMF on the server.
     *
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException
     * @exception java.lang.IllegalAccessException
     * @exception java.lang.reflect.InvocationTargetException
     */
    public void modifyObject(
        boolean apply
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            java.lang.reflect.InvocationTargetException
    {
        // With apply false the queued modifications are dropped without contacting the adaptor, so
        // nothing queued since grouping began reaches the server.
        if ( ! apply) {
            currModifList.removeAllElements();
            return;
        }

        // An empty batch returns without a server round trip, so handlePropertyList is never
        // reached and the cached fields keep their values.
        if (currModifList.isEmpty())
            return;

        PropertyList p = null;

        // The finally clears the batch even when setValues throws, so a failed commit discards the
        // queued modifications instead of retrying them on the next modifyObject call; callers
        // must re-queue them if they want another attempt.
        try {
            p = adaptor.setValues(objectName, currModifList);
        } finally {
            currModifList.removeAllElements();
        }

        // The server's answer is applied to the cached fields only after a successful commit; if
        // setValues returned null, handlePropertyList returns at once and the cache is left as it
        // was.
        handlePropertyList( p );
    }

    /**
     * Run the performFindAdaptors operation associated with the DiscoveryClientMO.
     * This method will invoke the performFindAdaptors operation of the associated 
     * CMF's CMI instance using the supplied parameters.
     *
     * @return the Vector of Adaptor addresses found
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException
     * @exception java.lang.NoSuchMethodException
     * @exception java.lang.reflect.InvocationTargetException
     * @exception java.lang.IllegalAccessException
     */
    public Vector performFindAdaptors()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.NoSuchMethodException,
            java.lang.reflect.InvocationTargetException,
            java.lang.IllegalAccessException
    {
        // Null argument and signature arrays select the no-argument form of the FindAdaptors
        // operation.
        return (Vector)adaptor.invokePerform(objectName, "FindAdaptors", null, null);
    }


    /**
     * Run the performFindAdaptors operation associated with the DiscoveryClientMO.
     * This method will invoke the performFindAdaptors operation of the associated 
     * CMF's CMI instance using the supplied parameters.
     *
     * @param mask the string argument passed to the FindAdaptors operation.
     * @return the Vector of Adaptor addresses found
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException
     * @exception java.lang.NoSuchMethodException
     * @exception java.lang.reflect.InvocationTargetException
     * @exception java.lang.IllegalAccessException
     */
    public Vector performFindAdaptors(
        String mask
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.NoSuchMethodException,
            java.lang.reflect.InvocationTargetException,
            java.lang.IllegalAccessException
    {
        // The signature array names the parameter type so the adaptor can pick the one-String
        // overload; it must stay the same length as the argument array.
        return (Vector)adaptor.invokePerform(objectName, "FindAdaptors", new Object[] {mask}, new String [] {"java.lang.String"});
    }


    /**
     * Run the performFindHosts operation associated with the DiscoveryClientMO.
     * This method will invoke the performFindHosts operation of the associated 
     * CMF's CMI instance using the supplied parameters.
     *
     * @return the Vector of Host addresses found
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException
     * @exception java.lang.NoSuchMethodException
     * @exception java.lang.reflect.InvocationTargetException
     * @exception java.lang.IllegalAccessException
     */
    public Vector performFindHosts()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.NoSuchMethodException,
            java.lang.reflect.InvocationTargetException,
            java.lang.IllegalAccessException
    {
        // Null arrays select the no-argument form of FindHosts.
        return (Vector)adaptor.invokePerform(objectName, "FindHosts", null, null);
    }


    /**
     * Run the performFindHosts operation associated with the DiscoveryClientMO.
     * This method will invoke the performFindHosts operation of the associated 
     * CMF's CMI instance using the supplied parameters.
     *
     * @param mask the string argument passed to the FindHosts operation.
     * @return the Vector of Host addresses found
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException
     * @exception java.lang.NoSuchMethodException
     * @exception java.lang.reflect.InvocationTargetException
     * @exception java.lang.IllegalAccessException
     */
    public Vector performFindHosts(
        String mask
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.NoSuchMethodException,
            java.lang.reflect.InvocationTargetException,
            java.lang.IllegalAccessException
    {
        // One argument with a matching one-entry signature selects the String overload of
        // FindHosts.
        return (Vector)adaptor.invokePerform(objectName, "FindHosts", new Object[] {mask}, new String [] {"java.lang.String"});
    }


    /**
     * Run the performStart operation associated with the DiscoveryClientMO.
     * This method will invoke the performStart operation of the associated 
     * CMF's CMI instance using the supplied parameters.
     *
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException
     * @exception java.lang.NoSuchMethodException
     * @exception java.lang.reflect.InvocationTargetException
     * @exception java.lang.IllegalAccessException
     */
    public void performStart()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.NoSuchMethodException,
            java.lang.reflect.InvocationTargetException,
            java.lang.IllegalAccessException
    {
        // The return value of the operation, if any, is discarded.
        adaptor.invokePerform(objectName, "Start", null, null);
    }


    /**
     * Run the performStop operation associated with the DiscoveryClientMO.
     * This method will invoke the performStop operation of the associated 
     * CMF's CMI instance using the supplied parameters.
     *
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException
     * @exception java.lang.NoSuchMethodException
     * @exception java.lang.reflect.InvocationTargetException
     * @exception java.lang.IllegalAccessException
     */
    public void performStop()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.NoSuchMethodException,
            java.lang.reflect.InvocationTargetException,
            java.lang.IllegalAccessException
    {
        adaptor.invokePerform(objectName, "Stop", null, null);
    }


    /**
     * Reads all of the attributes of the DiscoveryClientMO.
     *
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException
     */
    public void readAll()
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException
    {
        // propertyList is filled in the constructor with all ten names, so this return only
        // happens if a subclass or caller has emptied it.
        if (propertyList.isEmpty())
            return;

        PropertyList p = null;

        // Unlike readObject, this reads every attribute in one call without touching currIdList,
        // so pending group requests stay queued.
        p = adaptor.getValues(objectName, propertyList);

        handlePropertyList( p );
    }

    /**
     * Read the collected attributes of the DiscoveryClientMO.
     * Ask for the attributes requested by the getter calls made while the
     * group flag was set.
     *
     * @param response if true will collect the attributes of the DiscoveryClientMO
     *                 else will not ask the server for any attribute values and will
     *                 release the currIdList stored.
     *
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     */
    public void readObject(
        boolean response
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException
    {
        // With response false the pending names are discarded without a server call and the cache
        // keeps its old values.
        if (! response) {
            currIdList.removeAllElements();
            return;
        }

        // Nothing was requested while grouping, so no call to the adaptor is made.
        if (currIdList.isEmpty())
            return;

        PropertyList p = null;

        // As in modifyObject, the finally empties currIdList even when getValues throws, so the
        // requested names must be asked for again after a failure.
        try {
            p = adaptor.getValues(objectName, currIdList);
        } finally {
            currIdList.removeAllElements();
        }

        // Only the returned properties update the cached fields; getters called in group mode
        // returned the old cached value, and the new value is only visible through a later getter
        // call made with group off or after this refresh.
        handlePropertyList( p);
    }

    /**
     * Set the adaptor associated with the DiscoveryClientMO.
     *
     * @param adaptor the AdaptorMO to associate with the current c-bean
     */
    public void setAdaptorMO(
        AdaptorMO adaptor
    )
    {
        // Unlike connect, this does no checks and may replace an adaptor already set or set it to
        // null.
        this.adaptor = adaptor;
    }

    /**
     * Set the group flag.
     * If the flag parameter is true this will hint to the CB to save
     * all attribute and operation changes or requests in to the current
     * list until the <code>modifyObject()</code> or <code>readObject()</code>
     * is called.
     *
     * @param flag set to true to enable collecting of modifications and
     *             requests until <code>modifyObject()</code> or <code>readObject()</code>
     *             is called
     */
    public void setGroupOper(
        Boolean  flag
    )
    {
        // A null flag throws NullPointerException. Turning grouping off does not flush or clear
        // queued items; they stay until modifyObject or readObject is called.
        group = flag.booleanValue();
    }

    /**
     * Modify the value of attribute multicastGroup of the DiscoveryClientMO.
     *
     * @param value  the new value of the multicastGroup attribute.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error in locating property
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance for the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void setMulticastGroup(
        String value
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        // These one-argument setters pass an empty string as the source, where the Set variants
        // take it from the caller.
        if ( group )
            currModifList.addElement( new Modification("MulticastGroup", value, ""));
        else
            adaptor.setValue(objectName, "MulticastGroup", value, "");
    }

    /**
     * Modify the value of attribute multicastPort of the DiscoveryClientMO.
     *
     * @param port  the new value of the multicastPort attribute.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error in locating property
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance for the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void setMulticastPort(
        int port
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        if ( group )
            currModifList.addElement( new Modification("MulticastPort", new Integer(port), ""));
        else
            adaptor.setValue(objectName, "MulticastPort", new Integer(port), "");
    }

    /**
     * Set the associated ObjectName of the DiscoveryClientMO.
     *
     * @param objectName the new ObjectName.
     */
    public void setObjectName(
        ObjectName objectName
    )
    {
        // Only the first non-null name is kept; later calls are ignored, so the stub cannot be
        // renamed. Passing null leaves it unset.
        if (this.objectName == null)
            this.objectName = objectName;
    }

    /**
     * Modify the value of attribute pointToPointResponse of the DiscoveryClientMO.
     *
     * @param response  the new value of the pointToPointResponse attribute.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error in locating property
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance for the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void setPointToPointResponse(
        boolean response
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        if ( group )
            currModifList.addElement( new Modification("PointToPointResponse", new Boolean(response), ""));
        else
            adaptor.setValue(objectName, "PointToPointResponse", new Boolean(response), "");
    }

    /**
     * Modify the value of attribute timeOut of the DiscoveryClientMO.
     *
     * @param timeOut  the new value of the timeOut attribute.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error in locating property
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance for the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void setTimeOut(
        int timeOut
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        if ( group )
            currModifList.addElement( new Modification("TimeOut", new Integer(timeOut), ""));
        else
            adaptor.setValue(objectName, "TimeOut", new Integer(timeOut), "");
    }

    /**
     * Modify the value of attribute timeToLiveByte of the DiscoveryClientMO.
     *
     * @param timeToLive  the new value of the timeToLiveByte attribute.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error in locating property
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance for the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void setTimeToLiveByte(
        byte timeToLive
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        // Boxed as Byte to match the cast applied when the attribute is read back.
        if ( group )
            currModifList.addElement( new Modification("TimeToLiveByte", new Byte(timeToLive), ""));
        else
            adaptor.setValue(objectName, "TimeToLiveByte", new Byte(timeToLive), "");
    }

    /**
     * Modify the value of attribute timeToLiveInt of the DiscoveryClientMO.
     *
     * @param timeToLive  the new value of the timeToLiveInt attribute.
     * @exception com.sun.jaw.reference.common.InstanceNotFoundException Thrown if the DiscoveryClientMO
     *            cannot be found.
     * @exception java.lang.IllegalAccessException Wrong class format for DiscoveryClientMO.
     * @exception com.sun.jaw.reference.common.PropertyNotFoundException Error in locating property
     * @exception com.sun.jaw.reference.common.InvalidPropertyValueException Value of property is not
     *            valid.
     * @exception java.lang.ClassNotFoundException reference to missing class.
     * @exception java.lang.InstantiationException Can not create an instance for the given class.
     * @exception java.lang.reflect.InvocationTargetException Error doing mapped method invocation
     */
    public void setTimeToLiveInt(
        int timeToLive
    )
        throws
            com.sun.jaw.reference.common.InstanceNotFoundException,
            java.lang.IllegalAccessException,
            com.sun.jaw.reference.common.PropertyNotFoundException,
            com.sun.jaw.reference.common.InvalidPropertyValueException,
            java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.reflect.InvocationTargetException
    {
        if ( group )
            currModifList.addElement( new Modification("TimeToLiveInt", new Integer(timeToLive), ""));
        else
            adaptor.setValue(objectName, "TimeToLiveInt", new Integer(timeToLive), "");
    }

}
