/*
 * Starts examples.agent.Agent on port 1099 once for the class and keeps one RMI client, reader,
 * connected to it throughout. Each test runs an example client on the test thread, with
 * System.out, System.err and System.in replaced. Every read of the replaced input waits until a
 * test-given condition holds and then returns a newline, standing in for the user pressing Enter.
 * The condition polls either the agent, through reader, or the captured output, so a client moves
 * on only once the awaited effect is visible.
 */
package examples;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.impl.agent.services.monitor.CounterMonitorMO;
import com.sun.jaw.reference.common.ObjectName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The scheduler and monitor examples against examples.agent.Agent on 1099, each client run as
 * with no arguments; a second client of the test reads the agent meanwhile.
 */
public class MonitorExamplesTest {

    private static Process agent;
    /**
     * The connection opened in startAgent and shared by all tests to read and change the agent
     * while a client runs; it is closed before the agent is destroyed.
     */
    private static AdaptorClient reader = new AdaptorClient();
    private static String domain;

    @BeforeClass
    public static void startAgent() throws Exception {
        agent = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                   "-Djava.security.manager=allow",
                                   "-cp", System.getProperty("java.class.path"),
                                   "examples.agent.Agent")
            .redirectErrorStream(true)
            .redirectOutput(new File("target/monitor-examples-agent.log"))
            .start();
        // Retries every 200 ms; the test fails if the agent exits, or if 30 seconds pass without a
        // connection.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
            try {
                reader.connect(null, "localhost", 1099, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
                break;
            } catch (RuntimeException e) {
                assertTrue("agent not reachable: " + e, System.currentTimeMillis() < end && agent.isAlive());
            }
        }
        domain = reader.getDomain();
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        reader.disconnect();
        agent.destroy();
        agent.waitFor();
    }

    /** What the running client (and its listeners) print. */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Runs a client; each read of its input returns <Enter> once the given condition holds. */
    private String run(Runnable client, final Condition enter) {
        // The original streams are restored in the finally block even if the client throws, so
        // later tests and JUnit print normally again.
        PrintStream savedOut = System.out, savedErr = System.err;
        InputStream savedIn = System.in;
        PrintStream printed = new PrintStream(out, true);
        System.setOut(printed);
        System.setErr(printed);
        // Only the single-byte read is overridden, so the client sees a newline on each read, but
        // only after the condition holds or 60 seconds pass.
        System.setIn(new InputStream() {
            public int read() {
                try {
                    for (long end = System.currentTimeMillis() + 60000;
                         !enter.holds() && System.currentTimeMillis() < end; Thread.sleep(100)) {
                    }
                } catch (Exception e) {
                    // holds may throw checked exceptions from remote reads; read cannot declare
                    // them, so they are rethrown unchecked.
                    throw new RuntimeException(e);
                }
                return '\n';
            }
        });
        try {
            client.run();
        } finally {
            System.setOut(savedOut);
            System.setErr(savedErr);
            System.setIn(savedIn);
        }
        // The buffer is never reset here; JUnit 4 makes a new instance for each test, so each test
        // starts with an empty out.
        return out.toString();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    @Test
    public void schedulerSeasons() throws Exception {
        final ObjectName season = new ObjectName(domain + ":examples.mo.Scheduler.SeasonMO.id=1");
        // at[0] is the time Spring was first seen and at[1] the time Summer was first seen after
        // it; zero means not seen yet.
        final long[] at = new long[2];
        String printed = run(new examples.mo.Scheduler.Client(), new Condition() {
            public boolean holds() throws Exception {
                Object state = reader.getValue(season, "State");
                // Summer only counts once Spring has been recorded, so a Summer state left over
                // from earlier does not end the wait.
                if (at[0] == 0 && "Spring weather".equals(state)) at[0] = System.currentTimeMillis();
                if (at[0] != 0 && "Summer weather".equals(state)) at[1] = System.currentTimeMillis();
                return at[1] != 0;
            }
        });
        assertTrue(printed, printed.contains("Start the scheduler service...\n\tNumberOfEvents= 4\n\tThe scheduler is active..."));
        assertTrue(printed, printed.contains("Stop the scheduler service...\n\tNumberOfEvents= 0\n\tThe scheduler is not active..."));
        assertTrue(printed, printed.contains("Deletion ok"));
        // Summer comes 2 seconds after spring.
        assertTrue(at[1] - at[0] + " ms", at[1] - at[0] > 1500 && at[1] - at[0] < 2600);
    }

    @Test
    public void gaugeMonitorOfTheWeather() {
        String printed = run(new examples.mo.Monitor2.Client(), new Condition() {
            public boolean holds() {
                // The condition reads the same buffer the client prints to, so Enter comes once
                // the client listener has printed its alert.
                return out.toString().contains("TEMP ALERT");
            }
        });
        // Captures the side of the threshold and the value printed just before the listener's
        // alert.
        Matcher m = Pattern.compile("Threshold (High|Low) >> Value = (\\S+)\nClientlistener: TEMP ALERT").matcher(printed);
        assertTrue(printed, m.find());
        float change = Float.parseFloat(m.group(2));
        // A High crossing needs a value of at least 10 and a Low crossing a value of at most -10.
        assertTrue(printed, m.group(1).equals("High") ? change >= 10 : change <= -10);
        assertTrue(printed, printed.contains("Removal ok"));
        assertTrue(printed, printed.endsWith("Deletion ok\n\n"));
    }

    @Test
    public void counterMonitorOfTheCreatedBeans() throws Exception {
        ObjectName framework = new ObjectName(domain + ":com.sun.jaw.reference.client.mo.FrameworkMO");
        ObjectName name = new ObjectName(domain + ":com.sun.jaw.impl.agent.services.monitor.CounterMonitor.id=1");
        // The counter monitor is created in the agent through reader and watches the framework's
        // NbElements before the creator client runs.
        CounterMonitorMO monitor = (CounterMonitorMO)
            reader.cb_newMO("com.sun.jaw.impl.agent.services.monitor.CounterMonitor", name, null);
        monitor.addMonitorListenerMO(new examples.mo.Monitor.ClientListener());
        monitor.setObservedObject(framework);
        monitor.setObservedProperty("NbElements");
        int count = ((Integer) reader.getValue(framework, "NbElements")).intValue();
        // With count 12 at the start, the threshold begins at 17, and the offset of 5 raises it
        // after each event.
        monitor.setComparisonLevel(new Integer(count + 5));
        monitor.setOffsetValue(new Integer(5));
        monitor.setNotifyOnOff(Boolean.TRUE);
        monitor.setGranularityPeriod(new Integer(200));
        monitor.performStart();

        // The condition is always true, so each prompt of the bean creator is answered at once.
        String printed = run(new examples.mo.Monitor.MbeanCreator(), new Condition() {
            public boolean holds() {
                return true;
            }
        });
        // The monitor is deleted before the checks, so a failing assertion cannot leave it in the
        // shared agent.
        reader.deleteMO(name);
        // Splitting on a marker gives one more piece than its occurrences when the text ends after
        // the last one, hence the minus one.
        assertEquals(30, printed.split("Creation ok").length - 1);
        assertEquals(30, printed.split("Deletion ok").length - 1);
        // One event each time five more beans are in the agent.
        String values = "";
        Matcher m = Pattern.compile("Monitor event -> NbElements Has Reached The Threshold >> Value (\\d+)\n").matcher(printed);
        while (m.find()) {
            // Each reported value is taken relative to the starting count; with count 12, values
            // 17, 22 and 27 give " 5 10 15".
            values += " " + (Integer.parseInt(m.group(1)) - count);
        }
        assertEquals(printed, " 5 10 15 20 25 30", values);
        assertEquals(6, printed.split("Clientlistener: FIVE new objects in agent\n").length - 1);
    }
}
