/*
 * Starts examples.agent.Agent once for the class and waits until its RMI adaptor on localhost:1099
 * accepts a connection. Each test then runs one MLet client in a separate JVM, with that client's
 * jar added to the class path, and checks its output. Before the agent starts, the MLet HTML file
 * and jar of each example are copied under a fixed directory. Afterwards, only the directories
 * this test created are deleted.
 */
package examples;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.common.ObjectName;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MLet examples: examples.agent.Agent runs on 1099 without the MLet jars on its class path;
 * the MLet files and jars lie where the clients look for them (created here, removed after);
 * each client runs as its user runs it, with its MLet jar on its own class path.
 */
public class MletExamplesTest {

    /**
     * The fixed directory the clients read their MLet files from; it is a relative path with no
     * drive, so it resolves against the current root.
     */
    private static final File PLACE = new File("/Program Files/SUNWconn/jaw/examples/src/mo");

    /**
     * The topmost missing ancestor of PLACE before the copies, or null if PLACE already existed;
     * only this tree is deleted at the end.
     */
    private static File created;
    private static Process agent;

    /**
     * Copies the example's MLet file from the module sources, and the given jar, into PLACE/dir
     * under their own file names, replacing older copies.
     */
    private static void place(String dir, String mletFile, String jar) throws Exception {
        File to = new File(PLACE, dir);
        to.mkdirs();
        for (String from : new String[] {"src/main/java/examples/mo/" + dir + "/" + mletFile, jar}) {
            Files.copy(new File(from).toPath(), new File(to, new File(from).getName()).toPath(),
                       StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @BeforeClass
    public static void startAgent() throws Exception {
        // Walks up from PLACE while each directory is missing, so created ends at the highest one
        // that mkdirs will make; if PLACE exists, nothing is recorded.
        for (File f = PLACE; f != null && !f.exists(); f = f.getParentFile()) {
            created = f;
        }
        place("Mlet", "Name.html", "../007_Mlet/target/jaw-mlet-name.jar");
        place("Mlet2", "Master.html", "../008_Mlet2/target/jaw-mlet-master.jar");
        agent = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.security.manager=allow",
                                   "-cp", System.getProperty("java.class.path"), "examples.agent.Agent")
            .redirectErrorStream(true).redirectOutput(new File("target/mlet-examples-agent.log")).start();
        AdaptorClient client = new AdaptorClient();
        // Retries every 200 ms until the adaptor answers; the test fails at once if the agent
        // process dies, or after 30 seconds.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
            try {
                client.connect(null, "localhost", 1099, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
                break;
            } catch (RuntimeException e) {
                assertTrue("agent not reachable: " + e, System.currentTimeMillis() < end && agent.isAlive());
            }
        }
        client.disconnect();
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        agent.destroy();
        agent.waitFor();
        if (created != null) {
            try (Stream<java.nio.file.Path> files = Files.walk(created.toPath())) {
                // Reverse path order puts every file before its parent directory, so each
                // directory is already empty when it is deleted.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    /** Runs a client with its MLet jar and returns what it printed; it must end with status 0. */
    private String run(String client, String jar) throws Exception {
        // The client's jar is appended to the test's own class path; the agent started above has
        // no such jar.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                       "-cp", System.getProperty("java.class.path") + File.pathSeparator + jar, client)
            .redirectErrorStream(true).start();
        String printed = new String(p.getInputStream().readAllBytes());
        assertEquals(printed, 0, p.waitFor());
        return printed;
    }

    @Test
    public void mletClientLoadsTwoNames() throws Exception {
        String out = run("examples.mo.Mlet.Client", "../007_Mlet/target/jaw-mlet-name.jar");
        assertTrue(out, out.contains("number of m-beans = 2"));
        assertTrue(out, out.contains("PROPERTY \"State\" = MLET NAME OK -> Object name given"));
        assertTrue(out, out.contains("PROPERTY \"State\" = NO MLET NAME -> NO object name given"));
        assertTrue(out, out.contains("Name.id=NONAME\nDeletion ok"));
    }

    @Test
    public void mlet2MasterCreatesAndDeletesItsSubs() throws Exception {
        String out = run("examples.mo.Mlet2.Client", "../008_Mlet2/target/jaw-mlet-master.jar");
        // Sub A was made with new, Sub B through the framework with Master's MLet class loader.
        assertTrue(out, out.contains("PROPERTY \"stateA\" = initCmf HAS NOT been called"));
        assertTrue(out, out.contains("PROPERTY \"stateB\" = initCmf HAS been called"));
        assertTrue(out, out.contains("Master.id=auto\nDeletion ok"));
        AdaptorClient client = new AdaptorClient();
        client.connect(null, "localhost", 1099, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
        // After the client has run, a query for the Sub beans must return an empty result, which
        // shows that Master deleted both subs with itself.
        assertTrue(client.getObject(new ObjectName(client.getDomain() + ":examples.mo.Mlet2.Sub"), null).isEmpty());
        client.disconnect();
    }
}
