package examples.exception;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Interface used on the management (client) side.
 * The L-bean (SimpleBean) is remoted to one adaptor thru
 * the C-bean (SimpleBeanMOStub), which implements this interface.
 */
public interface SimpleBeanMO extends ManagedObject {

  /** Attributes */

  // Get "nbChanges" attribute

  public Integer
  getNbChanges() throws 
    InstanceNotFoundException,
    PropertyNotFoundException,
    InvocationTargetException;

  // Get "state" attribute

  public String
  getState() throws 
    InstanceNotFoundException,
    PropertyNotFoundException,
    InvocationTargetException;

  // Set "state" attribute

  public void
  setState(String newState) throws
    InstanceNotFoundException, 
    IllegalAccessException,
    PropertyNotFoundException,
    InvalidPropertyValueException,  
    ClassNotFoundException, 
    InstantiationException,
    InvocationTargetException;

  // Set "state" attribute with an operator

  public void
  SetState(
    String operator,
    String newState) throws
    InstanceNotFoundException, 
    IllegalAccessException,
    PropertyNotFoundException,
    InvalidPropertyValueException,  
    ClassNotFoundException, 
    InstantiationException,
    InvocationTargetException;

  /** Functions **/

  // Reset the "nbChanges" counter

  public void performReset() throws
    InstanceNotFoundException, 
    NoSuchMethodException,
    InvocationTargetException, 
    IllegalAccessException;
}
