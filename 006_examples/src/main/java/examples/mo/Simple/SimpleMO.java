package examples.mo.Simple;

import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

/**
 * Client view of Simple. The exceptions cover remote lookup, property access and the invocation
 * failures that can come back through the adaptor.
 */
public interface SimpleMO extends com.sun.jaw.reference.client.mo.ManagedObject
{

  /**
   * get the nbChanges property value
   *@return property value
   *@exception InstanceNotFoundException
   */
  public Integer getNbChanges()
    throws InstanceNotFoundException,
           PropertyNotFoundException,  
           java.lang.reflect.InvocationTargetException ;

  /**
   * get the state property value
   *@return property value
   *@exception InstanceNotFoundException
   */
  public String getState()
    throws InstanceNotFoundException,
           PropertyNotFoundException,  
           java.lang.reflect.InvocationTargetException ;

  /**
   * set the state property value
   *
   *@param newValue new property value
   *@exception InstanceNotFoundException
   */
  public void setState(String newValue)
    throws InstanceNotFoundException,
           IllegalAccessException,
           PropertyNotFoundException,
           InvalidPropertyValueException,  
           ClassNotFoundException,
           InstantiationException,
           java.lang.reflect.InvocationTargetException ;

  /**
   * set the state property value
   *
   *@param oldValue invoked only if the actual old value match this one
   *@param newValue new property value
   *@exception InstanceNotFoundException
   */
  public void SetState(String oldValue,String newValue)
    throws InstanceNotFoundException,
           IllegalAccessException,
           PropertyNotFoundException,
           InvalidPropertyValueException,  
           ClassNotFoundException,
           InstantiationException,
           java.lang.reflect.InvocationTargetException ;

  /**
   * perform the reset action
   *@exception InstanceNotFoundException
   */
  public void performReset()
    throws InstanceNotFoundException,
           NoSuchMethodException,
           java.lang.reflect.InvocationTargetException,
           IllegalAccessException ;

}
