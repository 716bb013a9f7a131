package com.sun.jaw.tools.internal.mibgen;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the symbols of a MIB module: the node that each defined (or imported) name stands for,
 * and the references that wait for a name not defined yet.
 */
public class SymbolHandler {

    /**
     * The node of each known name.
     */
    protected Hashtable resolved = new Hashtable();

    /**
     * For each name not known yet, the vector of the references waiting for it.
     */
    protected Hashtable unresolved = new Hashtable();

    /**
     * The module whose symbols can be referenced through this handler.
     */
    protected String suppViews;

    /**
     * Creates a new <b>SymbolHandler</b> instance.
     * @param suppViews The view supports that can be referenced: the name of the module.
     */
    public SymbolHandler(String suppViews) {
        this.suppViews = suppViews;
    }

    /**
     * Records the node a name stands for, and gives it to the references waiting for that name.
     * @param name The name.
     * @param node The node it stands for.
     */
    public void addResolution(String name, SimpleNode node) {
        // A null name or node is ignored with no report.
        if (name == null || node == null)
            return;
        // Adding a name again replaces its node for later lookups. References already given the
        // first node keep it.
        resolved.put(name, node);
        // The vector is removed so that the name no longer counts as unresolved in
        // ModuleHandler.resolve.
        Vector waiting = (Vector) unresolved.remove(name);
        if (waiting == null)
            return;
        for (Enumeration e = waiting.elements(); e.hasMoreElements(); )
            ((SimpleNode) e.nextElement()).setResolver(node);
    }
}
