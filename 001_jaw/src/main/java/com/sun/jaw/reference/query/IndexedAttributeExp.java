package com.sun.jaw.reference.query;

/**
 * An IndexedAttribute query expression.  This is just like normal 
 * attributes except that we support the fact that the attribute can
 * be indexed because it is multi-valued, e.g., getDrives()[0].
 */
public class IndexedAttributeExp extends AttributeExp {

    /**
     * Empty constructor required for serialization.
     */
    public IndexedAttributeExp() {
    }    

    /**
     * Construct an indexed attribute expression object for the specified
     * attribute name and index.
     * @param attr attribute name
     * @param index index for array or list attribute
     */
    public IndexedAttributeExp(String attr, int index) {
        super(attr);
        this.index = index;
    }

    /**
     * Get the value for the indexed attribute associated with this instance
     * from the object passed in. 
     */
    protected Object getValue(Object obj) {
        Object value = null;
        try {
            // A missing attribute, an out-of-range index or any other framework failure is
            // swallowed and yields null. AttributeExp.apply then turns that null into
            // BadAttributeValueException.
            value = QueryEval.framework.getIndexedValue(obj,getAttributeName(),index);
        } catch ( Exception e ) {
        }
        return value;
    }
    
    /**
     * Returns a String representation of this expression.
     * @return a string representation of this expression
     */
    public String toString() {
        // Name followed by the index, e.g. "drives[0]".
        return super.toString()+"["+index+"]";
    }

    private static final String sccs_id = "@(#)IndexedAttributeExp.java 3.1 09/29/98 SMI";

    /* Serial Declarations */

    private int index;
}
