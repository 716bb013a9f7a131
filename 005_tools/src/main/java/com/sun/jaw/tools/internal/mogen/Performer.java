package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;

/**
 * This class describes a performer method, identified by their name and their parameters
 */
public class Performer extends Meth {

    // =============================================================
    // protected variables
    // =============================================================

    protected Class returnType = null;
    protected String mName=null;
    /**
     * For example, performStart(String) yields mName "Start" and param {String}.
     */
    protected Class param []; 

    // =============================================================
    // public methods
    // =============================================================

    public String getActionName() {
	return mName;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public Class [] getParameterTypes() {
	return param;
    }
    
    public Class getReturnedType() {
	return returnType;
    }
    
// =============================================================
// overridding the super class
// =============================================================

    public void validateDesignPattern() throws InvalidPatternException {}

    /**
     * Called by the Parser when a performer pattern is met: The Parser
     * provides the name of the service.
     */
    public   Performer(String methodName, Method meth) throws InvalidPatternException {
      super (meth);

      // super(meth) has already run by now, so these fields are unset while validateDesignPattern
      // runs.
      mName = methodName; 
      returnType=meth.getReturnType(); 
      param = meth.getParameterTypes(); 
    }
    
    private final static String sccs_id = "@(#)Performer.java 3.1 09/29/98 SMI";
}
