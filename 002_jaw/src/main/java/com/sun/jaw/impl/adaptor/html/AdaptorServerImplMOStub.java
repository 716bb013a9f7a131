/*
 * Implements AdaptorServerImplMO on the client by forwarding property reads, property writes and
 * operations to an AdaptorMO under the stub's ObjectName, keeping the last value read for each
 * property in a private field. The group flag chooses between two modes. When it is false, each
 * getter and setter makes its own adaptor call. When it is true, getters only queue property names
 * in currIdList and setters only queue Modification entries in currModifList, and readObject or
 * modifyObject then sends the queue as one batch. Batch replies and the full read done by readAll
 * go through handlePropertyList, which copies each returned value into its matching field.
 */
package com.sun.jaw.impl.adaptor.html;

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
 * Client-side stub for the AdaptorServerImpl managed object.
 */

public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf {

    /**
     * Adaptor used to communicate with the managed object.
     *
     * @see AdaptorMO
     */
    protected AdaptorMO adaptor = null;

    /**
     * List of modifications to be set during the modifyObject() call.
     *
     */
    protected ModificationList currModifList = new ModificationList();

    /**
     * List of Strings containing IDs of attributes to be read during
     * the readObject() call.
     */
    protected Vector currIdList = new Vector();

    /**
     * List of Strings containing IDs of attributes to be read during
     * the readAll() call.
     */
    protected Vector propertyList = new Vector();

    /**
     * Flag activating group operations.
     *
     */
    protected boolean group = false;

    /**
     * Name of the managed object.
     *
     */
    protected ObjectName objectName = null;

    /**
     * Cache for ActiveClientCount, filled by getActiveClientCount outside group mode or by
     * handlePropertyList; it stays null until one of those runs, and the other private property
     * fields follow the same rule.
     */
    private Integer ActiveClientCount;

    /**
     * In group mode the change is only queued and reaches the adaptor at the next
     * modifyObject(true); otherwise it is sent at once. Neither path updates the FlattenView
     * field, which changes only when a read or a modifyObject result reports it.
     */
    public void SetFlattenView(String instanceId, Boolean p)
        throws InstanceNotFoundException, IllegalAccessException,
               PropertyNotFoundException, InvalidPropertyValueException,
               ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("FlattenView", p, instanceId));
        else
            adaptor.setValue(objectName, "FlattenView", p, instanceId);
    }

    /**
     * Same queue-or-send choice as SetFlattenView, keyed by the property name
     * MaxActiveClientCount.
     */
    public void SetMaxActiveClientCount(String instanceId, Integer p)
        throws InstanceNotFoundException, IllegalAccessException,
               PropertyNotFoundException, InvalidPropertyValueException,
               ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("MaxActiveClientCount", p, instanceId));
        else
            adaptor.setValue(objectName, "MaxActiveClientCount", p, instanceId);
    }

    public void SetPageBodyOption(String instanceId, String p)
        throws InstanceNotFoundException, IllegalAccessException,
               PropertyNotFoundException, InvalidPropertyValueException,
               ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("PageBodyOption", p, instanceId));
        else
            adaptor.setValue(objectName, "PageBodyOption", p, instanceId);
    }

    /**
     * Example: with group on, SetPort("a", 80) adds Modification("Port", 80, "a") and makes no
     * adaptor call until modifyObject runs.
     */
    public void SetPort(String instanceId, Integer p)
        throws InstanceNotFoundException, IllegalAccessException,
               PropertyNotFoundException, InvalidPropertyValueException,
               ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("Port", p, instanceId));
        else
            adaptor.setValue(objectName, "Port", p, instanceId);
    }

    private Integer MaxActiveClientCount;

    private Boolean FlattenView;

    private String LastConnectedClient;

    private String StateString;

    private String Protocol;

    /**
     * Active and AuthenticationOn are primitives, so before any read they hold false rather than
     * null.
     */
    private boolean Active;

    private boolean AuthenticationOn;

    private String ClassVersion;

    private String PageBodyOption;

    private Integer Port;

    private Integer ServedClientCount;

    private Integer State;

    /**
     * Fills propertyList with the thirteen names that readAll requests; each name must match a
     * branch in handlePropertyList, or its returned value is dropped.
     */
    public AdaptorServerImplMOStub() {
        propertyList.addElement("ActiveClientCount");
        propertyList.addElement("MaxActiveClientCount");
        propertyList.addElement("FlattenView");
        propertyList.addElement("LastConnectedClient");
        propertyList.addElement("StateString");
        propertyList.addElement("Protocol");
        propertyList.addElement("Active");
        propertyList.addElement("AuthenticationOn");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("PageBodyOption");
        propertyList.addElement("Port");
        propertyList.addElement("ServedClientCount");
        propertyList.addElement("State");
     }

    /**
     * Requires an object name, no current adaptor and a non-null argument, and throws
     * CommunicationException otherwise. It then hands itself to mo.cb_connect and does not assign
     * adaptor here; within this class adaptor is set only by setAdaptorMO.
     */
    public void connect(AdaptorMO mo) {
        if (objectName == null)
            throw new CommunicationException("C-bean with no object name");
        if (adaptor != null)
            throw new CommunicationException("C-bean not disconnected");
        if (mo == null)
            throw new CommunicationException("C-bean can not connect to null adaptor");
        mo.cb_connect(this);
    }

    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException
    {
        deleteObject() ;
    }
    /**
     * Asks the adaptor to delete the object named by objectName; the stub keeps its adaptor and
     * name afterwards.
     */
    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException
    {
        adaptor.deleteMO(objectName);
    }
    /**
     * Throws CommunicationException when no adaptor is set. Otherwise it calls cb_disconnect on
     * the adaptor and, as with connect, does not clear the adaptor field itself.
     */
    public void disconnect() {
        if (adaptor != null)
            adaptor.cb_disconnect(this);
        else
            throw new CommunicationException("C-bean not connected");
    }

    public Integer getActiveClientCount()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        // In group mode this only queues the name and returns the cached value, possibly null;
        // calling it twice queues the name twice, because currIdList is not checked for
        // duplicates. Outside group mode the fetched value is cast to Integer, which throws
        // ClassCastException if the adaptor returns another type.
        if (group)
            currIdList.addElement("ActiveClientCount");
        else
            ActiveClientCount = (Integer)adaptor.getValue(objectName,
                                                                "ActiveClientCount");
        return ActiveClientCount;
    }

    public AdaptorMO getAdaptorMO()
    {
        return adaptor;
    }

    public String getClassVersion()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("ClassVersion");
        else
            ClassVersion = (String)adaptor.getValue(objectName,
                                                      "ClassVersion");
        return ClassVersion;
    }

    public Boolean getFlattenView()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("FlattenView");
        else
            FlattenView = (Boolean)adaptor.getValue(objectName,
                                                          "FlattenView");
        return FlattenView;
    }

    /**
     * Returns a new Boolean that wraps the current group flag.
     */
    public Boolean getGroupOper()
    {
        return new Boolean(group);
    }

    public String getLastConnectedClient()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("LastConnectedClient");
        else
            LastConnectedClient = (String)adaptor.getValue(objectName,
                                                            "LastConnectedClient");
        return LastConnectedClient;
    }

    public Integer getMaxActiveClientCount()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("MaxActiveClientCount");
        else
            MaxActiveClientCount = (Integer)adaptor.getValue(objectName,
                                                            "MaxActiveClientCount");
        return MaxActiveClientCount;
    }

    public ObjectName getObjectName()
    {
        return objectName;
    }

    public String getPageBodyOption()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("PageBodyOption");
        else
            PageBodyOption = (String)adaptor.getValue(objectName,
                                                        "PageBodyOption");
        return PageBodyOption;
    }

    public Integer getPort()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        // Example: with group on, getPort() then getState() leaves currIdList holding Port and
        // State and returns the old Port; readObject(true) then fetches both in one getValues call
        // and stores the results in Port and State.
        if (group)
            currIdList.addElement("Port");
        else
            Port = (Integer)adaptor.getValue(objectName,
                                                          "Port");
        return Port;
    }

    public String getProtocol()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("Protocol");
        else
            Protocol = (String)adaptor.getValue(objectName,
                                                      "Protocol");

        return Protocol;

    }

    public Integer getServedClientCount()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("ServedClientCount");
        else
            ServedClientCount = (Integer)adaptor.getValue(objectName,
                                                                "ServedClientCount");
        return ServedClientCount;
    }

    public Integer getState()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("State");
        else
            State = (Integer)adaptor.getValue(objectName,
                                                            "State");
        return State;
    }

    public String getStateString()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("StateString");
        else
            StateString = (String)adaptor.getValue(objectName,
                                                         "StateString");

        return StateString;

    }

    /**
     * Null or empty input changes nothing. Each property is matched by its exact name, so a name
     * with no branch is ignored, and if a name appears twice the later value wins. Values are cast
     * to the field's type; for Active and AuthenticationOn the value must be a non-null Boolean
     * because it is unboxed.
     */
    public void handlePropertyList(PropertyList list) {
        if (list == null || list.isEmpty()) return;

        Property property;
        Enumeration enumeration = list.elements();
        while (enumeration.hasMoreElements()) {
            property = (Property) enumeration.nextElement();
            if (property.getProperty().equals("ActiveClientCount"))
                ActiveClientCount = (Integer)property.getValue();
            if (property.getProperty().equals("MaxActiveClientCount"))
                MaxActiveClientCount = (Integer)property.getValue();
            if (property.getProperty().equals("FlattenView"))
                FlattenView = (Boolean)property.getValue();
            if (property.getProperty().equals("LastConnectedClient"))
                LastConnectedClient = (String)property.getValue();
            if (property.getProperty().equals("StateString"))
                StateString = (String)property.getValue();
            if (property.getProperty().equals("Protocol"))
                Protocol = (String)property.getValue();
            if (property.getProperty().equals("Active"))
                Active = ((Boolean)property.getValue()).booleanValue();
            if (property.getProperty().equals("AuthenticationOn"))
                AuthenticationOn = ((Boolean)property.getValue()).booleanValue();
            if (property.getProperty().equals("ClassVersion"))
                ClassVersion = (String)property.getValue();
            if (property.getProperty().equals("PageBodyOption"))
                PageBodyOption = (String)property.getValue();
            if (property.getProperty().equals("Port"))
                Port = (Integer)property.getValue();
            if (property.getProperty().equals("ServedClientCount"))
                ServedClientCount = (Integer)property.getValue();
            if (property.getProperty().equals("State"))
                State = (Integer)property.getValue();
        }

    }

    public boolean isActive()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        // Outside group mode the reply is unboxed, so the adaptor must return a non-null Boolean;
        // in group mode this returns the cached primitive, which is false if the property was
        // never read.
        if (group)
            currIdList.addElement("Active");
        else
            Active = ((Boolean)adaptor.getValue(objectName,
                                                "Active")).booleanValue();

        return Active;

    }

    public boolean isAuthenticationOn()
        throws InstanceNotFoundException, PropertyNotFoundException,
               InvocationTargetException
    {
        if (group)
            currIdList.addElement("AuthenticationOn");
        else
            AuthenticationOn = ((Boolean)adaptor.getValue(objectName,
                                                               "AuthenticationOn")).booleanValue();

        return AuthenticationOn;

    }

    /**
     * Passing false discards the queued modifications without sending them. Otherwise an empty
     * queue returns at once, and a non-empty queue goes to setValues in a single call.
     */
    public void modifyObject(boolean doSetGet)
        throws InstanceNotFoundException, IllegalAccessException,
               InvocationTargetException
     {
     if (!doSetGet) {
         currModifList.removeAllElements();
         return;
     }

     if (currModifList.isEmpty()) return;
     PropertyList list = null;
     try {
        list = adaptor.setValues(objectName,
                                       currModifList);

     } finally {
         // Clearing in finally empties the queue even when setValues throws, so a failed batch is
         // not resent by the next modifyObject call.
         currModifList.removeAllElements();
     }
     // The PropertyList returned by setValues refreshes the cached fields; a null result leaves
     // them unchanged.
     handlePropertyList(list);
     }

    public void performStart()
        throws InstanceNotFoundException, NoSuchMethodException,
               InvocationTargetException, IllegalAccessException
    {
            // Operations with no arguments pass null for both the parameter array and the
            // signature array.
            adaptor.invokePerform(objectName, "Start", null, null);

    }

    public void performStop()
        throws InstanceNotFoundException, NoSuchMethodException,
               InvocationTargetException, IllegalAccessException
    {
            adaptor.invokePerform(objectName, "Stop", null, null);

    }

    /**
     * Boxes p0 and p1 into Integer and Long, and the signature array names the primitive types int
     * and long, which the boxed values alone would not show. The reply is cast to Boolean and
     * unboxed, so it must be a non-null Boolean.
     */
    public boolean performWaitState(int p0, long p1)
        throws InstanceNotFoundException, NoSuchMethodException,
               InvocationTargetException, IllegalAccessException
    {
        Object[] param = new Object[2];
        param[0] = new Integer(p0);
        param[1] = new Long(p1);

        String[] sig = new String[2];
        sig[0] = "int";
        sig[1] = "long";

        return  ((Boolean)adaptor.invokePerform(objectName, "WaitState", param, sig)).booleanValue();
    }

    /**
     * Ignores the group flag and currIdList: it requests every name in propertyList and refreshes
     * the cached fields. Because the constructor fills propertyList, the early return is taken
     * only if the list has been emptied since.
     */
    public void readAll() throws InstanceNotFoundException {
        if (propertyList.isEmpty()) return;

        PropertyList list = null;
        list = adaptor.getValues(objectName, propertyList);
        handlePropertyList(list);
    }

    /**
     * Mirrors modifyObject for reads: false discards the queued names, an empty queue returns, and
     * otherwise one getValues call fetches them all.
     */
    public void readObject(boolean doSetGet) throws InstanceNotFoundException {
        if (!doSetGet) {
            currIdList.removeAllElements();
            return;
        }

        if (currIdList.isEmpty()) return;
        PropertyList list = null;
        try {
            list = adaptor.getValues(objectName, currIdList);
        } finally {
            // Cleared in finally so that a failed read leaves no names queued for the next
            // readObject.
            currIdList.removeAllElements();
        }
        handlePropertyList(list);
    }

    /**
     * Replaces the adaptor without the checks that connect performs; passing null leaves later
     * property calls with no adaptor.
     */
    public void setAdaptorMO(AdaptorMO adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Value-only setter that passes an empty string as the instance id, both in the queued
     * Modification and in the direct setValue call.
     */
    public void setFlattenView(Boolean p)
        throws InstanceNotFoundException, IllegalAccessException,
               PropertyNotFoundException, InvalidPropertyValueException,
               ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("FlattenView", p, ""));
        else
            adaptor.setValue(objectName, "FlattenView", p, "");
    }

    /**
     * Switching mode leaves both queues as they are, so entries queued while group was on stay
     * until the next readObject or modifyObject call. The argument must be non-null because it is
     * unboxed.
     */
    public void setGroupOper(Boolean groupOper)
    {
        group = groupOper.booleanValue();
    }

    public void setMaxActiveClientCount(Integer p)
        throws InstanceNotFoundException, IllegalAccessException,
               PropertyNotFoundException, InvalidPropertyValueException,
               ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("MaxActiveClientCount", p, ""));
        else
            adaptor.setValue(objectName, "MaxActiveClientCount", p, "");
    }

    /**
     * The name can be set only while objectName is still null; once a non-null name is stored,
     * later calls are ignored.
     */
    public void setObjectName(ObjectName objectName) {
        if (this.objectName == null)
           this.objectName = objectName;
    }

    public void setPageBodyOption(String p)
        throws InstanceNotFoundException, IllegalAccessException,
               PropertyNotFoundException, InvalidPropertyValueException,
               ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("PageBodyOption", p, ""));
        else
            adaptor.setValue(objectName, "PageBodyOption", p, "");
    }

    public void setPort(Integer p)
        throws InstanceNotFoundException, IllegalAccessException,
               PropertyNotFoundException, InvalidPropertyValueException,
               ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        // With group off, setPort(8080) calls setValue(objectName, "Port", 8080, "") at once and
        // leaves the cached Port field as it was.
        if (group)
            currModifList.addElement(new Modification("Port", p, ""));
        else
            adaptor.setValue(objectName, "Port", p, "");
    }

}
