package examples.mo.Monitor2;

import com.sun.jaw.impl.agent.services.alarm.AlarmClock;
import com.sun.jaw.impl.agent.services.alarm.AlarmClockEvent;
import com.sun.jaw.impl.agent.services.alarm.AlarmClockListener;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;

/**
 * The Weather m-bean class keeps information about the weather: its property
 * State indicates the weather as "Hot", "Nice", or "Cold", 
 * its property Temp indicates the temperature in degree C.
 * The class also contains an AlarmClock service which fires every 2.5
 * seconds, causing the temperature to be set to a random value, and the
 * state to be set to:
 * "Cold weather" if the temperature is below 15 degree C,
 * "Nice weather" if the temperature is between 15 and 25 degree C, or
 * "Hot weather" if the temperature is above 25 degree C.
 */
public class Weather implements Serializable, AlarmClockListener
{
  /**
  * The state is based on the range temperature. The initial state is unknown.
  */
  private String state = "initial state";

  /**
  * The temperature is initially set to a random value.
  */
  private Float temp = new Float(60 * Math.random() - 30);

  /**
  * This alarm clock timer is used to generate events in order to control the
  * activity of the ManagedObject.
  */
  private AlarmClock alarm = new AlarmClock();

  /**
  * A timeout is expressed in milliseconds here - so after 2.5 seconds
  * the timer will raise the associated AlarmClockEvent.
  */
  private Integer timeout = new Integer(2500);

  /**
  * The constructor adds itself as an AlarmClockEvent listener.
  */
  public Weather()
  {
    // The listener is attached now, but the alarm does not start until initCmf. Until then temp
    // keeps its initial random value.
    alarm.addAlarmClockListener(this);
  }

  /**
  * All access to property State is via the getState() method, which always returns the
  * up-to-date state based on the temperature.
  */
  public String getState()
  {
    return state;
  }

  /**
  * All access to property Temp is via the getTemp() method, which always returns the
  * up-to-date temperature.
  */
  public Float getTemp()
  {
    return temp;
  }

  /**
  * The initCmf() method initializes and starts the timer.
  */
  public void initCmf(Framework csmif, ObjectName objectName)
    throws  IllegalAccessException,
            ServiceNotFoundException,
            InstanceAlreadyExistException,
            IllegalArgumentException
  {
    // MBean name generation
    if (objectName == null) objectName = new ObjectName(csmif.getDomain(), this.getClass().getName());
      
    // Registration happens before the alarm starts, so no update can occur on an unregistered
    // object. A null name is replaced by domain plus class name.
    csmif.addObject(this, objectName);
    alarm.setTimeout(timeout);
    alarm.performStart();
  }

  /**
  * The deleteCmf() method stops the timer and unregisters itself as an AlarmClockEvent
  * listener.
  */
  public void deleteCmf()
  {
    // The alarm is stopped before the listener is detached. Setting alarm to null means a second
    // deleteCmf call throws NullPointerException.
    alarm.performStop();
    alarm.removeAlarmClockListener(this);
    alarm = null;
  }

  /**
  * When the timer fires, it causes the temperature to be set to a random
  * value, and the state to be set to:
  * "Cold weather" if the temperature is below 15 degree C,
  * "Nice weather" if the temperature is between 15 and 25 degree C, or
  * "Hot weather" if the temperature is above 25 degree C.
  */
  public void handleAlarmClock(AlarmClockEvent event)
  {
    // 60 * random() - 30 lies in [-30, 30). For example, random 0.75 gives 15.0, which is "Nice
    // weather" because 15 is not below 15.
    temp = new Float(60 * Math.random() - 30);
    Float COLD = new Float(15);
    Float HOT = new Float(25);
    // The comparisons are strict, so exactly 15 or 25 gives "Nice weather".
    if ( temp.floatValue() < COLD.floatValue()) state = "Cold weather";
    else if (temp.floatValue() > HOT.floatValue()) state = "Hot weather";
    else state = "Nice weather";

    // Each event restarts the alarm with the same 2500 ms timeout.
    alarm.performStart();
  }


}
