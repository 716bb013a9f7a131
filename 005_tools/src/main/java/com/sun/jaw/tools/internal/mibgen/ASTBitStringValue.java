/*
 * Tree node built on SimpleNode; the two static jjtCreate factories wrap the constructors and
 * return the new node typed as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTBitStringValue extends SimpleNode 
  {

    /**
     * Neither constructor sets this or type, so it stays null (and type stays 0) until other code
     * assigns them.
     */
    protected String value;
    protected int type;


    ASTBitStringValue(int id) {
      super(id);
    }

    ASTBitStringValue(Parser p, int id) {
      super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTBitStringValue(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTBitStringValue(p, id)); }

  }
