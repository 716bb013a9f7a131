package examples;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** examples.mo.kstat.build run as its user runs it, on the stand-in stat library (stubs/kstat). */
public class KstatBuildTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildWritesTheBeanOfAnInstance() throws Exception {
        Process build = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                           "-Djava.library.path=" + System.getProperty("java.library.path"),
                                           "-cp", System.getProperty("java.class.path"),
                                           "examples.mo.kstat.build", "-", "lo")
            .directory(tmp.getRoot()).redirectErrorStream(true).start();
        String printed = new String(build.getInputStream().readAllBytes());
        assertEquals(printed, 0, build.waitFor());
        assertEquals("Generating: lo.java", printed.trim());
        String source = new String(Files.readAllBytes(new File(tmp.getRoot(), "lo.java").toPath()));
        assertTrue(source, source.contains("ks = new KernelStat(\"lo\", \"lo\");"));
        assertTrue(source, source.contains("public Long getipackets() {\n      return (ks.statGetLongValue(\"ipackets\"));"));
    }
}
