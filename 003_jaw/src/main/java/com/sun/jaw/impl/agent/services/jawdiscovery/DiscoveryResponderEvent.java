package com.sun.jaw.impl.agent.services.jawdiscovery;

import java.util.EventObject;

/** 
 * DiscoveryResponderEvent
 * An event emitted by a {@link com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryMonitor}
 * carrying a {@link DiscoveryResponse} and a state value.
 */


public class DiscoveryResponderEvent extends EventObject 
{

   //The state value (1 or 0) of the event.
   private Integer internalState;

   //The DiscoveryResponse carried by the event.
   private DiscoveryResponse internalRsp;


 /**
  * Version tag returned unchanged by getClassVersion; it is shared by every instance of the class.
  */
 private static final String sccs_id = "@(#)DiscoveryResponderEvent.java 3.2 01/11/99 SMI";

/**
 * Constructs a DiscoveryResponderEvent.
 *
 * @param state  The state of the DiscoveryResponder; any value other
 *               than 1 or 0 is stored as 1
 */
    public DiscoveryResponderEvent( DiscoveryMonitor source,
				    int state,
				    DiscoveryResponse rsp)
  {
    super( source);
    // The state is clamped to 0 or 1, so an out-of-range value like 5 or -2 is stored as 1, never
    // rejected.
    if ((state == 1) || (state == 0))
      internalState = new Integer( state);
    else
      internalState = new Integer( 1);
    
    // The response is stored as given; a null response is accepted and later returned by
    // getEventInfo.
    internalRsp = rsp;

  }//end constructor

/**
 * Returns the class version string.
 */
  public String getClassVersion()
    {
      return sccs_id;
    }//end getClassVersion

/**
 * Returns the DiscoveryResponse for the event.
 */
    public DiscoveryResponse getEventInfo()
      {
	return internalRsp;
      }//end getEventInfo

/**
 * Returns the state of the DiscoveryResponderEvent.
 */
    public Integer getState()
      {
	return internalState;
      }//end getState

}//end class DiscoveryResponderEvent
