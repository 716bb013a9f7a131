package com.sun.jaw.tools.internal.mibgen;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * Base of the mibgen generators: each writes Java classes of the given package, whose names start
 * with the given prefix, into the target directory.
 */
public class Generator implements Serializable {

    protected ResourceManager manager;
    protected String packageName;
    protected String prefix;
    protected String targetDir;
    protected ASTMib mib = null;
    protected transient RandomAccessFile out = null;

    /**
     * @param manager the <CODE>ResourceManager</CODE> used
     * @param packageName the package of the generated classes ("" for none)
     * @param prefix the prefix of the generated class names
     * @param targetDir the directory where the files are written
     */
    public Generator(ResourceManager manager, String packageName, String prefix, String targetDir) {
        this.manager = manager;
        this.packageName = packageName;
        this.prefix = prefix;
        this.targetDir = targetDir;
    }

    /**
     * Creates (or empties) a file of the target directory. Each write goes straight to it, so
     * what is written stays even when the file is not closed.
     */
    protected RandomAccessFile openFile(String fileName) throws IOException {
        RandomAccessFile file = new RandomAccessFile(new File(targetDir, fileName), "rw");
        file.setLength(0);
        return file;
    }

    /**
     * Writes a string (ASCII, as the sources generated are) to the file.
     */
    protected void write(String s) throws IOException {
        out.writeBytes(s);
    }

    /**
     * Closes the file written.
     */
    protected void closeIO() throws IOException {
        out.close();
    }

    /**
     * Writes the first lines of a generated file: where it comes from, its package, and the
     * import of Serializable, which every generated class implements.
     */
    protected void writeHeader() throws IOException {
        write("\n//\n// " + MessageHandler.getMessage("generate.comment.header", mib.getModuleName()) + "\n//\n\n");
        if (packageName.length() != 0)
            write("package " + packageName + Def.SEMICOLON + "\n");
        write(Def.IMPORT + "java.io." + Def.SERIALIZABLE + Def.SEMICOLON + "\n");
    }

    /**
     * Returns the name of a class generated for the given OID: the Java form of the name that a
     * module gives to the OID, else "Oid_" followed by the OID with '_' for '.'.
     */
    protected String getClassName(String oid) {
        String name = null;
        try {
            name = mib.getModuleHandler().getSymbolName(mib, oid);
        } catch (IOException e) {
            // falls back to the OID itself
        }
        if (name == null)
            return "Oid_" + oid.replace('.', '_');
        return MibNode.javaName(name);
    }
}
