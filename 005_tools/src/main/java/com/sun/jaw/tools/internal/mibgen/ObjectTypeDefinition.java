package com.sun.jaw.tools.internal.mibgen;

/**
 * The clauses of an OBJECT-TYPE after its SYNTAX, in their SMIv1 form
 * ({@link ASTObjectTypeDefinitionV1}) or SMIv2 form ({@link ASTObjectTypeDefinitionV2}); the
 * index clause is null when there is none.
 */
public abstract class ObjectTypeDefinition extends ASTDefinition
{
  /**
   * This is set from the index clause. It stays null for OBJECT-TYPEs without one, such as
   * scalars.
   */
  Node index = null;

  ObjectTypeDefinition(int id)
  {
    super(id);
  }

  ObjectTypeDefinition(Parser parser, int id)
  {
    super(parser, id);
  }

  public Node getIndex() {
    return this.index;
  }
}
