package com.sun.jaw.reference.common.internal;

import com.sun.jaw.reference.common.MBeanInfo;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class returns a MBeanInfoImpl for a particular Bean class,
 * describing its properties (get/set/is methods) and actions
 * (perform methods) with serializable arguments and return values.
 *
 * @see MBeanInfo
 * @see MBeanProperty
 * @see MBeanAction
 */

public class MBeanIntrospectorImpl {

    private Class beanClass;
    private MBeanInfo superBeanInfo;
    /**
     * Actions are keyed by the Java method name including "perform", or by a qualified name for
     * overloads; properties by the name after the get, set or is prefix.
     */
    private Hashtable actions = new Hashtable();
    private Hashtable properties = new Hashtable();

    // Introspection is expensive, so we cache by class to avoid
    // numerous revisits to well known classes.
    private static Hashtable mbeanInfoCache = new Hashtable();
    /**
     * Maps a class to its getDeclaredMethods array, with unusable entries set to null.
     */
    private static Hashtable declaredMethodCache = new Hashtable();

    // Maps primitive types to their corresponding wrapper Class.
    private static Hashtable primitiveobjects = new Hashtable();

    static {
        // Used by toSerializable to map a primitive to its wrapper, e.g. int to Integer.
        primitiveobjects.put(Boolean.TYPE, getClass("java.lang.Boolean"));
        primitiveobjects.put(Character.TYPE, getClass("java.lang.Character"));
        primitiveobjects.put(Byte.TYPE, getClass("java.lang.Byte"));
        primitiveobjects.put(Short.TYPE, getClass("java.lang.Short"));
        primitiveobjects.put(Integer.TYPE, getClass("java.lang.Integer"));
        primitiveobjects.put(Long.TYPE, getClass("java.lang.Long"));
        primitiveobjects.put(Float.TYPE, getClass("java.lang.Float"));
        primitiveobjects.put(Double.TYPE, getClass("java.lang.Double"));
    }



    /**
     * Builds the introspector and, by recursion, the superclass MBeanInfo that this class's
     * features are layered on.
     */
    private MBeanIntrospectorImpl(Class beanClass, Class stopClass)
        throws IntrospectionException
    {
        this.beanClass = beanClass;

        // If a stopClass is specified, it must be a superclass
        // of the bean class.
        if (stopClass != null) {
            // The whole chain is walked, so stopClass may be any ancestor, not only the direct
            // superclass.
            boolean isSuper = false;

            for (Class c = beanClass.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (c == stopClass) {
                    isSuper = true;
                }
            }

            if (!isSuper) {
                throw new IntrospectionException(stopClass.getName() + " not superclass of "+
                                                 beanClass.getName());
            }
        }

        Class superClass = beanClass.getSuperclass();
        // Recursion ends at stopClass, or at a null superclass when none is given, as for Object.
        if (superClass != stopClass) {
            // Only full-chain results are cached; a result with a stopClass depends on where it
            // stops, so each level is recomputed.
            if (stopClass == null) {
                // check if the superclass was already put
                // in the cache of known MBeanInfos.
                superBeanInfo =
                    (MBeanInfo)mbeanInfoCache.get(superClass);

                // in case if the superBeanInfo was not in the mbeanInfoCache
                if (superBeanInfo == null) {
                    // recursively drill in the bean superclasses
                    superBeanInfo = (new MBeanIntrospectorImpl(superClass, null)).getMBeanInfo();

                    // Now that we've processed all of our super
                    // classes, remember what we saw for later.
                    mbeanInfoCache.put(superClass, superBeanInfo);
                }
            } else {
                // recursively drill in the bean superclasses
                superBeanInfo = (new MBeanIntrospectorImpl(superClass, stopClass)).getMBeanInfo();
            }
        }
    }



