package com.sun.jaw.impl.agent.services.mlet.internal;

import com.sun.jaw.impl.agent.services.mlet.MLetClassLoader;
import com.sun.jaw.reference.common.ObjectInputStreamWithLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a serialized object whose classes are loaded by an MLet class
 * loader.
 */
public class MLetObjectInputStream extends ObjectInputStreamWithLoader {

    /**
     * Constructor.
     * @param in the stream to read from
     * @param loader the MLet class loader of the classes
     */
    public MLetObjectInputStream(InputStream in, MLetClassLoader loader)
        throws IOException {
        // The loader is handed to the superclass to resolve the classes named in the stream.
        super(in, loader);
    }

}
