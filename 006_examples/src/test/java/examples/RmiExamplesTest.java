/*
 * Starts examples.agent.Agent once for the class and waits until its RMI adaptor on localhost:1099
 * accepts a connection. Each test then runs an example client on the test thread, with System.out
 * and System.err captured in one buffer and System.in replaced when input is needed. The agent
 * persists between tests, so beans a client leaves behind are seen by later runs.
 */
package examples;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rmi examples: examples.agent.Agent runs as its user starts it, and each client runs
 * against it on 1099 with its defaults (the local host name), as with no arguments.
 */
public class RmiExamplesTest {

    private static Process agent;

    @BeforeClass
    public static void startAgent() throws Exception {
        // Output goes to a file under target rather than a pipe, so the agent never blocks on
        // unread output.
        agent = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                   "-Djava.security.manager=allow",
                                   "-cp", System.getProperty("java.class.path"),
                                   "examples.agent.Agent")
            .redirectErrorStream(true)
            .redirectOutput(new File("target/rmi-examples-agent.log"))
            .start();
        AdaptorClient client = new AdaptorClient();
        // Retries every 200 ms; fails once the agent has died or 30 seconds have passed.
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
    }

    /** What the running client prints, on System.out and System.err. */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Runs a client with the given input and returns what it printed. */
    private String run(Runnable client, InputStream in) {
        PrintStream savedOut = System.out, savedErr = System.err;
        InputStream savedIn = System.in;
        // Autoflush makes each println reach the buffer at once, so input streams polling out see
        // it while the client runs.
        PrintStream printed = new PrintStream(out, true);
        System.setOut(printed);
        System.setErr(printed);
        System.setIn(in);
        try {
            client.run();
        } finally {
            System.setOut(savedOut);
            System.setErr(savedErr);
            System.setIn(savedIn);
        }
        String result = out.toString();
        // The buffer is emptied after each run, so a second run in the same test returns only its
        // own output.
        out.reset();
        return result;
    }

    private String run(Runnable client) {
        // Passing the current System.in leaves the client's input unchanged.
        return run(client, System.in);
    }

    @Test
    public void clientCreatesSetsAndDeletesSimple() {
        String out = run(new examples.client.Client());
        assertTrue(out, out.contains("State     = Why not ?") && out.contains("NbChanges = 1"));
        assertTrue(out, out.contains("Deletion ok !"));
    }

    @Test
    public void simpleClient() {
        String out = run(new examples.mo.Simple.Client());
        assertTrue(out, out.contains("simple.nbChanges = 1") && out.contains("simple.state     = New state"));
        assertTrue(out, out.contains("Deletion ok"));
    }

    @Test
    public void simpleEventReachesTheClientListener() {
        // <Enter> is pressed once the listener has printed the event, or after 10 seconds.
        String printed = run(new examples.mo.SimpleEvent.Client(), new InputStream() {
            public int read() {
                // Waits up to 100 times 100 ms, about 10 seconds, for the listener's line, then
                // answers Enter either way.
                for (int i = 0; i < 100 && !out.toString().contains("event.nbChanges"); i++) {
                    try { Thread.sleep(100); } catch (InterruptedException e) { }
                }
                return '\n';
            }
        });
        assertTrue(printed, printed.contains("ClientListener: received a SimpleEventMO in handleEvent1"));
        assertTrue(printed, printed.contains("event.nbChanges    = 1"));
        // The event must be printed before the client removes its listener, so the wait above did
        // its job.
        assertTrue(printed, printed.indexOf("event.nbChanges") < printed.indexOf("Removing listener"));
        assertTrue(printed, printed.contains("Deletion ok"));
    }

    @Test
    public void selfRegClient() {
        String out = run(new examples.mo.SelfReg.SelfRegClient());
        assertTrue(out, out.contains("selfreg.nbChanges = 1") && out.contains("selfreg.state     = New state"));
        assertTrue(out, out.contains("Deletion ok"));
    }

    @Test
    public void exceptionClientTwice() {
        String first = run(new examples.exception.Client());
        assertTrue(first, first.contains("simple.nbChanges = 1") && !first.contains(">>> Got a"));
        // The second run must report that the instance already exists, so the bean made by the
        // first run is still in the agent.
        String second = run(new examples.exception.Client());
        assertTrue(second, second.contains(">>> Got a jaw exception !"));
        assertTrue(second, second.contains("InstanceAlreadyExistException"));
    }
}
