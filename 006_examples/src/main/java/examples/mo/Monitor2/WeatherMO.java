package examples.mo.Monitor2;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * This interface defines the ManagedObject interface's
 * data structure for the Weather management object.
 *
 */
public interface WeatherMO extends ManagedObject
{
  /**
  * Reads the "Temp" property
  * @return a Float for the "Temp" property.
  * @exception InstanceNotFoundException The managed object does not
  * exist in the c-bean's associated adaptor.
  * @exception PropertyNotFoundException The property does not
  * exist in the c-bean's associated adaptor.
  * @exception InvocationTargetException If an exception occurred while accessing the property.
  */
  Float getTemp() throws InstanceNotFoundException,
  PropertyNotFoundException, InvocationTargetException ;

  /**
  * Reads the "State" property
  * @return a String for the "State" property.
  * @exception InstanceNotFoundException The managed object does not
  * exist in the c-bean's associated adaptor.
  * @exception PropertyNotFoundException The property does not
  * exist in the c-bean's associated adaptor.
  * @exception InvocationTargetException If an exception occurred while accessing the property.
  */
  String getState() throws InstanceNotFoundException,
  PropertyNotFoundException, InvocationTargetException ;

}