    /**
     * Add an action to our set of known actions.
     */
    private void addAction(MBeanActionImpl action) {
        // Looked up by the Java method name, not by the action's name without its prefix.
        String actionName = action.getMethod().getName();
        MBeanActionImpl existingAction = (MBeanActionImpl)actions.get(actionName);

        // Check for the simple, easy case first.
        if (existingAction == null) {
            actions.put(actionName, action);
            return;
        }

        // We have an overloaded function.  Check if they're really just
        // the same function.
        Class[] src01Params = action.getMethod().getParameterTypes();
        // Overloads with identical parameter types merge into one entry; the existing action's
        // method is kept and the new action's name is taken.
        Class[] src02Params = existingAction.getMethod().getParameterTypes();

        boolean mergeable = false;
        if (src01Params.length == src02Params.length) {
            mergeable = true;
            for (int i = 0; i < src01Params.length; i++) {
                if (src01Params[i] != src02Params[i]) {
                    mergeable = false;
                    break;
                }
            }
        }

        if (mergeable) {
            MBeanActionImpl merged = new MBeanActionImpl(existingAction, action);
            actions.put(actionName, merged);
            return;
        } else {
            // Other parameter types go under a qualified key, e.g. performReset(int, String)
            // becomes "performReset=:int:java.lang.String" and performReset() becomes
            // "performReset=". The first overload seen keeps the plain key.
            actionName = makeQualifiedActionName(action);

            existingAction = (MBeanActionImpl)actions.get(actionName);
            if (existingAction == null) {
                actions.put(actionName, action);
            } else {
                MBeanActionImpl merged = new MBeanActionImpl(existingAction, action);
                actions.put(actionName, merged);
            }
        }
        return;
    }



    /**
     * Add a property to our list of known properties.
     * May merge this property with an exist property if one is already known.
     */
    private void addProperty(MBeanPropertyImpl pd) {
        String propertyName = pd.getName();
        MBeanPropertyImpl prop = (MBeanPropertyImpl)properties.get(propertyName);
        if (prop != null) {
            // We know about a property by this name, check if it's
            // the same property with just different properties.
            Class existingClass = prop.getType();
            // These are the serializable types, so an int getter and an Integer setter compare
            // equal here.
            Class newClass = pd.getType();

            // Superclass properties are added first, so a differing type declared in this class
            // replaces the inherited one without merging.
            if (existingClass != null && newClass != null && existingClass != newClass) {
                // Just override the previous definition and return...
                properties.put(propertyName, pd);
                return;
            }

            // both are indexed and same types or just properties or anything else
            // who knows, just try to merge
            if (!(prop instanceof MBeanIndexedPropertyImpl) && !(pd instanceof MBeanIndexedPropertyImpl)) {
                // Two simple properties merge as simple.
                prop = new MBeanPropertyImpl(prop, pd);
            } else {
                // If either side is indexed the result is indexed, so indexed accessors are kept.
                prop = new MBeanIndexedPropertyImpl(prop, pd);
            }

            properties.put(propertyName, prop);
        } else {
            // We have a completely new property.
            properties.put(propertyName, pd);
        }
    }



    /**
     * Return the name of the given Serializable class.
     */
    protected static String findSignature(Class type) {
        // Uses Class.getName, e.g. "[Ljava.lang.String;" for String[].
        return type.getName();
    }



    /**
     * Return the names of the given Serializable classes.
     */
    protected static String[] findSignatures(Class[] types) {
        String[] signature = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            signature[i] = findSignature(types[i]);
        }

