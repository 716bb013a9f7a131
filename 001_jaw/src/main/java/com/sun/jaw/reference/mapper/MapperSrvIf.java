package com.sun.jaw.reference.mapper;

import com.sun.jaw.reference.common.ObjectName;

/**
 * Maps the name of an object to the classes that represent it: the
 * managed object class in the agent and the stub class in the client.
 */
public interface MapperSrvIf {

    /**
     * Returns the name of the stub class to use for the given object name.
     */
    public String cbeanToUse(ObjectName name) throws MappingException;

    /**
     * Returns the name of the managed object class to use for the
     * given object name.
     */
    public String mbeanToUse(ObjectName name) throws MappingException;

}
