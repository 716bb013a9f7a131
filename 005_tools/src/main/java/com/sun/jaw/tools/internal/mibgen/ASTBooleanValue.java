/*
 * Parse-tree node holding a boolean value that is exposed through getBooleanValue and created
 * through the static jjtCreate factories.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTBooleanValue extends SimpleNode
{
  protected boolean value;

  ASTBooleanValue(int id)
  {
    super(id);
  }

  ASTBooleanValue(Parser parser, int id)
  {
    super(parser, id);
  }

  public boolean getBooleanValue() {
    return this.value;
  }

  public static Node jjtCreate(int id) {
    return new ASTBooleanValue(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTBooleanValue(parser, id);
  }
}
