/*
 * Declares a single read-only property getter, named for active thread names, that returns a
 * String array and may throw the three listed exceptions.
 */
package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Managed object for ThreadServiceAccess.
 */
public interface ThreadAllocatorSrvMO extends ManagedObject {

  public String[] getActiveThreadNameArray()
                      throws InstanceNotFoundException, PropertyNotFoundException,
                             InvocationTargetException;

}
