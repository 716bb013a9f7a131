/*
 * Tree node with no fields of its own; constructors pass the id and optional Parser to SimpleNode,
 * and jjtCreate wraps them.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTCompliance extends SimpleNode {

    ASTCompliance(int id) {
        super(id);
    }

    ASTCompliance(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTCompliance(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTCompliance(p, id)); }

}
