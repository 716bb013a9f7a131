package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

/** This handler keeps tracks of syntax in MIB file
 *  that are declared via the TEXTUAL-CONVENTION macro.
 *  <br>Syntax may be resolved in 2 ways:
 *  <ol><li>explicit: resolved identifies a resolved type.</li>
 *  <li>simple types: SNMP simple types generate a Resolved identifier,
 *  containing a SimpleNode.</li>
 *  </ol>
 *
 */
public class SyntaxHandler extends SymbolHandler {

    // RCS id.
    private final static String sccs_id = "@(#)SyntaxHandler.java 3.1 09/29/98 SMI";


    /** Creates a new <b>SyntaxHandler</b> instance.
     * @param suppViews The view supports that can be referenced.
     */
    public SyntaxHandler(String suppViews) {
	super(suppViews);
    }

    /**
     * Adds a syntax reference in the table of references.
     * Syntax references are stored in a new vector if no
     * unsolved syntax for this type are waiting.
     * @param name The name of the reference.
     * @param typRef The type reference.
     */
    private void addNewUnresolvedSyntax(String name,
					ASTTypeReference typRef) {
	// Get existing unresolved references for "name".
	Vector old = (Vector)unresolved.get(name);
	// Several references can wait on the same undefined name. They share one vector, so a second
	// reference is appended rather than replacing the first.
	if ( old == null ) {
	    // No old references found.
	    // Create a new vector and put the reference in this vector.
	    old = new Vector();
	    unresolved.put(name, old);
	}
	// Store the reference.
	old.addElement(typRef);
    }


    /** Resolves the reference to a syntax.
     * The resolver stored in this reference is either a DefinedType
     * or a SimpleNode.
     */
    public void resolveTypeRef(ASTTypeReference typRef) {
	// Nothing to do if the reference is already resolved.
	if ( typRef.getResolver() != null ) {
	    // A reference that already has a resolver returns here, so calling this again never queues
	    // it a second time.
	    return;
	}
	// Get the name of the reference.
	String refName = typRef.getName();
	// Check if the reference is resolved.
	SimpleNode resolver = (SimpleNode)resolved.get(refName);
	// A name not yet in the resolved table is not an error here. The reference is queued under
	// that name instead.
	if ( resolver != null ) {
	    // Resolved: set resolver.
	    typRef.setResolver(resolver);
	}
	else {
	    // Unresolved: stores it for future reference.
	    addNewUnresolvedSyntax(refName, typRef);
	}
    }

    
}
