/*
 * Client-side stub for the adaptor server managed object: each interface call becomes a request to
 * the AdaptorMO it holds, addressed by its ObjectName, and remote values are cached in private
 * fields. With the group flag off, each getter fetches one property at once and each setter writes
 * one at once. With it on, getters only queue property names in currIdList and setters only queue
 * Modification entries in currModifList. readObject(true) and modifyObject(true) then send each
 * queue in a single getValues or setValues call and store the returned values through
 * handlePropertyList. Remote calls go through the adaptor field, so setAdaptorMO must have
 * supplied an adaptor first.
 */
package com.sun.jaw.impl.adaptor.udp;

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
 * Client stub of the adaptor server managed object.
 * It has operation and attributes that can be used to
 * stop and start and query the state of the server.
 *
 */
public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf
{
    /**
     * Local cache of the last values seen from the server, one field per name in propertyList. The
     * non-group getters and handlePropertyList write to it. Until the first read each field is
     * null, or false for the two booleans.
     */
    private Integer ActiveClientCount;
    private Integer MaxActiveClientCount;
    private Integer BufferSize;
    private String LastConnectedClient;
    private String StateString;
    private String Protocol;
    private boolean Active;
    private boolean AuthenticationOn;
    private String ClassVersion;
    private Integer Port;
    private Integer ServedClientCount;
    private Integer State;

    /**
     * Assigned only through setObjectName, and every adaptor call addresses the remote object by
     * it.
     */
    protected ObjectName objectName = null;
    /**
     * Assigned only through setAdaptorMO; connect and disconnect check it but never change it.
     */
    protected AdaptorMO adaptor = null;
    /**
     * Writes queued in group mode; modifyObject sends them and then empties the list.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by getters in group mode. Duplicates are kept: calling getPort twice
     * before readObject(true) sends the list Port, Port.
     */
    protected Vector currIdList = new Vector();
    /**
     * Fixed list of all twelve property names, filled by the constructor and used by readAll to
     * fetch every value in one call.
     */
    protected Vector propertyList = new Vector();
    /**
     * Chooses queued (true) or immediate (false) access for every getter and setter.
     */
    protected boolean group = false;


    public AdaptorServerImplMOStub() {
        propertyList.addElement("ActiveClientCount");
        propertyList.addElement("MaxActiveClientCount");
        propertyList.addElement("BufferSize");
        propertyList.addElement("LastConnectedClient");
        propertyList.addElement("StateString");
        propertyList.addElement("Protocol");
        propertyList.addElement("Active");
        propertyList.addElement("AuthenticationOn");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("Port");
        propertyList.addElement("ServedClientCount");
        propertyList.addElement("State");
    }
//
// Attributes getters and setters
//
    public void SetBufferSize(String originator, Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        // In group mode the value is only queued together with its originator, and nothing reaches
        // the server until modifyObject(true).
        if (group) {
            currModifList.addElement(new Modification("BufferSize",value,originator));
        }
        else {
            adaptor.setValue(objectName, "BufferSize",value, originator);
        }
    }

    public void SetMaxActiveClientCount(String originator, Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group) {
            currModifList.addElement(new Modification("MaxActiveClientCount",value,originator));
        }
        else {
            adaptor.setValue(objectName, "MaxActiveClientCount",value, originator);
        }
    }

    /**
     * The checks run in this order: a missing object name, an adaptor already held, then a null
     * argument, and each one throws CommunicationException. The stub then hands itself to
     * adaptor.cb_connect without storing the argument in its own field.
     */
    public void connect(AdaptorMO adaptor) 
    {
        if (this.objectName == null) {
            throw new CommunicationException("C-bean with no object name");
        }
        if (this.adaptor != null) {
            throw new CommunicationException("C-bean not disconnected");
        }
        if (adaptor == null) {
            throw new CommunicationException("C-bean can not connect to null adaptor");
        }
        adaptor.cb_connect(this);
    }

    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException
    {
        deleteObject();
    }
    /**
     * Asks the adaptor to delete the remote object named by objectName; deleteCmf simply calls
     * this.
     */
    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException
    {
        this.adaptor.deleteMO(this.objectName);
    }
    public void disconnect()
    {
        // Only a stub that holds an adaptor can disconnect, and the field is not cleared here.
        if (this.adaptor != null) {
            this.adaptor.cb_disconnect(this);
        } else {
            throw new CommunicationException("C-bean not connected");
        }
    }
    public Integer getActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        // This is the pattern every getter follows. In group mode the name is queued and the
        // cached value is returned, which may be stale or null until readObject(true) runs.
        // Otherwise the value is fetched, cached and then returned.
        if (this.group) {
            this.currIdList.addElement("ActiveClientCount");
        } else {
            this.ActiveClientCount = (Integer) this.adaptor.getValue(this.objectName, "ActiveClientCount");
        }
        return this.ActiveClientCount;
    }

    public AdaptorMO getAdaptorMO()
    {
        return this.adaptor;
    }

    public Integer getBufferSize() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("BufferSize");
        } else {
            this.BufferSize = (Integer) this.adaptor.getValue(this.objectName, "BufferSize");
        }
        return this.BufferSize;
    }

    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("ClassVersion");
        } else {
            this.ClassVersion = (String) this.adaptor.getValue(this.objectName, "ClassVersion");
        }
        return this.ClassVersion;
    }

    /**
     * Wraps the current flag in a new Boolean on each call.
     */
    public Boolean getGroupOper() {
        return new Boolean(this.group);
    }

    public String getLastConnectedClient() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("LastConnectedClient");
        } else {
            this.LastConnectedClient = (String) this.adaptor.getValue(this.objectName, "LastConnectedClient");
        }
        return this.LastConnectedClient;
    }

    public Integer getMaxActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("MaxActiveClientCount");
        } else {
            this.MaxActiveClientCount = (Integer) this.adaptor.getValue(this.objectName, "MaxActiveClientCount");
        }
        return this.MaxActiveClientCount;
    }

    public ObjectName getObjectName()
    {
        return this.objectName;
    }

    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("Port");
        } else {
            this.Port = (Integer) this.adaptor.getValue(this.objectName, "Port");
        }
        return this.Port;
    }

    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("Protocol");
        } else {
            this.Protocol = (String) this.adaptor.getValue(this.objectName, "Protocol");
        }
        return this.Protocol;
    }

    public Integer getServedClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("ServedClientCount");
        } else {
            this.ServedClientCount = (Integer) this.adaptor.getValue(this.objectName, "ServedClientCount");
        }
        return this.ServedClientCount;
    }

    public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("State");
        } else {
            this.State = (Integer) this.adaptor.getValue(this.objectName, "State");
        }
        return this.State;
    }

    public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("StateString");
        } else {
            this.StateString = (String) this.adaptor.getValue(this.objectName, "StateString");
        }
        return this.StateString;
    }

    public void handlePropertyList(PropertyList list)
    {
        // A null or empty list leaves the cache unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        Enumeration enumeration = list.elements();
        while (enumeration.hasMoreElements()) {
            Property property = (Property) enumeration.nextElement();
            // Each entry is compared with every known name. Names not listed here are ignored, and
            // a value of an unexpected type throws ClassCastException at its cast.
            if (property.getProperty().equals("ActiveClientCount")) {
                this.ActiveClientCount = (Integer) property.getValue();
            }
            if (property.getProperty().equals("MaxActiveClientCount")) {
                this.MaxActiveClientCount = (Integer) property.getValue();
            }
            if (property.getProperty().equals("BufferSize")) {
                this.BufferSize = (Integer) property.getValue();
            }
            if (property.getProperty().equals("LastConnectedClient")) {
                this.LastConnectedClient = (String) property.getValue();
            }
            if (property.getProperty().equals("StateString")) {
                this.StateString = (String) property.getValue();
            }
            if (property.getProperty().equals("Protocol")) {
                this.Protocol = (String) property.getValue();
            }
            if (property.getProperty().equals("Active")) {
                this.Active = ((Boolean) property.getValue()).booleanValue();
            }
            if (property.getProperty().equals("AuthenticationOn")) {
                this.AuthenticationOn = ((Boolean) property.getValue()).booleanValue();
            }
            if (property.getProperty().equals("ClassVersion")) {
                this.ClassVersion = (String) property.getValue();
            }
            if (property.getProperty().equals("Port")) {
                this.Port = (Integer) property.getValue();
            }
            if (property.getProperty().equals("ServedClientCount")) {
                this.ServedClientCount = (Integer) property.getValue();
            }
            if (property.getProperty().equals("State")) {
                this.State = (Integer) property.getValue();
            }
        }
    }
    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        // In group mode this returns the cached primitive, which is false until a read fills it.
        if (this.group) {
            this.currIdList.addElement("Active");
        } else {
            this.Active = ((Boolean)this.adaptor.getValue(this.objectName, "Active")).booleanValue();
        }
        return this.Active;
    }

    public boolean isAuthenticationOn() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (this.group) {
            this.currIdList.addElement("AuthenticationOn");
        } else {
            this.AuthenticationOn = ((Boolean)this.adaptor.getValue(this.objectName, "AuthenticationOn")).booleanValue();
        }
        return this.AuthenticationOn;
    }

    public void modifyObject(boolean mode) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException
    {
        // With mode false the queued writes are discarded without contacting the server.
        if (!mode) {
            this.currModifList.removeAllElements();
            return;
        }
        // No remote call is made when nothing is queued.
        if (this.currModifList.isEmpty()) {
            return;
        }
        PropertyList list = null;
        try {
            list = this.adaptor.setValues(this.objectName, this.currModifList);
        } finally {
            this.currModifList.removeAllElements();
        }
        handlePropertyList(list);
    }

    public void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        // Invokes the remote Start operation, passing null for both the argument array and the
        // type array.
        this.adaptor.invokePerform(this.objectName, "Start", null, null);
    }

    public void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        this.adaptor.invokePerform(this.objectName, "Stop", null, null);
    }

    public boolean performWaitState(int state, long stateLimit) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        // The boxed arguments travel with a parallel array of type names, here the primitives int
        // and long, matching the interface's signature.
        Object[] args = new Object[2];
        String[] types = new String[2];
        args[0] = new Integer(state);
        types[0] = "int";
        args[1] = new Long(stateLimit);
        types[1] = "long";
        Object result = this.adaptor.invokePerform(this.objectName, "WaitState", args, types);
        // The remote result is cast to Boolean; per the interface, it tells whether the server
        // reached state within stateLimit milliseconds.
        return ((Boolean) result).booleanValue();
    }
    /**
     * Fetches all twelve properties at once whatever the group flag is, and leaves currIdList
     * untouched.
     */
    public void readAll() throws InstanceNotFoundException
    {
        if (this.propertyList.isEmpty()) {
            return;
        }
        PropertyList list = null;
        list = this.adaptor.getValues(this.objectName, this.propertyList);
        handlePropertyList(list);
    }

    public void readObject(boolean mode) throws InstanceNotFoundException
    {
        // With mode false the queued reads are dropped. With mode true they are sent in one
        // getValues call, and the finally clears the queue even if that call fails.
        if (!mode) {
            this.currIdList.removeAllElements();
            return;
        }
        if (this.currIdList.isEmpty()) {
            return;
        }
        PropertyList list = null;
        try {
            list = this.adaptor.getValues(this.objectName, this.currIdList);
        } finally {
            this.currIdList.removeAllElements();
        }
        handlePropertyList(list);
    }

    public void setAdaptorMO(AdaptorMO adaptor)
    {
        this.adaptor = adaptor;
    }
    /**
     * Same as SetBufferSize except that the originator is an empty string.
     */
    public void setBufferSize(Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (this.group) {
            this.currModifList.addElement(new Modification("BufferSize",value,""));
        }
        else {
            this.adaptor.setValue(this.objectName, "BufferSize",value, "");
        }
    }
    public void setGroupOper(Boolean mode)
    {
        // A null mode throws NullPointerException when it is unboxed.
        this.group = mode.booleanValue();
    }
    public void setMaxActiveClientCount(Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (this.group) {
            this.currModifList.addElement(new Modification("MaxActiveClientCount",value,""));
        }
        else {
            this.adaptor.setValue(this.objectName, "MaxActiveClientCount",value, "");
        }
    }
    public void setObjectName(ObjectName objName)
    {
        // Only the first non-null name is kept, and later calls are ignored once a name is set.
        // Passing null while no name is set leaves the field null.
        if (this.objectName == null) {
            this.objectName = objName;
        }
    }
}
