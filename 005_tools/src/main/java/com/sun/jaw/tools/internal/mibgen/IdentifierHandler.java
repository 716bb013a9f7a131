package com.sun.jaw.tools.internal.mibgen;

import java.util.Vector;

/**
 * This handler keeps track of the value names of a MIB module (OBJECT IDENTIFIER values and the
 * names of the macros that define one), so that each identifier used in an OBJECT IDENTIFIER value
 * gets the node of the value it names.
 * <p>
 * The three roots of the OBJECT IDENTIFIER tree (ccitt, iso, joint-iso-ccitt) are known from the
 * start.
 */
public class IdentifierHandler extends SymbolHandler {

    /**
     * Creates a new <b>IdentifierHandler</b> instance.
     * @param suppViews The view supports that can be referenced: the name of the module.
     */
    public IdentifierHandler(String suppViews) {
        super(suppViews);
        addRoot("ccitt", 0);
        addRoot("iso", 1);
        addRoot("joint-iso-ccitt", 2);
    }

    /**
     * Each root is an INTEGER value node, so an OID that begins with one of these names gets that
     * arc as a plain number.
     */
    private void addRoot(String name, long arc) {
        ASTIntegerValue value = new ASTIntegerValue(ParserTreeConstants.JJTINTEGERVALUE);
        value.val = arc;
        addResolution(name, value);
    }

    /**
     * Resolves an identifier: it gets its node now when the name is known, else when the name is
     * added.
     */
    public void resolveIdentifier(ASTIdentifier id) {
        // An identifier that already has its node is left alone, so resolving it twice never adds
        // it to a waiting vector a second time.
        if (id.getResolver() != null)
            return;
        SimpleNode resolver = (SimpleNode) resolved.get(id.getName());
        if (resolver != null) {
            id.setResolver(resolver);
            return;
        }
        // Several identifiers can wait for the same name; addResolution hands the node to all of
        // them at once and drops the vector.
        Vector waiting = (Vector) unresolved.get(id.getName());
        if (waiting == null) {
            waiting = new Vector();
            unresolved.put(id.getName(), waiting);
        }
        waiting.addElement(id);
    }
}
