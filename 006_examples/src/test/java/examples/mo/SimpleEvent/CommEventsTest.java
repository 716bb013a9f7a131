/*
 * Starts a framework with a metadata service and a udp adaptor server on a free port, connects a
 * udp adaptor client to it, and creates a Simple bean through that client. State changes made
 * through the client must then reach the listeners added on the client side: first a
 * managed-object listener, then plain listeners. The finally block disconnects the client and
 * stops the server even when an assertion fails.
 */
package examples.mo.SimpleEvent;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.udp.AdaptorClient;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

import java.net.DatagramSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The events of a bean reach the listener of a udp adaptor client. */
public class CommEventsTest {

    /** Keeps the number of changes of each event it receives. */
    public static class Listener implements SimpleListenerMO {
        /**
         * Static, so every Listener instance feeds the one queue that the test thread polls.
         */
        static final LinkedBlockingQueue<Integer> changes = new LinkedBlockingQueue<Integer>();
        public void handleEvent1(SimpleEventMO event) {
            try {
                // A failed read is rethrown unchecked, so nothing is queued and the test's poll
                // returns null after its timeout.
                changes.add(event.getNbChanges());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        public void handleEvent2(SimpleEventMO event) {
        }
    }

    /** Counts the events that the client stub fans out to it. */
    public static class Counter extends SimpleListenerStub {
        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
        public Counter() { super(null, null); }
        public void handleEvent1(SimpleEventMO event) { events.add("handleEvent1"); }
    }

    @Test
    public void udpClientReceivesEvents() throws Exception {
        Framework fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        int port;
        // Port 0 makes the system pick a free port, which is freed again when the socket closes so
        // the adaptor server can bind it.
        try (DatagramSocket s = new DatagramSocket(0)) { port = s.getLocalPort(); }
        AdaptorServer server = (AdaptorServer) fw.newObject("com.sun.jaw.impl.adaptor.udp.AdaptorServerImpl",
            "test:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=udp,port=" + port, null);
        // Waits up to 5000 ms for the server to be online before the client connects.
        assertTrue(server.performWaitState(AdaptorServer.ONLINE, 5000));
        AdaptorClient client = new AdaptorClient();
        try {
            client.connect(null, "localhost", port, null);
            SimpleMO simple = (SimpleMO) client.cb_newMO("examples.mo.SimpleEvent.Simple",
                new ObjectName("test:examples.mo.SimpleEvent.SimpleMO.id=1"), null);
            Listener listener = new Listener();
            simple.addSimpleListenerMO(listener);
            simple.setState("changed");
            // The first state change gives a change count of 1; a null from a timed-out poll fails
            // the equality.
            assertEquals(Integer.valueOf(1), Listener.changes.poll(10, TimeUnit.SECONDS));
            simple.removeSimpleListenerMO(listener);
            // Local listeners share one registration: each gets an event once, and the other
            // still gets events after one is removed. A plain listener, which cannot take the
            // agent's event, keeps no other from it.
            Counter first = new Counter();
            Counter second = new Counter();
            // Added first, so the counters get the event only if this listener does not block it.
            simple.addSimpleListener(new SimpleListener() {
                public void handleEvent1(SimpleEvent event) { }
                public void handleEvent2(SimpleEvent event) { }
            });
            simple.addSimpleListener(first);
            simple.addSimpleListener(second);
            simple.setState("again");
            assertEquals("handleEvent1", first.events.poll(10, TimeUnit.SECONDS));
            assertEquals("handleEvent1", second.events.poll(10, TimeUnit.SECONDS));
            // Another event within one second would mean the first counter got the event twice.
            assertNull(first.events.poll(1, TimeUnit.SECONDS));
            simple.removeSimpleListener(first);
            simple.setState("last");
            // The second counter still gets events after the first is removed.
            assertEquals("handleEvent1", second.events.poll(10, TimeUnit.SECONDS));
        } finally {
            client.disconnect();
            server.performStop();
        }
    }
}
