/*
 * Parse-tree node holding the symbol name of a macro definition, built through the jjtCreate
 * factories.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTMacroDefinition extends SimpleNode
{
  String symbolName = null;

  ASTMacroDefinition(int id)
  {
    super(id);
  }

  ASTMacroDefinition(Parser parser, int id)
  {
    super(parser, id);
  }

  public static Node jjtCreate(int id) {
    return new ASTMacroDefinition(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTMacroDefinition(parser, id);
  }
}
