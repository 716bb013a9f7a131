/*
 * Parse-tree node for index clauses with an integer type code. getAugmentIdentifier walks from the
 * child of type 28 to its first child, cast as a defined value, then to that node's first child,
 * cast as an identifier, and returns the identifier's name.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTIndexParts extends SimpleNode
{
  int type;

  ASTIndexParts(int id)
  {
    super(id);
  }

  ASTIndexParts(Parser parser, int id)
  {
    super(parser, id);
  }

  public String getAugmentIdentifier() {
    ASTValue value = (ASTValue)getChildOfType(28);

    ASTDefinedValue definedValue = (ASTDefinedValue)value.jjtGetChild(0);

    ASTIdentifier identifier = (ASTIdentifier)definedValue.jjtGetChild(0);

    return identifier.getName();
  }

  public static Node jjtCreate(int id) {
    return new ASTIndexParts(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTIndexParts(parser, id);
  }
}
