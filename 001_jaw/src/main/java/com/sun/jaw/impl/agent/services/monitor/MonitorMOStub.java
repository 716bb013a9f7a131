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
 * MonitorMOStub is a local C-bean that can "stand in" for a remote instance of MonitorMO
 *
 */
public class MonitorMOStub implements MonitorMO,  MOIf,  MonitorListenerMO {
/**
 * These are cached copies of the remote properties. Non-group getters and handlePropertyList
 * update them, but setters never write them, so a cached value changes only after a read.
 */
private  Long             GranularityPeriodAsLong;
private  ObjectName       ObservedObject;
private  String           ObservedProperty;
private  boolean          Active;
private  Number           DerivedGauge;
private  Date             DerivedGaugeTimestamp;
private  Integer          GranularityPeriod;

/**
 * Names the remote object in every adaptor call. Any remote call made while adaptor is null throws
 * NullPointerException.
 */
protected ObjectName objectName = null;
protected AdaptorMO adaptor = null;
/**
 * Maps the ObjectName that adaptor.addListener returns to the registered MonitorListenerMO.
 * Removal needs that name to pass back to adaptor.removeListener.
 */
private Hashtable v_MonitorListenerMO = new Hashtable();
private Vector v_MonitorListener = new Vector();
/**
 * Holds the queued Modifications (from setters) and the queued property names (from getters) while
 * in group mode. modifyObject and readObject empty them.
 */
protected ModificationList currModifList = new ModificationList();
protected Vector currIdList = new Vector();
protected Vector propertyList = new Vector();

/**
 * Indicates if the C-bean is in group mode, that is if it is undergoing
 * grouping operations. If it is true, operations are redirected to internal
 * structures, and those operations are forwarded to the remote C-bean only
 * when operations are flushed with modifyObject or readObject.
 */
protected boolean group = false;

/**
 * Lists the seven property names that readAll fetches. They match the names handlePropertyList
 * recognises.
 */
public MonitorMOStub() {
   propertyList.addElement("GranularityPeriodAsLong");
   propertyList.addElement("ObservedObject");
   propertyList.addElement("ObservedProperty");
   propertyList.addElement("Active");
   propertyList.addElement("DerivedGauge");
   propertyList.addElement("DerivedGaugeTimestamp");
   propertyList.addElement("GranularityPeriod");
}


/**
 * The capitalised Set variants pass the caller's id as the third argument. The lower-case setters
 * pass an empty string instead.
 */
public void SetGranularityPeriod(String id, Integer value)
   throws InstanceNotFoundException, IllegalAccessException,
   PropertyNotFoundException, InvalidPropertyValueException,
   ClassNotFoundException, InstantiationException, InvocationTargetException {
   if (group) {
      currModifList.addElement(new Modification("GranularityPeriod",value,id));
   } else {
      adaptor.setValue(objectName, "GranularityPeriod", value, id);
   }
}
public void SetGranularityPeriodAsLong(String id, Long value)
   throws InstanceNotFoundException, IllegalAccessException,
   PropertyNotFoundException, InvalidPropertyValueException,
   ClassNotFoundException, InstantiationException, InvocationTargetException {
   if (group) {
      currModifList.addElement(new Modification("GranularityPeriodAsLong",value,id));
   } else {
      adaptor.setValue(objectName, "GranularityPeriodAsLong", value, id);
   }
}
public void SetObservedObject(String id, ObjectName value)
   throws InstanceNotFoundException, IllegalAccessException,
   PropertyNotFoundException, InvalidPropertyValueException,
   ClassNotFoundException, InstantiationException, InvocationTargetException {
   if (group) {
      currModifList.addElement(new Modification("ObservedObject",value,id));
   } else {
      adaptor.setValue(objectName, "ObservedObject", value, id);
   }
}
public void SetObservedProperty(String id, String value)
   throws InstanceNotFoundException, IllegalAccessException,
   PropertyNotFoundException, InvalidPropertyValueException,
   ClassNotFoundException, InstantiationException, InvocationTargetException {
   if (group) {
      currModifList.addElement(new Modification("ObservedProperty",value,id));
   } else {
      adaptor.setValue(objectName, "ObservedProperty", value, id);
   }
}

/**
 * Registers this stub with the adaptor on every call, so adding two listeners creates two adaptor
 * registrations.
 */
public synchronized  void addMonitorListener( MonitorListener MonitorListener)
   throws InstanceNotFoundException, IllegalAccessException, 
          InstantiationException, ClassNotFoundException {
   
      addMonitorListenerMO(this);
      v_MonitorListener.addElement( MonitorListener );
}

public synchronized  void addMonitorListenerMO( MonitorListenerMO MonitorListenerMO) 
   throws InstanceNotFoundException, IllegalAccessException, InstantiationException, ClassNotFoundException {
   
      // If the adaptor throws TooManyListenersException, nothing is stored and the call returns
      // normally. addMonitorListener still adds its listener to the local vector.
      try {
        // pass listenerMO
        ObjectName onListener = adaptor.addListener(this, MonitorListenerMO, "com.sun.jaw.impl.agent.services.monitor.MonitorListener");
        v_MonitorListenerMO.put(onListener, MonitorListenerMO); 
      } catch(TooManyListenersException e){
      }            
}

/**
 * Method called to connect the C-bean to the AdaptorMO
 */
public void connect(AdaptorMO adaptor) {  
    // connect needs an object name and no current adaptor. It does not assign the adaptor field
    // itself; within this class only setAdaptorMO does that.
    if(this.objectName==null) {
      throw new CommunicationException("C-bean with no object name"); 
    }  
    if(this.adaptor!=null) {
       throw new CommunicationException("C-bean not disconnected");    
    }
    if(adaptor==null) {
       throw new CommunicationException("C-bean can not connect to null adaptor");    
    }    
    adaptor.cb_connect(this);
}

/**
 * Delete the associated C-mo in the AdaptorMO
 */
public void deleteCmf()
   throws InstanceNotFoundException, InvocationTargetException {
   deleteObject();
}

/**
 * Delete the associated C-mo in the AdaptorMO
 */
public void deleteObject()
   throws InstanceNotFoundException, InvocationTargetException {
   adaptor.deleteMO(objectName);
}

/**
 * Disconnects the C-bean from the AdaptorMO
 */
public void disconnect() {
    // disconnect hands this stub to the adaptor and never clears the field itself. It throws when
    // no adaptor is set.
    if(adaptor != null) {
       adaptor.cb_disconnect(this);
       return;
    }
    throw new CommunicationException("C-bean not connected");    
}

/**
 * Gets the AdaptorMO to which the C-bean is connected
 */
public AdaptorMO getAdaptorMO() {
    return adaptor;
}

public Number getDerivedGauge()
   throws InstanceNotFoundException, PropertyNotFoundException,
   InvocationTargetException {
    // In group mode the getter only queues the name and returns the cached value, which is null
    // until a readObject(true) or readAll fills it.
    if (group) {
       currIdList.addElement("DerivedGauge");
    } else {
       DerivedGauge =
          (Number)adaptor.getValue(objectName, "DerivedGauge");
    }
    return DerivedGauge;
}

public Date getDerivedGaugeTimestamp()
   throws InstanceNotFoundException, PropertyNotFoundException,
   InvocationTargetException {
    if (group) {
       currIdList.addElement("DerivedGaugeTimestamp");
    } else {
       DerivedGaugeTimestamp =
          (Date)adaptor.getValue(objectName, "DerivedGaugeTimestamp");
    }
    return DerivedGaugeTimestamp;
}

public Integer getGranularityPeriod()
   throws InstanceNotFoundException, PropertyNotFoundException,
   InvocationTargetException {
    if (group) {
       currIdList.addElement("GranularityPeriod");
    } else {
       GranularityPeriod =
          (Integer)adaptor.getValue(objectName, "GranularityPeriod");
    }
    return GranularityPeriod;
}

public Long getGranularityPeriodAsLong()
   throws InstanceNotFoundException, PropertyNotFoundException,
   InvocationTargetException {
    if (group) {
       currIdList.addElement("GranularityPeriodAsLong");
    } else {
       GranularityPeriodAsLong =
          (Long)adaptor.getValue(objectName, "GranularityPeriodAsLong");
    }
    return GranularityPeriodAsLong;
}

/**
 * Wraps the group flag in a new Boolean on each call.
 */
public Boolean getGroupOper() {
    return new Boolean(group);
}

/**
 * Gets the remote C-mo object name for this C-bean
 */
public ObjectName getObjectName() {
    return objectName;
}

public ObjectName getObservedObject()
   throws InstanceNotFoundException, PropertyNotFoundException,
   InvocationTargetException {
    if (group) {
       currIdList.addElement("ObservedObject");
    } else {
       ObservedObject =
          (ObjectName)adaptor.getValue(objectName, "ObservedObject");
    }
    return ObservedObject;
}

public String getObservedProperty()
   throws InstanceNotFoundException, PropertyNotFoundException,
   InvocationTargetException {
    if (group) {
       currIdList.addElement("ObservedProperty");
    } else {
       ObservedProperty =
          (String)adaptor.getValue(objectName, "ObservedProperty");
    }
    return ObservedProperty;
}

/**
 * Handler for notifications
 */
public void handleMonitor(MonitorEventMO event) {
   // Only the MonitorListenerStubs take the event: another MonitorListener takes a MonitorEvent,
   // which only a Monitor of the agent can be the source of.
   for (Enumeration e = v_MonitorListener.elements(); e.hasMoreElements(); ) {
       Object l = e.nextElement();
       // Listeners that are not MonitorListenerStub instances are skipped without notice.
       if (l instanceof MonitorListenerStub) ((MonitorListenerStub )l).handleMonitor(event);
   }
}

public void handlePropertyList(PropertyList returnValues) {
   // Returns with the cache untouched when there is nothing to apply.
   if (returnValues == null) {
      return;
   }
   if (returnValues.isEmpty()) {
      return;
   }
   // Each Property is matched by name and unknown names are ignored. For example, a list holding
   // ("Active", Boolean.TRUE) and ("Foo", 3) sets Active to true and changes nothing else. A
   // wrongly typed value throws ClassCastException at its cast.
   for (Enumeration e = returnValues.elements(); e.hasMoreElements(); ) {
      Property p = (Property)e.nextElement();
      if (p.getProperty().equals("GranularityPeriodAsLong")) {
        GranularityPeriodAsLong = (Long)p.getValue();
      }
      if (p.getProperty().equals("ObservedObject")) {
        ObservedObject = (ObjectName)p.getValue();
      }
      if (p.getProperty().equals("ObservedProperty")) {
        ObservedProperty = (String)p.getValue();
      }
      if (p.getProperty().equals("Active")) {
        Active = ((Boolean)p.getValue()).booleanValue();
      }
      if (p.getProperty().equals("DerivedGauge")) {
        DerivedGauge = (Number)p.getValue();
      }
      if (p.getProperty().equals("DerivedGaugeTimestamp")) {
        DerivedGaugeTimestamp = (Date)p.getValue();
      }
      if (p.getProperty().equals("GranularityPeriod")) {
        GranularityPeriod = (Integer)p.getValue();
      }
   }
}

public boolean isActive()
   throws InstanceNotFoundException, PropertyNotFoundException,
   InvocationTargetException {
    if (group) {
       currIdList.addElement("Active");
    } else {
       Active =
          ((Boolean)adaptor.getValue(objectName, "Active")).booleanValue();
    }
    return Active;
}

public void modifyObject(boolean commit)
   throws InstanceNotFoundException, IllegalAccessException,
   InvocationTargetException {
    // commit false throws away the queued modifications without sending them.
    if (!commit) {
       currModifList.removeAllElements();
       return;
    }

    if (currModifList.isEmpty()) {
      return;
    }
    PropertyList returnValues = null;
    // The finally block empties the queue even when setValues throws, so a failed batch is not
    // sent again by the next commit.
    try {
      returnValues = adaptor.setValues(objectName, currModifList);
    } finally {
      currModifList.removeAllElements();
    }
    // Caches whatever values the adaptor returns for the modified properties.
    handlePropertyList(returnValues);
}

public  void performStart() 
   throws InstanceNotFoundException, NoSuchMethodException, 
   InvocationTargetException, IllegalAccessException {
   // Goes straight to the adaptor even in group mode, with null passed for both the argument array
   // and the signature array.
   adaptor.invokePerform(objectName,"Start", null, null);
}

public  void performStop() 
   throws InstanceNotFoundException, NoSuchMethodException, 
   InvocationTargetException, IllegalAccessException {
   adaptor.invokePerform(objectName,"Stop", null, null);
}

public void readAll() throws InstanceNotFoundException {

   // Ignores group mode and always asks for all names in propertyList in a single getValues call.
   if (propertyList.isEmpty()) {
     return;
   }
   PropertyList returnValues = null;
   returnValues = adaptor.getValues(objectName, propertyList);
   handlePropertyList(returnValues);
}

public void readObject(boolean commit) throws InstanceNotFoundException {    
    // commit false throws away the queued property names without reading them.
    if (!commit) {
      currIdList.removeAllElements();
      return;
    }
    
    if (currIdList.isEmpty()) {
      return;
    }
    PropertyList returnValues = null;
    // As in modifyObject, the queue is emptied even when getValues fails.
    try {
      returnValues = adaptor.getValues(objectName, currIdList);
    } finally {
      currIdList.removeAllElements();
    }
    handlePropertyList(returnValues);
}

public synchronized  void removeMonitorListener( MonitorListener MonitorListener) {
   
      // Removes only the first registration of this stub that the key enumeration yields. Since
      // each add registered the stub once, the number of removes must match the number of adds
      // before the adaptor stops delivering to it.
      for(Enumeration e = v_MonitorListenerMO.keys() ;e.hasMoreElements();) {
         ObjectName on = (ObjectName)e.nextElement();
         if (v_MonitorListenerMO.get(on) == this) {
            v_MonitorListenerMO.remove(on);
            adaptor.removeListener(this,  on);
            break;
         }
      }
      // Removes the local listener whether or not a registration was found.
      v_MonitorListener.removeElement( MonitorListener );
}

public synchronized  void removeMonitorListenerMO( MonitorListenerMO MonitorListenerMO) {
   
      // Removes every registration mapped to exactly this instance (compared with ==), not only
      // the first.
      for(Enumeration e = v_MonitorListenerMO.keys() ;e.hasMoreElements();) {
         ObjectName on = (ObjectName)e.nextElement();
         MonitorListenerMO temp = (MonitorListenerMO )v_MonitorListenerMO.get(on); 
         if (temp == MonitorListenerMO) {
            v_MonitorListenerMO.remove(on); 
            // pass listenerMO
            adaptor.removeListener(this,  on);
         }
        
      }
   
}

public void setAdaptorMO(AdaptorMO adaptor) {
   this.adaptor = adaptor;
}

/**
 * The lower-case setters send an empty id. Otherwise they behave the same as their capitalised Set
 * variants.
 */
public void setGranularityPeriod(Integer value)
   throws InstanceNotFoundException, IllegalAccessException,
   PropertyNotFoundException, InvalidPropertyValueException,
   ClassNotFoundException, InstantiationException, InvocationTargetException {
   if (group) {
      currModifList.addElement(new Modification("GranularityPeriod",value,""));
   } else {
      adaptor.setValue(objectName, "GranularityPeriod", value, "");
   }
}
public void setGranularityPeriodAsLong(Long value)
   throws InstanceNotFoundException, IllegalAccessException,
   PropertyNotFoundException, InvalidPropertyValueException,
   ClassNotFoundException, InstantiationException, InvocationTargetException {
   if (group) {
      currModifList.addElement(new Modification("GranularityPeriodAsLong",value,""));
   } else {
      adaptor.setValue(objectName, "GranularityPeriodAsLong", value, "");
   }
}
public void setGroupOper(Boolean groupOper) {
    // groupOper must not be null, since unboxing it would throw NullPointerException.
    group = groupOper.booleanValue();
}

public void setObjectName(ObjectName objectName) {
   // The name changes only while objectName is still null, so the first non-null name stays.
   if ( this.objectName == null) {
      this.objectName = objectName;
   }
}
public void setObservedObject(ObjectName value)
   throws InstanceNotFoundException, IllegalAccessException,
   PropertyNotFoundException, InvalidPropertyValueException,
   ClassNotFoundException, InstantiationException, InvocationTargetException {
   if (group) {
      currModifList.addElement(new Modification("ObservedObject",value,""));
   } else {
      adaptor.setValue(objectName, "ObservedObject", value, "");
   }
}
public void setObservedProperty(String value)
   throws InstanceNotFoundException, IllegalAccessException,
   PropertyNotFoundException, InvalidPropertyValueException,
   ClassNotFoundException, InstantiationException, InvocationTargetException {
   if (group) {
      currModifList.addElement(new Modification("ObservedProperty",value,""));
   } else {
      adaptor.setValue(objectName, "ObservedProperty", value, "");
   }
}
};
