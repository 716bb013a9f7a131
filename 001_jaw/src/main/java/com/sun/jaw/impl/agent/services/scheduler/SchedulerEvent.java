/*
 * Event passed to Scheduler listeners when its scheduled date is reached; its source is the given
 * Scheduler.
 */
package com.sun.jaw.impl.agent.services.scheduler;

import java.util.EventObject;

public class SchedulerEvent extends EventObject {
        /* sccs identification */
        private static final String sccs_id = "@(#)SchedulerEvent.java 3.2 99/01/05 ACME";
/**
 * Scheduler matches events by identity, so one instance can be scheduled only once at a time.
 */
public SchedulerEvent (Scheduler scheduler)
{
    super(scheduler);
}

/**
 * getClassVersion method
 */
public static String getClassVersion() {
    return sccs_id;
    }
}
