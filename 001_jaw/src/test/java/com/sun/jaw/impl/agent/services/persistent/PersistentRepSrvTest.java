/*
 * Tests the persistent services. One test builds a framework over a PersistentRepSrv set to a
 * temporary folder, stores a bean as a DB object and changes it. It then stops the repository and
 * reopens the same files in a new framework, where the bean must come back with its value and with
 * the new framework. A deletion must also survive a further reopen. The other test saves two bean
 * properties to a file with PersistentPropertySrv and loads them back over changed values.
 */
package com.sun.jaw.impl.agent.services.persistent;

import static org.junit.Assert.*;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistentRepSrvTest {

    /** A persistent bean that keeps a reference to its framework. */
    public static class Bean implements Serializable {
        private Framework cmf;
        private int value;
        private String label = "start";
        /**
         * The only place cmf is set, so the assertSame after a reload shows that the new framework
         * passed itself in here; db chooses whether the bean is registered as a DB object.
         */
        public void initCmf(Framework cmf, ObjectName name, boolean db,
                            com.sun.jaw.reference.common.ModificationList list)
            throws InstanceAlreadyExistException {
            this.cmf = cmf;
            if (db) cmf.addDBObject(this, name); else cmf.addObject(this, name);
        }
        public Framework getFramework() { return cmf; }
        public Integer getValue() { return new Integer(value); }
        public void setValue(Integer v) { value = v.intValue(); }
        public String getLabel() { return label; }
        public void setLabel(String l) { label = l; }
    }

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Shared by both tests; both store the bean under this name.
     */
    private final ObjectName name = new ObjectName("test:" + Bean.class.getName() + ".id=1");

    /** Opens the repository in the temporary folder and builds a framework on it. */
    private Framework open(PersistentRepSrv repo) throws Exception {
        // Configuration is the folder followed by the store name; the test then expects the file
        // store.db/REGISTRY.BDF inside that folder.
        Vector config = new Vector();
        config.addElement(dir.getRoot().getPath());
        config.addElement("store");
        repo.setConfig(config);
        // The repository is configured before the framework is built on it.
        Framework fw = new Framework(repo, "test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        return fw;
    }

    @Test
    public void beanStoredStoppedReopenedAndReadBack() throws Exception {
        PersistentRepSrv repo = new PersistentRepSrv();
        Framework fw = open(repo);
        fw.newDBObject(Bean.class.getName(), name, null);
        fw.setValue(name, "Value", new Integer(5), null);
        // The stored bean must already be written to the file before the repository is stopped.
        assertTrue(new File(dir.getRoot(), "store.db/REGISTRY.BDF").length() > 2);
        // Stopped before a second repository opens the same files.
        repo.stop();

        PersistentRepSrv repo2 = new PersistentRepSrv();
        Framework fw2 = open(repo2);
        assertTrue(fw2.contains(name));
        Bean bean = (Bean) fw2.retrieveObject(name);
        assertEquals(new Integer(5), bean.getValue());
        // the framework is handed back to the reloaded bean
        assertSame(fw2, bean.getFramework());
        // A name with only domain and class matches the one stored instance.
        assertEquals(1, fw2.getObject(new ObjectName("test:" + Bean.class.getName()), null).size());
        fw2.delObject(name);
        repo2.stop();
        // A fresh repository on the same files no longer holds the deleted bean.
        assertFalse(open(new PersistentRepSrv()).contains(name));
    }

    @Test
    public void propertiesSavedToAFileAndLoadedBack() throws Exception {
        Framework fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        PersistentPropertySrv props = (PersistentPropertySrv) fw.newObject(
            PersistentPropertySrv.class.getName(),
            new ObjectName("test:" + PersistentPropertySrv.class.getName()), null);
        Bean bean = (Bean) fw.newObject(Bean.class.getName(), name, null);
        bean.setValue(new Integer(7));
        bean.setLabel("saved");
        String file = new File(dir.getRoot(), "bean.properties").getPath();
        // Both properties are saved, then both are changed, so the load must restore each of them
        // from the file.
        props.performSaveProperties(name, file);
        bean.setValue(new Integer(0));
        bean.setLabel("changed");
        props.performLoadProperties(name, file);
        assertEquals(new Integer(7), bean.getValue());
        assertEquals("saved", bean.getLabel());
    }
}
