package com.sun.jaw.tools.internal.mibgen;

/**
 * Parse tree node for the clauses that define a MIB variable, keeping its access: the kind of the
 * access keyword (see {@link ParserConstants}, e.g. RO for read-only).
 */
public abstract class ASTDefinition extends SimpleNode
{
  /**
   * Holds 0, the field default, until an access keyword kind is stored.
   */
  int access;

  ASTDefinition(int id)
  {
    super(id);
  }

  ASTDefinition(Parser parser, int id)
  {
    super(parser, id);
  }

  public int getAccess() {
    return this.access;
  }
}
