/*
 * Exercises the SNMP manager API against three kinds of UDP peer on the loopback address: a real
 * snmpd started with its own configuration on a free port, a bound socket that never answers, and
 * an in-process agent thread. Each of these tests builds a session with session(), sends a request
 * through it, and reads the Handler's queue, where each callback becomes one string, so both order
 * and content can be asserted. The receive and send helpers decode and encode raw messages with
 * the common SNMP classes, so the tests can see what the manager sends and forge the replies. A
 * fourth test feeds a v1 trap and a v2 trap to an SnmpTrapAgent.
 */
package com.sun.jaw.snmp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jaw.snmp.common.SnmpInt;
import com.sun.jaw.snmp.common.SnmpIpAddress;
import com.sun.jaw.snmp.common.SnmpMessage;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpPduFactory;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpPduRequest;
import com.sun.jaw.snmp.common.SnmpPduTrap;
import com.sun.jaw.snmp.common.SnmpString;
import com.sun.jaw.snmp.common.SnmpTimeticks;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Assume;
import org.junit.Test;

/**
 * The manager API against agents on 127.0.0.1: a real snmpd, a silent port
 * and a small agent that answers tooBig to requests of more than two variables.
 */
public class SnmpManagerTest {

    static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

    /** Records what a request reports: "status:oid=value ..." or "timeout". */
    static class Handler implements SnmpHandlerIf {
        /**
         * Filled by the manager's callbacks and drained by next() on the test thread.
         */
        final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

        public void processSnmpPollData(SnmpRequest req, int errStatus, int errIndex, SnmpVarbindList l) {
            // The form is status, a colon, then oid=value pairs separated by spaces; an empty list
            // gives only "status:".
            StringBuilder s = new StringBuilder().append(errStatus).append(':');
            for (int i = 0; i < l.size(); i++)
                s.append(i > 0 ? " " : "").append(l.getSnmpVarAt(i).getOid()).append('=').append(l.getSnmpVarAt(i).getSnmpValue());
            results.add(s.toString());
        }

        public void processSnmpPollTimeout(SnmpRequest req) {
            results.add("timeout");
        }

        public void processSnmpInternalError(SnmpRequest req, String msg) {
            results.add("error " + msg);
        }

        String next() throws InterruptedException {
            // Waits up to 20 s and returns null on timeout, so a missing callback fails the next
            // assertion instead of hanging.
            return results.poll(20, TimeUnit.SECONDS);
        }
    }

    static SnmpSession session(int port, int timeout) throws Exception {
        // Called each time a session is built, so every test runs it before creating its peer.
        SnmpMain.initializeSNMP();
        SnmpPeer peer = new SnmpPeer("127.0.0.1", port);
        peer.setSnmpParam(new SnmpParameters("public", "private"));
        // timeout is the first wait in ms; requestIsResentThenTimesOut shows it doubling on each
        // resend.
        peer.timeout = timeout;
        SnmpSession session = new SnmpSession("test");
        session.setDefaultPeer(peer);
        return session;
    }

    /**
     * Adds the OIDs to the list in the order given.
     */
    static SnmpVarbindList vars(String... oids) throws Exception {
        SnmpVarbindList l = new SnmpVarbindList();
        for (String oid : oids)
            l.addVariable(oid);
        return l;
    }

    static SnmpMessage receive(DatagramSocket s) throws Exception {
        // 4096 bytes, the same size the send helper encodes into.
        DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
        s.receive(p);
        SnmpMessage m = new SnmpMessage();
        // Keeps the sender's address and port so a reply can be sent back to them.
        m.address = p.getAddress();
        m.port = p.getPort();
        m.decodeMessage(p.getData(), p.getLength());
        return m;
    }

    static void send(DatagramSocket s, SnmpPduPacket pdu, InetAddress addr, int port) throws Exception {
        byte[] buf = new byte[4096];
        int n = new SnmpPduFactory().encodePdu(pdu, 4096).encodeMessage(buf);
        s.send(new DatagramPacket(buf, n, addr, port));
    }

