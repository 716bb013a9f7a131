package com.sun.jaw.impl.agent.services.persistent.internal;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * An output stream extension of the ObjectOutputStream class
 *  which writes a Marker in place of the Framework
 */
public class ObjectStoreOutputStream extends ObjectOutputStream implements Serializable {


    /**
     * Create an ObjectOutputStream to write to a specified output stream
     *
     * @param out The OutputStream.
     *
     * @exception IOException If an output exception occurred (Can be
     *                        any class in the java.io pakage which extends
     *                        an IOException).
     * @exception StreamCorruptedException
     * If the serialization stream has the wrong the version or contents.
     */
    public ObjectStoreOutputStream(OutputStream out) throws IOException, StreamCorruptedException {
	super(out);

	try {
	    // Need to enable the use of replaceobject.
	    super.enableReplaceObject(true);

	    Debug.print (4,  "ObjectStoreOutputStream::ObjectStoreOutputStream: Framework synchronization enabled.");
	} catch (SecurityException e) {
            // Without replacement, the Framework is written as it is, and serialization fails
            // unless it is serializable.
            System.err.println("ERROR: Framework synchronization disabled !!");
	    Debug.printException(e);
	}
    }

    /**
     * Resolve an object we might serialize to the one we really want
     *
     */
    protected Object replaceObject(Object pObject) throws IOException {
	// The Framework is not written itself, a Marker stands for it.

	if (pObject instanceof Framework) {
	    // Every Framework instance is written as the same Marker, so on reading they all become
	    // one Framework.
	    return (replace);
	} else {
	    return pObject;
	}
    }

    //
    // Instance Variables
    //

    // What to replace the Framework with when
    // serializing java.lang.Object.
    private Marker replace = new Marker();

}
