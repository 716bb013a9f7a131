package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

/**
 * Client-side stub for a counter monitor. Each property has a field that caches the last value
 * read or received, and calls go either straight to the adaptor or, in group mode, into pending
 * lists held by the parent class.
 */
public class CounterMonitorMOStub extends MonitorMOStub implements CounterMonitorMO, MOIf {

  /**
   * Cached copies of the remote properties. They stay null until a single-object getter or
   * handlePropertyList fills them.
   */
  private Boolean CounterDifferenceOnOff;

  private Integer ModulusValue;

  private Boolean NotifyOnOff;

  private Boolean PreviousScanCounterInitialisedOnOff;

  private Integer OffsetValue;

  private Integer ComparisonLevel;

  private Integer PreviousScanCounter;

  ////////////////////////////////////END_STUB_DATA_DECLARATION///////////////////////////////

  public CounterMonitorMOStub() {
    //initialize the property list
    propertyList.addElement("CounterDifferenceOnOff");
    // These names must match the strings used in the getters, setters and handlePropertyList
    // exactly. A mismatch means the property is listed but never filled or set.
    propertyList.addElement("ModulusValue");
    propertyList.addElement("NotifyOnOff");
    propertyList.addElement("PreviousScanCounterInitialisedOnOff");
    propertyList.addElement("OffsetValue");
    propertyList.addElement("ComparisonLevel");
    propertyList.addElement("PreviousScanCounter");
  }

  ///////////////////////////////////BEGIN_STUB_METHODS///////////////////////////////////////

