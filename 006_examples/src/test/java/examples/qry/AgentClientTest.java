/*
 * Runs examples.qry.Agent in a separate JVM with this classpath and its output sent to a log file,
 * and polls the log until the agent has printed its last query followed by "No match". It then
 * runs examples.qry.Client in this JVM with output captured and requires that output to equal the
 * agent's log from "Getting objects" on. The agent process is destroyed and awaited whether or not
 * the test passes.
 */
package examples.qry;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The query example as its user runs it: examples.qry.Agent, then examples.qry.Client against it
 * on the default rmi port 1099; the client prints the same results as the agent.
 */
public class AgentClientTest {

    @Test
    public void clientPrintsWhatTheAgentPrints() throws Exception {
        File log = new File("target/qry-agent.log");
        // On newer JDKs java.security.manager=allow lets the agent install a security manager at
        // run time.
        Process agent = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                           "-Djava.security.manager=allow",
                                           "-cp", System.getProperty("java.class.path"),
                                           "examples.qry.Agent")
            .redirectErrorStream(true).redirectOutput(log).start();
        try {
            String end = Queries.query(8) + "\n\nNo match\n";
            String printed = "";
            // Rereads the log every 200 ms; fails when 30 seconds pass or the agent exits before
            // its last output appears.
            for (long t = System.currentTimeMillis() + 30000; !printed.endsWith(end); Thread.sleep(200)) {
                assertTrue(printed, System.currentTimeMillis() < t && agent.isAlive());
                printed = new String(Files.readAllBytes(log.toPath()));
            }
            // Drops the agent's start-up lines before the first "\nGetting objects" so only the
            // query results are compared.
            printed = printed.substring(printed.indexOf("\nGetting objects"));
            assertTrue(printed, printed.contains("\t" + Queries.query(1) + "\n\n\t:examples.qry.ClassMB.name=java.util.Vector\n\n"));

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream saved = System.out;
            System.setOut(new PrintStream(out, true));
            try {
                new Client().run();
            } finally {
                System.setOut(saved);
            }
            assertEquals(printed, out.toString());
        } finally {
            agent.destroy();
            agent.waitFor();
        }
    }
}
