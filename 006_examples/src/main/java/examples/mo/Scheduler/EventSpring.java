/*
 * Scheduler event that marks spring; Season's handler sets temperature 15 and state "Spring
 * weather" on it.
 */
package examples.mo.Scheduler;

import com.sun.jaw.impl.agent.services.scheduler.Scheduler;
import com.sun.jaw.impl.agent.services.scheduler.SchedulerEvent;

public class EventSpring extends SchedulerEvent {
            
    public EventSpring(Scheduler sourceInstance) {
        super(sourceInstance);
    }
}
