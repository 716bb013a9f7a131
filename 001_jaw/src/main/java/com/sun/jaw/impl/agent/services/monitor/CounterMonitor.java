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
 * The CounterMonitor is derived from the Monitor superclass. The CounterMonitor can be used to generate
 * monitor events (notifications) when an observed counter property reaches a predefined threshold value.
 *
 * The secondary functions a further constructed on top of this primary function.
 */
public class CounterMonitor extends Monitor implements AlarmClockListener, Serializable
{
    /**
     * Transient because the level moves upward during scans. After deserialization it is rebuilt
     * from iclv, which is persisted.
     */
    private transient Integer   comparisonLevel = new Integer(0);
    private           Integer   offsetValue = new Integer(0);
    private           Boolean   notifyOnOff = new Boolean(false);
    private           Boolean   counterDifferenceOnOff = new Boolean(false);
    /**
     * A value of -1 with the flag below false means no previous scan. handleAlarmClock reads
     * previousScanCounter only once the flag is true.
     */
    private transient Integer   previousScanCounter = new Integer(-1);
    private transient Boolean   previousScanCounterInitialisedOnOff = new Boolean(false);
    private           Integer   modulusValue = new Integer(0);

    // Several private helper variables

    private           int       iclv = 0;
    /**
     * When cl_exceeds_mv is true, old_dg_value holds the gauge at the moment the level was pushed
     * past the modulus, or, with a zero offset, the moment the threshold was reached. A later
     * gauge below it resets the level to iclv.
     */
    private transient int       old_dg_value = -1;
    private transient boolean   cl_exceeds_mv = false;
    /**
     * Set once a threshold event has gone out for the current level. It blocks further events
     * until the level is raised or reset.
     */
    private transient boolean   dg_exceeds_cl_notified = false;


    /**
     * Bits of the notification mask that is used by the Monitor service in order to maintain the information if
     * certain error situations have already been notified to the alarm listeners. This is done in order to
     * prevent the Monitor service from generating flooding notifications in the event of "recurring" errors.
     */
    private static final int      COMPARISON_LEVEL_ALREADY_NOTIFIED = 16;
    /**
     * handleAlarmClock uses bits 1, 2, 4 and 8 directly for the period, unregistered object,
     * missing property and non-Integer checks, so these three must stay distinct from them.
     */
    private static final int      OFFSET_VALUE_ALREADY_NOTIFIED = 32;
    private static final int      MODULUS_VALUE_ALREADY_NOTIFIED = 64;


    /**
     * Define a vendor string containing the installed software version and an identifier string.
     * The SCCS what(1) command can be used to extract useful information from the binary file.
     */
    private static final String sccs_id = "@(#)CounterMonitor.java 3.2 01/07/99 SMI";


    /**
     * Reveals the <em>ComparisonLevel</em> value of this CounterMonitor instance.
     * @return  This method returns the value of the comparison level.
     */
    public Integer getComparisonLevel()
    {
        Debug.print(128, "Monitor::getComparisonLevel: ComparisonLevel = " + comparisonLevel);
        return comparisonLevel;
    }


    /**
     * Reveals the <em>CounterDifferenceOnOff</em> status of this CounterMonitor instance.
     * @return  This method returns the value of the counter difference on/off status.
     */
    public Boolean getCounterDifferenceOnOff()
    {
        Debug.print(128, "Monitor::getCounterDifferenceOnOff: CounterDifferenceOnOff = "
                + counterDifferenceOnOff);
        return counterDifferenceOnOff;
    }


    /**
     * Reveals the <em>ModulusValue</em> value of this CounterMonitor instance.
     * @return  This method returns the value of the modulus.
     */
    public Integer getModulusValue()
    {
        Debug.print(128, "Monitor::getModulusValue: ModulusValue = " + modulusValue);
        return modulusValue;
    }


    /**
     * Reveals the <em>NotifyOnOff</em> status of this CounterMonitor instance.
     * @return  This method returns the value of the notify on/off status.
     */
    public Boolean getNotifyOnOff()
    {
        Debug.print(128, "Monitor::getNotifyOnOff: NotifyOnOff = " + notifyOnOff);
        return notifyOnOff;
    }


