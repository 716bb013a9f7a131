package com.sun.jaw.tools.internal.mibgen;

/** Node represents the optional tag clause of a type with an ASN1
 * class of either APPLICATION, UNIVERSAL, or PRIVATE.
 */
public
class ASTTag extends SimpleNode {
    int     classType           = 0;
    long    classNumber         = 0;
    /**
     * A tag defaults to implicit, with classType and classNumber both 0 until set.
     */
    boolean implicit            = true;


    ASTTag(int id) {
        super(id);
    }

    ASTTag(Parser p, int id) {
        super(p, id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTTag(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTTag(p, id);
    }

}
