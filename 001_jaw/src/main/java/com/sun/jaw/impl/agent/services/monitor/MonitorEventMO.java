/*
 * Carries the data of one monitor event inside an EventObject: an Integer type, the name of the
 * observed property, the observed object, a message and a derived gauge Number, plus an optional
 * method name. Each constructor reads those five values through the getters of another
 * MonitorEventMO or of a MonitorEvent and attaches a new event source. After construction the
 * getters only read the values back, because nothing in the class changes them.
 */
package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.reference.agent.services.EventObjectIfAgt;
import com.sun.jaw.reference.client.mo.ManagedObject;

import java.util.EventObject;

/**
 * MonitorEventMO is class that represents the a C-bean wrapper for an event emitted
 * from the MonitorMO C-bean
 */
public class MonitorEventMO extends EventObject implements EventObjectIfAgt{

private Integer        MonitorEventType;
private String         MonitorEventObservedProperty;
private Object         MonitorEventObservedObject;
private String         MonitorEventMessage;
private Number         MonitorEventDerivedGauge;

public static final int GRANULARITY_PERIOD_EVT = 1;
public static final int OBSERVED_OBJECT_EVT = 2;
public static final int OBSERVED_PROPERTY_EVT = 3;
public static final int OBSERVED_PROPERTY_TYPE_EVT = 4;
public static final int COMPARISON_LEVEL_EVT = 5;
public static final int OFFSET_VALUE_EVT = 6;
public static final int MODULUS_VALUE_EVT = 7;
public static final int THRESHOLD_VALUE_REACHED_EVT  = 8;
public static final int THRESHOLD_TYPE_EVT = 9;
public static final int THRESHIGH_LOWER_THAN_THRESLOW_EVT  = 10;
public static final int THRESHOLD_HIGH_VALUE_EXCEEDED_EVT  = 11;
public static final int THRESHOLD_LOW_VALUE_EXCEEDED_EVT   = 12;

/**
 * Holds the method name. Only the two constructors that take a method argument set it, so an event
 * built by the copy constructor reports null.
 */
private String method = null;

/**
 * Copies the five event values from another MonitorEventMO and makes the given ManagedObject the
 * source. The method name is not carried over. A null event argument throws NullPointerException
 * at the first getter call, and EventObject rejects a null source with IllegalArgumentException.
 */
public MonitorEventMO (MonitorEventMO MonitorEventMO, ManagedObject source ) {
  super( source);
  MonitorEventType = MonitorEventMO.getMonitorEventType();
  MonitorEventObservedProperty = MonitorEventMO.getMonitorEventObservedProperty();
  MonitorEventObservedObject = MonitorEventMO.getMonitorEventObservedObject();
  MonitorEventMessage = MonitorEventMO.getMonitorEventMessage();
  MonitorEventDerivedGauge = MonitorEventMO.getMonitorEventDerivedGauge();
}

/**
 * Builds the wrapper from a MonitorEvent by copying the same five values, and records the given
 * method name.
 */
public MonitorEventMO (Object source, MonitorEvent MonitorEvent, String method ){
  super(source);
  this.method =method;
  MonitorEventType = MonitorEvent.getMonitorEventType();
  MonitorEventObservedProperty = MonitorEvent.getMonitorEventObservedProperty();
  MonitorEventObservedObject = MonitorEvent.getMonitorEventObservedObject();
  MonitorEventMessage = MonitorEvent.getMonitorEventMessage();
  MonitorEventDerivedGauge = MonitorEvent.getMonitorEventDerivedGauge();
}

public MonitorEventMO (Object source, MonitorEventMO MonitorEventMO, String method ){
  super(source);
  this.method =method;
  MonitorEventType = MonitorEventMO.getMonitorEventType();
  MonitorEventObservedProperty = MonitorEventMO.getMonitorEventObservedProperty();
  MonitorEventObservedObject = MonitorEventMO.getMonitorEventObservedObject();
  MonitorEventMessage = MonitorEventMO.getMonitorEventMessage();
  MonitorEventDerivedGauge = MonitorEventMO.getMonitorEventDerivedGauge();
}
/**
 * Returns the method name given at construction, or null when the copy constructor was used.
 */
public String getMethodName() {
  return method;
}

/**
 * getter function for MonitorEventDerivedGauge
 */
public Number getMonitorEventDerivedGauge() { return MonitorEventDerivedGauge; }

/**
 * getter function for MonitorEventMessage
 */
public String getMonitorEventMessage() { return MonitorEventMessage; }

/**
 * getter function for MonitorEventObservedObject
 */
public Object getMonitorEventObservedObject() { return MonitorEventObservedObject; }

/**
 * getter function for MonitorEventObservedProperty
 */
public String getMonitorEventObservedProperty() { return MonitorEventObservedProperty; }

/**
 * getter function for MonitorEventType
 */
public Integer getMonitorEventType() { return MonitorEventType; }

};
