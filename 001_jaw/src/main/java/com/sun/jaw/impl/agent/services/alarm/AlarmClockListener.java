package com.sun.jaw.impl.agent.services.alarm;

import java.util.EventListener;

/**
 * The listener interface for receiving the timeouts of an alarm clock.
 *
 * @see AlarmClock#addAlarmClockListener
 */
public interface AlarmClockListener extends EventListener {

    /**
     * Invoked when the timeout of the alarm clock is reached.
     */
    public void handleAlarmClock(AlarmClockEvent event);

}
