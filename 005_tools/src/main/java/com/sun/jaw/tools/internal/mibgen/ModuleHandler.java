package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the MIB modules read together, so that each one can resolve the names it imports from
 * the others, and the generators can look a node up in any of them.
 */
public class ModuleHandler {

    private Vector mibs = new Vector();

    /**
     * Adds the modules of a parse tree.
     */
    public void addMibs(ASTMibs root) {
        for (int i = 0; i < root.jjtGetNumChildren(); i++) {
            ASTMib mib = (ASTMib) root.jjtGetChild(i);
            // Each module gets a link back to this handler so it can reach the others.
            mib.moduleHandler = this;
            mibs.addElement(mib);
        }
    }

    /**
     * The modules, in the order they were added.
     */
    public Vector getMibs() {
        return mibs;
    }

    /**
     * The module of the given name, or null.
     */
    public ASTMib getMib(String moduleName) {
        for (Enumeration e = mibs.elements(); e.hasMoreElements(); ) {
            ASTMib mib = (ASTMib) e.nextElement();
            if (mib.getModuleName().equals(moduleName))
                return mib;
        }
        return null;
    }

    /**
     * Resolves the symbols of every module: the names each defines, then the names each imports
     * (as often as there are modules, so that a name imported through several modules arrives).
     * Each name still unknown is reported, apart from the SMI type names known to
     * {@link SyntaxMapper}.
     *
     * @return true when every name is known.
     */
    public boolean resolve() {
        // Definitions go first, so that the import passes find every name a module defines.
        for (Enumeration e = mibs.elements(); e.hasMoreElements(); )
            ((ASTMib) e.nextElement()).resolveDefinitions();
        // One pass moves a name one module further along an import chain. With n modules no chain
        // needs more than n passes; for example, with 3 modules, C to B to A needs up to 2.
        for (int i = 0; i < mibs.size(); i++) {
            for (Enumeration e = mibs.elements(); e.hasMoreElements(); )
                ((ASTMib) e.nextElement()).resolveImports();
        }
        boolean ok = true;
        for (Enumeration e = mibs.elements(); e.hasMoreElements(); ) {
            ASTMib mib = (ASTMib) e.nextElement();
            // A key that is still here has references that never got a node.
            for (Enumeration n = mib.identifierHandler.unresolved.keys(); n.hasMoreElements(); ) {
                Trace.error(MessageHandler.getMessage("compile.error.unresolved", (String) n.nextElement(), mib.getModuleName()));
                ok = false;
            }
            for (Enumeration n = mib.syntaxHandler.unresolved.keys(); n.hasMoreElements(); ) {
                String name = (String) n.nextElement();
                // SMI type names are defined by no module, so references that still wait for them
                // are not errors.
                if (SyntaxMapper.getSnmpSyntax(name) == null) {
                    Trace.error(MessageHandler.getMessage("compile.error.unresolved", name, mib.getModuleName()));
                    ok = false;
                }
            }
        }
        return ok;
    }

    /**
     * Returns the name given to an OBJECT IDENTIFIER value, first by the given module, then by the
     * others; null when none names it.
     */
    String getSymbolName(ASTMib first, String oid) throws IOException {
        // The given module goes first so that its own name wins. The others are then tried in the
        // order they were added.
        String name = (String) first.getOidTable().get(oid);
        for (Enumeration e = mibs.elements(); name == null && e.hasMoreElements(); )
            name = (String) ((ASTMib) e.nextElement()).getOidTable().get(oid);
        return name;
    }

    /**
     * Returns the node of the OBJECT-TYPE of the given name in any module, or null.
     */
    public MibNode findNodeWithName(String name) throws IOException {
        // When several modules define the name, the first module in added order wins.
        for (Enumeration e = mibs.elements(); e.hasMoreElements(); ) {
            ASTMib mib = (ASTMib) e.nextElement();
            mib.buildOidTable();
            MibNode node = mib.getMibTree().findNodeWithName(name);
            if (node != null)
                return node;
        }
        return null;
    }
}
