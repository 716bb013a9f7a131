package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;

/**
 * We create this Abstract class within Meth, to encapsulates access to Attributes for a Bean.
 * A XModelSimpleAtt is either a Getter or a Setter, but could also be an Indexer either Isser.
 *
 */

public abstract class Accessor extends Meth {
  /**
   * Name of the Property which has that Attribute
   */
  protected String               mName;
  /**
   * Return true if it is an Indexed Attribute
   */
  protected boolean              indexed = false;
  /**
   * The Return Type (is the Type of Atrribute for a get method),
   * if any null for set method
   */
  protected Class                returnType = null;
  /**
   * HashCode for the Set method
   */
  protected int                  hashCode;
  /**
   * The Property which is being owned
   */
  protected Property             prop;

  private final static String    sccs_id = "@(#)Accessor.java 3.1 09/29/98 SMI";

  /**
   * Get the Property which has that Attribute
   *
   * @return the Property which has that Attribute
   */
  public Property getProperty() {
    // prop is not assigned in this class; it remains null until something else sets it.
    return prop;
  }
  /**
   * Get the Name of the Property which has that Attribute
   *
   * @return the name of the Property which has that Attribute
   */
  public String getPropertyName() {
    return mName;
  }
  /**
   * Get the Return Type (is the Type of Atrribute for a get method),
   * if any null for set method
   *
   * @return the return type (is the Type of Atrribute for a get method),
   * if any null for set method
   */
  public Class getReturnedType() {
    return returnType;
  }
  /**
   * Get the Hashcode code
   *
   * @return the hashcode
   */
  public int hashCode() {
    // This class never assigns hashCode, so it stays zero unless a subclass sets it.
    return hashCode;
  }

  /**
   * Return true if it is an Indexed Attribute
   *
   * @return true if it is an Indexed Attribute
   */
  public boolean isIndexed() {
    return indexed;
  }
/**
 * Default constructor
 *
 * @param propName the Name of the Property which has that Attribute
 * @param method the Method which represents that Attribute
 */
  public Accessor(String propName, Method method) throws InvalidPatternException {
    // The Meth constructor runs first and may throw InvalidPatternException, in which case none of
    // the fields below are set.
    super(method);
    mName = propName;
    // Taken from reflection, so a void setter yields void.class here rather than null.
    returnType = method.getReturnType();
  }
  /**
   * Register the Accessor to the Object Owner
   *
   * @param obj the the Object which owns the Property
   */
  public abstract void register(Property obj) throws InvalidTypeException;
}
