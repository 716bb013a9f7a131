package com.sun.jaw.reference.client.mo;

import com.sun.jaw.reference.common.FrameworkEventMO;

import java.util.EventListener;

/**
 * The listener interface for receiving, on the client side, the events of
 * a remote framework: objects registered in or deleted from it.
 * It is added through <CODE>FrameworkMO.addFrameworkListenerMO</CODE>.
 */
public interface FrameworkListenerMO extends EventListener {

    /**
     * Invoked when objects are registered in or deleted from the framework.
     */
    public void handleFrameworkEvent(FrameworkEventMO event);
}
