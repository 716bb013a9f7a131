package com.sun.jaw.impl.adaptor.generic;

import java.util.EventListener;

/**
 * The listener interface for receiving the state changes of an adaptor
 * server.
 *
 * @see AdaptorServer#addAdaptorListener
 */
public interface AdaptorListener extends EventListener {

    /**
     * Invoked when the state of the adaptor server changes.
     */
    public void handleAdaptorStateChange(AdaptorStateChangeEvent event);

}
