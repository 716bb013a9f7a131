package com.sun.jaw.reference.query;

/**
 * Expression representing the application of a binary operator
 * to two value expressions.
 */
public class BinaryOpExpression extends ValueExp {

    /**
     * Empty constructor required for serialization.
     */
    public BinaryOpExpression() {
    } 

    /**
     * Construct an expression representing the application of a binary operator
     * to two value expressions.
     * @param op one of plus (0), minus (1), times (2), divide (3)
     * @param exp1 the first operand of the binary expression
     * @param exp2 the second operand of the binary expression
     */
    public BinaryOpExpression(int op, ValueExp exp1, ValueExp exp2) {
        this.op = op;
        this.exp1 = exp1;
        this.exp2 = exp2;
    }

    /**
     * Apply the binary expression to the object passed in.
     * @param obj The object to which the binary expression should be applied
     * @return the result of applying the binary expression to the object.
     * @exception BadBinaryOpExpressionException if the types of operands 
     *          specified for the binary expression are invalid.
     */
    public ValueExp apply(Object obj) 
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException {
        // Both operands are evaluated first, left before right.
        ValueExp val1 = exp1.apply(obj);
        ValueExp val2 = exp2.apply(obj);

        if (val1 instanceof NumericValue) {
            // Long arithmetic is used only when both operands are long; otherwise both are
            // converted to double. 7 / 2.9 computes 7.0 / 2.9.
            if (!(val2 instanceof NumericValue)) {
                throw new BadBinaryOpExpressionException(this);
            }
            if (((NumericValue)val1).isLong() && ((NumericValue)val2).isLong()) {
                long v1 = ((NumericValue)val1).longValue();
                long v2 = ((NumericValue)val2).longValue();
                switch(op) {
                case Query.PLUS:
                    // long arithmetic wraps silently on overflow: Long.MAX_VALUE + 1 gives
                    // Long.MIN_VALUE.
                    return Query.value(v1+v2); 
                case Query.MINUS:
                    return Query.value(v1-v2); 
                case Query.TIMES:
                    return Query.value(v1*v2); 
                case Query.DIV:
                    // Truncates toward zero (-7 / 2 = -3). A zero divisor throws
                    // ArithmeticException.
                    return Query.value(v1/v2); 
                }
            } else {
                double v1 = ((NumericValue)val1).doubleValue();
                double v2 = ((NumericValue)val2).doubleValue();
                switch(op) {
                case Query.PLUS:
                    return Query.value(v1+v2); 
                case Query.MINUS:
                    return Query.value(v1-v2); 
                case Query.TIMES:
                    return Query.value(v1*v2); 
                case Query.DIV:
                    // Division by zero here gives Infinity or NaN rather than an exception.
                    return Query.value(v1/v2); 
                }
            }
            // Reached only for operator codes outside PLUS to DIV.
            throw new BadBinaryOpExpressionException(this);
        } else {
            // Any non-numeric left operand is handled as a string, and the right operand must then
            // be a string as well.
            String v1 = ((StringValueExp)val1).getValue();
            String v2 = ((StringValueExp)val2).getValue();
            switch(op) {
            case Query.PLUS:
                return new StringValueExp(v1+v2); 
            default:
                // opString throws BadBinaryOpExpressionException itself for unknown codes, so only
                // MINUS, TIMES and DIV reach BadStringOperationException.
                throw new BadStringOperationException(opString());
            }
        }
    }

    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Get the left side of the binary expression.
     */
    public ValueExp getLeftValue() {
        return exp1;
    }

    /**
     * Get the operator specified for the binary expression.
     */
    public int getOperator() {
        return op;
    }

    /**
     * Get the right side of the binary expression.
     */
    public ValueExp getRightValue() {
        return exp2;
    }

    /**
     * Returns the symbol of the operator.
     *
     * @exception BadBinaryOpExpressionException if the operator code
     *      is unknown.
     */
    private String opString() throws BadBinaryOpExpressionException {
        switch(op) {
        case Query.PLUS:
	    return "+";
        case Query.MINUS:
	    return "-";
        case Query.TIMES:
	    return "*";
        case Query.DIV:
	    return "/";
        }
        // Shared by apply and toString; any code outside PLUS to DIV lands here.
        throw new BadBinaryOpExpressionException(this);
    }


    /**
     * Returns the string representation of the binary expression.
     */
    public String toString() {
        try {
            return exp1 + " " + opString() + " " + exp2;
        } catch (BadBinaryOpExpressionException e) {
            // toString must not throw, so an unknown operator code becomes fixed text.
            return "invalid expression";
        }
    }

    /**
     * The operator of the expression.
     *
     * @serial
     */
    private int op;

    /**
     * The left value of the expression.
     *
     * @serial
     */
    private ValueExp exp1;

    /**
     * The right value of the expression.
     *
     * @serial
     */
    private ValueExp exp2;

    private static String sccs_id = "@(#)BinaryOpExpression.java 3.1 09/29/98 SMI";
}
