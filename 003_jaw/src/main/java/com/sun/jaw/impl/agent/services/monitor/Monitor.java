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
 * Polls one numeric property of a registered object every granularity period and tells
 * MonitorListeners when the poll cannot be done. The derived gauge and its timestamp change only
 * on a successful read.
 */
public class Monitor
     implements 	AlarmClockListener, 
 	      	Serializable,
 	      	ActivatableIf {

  protected ObjectName observedObject = new ObjectName("defaultDomain:dummy");
  protected String observedProperty = "";
  // The granularity period (with a standard default value of 10000 msec)
  protected Long granularityPeriod = new Long(10000);

  /**
   * This is -1 until the first successful poll stores an Integer or Float.
   */
  protected transient Number derivedGauge = new Integer(-1);
  protected transient Date derivedGaugeTimestamp = new Date();
  protected transient Boolean administrativeStateOnOff = new Boolean(false);

  protected AlarmClock alarmClock = new AlarmClock();
  protected transient Vector listeners = new Vector();

  protected com.sun.jaw.reference.agent.cmf.Framework cmf = null;

  /**
   * Bit set of the error kinds already reported, so that each error reaches listeners once rather
   * than on every tick. For example, a non-positive period and a missing object give 1 | 2 = 3.
   * The matching setter or a successful poll clears the bits.
   */
  protected int already_notified = 0;
  protected static final int ALREADY_NOTIFIED_FLAGS_CLEARED = 0;
  protected static final int GRANULARITY_PERIOD_ALREADY_NOTIFIED = 1;
  protected static final int OBSERVED_OBJECT_ALREADY_NOTIFIED = 2;
  protected static final int OBSERVED_PROPERTY_ALREADY_NOTIFIED = 4;
  protected static final int OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED = 8;

  /**
   * The kind of error being reported: 1 for the period, 2 for the object, 3 for the property, 4
   * for the type, and 0 after a good poll.
   */
  protected int event_type = 0;

  private static final String sccs_id = 
          "@(#)Monitor.java 3.3 03/10/99 SMI";
                                         
  public void addMonitorListener(MonitorListener monitorlistener) {

    listeners.addElement(monitorlistener);
                                         
  }
  
  /**
   * After this the monitor cannot be started again, because performStart would use the null alarm
   * clock.
   */
  public void deleteCmf() {

		  // Stop service and unregister from dictionary
		  
		  performStop();
		  alarmClock = null;
		  
  }
  
  public static String getClassVersion() {
                           
    return sccs_id;
    
  }
                 
/**
 * Gets read-only value representing the previously computed observed property
 * as an integer or a float.
 *
 * @return the derived gauge previously computed
 */

  public Number getDerivedGauge() {
                                       
    Debug.print(128, "Monitor::getDerivedGauge: " + "DerivedGauge = " + derivedGauge);
    return derivedGauge;
    
  }

/**
 * Gets read-only value representing the timestamp (date and time) for 
 * the previously computed observed property.
 *
 * @return the derived gauge timestamp previously computed
 */

  public Date getDerivedGaugeTimestamp() {
                                              
    Debug.print(128, "Monitor::getDerivedGaugeTimestamp: " + "DerivedGaugeTimestamp = " + derivedGaugeTimestamp);
    return derivedGaugeTimestamp;
    
  }
 
/**
 * Gets an Integer value representing the granularity period (in millisecond)
 * used for polling the observed property and computing the derived gauge.
 *
 * @return the granularity period
 */

  public Integer getGranularityPeriod() {
                                            
    Debug.print(128, "Monitor::getGranularityPeriod: " + "GranularityPeriod = " + granularityPeriod);
    // Narrowing to int wraps large values: 3000000000 ms comes back as -1294967296.
    return new Integer(granularityPeriod.intValue());
    
  }
                     
/**
 * Gets a Long value representing the granularity period (in millisecond)
 * used for polling the observed property and computing the derived gauge.
 *
 * @return the granularity period
 */

  public Long getGranularityPeriodAsLong() {
                                                
    Debug.print(128, "Monitor::getGranularityPeriod: " + "GranularityPeriod = " + granularityPeriod);
    return granularityPeriod;
    
  }
                     
/**
 * Gets an ObjectName representing the M-bean of an Observed Object.
 *
 * @return the observed object
 */

  public ObjectName getObservedObject() {
                                             
    Debug.print(128, "Monitor::getObservedObject: " + "ObservedObject = " + observedObject);
    return observedObject;
    
  }

/**
 * Gets a String value representing the name of an Observed Property of an
 * Observed Object.
 *
 * @return the observed property
 */

  public String getObservedProperty() {
                                              
    Debug.print(128, "Monitor::getObservedProperty: " + "ObservedProperty = " + observedProperty);
    return observedProperty;
    
  }
                                
/**
 * Invoked when an AlarmClockEvent occurs.
 * 
 * @param e contains information about the event.
 */

  public void handleAlarmClock(AlarmClockEvent e) {
  
    // When the service is inactive this does nothing and does not restart the alarm clock. Every
    // other path restarts the clock, so polling goes on after an error.
    Object result_object = null;

    try {                                       

      if (administrativeStateOnOff.booleanValue()) { // The service is activated.

	// Sanity check for the granularity period

	if (granularityPeriod.longValue() <= 0) {
	  // This error was already reported, so restart the clock and return without notifying again.
	  if ((already_notified & GRANULARITY_PERIOD_ALREADY_NOTIFIED) != 0) {
	    alarmClock.performStart();
	    return;
	  }
          event_type = 1;
	  already_notified |= GRANULARITY_PERIOD_ALREADY_NOTIFIED;
	  throw new InvalidPropertyValueException("MONITOR" + " " + "EVENT:" + " " + "Granularity period must be greater than zero");
	} // --- end of "if (granularityPeriod <= 0)" ---

	// Get <observedObject, observedProperty> from the dictionary

        try {            
	  // If initCmf has not been called, cmf is null. The resulting exception reaches the generic
	  // handler below, which logs it on every tick.
	  result_object = cmf.getValue(observedObject, observedProperty);
	} catch (InstanceNotFoundException ie) {
	  if ((already_notified & OBSERVED_OBJECT_ALREADY_NOTIFIED) != 0) {
	    alarmClock.performStart();
	    return;
	  }
          event_type = 2;
	  already_notified |= OBSERVED_OBJECT_ALREADY_NOTIFIED;
	  throw new InvalidPropertyValueException("MONITOR" + " " + "EVENT:" + " " + "Observed object must be registered in CMF");
	} catch (PropertyNotFoundException pe) {
	  if ((already_notified & OBSERVED_PROPERTY_ALREADY_NOTIFIED) != 0) {
	    alarmClock.performStart();
	    return;
	  }
          event_type = 3;
	  already_notified |= OBSERVED_PROPERTY_ALREADY_NOTIFIED;
	  throw new InvalidPropertyValueException("MONITOR" + " " + "EVENT:" + " " + "Observed property not found in observed object");
	}   
    
        // Check the returned data type. Integer or Float must be returned. 

        if (result_object instanceof Integer) {
          // Only Integer and Float are accepted. Long or Double values fall through to the type
          // error below.
          derivedGauge = (Integer) result_object;
          derivedGaugeTimestamp = new Date(); 
	} else if (result_object instanceof Float) {
          derivedGauge = (Float) result_object;
          derivedGaugeTimestamp = new Date();
	} else {
	  if ((already_notified & OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED) != 0) {
	    alarmClock.performStart();
	    return;
	  }
          event_type = 4;
	  already_notified |= OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED;
	  throw new InvalidPropertyValueException("MONITOR" + " " + "EVENT:" + " " + "Observed property type must be either <" + "Integer" + "> or <" + "Float" + ">");
	}
        // A good poll clears all flags, so any later error is reported again.
        event_type = 0;
	// Reset the notification flags.
	already_notified = ALREADY_NOTIFIED_FLAGS_CLEARED;
        Debug.print(128, "");
        Debug.print(128, "Monitor::handleAlarmClock: " + "instance = " + this);
        Debug.print(128, "Monitor::handleAlarmClock: " + "ObservedObject = " + observedObject);
        Debug.print(128, "Monitor::handleAlarmClock: " + "ObservedProperty = " + observedProperty);
        Debug.print(128, "Monitor::handleAlarmClock: " + "GranularityPeriod = " + granularityPeriod);
        Debug.print(128, "Monitor::handleAlarmClock: " + "DerivedGauge = " + derivedGauge);
        Debug.print(128, "Monitor::handleAlarmClock: " + "DerivedGaugeTimestamp = " + derivedGaugeTimestamp);
        Debug.print(128, "Monitor::handleAlarmClock: " + "AdministrativeStateOnOff = " + administrativeStateOnOff);
        Debug.print(128, "");

	alarmClock.performStart(); // Reload the alarm clock

      } // --- end of "if (administrativeStateOnOff)" ---
    } catch (InvalidPropertyValueException ipe) {
      // Listeners receive the last good gauge (or -1), not the value that failed.
      notifyMonitor(new Integer(event_type), ipe.getMessage(), observedObject, observedProperty, derivedGauge);
      alarmClock.performStart(); // Reload the alarm clock
    } catch (Exception ge) {
      System.err.println("Monitor::handleAlarmClock: " + "Exception in MONITOR: " + ge.getMessage());
      ge.printStackTrace();
      // Restart only while active. Once stopped, the clock stays stopped.
      if (administrativeStateOnOff.booleanValue()) alarmClock.performStart(); // Reload the alarm clock
    } 

  }

/**
 * Initializes CMF variables and adds the bean to the CMF.  
 * 
 * @param cmfwk the Framework this bean belongs to
 * @param mboname ObjectName of this bean in the format domain:key=instance.
 * @param presistent defines if the bean should be added to the dictionary or added to the 
 * persistent dictionary
 * @param mlist not used.
 */
  
  public void initCmf(Framework cmfwk, ObjectName mboname, boolean presistent, ModificationList mlist) 
  throws InstanceAlreadyExistException {

    cmf = cmfwk;

    // The persistent flag chooses addDBObject over addObject. The modification list is not used.
    if(presistent == false) {
	cmf.addObject(this, mboname);
    }else {
	cmf.addDBObject(this, mboname);
    }
  }

/**
 * Returns true if the Monitor is active.
 *
 * @return Returns a boolean. 
 */
  
  public boolean isActive() {
                                 
    return administrativeStateOnOff.booleanValue();
    
  }

/**
 * Notifies all MonitorListeners registered for this bean and sends them 
 * a MonitorEvent object. Log messages are printed indicating
 * an event notification has occurred.
 * 
 * @param event_type Integer indicating the type of event.
 * @param event_message String describing the event.
 * @param observedObject ObjectName of the observed object.
 * @param observedProperty String defining the observed property.
 * @param derivedGauge Number indicating the derived gauge.
 */

  protected void notifyMonitor(Integer event_type, 
                               String event_message, 
                               Object observedObject, 
                               String observedProperty,
                               Number derivedGauge) {
                                                      
    MonitorEvent event = new MonitorEvent(this,
                                          event_type,
                                          event_message,
                                          observedObject,
                                          observedProperty,
                                          derivedGauge);

    Vector targets;

    synchronized (this) {
      // The copy is taken under the lock, so listeners added or removed during dispatch do not
      // change this loop. A listener that throws stops delivery to the listeners after it.
      targets = (Vector) listeners.clone();
    }
                       
    Debug.print(128, "");
    Debug.print(128, "Monitor::notifyMonitor: " + "instance = " + this);
    Debug.print(128, "Monitor::notifyMonitor: " + "Event Message = " + event_message);
    Debug.print(128, "Monitor::notifyMonitor: " + "Event Observed Object = " + observedObject);
    Debug.print(128, "Monitor::notifyMonitor: " + "Event Observed Property = " + observedProperty);
    Debug.print(128, "Monitor::notifyMonitor: " + "Event Derived Gauge = " + derivedGauge);
    Debug.print(128, "");
    for (int i = 0; i < targets.size(); i++) {
    	((MonitorListener) targets.elementAt(i)).handleMonitor(event);
    }        				

  }
  
/**
 * Activates the Monitor service by registering for alarm clock events and 
 * setting the administrativestateonoff variable to true.
 */

  public synchronized void performStart() {
                                                
    Debug.print(128, "Monitor::performStart: " + "Start the Monitor service.");
    // Repeated calls have no effect, so this monitor is registered with the clock only once.
    if (! administrativeStateOnOff.booleanValue()) { // The service is not activated. 

      alarmClock.addAlarmClockListener(this); 
      alarmClock.performStart();  
      administrativeStateOnOff = new Boolean(true);

    } else {

      Debug.print(128, "Monitor::performStart: " + "The Monitor service is already activated.");

    } // --- end of "if (! administrativeStateOnOff.booleanValue())" ---
                       
  }

/**
 * Deactivates the Monitor service by deregistering for alarm clock events and 
 * setting the administrativestateonoff variable to false.
 */

  public synchronized void performStop() {
                                                               
    Debug.print(128, "Monitor::performStop: " + "Stop the Monitor service.");
    // Repeated calls have no effect, and the clock is stopped before this monitor is removed as
    // its listener.
    if (administrativeStateOnOff.booleanValue()) { // The service is not already deactivated. 

      alarmClock.performStop(); // Stop the alarm clock
      alarmClock.removeAlarmClockListener(this);
      administrativeStateOnOff = new Boolean(false);

    } else {

      Debug.print(128, "Monitor::performStop: " + "The Monitor service is already deactivated.");

    } // --- end of "if (administrativeStateOnOff.booleanValue())" ---
                       
  }
  
/**
 * Reads in the object's values from the ObjectInputStream and initialize transient values to
 * appropriate values.
 * 
 * @param oinputstream ObjectInputStream to read from.
 */

  private void readObject(ObjectInputStream oinputstream)
    throws IOException, ClassNotFoundException {
                                                     
    // Transient state is rebuilt here. A deserialized monitor has no listeners, is inactive and
    // reports a gauge of -1 until it is started. The alarm clock and cmf are restored from the
    // stream.
    oinputstream.defaultReadObject();
    listeners = new Vector();
    administrativeStateOnOff = new Boolean(false);
    derivedGauge = new Integer(-1);
    derivedGaugeTimestamp = new Date();
    
  }
  
  public void removeMonitorListener(MonitorListener monitorlistener) {
                                                                                    
    listeners.removeElement(monitorlistener);


}

/**
 * Sets the value of the granularity period
 * 
 * @param periodo granularity period to set as an Integer.
 */

public void setGranularityPeriod(Integer periodo) {
                                                              
    setGranularityPeriodAsLong(new Long(periodo.longValue()));
  
}  
/**
 * Sets the value of the granularity period
 * 
 * @param periodo granularity period to set as a Long.
 */

  public void setGranularityPeriodAsLong(Long periodo) {
                                                              
    Debug.print(128, "Monitor::setGranularityPeriod: " + "GranularityPeriod = " + periodo);
    granularityPeriod = periodo;
    // Negative values are stored but not passed on, so the alarm clock keeps its previous timeout.
    // Zero is passed on. Both are reported as event 1 on the next tick.
    if (granularityPeriod.longValue() >= 0) { // Non-negative granularity period
      alarmClock.setTimeoutAsLong(granularityPeriod);
    }
    // Clearing the flag lets a new value that is still invalid be reported again.
    already_notified &= ~GRANULARITY_PERIOD_ALREADY_NOTIFIED;
                             
  }
/**
 * Sets the value of the observed object
 * 
 * @param objeto ObjectName of the observed object.
 */

  public void setObservedObject(ObjectName objeto) {
                                                              
    Debug.print(128, "Monitor::setObservedObject: " + "ObservedObject = " + objeto);
    observedObject = objeto;
    // A new object may hold the property with another type, so the type error may be reported
    // again as well.
    already_notified &= ~OBSERVED_OBJECT_ALREADY_NOTIFIED;
    already_notified &= ~OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED;
                             
  }

/**
 * Sets the value of the observed property
 * 
 * @param propiedad String defining the observed property in the observed object.
 */

  public void setObservedProperty(String propiedad) {
                                                              
    Debug.print(128, "Monitor::setObservedProperty: " + "ObservedProperty = " + propiedad);
    observedProperty = propiedad;
    // A new property may have another type, so the type error may be reported again as well.
    already_notified &= ~OBSERVED_PROPERTY_ALREADY_NOTIFIED;
    already_notified &= ~OBSERVED_PROPERTY_TYPE_ALREADY_NOTIFIED;
                             
  }                                 
}
