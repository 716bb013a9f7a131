/*
 * Drives code generation for a parsed MIB by walking its MIB tree depth-first. The MIB's OID table
 * is built before the tree is fetched, and the shared GroupGenerator is given the MIB before the
 * walk starts. Each group node is validated, generated by the GroupGenerator and registered with a
 * per-run MibGenerator, and its subtree is not visited further. Non-group nodes are only
 * traversed. The MibGenerator's endMib is called when the walk completes and also before a
 * validation failure is rethrown.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

public class CodeGenerator extends Generator implements Serializable {

    protected GroupGenerator groupGenerator;
 
    public CodeGenerator(ResourceManager manager, String packageName, String prefix, String targetDir) {

        super(manager, packageName, prefix, targetDir);
        groupGenerator = new GroupGenerator(manager, packageName, prefix, targetDir);
    }
 
    public void generateCode(ASTMib mib) throws IOException {

        this.mib = mib;

        MibGenerator mibGenerator = new MibGenerator(manager, packageName, prefix, targetDir, mib);
        // The OID table must exist before getMibTree is called, because the tree is obtained from
        // the same MIB right after.
        mib.buildOidTable();
        MibTree mibTree = mib.getMibTree();
        groupGenerator.setMib(mib);
        generateCode(mibGenerator, mibTree.getRoot());
        mibGenerator.endMib();
    }

    private void generateCode(MibGenerator mibGenerator, MibNode root) 
        throws IOException {

        if(root.isGroup()) {
            try {
                root.checkValidGroup();
            }
            catch(IOException e) {
                // A failed group check is logged with class names built from the node's computed
                // OID and the exception message, then the MIB output is ended before rethrowing.
                String nodeId = root.getComputedOid();
                String excMessage = e.getMessage();
                Trace.error(MessageHandler.getMessage("generate.error.mib",
                                                      getClassName(nodeId),
                                                      getClassName(excMessage)));
                mibGenerator.endMib();
                throw e;
            }
            // A group is handled as a whole: it is generated and registered, and the return skips
            // its children.
            groupGenerator.generateCode(root);
            mibGenerator.registerNode(root);
            return;
        }

        
        // Non-group nodes produce no code themselves; recursion continues into each child in
        // enumeration order.
        for(Enumeration e = root.getChildren().elements();
            e.hasMoreElements();) {
            MibNode node = (MibNode) e.nextElement();
            generateCode(mibGenerator, node);
        }

    }


}
