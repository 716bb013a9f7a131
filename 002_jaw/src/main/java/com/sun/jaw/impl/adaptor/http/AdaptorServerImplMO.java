/*
 * Declares the client-side view of a managed object that exposes an adaptor server: typed getters
 * for its twelve properties (client counts, last client, port, protocol, state, timeout,
 * authentication flag and others), setters for the two writable ones, and perform methods for the
 * Start, Stop and WaitState operations. Every method declares checked exceptions such as
 * InstanceNotFoundException and InvocationTargetException, so each call site has to handle them.
 */
package com.sun.jaw.impl.adaptor.http;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Only MaxActiveClientCount and Timeout can be written; the other ten properties are read-only
 * through this interface.
 */
public interface AdaptorServerImplMO extends ManagedObject  {

    /**
     * The capitalized Set variants take an extra String that the stub forwards unchanged next to
     * the new value, while the lowercase setters further down send an empty string in its place.
     */
    void SetMaxActiveClientCount(String value, Integer MaxActiveClientCount) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    void SetTimeout(String value, int timeout) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    Integer getActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    String getLastConnectedClient() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    Integer getMaxActiveClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    Integer getServedClientCount() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    /**
     * Timeout is declared as a primitive int, so unlike the Integer-valued getters it can never
     * return null.
     */
    int getTimeout() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    boolean isAuthenticationOn() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    /**
     * Start and Stop take no arguments, and the stub sends null for both the parameter and type
     * arrays.
     */
    void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    /**
     * The stub sends param1 and param2 labelled with the type names int and long and returns the
     * operation's result as a boolean.
     */
    boolean performWaitState(int param1, long param2) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    void setMaxActiveClientCount(Integer MaxActiveClientCount) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    void setTimeout(int timeout) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
}
