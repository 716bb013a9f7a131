/*
 * Parse-tree node for a value that refers to another definition, optionally qualified by a module
 * name. computeValue delegates to its first child and yields an empty buffer when there are no
 * children. resolve registers this node under the given name with the IdentifierHandler, then asks
 * it to resolve the child of type 36 when one is present.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

public class ASTDefinedValue extends SimpleNode
{
  protected String symbolName = null;

  protected String moduleName = null;

  ASTDefinedValue(int id)
  {
    super(id);
  }

  ASTDefinedValue(Parser parser, int id) {
    super(parser, id);
  }

  public StringBuffer computeValue(Vector visited) throws SemanticException {
    StringBuffer value = new StringBuffer();
    if (this.children == null)
      return value;
    SimpleNode child = (SimpleNode)this.children[0];
    value = child.computeValue(visited);
    return value;
  }

  public static Node jjtCreate(int id) {
    return new ASTDefinedValue(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTDefinedValue(parser, id);
  }

  public void resolve(IdentifierHandler handler, String name)
  {
    handler.addResolution(name, this);
    SimpleNode child = getChildOfType(36);
    if (child == null)
      return;
    handler.resolveIdentifier((ASTIdentifier)child);
  }
}
