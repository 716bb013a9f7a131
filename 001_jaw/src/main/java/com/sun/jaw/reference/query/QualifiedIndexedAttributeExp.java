package com.sun.jaw.reference.query;

/**
 * A query expression that specifies an indexed qualified attribute.
 * <p>
 * A class-qualified attribute is 
 * an attribute that only exists if an object is of a specific java 
 * runtime class.
 * For a class-qualified attribute expression, a query operation applied
 * to a given object only succeeds if the object's class has exactly the
 * specified name, in which case the query operations evaluates in the
 * normal way.
 * In addition, the value of the attribute is a list and the specified
 * index is an index into that list.
 */
public class QualifiedIndexedAttributeExp extends QualifiedAttributeExp {
    
    /**
     * Construct an empty indexed qualified attribute expression, ie.
     * the java runtime class qualifier is null, the attribute
     * name is null, and the index is 0.
     * This constructor is necessary for serialization.
     */
    public QualifiedIndexedAttributeExp() {
    }
    
    /**
     * Construct a new indexed qualified attribute expression given
     * the name of the attribute, the index into the attribute's list value,
     * and the name of the java runtime class that an object must be
     * in order for the query to apply to the object.
     * @param className the java runtime class an object must have
     *      in order to be subjected to the query operation 
     *      specified by this expression.
     * @param attrName the name of the attribute.
     * @param index the index into the attribute value of the specified
     *      indexed attribute selected for the query operation specified
     *      by this expression.
     */
    public QualifiedIndexedAttributeExp(String className,
        String attrName, int index)
    {
        // The class check is inherited from QualifiedAttributeExp.apply. That method reaches this
        // class's getValue through AttributeExp.apply, so the indexed lookup runs only after the
        // class name matches.
        super(className,attrName);
        // The index is not range-checked here. Negative or oversized values go to the framework,
        // and its failure becomes null in getValue.
        this.index = index;
    }
    
    /**
     * Get the selected element of the single-dimensionsal array
     * of the specified attribute in an object specified by the object
     * and attribute name.
     * @param obj the object containing the indexed qualified attribute.
     * @return the selected element of the specified indexed qualified
     *      attribute, or null if the object is null or the attribute
     *      specified by this expression does not exist in the specified
     *      object.
     */
    protected Object getValue(Object obj) {
        Object value = null;
        try {
            // As in IndexedAttributeExp, any framework exception is swallowed. A null result later
            // turns into BadAttributeValueException inside super.apply, and the catch in
            // QualifiedAttributeExp.apply then reports it as InvalidApplicationException.
            value = QueryEval.framework.getIndexedValue(obj,
                getAttributeName(), index);
        } catch ( Exception ex ) {
        }
        return value;
    }
    
    /**
     * Returns a string representation of this expression.
     * @return a string representation of this expression
     */
    public String toString() {
        // super.toString adds the class prefix, giving for example "pkg.Host.drives[2]".
        return super.toString()+"["+index+"]";
    }
    
    private static final String sccs_id =
        "@(#)QualifiedIndexedAttributeExp.java 3.2 01/26/99 SMI";
    
    /* Serial Declarations */

    /**
     * The index into the single-dimensional array value of the
     * attribute specified by the superclass instance variable
     * <code>getAttributeName()</code>.
     * @serial
     */
    private int index;
}
