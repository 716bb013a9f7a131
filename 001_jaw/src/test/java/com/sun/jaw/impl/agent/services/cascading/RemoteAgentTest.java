/*
 * Tests cascading between two agents. A sub-agent exposes its beans through an rmi adaptor on a
 * free loopback port, and a master agent holds a RemoteAgent whose name carries that adaptor's
 * host, port and protocol. Setup finds the port and brings the adaptor ONLINE before the master's
 * RemoteAgent is created. The RemoteAgent is created but not started, so each test invokes Start
 * itself. Teardown deletes the RemoteAgent before the adaptor it points at.
 */
package com.sun.jaw.impl.agent.services.cascading;

import static org.junit.Assert.*;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder;
import com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponderMO;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A master agent with a RemoteAgent on the rmi adaptor of a sub-agent, both on free local ports. */
public class RemoteAgentTest {

    private Framework sub;
    private Framework master;
    private int port;
    private ObjectName adaptorName;
    private ObjectName remoteName;
    /**
     * The sub-agent's own instance, kept so the test can read a value that the master writes
     * through its view of the bean.
     */
    private DiscoveryResponder bean = new DiscoveryResponder();
    /**
     * The same name is used in both frameworks: after cascading, the master finds the sub-agent's
     * bean under it.
     */
    private ObjectName beanName = new ObjectName("sub:com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder.id=1");

    /**
     * Every agent in this test is built here, with a MetaDataSrv registered in its own domain
     * before any other bean is created or reached through the framework.
     */
    private static Framework agent(String domain) throws Exception {
        Framework f = new Framework(domain);
        f.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                    domain + ":com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        return f;
    }

    @Before
    public void startAgents() throws Exception {
        // Binding port 0 on loopback yields a free port, and closing the socket at once leaves it
        // for the adaptor to bind.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        sub = agent("sub");
        // A bean of the sub-agent that has a C-bean (DiscoveryResponderMOStub); it is not started.
        sub.addObject(bean, beanName);
        adaptorName = new ObjectName("sub:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi,port=" + port);
        AdaptorServer adaptor = (AdaptorServer) sub.newObject("com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl", adaptorName, null);
        // Waits up to 10000 ms for the adaptor to be ONLINE, so that the master's Start has a
        // listening adaptor to connect to.
        assertTrue(adaptor.performWaitState(AdaptorServer.ONLINE, 10000));

        master = agent("master");
        // Host, port and protocol in this name match the sub-agent's adaptor created above.
        remoteName = new ObjectName("master:com.sun.jaw.impl.agent.services.cascading.RemoteAgent.host=localhost,port=" + port + ",protocol=rmi");
        master.newObject(RemoteAgent.class.getName(), remoteName, null);
    }

    @After
    public void stopAgents() throws Exception {
        // The RemoteAgent goes first, while the adaptor it is connected to still exists.
        master.delObject(remoteName);
        sub.delObject(adaptorName);
    }

    @Test
    public void masterShowsAndReachesTheSubAgentBeans() throws Exception {
        master.invokePerform(remoteName, "Start", null, null);
        assertEquals(Boolean.TRUE, master.getValue(remoteName, "Connected"));
        // In the master the bean appears as its C-bean type, not as the DiscoveryResponder object
        // held in the sub-agent.
        assertTrue(master.retrieveObject(beanName) instanceof DiscoveryResponderMO);

        // A read through the master returns the sub-agent bean's value of 1, and the write below
        // must land on the sub-agent's own instance.
        assertEquals(new Integer(1), master.getValue(beanName, "TimeToLive"));
        master.setValue(beanName, "TimeToLive", new Integer(4), null);
        assertEquals(4, bean.getTimeToLive());

        // Beans created and deleted in the sub-agent afterwards follow, through framework events.
        ObjectName later = new ObjectName("sub:com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder.id=2");
        sub.addObject(new DiscoveryResponder(), later);
        // Changes arrive through framework events, so the test polls up to 100 times at 50 ms,
        // about 5 s, rather than checking once.
        for (int i = 0; i < 100 && !master.contains(later); i++) Thread.sleep(50);
        assertTrue(master.contains(later));
        // A bean of the master's own is left when the sub-agent deletes its namesake.
        ObjectName both = new ObjectName("sub:com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder.id=3");
        // The master registers its own bean under this name before the sub-agent adds and deletes
        // a bean of the same name.
        master.addObject(new DiscoveryResponder(), both);
        sub.addObject(new DiscoveryResponder(), both);
        sub.delObject(both);
        sub.delObject(later);
        // Polls again for up to about 5 s until the removal reaches the master.
        for (int i = 0; i < 100 && master.contains(later); i++) Thread.sleep(50);
        assertFalse(master.contains(later));
        assertTrue(master.contains(both));

        master.invokePerform(remoteName, "Stop", null, null);
        // Stop removes the beans mirrored from the sub-agent from the master.
        assertFalse(master.contains(beanName));
    }

    /** A second agent whose rmi adaptor cannot have the same port leaves the first one reachable. */
    @Test
    public void failedAdaptorOnTheSamePortKeepsTheFirst() throws Exception {
        Framework other = agent("other");
        AdaptorServer failed = (AdaptorServer) other.newObject("com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl",
            new ObjectName("other:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi,port=" + port), null);
        // The second adaptor on an already bound port is expected to end OFFLINE within 10000 ms.
        // The master's Start then shows that the first adaptor is still reachable.
        assertTrue(failed.performWaitState(AdaptorServer.OFFLINE, 10000));
        master.invokePerform(remoteName, "Start", null, null);
        assertEquals(Boolean.TRUE, master.getValue(remoteName, "Connected"));
    }
}
