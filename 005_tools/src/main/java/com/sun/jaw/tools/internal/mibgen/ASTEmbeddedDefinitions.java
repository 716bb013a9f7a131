/*
 * Tree node that keeps no state beyond SimpleNode; both constructors forward the id (and the
 * Parser when given), and the static jjtCreate factories return it as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTEmbeddedDefinitions extends SimpleNode {

    ASTEmbeddedDefinitions(int id) {
        super(id);
    }

    ASTEmbeddedDefinitions(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTEmbeddedDefinitions(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTEmbeddedDefinitions(p, id)); }

}
