/*
 * Drives the html adaptor with raw HTTP/1.0 GET requests, as a browser sends them, and checks the
 * pages that come back. setUp builds a framework with a MetaDataSrv, finds a free loopback port
 * and registers the adaptor under a name holding that port, then waits for ONLINE. tearDown
 * deletes that name and waits for OFFLINE. The tests read the object list, view a bean, set a
 * property, invoke an action, and create and delete beans through the admin page. They also check
 * how odd names are escaped and how failures are reported.
 */
package com.sun.jaw.impl.adaptor.html;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdaptorServerImplTest {

    /** A bean with a read-write, a read-only, an indexed-only property and an action. */
    public static class Counter {
        private int count;
        /**
         * Item has only an indexed getter, so the view lists it with type java.lang.String[].
         */
        public String getItem(int i) { return "item" + i; }
        private String label = "start";
        /**
         * Count has no setter, so the view marks it R.
         */
        public Integer getCount() { return new Integer(count); }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        /**
         * performAdd is the Add action; its int parameter lets a request pass signature=int and
         * p0=3.
         */
        public void performAdd(int n) { count += n; }
    }

    /**
     * Object names are this prefix plus an id, e.g. BEAN + "1" is
     * test:com.sun.jaw.impl.adaptor.html.AdaptorServerImplTest$Counter.id=1.
     */
    private static final String BEAN = "test:" + Counter.class.getName() + ".id=";

    private Framework fw;
    private AdaptorServer adaptor;
    private int port;
    private ObjectName adaptorName;

    @Before
    public void setUp() throws Exception {
        fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        port = free.getLocalPort();
        free.close();
        adaptorName = new ObjectName("test:com.sun.jaw.impl.adaptor.html.AdaptorServerImplMO.protocol=html,port=" + port);
        adaptor = (AdaptorServer) fw.newObject(AdaptorServerImpl.class.getName(), adaptorName, null);
        assertTrue(adaptor.performWaitState(AdaptorServer.ONLINE, 5000));
    }

    @After
    public void tearDown() throws Exception {
        // The test expects that deleting the adaptor's object stops it; the wait fails after 5000
        // ms without OFFLINE.
        fw.delObject(adaptorName);
        assertTrue(adaptor.performWaitState(AdaptorServer.OFFLINE, 5000));
    }

    /** Sends a GET request as a browser does; returns the whole response. */
    private String get(String path) throws Exception {
        Socket sock = new Socket("127.0.0.1", port);
        try {
            OutputStream out = sock.getOutputStream();
            out.write(("GET " + path + " HTTP/1.0\r\nHost: localhost:" + port + "\r\n\r\n").getBytes("ISO-8859-1"));
            out.flush();
            // readAllBytes returns only at end of stream, so get returns once the adaptor closes
            // the connection; ISO-8859-1 keeps each byte as one char.
            return new String(sock.getInputStream().readAllBytes(), "ISO-8859-1");
        } finally {
            sock.close();
        }
    }

    @Test
    public void browseSetInvokeCreateDelete() throws Exception {
        fw.newObject(Counter.class.getName(), BEAN + "1", null);
        // The view link is /ViewObjectRes followed directly by the full object name.
        String link = "/ViewObjectRes" + BEAN + "1";
        assertTrue(get("/").contains("<A HREF=\"" + link + "\">"));

        String view = get(link);
        assertTrue(view.startsWith("HTTP/1.0 200"));
        assertTrue(view.contains("<INPUT TYPE=text NAME=value SIZE=40 VALUE=\"start\">"));
        get("/SetProperty" + BEAN + "1?property=Label&value=new+label");
        get("/InvokeAction" + BEAN + "1?action=Add&signature=int&p0=3");
        view = get(link);
        assertTrue(view.contains("VALUE=\"new label\""));
        assertTrue(view.contains("<TD>Count</TD><TD>java.lang.Integer</TD><TD>R</TD><TD>3</TD>"));
        assertTrue(view.contains("<TD>Item</TD><TD>java.lang.String[]</TD>"));
        // A null value (the adaptor's own PageBodyOption) gives an empty Set field.
        assertTrue(get("/ViewObjectRes" + adaptorName).contains(
            "VALUE=\"PageBodyOption\"><INPUT TYPE=text NAME=value SIZE=40 VALUE=\"\">"));

        String admin = "/Admin/Main/?class=" + Counter.class.getName() + "&name=" + BEAN + "2&action=";
        assertTrue(get(admin + "Create").startsWith("HTTP/1.0 200"));
        assertTrue(fw.contains(new ObjectName(BEAN + "2")));
        assertTrue(get(admin + "Delete").startsWith("HTTP/1.0 200"));
        assertFalse(fw.contains(new ObjectName(BEAN + "2")));
    }

    @Test
    public void linksEncodeNamesAndFailuresGiveAnErrorPage() throws Exception {
        // The id holds characters that have a meaning in URLs or HTML.
        fw.newObject(Counter.class.getName(), BEAN + "a b&c<d>\"e#f%g+h?i", null);
        // In the link, space, &, <, >, ", #, %, + and ? are percent-encoded, e.g. space as %20 and
        // % as %25.
        String link = "/ViewObjectRes" + BEAN + "a%20b%26c%3Cd%3E%22e%23f%25g%2Bh%3Fi";
        // In the link text only &, <, > and " become entities; #, %, + and ? stay as they are.
        assertTrue(get("/").contains("<A HREF=\"" + link + "\">" + Counter.class.getName()
                                     + ".id=a b&amp;c&lt;d&gt;&quot;e#f%g+h?i</A>"));
        assertTrue(get(link).startsWith("HTTP/1.0 200"));

        String missing = get("/ViewObjectRes" + BEAN + "none");
        assertTrue(missing.startsWith("HTTP/1.0 400"));
        assertTrue(missing.contains("InstanceNotFoundException"));
        // substring(14) drops the 14 characters of /ViewObjectRes and keeps the encoded name; p0=x
        // is not an int.
        String badValue = get("/InvokeAction" + link.substring(14) + "?action=Add&signature=int&p0=x");
        assertTrue(badValue.contains("NumberFormatException"));
        // An unknown page gives 400, and the next request still gets 200, so the adaptor keeps
        // serving after failures.
        assertTrue(get("/Nothing").startsWith("HTTP/1.0 400"));
        assertTrue(get("/").startsWith("HTTP/1.0 200"));
    }
}
