/*
 * Parse-tree node for one enumeration entry, holding an identifier (empty by default) and a
 * numeric value, and always answering true to isEnumeratedType.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTEnum extends SimpleNode
{
  protected String identifier = "";
  protected long val;

  ASTEnum(int id)
  {
    super(id);
  }

  ASTEnum(Parser parser, int id)
  {
    super(parser, id);
  }

  public boolean isEnumeratedType()
  {
    return true;
  }

  public static Node jjtCreate(int id) {
    return new ASTEnum(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTEnum(parser, id);
  }
}
