package com.sun.jaw.reference.agent.cmf;

import java.util.EventListener;

/**
 * The listener interface for receiving the events of a framework: an
 * object is registered in or deleted from its repository.
 */

public interface FrameworkListener extends EventListener {

  /**
   * Invoked when objects are registered in or deleted from the framework.
   */
  public void handleFrameworkEvent(FrameworkEvent event);

}
