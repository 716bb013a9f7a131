/*
 * Tests multicast discovery on a UDP port picked freshly for each test. Responders, each in its
 * own framework with one idle adaptor, answer a client's searches and are reported by a monitor
 * when they start and stop. Every responder, monitor and client is recorded in a shared list, and
 * teardown stops each one. Monitor events go into a blocking queue, so each test waits for an
 * event with a timeout instead of sleeping for a fixed time.
 */
package com.sun.jaw.impl.agent.services.jawdiscovery;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Multicast on the code's own group: run inside ../shared/netns-run. */
public class DiscoveryTest {

    /** An adaptor server that is never started: the responder only reads its name. */
    public static class IdleAdaptor extends AdaptorServer {
        protected void doBind() {}
        protected void doReceive() {}
        protected void doProcess() {}
        protected void doUnbind() {}
        /**
         * Matches protocol=rmi in the name under which agent() registers the adaptor, and is the
         * protocol the client test expects in each response.
         */
        public String getProtocol() { return "rmi"; }
    }

    private int port;
    /**
     * Holds responders, monitors and clients in the order they were set up; stopAll checks each
     * element against all three types.
     */
    private Vector started = new Vector();
    /**
     * Filled by the listener as the monitor delivers events, and read with poll timeouts, so a
     * missing event gives null instead of blocking the test.
     */
    private LinkedBlockingQueue events = new LinkedBlockingQueue();
    private DiscoveryResponderListener recorder = new DiscoveryResponderListener() {
        public void handleEvent(DiscoveryResponderEvent e) { events.add(e); }
    };

    @Before
    public void freePort() throws Exception {
        // The socket is closed right after its port is read, so the components under test can use
        // that port.
        DatagramSocket s = new DatagramSocket(0);
        port = s.getLocalPort();
        s.close();
    }

    @After
    public void stopAll() {
        for (int i = 0; i < started.size(); i++) {
            Object o = started.elementAt(i);
            if (o instanceof DiscoveryResponder) ((DiscoveryResponder) o).performStop();
            if (o instanceof DiscoveryMonitor) ((DiscoveryMonitor) o).performStop();
            if (o instanceof DiscoveryClient) ((DiscoveryClient) o).performStop();
        }
    }

    /** An agent of the given domain with one adaptor and a responder on the test port. */
    private DiscoveryResponder agent(String domain) throws Exception {
        Framework f = new Framework(domain);
        // Port 1099 appears only in the name; IdleAdaptor's bind and receive hooks do nothing.
        f.addObject(new IdleAdaptor(), new ObjectName(domain + ":com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi,port=1099"));
        DiscoveryResponder r = new DiscoveryResponder();
        // Set before initCmf: no start call follows, yet the monitor test expects a start event
        // once this method returns.
        r.setMulticastPort(port);
        r.initCmf(f, new ObjectName(domain + ":" + DiscoveryResponder.class.getName()), false, null);
        started.addElement(r);
        return r;
    }

    private static String domainOf(DiscoveryResponse r) {
        // Each response must list exactly one object, the agent's adaptor, whose domain identifies
        // the agent.
        assertEquals(1, r.objectList.size());
        return ((ObjectName) r.objectList.elementAt(0)).getDomain();
    }

