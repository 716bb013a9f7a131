/*
 * Starts the agent's Main in a separate JVM, with its output written to a log file under target,
 * then connects an rmi AdaptorClient to it on localhost. It retries the connection until the agent
 * answers, collects the name of every registered object, and checks that the expected services and
 * the http, html and rmi adaptors are among them in the agent's domain. The framework object's
 * element count must equal the number of names collected. The finally block kills the agent
 * process and waits for it to end.
 */
package com.sun.jaw.impl.base;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.client.mo.FrameworkMO;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.ObjectName;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The agent started as Main starts it, seen through its rmi adaptor on 1099. */
public class MainStartTest {

    @Test
    public void mainRegistersItsServicesAndAdaptors() throws Exception {
        // Reuses this JVM's java binary and class path, so the child loads the same classes as the
        // test.
        Process agent = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                           "-cp", System.getProperty("java.class.path"),
                                           Main.class.getName())
            .redirectErrorStream(true)
            .redirectOutput(new File("target/main-start-test.log"))
            .start();
        try {
            AdaptorClient client = new AdaptorClient();
            // Polls every 200 ms for up to 30 s; a failed connect is tolerated only while the
            // deadline has not passed and the child is still running, otherwise the assertion ends
            // the test with the last error.
            for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
                try {
                    client.connect(null, "localhost", 1099, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
                    break;
                } catch (RuntimeException e) {
                    assertTrue("agent not reachable: " + e, System.currentTimeMillis() < end && agent.isAlive());
                }
            }
            // The domain is read from the agent rather than assumed, and each expected key below
            // is joined to it with a colon.
            String domain = client.getDomain();
            Set<String> names = new HashSet<String>();
            // Each registered object comes back as its C-bean (the mapper names its *MOStub class).
            for (Object mo : client.getObject(null, null)) {
                names.add(((ManagedObject) mo).getObjectName().toString());
            }
            String[] expected = {
                "com.sun.jaw.reference.client.mo.FrameworkMO",
                "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO",
                "com.sun.jaw.impl.agent.services.light.ThreadAllocatorSrvMO",
                "com.sun.jaw.impl.agent.services.mlet.MLetSrvMO",
                "com.sun.jaw.impl.agent.services.mlet.LauncherSrvMO",
                "com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder",
                "com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=http,port=8081",
                "com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=html,port=8082",
                "com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi,port=1099"};
            for (String key : expected) {
                assertTrue(key + " not in " + names, names.contains(domain + ":" + key));
            }
            // A lookup by the exact framework name with a null query yields a vector whose first
            // element is cast to the framework's C-bean.
            FrameworkMO framework = (FrameworkMO) client.getObject(
                new ObjectName(domain + ":com.sun.jaw.reference.client.mo.FrameworkMO"), null).firstElement();
            // The count must match the full set of names collected, not only the expected ones,
            // and that set includes the framework itself.
            assertEquals(new Integer(names.size()), framework.getNbElements());
            client.disconnect();
        } finally {
            // destroy does not wait for the process; waitFor keeps the old agent from still
            // holding port 1099 when the next test starts.
            agent.destroy();
            agent.waitFor();
        }
    }
}
