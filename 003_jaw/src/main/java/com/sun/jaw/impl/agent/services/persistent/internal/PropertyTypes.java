package com.sun.jaw.impl.agent.services.persistent.internal;

/**
 * Implemented by the classes that handle the property types of a bean.
 */
public interface PropertyTypes {
}
