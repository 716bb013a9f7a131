/*
 * Runs the http, udp and https adaptors of a Framework agent against their matching clients on
 * free local ports, and also covers the MLet invoker, raw-socket error replies and password
 * checks. Each test gets a fresh Framework with a MetaDataSrv in setUp. It then calls start, which
 * picks a free port, registers the adaptor server under a name holding protocol and port, waits
 * for ONLINE and creates the client class of the same package. Server and client are kept in
 * fields so that tearDown can disconnect a connected client and stop the server, whichever test
 * made them.
 */
package com.sun.jaw.impl.adaptor.comm;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.security.AuthInfo;
import com.sun.jaw.impl.adaptor.security.UnauthorizedSecurityException;
import com.sun.jaw.impl.client.tools.MLetSrvInvoker;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;

import java.io.File;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The http, udp and https adaptors, each with its own client, on local ports. */
public class CommAdaptorsTest {

    /** A bean with one read-write property. */
    public static class Bean {
        /**
         * This starting value is what manageBean reads back before any set, so changing it breaks
         * the first assertion.
         */
        private String state = "initial";
        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
    }

    private Framework fw;
    /**
     * Stays null until start runs, so tearDown stops a server only in tests that created one.
     */
    private AdaptorServer server;
    private AdaptorClient client;

    @Before
    public void setUp() throws Exception {
        // The domain "test" is what getDomain returns through every client, and it begins every
        // object name below.
        fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
    }

    @After
    public void tearDown() {
        // isConnected returns a Boolean; a client that never connected, or whose connect threw, is
        // left alone.
        if (client != null && client.isConnected().booleanValue()) {
            client.disconnect();
        }
        if (server != null) {
            // The wait that follows blocks up to 5000 ms until the server reports OFFLINE; its
            // boolean result is ignored.
            server.performStop();
            server.performWaitState(AdaptorServer.OFFLINE, 5000);
        }
    }

    /** Starts the adaptor of the protocol on a free port and makes its client. */
    private int start(String protocol) throws Exception {
        // The udp adaptor takes a datagram port and the others a TCP port, so the free port is
        // found with the matching socket kind; the socket is closed at once so the adaptor can
        // bind it.
        int port;
        if (protocol.equals("udp")) {
            try (DatagramSocket s = new DatagramSocket(0)) { port = s.getLocalPort(); }
        } else {
            try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        }
        // Class and object names are built from the protocol: "udp" gives
        // com.sun.jaw.impl.adaptor.udp.AdaptorServerImpl, and a name such as
        // ...AdaptorMO.protocol=udp,port=40123.
        server = (AdaptorServer) fw.newObject("com.sun.jaw.impl.adaptor." + protocol + ".AdaptorServerImpl",
            "test:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=" + protocol + ",port=" + port, null);
        assertTrue(server.performWaitState(AdaptorServer.ONLINE, 5000));
        // The client is only created here; manageBean or the test connects it afterwards.
        client = (AdaptorClient) Class.forName("com.sun.jaw.impl.adaptor." + protocol + ".AdaptorClient").newInstance();
        return port;
    }

    /** Creates, reads, sets and deletes a bean through the client. */
    private void manageBean(int port) throws Exception {
        client.connect(null, "localhost", port, null);
        assertEquals("test", client.getDomain());
        // For example test:com.sun.jaw.impl.adaptor.comm.CommAdaptorsTest$Bean.id=1, that is,
        // domain, class name and an id key.
        ObjectName name = new ObjectName("test:" + Bean.class.getName() + ".id=1");
        client.newMO(Bean.class.getName(), name, null);
        // Property names are capitalized: "State" maps to getState and setState.
        assertEquals("initial", client.getValue(name, "State"));
        client.setValue(name, "State", "changed", null);
        assertEquals("changed", client.getValue(name, "State"));
        // Reads the agent-side object directly, which shows the set reached the bean in the
        // framework.
        assertEquals("changed", ((Bean) fw.retrieveObject(name)).getState());
        client.deleteMO(name);
        assertFalse(fw.contains(name));
    }