    /**
     * Reveals the <em>OffsetValue</em> value of this CounterMonitor instance.
     * @return  This method returns the value of the offset.
     */
    public Integer getOffsetValue()
    {
        Debug.print(128, "Monitor::getOffsetValue: OffsetValue = " + offsetValue);
        return offsetValue;
    }


    /**
     * Reveals the <em>PreviousScanCounter</em> value of this CounterMonitor instance.
     * @return  This method returns the value of the previous scan counter.
     */
    public Integer getPreviousScanCounter()
    {
        Debug.print(128, "Monitor::getPreviousScanCounter: PreviousScanCounter = " + previousScanCounter);
        return previousScanCounter;
    }


    /**
     * Reveals the <em>PreviousScanCounterInitiallisedOnOff</em> value of this CounterMonitor instance.
     * @return  This method returns the value of the previous scan counter initialised status.
     */
    public Boolean getPreviousScanCounterInitialisedOnOff()
    {
        Debug.print(128, "Monitor::getPreviousScanCounterInitialisedOnOff: "
                + "PreviousScanCounterInitialisedOnOff = " + previousScanCounterInitialisedOnOff);
        return previousScanCounterInitialisedOnOff;
    }


    /**
     * The CounterMonitor implements the AlarmClockListener interface. The alarmClock will call the
     * handleAlarmClock method when the alarm clock has gone off.
     *
     * The CounterMonitor compares the counter value of the observed MO with a preconfigured
     * <em>comparisonLevel</em>.
     *
     * If the derived gauge is equal to or greater than the <em>comparisonLevel</em>, a threshold event
     * is generated (if the <em>notifyOnOff</em> status is set) so that registered alarm listener objects
     * can be informed. Every time this occurs, the <em>comparisonLevel</em> that has been reached is
     * increased by the <em>offsetValue</em> until it exceeds the derived gauge. The counter monitor will
     * generate a maximum of one notification per granularity period even if the counter value exceeds
     * several threshold values in a single granularity period. A threshold event will only be generated
     * when the administrative status of the Monitor service is activated.
     *
     * If the <em>offsetValue</em> is zero, then the <em>comparisonLevel</em> is not increased at all. The
     * counter monitor will generate one threshold event at the threshold level.
     *
     * If the <em>counterDifferenceOnOff</em> status is set, the CounterMonitor will calculate the difference
     * between the current counter value and the counter value of the previous scan and store it in the
     * <em>derivedGauge</em> variable. On the first scan only the <em>previousScanCounter</em> is initialised.
     * If the current counter value is smaller than the previous counter value, a wrap-around is assumed and
     * the <em>modulusValue</em> (if greater than zero) is added to the difference. In this case the
     * <em>comparisonLevel</em> is reset to its initial value.
     *
     * If an error occurs, a specific monitor event is generated and the state of the counter monitor is
     * reset so that it can continue after the error has been corrected. These configuration errors are
     * reported to the registered alarm listeners. A single event is only generated once (the first time)
     * that such an error occurs in order to avoid flooding the alarm listeners.
     */
    public void handleAlarmClock(AlarmClockEvent e)
    {
        Object value = null;

        // When administrativeStateOnOff is false nothing is read and the alarm clock is not
        // restarted, so no further scan is scheduled.
        try
        {
            // Activate CounterMonitor service.

            if (administrativeStateOnOff)
            {
                // Get the counter value from the observed object using the CMF service.

                try
                {
                    value = cmf.getValue(observedObject, observedProperty);
                }
                catch (InstanceNotFoundException exc1)
                {
                    // Each error condition owns one bit of already_notified. The first occurrence
                    // throws, so the catch at the end sends one event. Repeats only restart the
                    // clock and return without an event.
                    if ((already_notified & 2) == 0)
                    {
                        event_type = 2;
                        already_notified |= 2;
                        throw new InvalidPropertyValueException("MONITOR EVENT: Observed object must be registered in CMF");
                    }
                    else
                    {
                        alarmClock.performStart();
                        return;
                    }
                }
                catch (PropertyNotFoundException exc2)
                {
                    if ((already_notified & 4) == 0)
                    {
                        event_type = 3;
                        already_notified |= 4;
                        throw new InvalidPropertyValueException("MONITOR EVENT: Observed property not found in observed object");
                    }
                    else
                    {
                        alarmClock.performStart();
                        return;
                    }
                }

                // Check the value from the counter if it contains an integer number.

                if (!(value instanceof Integer))
                {
                    if ((already_notified & 8) == 0)
                    {
                        event_type = 4;
                        already_notified |= 8;
                        throw new InvalidPropertyValueException("MONITOR EVENT: Observed property type must be <Integer>");
                    }
                    else
                    {
                        alarmClock.performStart();
                        return;
                    }
                }

                // Verify that granularity period is greater than zero.

                if (granularityPeriod <= 0)
                {
                    if ((already_notified & 1) == 0)
                    {
                        event_type = 1;
                        already_notified |= 1;
                        throw new InvalidPropertyValueException("MONITOR EVENT: Granularity period must be greater than zero");
                    }
                    else
                    {
                        alarmClock.performStart();
                        return;
                    }
                }

                // Verify that comparison level is non negative.

                if (comparisonLevel.intValue() < 0)
                {
                    if ((already_notified & COMPARISON_LEVEL_ALREADY_NOTIFIED) == 0)
                    {
                        event_type = 5;
                        already_notified |= COMPARISON_LEVEL_ALREADY_NOTIFIED;
                        throw new InvalidPropertyValueException("MONITOR EVENT: Comparison level must be a non-negative integer");
                    }
                    else
                    {
                        alarmClock.performStart();
                        return;
                    }
                }

                // Verify that offset value is non negative.

                if (offsetValue.intValue() < 0)
                {
                    if ((already_notified & OFFSET_VALUE_ALREADY_NOTIFIED) == 0)
                    {
                        event_type = 6;
                        already_notified |= OFFSET_VALUE_ALREADY_NOTIFIED;
                        throw new InvalidPropertyValueException("MONITOR EVENT: Offset value must be a non-negative integer");
                    }
                    else
                    {
                        alarmClock.performStart();
                        return;
                    }
                }

                // Verify that modulus value is non negative.

                if (modulusValue.intValue() < 0)
                {
                    if ((already_notified & MODULUS_VALUE_ALREADY_NOTIFIED) == 0)
                    {
                        event_type = 7;
                        already_notified |= MODULUS_VALUE_ALREADY_NOTIFIED;
                        throw new InvalidPropertyValueException("MONITOR EVENT: Modulus value must be a non-negative integer");
                    }
                    else
                    {
                        alarmClock.performStart();
                        return;
                    }
                }

                // Now we are allowed to reset any pending notification.

                event_type = 0;
                // The bits are cleared only after every check passes. Once the configuration is
                // valid again, each error can be reported anew if it recurs.
                already_notified = 0;

                /*
                 * Calculate difference values if a difference counter is required.
                 */

                if (counterDifferenceOnOff)
                {
                    // In difference mode the first scan only records the counter. The gauge comes
                    // from the second scan onward.
                    if (previousScanCounterInitialisedOnOff)
                    {
                        derivedGauge = new Integer(((Integer)value).intValue() -
                                                   previousScanCounter.intValue());
                        if (derivedGauge.intValue() < 0)
                        {
                            if (modulusValue.intValue() > 0)
                            {
                                // A smaller counter than last time is taken as a wrap. Example:
                                // previous 98, current 3, modulus 100 gives 3 - 98 + 100 = 5. With
                                // a zero modulus the gauge stays negative, and the threshold test
                                // below skips it.
                                derivedGauge = new Integer(((Integer)value).intValue() -
                                                           previousScanCounter.intValue() +
                                                           modulusValue.intValue());
                            }
                            // After a wrap the level restarts from the configured value, whether
                            // or not the modulus was applied.
                            comparisonLevel = new Integer(iclv);
                            dg_exceeds_cl_notified = false;
                        }
                        derivedGaugeTimestamp = new Date();
                        previousScanCounter = (Integer)value;
                    }
                    else
                    {
                        // A gauge of -1 keeps the first scan out of the threshold test, which
                        // needs a non-negative gauge.
                        derivedGauge = new Integer(-1);
                        derivedGaugeTimestamp = new Date();
                        previousScanCounter = (Integer)value;
                        previousScanCounterInitialisedOnOff = new Boolean(true);
                    }
                }
                else
                {
                    derivedGauge = (Integer)value;
                    derivedGaugeTimestamp = new Date();
                }

                /*
                 * Check if we have to reset the comparison level.
                 */

                if ((cl_exceeds_mv) && (derivedGauge.intValue() - old_dg_value < 0))
                {
                    comparisonLevel = new Integer(iclv);
                    cl_exceeds_mv = false;
                    dg_exceeds_cl_notified = false;
                }

                // Debug stuff.

                Debug.print(128, "");
                Debug.print(128, "Monitor::handleAlarmClock: instance = " + this);
                Debug.print(128, "Monitor::handleAlarmClock: ObservedObject = " + observedObject);
                Debug.print(128, "Monitor::handleAlarmClock: ObservedProperty = " + observedProperty);
                Debug.print(128, "Monitor::handleAlarmClock: GranularityPeriod = " + granularityPeriod);
                Debug.print(128, "Monitor::handleAlarmClock: DerivedGauge = " + derivedGauge);
                Debug.print(128, "Monitor::handleAlarmClock: DerivedGaugeTimestamp = " + derivedGaugeTimestamp);
                Debug.print(128, "Monitor::handleAlarmClock: AdministrativeStateOnOff = " + administrativeStateOnOff);
                Debug.print(128, "Monitor::handleAlarmClock: ComparisonLevel = " + comparisonLevel);
                Debug.print(128, "Monitor::handleAlarmClock: OffsetValue = " + offsetValue);
                Debug.print(128, "Monitor::handleAlarmClock: NotifyOnOff = " + notifyOnOff);
                Debug.print(128, "Monitor::handleAlarmClock: CounterDifferenceOnOff = " + counterDifferenceOnOff);
                Debug.print(128, "Monitor::handleAlarmClock: PreviousScanCounter = " + previousScanCounter);
                Debug.print(128, "Monitor::handleAlarmClock: PreviousScanCounterInitialisedOnOff = " + previousScanCounterInitialisedOnOff);
                Debug.print(128, "Monitor::handleAlarmClock: ModulusValue = " + modulusValue);
                Debug.print(128, "");

                // Check if observed property reaches the threshold value which is the comparisonLevel.

                if ((derivedGauge.intValue() >= 0) && (derivedGauge.intValue() >= comparisonLevel.intValue()))
                {
                    // The threshold value is reached. Now notify registered alarm listeners. The generation of
                    // such events is a configurable option that is enabled by the notifyOnOff status.

                    if (notifyOnOff && !dg_exceeds_cl_notified)
                    {
                        // Set before notifying. With a positive offset it is cleared again below
                        // once the level is raised, so one scan yields at most one event however
                        // many levels the gauge passed.
                        dg_exceeds_cl_notified = true;
                        notifyMonitor(new Integer(8),
                            "MONITOR EVENT: Threshold value reached",
                            observedObject,
                            observedProperty,
                            derivedGauge);
                    }

                    // Raise the comparison level in offset steps until it exceeds the derived gauge.

                    if (offsetValue.intValue() > 0)
                    {
                        // The level is raised in offset steps until it exceeds the gauge. Example:
                        // level 10, offset 5, gauge 23 steps through 15 and 20 to 25. With a zero
                        // offset the else branch leaves dg_exceeds_cl_notified true, so no further
                        // event is sent until the gauge falls below old_dg_value and the reset
                        // above runs.
                        int i = comparisonLevel;

                        while ((derivedGauge.intValue() - i) >= 0)
                        {
                            i = i + offsetValue.intValue();
                        }
                        // Wrap tracking through cl_exceeds_mv applies only outside difference
                        // mode; difference mode detects a wrap from a negative difference instead.
                        // Example: modulus 100, offset 20, level 90, gauge 95 raises the level to
                        // 110, which is above 100, so 95 is stored. A later gauge of 4 brings the
                        // level back to iclv.
                        if (!counterDifferenceOnOff && modulusValue.intValue() > 0)
                        {
                            if (i > modulusValue.intValue())
                            {
                                old_dg_value = derivedGauge.intValue();
                                cl_exceeds_mv = true;
                            }
                        }

                        // Increment comparison level value by offset value in order to reach
                        // next threshold level.

                        comparisonLevel = new Integer(i);
                        dg_exceeds_cl_notified = false;
                    }
                    else
                    {
                        // Store the old derived gauge value for further comparisons against a new
                        // derived gauge value.

                        old_dg_value = derivedGauge.intValue();

                        // Store the information that the new comparison level value has exceeded
                        // the current modulus value.

                        cl_exceeds_mv = true;
                    }
                }

                // Now restart the alarm clock.

                alarmClock.performStart();
            }
        }
        catch (InvalidPropertyValueException exc)
        {
            // event_type was set by the check that threw. derivedGauge is the last gauge computed,
            // possibly from an earlier scan.
            notifyMonitor(new Integer(event_type),
                        exc.getMessage(),
                        observedObject,
                        observedProperty,
                        derivedGauge);

            // Restore start state in order to ensure that the CounterMonitor service can be started
            // again after error correction.

            old_dg_value = -1;
            // Unlike performStop, comparisonLevel is kept here. The difference state restarts, so
            // the next scan in difference mode only records the counter.
            cl_exceeds_mv = false;
            dg_exceeds_cl_notified = false;
            previousScanCounter = new Integer(-1);
            previousScanCounterInitialisedOnOff = new Boolean(false);
            alarmClock.performStart();
        }
        catch (Exception exc)
        {
            // The clock is not restarted on this path, so no further scans are scheduled from
            // here.
            System.err.println("Monitor::handleAlarmClock: Exception in MONITOR: " + exc.getMessage());
            exc.printStackTrace();
        }
    }


