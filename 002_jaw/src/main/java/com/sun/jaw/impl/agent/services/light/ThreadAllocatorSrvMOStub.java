package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Client-side stub for the ThreadAllocatorSrv MO. Each getter either reads one property from the
 * agent or, in group mode, queues the property name and returns the cached value.
 */
public class ThreadAllocatorSrvMOStub implements ThreadAllocatorSrvMO, 
  MOIf {
  /**
   * Growth step for the cached name array, so 10 slots exist before any read.
   */
  private int _granularity = 10;

    /**
     * Cached copy of the remote property. A read replaces the whole reference, so its length
     * follows what the agent sent, not the granularity.
     */
    private String ActiveThreadNameArray[] = new String[_granularity];

    /** Reference to the CMO object name */
    protected ObjectName objectName = null;

    /** Reference to the adaptor */
    protected AdaptorMO  adaptor    = null;

    /** Bean container for a group of writes */
    protected ModificationList currModifList = new ModificationList();

    /** Bean container for a group of reads */
    protected Vector currIdList = new Vector();

    /** Bean container for property names */
    protected Vector propertyList = new Vector();

    /** To know if we are doing a group operation */
    protected boolean group = false;


   /**
    * Constructor
    */
   public ThreadAllocatorSrvMOStub() {
   
     // readAll sends exactly this list to the agent, so every readable property must be registered
     // here.
     propertyList.addElement("ActiveThreadNameArray");

  }


  /** 
   * Grows the ActiveThreadNameArray buffer so that index i fits.
   */
  protected void controlActiveThreadNameArray(int i) {
     // Grows only when needed, with granularity slack. For example, with length 10 and i = 12 the
     // new length is 22, and the 10 old entries are copied into it.
     if (i >= ActiveThreadNameArray.length) {
       String _tab[] = new String[i + _granularity];
        System.arraycopy(ActiveThreadNameArray, 0, _tab, 0, 
	   ActiveThreadNameArray.length);
   	ActiveThreadNameArray = _tab;
      }
  }


   /**
    * Connects the C-bean to the specified adaptor. 
    * If one of these requirements are not met an exception will thrown.
    * mo		A reference to the adaptor instance.
    */
   public void connect(AdaptorMO mo) {
     // The adaptor addresses the agent-side object by name, so a name must be set before
     // connecting.
     if (objectName == null)
       throw new CommunicationException("C-bean with no object name");

     // Connecting a second time without disconnecting first is rejected.
     if (adaptor !=null) 
       throw new CommunicationException("C-bean not disconnected");

     if (mo==null) 
       throw new CommunicationException("C-bean can not connect to null adaptor");

   // The adaptor is left to attach itself, and adaptor is not assigned here.
   mo.cb_connect(this);

   return;

   }


   /**
    * Deletes the CMO in the agent.
    *
    * @exception	InstanceNotFoundException
    *			If the CMO was not found in the agent.
    * @exception	InvocationTargetException
    *			If any other exception occured.
    */
   public void deleteCmf() throws InstanceNotFoundException, 
	InvocationTargetException  {
   deleteObject();
   }

   /**
    * Deletes the CMO in the agent.
    *
    * @exception	InstanceNotFoundException
    *			If the CMO was not found in the agent.
    * @exception	InvocationTargetException
    *			If any other exception occured.
    */
   public void deleteObject() throws InstanceNotFoundException, 
	InvocationTargetException   {
    // Fails with a NullPointerException if no adaptor is set.
    adaptor.deleteMO(objectName);
   }

   /**
    * Disconnect the CMO from the corresponding agent.
    * 
    * @exception  	CommunicationException
    *          		If the C-bean is not connected.
    */
   public void disconnect() {
     if (adaptor != null)
       adaptor.cb_disconnect(this);
    else
      throw new CommunicationException("C-bean not connected");
   return;
   }

   /**
    * get value method: provides access to the value of the ActiveThreadNameArray
    * property.
    * 
    * @exception InstanceNotFoundException
    *        If the CMO was not found in the agent.
    * @exception 	PropertyNotFoundException
    *			If the property was not found in the agent.
    * @exception InvocationTargetException
    *        If any other exception occured.
    */
   public String[] getActiveThreadNameArray() throws InstanceNotFoundException,
		PropertyNotFoundException, 
		InvocationTargetException   {
   	// In group mode nothing is fetched. The name is queued for readObject(true), and the stale
   	// cached value is returned.
   	if (group) {
   		currIdList.addElement("ActiveThreadNameArray");
  	} else {
   		// A non-group read replaces the cache with the agent's value, and that value may be null.
   		ActiveThreadNameArray = (String[])adaptor.getValue(objectName,"ActiveThreadNameArray");
  	}

    return ActiveThreadNameArray;
   }

   /**
    * Gets the AdaptorMO instance the C-bean is connected to.
    *
    * @return   AdaptorMO instance the CMO is associated with.
    */
   public AdaptorMO getAdaptorMO() {
    return adaptor;
   }

   /**
    * Returns the current value of the group operation flag.
    * 
    * @return true		if group, false otherwise.
    */
   public Boolean getGroupOper() { 
    // This is a new wrapper of the current flag and is not linked to later changes.
    return new Boolean(group);
   }

   /**
    * Returns the name of the CMO corresponding to the MO.
    *
    * @return ObjectName of the CMO associated with the MO.
    */
   public ObjectName getObjectName() {
    return objectName;
   }

   /**
    * Parses a list of properties and its associated values
    * received from the adaptor. MUST be called after a getValues
    * or a setValues operation.
    *
    * @param 	propertyList 
    *		List of properties.
    *
    * @see  	com.sun.jaw.reference.common.Property
    */
   public void handlePropertyList(PropertyList propertyList) {
	// A null or empty list from the adaptor leaves every cached value unchanged.
	if ((propertyList == null) || (((Vector)propertyList).isEmpty())) {
		return;
	}
	Enumeration e = ((Vector)propertyList).elements();
	while(e.hasMoreElements()) {
		Property nextProp = (Property)e.nextElement();
		// Entries for unknown property names are ignored.
		if (nextProp.getProperty().equals("ActiveThreadNameArray")) {
			ActiveThreadNameArray = (String[])nextProp.getValue();
		}

	}
    return;
   }

   /**
    * Pushes the current list of writes
    * to the CMO in the agent.
    *
    * @exception	InstanceNotFoundException
    *		If the CMO was not found in the agent.
    * @exception	IllegalAccessException
    *		If  safety check are on and setting violates type safety.
    * @exception	InvocationTargetException
    *		If any other exception occured.
    */
   public void modifyObject(boolean apply) throws InstanceNotFoundException, 
	IllegalAccessException, 
	InvocationTargetException {
    // Passing false discards the queued writes without sending them.
    if (apply == false) {
    	((Vector)currModifList).removeAllElements();
	return;
    } else {
    	// Nothing is sent when no writes are queued.
    	if (((Vector)currModifList).isEmpty()) {
  		return;
	}
	PropertyList propList = null;
	try {
		// The queue is cleared even if the call throws, so a failed batch is never resent.
		propList = adaptor.setValues(objectName,currModifList);
	} finally {
		// just in case ...
		((Vector)currModifList).removeAllElements();
	}
    // Cached values are refreshed from whatever the agent returns after the write.
    handlePropertyList(propList);
    }
    return;
   }

   /**
    * Invokes read on all  properties declared in the properties table.
    *
    * @exception InstanceNotFoundException
    *		If the CMO was not found in the agent.
    */
   public void readAll() throws InstanceNotFoundException {
    // This list is never empty after construction, so in practice this guard never returns early.
    if (propertyList.isEmpty()) {
	return;
    }
    PropertyList propList = null;
    // Reads every registered property, whatever the group flag is, and leaves the read queue
    // untouched.
    propList = adaptor.getValues(objectName,propertyList);
    handlePropertyList(propList);
    return;
   }

   /**
    * Invokes read on multiple  properties (within same object) from the agent.
    * 
    * @param  	group 
    *		If true multiple properties are read.
    *
    * @exception  	InstanceNotFoundException
    *		If the CMO was not found in the agent.
    */
   public void readObject(boolean group) throws InstanceNotFoundException {
    // Passing false drops the queued reads. The parameter hides the group field and does not
    // change it.
    if (group == false) {
      currIdList.removeAllElements();
      return;
          } else {
            if (currIdList.isEmpty()) {
	        return;
		}
	PropertyList propList = null;
	try {
           // The queue is cleared even on failure, so the next batch starts empty.
           propList = adaptor.getValues(objectName,currIdList);
	} finally {
		// just in case
		currIdList.removeAllElements();
	}
	handlePropertyList(propList);
      }
    return;
   }

   /**
    * Sets the CMO's adaptor.
    * 
    * @param  	mo
    *          		AdaptorMO instance to associate with the CMO.
    */
   public void setAdaptorMO(AdaptorMO mo) {
	// This assigns without checks and allows null, which lets the adaptor bind and unbind itself.
	adaptor = mo;
   }

   /**
    * Sets the group operation flag.
    * 
    * @param  	mop
    *		If true the CMO does a group operation, false otherwise.
    */
   public void setGroupOper(Boolean mop) { 
    // A null argument throws a NullPointerException.
    group = mop.booleanValue();
   }

   /**
    * Sets the CMO's object name.
    *
    * @param objectN
    *		ObjectName to be associated with the MO.
    */
   public void setObjectName(ObjectName objectN) {
	// The first name set wins, and later calls are silently ignored.
	if (objectName == null) {
     		objectName = objectN;
	}
   }

}
