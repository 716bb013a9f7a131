/*
 * Tests the SNMP adaptor by sending encoded PDUs over UDP from a loopback socket and comparing
 * each decoded response, rendered as a string, with the expected one. start attaches two copies of
 * the same Mib, at 1.3.6.1.3.7 and 1.3.6.1.3.8, so getnext and getbulk can be seen crossing from
 * one Mib into the next. Each Mib holds two scalars and a table of two rows. The adaptor listens
 * on a port taken from a released socket and sends its traps to a second local socket. ask renders
 * a response as "errorStatus/errorIndex oid=value ...", or "none" when nothing comes within the
 * manager's timeout. stop runs after each test, takes the adaptor offline and clears the ACL
 * property so the next test starts without it.
 */
package com.sun.jaw.impl.adaptor.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.snmp.agent.SnmpIndex;
import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.agent.SnmpMibTable;
import com.sun.jaw.snmp.agent.internal.SnmpMibNode;
import com.sun.jaw.snmp.common.SnmpInt;
import com.sun.jaw.snmp.common.SnmpMessage;
import com.sun.jaw.snmp.common.SnmpNull;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpPduBulk;
import com.sun.jaw.snmp.common.SnmpPduFactory;
import com.sun.jaw.snmp.common.SnmpPduPacket;
import com.sun.jaw.snmp.common.SnmpPduRequest;
import com.sun.jaw.snmp.common.SnmpPduTrap;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpString;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * The SNMP adaptor on a free port of 127.0.0.1 with two Mibs, asked with raw PDUs: get, getnext,
 * getbulk and set go to the groups, table rows and Mibs that hold the variables; the end of the
 * Mibs and the errors follow the version; the ACL file decides who is answered and where the
 * traps go.
 */
public class SnmpAdaptorTest {

    /**
     * Every socket binds to this address, and every request is sent to it.
     */
    static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

    /** Scalars .1.0 (an integer, read-write) and .2.0 (a string, read-only). */
    static class Scalars extends SnmpMibNode {
        /**
         * Backing value of .1.0. It starts at 5, which the get tests read, and set writes it.
         */
        int value = 5;

        Scalars() {
            // Arcs in ascending order; getNext depends on this order to return the first variable
            // after the requested one.
            varList = new int[] {1, 2};
        }

        /**
         * Accepts only a remainder of exactly arc then 0. For example, 1.0 gives SnmpInt(value)
         * and 2.0 gives "ro". Any other length or arc, such as 3.0 or 1.1, throws noSuchName.
         */
        public SnmpValue get(long[] oid, int pos) throws SnmpStatusException {
            if (pos + 2 == oid.length && oid[pos + 1] == 0 && (oid[pos] == 1 || oid[pos] == 2))
                return oid[pos] == 1 ? new SnmpInt(value) : new SnmpString("ro");
            throw new SnmpStatusException(SnmpStatusException.noSuchName);
        }

        public SnmpVarBind getNext(long[] oid, int pos) throws SnmpStatusException {
            // rest is the oid from pos on, clamped so that a pos past the end gives an empty oid.
            // The first of 1.0 and 2.0 greater than rest is returned: empty gives 1.0, and 1.0
            // gives 2.0=ro. For 2.0 neither is greater, so noSuchName is thrown. The returned oid
            // holds only the two local arcs.
            SnmpOid rest = new SnmpOid(Arrays.copyOfRange(oid, Math.min(pos, oid.length), oid.length));
            for (int arc : varList) {
                SnmpOid o = new SnmpOid(new long[] {arc, 0});
                if (o.compareTo(rest) > 0)
                    return new SnmpVarBind(o, get(o.longValue(), 0));
            }
            throw new SnmpStatusException(SnmpStatusException.noSuchName);
        }

        /**
         * The checks run in this order: an unknown oid fails as noSuchName, .2.0 as readOnly, and
         * a value that is not an integer as badValue.
         */
        public void check(SnmpValue v, long[] oid, int pos) throws SnmpStatusException {
            get(oid, pos);
            if (oid[pos] == 2)
                throw new SnmpStatusException(SnmpStatusException.readOnly);
            if (!(v instanceof SnmpInt))
                throw new SnmpStatusException(SnmpStatusException.badValue);
        }

        public SnmpValue set(SnmpValue v, long[] oid, int pos) throws SnmpStatusException {
            // The check runs first, so value changes only for an integer at .1.0; the new value is
            // read back as the result.
            check(v, oid, pos);
            value = ((SnmpInt) v).intValue();
            return get(oid, pos);
        }
    }

