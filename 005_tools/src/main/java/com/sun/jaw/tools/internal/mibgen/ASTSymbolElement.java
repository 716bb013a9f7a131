/*
 * Parse-tree node class that adds nothing to SimpleNode; its two static jjtCreate factories build
 * an instance from an id, with or without a Parser.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTSymbolElement extends SimpleNode {

    ASTSymbolElement(int id) {
        super(id);
    }

    ASTSymbolElement(Parser p, int id) {
        super(p, id);
    }

    /** Factory method */
    public static Node jjtCreate(int id) {
        return new ASTSymbolElement(id);
    }

    /** Factory method */
    public static Node jjtCreate(Parser p, int id) {
        return new ASTSymbolElement(p, id);
    }

}
