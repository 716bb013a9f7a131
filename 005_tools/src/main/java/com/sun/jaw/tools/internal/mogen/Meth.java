package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;

/**
 * Abstract class helping the parser to make a distinction between property, peformer
 * and listener methods
 */
public abstract class Meth implements java.io.Serializable {
  
    protected String rName;

    protected Class source;

    protected Method method;

    protected int hashCode;

    public Method getMethod() {
	return method;
    }


    public String getMethodName() {
	return rName;
    }

    public Class getSource() {
	return source;
    }

    public int hashCode() {
	return hashCode;
    }


    public abstract void validateDesignPattern() throws InvalidPatternException;

    public Meth(Method meth) throws InvalidPatternException {

        rName=meth.getName();

	method = meth;

	source = method.getDeclaringClass();

	hashCode=meth.hashCode();

	// Runs after the fields above are set, so a subclass check can read them, but subclass fields
	// are not yet initialized here; an invalid method makes construction fail with
	// InvalidPatternException.
	validateDesignPattern();
    }

    private final static String sccs_id = "@(#)Meth.java 3.1 09/29/98 SMI";
}
