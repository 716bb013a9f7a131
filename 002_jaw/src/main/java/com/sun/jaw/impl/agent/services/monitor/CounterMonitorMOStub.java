/*
 * Proxies a remote counter monitor. Each accessor targets the agent object identified by the
 * inherited objectName through the inherited adaptor, and chooses its path from the inherited
 * group flag. With group off, getters fetch the value at once and cache it, and setters write at
 * once. With group on, getters only queue the property name in currIdList, and setters queue a
 * Modification in currModifList, for a later batch call. Batch results come back through
 * handlePropertyList, which refreshes the private cache fields. No setter updates these caches.
 */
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
 * Management Cbean - Stub Class - counter.monitor
 */

public class CounterMonitorMOStub extends MonitorMOStub implements CounterMonitorMO, MOIf {

  /** Cache values.
   *  Needs to be synchronized in a multithread environment.
   */
  private Boolean CounterDifferenceOnOff;
  /**
   * Like every cache field here, this stays null until a direct get or a batch result fills it.
   * After that it holds the last value received, not whatever was last set.
   */
  private Integer ModulusValue;
  private Boolean NotifyOnOff;
  /**
   * No setter exists for this property. Only its getter and handlePropertyList ever assign it.
   */
  private Boolean PreviousScanCounterInitialisedOnOff;
  private Integer OffsetValue;
  private Integer ComparisonLevel;
  /**
   * Read-only like PreviousScanCounterInitialisedOnOff, and filled the same way.
   */
  private Integer PreviousScanCounter;


  /** Constructor */
  public CounterMonitorMOStub() {
    // Appends rather than replaces. The superclass constructor runs before this one, so any names
    // it put in the shared list stay there, followed by these seven.
    super.propertyList.addElement("CounterDifferenceOnOff");
    super.propertyList.addElement("ModulusValue");
    super.propertyList.addElement("NotifyOnOff");
    super.propertyList.addElement("PreviousScanCounterInitialisedOnOff");
    super.propertyList.addElement("OffsetValue");
    super.propertyList.addElement("ComparisonLevel");
    super.propertyList.addElement("PreviousScanCounter");
  }


  /**
   * SetComparisonLevel Method
   */
  public void SetComparisonLevel(String oper,Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    // In group mode nothing is sent. The change and its operator wait in currModifList until that
    // list is sent as a batch.
    if(super.group) {
      super.currModifList.addElement(new Modification("ComparisonLevel",value,oper));
    } else {
      // A direct write needs the adaptor and objectName to have been set before this call.
      super.adaptor.setValue(super.objectName, "ComparisonLevel",value,oper);
    }
    return;
  }

  /**
   * SetCounterDifferenceOnOff Method
   */
  public void SetCounterDifferenceOnOff(String oper,Boolean value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    // Same queue-or-send choice as SetComparisonLevel, keyed by CounterDifferenceOnOff.
    if(super.group) {
      super.currModifList.addElement(new Modification("CounterDifferenceOnOff",value,oper));
    } else {
      super.adaptor.setValue(super.objectName, "CounterDifferenceOnOff",value,oper);
    }
    return;
  }

  /**
   * SetModulusValue Method
   */
  public void SetModulusValue(String oper,Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    // Same queue-or-send choice, keyed by ModulusValue.
    if(super.group) {
      super.currModifList.addElement(new Modification("ModulusValue",value,oper));
    } else {
      super.adaptor.setValue(super.objectName, "ModulusValue",value,oper);
    }
    return;
  }

  /**
   * SetNotifyOnOff Method
   */
  public void SetNotifyOnOff(String oper,Boolean value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    // Same queue-or-send choice, keyed by NotifyOnOff.
    if(super.group) {
      super.currModifList.addElement(new Modification("NotifyOnOff",value,oper));
    } else {
      super.adaptor.setValue(super.objectName, "NotifyOnOff",value,oper);
    }
    return;
  }

