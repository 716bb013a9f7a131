/*
 * Evaluates query expressions against objects using a framework that this service stores, and
 * registers the service with that framework. initCmf stores the framework before registering, so
 * later eval calls pass that same framework to each query before applying it.
 */
package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.FilterSrvIf;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.query.QueryExp;

public class FilterSrv  implements FilterSrvIf 
{


  // Management Framework ...

  private Framework cmf;


  //-------------------------------------------------------------------------
  //--  Prototypes of Perform Service
  //-------------------------------------------------------------------------
  public boolean eval(QueryExp fil , Object o)
  {
    // The query gets whatever framework is stored at call time, so eval should follow initCmf or
    // setFramework.
    fil.setFramework(cmf);
    boolean result = false;
    // Any exception from apply is swallowed, so a failing query yields false, just like a query
    // that does not match.
    try {
      result = fil.apply(o);
    } catch (Exception exc) {}
    return(result);
  }

  public Framework getFramework()
  {
    return cmf;
  }

  public void initCmf( Framework cmf, ObjectName objectName, boolean db, 
		     ModificationList mlist) 
    throws InstanceAlreadyExistException
  {
    setFramework( cmf);
    // db picks the registration call: true uses addDBObject, false uses addObject, both under the
    // given name.
    if ( db == true) 
      cmf.addDBObject( this, objectName);
    else 
      cmf.addObject( this, objectName);
  }


  public void setFramework(Framework cmf) 
  {
    this.cmf = cmf;
  }

}
