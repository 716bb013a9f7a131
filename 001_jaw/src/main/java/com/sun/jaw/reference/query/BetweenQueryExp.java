package com.sun.jaw.reference.query;

/**
 * Implements a between relation in an AND relation.
 *
 */
public class BetweenQueryExp extends QueryExp {

    /** Constructor for serialization */
    public BetweenQueryExp() {
    }

    /**
     * Create a between query expression.
     *
     * @param exp1 The first value expression.
     * @param exp2 The second value expression.
     * @param exp3 The third value expression.
     */
    public BetweenQueryExp(ValueExp exp1, ValueExp exp2, ValueExp exp3) {
        this.exp1 = exp1;
        this.exp2 = exp2;
        this.exp3 = exp3;
    }

    /**
     * Applies the "between relation" to three value expressions.
     *
     * @param obj The object to which the value express must be applied.
     */
    public boolean apply(Object obj)
        throws BadStringOperationException,
        BadBinaryOpExpressionException,
        BadAttributeValueException,
        InvalidApplicationException {
        // All three expressions are evaluated before any comparison, so an exception from any of
        // them propagates.
        ValueExp val1 = exp1.apply(obj);
        ValueExp val2 = exp2.apply(obj);
        ValueExp val3 = exp3.apply(obj);

        // Only val1 decides which comparison is used. Both bounds are cast to the same kind as
        // val1.
        if (val1 instanceof NumericValue) {
            // When val1 holds a long, the bounds are read with longValue, which truncates. 5
            // between 5.5 and 6 compares 5 <= 5 <= 6 and yields true.
            if (((NumericValue)val1).isLong()) {
                long v1 = ((NumericValue)val1).longValue();
                long v2 = ((NumericValue)val2).longValue();
                long v3 = ((NumericValue)val3).longValue();
                // Both ends are inclusive: 5 between 5 and 5 is true.
                return((v2 <= v1) && (v1 <= v3));
            } else {
                double v1 = ((NumericValue)val1).doubleValue();
                double v2 = ((NumericValue)val2).doubleValue();
                double v3 = ((NumericValue)val3).doubleValue();
                return((v2 <= v1) && (v1 <= v3));
            }
        } else {
            String v1 = ((StringValueExp)val1).toString();
            String v2 = ((StringValueExp)val2).toString();
            String v3 = ((StringValueExp)val3).toString();
            // Lexicographic and case-sensitive via String.compareTo, so "B" sorts before "a".
            return(v2.compareTo(v1) <= 0) && (v1.compareTo(v3) <= 0);
        }
    }

    /** Returns the first value expression. */
    public ValueExp getCheckedValue() {
        return exp1;
    }

    public String getClassVersion() {
        return sccs_id;
    }

    /** Returns the bottom value of the "between relation". */
    public ValueExp getLowerBound() {
        return exp2;
    }

    /** Returns the top value of the "between relation". */
    public ValueExp getUpperBound() {
        return exp3;
    }

    /** Returns the string representation of the query expression. */
    public String toString() {
        return "(" + exp1 + ") between (" + exp2 + ") and (" + exp3 + ")";
    }

    /**
     * The first value in the BetweenQueryExp
     * @serial
     */
    private ValueExp exp1;

    /**
     * The lower bound of the BetweenQueryExp
     * @serial
     */
    private ValueExp exp2;

    /**
     * The upper bound of the BetweenQueryExp
     * @serial
     */
    private ValueExp exp3;

    private static String sccs_id = "@(#)BetweenQueryExp.java 3.1 09/29/98 SMI";
}
