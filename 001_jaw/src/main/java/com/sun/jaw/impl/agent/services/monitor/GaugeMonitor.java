/*
 * Polls one numeric property of an observed object on each alarm clock tick and raises threshold
 * notifications with hysteresis. handleAlarmClock reads the value through cmf, checks the value's
 * type, the threshold types, the threshold order and the granularity period, and then computes the
 * derived gauge, either as the raw value or as the difference from the previous scan. It then
 * compares that gauge against the high and low thresholds. The status field records which
 * threshold may fire next, so a gauge that stays past a threshold is reported only once. The
 * already_notified bit mask suppresses repeated error reports. Each completed tick re-arms the
 * alarm clock through performStart, while the start, stop, setter and deserialization paths reset
 * status or the scan baseline.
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
 * Defines the management properties necessary to define the
 * behavior of a Gauge Monitor MBean.
 *
 * @see Monitor
 */
/* GaugeMonitor provides the Monitor features for detecting gauge values
 * exceeding thresholds.
 */
public
class GaugeMonitor
    extends Monitor
    implements AlarmClockListener, Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------------
    ////////////////////////////////////////////////////////////////////////////


    /**
     * Attributes (I) - Property managed attribute
     */


    /**
     * If true, the derived gauge is the difference in value between two
     * successive scans. If false, the derived gauge is the observed value.
     * <pre>Property Managed Attribute: gaugeDifferenceOnOff
     */
    public Boolean getGaugeDifferenceOnOff() {
         Debug.print(128,
                     "Monitor::getGaugeDifferenceOnOff: " +
                     "GaugeDifferenceOnOff = " + this.gaugeDifferenceOnOff);
         return gaugeDifferenceOnOff;
    }

    /**
     * If true, NOTIFY_HIGH should be sent at the notify occurences
     * where STATUS is RISING and DERIVED_GAUGE has just exceeded
     * THRESHOLD_HIGH.
     * <pre>Property Managed Attribute: notifyHighOnOff
     */
    public Boolean getNotifyHighOnOff() {
         Debug.print(128,
                     "Monitor::getNotifyHighOnOff: " +
                     "NotifyHighOnOff = " + this.notifyHighOnOff);
        return notifyHighOnOff;
    }

    /**
     * If true, NOTIFY_LOW should be sent at the notify occurences
     * where STATUS is FALLING and DERIVED_GAUGE has just exceeded
     * THRESHOLD_LOW.
     * <pre>Property Managed Attribute: notifyLowOnOff
     */
    public Boolean getNotifyLowOnOff() {
         Debug.print(128,
                     "Monitor::getNotifyLowOnOff: " +
                     "NotifyLowOnOff = " + this.notifyLowOnOff);
         return notifyLowOnOff;
    }

    /**
     * Gauge value at previous observation.
     * <pre>Property Managed Attribute: previousScanGauge
     */
    public Number getPreviousScanGauge() {
         // Holds Integer(-1) whenever the baseline has been reset, which happens on stop, after an
         // error, after deserialization or when difference mode is switched off, so read it
         // together with getPreviousScanGaugeInitialisedOnOff.
         Debug.print(128,
                     "Monitor::getPreviousScanGauge: " +
                     "PreviousScanGauge = " + this.previousScanGauge);
         return previousScanGauge;
    }

    /**
     * Indicates whether the PreviousScanGauge property has been initialised or not.
     * <pre>Property Managed Attribute: previousScanGaugeInitialisedOnOff
     */
    public Boolean getPreviousScanGaugeInitialisedOnOff() {
         // True only after at least one scan in difference mode since the last reset; until then
         // getPreviousScanGauge is not a real reading.
         Debug.print(128,
                     "Monitor::getPreviousScanGaugeInitialisedOnOff: " +
                     "PreviousScanGaugeInitialisedOnOff = " + this.previousScanGaugeInitialisedOnOff);
         return previousScanGaugeInitialisedOnOff;
    }

    /**
     * High threshold value.
     * <pre>Property Managed Attribute: thresholdHighValue
     */
    public Number getThresholdHighValue() {
         Debug.print(128,
                     "Monitor::getThresholdHighValue: " +
                     "ThresholdHighValue = " + this.thresholdHighValue);
         return thresholdHighValue;
    }

    /**
     * Low threshold value.
     * <pre>Property Managed Attribute: thresholdLowValue
     */
    public Number getThresholdLowValue() {
         Debug.print(128,
                     "Monitor::getThresholdLowValue: " +
                     "ThresholdLowValue = " + this.thresholdLowValue);
        return thresholdLowValue;
    }

    /**
     * Method called by the timer associated with this monitor object
     * (handleAlarmClock must be public)... event: Alarm Clock object
     * notifying at the end of the granularity period.
     * <pre>Property Managed Attribute: handleAlarmClock (method implemented)
     */
    public void handleAlarmClock(AlarmClockEvent event) {
        // value is the raw reading for this tick, and derivedGaugeOld keeps the gauge from the
        // previous tick, so the RISING and FALLING branches can tell whether the gauge moved up or
        // down.
        Object    value = null;
        Number derivedGaugeOld = derivedGauge ;
        try {
            // When the monitor is inactive the tick does nothing at all and the clock is not
            // re-armed, so polling stops until the monitor is started again.
            if(administrativeStateOnOff.booleanValue() == true) {
                try {
                    value = cmf.getValue(observedObject, observedProperty);
                } catch (InstanceNotFoundException e) {
                    // Each error case owns one bit of already_notified: 0x01 is the granularity
                    // period, 0x02 a missing object, 0x04 a missing property, 0x08 a bad value
                    // type, 0x10 the threshold types and 0x20 a high threshold below the low one.
                    // If the bit is already set, the tick only re-arms the clock and returns, so
                    // an error that persists is reported once rather than on every tick.
                    if((already_notified & 0x00000002) != 0) {
                        alarmClock.performStart();
                        return;
                    }
                    // event_type is read by the InvalidPropertyValueException handler at the end,
                    // which sends it as the notification code.
                    event_type = 2;
                    already_notified = already_notified | 0x00000002;
                    throw(new InvalidPropertyValueException(
                                                "MONITOR EVENT: Observed object must be registered in CMF"));
                } catch (PropertyNotFoundException e) {
                    if((already_notified & 0x00000004) != 0) {
                        alarmClock.performStart();
                        return;
                    }
                    event_type = 3;
                    already_notified = already_notified | 0x00000004;
                    throw(new InvalidPropertyValueException(
                                                "MONITOR EVENT: Observed property not found in observed object"));
                }

                //
                // check type
                //
                if(value instanceof Integer) {
                    type = INTEGER;
                } else if(value instanceof Float) {
                    type = FLOAT;
                } else {
                    if((already_notified & 0x00000008) != 0) {
                        alarmClock.performStart();
                        return;
                    }
                    event_type = 4;
                    already_notified = already_notified | 0x00000008;
                    throw(new InvalidPropertyValueException(
                                                "MONITOR EVENT: Observed property type must be either <Integer> or <Float>"));
                }

                //
                // check threshold types
                //
                if(type == INTEGER) {
                    // The thresholds must be exactly the gauge's class. With the default
                    // Integer(0) thresholds, a Float gauge reports event 9 until both thresholds
                    // are set to Float values.
                    if(!(thresholdHighValue instanceof Integer) ||
                       !(thresholdLowValue instanceof Integer)) {
                        if((already_notified & 0x00000010) != 0) {
                            alarmClock.performStart();
                            return;
                        }
                        event_type = 9;
                        already_notified = already_notified | 0x00000010;
                        throw(new InvalidPropertyValueException(
                                                    "MONITOR EVENT: Threshold high and threshold low must be of the same type as the gauge"));
                    }
                } else { // FLOAT
                    if(!(thresholdHighValue instanceof Float) ||
                       !(thresholdLowValue instanceof Float)) {
                        if((already_notified & 0x00000010) != 0) {
                            alarmClock.performStart();
                            return;
                        }
                        event_type = 9;
                        already_notified = already_notified | 0x00000010;
                        throw(new InvalidPropertyValueException(
                                                    "MONITOR EVENT: Threshold high and threshold low must be of the same type as the gauge"));
                    }
                }

                //
                // check threshold high is not lower than threshold low
                //
                if(type == INTEGER) {
                    // Equal thresholds pass this check. With high 10 and low 10, a gauge of 10
                    // matches the high test first in the RISING_OR_FALLING branch.
                    if((thresholdHighValue).intValue() < (thresholdLowValue).intValue()) {
                        if((already_notified & 0x00000020) != 0) {
                            alarmClock.performStart();
                            return;
                        }
                        event_type = 10;
                        already_notified = already_notified | 0x00000020;
                        throw(new InvalidPropertyValueException(
                                                    "MONITOR EVENT: Threshold high value must be greater than or equal to threshold low value"));
                    }
                } else { // FLOAT
                    if((thresholdHighValue).floatValue() < (thresholdLowValue).floatValue()) {
                        if((already_notified & 0x00000020) != 0) {
                            alarmClock.performStart();
                            return;
                        }
                        event_type = 10;
                        already_notified = already_notified | 0x00000020;
                        throw(new InvalidPropertyValueException(
                                                    "MONITOR EVENT: Threshold high value must be greater than or equal to threshold low value"));
                    }
                }

                //
                // check granularity period
                //
                if(granularityPeriod <= 0) {
                    // The granularity period is checked only after the property has been read, so
                    // a missing object or property is reported before a bad period.
                    if((already_notified & 0x00000001) != 0) {
                        alarmClock.performStart();
                        return;
                    }
                    event_type = 1;
                    already_notified = already_notified | 0x00000001;
                    throw(new InvalidPropertyValueException(
                                                "MONITOR EVENT: Granularity period must be greater than zero"));
                }

                //
                // initialize event_type, already_notified
                //
                event_type = 0;
                already_notified = 0;

                //
                // get DerivedGauge
                //
                if(gaugeDifferenceOnOff.booleanValue() == true) {
                    // Difference mode: with a previous scan of 100 and a reading of 130, the
                    // derived gauge is 30, and 130 becomes the new baseline.
                    if(previousScanGaugeInitialisedOnOff.booleanValue() == true) {
                        derivedGaugeTimestamp = new Date();
                        derivedGaugeValid = true;
                        if(type == INTEGER) {
                            derivedGauge =
                                new Integer(((Integer)value).intValue() -
                                            previousScanGauge.intValue());
                            previousScanGauge = (Integer)value;
                        } else {
                            derivedGauge =
                                new Float((((Float)value)).floatValue() -
                                          previousScanGauge.floatValue());
                            previousScanGauge = (Float)value;
                        }
                    } else {
                        // The first scan in difference mode only stores the baseline. The gauge is
                        // set to -1 and marked invalid, so no threshold test runs on this tick.
                        derivedGaugeTimestamp = new Date();
                        derivedGaugeValid = false;
                        previousScanGaugeInitialisedOnOff = new Boolean(true);
                        if(type == INTEGER) {
                            derivedGauge = new Integer(-1);
                            previousScanGauge = (Integer)value;
                        } else {
                            derivedGauge = new Float(-1);
                            previousScanGauge = (Float)value;
                        }
                    }
                } else {
                    // Raw mode uses the reading itself as the gauge, and it is always valid.
                    derivedGaugeTimestamp = new Date();
                    derivedGaugeValid = true;
                    if(type == INTEGER) {
                        derivedGauge = (Integer)value;
                    } else {
                        derivedGauge = (Float)value;
                    }
                }
                // Debug output at level 128 with the full monitor state after the gauge has been
                // derived.
                Debug.print(128, "");
                Debug.print(128, "Monitor::handleAlarmClock: instance = " + this);
                Debug.print(128, "Monitor::handleAlarmClock: ObservedObject = " + this.observedObject);
                Debug.print(128, "Monitor::handleAlarmClock: ObservedProperty = " + this.observedProperty);
                Debug.print(128, "Monitor::handleAlarmClock: GranularityPeriod = " + this.granularityPeriod);
                Debug.print(128, "Monitor::handleAlarmClock: DerivedGauge = " + this.derivedGauge);
                Debug.print(128, "Monitor::handleAlarmClock: DerivedGaugeTimestamp = " + this.derivedGaugeTimestamp);
                Debug.print(128, "Monitor::handleAlarmClock: AdministrativeStateOnOff = " + this.administrativeStateOnOff);
                Debug.print(128, "Monitor::handleAlarmClock: ThresholdHighValue = " + this.thresholdHighValue);
                Debug.print(128, "Monitor::handleAlarmClock: NotifyHighOnOff = " + this.notifyHighOnOff);
                Debug.print(128, "Monitor::handleAlarmClock: ThresholdLowValue = " + this.thresholdLowValue);
                Debug.print(128, "Monitor::handleAlarmClock: NotifyLowOnOff = " + this.notifyLowOnOff);
                Debug.print(128, "Monitor::handleAlarmClock: GaugeDifferenceOnOff = " + this.gaugeDifferenceOnOff);
                Debug.print(128, "Monitor::handleAlarmClock: PreviousScanGauge = " + this.previousScanGauge);
                Debug.print(128, "Monitor::handleAlarmClock: PreviousScanGaugeInitialisedOnOff = " + this.previousScanGaugeInitialisedOnOff);
                Debug.print(128, "");

                //
                // check for notification
                //
                if(derivedGaugeValid == true) {
                   if(type == INTEGER) {
                        // With no direction set yet, either threshold can fire, and the high one
                        // is tested first. The status changes even when notifyHighOnOff or
                        // notifyLowOnOff suppresses the notification itself.
                        if(status == RISING_OR_FALLING) {
                            if(derivedGauge.intValue() >= thresholdHighValue.intValue()) {
                                if(notifyHighOnOff.booleanValue() == true) {
                                    notifyMonitor(
                                        new Integer(11),
                                        "MONITOR EVENT: Threshold high exceeded",
                                        observedObject, observedProperty,
                                        derivedGauge);
                                }
                                status = FALLING;
                            } else if(derivedGauge.intValue() <= thresholdLowValue.intValue()) {
                                if(notifyLowOnOff.booleanValue() == true) {
                                    notifyMonitor(
                                        new Integer(12),
                                        "MONITOR EVENT: Threshold low exceeded",
                                        observedObject, observedProperty,
                                        derivedGauge);
                                }
                                status = RISING;
                            }
                        } else if(status == RISING) {
                            // In RISING, the high notification needs a strict increase over the
                            // previous tick and a gauge at or above the high threshold. So 15
                            // followed by 21 fires with high 20, but a flat 21 followed by 21 does
                            // not.
                            if(derivedGauge.intValue() - derivedGaugeOld.intValue() > 0) {
                                if(derivedGauge.intValue() >= thresholdHighValue.intValue()) {
                                    if(notifyHighOnOff.booleanValue() == true) {
                                        notifyMonitor(
                                            new Integer(11),
                                            "MONITOR EVENT: Threshold high exceeded",
                                            observedObject, observedProperty,
                                            derivedGauge);
                                    }
                                    status = FALLING;
                                }
                            }
                        } else { // status == FALLING
                            // The mirror of RISING: the gauge must strictly decrease and reach the
                            // low threshold or below before code 12 is sent and the direction
                            // flips.
                            if(derivedGauge.intValue() - derivedGaugeOld.intValue() < 0) {
                                if(derivedGauge.intValue() <= thresholdLowValue.intValue()) {
                                    if(notifyLowOnOff.booleanValue() == true) {
                                        notifyMonitor(
                                            new Integer(12),
                                            "MONITOR EVENT: Threshold low exceeded",
                                            observedObject, observedProperty,
                                            derivedGauge);
                                    }
                                    status = RISING;
                                }
                            }
                        }
                    } else { // FLOAT
                        // Same state machine as the Integer branch, with comparisons done through
                        // floatValue.
                        if(status == RISING_OR_FALLING) {
                            if(derivedGauge.floatValue() >= thresholdHighValue.floatValue()) {
                                if(notifyHighOnOff.booleanValue() == true) {
                                    notifyMonitor(
                                        new Integer(11),
                                        "MONITOR EVENT: Threshold high exceeded",
                                        observedObject, observedProperty,
                                        derivedGauge);
                                }
                                status = FALLING;
                            } else if(derivedGauge.floatValue() <= thresholdLowValue.floatValue()) {
                                if(notifyLowOnOff.booleanValue() == true) {
                                    notifyMonitor(
                                        new Integer(12),
                                        "MONITOR EVENT: Threshold low exceeded",
                                        observedObject, observedProperty,
                                        derivedGauge);
                                }
                                status = RISING;
                            }
                        } else if(status == RISING) {
                            if(derivedGauge.floatValue() - derivedGaugeOld.floatValue() > 0) {
                                if(derivedGauge.floatValue() >= thresholdHighValue.floatValue()) {
                                    if(notifyHighOnOff.booleanValue() == true) {
                                        notifyMonitor(
                                            new Integer(11),
                                            "MONITOR EVENT: Threshold high exceeded",
                                            observedObject, observedProperty,
                                            derivedGauge);
                                    }
                                    status = FALLING;
                                }
                            }
                        } else { // status == FALLING
                            if(derivedGauge.floatValue() - derivedGaugeOld.floatValue() < 0) {
                                if(derivedGauge.floatValue() <= thresholdLowValue.floatValue()) {
                                    if(notifyLowOnOff.booleanValue() == true) {
                                        notifyMonitor(
                                            new Integer(12),
                                            "MONITOR EVENT: Threshold low exceeded",
                                            observedObject, observedProperty,
                                            derivedGauge);
                                    }
                                    status = RISING;
                                }
                            }
                        }
                    }
                }

                //
                // restart alarm clock
                //
                alarmClock.performStart();

            } // end if administrativeStateOnOff.booleanValue() == true
        } catch(InvalidPropertyValueException e) {
            // Sends the error code chosen by the failing check. derivedGauge is still the previous
            // tick's value, because every check runs before the gauge is derived.
            notifyMonitor(
                    new Integer(event_type),
                    e.getMessage(),
                    observedObject, observedProperty,
                    derivedGauge);

            // initialize status
            status = RISING_OR_FALLING;
            previousScanGauge = new Integer(-1);
            previousScanGaugeInitialisedOnOff = new Boolean(false);

            //
            // restart alarm clock
            //
            alarmClock.performStart();

            // backup exception catch -- should never be called
        } catch(Exception e) {
            // Any other exception is only written to standard error, together with its stack
            // trace.
            System.err.println("Monitor::handleAlarmClock: Exception in MONITOR: " + e.getMessage());
            e.printStackTrace();
        }
        return;
    }

    /**
     * Start the monitor service.
     */
    public synchronized void performStart() {
        // The superclass start runs only when the monitor is inactive, and status is reset so that
        // an old direction does not carry over into the new run.
        if(administrativeStateOnOff.booleanValue() == false) {
            super.performStart();
            status = RISING_OR_FALLING;
        } else {
            Debug.print(128, "Monitor::performStart: The Monitor service is already activated.");
        }
    }

    /*
     * Stop the monitor service.
     */
    public synchronized void performStop() {
        // On stop, the difference baseline is cleared, so the next start begins with a new first
        // scan instead of differencing against a stale reading.
        if(administrativeStateOnOff.booleanValue() == true) {
            super.performStop();
            previousScanGauge = new Integer(-1);
            previousScanGaugeInitialisedOnOff = new Boolean(false);
        } else {
            Debug.print(128, "Monitor::performStop: The Monitor service is already deactivated.");
        }
    }

    //
    //  Serializable interface
    //
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException {
        // Field initializers do not run during deserialization, so the transient fields would be
        // null. Without this reset, the first tick in difference mode would fail on
        // booleanValue().
        ois.defaultReadObject();
        previousScanGauge = new Integer(-1);
        previousScanGaugeInitialisedOnOff = new Boolean(false);
    }

    /**
     * Attributes (II) - Property managed attribute
     */

    /**
     * <pre>Property Managed Attribute: gaugeDifferenceOnOff
     */
    public void setGaugeDifferenceOnOff(Boolean gaugeDifferenceOnOff) {
        // A null argument is stored first and then throws NullPointerException on the
        // booleanValue() call.
        Debug.print(128, "Monitor::setGaugeDifferenceOnOff: GaugeDifferenceOnOff = " + gaugeDifferenceOnOff);
        this.gaugeDifferenceOnOff = gaugeDifferenceOnOff;
        // Turning difference mode on resets the direction. Turning it off clears the baseline, so
        // switching back on later starts with a new first scan.
        if(this.gaugeDifferenceOnOff.booleanValue() == true) {
            status = RISING_OR_FALLING;
        } else {
            previousScanGauge = new Integer(-1);
            previousScanGaugeInitialisedOnOff = new Boolean(false);
        }
    }

    /**
     * <pre>Property Managed Attribute: notifyHighOnOff
     */
    public void setNotifyHighOnOff(Boolean notifyHighOnOff) {
        // The flag is read only when a threshold is crossed. Turning it off still lets status
        // flip, so a crossing that happens while it is off is not reported later.
        Debug.print(128, "Monitor::setNotifyHighOnOff: NotifyHighOnOff = " + notifyHighOnOff);
        this.notifyHighOnOff = notifyHighOnOff; 
    }

    /**
     * <pre>Property Managed Attribute: notifyLowOnOff
     */
    public void setNotifyLowOnOff(Boolean notifyLowOnOff) {
        // Like the high flag: it only gates the code 12 notification, and the direction still
        // changes on a crossing.
        Debug.print(128, "Monitor::setNotifyLowOnOff: NotifyLowOnOff = " + notifyLowOnOff);
        this.notifyLowOnOff = notifyLowOnOff;
    }

    /**
     * <pre>Property Managed Attribute: thresholdHighValue
     */
    public void setThresholdHighValue(Number thresholdHighValue) {
        // The new value takes effect on the next tick. Clearing the 0x10 and 0x20 bits makes a
        // threshold configuration that is still wrong after this change be reported once more.
        Debug.print(128, "Monitor::setThresholdHighValue: ThresholdHighValue = " + thresholdHighValue);
        this.thresholdHighValue = thresholdHighValue;

        // enable below events
        already_notified = already_notified & ~0x00000010; // event threshold type
        already_notified = already_notified & ~0x00000020; // event threshold high and low type
    }

    /**
     * <pre>Property Managed Attribute: thresholdLowValue
     */
    public void setThresholdLowValue(Number thresholdLowValue) {
        // Same as setThresholdHighValue. Both checks compare the two thresholds, so a change to
        // either one re-enables both error reports.
        Debug.print(128, "Monitor::setThresholdLowValue: ThresholdLowValue = " + thresholdLowValue);
        this.thresholdLowValue = thresholdLowValue;

        // enable below events
        already_notified = already_notified & ~0x00000010; // event threshold type
        already_notified = already_notified & ~0x00000020; // event threshold high and low type
    }


    ////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------
    // PRIVATE/PROTECTED METHODS
    //--------------------------------------------------------------------------
    ////////////////////////////////////////////////////////////////////////////

    /*
     * Threshold values and whether crossing them is notified.
     */
    private Number thresholdHighValue            = new Integer(0);
    private Boolean notifyHighOnOff              = new Boolean(false);
    private Number thresholdLowValue             = new Integer(0);
    private Boolean notifyLowOnOff             = new Boolean(false);

    /*
     * Monitor uses the observed gauge value (default) or calculates
     * the difference in gauge values between two scans.
     */
    private Boolean gaugeDifferenceOnOff         = new Boolean(false);
    /**
     * Transient because the baseline is only meaningful for the running scan sequence. readObject
     * restores these two fields to the reset values.
     */
    private transient Number previousScanGauge   = new Integer(-1);
    private transient Boolean previousScanGaugeInitialisedOnOff = new Boolean(false);

    /*
     * Direction in which the gauge is expected to cross the next threshold:
     * RISING (after the low threshold was reached, towards the high one),
     * FALLING (after the high threshold was reached, towards the low one),
     * or RISING_OR_FALLING when no threshold has been reached yet.
     */
    private static final int RISING = 0;
    private static final int FALLING = 1;
    private static final int RISING_OR_FALLING = 2;
    /**
     * Starts at RISING_OR_FALLING, and is set back to it by performStart, by the error handler and
     * when difference mode is switched on.
     */
    private int status = RISING_OR_FALLING;

    /*
     * Indicates gauge type and, by inference, threshold type
     */
    private static final int FLOAT = 0;
    private static final int INTEGER = 1;
    /**
     * Set from the class of each reading, and it decides whether comparisons use intValue or
     * floatValue.
     */
    private int type = INTEGER; // default

    /*
     * Indicates weather or not a derived gauge has a valid value
     */
    private boolean derivedGaugeValid = true;

    /*
     * Bits used to indicate whether a particular exception has been
     * thrown.
     */
    private static final int THRESHOLD_TYPE_ALREADY_NOTIFIED = 0x00000010;
    /**
     * Same bit values as the 0x10 and 0x20 literals used by the threshold checks and cleared by
     * the threshold setters.
     */
    private static final int THRESHIGH_LOWER_THAN_THRESLOW_ALREADY_NOTIFIED = 0x00000020;

    private static final String sccs_id =
        "@(#)GaugeMonitor.java 3.2 01/07/99 SMI";
}
