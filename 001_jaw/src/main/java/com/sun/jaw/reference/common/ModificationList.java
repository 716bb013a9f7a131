package com.sun.jaw.reference.common;

import java.util.Vector;

/**
 * This object represents an ordered list of modifications
 * to be used to update an object.
 * <P>
 * @see Modification
 */

public class ModificationList extends Vector
{

  /**
   * Constructs a new <code>ModificationList</code> object.
  */

  public ModificationList()
  {
    // Default Vector capacity applies.
    super();
  }

  /**
   * Constructs a new, empty list with the specified initial capacity.
   *
   * @param initialCapacity the initial capacity of the list.
  */

  public ModificationList(int initialCapacity)
  {
    super(initialCapacity);
  }

  /**
   * Constructs a new, empty list with the specified initial capacity
   * and increment.
   *
   * @param initialCapacity the initial capacity of the list.
   * @param capacityIncrement the amount the capacity is to be increased
   *          each time it is expanded.
  */

  public ModificationList(int initialCapacity, int capacityIncrement)
  {
    // A capacity increment of zero or less makes Vector double its capacity when it grows.
    super(initialCapacity, capacityIncrement);
  }

  /**
   * Add a modification to the end of the list.
   * @param mod Modification to be added
  */

  public void addElement(Modification mod)
  {
    // These overloads only add Modification-typed entry points; the inherited Object versions of
    // Vector remain callable, so other element types can still be stored.
    super.addElement(mod);
  }

  /**
   * Insert a modification to the list at the specified index.
   * @param modification Modification to be added
   * @param index offset in the list where the element is to be inserted
  */

  public void insertElementAt(Modification modification, int index)
  {
    super.insertElementAt(modification, index);
  }

  /**
   * Set the element at the specified offset to a specified modification.
   * @param modification Modification object.
   * @param index offset in the list.
  */

  public void setElementAt(Modification modification, int index)
  {
    super.setElementAt(modification, index);
  }

}
