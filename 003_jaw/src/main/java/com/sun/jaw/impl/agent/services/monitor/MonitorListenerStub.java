/*
 * Forwards monitor events to a named object through the framework: each handleMonitor overload
 * wraps the incoming event in a MonitorEventMO tagged with the method name "handleMonitor" and
 * hands it to cmf.sendEvent addressed to mo.
 */
package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import java.io.Serializable;

public class MonitorListenerStub
  implements MonitorListener, Serializable {

  private com.sun.jaw.reference.agent.cmf.Framework cmf;
  private ObjectName mo;
  
  public MonitorListenerStub(Framework cmf, 
                             ObjectName mo) {
                                               
    this.cmf = cmf;
    this.mo = mo;  
  
  }

  public void handleMonitor(MonitorEvent me) {
                                               
    MonitorEventMO monitorevent = new MonitorEventMO(this, me, "handleMonitor");
    
    // Any exception from sending is printed through Debug and swallowed, so the code notifying
    // this listener never sees the failure.
    try {
      cmf.sendEvent(monitorevent, mo);
    } catch (Exception e) {
                     
      Debug.printException(e);
      
    }
    
  }

  public void handleMonitor(MonitorEventMO me) {
                                               
    MonitorEventMO monitorevent = new MonitorEventMO(this, me, "handleMonitor");
    
    try {
      cmf.sendEvent(monitorevent, mo);
    } catch (Exception e) {
                     
      Debug.printException(e);
      
    }
    
  }

}
