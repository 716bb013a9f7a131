package com.sun.jaw.impl.agent.services.monitor;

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
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
 *********************************************************
 *
 * Client bean (c-bean) stub for the MonitorMO object class.
 * Property reads, writes and operations are forwarded to
 * the attached adaptor.
 *
 *********************************************************
**/
public class MonitorMOStub implements MonitorMO, MOIf, MonitorListenerMO {

  protected ObjectName objectName = null;
  protected AdaptorMO adaptor = null;
  /**
   * Maps the ObjectName returned by the adaptor for each registration to the listener MO
   * registered under it. The key is what adaptor.removeListener needs later.
   */
  private Hashtable v_MonitorListenerMO = new Hashtable(); 
 /**
  * Local MonitorListener objects. handleMonitor forwards each event to them in the order they were
  * added.
  */
 private Vector v_MonitorListener = new Vector(); 

  private Long GranularityPeriodAsLong;
  private ObjectName ObservedObject;
  private String ObservedProperty;
  private boolean Active;
  private Number DerivedGauge;
  private Date DerivedGaugeTimestamp;
  private Integer GranularityPeriod;

  protected ModificationList currModifList = new ModificationList();
  protected Vector currIdList = new Vector();
  protected Vector propertyList = new Vector();
  /**
   * In group mode, reads and writes are only queued here. readObject(true) or modifyObject(true)
   * sends them as one batch.
   */
  protected boolean group = false;  // if group: put it in a list !

  public MonitorMOStub() {
    // These names are sent by readAll. Each must match a name tested in handlePropertyList, or the
    // returned value is dropped.
    propertyList.addElement("GranularityPeriodAsLong");
    propertyList.addElement("ObservedObject");
    propertyList.addElement("ObservedProperty");
    propertyList.addElement("Active");
    propertyList.addElement("DerivedGauge");
    propertyList.addElement("DerivedGaugeTimestamp");
    propertyList.addElement("GranularityPeriod");
  }

 /**
   * Write method for the R attribute 
   * GranularityPeriod
  **/
  public void SetGranularityPeriod(String comment,java.lang.Integer value) throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {
    // In group mode the value and comment are only queued in currModifList. Nothing reaches the
    // adaptor until modifyObject(true).
    if (group) {
        currModifList.addElement(new Modification("GranularityPeriod",(Object) value,comment));
    } else {
      adaptor.setValue(objectName,"GranularityPeriod",(Object) value,comment);
   }
  }//SetGranularityPeriod

 /**
   * Write method for the R attribute 
   * GranularityPeriodAsLong
  **/
  public void SetGranularityPeriodAsLong(String comment,java.lang.Long value) throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {
    if (group) {
        currModifList.addElement(new Modification("GranularityPeriodAsLong",(Object) value,comment));
    } else {
      adaptor.setValue(objectName,"GranularityPeriodAsLong",(Object) value,comment);
   }
  }//SetGranularityPeriodAsLong

 /**
   * Write method for the R attribute 
   * ObservedObject
  **/
  public void SetObservedObject(String comment,com.sun.jaw.reference.common.ObjectName value) throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {
    if (group) {
        currModifList.addElement(new Modification("ObservedObject",(Object) value,comment));
    } else {
      adaptor.setValue(objectName,"ObservedObject",(Object) value,comment);
   }
  }//SetObservedObject

 /**
   * Write method for the R attribute 
   * ObservedProperty
  **/
  public void SetObservedProperty(String comment,java.lang.String value) throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {
    if (group) {
        currModifList.addElement(new Modification("ObservedProperty",(Object) value,comment));
    } else {
      adaptor.setValue(objectName,"ObservedProperty",(Object) value,comment);
   }
  }//SetObservedProperty

 /**
   * Adds a listener to <ObjectName> properties  
   * @param li Listener  
  **/
  public synchronized void addMonitorListener (MonitorListener li)
    throws InstanceNotFoundException,IllegalAccessException,InstantiationException,ClassNotFoundException
  {
    // This stub registers itself with the adaptor before li is stored, so li is not added if
    // registration throws. Only the first local listener adds an adaptor registration for this stub.
    if (v_MonitorListener.isEmpty()) addMonitorListenerMO(this); 
    v_MonitorListener.addElement(li);
  };
 /**
   * Adds a listener to <ObjectName> properties  
   * @param li Listener  
  **/
  public synchronized void addMonitorListenerMO (MonitorListenerMO li)
    throws InstanceNotFoundException,IllegalAccessException,InstantiationException,ClassNotFoundException
  {
    // If the adaptor throws TooManyListenersException, it is swallowed. Nothing is recorded in the
    // map and the call returns normally.
    try {
    ObjectName oName = adaptor.addListener(this,li,"com.sun.jaw.impl.agent.services.monitor.MonitorListener");
    v_MonitorListenerMO.put(oName,li);
    } catch (TooManyListenersException tooM) { // should not happen
    }; 
  };