    /**
     * Same as <em>Monitor::performStop()</em> plus setting of comparison level to
     * its initial configured value and reset of the
     * <em>old_dg_value</em>, <em>cl_exceeds_mv</em> and <em>previousScanCounter</em>
     * variables.
     */
    public synchronized void performStop()
    {
        // Deactivate CounterMonitor service if it has been activated before.

        if (administrativeStateOnOff)
        {
            // Call deactivation handling of the superclass.

            super.performStop();

            // Reset the comparison level to its initial state.

            comparisonLevel = new Integer(iclv);

            // Reset the counter monitor state.

            old_dg_value = -1;
            // This is the same scan-state reset as the error path and readObject. It runs only if
            // the monitor was active, so stopping a stopped monitor keeps its state.
            cl_exceeds_mv = false;
            dg_exceeds_cl_notified = false;
            previousScanCounter = new Integer(-1);
            previousScanCounterInitialisedOnOff = new Boolean(false);
        }
        else
            Debug.print(128, "Monitor::performStop: The Monitor service is already deactivated.");
    }

    /**
     * Re-sets the values for the counter monitor after object persistence.
     */

    private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException
    {
        // Import all persistent instance data and note that all transient data is not persistent.

        aInputStream.defaultReadObject();

        // Reset the counter monitor state.

        comparisonLevel = new Integer(iclv);
        // The level on the line above is rebuilt from iclv, which holds a value only after
        // defaultReadObject. The remaining transient state starts as for a fresh monitor.
        old_dg_value = -1;
        cl_exceeds_mv = false;
        dg_exceeds_cl_notified = false;
        previousScanCounter = new Integer(-1);
        previousScanCounterInitialisedOnOff = new Boolean(false);
    }

