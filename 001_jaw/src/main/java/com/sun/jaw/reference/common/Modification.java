package com.sun.jaw.reference.common;

import java.io.Serializable;

/**
 * The <tt>Modification</tt> class is a way for users of the MBean Server to
 * represent a change to an instance of a Java or MBean. A Modification is
 * composed of an attribute name, a new value to be attributed to the
 * attribute, and additional information to "modify" that attribute
 * such as a positional index.
 * <P>
 */
public class Modification implements Serializable
{
  private String property;
  private Object value = null;
  /**
   * Empty operator by default; the constructors without an operand keep it.
   */
  private String operator = new String();
  /**
   * Minus one marks that no position was given.
   */
  private int pos = -1;
  
  /**
   * Constructs the modification class.
   *
   * @param attribute an <tt>String</tt>, the attribute to the class
   * @param newValue an <tt>Object</tt> for the new value of the attribute
  */
  public Modification(String attribute, Object newValue)
  {
    this.property = attribute;
    this.value = newValue;
  }

  /**
   * Constructs the modification class with positioning information.
   *
   * @param attribute an <tt>String</tt>, the attribute to the class
   * @param newValue an <tt>Object</tt> for the new value of the attribute
   * @param position an <tt>int</tt>, the positioning information for the
   *           attribute
   */
  public Modification(String attribute, Object newValue, int position)
  {
    this.property = attribute;
    this.value = newValue;
    this.pos = position;
  }

  /**
   * Constructs the modification class with modification/operator information.
   *
   * @param attribute an <tt>String</tt>, the attribute to the class
   * @param newValue an <tt>Object</tt> for the new value of the attribute
   * @param operand an <tt>String</tt>, information for the
   *           operator used to modify the attribute
   */
  public Modification(String attribute, Object newValue, String operand)
  {
    this.property = attribute;
    this.value = newValue;
    this.operator = operand;
  }

  /**
   * Constructs the modification class with the modification/operator and
   * positioning information.
   *
   * @param attribute an <tt>String</tt>, the attribute to the class
   * @param newValue an <tt>Object</tt> for the new value of the attribute
   * @param operand an <tt>String</tt>, information for the
   *           operator used to modify the attribute
   * @param position an <tt>int</tt>, the positioning information for the
   *           attribute
  */
  public Modification(String attribute, Object newValue, String operand,
	   int position)
  {
    this.property = attribute;
    this.value = newValue;
    // Null is accepted and stored as is, replacing the empty default.
    operator = operand;
    this.pos = position;
  }

  /**
   * Returns the operator information for the modification.
   *       
   * @return the operand used for modifying an attribute/class
  */
  public String getOperator()
  {
    return operator;
  }

  /**
   * Returns the pos information for the modification.
   *       
   * @return the position information for the modification
  */
  public int getPosition()
  {
    return pos;
  }

  /**
   * Returns the attribute/property for the modification.
   *       
   * @return an <tt>String</tt>, the attribute/property for 
   *            modification
   */
  public String getProperty()
  {
    return property;
  }

  /**
   * Returns the attribute/property value for the modification.
   *       
   * @return an <tt>Object</tt>, the attribute/property value for modification
  */
  public Object getValue()
  {
    return value;
  }

}
