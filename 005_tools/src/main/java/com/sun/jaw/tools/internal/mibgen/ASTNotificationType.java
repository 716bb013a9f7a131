package com.sun.jaw.tools.internal.mibgen;

/** Node representing the 'notification-type' macro definition.
 * Extracts and stores the description, reference, status, oid
 * definitions.
 *
 * @see JDMEventType
 */
public
class ASTNotificationType extends SimpleNode {
    int             status;
    String          description      = null;
    String          reference        = null;
    /**
     * objectParts is a plain Node rather than a specific AST class, so any node kind may be
     * stored. Every field starts null, and status starts at 0.
     */
    Node            objectParts      = null;
    ASTOidValue     oid              = null;


    ASTNotificationType(int id) {
        super(id);
    }

    ASTNotificationType(Parser p, int id) {
        super(p, id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTNotificationType(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTNotificationType(p, id);
    }

}
