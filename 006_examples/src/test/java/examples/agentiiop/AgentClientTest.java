/*
 * Starts a transient CORBA naming service on a free loopback port, then the example Agent, and
 * waits for its IIOP adaptor on that port to come online. It runs the example Client with standard
 * output captured and checks the printed creation, state, change count and deletion. It then
 * connects its own AdaptorClient, creates an event bean, adds a Listener and changes the bean's
 * state to check that the agent forwards the event. One port is shared by the naming service, the
 * system properties and the adaptor's object name. The finally block restores output, clears the
 * properties and shuts the ORB down.
 */
package examples.agentiiop;

import static org.junit.Assert.*;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;
import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.iiop.AdaptorClient;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import examples.mo.SimpleEvent.SimpleEventMO;
import examples.mo.SimpleEvent.SimpleListenerMO;

import org.junit.Test;
import org.omg.CORBA.ORB;

public class AgentClientTest {

    /** Takes the events that reach the client. */
    public static class Listener implements SimpleListenerMO {
        /**
         * Static so the test can read the events through the class; with room for 4, add throws
         * IllegalStateException if a fifth event arrives before any is taken.
         */
        static BlockingQueue<SimpleEventMO> events = new ArrayBlockingQueue<SimpleEventMO>(4);
        public void handleEvent1(SimpleEventMO event) { events.add(event); }
        public void handleEvent2(SimpleEventMO event) { events.add(event); }
    }

    @Test
    public void clientRoundTripAndEventsThroughTheIiopAgent() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // naming service can bind it.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        // The ORB's transient naming service, started as its TransientNameServer does.
        Properties props = new Properties();
        // The initial reference port and the persistent server port are the same, so the naming
        // service listens where the clients look for it.
        props.put("org.omg.CORBA.ORBInitialPort", String.valueOf(port));
        props.put("com.sun.corba.ee.POA.ORBPersistentServerPort", String.valueOf(port));
        props.put("org.omg.CORBA.ORBServerId", "1000000");
        ORB naming = ORB.init(new String[0], props);
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB) naming);

        // Set before the Agent and Client are built, all pointing at the same port the adaptor
        // name below uses.
        System.setProperty("HOST", "localhost");
        System.setProperty("PORT", String.valueOf(port));
        System.setProperty("CORBAHOST", "localhost");
        System.setProperty("CORBAPORT", String.valueOf(port));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            new Agent();
            Framework cmf = Agent.getFramework();
            ObjectName iiop = new ObjectName(cmf.getDomain()
                + ":com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl.protocol=iiop,port=" + port
                + ",host=localhost"
                + ",service=com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl");
            AdaptorServer adaptor = (AdaptorServer) cmf.retrieveObject(iiop);
            // Waits up to 10000 ms so the Client does not connect before the adaptor is online.
            assertTrue(adaptor.performWaitState(AdaptorServer.ONLINE, 10000));

            // Output is restored right after run so assertion messages print normally; the finally
            // block restores it too if run throws.
            System.setOut(new PrintStream(printed, true));
            new Client().run();
            System.setOut(out);
            String lines = printed.toString();
            assertTrue(lines, lines.contains("First creation ok"));
            assertTrue(lines, lines.contains("\tState= Why not ?"));
            assertTrue(lines, lines.contains("\tNbChanges= 1"));
            assertTrue(lines, lines.contains("\tDeletion of the object is OK"));
            // The Client's deletion must have removed its SimpleMO from the framework.
            assertFalse(cmf.contains(new ObjectName(cmf.getDomain() + ":examples.mo.Simple.SimpleMO")));

            // The agent forwards a bean's events to the client's event receiver.
            AdaptorClient client = new AdaptorClient();
            client.setup("localhost:" + port);
            client.connect(null, InetAddress.getLocalHost().getHostName(), 0,
                           "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl");
            examples.mo.SimpleEvent.SimpleMO bean = (examples.mo.SimpleEvent.SimpleMO) client.cb_newMO(
                "examples.mo.SimpleEvent.Simple", new ObjectName(cmf.getDomain() + ":examples.mo.SimpleEvent.SimpleMO.id=1"), null);
            bean.addSimpleListenerMO(new Listener());
            bean.setState("New state");
            // Events arrive asynchronously; poll returns null after 10 seconds, which fails the
            // next assertion.
            SimpleEventMO event = Listener.events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no event received", event);
            // One setState on a fresh bean gives a change count of 1.
            assertEquals(new Integer(1), event.getNbChanges());
            client.disconnect();
            cmf.delObject(iiop);
            // The agent adds an HTML adaptor too, where that adaptor is built.
            ObjectName html = new ObjectName(cmf.getDomain()
                + ":com.sun.jaw.impl.adaptor.html.AdaptorServerImpl.protocol=html,port=8082");
            // Deleted only when registered, so the test passes whether or not the HTML adaptor was
            // built.
            if (cmf.contains(html)) {
                cmf.delObject(html);
            }
        } finally {
            System.setOut(out);
            for (String key : new String[] {"HOST", "PORT", "CORBAHOST", "CORBAPORT"}) {
                System.clearProperty(key);
            }
            // Shutting the ORB down with true waits for it to finish.
            naming.shutdown(true);
        }
    }
}
