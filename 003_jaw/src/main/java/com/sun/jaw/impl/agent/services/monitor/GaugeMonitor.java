/*
 * Polls a numeric attribute of an observed object each time the alarm clock fires and turns it
 * into a gauge, either the raw value or, in difference mode, the change since the last scan. It
 * then sends threshold notifications with hysteresis. handleAlarmClock reads the value through the
 * inherited cmf, runs a fixed sequence of checks, updates the inherited derivedGauge and
 * timestamp, compares the gauge against the thresholds and rearms the alarm clock. A failed check
 * is thrown as InvalidPropertyValueException and reported once through notifyMonitor; bits in the
 * inherited already_notified mask suppress repeats until a scan succeeds or a threshold setter
 * clears its bits. The status field remembers which threshold was last crossed, and
 * previousScanGauge with its flag carries the last raw value between scans; performStart,
 * performStop, readObject and the setters reset these so a restart or mode change begins from a
 * known state.
 */
package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.impl.agent.services.alarm.AlarmClockEvent;
import com.sun.jaw.impl.agent.services.alarm.AlarmClockListener;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

/**
 *  The MBean providing the service of a Gauge Monitor. 
 *  <p>The <B>java.lang.Number</B> attribute values are compared also to two
 *  thresholds, a high threshold and a low threshold. A notification is sent
 *  when a threshold is exceeded.
 *  <p>The <B>java.lang.Number</B> attribute values of the observed MBeans are
 *  either integers (<B>java.lang.Integer</B> objects) or floats 
 *  (<B>java.lang.Float</B> objects).
 *
 *  @see com.sun.jaw.impl.agent.services.monitor.Monitor
 */
