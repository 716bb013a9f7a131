/*
 * Checks that the iiop adaptor client receives each error of the agent as its own exception type.
 * The test starts a transient CORBA naming service on a free port, then registers an iiop adaptor
 * whose name gives that port, the host and a service name. It connects a client through that
 * naming service. After one valid create and read, it provokes a duplicate name, unknown, abstract
 * and inaccessible classes, missing objects, an unknown or ill-typed property, an unknown action,
 * a failing getter and finally a stopped adaptor. Each must surface as the exception its catch
 * block names.
 */
package com.sun.jaw.impl.adaptor.iiop;

import static org.junit.Assert.*;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;
import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.Test;
import org.omg.CORBA.ORB;

public class AdaptorIiopTest {

    /** A bean with a read-write property and a property whose getter fails. */
    public static class Bean {
        private String state = "initial";
        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
        /**
         * Every read of Broken throws; the test expects it wrapped in an InvocationTargetException
         * carrying this message.
         */
        public String getBroken() { throw new IllegalStateException("broken"); }
    }

    /** Starts the ORB's transient naming service on a port, as its TransientNameServer does. */
    public static ORB startNamingService(int port) {
        Properties props = new Properties();
        // The same port is given as the initial naming port and as the ORB's persistent server
        // port.
        props.put("org.omg.CORBA.ORBInitialPort", String.valueOf(port));
        props.put("com.sun.corba.ee.POA.ORBPersistentServerPort", String.valueOf(port));
        props.put("org.omg.CORBA.ORBServerId", "1000000");
        ORB orb = ORB.init(new String[0], props);
        // Only the ORB is returned; the test shuts it down at the end.
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb);
        return orb;
    }

    static int freePort() throws Exception {
        // The socket closes on return, leaving only the port number.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }

    @Test
    public void eachServerExceptionArrivesAsItsOwnType() throws Exception {
        int port = freePort();
        ORB naming = startNamingService(port);
        Framework fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        // The name tells the adaptor the naming port, the host and the service name "test", the
        // same service name connect passes below.
        ObjectName adaptorName = new ObjectName("test:com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl"
            + ".protocol=iiop,port=" + port + ",host=localhost,service=test");
        AdaptorServer server = (AdaptorServer) fw.newObject(AdaptorServerImpl.class.getName(), adaptorName, null);
        assertTrue(server.performWaitState(AdaptorServer.ONLINE, 10000));

        AdaptorClient client = new AdaptorClient();
        // setup gets host:port of the naming service and comes before connect.
        client.setup("localhost:" + port);
        client.connect(null, InetAddress.getLocalHost().getHostName(), 0, "test");
        // This name has no id key; missing adds id=none, which is never created.
        ObjectName bean = new ObjectName("test:" + Bean.class.getName());
        ObjectName missing = new ObjectName("test:" + Bean.class.getName() + ".id=none");
        client.newMO(Bean.class.getName(), bean, null);
        assertEquals("initial", client.getValue(bean, "State"));
        try {
            client.newMO(Bean.class.getName(), bean, null);
            fail("duplicate name accepted");
        } catch (InstanceAlreadyExistException e) {
        }
        try {
            client.newMO("no.such.Bean", missing, null);
            fail("unknown class created");
        } catch (ClassNotFoundException e) {
        }
        try {
            // Number is abstract, so it cannot be instantiated.
            client.newMO("java.lang.Number", missing, null);
            fail("abstract class created");
        } catch (InstantiationException e) {
        }
        try {
            // AbstractList's constructor is protected; the expected type is
            // IllegalAccessException.
            client.newMO("java.util.AbstractList", missing, null);
            fail("protected constructor called");
        } catch (IllegalAccessException e) {
        }
        try {
            client.getValue(missing, "State");
            fail("missing object read");
        } catch (InstanceNotFoundException e) {
        }
        try {
            client.deleteMO(missing);
            fail("missing object deleted");
        } catch (InstanceNotFoundException e) {
        }
        try {
            client.getValue(bean, "Nothing");
            fail("unknown property read");
        } catch (PropertyNotFoundException e) {
        }
        try {
            // An Integer for the String property State.
            client.setValue(bean, "State", new Integer(1), null);
            fail("value of the wrong type set");
        } catch (InvalidPropertyValueException e) {
        }
        try {
            client.invokePerform(bean, "Nothing", null, null);
            fail("unknown action invoked");
        } catch (NoSuchMethodException e) {
        }
        try {
            client.getValue(bean, "Broken");
            fail("failing getter read");
        } catch (InvocationTargetException e) {
            // getTargetException gives the getter's own exception, here with message "broken".
            assertEquals("broken", e.getTargetException().getMessage());
        }
        // A stopped adaptor answers with its RuntimeException, carried by JdmkServerRuntimeException.
        server.performStop();
        assertTrue(server.performWaitState(AdaptorServer.OFFLINE, 10000));
        try {
            client.getDomain();
            fail("stopped adaptor answered");
        } catch (CommunicationException e) {
            assertEquals("Adaptor is stopped.", e.getMessage());
        }
        client.disconnect();
        fw.delObject(adaptorName);
        // shutdown(true) waits for the ORB's pending work to finish before returning.
        naming.shutdown(true);
    }
}
