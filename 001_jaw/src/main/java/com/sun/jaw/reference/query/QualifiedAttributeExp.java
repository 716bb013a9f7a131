package com.sun.jaw.reference.query;

/**
 * This class is the user level interface for building query expressions
 * that specify qualified attributes.  A class-qualified attribute is 
 * an attribute that only exists if an object is of a specific java 
 * runtime class.
 * For a class-qualified attribute expression, a query operation applied
 * to a given object only succeeds if the object's class has exactly the
 * specified name, in which case the query operations evaluates in the
 * normal way.
 */
public class QualifiedAttributeExp extends AttributeExp {
    
    /**
     * Constructor for serialization.
     */
    public QualifiedAttributeExp() {
    }
    
    /**
     * Construct a new class-qualified attribute expression for
     * the specified attribute name and specified java runtime class name.
     * @param className the java runtime class name that the object in which
     *      the attribute lives must have.
     * @param attrName the name of the attribute.
     */
    public QualifiedAttributeExp(String className, String attrName) {
        super(attrName);
        this.className = className;
    }
    
    /**
     * Apply the query operation specified by this qualified attribute 
     * expression to the object passed in.
     * @param obj the object to which the query operation should be applied
     * @exception BadAttributeValueException if the attribute doesn't evaluate
     *     to a boolean, numeric, or string.
     * @exception InvalidApplicationException if the object is null or its
     *     class name does not match the specified class qualification.
     * @return the result of the application of this query operation to the
     *     object, represented as a ValueExp.
     */
    public ValueExp apply(Object obj) throws
        BadAttributeValueException, InvalidApplicationException
    {
        // The catch also swallows BadAttributeValueException from super.apply. Every failure on
        // this path, including a null obj, leaves as InvalidApplicationException.
        try {
            // Exact runtime class name match: an instance of a subclass does not qualify. A null
            // className never matches.
            if (obj.getClass().getName().equals(className)) {
                return super.apply(obj);
            }
        } catch (Exception ex) {
        }
        // Carries fixed text, not the rejected object.
        throw new InvalidApplicationException("qualified attribute");
    }
    
    /**
     * Get the class name that this qualified attribute expression specifies.
     * An object must be of this type in order for the query to apply to
     * the object.
     * @return the name of the java runtime class that the object must be
     *      in order for the query operation specified by this expression
     *      to apply to the object.
     */
    public String getAttrClassName() {
        return className;
    }
    
    public String getClassVersion() {
        return sccs_id;
    }
    
    /**
     * Returns a string representation of this expression.
     * @return a string representation of this expression
     */
    public String toString() {
        // "className.attr" when qualified. The no-arg constructor leaves className null, and then
        // only the name is shown.
        if (className != null)
            return className + "." + super.toString();
        return super.toString();
    }
    
    private static final String sccs_id = "@(#)QualifiedAttributeExp.java 3.2 01/26/99 SMI";
    
    /**
     * The full name of the java runtime class that this qualified
     * attribute is restricted to.
     * @serial
     */
    private String className;
}
