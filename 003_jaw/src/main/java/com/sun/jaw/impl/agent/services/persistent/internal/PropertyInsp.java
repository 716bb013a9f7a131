package com.sun.jaw.impl.agent.services.persistent.internal;

import com.sun.jaw.reference.common.Debug;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Properties;
import java.util.Vector;

/**
 * Externalize the MBean in it's Property Attributes
 *
 * This method is quite consuming in term of computation but if you have a lot
 * of MBeans to save, performencies are not the most important criterium, simplicity is.
 *
 * This basic property analyser is not complete and is given as an example of implementation schemae.
 *
 *
 */

public class PropertyInsp implements PropertyTypes, Serializable {

//
// PUBLIC METHODS
//

    /**
     * Analyse the MBean and allocate the properties instance based on the MBean's data
     *
     *@param bean 
     */

    public Properties allocateProperties(Object bean) {
        // get the introspection of the bean
        PropertyDescriptor[] allDescriptors = extractProperties(bean);

        // This may be null when the bean has no property of a supported type with both a getter
        // and a setter.
        PropertyDescriptor[] descriptors    = filterProperties(allDescriptors);

        Debug.print(128, "\nPropertyInsp:" + " - PROPERTIES -");

        // Create a property object.
        Properties properties = new Properties();

        if (descriptors != null) {
            // We have a property, now get them !
            for (int k = 0; k < descriptors.length; ++k) {
                Method getter = descriptors[k].getReadMethod();

                // Get the property name ...
                String propertyName = descriptors[k].getName();

                // Read the value of the property ...
                Object propertyValue = null;
                try {
                    // Passing null as the varargs means no arguments; the filter has already made
                    // sure each getter exists.
                    propertyValue = getter.invoke(bean, null);
                }
                catch (IllegalAccessException ia) {
                    Debug.printException(ia);
                }
                catch (InvocationTargetException it) {
                    Debug.printException(it);
                }

                // Null values are left out, so on reload such properties stay at whatever value
                // the bean already has.
                if (propertyValue != null) {
                    // Also display the property in the debug log.
                    Debug.print(128, "PropertyInsp:" + " Property name=" + propertyName);
                    // Values are kept as their toString form, which translateToObject must be able
                    // to parse back, for example Integer 42 as "42".
                    Debug.print(128, "PropertyInsp:" + " Property value=" + propertyValue.toString());

                    // Add it to the property list ...
                    properties.put(propertyName, propertyValue.toString());
                }
            }
        }

        // debug purposes
        Debug.print(128, "");
	    return properties;
    }

    /**
     * Check if the given class is a valid property type, returns its type code or -1
     *
     */

    protected int allowedPropertyType(Class typeClass) {

        // check for NULL
        if (typeClass == null) {
            // A code of -1 marks an unsupported type and makes validPropertyType reject the
            // property.
            return -1;
        }

        // Checks if the passed property type is a valid MBean property
        // allowed types.

        // If we have a match
        if (typeClass.getName().equals("java.lang.Boolean") || typeClass == Boolean.TYPE) {
            // Boolean
            return (1);
        }
        else if (typeClass.getName().equals("java.lang.Byte") || typeClass == Byte.TYPE) {
            // Byte
            return (2);
        }
        else if (typeClass.getName().equals("java.lang.Character") || typeClass == Character.TYPE) {

            // Character
            return (3);
        }
        else if (typeClass.getName().equals("java.lang.Double") || typeClass == Double.TYPE) {
            // Double
            return (4);
        }
        else if (typeClass.getName().equals("java.lang.Float") || typeClass == Float.TYPE) {

            // Float
            return (5);
        }
        else if (typeClass.getName().equals("java.lang.Integer") || typeClass == Integer.TYPE) {

            // Integer
            return (6);
        }
        else if (typeClass.getName().equals("java.lang.Long") || typeClass == Long.TYPE) {

            // Long
            return (7);
        }
        else if (typeClass.getName().equals("java.lang.Short") || typeClass == Short.TYPE) {

            // Short
            return (8);
        }
        else if (typeClass.getName().equals("java.lang.String")) {

            // String
            return (9);
        }
        // Only wrapper or primitive types and String get codes 1 to 9; arrays and other classes
        // return -1.
        return (-1);

    }

    /**
     * Analyse the MBean and allocate the bean's data based on the properties instance
     *
     * This operation is not object oriented, but is mandatory here since the discovery
     * of the property types can be made easiest only by a switching...
     *
     *@param properties
     *@param bean 
    */

