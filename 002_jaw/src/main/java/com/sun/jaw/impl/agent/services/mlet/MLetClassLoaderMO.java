/*
 * Declares a read-only client view of a managed object with three properties: LoaderName as an
 * ObjectName, CodeBase as a URL, and URLs as an array of URL. No setters or operations are
 * declared.
 */
package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;

public interface MLetClassLoaderMO extends ManagedObject {

    public URL getCodeBase()
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException;

    public ObjectName getLoaderName()
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException;

    public URL[] getURLs()
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException;

}
