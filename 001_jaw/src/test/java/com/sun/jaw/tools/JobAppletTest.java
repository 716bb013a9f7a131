/*
 * Tests the JobApplet window against an agent: a Framework with the MetaDataSrv bean and an RMI
 * adaptor on a free loopback port. The applet runs in an AppletFrame. Every user action is
 * performed on the AWT event thread, and each effect of the agent's events is awaited by polling
 * for up to ten seconds. The window test is skipped without a display. It covers, in order: a
 * connection to a port with no agent, a successful connection, the tabular listing, a bean
 * arriving through an event, and a deletion the agent refuses. hostFieldParsing checks which host
 * texts HostParser accepts, and the protocol, host and port each gives.
 */
package com.sun.jaw.tools;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.tools.internal.job.AppletFrame;
import com.sun.jaw.tools.internal.job.HostParser;
import com.sun.jaw.tools.internal.job.MoCache;
import com.sun.jaw.tools.internal.job.TabularView;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

/** The JobApplet window on an agent's rmi adaptor, and the rules of its host field. */
public class JobAppletTest {

    /** A bean whose deletion the agent refuses. */
    public static class Refusing {
        /**
         * Throwing here makes the agent refuse deletion, which the applet must report as "Failed".
         */
        public void deleteCmf() { throw new IllegalStateException("kept"); }
    }

    private static int freePort() throws Exception {
        // Binds port 0 on loopback and releases it. The port serves for the adaptor, and a second
        // call gives a port where no agent listens.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** Types the host and presses Connect, as a user would, on the event thread. */
    private static void connect(JobApplet applet, String host) throws Exception {
        // invokeAndWait returns only after the block has run. dispatchEvent delivers the click to
        // the button's listeners directly, so the connection attempt has been handled when connect
        // returns.
        EventQueue.invokeAndWait(() -> {
            applet.setHostText(host);
            applet.connectButton.dispatchEvent(
                new ActionEvent(applet.connectButton, ActionEvent.ACTION_PERFORMED, "Connect"));
        });
    }

    @Test
    public void windowConnectsAndListsTheAgentsBeans() throws Exception {
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        int port = freePort();
        Framework fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        // The test later connects the applet to this port, so it relies on the adaptor listening
        // on the port named in the key.
        ObjectName adaptorName = new ObjectName("test:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi,port=" + port);
        AdaptorServer adaptor = (AdaptorServer) fw.newObject(AdaptorServerImpl.class.getName(), adaptorName, null);
        assertTrue(adaptor.performWaitState(AdaptorServer.ONLINE, 10000));

        JobApplet applet = new JobApplet();
        AppletFrame frame = new AppletFrame(applet, new URL("file:/"));
        // The test depends on the frame's layout placing the status Label at component 1.
        Label status = (Label) frame.getComponent(1);
        try {
            EventQueue.invokeAndWait(() -> { frame.setSize(600, 400); frame.setVisible(true); });

            // A port where no agent listens: the status line says so, nothing is listed.
            connect(applet, "localhost:" + freePort());
            // After a failed connection there is no adaptor, and Connect is enabled again for a
            // retry.
            assertNull(applet.getAdaptor());
            assertTrue(status.getText(), status.getText().endsWith("Failed"));
            assertTrue(applet.connectButton.isEnabled());

            connect(applet, "localhost:" + port);
            assertNotNull(applet.getAdaptor());
            // The creation event of the client's own event handler may still be coming in.
            for (int i = 0; i < 100 && !status.getText().endsWith("Done"); i++) {
                Thread.sleep(100);
            }
            assertTrue(status.getText(), status.getText().endsWith("Done"));
            EventQueue.invokeAndWait(() -> {
                // setState fires no ItemEvent, so the handler is called with a SELECTED event to
                // switch to the table view.
                applet.tableCheckbox.setState(true);
                applet.itemStateChanged(new ItemEvent(applet.tableCheckbox, ItemEvent.ITEM_STATE_CHANGED,
                                                      applet.tableCheckbox, ItemEvent.SELECTED));
            });
            List<String> items = Arrays.asList(applet.tabularView.getItems());
            assertTrue(items.toString(), items.contains(adaptorName.toString()));
            assertTrue(items.toString(), items.contains("test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO"));
            assertTrue(applet.createButton.isEnabled());

            // A bean created in the agent comes to the list through the framework's event.
            String created = "test:com.sun.jaw.impl.agent.services.light.RelationSrv";
            // Created after connecting, so it can only appear through the framework's creation
            // event.
            fw.newObject("com.sun.jaw.impl.agent.services.light.RelationSrv", created, null);
            for (int i = 0; i < 100 && !Arrays.asList(applet.tabularView.getItems()).contains(created); i++) {
                Thread.sleep(100);
            }
            assertTrue(Arrays.asList(applet.tabularView.getItems()).contains(created));

            // A deletion that the agent refuses fails: the status says so, a message pops up. The
            // user's selection is the bean's entry in the cache of the applet.
            ObjectName refusing = new ObjectName("test:" + Refusing.class.getName());
            fw.addObject(new Refusing(), refusing);
            // The test waits until the new bean is the cache's last entry, so index size - 1
            // selects it.
            for (int i = 0; i < 100 && !refusing.equals(((MoCache) applet.getCache().lastElement()).name); i++) {
                Thread.sleep(100);
            }
            int[] selected = {applet.getCache().size() - 1};
            // This replacement view reports that entry as the user's selection.
            applet.currentView = new TabularView(applet) {
                public int[] getSelectedIndexes() { return selected; }
            };
            // The deletion runs on its own thread while this loop closes every dialog that shows,
            // for up to ten seconds. This way the refusal's message does not keep the thread
            // alive.
            Thread delete = new Thread(applet::doUserDelete);
            delete.start();
            for (int i = 0; i < 100 && delete.isAlive(); i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing()) EventQueue.invokeAndWait(w::dispose);
                }
            }
            assertTrue(status.getText(), status.getText().endsWith("Failed"));
        } finally {
            // The applet and frame are torn down on the event thread, and the adaptor's bean is
            // removed even when an assertion failed.
            EventQueue.invokeAndWait(() -> { applet.destroy(); frame.dispose(); });
            fw.delObject(adaptorName);
        }
    }

    @Test
    public void hostFieldParsing() {
        // Without a protocol the parser gives RMI. Without a port it gives 1099 for RMI and 8083
        // for UDP.
        String[][] cases = {
            // text, protocol (RMI 0, HTTP 1, UDP 2, IIOP 3), host, port
            {"localhost", "0", "localhost", "1099"},
            {"localhost:2000", "0", "localhost", "2000"},
            {"udp:localhost", "2", "localhost", "8083"},
            {"http:localhost:9000", "1", "localhost", "9000"},
        };
        for (String[] c : cases) {
            HostParser hp = new HostParser();
            assertTrue(c[0], hp.setWith(c[0]));
            assertEquals(c[0], Integer.parseInt(c[1]), hp.adaptorType);
            assertEquals(c[0], c[2], hp.host);
            assertEquals(c[0], Integer.parseInt(c[3]), hp.port);
        }
        // Each is rejected: an unknown protocol, too many parts, a port that is not a number, an
        // empty host, and a negative port.
        for (String bad : new String[] {"ftp:localhost", "a:b:c:d", "http:localhost:x", ":1099",
                                        "localhost:-1"}) {
            assertFalse(bad, new HostParser().setWith(bad));
        }
    }
}