        return signature;
    }



    /**
     * Flush all of the Introspector's internal caches.
     * This method is not normally required.  It is normally only needed
     * by advanced tools that update existing "Class" objects in-place and
     * need to make the Introspector re-analyse existing Class objects.
     */
    public static void flushCaches() {
        mbeanInfoCache.clear();
        declaredMethodCache.clear();
    }



    /**
     * Flush all of the Introspector's internal caches for this class.
     * This method is not normally required.  It is normally only needed
     * by advanced tools that update existing "Class" objects in-place and
     * need to make the Introspector re-analyze existing Class objects.
     * @param clazz The class to flush
     */
    public static void flushFromCaches(Class clazz) {
        // Cached subclasses are left as they are and still carry this class's old features.
        mbeanInfoCache.remove(clazz);
        declaredMethodCache.remove(clazz);
    }



    private static Class getClass(String s) {
        try {
            // Failure becomes an Error because callers, including the static initializer, declare
            // no checked exceptions.
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



    private MBeanInfoImpl getMBeanInfo() {
        MBeanPropertyImpl    targetPropertyInfo[] = getTargetPropertyInfo();
        MBeanActionImpl targetActionInfo[] = getTargetActionInfo();

        return new MBeanInfoImpl(beanClass.getName(), targetPropertyInfo, targetActionInfo);
    }



    /**
     * Gets the MBeanInfoImpl object for a particular bean class
     * <p>
     *
     * @param beanClass  Bean to get the data model for.
     * @exception IntrospectionException an exception was encountered in
     * inspecting the Bean.
     * @return a copy of the MBeanInfoImpl object corresponding to
     * this bean class.
     */
    public static MBeanInfo getMBeanInfo(Class beanClass) throws IntrospectionException {
        // Callers always get a copy with fresh arrays and feature objects, so the cached arrays
        // are never handed out; the features still share Method objects and parameter arrays with
        // the cached ones.
        MBeanInfoImpl mBeanInfo = (MBeanInfoImpl)mbeanInfoCache.get(beanClass);

        if (mBeanInfo == null) {
            // Two threads may both miss and both introspect; the later put wins, and both results
            // describe the same class.
            mBeanInfo = (new MBeanIntrospectorImpl(beanClass, null)).getMBeanInfo();
            mbeanInfoCache.put(beanClass, mBeanInfo);
        }

        MBeanInfo ourReturn = new MBeanInfoImpl(mBeanInfo);
        return ourReturn;
    }



    /**
     * Gets the MBeanInfoImpl object for a bean class,
     * but stop drilling in at stopClass
     * <p>
     * @param beanClass Bean to get the data model for.
     * @param stopClass Stop drilling in at this class.
     * @exception IntrospectionException an exception was encountered in
     * inspecting the Bean.
     * @return the MBeanInfoImpl object corresponding to the bean class.
     */
    public static MBeanInfo getMBeanInfo(Class beanClass, Class stopClass)
        throws IntrospectionException
        {
            // Nothing is cached here, since the result depends on stopClass.
            MBeanIntrospectorImpl intro = new MBeanIntrospectorImpl(beanClass, stopClass);
            MBeanInfoImpl mBeanInfo = intro.getMBeanInfo();
            MBeanInfo ourReturn = new MBeanInfoImpl(mBeanInfo);

            return ourReturn;
        }



    /**
     * Gets the declared methods for a bean at this level of inheritance.
     * Entries that are not public, are static, or have non-Serializable
     * arguments or return values are set to null. Results are cached.
     * <p>
     * @param beanClass Get the declared methods of this class.
     * @return the declared methods of the class
     */
    private synchronized static Method[] getPublicDeclaredMethods(Class beanClass) {
        // The returned array is the cached one, shared by every caller, so callers must not change
        // it.
        Class clazz = beanClass;
        Method[] declaredMethods = (Method[])declaredMethodCache.get(clazz);

        if (declaredMethods != null) {
            return declaredMethods;
        }

        //
        // Then pull in the local methods using a getDeclaredMethods
        //
        declaredMethods = clazz.getDeclaredMethods();

        Method method;
        int modifiers, i;
        Class[] parameterTypes;
        Class returnType;

        //
        // Check for a value that's OK, with only Serializable arguments
        // and a Serializable return value at the top level.
        //
        for (i = 0; i < declaredMethods.length; i++) {
            method = declaredMethods[i];

            parameterTypes = method.getParameterTypes();
            returnType = method.getReturnType();
            modifiers = method.getModifiers();

            // Rejected entries become null instead of being removed, so every caller must skip
            // nulls.
            if (!Modifier.isPublic(modifiers)
                || (Modifier.isStatic(modifiers))
                || !isSerializable(parameterTypes)
                || !isSerializable(returnType))
            {
                declaredMethods[i] = null;
            }
        }

        // Remember what we did for later, when asked
        declaredMethodCache.put(beanClass, declaredMethods);

        return declaredMethods;
    }



    /**
     * Allocates the action set that represents our actions.
     */
    private MBeanActionImpl[] getTargetActionInfo() {
        // get all the actions of the superclass of the bean
        if (superBeanInfo != null) {
            // Superclass actions go in first, so actions declared here merge with them or take
            // qualified keys. The cast holds because getTargetActionInfo builds MBeanActionImpl[]
            // arrays.
            MBeanActionImpl actions[] = (MBeanActionImpl[])superBeanInfo.getActions();
            for (int i = 0; i < actions.length; i++) {
                addAction(actions[i]);
            }
        }

        Method[] methodsp = MBeanIntrospectorImpl.getPublicDeclaredMethods(beanClass);

        // Check all the declared methods.
        for (int i = 0; i < methodsp.length; i++) {
            Method method = methodsp[i];

            if (method == null) {
                continue;
            }

            // An action is a method named performActionName.
            String methodName = method.getName();
            MBeanActionImpl action = null;

            try {
                // "perform" alone is skipped; the action name drops the seven-letter prefix, e.g.
                // performReset gives "Reset".
                if (methodName.startsWith("perform") && !methodName.equals("perform")) {
                    // method is an action
                    action = new MBeanActionImpl(methodName.substring(7), method);
                }
            } catch(IntrospectionException ex) {
                // Just give up if we have a bad action
                action = null;
            }

            if (action != null) {
                // this is a valid action
                addAction(action);
            }
        }

        // Order follows the Hashtable enumeration, not declaration order.
        MBeanActionImpl mergedAction[] = new MBeanActionImpl[this.actions.size()];
        Enumeration ee = this.actions.elements();
        for (int i = 0; i < mergedAction.length; i++) {
            mergedAction[i] = (MBeanActionImpl)ee.nextElement();
        }

        return mergedAction;
    }



    /**
     * Allocates the property descriptor array that represents our properties.
     * We know about subclass types.
     */
    private MBeanPropertyImpl[] getTargetPropertyInfo() {
        // get all the properties of the superclass of the bean
        if (superBeanInfo != null) {
            // Superclass properties go in first, so accessors declared here merge with or replace
            // them.
            MBeanPropertyImpl props[] = (MBeanPropertyImpl[])superBeanInfo.getProperties();
            for (int i = 0; i < props.length; i++) {
                addProperty(props[i]);
            }
        }

        Method[] methodsp = MBeanIntrospectorImpl.getPublicDeclaredMethods(beanClass);

        // Check all the declared methods.
        for (int i = 0; i < methodsp.length; i++) {
            Method method = methodsp[i];
            if (method == null) {
                continue;
            }

            // Possibilities are:
            // SetPropertyName
            // GetPropertyName
            // IsPropertyName
            String methodName = method.getName();
            Class[] parameterTypes = method.getParameterTypes();
            Class returnType = method.getReturnType();
            int paramCount = parameterTypes.length;
            MBeanPropertyImpl pd = null;

            try {
                if (paramCount == 0) {
                    // getFoo() gives property "Foo"; the name keeps the capital letter after the
                    // prefix.
                    if (methodName.startsWith("get") && !methodName.equals("get")) {
                        // simple case
                        pd = new MBeanPropertyImpl(methodName.substring(3), method, null);
                    } else if (returnType == Boolean.TYPE && methodName.startsWith("is") && !methodName.equals("is")) {
                        // isFoo() counts only when it returns primitive boolean; a Boolean return
                        // is ignored.
                        pd = new MBeanPropertyImpl(methodName.substring(2), method, null);
                    }
                } else if (paramCount == 1) {
                    // getFoo(int) is an indexed read; getFoo with any other single parameter is
                    // ignored.
                    if (parameterTypes[0] == Integer.TYPE && methodName.startsWith("get") && !methodName.equals("get")) {
                        pd = new MBeanIndexedPropertyImpl(methodName.substring(3), method, null);
                    } else if (returnType == Void.TYPE && methodName.startsWith("set") && !methodName.equals("set")) {
                        // setFoo(x) must return void; setFoo(int) ends up here as a simple int
                        // setter, not an indexed one.
                        pd = new MBeanPropertyImpl(methodName.substring(3), null, method);
                    }
                } else if (paramCount == 2) {
                    // setFoo(int, x) is an indexed write; other two-argument methods, and all
                    // methods with more parameters, form no property.
                    if (parameterTypes[0] == Integer.TYPE && methodName.startsWith("set") && !methodName.equals("set")) {
                        pd = new MBeanIndexedPropertyImpl(methodName.substring(3), null, method);
                    }
                }
            } catch(IntrospectionException ex) {
                // Just give up if we have a bad property
                pd = null;
            }

            if (pd != null) {
                // this is a valid property
                addProperty(pd);
            }
        }

        MBeanPropertyImpl mergedProp[] = new MBeanPropertyImpl[properties.size()];

        Enumeration ee = properties.elements();
        for (int i = 0; i < mergedProp.length; i++) {
            mergedProp[i] = (MBeanPropertyImpl)ee.nextElement();
        }

        return mergedProp;
    }



    /**
     * Returns whether the type is Serializable.
     * Primitives count as Serializable; Class does not.
     */
    private static boolean isSerializable(Class type) {
        // void.class is primitive too, so void return types pass.
        if (type.isPrimitive()) {
            // primitives are Serializable
            return true;
        }

        // We *don't* want Class objects to be taken out of the ObjectSpace.
        if (getClass("java.io.Serializable").isAssignableFrom(type) && !type.equals(getClass("java.lang.Class"))) {
            return true;
        }

        return false;
    }



    /**
     * Checks if the types of the parameters are all Serializable.
     */
    private static boolean isSerializable(Class args[]) {
        // An empty array passes, so methods without parameters qualify.
        for (int i=0; i<args.length; i++) {
            if (!isSerializable(args[i])) {
                return false;
            }
        }
        return true;
    }



    // Construct a qualified action name from its
    // name and signature.
    private String makeQualifiedActionName(MBeanActionImpl action) {
        Method meth = action.getMethod();
        // "=" marks where the parameter list starts, and each parameter adds ":" and its
        // Class.getName.
        StringBuffer buf = new StringBuffer();

        buf.append(meth.getName());
        buf.append("=");

        Class[] args = meth.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            buf.append(":");
            buf.append(args[i].getName());
        }

        return buf.toString();
    }



    /**
     * If the given class is a primitive Java type return the corresponding
     * wrapper class, null for null or void, otherwise return back the class.
     */
    protected static Class toSerializable(Class c) {
        // Both void.class and Void.class map to null, so a void return reads as no type.
        if (c == null || c.equals(Void.TYPE) || c.equals(getClass("java.lang.Void"))) {
            return null;
        }

        if (c.isPrimitive()) {
            // Every primitive other than void, handled above, has an entry, e.g. int maps to
            // Integer.
            return (Class)primitiveobjects.get(c);
        }

        return c;
    }



    /**
     * Replace each entry of the array passed to this method with its
     * serializable form, in place.
     */
    protected static Class[] toSerializable(Class[] c) {
        // The given array is rewritten in place and returned, so the caller's array changes too.
        for (int i = 0; i < c.length; i++) {
            c[i] = toSerializable(c[i]);
        }

        return c;
    }



}  /* End of class MBeanIntrospectorImpl implementation */
