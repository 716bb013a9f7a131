package com.sun.jaw.reference.common.internal;

import java.beans.IntrospectionException;
import java.io.Serializable;

/**
 * The MBeanFeatureImpl class is the super class of the action and
 * property classes.
 * It represents the info common to all features of a Bean.
 */
public class MBeanFeatureImpl implements Serializable {

    /**
     * The name of the bean feature.
     */
    private String name;


    /**
     * Copy the passed in MBeanFeatureImpl into this new one.
     */
    MBeanFeatureImpl(MBeanFeatureImpl src) {
        this.name = src.name;
    }



    /**
     * Merge the passed in MBeanFeatureImpl objects into us.
     */
    MBeanFeatureImpl(MBeanFeatureImpl src01Merge, MBeanFeatureImpl src02Merge) {
        // A merge takes the second feature's name, and the first one's name is dropped.
        this.name = src02Merge.name;
    }



    /**
     * Create the MBeanFeatureImpl for the name passed in.
     *
     * @param name The name of the bean feature
     *
     * @exception IntrospectionException if the name is null or empty
     */
    public MBeanFeatureImpl(String name) throws IntrospectionException {

        // Null and empty names are rejected, so every feature built from a name has a non-empty
        // one.
        if (name == null || name.length() == 0) {
            throw new IntrospectionException("bad name.");
        }

        this.name = name;
    }



    /**
     * Return the name of the bean feature.
     */
    public String getName() {
        return this.name;
    }
}
