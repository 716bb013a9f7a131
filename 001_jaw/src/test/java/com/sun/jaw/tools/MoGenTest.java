/*
 * Runs the MoGen tool on MoGenBean in a separate JVM, compiles the generated sources with the
 * system Java compiler, and loads them through a class loader placed over the test's own.
 * generateCompileUse registers an rmi adaptor in a fresh Framework and drives the bean through a
 * generated MO over a real connection. namingRules checks how the Parser reads getter, setter,
 * perform and listener patterns, and compares its reading with the generated interface.
 * readOnlyStubAndUnknownClass covers the -ro option and the tool's error for a missing class. Each
 * generation uses a new folder under the rule's temporary directory.
 */
package com.sun.jaw.tools;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.tools.internal.mogen.Listener;
import com.sun.jaw.tools.internal.mogen.Parser;
import com.sun.jaw.tools.internal.mogen.Performer;
import com.sun.jaw.tools.internal.mogen.Property;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.TreeSet;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MoGenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The child JVM and javac get the test's class path so they can see MoGenBean and the
     * framework classes.
     */
    private static final String CP = System.getProperty("java.class.path");
    private static final String BEAN = "com.sun.jaw.tools.MoGenBean";

    /** Runs MoGen in its own JVM as its user does; returns its exit code and adds its output. */
    private static int mogen(StringBuilder out, String... args) throws Exception {
        // Uses the same java binary as the test; the caller's arguments follow the MoGen class
        // name.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java", "-cp", CP, "com.sun.jaw.tools.MoGen"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall the child; stderr is
        // merged into it.
        out.append(new String(p.getInputStream().readAllBytes()));
        return p.waitFor();
    }

    /** Generates the sources of the bean into a new folder, compiles them there, and loads them. */
    private ClassLoader generate(String... options) throws Exception {
        File dir = tmp.newFolder();
        List<String> args = new ArrayList<String>(Arrays.asList(options));
        // The bean name goes last, after any caller options and -d.
        args.addAll(Arrays.asList("-d", dir.getPath(), BEAN));
        StringBuilder out = new StringBuilder();
        // On failure, MoGen's own output becomes the message.
        assertEquals(out.toString(), 0, mogen(out, args.toArray(new String[0])));
        // These five generated files are compiled; if one was not generated, javac fails on the
        // missing path.
        String[] names = {"MoGenBeanMO", "MoGenBeanMOStub", "MoGenListenerMO", "MoGenListenerStub", "MoGenEventMO"};
        List<String> javac = new ArrayList<String>(Arrays.asList("-nowarn", "-d", dir.getPath(), "-cp", CP));
        for (int i = 0; i < names.length; i++)
            javac.add(new File(dir, names[i] + ".java").getPath());
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // run returns 0 on success; errors go into err, which becomes the failure message.
        assertEquals(err.toString(), 0, ToolProvider.getSystemJavaCompiler().run(null, err, err, javac.toArray(new String[0])));
        // Parent-first loading means the bean and framework classes come from the test's loader
        // and the generated classes from the folder.
        return new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader());
    }

    /** Calls the method of that name and number of arguments. */
    private static Object call(Object o, String name, Object... args) throws Exception {
        // Takes the first public method with a matching name and arity; argument types are not
        // compared.
        Method[] m = o.getClass().getMethods();
        for (int i = 0; i < m.length; i++)
            if (m[i].getName().equals(name) && m[i].getParameterTypes().length == args.length)
                return m[i].invoke(o, args);
        throw new NoSuchMethodException(name);
    }

    @Test
    public void generateCompileUse() throws Exception {
        ClassLoader loader = generate();
        int port;
        // Opening port 0 finds a free port, and the socket is closed before the adaptor binds it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Framework fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        ObjectName adaptorName = new ObjectName("test:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi,port=" + port);
        AdaptorServer adaptor = (AdaptorServer) fw.newObject(AdaptorServerImpl.class.getName(), adaptorName, null);
        // Waits up to 10 s for the adaptor to reach ONLINE before the client connects.
        assertTrue(adaptor.performWaitState(AdaptorServer.ONLINE, 10000));
        AdaptorClient client = new AdaptorClient();
        try {
            client.connect(null, "localhost", port, "com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
            // Set before cb_newMO so the generated classes can be reached from the client.
            client.setClassLoader(loader);
            Object mo = client.cb_newMO(BEAN, new ObjectName("test:" + BEAN + "MO"), null);
            assertTrue(loader.loadClass(BEAN + "MO").isInstance(mo));
            call(mo, "setCount", 5);
            assertEquals(5, call(mo, "getCount"));
            assertEquals(Boolean.TRUE, call(mo, "isOn"));
            // count is 5 and performAdd adds 1 + 2, so the result is 8.
            assertEquals(8L, call(mo, "performAdd", 1, 2L));
            call(mo, "setItem", 1, "one");
            assertEquals("one", call(mo, "getItem", 1));
        } finally {
            client.disconnect();
            // Unregisters the adaptor after the client has disconnected.
            fw.delObject(adaptorName);
        }
    }

    @Test
    public void namingRules() throws Exception {
        Parser parser = new Parser(MoGenBean.class);
        // parse must succeed before the handlers are read.
        assertTrue(parser.parse());
        // getters, "is" getters of a boolean and setters name the properties; getBad(String) fits no pattern
        Hashtable props = parser.getPropertyHandler().getPropertyList();
        // Sorting the keys through a TreeSet makes the comparison independent of Hashtable order.
        assertEquals("[Count, Item, On]", new TreeSet(props.keySet()).toString());
        Property item = (Property) props.get("Item");
        // Item comes from getItem(int) and setItem(int, String), so its component type is String.
        assertTrue(item.isIndexed() && item.hasIndexedAccess());
        assertEquals(String.class, item.getComponentType());
        assertFalse(((Property) props.get("Count")).isIndexed());
        // perform<Action> gives the action
        Performer add = (Performer) parser.getPerformerList().elements().nextElement();
        assertEquals("Add", add.getActionName());
        // add/remove<Listener> give one unicast listener
        Listener l = (Listener) parser.getListenerHandler().getListenerList().get(MoGenListener.class);
        // addMoGenListener declares TooManyListenersException, which the adder reports as its
        // unicast type.
        assertEquals(TooManyListenersException.class, l.getAdder().getUnicast());
        assertNotNull(l.getRemover());

        // the MO interface declares them all, with the Set<Name>(oper, value) form and the MO listener
        TreeSet methods = new TreeSet();
        // Each method becomes its name followed by its parameters' simple type names; the TreeSet
        // fixes the order.
        Method[] m = generate().loadClass(BEAN + "MO").getDeclaredMethods();
        for (int i = 0; i < m.length; i++) {
            List<String> types = new ArrayList<String>();
            for (Class type : m[i].getParameterTypes())
                types.add(type.getSimpleName());
            methods.add(m[i].getName() + types);
        }
        // On has no setter, so only isOn appears for it, and getBad is absent.
        assertEquals("[SetCount[String, int], SetItem[int, String, String], addMoGenListenerMO[MoGenListenerMO], "
            + "addMoGenListener[MoGenListener], getCount[], getItem[int], isOn[], performAdd[int, long], "
            + "removeMoGenListenerMO[MoGenListenerMO], removeMoGenListener[MoGenListener], setCount[int], "
            + "setItem[int, String]]", methods.toString());
    }

    @Test
    public void readOnlyStubAndUnknownClass() throws Exception {
        // The -ro stub is built directly with its public no-argument constructor, without any
        // connection.
        Object stub = generate("-ro").loadClass(BEAN + "MOStub").getConstructor().newInstance();
        try {
            // Reflection wraps whatever the setter throws, so the test checks the cause.
            stub.getClass().getMethod("setCount", int.class).invoke(stub, 1);
            fail("read-only stub set a value");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof ServiceNotFoundException);
        }
        // In group mode an indexed get beyond the cached array only queues the read.
        call(stub, "setGroupOper", Boolean.TRUE);
        assertNull(call(stub, "getItem", 12));

        StringBuilder out = new StringBuilder();
        // An unknown class makes MoGen exit with code 1 and print a message naming the class.
        assertEquals(1, mogen(out, "-d", tmp.getRoot().getPath(), "no.such.Bean"));
        assertTrue(out.toString(), out.indexOf("Cannot find class \"no.such.Bean\"") >= 0);
    }
}
