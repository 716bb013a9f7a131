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
 * Client stub for MO type com.sun.jaw.impl.adaptor.html.AdaptorServerImplMO.
 */
public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf{
  // member variables
  private Integer ActiveClientCount;
  private Integer MaxActiveClientCount;
  private Boolean FlattenView;
  private String LastConnectedClient;
  private String StateString;
  private String Protocol;
  /**
   * Active and AuthenticationOn are primitives, so they read false, not null, before the first
   * read.
   */
  private boolean Active;
  private boolean AuthenticationOn;
  private String ClassVersion;
  private String PageBodyOption;
  private Integer Port;
  private Integer ServedClientCount;
  private Integer State;
  /**
   * Null until setObjectName; connect refuses to run without it.
   */
  protected ObjectName objectName = null;
  protected AdaptorMO adaptor = null;
  /**
   * Writes queued in group mode; emptied by modifyObject whatever its outcome.
   */
  protected ModificationList currModifList = new ModificationList();
  /**
   * Names queued in group mode for the next readObject(true); duplicates are kept.
   */
  protected Vector currIdList = new Vector();
  protected Vector propertyList = new Vector();
  /**
   * False by default, so every accessor goes straight to the agent until setGroupOper(true).
   */
  protected boolean group = false;

    /**
     * Construct a <CODE>AdaptorServerImplMOStub</CODE> object.
     */
    public AdaptorServerImplMOStub() {
        // put all property names into the propertyList vector
        propertyList.addElement("ActiveClientCount");
        // These names must match the keys tested in handlePropertyList; readAll requests exactly
        // this list.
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
     * Set FlattenView <CODE>FlattenView</CODE> to the agent.
     * @param value  FlattenView attribute value
     * @param definingClass the classname of the defining class 
     */
    public void SetFlattenView(String definingClass, Boolean value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
       // In group mode the change is only queued; the agent sees it when modifyObject(true) sends
       // the batch. The cached field is not touched until the returned list is handled, so a
       // getter still returns the old value.
       if (group == true) {
            currModifList.addElement(new Modification("FlattenView", value, definingClass));
        } else {
            adaptor.setValue(this.objectName, "FlattenView", value, 
definingClass);
        }
    }

     /**
     * Set MaxActiveClientCount <CODE>MaxActiveClientCount</CODE> to the agent.
     * @param value  MaxActiveClientCount attribute value
     * @param definingClass the classname of the defining class 
     */
    public void SetMaxActiveClientCount(String definingClass, Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
       if (group == true) {
            currModifList.addElement(new Modification("MaxActiveClientCount", value, definingClass));
        } else {
            adaptor.setValue(this.objectName, "MaxActiveClientCount", value, 
definingClass);
        }
    }

     /**
     * Set PageBodyOption <CODE>PageBodyOption</CODE> to the agent.
     * @param value  PageBodyOption attribute value
     * @param definingClass the classname of the defining class 
     */
    public void SetPageBodyOption(String definingClass, String value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
       if (group == true) {
            currModifList.addElement(new Modification("PageBodyOption", value, definingClass));
        } else {
            adaptor.setValue(this.objectName, "PageBodyOption", value, 
definingClass);
        }
    }

     /**
     * Set Port <CODE>Port</CODE> to the agent.
     * @param value  Port attribute value
     * @param definingClass the classname of the defining class 
     */
    public void SetPort(String definingClass, Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
       if (group == true) {
            currModifList.addElement(new Modification("Port", value, definingClass));
        } else {
            adaptor.setValue(this.objectName, "Port", value, 
definingClass);
        }
    }

   /**
     * Register the C-bean to the adaptor.
     * @param newAdaptor The adaptor.
     * @exception com.sun.jaw.reference.common.CommunicationException Raised when the C-bean has no object name, is already connected, or newAdaptor is null.
     */
    public void connect(AdaptorMO newAdaptor) {
        // The checks run in this order, so a C-bean without a name reports that first even if it
        // is also connected or newAdaptor is null.
        if (this.objectName == null)
            throw new com.sun.jaw.reference.common.CommunicationException("C-bean with no object name");
        if (adaptor != null)
            throw new com.sun.jaw.reference.common.CommunicationException("C-bean not disconnected");
        if (newAdaptor == null)
            throw new com.sun.jaw.reference.common.CommunicationException("C-bean can not connect to null adaptor");
        // This method never assigns adaptor itself; the connected state comes from whatever
        // cb_connect does with this stub.
        newAdaptor.cb_connect(this);
    }

   /**
     * Method from the MOIf interface.
     */
    public void deleteCmf () throws InstanceNotFoundException, InvocationTargetException {
       // Same as deleteObject, which this delegates to.
       deleteObject();
    }

   /**
     * Delete the current object.
     */
    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
        // Neither disconnects nor clears objectName, so the stub still names the deleted object
        // afterwards.
        adaptor.deleteMO(this.objectName);
    }

   /**
     * Disconnect the C-bean from the adaptor.
     */

    public void disconnect() {
        // A second disconnect, or one before connect, throws instead of being ignored. adaptor is
        // not cleared here.
        if (adaptor != null) {
            adaptor.cb_disconnect(this);
        } else
            throw new com.sun.jaw.reference.common.CommunicationException("C-bean not connected");
    }

    /**
     * The ActiveClientCount attribute getter function.
     * @returns The value of attribute ActiveClientCount.
     */
    public Integer getActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        // In group mode this only queues the name and returns the cached value, which is null
        // before any read; the fresh value arrives after readObject(true). Calling a getter twice
        // queues the name twice.
        if (group == true) {
           currIdList.addElement("ActiveClientCount");
        } else {
           // Needs a connected adaptor; while adaptor is null this throws NullPointerException.
           ActiveClientCount = (Integer) adaptor.getValue(objectName, 
"ActiveClientCount");
        }
        return this.ActiveClientCount;
    }

    /**
     * Get the adaptor MO object.
     * @returns The adaptor MO object.
     */
    public AdaptorMO getAdaptorMO() {
        return this.adaptor;
    }

    /**
     * The ClassVersion attribute getter function.
     * @returns The value of attribute ClassVersion.
     */
    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("ClassVersion");
        } else {
           ClassVersion = (String) adaptor.getValue(objectName, 
"ClassVersion");
        }
        return this.ClassVersion;
    }

    /**
     * The FlattenView attribute getter function.
     * @returns The value of attribute FlattenView.
     */
    public Boolean getFlattenView() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("FlattenView");
        } else {
           FlattenView = (Boolean) adaptor.getValue(objectName, 
"FlattenView");
        }
        return this.FlattenView;
    }

    /**
     * Get the group operation flag.
     * @returns true if the parameters are stored into the StubImp for group operation.
     */
    public Boolean getGroupOper() {
        // A new Boolean is created on each call, so compare results with booleanValue or equals,
        // not ==.
        return new Boolean(group);
    }

    /**
     * The LastConnectedClient attribute getter function.
     * @returns The value of attribute LastConnectedClient.
     */
    public String getLastConnectedClient() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("LastConnectedClient");
        } else {
           LastConnectedClient = (String) adaptor.getValue(objectName, 
"LastConnectedClient");
        }
        return this.LastConnectedClient;
    }

    /**
     * The MaxActiveClientCount attribute getter function.
     * @returns The value of attribute MaxActiveClientCount.
     */
    public Integer getMaxActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("MaxActiveClientCount");
        } else {
           MaxActiveClientCount = (Integer) adaptor.getValue(objectName, 
"MaxActiveClientCount");
        }
        return this.MaxActiveClientCount;
    }

  /**
     * Get the name associated with the C-bean.
     *
     * @return The name associated with the C-bean.
    */
    public ObjectName getObjectName() {
        return this.objectName;
    }

    /**
     * The PageBodyOption attribute getter function.
     * @returns The value of attribute PageBodyOption.
     */
    public String getPageBodyOption() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("PageBodyOption");
        } else {
           PageBodyOption = (String) adaptor.getValue(objectName, 
"PageBodyOption");
        }
        return this.PageBodyOption;
    }

    /**
     * The Port attribute getter function.
     * @returns The value of attribute Port.
     */
    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("Port");
        } else {
           Port = (Integer) adaptor.getValue(objectName, 
"Port");
        }
        return this.Port;
    }

    /**
     * The Protocol attribute getter function.
     * @returns The value of attribute Protocol.
     */
    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("Protocol");
        } else {
           Protocol = (String) adaptor.getValue(objectName, 
"Protocol");
        }
        return this.Protocol;
    }

    /**
     * The ServedClientCount attribute getter function.
     * @returns The value of attribute ServedClientCount.
     */
    public Integer getServedClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("ServedClientCount");
        } else {
           ServedClientCount = (Integer) adaptor.getValue(objectName, 
"ServedClientCount");
        }
        return this.ServedClientCount;
    }

    /**
     * The State attribute getter function.
     * @returns The value of attribute State.
     */
    public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("State");
        } else {
           State = (Integer) adaptor.getValue(objectName, 
"State");
        }
        return this.State;
    }

    /**
     * The StateString attribute getter function.
     * @returns The value of attribute StateString.
     */
    public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("StateString");
        } else {
           StateString = (String) adaptor.getValue(objectName, 
"StateString");
        }
        return this.StateString;
    }

  /**
     * Handle the values read or written to agent.
     *
     * @param list  PropertyList that contains property identifiers and values.
     */
    public void handlePropertyList(PropertyList list) {
        // A null or empty list leaves every cached value unchanged.
        if (list == null || list.isEmpty()) return;
        Enumeration en = list.elements();
        Property p;
        while (en.hasMoreElements()) {
            p = (Property) en.nextElement();
            // Names not matched here are ignored, and if a name appears twice the last entry wins.
            if (p.getProperty().equals("ActiveClientCount")) ActiveClientCount = (Integer) p.getValue();
            if (p.getProperty().equals("MaxActiveClientCount")) MaxActiveClientCount = (Integer) p.getValue();
            if (p.getProperty().equals("FlattenView")) FlattenView = (Boolean) p.getValue();
            if (p.getProperty().equals("LastConnectedClient")) LastConnectedClient = (String) p.getValue();
            if (p.getProperty().equals("StateString")) StateString = (String) p.getValue();
            if (p.getProperty().equals("Protocol")) Protocol = (String) p.getValue();
            // Unlike the other properties, these two are unboxed, so a null value for Active or
            // AuthenticationOn throws NullPointerException and stops the loop, leaving later
            // entries unapplied.
            if (p.getProperty().equals("Active")) Active = ((Boolean) p.getValue()).booleanValue();
            if (p.getProperty().equals("AuthenticationOn")) AuthenticationOn = ((Boolean) p.getValue()).booleanValue();
            if (p.getProperty().equals("ClassVersion")) ClassVersion = (String) p.getValue();
            if (p.getProperty().equals("PageBodyOption")) PageBodyOption = (String) p.getValue();
            if (p.getProperty().equals("Port")) Port = (Integer) p.getValue();
            if (p.getProperty().equals("ServedClientCount")) ServedClientCount = (Integer) p.getValue();
            if (p.getProperty().equals("State")) State = (Integer) p.getValue();
        }
    }


    /**
     * The Active attribute getter function.
     * @returns The value of attribute Active.
     */
    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("Active");
        } else {
           // Unboxing throws NullPointerException if the agent returns null for Active.
           Active = ((Boolean) adaptor.getValue(objectName, "Active")).booleanValue();
        }
        return (boolean) this.Active;
    }

    /**
     * The AuthenticationOn attribute getter function.
     * @returns The value of attribute AuthenticationOn.
     */
    public boolean isAuthenticationOn() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group == true) {
           currIdList.addElement("AuthenticationOn");
        } else {
           // Unboxing throws NullPointerException if the agent returns null for AuthenticationOn.
           AuthenticationOn = ((Boolean) adaptor.getValue(objectName, "AuthenticationOn")).booleanValue();
        }
        return (boolean) this.AuthenticationOn;
    }

     /**
     * Modify the object instance in the Agent with a property list of attributes/values.
     *
     * @param   flag a boolean value which indicates the current operation is a group operation or not.
     */
    public void modifyObject(boolean flag) throws InstanceNotFoundException, IllegalAccessException,
