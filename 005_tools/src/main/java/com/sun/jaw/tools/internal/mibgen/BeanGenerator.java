package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;

/**
 * Base of the generators that write one class for a node of the MIB tree (a group, a table or an
 * entry).
 */
public class BeanGenerator extends Generator implements Serializable {

    /**
     * The node the class is written for.
     */
    protected MibNode node;

    /**
     * The Java form of the node's name.
     */
    protected String varName = "";

    /**
     * The name of the generated class.
     */
    protected String symboleName = "";

    /**
     * The OID of the node.
     */
    protected String oid = "";

    /**
     * The class that the generated class extends ("" for none).
     */
    protected String extend = "";

    public BeanGenerator(ResourceManager manager, String packageName, String prefix,
                         String targetDir, MibNode node, ASTMib mib) {
        // The mib must be given here, because the Generator constructor leaves it null and
        // writeHeader and getClassName both use it.
        super(manager, packageName, prefix, targetDir);
        this.node = node;
        this.mib = mib;
    }

    /**
     * Writes the imports of the SNMP runtime.
     */
    protected void addInternalPackage() throws IOException {
        write("// " + MessageHandler.getMessage("generate.meta.comment.import") + "\n");
        write(Def.IMPORT + Def.PKG_SNMP_AGENT + Def.SEMICOLON);
        write(Def.IMPORT + Def.PKG_SNMP_INTERNAL + Def.SEMICOLON);
        write(Def.IMPORT + Def.PKG_SNMP_COMMON + Def.SEMICOLON + "\n");
        // Vector is imported in every bean class, whether or not that class uses it.
        write(Def.IMPORT + "java.util.Vector" + Def.SEMICOLON + "\n");
    }

    /**
     * Writes the comment and the declaration of the class.
     */
    protected void writeClassDeclaration() throws IOException {
        write("/**\n * " +
              MessageHandler.getMessage("generate.bean.comment.desc", varName) + "\n" +
              " * " + MessageHandler.getMessage("generate.mbean.comment.oid", oid) + "\n" +
              " */\n");
        write(Def.PUBLIC + Def.CLASS + symboleName);
        // An empty extend means the class gets no extends clause.
        if (extend.length() != 0)
            write(Def.EXTEND + extend);
        // Every bean implements Serializable, giving for example "public class Foo extends Bar
        // implements Serializable {".
        write(Def.IMPLEMENT + Def.SERIALIZABLE + Def.LBRACE);
    }
}
