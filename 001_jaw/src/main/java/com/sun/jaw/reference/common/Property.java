package com.sun.jaw.reference.common;

import java.io.Serializable;

/**

 * Property defines a property for an attribute.<br>

   Properties are used to allow MOs and forwarder services to

   describe the data structure of attributes with no prior knowledge

   of the structure. Therefore a property simply has a name and a value.

 * A list of properties associates to an attribute can describe

 * the data structure of that attribute.<br>

 */

public class Property implements Serializable 

{

// private variables ---------------------------------------------

  /**

   * Attribute property. 

  */

  private String property; 



  /**

   * Attribute value. 

  */

  private Object value = null;



  /**

   * Attribute position. 

  */

  private int pos = -1;



// public methods -------------------------------------------------



  /**

   * Constructor.

   * @param property 

   * @param value 

  */

  public Property(String property, Object value) 

  {

    this.property = property;

    // No checks are made, so property and value may be null. This form leaves the position at -1.
    this.value = value;

  }



  /**

   * Constructor.

   * @param property 

   * @param value 

   * @param pos 

  */

  public Property(String property, Object value, int pos) 

  {

    this.property = property;

    this.value = value;

    // The position is stored as given, with no range check.
    this.pos = pos;

  }



  /**

   * It returns the property position.

   * @return property position 

  */

  public int getPosition() 

  {

      // This is -1 when the property was built without a position.
      return pos;

  }



  /**

   * It returns the property string.

   * @return property 

  */

  public String getProperty() 

  {

    return property;

  }



  /**

   * It returns the property value.

   * @return value 

  */

  public Object getValue() 

  {

    return value;

  }

}
