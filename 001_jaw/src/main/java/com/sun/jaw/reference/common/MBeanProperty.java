package com.sun.jaw.reference.common;

import java.io.Serializable;

/**
 * Describes an MBean property.
 * ** Not Impl.
 */
public interface MBeanProperty extends Serializable {
/**
 * Gets the name of the property.
 */
	String getName();

/**
 * Gets the type of the property.
 */
	Class  getType();

/**
 * True if the property is readable.
 */
	boolean isReadable();

/**
 * True if the property is writable.
 */
	boolean isWritable();
}
