package com.sun.jaw.tools.internal.mibgen;

/** Node representing the IMPLICIT sub-type clause.
 */
public
class ASTSubType extends SimpleNode {
    /**
     * Starts at 0, since neither constructor assigns val.
     */
    int     val     = 0;

    ASTSubType(int id) {
        super(id);
    }

    ASTSubType(Parser p, int id) {
        super(p, id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTSubType(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTSubType(p, id);
    }

}
