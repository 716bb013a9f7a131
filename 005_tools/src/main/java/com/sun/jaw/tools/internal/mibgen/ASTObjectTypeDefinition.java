/*
 * Parse-tree node that wraps an ObjectTypeDefinition and its ASTNamedType syntax and exposes both
 * through getters; the jjtCreate factories build it with or without a Parser.
 */
package com.sun.jaw.tools.internal.mibgen;

/** Node representing {@link ObjectTypeDefinition}.
 */
public
class ASTObjectTypeDefinition extends SimpleNode {

    ObjectTypeDefinition def                    = null;
    ASTNamedType         syntax                 = null;


    ASTObjectTypeDefinition(int id) {
        super(id);
    }

    ASTObjectTypeDefinition(Parser p, int id) {
        super(p, id);
    }

    /**
     * Returns null if def was never assigned, since the field starts null.
     */
    public ObjectTypeDefinition getDefinition() {
        return def;
    }

    public ASTNamedType getSyntax() {
        return syntax;
    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTObjectTypeDefinition(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTObjectTypeDefinition(p, id);
    }

}
