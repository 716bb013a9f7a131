package com.sun.jaw.impl.agent.services.loader.rmi;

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
 * Client-side stub for the NetClassLoader MO. LoaderName, Active and LibPaths are cached locally.
 * In group mode reads and writes are queued until readObject or modifyObject flushes them.
 */
public class NetClassLoaderMOStub implements NetClassLoaderMO, 
  MOIf {

   private ObjectName LoaderName; 

   /**
    * Starts as false until it is read, and is only a cached copy.
    */
   private boolean Active; 

   /**
    * This is null until the first read of LibPaths.
    */
   private Vector LibPaths; 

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
   public NetClassLoaderMOStub() {
   
     // Registration order sets the order of names sent by readAll. All three properties must be
     // listed, or readAll skips them.
     propertyList.addElement("LoaderName");
     propertyList.addElement("Active");
     propertyList.addElement("LibPaths");

  }


   /** 
    * Operation SetLibPaths of class NetClassLoader
    */
   public void SetLibPaths(java.lang.String loc, Vector pv) throws InstanceNotFoundException, 
	IllegalAccessException, 
	PropertyNotFoundException, 
	InvalidPropertyValueException, 
	ClassNotFoundException, 
	InstantiationException,
        InvocationTargetException {
   	// In group mode the write is queued, with loc as its extra argument, until modifyObject(true)
   	// sends it.
   	if (group) {
   		currModifList.addElement(new Modification("LibPaths",pv,loc));
   	} else {	
   		// A direct write does not refresh the cached LibPaths, so the next getter in group mode
   		// still returns the old value.
   		adaptor.setValue(objectName,"LibPaths",pv,loc);
   	}
   }



   /**
    * Connects the C-bean to the specified adaptor. 
    * If one of these requirements are not met an exception will thrown.
    * mo		A reference to the adaptor instance.
    */
   public void connect(AdaptorMO mo) {
     // A name is needed because the adaptor addresses the remote object by it.
     if (objectName == null)
       throw new CommunicationException("C-bean with no object name");

     if (adaptor !=null) 
       throw new CommunicationException("C-bean not disconnected");

     if (mo==null) 
       throw new CommunicationException("C-bean can not connect to null adaptor");

   // cb_connect is left to record the adaptor, and adaptor is not assigned here.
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
   public Boolean getGroupOper()  { 
    return new Boolean(group);
   }

   /**
    * get value method: provides access to the value of the LibPaths
    * property.
    * 
    * @exception InstanceNotFoundException
    *        If the CMO was not found in the agent.
    * @exception 	PropertyNotFoundException
    *			If the property was not found in the agent.
    * @exception InvocationTargetException
    *        If any other exception occured.
    */
   public Vector getLibPaths() throws InstanceNotFoundException,
		PropertyNotFoundException, 
		InvocationTargetException   {
   	// In group mode the name is queued and the cached value, possibly null, is returned.
   	if (group) {
   		currIdList.addElement("LibPaths");
  	} else {
   		LibPaths = (Vector)adaptor.getValue(objectName,"LibPaths");
  	}

    return LibPaths;
   }

   /**
    * get value method: provides access to the value of the LoaderName
    * property.
    * 
    * @exception InstanceNotFoundException
    *        If the CMO was not found in the agent.
    * @exception 	PropertyNotFoundException
    *			If the property was not found in the agent.
    * @exception InvocationTargetException
    *        If any other exception occured.
    */
   public ObjectName getLoaderName() throws InstanceNotFoundException,
		PropertyNotFoundException, 
		InvocationTargetException   {
   	if (group) {
   		currIdList.addElement("LoaderName");
  	} else {
   		// A cast failure surfaces as a ClassCastException if the agent returns another type.
   		LoaderName = (ObjectName)adaptor.getValue(objectName,"LoaderName");
  	}

    return LoaderName;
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
	// Cached values stay as they are when the adaptor returns nothing.
	if ((propertyList == null) || (((Vector)propertyList).isEmpty())) {
		return;
	}
	Enumeration e = ((Vector)propertyList).elements();
	while(e.hasMoreElements()) {
		Property nextProp = (Property)e.nextElement();
		if (nextProp.getProperty().equals("LoaderName")) {
			LoaderName = (ObjectName)nextProp.getValue();
		}

		if (nextProp.getProperty().equals("Active")) {
			// A null value here throws a NullPointerException during unboxing.
			Active = ((Boolean)nextProp.getValue()).booleanValue();
		}

		if (nextProp.getProperty().equals("LibPaths")) {
			LibPaths = (Vector)nextProp.getValue();
		}

	}
    return;
   }

   /**
    * get value method: provides access to the value of the Active
    * property.
    * 
    * @exception InstanceNotFoundException
    *        If the CMO was not found in the agent.
    * @exception 	PropertyNotFoundException
    *			If the property was not found in the agent.
    * @exception InvocationTargetException
    *        If any other exception occured.
    */
   public boolean isActive() throws InstanceNotFoundException,
		PropertyNotFoundException, 
		InvocationTargetException   {
   	if (group) {
   		currIdList.addElement("Active");
  	} else {
   		// A null from the agent throws a NullPointerException during unboxing.
   		Active = ((Boolean)adaptor.getValue(objectName,"Active")).booleanValue();
  	}

    return Active;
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
    // Passing false discards queued writes without contacting the agent.
    if (apply == false) {
    	((Vector)currModifList).removeAllElements();
	return;
    } else {
    	if (((Vector)currModifList).isEmpty()) {
  		return;
	}
	PropertyList propList = null;
	try {
		// The queue is cleared even if setValues throws, so a failed batch is not retried.
		propList = adaptor.setValues(objectName,currModifList);
	} finally {
		// just in case ...
		((Vector)currModifList).removeAllElements();
	}
    handlePropertyList(propList);
    }
    return;
   }

   /** 
    * Operation Start of class NetClassLoader
    */
   public void performStart() throws InstanceNotFoundException, 
	NoSuchMethodException, 
	InvocationTargetException, 
	IllegalAccessException {
        // No arguments or signature are passed because Start takes none.
        adaptor.invokePerform(objectName,"Start",null,null);
   }



   /** 
    * Operation Stop of class NetClassLoader
    */
   public void performStop() throws InstanceNotFoundException, 
	NoSuchMethodException, 
	InvocationTargetException, 
	IllegalAccessException {
        adaptor.invokePerform(objectName,"Stop",null,null);
   }



   /**
    * Invokes read on all  properties declared in the properties table.
    *
    * @exception InstanceNotFoundException
    *		If the CMO was not found in the agent.
    */
   public void readAll() throws InstanceNotFoundException {
    if (propertyList.isEmpty()) {
	return;
    }
    PropertyList propList = null;
    // This bypasses group mode and leaves currIdList unchanged.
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
    // The parameter hides the group field. Passing false only clears the queued reads.
    if (group == false) {
      currIdList.removeAllElements();
      return;
          } else {
            if (currIdList.isEmpty()) {
	        return;
		}
	PropertyList propList = null;
	try {
           // The read queue is emptied whether or not getValues succeeds.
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
	adaptor = mo;
   }

   /**
    * Sets the group operation flag.
    * 
    * @param  	mop
    *		If true the CMO does a group operation, false otherwise.
    */
   public void setGroupOper(Boolean mop)  { 
    // A null argument throws a NullPointerException.
    group = mop.booleanValue();
   }

   /** 
    * set value method: provides access to the value of the LibPaths
    * property.
    */
   public void setLibPaths(Vector LibPaths) throws InstanceNotFoundException, 
	IllegalAccessException, 
	PropertyNotFoundException, 
	InvalidPropertyValueException, 
	ClassNotFoundException, 
	InstantiationException,
        InvocationTargetException {
   	if (group) {
   		// Plain writes send an empty string as the extra argument, unlike SetLibPaths.
   		currModifList.addElement(new Modification("LibPaths",LibPaths,""));
   	} else {	
   		adaptor.setValue(objectName,"LibPaths",LibPaths,"");
   	}
   }

   /**
    * Sets the CMO's object name.
    *
    * @param objectN
    *		ObjectName to be associated with the MO.
    */
   public void setObjectName(ObjectName objectN) {
	// The name can be set only once, and later values are ignored.
	if (objectName == null) {
     		objectName = objectN;
	}
   }

}
