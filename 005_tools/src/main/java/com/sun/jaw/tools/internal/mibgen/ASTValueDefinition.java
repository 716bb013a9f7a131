/*
 * Parse-tree node that delegates both value computation and identifier resolution to its child of
 * type 28, which is cast to ASTValue.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

public class ASTValueDefinition extends SimpleNode {
 
    ASTValueDefinition(int id) {
        super(id);
    }

    ASTValueDefinition(Parser p, int id) {
        super(p, id);
    }

    /** Factory method */
    public static Node jjtCreate(int id) {
        return new ASTValueDefinition(id);
    }

    /** Factory method */
    public static Node jjtCreate(Parser p, int id) {
        return new ASTValueDefinition(p, id);
    }


    public StringBuffer computeValue(Vector path) throws SemanticException {

        // Looks up the ASTValue child and returns its computed value for the given path; no null
        // check is made here, so a definition without that child cannot be computed.
        ASTValue value = (ASTValue) getChildOfType(28);
        return value.computeValue(path);
    }

    public void resolve(IdentifierHandler r, String n) {

        ASTValue value = (ASTValue) getChildOfType(28);
        // Resolution quietly does nothing when the value child is missing or has no children of
        // its own.
        if(value == null)
            return;
        if(value.children == null)
            return;
        // Only the value's first child is resolved, with the same handler and name passed through
        // unchanged.
        SimpleNode node = (SimpleNode) value.children[0];
        node.resolve(r, n);

    }

}
