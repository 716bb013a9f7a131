/*
 * Tree node that holds nothing beyond what SimpleNode keeps; constructors forward the id and
 * optional Parser, and both jjtCreate factories return it typed as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTMacroAlternativeList extends SimpleNode {

    ASTMacroAlternativeList(int id) {
        super(id);
    }

    ASTMacroAlternativeList(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTMacroAlternativeList(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTMacroAlternativeList(p, id)); }

}
