/*
 * Tests the rmi adaptor and its clients against a live agent: property access, actions, listings,
 * errors, a read-only client, and framework events sent back to a client-side listener. Before
 * each test a free loopback port is found and a framework with a MetaDataSrv is built. The rmi
 * adaptor is registered under a name holding that port, and once it is ONLINE the shared client
 * connects to it. After each test the client disconnects and the adaptor's object is deleted. The
 * name field is the Counter instance the tests create.
 */
package com.sun.jaw.impl.adaptor.rmi;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.client.mo.FrameworkListenerMO;
import com.sun.jaw.reference.client.mo.FrameworkMO;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.FrameworkEventMO;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rmi adaptor of an agent on a free local port, reached through an AdaptorClient. */
public class AdaptorClientTest {

    /** A bean with a read-write, a read-only property and an action. */
    public static class Counter {
        private int count;
        private String label = "start";
        /**
         * Count has no setter; remoteErrors expects setting it to throw PropertyNotFoundException.
         */
        public Integer getCount() { return new Integer(count); }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public void performAdd(int n) { count += n; }
    }

    /** Hands over the framework events it receives. */
    public static class Events implements FrameworkListenerMO {
        /**
         * Capacity 10: add throws IllegalStateException when ten events are already waiting
         * unread.
         */
        final BlockingQueue<FrameworkEventMO> received = new ArrayBlockingQueue<FrameworkEventMO>(10);
        public void handleFrameworkEvent(FrameworkEventMO event) { received.add(event); }
    }

    private Framework fw;
    private int port;
    private ObjectName adaptorName;
    /**
     * JUnit makes a new test instance for each test, so each test gets its own client.
     */
    private AdaptorClient client = new AdaptorClient();
    /**
     * The $ is the nested class's binary name, the same string Counter.class.getName() returns.
     */
    private ObjectName name = new ObjectName("test:com.sun.jaw.impl.adaptor.rmi.AdaptorClientTest$Counter.id=1");

    @Before
    public void startAgent() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        adaptorName = new ObjectName("test:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi,port=" + port);
        AdaptorServer adaptor = (AdaptorServer) fw.newObject(AdaptorServerImpl.class.getName(), adaptorName, null);
        assertTrue(adaptor.performWaitState(AdaptorServer.ONLINE, 10000));
        // The last argument is the rmi server's class name; remoteErrors reconnects with the same
        // one.
        client.connect(null, "localhost", port, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
    }

    @After
    public void stopAgent() throws Exception {
        // The client disconnects before the adaptor's object is deleted.
        client.disconnect();
        fw.delObject(adaptorName);
    }

    @Test
    public void remoteGetSetInvokeDelete() throws Exception {
        client.newMO(Counter.class.getName(), name, null);
        assertEquals("start", client.getValue(name, "Label"));
        client.setValue(name, "Label", "changed", null);
        // Arguments and signature go in parallel: Integer 3 for the int parameter of performAdd.
        client.invokePerform(name, "Add", new Object[] {new Integer(3)}, new String[] {"int"});
        Vector props = new Vector();
        props.addElement("Label");
        props.addElement("Count");
        // The test takes index 0 as Label and 1 as Count, the order in which they were asked for.
        PropertyList values = client.getValues(name, props);
        assertEquals("changed", ((Property) values.elementAt(0)).getValue());
        assertEquals(new Integer(3), ((Property) values.elementAt(1)).getValue());
        // With both arguments null, the list includes the new bean.
        assertTrue(client.getOnlyNames(null, null).contains(name));
        client.deleteMO(name);
        assertFalse(fw.contains(name));

        // The framework's C-bean, made by the mapper from the name the agent returns.
        Vector found = client.getObject(new ObjectName("test:com.sun.jaw.reference.client.mo.FrameworkMO"), null);
        FrameworkMO framework = (FrameworkMO) found.firstElement();
        // The C-bean returned by getObject is cached by the client, so the same instance comes
        // back for its name.
        assertSame(framework, client.getObjectFromCache(framework.getObjectName()));
        assertEquals("test", framework.getDomain());
        // The framework's int count comes back boxed as an Integer.
        assertEquals(new Integer(fw.getNbElements()), framework.getNbElements());
    }

