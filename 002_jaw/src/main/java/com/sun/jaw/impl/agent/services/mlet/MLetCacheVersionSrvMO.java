/*
 * Extends the MLetSrvMO view with one more string property, CacheDirectory. It is offered through
 * a getter, a Set method taking the old value then the new one, and a set method taking only the
 * new value.
 */
package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface MLetCacheVersionSrvMO extends MLetSrvMO {

    /**
     * The old value comes first and the new value second.
     */
    public void SetCacheDirectory(String oldVal, String newVal)
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException;

    public String getCacheDirectory()
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException;

    public void setCacheDirectory(String value)
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException;

}
