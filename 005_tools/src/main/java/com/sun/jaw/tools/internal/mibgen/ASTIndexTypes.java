/*
 * Tree node that adds no fields to SimpleNode; constructors forward the id and optional Parser,
 * and jjtCreate returns it as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTIndexTypes extends SimpleNode {

    ASTIndexTypes(int id) {
        super(id);
    }

    ASTIndexTypes(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTIndexTypes(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTIndexTypes(p, id)); }

}
