package com.sun.jaw.reference.query;

/** 
 *       Factory for query expressions.
 **/
public class Query {

  private static final String    sccs_id = "@(#)Query.java 3.1 09/29/98 SMI" ;


  /**
   * Relational operator codes passed to BinaryRelQueryExp; they share the range 0 to 4 with no
   * gaps.
   */
  public static final int GT = 0;
  public static final int LT = 1;
  public static final int GE = 2;
  public static final int LE = 3;
  public static final int EQ = 4;

  /**
   * Arithmetic operator codes passed to BinaryOpExpression; these reuse 0 to 3, so an int alone
   * does not say whether it is relational or arithmetic.
   */
  public static final int PLUS = 0;
  public static final int MINUS = 1;
  public static final int TIMES = 2;
  public static final int DIV = 3;

    /** return a query expression that is the logical and of two sub expressions
     */
    public static QueryExp and(QueryExp a, QueryExp b) {
        return new AndQueryExp(a, b);
    }

    /** return a query expression that check whether a string attribute value
     * contains the specified substring
     */

    public static QueryExp anySubstring(AttributeExp attr, StringValueExp substring) {
	// Builds the pattern "*" + substring + "*" and delegates to match, so a value "abc" becomes
	// "*abc*". Wildcard characters inside the substring are not escaped and keep their pattern
	// meaning.
	StringBuffer buf = new StringBuffer("*");
	buf.append(substring.getValue());
	buf.append("*");
	StringValueExp mexp = new StringValueExp(buf.toString());
	return match(attr, mexp);
    }

    /** return an attribute expression based on an attribute name
     */
    public static AttributeExp attr(String name) {
	return new AttributeExp(name);
    }

    /** return an attribute expression based on the name of the component and
     * an index
     */
    public static IndexedAttributeExp attr(String componentname, int index) {
	return new IndexedAttributeExp(componentname, index);
    }

    /** return an attribute expression based on the name of the component and
     * name of the attribute 
     */
    public static QualifiedAttributeExp attr(String componentname, String name) {
	return new QualifiedAttributeExp(componentname, name);
    }

    /** return an attribute expression 
     */
    public static QualifiedIndexedAttributeExp attr(String componentname, 
						    String name, int index) {
      return new QualifiedIndexedAttributeExp(componentname, name, index);
    }


    /** return an expression that checks whether the value of an attribute
     * is between two other values 
     */
    public static QueryExp between(ValueExp attrvalue, ValueExp value1, ValueExp value2) {
	return new BetweenQueryExp(attrvalue, value1, value2);
    }

    /** return a binary expression that divides its subexpressions
     */
    public static BinaryOpExpression div(ValueExp a, ValueExp b) {
	return new BinaryOpExpression(DIV, a, b);
    }

    /** return a query expression that is true when the value of two other
      * expressions are equal
      */
    public static QueryExp eq(ValueExp a, ValueExp b) {
	return new BinaryRelQueryExp(EQ, a, b);
    }

    /**  return a query expression that expresses that the attribute
      * value ends with the specifie substring
      */
    public static QueryExp finalSubstring(AttributeExp attr, StringValueExp substring) {
	// Only a leading "*" is added, so "abc" becomes "*abc" and the value must end with it.
	StringBuffer buf = new StringBuffer("*");
	buf.append(substring.getValue());
	StringValueExp mexp = new StringValueExp(buf.toString());
	return match(attr, mexp);
    }

    /** return a query expression that is true when the value of one expression
     * is greater than or equal to the value of another expression
     */
    public static QueryExp geq(ValueExp a, ValueExp b) {
	return new BinaryRelQueryExp(GE, a, b);
    }

    /**
     * Returns the class-wide identifier string; it is static, so every instance gives the same
     * value.
     */
    public String getClassVersion() {
      return this.sccs_id;
    }
    /** return a query expression that is true when the value of one expression
     * is greater than the value of another expression
     */

    public static QueryExp gt(ValueExp a, ValueExp b) {
	return new BinaryRelQueryExp(GT, a, b);
    }

    /** return a query expression that is true when the value of an expression
     * is in a list of values
     */
    public static InQueryExp in(ValueExp val, ValueExp list[]) {
	return new InQueryExp(val, list);
    }

    /** return a query expression that is true when the value of an attribute
     * starts with the specified substring
     */
    public static QueryExp initialSubstring(AttributeExp attr, StringValueExp substring) {
	// String.valueOf turns a null value into the text "null", giving "null*"; the other substring
	// helpers append null, which yields the same text.
	StringBuffer buf = new StringBuffer(String.valueOf(substring.getValue()));
	buf.append("*");
	StringValueExp mexp = new StringValueExp(buf.toString());
	return match(attr, mexp);
    }

    /** return a query expression that is true when the value of one expression
     * is less than or equal to the value of another expression
     */
    public static QueryExp leq(ValueExp a, ValueExp b) {
	return new BinaryRelQueryExp(LE, a, b);
    }

    /** return a query expression that is true when the value of one expression
     * is less than the value of another expression
     */
    public static QueryExp lt(ValueExp a, ValueExp b) {
	return new BinaryRelQueryExp(LT, a, b);
    }

    /** return a query expression that is true when a string attribute value
     * matches a pattern.
     */
    public static QueryExp match(AttributeExp attr, StringValueExp pattern) {
	return new MatchQueryExp(attr, pattern);
    }

    /** return a binary expression that subtracts its subexpressions
     */
    public static BinaryOpExpression minus(ValueExp a, ValueExp b) {
	return new BinaryOpExpression(MINUS, a, b);
    }

    /** return a query expression that negates another expression
     */
    public static NotQueryExp not(QueryExp exp) {
	return new NotQueryExp(exp);
    }

    /** return a query expression that is true when a logical or of two sub
     * expressions is true
     */
    public static QueryExp or(QueryExp a, QueryExp b) {
	return new OrQueryExp(a, b);
    }

    /** return a binary expression that adds two expressions
     */
    public static BinaryOpExpression plus(ValueExp a, ValueExp b) {
	return new BinaryOpExpression(PLUS, a, b);
    }

    /** return a binary expression that multiplies two expressions
     */
    public static BinaryOpExpression times(ValueExp a, ValueExp b) {
	return new BinaryOpExpression(TIMES, a, b);
    }

    /** return a numeric value expression corresponding to a double value
     */
    public static ValueExp value(double val) {
	// Doubles and floats are both stored as Double, so a float is widened before comparison.
	return new NumericValue(new Double(val));
    }

    /** return a numeric value expression corresponding to a float value
     */
    public static ValueExp value(float val) {
	// A float such as 0.1f widens to a Double that is not exactly 0.1.
	return new NumericValue(new Double(val));
    }

    /** return a numeric value expression corresponding to an integer value
     */
    public static ValueExp value(int val) {
	// Ints are widened to Long, matching the long overload, so int and long values share one
	// numeric representation.
	return new NumericValue(new Long(val));
    }

    /** return a numeric value expression corresponding to a long value
     */

 
    public static ValueExp value(long val) {
	return new NumericValue(new Long(val));
    }

    /** return a numeric value expression corresponding to a Number
     */
    public static ValueExp value(Number val) {
	// The Number is passed through unchanged, keeping its own subclass rather than being
	// normalised to Long or Double.
	return new NumericValue(val);
    }

    /** return a string value expression corresponding to a string value
     */
    public static StringValueExp value(String val) {
	return new StringValueExp(val);
    }

    /** return a boolean value expression 
     */
    public static ValueExp value(boolean val) {
	return new BooleanValue(val);
    }
}
