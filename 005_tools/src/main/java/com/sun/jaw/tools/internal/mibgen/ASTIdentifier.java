/*
 * Parse-tree node for a named reference that is later bound, through setResolver, to the node it
 * stands for. computeValue follows that binding and yields an empty buffer while unbound. It
 * passes the visited list along, so chains of identifiers can be followed. validateIndexNames asks
 * the IdentifierHandler to bind this node.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

public class ASTIdentifier extends SimpleNode
{
  protected String name = null;
  protected SimpleNode resolver = null;

  ASTIdentifier(int id) {
    super(id);
  }

  ASTIdentifier(Parser parser, int id) {
    super(parser, id);
  }

  public StringBuffer computeValue(Vector visited)
    throws SemanticException
  {
    StringBuffer value = new StringBuffer();
    if (this.resolver == null)
      return value;
    // a resolver already on the path means a circular definition
    if (visited.contains(this.resolver)) {
      throw new SemanticException(this.name);
    }
    // The resolver is recorded before recursing, so a chain that leads back to it throws with this
    // identifier's name.
    visited.addElement(this.resolver);
    value = this.resolver.computeValue(visited);
    return value;
  }

  public String getName()
  {
    return this.name;
  }

  public SimpleNode getResolver() {
    return this.resolver;
  }

  public static Node jjtCreate(int id) {
    return new ASTIdentifier(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTIdentifier(parser, id);
  }
  public void setResolver(SimpleNode resolver) {
    this.resolver = resolver;
  }

  public void validateIndexNames(IdentifierHandler handler)
  {
    handler.resolveIdentifier(this);
  }
}
