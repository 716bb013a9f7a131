package com.sun.jaw.reference.query;

/**
 * Implements the relation that a value is in a list of values.
 */
public class InQueryExp extends QueryExp {

    /** Empty constructor required for serialization. */
    public InQueryExp() {
    }

    /**
     * Creates the relation that a value is in a list.
     *
     * @param v1 the value expression to look for
     * @param items the list of value expressions
     */
    public InQueryExp(ValueExp v1, ValueExp items[]) {
        val = v1;
        valueList = items;
    }

    /**
     * Applies the relation: true when the value equals one of the
     * values of the list (see BinaryRelQueryExp for the comparison).
     *
     * @param obj The object to which the query expression must be applied.
     */
    public boolean apply(Object obj)
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException {
        // A null list matches nothing; an empty list also gives false through the loop.
        if (valueList == null) {
            return false;
        }
        // The value is computed once, not again for each item.
        ValueExp v = val.apply(obj);
        for (int i = 0; i < valueList.length; i++) {
            // Each item goes through an EQ BinaryRelQueryExp, so it follows that class's type
            // rules; the first match stops the scan.
            if (new BinaryRelQueryExp(Query.EQ, v, valueList[i]).apply(obj)) {
                return true;
            }
        }
        return false;
    }

    /** Returns a string representation of the query expression. */
    public String toString() {
        StringBuffer buf = new StringBuffer(val + " in (");
        // A null list prints as empty parentheses, for example "x in ()".
        for (int i = 0; valueList != null && i < valueList.length; i++) {
            buf.append((i > 0 ? ", " : "") + valueList[i]);
        }
        return buf.append(")").toString();
    }

    /**
     * The value expression to look for.
     * @serial
     */
    private ValueExp val;

    /**
     * The list of value expressions.
     * @serial
     */
    private ValueExp[] valueList;
}
