package com.sun.jaw.reference.common.internal;

import com.sun.jaw.reference.common.MBeanIndexedProperty;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;

/**
 *
 * A MBeanIndexedPropertyImpl object represents the set
 * of metadata concerning a Java Bean property whose type is
 * an indexed (array) type.
 *
 * MBeanIndexedPropertyImpl is one of the reflective information types
 * whose instances are returned by a particular introspection
 * operation defined in the MBeanIntrospectorImpl
 * class.  MBeanIndexedPropertyImpl objects reflectively encode
 * information about the behavior of a particular feature of a
 * Java Bean: in this case, an indexed (array) property of
 * the bean.
 *
 * MBeanIndexedPropertyImpl objects add metadata about the
 * indexed accessor methods and the element type of an indexed
 * property to that already returned by simple (non-indexed)
 * MBeanPropertyImpl objects.
 *
 * @see MBeanInfo
 * @see MBeanPropertyImpl
 */
public class MBeanIndexedPropertyImpl extends MBeanPropertyImpl implements MBeanIndexedProperty {

    /**
     * The serializable form of our element type.
     */
    private Class type = null;



    /**
     * Are we readable?
     */
    private boolean canRead = false;



    /**
     * Are we writable?
     */
    private boolean canWrite = false;



    /**
     * If we're of indexed type, this indicates our element type;
     */
    private transient Class indexedPropertyType = null;



    /**
     * The indexed getter Method for the indexed property
     */
    private transient Method indexedReadMethod = null;



    /**
     * The indexed setter Method for the property
     */
    private transient Method indexedWriteMethod = null;



    /**
     * Copy the passed in ipd into our new instance.
     */
    MBeanIndexedPropertyImpl(MBeanIndexedPropertyImpl src) {
        // The copy is field by field: Method and Class references are shared, and the flags are
        // copied rather than recomputed.
        super(src);
        this.indexedReadMethod = src.indexedReadMethod;
        this.indexedWriteMethod = src.indexedWriteMethod;
        this.indexedPropertyType = src.indexedPropertyType;
        this.type = src.type;
        this.canRead = src.canRead;
        this.canWrite = src.canWrite;
    }



    /**
     * Merge the passed in information to create a new instance
     * of MBeanIndexedPropertyImpl.
     */
    MBeanIndexedPropertyImpl(MBeanPropertyImpl src01Merge, MBeanPropertyImpl src02Merge) {
        // The superclass merge has already combined the simple read and write methods and their
        // type; only the indexed parts are handled below.
        super(src01Merge, src02Merge);

        // Indexed fields start from the first source, but only when it is indexed.
        if (src01Merge instanceof MBeanIndexedPropertyImpl) {
            MBeanIndexedPropertyImpl myPD = (MBeanIndexedPropertyImpl)src01Merge;
            this.indexedReadMethod = myPD.indexedReadMethod;
            this.indexedWriteMethod = myPD.indexedWriteMethod;
            this.indexedPropertyType = myPD.indexedPropertyType;
            this.type = myPD.type;
        }

        // The second source then overrides: its indexed methods only when non-null, its element
        // and serializable types always, even when null. No read/write consistency check is made
        // here, unlike the public constructor.
        if (src02Merge instanceof MBeanIndexedPropertyImpl) {
            MBeanIndexedPropertyImpl myPD = (MBeanIndexedPropertyImpl)src02Merge;
            if (myPD.indexedReadMethod != null) {
                this.indexedReadMethod = myPD.indexedReadMethod;
            }

            if (myPD.indexedWriteMethod != null) {
                this.indexedWriteMethod = myPD.indexedWriteMethod;
            }
            this.indexedPropertyType = myPD.indexedPropertyType;
            this.type = myPD.type;
        }

        // Now recalculate the indexed property rights.
        findIndexedPropertyRights();
    }



