/*
 * Tree node with no fields of its own; constructors pass the id and optional Parser to SimpleNode,
 * and jjtCreate returns it as Node.
 */
package com.sun.jaw.tools.internal.mibgen;

public class ASTIndexTypesV2 extends SimpleNode {

    ASTIndexTypesV2(int id) {
        super(id);
    }

    ASTIndexTypesV2(Parser p, int id) {
        super(p, id);
    }

    public static Node jjtCreate(int id)         { return (new ASTIndexTypesV2(id)); }
    public static Node jjtCreate(Parser p, int id) { return (new ASTIndexTypesV2(p, id)); }

}
