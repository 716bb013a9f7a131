package com.sun.jaw.tools.internal.mibgen;

/**
 * Parse tree node for the SMIv2 clauses of an OBJECT-TYPE (MAX-ACCESS); its index is an
 * {@link ASTIndexParts} (INDEX or AUGMENTS).
 */
public class ASTObjectTypeDefinitionV2 extends ObjectTypeDefinition
{
  ASTObjectTypeDefinitionV2(int id)
  {
    super(id);
  }

  ASTObjectTypeDefinitionV2(Parser parser, int id)
  {
    super(parser, id);
  }

  /**
   * Node factories for the tree builder, one without the parser and one taking it; id is a
   * ParserTreeConstants kind.
   */
  public static Node jjtCreate(int id) {
    return new ASTObjectTypeDefinitionV2(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTObjectTypeDefinitionV2(parser, id);
  }
}
