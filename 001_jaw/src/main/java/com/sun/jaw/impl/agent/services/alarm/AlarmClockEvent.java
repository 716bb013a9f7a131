package com.sun.jaw.impl.agent.services.alarm;

import java.util.EventObject;

/**
 * The event sent to the alarm clock listeners when the timeout of an
 * alarm clock is reached.
 *
 * @see AlarmClock
 */
public class AlarmClockEvent extends EventObject {

    /**
     * Constructs the event.
     * @param source the alarm clock whose timeout is reached
     */
    public AlarmClockEvent(AlarmClock source) {
        // The alarm clock becomes the event source, and listeners get it back through getSource.
        super(source);
    }

}
