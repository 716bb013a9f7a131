package com.sun.jaw.tools.internal.mibgen;

/** Node to represent the 'object-identity' MACRO definition.
 */
public
class ASTObjectIdentity extends SimpleNode {
    /**
     * oid has no initializer, so it is null until set, like the two strings. status starts at 0.
     */
    protected Node      oid;
    protected String    reference       = null;
    protected String    description     = null;
    protected int       status;

    ASTObjectIdentity(int id) {
        super(id);
    }

    ASTObjectIdentity(Parser p, int id) {
        super(p, id);
    }


    /** See: {@link Node} **/
    public static Node jjtCreate(int id) {
        return new ASTObjectIdentity(id);
    }

    /** See: {@link Node} **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTObjectIdentity(p, id);
    }

}
