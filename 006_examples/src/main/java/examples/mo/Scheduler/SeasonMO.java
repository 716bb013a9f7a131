/*
 * Declares the client-side view of a remote Season: six read-only property getters and the two
 * scheduler operations. Each one is a remote call that can fail with the checked exceptions it
 * lists. SeasonMOStub implements this interface by passing each property name or operation name to
 * an adaptor. Client gets an instance from the adaptor and calls it as if it were the Season
 * itself. The getters declare PropertyNotFoundException, while the operations declare
 * NoSuchMethodException and IllegalAccessException.
 */
package examples.mo.Scheduler;

import com.sun.jaw.impl.agent.services.scheduler.SchedulerEvent;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface SeasonMO 
    extends ManagedObject {

    // accessible properties of the Season id=1
    public boolean getNotifyPastEvents()
        throws InstanceNotFoundException, 
               PropertyNotFoundException, 
               InvocationTargetException;

    /**
     * The stub requests the property by the getter name without its get prefix, here
     * NumberOfEvents.
     */
    public int getNumberOfEvents()
       throws InstanceNotFoundException, 
              PropertyNotFoundException, 
              InvocationTargetException;

    /**
     * For this boolean getter the is prefix is dropped as well, so it reads the property named
     * Active.
     */
    public boolean isActive()
        throws InstanceNotFoundException, 
               PropertyNotFoundException, 
               InvocationTargetException;
    
    public Float getTemp()
        throws InstanceNotFoundException, 
               PropertyNotFoundException, 
               InvocationTargetException;
                
    public SchedulerEvent[] getListOfEvents()
       throws InstanceNotFoundException, 
              PropertyNotFoundException, 
              InvocationTargetException;

    public String getState()
       throws InstanceNotFoundException, 
              PropertyNotFoundException, 
              InvocationTargetException;

    // accessible operations of the Season id=1
    public void performStartScheduler()
       throws InstanceNotFoundException, 
              NoSuchMethodException, 
              InvocationTargetException,
              IllegalAccessException;

    /**
     * The stub invokes this operation by its name without the perform prefix, with no arguments.
     */
    public void performStopScheduler()
       throws InstanceNotFoundException, 
              NoSuchMethodException, 
              InvocationTargetException,
              IllegalAccessException;
}
