package com.sun.jaw.reference.query;

/**
 * Exception raised when user is trying to apply a query to 
 * Objects for which the query is not supported.
 */
public class InvalidApplicationException extends Exception {

    /**
     * Constructor from an Object.
     */
    public InvalidApplicationException(Object obj) {
        // QualifiedAttributeExp passes fixed description text here rather than the rejected
        // object, so val may be either.
        this.val = obj;
    }

    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Returns a string representation of the exception.
     */
    public String toString() {
        return "InvalidApplicationException: "+val;
    }

    private static String sccs_id = "@(#)InvalidApplicationException.java 3.1 09/29/98 SMI";
    private Object val;
}
