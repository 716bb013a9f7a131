package com.sun.jaw.tools.internal.mibgen;

/** Node representing the 'TEXTUAL-CONVETNION' macro definition.
 * Extracts and stores the description, hint, status, reference,
 * and type definitions that was parsed.
 */
public
class ASTTextualConvention extends SimpleNode {
    String          reference       = null;
    String          description     = null;
    String          hint            = null;
    String          symbolName      = null;
    int             status;


    ASTTextualConvention(int id) {
        super(id);
    }

    ASTTextualConvention(Parser p, int id) {
        super(p, id);
    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTTextualConvention(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTTextualConvention(p, id);
    }

    /** See {@link SimpleNode}. **/
    public void resolve(SyntaxHandler h) {
        // The convention registers itself under symbolName before any child is resolved, so the
        // name is already known while the children resolve.
        h.addResolution(symbolName, (SimpleNode) this);
        for ( int i = 0; i < children.length; ++i )
            ((SimpleNode)children[i]).resolve(h);
    }
}