  /**
   * SetOffsetValue Method
   */
  public void SetOffsetValue(String oper,Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    // Same queue-or-send choice, keyed by OffsetValue.
    if(super.group) {
      super.currModifList.addElement(new Modification("OffsetValue",value,oper));
    } else {
      super.adaptor.setValue(super.objectName, "OffsetValue",value,oper);
    }
    return;
  }

  /**
   * Get ComparisonLevel Property
   */
  public Integer getComparisonLevel()
    throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // In group mode the name is only queued, and the return below gives the cached field
    // unchanged. That is null before any read, or the value from an earlier read, not the agent's
    // current value.
    if(super.group) {
      super.currIdList.addElement("ComparisonLevel");
    } else {
      // The cast expects the agent to return an Integer. Any other type throws ClassCastException
      // before the cache is changed.
      ComparisonLevel = (Integer) super.adaptor.getValue(super.objectName,"ComparisonLevel");
    }
    return ComparisonLevel;
  }

  /**
   * Get CounterDifferenceOnOff Property
   */
  public Boolean getCounterDifferenceOnOff()
    throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // Same queue-or-fetch choice. A queued call returns the previously cached Boolean.
    if(super.group) {
      super.currIdList.addElement("CounterDifferenceOnOff");
    } else {
      CounterDifferenceOnOff = (Boolean) super.adaptor.getValue(super.objectName,"CounterDifferenceOnOff");
    }
    return CounterDifferenceOnOff;
  }

  /**
   * Get ModulusValue Property
   */
  public Integer getModulusValue()
    throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // Same queue-or-fetch choice for ModulusValue.
    if(super.group) {
      super.currIdList.addElement("ModulusValue");
    } else {
      ModulusValue = (Integer) super.adaptor.getValue(super.objectName,"ModulusValue");
    }
    return ModulusValue;
  }

  /**
   * Get NotifyOnOff Property
   */
  public Boolean getNotifyOnOff()
    throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // Same queue-or-fetch choice for NotifyOnOff.
    if(super.group) {
      super.currIdList.addElement("NotifyOnOff");
    } else {
      NotifyOnOff = (Boolean) super.adaptor.getValue(super.objectName,"NotifyOnOff");
    }
    return NotifyOnOff;
  }

  /**
   * Get OffsetValue Property
   */
  public Integer getOffsetValue()
    throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // Same queue-or-fetch choice for OffsetValue.
    if(super.group) {
      super.currIdList.addElement("OffsetValue");
    } else {
      OffsetValue = (Integer) super.adaptor.getValue(super.objectName,"OffsetValue");
    }
    return OffsetValue;
  }

  /**
   * Get PreviousScanCounter Property
   */
  public Integer getPreviousScanCounter()
    throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // Same queue-or-fetch choice for PreviousScanCounter.
    if(super.group) {
      super.currIdList.addElement("PreviousScanCounter");
    } else {
      PreviousScanCounter = (Integer) super.adaptor.getValue(super.objectName,"PreviousScanCounter");
    }
    return PreviousScanCounter;
  }

  /**
   * Get PreviousScanCounterInitialisedOnOff Property
   */
  public Boolean getPreviousScanCounterInitialisedOnOff()
    throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // Same queue-or-fetch choice for PreviousScanCounterInitialisedOnOff.
    if(super.group) {
      super.currIdList.addElement("PreviousScanCounterInitialisedOnOff");
    } else {
      PreviousScanCounterInitialisedOnOff = (Boolean) super.adaptor.getValue(super.objectName,"PreviousScanCounterInitialisedOnOff");
    }
    return PreviousScanCounterInitialisedOnOff;
  }

  /**
   * Handle PropertyList vector
   */
  public void handlePropertyList(PropertyList propertyList) {
    Enumeration enumeration;
    Property property;

    // A null or empty result list leaves every cache, including the superclass's, at its previous
    // value.
    if((propertyList == null) || (propertyList.isEmpty())) return;
    // The superclass handles the list first. The loop below then scans the same list again for
    // this class's seven names, and skips names that match none of them.
    super.handlePropertyList(propertyList);
    enumeration = propertyList.elements();
    while(enumeration.hasMoreElements()) {
      property = (Property) enumeration.nextElement();
      // Each name is tested against all seven with separate ifs, and no loop exit follows a match.
      // If a name occurs twice, the cache keeps the later value: a list holding ModulusValue=5 and
      // then ModulusValue=7 leaves ModulusValue at 7.
      if(property.getProperty().equals("CounterDifferenceOnOff")) {
        CounterDifferenceOnOff = (Boolean) property.getValue();
      }
      if(property.getProperty().equals("ModulusValue")) {
        ModulusValue = (Integer) property.getValue();
      }
      if(property.getProperty().equals("NotifyOnOff")) {
        NotifyOnOff = (Boolean) property.getValue();
      }
      if(property.getProperty().equals("PreviousScanCounterInitialisedOnOff")) {
        PreviousScanCounterInitialisedOnOff = (Boolean) property.getValue();
      }
      if(property.getProperty().equals("OffsetValue")) {
        OffsetValue = (Integer) property.getValue();
      }
      if(property.getProperty().equals("ComparisonLevel")) {
        ComparisonLevel = (Integer) property.getValue();
      }
      if(property.getProperty().equals("PreviousScanCounter")) {
        PreviousScanCounter = (Integer) property.getValue();
      }
    }
  }

  /**
   * Stop Operation
   */
  public void performStop()
    throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    // Stop takes no arguments, so null is passed for both the parameter array and the signature
    // array.
    super.adaptor.invokePerform(super.objectName,"Stop",null,null);
    return;
  }

  /**
   * Set the reference to the Adaptor MB
   * @param ref Adaptor Reference type
   */
  public void setAdaptorMO(AdaptorMO ref) {
    // Replaces any earlier reference outright, and accepts null as well.
    super.adaptor = ref;
  }

  /**
   * SetComparisonLevel Method
   */
  public void setComparisonLevel(Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    // Sends or queues the value with an empty operator string, unlike SetComparisonLevel, which
    // passes the caller's operator.
    if(super.group) {
      super.currModifList.addElement(new Modification("ComparisonLevel",value,""));
    } else {
      super.adaptor.setValue(super.objectName, "ComparisonLevel",value,"");
    }
    return;
  }

  /**
   * SetCounterDifferenceOnOff Method
   */
  public void setCounterDifferenceOnOff(Boolean value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    if(super.group) {
      super.currModifList.addElement(new Modification("CounterDifferenceOnOff",value,""));
    } else {
      super.adaptor.setValue(super.objectName, "CounterDifferenceOnOff",value,"");
    }
    return;
  }

  /**
   * SetModulusValue Method
   */
  public void setModulusValue(Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    if(super.group) {
      super.currModifList.addElement(new Modification("ModulusValue",value,""));
    } else {
      super.adaptor.setValue(super.objectName, "ModulusValue",value,"");
    }
    return;
  }

  /**
   * SetNotifyOnOff Method
   */
  public void setNotifyOnOff(Boolean value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    if(super.group) {
      super.currModifList.addElement(new Modification("NotifyOnOff",value,""));
    } else {
      super.adaptor.setValue(super.objectName, "NotifyOnOff",value,"");
    }
    return;
  }

  /**
   * Set the reference of the Object's Name
   * @param ref ObjectName
   */
  public void setObjectName(ObjectName ref) {
    // The name can be set only once. Later calls are ignored without notice while a name is held.
    if(super.objectName == null) {
      super.objectName = ref;
    }
  }

  /**
   * SetOffsetValue Method
   */
  public void setOffsetValue(Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    if(super.group) {
      super.currModifList.addElement(new Modification("OffsetValue",value,""));
    } else {
      super.adaptor.setValue(super.objectName, "OffsetValue",value,"");
    }
    return;
  }

}
