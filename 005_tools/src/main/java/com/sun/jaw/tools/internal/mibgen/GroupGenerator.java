package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * Writes the classes of a group: its bean ({@link MbeanGenerator}) and its meta class
 * ({@link MetaBeanGenerator}), which write in turn the classes of the group's tables and
 * enumerations.
 */
public class GroupGenerator extends Generator implements Serializable {

    public GroupGenerator(ResourceManager manager, String packageName, String prefix, String targetDir) {
        super(manager, packageName, prefix, targetDir);
    }

    /**
     * Must be called before generateCode, because the bean and meta generators are given this mib.
     */
    public void setMib(ASTMib mib) {
        this.mib = mib;
    }

    /**
     * Writes the classes of the given group.
     */
    public void generateCode(MibNode group) throws IOException {
        MbeanGenerator bean = new MbeanGenerator(manager, packageName, prefix, targetDir, group, mib);
        MetaBeanGenerator meta = new MetaBeanGenerator(manager, packageName, prefix, targetDir, group, mib);
        // Each child goes to the bean and then the meta generator, in the order the group holds
        // them.
        for (Enumeration e = group.getChildren().elements(); e.hasMoreElements(); ) {
            MibNode child = (MibNode) e.nextElement();
            bean.handleNode(child);
            meta.handleNode(child);
        }
        // Called only after all children, so each class is finished once the whole group has been
        // seen.
        bean.endOfGroup();
        meta.endOfGroup();
    }
}
