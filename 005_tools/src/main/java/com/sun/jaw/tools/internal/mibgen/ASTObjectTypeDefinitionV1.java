package com.sun.jaw.tools.internal.mibgen;

/**
 * Parse tree node for the SMIv1 clauses of an OBJECT-TYPE (ACCESS); its index is an {@link ASTIndexTypes}.
 */
public class ASTObjectTypeDefinitionV1 extends ObjectTypeDefinition
{
  ASTObjectTypeDefinitionV1(int id)
  {
    super(id);
  }

  ASTObjectTypeDefinitionV1(Parser parser, int id)
  {
    super(parser, id);
  }

  /**
   * Node factories for the tree builder, one without the parser and one taking it; id is a
   * ParserTreeConstants kind.
   */
  public static Node jjtCreate(int id) {
    return new ASTObjectTypeDefinitionV1(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTObjectTypeDefinitionV1(parser, id);
  }
}
