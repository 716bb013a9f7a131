package com.sun.jaw.snmp.manager.internal;

/**
 * Vends out new reqid for every request, atomically.
 */
public final class RequestCounter {

  int reqid;

  private static final String sccs_id = "@(#)RequestCounter.java 3.1 98/09/29 SMI";


  public RequestCounter(){
    reqid = 0;
  }

  /**
   * @return Request Id int associated with this request
   */
  public synchronized int getNewId()
  {
    reqid ++;

    // Once the counter overflows past Integer.MAX_VALUE it restarts at 1, so ids are always
    // positive.
    if (reqid < 0) reqid = 1;

    return reqid;
  }
}
