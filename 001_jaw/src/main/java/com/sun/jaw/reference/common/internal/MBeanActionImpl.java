package com.sun.jaw.reference.common.internal;

import com.sun.jaw.reference.common.MBeanAction;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;

/**
 * 
 * This class represents an "action" that can be performed on a Bean,
 * in the case that the Bean implements a "performActionName" method
 * with serializable arguments and a serializable return type.
 *
 * @see MBeanInfo
 */



public class MBeanActionImpl extends MBeanFeatureImpl implements MBeanAction {
    /**
     * Holds the name and signature of the perform method.
     */
    private transient Method method;



    /**
     * The serializable return type of the method.
     *
     * @see java.lang.reflect.Method#getReturnType
     */
    private Class returnType = null;



    /**
     * The method's serializable parameter types.
     *
     * @see java.lang.reflect.Method#getParameterTypes()
     */
    private Class[] paramaterTypes = null;



    /**
     * The signature of the method's parameters.
     */
    private String[] parameterSignatures = null;



    /**
     * Make a copy of the action passed in.
     *
     * @param srcMerge The action to copy
     */
    MBeanActionImpl(MBeanActionImpl srcMerge) {
        // The copy shares the Method and both arrays with the source, so changing an array element
        // shows through both actions.
        super(srcMerge);
        this.method = srcMerge.method;
        this.returnType = srcMerge.returnType;
        this.paramaterTypes = srcMerge.paramaterTypes;
        this.parameterSignatures = srcMerge.parameterSignatures;
    }



    /**
     * Make a merge of the MBeanActionImpl objects passed in.
     *
     * @param src01Merge An action to merge
     * @param src02Merge An action to merge
     */
    MBeanActionImpl(MBeanActionImpl src01Merge, MBeanActionImpl src02Merge) {
        // The name comes from the second action while the method comes from the first, so the two
        // can differ.
        super(src01Merge, src02Merge);
        // To merge two functions, we effectively assume they're
        // equivalent, and therefore only need one of their methods.
        // We pick the first.
        this.method = src01Merge.method;
        // Types and signatures are recomputed from the chosen method rather than copied from
        // either source.
        findMethodReturnType();
        findMethodParamaterTypes();
    }



    /**
     * Construct an MBeanActionImpl for the given Method.
     *
     * @param methodName The name of the action
     * @param method The method to use
     * @exception IntrospectionException if the name is null or empty
     */
    public MBeanActionImpl(String methodName, Method method) throws IntrospectionException {
        super(methodName);

        this.method = method;
        findMethodReturnType();
        findMethodParamaterTypes();
    }



    /**
     * Find the signatures and serializable parameter types of the method.
     */
    private void findMethodParamaterTypes() {
        // Signatures use Class.getName, e.g. "int", "java.lang.String", or "[I" for int[].
        this.parameterSignatures = MBeanIntrospectorImpl.findSignatures(method.getParameterTypes());
        // Signatures are taken first and from their own array, so they keep primitive names such
        // as "int" while paramaterTypes holds Integer. toSerializable rewrites the array it is
        // given.
        this.paramaterTypes = MBeanIntrospectorImpl.toSerializable(method.getParameterTypes());
    }



    /**
     * Find the serializable return type of the method.
     */
    private void findMethodReturnType() {
        // A void return becomes null here.
        this.returnType = MBeanIntrospectorImpl.toSerializable(method.getReturnType());
    }



    /**
     * Get the action's method.
     */
    public Method getMethod() {
        return this.method;
    }



    /**
     * Return the parameters as a Serializable array for this method.
     */
    public Class[] getParameters() {
        return paramaterTypes;

    }



    /**
     * Return the signatures of the method's parameters as a String array.
     */
    public String[] getSignature() {
        return parameterSignatures;
    }



    /**
     * Return the serializable return type of this method.
     */
    public Class getType() {
        return this.returnType;
    }
}
