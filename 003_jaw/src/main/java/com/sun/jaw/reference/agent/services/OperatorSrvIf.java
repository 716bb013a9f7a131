package com.sun.jaw.reference.agent.services;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

/**
 * <p>Defines the operators through which the framework sets a property
 * of an object when an operator is named in the request.</p>
**/

public interface OperatorSrvIf {

  /**
   * Perform the operation.
   * @param cmf The framework.
   * @param name The name of the object operated on.
   * @param obj The object operated on.
   * @param property The name of the property, null if n/a.
   * @param value The value given to the operator.
   * @param index The index of the property, -1 if n/a.
   * @return The result of the operation.
  **/
  public Object perform(Framework cmf, ObjectName name, Object obj,
			String property, Object value, int index);

}
