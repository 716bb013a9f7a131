package com.sun.jaw.snmp.manager;

import java.io.Serializable;
import java.util.Date;

/**
 * The time at which a response was received.
 */
public class Timestamp implements Serializable {

    private long time;

    /**
     * Creates a timestamp of the current time.
     */
    public Timestamp() {
        // Wall-clock milliseconds; the value moves if the system clock is set.
        time = System.currentTimeMillis();
    }

    /**
     * Returns the date and time of this timestamp.
     */
    public String toString() {
        return new Date(time).toString();
    }
}