    public void applyProperties(Properties properties, Object bean) {
        // get the introspection of the bean
        PropertyDescriptor[] allDescriptors = extractProperties(bean);
        PropertyDescriptor[] descriptors    = filterProperties(allDescriptors);

        Debug.print(128, "\nPropertyInsp:" + " - PROPERTIES -");

        if (descriptors != null) {
            for (int k = 0; k < descriptors.length; ++k) {
                // First, Get the value by asking with the property name.
                String propertyName = descriptors[k].getName();
                // The cast assumes each value is a String, which holds for files made by
                // allocateProperties or loaded from text.
                String propertyValue = (String)properties.get(propertyName);

                // Invoke the setter to affect the bean data.
                if (propertyValue != null) {

                    // Get the Setter.
                    Method setter = descriptors[k].getWriteMethod();

                    // Get the parameter type for the property, if it is not
                    // what we expecting, skip this property !
                    Class parameterType = descriptors[k].getPropertyType();

                    // Prepare the parameter
                    Object[] args = new Object[1];

                    // Parse failures such as Integer.valueOf("abc") throw NumberFormatException,
                    // which is not caught and ends the whole apply. An empty string with a
                    // Character type throws StringIndexOutOfBoundsException.
                    args[0] = translateToObject(parameterType, propertyValue);

                    // A null translation (unsupported type) skips the setter without any message.
                    if ((setter != null) &&
                        (parameterType != null) &&
                        (args[0] != null)) {
                        // Setup the parameter to the method invocation.
                        // Invoke the setter !
                        try {
                            Debug.print(128, "PropertyInsp:" + " Property name=" + descriptors[k].getName());
                            Debug.print(128, "PropertyInsp:" + " Property value=" + propertyValue);
                            setter.invoke(bean, args);
                        }
                        catch (IllegalAccessException ia) {
                            Debug.printException(ia);
                        }
                        catch (InvocationTargetException it) {
                            Debug.printException(it);
                        }
                    }
                }
            }
        }
        // debug purposes
        Debug.print(128, "");

    }

    /**
     * Builds the property descriptors from the public non-static getter and setter names
     *
     * @param beanClass 
     */

    protected PropertyDescriptor[] autoAnalysis(Class beanClass) {

        // getDeclaredMethods covers this class only, not inherited methods.
        Method[] methods = beanClass.getDeclaredMethods();
        Vector descr = new Vector();

        for (int i=0; i < methods.length; i++) {

            Method method = methods[i];
            int mod = method.getModifiers();

            // Only consider public non-static methods.
            if (Modifier.isStatic(mod) || !Modifier.isPublic(mod)) {
                // Static or non-public methods are never taken as accessors.
                continue;
            }

            String name = method.getName();
            Class argTypes[] = method.getParameterTypes();
            Class resultType = method.getReturnType();

            int argCount = argTypes.length;
            PropertyDescriptor pd = null;

            try {
                if (argCount == 0) {
                    if (name.startsWith("get")) {
                        // Simple getter
                        pd = new PropertyDescriptor(Introspector.decapitalize(name.substring(3)),
                                                    method, null);
                    }
                    else if ((resultType == Boolean.TYPE) && (name.startsWith("is"))) {
                        // Boolean getter
                        pd = new PropertyDescriptor(Introspector.decapitalize(name.substring(2)),
                                                    method, null);
                    }
                }
                else if (argCount == 1) {
                    // get(int) is read as an indexed getter. Since the read method is null,
                    // validPropertyType later rejects it.
                    if (argTypes[0] == Integer.TYPE && name.startsWith("get")) {
                        pd = new IndexedPropertyDescriptor(Introspector.decapitalize(name.substring(3)),
                                                           null, null, method, null);
                    }
                    else if (resultType == Void.TYPE && name.startsWith("set")) {
                        // Simple setter
                        pd = new PropertyDescriptor(Introspector.decapitalize(name.substring(3)),
                                                    null, method);
                    }
                }
                else if (argCount == 2) {
                    // set(int, value) is read as an indexed setter, which the filter also rejects
                    // later.
                    if (argTypes[0] == Integer.TYPE && name.startsWith("set")) {
                        pd = new IndexedPropertyDescriptor(Introspector.decapitalize(name.substring(3)),
                                                           null, null, null, method);
                    }
                }
            }
            catch (IntrospectionException ex) {
                // A bad accessor signature drops only that method.
                pd = null;
            }

            // A getter and a setter with the same name give two separate descriptors, each with
            // one side null, so the filter discards both.
            if (pd != null) {
                descr.addElement(pd);
            }
        }
        PropertyDescriptor result[] = null;
        if (descr.isEmpty() == false) {
            result = new PropertyDescriptor[descr.size()];
            for (int i = 0 ; i < descr.size(); i++) {
                result[i] = (PropertyDescriptor) descr.elementAt(i);
            }
        }
        // Return the result array.
        return result;
    }

