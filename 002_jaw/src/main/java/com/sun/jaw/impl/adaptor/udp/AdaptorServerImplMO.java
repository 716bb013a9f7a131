/*
 * Declares the management view of an adaptor server that a client program uses: getters for its
 * state and counters, setters for the two writable attributes BufferSize and MaxActiveClientCount,
 * and operations to start, stop and wait for a state. Every call may reach a remote object, so
 * each one declares the lookup, property and invocation exceptions it can raise.
 * AdaptorServerImplMOStub in this package implements it by forwarding each call to an adaptor.
 */
package com.sun.jaw.impl.adaptor.udp;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Managed object of an adaptor server.
 * It has operation and attributes that can be used to
 * stop and start and query the state of the server.
 *
 */
public interface AdaptorServerImplMO extends ManagedObject
{
    //
    // Attributes getters and setters
    //
    void setBufferSize(Integer param) 
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException,
        ClassNotFoundException, InstantiationException,
        InvocationTargetException;
    /**
     * Variant of setBufferSize that also carries an originator string with the new value; the stub
     * sends it along with the write, while the plain setter sends an empty string instead.
     */
    void SetBufferSize(String originator,
        Integer param) 
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException,
        ClassNotFoundException, InstantiationException,
        InvocationTargetException;
    /**
     * Returns a boxed Integer, so a caching implementation such as the stub can return null for a
     * value it has not yet read.
     */
    Integer getBufferSize() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    /**
     * MaxActiveClientCount is the other writable attribute, with the same pair of setters as
     * BufferSize.
     */
    void setMaxActiveClientCount(Integer param) 
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException,
        ClassNotFoundException, InstantiationException,
        InvocationTargetException;
    void SetMaxActiveClientCount(String originator,
        Integer param) 
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException,
        ClassNotFoundException, InstantiationException,
        InvocationTargetException;
    Integer getMaxActiveClientCount() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;


    /**
     * From here on the attributes are read-only: each has a getter and no setter is declared.
     */
    Integer getActiveClientCount() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    String getLastConnectedClient() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    String getStateString() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    String getProtocol() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    /**
     * The two boolean attributes use is-prefixed getters that return primitives, so unlike the
     * boxed getters they cannot return null.
     */
    boolean isActive() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    boolean isAuthenticationOn() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    String getClassVersion() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    Integer getPort() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    Integer getServedClientCount() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    Integer getState() 
        throws InstanceNotFoundException, 
        PropertyNotFoundException, 
        InvocationTargetException;

    // 
    // Methods
    // 
    void performStart()
        throws InstanceNotFoundException, 
        NoSuchMethodException,
        InvocationTargetException,
        IllegalAccessException;
    /**
     * Start and stop declare NoSuchMethodException because they reach the server as named
     * operations rather than as property accesses.
     */
    void performStop()
        throws InstanceNotFoundException, 
        NoSuchMethodException,
        InvocationTargetException,
        IllegalAccessException;
    /**
     * Waits for the AdaptorServer to reach the wanted state,
     * for at most stateLimit milliseconds.
     * It returns true if at the end of the wait the AdaptorServer
     * has reached the requested state.
     */
    boolean performWaitState(int state, long stateLimit)
        throws InstanceNotFoundException, 
        NoSuchMethodException,
        InvocationTargetException,
        IllegalAccessException;
}
