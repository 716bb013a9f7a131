package com.sun.jaw.reference.common;

/**
 * <EM>Not implemented.</EM>
 */
public interface MBeanIndexedProperty extends MBeanProperty {
/**
 * Returns the type of the indexed property.
 */
    Class getIndexedType();

/**
 * True if the indexed property is readable.
 */
    boolean isIndexedReadable();

/**
 * True if the indexedproperty is writable.
 */
    boolean isIndexedWritable();
}
