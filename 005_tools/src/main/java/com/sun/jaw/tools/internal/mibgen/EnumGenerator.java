/*
 * Writes one Java source file per enumerated syntax, as a subclass of Enumerated holding two
 * static tables that map each value to its label and each label to its value. The labels come from
 * the definition's Hashtable, are ordered by numeric value, and are emitted as put calls in a
 * static initializer. Four constructors and two table getters are then written, and the file is
 * closed.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Writes the class of an enumerated syntax (e.g. EnumIfAdminStatus): it extends
 * com.sun.jaw.reference.common.Enumerated with the table of its values and labels.
 */
public class EnumGenerator extends Generator implements Serializable {

    public EnumGenerator(ResourceManager manager, String packageName, String prefix,
                         String targetDir, ASTMib mib) {
        super(manager, packageName, prefix, targetDir);
        this.mib = mib;
    }

    /**
     * Writes the class of the given enumeration, named after its symbol.
     */
    public void generateCode(Enumerated def) throws IOException {
        // The class name is the enumeration prefix plus the Java form of the symbol, and the file
        // takes the same name.
        String name = Def.ENUMPREFIX + MibNode.javaName(def.getSymbol());
        out = openFile(name + Def.JAVA);
        writeHeader();
        // Replacing the wildcard with the class name gives a single-class import of Enumerated
        // instead of the whole package.
        write(Def.IMPORT + Def.PKG_COMMON.replace("*", Def.ENUMERATED) + Def.SEMICOLON + "\n");
        write(Def.IMPORT + "java.util.Hashtable" + Def.SEMICOLON + "\n");
        write("/**\n * " + MessageHandler.getMessage("generate.enum.comment.desc", def.getSymbol()) + "\n */\n");
        write(Def.PUBLIC + Def.CLASS + name + Def.EXTEND + Def.ENUMERATED +
              Def.IMPLEMENT + Def.SERIALIZABLE + Def.LBRACE + "\n");
        write(Def.TAB + Def.PROTECTED + "static Hashtable intTable= new Hashtable()" + Def.SEMICOLON);
        write(Def.TAB + Def.PROTECTED + "static Hashtable stringTable= new Hashtable()" + Def.SEMICOLON + "\n");

        // The values in numeric order, each with its label
        TreeMap values = new TreeMap();
        // Keys are labels and values are numeric strings; a value that is not a number makes new
        // Long throw NumberFormatException.
        Hashtable table = def.getEnum();
        for (Enumeration e = table.keys(); e.hasMoreElements(); ) {
            String label = (String) e.nextElement();
            // Keying the TreeMap by value sorts the entries numerically; if two labels share a
            // value, only the last one put is kept.
            values.put(new Long((String) table.get(label)), label);
        }
        StringBuffer ints = new StringBuffer();
        StringBuffer strings = new StringBuffer();
        for (Iterator i = values.keySet().iterator(); i.hasNext(); ) {
            Long value = (Long) i.next();
            String label = (String) values.get(value);
            // For a label "up" with value 1 this writes intTable.put(new Integer(1), "up").
            ints.append(Def.TAB2 + "intTable.put(new Integer(" + value + "), \"" + label + "\")" + Def.SEMICOLON);
            strings.append(Def.TAB2 + "stringTable.put(\"" + label + "\", new Integer(" + value + "))" + Def.SEMICOLON);
        }
        write(Def.TAB + "static" + Def.LBRACE + ints + strings + Def.TAB + Def.RBRACE);

        // The empty entry yields a no-argument constructor that calls super(), while the others
        // pass initValue through.
        String[] args = { "int initValue", "Integer initValue", "", "String initValue" };
        for (int i = 0; i < args.length; i++) {
            write("\n" + Def.TAB + "/**\n" + Def.TAB + " * " +
                  MessageHandler.getMessage("generate.enum.comment.constr") + "\n" + Def.TAB + " */\n");
            write(Def.TAB + Def.PUBLIC + name + "(" + args[i] + ")\n" +
                  Def.TAB2 + Def.THROWS + Def.EXCP_ARGUMENT + Def.LBRACE +
                  Def.TAB2 + "super(" + (args[i].length() == 0 ? "" : "initValue") + ")" + Def.SEMICOLON +
                  Def.TAB + Def.RBRACE);
        }
        // The getters hand the superclass this class's own static tables.
        write("\n" + Def.TAB + Def.PROTECTED + "Hashtable getIntTable()" + Def.LBRACE +
              Def.TAB2 + Def.RETURN + "intTable" + Def.SEMICOLON + Def.TAB + Def.RBRACE);
        write("\n" + Def.TAB + Def.PROTECTED + "Hashtable getStringTable()" + Def.LBRACE +
              Def.TAB2 + Def.RETURN + "stringTable" + Def.SEMICOLON + Def.TAB + Def.RBRACE);
        write(Def.RBRACE);
        closeIO();
    }
}
