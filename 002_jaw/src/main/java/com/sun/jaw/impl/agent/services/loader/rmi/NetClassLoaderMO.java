/*
 * Defines the client view of a network class loader managed object: reads of LoaderName, Active
 * and LibPaths, writes of LibPaths, and the Start and Stop operations. In the stub each call goes
 * through an adaptor, or is queued when group mode is on.
 */
package com.sun.jaw.impl.agent.services.loader.rmi;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * The NetClassLoader MO interface: this interface contains the
 * property getters and the generic invokers through wich all
 * properties and methods may be invoked
 *
 */
public interface NetClassLoaderMO extends ManagedObject {

    /**
     * Differs from setLibPaths only by the location string, which the stub passes to the adaptor's
     * setValue where setLibPaths passes an empty string.
     */
    public abstract void SetLibPaths(String location, Vector lost) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;

    /**
     * In group mode the stub's getters only queue the property name and return the cached value,
     * refreshed by readObject(true).
     */
    public abstract Vector getLibPaths() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;

    public abstract ObjectName getLoaderName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;

    public abstract boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;

    /**
     * Invokes the agent's "Start" operation with no arguments.
     */
    public abstract void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;

    public abstract void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;

    public abstract void setLibPaths(Vector lp) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;

}
