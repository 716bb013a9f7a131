package com.sun.jaw.impl.agent.services.monitor;

import java.util.EventListener;

/**
 * The listener interface for receiving, on the client side, the events of
 * a remote monitor.
 * It is added through <CODE>MonitorMO.addMonitorListenerMO</CODE>.
 */
public interface MonitorListenerMO extends EventListener {

    /**
     * Invoked when the remote monitor sends an event.
     */
    public void handleMonitor(MonitorEventMO event);

}
