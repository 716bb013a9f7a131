package examples.recover;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * This interface tags the implementation of the CounterBeanMO
 *
 *
 */
public interface CounterBeanMO extends ManagedObject {

  /**
   * Read the counter value.
   * @exception InstanceNotFoundException, PropertyNotFoundException, InvocationTargetExceptionf
   */
  int getCount()
         throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

  /**
   * Return the counter status
   * @exception InstanceNotFoundException, PropertyNotFoundException, InvocationTargetExceptionf
   */
  boolean isActive()
         throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;


  /**
   * Set the counter value.
   * @param count - the new counter value
   * @exception InstanceNotFoundException, IllegalAccessException,
   *            PropertyNotFoundException,InvalidPropertyValueException,
   *            ClassNotFoundException, InstantiationException,
   *            InvocationTargetException
   */
  void setCount(int count)
         throws
            InstanceNotFoundException,
            IllegalAccessException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            ClassNotFoundException,
            InstantiationException,
            InvocationTargetException;

  /**
   * Set the counter value, passing the given id along with the setting.
   */
  void SetCount(String id, int count)
         throws
            InstanceNotFoundException,
            IllegalAccessException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            ClassNotFoundException,
            InstantiationException,
            InvocationTargetException;


  /**
   * stop the counter.
   * @exception InstanceNotFoundException, NoSuchMethodException,
   *            InvocationTargetException, IllegalAccessException
   */
  void performStop()
   throws
      InstanceNotFoundException,
      NoSuchMethodException,
      InvocationTargetException,
      IllegalAccessException;

  /**
   * (re)start the counter
   * @exception InstanceNotFoundException, NoSuchMethodException,
   *            InvocationTargetException, IllegalAccessException
   */
   void performStart()
   throws
      InstanceNotFoundException,
      NoSuchMethodException,
      InvocationTargetException,
      IllegalAccessException;

}
