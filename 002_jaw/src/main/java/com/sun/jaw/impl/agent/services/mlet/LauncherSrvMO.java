/*
 * Declares the client-side view of a managed object with two string properties, MLetSrvObjectName
 * and Path, and one operation, Launch. Each property has a getter and two setter forms. The
 * capitalised Set method takes the old value before the new one, and the lowercase set method
 * takes only the new value. LauncherSrvMOStub implements it by forwarding each call to an adaptor
 * or by queueing it for a group operation.
 */
package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface LauncherSrvMO extends ManagedObject {

    /**
     * The old value comes first and the new value second; the stub passes them to the adaptor in
     * the reverse order.
     */
    public void SetMLetSrvObjectName(String oldVal, String newVal)
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException;

    public void SetPath(String oldVal, String newVal)
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException;

    public String getMLetSrvObjectName()
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException;

    public String getPath()
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException;

    public void performLaunch()
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    public void setMLetSrvObjectName(String value)
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException;

    public void setPath(String value)
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException;

}
