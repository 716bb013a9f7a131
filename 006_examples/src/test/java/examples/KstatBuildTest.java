/*
 * Runs examples.mo.kstat.build in its own JVM, with the test's class path and library path, inside
 * a fresh temporary folder. It checks the Java source the build writes for a named instance and
 * the Generating lines it prints for a module. The build helper fails the test on any non-zero
 * exit and shows everything the process printed.
 */
package examples;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** examples.mo.kstat.build run as its user runs it, on the stand-in stat library (stubs/kstat). */
public class KstatBuildTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The first argument list is passed after the class name, so build("-", "lo") runs the tool
     * with those two arguments from the temporary folder, where the generated files land.
     */
    private String build(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-cp", System.getProperty("java.class.path"), "examples.mo.kstat.build"));
        command.addAll(Arrays.asList(args));
        // Merging stderr into stdout lets one readAllBytes drain all the output before waitFor, so
        // the child never blocks on a full, unread error pipe.
        Process build = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true).start();
        String printed = new String(build.getInputStream().readAllBytes());
        assertEquals(printed, 0, build.waitFor());
        return printed.trim();
    }

    @Test
    public void buildWritesTheBeanOfAnInstance() throws Exception {
        assertEquals("Generating: lo.java", build("-", "lo"));
        String source = new String(Files.readAllBytes(new File(tmp.getRoot(), "lo.java").toPath()));
        assertTrue(source, source.contains("ks = new KernelStat(\"lo\", \"lo\");"));
        assertTrue(source, source.contains("public Long getipackets() {\n      return (ks.statGetLongValue(\"ipackets\"));"));
        // One bean per cpu line of /proc/stat, none for the line of the total.
        long cpus = Files.readAllLines(new File("/proc/stat").toPath()).stream().filter(l -> l.matches("cpu[0-9].*")).count();
        // The pattern needs a digit after "cpu", so cpu0, cpu1 and so on count but the total line
        // does not; with four such lines, exactly four "Generating: cpu_statN.java" lines must be
        // printed.
        assertEquals(cpus, build("cpu_stat").lines().filter(l -> l.matches("Generating: cpu_stat[0-9]+\\.java")).count());
    }
}
