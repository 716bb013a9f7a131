package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Writes the manager store of a MIB module (e.g. RFC1213_MIBStore): a
 * com.sun.jaw.snmp.manager.MibStore that loads the name, OID and type code of each variable,
 * table and entry of the module, so that a manager can name them.
 */
public class MibStoreGenerator extends Generator implements Serializable {

    /**
     * Type code of the manager store for each SNMP syntax.
     */
    private static Hashtable codes = new Hashtable();

    static {
        // The keys are the SNMP syntax names of SyntaxMapper. BITS shares the OCTET STRING code
        // "S", and Gauge32 and Unsigned32 keep separate codes.
        codes.put("INTEGER", "I");
        codes.put("Counter32", "C");
        codes.put("Gauge32", "G");
        codes.put("Unsigned32", "U");
        codes.put("TimeTicks", "T");
        codes.put("Counter64", "C64");
        codes.put("OCTET STRING", "S");
        codes.put("BITS", "S");
        codes.put("OBJECT IDENTIFIER", "OI");
        codes.put("NULL", "NU");
        codes.put("Opaque", "O");
        codes.put("IpAddress", "IP");
        codes.put("SEQUENCE OF", "TA");
        codes.put("SEQUENCE", "EN");
    }

    public MibStoreGenerator(ResourceManager manager, String packageName, String prefix,
                             String targetDir, ASTMib mib) {
        super(manager, packageName, prefix, targetDir);
        this.mib = mib;
    }

    /**
     * Writes the store class of the module.
     */
    public void generateCode() throws IOException {
        String module = mib.getModuleName();
        // For example, module "RFC1213-MIB" with an empty prefix gives RFC1213_MIB followed by
        // Def.STORESUFFIX.
        String name = prefix + module.trim().replace('-', '_').replace('.', '_').replace(',', '_').replace(' ', '_')
            + Def.STORESUFFIX;
        Trace.info(MessageHandler.getMessage("generate.info.store", name));

        out = openFile(name + Def.JAVA);
        writeHeader();
        // Replacing "*" turns the package wildcard import into an import of that single class.
        write(Def.IMPORT + Def.PKG_SNMP_COMMON.replace("*", Def.EXCP_SNMP) + Def.SEMICOLON);
        write(Def.IMPORT + Def.PKG_MANAGER.replace("*", Def.MIB_STORE) + Def.SEMICOLON + "\n");
        write("/**\n * " + MessageHandler.getMessage("generate.store.comment.desc", module) + "\n */\n");
        write(Def.PUBLIC + Def.CLASS + name + Def.EXTEND + Def.MIB_STORE +
              Def.IMPLEMENT + Def.SERIALIZABLE + Def.LBRACE);

        StringBuffer list = new StringBuffer();
        // The root holds no OBJECT-TYPE, so the list starts with the nodes below it.
        addNodes(mib.getMibTree().getRoot(), list);
        write(Def.TAB + "static String varList[][]= " + Def.N_LBRACE + list + Def.TAB + "}" + Def.SEMICOLON);

        write("\n" + Def.TAB + "/**\n" + Def.TAB + " * " +
              MessageHandler.getMessage("generate.store.comment.constr") + "\n" + Def.TAB + " */\n");
        write(Def.TAB + Def.PUBLIC + name + "() " + Def.THROWS + Def.EXCP_SNMP + Def.LBRACE +
              Def.TAB2 + Def.MIB_STORE + "." + Def.METH_LOADMIB + "(varList)" + Def.SEMICOLON +
              Def.TAB + Def.RBRACE);
        write(Def.RBRACE);
        closeIO();
    }

    /**
     * Adds a line for each OBJECT-TYPE at or below the given node.
     */
    private void addNodes(MibNode node, StringBuffer list) {
        if (node.getObjectType() != null) {
            // A syntax with no code, or no syntax at all, is written as "" rather than skipped, so
            // the name and OID are still loaded.
            String code = (String) codes.get(node.getSnmpSyntax());
            list.append(Def.TAB2 + "{\"" + node.getRealSymbolName() + "\", \"" + node.getComputedOid() +
                        "\", \"" + (code == null ? "" : code) + "\"},\n");
        }
        // The lines follow the Hashtable order of the children, not OID order.
        for (Enumeration e = node.getChildren().elements(); e.hasMoreElements(); )
            addNodes((MibNode) e.nextElement(), list);
    }
}
