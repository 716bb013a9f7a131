package com.sun.jaw.reference.query;

/** 
 * Class representing a static boolean value.
 */
public class BooleanValue extends ValueExp {

    /** 
     * Create a BooleanValue from a Boolean object.
     **/
    BooleanValue(Boolean newval) {
        // Unboxes at once, so a null Boolean throws NullPointerException. AttributeExp only passes
        // values that passed an instanceof test.
        val = newval.booleanValue();
    }

    /** 
     * Create a BooleanValue from a boolean. 
     */
    BooleanValue(boolean newval) {
        val = newval;
    }

    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Returns the boolean static value.
     */
    public Boolean getValue() {
        // Returns a new wrapper on each call, so compare results with equals, not ==.
        return new Boolean(val);
    }


    /**
     * Returns a string representation of the boolean value.
     */
    public String toString() {
        return String.valueOf(val);
    }


    /**
     * The boolean value.
     * @serial
     */
    private boolean val = false;

    private static String sccs_id = "@(#)BooleanValue.java 3.1 09/29/98 SMI";
}
