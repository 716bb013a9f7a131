/*
 * Tree node with no fields beyond SimpleNode; each constructor passes the id, and the Parser in
 * the second form, up to SimpleNode, and both static jjtCreate factories return the new instance
 * as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTLocalValueAssignment extends SimpleNode 
  {

    ASTLocalValueAssignment(int id) {
      super(id);
    }

    ASTLocalValueAssignment(Parser p, int id) {
      super(p, id);
    }

    public static Node jjtCreate(int id)         { 
      return (new ASTLocalValueAssignment(id)); 
    }
    public static Node jjtCreate(Parser p, int id) { 
      return (new ASTLocalValueAssignment(p, id)); 
    }

  }