    /** The client, run through a manager's framework as its MO stub runs it, finds both agents. */
    @Test
    public void clientFindsEveryAgent() throws Exception {
        agent("agentA");
        agent("agentB");
        // The agents are on other domains than the manager's: their responses still count.
        Framework manager = new Framework("manager");
        // The MetaDataSrv is registered before the client is created, configured and run through
        // the framework by property and operation names.
        manager.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                          "manager:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        ObjectName name = new ObjectName("manager:" + DiscoveryClient.class.getName());
        DiscoveryClient client = (DiscoveryClient) manager.newObject(DiscoveryClient.class.getName(), name, null);
        started.addElement(client);
        // Port and timeout are set through the framework before Start.
        manager.setValue(name, "MulticastPort", new Integer(port), null);
        manager.setValue(name, "TimeOut", new Integer(500), null);
        manager.invokePerform(name, "Start", null, null);

        Vector found = (Vector) manager.invokePerform(name, "FindAdaptors", null, null);
        // One response for each of the two responders.
        assertEquals(2, found.size());
        // All responders run in this JVM, so every response is expected to carry the local host
        // name.
        String host = InetAddress.getLocalHost().getHostName();
        Vector domains = new Vector();
        // Responses may come in any order, so the domains are collected and then checked with
        // contains.
        for (int i = 0; i < 2; i++) {
            DiscoveryResponse r = (DiscoveryResponse) found.elementAt(i);
            assertEquals(host, r.host);
            assertEquals("rmi", ((ObjectName) r.objectList.elementAt(0)).getProperty("protocol"));
            domains.addElement(domainOf(r));
        }
        assertTrue(domains.contains("agentA") && domains.contains("agentB"));

        // The pattern keeps only adaptors whose name is in domain agentB.
        found = client.performFindAdaptors("agentB:*");
        assertEquals(1, found.size());
        assertEquals("agentB", domainOf((DiscoveryResponse) found.elementAt(0)));
        // Both agents are on the same host, so a single host is found.
        assertEquals(1, client.performFindHosts().size());
    }

    /** The monitor tells of an agent that starts, then of the same agent that stops. */
    @Test
    public void monitorSeesStartAndStop() throws Exception {
        DiscoveryMonitor monitor = new DiscoveryMonitor();
        monitor.setMulticastPort(port);
        monitor.addDiscoveryResponderListener(recorder);
        // The monitor is started before the agent, so that it receives the agent's start event.
        monitor.performStart();
        started.addElement(monitor);

        DiscoveryResponder r = agent("agentA");
        // The start event is expected with state 0; if nothing comes within 5 s, poll returns null
        // and the test fails.
        DiscoveryResponderEvent e = (DiscoveryResponderEvent) events.poll(5, TimeUnit.SECONDS);
        assertEquals(new Integer(0), e.getState());
        assertEquals(InetAddress.getLocalHost().getHostName(), e.getEventInfo().host);
        assertEquals("agentA", domainOf(e.getEventInfo()));

        r.performStop();
        e = (DiscoveryResponderEvent) events.poll(5, TimeUnit.SECONDS);
        assertEquals(new Integer(1), e.getState());
        // The event's source is the monitor, not the responder that stopped.
        assertSame(monitor, e.getSource());
    }

    /**
     * With the responses sent to the group, the client and the monitor share the group port with
     * requests, events and foreign packets: the client counts only responses, the monitor only
     * events, and neither stops at a malformed packet.
     */
    @Test
    public void onlyWellFormedMessagesOfTheirKindCount() throws Exception {
        DiscoveryMonitor monitor = new DiscoveryMonitor();
        monitor.setMulticastPort(port);
        monitor.addDiscoveryResponderListener(recorder);
        monitor.performStart();
        started.addElement(monitor);
        DiscoveryClient client = new DiscoveryClient();
        client.setMulticastPort(port);
        client.setTimeOut(500);
        // Responses go to the group, so the client receives them on the same port as requests and
        // events.
        client.setPointToPointResponse(false);
        client.performStart();
        started.addElement(client);

        DatagramSocket s = new DatagramSocket();
        byte[] junk = "not a discovery message".getBytes();
        // A non-discovery datagram is sent to the client's group on the test port before any agent
        // starts, so the monitor and the client both receive it first.
        s.send(new DatagramPacket(junk, junk.length, InetAddress.getByName(client.getMulticastGroup()), port));
        s.close();
        agent("agentA");

        DiscoveryResponderEvent e = (DiscoveryResponderEvent) events.poll(5, TimeUnit.SECONDS);
        // The monitor still reports the agent's start after the junk packet.
        assertEquals(new Integer(0), e.getState());
        Vector found = client.performFindAdaptors();
        // The client's own request, the monitor events and the junk are not counted as responses.
        assertEquals(1, found.size());
        assertEquals("agentA", domainOf((DiscoveryResponse) found.elementAt(0)));
        // No further event within 200 ms: the search and its response produced no monitor event.
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
    }
}
