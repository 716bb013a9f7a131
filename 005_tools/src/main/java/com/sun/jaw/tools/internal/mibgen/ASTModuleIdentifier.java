package com.sun.jaw.tools.internal.mibgen;

/** Node representing a the module-identifiers in an enterprise module
 * declaration.
 */
public
class ASTModuleIdentifier extends SimpleNode {
    protected String    moduleName     = null;


    ASTModuleIdentifier(int id) {
        super(id);
    }

    ASTModuleIdentifier(Parser p, int id) {
        super(p, id);
    }


    /**
     * Returns null until moduleName is assigned, since neither constructor sets it.
     */
    public String getModuleName() {
        return moduleName;
    }


    /** See {@link Node}. **/
    public static Node jjtCreate(int id) {
        return new ASTModuleIdentifier(id);
    }

    /** See {@link Node}. **/
    public static Node jjtCreate(Parser p, int id) {
        return new ASTModuleIdentifier(p, id);
    }

}
