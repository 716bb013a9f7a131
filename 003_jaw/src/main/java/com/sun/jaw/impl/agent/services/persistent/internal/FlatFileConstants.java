package com.sun.jaw.impl.agent.services.persistent.internal;

/**
 * Implemented by the classes that read and write the flat file.
 */
public interface FlatFileConstants {
}