  /**
   *  c-bean connected to adaptor specified by argument.
   * @param adaptor the adaptor that is used by this c-bean.
  **/
  public void connect(AdaptorMO adaptor) {
    // Preconditions, checked in this order: the object name is set, the field adaptor is null
    // (disconnected), and the argument is not null.
    if (objectName == null) {
	throw new CommunicationException("C-bean with no object name");
    }
    if (this.adaptor != null) {
	throw new CommunicationException("C-bean not disconnected");
    } 
    if (adaptor == null) {
	throw new CommunicationException("C-bean can not connect to null adaptor");
    } 
    // This method itself leaves the field adaptor unchanged.
    adaptor.cb_connect(this);
  }
  /** 
   * method for deleting the MO attached to this c-bean.
   * @see deleteObject
  **/
  public void deleteCmf() throws InstanceNotFoundException,InvocationTargetException {
    // Same effect as deleteObject.
    deleteObject();
  }
  /**
   * deletes the MO attached to this c-bean.
   * @see deleteCmf
  **/
  public void deleteObject() throws InstanceNotFoundException,InvocationTargetException {
    adaptor.deleteMO(objectName); 
  }
  /**
   * disconnects the c-bean from its current adaptor.
  **/
  public void disconnect() {
    // Throws CommunicationException when no adaptor is set. This method does not clear the field.
    if (adaptor != null) {
	adaptor.cb_disconnect(this);
    } else { 
	throw new CommunicationException("C-bean not connected");
    }
  }
  /*
   * returns the adaptor used by this c-bean
  **/
  public AdaptorMO getAdaptorMO() {
    return adaptor;
  }

