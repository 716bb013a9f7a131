/*
 * Declares the managed-object view of the metadata service, adding one read-only property to
 * ManagedObject.
 */
package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Managed object for the metadata service.
 */
public interface MetaDataSrvMO extends ManagedObject {

    /**
     * Reading the version can fail when the instance or property is absent, or when the invoked
     * getter throws.
     */
    public String getClassVersion()
		throws InstanceNotFoundException, PropertyNotFoundException,
		InvocationTargetException;

}
