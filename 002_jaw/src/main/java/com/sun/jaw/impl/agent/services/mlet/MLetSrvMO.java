/*
 * Declares the client view of a managed object with one string property, LibraryDirectory, and
 * four operations. Each operation comes in two overloads, one taking a String and the other a URL
 * as its first argument. The getResource forms return a URL, the getResourceAsStream forms an
 * InputStream, loadURL returns nothing, and remoteLoadURL returns a Vector. MLetCacheVersionSrvMO
 * extends this interface.
 */
package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Vector;

public interface MLetSrvMO extends ManagedObject {

    /**
     * Takes the old value first and the new value second, while setLibraryDirectory takes only the
     * new value.
     */
    public void SetLibraryDirectory(String oldVal, String newVal)
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException;

    public String getLibraryDirectory()
	throws InstanceNotFoundException, 
	PropertyNotFoundException, InvocationTargetException;

    /**
     * The first overload takes the loader as a String and the second a code base URL; both also
     * take a resource name.
     */
    public URL performGetResource(String loader, String name)
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    public URL performGetResource(URL codeBase, String name)
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    public InputStream performGetResourceAsStream(String loader, String name)
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    public InputStream performGetResourceAsStream(URL codeBase, String name)
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    public void performLoadURL(String url)
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    public void performLoadURL(URL url)
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    /**
     * Unlike performLoadURL, this returns a Vector, whose element type is not declared here.
     */
    public Vector performRemoteLoadURL(String url)
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    public Vector performRemoteLoadURL(URL url)
	throws InstanceNotFoundException, NoSuchMethodException, 
	InvocationTargetException, IllegalAccessException;

    public void setLibraryDirectory(String value)
	throws InstanceNotFoundException, IllegalAccessException, 
	PropertyNotFoundException, InvalidPropertyValueException, 
	ClassNotFoundException, InstantiationException, InvocationTargetException;

}
