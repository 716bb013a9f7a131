package com.sun.jaw.reference.agent.cmf;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.FrameworkEventMO;
import com.sun.jaw.reference.common.ObjectName;

import java.io.Serializable;

/**
 * This class defines an object which receive cmf event.
 */

public class FrameworkListenerStub implements FrameworkListener, Serializable {

  private Framework  cmf;
  private ObjectName mo;


  /**
   * This constructor does nothing, except store the arguments for later
   */

  public FrameworkListenerStub(Framework cmf, ObjectName mo) {
    // The event is later forwarded through cmf to the object named by mo.
    this.cmf = cmf;
    this.mo  = mo;
  }

  /**
   * This method implement the FrameworkListener interface
   */

  public void handleFrameworkEvent(FrameworkEvent event) {

    // Build a new framework event, and inject it in the target MO.

    FrameworkEventMO mbEvent = new FrameworkEventMO(this, event, "handleFrameworkEvent");

    try {
       cmf.sendEvent(mbEvent, mo);
    } catch (Exception e) {
       // Delivery failures are only logged and never reach the caller that fired the event.
       Debug.printException(e);
    }
  }

}
