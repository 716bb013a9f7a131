package com.sun.jaw.reference.query;

/**
 * Exception raised when an unsupported operation  (+,-,*,/) is applied
 * to a String.
 */
public class BadStringOperationException extends Exception {

   /** Constructor from a String.
     *
     * @param op The operation received by the exception.
     */
    public BadStringOperationException(String op) {
        // op is the symbol from BinaryOpExpression.opString, one of "-", "*" or "/". "+" on
        // strings is concatenation and never reaches here.
        this.op = op;
    }

    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Returns a string representation of the exception.
     */
    public String toString() {
        return "BadStringOperationException: "+op;
    }

    private static String sccs_id = "@(#)BadStringOperationException.java 3.1 09/29/98 SMI";
    private String op;
}
