package com.sun.jaw.tools.internal.mogen;

import java.io.Serializable;

/**
 * Definition of some constants for all the source code.
 *
 */

public class Def implements Serializable  {
  /**
   * These fields are public static but not final, so any class can reassign them at runtime.
   * Serialization never writes static fields, so implementing Serializable carries none of these
   * values.
   */
  public  static String            TAB = "  ";
  /**
   * The derived tabs copy TAB once, when the class initializes: TAB2 is four spaces, TAB3 six and
   * TAB4 eight. Reassigning TAB later leaves them unchanged.
   */
  public  static String           TAB2 = new String(TAB + TAB);
  public  static String           TAB3 = new String(TAB + TAB + TAB);
  public  static String           TAB4 = new String(TAB + TAB + TAB + TAB);
  /**
   * TAB5 is ten spaces. Keywords below carry their own spacing so callers can concatenate them
   * directly: PUBLIC has a trailing space, and EXTENDS has leading and trailing spaces. COMMA is
   * the statement terminator ";\n".
   */
  public  static String           TAB5 = new String(TAB + TAB + TAB + TAB + TAB);
  /**
   * keyword for Public acess type
   */
  public  static String         PUBLIC = "public ";
  /**
   * keyword for Protected acess type
   */
  public  static String      PROTECTED = "protected ";
  /**
   * keyword for Private acess type
   */
  public  static String        PRIVATE = "private ";
  /**
   * keyword for import
   */
  public  static String         IMPORT = "import ";
  /**
   * keyword for throws
   */
  public  static String         THROWS = "throws ";
  /**
   * keyword for synchronized
   */
  public  static String       SYNCHRO = "synchronized ";
  /**
   * Serial keyword
   */
  public  static String         SERIAL = "java.io.Serializable ";
  /**
   * Return keyword
   */
  public  static String         RETURN = "return ";
  /**
   * keyword for extends
   */
  public  static String        EXTENDS = " extends ";
  /**
   * keyword for implements
   */
  public  static String     IMPLEMENT  = " implements ";
  /**
   * keyword for void
   */
  public  static String           VOID = " void ";
  /**
   * End of line keyword, currently semicolon + \n
   */
  public  static String          COMMA = ";\n";
  /**
   * keyword for class
   */
  public  static String         CLASS  = "class ";
  /**
   * keyword for Interface
   */
  public  static String         INTERF = "interface ";
  /**
   * keyword for MGroup Granularity
   */
  public  static String        GRANUL  = "_granularity";
  /**
   * keyword for Size of Groups
   */
  public  static String        GRANUL_SIZE = "10";
  /**
   * keyword for MBean
   */
  public  static String        MO     = "MO";
  /**
   * keyword for stub
   */
  public  static String        Stub   = "Stub";
  /**
   * keyword for get
   */
  public  static String        GET    = "get";
  /**
   * keyword for set
   */
  public  static String        SET    = "set";
  /**
   * keyword for Controller
   */
  public  static String        CONTROL= "control";
  /**
   * keyword for Group
   */
  public  static String        GROUP = "group";
  /**
   * java.util
   */
  public  static String        IMP_J_U = "java.util";
  /**
   * java.lang.reflect
   */
  public  static String        IMP_J_R =  "java.lang.reflect";
  /**
   * java.io
   */
  public  static String        IMP_J_I =  "java.io";
  /**
   * java common path + MBEAN_VERB
   */
  public  static String        IMP_J_J_COMMON =  "com.sun.jaw.reference.common";
  /**
   * java.jos.adaptor
   */
  public  static String        IMP_J_J_ADAPT =  "com.sun.jaw.reference.client.adaptor";
  /**
   * java.jos.client.mo
   */
  public  static String        IMP_J_J_MO =  "com.sun.jaw.reference.client.mo";
  /** 
   * java.jos.agent.services
   */
  public  static String        IMP_J_J_SER =  "com.sun.jaw.reference.agent.services";
  /** 
   * java.jos.agent.cmf
   */
  public  static String        IMP_J_J_CMF =  "com.sun.jaw.reference.agent.cmf";
  /**
   * MOVerb Internal
   */
  public  static String        IMP_J_J_INTERN =  "com.sun.jaw.reference.client.mo.internal";
  /**
   * Object class
   */
  public  static String        OBJECT =  "java.lang.Object";
  /**
   * EventObject
   */
  public  static String        EVENT_OBJ =  "java.util.EventObject";
  /**
   * EventListener
   */
  public  static String        EVENT_LIS =  "java.util.EventListener";
}
