package com.sun.jaw.tools.internal.mibgen;

/** Node representing the lower and upper range of textual convention
 * sizes.
 *
 */
public
class ASTRange extends SimpleNode {
    long        low     = 0;
    long        high    = -1;

    ASTRange(int id) {
        super(id);
    }

    ASTRange(Parser p, int id) {
        super(p, id);
    }

    /* Returns the fixed length or -1 if not a fixed length range. */
    public long getFixedLength() {
        // low 0 means no lower bound was set, and high -1 means no upper bound. A single bound of
        // 4 gives 4, a pair such as 1..8 gives -1, and a low of 0 always gives -1.
        if ( low == 0 )
            return -1;
        if ( high == -1 )
            return low;
        return -1;
    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTRange(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTRange(p, id);
    }

}