    /**
     * Extract the properties from the MBean
     *
     *@param bean 
     */

    protected PropertyDescriptor[] extractProperties(Object bean) {
        Class beanClass = bean.getClass();
        PropertyDescriptor[] result = null;

        try {
            // The Introspector normally returns an array even when it is empty, so the fallback
            // below runs mostly after an IntrospectionException.
            BeanInfo info = Introspector.getBeanInfo(beanClass);
            result = info.getPropertyDescriptors();
        }
        catch (IntrospectionException ex) {
            Debug.printException(ex);
        }

        // Check if the JavaBean interface was used.
        if (result == null) {
            // JavaBean interface was not used, do the introspection
            result = autoAnalysis(beanClass);
        }
        // Returns the PropertyDescriptor array for a given class
        return (result);
    }

    /**
     * Filter the properties in order to get all valid properties that we can manage to serialize
     *
     *@param properties
     */

    protected PropertyDescriptor[] filterProperties(PropertyDescriptor[] properties) {

        // Where resulting PropertyDescriptor array will be stored.
        Vector filteredResult = new Vector();
        PropertyDescriptor[] result = null;

        if (properties == null) {
            // A null input gives null, not an empty array, and callers test for null.
            return result;
        }

        // Add each valid property descriptor in our vector.
        for (int k = 0; k < properties.length; ++k) {
            PropertyDescriptor p = properties[k];

            // Check if the property is valid.
            if (validPropertyType(p)) {
                // The property is valid, add it to the vector.
                filteredResult.addElement(p);
            }
        }

        // Convert the vector into a PropertyDescriptor array.
        if (filteredResult.isEmpty() == false) {
            // Null instead of an empty array when nothing passes.
            result = new PropertyDescriptor[filteredResult.size()];

            for (int k = 0 ; k < filteredResult.size(); k++) {
                result[k] = (PropertyDescriptor) filteredResult.elementAt(k);
            }
        }

        // return result
        return result;
    }

    /**
     * Allocate an object of the given class and with the given string as a constructor argument
     *
     * @param type property type
     * @param value
     */

    protected Object translateToObject(Class type, String value) {

        Object result = null;

        // The codes must match allowedPropertyType: 1 is Boolean through to 9 is String.
        switch (allowedPropertyType(type)) {

            // NULL TYPE.
            case -1:
                result = null;
                break;

            // Primitive types.
            case 1:
                // Boolean.valueOf gives false for any text other than "true", ignoring case, and
                // never throws.
                result = Boolean.valueOf(value);
                break;

            case 2:
                result = Byte.valueOf(value);
                break;

            case 3:
                // Only the first character is kept; any further characters are dropped.
                result = new Character(value.charAt(0));
                break;

            case 4:
                result = Double.valueOf(value);
                break;

            case 5:
                result = Float.valueOf(value);
                break;

            case 6:
                result = Integer.valueOf(value);
                break;

            case 7:
                result = Long.valueOf(value);
                break;

            case 8:
                result = Short.valueOf(value);
                break;

            case 9:
                result = value;
                break;
        }

        // Return the newly created object.
        return (result);
    }

    /**
     * A convenient function that checks if the property can be set and put as part of the property class
     */

    protected boolean validPropertyType(PropertyDescriptor pd) {

        // Boolean value indicating that a given property is valid.
        boolean result = false;

        // First, the property must have a setter as well a getter.
        // In case there is no defined setter and/or no defined getter
        // the property cannot be managed and therefore the PropertyDescriptor
        // rejected.
        Method setter = pd.getWriteMethod();
        Method getter = pd.getReadMethod();

        // A property needs both accessors, so it can be read on save and written on load.
        if ((setter == null) || (getter == null))
            return result;

        // Second condition, property must not be hiddden.
        if (pd.isHidden())
            return result;

        // Third, property must be of a allowed type.
        int propertyType = allowedPropertyType(pd.getPropertyType());
        // Only types with a code can be turned back from their string form.
        if (propertyType == -1) {
            // Unsupported property type, do not allows it.
            result = false;
        } else {
            result = true;
        }

        return result;
    }
}
