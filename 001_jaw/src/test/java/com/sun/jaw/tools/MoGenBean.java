package com.sun.jaw.tools;

import java.util.TooManyListenersException;

/**
 * The bean that MoGenTest generates the client side of: a property, a boolean one, an indexed
 * one, an action, a unicast listener, and a method that fits no pattern.
 */
public class MoGenBean {
    private int count;
    private String[] items = new String[4];
    private MoGenListener listener;

    public int getCount() { return count; }
    public void setCount(int count) {
        this.count = count;
        // There is at most one listener, and it is told the new count only when one is set.
        if (listener != null) listener.changed(new MoGenEvent(this, count));
    }
    /**
     * This is derived and has no field of its own: true once count is above zero.
     */
    public boolean isOn() { return count > 0; }
    public String getItem(int i) { return items[i]; }
    public void setItem(int i, String item) { items[i] = item; }
    /**
     * Returns the new count, e.g. 5 plus 1 plus 2 gives 8.
     */
    public long performAdd(int a, long b) { count += a + b; return count; }
    public int getBad(String s) { return 0; }
    /**
     * Declaring TooManyListenersException is what marks this listener unicast; a second add simply
     * replaces the first.
     */
    public void addMoGenListener(MoGenListener l) throws TooManyListenersException { listener = l; }
    public void removeMoGenListener(MoGenListener l) { listener = null; }
}
