package com.sun.jaw.reference.common;

import java.io.Serializable;

/**
 * ********************************************************************************
 *                                                                               *
 * Management Bean metadata description interfaces.                               *
 *                                                                               *
 * Interface for classes describing MBeans. There are three types of class       *
 * descriptions:                                                                 *
 *                                                                               *
 * a. Property description: contains a name for the property, the primitive or   *
 * reference type and other information about the property: getter and setter    *
 * names, read-only, write-only attributes.                                      *
 * b. Action description: contains the name of the method to be executed and the *
 * input parameters.                                                             *
 * c. Object description: contains properties and actions of an object.          *
 *                                                                               *
 * ********************************************************************************
 * Description of MBean.
 */
public interface MBeanInfo extends Serializable {
/**
 * Returns an array of MBeanProperty descriptions for the properties of this MBean.
 */
    MBeanProperty[]  getProperties();


/**
 * Returns an array of MBeanAction descriptions for the actions of this MBean.
 */
    MBeanAction[] getActions();


/**
 * Gets the name of the MBean
 *
 */
    String getName();

}