    /** Rows {index, value}: column 1 the index (read-only), column 2 the value (read-write). */
    static class Table extends SnmpMibTable {
        Table(SnmpMib mib) {
            super(mib);
        }

        /**
         * Each row is an int[] of {index, value}, keyed by an SnmpIndex made from the one-arc oid
         * of its index.
         */
        void add(int index, int value) throws SnmpStatusException {
            addEntry(new SnmpIndex(new SnmpOid(index)), new int[] {index, value});
        }

        static SnmpValue column(Object entry, long var) throws SnmpStatusException {
            // Column 1 maps to element 0 and column 2 to element 1, so row {3, 30} in column 2
            // gives 30. Any other column is noSuchName.
            if (var != 1 && var != 2)
                throw new SnmpStatusException(SnmpStatusException.noSuchName);
            return new SnmpInt(((int[]) entry)[(int) var - 1]);
        }

        public SnmpIndex buildSnmpIndex(long[] oid, int start) throws SnmpStatusException {
            // The index is built by SnmpInt.toOid from the arcs at start, matching the one-arc oid
            // used by add.
            return new SnmpIndex(SnmpInt.toOid(oid, start));
        }

        protected SnmpOid buildOidFromIndex(SnmpIndex index) {
            // Gives back the oid given to add, for example 3 for row 3, which getNextVarEntry
            // appends to the column's oid.
            return (SnmpOid) index.getComponents().elementAt(0);
        }

        protected SnmpValue getValueOfEntry(SnmpIndex index, long var) throws SnmpStatusException {
            return column(getEntry(index), var);
        }

        public SnmpValue setValueOfEntry(SnmpValue v, SnmpIndex index, long var) throws SnmpStatusException {
            // checkValueOfEntry rejects column 1 and unknown columns, so the write to element 1
            // only ever happens for column 2.
            checkValueOfEntry(v, getEntry(index), var);
            ((int[]) getEntry(index))[1] = ((SnmpInt) v).intValue();
            return column(getEntry(index), var);
        }

        public void checkValueOfEntry(SnmpValue v, Object entry, long var) throws SnmpStatusException {
            // The same order as Scalars.check: noSuchName, then readOnly for the index column,
            // then badValue. The set test expects status 4 for column 1 and status 3 for a string.
            column(entry, var);
            if (var == 1)
                throw new SnmpStatusException(SnmpStatusException.readOnly);
            if (!(v instanceof SnmpInt))
                throw new SnmpStatusException(SnmpStatusException.badValue);
        }

        protected SnmpVarBind getNextVarEntry(SnmpIndex index, long var) throws SnmpStatusException {
            long next = getNextIdentifier(new int[] {1, 2}, var);
            // The oid is the table's node id, then the column chosen by getNextIdentifier among 1
            // and 2, then the row's index oid; its value is read from that column.
            SnmpOid oid = new SnmpOid(new long[] {nodeId, next});
            oid.append(buildOidFromIndex(index));
            return new SnmpVarBind(oid, column(getEntry(index), next));
        }
    }

    /** Scalars at root.1, a table of rows 1 (10) and 3 (30) at root.2. */
    static class TestMib extends SnmpMib {
        TestMib(String oid) throws Exception {
            mibName = "test " + oid;
            Table table = new Table(this);
            // Row 3 is added before row 1, yet the getnext test expects row 1 first, so the
            // table's order is taken from the index, not from insertion.
            table.add(3, 30);
            table.add(1, 10);
            // Scalars sit under oid.1 and the table under oid.2. The name includes the oid so the
            // two instances differ.
            root.registerNode(oid + ".1", new Scalars());
            root.registerNode(oid + ".2", table);
        }

        /**
         * The Mib is attached through setSnmpAdaptor alone, so these initialisers have nothing to
         * do.
         */
        public void init() {
        }

        public void initCmf(Framework cmf, ObjectName name) {
        }
    }

    private AdaptorServerImpl adaptor;
    /**
     * Sends requests and receives responses; its one-second timeout is what turns an unanswered
     * request into "none".
     */
    private DatagramSocket manager;
    /**
     * Receives the adaptor's traps; trap() waits on it for up to five seconds.
     */
    private DatagramSocket traps;

