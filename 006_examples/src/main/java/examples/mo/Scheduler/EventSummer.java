/*
 * Scheduler event that marks summer; Season's handler sets temperature 30 and state "Summer
 * weather" on it.
 */
package examples.mo.Scheduler;

import com.sun.jaw.impl.agent.services.scheduler.Scheduler;
import com.sun.jaw.impl.agent.services.scheduler.SchedulerEvent;

public class EventSummer extends SchedulerEvent {
            
    public EventSummer(Scheduler sourceInstance) {
        super(sourceInstance);
    }
}
