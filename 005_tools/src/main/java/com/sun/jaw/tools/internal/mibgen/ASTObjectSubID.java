package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

/** Represents the optional <name, number> OBJECT IDENTIFER component.
 * Use the <code>computeValue(...)</code> method to discover the dot
 * notation for this subidentifier.
 */
public
class ASTObjectSubID extends SimpleNode {

    ASTObjectSubID(int id) {
        super(id);
    }

    ASTObjectSubID(Parser p, int id) {
        super(p, id);
    }


    /** Returns the dot notation not currently resolved to symbols. **/
    public StringBuffer computeValue(Vector iddSeen)
            throws SemanticException {

        // A missing or empty child list gives an empty buffer, not an exception.
        StringBuffer dotNotation    = new StringBuffer();
        if ( children == null )
            return dotNotation;

        int count   = children.length;
        if ( count == 0 )
            return dotNotation;

        SimpleNode  node            = null;

        // Evaluate and possibly resolve
        // (node id 32: integer value, node id 36: identifier)
        //
        if ( count == 1 ) {
            node    = (SimpleNode) children[0];
            if (node.id == 32) {
                dotNotation.append((
                        (ASTIntegerValue) node).getValue());
                return dotNotation;
            }
            if (node.id == 36) {
                ASTIdentifier      id    = (ASTIdentifier) node;

                // Seeing the same identifier twice on one computation chain means a cycle.
                // Throwing with its name stops unbounded recursion.
                if ( iddSeen.contains(id) )
                    throw new SemanticException(id.getName());
                iddSeen.addElement(id);
                return id.computeValue(iddSeen);
            }
        } else if (count == 2) {
            node    = (SimpleNode) children[1];
            if (node.id == 32) {
                dotNotation.append((
                        (ASTIntegerValue) node).getValue());
                return dotNotation;
            }
        }

        // Any other child shape falls through to an empty buffer.
        return dotNotation;

    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTObjectSubID(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTObjectSubID(p, id);
    }


    /** See {@link SimpleNode}. **/
    public void resolve(IdentifierHandler h) {
        int     count   = children.length;
        if ( count == 0 )
            return;

        // A name/number pair registers the name as resolving to its number node.
        if ( count == 2 ) {
            h.addResolution(((ASTIdentifier)children[0]).getName(),
            ((SimpleNode)children[1]));
        } else if ( count == 1 ) {
            SimpleNode      sn      = (SimpleNode) children[0];
            // node id 36: identifier
            if ( sn.id == 36 )
                h.resolveIdentifier((ASTIdentifier)children[0]);
        }
    }

}
