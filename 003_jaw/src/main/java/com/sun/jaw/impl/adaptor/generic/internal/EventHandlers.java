/*
 * Hands out successive integers from a shared static counter starting at 0; synchronization keeps
 * concurrent callers from getting the same value.
 */
package com.sun.jaw.impl.adaptor.generic.internal;

public class EventHandlers {

    //---------------------------------------------------------------
    // attributes
    //---------------------------------------------------------------

    private static int counter = 0;


    private EventHandlers () {
    }


    public synchronized static int getCounter () {
        return counter++;
    }

}
