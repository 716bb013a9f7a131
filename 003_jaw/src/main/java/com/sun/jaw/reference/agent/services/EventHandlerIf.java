package com.sun.jaw.reference.agent.services;

import com.sun.jaw.reference.common.ObjectName;

import java.util.EventObject;

/**
 * <p>Defines the event handlers to which the framework dispatches the
 * events sent with <code>Framework.sendEvent</code>.</p>
**/

public interface EventHandlerIf {

  /**
   * Handle an event.
   * @param event The event to handle.
   * @param source The name of the object the event comes from.
  **/
  public void handleEvent(EventObject event, ObjectName source);

}
