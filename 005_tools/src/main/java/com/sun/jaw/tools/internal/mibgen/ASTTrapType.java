package com.sun.jaw.tools.internal.mibgen;

/** Node representing the 'trap-type' macro definition.
 * @see JDMEventType
 */
public
class ASTTrapType extends SimpleNode {
    String          description     = null;
    String          reference       = null;
    /**
     * value has no initializer, so it is 0 until set.
     */
    long            value;

    ASTTrapType(int id) {
        super(id);
    }

    ASTTrapType(Parser p, int id) {
        super(p, id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTTrapType(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTTrapType(p, id);
    }

}
