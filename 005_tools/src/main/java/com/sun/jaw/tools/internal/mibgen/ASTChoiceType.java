/*
 * Tree node that adds no state to SimpleNode: constructors forward the id, and optionally the
 * Parser, and jjtCreate returns the instance as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTChoiceType extends SimpleNode {

    ASTChoiceType(int id) {
        super(id);
    }

    ASTChoiceType(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTChoiceType(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTChoiceType(p, id)); }

}
