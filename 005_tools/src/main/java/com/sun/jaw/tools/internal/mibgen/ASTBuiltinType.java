/*
 * Parse-tree node for a built-in type identified by an integer code, which it translates into
 * MBean and SNMP syntax strings through SyntaxMapper. When SyntaxMapper has no mapping for the
 * code, each lookup logs the code through Trace.info and returns an empty string rather than null.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTBuiltinType extends SimpleNode
{
  int type;

  ASTBuiltinType(int id)
  {
    super(id);
  }

  ASTBuiltinType(Parser parser, int id)
  {
    super(parser, id);
  }

  public String getMbeanSyntax()
  {
    String syntax = SyntaxMapper.getMbeanSyntax(this.type);
    if (syntax != null)
      return syntax;
    Trace.info(new StringBuffer().append("Can not represent type= ").append(new Integer(this.type)).toString());
    return "";
  }

  public String getSnmpSyntax() {
    String syntax = SyntaxMapper.getSnmpSyntax(this.type);
    if (syntax != null)
      return syntax;
    Trace.info(new StringBuffer().append("Can not represent type= ").append(new Integer(this.type)).toString());
    return "";
  }

  public static Node jjtCreate(int id) {
    return new ASTBuiltinType(id);
  }

  public static Node jjtCreate(Parser parser, int id) {
    return new ASTBuiltinType(parser, id);
  }
}