    private void start(File acl) throws Exception {
        if (acl != null)
            System.setProperty("jaw.acl.file", acl.getPath());
        traps = new DatagramSocket(0, LOCAL);
        traps.setSoTimeout(5000);
        try (DatagramSocket s = new DatagramSocket(0, LOCAL)) {
            // The port comes from a socket bound to port 0, which try-with-resources closes before
            // the adaptor binds it.
            adaptor = new AdaptorServerImpl(s.getLocalPort());
        }
        // The trap port is set before performStart, so every trap in a test goes to this socket.
        adaptor.setTrapPort(traps.getLocalPort());
        adaptor.performStart();
        // start fails the test if the adaptor is not ONLINE within five seconds.
        assertTrue(adaptor.performWaitState(AdaptorServerImpl.ONLINE, 5000));
        new TestMib("1.3.6.1.3.7").setSnmpAdaptor(adaptor);
        // The .7 Mib comes first in oid order, so walking past its last variable continues into
        // the .8 Mib.
        new TestMib("1.3.6.1.3.8").setSnmpAdaptor(adaptor);
        manager = new DatagramSocket(0, LOCAL);
        manager.setSoTimeout(1000);
    }

    @After
    public void stop() {
        // The property is cleared first, then the adaptor is stopped and awaited, and the sockets
        // are closed only after that.
        System.clearProperty("jaw.acl.file");
        adaptor.performStop();
        assertTrue(adaptor.performWaitState(AdaptorServerImpl.OFFLINE, 5000));
        manager.close();
        traps.close();
    }

    private static SnmpVarBind vb(String oid, SnmpValue value) {
        return new SnmpVarBind(new SnmpOid(oid), value);
    }

    private static SnmpVarBind[] vbs(String... oids) {
        SnmpVarBind[] l = new SnmpVarBind[oids.length];
        for (int i = 0; i < oids.length; i++)
            l[i] = vb(oids[i], new SnmpNull());
        return l;
    }

    private static SnmpPduPacket pdu(int type, int version, String community, SnmpVarBind... list) {
        // The PDU tags are the standard SNMP ones: 160 get, 161 getnext, 163 set, 165 getbulk.
        // Only getbulk needs SnmpPduBulk for nonRepeaters and maxRepetitions. Version 0 is SNMPv1
        // and version 1 is SNMPv2c.
        SnmpPduPacket p = (type == 165) ? new SnmpPduBulk() : new SnmpPduRequest();
        p.type = type;
        p.version = version;
        p.community = community.getBytes();
        // The request id is fixed; one request is outstanding at a time, so responses are never
        // matched against requests.
        p.requestId = 7;
        p.varBindList = list;
        return p;
    }

