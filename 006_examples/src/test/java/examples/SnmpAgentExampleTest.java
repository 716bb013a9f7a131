/*
 * Starts examples.snmp.agent.Agent with the example ACL file and checks it through raw UDP and
 * through the SNMP manager API. A socket bound on 8086 before the agent starts receives and
 * decodes its first two traps. A session to port 8085 then issues get, get-next and set requests,
 * and each answer is queued by Handler as one line. Finally, a peer with an unknown community must
 * time out. The agent and the trap socket are released in the finally block whatever fails.
 */
package examples;

import static org.junit.Assert.*;

import com.sun.jaw.snmp.common.SnmpMessage;
import com.sun.jaw.snmp.common.SnmpPduFactory;
import com.sun.jaw.snmp.common.SnmpPduTrap;
import com.sun.jaw.snmp.manager.SnmpHandlerIf;
import com.sun.jaw.snmp.manager.SnmpMain;
import com.sun.jaw.snmp.manager.SnmpParameters;
import com.sun.jaw.snmp.manager.SnmpPeer;
import com.sun.jaw.snmp.manager.SnmpRequest;
import com.sun.jaw.snmp.manager.SnmpSession;
import com.sun.jaw.snmp.manager.SnmpVar;
import com.sun.jaw.snmp.manager.SnmpVarbindList;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * examples.snmp.agent.Agent as its user starts it, with the example ACL file: its SNMP adaptor on
 * 8085 answers the manager API, and its coldStart and link traps reach port 8086.
 */
public class SnmpAgentExampleTest {

    /** Records "status:oid=value ..." or "timeout" for each request. */
    static class Handler implements SnmpHandlerIf {
        /**
         * One entry per answered request, in the order callbacks arrive; next takes them one at a
         * time.
         */
        final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

        public void processSnmpPollData(SnmpRequest req, int errStatus, int errIndex, SnmpVarbindList l) {
            // Builds "status:oid=value" with one space between bindings; for example
            // "0:1.3.6.1.2.1.1.4.0=admin".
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
            // Returns null if no result arrives within 30 seconds, which then fails the comparison
            // that follows.
            return results.poll(30, TimeUnit.SECONDS);
        }
    }

    /**
     * Builds a binding list of OIDs with no values, for get and get-next requests.
     */
    private static SnmpVarbindList vars(String... oids) throws Exception {
        SnmpVarbindList l = new SnmpVarbindList();
        for (String oid : oids)
            l.addVariable(oid);
        return l;
    }

    /**
     * Builds a one-binding list with a string value, for set requests.
     */
    private static SnmpVarbindList string(String oid, String value) throws Exception {
        SnmpVar v = new SnmpVar(oid);
        v.setSnmpStringValue(value);
        SnmpVarbindList l = new SnmpVarbindList();
        l.addVariable(v);
        return l;
    }

    @Test
    public void agentAnswersItsMibAndSendsTraps() throws Exception {
        // Bound before the agent starts, so the coldStart trap it sends at startup is not lost.
        DatagramSocket trapPort = new DatagramSocket(8086, InetAddress.getLoopbackAddress());
        Process agent = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                           "-Djava.security.manager=allow",
                                           "-Djaw.acl.file=src/main/resources/examples/snmp/agent/jaw.acl",
                                           "-cp", System.getProperty("java.class.path"),
                                           "examples.snmp.agent.Agent")
            .redirectErrorStream(true)
            .redirectOutput(new File("target/snmp-agent-example.log"))
            .start();
        try {
            // The coldStart trap of Agent and the first linkDown trap of the LinkTrapGenerator.
            trapPort.setSoTimeout(30000);
            // A sorted set makes the check independent of the order in which the two traps arrive.
            TreeSet<String> traps = new TreeSet<>();
            for (int i = 0; i < 2; i++) {
                DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                trapPort.receive(p);
                SnmpMessage m = new SnmpMessage();
                m.decodeMessage(p.getData(), p.getLength());
                SnmpPduTrap t = (SnmpPduTrap) new SnmpPduFactory().decodePdu(m);
                // Each trap becomes "community generic", plus the first binding when it has any.
                traps.add(new String(t.community) + " " + t.genericTrap
                          + (t.varBindList.length > 0 ? " " + t.varBindList[0].oid + "=" + t.varBindList[0].value : ""));
            }
            // Generic 0 is coldStart with no bindings; generic 2 is linkDown, carrying ifIndex 1.
            assertEquals("[public 0, public 2 1.3.6.1.2.1.2.2.1.1.1=1]", traps.toString());

            SnmpMain.initializeSNMP();
            SnmpPeer peer = new SnmpPeer("localhost", 8085);
            peer.setSnmpParam(new SnmpParameters("public", "private"));
            SnmpSession session = new SnmpSession("example test");
            session.setDefaultPeer(peer);
            Handler h = new Handler();

            session.snmpGet(h, vars("1.3.6.1.2.1.1.1.0", "1.3.6.1.2.1.1.7.0", "1.3.6.1.2.1.2.1.0"));
            String got = h.next();
            // sysServices must be 72, and ifNumber any positive number.
            assertTrue(got, got.matches("0:1.3.6.1.2.1.1.1.0=jaw SNMP agent example 1.3.6.1.2.1.1.7.0=72 1.3.6.1.2.1.2.1.0=[1-9][0-9]*"));
            // From the last system variable to the first column of the ifTable.
            session.snmpGetNext(h, vars("1.3.6.1.2.1.1.7.0", "1.3.6.1.2.1.2.1.0"));
            // Get-next of sysServices must return ifNumber with the same value as the get above,
            // and get-next of ifNumber the first ifIndex.
            assertEquals("0:1.3.6.1.2.1.2.1.0=" + got.substring(got.lastIndexOf('=') + 1)
                         + " 1.3.6.1.2.1.2.2.1.1.1=1", h.next());
            // The ifInOctets of lo (ifIndex 1) count this test's own requests.
            session.snmpGet(h, vars("1.3.6.1.2.1.2.2.1.10.1"));
            String octets = h.next();
            assertTrue(octets, octets.matches("0:1.3.6.1.2.1.2.2.1.10.1=[1-9][0-9]*"));
            // sysDescr is read-only: readOnly (4) on the first variable; sysContact is written.
            session.snmpSet(h, string("1.3.6.1.2.1.1.1.0", "other"));
            // The status 4 and the sent value come back in the answer; the variable is not
            // changed.
            assertEquals("4:1.3.6.1.2.1.1.1.0=other", h.next());
            session.snmpSet(h, string("1.3.6.1.2.1.1.4.0", "admin"));
            assertEquals("0:1.3.6.1.2.1.1.4.0=admin", h.next());

            // A community that the ACL does not know gets no answer.
            SnmpPeer refused = new SnmpPeer("localhost", 8085);
            refused.setSnmpParam(new SnmpParameters("secret", "secret"));
            // A short timeout makes the expected missing answer arrive quickly as a timeout
            // callback.
            refused.timeout = 300;
            session.snmpGet(refused, h, vars("1.3.6.1.2.1.1.1.0"));
            // The session passes the silent request to the same handler as a timeout, not an
            // error.
            assertEquals("timeout", h.next());
            session.destroySession();
        } finally {
            agent.destroy();
            agent.waitFor();
            trapPort.close();
        }
    }
}
