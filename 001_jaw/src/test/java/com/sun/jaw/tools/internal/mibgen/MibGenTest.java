/*
 * Checks the MibGen tool in two ways: end to end and in process. The end-to-end test runs MibGen
 * in a child JVM, compiles its output with the system Java compiler, and loads the classes through
 * a URLClassLoader. It then serves the MIB from an SNMP adaptor on loopback and queries it with
 * the manager API, reaching the generated beans through the reflective helpers call and field. The
 * other tests feed module texts straight to Parser and ModuleHandler, call resolve, and then look
 * up nodes, OIDs or generated sources. Each test writes its files under its own TemporaryFolder,
 * so no test sees another's output.
 */
package com.sun.jaw.tools.internal.mibgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.jaw.impl.adaptor.snmp.AdaptorServerImpl;
import com.sun.jaw.impl.agent.services.light.RepositorySrv;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.common.MibStoreIfSrv;
import com.sun.jaw.snmp.manager.SnmpMain;
import com.sun.jaw.snmp.manager.SnmpParameters;
import com.sun.jaw.snmp.manager.SnmpPeer;
import com.sun.jaw.snmp.manager.SnmpRequest;
import com.sun.jaw.snmp.manager.SnmpSession;
import com.sun.jaw.snmp.manager.SnmpVarbindList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * mibgen: the MibGen command on the test modules, its classes compiled and answering in an agent,
 * and the rules it rests on (OID resolution across imports, table indexes, enumerations, SMIv1
 * and SMIv2 forms).
 */
