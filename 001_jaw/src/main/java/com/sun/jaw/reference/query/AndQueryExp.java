package com.sun.jaw.reference.query;

/**
 * Implements the and relation of two query expressions.
 */
public class AndQueryExp extends QueryExp {

    /** Empty constructor required for serialization. */
    public AndQueryExp() {
    }

    /**
     * Creates the and relation of two query expressions.
     */
    public AndQueryExp(QueryExp q1, QueryExp q2) {
        // Operands are stored as given; apply raises NullPointerException if either is null.
        exp1 = q1;
        exp2 = q2;
    }

    /**
     * Applies the "and relation": true when both expressions are true.
     *
     * @param obj The object to which the query expression must be applied.
     */
    public boolean apply(Object obj)
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException {
        // Short-circuit: when exp1 is false, exp2 is never applied, so its exceptions cannot be
        // raised for that object.
        return exp1.apply(obj) && exp2.apply(obj);
    }

    /** Returns a string representation of the query expression. */
    public String toString() {
        return "(" + exp1 + ") and (" + exp2 + ")";
    }

    /**
     * The left query expression.
     * @serial
     */
    private QueryExp exp1;

    /**
     * The right query expression.
     * @serial
     */
    private QueryExp exp2;
}
