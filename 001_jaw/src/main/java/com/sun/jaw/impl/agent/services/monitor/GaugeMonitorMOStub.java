/*
 * Client-side stub for a gauge monitor, reached through an adaptor: each getter, setter and
 * perform call either goes straight to the adaptor or is queued. Every property call first tests
 * the inherited `group` flag. When it is false, setters call `adaptor.setValue` and getters call
 * `adaptor.getValue`, caching the result in the matching field. When it is true, setters append a
 * `Modification` to `currModifList` and getters append the property name to `currIdList`, then
 * return whatever is cached. `handlePropertyList` fills those caches from a returned
 * `PropertyList`. `setAdaptorMO` and `setObjectName` must run before any direct call, because
 * every adaptor call uses `adaptor` and `objectName`.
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

public class GaugeMonitorMOStub extends MonitorMOStub 
implements GaugeMonitorMO, MOIf {

  /**
   * Cached property values, one per name registered in the constructor. They stay null until a
   * non-group getter or `handlePropertyList` fills them, and the setters below never update them.
   */
  private Boolean NotifyLowOnOff;
  private Number ThresholdLowValue;	
  private Boolean GaugeDifferenceOnOff;
  private Number ThresholdHighValue;
  private Number PreviousScanGauge;
  private Boolean PreviousScanGaugeInitialisedOnOff;
  private Boolean NotifyHighOnOff;

  /**
   * Appends the seven gauge property names to the inherited `propertyList`, after whatever the
   * superclass constructor placed there. The strings must match the literals used in the getters,
   * the setters and `handlePropertyList`.
   */
  public GaugeMonitorMOStub() {

    propertyList.addElement("NotifyLowOnOff");
    propertyList.addElement("ThresholdLowValue");
    propertyList.addElement("GaugeDifferenceOnOff");
    propertyList.addElement("ThresholdHighValue");
    propertyList.addElement("PreviousScanGauge");
    propertyList.addElement("PreviousScanGaugeInitialisedOnOff");
    propertyList.addElement("NotifyHighOnOff");
  }

  /**
   * Capitalised setters pass the caller's `username` with the change; the lowercase setters
   * further down pass an empty string instead.
   */
  public void SetGaugeDifferenceOnOff(String username, Boolean value)
  throws InstanceNotFoundException, IllegalAccessException, 
  PropertyNotFoundException, InvalidPropertyValueException, 
  ClassNotFoundException, InstantiationException, 
  InvocationTargetException {
    // In group mode nothing reaches the adaptor yet; the change waits in `currModifList` until the
    // inherited code sends the list.
    if (group)
      currModifList.addElement(new Modification(
          "GaugeDifferenceOnOff", value, username));
    else
      adaptor.setValue(objectName, "GaugeDifferenceOnOff", value, username);
  }

  public void SetNotifyHighOnOff(String username, Boolean value)
  throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
    if (group)
      currModifList.addElement(new Modification(
          "NotifyHighOnOff", value, username));
    else
      adaptor.setValue(objectName, "NotifyHighOnOff", value, username);
  }

  public void SetNotifyLowOnOff(String username, Boolean value)
  throws InstanceNotFoundException, IllegalAccessException, 
  PropertyNotFoundException, InvalidPropertyValueException, 
  ClassNotFoundException, InstantiationException, 
  InvocationTargetException { 
    if (group)
      currModifList.addElement(new Modification(
          "NotifyLowOnOff", value, username));
    else
      adaptor.setValue(objectName, "NotifyLowOnOff", value, username);
  }

  public void SetThresholdHighValue(String username, Number value)
  throws InstanceNotFoundException, IllegalAccessException, 
  PropertyNotFoundException, InvalidPropertyValueException, 
  ClassNotFoundException, InstantiationException, 
  InvocationTargetException { 
    if (group)
      currModifList.addElement(new Modification(
          "ThresholdHighValue", value, username));
    else
      adaptor.setValue(objectName, "ThresholdHighValue", value, username);
  }

  public void SetThresholdLowValue(String username, Number value)
  throws InstanceNotFoundException, IllegalAccessException, 
  PropertyNotFoundException, InvalidPropertyValueException, 
  ClassNotFoundException, InstantiationException, 
  InvocationTargetException { 
    if (group)
      currModifList.addElement(new Modification(
          "ThresholdLowValue", value, username));
    else
      adaptor.setValue(objectName, "ThresholdLowValue", value, username);
  }

  /**
   * In direct mode the value is fetched, cast and cached. In group mode the name is only queued,
   * and the return value is the previous cache, which is null if nothing has filled it yet.
   */
  public Boolean getGaugeDifferenceOnOff() throws InstanceNotFoundException, 
  PropertyNotFoundException, InvocationTargetException {
    if (group)
      currIdList.addElement("GaugeDifferenceOnOff");
    else
      GaugeDifferenceOnOff = 
      (Boolean)adaptor.getValue(objectName, "GaugeDifferenceOnOff");
    // Both branches return the field, so group mode gives a possibly stale value rather than an
    // error.
    return GaugeDifferenceOnOff;
  }

  public Boolean getNotifyHighOnOff() throws InstanceNotFoundException, 
  PropertyNotFoundException, InvocationTargetException {
    if (group)
      currIdList.addElement("NotifyHighOnOff");
    else
      NotifyHighOnOff = 
      (Boolean)adaptor.getValue(objectName, "NotifyHighOnOff");
    return NotifyHighOnOff;
  }

  public Boolean getNotifyLowOnOff() throws InstanceNotFoundException, 
  PropertyNotFoundException, InvocationTargetException {
    if (group)
      currIdList.addElement("NotifyLowOnOff");
    else
      NotifyLowOnOff = 
      (Boolean)adaptor.getValue(objectName, "NotifyLowOnOff");
    return NotifyLowOnOff;
  }

  /**
   * PreviousScanGauge and PreviousScanGaugeInitialisedOnOff have getters only; no setter exists
   * for them in this stub.
   */
  public Number getPreviousScanGauge() throws InstanceNotFoundException, 
  PropertyNotFoundException, InvocationTargetException {
    if (group)
      currIdList.addElement("PreviousScanGauge");
    else
      PreviousScanGauge = (Number)
      adaptor.getValue(objectName, "PreviousScanGauge");
    return PreviousScanGauge;
  }

  public Boolean getPreviousScanGaugeInitialisedOnOff() 
  throws InstanceNotFoundException, 
  PropertyNotFoundException, InvocationTargetException {
    if (group)
      currIdList.addElement("PreviousScanGaugeInitialisedOnOff");
    else
      PreviousScanGaugeInitialisedOnOff = 
      (Boolean) adaptor.getValue(
          objectName, "PreviousScanGaugeInitialisedOnOff");
    return PreviousScanGaugeInitialisedOnOff;
  }

  public Number getThresholdHighValue() throws InstanceNotFoundException, 
  PropertyNotFoundException, InvocationTargetException {
    if (group)
      currIdList.addElement("ThresholdHighValue");
    else
      ThresholdHighValue = 
      (Number)adaptor.getValue(objectName, "ThresholdHighValue");
    return ThresholdHighValue;
  }

  public Number getThresholdLowValue() throws InstanceNotFoundException, 
  PropertyNotFoundException, InvocationTargetException {
    if (group)
      currIdList.addElement("ThresholdLowValue");
    else
      ThresholdLowValue = 
      (Number)adaptor.getValue(objectName, "ThresholdLowValue");
    return ThresholdLowValue;
  }

  /**
   * Copies values from a `PropertyList` into the cached fields, for example the answer to the
   * names queued in `currIdList`.
   */
  public void handlePropertyList(PropertyList propList)
  {
    // A null or empty list returns at once, so neither the superclass nor these fields are
    // touched.
    if (propList == null || propList.isEmpty()) return;
    // The superclass handles its own properties from the same list first; unknown names are
    // ignored there as well as here.
    super.handlePropertyList(propList);

    Enumeration e = propList.elements();    
    while (e.hasMoreElements()) {
      // Each `Property` is compared against every name; a name this class does not know leaves all
      // fields unchanged. A value of the wrong type would fail the cast with `ClassCastException`.
      Property property = (Property) e.nextElement();
      if (property.getProperty().equals("NotifyLowOnOff")) 
        NotifyLowOnOff = (Boolean) property.getValue();
      if (property.getProperty().equals("ThresholdLowValue")) 
        ThresholdLowValue = (Number) property.getValue();
      if (property.getProperty().equals("GaugeDifferenceOnOff")) 
        GaugeDifferenceOnOff = (Boolean) property.getValue();
      if (property.getProperty().equals("ThresholdHighValue")) 
        ThresholdHighValue = (Number) property.getValue();
      if (property.getProperty().equals("PreviousScanGauge")) 
        PreviousScanGauge = (Number) property.getValue();
      if (property.getProperty().equals("PreviousScanGaugeInitialisedOnOff")) 
        PreviousScanGaugeInitialisedOnOff = (Boolean) property.getValue();
      if (property.getProperty().equals("NotifyHighOnOff")) 
        NotifyHighOnOff = (Boolean) property.getValue();
    }
  } 

  /**
   * Start and Stop are never queued in group mode; they always go straight to the adaptor with no
   * arguments.
   */
  public void performStart() throws InstanceNotFoundException, 
  NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    adaptor.invokePerform(objectName, "Start", null, null);
  }

  public void performStop() throws InstanceNotFoundException, 
  NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    adaptor.invokePerform(objectName, "Stop", null, null);
  }

  /**
   * Needed before any non-group call, since every direct call goes through `adaptor`.
   */
  public void setAdaptorMO(AdaptorMO adaptorMO) {
    adaptor = adaptorMO;
  }

  public void setGaugeDifferenceOnOff(Boolean value)
  throws InstanceNotFoundException, IllegalAccessException, 
  PropertyNotFoundException, InvalidPropertyValueException, 
  ClassNotFoundException, InstantiationException, 
  InvocationTargetException {
    if (group)
      currModifList.addElement(new Modification("GaugeDifferenceOnOff", value, ""));
    else
      adaptor.setValue(objectName, "GaugeDifferenceOnOff", value, "");
  }

  public void setNotifyHighOnOff(Boolean value)
  throws InstanceNotFoundException, IllegalAccessException,
  PropertyNotFoundException, InvalidPropertyValueException, 
  ClassNotFoundException, InstantiationException, 
  InvocationTargetException {
    if (group)
      currModifList.addElement(new Modification("NotifyHighOnOff", value, ""));
    else
      adaptor.setValue(objectName, "NotifyHighOnOff", value, "");
  }

  public void setNotifyLowOnOff(Boolean value)
  throws InstanceNotFoundException, IllegalAccessException, 
  PropertyNotFoundException, InvalidPropertyValueException, 
  ClassNotFoundException, InstantiationException, 
  InvocationTargetException {
    if (group)
      currModifList.addElement(new Modification("NotifyLowOnOff", value, ""));
    else
      adaptor.setValue(objectName, "NotifyLowOnOff", value, "");
  }

  /**
   * Only the first non-null name sticks: later calls are ignored while `objectName` is set, so the
   * stub stays bound to one object.
   */
  public void setObjectName(ObjectName name) {
    if (objectName == null)
      objectName = name;
  }

  public void setThresholdHighValue(Number value)
  throws InstanceNotFoundException, IllegalAccessException,
  PropertyNotFoundException, InvalidPropertyValueException,
  ClassNotFoundException, InstantiationException,
  InvocationTargetException {
    if (group)
      currModifList.addElement(new Modification("ThresholdHighValue", value, ""));
    else
      adaptor.setValue(objectName, "ThresholdHighValue", value, "");
  }

  public void setThresholdLowValue(Number value)
  throws InstanceNotFoundException, IllegalAccessException,
  PropertyNotFoundException, InvalidPropertyValueException,
  ClassNotFoundException, InstantiationException,
  InvocationTargetException {
    if (group)
      currModifList.addElement(new Modification("ThresholdLowValue", value, ""));
    else 
      adaptor.setValue(objectName, "ThresholdLowValue", value, "");
  }

}