public class GaugeMonitor 
	extends Monitor implements AlarmClockListener, Serializable {
  /**
   * Both thresholds start as Integer zero. handleAlarmClock requires them to be the same wrapper
   * class as the observed value (Integer or Float), with high no lower than low.
   */
  private Number thresholdHighValue = new Integer(0);
  private Boolean notifyHighOnOff = new Boolean(false);
  private Number thresholdLowValue = new Integer(0);
  private Boolean notifyLowOnOff = new Boolean(false);
  /**
   * When true, the derived gauge is the difference between consecutive raw values rather than the
   * raw value itself.
   */
  private Boolean gaugeDifferenceOnOff = new Boolean(false);
  /**
   * Raw value of the last scan in difference mode. It is transient, so it is not serialized and
   * readObject resets it; the -1 placeholder is only read once the flag below is true.
   */
  private transient Number previousScanGauge = new Integer(-1);
  private transient Boolean previousScanGaugeInitialisedOnOff =
    new Boolean(false);

  /**
   * Hysteresis state: RISING waits for a rise past the high threshold, FALLING waits for a fall
   * past the low one, and RISING_OR_FALLING accepts either. RISING_OR_FALLING is the state after a
   * start, after enabling difference mode, and after any reported check failure.
   */
  private static final int RISING = 0;
  private static final int FALLING = 1;
  private static final int RISING_OR_FALLING = 2;
  private int status = RISING_OR_FALLING;
  
  /**
   * Class of the latest observed value, reassigned on every scan that reads an Integer or Float.
   * It selects the intValue or floatValue branch everywhere below.
   */
  private static final int FLOAT = 0;
  private static final int INTEGER = 1;
  private int type = INTEGER;
  /**
   * False only after the first scan in difference mode, when there is no earlier value to
   * subtract; threshold checks are skipped for that scan.
   */
  private boolean derivedGaugeValid = true;
  
  /**
   * Bits in the inherited already_notified mask, alongside the literal bits 1, 2, 4 and 8 used in
   * handleAlarmClock. A set bit means that error was already reported, so later scans hitting it
   * only rearm the clock.
   */
  private static final int THRESHOLD_TYPE_ALREADY_NOTIFIED = 0x10;
  private static final int THRESHIGH_LOWER_THAN_THRESLOW_ALREADY_NOTIFIED = 
    0x20;

  private static final String sccs_id = "@(#)GaugeMonitor.java 3.2 01/07/99 SMI";
  
  /**
   * Returns the <CODE>GaugeDifferenceOnOff</CODE> attribute.
   */
  public Boolean getGaugeDifferenceOnOff() {
    Debug.print(128,
      "Monitor::getGaugeDifferenceOnOff: GaugeDifferenceOnOff = "+
	gaugeDifferenceOnOff);
    return gaugeDifferenceOnOff;
  }
  
  /**
   * Returns the <CODE>NotifyHighOnOff</CODE> attribute.
   */
  public Boolean getNotifyHighOnOff() {
    Debug.print(128,
      "Monitor::getNotifyHighOnOff: NotifyHighOnOff = "+notifyHighOnOff);
    return notifyHighOnOff;
  }
  
  /**
   * Returns the <CODE>NotifyLowOnOff</CODE> attribute.
   */
  public Boolean getNotifyLowOnOff() {
    Debug.print(128,
      "Monitor::getNotifyLowOnOff: NotifyLowOnOff = "+notifyLowOnOff);
    return notifyLowOnOff;
  }
  
  /**
   * Returns the <CODE>PreviousScanGauge</CODE> attribute.
   */
  public Number getPreviousScanGauge() {
    Debug.print(128,
      "Monitor::getPreviousScanGauge: PreviousScanGauge = "+previousScanGauge);
    return previousScanGauge;
  }
  
  /**
   * Returns the <CODE>PreviousScanGaugeInitialisedOnOff</CODE> attribute.
   */
  public Boolean getPreviousScanGaugeInitialisedOnOff() {
    Debug.print(128,
      "Monitor::getPreviousScanGaugeInitialisedOnOff: "+
      "PreviousScanGaugeInitialisedOnOff = "+previousScanGaugeInitialisedOnOff);
    return previousScanGaugeInitialisedOnOff;
  }
  
  /**
   * Returns the <CODE>ThresholdHighValue</CODE> attribute.
   */
  public Number getThresholdHighValue() {
    Debug.print(128,
      "Monitor::getThresholdHighValue: ThresholdHighValue = "+
      thresholdHighValue);
    return thresholdHighValue;
  }
  
  /**
   * Returns the <CODE>ThresholdLowValue</CODE> attribute.
   */
  public Number getThresholdLowValue() {
    Debug.print(128,
      "Monitor::getThresholdLowValue: ThresholdLowValue = "+thresholdLowValue);
    return thresholdLowValue;
  }
  
  /**
   * Handles retrieval of the gauges values of the observed attributes and
   * case of float or integer observed attributes.
   */
  public void handleAlarmClock(AlarmClockEvent ev) {
    // Keeps the derived gauge from the previous scan before it is overwritten, so the RISING and
    // FALLING branches can tell whether the new gauge went up or down.
    Number derivedGauge  = null;
    
    derivedGauge = super.derivedGauge;
    
    try {
      // An inactive monitor does nothing and does not rearm the clock, so polling stops here.
      if (super.administrativeStateOnOff == true) {
	Object value = null;
	try {
	  value = (Object) (super.cmf.getValue(super.observedObject,
					       super.observedProperty)); 
	} catch (InstanceNotFoundException ine) {
	  // Every check follows the same pattern: if its bit is already set, the scan ends quietly
	  // after rearming; otherwise the bit and event_type are set and the exception reaches the
	  // catch below, which sends a single notification.
	  if ((super.already_notified & 2)
	      != 0) {
	    super.alarmClock.performStart();
	    return;
	  } else {
	    // Failure kinds carry event codes 1, 2, 3, 4, 9 and 10 in their notifications, while
	    // threshold crossings use 11 and 12.
	    super.event_type = 2;
	    super.already_notified |= 2;
	    throw new InvalidPropertyValueException("MONITOR EVENT: "+
	      "Observed object must be registered in CMF");
	  }
	} catch (PropertyNotFoundException pnfe) {
	  if ((super.already_notified & 4)
	      != 0) {
	    super.alarmClock.performStart();
	    return;
	  } else {
	    super.event_type = 3;
	    super.already_notified |= 4;
	    throw new InvalidPropertyValueException("MONITOR EVENT: "+
	      "Observed property not found in observed object");
	  }
	}
	
	// Only Integer and Float values are accepted; any other class, including a null value, fails
	// with event type 4.
	if (value instanceof Integer) {
	  type = INTEGER;
	} else if (value instanceof Float) {
	  type = FLOAT;
	} else {
	  if ((super.already_notified & 8)
	      != 0) {
	    super.alarmClock.performStart();
	    return;
	  } else {
	    super.event_type = 4;
	    super.already_notified |= 8;
	    throw 
	      (InvalidPropertyValueException)
	      (new InvalidPropertyValueException("MONITOR EVENT: "+
		"Observed property type must be either <Integer> or <Float>"));
	  }
	}
	
	// Both thresholds must match the value's class exactly. For example, an Integer gauge with a
	// Float high threshold fails with event type 9 even if the numbers would compare fine.
	if (type == INTEGER) {
	  if ((thresholdHighValue instanceof Integer) && 
	      (thresholdLowValue instanceof Integer)) {
	    // Nothing
	  } else {
	    if ((super.already_notified & THRESHOLD_TYPE_ALREADY_NOTIFIED) 
		!= 0) {
	      super.alarmClock.performStart();
	      return;
	    } else {
	      super.event_type = 9;
	      super.already_notified |= THRESHOLD_TYPE_ALREADY_NOTIFIED;
	      throw
		(InvalidPropertyValueException)
		(new InvalidPropertyValueException("MONITOR EVENT: "+
		  "Threshold high and threshold low must be of the same type "+
		  "as the gauge"));
	    }
	  }
	} else {
	  if ((thresholdHighValue instanceof Float) &&
	      (thresholdLowValue instanceof Float)) {
	    // Nothing
	  } else {
	    if ((super.already_notified & THRESHOLD_TYPE_ALREADY_NOTIFIED) 
		!= 0) {
	      super.alarmClock.performStart();
	      return;
	    } else {
	      super.event_type = 9;
	      super.already_notified |= THRESHOLD_TYPE_ALREADY_NOTIFIED;
	      throw
		(InvalidPropertyValueException)
		(new InvalidPropertyValueException("MONITOR EVENT: "+
		"Threshold high and threshold low must be of the same type "+
		"as the gauge"));
	    }
	  }
	}
	
	// The comparison uses the value's numeric type, and a high threshold equal to the low one
	// passes.
	if (type == INTEGER) {
	  if (thresholdHighValue.intValue() < thresholdLowValue.intValue()) {
	    if ((super.already_notified & 
		 THRESHIGH_LOWER_THAN_THRESLOW_ALREADY_NOTIFIED) != 0) {
	      super.alarmClock.performStart();
	      return;
	    } else {
	      super.event_type = 10;
	      super.already_notified |= 
		THRESHIGH_LOWER_THAN_THRESLOW_ALREADY_NOTIFIED;
	      throw
		(InvalidPropertyValueException)
		(new InvalidPropertyValueException("MONITOR EVENT: "+
		  "Threshold high value must be greater than or equal to "+ 
		  "threshold low value"));
	    }
	  }
	} else {
	  if (thresholdHighValue.floatValue() < thresholdLowValue.floatValue()) {
	    if ((super.already_notified &
		 THRESHIGH_LOWER_THAN_THRESLOW_ALREADY_NOTIFIED) != 0) {
	      super.alarmClock.performStart();
	      return;
	    } else {
	      super.event_type = 10;
	      super.already_notified |= 
		THRESHIGH_LOWER_THAN_THRESLOW_ALREADY_NOTIFIED;
	      throw
		(InvalidPropertyValueException)
		(new InvalidPropertyValueException("MONITOR EVENT: "+
		  "Threshold high value must be greater than or equal to "+ 
		  "threshold low value"));
	    }
	  }
	}
	
	
	// This check runs after the value is read, so a non-positive period is reported only once,
	// guarded by bit 1.
	if (super.granularityPeriod <= 0) {
	  if ((super.already_notified & 1) != 0) {
	    super.alarmClock.performStart();
	    return;
	  } else {
	    super.event_type = 1;
	    super.already_notified |= 1;
	    throw
	      (InvalidPropertyValueException)
	      (new InvalidPropertyValueException("MONITOR EVENT: "+
	         "Granularity period must be greater than zero"));
	  }
	}
	
	// Every check passed, so all suppression bits are cleared and each error kind will be reported
	// again the next time it occurs.
	super.event_type = 0;
	super.already_notified = 0;
	
	//update the derived gauge.
	if (gaugeDifferenceOnOff == true) {
	  // On the second and later scans in difference mode, the gauge is current minus previous raw
	  // value. For example, previous 7 and current 10 give 3, and 10 then becomes the previous
	  // value.
	  if (previousScanGaugeInitialisedOnOff == true) {
	    //update the timestamp.
	    super.derivedGaugeTimestamp = new Date();
	    
	    derivedGaugeValid = true;
	    if (type == INTEGER) {
	      super.derivedGauge = new Integer(((Integer)value).intValue() -
				        previousScanGauge.intValue());
	      previousScanGauge = (Integer)value;
	    } else {
	      super.derivedGauge = new Float(((Float)value).floatValue() -
				        previousScanGauge.floatValue());
	      previousScanGauge = (Float)value;
	    }
	  } else {
	    //update the timestamp.
	    super.derivedGaugeTimestamp = new Date();
	    
	    // The first scan in difference mode only records the raw value. The gauge is set to -1 of
	    // the matching type and marked invalid, so no threshold notification fires.
	    derivedGaugeValid = false;
	    previousScanGaugeInitialisedOnOff = new Boolean(true);
	    if (type == INTEGER) {
	      super.derivedGauge = new Integer(-1);
	      previousScanGauge = (Integer)value;
	    } else {
	      super.derivedGauge = new Float(-1);
	      previousScanGauge = (Float)value;
	    }
	  }
	} else {
	  //update the timestamp.
	  super.derivedGaugeTimestamp = new Date();

	  // Without difference mode, the raw value is used as the gauge unchanged.
	  derivedGaugeValid = true;
	  if (type == INTEGER) {
	    super.derivedGauge = (Integer)value;
	  } else {
	    super.derivedGauge = (Float)value;
	  }
	}
    
	Debug.print(128, "");
	Debug.print(128,
	  "Monitor::handleAlarmClock: instance = "+this);
	Debug.print(128,
	  "Monitor::handleAlarmClock: ObservedObject = "+
	  super.observedObject);
	Debug.print(128,
	  "Monitor::handleAlarmClock: ObservedProperty = "+
	  super.observedProperty);
	Debug.print(128,
	  "Monitor::handleAlarmClock: GranularityPeriod = "+
	  super.granularityPeriod);
	Debug.print(128,
	  "Monitor::handleAlarmClock: DerivedGauge = "+super.derivedGauge);
	Debug.print(128,
	  "Monitor::handleAlarmClock: DerivedGaugeTimestamp = "+
	  super.derivedGaugeTimestamp);
	Debug.print(128,
	  "Monitor::handleAlarmClock: AdministrativeStateOnOff = " +
	  super.administrativeStateOnOff);
	Debug.print(128,
	  "Monitor::handleAlarmClock: ThresholdHighValue = "+
	  thresholdHighValue);
	Debug.print(128,
	  "Monitor::handleAlarmClock: NotifyHighOnOff = "+notifyHighOnOff);
	Debug.print(128,
	  "Monitor::handleAlarmClock: ThresholdLowValue = "+
	  thresholdLowValue);
	Debug.print(128,
	  "Monitor::handleAlarmClock: NotifyLowOnOff = "+notifyLowOnOff);
	Debug.print(128,
	  "Monitor::handleAlarmClock: GaugeDifferenceOnOff = " +
	  gaugeDifferenceOnOff);
	Debug.print(128,
	  "Monitor::handleAlarmClock: PreviousScanGauge = "+
	  previousScanGauge);
	Debug.print(128,
	  "Monitor::handleAlarmClock: PreviousScanGaugeInitialisedOnOff = "+
	  previousScanGaugeInitialisedOnOff);
	Debug.print(128, "");
	
	// Example with high 10 and low 2, starting in RISING_OR_FALLING: gauge 5 sends nothing; 12
	// sends the high notification and moves to FALLING; 15 sends nothing; 1 is a drop to at most
	// 2, so the low notification is sent and status becomes RISING.
	if (derivedGaugeValid == true) {
	  // Handle notifications if the derived gauge is valid.
	  if (type == INTEGER) {
	
	    // In the undecided state the high test is tried first, so it wins when high equals low.
	    // The status moves even when the matching notify flag is off, so the hysteresis still
	    // advances.
	    if (status == RISING_OR_FALLING) {
	      if (super.derivedGauge.intValue() >= 
		  thresholdHighValue.intValue()) {
		if (notifyHighOnOff == true) {
		  this.notifyMonitor(new Integer(11),
		    "MONITOR EVENT: Threshold high exceeded",
		    super.observedObject, super.observedProperty, 
		    super.derivedGauge);
		}
		status = FALLING; 
	      } else if (super.derivedGauge.intValue() <= 
			 thresholdLowValue.intValue()) {
		if (notifyLowOnOff == true) {
		  this.notifyMonitor(new Integer(12), 
		    "MONITOR EVENT: Threshold low exceeded",
		    super.observedObject, super.observedProperty, 
		    super.derivedGauge);
		}
		status = RISING;
	      }
	    } else if (status == RISING) {
	      // A high notification needs both a rise since the previous gauge and a value at or above
	      // the high threshold; a gauge that stays above it without rising sends nothing.
	      if (super.derivedGauge.intValue() -
		  derivedGauge.intValue() > 0) {
		if (super.derivedGauge.intValue() >= 
		    thresholdHighValue.intValue()) {
		  if (notifyHighOnOff == true) {
		    this.notifyMonitor(new Integer(11),
		      "MONITOR EVENT: Threshold high exceeded",
		      super.observedObject, super.observedProperty, 
		      super.derivedGauge);
		  }
		  status = FALLING;
		}   
	      }  
	    } else { // status = FALLING
	      // Mirror of RISING: a low notification needs a drop since the previous gauge and a value
	      // at or below the low threshold.
	      if (super.derivedGauge.intValue() -
		  derivedGauge.intValue() < 0) {
		if (super.derivedGauge.intValue() <= 
		    thresholdLowValue.intValue()) {
		  if (notifyLowOnOff == true) {
		    this.notifyMonitor(new Integer(12), 
		      "MONITOR EVENT: Threshold low exceeded",
		      super.observedObject, super.observedProperty, 
		      super.derivedGauge);
		  }
		  status = RISING;
		}   
	      } 
	    }
	  } else {
	    // Same state machine as above, applied to float values.
	    if (status == RISING_OR_FALLING) {
	      if (super.derivedGauge.floatValue() >= 
		  thresholdHighValue.floatValue()) {
		if (notifyHighOnOff == true) {
		  this.notifyMonitor(new Integer(11),
		    "MONITOR EVENT: Threshold high exceeded",
		    super.observedObject, super.observedProperty, 
		    super.derivedGauge);
		}
		status = FALLING; 
	      } else if (super.derivedGauge.floatValue() <= 
			 thresholdLowValue.floatValue()) {
		if (notifyLowOnOff == true) {
		  this.notifyMonitor(new Integer(12), 
		    "MONITOR EVENT: Threshold low exceeded",
		    super.observedObject, super.observedProperty, 
		    super.derivedGauge);
		}
		status = RISING;
	      }
	    } else if (status == RISING) {
	      if (super.derivedGauge.floatValue() -
		  derivedGauge.floatValue() > 0) {
		if (super.derivedGauge.floatValue() >= 
		    thresholdHighValue.floatValue()) {
		  if (notifyHighOnOff == true) {
		    this.notifyMonitor(new Integer(11),
		      "MONITOR EVENT: Threshold high exceeded",
		      super.observedObject, super.observedProperty, 
		      super.derivedGauge);
		  }
		  status = FALLING;
		}
	      }
	    } else { // status = FALLING
	      if (super.derivedGauge.floatValue() -
		  derivedGauge.floatValue() < 0) {
		if (super.derivedGauge.floatValue() <= 
		    thresholdLowValue.floatValue()) {
		  if (notifyLowOnOff == true) {
		    this.notifyMonitor(new Integer(12), 
		      "MONITOR EVENT: Threshold low exceeded",
		      super.observedObject, super.observedProperty, 
		      super.derivedGauge);
		  }
		  status = RISING;
		}
	      }
	    }
	  }
	}
      
	// Rearms the clock for the next scan after a successful pass.
	super.alarmClock.performStart();
      }
    } catch (InvalidPropertyValueException m) {
      // Reports the failure with the event_type set just before the throw. It then resets
      // hysteresis and difference state so the next good scan starts fresh.
      this.notifyMonitor(new Integer(super.event_type), 
	m.getMessage(), super.observedObject, 
	super.observedProperty, super.derivedGauge);
	
      status = RISING_OR_FALLING;
      previousScanGauge = new Integer(-1);
      previousScanGaugeInitialisedOnOff = new Boolean(false);
	
      super.alarmClock.performStart();
    } catch (Exception e) {
      // Any other exception is logged, and the clock is rearmed while the monitor is active.
      System.err.println("Monitor::handleAlarmClock: Exception in MONITOR: "+
			 e.getMessage());
      e.printStackTrace();
      // Rearms only while active; unlike the path above, status and the previous scan are left as
      // they were.
      if (super.administrativeStateOnOff == true) {
	super.alarmClock.performStart();
      }
    } 
    
  }

  /**
   * Calls <CODE>Monitor's</CODE> start in order to prevent triggering 
   * of notifications when monitor restarts.
   */
  public synchronized void performStart() {
    // Acts only on an inactive monitor. Status is reset so the first scan after a restart is
    // judged from the undecided state rather than the state before the stop.
    if (super.administrativeStateOnOff == false) {
      super.performStart();
      status = RISING_OR_FALLING;
    } else {
      Debug.print(128, 
	"Monitor::performStart: The Monitor service is already activated.");
    }
  }
  
  /**
   * Reinitialises performStop for case of <CODE>GaugeDifferenceOnOff</CODE>.
   */
  public synchronized void performStop() {
    
    if (super.administrativeStateOnOff == true) {
      super.performStop();
      // The stored raw value is dropped on stop, so a later start in difference mode begins with
      // an invalid first scan instead of subtracting a stale value.
      previousScanGauge = new Integer(-1);
      previousScanGaugeInitialisedOnOff = new Boolean(false);
    } else {
      Debug.print(128,
	"Monitor::performStop: The Monitor service is already deactivated.");
    }
  }
  
  /**
   * Reinitialises the previous scan gauge for case of
   * <CODE>GaugeDifferenceOnOff</CODE> when deserialising.
   */
  private void readObject(ObjectInputStream aStream) throws IOException, 
    ClassNotFoundException {
    // Transient fields get no initializer on deserialization and would be null, so they are set
    // back to the not-yet-scanned state after the default read.
    aStream.defaultReadObject();
    previousScanGauge = new Integer(-1);
    previousScanGaugeInitialisedOnOff = new Boolean(false);
  }

  /**
   * Sets the <CODE>GaugeDifferenceOnOff</CODE> attribute.
   *
   * @param aGaugeDifferenceOnOff The Boolean value that tells whether 
   *        the <CODE>GaugeDifferenceOnOff</CODE> mode is ON or OFF.
   */ 
  public void setGaugeDifferenceOnOff(Boolean aGaugeDifferenceOnOff) {
    Debug.print(128, 
		"Monitor::setGaugeDifferenceOnOff: GaugeDifferenceOnOff = "+
		aGaugeDifferenceOnOff);
    gaugeDifferenceOnOff = aGaugeDifferenceOnOff;
    
    // Enabling difference mode resets the hysteresis state. Disabling it drops the stored raw
    // value, so a later re-enable starts again with an invalid first scan.
    if (gaugeDifferenceOnOff == true)
      status = RISING_OR_FALLING;
    else {
      previousScanGauge = new Integer(-1);
      previousScanGaugeInitialisedOnOff = new Boolean(false);
    }
  }
  
  /**
   * Sets the <CODE>NotifyHighOnOff</CODE> attribute.
   *
   * @param aNotifyHighOnOff The Boolean value that tells whether the 
   *        <CODE>NotifyHighOnOff</CODE> mode is ON or OFF.
   */ 
  public void setNotifyHighOnOff(Boolean aNotifyHighOnOff) {
    Debug.print(128, 
		"Monitor::setNotifyHighOnOff: NotifyHighOnOff = "+
		aNotifyHighOnOff);
    // Takes effect at the next scan; the status still moves across thresholds while notifications
    // are off.
    notifyHighOnOff = aNotifyHighOnOff;
  }
  
  /**
   * Sets the <CODE>NotifyLowOnOff</CODE> attribute.
   *
   * @param aNotifyLowOnOff The Boolean value that determines whether the
   *        <CODE>NotifyLowOnOff</CODE> attribute is ON or OFF.
   */ 
  public void setNotifyLowOnOff(Boolean aNotifyLowOnOff) {
    Debug.print(128, 
		"Monitor::setNotifyLowOnOff: NotifyLowOnOff = "+
		aNotifyLowOnOff);
    notifyLowOnOff = aNotifyLowOnOff;
  }
  
  /**
   * Sets the <CODE>ThresholdHighValue</CODE> attribute.
   *
   * @param aThresholdHighValue The <CODE>ThresholdHighValue</CODE> to set.
   */ 
  public void setThresholdHighValue(Number aThresholdHighValue) {
    Debug.print(128,
      "Monitor::setThresholdHighValue: ThresholdHighValue = "+
      aThresholdHighValue);
    thresholdHighValue = aThresholdHighValue;
    
    //If user tries to modify the thresholdHighValue after the monitor service
    //was notified of a error type coming from the thresholdHighValue, reinit
    //already_notified for it.
    super.already_notified &= ~THRESHOLD_TYPE_ALREADY_NOTIFIED;
    // The high-below-low bit is cleared as well, since changing either threshold can create or
    // remove that condition.
    super.already_notified &= ~THRESHIGH_LOWER_THAN_THRESLOW_ALREADY_NOTIFIED;
  }

  /**
   * Sets the <CODE>ThresholdLowValue</CODE> attribute.
   *
   * @param aThresholdLowValue The <CODE>ThresholdLowValue</CODE> to set.
   */ 
  public void setThresholdLowValue(Number aThresholdLowValue) {
    Debug.print(128, 
		"Monitor::setThresholdLowValue: ThresholdLowValue = "+
		aThresholdLowValue);
    thresholdLowValue = aThresholdLowValue;
    
    //If user tries to modify the thresholdLowValue after the monitor service
    //was notified of a error type coming from the thresholdLowValue, reinit
    //already_notified for it.
    super.already_notified &= ~THRESHOLD_TYPE_ALREADY_NOTIFIED;
    // Same as for the high threshold: either setter can change whether high is below low, so both
    // bits are cleared.
    super.already_notified &= ~THRESHIGH_LOWER_THAN_THRESLOW_ALREADY_NOTIFIED;
  }

}
