package com.sun.jaw.impl.agent.services.persistent.internal;

import com.sun.jaw.reference.agent.cmf.Framework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Basic class which provide the serialization facilities for the PersistentStore
 *
 * The ObjectStore is used by the PersistentStore in order to serialize objects,
 *   but you may want to use it for other purposes like in case you want to save your
 *   entire object into a classical relationnal database (JDBC, etc...) the ObjectStore class
 *   provides an easy tool for deal with Serial stream.
 */

public class ObjectStore {

    /**
     * This stays null until setFramework is called. A null value reaches the input stream, where
     * resolveObject then turns markers into null.
     */
    private Framework cmf = null;

    /**
     * Deserializes the bytes and then returns the corresponding java.lang.Object.
     *
     * @param bytes The data that represents a serialized java.lang.Object .
     * @param loader The classloader that should be used to interrupt the
     *               deserialization stream before using the default.
     *
     * @return a java.lang.Object
     *
     * @exception IOException If an input or output exception occurred (Can be
     *                        any class in the java.io pakage which extends
     *                        an IOException).
     * @exception ClassNotFoundException If the loader can't find the class
     */
    public Object deserialObject(byte[] bytes, ClassLoader loader)
        throws IOException, ClassNotFoundException {
	Object obj = null;
	ByteArrayInputStream baStream = null;
	try {
	    // A null array makes the ByteArrayInputStream constructor throw NullPointerException,
	    // which the catches here do not wrap.
	    baStream = new ByteArrayInputStream(bytes);

	    // Create the object serializer, perform deserialization to create a
	    // java.lang.Object.
	    ObjectInputStream oStream = new ObjectStoreInputStream(baStream, loader, cmf);
	    // Only the first object in the bytes is read; anything after it is ignored.
	    obj = oStream.readObject();


	} catch (IOException ioException) {
	    // Reformat the exception and and rethrow it ...
	    throw new IOException (ioException.getMessage() +
				   ", Failed to deserialize the object.");
	} catch (ClassNotFoundException noClassException) {
	    // Reformat the exception and and rethrow it ...
	    throw new ClassNotFoundException (noClassException.getMessage () +
					      ", Failed to deserialize the object.");
	} finally {
	    try {
		// Closing a byte array stream has no effect; the check only guards against a failed
		// constructor.
		if (baStream != null)
		    baStream.close();
	    }
	    // Ignore the exception, we are not generating anything also we
	    // can't, it's inside a finally clause.
            catch (IOException ioException) {};
	}

	// Return the created java.lang.Object.
	return (obj);
    }

    /**
     * Serializes an object and returns a byte[] array which contains all
     *   the objects's data.
     *
     * @param obj The java.lang.Object to serialize.
     *
     * @return a byte array
     *
     * @exception IOException
     */
    public byte[] serialObject(Object obj) throws IOException {
	ByteArrayOutputStream baStream = null;
	byte[] bytes = null;
	try {
	    // Serialize object as a byte array.
	    baStream = new ByteArrayOutputStream();
	    // This stream swaps any Framework for a Marker, and deserialObject needs a Framework set
	    // to turn it back.
	    ObjectOutputStream oStream = new ObjectStoreOutputStream(baStream);
	    oStream.writeObject(obj);
	    // Flush before toByteArray, or block data still buffered in the object stream would be
	    // missing from the result.
	    oStream.flush();

	    // Retrieve the serialized object as a byte[].
	    bytes = baStream.toByteArray();
	} catch (IOException ioException) {
	    // Reformat the exception and and rethrow it ...
	    throw new IOException (ioException.getMessage() +
				   ", Failed to serialize the object.");
	} finally {
	    try {
		if (baStream != null)
		    baStream.close();
	    }
	    // Ignore the exception, we are not generating anything also we
	    // can't, it's inside a finally clause.
            catch (IOException ioException) {};
	}

    // Return the serialized byte[] array.
    return (bytes);
    }

    public void setFramework(Framework cmf) {
        this.cmf = cmf;
    }
}
