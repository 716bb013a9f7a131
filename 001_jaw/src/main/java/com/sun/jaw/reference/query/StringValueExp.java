package com.sun.jaw.reference.query;

/** 
 *       Represents a string value expression
 **/
public class StringValueExp extends ValueExp {

    private static final String    sccs_id = "@(#)StringValueExp.java 3.2 01/26/99 SMI" ;



    private String val;

    /**
     * Default constructor.
     */
    public StringValueExp() {
    }

    /**
     * Construct a string value expression for the value specified.
     */

    public StringValueExp(String val) {
        // Null is accepted here and kept as is.
        this.val = val;
    }

    public String getClassVersion() {
        return this.sccs_id;
    }


    /**
     * Retrieve the string value that the string value expression represents.
     */
    public String getValue() {
	return val;
    }

    /**
     * Print the expression serialized for debugging purposes
     */
    public String toString() {
	// Wraps the value in single quotes, e.g. abc prints as 'abc'; quotes inside the value are not
	// escaped, and a null value prints as 'null'.
	StringBuffer strbuf = new StringBuffer("'");
	strbuf.append(val);
	strbuf.append("'");
	return strbuf.toString();
    }
}
