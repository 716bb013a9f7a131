package com.sun.jaw.impl.adaptor.generic;

import java.util.EventObject;

/**
 * The event sent to the adaptor listeners when the state of an adaptor
 * server changes.
 *
 * @see AdaptorServer
 */
public class AdaptorStateChangeEvent extends EventObject {

    /**
     * These are the AdaptorServer states (ONLINE 0, OFFLINE 1, STOPPING 2, STARTING 3). The two
     * always differ, because changeState sends no event for a same-state change.
     */
    private int oldState;
    private int newState;

    /**
     * Constructs the event.
     * @param source the adaptor server whose state changed
     * @param oldState the state before the change
     * @param newState the state after the change
     */
    public AdaptorStateChangeEvent(AdaptorServer source, int oldState, int newState) {
	super(source);
	this.oldState = oldState;
	this.newState = newState;
    }

    /**
     * Returns the state after the change.
     */
    public int getNewState() {
	return newState;
    }

}
