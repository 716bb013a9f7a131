package com.sun.jaw.tools.internal.mibgen;

/** Node that represents the 'notification-group' macro definition.
 */
public class ASTNotificationGroup extends SimpleNode {
    /**
     * Neither constructor assigns these fields: the strings and oid start null and status starts
     * at 0.
     */
    String      reference   = null;
    String      description = null;
    int         status;
    ASTOidValue oid         = null;

    ASTNotificationGroup(int id) {
        super(id);
    }

    ASTNotificationGroup(Parser p, int id) {
        super(p, id);
    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTNotificationGroup(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTNotificationGroup(p, id);
    }

}
