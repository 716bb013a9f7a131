package com.sun.jaw.impl.agent.services.persistent.internal;

import java.io.Serializable;

/**
 * Stands in a serialized object graph for the Framework: written by
 * ObjectStoreOutputStream, turned back into the current Framework by
 * ObjectStoreInputStream.
 */
public class Marker implements Serializable {

    /**
     * Constructs a marker.
     */
    public Marker() {
    }
}
