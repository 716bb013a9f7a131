/*
 * Parse-tree node for an object group that keeps reference, description, status and oid value in
 * package-private fields, built through the two jjtCreate factories.
 */
package com.sun.jaw.tools.internal.mibgen;

/** Node representing an object group.
 */
public
class ASTObjectGroup extends SimpleNode {
    String      reference       = null;
    String      description     = null;
    int			status;
    /**
     * Stays null unless assigned.
     */
    ASTOidValue oid             = null;


    ASTObjectGroup(int id) {
        super(id);
    }

    ASTObjectGroup(Parser p, int id) {
        super(p, id);
    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTObjectGroup(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTObjectGroup(p, id);
    }

}
