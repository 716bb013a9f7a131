/*
 * Client-side interface to a discovery responder managed object, extending ManagedObject. It gives
 * typed access to the multicast group, multicast port and time-to-live, and read access to the
 * class version, state and state string. It also offers an active check and start and stop
 * operations. Every getter can fail with InstanceNotFoundException, PropertyNotFoundException or
 * InvocationTargetException, and setters can also be rejected with InvalidPropertyValueException.
 */
package com.sun.jaw.impl.agent.services.jawdiscovery;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Exported interface.
 */
public 
interface DiscoveryResponderMO
extends ManagedObject
{

    /**
     * Capital-S setters take an old value as a String together with the new value, unlike the
     * lower-case setters below, which take only the new value.
     */
    void SetMulticastGroup(String oldMulticastGroup , String newMulticastGroup)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException,InstantiationException,
           InvocationTargetException;

    /**
     * The old value is a String even though the new port is an int.
     */
    void SetMulticastPort(String oldMulticastPort , int newMulticastPort)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException,InstantiationException,
           InvocationTargetException;

    void SetTimeToLive(String oldTimeToLive , int newTimeToLive)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException,InstantiationException,
           InvocationTargetException;

    // ------ GET Methods ------

    String  getClassVersion()
    throws  InstanceNotFoundException, PropertyNotFoundException, 
            InvocationTargetException;

    String  getMulticastGroup()
    throws  InstanceNotFoundException, PropertyNotFoundException, 
            InvocationTargetException;

    /**
     * Port and time-to-live come back as primitive ints, while state is an Integer.
     */
    int     getMulticastPort()
    throws  InstanceNotFoundException, PropertyNotFoundException, 
            InvocationTargetException;

    Integer getState()
    throws  InstanceNotFoundException, PropertyNotFoundException, 
            InvocationTargetException;

    String  getStateString()
    throws  InstanceNotFoundException, PropertyNotFoundException, 
            InvocationTargetException;

    int     getTimeToLive()
    throws  InstanceNotFoundException, PropertyNotFoundException, 
            InvocationTargetException;

    /**
     * Declared with the same exceptions as the getters.
     */
    boolean     isActive()
    throws  InstanceNotFoundException, PropertyNotFoundException, 
            InvocationTargetException;

    // ------ PERFORM methods ------

    void performStart()
    throws InstanceNotFoundException, NoSuchMethodException,
        InvocationTargetException,IllegalAccessException;

    /**
     * Start and stop declare NoSuchMethodException in addition to the lookup and invocation
     * failures.
     */
    void performStop()
    throws InstanceNotFoundException, NoSuchMethodException,
        InvocationTargetException,IllegalAccessException;

    // ------ SET Methods ------

    void    setMulticastGroup(String multicastGroup)
    throws  InstanceNotFoundException, IllegalAccessException, 
            PropertyNotFoundException, InvalidPropertyValueException, 
            ClassNotFoundException,InstantiationException,
            InvocationTargetException;

    void    setMulticastPort(int multicastPort)
    throws  InstanceNotFoundException, IllegalAccessException, 
            PropertyNotFoundException, InvalidPropertyValueException, 
            ClassNotFoundException,InstantiationException,
            InvocationTargetException;

    void    setTimeToLive(int timeToLive)
    throws  InstanceNotFoundException, IllegalAccessException, 
            PropertyNotFoundException, InvalidPropertyValueException, 
            ClassNotFoundException,InstantiationException,
            InvocationTargetException;

}
