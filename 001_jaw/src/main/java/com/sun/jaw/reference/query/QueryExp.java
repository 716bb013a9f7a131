package com.sun.jaw.reference.query;

/**
 * Base class of the query expressions: a condition that an object
 * either meets or not. Query expressions are built with the factory
 * methods of {@link Query}, and evaluated by the filter service.
 */
public abstract class QueryExp extends QueryEval {

    /**
     * Applies the query expression to an object.
     *
     * @param obj The object to which the query expression must be applied.
     * @return true if the object meets the condition.
     */
    public abstract boolean apply(Object obj)
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException;

}
