package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;

/**
 * Writes the bean of a group or of a table entry: one attribute per variable, with its getter
 * and, when the variable can be written, its setter and checker; one table object per table of
 * the group, with its accessor. The meta class of the group or entry reads and writes the MIB
 * through this bean, and the user extends it to give the values.
 */
public class MbeanGenerator extends BeanGenerator implements Serializable {

    /**
     * The attribute declarations.
     */
    protected StringBuffer var_def = new StringBuffer();

    /**
     * The body of the constructor.
     */
    protected StringBuffer constructor = new StringBuffer();

    /**
     * The getters, setters, checkers and table accessors.
     */
    protected StringBuffer accessors = new StringBuffer();

    public MbeanGenerator(ResourceManager manager, String packageName, String prefix,
                          String targetDir, MibNode node, ASTMib mib)
        throws IOException {
        super(manager, packageName, prefix, targetDir, node, mib);

        oid = node.getComputedOid();
        varName = node.getSymbolName();
        // A node that no module names gets a class name built from its OID instead.
        if (varName == null)
            varName = getClassName(oid);
        symboleName = prefix + varName;
        Trace.info(MessageHandler.getMessage("generate.info.bean", varName));

        // The file is opened and its header and class declaration are written here. handleNode
        // only fills the buffers, and endOfGroup writes them in a fixed order.
        out = openFile(symboleName + Def.JAVA);
        writeHeader();
        addInternalPackage();
        writeClassDeclaration();
    }

    /**
     * The name of the generated class.
     */
    public String getSnmpClassName() {
        return symboleName;
    }

    /**
     * Adds a variable (or a table) of the group or entry to the bean.
     */
    public void handleNode(MibNode node) throws IOException {
        String name = node.getSymbolName();

        // A node with children is a table. It gets a table object built on myMib and an accessor,
        // but no getter, setter or checker.
        if (!node.getChildren().isEmpty()) {
            TableBeanGenerator table = new TableBeanGenerator(manager, packageName, prefix,
                                                              targetDir, node, mib);
            String type = table.getTableClassName();
            var_def.append("\n" + Def.TAB + "/**\n" + Def.TAB + " * " +
                           MessageHandler.getMessage("generate.bean.comment.table", node.getRealSymbolName()) +
                           "\n" + Def.TAB + " */\n" +
                           Def.TAB + Def.PROTECTED + type + name + Def.SEMICOLON);
            // myMib is the parameter of the constructor that endOfGroup writes around this buffer.
            constructor.append(Def.TAB2 + name + "= " + Def.NEW + type.trim() + "(myMib)" + Def.SEMICOLON);
            accessors.append("\n" + Def.TAB + "/**\n" + Def.TAB + " * " +
                             MessageHandler.getMessage("generate.bean.comment.access", node.getRealSymbolName()) +
                             "\n" + Def.TAB + " */\n" +
                             Def.TAB + Def.PUBLIC + type + Def.ACCESS + name + "()" + Def.LBRACE +
                             Def.TAB2 + Def.RETURN + name + Def.SEMICOLON + Def.TAB + Def.RBRACE);
            return;
        }

        String type;
        String init;
        if (node.isEnumeratedType()) {
            type = node.getEnumeratedType();
            init = Def.NEW + type + "()";
            // The enumeration class is written now, so the attribute type named above exists in
            // the generated package.
            new EnumGenerator(manager, packageName, prefix, targetDir, mib).generateCode(node.getEnumeratedDef());
        } else {
            type = node.getObjectType().getSyntax().getMbeanSyntax();
            // Attributes start at an empty string or zero, so a getter has a value to return
            // before anything is set.
            init = Def.NEW + type + ("String".equals(type) ? "(\"\")" : "(0)");
        }
        String comment = "\n" + Def.TAB + "/**\n" + Def.TAB + " * " +
            MessageHandler.getMessage("generate.bean.comment.var", node.getRealSymbolName(), node.getComputedOid()) +
            "\n" + Def.TAB + " */\n";

        var_def.append(comment + Def.TAB + Def.PROTECTED + type + " " + name + "= " + init + Def.SEMICOLON);

        accessors.append(comment + Def.TAB + Def.PUBLIC + type + " " + Def.GET + name + "()\n" +
                         Def.TAB2 + Def.THROWS + Def.EXCP_SNMP + Def.LBRACE +
                         Def.TAB2 + Def.RETURN + name + Def.SEMICOLON + Def.TAB + Def.RBRACE);

        int access = node.getObjectType().getDefinition().getAccess();
        // Only read-write, read-create and write-only variables get a setter and a checker.
        // Read-only ones keep just the getter.
        if (access == ParserConstants.RW || access == ParserConstants.RC || access == ParserConstants.WO) {
            accessors.append("\n" + Def.TAB + Def.PUBLIC + Def.VOID + Def.SET + name + "(" + type + " x)\n" +
                             Def.TAB2 + Def.THROWS + Def.EXCP_SNMP + Def.LBRACE +
                             Def.TAB2 + name + "= x" + Def.SEMICOLON + Def.TAB + Def.RBRACE);
            // The generated checker has an empty body, so it accepts every value unless the user's
            // subclass overrides it.
            accessors.append("\n" + Def.TAB + "/**\n" + Def.TAB + " * " +
                             MessageHandler.getMessage("generate.bean.comment.check") +
                             "\n" + Def.TAB + " */\n" +
                             Def.TAB + Def.PUBLIC + Def.VOID + Def.CHECK + name + "(" + type + " x)\n" +
                             Def.TAB2 + Def.THROWS + Def.EXCP_SNMP + Def.LBRACE +
                             Def.TAB + Def.RBRACE);
        }
    }

    /**
     * Writes the constructor, the attributes and their methods, and closes the file.
     */
    public void endOfGroup() throws IOException {
        // The constructor comes first, then the attributes, then the methods. The class and the
        // file are then closed, so nothing can be added after this call.
        write("\n" + Def.TAB + "/**\n" + Def.TAB + " * " +
              MessageHandler.getMessage("generate.bean.comment.constr", varName) + "\n" +
              Def.TAB + " */\n" +
              Def.TAB + Def.PUBLIC + symboleName + "(" + Def.SNMP_MIB + " myMib)" + Def.LBRACE);
        write(constructor.toString());
        write(Def.TAB + Def.RBRACE);
        write(var_def.toString());
        write(accessors.toString());
        write(Def.RBRACE);
        closeIO();
    }
}