 /**
   * Read method for the R attribute 
   * DerivedGauge
  **/
  public java.lang.Number getDerivedGauge() throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // In group mode this returns the value cached by the last read, which is null before any read.
    // It only queues the name for readObject(true).
    if (group) {
         currIdList.addElement("DerivedGauge");
    } else {
        DerivedGauge = (java.lang.Number) adaptor.getValue(objectName,"DerivedGauge"); 
    }
    return DerivedGauge;
  }//getDerivedGauge

 /**
   * Read method for the R attribute 
   * DerivedGaugeTimestamp
  **/
  public java.util.Date getDerivedGaugeTimestamp() throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    if (group) {
         currIdList.addElement("DerivedGaugeTimestamp");
    } else {
        DerivedGaugeTimestamp = (java.util.Date) adaptor.getValue(objectName,"DerivedGaugeTimestamp"); 
    }
    return DerivedGaugeTimestamp;
  }//getDerivedGaugeTimestamp

 /**
   * Read method for the R attribute 
   * GranularityPeriod
  **/
  public java.lang.Integer getGranularityPeriod() throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    if (group) {
         currIdList.addElement("GranularityPeriod");
    } else {
        GranularityPeriod = (java.lang.Integer) adaptor.getValue(objectName,"GranularityPeriod"); 
    }
    return GranularityPeriod;
  }//getGranularityPeriod

 /**
   * Read method for the R attribute 
   * GranularityPeriodAsLong
  **/
  public java.lang.Long getGranularityPeriodAsLong() throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    if (group) {
         currIdList.addElement("GranularityPeriodAsLong");
    } else {
        GranularityPeriodAsLong = (java.lang.Long) adaptor.getValue(objectName,"GranularityPeriodAsLong"); 
    }
    return GranularityPeriodAsLong;
  }//getGranularityPeriodAsLong
  /**
   * getGroupOper: returns true or false depending is setting of a set of properties is done in a group or not.
   * @see setGroupOper
  **/
  public Boolean getGroupOper() {
    // Wraps the current flag in a new Boolean on each call.
    return new Boolean(group);
  }

  /**
   * getObjectName returns the objectName of the MO attached to this c-bean
   * @see setObjectName
   * @see setAdaptorMO
  **/
  public ObjectName getObjectName() {
    return objectName;
  }

 /**
   * Read method for the R attribute 
   * ObservedObject
  **/
  public com.sun.jaw.reference.common.ObjectName getObservedObject() throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    if (group) {
         currIdList.addElement("ObservedObject");
    } else {
        ObservedObject = (com.sun.jaw.reference.common.ObjectName) adaptor.getValue(objectName,"ObservedObject"); 
    }
    return ObservedObject;
  }//getObservedObject

 /**
   * Read method for the R attribute 
   * ObservedProperty
  **/
  public java.lang.String getObservedProperty() throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    if (group) {
         currIdList.addElement("ObservedProperty");
    } else {
        ObservedProperty = (java.lang.String) adaptor.getValue(objectName,"ObservedProperty"); 
    }
    return ObservedProperty;
  }//getObservedProperty

  // handling events
  //----------------
  //
  // event: MonitorListenerMO.handleMonitor
  // forwarded to every registered MonitorListenerStub: another MonitorListener
  // takes a MonitorEvent, which only a Monitor of the agent can be the source of.
  
  public void handleMonitor(MonitorEventMO monitorMO) {
    Object ear;
    for (Enumeration e = v_MonitorListener.elements() ; e.hasMoreElements() ;) {
        ear = e.nextElement();
        if (ear instanceof MonitorListenerStub) ((MonitorListenerStub) ear).handleMonitor(monitorMO);
    }
  }// handleMonitor
  public void handlePropertyList(PropertyList pList) {
    // NOT VERY GENERAL ....
    Property prop;
    // A null or empty list changes nothing. Unknown property names are ignored, and if a name
    // appears twice the later value wins.
    if (pList == null || pList.isEmpty()) return;
    for (Enumeration e =  pList.elements() ; e.hasMoreElements() ;) {
        prop = (Property) e.nextElement();

      if (prop.getProperty().equals("GranularityPeriodAsLong")) 
               GranularityPeriodAsLong = (java.lang.Long) prop.getValue();
      if (prop.getProperty().equals("ObservedObject")) 
               ObservedObject = (com.sun.jaw.reference.common.ObjectName) prop.getValue();
      if (prop.getProperty().equals("ObservedProperty")) 
               ObservedProperty = (java.lang.String) prop.getValue();
      // The value for Active must be a Boolean. It is unboxed into the primitive field.
      if (prop.getProperty().equals("Active")) 
               Active = ((java.lang.Boolean) prop.getValue()).booleanValue();
      if (prop.getProperty().equals("DerivedGauge")) 
               DerivedGauge = (java.lang.Number) prop.getValue();
      if (prop.getProperty().equals("DerivedGaugeTimestamp")) 
               DerivedGaugeTimestamp = (java.util.Date) prop.getValue();
      if (prop.getProperty().equals("GranularityPeriod")) 
               GranularityPeriod = (java.lang.Integer) prop.getValue();
      };

  }// handlePropertyList

 /**
   * Read method for the R attribute 
   * Active
  **/
  public boolean isActive() throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    if (group) {
         currIdList.addElement("Active");
    } else {
        // The adaptor value is cast to Boolean and unboxed.
        Active = ((java.lang.Boolean) adaptor.getValue(objectName,"Active")).booleanValue(); 
    }
    return Active;
  }//isActive

  /**
   * modifyObject modifies the object instance values according to 
   * the arguments collected by the related *SetAttribute methods.
   * If the operation is successful, the properties are updated locally.
   * @param effect, indicates if the modifications have to be really processed or aborted (rollback)
  **/
  public void modifyObject(boolean effect) 
    throws InstanceNotFoundException,IllegalAccessException,InvocationTargetException {

	// Passing false discards every queued modification without contacting the adaptor.
	if (! effect) {
	    currModifList.removeAllElements();
            return;
        };
        // When nothing is queued, no remote call is made.
        if (((Vector) currModifList).isEmpty()) return; 
	PropertyList propList = null;
        try {
            propList = adaptor.setValues(objectName,currModifList);
        } 
        finally {
            // The queue is cleared even if setValues throws, so a failed batch is not sent again
            // with the next one.
            currModifList.removeAllElements();
        }
        // Cached fields are refreshed only when setValues returns. If it throws, they keep their
        // old values.
        handlePropertyList(propList);
  }// modifyObject
 /**
   * Operation Start 
   * Parameters: 
  **/
  public void performStart( ) 
    throws InstanceNotFoundException, 
    NoSuchMethodException,
    InvocationTargetException,IllegalAccessException { 

	// A no-argument operation: both the signature and the argument list are null.
	adaptor.invokePerform(objectName,"Start",null, null); 
 }
 /**
   * Operation Stop 
   * Parameters: 
  **/
  public void performStop( ) 
    throws InstanceNotFoundException, 
    NoSuchMethodException,
    InvocationTargetException,IllegalAccessException { 

	adaptor.invokePerform(objectName,"Stop",null, null); 
 }
  /**
   * read all properties supported by this c-bean 
   * the result is immediately handled by method handlePropertyList
  **/
  public void readAll() throws InstanceNotFoundException {
 
        // readAll ignores the group flag. It always fetches all seven names in one call and
        // refreshes every cached field.
        if (propertyList.isEmpty()) return;
        PropertyList pList = null;
	pList = adaptor.getValues(objectName,propertyList);
        handlePropertyList(pList);
  }// readAll

  /**
   * readObject gets the values currently set by all the properties collected  
   * the result is immediately handled by method handlePropertyList
   * @param ok, indicates if the read has to be really processed or aborted (rollback)
  **/
  public void readObject(boolean ok) throws InstanceNotFoundException {

    // Passing false discards the queued names without contacting the adaptor.
    if (! ok) {
            currIdList.removeAllElements();
            return;
    };
    // When no name is queued, no remote call is made.
    if (currIdList.isEmpty()) return;
    PropertyList pList = null;
    try {
        pList = adaptor.getValues(objectName,currIdList);
    } 
    finally {
        // Cleared in finally, so names from a failed read are not fetched again by the next
        // readObject.
        currIdList.removeAllElements();
    }
    // Reached only if getValues returned. The cached fields then hold the values that the
    // group-mode getters returned earlier.
    handlePropertyList(pList);
  }// readObject

 /**
   * Removes a monitor listener  
   * @param li Listener :MonitorListener
  **/
  public synchronized void removeMonitorListener (MonitorListener li) {

     // li leaves the local list first. Adaptor registrations of this stub are dropped only when
     // no local listener remains.
     v_MonitorListener.removeElement(li);
     if (v_MonitorListener.isEmpty()) removeMonitorListenerMO(this); 
  }

 /**
   * Removes every registration of the given listener MO from the adaptor  
   * @param li Listener :MonitorListenerMO
  **/
  public synchronized void removeMonitorListenerMO (MonitorListenerMO li) {

    ObjectName key;
    MonitorListenerMO mO; 
    for (Enumeration e = v_MonitorListenerMO.keys() ; e.hasMoreElements() ;) {
          key = (ObjectName) e.nextElement();  
      mO = (MonitorListenerMO) v_MonitorListenerMO.get(key);
      // Compared by identity. Every key mapped to li is removed, from the map and from the
      // adaptor, so repeated registrations all go.
      if ( mO == li) {
          v_MonitorListenerMO.remove(key);
          adaptor.removeListener(this,key);
      }
    }// for
  }

  /**
   * connect the C-Bean to the adaptor given by the parameter
  **/
  public void setAdaptorMO(AdaptorMO adaptor) {
    // Assigns the adaptor directly, without the checks done in connect.
    this.adaptor = adaptor;
  }

 /**
   * Write method for the RW attribute 
   * GranularityPeriod
   * if grouped then save the value otherwise update DMK 
  **/
  public void setGranularityPeriod(java.lang.Integer value) throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {
    // Same path as SetGranularityPeriod, with an empty comment.
    if (group) {
        currModifList.addElement(new Modification("GranularityPeriod",(Object) value,""));
    } else {
      adaptor.setValue(objectName,"GranularityPeriod",(Object) value, "");
    }
  }

 /**
   * Write method for the RW attribute 
   * GranularityPeriodAsLong
   * if grouped then save the value otherwise update DMK 
  **/
  public void setGranularityPeriodAsLong(java.lang.Long value) throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {
    if (group) {
        currModifList.addElement(new Modification("GranularityPeriodAsLong",(Object) value,""));
    } else {
      adaptor.setValue(objectName,"GranularityPeriodAsLong",(Object) value, "");
    }
  }

  /* set value true or false if to group operations or not.
  **/
  public void setGroupOper(Boolean b) {
    // Auto-unboxing: a null argument throws NullPointerException.
    group = b;
  };

  public void setObjectName(ObjectName objectName) {
    // Only the first non-null name sticks; later calls are ignored. Setting null leaves the field
    // open for a later call.
    if (this.objectName == null) this.objectName = objectName;
  }

 /**
   * Write method for the RW attribute 
   * ObservedObject
   * if grouped then save the value otherwise update DMK 
  **/
  public void setObservedObject(com.sun.jaw.reference.common.ObjectName value) throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {
    if (group) {
        currModifList.addElement(new Modification("ObservedObject",(Object) value,""));
    } else {
      adaptor.setValue(objectName,"ObservedObject",(Object) value, "");
    }
  }

 /**
   * Write method for the RW attribute 
   * ObservedProperty
   * if grouped then save the value otherwise update DMK 
  **/
  public void setObservedProperty(java.lang.String value) throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {
    if (group) {
        currModifList.addElement(new Modification("ObservedProperty",(Object) value,""));
    } else {
      adaptor.setValue(objectName,"ObservedProperty",(Object) value, "");
    }
  }


};// class
