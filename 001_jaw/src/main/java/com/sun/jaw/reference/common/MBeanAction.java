package com.sun.jaw.reference.common;

import java.io.Serializable;

/**
 * <EM>Not implemented.</EM>
 * Describes an MBean action.
 */
public interface MBeanAction extends Serializable {
/**
 * Returns an array of parameter classes for the action.
 */
    Class[] getParameters();

/**
 * Returns the action name.
 */
    String getName();

/**
 * Returns the type of the action.
 *
 * @return the class of action/function
 */
    Class getType();

/**
 * Returns the signature of the action.
 */
    String[] getSignature();
}
