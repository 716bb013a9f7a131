package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * The OBJECT-TYPEs of a MIB module placed by OID under a root node that stands for the empty
 * OID. The nodes in between get the names that the modules give to their OID, when one does.
 */
public class MibTree implements Serializable {

    private ASTMib mib;
    /**
     * addObjectType needs at least one arc, so the root never receives a name or an OBJECT-TYPE.
     */
    private MibNode root = new MibNode(null, -1, null);

    public MibTree(ASTMib mib) {
        this.mib = mib;
    }

    public MibNode getRoot() {
        return root;
    }

    /**
     * Places an OBJECT-TYPE at its OID (in dot notation).
     *
     * @exception IOException the OID is not a list of numbers: a name in it is not resolved.
     */
    public void addObjectType(String oid, String name, ASTObjectTypeDefinition objectType)
        throws IOException {
        if (!oid.matches("[0-9]+(\\.[0-9]+)*")) {
            String message = MessageHandler.getMessage("compile.error.oid", name, oid);
            Trace.error(message);
            throw new IOException(message);
        }
        MibNode node = root;
        String path = "";
        for (StringTokenizer t = new StringTokenizer(oid, "."); t.hasMoreTokens(); ) {
            String arc = t.nextToken();
            // For example, the arcs 1, 3 and 6 build the paths "1", "1.3" and "1.3.6".
            path = (path.length() == 0) ? arc : path + "." + arc;
            // An arc beyond the range of a long throws NumberFormatException.
            Long id = new Long(arc);
            MibNode child = (MibNode) node.getChildren().get(id);
            if (child == null) {
                child = new MibNode(node, id.longValue(), path);
                // A node created on the way takes a name from any module's OID table. The last
                // node's name is replaced below.
                child.realSymbolName = mib.getModuleHandler().getSymbolName(mib, path);
                node.getChildren().put(id, child);
            }
            node = child;
        }
        // A second OBJECT-TYPE at the same OID replaces the name and definition of the first.
        node.realSymbolName = name;
        node.objectType = objectType;
    }

    /**
     * Returns the node of the OBJECT-TYPE of the given name, or null.
     */
    public MibNode findNodeWithName(String name) {
        return find(root, name);
    }

    /**
     * The search is depth first. When two nodes share a name, the first one found in Hashtable
     * order wins.
     */
    private MibNode find(MibNode node, String name) {
        if (node.objectType != null && name.equals(node.realSymbolName))
            return node;
        for (Enumeration e = node.getChildren().elements(); e.hasMoreElements(); ) {
            MibNode found = find((MibNode) e.nextElement(), name);
            if (found != null)
                return found;
        }
        return null;
    }
}