    private static SnmpPduPacket decode(DatagramSocket s) throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
        // Blocks until a datagram of up to 4096 bytes arrives, or throws SocketTimeoutException
        // when the socket's timeout passes; ask relies on that exception.
        s.receive(p);
        SnmpMessage m = new SnmpMessage();
        m.decodeMessage(p.getData(), p.getLength());
        return new SnmpPduFactory().decodePdu(m);
    }

    /** Sends a request; returns "status/index oid=value ..." of the response, or "none". */
    private String ask(SnmpPduPacket req) throws Exception {
        byte[] buf = new byte[4096];
        // encodeMessage returns the encoded length n, so only the first n bytes are sent.
        int n = new SnmpPduFactory().encodePdu(req, 4096).encodeMessage(buf);
        manager.send(new DatagramPacket(buf, n, LOCAL, adaptor.getPort().intValue()));
        SnmpPduRequest r;
        try {
            r = (SnmpPduRequest) decode(manager);
        } catch (SocketTimeoutException e) {
            return "none";
        }
        // For example, a v1 get failing on its second variable renders as "2/2
        // 1.3.6.1.3.7.1.1.0=Null ...".
        StringBuilder s = new StringBuilder().append(r.errorStatus).append('/').append(r.errorIndex);
        for (SnmpVarBind v : r.varBindList)
            s.append(' ').append(v.oid).append('=').append(v.value);
        return s.toString();
    }

    private String trap() throws Exception {
        SnmpPduTrap t = (SnmpPduTrap) decode(traps);
        // For example, authenticationFailure (generic 4, specific 0) for community public gives
        // "public 4 0".
        return new String(t.community) + " " + t.genericTrap + " " + t.specificTrap;
    }

    @Test
    public void getGetnextAndGetbulkReachGroupsRowsAndMibs() throws Exception {
        start(null);
        // One get across both Mibs, answered in request order. Status 2 is noSuchName, 3 badValue,
        // 4 readOnly and 16 authorizationError.
        assertEquals("0/0 1.3.6.1.3.8.1.2.0=ro 1.3.6.1.3.7.2.1.2.3=30",
                     ask(pdu(160, 0, "public", vbs("1.3.6.1.3.8.1.2.0", "1.3.6.1.3.7.2.1.2.3"))));
        // SNMPv1: the first unknown variable fails the request; SNMPv2: each one gets its exception.
        assertEquals("2/2 1.3.6.1.3.7.1.1.0=Null 1.3.6.1.3.7.2.1.2.2=Null",
                     ask(pdu(160, 0, "public", vbs("1.3.6.1.3.7.1.1.0", "1.3.6.1.3.7.2.1.2.2"))));
        // A missing row of an existing column gives NoSuchInstance; an unknown scalar .3.0 and an
        // oid outside both Mibs give NoSuchObject. The status stays 0.
        assertEquals("0/0 1.3.6.1.3.7.2.1.2.2=NoSuchInstance 1.3.6.1.3.7.1.3.0=NoSuchObject 1.3.6.1.4.0=NoSuchObject",
                     ask(pdu(160, 1, "public", vbs("1.3.6.1.3.7.2.1.2.2", "1.3.6.1.3.7.1.3.0", "1.3.6.1.4.0"))));

        // getnext: into the first group, from the scalars to the table, down a column and on to
        // the next one, from a missing row, from the end of a Mib into the next Mib.
        assertEquals("0/0 1.3.6.1.3.7.1.1.0=5 1.3.6.1.3.7.2.1.1.1=1 1.3.6.1.3.7.2.1.1.3=3"
                     + " 1.3.6.1.3.7.2.1.2.1=10 1.3.6.1.3.7.2.1.2.3=30 1.3.6.1.3.8.1.1.0=5",
                     ask(pdu(161, 0, "public", vbs("1.3.6.1.3", "1.3.6.1.3.7.1.2.0", "1.3.6.1.3.7.2.1.1.1",
                                                   "1.3.6.1.3.7.2.1.1.3", "1.3.6.1.3.7.2.1.2.2", "1.3.6.1.3.7.2.1.2.3"))));
        // past the last variable: noSuchName in SNMPv1, endOfMibView in SNMPv2
        assertEquals("2/1 1.3.6.1.3.8.2.1.2.3=Null", ask(pdu(161, 0, "public", vbs("1.3.6.1.3.8.2.1.2.3"))));
        // The same request in SNMPv2 marks the variable itself EndOfMibView rather than failing
        // the PDU.
        assertEquals("0/0 1.3.6.1.3.8.2.1.2.3=EndOfMibView", ask(pdu(161, 1, "public", vbs("1.3.6.1.3.8.2.1.2.3"))));

        // getbulk: the non-repeater once, the other up to 3 times, stopping at the end of the Mibs
        SnmpPduBulk bulk = (SnmpPduBulk) pdu(165, 1, "public", vbs("1.3.6.1.3.7.1.1.0", "1.3.6.1.3.7.2.1.2.1"));
        // The first variable gets one getnext: .7.1.1.0 gives .7.1.2.0=ro. The second repeats
        // three times from .7.2.1.2.1: row 3 gives 30, then .8.1.1.0=5, then .8.1.2.0=ro.
        bulk.nonRepeaters = 1;
        bulk.maxRepetitions = 3;
        assertEquals("0/0 1.3.6.1.3.7.1.2.0=ro 1.3.6.1.3.7.2.1.2.3=30 1.3.6.1.3.8.1.1.0=5 1.3.6.1.3.8.1.2.0=ro",
                     ask(bulk));
        // Starting at the last column of .8, the first repetition gives row 3 = 30 and the second
        // EndOfMibView. The third repetition is left out, so the response stops there.
        bulk.varBindList = vbs("1.3.6.1.3.7.1.1.0", "1.3.6.1.3.8.2.1.2.1");
        assertEquals("0/0 1.3.6.1.3.7.1.2.0=ro 1.3.6.1.3.8.2.1.2.3=30 1.3.6.1.3.8.2.1.2.3=EndOfMibView",
                     ask(bulk));
    }

    @Test
    public void setChecksThenWritesTheVariables() throws Exception {
        start(null);
        // A set in one PDU writes to both Mibs; the following get reads both values back.
        assertEquals("0/0 1.3.6.1.3.7.1.1.0=6 1.3.6.1.3.8.2.1.2.3=31",
                     ask(pdu(163, 0, "private", vb("1.3.6.1.3.7.1.1.0", new SnmpInt(6)),
                             vb("1.3.6.1.3.8.2.1.2.3", new SnmpInt(31)))));
        assertEquals("0/0 1.3.6.1.3.7.1.1.0=6 1.3.6.1.3.8.2.1.2.3=31",
                     ask(pdu(160, 0, "public", vbs("1.3.6.1.3.7.1.1.0", "1.3.6.1.3.8.2.1.2.3"))));
        // A refused variable fails the set and writes none of the variables of its Mib.
        assertEquals("4/2 1.3.6.1.3.7.1.1.0=7 1.3.6.1.3.7.1.2.0=x",
                     ask(pdu(163, 0, "private", vb("1.3.6.1.3.7.1.1.0", new SnmpInt(7)),
                             vb("1.3.6.1.3.7.1.2.0", new SnmpString("x")))));
        // ... nor of the other Mibs.
        assertEquals("4/2 1.3.6.1.3.7.1.1.0=7 1.3.6.1.3.8.1.2.0=x",
                     ask(pdu(163, 0, "private", vb("1.3.6.1.3.7.1.1.0", new SnmpInt(7)),
                             vb("1.3.6.1.3.8.1.2.0", new SnmpString("x")))));
        assertEquals("3/1 1.3.6.1.3.7.2.1.2.1=x",
                     ask(pdu(163, 1, "private", vb("1.3.6.1.3.7.2.1.2.1", new SnmpString("x")))));
        assertEquals("4/1 1.3.6.1.3.7.2.1.1.1=2", ask(pdu(163, 1, "private", vb("1.3.6.1.3.7.2.1.1.1", new SnmpInt(2)))));
        // a missing row, a variable of no Mib
        assertEquals("2/1 1.3.6.1.3.7.2.1.2.2=2", ask(pdu(163, 0, "private", vb("1.3.6.1.3.7.2.1.2.2", new SnmpInt(2)))));
        assertEquals("2/1 1.3.6.1.4.0=2", ask(pdu(163, 1, "private", vb("1.3.6.1.4.0", new SnmpInt(2)))));
        // Reads 6, proving neither refused set wrote 7.
        assertEquals("0/0 1.3.6.1.3.7.1.1.0=6", ask(pdu(160, 0, "public", vbs("1.3.6.1.3.7.1.1.0"))));
    }

    @Test
    public void aclFileDecidesWhoIsAnsweredAndWhereTrapsGo() throws Exception {
        File acl = File.createTempFile("jaw", ".acl");
        acl.deleteOnExit();
        Files.write(acl.toPath(), ("# test ACL\ncommunity.public=read-only localhost\n"
            + "community.private=read-write 127.0.0.1\ncommunity.remote=read-write 192.0.2.1\n"
            + "trap.public=localhost\n").getBytes());
        start(acl);
        assertEquals("0/0 1.3.6.1.3.7.1.1.0=5", ask(pdu(160, 0, "public", vbs("1.3.6.1.3.7.1.1.0"))));
        assertEquals("0/0 1.3.6.1.3.7.1.1.0=6", ask(pdu(163, 0, "private", vb("1.3.6.1.3.7.1.1.0", new SnmpInt(6)))));
        // An unknown community, a read-only one for a set, one of another manager: no answer,
        // an authenticationFailure trap each.
        assertEquals("none", ask(pdu(160, 0, "secret", vbs("1.3.6.1.3.7.1.1.0"))));
        assertEquals("public 4 0", trap());
        assertEquals("none", ask(pdu(163, 0, "public", vb("1.3.6.1.3.7.1.1.0", new SnmpInt(7)))));
        assertEquals("public 4 0", trap());
        assertEquals("none", ask(pdu(161, 1, "remote", vbs("1.3.6.1.3.7"))));
        assertEquals("public 4 0", trap());
        // Only secret counts as a bad community name; the public set and the remote request count
        // as the two bad uses.
        assertEquals(Long.valueOf(1), adaptor.getSnmpInBadCommunityNames());
        assertEquals(Long.valueOf(2), adaptor.getSnmpInBadCommunityUses());
        // AuthRespEnabled answers them with an error instead.
        adaptor.setAuthRespEnabled(true);
        // With the authentication trap off, no trap is queued here. If one were, trap() at the end
        // would read "public 4 0" instead of "public 6 3".
        adaptor.setAuthTrapEnabled(false);
        // Status 16 is authorizationError, with index 0 and the variable echoed.
        assertEquals("16/0 1.3.6.1.3.7.1.1.0=Null", ask(pdu(160, 1, "secret", vbs("1.3.6.1.3.7.1.1.0"))));

        // Generic 6 is enterpriseSpecific with specific code 3, sent to the public community's
        // trap host.
        adaptor.sendTrap(6, 3, null);
        assertEquals("public 6 3", trap());
    }
}
