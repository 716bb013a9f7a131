package com.sun.jaw.reference.common.internal;

import com.sun.jaw.reference.common.MBeanAction;
import com.sun.jaw.reference.common.MBeanInfo;
import com.sun.jaw.reference.common.MBeanProperty;

/**
 * An MBeanInfoImpl object represents a reflective description of a Bean's
 * data model (its properties and actions).
 * An MBeanInfoImpl  object has the following pieces:
 * <ul>
 * <li>  the name of the Bean
 * <li>  an array of {@link MBeanPropertyImpl MBeanPropertyImpl} instances
 * <li>  an array of {@link MBeanActionImpl MBeanActionImpl} instances
 * </ul>
 *
 * @see MBeanPropertyImpl
 * @see MBeanActionImpl
 */
public class MBeanInfoImpl implements MBeanInfo {

/**
 * The name of the bean class described.
 */
    private String name;



/**
 * The array of properties associated with this MBeanInfoImpl.
 */
    private MBeanPropertyImpl[] properties;



/**
 * The array of actions associated with this MBeanInfoImpl.
 */
    private MBeanActionImpl[] actions;



/**
 * Make a new MBeanInfoImpl that is a copy of the incoming one.
 *
 */
    MBeanInfoImpl(MBeanInfoImpl src) {
        // Keep the same name as we originated from...
        this.name = src.name;

        // Keep any properties
        if (src.properties != null) {
            // Each entry is rebuilt through the constructor for its runtime class, so indexed
            // properties stay indexed. The new entries still share Method objects and type arrays
            // with the source.
            int count = src.properties.length;
            properties = new MBeanPropertyImpl[count];
            for (int i = 0; i < count; i++) {
                MBeanPropertyImpl oldItem = src.properties[i];
                if (oldItem instanceof MBeanIndexedPropertyImpl) {
                    properties[i] = new MBeanIndexedPropertyImpl((MBeanIndexedPropertyImpl)src.properties[i]);
                } else {
                    properties[i] = new MBeanPropertyImpl(src.properties[i]);
                }
            }
        }

        // A null array in the source stays null in the copy.
        if (src.actions != null) {
            int count = src.actions.length;
            actions = new MBeanActionImpl[count];
            for (int i = 0; i < count; i++) {
                actions[i] = new MBeanActionImpl(src.actions[i]);
            }
        }
    }



/**
 * Returns an instance of MBeanInfoImpl.
 * <p>
 *
 * @param name The name of this Bean's MBeanInfoImpl
 * @param properties The initial properties for this
 *        Bean's MBeanInfoImpl
 * @param actions The initial actions for this Bean's MBeanInfoImpl
 */
public MBeanInfoImpl(String name, MBeanPropertyImpl[] properties, MBeanActionImpl[] actions) {
    // The arrays are stored as given, not copied, and the getters return these same arrays, so
    // holders of them can change this object.
    this.name = name;
    this.properties = properties;
    this.actions = actions;
}



/**
 * Returns the actions of this bean's model.
 *
 * @return the array of actions of this Bean's model.
 * @see MBeanActionImpl
 */
public MBeanAction[] getActions() {
    return actions;
}



/**
 * Returns the MBean class name.
 *
 * @return the name of the class that is described.
 */
public String getName() {
    return name;
}



/**
 * Return the properties of this MBean's model.
 *
 * @return the array of properties of this Bean's model.
 * @see MBeanPropertyImpl
 */
public MBeanProperty[] getProperties() {
    return properties;
}
}
