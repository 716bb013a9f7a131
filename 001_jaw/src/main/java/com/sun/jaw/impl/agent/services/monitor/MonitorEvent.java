package com.sun.jaw.impl.agent.services.monitor;

import java.util.EventObject;

/**
 * Monitor Event types, among others:
 *  - MonitorEvent.GRANULARITY_PERIOD_EVT: sent when the <granularityPeriod>
 *    property is less or equal than zero.
 *  - MonitorEvent.OBSERVED_OBJECT_EVT: sent when the <observedObject> 
 *    property is not registered in CMF.
 *  - MonitorEvent.OBSERVED_PROPERTY_EVT: sent when the <observedProperty>
 *    property was not found in the <observedObject> property.
 *  - MonitorEvent.OBSERVED_PROPERTY_TYPE_EVT: sent when the type of 
 *    <observedProperty> property is different from java.lang.Integer or
 *    java.lang.Float.
 *
**/
public class MonitorEvent extends EventObject {

    private Integer monitorEventType = null;
    private String monitorEventMessage = null;
    private Object monitorEventObservedObject = null;
    private String monitorEventObservedProperty = null;
    private Number monitorEventDerivedGauge = null;

    /**
     * Codes 1 to 4 are raised by Monitor itself; the higher codes are defined here for other users
     * of this event.
     */
    public final static int GRANULARITY_PERIOD_EVT = 1; 
    public final static int OBSERVED_OBJECT_EVT = 2;
    public final static int OBSERVED_PROPERTY_EVT = 3;
    public final static int OBSERVED_PROPERTY_TYPE_EVT = 4;

    public final static int COMPARISON_LEVEL_EVT = 5;
    public final static int OFFSET_VALUE_EVT = 6;
    public final static int MODULUS_VALUE_EVT = 7;
    public final static int THRESHOLD_VALUE_REACHED_EVT = 8;

    public final static int THRESHOLD_TYPE_EVT = 9;
    public final static int THRESHIGH_LOWER_THAN_THRESLOW_EVT = 10;

    public final static int THRESHOLD_HIGH_VALUE_EXCEEDED_EVT = 11;
    public final static int THRESHOLD_LOW_VALUE_EXCEEDED_EVT = 12;

  
    /**
     * Fields are stored as given with no checks, so any of them may be null.
     */
    public MonitorEvent(Monitor monitor, Integer monitorEventType, 
			String monitorEventMessage, 
			Object  monitorEventObservedObject, 
			String monitorEventObservedProperty,
			Number  monitorEventDerivedGauge) {
	super(monitor);
	this.monitorEventType = monitorEventType;
	this.monitorEventMessage = monitorEventMessage;
        this.monitorEventObservedObject = monitorEventObservedObject;
        this.monitorEventObservedProperty = monitorEventObservedProperty;
	this.monitorEventDerivedGauge = monitorEventDerivedGauge;
    }
  
    public Number getMonitorEventDerivedGauge() {
        return this.monitorEventDerivedGauge;
    }

    public String getMonitorEventMessage() {
        return this.monitorEventMessage;
    }

    public Object getMonitorEventObservedObject() {
        return this.monitorEventObservedObject;
    }

    public String getMonitorEventObservedProperty() {
        return this.monitorEventObservedProperty;
    }

    public Integer getMonitorEventType() {
        return this.monitorEventType;
    }
}
