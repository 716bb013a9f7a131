package com.sun.jaw.impl.adaptor.iiop;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Interface for the mbean <code>AdaptorServerImpl</code>.
 */
public interface AdaptorServerImplMO
    extends ManagedObject {

    /**
     * Gets the value of the <code>ActiveClientCount</code> property.
     * <p>
     * Returns the count of the currently connected  clients
     * <p>
     */
    public Integer
    getActiveClientCount()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>ClassVersion</code> property.
     * <p>
     * Returns the version of the subclass
     * <p>
     */
    public String
    getClassVersion()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>Domain</code> property.
     * <p>
     * Returns the MBeanServer name/default domain name
     * <p>
     */
    public String
    getDomain()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>MaxActiveClientCount</code> property.
     * <p>
     * Returns the upper bound on the number of clients that can be actively connected at any one time.
     * <p>
     */
    public Integer
    getMaxActiveClientCount()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>Port</code> property.
     * <p>
     * Returns the TCP/IP port being used by this server
     * <p>
     */
    public Integer
    getPort()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>Protocol</code> property.
     * <p>
     * Returns the protocol being used by this  MBeanServer
     * <p>
     */
    public String
    getProtocol()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>ServedClientCount</code> property.
     * <p>
     * Returns the count of the total number of clients  that have been connected and served since server startup
     * <p>
     */
    public Integer
    getServedClientCount()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>ServiceName</code> property.
     * <p>
     * Returns the MBeanServer name
     * <p>
     */
    public String
    getServiceName()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>State</code> property.
     * <p>
     * Returns the stopped/active/stopping/starting state of the server
     * <p>
     */
    public Integer
    getState()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Gets the value of the <code>StateString</code> property.
     * <p>
     * Returns the stopped/active/stopping/starting state string of the server
     * <p>
     */
    public String
    getStateString()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;


    /**
     * Gets the value of the <code>Active</code> property.
     * <p>
     *  Returns the active/non-active state of the server.
     * <p>
     */
    public boolean
    isActive()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException;

    /**
     * Sets the value of the <code>MaxActiveClientCount</code> property.
     * <p>
     * The property is the upper bound on the number of clients that can be actively connected at any one time.
     * <p>
     */
    public void
    SetMaxActiveClientCount(
        String newName,
        Integer maxActive
    )
        throws
            InstanceNotFoundException,
            IllegalAccessException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            ClassNotFoundException,
            InstantiationException,
            InvocationTargetException;


    /**
     * Sets the value of the <code>MaxActiveClientCount</code> property.
     * <p>
     * The property is the upper bound on the number of clients that can be actively connected at any one time.
     * <p>
     */
    public void
    setMaxActiveClientCount(
        Integer maxActive
    )
        throws
            InstanceNotFoundException,
            IllegalAccessException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            ClassNotFoundException,
            InstantiationException,
            InvocationTargetException;






    /**
     * Calls the <code>start</code> operation.
     * <p>
     *  <p>
     */
    public void
    performStart()
        throws
            InstanceNotFoundException,
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException;
    /**
     * Calls the <code>stop</code> operation.
     * <p>
     *  <p>
     */
    public void
    performStop()
        throws
            InstanceNotFoundException,
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException;
    /**
     * Calls the <code>WaitState</code> operation.
     * <p>
     * Causes the calling thread to wait until the agent enters the
     * specified state or the timeout period lapses.
     * </p>
     * <p>
     * @param state The state to wait on
     * @param maxWait Maximum time to wait
     * </p>
     * <p>
     * @return the result of the operation
     */
    public boolean
    performWaitState(
        int state,
        long maxWait
    )
        throws
            InstanceNotFoundException,
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException;

}
