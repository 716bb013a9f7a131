/*
 * Describes a set method of a property: it checks the method's signature and derives the
 * property's value type and whether access is indexed.
 */
package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;

public class Setter extends Accessor {

  public void register(Property property) throws InvalidTypeException {
    //register
    property.addSetter( this);
    // Assigned only after addSetter succeeds, so a type mismatch leaves prop unchanged.
    prop = property;
  } 
  
  public void validateDesignPattern() throws InvalidPatternException { 

    // Wraps a reflected method and caches its name, declaring class and hash code, leaving the
    // naming-pattern check to subclasses.
    Class returnType = method.getReturnType();

    if (! returnType.equals(void.class))
      throw new InvalidPatternException
	(MessageHandler.getMessage("design.set.param.rt", 
				   returnType.toString(), 
				   method.toString()));

      Class [] params= method.getParameterTypes();
      int len = params.length;
      
      // One parameter is a direct setter and two is an indexed one; zero is rejected here, before
      // params[0] is read.
      if (len>2 || len==0) 
	throw new InvalidPatternException
	  (MessageHandler.getMessage("design.set.param.nb", 
				   method.toString()));
      
      Class p1 = params[0];

      if (len==2) { // Indexed Access
	if (! p1.equals(int.class)) 
	  throw new InvalidPatternException
	    (MessageHandler.getMessage("design.set.param.ty", 
				   p1.toString(), 
				   method.toString()));
	
	Class p2 = params[1];
	
      }
    }
    
    public Setter(String name, Method meth) throws InvalidPatternException {
	
	super(name, meth);

	Class [] params=meth.getParameterTypes();
	
	// For setItem(int, String) the value type is String and indexed is true; for setName(String)
	// the value type is String and indexed is false.
	if (params.length==2) {
	  indexed=true;
	  returnType = params[1];
	} else {
	  indexed=false;
	  returnType=params[0];
	}
	}

    private final static String sccs_id = "@(#)Setter.java 3.1 09/29/98 SMI";
}
