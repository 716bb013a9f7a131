/*
 * Declares the client view of an adaptor server: getters for its properties, setters for
 * FlattenView, MaxActiveClientCount, PageBodyOption and Port, and three perform methods that run
 * named operations. Each of those four properties has two setters. The one whose name starts with
 * a capital S takes an instance id string before the value, and the lowercase one takes only the
 * value; AdaptorServerImplMOStub implements the lowercase form by passing an empty string as the
 * id. Properties such as ActiveClientCount, Protocol and State have getters only.
 */
package com.sun.jaw.impl.adaptor.html;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface AdaptorServerImplMO extends ManagedObject {
  /**
   * Instance-id form of the setter: the first argument is forwarded as the id together with the
   * value, and failures surface as the checked property and reflection exceptions listed.
   */
  public void SetFlattenView(String instanceId, Boolean p)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException;
  public void SetMaxActiveClientCount(String instanceId, Integer p)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException;
  public void SetPageBodyOption(String instanceId, String p)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException;
  public void SetPort(String instanceId, Integer p)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException;
  /**
   * Getters return wrapper types, so a caller may receive null, for example from
   * AdaptorServerImplMOStub in group mode before any value has been read.
   */
  public Integer getActiveClientCount()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public String getClassVersion()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public Boolean getFlattenView()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public String getLastConnectedClient()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public Integer getMaxActiveClientCount()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public String getPageBodyOption()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public Integer getPort()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public String getProtocol()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public Integer getServedClientCount()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public Integer getState()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public String getStateString()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  /**
   * Unlike the other getters, isActive and isAuthenticationOn return primitive booleans, so an
   * implementation must unbox the stored value and cannot report null.
   */
  public boolean isActive()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  public boolean isAuthenticationOn()
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException;
  /**
   * Perform methods declare NoSuchMethodException and IllegalAccessException instead of the
   * property exceptions the getters use.
   */
  public void performStart()
    throws InstanceNotFoundException, NoSuchMethodException,
    InvocationTargetException, IllegalAccessException;
  public void performStop()
    throws InstanceNotFoundException, NoSuchMethodException,
    InvocationTargetException, IllegalAccessException;
  /**
   * Takes an int and a long and returns a primitive boolean; the stub forwards both with the
   * signature int, long.
   */
  public boolean performWaitState(int p0, long p1)
    throws InstanceNotFoundException, NoSuchMethodException,
    InvocationTargetException, IllegalAccessException;
  /**
   * Value-only setters, which leave out the instance id that the capital-S forms take.
   */
  public void setFlattenView(Boolean p)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException;
  public void setMaxActiveClientCount(Integer p)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException;
  public void setPageBodyOption(String p)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException;
  public void setPort(Integer p)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException;
}