    /**
     * Defines the `ComparisionLevel' value of this CounterMonitor instance.
     * The value of an integral `ComparisionLevel' serves as a threshold against which the
     * value of the observed counter property of the observed MO is compared.
     * All subsequent settings of this value have to pass a validation check for correct range.
     * @param   i   The `ComparisionLevel' value of type <em>Integer</em> to be set.
     */
    public void setComparisonLevel(Integer i)
    {
        Debug.print(128, "Monitor::setComparisonLevel: ComparisonLevel = " + i);

        // i must not be null. iclv keeps the configured level so that a wrap, a stop, a
        // difference-mode switch-off or deserialization can return to it.
        iclv = i.intValue();               // Make value persistent.
        // A new level drops any pending wrap tracking and allows a fresh threshold event.
        old_dg_value = -1;
        cl_exceeds_mv = false;
        comparisonLevel = i;
        dg_exceeds_cl_notified = false;

        // Reset the notification flag for validation error messages that may have already been sent.

        already_notified &= ~COMPARISON_LEVEL_ALREADY_NOTIFIED;
    }


    /**
     * Defines the `CounterDifferenceOnOff' value of this CounterMonitor instance.
     * A configuration value of `true' means that the CounterMonitor should build the delta
     * between the present and the previous counter. A configuration value of `false' means
     * that the CounterMonitor should operate directly on the present counter.
     * @param   b   The `CounterDifferenceOnOff' value of type <em>Boolean</em> to be set.
     */
    public void setCounterDifferenceOnOff(Boolean b)
    {
        Debug.print(128, "Monitor::setCounterDifferenceOnOff: CounterDifferenceOnOff = " + b);

        // b must not be null; it is unboxed in the test below.
        counterDifferenceOnOff = b;

        // The previous counter aggregation has to be started again.

        if (!counterDifferenceOnOff)
        {
            // Only switching off resets the state. Switching on relies on the cleared
            // previous-scan state, so the first scan in difference mode just records the counter.
            comparisonLevel = new Integer(iclv);
            old_dg_value = -1;
            cl_exceeds_mv = false;
            dg_exceeds_cl_notified = false;
            previousScanCounter = new Integer(-1);
            previousScanCounterInitialisedOnOff = new Boolean(false);
        }
    }


