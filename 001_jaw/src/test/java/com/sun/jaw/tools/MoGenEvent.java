/*
 * Carries the count that MoGenBean sends with each change, alongside the source held by
 * EventObject.
 */
package com.sun.jaw.tools;

import java.util.EventObject;

/**
 * The event of MoGenListener.
 */
public class MoGenEvent extends EventObject {
    private int count;

    public MoGenEvent(Object source, int count) { super(source); this.count = count; }
    public int getCount() { return count; }
}
