package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Abstract class for Common Bean Generator.
 * To generate Common Bean code for a specific Bean.
 * Common Bean Codes are Interfaces and CBean classes.
 *
 */

public abstract class CBeanGenerator extends Generator {

  private static final String sccs_id =
    "@(#)CBeanGenerator.java 3.2 10/29/98 SMI";
  /**
   * Hashtable of Listeners indexed per Event Type
   */
  protected Hashtable        listeners;
  /**
   * Hashtable of Properties indexed by Property Name
   */
  protected Hashtable        props;
  /**
   * Hashtable of Performers (everything excepts Properties and Performers) indexed by action Name
   */
  protected Hashtable        perf;
  /**
   * Hashtable of interface used to generate the code
   */
  protected Hashtable        interfaces;


/**
 * Constructor
 *
 * @param parser the Parser containing all (or part of) MBean information
 */
  public CBeanGenerator(Parser parser, Class superCl) {
    // The generator is bound to the parsed class. The package name, tables and imports below all
    // come from the same parser.
    super(parser.getTheClass());
    pkgName = parser.getPackageName();
    // Storing Properties
    props = parser.getPropertyHandler().getPropertyList();
    perf = parser.getPerformerList();
    listeners = parser.getListenerHandler().getListenerList();
    interfaces = parser.getInterfaceHandler().getInterfaceList();

    // Imports every type used by the properties, plus the common package, so the generated source
    // compiles without further imports.
    imports.addImport(PropertyHandler.getAllTypes(props));
    imports.addImport(Def.IMP_J_J_COMMON);    
  }
  /**
   * Generate the Common Bean Codes which is an interface.
   * Redefinition of <I>generateCode</I> invoke this procedure
   */
  public abstract void generateCode() throws IOException;

/**
 * MBean Exceptions for Get, Set and Operations
 */
  protected String GET_EXCEPTION =  new String("InstanceNotFoundException, PropertyNotFoundException,\n" + Def.TAB2 + "  InvocationTargetException");
  /**
   * These strings are pasted into generated throws clauses. Each line break is followed by TAB2
   * plus two spaces, so continuation lines are indented six spaces.
   */
  protected String PER_EXCEPTION =  new String("InstanceNotFoundException, NoSuchMethodException,\n"    + Def.TAB2 + "  InvocationTargetException, " +
					       "IllegalAccessException"); 
  /**
   * The set clause lists the most exceptions: seven names spread over four lines.
   */
  protected String SET_EXCEPTION =  new String("InstanceNotFoundException, IllegalAccessException,\n"   + Def.TAB2 + "  PropertyNotFoundException, " +
					       "InvalidPropertyValueException,\n"   + Def.TAB2 + "  ClassNotFoundException, " +
					       "InstantiationException,\n" + Def.TAB2 + "  InvocationTargetException");
  protected String LIS_EXCEPTION =  new String("InstanceNotFoundException, IllegalAccessException,\n" + Def.TAB2 + "  InstantiationException, " +
					       "ClassNotFoundException");
}
