package com.sun.jaw.reference.common.internal;

import com.sun.jaw.reference.common.MBeanProperty;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;

/**
 * A MBeanPropertyImpl object represents a property of the
 * Managed Bean class, accessed through methods of the form:
 * <pre>
 *    public PropertyType getFoo();
 *    public void setFoo(PropertyType x);
 *    public boolean isFoo();
 * </pre>
 * The property's name is extracted from this signature.  The accessor
 * methods must be public, not static, and use serializable or primitive
 * types; the read method may not return void.
 * </p>
 *
 * MBeanPropertyImpl is one of the reflective information types
 * whose instances are returned by a particular introspection
 * operation defined in the MBeanIntrospectorImpl
 * class.  MBeanPropertyImpl objects reflectively encode information
 * about the behavior of a particular feature of a Java Bean: in
 * this case, a property of the Bean.
 * </p>
 *
 * @see MBeanInfo
 * @see MBeanIndexedPropertyImpl
 */

public class MBeanPropertyImpl extends MBeanFeatureImpl implements MBeanProperty {

    /**
     * The serializable type derived from the propertyType.
     */
    private Class type = null;



    /**
     * Whether the property is writable.
     */
    private boolean canWrite = false;



    /**
     * Whether the property is readable.
     */
    private boolean canRead = false;




    /**
     * Our property type (primitive or object).  Not serializable given
     * this value not serializable in the case of primitives.
     */
    private transient Class propertyType = null;



    /**
     * The class's get method for the property.
     */
    private transient Method readMethod  = null;



    /**
     * The class's set method for the property.
     */
    private transient Method writeMethod = null;



    /**
     * Copy the passed in source into our new instance.
     */
    MBeanPropertyImpl(MBeanPropertyImpl src) {
        // Method and Class references are shared with the source; the flags are copied, not
        // recomputed.
        super(src);
        this.readMethod = src.readMethod;
        this.writeMethod = src.writeMethod;
        this.propertyType = src.propertyType;
        this.type = src.type;
        this.canRead = src.canRead;
        this.canWrite = src.canWrite;
    }



    /**
     * Merge the passed in source information to create a new instance.
     */
    MBeanPropertyImpl(MBeanPropertyImpl src01Merge, MBeanPropertyImpl src02Merge) {
        // The name comes from the second source.
        super(src01Merge, src02Merge);

        Method readMethod01 = src01Merge.readMethod;
        Method readMethod02 = src02Merge.readMethod;
        // Select the result for this value...
        readMethod = readMethod01;

        // In addProperty the second source is the newer one, so its read method wins unless null.
        if (readMethod02 != null) {
            // the second read method takes priority.
            readMethod = readMethod02;
        }

        // and if we now have two read methods,
        // check that we use the proper value according to the "is" pattern
        if (    readMethod01               != null
            && readMethod02                != null
            && readMethod01.getDeclaringClass() == readMethod02.getDeclaringClass()
            && readMethod01.getReturnType()   == java.lang.Boolean.TYPE
            && readMethod02.getReturnType()   == java.lang.Boolean.TYPE
            && readMethod01.getName().indexOf("is")  == 0
            && readMethod02.getName().indexOf("get") == 0 ) {

            // Right we have the is/boolean versus get/boolean from the same declaring
            // class, take the is method version.
            readMethod = readMethod01;
        }

        //
        // The second write method takes priority.
        //
        writeMethod = src01Merge.writeMethod;

        // A null second write method keeps the first one.
        if (src02Merge.writeMethod != null) {
            writeMethod = src02Merge.writeMethod;
        }

        //
        // We have enough to get propertyType right.
        //
        try {
            // The type is recomputed from the chosen methods; a read/write mismatch surfaces as an
            // Error, which callers catching IntrospectionException do not catch.
            findPropertyType();
        } catch (IntrospectionException e) {
            throw new Error("MBeanPropertyImpl: internal error while merging PDs");
        }

        // We have a propertyType, so further let's know
        // sort out our access rights properly.
        findPropertyRights();
    }



    /**
     * Constructor for when we have read and write methods.
     */
    public MBeanPropertyImpl(String propertyName, Method readMethod, Method writeMethod) throws IntrospectionException {
        // A null or empty name throws before any method is inspected.
        super(propertyName);
        this.readMethod = readMethod;
        this.writeMethod = writeMethod;

        // Type before rights; a failure leaves no object, and getTargetPropertyInfo then drops the
        // accessor.
        findPropertyType();
        findPropertyRights();
    }



    /**
     * Mark if we're readable or writable, depending on
     * which accessor methods we have.
     */
    private void findPropertyRights() {
        // The flags only turn on; each instance sets them once, after its accessors are final.
        if (readMethod != null) {
            canRead = true;
        }

        if (writeMethod != null) {
            canWrite = true;
        }
    }



    /**
     * Find the property's type from the readmethod and/or the writemethod.
     * Throw an IntrospectionException if the class's read method and write
     * method have different property types, or a bad argument count.
     */
    private void findPropertyType() throws IntrospectionException {
        try {
            // Reset so the type stays null when neither method is set.
            propertyType = null;

            if (this.readMethod != null) {
                Class params[] = this.readMethod.getParameterTypes();
                // The read method must take no parameters and return a value.
                if (params.length != 0) {
                    throw new IntrospectionException("bad read method arg count");
                }
                propertyType = this.readMethod.getReturnType();
                if (propertyType == Void.TYPE) {
                    throw new IntrospectionException("read method " + this.readMethod.getName() + " returns void");
                }
            }

            if (this.writeMethod != null) {
                Class params[] = this.writeMethod.getParameterTypes();
                if (params.length != 1) {
                    throw new IntrospectionException("bad write method arg count");
                }
                // The write type must equal the read type exactly, e.g. int getX() with
                // setX(Integer) fails.
                if (this.propertyType   != null
                    && this.propertyType != params[0]) {
                    throw new IntrospectionException("type mismatch between read and write methods");
                }
                // With no read method, the setter's parameter alone sets the type.
                propertyType = params[0];
            }

            // Finally derive our serializable type as well
            type = MBeanIntrospectorImpl.toSerializable(propertyType);

        }catch (IntrospectionException ex) {
            // re throw, we don't want internal errors handled
            // any differently.
            throw ex;
        }
    }



    /**
     * Derive the data model's property type.
     *
     * @return Class.  The class type of the property, if one has
     * been found, or else null.
     */
    public Class getPropertyType() {
        // The raw type, possibly primitive; getType gives the wrapper, e.g. Integer for int. This
        // field is transient, so it is null after deserialization while getType survives.
        return propertyType;
    }



    /**
     * In the case that this data model supports serializable
     * objects, return the type in terms of serializable objects.
     */
    public Class getType() {
        return type;
    }



    /**
     * Gets the method that should be used to read the property value.
     *
     * @return The accessed Method; or <code>null</code>
     * if no read method exists for the property.
     */
    public Method getReadMethod() {
        return readMethod;
    }



    /**
     * Gets the method that should be used to write the property value.
     *
     * @return The write Method; or <code>null</code> if no write method exists for
     *         the property.
     */
    public Method getWriteMethod() {
        return writeMethod;
    }



    /**
     * Whether a read method exists for the property.
     */
    public boolean isReadable() {
        return(canRead);
    }



    /**
     * Whether a write method exists for the property.
     */
    public boolean isWritable() {
        return(canWrite);
    }

}  /* End of class MBeanPropertyImpl implementation */
