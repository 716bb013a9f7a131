package com.sun.jaw.reference.query;

/**
 * Exception raised when a BinaryOpExpression is applied to invalid
 * arguments (for example, a StringValueExp and a NumericValue).
 */
public class BadBinaryOpExpressionException extends Exception {

    /**
     * Constructor from an expression.
     */
    public BadBinaryOpExpressionException(BinaryOpExpression exp) {
        // Keeps the whole expression rather than just the operator, so getExp exposes both
        // operands. toString relies on the expression printing "invalid expression" for unknown
        // operator codes.
        this.exp = exp;
    }

    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Returns the expression causing the error.
     */
    public BinaryOpExpression getExp() {
        return exp;
    }

    /**
     * Returns a string representation of the exception.
     */
    public String toString() {
        return "BadBinaryOpExpressionException: " + exp;
    }

    private static String sccs_id = "@(#)BadBinaryOpExpressionException.java 3.1 09/29/98 SMI";
    private BinaryOpExpression exp;
}
