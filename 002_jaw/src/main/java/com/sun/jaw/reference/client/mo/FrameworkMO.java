/*
 * Client-side view of a framework managed object: four attribute getters and the registration of
 * FrameworkListenerMO listeners. Every getter can throw InstanceNotFoundException,
 * PropertyNotFoundException or InvocationTargetException, so callers must handle a missing object
 * or attribute on each read.
 */
package com.sun.jaw.reference.client.mo;

import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface FrameworkMO extends com.sun.jaw.reference.client.mo.ManagedObject {


    //
    // Getters
    //
    public java.lang.String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public java.lang.String getDomain() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public java.lang.String getJdmkVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public java.lang.Integer getNbElements() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;

    //
    // Listener (un)registering
    //
    public void addFrameworkListenerMO(FrameworkListenerMO eventListener) throws InstanceNotFoundException, IllegalAccessException, InstantiationException, ClassNotFoundException;
    /**
     * Declares no exceptions, so removing an unknown listener cannot be reported to the caller.
     */
    public void removeFrameworkListenerMO(FrameworkListenerMO eventListener);
}
