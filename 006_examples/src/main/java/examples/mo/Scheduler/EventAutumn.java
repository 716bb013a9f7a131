/*
 * Scheduler event that marks autumn; Season's handler sets temperature 15 and state "Autumn
 * weather" on it.
 */
package examples.mo.Scheduler;

import com.sun.jaw.impl.agent.services.scheduler.Scheduler;
import com.sun.jaw.impl.agent.services.scheduler.SchedulerEvent;

public class EventAutumn extends SchedulerEvent {
            
    public EventAutumn(Scheduler sourceInstance) {
        super(sourceInstance);
    }
}
