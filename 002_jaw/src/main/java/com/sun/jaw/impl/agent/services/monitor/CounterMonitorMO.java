/*
 * Declares the client-side view of a counter monitor, on top of the members inherited from
 * MonitorMO. Five writable properties each get two setters: a capitalised Set form that takes an
 * operator string with the value, and a lowercase set form without one. In the shown stub the
 * lowercase form sends an empty operator string. PreviousScanCounter and
 * PreviousScanCounterInitialisedOnOff have getters only, so this interface gives a client no way
 * to write them. performStop asks the agent to run its Stop operation, which takes no arguments.
 */
package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Management Cbean - Interface Class - counter.monitor
 */

public interface CounterMonitorMO extends MonitorMO {

  /**
   * SetComparisonLevel Method
   */
  public void SetComparisonLevel(String oper,Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;

  /**
   * SetCounterDifferenceOnOff Method
   */
  public void SetCounterDifferenceOnOff(String oper,Boolean value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;

  /**
   * SetModulusValue Method
   */
  public void SetModulusValue(String oper,Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;

  /**
   * SetNotifyOnOff Method
   */
  public void SetNotifyOnOff(String oper,Boolean value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;

  /**
   * SetOffsetValue Method
   */
  public void SetOffsetValue(String oper,Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;


  /**
   * Get ComparisonLevel Property
   */
  public Integer getComparisonLevel()
  throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException;

  /**
   * Reads the flag that SetCounterDifferenceOnOff and setCounterDifferenceOnOff write. Like the
   * other getters, it can throw InstanceNotFoundException and PropertyNotFoundException for the
   * remote object or property, and InvocationTargetException for a failure on the agent side.
   */
  public Boolean getCounterDifferenceOnOff()
  throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException;

  /**
   * Get ModulusValue Property
   */
  public Integer getModulusValue()
  throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException;

  /**
   * Get NotifyOnOff Property
   */
  public Boolean getNotifyOnOff()
  throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException;

  /**
   * Get OffsetValue Property
   */
  public Integer getOffsetValue()
  throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException;

  /**
   * Get PreviousScanCounter Property
   */
  public Integer getPreviousScanCounter()
  throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException;

  /**
   * Read-only together with getPreviousScanCounter: no setter for either property is declared
   * here. In the stub, a grouped call queues the name and returns the cached Boolean, which may be
   * null.
   */
  public Boolean getPreviousScanCounterInitialisedOnOff()
  throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException;
  /**
   * Stop Operation
   */
  public void performStop()
  throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException;

  /**
   * SetComparisonLevel Method
   */
  public void setComparisonLevel(Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;


  /**
   * Same as SetCounterDifferenceOnOff but with no operator argument. Implementations in the shown
   * stub pass an empty string as the operator, so callers who need a specific operator must use
   * the capitalised form.
   */
  public void setCounterDifferenceOnOff(Boolean value)
  throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;
  /**
   * SetModulusValue Method
   */
  public void setModulusValue(Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;

  /**
   * SetNotifyOnOff Method
   */
  public void setNotifyOnOff(Boolean value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;

  /**
   * SetOffsetValue Method
   */
  public void setOffsetValue(Integer value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException;


}
