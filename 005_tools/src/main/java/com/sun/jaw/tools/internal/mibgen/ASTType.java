package com.sun.jaw.tools.internal.mibgen;

/** Node represents an ASN.1 syntax type definition.
 */
public
class ASTType extends SimpleNode {
    /**
     * tag is null unless assigned, since the constructors never set it.
     */
    ASTTag      tag = null;

    ASTType(int id) {
        super(id);
    }

    ASTType(Parser p, int id) {
        super(p, id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTType(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTType(p, id);
    }

}
