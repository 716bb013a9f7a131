/*
 * Tree node adding no state to SimpleNode; constructors forward the id and optional Parser, and
 * the static jjtCreate factories return the instance as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTMacroAlternative extends SimpleNode {

    ASTMacroAlternative(int id) {
        super(id);
    }

    ASTMacroAlternative(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTMacroAlternative(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTMacroAlternative(p, id)); }

}
