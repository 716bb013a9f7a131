package com.sun.jaw.tools.internal.mibgen;

/**
 * Parse tree node for the SYNTAX of an OBJECT-TYPE, or for a named element (an identifier child
 * followed by its type) of a SEQUENCE or CHOICE.
 */
public class ASTNamedType extends ASTSyntax
{
  ASTNamedType(int id)
  {
    super(id);
  }

  ASTNamedType(Parser parser, int id)
  {
    super(parser, id);
  }

  /**
   * Node factories for the tree builder, one without the parser and one taking it; id is a
   * ParserTreeConstants kind.
   */
  public static Node jjtCreate(int id) {
    return new ASTNamedType(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTNamedType(parser, id);
  }
}
