package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A node of a {@link MibTree}: one arc of an OID. It holds an OBJECT-TYPE (a scalar, a table, an
 * entry or a column) or stands between them; a node that holds none but has OBJECT-TYPE children
 * is a group, for which the generators write a bean and its meta class.
 */
public class MibNode implements Serializable {

    MibNode parent;
    long arc;
    String computedOid;
    String realSymbolName = null;
    ASTObjectTypeDefinition objectType = null;
    /**
     * The children are keyed by a Long arc. Lookup by arc is direct, lookup by name is a scan, and
     * enumeration follows Hashtable order, not arc order.
     */
    private Hashtable children = new Hashtable();
    private Vector externalIndex = new Vector();
    private String snmpSyntax = null;

    MibNode(MibNode parent, long arc, String computedOid) {
        this.parent = parent;
        this.arc = arc;
        this.computedOid = computedOid;
    }

    /**
     * The children, keyed by their arc (a Long).
     */
    public Hashtable getChildren() {
        return children;
    }

    /**
     * The child of the given name, or null.
     */
    public MibNode getChildWithName(String name) {
        for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
            MibNode child = (MibNode) e.nextElement();
            // name must not be null. Children with no name never match.
            if (name.equals(child.realSymbolName))
                return child;
        }
        return null;
    }

    /**
     * The OID of the node in dot notation.
     */
    public String getComputedOid() {
        return computedOid;
    }

    /**
     * The OID of the node in dot notation.
     */
    public String getOid() {
        return computedOid;
    }

    /**
     * The last arc of the OID.
     */
    public String getNodeId() {
        // For example, the node 1.3.6.1.2.1.1 gives "1", and the root gives "-1".
        return String.valueOf(arc);
    }

    /**
     * The name of the node in the MIB, or null when no module names its OID.
     */
    public String getRealSymbolName() {
        return realSymbolName;
    }

    /**
     * The name of the node as used in Java names: its MIB name with a capital first letter and
     * '_' for '-', or null when it has no name.
     */
    public String getSymbolName() {
        return javaName(realSymbolName);
    }

    static String javaName(String name) {
        if (name == null)
            return null;
        // For example, "tcp-conn" gives "Tcp_conn". An empty name throws
        // StringIndexOutOfBoundsException at charAt(0).
        return (Character.toUpperCase(name.charAt(0)) + name.substring(1)).replace('-', '_');
    }

    /**
     * The OBJECT-TYPE of the node, or null.
     */
    public ASTObjectTypeDefinition getObjectType() {
        return objectType;
    }

    /**
     * Tells whether the node is a group: it holds no OBJECT-TYPE but a child does.
     */
    public boolean isGroup() {
        // A node that holds an OBJECT-TYPE, such as a table or an entry, is never a group,
        // whatever its children are.
        if (objectType != null)
            return false;
        for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
            if (((MibNode) e.nextElement()).objectType != null)
                return true;
        }
        return false;
    }

    /**
     * Checks that every child of the group is an OBJECT-TYPE.
     *
     * @exception IOException a child is not; its message is the OID of that child.
     */
    public void checkValidGroup() throws IOException {
        for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
            MibNode child = (MibNode) e.nextElement();
            // The check stops at the first such child, and which one comes first depends on
            // Hashtable order.
            if (child.objectType == null)
                throw new IOException(child.getComputedOid());
        }
    }

    /**
     * Tells whether the syntax of the OBJECT-TYPE is an enumeration.
     */
    public boolean isEnumeratedType() {
        return (objectType != null) && objectType.getSyntax().isEnumeratedType();
    }

    /**
     * The enumeration of the OBJECT-TYPE, named after the type that defines it (a textual
     * convention or a type assignment) or, when it is written in the SYNTAX itself, after the node.
     */
    public Enumerated getEnumeratedDef() {
        // This needs an OBJECT-TYPE whose syntax has a TYPE child.
        SimpleNode type = objectType.getSyntax().getChildOfType(ParserTreeConstants.JJTTYPE);
        SimpleNode defined = type.getChildOfType(ParserTreeConstants.JJTDEFINEDTYPE);
        String symbol = realSymbolName;
        // A defined type with a subtype range counts as written in the SYNTAX itself, so the
        // enumeration takes the node's name.
        if (defined != null && defined.getChildOfType(ParserTreeConstants.JJTINTSUBTYPE) == null)
            symbol = ((ASTTypeReference) defined.jjtGetChild(0)).getName();
        return new Enumerated(symbol, objectType.getSyntax().getEnumeratedDef());
    }

    /**
     * The name of the class generated for the enumeration of the OBJECT-TYPE, e.g.
     * EnumIfAdminStatus.
     */
    public String getEnumeratedType() {
        return Def.ENUMPREFIX + javaName(getEnumeratedDef().getSymbol());
    }

    /**
     * The fixed length of the syntax, or -1.
     */
    public long getFixedLength() {
        return objectType.getSyntax().getFixedLength();
    }

    public void setSnmpSyntax(String snmpSyntax) {
        this.snmpSyntax = snmpSyntax;
    }

    /**
     * The SNMP syntax of the OBJECT-TYPE (see {@link SyntaxMapper}), or null when there is none.
     */
    public String getSnmpSyntax() {
        // The syntax is computed once and cached. A value given to setSnmpSyntax wins over the
        // OBJECT-TYPE's, and an empty result is cached too, since it is not null.
        if (snmpSyntax == null && objectType != null)
            snmpSyntax = objectType.getSyntax().getSnmpSyntax();
        return snmpSyntax;
    }

    /**
     * Adds a column that indexes this table but stands outside its entry.
     */
    public void addExternalIndex(MibNode node) {
        // Adding the same node again changes nothing, and the order of first addition is kept.
        if (!externalIndex.contains(node))
            externalIndex.addElement(node);
    }

    public Vector getExternalIndex() {
        return externalIndex;
    }
}
