/*
 * Tree node adding nothing to SimpleNode; constructors forward id and optional Parser, and
 * jjtCreate factories return the node as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTExports extends SimpleNode {

    ASTExports(int id) {
        super(id);
    }

    ASTExports(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTExports(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTExports(p, id)); }

}
