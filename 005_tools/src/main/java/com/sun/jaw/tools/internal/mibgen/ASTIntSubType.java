/*
 * Parse-tree node that collects enumeration entries as name and value strings in a Hashtable,
 * where a repeated key replaces the earlier value. Each getEnumeratedDef call wraps the table in a
 * new Enumerated.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.util.Hashtable;

public class ASTIntSubType extends SimpleNode
{
  protected Hashtable enum_ = new Hashtable();

  ASTIntSubType(int id) {
    super(id);
  }

  ASTIntSubType(Parser parser, int id) {
    super(parser, id);
  }

  public void addEnumDef(String key, String value) {
    this.enum_.put(key, value);
  }

  public Enumerated getEnumeratedDef() {
    return new Enumerated(this.enum_);
  }

  public static Node jjtCreate(int id) {
    return new ASTIntSubType(id);
  }

  public static Node jjtCreate(Parser parser, int id)
  {
    return new ASTIntSubType(parser, id);
  }
}
