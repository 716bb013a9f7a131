/*
 * Parse-tree node class with no behaviour of its own; each jjtCreate factory forwards the id, and
 * the Parser if given, to the matching SimpleNode constructor.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTSymbolDefn extends SimpleNode {
 
    ASTSymbolDefn(int id) {
        super(id);
    }

    ASTSymbolDefn(Parser p, int id) {
        super(p, id);
    }

    /** Factory method */
    public static Node jjtCreate(int id) {
        return new ASTSymbolDefn(id);
    }

    /** Factory method */
    public static Node jjtCreate(Parser p, int id) {
        return new ASTSymbolDefn(p, id);
    }


}
