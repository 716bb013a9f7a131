/*
 * Parse-tree node, built through the jjtCreate factories, that carries the name of the symbol
 * being assigned.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTAssignment extends SimpleNode
{
  String symbolName = null;

  ASTAssignment(int id)
  {
    super(id);
  }

  ASTAssignment(Parser parser, int id)
  {
    super(parser, id);
  }

  public static Node jjtCreate(int id) {
    return new ASTAssignment(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTAssignment(parser, id);
  }
}
