package com.sun.jaw.impl.agent.services.persistent.internal;

import com.sun.jaw.reference.common.ObjectName;

/**
 * Resolves the name of a class loader, as stored with a record of the
 * flat file, to the class loader itself.
 */
public interface ResolveLoaderIf {

    /**
     * Returns the class loader registered under the given name.
     *
     * @param loader The name of the class loader.
     *
     * @return The class loader, or null if none is found.
     */
    public ClassLoader resolveClassLoader(ObjectName loader);
}
