package com.sun.jaw.reference.agent.services;

import com.sun.jaw.reference.query.QueryExp;

/**
 * <p>Defines the filtering service: it applies a query expression to a
 * candidate object.</p>
**/

public interface FilterSrvIf {

  /**
   * Apply a query expression to an object.
   * @param q The query expression to evaluate.
   * @param candidate The object the query expression is applied to.
   * @return true if the object matches the query expression.
  **/
  public boolean eval(QueryExp q, Object candidate);

}
