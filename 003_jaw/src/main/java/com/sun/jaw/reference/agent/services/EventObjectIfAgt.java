package com.sun.jaw.reference.agent.services;

/**
 * <p>Implemented by the events that the agent forwards to remote
 * listeners: it names the listener method that receives the event.</p>
**/

public interface EventObjectIfAgt {

  /**
   * Get the name of the listener method that handles the event.
  **/
  public String getMethodName();

}
