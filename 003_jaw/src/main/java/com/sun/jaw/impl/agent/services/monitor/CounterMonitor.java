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
 * A Counter Monitor service.<P>
 *
 * This service observes the values of an "Integer" property of a JawMBean,
 * with the compatible type <CODE>Integer</CODE>.<P>
 *
 * When the Monitor (or any of its derived classes) service is placed in
 * the active state, a polling mechanism is initiated to regularly evaluate the
 * observed objects's properties. If the evaluation fails, or if any labeled
 * condition is detected, an appropriate notification is delivered to the
 * listener, if any.<P>
 */
public class CounterMonitor extends Monitor
  implements AlarmClockListener, Serializable {

  /**
   * <B>Non-persistant</B>
   * The threshold value for the derived gauge to be compared with.
   * This is an intermediary value used during the polling process.<P>
   * @see #setComparisonLevel
   * @see #getComparisonLevel
   */
  private transient Integer comparisonLevel= new Integer(0);

  /**
   * <B>Persistant</B>
   * The initial/offset value to add to the comparison level in order to
   * derive a new comparison level.<P>
   * @see #setOffsetValue
   * @see #getOffsetValue
   */
  private Integer offsetValue= new Integer(0);

  /**
   * <B>Persistant</B>
   * If false, no notification must be sent when the threshold
   * value is reached.
   * If true, notifications may be sent when the threshold value is reached.<P>
   * @see #setNotifyOnOff
   * @see #getNotifyOnOff
   */
  private Boolean notifyOnOff= new Boolean(false);

  /**
   * <B>Persistant</B>
   * If false, the monitored value will be used directly as the derived gauge.
   * If true, the difference between successive monitored values, adjusted
   * for possible counter overflow, will be used as the derived gauge.<P>
   * @see #setCounterDifferenceOnOff
   * @see #getCounterDifferenceOnOff
   */
  private Boolean counterDifferenceOnOff= new Boolean(false);

  /**
   * <B>Non-persistant</B>
   * The value of the previous observed counter when the
   * counterDifferenceOnOff is on.
   * The default is -1.
   * @see #getPreviousScanCounter
   */
  private transient Integer previousScanCounter= new Integer(-1);

  /**
   * <B>Non-persistant</B>
   * false when previousScanCounter has not been set (used internally);
   * true when it has.
   * The default is false.
   * @see #getPreviousScanCounterInitialisedOnOff
   */
  private transient Boolean previousScanCounterInitialisedOnOff= new Boolean(false);

  /**
   * <B>Persistant</B>
   * The value at which the counter will reset.
   * The difference mechanism uses this modulus
   * value to ensure that negative differences are not returned if
   * the observed counter happens to reset during a scan interval.
   * (i.e. When current observed counter value is lower than PreviousScanCounter).
   * If this counter resets but no modulus value is set then
   * a negative value will be returned which may lead to false warnings
   * depending on the ComparisonLevel.
   * The default is 0 thus indicating that this counter does not reset.
   * @see #setModulusValue
   * @see #getModulusValue
   */
  private Integer modulusValue= new Integer(0);

  /**
   * The threshold value by which the derived gauge will be compared.
   * Used for re-setting ComparisonLevel... without disturbing Administrator's
   * instructions.
   * This is internal only, CM user should not care.
   */
  private int iclv= 0;

  /**
   * Used to store original Derived Gauge value prior to resetting.
   * This is internal only, CM user should not care.
   * -1 is just the default.
   * The see usage in the "handleAlarmClock" section "saves the old"
   * Derived Gauge at the point that it exceeds the ModulusValue.
   */
  private transient int old_dg_value= -1;

  /**
   * Flagged when the ModulusValue is exceeded by the ComparisonLevel.
   * This is internal only, CM user should not care.
   * The default is false.
   */
  private transient boolean cl_exceeds_mv= false;

  /**
   * The derived gauge value has reached the comparison level
   * and the threshold notification has been sent.
   */
  private transient boolean dg_exceeds_cl_notified= false;

  /**
   * A negative <I>comparison level</I>
   * for which the notification had been sent.
   * @see Monitor#already_notified
   */
  private static final int COMPARISON_LEVEL_ALREADY_NOTIFIED= 1 << 4;

  /**
   * A negative <I>offset value</I>
   * for which the notification had been sent.
   * @see Monitor#already_notified
   */
  private static final int OFFSET_VALUE_ALREADY_NOTIFIED= 1 << 5;

  /**
   * A negative <I>modulus value</I>
   * for which the notification had been sent.
   * @see Monitor#already_notified
   */
  private static final int MODULUS_VALUE_ALREADY_NOTIFIED= 1 << 6;

  /**
   * The constant <I>"sccs_id"</I> is defined for
   * internal storage of version/date information.
   */
  private static final String sccs_id= "@(#)CounterMonitor.java"+
      " 3.2 01/07/99 SMI";

  /**
   * Gets the Comparison Level currently in effect.<P>
   *
   * @return the <I>Comparison Level</I>.
   */
  public Integer getComparisonLevel() {
    Debug.print(128,
	  "Monitor::getComparisonLevel: ComparisonLevel = "+comparisonLevel);
    return comparisonLevel;
  }

  /**
   * Gets the <I>CounterDifferenceOnOff</I> attribute.<P>
   *
   * If false, the monitored value will be used directly
   * as the derived gauge.
   * The default is false.
   * @return the <I>CounterDifferenceOnOff</I> attribute.
   */
  public Boolean getCounterDifferenceOnOff() {
    Debug.print(128,
	  "Monitor::getCounterDifferenceOnOff: CounterDifferenceOnOff = "+
	  counterDifferenceOnOff);
    return counterDifferenceOnOff;
  }

  /**
   * Gets the <I>modulus value</I> currently in effect.<P>
   *
   * Used to return the difference properly in the event of the
   * possible counter overflow.
   * The default is 0 indicating that this counter does not reset.
   * @return the <I>modulus value</I>.
   */
  public Integer getModulusValue() {
    Debug.print(128,
	  "Monitor::getModulusValue: ModulusValue = "+modulusValue);
    return modulusValue;
  }

  /**
   * Gets the <I>NotifyOnOff</I> attribute.<P>
   *
   * If false, no notification must be sent
   * when the threshold value is reached.
   * The default is false.
   * @return the <I>NotifyOnOff</I> attribute.
   */
  public Boolean getNotifyOnOff() {
    Debug.print(128,
	  "Monitor::getNotifyOnOff: NotifyOnOff = "+notifyOnOff);
    return notifyOnOff;
  }

  /**
   * Gets the <I>offset value</I> currently in effect.<P>
   *
   * @return the <I>offset value</I>.
   */
  public Integer getOffsetValue() {
    Debug.print(128,
	  "Monitor::getOffsetValue: OffsetValue = "+offsetValue);
    return offsetValue;
  }

  /**
   * Gets the <I>PreviousScanCounter</I> attribute.<P>
   *
   * The value of the previous observed counter when the
   * CounterDifferenceOnOff is on.
   * The default is -1.
   * @return the <I>PreviousScanCounter</I> attribute.
   */
  public Integer getPreviousScanCounter() {
    Debug.print(128,
	  "Monitor::getPreviousScanCounter: PreviousScanCounter = "+
	  previousScanCounter);
    return previousScanCounter;
  }

  /**
   * Gets the <I>PreviousScanCounterInitialisedOnOff</I> attribute.<P>
   *
   * False when PreviousScanCounter has not yet been initialised.
   * The default is false.
   * @return the <I>PreviousScanCounterInitialisedOnOff</I> attribute.
   */
  public Boolean getPreviousScanCounterInitialisedOnOff() {
    Debug.print(128,
	  "Monitor::getPreviousScanCounterInitialisedOnOff: "+
	  "PreviousScanCounterInitialisedOnOff = "+
	  previousScanCounterInitialisedOnOff);
    return previousScanCounterInitialisedOnOff;
  }

  /**
   * The <CODE>handleAlarmClock</CODE> handles the
   * clock events and emits notifications if appropriate.<P>
   *
   * It performs two operations:<P>
   *
   * <UL>
   *	<LI> Collect the new observed value of the <CODE>ObservedProperty</CODE>
   *		 and use it to update the <CODE>DerivedGauge</CODE>.
   *	<LI> Compare the <CODE>DerivedGauge</CODE> with the
   *		 <I>ComparisonLevel</I> and raise an alert when it is reached.
   * </UL>
   * @param ev the alarm clock event raised.
   * @see AlarmClockEvent
   */
  public void handleAlarmClock(AlarmClockEvent ev) {
    Object value = null;

    try {
      // When the administrative state is off, nothing runs, including performStart, so this tick
      // schedules no next one.
      if (super.administrativeStateOnOff) {
        try {
          value= super.cmf.getValue(super.observedObject,
	                                super.observedProperty);
        } catch (InstanceNotFoundException inf) {
    	  // Each failure is notified once. Its bit in already_notified is set, and later ticks
    	  // with the same failure just re-arm the clock silently. The bits are 1 for granularity,
    	  // 2 for instance, 4 for property, 8 for type, then 16, 32 and 64 for comparison level,
    	  // offset and modulus.
    	  if ((super.already_notified & 2) != 0) {
	        super.alarmClock.performStart();
	        return;
	      } else {
	        super.event_type = 2;
	        super.already_notified |= 2;
	        // The throw routes to the catch below, which sends the notification with event_type,
	        // resets the difference state and re-arms the clock.
	        throw new InvalidPropertyValueException
	          ("MONITOR EVENT: Observed "+
               "object must be registered in CMF");
	      }
        } catch (PropertyNotFoundException anf) {
    	  if ((super.already_notified & 4) != 0) {
	        super.alarmClock.performStart();
	        return;
	      } else {
	        super.event_type = 3;
	        super.already_notified |= 4;
	        throw new InvalidPropertyValueException
               ("MONITOR EVENT: Observed "+
                "property not found in observed object");
	      }
        }
        // The checks run in a fixed order, so only the first failing condition is reported on a
        // tick.
        if (!(value instanceof Integer)) {
    	  if ((super.already_notified & 8) != 0) {
	        super.alarmClock.performStart();
	        return;
	      } else {
	        super.event_type = 4;
	        super.already_notified |= 8;
	        throw new InvalidPropertyValueException
               ("MONITOR EVENT: Observed "+
                "property type must be <Integer>");
	      }
	    }
        else if (super.granularityPeriod <= 0) {
    	  if ((super.already_notified & 1) != 0) {
	        super.alarmClock.performStart();
	        return;
	      } else {
	        super.event_type = 1;
	        super.already_notified |= 1;
	        throw new InvalidPropertyValueException
               ("MONITOR EVENT: Granularity period must be"+
               " greater than zero");
	      }
	    }
        else if (comparisonLevel.intValue() < 0) {
    	  if ((super.already_notified & COMPARISON_LEVEL_ALREADY_NOTIFIED) != 0) {
	        super.alarmClock.performStart();
	        return;
	      } else {
	        super.event_type = 5;
	        super.already_notified |= COMPARISON_LEVEL_ALREADY_NOTIFIED;
	        throw new InvalidPropertyValueException
               ("MONITOR EVENT: Comparison "+
                "level must be a non-negative integer");
	      }
	    }
        else if (offsetValue.intValue() < 0) {
    	  if ((super.already_notified & OFFSET_VALUE_ALREADY_NOTIFIED) != 0) {
	        super.alarmClock.performStart();
	        return;
	      } else {
	        super.event_type = 6;
	        super.already_notified |= OFFSET_VALUE_ALREADY_NOTIFIED;
	        throw new InvalidPropertyValueException
               ("MONITOR EVENT: Offset "+
                "value must be a non-negative integer");
	      }
	    }
        else if (modulusValue.intValue() < 0) {
    	  if ((super.already_notified & MODULUS_VALUE_ALREADY_NOTIFIED) != 0) {
	        super.alarmClock.performStart();
	        return;
	      } else {
	        super.event_type = 7;
	        super.already_notified |= MODULUS_VALUE_ALREADY_NOTIFIED;
	        throw new InvalidPropertyValueException
               ("MONITOR EVENT: Modulus "+
                "value must be a non-negative integer");
	      }
	    }
        else {
          super.event_type = 0;
          // Clearing every bit after a good scan means a failure that comes back later is notified
          // again.
          super.already_notified = 0;

          if (counterDifferenceOnOff.booleanValue() == true) {
            if (previousScanCounterInitialisedOnOff.booleanValue() == true) {
              // For example, a previous value of 90 and a current value of 5 give -85. With
              // modulus 100 that becomes 15. With modulus 0 it stays -85 and the threshold test
              // below never fires.
              super.derivedGauge= new Integer(((Integer)value).intValue() -
            	                            previousScanCounter.intValue());
	          if (super.derivedGauge.intValue() < 0) {
	            if (modulusValue.intValue() > 0) {
	              super.derivedGauge= new Integer(((Integer)value).intValue() -
	              	                previousScanCounter.intValue() +
	              	                modulusValue.intValue());
	            }
	            // A negative difference counts as a counter restart, so the level returns to the
	            // configured value whether or not a modulus corrected the gauge.
	            comparisonLevel= new Integer(iclv);
	            dg_exceeds_cl_notified= false;
	          }
              super.derivedGaugeTimestamp= new Date();
              previousScanCounter= (Integer)value;
            }
            else {
              // The first scan in difference mode has no earlier value. The -1 placeholder fails
              // the >= 0 test below, so no threshold check happens on this tick.
              super.derivedGauge= new Integer(-1);
              super.derivedGaugeTimestamp= new Date();
              previousScanCounter= (Integer)value;
              previousScanCounterInitialisedOnOff= new Boolean(true);
            }
          }
          else {
            super.derivedGauge= (Integer)value;
            super.derivedGaugeTimestamp= new Date();
          }

          //Reset to original states once the derived gauge
          //has dropped after the ComparisonLevel
          //has exceeded the ModulusValue.
          if (cl_exceeds_mv &&
            (super.derivedGauge.intValue()-old_dg_value) < 0) {
            comparisonLevel= new Integer(iclv);
            cl_exceeds_mv= false;
            dg_exceeds_cl_notified= false;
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
	                  "Monitor::handleAlarmClock: DerivedGauge = "+
	                  super.derivedGauge);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: DerivedGaugeTimestamp = "+
	                  super.derivedGaugeTimestamp);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: AdministrativeStateOnOff = "+
	                  super.administrativeStateOnOff);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: ComparisonLevel = "+
	                  comparisonLevel);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: OffsetValue = "+
	                  offsetValue);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: NotifyOnOff = "+
	                  notifyOnOff);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: CounterDifferenceOnOff = "+
	                  counterDifferenceOnOff);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: PreviousScanCounter = "+
	                  previousScanCounter);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: PreviousScanCounterInitialisedOnOff = "+
	                  previousScanCounterInitialisedOnOff);
	      Debug.print(128,
	                  "Monitor::handleAlarmClock: ModulusValue = "+
	                  modulusValue);
	      Debug.print(128, "");

          // Requiring a non-negative gauge keeps the -1 placeholder and uncorrected negative
          // differences from ever reaching the threshold.
          if (super.derivedGauge.intValue() >= 0 &&
            (super.derivedGauge.intValue() >= comparisonLevel.intValue())) {
            // dg_exceeds_cl_notified limits this to one notification per level until the level
            // moves or the state is reset.
            if (notifyOnOff.booleanValue() == true && dg_exceeds_cl_notified == false) {
              dg_exceeds_cl_notified= true;
              this.notifyMonitor(new Integer(8),
             	                 "MONITOR EVENT: Threshold value reached",
              	                 super.observedObject,
              	                 super.observedProperty,
              	                 super.derivedGauge);
            }
            if (offsetValue.intValue() > 0) {
              int new_clv= comparisonLevel.intValue();
              // The level rises in whole offsets until it exceeds the gauge. For example, level
              // 10, offset 5 and gauge 23 step to 15, 20, 25, so the new level is 25. Line 706
              // then re-enables notification for that level.
              while ((super.derivedGauge.intValue()-new_clv) >= 0) {
                new_clv+= offsetValue.intValue();
              }
              // In direct mode, a level above the modulus cannot be reached before the counter
              // wraps. The gauge is saved so that the drop after the wrap restores the configured
              // level.
              if (counterDifferenceOnOff.booleanValue() == false &&
                  modulusValue.intValue() > 0 && new_clv > modulusValue.intValue()) {
                old_dg_value= super.derivedGauge.intValue();
                cl_exceeds_mv= true;
              }
              comparisonLevel= new Integer(new_clv);
              dg_exceeds_cl_notified= false;
            }
            else {
              // With no offset the level stays put. Saving the gauge lets a later drop below it
              // re-enable notification at the same level.
              old_dg_value= super.derivedGauge.intValue();
              cl_exceeds_mv= true;
            }
          }
        }
        super.alarmClock.performStart();
      }
    } catch (InvalidPropertyValueException e) {
      // comparisonLevel is not reset here. Only the difference and notification state are, so the
      // next good scan in difference mode starts again from the -1 placeholder.
      this.notifyMonitor(new Integer(super.event_type),
                         e.getMessage(),
                         super.observedObject,
                         super.observedProperty,
                         super.derivedGauge);
      this.old_dg_value= -1;
      this.cl_exceeds_mv= false;
      this.dg_exceeds_cl_notified= false;
      this.previousScanCounter= new Integer(-1);
      this.previousScanCounterInitialisedOnOff= new Boolean(false);
      super.alarmClock.performStart();
    } catch(Exception e) {
      // This branch re-arms the alarm clock while the monitor is still active.
      System.err.println
        ("Monitor::handleAlarmClock: Exception in MONITOR: " +
	    e.getMessage());
      e.printStackTrace();
      if (super.administrativeStateOnOff) {
        super.alarmClock.performStart();
      }
    }
  }

  /**
   * Stops the MBean and deactivates its Monitor service.<P>
   */
  public synchronized void performStop() {
    if (super.administrativeStateOnOff) {
      super.performStop();
      // The level returns to the last value given to setComparisonLevel, and any offset increments
      // are discarded.
      this.comparisonLevel= new Integer(iclv);
      this.old_dg_value= -1;
      this.cl_exceeds_mv= false;
      this.dg_exceeds_cl_notified= false;
      this.previousScanCounter= new Integer(-1);
      this.previousScanCounterInitialisedOnOff= new Boolean(false);
    } else {
      Debug.print(128,
                  "Monitor::performStop: The Monitor service is already "+
                  "deactivated.");
    }
  }

  /**
   * Field initializers do not run when a Serializable class is deserialized. Without this, the
   * transient fields would come back null, 0 or false. iclv is not transient, so the configured
   * level survives and comparisonLevel is rebuilt from it.
   */
  private void readObject(ObjectInputStream ois)
         throws IOException, ClassNotFoundException {
    ois.defaultReadObject();
    this.comparisonLevel= new Integer(iclv);
    this.old_dg_value= -1;
    this.cl_exceeds_mv= false;
    this.dg_exceeds_cl_notified= false;
    this.previousScanCounter= new Integer(-1);
    this.previousScanCounterInitialisedOnOff= new Boolean(false);
  }

  /**
   * Sets the Comparison Level to use to compare the derived gauge.<P>
   *
   * @param threshold the comparison Level.
   */
  public void setComparisonLevel(Integer threshold)
	  {
    Debug.print(128,
	  "Monitor::setComparisonLevel: ComparisonLevel = "+threshold);
    // iclv keeps the configured level, while comparisonLevel is the working level that offsets
    // raise. A null threshold throws here at intValue().
    this.iclv= threshold.intValue();
    this.old_dg_value= -1;
    this.cl_exceeds_mv= false;
    this.comparisonLevel= threshold;
    this.dg_exceeds_cl_notified= false;
    // Clearing the bit lets a level that is still negative be reported again on the next tick.
    super.already_notified &= ~COMPARISON_LEVEL_ALREADY_NOTIFIED;
  }

  /**
   * Sets the <I>CounterDifferenceOnOff</I> attribute.<P>
   *
   * If false, the monitored value will be used directly as
   * the derived gauge.<P>
   *
   * The default is false.<P>
   *
   * When CounterDifferenceOnOff is disabled, the <I>ComparisonLevel</I>
   * is reset and the DG, CL and PreviousScanCounter links are disconnected.
   * @param b the boolean value.
   */
  public void setCounterDifferenceOnOff(Boolean b) {
    Debug.print(128,
	  "Monitor::setCounterDifferenceOnOff: CounterDifferenceOnOff = "+b);
    this.counterDifferenceOnOff= b;
    // Only switching off resets state. Switching on leaves it as is, and the first scan afterwards
    // yields the -1 placeholder.
    if (this.counterDifferenceOnOff.booleanValue() == false) {
      this.comparisonLevel= new Integer(iclv);
      this.old_dg_value= -1;
      this.cl_exceeds_mv= false;
      this.dg_exceeds_cl_notified= false;
      this.previousScanCounter= new Integer(-1);
      this.previousScanCounterInitialisedOnOff= new Boolean(false);
    }
  }

  /**
   * Sets the <I>modulus value</I> for resetting the observed value.<P>
   *
   * Used to return the difference properly in the event of the possible
   * counter overflow.<P>
   *
   * The default is 0 indicating that this counter does not reset.
   * @param t the new modulus value.
   */
  public void setModulusValue(Integer t) {
    Debug.print(128,
	  "Monitor::setModulusValue: ModulusValue = "+t);
    // Negative values are accepted here and are reported by handleAlarmClock on the next tick.
    this.modulusValue= t;
    super.already_notified &= ~MODULUS_VALUE_ALREADY_NOTIFIED;
  }

  /**
   * Sets the <I>NotifyOnOff</I> attribute.<P>
   *
   * If false, no notification must be sent
   * when the threshold value is reached.<P>
   *
   * The default is false.
   * @param b the boolean value.
   */
  public void setNotifyOnOff(Boolean b) {
    Debug.print(128,
	  "Monitor::setNotifyOnOff: NotifyOnOff = "+b);
    this.notifyOnOff= b;
  }

  /**
   * Sets the <I>offset value</I>.<P>
   *
   * The offset value to add to the comparison level to derive a new
   * comparison level.<P>
   * @param t the offset value.
   */
  public void setOffsetValue(Integer t) {
    Debug.print(128,
	"Monitor::setOffsetValue: OffsetValue = "+t);
    this.offsetValue= t;
    super.already_notified &= ~OFFSET_VALUE_ALREADY_NOTIFIED;
  }
}
