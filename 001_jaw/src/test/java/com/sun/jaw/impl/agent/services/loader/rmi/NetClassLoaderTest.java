/*
 * Tests loading classes and native libraries from an RMI class server. Each test gets an RMI
 * registry on a free port and a NetClassServerImpl bound as "NetClassServer", serving a classes
 * folder and a libs folder inside a temporary folder. One test compiles a class into the served
 * folder only and creates a bean of it through a NetClassLoader named after the server's host,
 * port and service. The other test looks the server up directly and checks where NetLibLoader
 * copies libraries, and LibLoader's error for a library that does not exist. After each test the
 * server is stopped and both remote objects are unexported.
 */
package com.sun.jaw.impl.agent.services.loader.rmi;

import static org.junit.Assert.*;

import com.sun.jaw.impl.common.Library;
import com.sun.jaw.impl.server.rmi.NetClassServer;
import com.sun.jaw.impl.server.rmi.NetClassServerImpl;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.cmf.LibLoader;
import com.sun.jaw.reference.common.ObjectName;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A class server on a free local port, serving a classes and a library directory to an agent. */
public class NetClassLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int port;
    private Registry registry;
    private NetClassServerImpl server;
    private File classes, libs;

    @Before
    public void startServer() throws Exception {
        // Opening and closing a socket on port 0 yields a free port for the registry.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        registry = LocateRegistry.createRegistry(port);
        classes = tmp.newFolder("classes");
        libs = tmp.newFolder("libs");
        // The service name must match the one used in the loader's name and in the lookup.
        server = new NetClassServerImpl("NetClassServer", classes.getPath(), libs.getPath(), port, null);
    }

    @After
    public void stopServer() throws Exception {
        server.performStop();
        // Forced unexporting releases the server and the registry at the end of each test.
        UnicastRemoteObject.unexportObject(server, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }

    @Test
    public void beanOfAClassOnlyOnTheServer() throws Exception {
        File src = tmp.newFile("Greeter.java");
        // The source lies outside the classes folder and is compiled into it, so netonly.Greeter
        // is reachable only through the server.
        Files.write(src.toPath(), ("package netonly; public class Greeter {"
            + " public String getMessage() { return \"hello\"; } }").getBytes("US-ASCII"));
        // The compiler's run returns 0 on success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.getPath()));

        Framework fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        // host, port and service point the loader at the server set up before the test.
        ObjectName loader = new ObjectName("test:" + NetClassLoader.class.getName()
                                           + ".host=localhost,port=" + port + ",service=NetClassServer");
        fw.newObject(NetClassLoader.class.getName(), loader, null);
        ObjectName bean = new ObjectName("test:netonly.Greeter.id=1");
        // The bean is created through the loader, and its class must come from a NetClassLoader.
        assertTrue(fw.newObject("netonly.Greeter", bean, loader, null).getClass().getClassLoader() instanceof NetClassLoader);
        // The framework maps the property "Message" to getMessage.
        assertEquals("hello", fw.getValue(bean, "Message"));
        // A class that the server does not have either.
        try {
            // A class found neither locally nor on the server must fail with
            // ClassNotFoundException.
            fw.newObject("netonly.Missing", new ObjectName("test:netonly.Missing.id=1"), loader, null);
            fail("a class that is nowhere was created");
        } catch (ClassNotFoundException e) {
        }
        fw.delObject(loader);
    }

    @Test
    public void libraryNameMapping() throws Exception {
        NetClassServer remote = (NetClassServer) Naming.lookup("rmi://localhost:" + port + "/NetClassServer");
        // Under the server's library path, a library lies either flat or under os/arch/version/lib.
        String os = Library.removeSpace(System.getProperty("os.name")) + File.separator + System.getProperty("os.arch")
            + File.separator + System.getProperty("os.version") + File.separator + "lib";
        // Creates the os/arch/version/lib layout under the library folder for the "deep" library.
        new File(libs, os).mkdirs();
        // The two files get different bytes, so the test can tell which file was copied.
        Files.write(new File(libs, os + File.separator + System.mapLibraryName("deep")).toPath(), new byte[] {1, 2});
        Files.write(new File(libs, System.mapLibraryName("flat")).toPath(), new byte[] {3});
        File out = tmp.newFolder("out");
        // The libpath property of the loader's name gives the folder that libraries are copied
        // into.
        NetLibLoader libLoader = new NetLibLoader(new ObjectName("test:x.libpath=" + out.getPath()));

        String deep = libLoader.findLibrary(remote, "deep");
        // The returned path keeps the server's os/arch/version/lib layout below the output folder,
        // and the bytes below confirm the copy.
        assertEquals(new File(out, os + File.separator + System.mapLibraryName("deep")).getPath(), deep);
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(new File(deep).toPath()));
        // A library lying flat on the server is copied flat into the output folder.
        assertEquals(new File(out, System.mapLibraryName("flat")).getPath(), libLoader.findLibrary(remote, "flat"));
        // A library the server does not have yields null.
        assertNull(libLoader.findLibrary(remote, "missing"));

        try {
            LibLoader.loadLibrary(getClass(), out.getPath(), "missing");
            fail("a missing library was loaded");
        } catch (UnsatisfiedLinkError e) {
            // The error message must name the full path where the missing library was expected.
            assertTrue(e.getMessage(), e.getMessage().contains(new File(out, System.mapLibraryName("missing")).getPath()));
        }
    }
}
