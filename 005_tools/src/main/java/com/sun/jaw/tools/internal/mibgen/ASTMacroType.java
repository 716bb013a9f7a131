/*
 * Tree node that adds no state to SimpleNode; constructors forward id and optional Parser, and
 * jjtCreate factories return the node as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTMacroType extends SimpleNode {

    ASTMacroType(int id) {
        super(id);
    }

    ASTMacroType(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTMacroType(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTMacroType(p, id)); }

}