    /**
     * Defines the `ModulusValue' value of this CounterMonitor instance.
     * The value of an integral `ModulusValue' serves as an index for up to which level the CounterMonitor
     * should react before starting again. This effectively means that the `ModulusValue' is adjusting the
     * derived gauge for wrap-arounds. The `ModulusValue' value defaults to zero (= no wrap-around
     * compensation).
     * All subsequent settings of this value have to pass a validation check for correct range.
     * @param   i   The `ModulusValue' value of type <em>Integer</em> to be set.
     */
    public void setModulusValue(Integer i)
    {
        Debug.print(128, "Monitor::setModulusValue: ModulusValue = " + i);

        // No range check is made here; a negative value is reported on the next scan. The level
        // and the wrap state are left unchanged.
        modulusValue = i;

        // Reset the notification flag for validation error messages that may have already been sent.

        already_notified &= ~MODULUS_VALUE_ALREADY_NOTIFIED;
    }


    /**
     * Defines the `NotifyOnOff' value of this CounterMonitor instance.
     * Only when `NotifyOnOff' is `true' does the CounterMonitor notify registered alarm listeners.
     * @param   b   The `NotifyOnOff' value of type <em>Boolean</em> to be set.
     */
    public void setNotifyOnOff(Boolean b)
    {
        Debug.print(128, "Monitor::setNotifyOnOff: NotifyOnOff = " + b);

        notifyOnOff = b;
    }


    /**
     * Defines the `OffsetValue' value of this CounterMonitor instance.
     * The value of an integral `OffsetValue' is used by the Monitor to raise the level of the
     * `ComparisonLevel' by this offset value after a threshold of the comparison level is
     * crossed by the observed object's property.
     * All subsequent settings of this value have to pass a validation check for correct range.
     * @param   i   The `OffsetValue' value of type <em>Integer</em> to be set.
     */
    public void setOffsetValue(Integer i)
    {
        Debug.print(128, "Monitor::setOffsetValue: OffsetValue = " + i);

        // No range check is made here either; a negative offset is reported on the next scan. The
        // current comparison level is kept and moves by the new offset from its next raise.
        offsetValue = i;

        // Reset the notification flag for validation error messages that may have already been sent.

        already_notified &= ~OFFSET_VALUE_ALREADY_NOTIFIED;
    }
}
