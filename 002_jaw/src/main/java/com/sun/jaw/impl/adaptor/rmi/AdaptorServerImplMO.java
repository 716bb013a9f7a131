package com.sun.jaw.impl.adaptor.rmi;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Managed Object interface to the state and properties of the
 * AdaptorServerImpl object.
 *
 * The MO interface provides a way to retrieve and set values of the properties
 * of the object having MO interface.  It also provides interface for operations
 * that can be performed on the object.
 *
 */

public interface AdaptorServerImplMO extends ManagedObject
{
/**
 *
 * <p><Property Optional="false"> -- The number of clients
 * registered with the adaptor
 *
 * @return Current value of property ActiveClientCount. The value is
 *         obtained from the MBS.
 */
public Integer getActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- The maximum number of clients
 * MBS accepts before refusing client connections.
 *
 * @return Current value of property MaxActiveClientCount. The value is
 *         obtained from the MBS.
 */
public Integer getMaxActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false">-- The maximum number of clients
 * supported by the adaptor server (MBS).
 *
 * @param value New value for the property MaxActiveClientCount.
 */
public void setMaxActiveClientCount(Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException ;

/**
 * Sets the property MaxActiveClientCount together with a description of the change.
 *
 * @param description Additional info regarding this modification.
 * @param value New value for the property MaxActiveClientCount.
 */
public void SetMaxActiveClientCount(String description, Integer value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- The Domain name
 * The value is a string allowing to group objects.
 *
 * @return Current value of property Domain. The value is
 *         obtained from the MBS.
 */
public String getDomain() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- Adaptor Server State Names (more explanatory)
 *
 * @return Current value of property StateString. The value is
 *         obtained from the MBS.
 */
public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- The Protocol being used by this mo
 *
 * @return Current value of property Protocol. The value is
 *         obtained from the MBS.
 */
public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- The attribute which describes the availability
 * of the service.
 *
 * @return Current value of property Active. The value is
 *         obtained from the MBS.
 */
public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- Class Version
 * Attribute that represents the revision string.
 *
 * @return Current value of property ClassVersion. The value is
 *         obtained from the MBS.
 */
public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- The port used by the adaptor server.
 *
 * @return Current value of property Port. The value is
 *         obtained from the MBS.
 */
public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- The number of clients that have
 * been served by the adaptor server.
 *
 * @return Current value of property ServedClientCount. The value is
 *         obtained from the MBS.
 */
public Integer getServedClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- The Service Name of the
 * adaptor server.
 *
 * @return Current value of property ServiceName. The value is
 *         obtained from the MBS.
 */
public String getServiceName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p><Property Optional="false"> -- General MBS State
 *
 * @return Current value of property State. The value is
 *         obtained from the MBS.
 */
public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException ;

/**
 *
 * <p>Operation for execution  Start
 */
public void performStart()
        throws InstanceNotFoundException, NoSuchMethodException,
               InvocationTargetException, IllegalAccessException ;

/**
 *
 * <p>Operation for execution  Stop
 */
public void performStop()
        throws InstanceNotFoundException, NoSuchMethodException,
               InvocationTargetException, IllegalAccessException ;

/**
 *
 * <p>Operation for execution  WaitState
 * <br>Operation parameters:
 * <br>State ( int) -- The state to wait for.
 * <br>Timeout ( long) -- Time for waiting for the state.
 * <br>Output types:
 * <br>boolean -- If true then the server is in the given state.
 * <br>If false then it is not.
 */
public boolean performWaitState(int state, long timeout)
        throws InstanceNotFoundException, NoSuchMethodException,
               InvocationTargetException, IllegalAccessException ;

}
