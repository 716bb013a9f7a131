package com.sun.jaw.reference.query;

/**
 * Implements the not relation in an AND relation.
 */
public class NotQueryExp extends QueryExp {

   /** Empty constructor required for serialization. */
    public NotQueryExp() {
    }

   /**
    * Constructor from a QueryExp.
    */
    public NotQueryExp(QueryExp exp) {
        this.exp = exp;
    }

    /**
     * Applies the "not relation" to a query expression.
     *
     * @param obj The object to which the value express must be applied.
     */
    public boolean apply(Object obj) 
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException {
        // Exceptions from the inner expression propagate instead of counting as false. A negation
        // is never true just because its operand could not be evaluated.
        return !exp.apply(obj);
    }

    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Get the query expression negated by the "not relation".
     */
    public QueryExp getNegatedExp() {
        return exp;
    }

    /**
     * Returns a string representation of the query expression.
     */
    public String toString() {
        // Parentheses keep nested expressions unambiguous when printed.
        return "not (" + exp + ")";
    }

    /**
     * The query expression negated by the "not relation"
     * @serial
     */
    private QueryExp exp;

    private static String sccs_id = "@(#)NotQueryExp.java 3.1 09/29/98 SMI";
}
