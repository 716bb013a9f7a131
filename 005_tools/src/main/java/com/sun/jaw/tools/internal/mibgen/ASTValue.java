package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

/** Represents the MACRO VALUE or generic value clause.
 */
public class ASTValue extends SimpleNode {

    ASTValue(int id) {
        super(id);
    }

    ASTValue(Parser p, int id) {
        super(p, id);
    }

    /** Returns the dot notation not currently resolved to symbols. **/
    public StringBuffer computeValue(Vector iddSeen)
        throws SemanticException {
        StringBuffer dotNotation    = new StringBuffer();
        // With no children an empty buffer is returned.
        if ( children == null )
            return dotNotation;
        // Only the first child is evaluated. Any further children do not affect the result.
        return ((SimpleNode)children[0]).computeValue(iddSeen);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTValue(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTValue(p, id);
    }

}
