package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.agent.services.MetaDataSrvIf;
import com.sun.jaw.reference.common.MBeanIntrospector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Each method forwards unchanged to the static MBeanIntrospector helpers, so this service keeps no
 * state and results match a direct call.
 */
public class MetaDataSrv implements MetaDataSrvIf
{
    private static final String sccs_id = "@(#)MetaDataSrv.java 3.3 99/03/16 SMI";

    /**
     * Find a constructor with the given parameter types.
     *
     * Required by MetaDataSrvIf
     */

    public Constructor findConstructor(Class cl, Class p[]) {
        // Whatever MBeanIntrospector returns, including null when nothing matches, is passed
        // through unchanged.
        return MBeanIntrospector.findConstructor(cl, p);
    } //  findConstructor
    
    /**
     * Find a getter method for the given attribute.
     *
     * Required by MetaDataSrvIf
     */
    
    public Method findGetter(Class cl, String name) {
        return MBeanIntrospector.findGetter(cl, name);
    } // findGetter
    
    /**
     * Find an IndexedGetter method for the given attribute.
     *
     * Required by MetaDataSrvIf
     */
    
    public Method findIndexedGetter(Class cl, String name) {
        return MBeanIntrospector.findIndexedGetter(cl,  name);
    } // findIndexedGetter
    
    /**
     * Find an IndexedSetter method for the given attribute.
     *
     * Required by MetaDataSrvIf
     */
    
    public Method findIndexedSetter(Class cl, String name) {
        return MBeanIntrospector.findIndexedSetter(cl,  name);
    } //  findIndexedSetter
    
    /**
     * Find an IndexedSetter method for the given attribute.
     *
     * Required by MetaDataSrvIf
     */
    
    public Method findIndexedSetter(Class cl, String name, Class type) {
        return MBeanIntrospector.findIndexedSetter(cl,  name, type);
    } // findIndexedSetter
    
    
    /**
     * Find a list of exportable actions.
     *
     * Required by MetaDataSrvIf
     */
    
    public String[] findListOfActions(Class cl, boolean onlyExported)  {
        return MBeanIntrospector.findListOfActions(cl, onlyExported);
    }  // findListOfActions


    /**
     * Find a list of exportable properties
     *
     * Required by MetaDataSrvIf
     */
    
    public String[] findListOfProperties(Class cl, boolean onlyExported) {
        return MBeanIntrospector.findListOfProperties(cl, onlyExported);
    } // findListOfProperties
    
    /**
     *   Find a method with the given name.
     *
     * Required by MetaDataSrvIf
     */

    public Method findMethod(Class cl, String name) {
        return MBeanIntrospector.findMethod(cl,  name);
    } // findMethod

    /**
     *   Find a method with the given name and signature.
     *
     * Required by MetaDataSrvIf
     */

    public Method findMethod(Class cl, String name, Class p[]) {
        return MBeanIntrospector.findMethod(cl,  name, p);
    } // findMethod
    
    /**
     *   Find an action method (for the perform function).
     *
     * Required by MetaDataSrvIf
     */

    public Method findPerform(Class cl, String name, Class p[]) {
        return MBeanIntrospector.findPerform(cl, name, p);
    } // findPerform
    /**
     *   Find the MBean setter for this attribute.
     *
     * Required by MetaDataSrvIf
     */

    public Method findSetter(Class cl, String name) {
        return MBeanIntrospector.findSetter(cl, name);
    } // findSetter
    
    /**
     * Find a setter method for the given attribute and object.
     *
     * Required by MetaDataSrvIf
     */
    
    public Method findSetter(Class cl, String name, Class type) {
        return MBeanIntrospector.findSetter(cl, name, type);
    } // findSetter

    /**
     * Returns the fixed version string held in sccs_id.
     */
    public String getClassVersion() {
        return sccs_id;
    }

} // class MetaDataSrv
