/*
 * Type reference qualified by a module name; resolve hands this node to
 * SyntaxHandler.resolveTypeRef, so the handler performs the lookup rather than this class.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTExternalTypeReference extends ASTTypeReference
{
  protected String moduleName = null;

  ASTExternalTypeReference(int id) {
    super(id);
  }

  ASTExternalTypeReference(Parser parser, int id) {
    super(parser, id);
  }

  public static Node jjtCreate(int id) {
    return new ASTExternalTypeReference(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTExternalTypeReference(parser, id);
  }

  public void resolve(SyntaxHandler handler)
  {
    handler.resolveTypeRef(this);
  }
}