    @Test
    public void remoteErrors() throws Exception {
        client.newMO(Counter.class.getName(), name, null);
        try {
            client.newMO(Counter.class.getName(), name, null);
            fail("duplicate name accepted");
        } catch (InstanceAlreadyExistException e) {
        }
        try {
            client.getValue(name, "Nothing");
            fail("unknown property read");
        } catch (PropertyNotFoundException e) {
        }
        try {
            client.setValue(name, "Count", new Integer(1), null);
            fail("read-only property set");
        } catch (PropertyNotFoundException e) {
        }
        try {
            client.invokePerform(name, "Nothing", new Object[0], new String[0]);
            fail("unknown action invoked");
        } catch (NoSuchMethodException e) {
        }
        client.deleteMO(name);
        try {
            client.getValue(name, "Label");
            fail("deleted object read");
        } catch (InstanceNotFoundException e) {
        }
        try {
            client.deleteMO(name);
            fail("deleted twice");
        } catch (InstanceNotFoundException e) {
        }
        // After disconnect, calls throw CommunicationException, and the same client object can
        // connect again.
        client.disconnect();
        try {
            client.getDomain();
            fail("call after disconnect");
        } catch (CommunicationException e) {
        }
        client.connect(null, "localhost", port, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
        assertEquals("test", client.getDomain());
    }

    @Test
    public void readOnlyClientRefusesChanges() throws Exception {
        client.newMO(Counter.class.getName(), name, null);
        AdaptorClientRO ro = new AdaptorClientRO();
        Thread.sleep(2);        // each client's event receiver is named by the millisecond
        ro.connect(null, "localhost", port, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
        assertEquals("start", ro.getValue(name, "Label"));
        // The read-only client can read, but set, invoke and delete each throw SecurityException.
        try {
            ro.setValue(name, "Label", "changed", null);
            fail("value set");
        } catch (SecurityException e) {
        }
        try {
            ro.invokePerform(name, "Add", new Object[] {new Integer(3)}, new String[] {"int"});
            fail("action invoked");
        } catch (SecurityException e) {
        }
        try {
            ro.deleteMO(name);
            fail("object deleted");
        } catch (SecurityException e) {
        }
        ro.disconnect();
        // The normal client still sees Label "start" and Count 0, so none of the refused calls
        // reached the bean.
        assertEquals("start", client.getValue(name, "Label"));
        assertEquals(new Integer(0), client.getValue(name, "Count"));
    }

    @Test
    public void frameworkEventsReachTheClient() throws Exception {
        FrameworkMO framework = (FrameworkMO) client.getObject(
            new ObjectName("test:com.sun.jaw.reference.client.mo.FrameworkMO"), null).firstElement();
        Events events = new Events();
        // The listener is added through the C-bean, so events come from the agent to this client.
        framework.addFrameworkListenerMO(events);
        client.newMO(Counter.class.getName(), name, null);
        // Another event tells of the agent's handler for this very listener.
        FrameworkEventMO event;
        do {
            // Waits up to 10 s; null means no event came and fails the test.
            event = events.received.poll(10, TimeUnit.SECONDS);
            assertNotNull("no creation event", event);
            assertEquals(new Integer(FrameworkEventMO.CREATE_EVT), event.getEventType());
            assertSame(framework, event.getSource());
        } while (!event.getEventObjectNames().contains(name));

        framework.removeFrameworkListenerMO(events);
        client.deleteMO(name);
        // Drains events until none arrives for one second; none of them may be the deletion of
        // name.
        while ((event = events.received.poll(1, TimeUnit.SECONDS)) != null) {
            assertFalse("deletion seen after removal", event.getEventObjectNames().contains(name)
                        && event.getEventType().intValue() == FrameworkEventMO.DELETE_EVT);
        }
    }
}
