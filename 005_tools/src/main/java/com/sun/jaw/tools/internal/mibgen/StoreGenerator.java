/*
 * Creates a MibStoreGenerator from the settings this object holds and the given tree, builds the
 * tree's OID table, then runs that generator.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;

/**
* Public mediator to the code generator.
*
*/
public
class StoreGenerator extends Generator implements Serializable {

    public StoreGenerator (ResourceManager resources,
                       String packageName,
                       String prefix,
                       String targetDir) {
        super(resources, packageName, prefix, targetDir);
    }

    public void generateCode (ASTMib mib) throws IOException {
        // Stores the tree on this object before generating, so the mib field refers to the last
        // tree passed in.
        this.mib = mib;

        MibStoreGenerator mgen = new MibStoreGenerator(manager, 
                                                           packageName, 
                                                           prefix, 
                                                           targetDir,
                                                           mib);
        // The OID table is built after the generator is constructed but before it runs, so the
        // table is ready when mgen.generateCode starts.
        mib.buildOidTable();
        mgen.generateCode();
    }
    
}
