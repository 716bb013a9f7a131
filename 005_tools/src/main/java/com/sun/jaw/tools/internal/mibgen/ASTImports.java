/*
 * Tree node with no state of its own: constructors hand the id and optional Parser to SimpleNode,
 * and jjtCreate returns it.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTImports extends SimpleNode {

    ASTImports(int id) {
        super(id);
    }

    ASTImports(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTImports(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTImports(p, id)); }

}
