package com.sun.jaw.tools.internal.mibgen;

/** Node representing an object or table index.
 * The returned identifer will be used to get the MBean attribute or
 * MBean table index.
 *
 * @see JDMObject
 * @see JDMTableIndex
 */
public
class ASTObject extends SimpleNode {
    /**
     * access starts at 0 and identifier at null. Neither constructor assigns them.
     */
    int         access;
    String      identifier          = null;

    ASTObject(int id) {
        super(id);
    }

    ASTObject(Parser p, int id) {
        super(p, id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTObject(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTObject(p, id);
    }

}
