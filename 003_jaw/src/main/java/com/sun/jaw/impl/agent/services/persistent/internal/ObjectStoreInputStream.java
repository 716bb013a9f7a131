package com.sun.jaw.impl.agent.services.persistent.internal;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.LoaderRepository;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * An input stream extension of the ObjectInputStream class
 *  which restores the Framework and resolves classes through several loaders
 */
public class ObjectStoreInputStream extends ObjectInputStream implements Serializable {

    private transient ClassLoader loader = null;
    private transient Framework cmf = null;

    /**
     * Create an ObjectInputStream to read from a specified input stream
     *
     * @param in The InputStream.
     *
     * @exception IOException If an input or output exception occurred (Can be
     *                        any class in the java.io pakage which extends
     *                        an IOException).
     * @exception StreamCorruptedException
     * If the serialization stream has the wrong the version or contents.
     */
    public ObjectStoreInputStream(InputStream in, ClassLoader loader, Framework cmf)
	throws IOException, StreamCorruptedException {

	// The superclass constructor reads the stream header at once, so empty or corrupt bytes fail
	// here.
	super(in);

	try {
	    // Need to enable the use of resolveobject.
	    super.enableResolveObject(true);

	    Debug.print (4, "ObjectStoreInputStream::ObjectStoreInputStream: Framework synchronization enabled.");
	} catch (SecurityException e) {
            // If the security check fails, resolveObject is never called and Marker objects come
            // back as they are rather than as the Framework.
            System.err.println("ERROR: Framework synchronization disabled !!");
	    Debug.printException(e);
	}

	this.loader = loader;
        this.cmf = cmf;
    }

    /**
     * Resolves the class with the given loader, then the Framework's
     * loader, then the default method and finally the LoaderRepository.
     *
     */
    protected Class resolveClass(ObjectStreamClass v) throws IOException, ClassNotFoundException {
        String className = v.getName();

	// FIRST: Attempt to load the class using the class loader that was
	// passed at the constructor.
	if (loader != null) {
	    try {
		return loader.loadClass(className);
	    } catch (ClassNotFoundException exception) { /* ignore */ }
	}

	ClassLoader classLoader = null;

	// SECOND: Attempt to load the class with the local class loader,
	// the classloader used by this Framework.
	if (cmf != null && ((classLoader=cmf.getClassLoader()) != null)) {
            try {
                return classLoader.loadClass(className);
            } catch (ClassNotFoundException exception) { /* ignore */ }
	}

	// THIRD: Let the default resolve method find the class.
	try {
	    // A ClassNotFoundException from the final LoaderRepository step reaches the caller
	    // unchanged.
	    return super.resolveClass(v);
	} catch (ClassNotFoundException e) {
	    // LAST: Currently trying to load the class through the
	    // LoaderRepository.
            return LoaderRepository.loadClass(className);
	}
    }

    /**
     * Replaces the Marker written in place of the Framework by the current Framework
     */
    protected Object resolveObject(Object pObject) throws IOException {
	// Every Marker becomes the current Framework, which is null if none was set.
	if (pObject instanceof Marker) {
            return cmf;
	} else {
	    return pObject;
	}
    }
}
