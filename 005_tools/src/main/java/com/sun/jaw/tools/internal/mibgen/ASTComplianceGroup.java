/*
 * Parse-tree node holding the identifier of a compliance group, created through the static
 * jjtCreate factories.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTComplianceGroup extends SimpleNode
{
  String identifier = null;

  ASTComplianceGroup(int id)
  {
    super(id);
  }

  ASTComplianceGroup(Parser parser, int id)
  {
    super(parser, id);
  }

  public static Node jjtCreate(int id) {
    return new ASTComplianceGroup(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTComplianceGroup(parser, id);
  }
}
