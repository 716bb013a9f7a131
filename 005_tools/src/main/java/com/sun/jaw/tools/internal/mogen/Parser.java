package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 * Parser is a helper class: it takes apart methods of the class to sort them out,
 * and get their related information: get the property-indexed property, action related,
 * or listener related methods. It also gets information on the package and interfaces.
 */
public class Parser implements java.io.Serializable {
  
    // =============================================================
    // protected variables
    // =============================================================

    protected Class c; /** the class this class is working on */

    protected String cName;

    protected String pkgName;

    protected String program;

    protected PropertyHandler propertyHandler;

    protected ListenerHandler listenerHandler;

    protected InterfaceHandler interfaceHandler;

    protected Hashtable performerList; // of Performers.

    protected Filter filter = null;
    
   // =============================================================
    // public methods
    // =============================================================
    
    /**
     * Returns the handler of the interfaces implemented by the 
     * class this Parser is supposed to deal with
     */
    public InterfaceHandler getInterfaceHandler() {
	return interfaceHandler;
    }

    
    /**
     * Returns the handler of the listener methods identified in the class
     */
    public ListenerHandler getListenerHandler() {
	return listenerHandler;
    }

    
    /**
     * Gets the package name, if any 
     */
    public String getPackageName() {
	return pkgName;
    }

    /**
     * returns the list of performers
     */
    public Hashtable getPerformerList() {
	return performerList;
    }

    /**
     * returns the list of properties identified by their name
     */
    public PropertyHandler getPropertyHandler() {
	return propertyHandler;
    }

    public Class getTheClass() {
	return c;
    }

    /**
     * gets apart all methods of the source class and sort them out
     * @return a flag indicating that the parse finished without errors or not
     */
    public boolean parse() {
    
      boolean ret = true; // see if there were problems

      // getMethods returns only public methods, including inherited ones.
      Method method[] = c.getMethods();

      if(null == method) {
        Trace.error(MessageHandler.getMessage("compile.error.noMeth", cName));
	return false;
      }
      
      
      for(int i = 0; i < method.length; i++) {
	
        String mName = method[i].getName();
	
        //dealing with property methods
	
        if (! filter.filter (method[i])) {
	  try {
	    // Each bare prefix ("get", "is", "set", ...) is excluded, so the derived property or
	    // action name is never empty.
	    if (mName.startsWith("get")&& ! mName.equals("get")) {
	      Getter getter = new Getter(mName.substring(3),
					 method[i]);
	      propertyHandler.process(getter);
	    }
	    if (mName.startsWith("is")&& ! mName.equals("is")) {
	      // Only a primitive boolean return makes an "is" method a getter. A method returning the
	      // Boolean wrapper is ignored.
	      if (method[i].getReturnType()==boolean.class) {
		Getter getter = new Getter(mName.substring(2),
					   method[i]);
		propertyHandler.process(getter);
	      }
	    }
	    if (mName.startsWith("set") && ! mName.equals("set")) {
	      Setter setter = new Setter(mName.substring(3),
					 method[i]);
	      propertyHandler.process(setter);
	    }
	    
	    if (mName.startsWith("perform") && ! mName.equals("perform")) {
	      Performer performer = new Performer(mName.substring(7),
						  method[i]);
	      // The performer is its own key. Its hash is the wrapped Method's hash.
	      performerList.put(performer, performer);
	    }
	    
	    if (mName.startsWith("add") && ! mName.equals("add")) {
	      AddListener addListener = new AddListener(mName.substring(3),
							method[i]);
	      listenerHandler.process(addListener);
	    }
	    
	    if (mName.startsWith("remove") && ! mName.equals("remove")) {
	      RemListener remListener = new RemListener(mName.substring(6),
							method[i]);
	      listenerHandler.process(remListener);
	    }

	  } catch (InvalidTypeException e) {
	    Trace.error (e.getMessage());
	    ret=false;
	  }
	  catch (InvalidPatternException e) {
	    Trace.warning (e.getMessage());
	  }
	}
      }
      
      // scan the class hierarchy up to Object or a filtered class
      // to register the implemented interfaces
      
      Class step = null ; // used to scan the hierachy of classes

      Class oClass = null;
      try {
	// If the lookup fails, oClass stays null. The walk then stops only at a filtered class or at
	// the top of the hierarchy.
	oClass = Class.forName(Def.OBJECT); 
      } catch (Exception e) { }

      step = c;

      // Registers the interfaces declared directly by the class and by each superclass. The walk
      // stops at Object or at the first filtered class. Superinterfaces of those interfaces are
      // not visited.
      while (step != null) {
	if (!step.equals(oClass) && ! filter.filter(step)) {
      
	  // registers all interfaces implemented      

	  Class interfaces [] = step.getInterfaces();
	  
	  for (int i = 0; i < interfaces.length; i++)
	    interfaceHandler.process(interfaces[i]);
	  
	  // go for the super class
	  step = step.getSuperclass(); 
	} else {
	  step = null;
	}
      }
      return ret;
    }

    public void setFilter (Filter filt) {
      filter = filt;
    }

/**
 * changes the current interface handler to use another
 */
    public void setInterfaceHandler(InterfaceHandler interfaces) {
	interfaceHandler = interfaces;
    }
    public void setListenerHandler(ListenerHandler lHandler) {
	listenerHandler = lHandler;
    }
    
    public void setPackageName(String pName) {
	pkgName = pName;
    }

    public void setPerformerList(Hashtable pList) {
	performerList = pList;
    }



    /**
     * The constructor initializes the internal variables.
     */
    public Parser(Class sourceClass) { 
      
      cName = sourceClass.getName();
      c= sourceClass;
      
      propertyHandler = new PropertyHandler();
      listenerHandler = new ListenerHandler();
      interfaceHandler= new InterfaceHandler();
      performerList = new Hashtable();

      // A non-public class only produces a warning; parsing still goes ahead.
      if (! Modifier.isPublic(sourceClass.getModifiers())) {
	Trace.warning
	  (MessageHandler.getMessage("compile.warning.notpublic", sourceClass.getName()));
      }
      String name = sourceClass.getName();
      // For a class in the default package there is no dot, so pkgName stays null.
      int index = name.lastIndexOf(".");
      if (index!=-1) {
	pkgName=name.substring(0,index); //the package
      }
      // This default filter stays in use unless setFilter replaces it.
      filter =  new DefaultFilter (sourceClass, sourceClass);
    } // end Constructor


    private final static String sccs_id = "@(#)Parser.java 3.3 03/16/99 SMI";
}
