/*
 * Parse-tree node for an integer literal. computeValue renders the long as decimal text and
 * ignores the visited list, so a chain of identifiers ends here. resolve registers this node under
 * the given name with the IdentifierHandler.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

public class ASTIntegerValue extends SimpleNode
{
  protected long val;

  ASTIntegerValue(int id)
  {
    super(id);
  }

  ASTIntegerValue(Parser parser, int id) {
    super(parser, id);
  }

  public StringBuffer computeValue(Vector visited) throws SemanticException {
    StringBuffer value = new StringBuffer();
    value.append(String.valueOf(this.val));
    return value;
  }

  public long getValue() {
    return this.val;
  }

  public static Node jjtCreate(int id) {
    return new ASTIntegerValue(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTIntegerValue(parser, id);
  }

  public void resolve(IdentifierHandler handler, String name) {
    handler.addResolution(name, this);
  }
}
