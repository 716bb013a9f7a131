/*
 * Declares the client-side view of a persistent property service, whose two operations each name a
 * target object and a file to load that object's properties from or save them to.
 */
package com.sun.jaw.impl.agent.services.persistent;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;

import java.lang.reflect.InvocationTargetException;

public interface PersistentPropertySrvMO extends ManagedObject {
  public void performLoadProperties(ObjectName targetObjectName, String fileName) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
  public void performSaveProperties(ObjectName targetObjectName, String fileName) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
}