    @Test
    public void httpAdaptorAndClient() throws Exception {
        manageBean(start("http"));
    }

    @Test
    public void udpAdaptorAndClient() throws Exception {
        manageBean(start("udp"));
    }

    @Test
    public void httpsAdaptorAndClient() throws Exception {
        // One self-signed key serves both ends, as their key and as the certificate they trust.
        File store = File.createTempFile("jaw", ".p12");
        // The empty temp file is removed so that keytool creates the store at that path itself.
        store.delete();
        store.deleteOnExit();
        // The JDK's keytool makes an RSA key pair in a PKCS12 store; CN=localhost matches the host
        // the client connects to.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
            "-genkeypair", "-alias", "jaw", "-keyalg", "RSA", "-dname", "CN=localhost",
            "-storetype", "PKCS12", "-keystore", store.getPath(),
            "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // These are JVM-wide system properties, so every later SSL use in the same run sees the
        // same store.
        System.setProperty("javax.net.ssl.keyStore", store.getPath());
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        manageBean(start("https"));
    }

    @Test
    public void mletSrvInvokerLoadsAnMLetFile() throws Exception {
        int port = start("http");
        fw.newObject("com.sun.jaw.impl.agent.services.mlet.MLetSrv",
                     "test:com.sun.jaw.impl.agent.services.mlet.MLetSrvMO", null);
        File mlet = File.createTempFile("jaw", ".html");
        mlet.deleteOnExit();
        // The tag names the Bean class, test-classes/ under the absolute target folder as code,
        // and a name starting with ':' and no domain; the assertion below expects it registered in
        // the agent's domain test.
        Files.writeString(mlet.toPath(), "<MLET CODE=" + Bean.class.getName() + " ARCHIVE=\"test-classes/\" CODEBASE=\""
            + new File("target").getAbsoluteFile().toURI() + "\" NAME=\":" + Bean.class.getName() + ".id=mlet\">\n</MLET>\n");
        MLetSrvInvoker invoker = new MLetSrvInvoker("localhost", port);
        invoker.connect();
        invoker.loadMlet(mlet.toURI().toString());
        invoker.disconnect();
        assertTrue(fw.contains(new ObjectName("test:" + Bean.class.getName() + ".id=mlet")));
    }

    /**
     * The 20 s timeout ends the test if a request below never gets an answer.
     */
    @Test(timeout = 20000)
    public void errorsReachTheClient() throws Exception {
        int port = start("http");
        // One client at a time: each request below waits until the handler of the one before ends.
        server.setMaxActiveClientCount(new Integer(1));
        try (Socket s = new Socket("localhost", port)) {
            // BREW is not an HTTP method, so the adaptor answers 400; only the first 12 bytes, the
            // status line up to the code, are compared.
            s.getOutputStream().write("BREW /Request/getDomain HTTP/1.0\r\n\r\n".getBytes());
            byte[] reply = new byte[12];
            // readNBytes blocks until 12 bytes arrive or the stream ends.
            assertEquals(12, s.getInputStream().readNBytes(reply, 0, 12));
            assertEquals("HTTP/1.0 400", new String(reply));
        }
        client.connect(null, "localhost", port, null);
        try {
            // No object has id none; the agent's InstanceNotFoundException is rethrown on the
            // client side.
            client.getValue(new ObjectName("test:" + Bean.class.getName() + ".id=none"), "State");
            fail("unknown object read");
        } catch (InstanceNotFoundException e) {
        }
    }

    @Test
    public void authentication() throws Exception {
        int port = start("http");
        ((AdaptorServerImpl) server).addUserAuthenticationInfo(new AuthInfo("admin", "secret"));
        try {
            // A wrong password makes connect throw UnauthorizedSecurityException, and the same
            // client can then connect with the right one.
            client.connect(new AuthInfo("admin", "wrong"), "localhost", port, null);
            fail("connected with a wrong password");
        } catch (UnauthorizedSecurityException e) {
        }
        client.connect(new AuthInfo("admin", "secret"), "localhost", port, null);
        assertEquals("test", client.getDomain());
    }
}
