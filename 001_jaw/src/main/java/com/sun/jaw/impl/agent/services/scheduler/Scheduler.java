package com.sun.jaw.impl.agent.services.scheduler;

import com.sun.jaw.impl.agent.services.alarm.AlarmClock;
import com.sun.jaw.impl.agent.services.alarm.AlarmClockEvent;
import com.sun.jaw.impl.agent.services.alarm.AlarmClockListener;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class Scheduler implements AlarmClockListener, Serializable, ActivatableIf {

        /**
         * Durations in milliseconds, for use as the period argument.
         */
        public static final long ONE_SECOND = 1000;
        public static final long ONE_MINUTE = ONE_SECOND * 60;
        public static final long ONE_HOUR   = ONE_MINUTE * 60;
        public static final long ONE_DAY    = ONE_HOUR * 24;
        public static final long ONE_WEEK   = ONE_DAY * 7;

        /* Use vector for synchronisation */
        private Vector schVector = new Vector();

        /* To keep trace of the listeners */
        private transient Vector listeners = new Vector();

        /* The Common Management Framework */
        private Framework cmf = null;

        /* State on=true off=false for Scheduler */
        private transient boolean stateOnOff = false;

        /**
         * Allows the Scheduler service to notify past events that it might
         * have missed.
         */
        private boolean notifyPastEvents = false;

        /* Indexes to access the array in the vector */
        private static final int SCHED_EVENT_INDEX  = 0;
        private static final int SCHED_DATE_INDEX   = 1;
        private static final int SCHED_PERIOD_INDEX = 2;
        private static final int SCHED_NB_REP_INDEX = 3;
        private static final int ALARM_CLOCK_INDEX  = 4;

        /* sccs identification */
        private static final String sccs_id = "@(#)Scheduler.java 3.5 99/03/10 ACME";

        private final static long serialVersionUID = -8245065877041422162L;


public void addSchedulerListener (SchedulerListener listen)
{
    listeners.addElement (listen);
}

/*
 * getClassVersion method
 */
public static String getClassVersion() {
    return sccs_id;
    }

/**
 * Method getDateFromEvent.
 *@ returns Date of the specified event or null.
 */
public Date getDateFromEvent (SchedulerEvent event)
{
    Object[] array = getElementAt(event, SCHED_EVENT_INDEX);
    if (array == null)
        return null;
    Date date = (Date) array [SCHED_DATE_INDEX];
    return new Date (date.getTime());
}

/**
 * Method getDateFromIndex.
 *@ returns Date of the event at the specified index or null.
 */
public Date getDateFromIndex (int index)
{
    try {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index, and that
        // exception is turned into null here.
        Object[] array = (Object[]) schVector.elementAt(index);
        Date date = (Date) array [SCHED_DATE_INDEX];
        return new Date(date.getTime());
    } catch (ArrayIndexOutOfBoundsException e) {
        return null;
    }
}

/*
 * Method getElementAt
 *@ returns the first array of the Vector whose entry at the specified index
 * is the specified object, or null.
 */
synchronized private Object[] getElementAt(Object obj, int index)
{
    for (Enumeration e = schVector.elements() ; e.hasMoreElements() ;) {
            Object[] array = (Object[]) e.nextElement();
            // Matches by identity, not equals(), so an event counts as scheduled only if it is the
            // same object.
            if (array[index] == obj)
                return array;
    }
    return null;
}

/**
 * Method getListOfEvents
 *@ returns the current list of scheduled events.
 */
synchronized public SchedulerEvent[] getListOfEvents()
{
    int size = getNumberOfEvents();
    SchedulerEvent[] listOfEvents = new SchedulerEvent[size];
    Object[] array = null;

    for (int i=0; i<size; i++) {
        array = (Object[]) schVector.elementAt(i);
        listOfEvents[i] = (SchedulerEvent) array[SCHED_EVENT_INDEX];
    }
    return listOfEvents;
}

/**
 * Method getNbRepetitionsFromEvent.
 *@ returns the remaining number of repetitions of the specified event
 * or null.
 */
public Long getNbRepetitionsFromEvent (SchedulerEvent event)
{
    Object[] array = getElementAt(event, SCHED_EVENT_INDEX);
    if (array == null)
        return null;
    Long nb = (Long) array [SCHED_NB_REP_INDEX];
    return new Long (nb.longValue());
}

/**
 * Method getNbRepetitionsFromIndex.
 *@ returns the remaining number of repetitions of the event
 * starting at the specified index or null.
 */
public Long getNbRepetitionsFromIndex (int index)
{
    try {
        Object[] array = (Object[]) schVector.elementAt(index);
        Long nb = (Long) array [SCHED_NB_REP_INDEX];
        return new Long (nb.longValue());
    } catch (ArrayIndexOutOfBoundsException e) {
        return null;
    }
}

/**
 * Method getNotifyPastEvents.
 *@ returns true or false.
 */
public boolean getNotifyPastEvents()
{
    return notifyPastEvents;
}

/**
 * Method getNumberOfEvents.
 *@ returns the number of scheduled events.
 * 0 if there are no scheduled events,.
 */
public int getNumberOfEvents()
{
    return schVector.size();
}

/**
 * Method getPeriodInMillisFromEvent.
 *@ return a Long of the time period for scheduled events specified in milliseconds
 * or null.
 */
public Long getPeriodInMillisFromEvent (SchedulerEvent event)
{
    Object[] array = getElementAt(event, SCHED_EVENT_INDEX);
    if (array == null)
        return null;
    Long period = (Long) array [SCHED_PERIOD_INDEX];
    return new Long (period.longValue());
}

/**
 * Method getPeriodInMillisFromIndex.
 *@ return a Long of the time period for the scheduled event specified in milliseconds
 * starting at the specified index or null.
 */
public Long getPeriodInMillisFromIndex (int index)
{
    try {
        Object[] array = (Object[]) schVector.elementAt(index);
        Long period = (Long) array [SCHED_PERIOD_INDEX];
        return new Long(period.longValue());
    } catch (ArrayIndexOutOfBoundsException e) {
        return null;
    }
}

/**
 * Method handleAlarmClock implemented from AlarmClockListener interface.
 * handleAlarmClock is invoked when the scheduled date is reached and notifies the
 * Scheduler listener about the corresponding event. It also updates the scheduled date
 * into the object Vector.
 */
public void handleAlarmClock (AlarmClockEvent event)
{
    // The entry is found by comparing the clock object itself (==). If the entry has been removed,
    // array is null here.
    Object[] array = getElementAt((AlarmClock) event.getSource(), ALARM_CLOCK_INDEX);
    notifyScheduler ((SchedulerEvent) array[SCHED_EVENT_INDEX]);
    performUpdateVector (array);
}

/**
 * Method isActive.
 *@ returns true if the Scheduler is started, false otherwise.
 */

public boolean isActive ()
{
    return stateOnOff;
}

/**
 * Method isListOfEventsEmpty.
 *@ returns true if list of scheduled events is empty, false otherwise.
 */
public boolean isListOfEventsEmpty()
{
    if (schVector.isEmpty())
        return true;
    else
        return false;
}

/**
 * Method notifyPastEvents.
 *@ Compares the specified date with the scheduled dates for the events contained
 * in the object vector. If there events already past the current date and time,
 * notifies the scheduler listeners about these missing events.
 */
synchronized private void notifyPastEvents (Date compareDate, boolean notifyEvent)
{
    // Walks a copy: performUpdateVector may remove the current entry, which would make an
    // enumeration of the vector itself skip the next one.
    for (Enumeration e = ((Vector) schVector.clone()).elements() ; e.hasMoreElements() ;) {
            Object[] array = (Object[]) e.nextElement();
            SchedulerEvent event = (SchedulerEvent) array[SCHED_EVENT_INDEX];
            Date eventDate = (Date) array[SCHED_DATE_INDEX];
            // Catches up one period per pass. Checking the vector each time ends the loop once
            // performUpdateVector has removed an entry whose repetitions are spent; without that
            // check, an entry that is no longer stored would keep being advanced.
            while ((compareDate.after(eventDate))&&(getElementAt(event, SCHED_EVENT_INDEX) != null)) {
                if (notifyEvent) {
                // notifies the listeners
                    notifyScheduler ((SchedulerEvent) event);
                    Debug.print(128, "");
                    Debug.print(128, "Scheduler::notifyPastEvents: Past event notified = " + event);
                    Debug.print(128, "");
                }
                // Advances the stored date even when nothing is notified, so missed occurrences
                // are skipped rather than replayed when the alarms start.
                performUpdateVector (array);
            }
            // End of while
    }
    // End of for
}

/**
 * Method notifyScheduler.
 * Notifies all the listeners of the Scheduler service with the object of the
 * SchedulerEvent list.
 */
private void notifyScheduler (SchedulerEvent event)
{
    // clone the Vector to be sure to notify ALL the listener.
    Vector listenersCopy = (Vector) listeners.clone();
    SchedulerListener listener = null;
    for (int i = 0 ; i < listenersCopy.size()  ; i++) {
            listener = (SchedulerListener) listenersCopy.elementAt(i);
            listener.handleScheduler(event);
    }

}

/**
 * Method performAddEvent.
 * @ param event the scheduled event.
 * @ param date the time that the scheduler invokes the listener.
 * @ throws InstanceAlreadyExistException if the event parameter is
 * already contained into the scheduler vector.
 * @throws InvalidPropertyValueException if the date parameter is not valid.
 */
synchronized public void performAddEvent (SchedulerEvent event, Date date)
throws InstanceAlreadyExistException,InvalidPropertyValueException
{
    performAddEvent(event, date, 0, 0);
}

/**
 * Method performAddEvent.
 * @ param event the scheduled event.
 * @ param date the time that the scheduler invokes the listener.
 * @ param period for periodic events.
 * @ throws InstanceAlreadyExistException if the event parameter is
 * already contained into the scheduler vector.
 * @throws InvalidPropertyValueException if the event or period parameter is not valid.
 */
synchronized public void performAddEvent (SchedulerEvent event, Date date, long period)
throws InstanceAlreadyExistException,InvalidPropertyValueException
{
    performAddEvent(event, date, period, 0);
}

/**
 * Method performAddEvent.
 * @ param event the scheduled event.
 * @ param date the time that the scheduler invokes the listener.
 * @ param period for periodic events.
 * @ param nb the number of repetitions for periodic events.
 * @ throws InstanceAlreadyExistException if the event parameter is
 * already contained into the scheduler vector.
 * @ throws InvalidPropertyValueException if the event or period parameter is not valid.
 * Adding a negative value for period or nb of repetitions is illegal.
 * Adding a value of zero for period means that the event is notified only once.
 * Adding a value of zero for nb of repetitions means the event will be periodic forever.
 * A past date is moved forward by whole periods until it is in the future.
 * In a "traditional" scheduling context it means:
 *       method       period  nbOfRep   event
 *       Every hour = performAddEvent(evt, date, ONE_HOUR, 0)
 *        Once      = performAddEvent(evt, date, ONE_HOUR, 1) or
 *                    performAddEvent(evt, date, 0, 0)
 *      10 times    = performAddEvent(evt, date, ONE_HOUR, 10)
 *      Forever     = performAddEvent(evt, date, ONE_HOUR, 0)
 */
synchronized public void performAddEvent (SchedulerEvent event, Date date, long period, long nb)
throws InstanceAlreadyExistException,InvalidPropertyValueException
{
    //verify for future or past date
    Date currentDate = new Date();
    Debug.print(128, "");
    Debug.print(128, "Scheduler::performAddEvent: Event classe = " + event.getClass());
    Debug.print(128, "Scheduler::performAddEvent: Event date   = " + date);
    Debug.print(128, "Scheduler::performAddEvent: Event period = " + period);
    Debug.print(128, "Scheduler::performAddEvent: Event nb of repetitions = " + nb);
    Debug.print(128, "");
    // Duplicate check is by identity; the same event object cannot be scheduled twice.
    if (getElementAt(event, SCHED_EVENT_INDEX) != null) {
        Debug.print(128, "Scheduler::performAddEvent: Invalid event value = " + event);
        Debug.print(128, "");
        throw new InstanceAlreadyExistException("Scheduler event to add already in the vector");
    }
    if ((period < 0)||(nb < 0)) {
        Debug.print(128, "Scheduler::performAddEvent: Invalid periodicity values = " + period + " milliseconds for period");
        Debug.print(128, "Scheduler::performAddEvent: Invalid periodicity values = " + nb + " for nb of repetitions");
        Debug.print(128, "");
        throw new InvalidPropertyValueException("Negative values for the periodicity");
    }
    if (currentDate.after(date)) {
        // Time of the last occurrence: the first date plus (nb - 1) periods. With nb 3 and a
        // period of one hour, that is two hours after the first date. When nb is 0 the value is
        // ignored, because the event repeats forever.
        long lastEventDate = date.getTime() + (nb - 1)* period;
        // An event with no period that lies in the past can never fire. A bounded event whose last
        // occurrence has already passed can never fire either. Both are rejected before anything
        // is stored.
        if ((period == 0)||((nb != 0)&&(currentDate.getTime() > lastEventDate))) {
                Debug.print(128, "Scheduler::performAddEvent: Invalid date value = " + date);
                Debug.print(128, "");
                throw new InvalidPropertyValueException("Date event before the current date");
        }
    }
    if (currentDate.after(date)) {
         Debug.print(128, "Scheduler::performAddEvent: Invalid date value = " + date + " before the current date");
         Debug.print(128, "Scheduler::performAddEvent: Scheduler event updated with:");
         // Moves the caller's own Date forward by whole periods until it is in the future, and
         // spends one repetition per step. Starting 2.5 hours late with a one-hour period gives 3
         // steps, so nb 10 becomes 7. nb 0 stays 0, so the event still repeats forever.
         while (currentDate.after(date)) {
             date.setTime(date.getTime() + period);
             nb = Math.max(0, nb-1);
         }
         Debug.print(128, "\tEvent date   = " + date);
         Debug.print(128, "\tEvent period = " + period);
         Debug.print(128, "\tEvent nb of repetitions = " + nb);
         Debug.print(128, "");
    }

    Object[] array = new Object[5];
    AlarmClock clock = new AlarmClock();
    array [SCHED_EVENT_INDEX] = event;
    array [SCHED_DATE_INDEX] = date;
    array [SCHED_PERIOD_INDEX] = new Long(period);
    array [SCHED_NB_REP_INDEX] = new Long(nb);
    array [ALARM_CLOCK_INDEX] = clock;
    // Each entry is a five-slot array laid out by the SCHED_* and ALARM_CLOCK indexes; every
    // reader casts its slots by those positions.
    schVector.addElement (array);
    clock.addAlarmClockListener(this);
    // While stopped, the clock stays idle; performStart later sets its timeout from the stored
    // date.
    if (stateOnOff) {
        // add event in alarm table only if Service is running.
        clock.setTimeoutAsLong (new Long (date.getTime() - currentDate.getTime()));
        clock.performStart();
    }
}

/**
 * Method performRemoveAllEvents.
 * Removes all the scheduled events from the list.
 */
synchronized public void performRemoveAllEvents ()
{
    for (Enumeration e = schVector.elements() ; e.hasMoreElements() ;) {
            Object[] array = (Object[]) e.nextElement();
            AlarmClock clock = (AlarmClock) array[ALARM_CLOCK_INDEX];
            clock.performStop();
            array = null;
    }
    schVector.removeAllElements();
}

/**
 * Method performRemoveEvent.
 * @ param index the index of the scheduled event to remove.
 * @ throws InstanceNotFoundException if the index value does not correspond
 * to a valid index.
 */
synchronized public void performRemoveEvent (int index) throws InstanceNotFoundException
{
    Object[] array=null;
    try {
        array = (Object[]) schVector.elementAt(index);
        AlarmClock clock = (AlarmClock) array[ALARM_CLOCK_INDEX];
        clock.performStop();
        schVector.removeElement(array);
    } catch (ArrayIndexOutOfBoundsException e) {
        Debug.print(128, "");
        Debug.print(128, "Scheduler::performRemoveEvent: Invalid index value = " + index);
        Debug.print(128, "");
        throw new InstanceNotFoundException("Specified index out of bounds");
    }
}

/**
 * Method performRemoveEvent.
 * @ param event the scheduled event to remove.
 * @ throws InstanceNotFoundException if the event is not found in the scheduler list.
 */
synchronized public void performRemoveEvent (final SchedulerEvent event) throws InstanceNotFoundException
{
    Object[] array = getElementAt (event, SCHED_EVENT_INDEX);
    if (array == null) {
        Debug.print(128, "");
        Debug.print(128, "Scheduler::performRemoveEvent: Invalid event value = " + event);
        Debug.print(128, "");
        throw new InstanceNotFoundException("Scheduler event to remove not in the vector");
    }
    AlarmClock clock = (AlarmClock) array[ALARM_CLOCK_INDEX];
    clock.performStop();
    schVector.removeElement(array);
}

/**
 * Method performStart.
 * Starts all the alarm clocks in the list.
 */
synchronized public void performStart()
{
    Debug.print(128, "Scheduler::performStart: Start the Scheduler.");
    if (!stateOnOff) {
       Date currentDate = new Date();
       Enumeration e = schVector.elements();

       // Past occurrences are settled before the timeouts are computed below. Otherwise those
       // timeouts would be negative for dates already passed.
       notifyPastEvents(currentDate, getNotifyPastEvents());

    // reset date of all the alarm clock already scheduled
       while (e.hasMoreElements()) {
                Object[] array = (Object[]) e.nextElement();
                Date eventDate = (Date) array[SCHED_DATE_INDEX];
                AlarmClock clock = (AlarmClock) array [ALARM_CLOCK_INDEX];
                // The delay is measured from the same currentDate used for catching up, so all the
                // clocks share one reference time.
                clock.setTimeoutAsLong (new Long(eventDate.getTime() - currentDate.getTime()));
                clock.performStart();
       }
       stateOnOff = true;
    } else {
         Debug.print(128, "Scheduler::performStart: The Scheduler is already activated.");
    }
}

/**
 * Method performStop.
 * Stops all the alarm clocks currently scheduled.
 */
synchronized public void performStop()
{
    Debug.print(128, "Scheduler::performStop: Stop the Scheduler service.");
    if (stateOnOff) {
       for (Enumeration e = schVector.elements() ; e.hasMoreElements() ;) {
                Object[] array = (Object[]) e.nextElement();
                AlarmClock clock = (AlarmClock) array[ALARM_CLOCK_INDEX];
                clock.performStop();
       }
       stateOnOff = false;
    } else {
         Debug.print(128, "Scheduler::performStop: The Scheduler service is already deactivated.");
    }
}

/**
 * Method performUpdateVector.
 * Updates the scheduled date of AlarmClock in the vector after the listeners
 * have been notified by handleAlarmClock.
 */
synchronized private void performUpdateVector (Object[] array)
{
    SchedulerEvent event = (SchedulerEvent) array[SCHED_EVENT_INDEX];
    Date date = (Date) array[SCHED_DATE_INDEX];
    Long period = (Long) array[SCHED_PERIOD_INDEX];
    Long nb = (Long) array[SCHED_NB_REP_INDEX];
    AlarmClock clock = (AlarmClock) array[ALARM_CLOCK_INDEX];

    if (period.longValue()!= 0)  {
        // nb 0 means repeat forever. Above 1, one more occurrence remains. At exactly 1 the
        // occurrence just fired was the last, so the entry is dropped.
        if ((nb.longValue() == 0)||(nb > 1)) {
            // update event cycle
            date.setTime(date.getTime()+  period.longValue());
            // Clamped so that the forever value 0 never goes negative.
            array [SCHED_NB_REP_INDEX] = new Long(Math.max(0, nb.longValue()-1));
            if (stateOnOff) {
                // The next alarm is one period after the occurrence just handled.
                clock.setTimeoutAsLong (new Long(period.longValue()));
                clock.performStart();
            }
            Debug.print(128, "");
            Debug.print(128, "Scheduler::performUpdateVector: Event classe = " + event.getClass());
            Debug.print(128, "Scheduler::performUpdateVector: Event date   = " + date);
            Debug.print(128, "Scheduler::performUpdateVector: Event period = " + period);
            Debug.print(128, "Scheduler::performUpdateVector: Event nb of repetitions remaining = " + (Long) array[SCHED_NB_REP_INDEX]);
            Debug.print(128, "");
        } else {
            clock.performStop();
            schVector.removeElement(array);
          }
    } else {
            clock.performStop();
            schVector.removeElement(array);
      }
}

private void readObject(ObjectInputStream s)
        throws IOException, ClassNotFoundException {


        // always perform the default de-serialization first
        s.defaultReadObject();

        // The listeners field is transient and empty after deserialization, so registered
        // listeners must subscribe again. stateOnOff also comes back false, so performStart must
        // be called.
        listeners = new Vector();
        if (schVector == null)
                schVector = new Vector();
}

/*
 * Method removeSchedulerListener
 * Removes the specified SchedulerListener from the list of listeners
 * for the notification of Scheduler events.
 */
public void removeSchedulerListener(SchedulerListener listen) {
    listeners.removeElement( listen );
}

/*
 * Sets whether the events missed before the Scheduler is started
 * are notified to the listeners. The default value is false.
 */
public void setNotifyPastEvents(boolean notify)
{
    notifyPastEvents = notify;
}
}
