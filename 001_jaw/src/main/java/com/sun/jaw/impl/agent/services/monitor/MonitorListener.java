package com.sun.jaw.impl.agent.services.monitor;

import java.util.EventListener;

/**
 * The listener interface for receiving the events of a monitor: a
 * threshold reached or exceeded, or an observation that failed.
 *
 * @see Monitor#addMonitorListener
 */
public interface MonitorListener extends EventListener {

    /**
     * Invoked when the monitor sends an event.
     */
    public void handleMonitor(MonitorEvent event);

}
