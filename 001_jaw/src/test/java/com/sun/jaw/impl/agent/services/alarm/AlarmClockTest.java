/*
 * Runs an AlarmClock registered in a framework. The test sets its Timeout to 200 ms through the
 * framework, starts it with invokePerform and checks that exactly one event, with the clock as
 * source, arrives after at least 200 ms. It then checks that a start followed at once by a stop
 * gives no event. A listener collects events into a queue that the test polls with time limits.
 */
package com.sun.jaw.impl.agent.services.alarm;

import static org.junit.Assert.*;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AlarmClockTest {

    @Test
    public void timeoutThroughTheFramework() throws Exception {
        Framework fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        ObjectName name = new ObjectName("test:com.sun.jaw.impl.agent.services.alarm.AlarmClock.id=1");
        AlarmClock clock = (AlarmClock) fw.newObject(AlarmClock.class.getName(), name, null);
        final LinkedBlockingQueue<AlarmClockEvent> events = new LinkedBlockingQueue<AlarmClockEvent>();
        clock.addAlarmClockListener(new AlarmClockListener() {
            public void handleAlarmClock(AlarmClockEvent e) { events.add(e); }
        });
        // Timeout is set as an Integer and read back as the Long 200.
        fw.setValue(name, "Timeout", new Integer(200), null);
        assertEquals(new Long(200), clock.getTimeoutAsLong());

        long start = System.currentTimeMillis();
        fw.invokePerform(name, "Start", null, null);
        clock.performStart();    // ignored while running: one alarm only
        assertTrue(clock.isActive());
        AlarmClockEvent e = events.poll(2, TimeUnit.SECONDS);
        // Measured from before the start, so the alarm cannot fire earlier than the timeout.
        assertTrue(System.currentTimeMillis() - start >= 200);
        assertSame(clock, e.getSource());
        // 300 ms more without an event shows the ignored second start gave no second alarm.
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
        assertFalse(clock.isActive());

        // Stopped before the timeout: no alarm.
        clock.performStart();
        clock.performStop();
        assertFalse(clock.isActive());
        // 400 ms is past the 200 ms timeout, so a pending alarm would have arrived.
        assertNull(events.poll(400, TimeUnit.MILLISECONDS));
    }
}
