package com.sun.jaw.tools.internal.job;

import java.awt.Button;
import java.beans.MethodDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The method control that pairs a button with a method.
 */
class MethodControl {
    // -----------------------------------------------------
    // DATA
    // -----------------------------------------------------
    protected MethodDescriptor descriptor;
    protected Button		button;

    // -----------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------
    /**
     * Construct a MethodControl.
     */
    public MethodControl(MethodDescriptor descr) {
	// Save descriptor
	this.descriptor = descr;

	// Factor name
	String name = descriptor.getDisplayName();

	// Create the button on which user can click;
	// methods with parameters get a disabled button
	Method method = descriptor.getMethod();
	// Only methods without parameters can run from the button. Methods with parameters show "..."
	// and stay disabled.
	Class params[] = method.getParameterTypes();
	int num = params.length;
	if (num >= 1) {
	    button = new Button(name + "...");
	    button.setEnabled(false);
	} else {
	    button = new Button(name);
	}
    }

    /**
     * Return the component for the method.
     */
    public Button getButton() {
	return button;
    }

    /**
     * Invoke the method with the selected object
     */
     public void invoke(Object cbean) {
	Method method = descriptor.getMethod();
	try {
	    // No arguments are passed, matching the only buttons left enabled.
	    method.invoke(cbean);
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	    return;
	} catch (InvocationTargetException ite) {
	    ite.printStackTrace();
	    ite.getTargetException().printStackTrace();
	    // Prints one level deeper when the invoked method itself threw a wrapped
	    // InvocationTargetException.
	    if(ite.getTargetException() instanceof InvocationTargetException)
	        ((InvocationTargetException)
	         ite.getTargetException()).getTargetException().printStackTrace();
	    return;
	}
    }

}
