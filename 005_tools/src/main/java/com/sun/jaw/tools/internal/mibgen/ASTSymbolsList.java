/*
 * Parse-tree node class with no behaviour beyond SimpleNode; the jjtCreate factories create
 * instances from an id and an optional Parser.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTSymbolsList extends SimpleNode {
 
    ASTSymbolsList(int id) {
        super(id);
    }

    ASTSymbolsList(Parser p, int id) {
        super(p, id);
    }

    /** Factory method */
    public static Node jjtCreate(int id) {
        return new ASTSymbolsList(id);
    }

    /** Factory method */
    public static Node jjtCreate(Parser p, int id) {
        return new ASTSymbolsList(p, id);
    }

}
