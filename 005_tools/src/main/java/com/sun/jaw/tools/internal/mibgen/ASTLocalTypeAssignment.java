/*
 * Tree node that keeps no state beyond SimpleNode; its constructors forward the id, plus the
 * Parser when one is given, and both static jjtCreate factories return the new node typed as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTLocalTypeAssignment extends SimpleNode 
  {

    ASTLocalTypeAssignment(int id) {
      super(id);
    }

    ASTLocalTypeAssignment(Parser p, int id) {
      super(p, id);
    }

    public static Node jjtCreate(int id)         { 
      return (new ASTLocalTypeAssignment(id)); 
    }
    public static Node jjtCreate(Parser p, int id) { 
      return (new ASTLocalTypeAssignment(p, id)); 
    }
  }
