package com.sun.jaw.tools.internal.mibgen;

/** Node represents a range value integer on the parse tree.
 */
public
class ASTRangeValue extends SimpleNode {
    /**
     * Held as a long so bounds beyond int range fit. It starts at 0.
     */
    long    val             = 0;

    ASTRangeValue(int id) {
        super(id);
    }

    ASTRangeValue(Parser p, int id) {
        super(p, id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTRangeValue(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTRangeValue(p, id);
    }

}
