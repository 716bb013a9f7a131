/*
 * Runs the recover and jdbc agents as separate processes with the temporary folder as their
 * working directory, so their stores in ./tmp live and die with the test. start waits for a given
 * line in the agent's log file and then for its RMI adaptor on 1099. stop disconnects and kills
 * the agent and any child processes. Each test changes a value, stops the agent, starts it again
 * in the same folder, and checks that the stored beans came back with the value and became active.
 * kill also runs after each test, so an agent left running by a failure is always stopped.
 */
package examples;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.common.ObjectName;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The recover and jdbc examples: each agent is started as its user starts it, a value is
 * changed through the rmi adaptor, the agent is stopped, started again in the same directory
 * (its store is in ./tmp), and the beans it stored are found, restarted and read back.
 */
public class PersistentExamplesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The running agent process, or null once kill has run; log is the file of the latest start,
     * which printed reads.
     */
    private Process agent;
    private File log;

    /**
     * Starts the agent in the test's folder, with debug traces, under xvfb-run if asked; once it
     * has printed the given line, connects to its rmi adaptor.
     */
    private AdaptorClient start(String main, boolean window, String logName, String ready) throws Exception {
        List<String> cmd = new ArrayList<String>();
        // xvfb-run -a starts the agent on a free virtual display, for agents that open a window.
        if (window) {
            cmd.addAll(Arrays.asList("xvfb-run", "-a"));
        }
        cmd.addAll(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                                 "-Djava.security.manager=allow", "-DDEFAULT",
                                 "-cp", System.getProperty("java.class.path"), main));
        log = new File(dir.getRoot(), logName);
        agent = new ProcessBuilder(cmd).directory(dir.getRoot())
            .redirectErrorStream(true).redirectOutput(log).start();
        // Polls the log every 200 ms until the ready line appears; fails if the agent exits or 60
        // seconds pass.
        for (long end = System.currentTimeMillis() + 60000; !printed().contains(ready); Thread.sleep(200)) {
            assertTrue("agent not ready: " + printed(), System.currentTimeMillis() < end && agent.isAlive());
        }
        AdaptorClient client = new AdaptorClient();
        // The adaptor may start shortly after the ready line, so connecting is retried for up to
        // 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(200)) {
            try {
                client.connect(null, "localhost", 1099, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
                return client;
            } catch (RuntimeException e) {
                assertTrue("rmi adaptor not reachable: " + e, System.currentTimeMillis() < end);
            }
        }
    }

    /**
     * Rereads the whole log file on each call, so it always shows all output so far.
     */
    private String printed() throws Exception {
        return new String(Files.readAllBytes(log.toPath()));
    }

    /** Stops the agent (and xvfb-run's display) as Ctrl+C does; returns what it printed. */
    private String stop(AdaptorClient client) throws Exception {
        client.disconnect();
        kill();
        return printed();
    }

    @After
    public void kill() throws Exception {
        if (agent == null) {
            return;
        }
        // Children are collected before the agent is destroyed, because once it exits they no
        // longer appear among its descendants; with xvfb-run they include the JVM and the display
        // server.
        ProcessHandle[] children = agent.descendants().toArray(ProcessHandle[]::new);
        for (ProcessHandle p : children) {
            p.destroy();
        }
        agent.destroy();
        agent.waitFor();
        for (ProcessHandle p : children) {
            // Waiting for every child to exit lets the second start reuse ports 1099 and 8082 and
            // the display.
            p.onExit().get();
        }
        // Clearing the field makes the later @After call a no-op once stop has already killed the
        // agent.
        agent = null;
    }

    /** The first line of the page that the html adaptor serves at "/". */
    private String htmlPage() throws Exception {
        return new BufferedReader(new InputStreamReader(new URL("http://127.0.0.1:8082/").openStream())).readLine();
    }

    @Test
    public void recoverAgentRestartsItsStoredBeans() throws Exception {
        ObjectName counter = new ObjectName("defaultDomain:examples.recover.CounterBeanMO");
        AdaptorClient client = start("examples.recover.Agent", true, "first.log", "usage:");
        client.setValue(counter, "Count", new Integer(1000), null);
        String first = stop(client);
        assertTrue(first, first.contains("ADD examples.recover.CounterBean PERSISTENT"));
        // The registry file must hold more than two bytes after the first run, so the bean was
        // written.
        assertTrue(new File(dir.getRoot(), "tmp/recovery.db/REGISTRY.BDF").length() > 2);

        client = start("examples.recover.Agent", true, "second.log", "usage:");
        int count = ((Integer) client.getValue(counter, "Count")).intValue();
        String second = stop(client);
        assertTrue(second, !second.contains("ADD ") && second.contains("RecoveryRepSrv::enableSync: ** recovery enabled ! **"));
        assertTrue(second, second.contains("STATE: The adaptor HTML on port 8082 is ACTIVE"));
        assertTrue(second, second.contains("STATE: The m-bean COUNTER is ACTIVE"));
        // The counter keeps counting while the agent runs, so it is read as 1000 or more, but
        // below 1100.
        assertTrue("the counter resumes from 1000: " + count, count >= 1000 && count < 1100);
    }

    @Test
    public void jdbcAgentReadsItsBeansBackFromTheDatabase() throws Exception {
        ObjectName html = new ObjectName("defaultDomain:com.sun.jaw.impl.adaptor.html.AdaptorServerImplMO.protocol=html,port=8082");
        AdaptorClient client = start("examples.jdbc.Agent", false, "first.log", "Agent: Number of m-beans");
        client.setValue(html, "MaxActiveClientCount", new Integer(7), null);
        String first = stop(client);
        assertTrue(first, first.contains("Agent: Adding com.sun.jaw.impl.adaptor.html.AdaptorServerImpl persistent"));
        assertTrue(new File(dir.getRoot(), "tmp/Registry").isDirectory());

        client = start("examples.jdbc.Agent", false, "second.log", "Agent: Number of m-beans");
        assertEquals(new Integer(7), client.getValue(html, "MaxActiveClientCount"));
        assertEquals("<HTML>", htmlPage());
        String second = stop(client);
        // The second run must add no beans, only load them; the test expects eight in the
        // repository.
        assertTrue(second, !second.contains("Agent: Adding") && second.contains("Agent: Number of m-beans in repository=8"));
        assertTrue(second, second.contains("Agent: Activate the m-bean=defaultDomain:com.sun.jaw.impl.adaptor.rmi.AdaptorServer"));
    }
}
