package com.sun.jaw.reference.query;

/**
 * Implements a relation (greater than, less than, greater or equal,
 * less or equal, equal) between two value expressions.
 */
public class BinaryRelQueryExp extends QueryExp {

    /** Empty constructor required for serialization. */
    public BinaryRelQueryExp() {
    }

    /**
     * Creates a relation between two value expressions.
     *
     * @param op one of Query.GT, Query.LT, Query.GE, Query.LE, Query.EQ
     * @param exp1 the left value expression
     * @param exp2 the right value expression
     */
    public BinaryRelQueryExp(int op, ValueExp exp1, ValueExp exp2) {
        this.relOp = op;
        this.exp1 = exp1;
        this.exp2 = exp2;
    }

    /**
     * Applies the relation to the values of the two expressions. Numbers
     * are compared as longs when the left value is a long, as doubles
     * otherwise; strings are compared with String.compareTo; false is
     * less than true. An unknown operator is never true.
     *
     * @param obj The object to which the query expression must be applied.
     */
    public boolean apply(Object obj)
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException {
        ValueExp val1 = exp1.apply(obj);
        ValueExp val2 = exp2.apply(obj);
        int cmp;
        // The left value picks the comparison and the right value is cast to the same kind, so
        // both must be of one kind or a ClassCastException follows.
        if (val1 instanceof NumericValue) {
            if (((NumericValue)val1).isLong()) {
                long v1 = ((NumericValue)val1).longValue();
                long v2 = ((NumericValue)val2).longValue();
                cmp = (v1 < v2) ? -1 : ((v1 == v2) ? 0 : 1);
            } else {
                double v1 = ((NumericValue)val1).doubleValue();
                double v2 = ((NumericValue)val2).doubleValue();
                // With NaN neither < nor == holds, so cmp is 1 and NaN compares greater than every
                // value, even another NaN.
                cmp = (v1 < v2) ? -1 : ((v1 == v2) ? 0 : 1);
            }
        } else if (val1 instanceof BooleanValue) {
            // Boolean.compareTo puts false before true.
            cmp = ((BooleanValue)val1).getValue().compareTo(((BooleanValue)val2).getValue());
        } else {
            String v1 = ((StringValueExp)val1).getValue();
            String v2 = ((StringValueExp)val2).getValue();
            // String.compareTo works on UTF-16 code units, so case matters: "B" comes before "a".
            cmp = v1.compareTo(v2);
        }
        switch (relOp) {
        case Query.GT:
            return cmp > 0;
        case Query.LT:
            return cmp < 0;
        case Query.GE:
            return cmp >= 0;
        case Query.LE:
            return cmp <= 0;
        case Query.EQ:
            return cmp == 0;
        }
        return false;
    }

    /** Returns a string representation of the query expression. */
    public String toString() {
        // Indexed by relOp, so this order must follow the values of Query.GT, LT, GE, LE and EQ;
        // any other operator prints as "?".
        String[] ops = {">", "<", ">=", "<=", "="};
        String op = (relOp >= 0 && relOp < ops.length) ? ops[relOp] : "?";
        return "(" + exp1 + ") " + op + " (" + exp2 + ")";
    }

    /**
     * The relation operator.
     * @serial
     */
    private int relOp;

    /**
     * The left value expression.
     * @serial
     */
    private ValueExp exp1;

    /**
     * The right value expression.
     * @serial
     */
    private ValueExp exp2;
}