    /**
     * Binding port 0 lets the system pick a free port; the socket is closed and only the number is
     * returned.
     */
    static int freePort() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0, LOCAL)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void walksSystemGroupOfLocalSnmpd() throws Exception {
        // Skips the test where no snmpd binary is installed.
        Assume.assumeTrue(new File("/usr/sbin/snmpd").canExecute());
        File dir = Files.createTempDirectory("snmpd").toFile();
        File conf = new File(dir, "snmpd.conf");
        // Read access for community public from loopback only, plus the contact, name, location
        // and services values the walk checks.
        Files.write(conf.toPath(), "rocommunity public 127.0.0.1\nsysContact admin\nsysName box\nsysLocation lab\nsysServices 72\n".getBytes());
        int port = freePort();
        // -f keeps snmpd in the foreground so destroy ends it, and -C with -c limits the
        // configuration to this file; log and pid files go into the temp directory, and snmpd
        // listens on the free port.
        ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-C", "-c", conf.getPath(),
            "-Lf", new File(dir, "log").getPath(), "-p", new File(dir, "pid").getPath(), "udp:127.0.0.1:" + port);
        // Persistent files go into the temp directory, and the MIB list is empty.
        pb.environment().put("SNMP_PERSISTENT_DIR", dir.getPath());
        pb.environment().put("MIBS", "");
        Process snmpd = pb.start();
        try {
            SnmpSession session = session(port, 500);
            Handler h = new Handler();
            // Walks from the system group and stops at the 1.3.6.1.2.1.1.7 bound; each variable
            // arrives as its own callback.
            session.snmpWalkUntil(h, vars(".1.3.6.1.2.1.1"), new SnmpOid("1.3.6.1.2.1.1.7"));
            // Description, object id and uptime depend on the host, so only their prefixes are
            // checked.
            assertTrue(h.next().startsWith("0:1.3.6.1.2.1.1.1.0=Linux"));
            assertTrue(h.next().startsWith("0:1.3.6.1.2.1.1.2.0=1.3.6.1.4.1."));
            assertTrue(h.next().startsWith("0:1.3.6.1.2.1.1.3.0="));
            assertEquals("0:1.3.6.1.2.1.1.4.0=admin", h.next());
            assertEquals("0:1.3.6.1.2.1.1.5.0=box", h.next());
            assertEquals("0:1.3.6.1.2.1.1.6.0=lab", h.next());
            // the walk ends on reaching sysServices, with status 229 (end of table)
            assertEquals("229:1.3.6.1.2.1.1.7.0=72", h.next());
            session.destroySession();
        } finally {
            snmpd.destroy();
        }
    }

    @Test
    public void requestIsResentThenTimesOut() throws Exception {
        try (DatagramSocket silent = new DatagramSocket(0, LOCAL)) {
            // The peer is the silent socket itself, so each send stays queued there unread until
            // the test reads it.
            SnmpSession session = session(silent.getLocalPort(), 100);
            Handler h = new Handler();
            long start = System.currentTimeMillis();
            session.snmpGet(h, vars("1.3.6.1.2.1.1.1.0"));
            assertEquals("timeout", h.next());
            // maxRetries (3) sends, waiting 100, 200 then 400 ms
            assertTrue(System.currentTimeMillis() - start >= 700);
            // Reads back the sends made during the wait; each one is already queued, so 200 ms is
            // enough to find it.
            silent.setSoTimeout(200);
            // Each resend carries the same request id.
            int id = receive(silent).decodePdu().requestId;
            assertEquals(id, receive(silent).decodePdu().requestId);
            assertEquals(id, receive(silent).decodePdu().requestId);
            try {
                // A fourth receive must time out.
                receive(silent);
                assertTrue("a fourth send", false);
            } catch (SocketTimeoutException expected) { }
            session.destroySession();
        }
    }

    @Test
    public void tooBigResponseSplitsTheRequest() throws Exception {
        // Fake agent: it sets the error on any request with more than two var binds and otherwise
        // answers each OID with its sixth arc, so 1.3.6.1.9.4 gets 4.
        DatagramSocket agent = new DatagramSocket(0, LOCAL);
        // Written by the agent thread and read by the test, so both sides lock the list.
        List<Integer> sizes = new ArrayList<>();
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    SnmpMessage m = receive(agent);
                    SnmpPduRequest pdu = (SnmpPduRequest) m.decodePdu();
                    synchronized (sizes) {
                        sizes.add(pdu.varBindList.length);
                    }
                    // The received PDU is reused as the reply, so it keeps its request id and var
                    // binds.
                    pdu.type = 162;
                    if (pdu.varBindList.length > 2)
                        pdu.errorStatus = 1;   // tooBig
                    else
                        for (SnmpVarBind vb : pdu.varBindList)
                            vb.value = new SnmpInt(vb.oid.longValue()[5]);
                    send(agent, pdu, m.address, m.port);
                }
            } catch (Exception closed) { }
        });
        t.start();
        try {
            SnmpSession session = session(agent.getLocalPort(), 1000);
            Handler h = new Handler();
            session.snmpGet(h, vars("1.3.6.1.9.1", "1.3.6.1.9.2", "1.3.6.1.9.3", "1.3.6.1.9.4", "1.3.6.1.9.5"));
            // The handler gets one combined result in the original order, even though the request
            // was split.
            assertEquals("0:1.3.6.1.9.1=1 1.3.6.1.9.2=2 1.3.6.1.9.3=3 1.3.6.1.9.4=4 1.3.6.1.9.5=5", h.next());
            synchronized (sizes) {
                // 5, then halves of 2 and 3, the 3 again split in 1 and 2
                assertEquals(5, (int) sizes.get(0));
                // The later requests may arrive in any order, so only the sorted list is compared.
                assertEquals(Arrays.asList(1, 2, 2, 3, 5), sizes.stream().sorted().toList());
            }
            session.destroySession();
        } finally {
            agent.close();
        }
    }

    @Test
    public void trapAgentDeliversV1AndV2Traps() throws Exception {
        int port = freePort();
        SnmpTrapAgent trapAgent = new SnmpTrapAgent(port);
        LinkedBlockingQueue<SnmpPduPacket> got = new LinkedBlockingQueue<>();
        // Both listener kinds add to the same queue, so v1 and v2 traps are read in arrival order.
        trapAgent.addTrapListener(got::add);
        trapAgent.addV2TrapListener(got::add);
        // As a daemon, the agent thread does not keep the JVM alive after the tests.
        Thread t = new Thread(trapAgent);
        t.setDaemon(true);
        t.start();

        SnmpPduTrap trap = new SnmpPduTrap();
        trap.community = "public".getBytes();
        trap.enterprise = new SnmpOid("1.3.6.1.4.1.42");
        trap.agentAddr = new SnmpIpAddress("127.0.0.1");
        trap.genericTrap = 6;
        trap.specificTrap = 17;
        trap.timeStamp = 4711;
        trap.varBindList = new SnmpVarBind[] {new SnmpVarBind(new SnmpOid("1.3.6.1.2.1.1.5.0"), new SnmpString("box"))};
        SnmpPduRequest v2 = new SnmpPduRequest();
        v2.type = 167;
        v2.version = 1;
        v2.community = "public".getBytes();
        v2.requestId = 9;
        v2.varBindList = new SnmpVarBind[] {
            new SnmpVarBind(new SnmpOid("1.3.6.1.2.1.1.3.0"), new SnmpTimeticks(4711)),
            new SnmpVarBind(new SnmpOid("1.3.6.1.6.3.1.1.4.1.0"), new SnmpOid("1.3.6.1.6.3.1.1.5.1")) };
        try (DatagramSocket s = new DatagramSocket(0, LOCAL)) {
            // Each trap is sent and awaited before the next is sent, so each cast on poll matches
            // what was sent.
            send(s, trap, LOCAL, port);
            SnmpPduTrap r1 = (SnmpPduTrap) got.poll(10, TimeUnit.SECONDS);
            assertEquals("1.3.6.1.4.1.42 127.0.0.1 6 17 4711 1.3.6.1.2.1.1.5.0=box",
                r1.enterprise + " " + r1.agentAddr + " " + r1.genericTrap + " " + r1.specificTrap + " "
                + r1.timeStamp + " " + r1.varBindList[0].oid + "=" + r1.varBindList[0].value);
            send(s, v2, LOCAL, port);
            SnmpPduRequest r2 = (SnmpPduRequest) got.poll(10, TimeUnit.SECONDS);
            // The v2 trap keeps its type, version and request id, and both var bind values come
            // back as sent.
            assertEquals("167 1 9 4711 1.3.6.1.6.3.1.1.5.1", r2.type + " " + r2.version + " " + r2.requestId
                + " " + r2.varBindList[0].value + " " + r2.varBindList[1].value);
        }
    }
}