public class MibGenTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; generated sources and the
     * bad module file go there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Follows the module name, so "A-MIB" + HEAD gives "A-MIB DEFINITIONS ::= BEGIN" plus a
     * newline; every module text here then ends with "END\n".
     */
    private static final String HEAD = " DEFINITIONS ::= BEGIN\n";

    /** Runs the MibGen command as its user does; returns its exit status and output. */
    private Object[] mibgen(String... args) throws Exception {
        // The child JVM is the running one, with the same class path, so it sees the MibGen class
        // and library under test.
        Vector<String> cmd = new Vector<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("com.sun.jaw.tools.MibGen");
        for (String a : args)
            cmd.add(a);
        // Merging stderr into stdout lets one read collect all messages, and no separate pipe can
        // fill and block the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Reads to end of stream before waitFor, so the child never stalls writing to a full pipe
        // while the test waits for it to exit.
        String out = new String(p.getInputStream().readAllBytes());
        // Element 0 is the exit status as a boxed Integer, so the assertions compare it against
        // boxed int literals; element 1 is the combined output text.
        return new Object[] {p.waitFor(), out};
    }

    private String resource(String name) {
        // Turns the class-path URL of a test module under /mibgen/ into a file path that can be
        // passed to MibGen as a command argument.
        return new File(getClass().getResource("/mibgen/" + name).getFile()).getPath();
    }

    private String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    /** Parses and resolves the given module texts, as MibGen does with its files. */
    private ModuleHandler modules(String... texts) throws Exception {
        // Only parses and collects the modules; callers must still call resolve before looking up
        // names.
        ModuleHandler handler = new ModuleHandler();
        for (String text : texts)
            handler.addMibs(new Parser(new ASCII_CharStream(new ByteArrayInputStream(text.getBytes()), 1, 1)).Mibs());
        return handler;
    }

    private String oid(ModuleHandler h, String name) throws IOException {
        // Returns null for an unknown name; a name defined through itself throws IOException
        // instead, as the import test shows.
        MibNode node = h.findNodeWithName(name);
        return node == null ? null : node.getComputedOid();
    }

    private static Object call(Object target, String method, Object... args) throws Exception {
        // Picks the first public method, inherited ones included, whose name and argument count
        // match; argument types are not checked, so overloads of equal arity go to whichever
        // getMethods lists first.
        for (Method m : target.getClass().getMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length)
                return m.invoke(target, args);
        throw new NoSuchMethodException(method);
    }

    private static void field(Object bean, String name, Object value) throws Exception {
        // Only fields declared on the bean's own class are found; the value must fit the field's
        // type (a wrapper unboxes into a primitive field), or set throws IllegalArgumentException.
        Field f = bean.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(bean, value);
    }

    /** Sends a request with the manager API; returns "status:oid=value ...". */
    private static String ask(SnmpRequest r) throws Exception {
        // Polls in 200 ms slices until the request completes; there is no overall limit.
        while (!r.waitForCompletion(200))
            ;
        // Produces for example "0:1.3.6.1.4.1.4242.1.1.0=svc", the error status first, then each
        // response varbind separated by spaces.
        StringBuilder s = new StringBuilder().append(r.getErrorStatus()).append(':');
        SnmpVarbindList l = r.getResponseVbList();
        for (int i = 0; i < l.size(); i++)
            s.append(i > 0 ? " " : "").append(l.getSnmpVarAt(i).getOid()).append('=').append(l.getSnmpVarAt(i).getSnmpValue());
        return s.toString();
    }

    private static SnmpVarbindList vars(String... names) throws Exception {
        // Names such as "jawName.0" are resolved through the MIB store passed to
        // SnmpMain.initializeSNMP, so that call must come first.
        SnmpVarbindList l = new SnmpVarbindList();
        for (String name : names)
            l.addVariable(name);
        return l;
    }

    /**
     * MibGen generates the agent and manager classes of JAW-TEST-MIB; they compile against the
     * library, and the MIB, added to a Framework and bound to the SNMP adaptor, answers the manager
     * API (names resolved by the generated store) for its scalars and table rows.
     */
    @Test
    public void generatedMibCompilesAndAnswers() throws Exception {
        File dir = tmp.newFolder();
        // SNMPv2-SMI is passed along with the test module so that its imports resolve.
        Object[] r = mibgen("-d", dir.getPath(), "-tp", "jaw.test", "-mp",
                            resource("SNMPv2-SMI.txt"), resource("JAW-TEST-MIB.txt"));
        // The tool's output is the failure message, so a nonzero exit shows why it failed.
        assertEquals(r[1].toString(), 0, r[0]);
        // Compiles every generated file against the test's own class path, so the classes build
        // against the library under test.
        Vector<String> javac = new Vector<String>(Arrays.asList("-nowarn", "-d", dir.getPath(), "-cp", System.getProperty("java.class.path")));
        for (File f : dir.listFiles())
            javac.add(f.getPath());
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // The compiler returns 0 on success; its messages go to the same buffer, which becomes the
        // failure message.
        assertEquals(err.toString(), 0, ToolProvider.getSystemJavaCompiler().run(null, err, err, javac.toArray(new String[0])));
        // With no parent given, the loader delegates to the system class loader, so generated
        // classes share library types such as SnmpMib with the test.
        URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()});

        Framework cmf = new Framework(new RepositorySrv(), null);
        AdaptorServerImpl adaptor;
        // Binding port 0 on loopback gets a free UDP port; the socket closes at the end of the try
        // block, before the adaptor needs the port.
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            adaptor = new AdaptorServerImpl(s.getLocalPort());
        }
        // The same name is given to the MIB below, which is how the MIB finds the adaptor it
        // serves through.
        String adaptorName = cmf.getDomain() + ":com.sun.jaw.adaptor.AdaptorMO.protocol=snmp";
        cmf.addObject(adaptor, new ObjectName(adaptorName));
        // Starting is asynchronous; the next assertion waits up to 5000 ms for ONLINE.
        adaptor.performStart();
        try {
            assertTrue(adaptor.performWaitState(AdaptorServerImpl.ONLINE, 5000));
            // With -tp jaw.test, the module JAW-TEST-MIB yields the class jaw.test.JAW_TEST_MIB.
            SnmpMib mib = (SnmpMib) loader.loadClass("jaw.test.JAW_TEST_MIB").getConstructor().newInstance();
            // Registers the MIB and the beans it creates; those beans are found below under the
            // domain JAW_TEST_MIB.
            mib.initCmf(cmf, new ObjectName("snmp:JAW_TEST_MIB"));
            mib.setSnmpAdaptorName(adaptorName);

            // The beans that initCmf added hold the values.
            Object scalars = cmf.retrieveObject(new ObjectName("JAW_TEST_MIB:jaw.test.JawTestObjects"));
            // The name goes through its public setter; the request count is written straight into
            // its field.
            call(scalars, "setJawName", "svc");
            field(scalars, "JawRequests", Long.valueOf(42));
            // Rows are added to the table object this accessor returns.
            Object table = call(cmf.retrieveObject(new ObjectName("JAW_TEST_MIB:jaw.test.JawTestTables")), "accessJawPeerTable");
            // Rows are added as 7 then 2; the GETNEXT check below still reaches row 2 before row
            // 7.
            for (int i : new int[] {7, 2}) {
                // Each generated entry is constructed with the MIB it belongs to.
                Object entry = loader.loadClass("jaw.test.JawPeerEntry").getConstructor(SnmpMib.class).newInstance(mib);
                field(entry, "JawPeerIndex", Integer.valueOf(i));
                field(entry, "JawPeerAddress", "127.0.0." + i);
                call(table, "addEntry", entry);
            }

            // Must come before vars, so that the manager API can turn the generated names into
            // OIDs.
            SnmpMain.initializeSNMP((MibStoreIfSrv) loader.loadClass("jaw.test.JAW_TEST_MIBStore").getConstructor().newInstance());
            // The manager sends to the port the adaptor actually listens on.
            SnmpPeer peer = new SnmpPeer("127.0.0.1", adaptor.getPort().intValue());
            peer.setSnmpParam(new SnmpParameters("public", "private"));
            SnmpSession session = new SnmpSession("mibgen test");
            session.setDefaultPeer(peer);
            // OIDs under base read group.item.instance: scalars end in .0, and a table cell is
            // table 2, entry 1, column, then index.
            String base = "1.3.6.1.4.1.4242.";
            // Traces as jawName.0 to base 1.1.0 = svc, jawRequests.0 to 1.2.0 = 42, jawState.0 to
            // 1.3.0 = 1 (not set here), and jawPeerAddress.7 to 2.1.1.2.7 (table 2, entry 1,
            // column 2, index 7).
            assertEquals("0:" + base + "1.1.0=svc " + base + "1.2.0=42 " + base + "1.3.0=1 " + base + "2.1.1.2.7=127.0.0.7",
                         ask(session.snmpGet(null, vars("jawName.0", "jawRequests.0", "jawState.0", "jawPeerAddress.7"))));
            // From the last scalar to the first row of the table, along a column to the next one.
            assertEquals("0:" + base + "2.1.1.2.2=127.0.0.2 " + base + "2.1.1.3.2=1 " + base + "2.1.1.3.7=1",
                         ask(session.snmpGetNext(null, vars("jawMode.0", "jawPeerAddress.7", "jawPeerMode.2"))));
            // Closes the session before the adaptor stops.
            session.destroySession();
        } finally {
            // Runs in finally, so the adaptor is stopped and confirmed OFFLINE within 5000 ms even
            // when an assertion fails.
            adaptor.performStop();
            assertTrue(adaptor.performWaitState(AdaptorServerImpl.OFFLINE, 5000));
        }
    }

    @Test
    public void reportsASyntaxErrorWithItsLine() throws Exception {
        File bad = tmp.newFile("BAD-MIB.txt");
        Files.write(bad.toPath(), ("BAD-MIB" + HEAD + "\nfoo OBJECT IDENTIFIER ::= { iso 3 }\n"
            + "bar OBJECT-TYPE\n SYNTAX INTEGER\n MAX-ACCESS read-only\n DESCRIPTION \"x\"\n ::= { foo 1 }\nEND\n").getBytes());
        Object[] r = mibgen("-d", tmp.getRoot().getPath(), bad.getPath());
        // A parse failure makes the command exit with status 1.
        assertEquals(1, r[0]);
        assertTrue(r[1].toString(), r[1].toString().contains("BAD-MIB.txt, line 7: syntax error at \"DESCRIPTION\""));
    }

    @Test
    public void resolvesOidsAcrossImports() throws Exception {
        // In SNMPv2-SMI, enterprises is 1.3.6.1.4.1, so aRoot becomes 1.3.6.1.4.1.7.
        String a = "A-MIB" + HEAD + "IMPORTS enterprises FROM SNMPv2-SMI;\n"
            + "aRoot OBJECT IDENTIFIER ::= { enterprises 7 }\nEND\n";
        String b = "B-MIB" + HEAD + "IMPORTS aRoot FROM A-MIB;\n"
            + "bGroup OBJECT IDENTIFIER ::= { aRoot 2 }\n"
            + "bVar OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-only STATUS current DESCRIPTION \"\" ::= { bGroup 1 }\nEND\n";
        String smi = new String(Files.readAllBytes(new File(resource("SNMPv2-SMI.txt")).toPath()));
        ModuleHandler h = modules(smi, a, b);
        assertTrue(h.resolve());
        // Adds bGroup's 2 and bVar's 1 to aRoot, through two levels of imports.
        assertEquals("1.3.6.1.4.1.7.2.1", oid(h, "bVar"));
        // The parent node is bGroup; its symbol name comes back with the first letter in upper
        // case.
        assertEquals("BGroup", h.findNodeWithName("bVar").parent.getSymbolName());

        // A name is known only where it is defined or imported.
        String c = "C-MIB" + HEAD + "cVar OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-only STATUS current"
            + " DESCRIPTION \"\" ::= { aRoot 3 }\nEND\n";
        // C-MIB uses aRoot without importing it, so resolution fails even though A-MIB defines it.
        assertFalse(modules(smi, a, c).resolve());
        // A definition through itself is refused.
        String loop = "L-MIB" + HEAD + "x OBJECT IDENTIFIER ::= { y 1 }\ny OBJECT IDENTIFIER ::= { x 1 }\n"
            + "z OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-only STATUS current DESCRIPTION \"\" ::= { x 1 }\nEND\n";
        ModuleHandler l = modules(loop);
        // A cycle passes resolve; it is reported only when a name that depends on it is looked up.
        assertTrue(l.resolve());
        try {
            l.findNodeWithName("z");
            // Reached only if the lookup returned instead of throwing.
            assertTrue("a loop must be reported", false);
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("defined through itself"));
        }
    }

    /**
     * The tEntry index mixes three kinds: a ranged INTEGER, a 4-octet string through the alias
     * Octets, and a string of any length. xEntry adds a column to tEntry's rows through AUGMENTS.
     */
    private static final String TABLE = "T-MIB" + HEAD
        + "Octets ::= OCTET STRING (SIZE (4))\n"
        + "t OBJECT IDENTIFIER ::= { iso 9 }\n"
        + "tTable OBJECT-TYPE SYNTAX SEQUENCE OF TEntry MAX-ACCESS not-accessible STATUS current DESCRIPTION \"\" ::= { t 1 }\n"
        + "tEntry OBJECT-TYPE SYNTAX TEntry MAX-ACCESS not-accessible STATUS current DESCRIPTION \"\"\n"
        + " INDEX { tNum, tKey, tName } ::= { tTable 1 }\n"
        + "TEntry ::= SEQUENCE { tNum INTEGER, tKey Octets, tName OCTET STRING }\n"
        + "tNum OBJECT-TYPE SYNTAX INTEGER (1..10) MAX-ACCESS not-accessible STATUS current DESCRIPTION \"\" ::= { tEntry 1 }\n"
        + "tKey OBJECT-TYPE SYNTAX Octets MAX-ACCESS read-only STATUS current DESCRIPTION \"\" ::= { tEntry 2 }\n"
        + "tName OBJECT-TYPE SYNTAX OCTET STRING MAX-ACCESS read-only STATUS current DESCRIPTION \"\" ::= { tEntry 3 }\n"
        + "xTable OBJECT-TYPE SYNTAX SEQUENCE OF XEntry MAX-ACCESS not-accessible STATUS current DESCRIPTION \"\" ::= { t 2 }\n"
        + "xEntry OBJECT-TYPE SYNTAX XEntry MAX-ACCESS not-accessible STATUS current DESCRIPTION \"\"\n"
        + " AUGMENTS { tEntry } ::= { xTable 1 }\n"
        + "XEntry ::= SEQUENCE { xCount INTEGER }\n"
        + "xCount OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-write STATUS current DESCRIPTION \"\" ::= { xEntry 1 }\n"
        + "END\n";

    @Test
    public void buildsTableIndexesByType() throws Exception {
        ModuleHandler h = modules(TABLE);
        assertTrue(h.resolve());
        // -1 means no fixed length; tKey gets 4 through the SIZE (4) of its alias.
        assertEquals(-1, h.findNodeWithName("tNum").getFixedLength());
        assertEquals(4, h.findNodeWithName("tKey").getFixedLength());
        assertEquals(-1, h.findNodeWithName("tName").getFixedLength());

        File dir = tmp.newFolder();
        ASTMib mib = (ASTMib) h.getMibs().elementAt(0);
        // Writes the generated Java sources of the first parsed module into the folder.
        new CodeGenerator(new ResourceManager(), "", "", dir.getPath()).generateCode(mib);
        String table = read(dir, "TableTTable.java");
        // Index decoding goes in order: the integer is read, then pos moves past it.
        assertTrue(table.contains("oids[0]= SnmpInt.toOid(index, pos);\n        pos= SnmpInt.nextOid(index, pos);"));
        // The fixed string is read with its length of 4 passed in.
        assertTrue(table.contains("oids[1]= SnmpStringFixed.toOid(4, index, pos);"));
        // The variable-length string is last, so the generated code returns right after it, with
        // no further move of pos.
        assertTrue(table.contains("oids[2]= SnmpString.toOid(index, pos);\n        return"));
        // The generated code checks that the index has three components.
        assertTrue(table.contains("if (index.getNbComponents() != 3)"));

        // An entry that AUGMENTS another is indexed like it, the index columns becoming its own.
        String augmented = read(dir, "TableXTable.java");
        // The augmenting table reads tEntry's index column tNum through its own entry.
        assertTrue(augmented.contains("val= new SnmpInt(entry.getTNum());"));
        assertTrue(read(dir, "XEntry.java").contains("public Integer getTNum()"));
    }

    @Test
    public void namesEnumerationsAfterTheirType() throws Exception {
        // Covers three cases: an inline enumeration, one declared by a TEXTUAL-CONVENTION, and a
        // range with no labels.
        ModuleHandler h = modules("E-MIB" + HEAD
            + "Mode ::= TEXTUAL-CONVENTION STATUS current DESCRIPTION \"\" SYNTAX INTEGER { on(1), off(2) }\n"
            + "e OBJECT IDENTIFIER ::= { iso 9 }\n"
            + "eState OBJECT-TYPE SYNTAX INTEGER { up(1), down(2), current(3) } MAX-ACCESS read-only STATUS current DESCRIPTION \"\" ::= { e 1 }\n"
            + "eMode OBJECT-TYPE SYNTAX Mode MAX-ACCESS read-write STATUS current DESCRIPTION \"\" ::= { e 2 }\n"
            + "eCount OBJECT-TYPE SYNTAX INTEGER (0..9) MAX-ACCESS read-only STATUS current DESCRIPTION \"\" ::= { e 3 }\n"
            + "END\n");
        assertTrue(h.resolve());
        MibNode state = h.findNodeWithName("eState");
        assertTrue(state.isEnumeratedType());
        // An inline enumeration is named from its node, with an upper-case first letter after
        // Enum.
        assertEquals("EnumEState", state.getEnumeratedType());
        // Labels map to their numbers as strings; current is accepted as a label even though it is
        // also a STATUS keyword.
        assertEquals("3", state.getEnumeratedDef().getEnum().get("current"));
        MibNode mode = h.findNodeWithName("eMode");
        // An enumeration from a type is named after the type (Mode), not the node.
        assertEquals("EnumMode", mode.getEnumeratedType());
        assertEquals("2", mode.getEnumeratedDef().getEnum().get("off"));
        // A range with no labels is not an enumeration.
        assertFalse(h.findNodeWithName("eCount").isEnumeratedType());
    }

    @Test
    public void readsSmiV1AndV2Forms() throws Exception {
        // V1 uses ACCESS, STATUS mandatory, omits DESCRIPTION on the table and gives a TRAP-TYPE a
        // bare number. V2 uses MAX-ACCESS, IMPLIED, UNITS, DEFVAL and NOTIFICATION-TYPE.
        ModuleHandler h = modules("V1-MIB" + HEAD
            + "v1 OBJECT IDENTIFIER ::= { iso 9 }\n"
            + "v1Table OBJECT-TYPE SYNTAX SEQUENCE OF V1Entry ACCESS not-accessible STATUS mandatory ::= { v1 1 }\n"
            + "v1Entry OBJECT-TYPE SYNTAX V1Entry ACCESS not-accessible STATUS mandatory INDEX { v1Index } ::= { v1Table 1 }\n"
            + "V1Entry ::= SEQUENCE { v1Index INTEGER }\n"
            + "v1Index OBJECT-TYPE SYNTAX INTEGER ACCESS read-only STATUS mandatory DESCRIPTION \"\" ::= { v1Entry 1 }\n"
            + "v1Trap TRAP-TYPE ENTERPRISE v1 VARIABLES { v1Index } DESCRIPTION \"\" ::= 3\n"
            + "END\n",
            "V2-MIB" + HEAD
            + "v2 OBJECT IDENTIFIER ::= { iso 8 }\n"
            + "v2Table OBJECT-TYPE SYNTAX SEQUENCE OF V2Entry MAX-ACCESS not-accessible STATUS current DESCRIPTION \"\" ::= { v2 1 }\n"
            + "v2Entry OBJECT-TYPE SYNTAX V2Entry MAX-ACCESS not-accessible STATUS current DESCRIPTION \"\" INDEX { IMPLIED v2Index } ::= { v2Table 1 }\n"
            + "V2Entry ::= SEQUENCE { v2Index INTEGER }\n"
            + "v2Index OBJECT-TYPE SYNTAX INTEGER UNITS \"s\" MAX-ACCESS read-create STATUS current DESCRIPTION \"\" DEFVAL { 1 } ::= { v2Entry 1 }\n"
            + "v2Trap NOTIFICATION-TYPE OBJECTS { v2Index } STATUS current DESCRIPTION \"\" ::= { v2 2 }\n"
            + "END\n");
        assertTrue(h.resolve());
        // Which definition class the parser builds depends on the form of the clauses.
        ObjectTypeDefinition v1 = h.findNodeWithName("v1Entry").getObjectType().getDefinition();
        assertTrue(v1 instanceof ASTObjectTypeDefinitionV1);
        assertTrue(v1.getIndex() instanceof ASTIndexTypes);
        assertEquals(ParserConstants.RO, h.findNodeWithName("v1Index").getObjectType().getDefinition().getAccess());

        ObjectTypeDefinition v2 = h.findNodeWithName("v2Entry").getObjectType().getDefinition();
        assertTrue(v2 instanceof ASTObjectTypeDefinitionV2);
        // A v2 index list, IMPLIED entry included, is kept as ASTIndexParts of type INDEX.
        assertEquals(ParserConstants.INDEX, ((ASTIndexParts) v2.getIndex()).type);
        // read-create maps to RC, as read-only maps to RO above.
        assertEquals(ParserConstants.RC, h.findNodeWithName("v2Index").getObjectType().getDefinition().getAccess());
        // Traps and notifications are not variables.
        assertNull(h.findNodeWithName("v1Trap"));
        // Traps and notifications are kept out of the variable nodes, but the notification still
        // has an OID.
        assertNull(h.findNodeWithName("v2Trap"));
        // Its key is iso (1), then v2 (8), then 2.
        assertEquals("v2Trap", ((ASTMib) h.getMibs().elementAt(1)).getOidTable().get("1.8.2"));
    }
}
