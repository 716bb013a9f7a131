/*
 * Parse-tree node class holding no extra state or logic; both jjtCreate factories simply construct
 * it through the corresponding SimpleNode constructor with the given id.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTSymbolsImported extends SimpleNode {

    ASTSymbolsImported(int id) {
        super(id);
    }

    ASTSymbolsImported(Parser p, int id) {
        super(p, id);
    }

    /** Factory method */
    public static Node jjtCreate(int id) {
        return new ASTSymbolsImported(id);
    }

    /** Factory method */
    public static Node jjtCreate(Parser p, int id) {
        return new ASTSymbolsImported(p, id);
    }

}
