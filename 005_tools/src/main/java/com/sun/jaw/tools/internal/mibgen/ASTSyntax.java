package com.sun.jaw.tools.internal.mibgen;

/**
 * Parse tree node standing for the syntax of a MIB variable; it answers the syntax questions of
 * {@link SimpleNode} with what its type says.
 */
public abstract class ASTSyntax extends SimpleNode
{
  /**
   * Constructors for the concrete syntax nodes; id is a ParserTreeConstants kind.
   */
  ASTSyntax(int id)
  {
    super(id);
  }

  ASTSyntax(Parser parser, int id)
  {
    super(parser, id);
  }
}
