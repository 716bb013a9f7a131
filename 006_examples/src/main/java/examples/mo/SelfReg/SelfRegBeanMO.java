package examples.mo.SelfReg;

import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

/**
 * Client-side view of SelfRegBean. Each accessor may go to the remote bean or take part in a
 * grouped read or write, which is why the remote and adaptor exceptions are declared here.
 */
public interface SelfRegBeanMO extends com.sun.jaw.reference.client.mo.ManagedObject
{

  /**
   * get the nbChanges property value
   *@return property value
   *@exception InstanceNotFoundException
   */
  public Integer getNbChanges()
    throws InstanceNotFoundException, PropertyNotFoundException, 
           java.lang.reflect.InvocationTargetException ;

  /**
   * get the state property value
   *@return property value
   *@exception InstanceNotFoundException
   */
  public String getState()
    throws InstanceNotFoundException, PropertyNotFoundException, 
           java.lang.reflect.InvocationTargetException ;

  /**
   * set the state property value
   *@param newValue new property value
   *@exception InstanceNotFoundException
   */
  public void setState(String newValue)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException, InstantiationException, 
           java.lang.reflect.InvocationTargetException ;

  /**
   * set the state property value
   *@param oldValue invoked only if the actual old value match this one
   *@param newValue new property value
   *@exception InstanceNotFoundException
   */
  public void SetState(String oldValue, String newValue)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException, InstantiationException, 
           java.lang.reflect.InvocationTargetException ;

  /**
   * perform the reset action
   *@exception InstanceNotFoundException
   */
  public void performReset()
    throws InstanceNotFoundException, NoSuchMethodException, 
           java.lang.reflect.InvocationTargetException, 
           IllegalAccessException ;

}
