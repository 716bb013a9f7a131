/*
 * Tests the bootstrap service and the parsing of MLET tags. mletFile wraps tag text in HTML,
 * writes it to a new temporary file and returns that file's URL. One test compiles an agent class
 * into a jar next to the MLet file and checks that the bootstrap service runs it through its own
 * class loader. The other checks which tags the MLet and bootstrap parsers accept and what an MLet
 * keeps from a tag.
 */
package com.sun.jaw.impl.agent.services.bootstrap;

import static org.junit.Assert.*;

import com.sun.jaw.impl.agent.services.bootstrap.internal.BootstrapClassLoader;
import com.sun.jaw.impl.agent.services.bootstrap.internal.BootstrapParser;
import com.sun.jaw.impl.agent.services.mlet.MLet;
import com.sun.jaw.impl.agent.services.mlet.internal.MLetParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The bootstrap service starting the agent of an MLet file, and the MLET tag rules. */
public class BootstrapSrvTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String mletFile(String text) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), ("<HTML>\n" + text + "\n</HTML>\n").getBytes("US-ASCII"));
        return f.toURI().toString();
    }

    @Test
    public void startsTheRunnableAgentOfAnMLetFile() throws Exception {
        // An agent class that is only in a jar beside the MLet file, not on the class path.
        File src = new File(tmp.getRoot(), "BootTestAgent.java");
        Files.write(src.toPath(), ("public class BootTestAgent implements Runnable { public void run() {"
            + " System.setProperty(\"boot.test.agent\", getClass().getClassLoader().getClass().getName()); } }")
            .getBytes("US-ASCII"));
        // A result of 0 means success; the class file is written next to the source, where the jar
        // step reads it.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(tmp.getRoot(), "agent.jar")))) {
            jar.putNextEntry(new ZipEntry("BootTestAgent.class"));
            jar.write(Files.readAllBytes(new File(tmp.getRoot(), "BootTestAgent.class").toPath()));
        }
        // ARCHIVE is a plain name, found beside the MLet file in the temporary folder.
        new BootstrapSrv(Boolean.FALSE).performLoadURL(
            mletFile("<MLET CODE=BootTestAgent.class ARCHIVE=\"agent.jar\">\n</MLET>"));
        // Polls up to 100 times 100 ms, 10 s in all, until the agent's run has set the property.
        for (int i = 0; i < 100 && System.getProperty("boot.test.agent") == null; i++) {
            Thread.sleep(100);
        }
        // The property holds the class name of the loader that loaded the agent.
        assertEquals(BootstrapClassLoader.class.getName(), System.getProperty("boot.test.agent"));
    }

    @Test(timeout = 20000)
    public void mletTagsNeedCodeAndArchive() throws Exception {
        String noCode = mletFile("<MLET ARCHIVE=a.jar></MLET>");
        String noArchive = mletFile("<MLET CODE=A></MLET>");
        // Both parsers return null for a tag lacking CODE or ARCHIVE.
        assertNull(new MLetParser().parseURL(noCode));
        assertNull(new MLetParser().parseURL(noArchive));
        assertNull(new BootstrapParser().parseURL(noCode));
        assertNull(new BootstrapParser().parseURL(noArchive));
        // The MLet service takes a serialized OBJECT instead of a CODE; the bootstrap service does not.
        String object = mletFile("<MLET OBJECT=a.ser ARCHIVE=a.jar></MLET>");
        assertEquals(1, new MLetParser().parseURL(object).size());
        assertNull(new BootstrapParser().parseURL(object));
        // A tag closed by "/>" is read to its end.
        assertEquals(1, new BootstrapParser().parseURL(mletFile("<MLET CODE=A ARCHIVE=a.jar />\n</MLET>")).size());

        Vector mlets = new MLetParser().parseURL(mletFile(
            "<MLET CODE=A ARCHIVE=\"a.jar, b.jar\" NAME=:A.id=1><PARAM NAME=Color VALUE=\"dark red\"></MLET>"));
        MLet mlet = (MLet) mlets.firstElement();
        // ARCHIVE is kept as written, comma and space included.
        assertEquals("a.jar, b.jar", mlet.getJarFiles());
        assertEquals(":A.id=1", mlet.getName());
        // Parameter names match ignoring case: Color is read back as color.
        assertEquals("dark red", mlet.getParameter("color"));
        // Without CODEBASE, the code base is the folder of the MLet file.
        assertEquals(tmp.getRoot().toURI().toURL(), mlet.getCodeBase());
    }
}