InvocationTargetException
    {
        // false abandons the group: queued modifications are dropped without contacting the agent.
        if (flag == false) {
            currModifList.removeAllElements();
            return;
        }
        if (currModifList.isEmpty())
            return;

        PropertyList list = null;
        try {
            list = adaptor.setValues(this.objectName, currModifList);

        } finally {
            // The queue is emptied even when setValues throws, so a failed batch is never resent;
            // cached fields are updated only when the call returns.
            currModifList.removeAllElements();
        }
        // A null result is accepted here and leaves the cache unchanged.
        handlePropertyList(list);
    }



    /**
     * Invoke the Start perform operation.
     * 
     */

    public void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException  {
         adaptor.invokePerform(objectName, "Start", null, null);
    }


    /**
     * Invoke the Stop perform operation.
     * 
     */

    public void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException  {
         adaptor.invokePerform(objectName, "Stop", null, null);
    }


    /**
     * Invoke the WaitState perform operation.
     * 
     * @param newState The desired state.
     * @param maxWait  The maximum time to wait.
     * @returns The returned value of the perform operation.
     */

    public boolean performWaitState(int newState, long maxWait) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException  {
         Object[] parameters = new Object[2];
         String[] signature = new String[2];
         // The signature names the primitive types so the agent can resolve WaitState(int, long),
         // while the values travel boxed.
         parameters[0] = ( Integer ) new Integer(newState);
         signature[0] = ( String ) "int";
         parameters[1] = ( Long ) new Long(maxWait);
         signature[1] = ( String ) "long";
         // The result is unboxed; a null return from the agent throws NullPointerException.
         return (Boolean) adaptor.invokePerform(objectName, "WaitState", parameters, signature);
    }


    /**
     * Read all the attributes from agent, and store all the attributes values in the StubImpl parameters.
     */
    public void readAll() throws InstanceNotFoundException {
        // The constructor fills this list, so it is empty only if changed afterwards. readAll
        // ignores the group flag and always contacts the agent.
        if (propertyList.isEmpty()) return;

        PropertyList list = null;
        // Fetches every name in one call; each returned value replaces the cached one through
        // handlePropertyList.
        list = adaptor.getValues(this.objectName, propertyList);

        handlePropertyList(list);
    }

    /**
     * Read the object instance from the Agent.
     * @param   flag a boolean value which indicates the current operation is a group operation or not.
     */
    public void readObject(boolean flag) throws InstanceNotFoundException {
        // false abandons the group: queued names are dropped without contacting the agent.
        if (flag == false) {
            currIdList.removeAllElements();
            return;
        }
        if (currIdList.isEmpty())
            return;

        PropertyList list = null;
        try {
            list = adaptor.getValues(this.objectName, currIdList);

        } finally {
            // The read queue is emptied even when getValues throws, so a failed group read must be
            // queued again by calling the getters.
            currIdList.removeAllElements();
        }
        handlePropertyList(list);
    }




    /**
     * Set AdaptorMO.
     *
     * @param adaptor The adaptor.
     */
    public void setAdaptorMO(AdaptorMO adaptor) {
        this.adaptor = adaptor;
    }

     /**
     * Set FlattenView <CODE>FlattenView</CODE> to the agent.
     * @param value  FlattenView attribute value
     */
    public void setFlattenView(Boolean value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
        if (group == true) {
            currModifList.addElement(new Modification("FlattenView", value, ""));
        } else {
            adaptor.setValue(this.objectName, "FlattenView", value, "");
        }
    }

    /**
     * Set the group operation flag.
     * @param b true for the group operation
     */
    public void setGroupOper(Boolean b) {
        // A null argument throws NullPointerException.
        this.group = b.booleanValue();
    }

     /**
     * Set MaxActiveClientCount <CODE>MaxActiveClientCount</CODE> to the agent.
     * @param value  MaxActiveClientCount attribute value
     */
    public void setMaxActiveClientCount(Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
        if (group == true) {
            currModifList.addElement(new Modification("MaxActiveClientCount", value, ""));
        } else {
            adaptor.setValue(this.objectName, "MaxActiveClientCount", value, "");
        }
    }

   /**
     * Set the name of C-bean.
     *
     * @param objectName The name of C-bean.
     */

    public void setObjectName(ObjectName objectName) {
        // Only the first non-null name is kept; later calls are ignored without error, so the stub
        // cannot be renamed. Passing null while unset leaves it unset.
        if (this.objectName == null) {
            this.objectName = objectName;
        }
    }

     /**
     * Set PageBodyOption <CODE>PageBodyOption</CODE> to the agent.
     * @param value  PageBodyOption attribute value
     */
    public void setPageBodyOption(String value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
       if (group == true) {
            currModifList.addElement(new Modification("PageBodyOption", value, ""));
        } else {
            adaptor.setValue(this.objectName, "PageBodyOption", value, "");
        }
    }

     /**
     * Set Port <CODE>Port</CODE> to the agent.
     * @param value  Port attribute value
     */
    public void setPort(Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
       if (group == true) {
            currModifList.addElement(new Modification("Port", value, ""));
        } else {
            adaptor.setValue(this.objectName, "Port", value, "");
        }
    }

}
