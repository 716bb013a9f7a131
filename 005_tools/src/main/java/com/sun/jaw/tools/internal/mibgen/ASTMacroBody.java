/*
 * Tree node with no fields of its own; constructors hand the id and optional Parser to SimpleNode,
 * and jjtCreate returns it.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTMacroBody extends SimpleNode {

    ASTMacroBody(int id) {
        super(id);
    }

    ASTMacroBody(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTMacroBody(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTMacroBody(p, id)); }

}
