package com.sun.jaw.impl.agent.services.scheduler;

import java.util.EventListener;

/**
 * The listener interface for receiving the scheduled events of a scheduler.
 *
 * @see Scheduler#addSchedulerListener
 */
public interface SchedulerListener extends EventListener {

    /**
     * Invoked when the date of a scheduled event is reached.
     */
    public void handleScheduler(SchedulerEvent event);

}
