package com.sun.jaw.reference.query;

/**
 * Base class of the value expressions that query expressions compare:
 * attributes of the object, constants and arithmetic on them.
 */
public abstract class ValueExp extends QueryEval {

    /**
     * Applies the value expression to an object. A constant returns
     * itself; an attribute returns its value in the object.
     *
     * @param obj The object to which the value expression must be applied.
     */
    public ValueExp apply(Object obj)
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException {
        // Default for constants; expressions that read the object override this.
        return this;
    }

}
