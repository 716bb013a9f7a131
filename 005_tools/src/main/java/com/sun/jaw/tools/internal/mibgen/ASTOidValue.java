package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

/** Node representing an optional OBJECT IDENTIFER component of any rule.
 * Use the <code>computeValue(...)</code> method to discover the dot
 * notation for this object identifier.
 */
public
class ASTOidValue extends SimpleNode {
    // Storage for the dot notation, not symbol resolved.
    //
    protected StringBuffer      dotNotation     = new StringBuffer();

    ASTOidValue(int id) {
        super(id);
    }

    ASTOidValue(Parser p, int id) {
        super(p, id);
    }

    /** Compute the dot notation for this object identifier.
     * @param iddSeen Collection of ids seen so far, used for
     * detecting infinite recurrence caused by bad mibs.
     * @return The dot notatation for this object identifier
     * @throws SemanticException If symbol cannot be resolved, or
     * infinite recurrence detected.
     */
    public StringBuffer computeValue(Vector iddSeen)
        throws SemanticException {
        StringBuffer oidStore   = new StringBuffer();
        // With no children an empty buffer is returned, and the stored dotNotation is left
        // unchanged.
        if ( children == null || children.length == 0)
            return oidStore;

        // The flag skips the separator before the first subid only. Subids 1, 3 and 6 join as
        // "1.3.6".
        boolean     iDotFlag    = true;
        for ( int i = 0; i < children.length; ++i ) {
            if ( iDotFlag == false )
                oidStore.append(".");
            else
                iDotFlag    = false;

            // Compute the next subid
            //
            StringBuffer    subid   = ((ASTObjectSubID)
                children[i]).computeValue(iddSeen);
            // An empty subid still gets its separator, giving for example "1..3".
            oidStore.append((Object) subid);
        }

        // Store the dot notation result that is not currently
        // symbol resolved
        //
        dotNotation = oidStore;
        return oidStore;

    }

    /** Returns the dot notation stored by the last computation.
     * @see #computeValue(Vector)
     */
    public StringBuffer getDotNotation() {
        // Empty until computeValue first runs on a node with children. A SemanticException thrown
        // mid-way keeps the previous value.
        return dotNotation;
    }


    /** See {@link Node} **/
    public static Node jjtCreate(int id) {
        return   new ASTOidValue(id);
    }

    /** See {@link Node} **/
    public static Node jjtCreate(Parser p, int id) {
        return   new ASTOidValue(p, id);
    }

    /** See {@link SimpleNode} **/
    public void resolve(IdentifierHandler h) {
        int             count   = children.length;
        SimpleNode      sn      = null;
        if ( count == 0 )
            return;

        for ( int i = 0; i < count; ++i ) {
            sn  = (SimpleNode) children[i];
            // node id 31: object sub-identifier
            if ( sn.id == 31 )
                ((ASTObjectSubID)sn).resolve(h);
        }
     }

    /** See {@link SimpleNode} **/
    public void resolve(IdentifierHandler h, String id) {
        // This node is registered under id before its own subids are resolved.
        h.addResolution(id, (SimpleNode)this);
        resolve(h);
    }
}
