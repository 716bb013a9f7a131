/*
 * Keeps a weather state and a temperature that its own scheduler changes. Four season events are
 * set to fire 2, 4, 6 and 8 seconds after they are added, and handleScheduler maps each event
 * class to a state string and a temperature. initCmf registers the object with the framework and
 * adds the events, and performStartScheduler then starts the scheduler, first re-adding the events
 * if a stop has cleared them. performStopScheduler stops the scheduler, drops all its events and
 * resets the state, and deleteCmf detaches the object from its scheduler. The remaining getters
 * pass scheduler properties through.
 */
package examples.mo.Scheduler;

import com.sun.jaw.impl.agent.services.scheduler.Scheduler;
import com.sun.jaw.impl.agent.services.scheduler.SchedulerEvent;
import com.sun.jaw.impl.agent.services.scheduler.SchedulerListener;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;
import java.util.Date;

public class Season implements Serializable, SchedulerListener {

    /**
     * performStopScheduler resets state to this same text, so a client sees it both before any
     * event fires and after a stop.
     */
    private String state = "initial state";
                
    /**
     * Paired with state: handleScheduler sets 15, 30, 15 or 0 for spring, summer, autumn and
     * winter.
     */
    private Float temp = new Float(0);

    /**
     * Created once in the constructor and set to null by deleteCmf; after that, every method that
     * uses it would throw NullPointerException.
     */
    private Scheduler sch;

    // events of our scheduler object
    private EventSpring evtSpring;
    private EventSummer evtSummer;
    private EventAutumn evtAutumn;
    private EventWinter evtWinter;
        

    public Season() {
        sch = new Scheduler();

        // The object listens to its own scheduler, so each event that scheduler fires arrives in
        // handleScheduler.
        sch.addSchedulerListener(this);
    }

           
    public void initCmf(Framework fw, ObjectName myName, boolean saveObj, 
                        ModificationList mods)
        throws IllegalAccessException, ServiceNotFoundException, 
               InstanceAlreadyExistException, 
               IllegalArgumentException, InvalidPropertyValueException {

        // if the object name is not set explicitly then the domain and the
        // class will be used
        if (myName == null)
            myName = new ObjectName(fw.getDomain(),
                                    this.getClass().getName());

        // If either registration throws, the exception leaves before performAddSeasonEvent runs,
        // so no events are added.
        if (saveObj)                
            fw.addDBObject(this, myName);
        else
            fw.addObject(this, myName);

        // register the season events with the scheduler
        performAddSeasonEvent();
    }

    /**
     * The scheduler is stopped before the listener is removed, so it is no longer running when the
     * link to this object is cut.
     */
    public void deleteCmf() {

        // remove the listener from the source of the SchedulerEvent
        sch.performStop();
        sch.removeSchedulerListener(this);
        sch = null;
    }

    // SchedulerListener Interface
    public void handleScheduler(SchedulerEvent evt) {
        // Only the event's class is tested; an event of any other class leaves state and temp
        // unchanged.
        if (evt instanceof EventSpring) {
            temp = new Float(15);
            state = "Spring weather";
            return;
        }
        if (evt instanceof EventSummer) {
            temp = new Float(30);
            state = "Summer weather";
            return;
        }
        if (evt instanceof EventAutumn) {
            temp = new Float(15);
            state = "Autumn weather";
            return;
        }
        if (evt instanceof EventWinter) {
            temp = new Float(0);
            state = "Winter weather";
            return;
        }
    }
    
    // Internal methods
    private void performAddSeasonEvent() 
        throws InstanceAlreadyExistException, InvalidPropertyValueException {

        // The events start 2, 4, 6 and 8 seconds after the current date
        Date DD = new Date();

        // Example: with DD at time t ms, the four start times become t+2000, t+4000, t+6000 and
        // t+8000.
        Date DS = new Date();
        Date DSu = new Date();
        Date DA = new Date();
        Date DW = new Date();
        DS.setTime(DD.getTime()+(long)2000);
        DSu.setTime(DD.getTime()+(long)4000);
        DA.setTime(DD.getTime()+(long)6000);
        DW.setTime(DD.getTime()+(long)8000);
        // Each event takes sch as its source, tying it to this object's scheduler.
        evtSpring = new EventSpring(sch);
        evtSummer = new EventSummer(sch);
        evtAutumn = new EventAutumn(sch);
        evtWinter = new EventWinter(sch);
                
        // Add the events to the scheduler
        sch.performAddEvent(evtSpring, DS, (long)8000);
        // All four calls pass the same 8000 ms value; if a later call throws, the events added
        // before it stay in the scheduler.
        sch.performAddEvent(evtSummer,DSu, (long)8000);
        sch.performAddEvent(evtAutumn,DA, (long)8000);
        sch.performAddEvent(evtWinter,DW, (long)8000);
    }
    
    // Exported Operations
    public void performStartScheduler() 
        throws InstanceAlreadyExistException, InvalidPropertyValueException {

        // After performStopScheduler the list is empty, so a restart builds four new events timed
        // from now. Events left over from initCmf are reused unchanged.
        if (sch.isListOfEventsEmpty())
            performAddSeasonEvent();

        // Start the scheduler
        sch.performStart();
    }

    public void performStopScheduler() {
 
        // Stop the scheduler
        sch.performStop();
        // Emptying the event list here is what makes the next performStartScheduler add the events
        // again.
        sch.performRemoveAllEvents();

        // change the state to be stopped
        state = "initial state";
        // temp and state return to the values a newly constructed Season has.
        temp = new Float(0);
    }

    // Readable Properties
    public String getState() {
        return state;
    }

    public Float getTemp() {
        return temp;
    }

    // SchedulerProperties
    public int getNumberOfEvents() {
        return sch.getNumberOfEvents();
    }

    public boolean isActive() {
        return sch.isActive();
    }

    public boolean getNotifyPastEvents() {
        return sch.getNotifyPastEvents();
    }

    /**
     * Returns the scheduler's array as is; on the client side the stub reads it as the
     * ListOfEvents property.
     */
    public SchedulerEvent[] getListOfEvents() {
        return sch.getListOfEvents();
    }
}