  public void SetComparisonLevel(String user, Integer ComparisonLevel)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) { //group case
         // In group mode nothing reaches the adaptor here. The change is only appended to
         // currModifList, so errors for this value cannot surface from this call.
         currModifList.addElement(new Modification("ComparisonLevel",
                                                   ComparisonLevel,
                                                   user));
         } else //single mo case
           adaptor.setValue(objectName, "ComparisonLevel", ComparisonLevel, user);
       }

  /**
   * The capitalised Set methods forward the caller's user. The lower-case set methods further down
   * always pass an empty user string instead.
   */
  public void SetCounterDifferenceOnOff(String user, Boolean CounterDifferenceOnOff)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) { //group case
         currModifList.addElement(new Modification("CounterDifferenceOnOff",
                                                   CounterDifferenceOnOff,
                                                   user));
        } else { //single mo case
          adaptor.setValue(objectName, "CounterDifferenceOnOff", CounterDifferenceOnOff, user);
        }
  }

  public void SetModulusValue(String user, Integer ModulusValue)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) { //group case
         currModifList.addElement(new Modification("ModulusValue",
                                                   ModulusValue,
                                                   user));
         } else //single mo case
           adaptor.setValue(objectName, "ModulusValue", ModulusValue, user);
       }

  public void SetNotifyOnOff(String user, Boolean NotifyOnOff)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) { //group case
         currModifList.addElement(new Modification("NotifyOnOff",
                                                   NotifyOnOff,
                                                   user));
         } else //single mo case
           adaptor.setValue(objectName, "NotifyOnOff", NotifyOnOff, user);
       }

  public void SetOffsetValue(String user, Integer OffsetValue)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) { //group case
         currModifList.addElement(new Modification("OffsetValue",
                                                   OffsetValue,
                                                   user));
         } else //single mo case
           adaptor.setValue(objectName, "OffsetValue", OffsetValue, user);
       }

  /**
   * In single mode this fetches the value and overwrites the cache. In group mode it only records
   * the name in currIdList and returns whatever is cached.
   */
  public Integer getComparisonLevel()
  throws InstanceNotFoundException,
      PropertyNotFoundException,
      InvocationTargetException {
    //get the property
    if(group)  //group case
         currIdList.addElement("ComparisonLevel");
    else { //sigle mo case
      //since this property is not a "get with cache" we invoke adaptor.getValue
      ComparisonLevel = (Integer)adaptor.getValue(objectName, "ComparisonLevel");
    }
    // In group mode this can be null or stale, since the fetch is only queued. The field is
    // refreshed once handlePropertyList receives the results.
    return ComparisonLevel;
  }

  /**
   * Unlike the other getters, both branches here are single statements. The behaviour is the same:
   * queue the name in group mode, fetch and cache otherwise.
   */
  public Boolean getCounterDifferenceOnOff()
  throws InstanceNotFoundException,
      PropertyNotFoundException,
      InvocationTargetException {
    //get the property
    if(group) //group case
      currIdList.addElement("CounterDifferenceOnOff");
    else //single mo case
      CounterDifferenceOnOff = (Boolean)adaptor.getValue(objectName, "CounterDifferenceOnOff");
    // Same rule as the other getters: in group mode the cached value returned may not reflect the
    // queued read.
    return CounterDifferenceOnOff;
  }

  public Integer getModulusValue()
  throws InstanceNotFoundException,
      PropertyNotFoundException,
      InvocationTargetException {
    //get the property
    if(group) //group case
         currIdList.addElement("ModulusValue");
    else { //sigle mo case
      //since this property is not a "get with cache" we invoke adaptor.getValue
      ModulusValue = (Integer)adaptor.getValue(objectName, "ModulusValue");
    }
    return ModulusValue;
  }

  public Boolean getNotifyOnOff()
  throws InstanceNotFoundException,
      PropertyNotFoundException,
      InvocationTargetException {
    //get the property
    if(group) //group case
         currIdList.addElement("NotifyOnOff");
    else { //sigle mo case
      //since this property is not a "get with cache" we invoke adaptor.getValue
      NotifyOnOff = (Boolean)adaptor.getValue(objectName, "NotifyOnOff");
    }
    return NotifyOnOff;
  }

  public Integer getOffsetValue()
  throws InstanceNotFoundException,
      PropertyNotFoundException,
      InvocationTargetException {
    //get the property
    if(group) //group case
         currIdList.addElement("OffsetValue");
    else { //sigle mo case
      //since this property is not a "get with cache" we invoke adaptor.getValue
      OffsetValue = (Integer)adaptor.getValue(objectName, "OffsetValue");
    }
    return OffsetValue;
  }

  public Integer getPreviousScanCounter()
  throws InstanceNotFoundException,
      PropertyNotFoundException,
      InvocationTargetException {
    //get the property
    if(group) //group case
         currIdList.addElement("PreviousScanCounter");
    else { //sigle mo case
      //since this property is not a "get with cache" we invoke adaptor.getValue
      PreviousScanCounter = (Integer)adaptor.getValue(objectName, "PreviousScanCounter");
    }
    return PreviousScanCounter;
  }

  public Boolean getPreviousScanCounterInitialisedOnOff()
  throws InstanceNotFoundException,
      PropertyNotFoundException,
      InvocationTargetException {
    //get the property
    if(group) //group case
         currIdList.addElement("PreviousScanCounterInitialisedOnOff");
    else { //sigle mo case
      //since this property is not a "get with cache" we invoke adaptor.getValue
      PreviousScanCounterInitialisedOnOff = (Boolean)adaptor.getValue(objectName, "PreviousScanCounterInitialisedOnOff");
    }
    return PreviousScanCounterInitialisedOnOff;
  }

  /**
   * Fills the cached fields from a list of returned properties, such as the answer to a grouped
   * read.
   */
  public void handlePropertyList(PropertyList pl) {
    // A null or empty list returns at once without calling the parent either, so no field in the
    // hierarchy is touched.
    if((pl != null) && (!pl.isEmpty())){
      //handle properties in the parent class
      super.handlePropertyList(pl);
      //handle properties in this class
      for(Enumeration el = pl.elements();el.hasMoreElements();) {
        // Every element must be a Property, or the cast throws ClassCastException.
        Property p = (Property)el.nextElement();
        // The checks are separate ifs with no else. Each element is compared against all seven
        // names, and names matching none, such as the parent's properties, are ignored here. Each
        // cast throws ClassCastException if the value has the wrong type, and a null value clears
        // the cached field.
        if(p.getProperty().equals("CounterDifferenceOnOff"))
          CounterDifferenceOnOff = (Boolean)p.getValue();
        // With several entries of the same name, the last one in the enumeration wins.
        if(p.getProperty().equals("ModulusValue"))
          ModulusValue = (Integer)p.getValue();
        if(p.getProperty().equals("NotifyOnOff"))
          NotifyOnOff = (Boolean)p.getValue();
        if(p.getProperty().equals("PreviousScanCounterInitialisedOnOff"))
          PreviousScanCounterInitialisedOnOff = (Boolean)p.getValue();
        if(p.getProperty().equals("OffsetValue"))
          OffsetValue = (Integer)p.getValue();
        if(p.getProperty().equals("ComparisonLevel"))
          ComparisonLevel = (Integer)p.getValue();
        if(p.getProperty().equals("PreviousScanCounter"))
          PreviousScanCounter = (Integer)p.getValue();
      }
    }
  }

  /**
   * Passes null for both the argument values and their signature, as Stop takes no arguments.
   * Unlike the setters, this always goes straight to the adaptor, even in group mode.
   */
  public void performStop()
  throws InstanceNotFoundException,
      NoSuchMethodException,
      InvocationTargetException,
      IllegalAccessException {
    //invoke the perform method on the adaptor
    adaptor.invokePerform(objectName, "Stop", null, null);
  }

  ////////////////////////////////////BEGIN_STUB_SETTERS//////////////////////////////////////

  //concrete implementation of the setAdaptorMO method
  
  public void setAdaptorMO(AdaptorMO adaptor){
    // The adaptor can be replaced at any time. Later calls use the new one, while objectName stays
    // fixed.
    this.adaptor = adaptor;
  }

  //concrete implementation of the setComparisonLevel method
  
  public void setComparisonLevel(Integer ComparisonLevel)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) //group case
      currModifList.addElement(new Modification("ComparisonLevel",
                                                ComparisonLevel,
                                                ""));
    else //single mo case - invoke setValue on the adaptor
      adaptor.setValue(objectName, "ComparisonLevel", ComparisonLevel, "");
  }

  //concrete implementation of the setCounterDifferenceOnOff method
  
  public void setCounterDifferenceOnOff(Boolean CounterDifferenceOnOff)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) //group case
      currModifList.addElement(new Modification("CounterDifferenceOnOff",
                                                CounterDifferenceOnOff,
                                                ""));
    else //single mo case - invoke setValue on the adaptor
      adaptor.setValue(objectName, "CounterDifferenceOnOff", CounterDifferenceOnOff, "");
  }

  //concrete implementation of the setModulusValue method
  
  public void setModulusValue(Integer ModulusValue)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) //group case
      currModifList.addElement(new Modification("ModulusValue",
                                                ModulusValue,
                                                ""));
    else //single mo case - invoke setValue on the adaptor
      adaptor.setValue(objectName, "ModulusValue", ModulusValue, "");
  }

  //concrete implementation of the setNotifyOnOff method
  
  public void setNotifyOnOff(Boolean NotifyOnOff)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) //group case
      currModifList.addElement(new Modification("NotifyOnOff",
                                                NotifyOnOff,
                                                ""));
    else //single mo case - invoke setValue on the adaptor
      adaptor.setValue(objectName, "NotifyOnOff", NotifyOnOff, "");
  }

  //concrete implementation of the setObjectName method
  public void setObjectName(ObjectName objName){
    // Only the first non-null name is kept, and later calls are ignored silently. Passing null
    // while unset leaves the stub unbound, so a later call can still bind it.
    if(objectName == null) //the objectName must be set only once!
      objectName = objName;
  }

  //concrete implementation of the setOffsetValue method
  
  public void setOffsetValue(Integer OffsetValue)
  throws InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {
    //set the property
    if(group) //group case
      currModifList.addElement(new Modification("OffsetValue",
                                                OffsetValue,
                                                ""));
    else //single mo case - invoke setValue on the adaptor
      adaptor.setValue(objectName, "OffsetValue", OffsetValue, "");
  }

  ////////////////////////////////////END_STUB_SETTERS////////////////////////////////////////
  
}