    /**
     * Constructor for when we have indexed read and write methods.
     */
    public MBeanIndexedPropertyImpl(String propertyName, Method indexedReadMethod, Method indexedWriteMethod)
        throws IntrospectionException
    {
        // With no simple accessors the inherited property type is null, so the array check in
        // findIndexedPropertyType always passes for this constructor.
        super(propertyName, null, null);
        this.indexedReadMethod = indexedReadMethod;
        this.indexedWriteMethod = indexedWriteMethod;
        // Type before rights; an IntrospectionException aborts construction, and
        // getTargetPropertyInfo then drops the method.
        findIndexedPropertyType();
        findIndexedPropertyRights();
    }



    /**
     * Mark if we're readable or writable, depending on
     * which indexed accessor methods we have.
     */
    private void findIndexedPropertyRights() {
        // The flags only ever turn on; each instance sets them once, after its indexed methods are
        // final.
        if (indexedReadMethod != null) {
            canRead = true;
        }

        if (indexedWriteMethod != null) {
            canWrite = true;
        }
    }



    /**
     * Find the indexed property's type.
     */
    private void findIndexedPropertyType() throws IntrospectionException {
        try {
            indexedPropertyType = null;
            if (indexedReadMethod != null) {
                // The indexed getter must take exactly one int and return a value, e.g. String
                // getItem(int).
                Class params[] = indexedReadMethod.getParameterTypes();
                if (params.length != 1) {
                    throw new IntrospectionException("bad indexed read method arg count");
                }
                if (params[0] != Integer.TYPE) {
                    throw new IntrospectionException("non int index to indexed read method");
                }
                indexedPropertyType = indexedReadMethod.getReturnType();
                if (indexedPropertyType == Void.TYPE) {
                    throw new IntrospectionException("indexed read method returns void");
                }
            }

            if (indexedWriteMethod != null) {
                // The indexed setter takes (int, element), e.g. setItem(int, String). Its return
                // type is not checked.
                Class params[] = indexedWriteMethod.getParameterTypes();
                if (params.length != 2) {
                    throw new IntrospectionException("bad indexed write method arg count");
                }
                if (params[0] != Integer.TYPE) {
                    throw new IntrospectionException("non int index to indexed write method");
                }
                // The element type must equal the getter's return type exactly; int and Integer do
                // not match.
                if (indexedPropertyType != null && indexedPropertyType != params[1]) {
                    throw new IntrospectionException("type mismatch between indexed read and indexed write methods");
                }
                indexedPropertyType = params[1];
            }

            // If there is a non-indexed type, it must be an array
            // whose component type is our indexed type.
            Class basicType = this.getPropertyType();

            // A simple type, when present, must be an array of the element type: String[]
            // getItem() pairs with String getItem(int), Object[] does not.
            if (basicType != null && !
                (basicType.isArray() && (basicType.getComponentType() == this.indexedPropertyType)))
            {
                throw new IntrospectionException("type mismatch between indexed and non-indexed methods");
            }

            // Null when neither indexed method is set; a primitive element type becomes its
            // wrapper, e.g. int becomes Integer.
            this.type = MBeanIntrospectorImpl.toSerializable(indexedPropertyType);

        }catch(IntrospectionException ex) {
            throw ex;
        }
    }



    /**
     * Return the class type of the indexed property's elements,
     * or null if none was found.
     */
    public Class getIndexedPropertyType() {
        return indexedPropertyType;
    }



    /**
     * Get the indexed read method for reading indexed values.
     *
     * @return The indexed getName() method Method used to
     * read indexed values; or <code>null</code> if no
     * direct indexed read access method exists.
     */
    public Method getIndexedReadMethod() {
        return indexedReadMethod;
    }

    /**
     * In the case that this data model supports serializable
     * objects, return the type in terms of serializable objects.
     */
    public Class getIndexedType() {
        return this.type;
    }



    /**
     * Get the indexed write method for writing indexed values.
     *
     * @return The indexedSetName Method used to write
     * indexed values; or <code>null</code> if no
     * direct indexed write access method exists.
     */
    public Method getIndexedWriteMethod() {
        return indexedWriteMethod;
    }



    /**
     * Whether an indexed read accessor method exists.
     */
    public boolean isIndexedReadable() {
        return (this.canRead);
    }



    /**
     * Whether an indexed write accessor method exists.
     */
    public boolean isIndexedWritable() {
        return (this.canWrite);
    }
}
