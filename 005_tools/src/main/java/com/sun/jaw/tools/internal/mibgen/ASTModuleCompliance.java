/*
 * Parse-tree node for a module-compliance declaration that keeps its reference, description, oid
 * node and status in package-private fields; the two static jjtCreate factories build it with or
 * without a Parser.
 */
package com.sun.jaw.tools.internal.mibgen;

/** Node representing the 'module-compliance' macro declaration.
 * @see JDMModuleCompliance
 */
public class ASTModuleCompliance extends SimpleNode {
    String                      reference           = null;
    String                      description         = null;
    ASTOidValue                 oidNode             = null;
    /**
     * Has no initializer, so it reads 0 until assigned.
     */
    int                         status;


    ASTModuleCompliance(int id) {
        super(id);
    }

    ASTModuleCompliance(Parser p, int id) {
        super(p, id);
    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTModuleCompliance(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTModuleCompliance(p, id);
    }

}
