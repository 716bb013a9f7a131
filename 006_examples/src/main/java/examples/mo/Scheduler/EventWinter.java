/*
 * Scheduler event that marks winter; Season's handler sets temperature 0 and state "Winter
 * weather" on it.
 */
package examples.mo.Scheduler;

import com.sun.jaw.impl.agent.services.scheduler.Scheduler;
import com.sun.jaw.impl.agent.services.scheduler.SchedulerEvent;

public class EventWinter extends SchedulerEvent {
            
    public EventWinter(Scheduler sourceInstance) {
        super(sourceInstance);
    }
}
