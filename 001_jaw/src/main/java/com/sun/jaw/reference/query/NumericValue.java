package com.sun.jaw.reference.query;

/**
 * Class representing static numeric value .
 */
public class NumericValue extends ValueExp {

   /**
    * Empty constructor for a Numeric Value.
    */ 
    public NumericValue() {
    } 

   /**
    * Constructor for a NumericValue from a Number
    * <p> <b>Notes:</b><br>
    * Depending on the type, NumericValue stores a long or a double. 
    * Actually it casts a Number into a long (for Long and Integer)
    *                                  or a double otherwise.
    * NumericValue works with numbers up to 2^63-1. If your numbers
    * are big integers (greater than this value) You should keep them
    * under the form of String and use a StringValueExp. Greater number
    * should be converted into float or double.
    */
    NumericValue(Number num) {
		// Only Long and Integer stay exact as long. Every other Number goes through doubleValue,
		// so a BigInteger above 2^53 loses precision.
		if ((num instanceof Long) || (num instanceof Integer)) {
			longVal = num.longValue();
			valIsLong = true;
		} else {
			// valIsLong keeps its default false, which makes the double fields authoritative.
			doubleVal = num.doubleValue();
		}
    }

   /**
    * Returns the double value of the NumericValue
    */
    public double doubleValue() {
		// Longs above 2^53 are rounded: 2^53 + 1 becomes 2^53.
		if (valIsLong)
	    	return (double)longVal;
		else
	    	return doubleVal;
    }

    public String getClassVersion() {
        return sccs_id;
    }

   /**
    * Returns true if the NumericValue is a Long value
    */
    public boolean isLong() {
		return valIsLong;
    }

   /**
    * Returns the long value of the NumericValue
    */
    public long longValue() {
		// For a stored double, the cast truncates toward zero and clamps. 2.9 gives 2, 1e100 gives
		// Long.MAX_VALUE, and NaN gives 0.
		if (valIsLong)
	    	return longVal;
		else
	    	// this conversion does not work with huge integers like 10^100
	    	// to avoid this the user should use a StringValueExp
	    	return (long)doubleVal;
    }

    /**
     * Returns a string representation of the Numeric value.
     */
    public String toString() {
		if (valIsLong) {
	    	return String.valueOf(longVal);
		} else {
	    	return String.valueOf(doubleVal);
		}
    }

    /**
     * @serial If the value is a long, valIsLong is true.
     */
    private double doubleVal;

    /**
     * @serial If the value is a long, valIsLong is true.
     */
    private long longVal;

    /**
     * @serial If the value is a long, valIsLong is true.
     */
    private boolean valIsLong;

    private static String sccs_id = "@(#)NumericValue.java 3.2 01/26/99 SMI";
}
