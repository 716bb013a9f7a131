package com.sun.jaw.reference.query;

/**
 * Exception raised when an operation is applied to an attribute
 * with an incompatible type.
 */
public class BadAttributeValueException extends Exception {

     /**
      * Constructor from a value exp.
      *
      * @param val The value.
      */
    public BadAttributeValueException(Object val) {
        // val may be null, because AttributeExp.apply passes a failed lookup through unchanged.
        // toString then shows "null".
        this.val = val;
    }

    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Returns a string representation of the exception.
     */
    public String toString() {
        return "BadAttributeValueException: "+val;
    }

    private static String sccs_id = "@(#)BadAttributeValueException.java 3.1 09/29/98 SMI";
    private Object val;
}
