/*
 * Parse-tree node carrying a name and an int value, created through the static jjtCreate
 * factories.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTKibble extends SimpleNode
{
  String name = null;

  int value;

  ASTKibble(int id)
  {
    super(id);
  }

  ASTKibble(Parser parser, int id) {
    super(parser, id);
  }

  public static Node jjtCreate(int id) {
    return new ASTKibble(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTKibble(parser, id);
  }
}
