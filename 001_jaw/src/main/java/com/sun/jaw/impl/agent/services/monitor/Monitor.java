/*
 * Polls one numeric property of another object on a timer and reports problems to registered
 * listeners. `performStart` registers this object with its `AlarmClock`, and each tick calls
 * `handleAlarmClock`. That method reads the property through the `Framework` set by `initCmf`,
 * stores it in `derivedGauge` with a timestamp, and starts the clock again for the next period.
 * Configuration errors are turned into `MonitorEvent`s through `notifyMonitor`. Bits in
 * `already_notified` make sure each kind of error is reported once, until a matching setter or a
 * successful poll clears it.
 */
package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.impl.agent.services.alarm.AlarmClock;
import com.sun.jaw.impl.agent.services.alarm.AlarmClockEvent;
import com.sun.jaw.impl.agent.services.alarm.AlarmClockListener;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * Monitor class: periodically polls a property of an observed object
 * and notifies its listeners of problems.
 */
public class Monitor
implements AlarmClockListener, Serializable, ActivatableIf
{

    /**
     * Deserialisation rebuilds the transient fields, so a restored monitor has no listeners, is
     * stopped, and shows the gauge as -1 with the current time until it polls again.
     */
    private void readObject (ObjectInputStream in)
	throws IOException, ClassNotFoundException {
	in.defaultReadObject ();
	listeners =  new Vector();
	// The active flag is transient, so a restored monitor must be started again with
	// `performStart` before it polls.
	administrativeStateOnOff = new Boolean (false);
	derivedGauge = new Integer (-1);
	derivedGaugeTimestamp = new Date();
    }

    /**
     * Protected instance variable 
     */
    protected ObjectName            observedObject = 
                                        new ObjectName("defaultDomain:dummy");
    protected String                observedProperty = "";
    /**
     * The default period is handed to the alarm clock only when a granularity setter runs; the
     * clock is built with no arguments here.
     */
    protected Long                  granularityPeriod = new Long(10000);
    /**
     * Stays -1 until a poll succeeds, and keeps the last good value when later polls fail.
     */
    protected transient Number      derivedGauge = new Integer(-1);
    protected transient Date        derivedGaugeTimestamp = new Date();
    protected transient Boolean     administrativeStateOnOff = new Boolean(false);
    /**
     * Not transient, so the alarm clock is serialised along with the monitor's configuration.
     */
    protected AlarmClock            alarmClock = new AlarmClock();
    protected transient Vector      listeners = new Vector();

    /**
     * Must be set by `initCmf` before the first tick, because `handleAlarmClock` reads through it.
     */
    protected Framework cmf = null;
    
    /**
     * Bit set of error kinds already reported, built from the flag constants below. For example, 2
     * | 8 = 10 means the object and property-type errors were sent and will not be sent again
     * until cleared.
     */
    protected int already_notified = 0;
    
    /**
     * Powers of two so several flags can be ORed into `already_notified` and cleared one at a time
     * with `& ~flag`.
     */
    final static protected int ALREADY_NOTIFIED_FLAGS_CLEARED = 0;
    final static protected int GRANULARITY_PERIOD_ALREADY_NOTIFIED = 1;
    final static protected int OBSERVED_OBJECT_ALREADY_NOTIFIED = 2;
    final static protected int OBSERVED_PROPERTY_ALREADY_NOTIFIED = 4;
    final static protected int OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED = 8;

    /**
     * Holds the `MonitorEvent` code chosen just before an `InvalidPropertyValueException` is
     * thrown in `handleAlarmClock`; the catch block reads it when building the event.
     */
    protected int event_type = ALREADY_NOTIFIED_FLAGS_CLEARED;

    private static final String sccs_id = "@(#)Monitor.java 3.3 03/10/99 SMI";


    public Monitor() {
    }

    public static String getClassVersion()
    { return sccs_id; }

    /**
     * Listeners may be added at any time; each one receives every later event, once per
     * registration.
     */
    public void addMonitorListener(MonitorListener listener) 
    { listeners.addElement(listener); }

    /**
     * Stops polling, then drops the alarm clock. The monitor cannot be started again afterwards,
     * because `performStart` uses `alarmClock`.
     */
    public void deleteCmf() {
        // Stop the monitor before releasing the alarm clock.
        performStop();
	alarmClock = null;
    }

    public Number getDerivedGauge() {
        Debug.print(128,"Monitor::getDerivedGauge: " +
                    "DerivedGauge = " + derivedGauge); 
        return derivedGauge;
    }
  
    public Date getDerivedGaugeTimestamp() {
        Debug.print(128,"Monitor::getDerivedGaugeTimestamp: " +
                    "DerivedGaugeTimestamp = " + derivedGaugeTimestamp); 
        return derivedGaugeTimestamp;
    }
  
    /**
     * Narrows the stored long with `intValue()`, so values beyond the int range wrap: 3000000000
     * is returned as -1294967296.
     */
    public Integer getGranularityPeriod() {
        Debug.print(128,"Monitor::getGranularityPeriod: " + 
                    "GranularityPeriod = " + granularityPeriod); 
        return new Integer(granularityPeriod.intValue());
    }

    public Long getGranularityPeriodAsLong() {
        Debug.print(128,"Monitor::getGranularityPeriod: " +
                    "GranularityPeriod = " + granularityPeriod); 
        return granularityPeriod;
    }

    public ObjectName getObservedObject() {
        Debug.print(128,"Monitor::getObservedObject: " + 
                    "ObservedObject = " + observedObject); 
        return observedObject;
    }
  
    public String getObservedProperty() {
        Debug.print(128,"Monitor::getObservedProperty: " +
                    "ObservedProperty = " + observedProperty); 
        return observedProperty;
    }

    /**
     * Handle the alarm clock, which expires when the granularity period
     * has elapsed.
     *
     * @param alarmClockEvent The alarm clock event.
     */
    public void handleAlarmClock(AlarmClockEvent alarmClockEvent) {
        Object value = null;
        try {
	    // While the monitor is stopped a tick does nothing, and the clock is not started again.
	    if (administrativeStateOnOff.booleanValue() == true) {
	        // verify if the granularity period is greater than 0 
	        // (zero) to authorize the polling
	        if (granularityPeriod.longValue() <= 0) {
		    // A non-positive period is reported once. Later ticks only restart the clock until a
		    // granularity setter clears this bit.
		    if ((already_notified & GRANULARITY_PERIOD_ALREADY_NOTIFIED) != 0) {
                       // Discard silently this event because has already been notified.
                       alarmClock.performStart();
                       return;
                    }
		    // The event code is stored before the throw because the outer catch builds the event
		    // from `event_type`.
		    event_type = MonitorEvent.GRANULARITY_PERIOD_EVT;
                    already_notified = already_notified | 
                                          GRANULARITY_PERIOD_ALREADY_NOTIFIED;
                    throw new InvalidPropertyValueException
		        ("MONITOR EVENT: Granularity period must be greater than zero");
                }
		try {
		    // An unknown object or property is reported once per setter change, in the same way as
		    // the period check.
		    value = cmf.getValue(observedObject, observedProperty);
		} catch (InstanceNotFoundException e) {
		    if ((already_notified & OBSERVED_OBJECT_ALREADY_NOTIFIED) != 0) {
                       // Discard silently this event because has already been notified.
                       alarmClock.performStart();
                       return;
                    }
		    event_type = MonitorEvent.OBSERVED_OBJECT_EVT;
                    already_notified = already_notified | 
                                          OBSERVED_OBJECT_ALREADY_NOTIFIED;
		    throw new InvalidPropertyValueException
			("MONITOR EVENT: Observed object must be registered in CMF");
		} catch (PropertyNotFoundException e) {
		    if ((already_notified & OBSERVED_PROPERTY_ALREADY_NOTIFIED) != 0) {
                       // Discard silently this event because has already been notified.
                       alarmClock.performStart();
                       return;
                    }
		    event_type = MonitorEvent.OBSERVED_PROPERTY_EVT;
                    already_notified = already_notified | 
                                          OBSERVED_PROPERTY_ALREADY_NOTIFIED;
		    throw new InvalidPropertyValueException
		    ("MONITOR EVENT: Observed property not found in observed object");
		}
		
		// Only `Integer` and `Float` values are accepted. A `Long` or `Double` falls to the type
		// error branch and leaves `derivedGauge` unchanged.
		if (value instanceof Integer) {
		    derivedGauge = (Integer)value;
		    derivedGaugeTimestamp = new Date();
		} else if (value instanceof Float) {
		    derivedGauge = (Float)value;
		    derivedGaugeTimestamp = new Date();
		} else {
		    if ((already_notified & OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED) != 0) {
                       // Discard silently this event because has already been notified.
                       alarmClock.performStart();
                       return;
                    }
		    event_type = MonitorEvent.OBSERVED_PROPERTY_TYPE_EVT;
                    already_notified = already_notified | 
                                          OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED;
		    throw new InvalidPropertyValueException
			("MONITOR EVENT: Observed property type must be " + 
			 "either <Integer> or <Float>");
		}
		
		// A good reading clears every flag, so a problem that comes back later is reported again.
		event_type = ALREADY_NOTIFIED_FLAGS_CLEARED;
                already_notified = ALREADY_NOTIFIED_FLAGS_CLEARED;

                Debug.print (128,"");
                Debug.print (128,"Monitor::handleAlarmClock: " + 
                             "instance = " + this); 
                Debug.print (128,"Monitor::handleAlarmClock: " +
                             "ObservedObject = " + observedObject); 
                Debug.print (128,"Monitor::handleAlarmClock: " + 
                             "ObservedProperty = " + observedProperty); 
                Debug.print (128,"Monitor::handleAlarmClock: " +
                             "GranularityPeriod = " + granularityPeriod); 
                Debug.print (128,"Monitor::handleAlarmClock: " + 
                             "DerivedGauge = " + derivedGauge); 
                Debug.print (128,"Monitor::handleAlarmClock: " + 
                             "DerivedGaugeTimestamp = " + derivedGaugeTimestamp); 
                Debug.print (128,"Monitor::handleAlarmClock: " +
                             "AdministrativeStateOnOff = " + administrativeStateOnOff); 
                Debug.print (128,"");
		
		// Starting the clock again schedules the next tick; each path that keeps polling makes
		// this call.
		alarmClock.performStart();

	    }
	} catch (InvalidPropertyValueException e) {
            // The event carries the last good gauge, or -1 if no poll has succeeded yet.
            notifyMonitor
              (new Integer(event_type), e.getMessage(), 
               observedObject, observedProperty, derivedGauge);
            alarmClock.performStart();
	} catch (Exception e) {
	    // Any other exception is only printed. The clock is not started again on this path, so the
	    // next tick must come from a later `performStart`.
	    System.err.println("Monitor::handleAlarmClock: " +
			       "Exception in MONITOR: " + e.getMessage());
	    e.printStackTrace();
	}
    }
    
    
  
    /**
     * Saves the framework for polling and registers this monitor under `objectName`, using
     * `addDBObject` when `isDB` is true. `InstanceAlreadyExistException` from the framework passes
     * straight to the caller.
     */
    public void initCmf(Framework cmf, ObjectName objectName, boolean isDB, 
                        ModificationList initData)  
	throws InstanceAlreadyExistException
    {
	this.cmf = cmf;
	if (isDB)
	    cmf.addDBObject(this, objectName);
	else
	    cmf.addObject(this, objectName);
    }

    public boolean isActive()
    { 
	return administrativeStateOnOff.booleanValue();
    }
  
    public void removeMonitorListener(MonitorListener listener)
    { listeners.removeElement(listener); }


    /*Send an event to all listeners added by addMonitorListener()*/
    protected void notifyMonitor(Integer monitorEventType, 
				 String monitorEventMessage, 
				 Object  monitorEventObservedObject, 
				 String monitorEventObservedProperty,
				 Number  monitorEventDerivedGauge) {
	// The event is built once and the same instance is passed to every listener.
	MonitorEvent event = new MonitorEvent
	                          (this, monitorEventType, monitorEventMessage,
                                   monitorEventObservedObject, 
                                   monitorEventObservedProperty,
                                   monitorEventDerivedGauge);
	Vector copy;
	synchronized(this) {
	    // The copy is taken while holding this object's lock, so listeners added or removed while
	    // events are delivered only affect later events.
	    copy = (Vector)listeners.clone();
	}
	
        Debug.print(128, "");
	Debug.print(128,"Monitor::notifyMonitor: " + 
                    "instance = " + this); 
        Debug.print(128, "Monitor::notifyMonitor: " + 
                    "Event Message = " + monitorEventMessage); 
        Debug.print(128, "Monitor::notifyMonitor: " +
                    "Event Observed Object = " + monitorEventObservedObject); 
        Debug.print(128, "Monitor::notifyMonitor: " + 
                    "Event Observed Property = " + monitorEventObservedProperty); 
        Debug.print(128, "Monitor::notifyMonitor: " +
                    "Event Derived Gauge = " + monitorEventDerivedGauge); 
        Debug.print(128, "");

	// Listeners are called in the order they were added, on the thread that delivered the tick. An
	// exception from a listener stops delivery to the ones after it.
	for(int i = 0; i < copy.size(); i++) {
	    ((MonitorListener)copy.elementAt(i)).handleMonitor(event);
	}
  }

    /**
     * Calling this again while running only logs. The first call registers this monitor as the
     * clock's listener, starts the clock and sets the active flag, all while holding this object's
     * lock.
     */
    public synchronized void performStart() {
	Debug.print(128, "Monitor::performStart: "
		    + "Start the Monitor service.");
	
	if (administrativeStateOnOff.booleanValue() == false) {
	    alarmClock.addAlarmClockListener(this);
	    alarmClock.performStart();
	    administrativeStateOnOff = new Boolean(true);
	} else {
		Debug.print(128, "Monitor::performStart: "
		    + "The Monitor service is already activated.");
	}
    }
  
    public synchronized void performStop() {
        Debug.print(128, "Monitor::performStop: "
		    + "Stop the Monitor service.");

	// The clock is stopped and this listener removed before the flag is cleared; a second call
	// only logs.
	if (administrativeStateOnOff.booleanValue() == true) {
	    alarmClock.performStop();
	    alarmClock.removeAlarmClockListener(this);
	    administrativeStateOnOff = new Boolean(false);
	} else {
		Debug.print(128, "Monitor::performStop: "
		    + "The Monitor service is already deactivated.");
	}
    }

    /**
     * Widens the `Integer` to a `Long` and uses the same path, so flag handling is the same.
     */
    public void setGranularityPeriod(Integer integer) { 
        setGranularityPeriodAsLong(new Long(integer.longValue()));
    }  

    public void setGranularityPeriodAsLong(Long granularityPeriod) { 
        Debug.print(128,"Monitor::setGranularityPeriod: " + 
                    "GranularityPeriod = " + granularityPeriod); 
        this.granularityPeriod = granularityPeriod;
        // Auto-unboxing means a null period throws `NullPointerException` here. A negative value
        // is stored but not passed to the clock, which keeps its previous timeout. Zero is passed
        // on, and the next tick then reports it as invalid.
        if (this.granularityPeriod >= 0)
          alarmClock.setTimeoutAsLong(this.granularityPeriod);
        // Clearing the bit means a period that is still invalid is reported again on the next
        // tick.
        already_notified = already_notified & ~GRANULARITY_PERIOD_ALREADY_NOTIFIED;
    }

    public void setObservedObject(ObjectName observedObject) { 
        Debug.print(128,"Monitor::setObservedObject: " + 
                    "ObservedObject = " + observedObject); 
        this.observedObject = observedObject;
        // A new object can change whether the property exists and what type it has, so both the
        // object flag and the type flag are cleared.
        already_notified = already_notified & ~OBSERVED_OBJECT_ALREADY_NOTIFIED;
        already_notified = already_notified & ~OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED;
    }
  
    public void setObservedProperty(String observedProperty) { 
        Debug.print(128,"Monitor::setObservedProperty: " + 
                    "ObservedProperty = " + observedProperty); 
        this.observedProperty = observedProperty;
        // A new property name clears the property flag and the type flag, so either error can be
        // reported again.
        already_notified = already_notified & ~OBSERVED_PROPERTY_ALREADY_NOTIFIED;
        already_notified = already_notified & ~OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED;
    }

};
