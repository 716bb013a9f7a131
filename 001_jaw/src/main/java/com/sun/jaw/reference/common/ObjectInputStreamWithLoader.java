package com.sun.jaw.reference.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An object input stream that resolves the classes of the objects it reads
 * through a given class loader, then through the loader repository.
 */
public class ObjectInputStreamWithLoader extends ObjectInputStream {

    private ClassLoader loader;

    /**
     * Constructor.
     * @param in the stream to read from
     * @param loader the class loader to use, null for the default one
     */
    public ObjectInputStreamWithLoader(InputStream in, ClassLoader loader)
        throws IOException {
        super(in);
        this.loader = loader;
    }

    /**
     * Loads the class of a serialized object with the loader of this stream.
     */
    protected Class resolveClass(ObjectStreamClass desc)
        throws IOException, ClassNotFoundException {
        // Without a loader, classes resolve exactly as in a plain ObjectInputStream.
        if (loader == null) {
            return super.resolveClass(desc);
        }
        String name = desc.getName();
        try {
            // false keeps the class from being initialized while the stream is read.
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            try {
                // The order matters: this loader first, then the default resolution, then
                // LoaderRepository.loadClassWithout with this loader.
                return super.resolveClass(desc);
            } catch (ClassNotFoundException e1) {
                return LoaderRepository.loadClassWithout(loader, name);
            }
        }
    }

}
