package com.sun.jaw.reference.common;

import java.util.Vector;

/**

 * PropertyList extends the vector class with addElement(),

 * insertElementAt() and setElementAt() variants taking Properties.<br>

 */

public class PropertyList extends Vector 

{

// public methods -------------------------------------------------



  /**

   * Constructor.

  */

  public PropertyList() 

  {

    super();

  }



   /**

   * Constructor.

   * @param initialCapacity 

  */

  public PropertyList(int initialCapacity) 

  {

    // An increment of 0 makes Vector double its capacity when full. A negative initialCapacity
    // makes Vector throw IllegalArgumentException.
    super(initialCapacity, 0);

  }



  /**

   * Constructor.

   * @param initialCapacity 

   * @param capacityIncrement 

  */

  public PropertyList(int initialCapacity, int capacityIncrement) 

  {

    super(initialCapacity, capacityIncrement);

  }

  

  /**

   * Adds the given property to the end of the list.

   * @param property 

  */

  public void addElement(Property property) 

  {

    // These overload Vector's Object versions rather than replace them. An argument not statically
    // typed as Property still reaches Vector, so the list can hold other objects.
    super.addElement(property);

  }

  

  /**

   * Inserts the given property at the given index.

   * @param property 

   * @param index 

  */

  public void insertElementAt(Property property, int index) 

  {

     super.insertElementAt(property, index);

  }

  

  /**

   * Replaces the element at the given index with the given property.

   * @param property 

   * @param index 

  */

  public void setElementAt(Property property, int index) 

  {

    super.setElementAt(property, index);

  }

}
