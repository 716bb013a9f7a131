package com.sun.jaw.reference.query;

/**
 * Implements the or relation of two query expressions.
 */
public class OrQueryExp extends QueryExp {

    /** Empty constructor required for serialization. */
    public OrQueryExp() {
    }

    /**
     * Creates the or relation of two query expressions.
     */
    public OrQueryExp(QueryExp q1, QueryExp q2) {
        exp1 = q1;
        exp2 = q2;
    }

    /**
     * Applies the "or relation": true when either expression is true.
     *
     * @param obj The object to which the query expression must be applied.
     */
    public boolean apply(Object obj)
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException {
        // Short-circuit: when exp1 is true, exp2 is never applied, so its exceptions cannot be
        // raised for that object.
        return exp1.apply(obj) || exp2.apply(obj);
    }

    /** Returns a string representation of the query expression. */
    public String toString() {
        return "(" + exp1 + ") or (" + exp2 + ")";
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
