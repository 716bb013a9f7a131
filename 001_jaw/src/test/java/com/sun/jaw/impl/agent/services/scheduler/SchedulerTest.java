/*
 * Drives a Scheduler through its listener interface: events are added with a date, an optional
 * period and an optional number of occurrences. An Events recorder queues each notification with
 * its arrival time, so the tests can check order and spacing. JUnit creates a new test instance
 * for each test, so every test gets its own scheduler and recorder from the field initialisers,
 * and stop() ends that scheduler afterwards. The tests also check which additions are refused and
 * what the past-events flag does at start.
 */
package com.sun.jaw.impl.agent.services.scheduler;

import static org.junit.Assert.*;

import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;

import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class SchedulerTest {

    /** Hands over the events it receives, with the time they arrive. */
    static class Events implements SchedulerListener {
        /**
         * Each entry is {event, arrival time in ms}; the blocking queue lets the test thread wait
         * for entries added from whichever thread delivers them.
         */
        final LinkedBlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();
        public void handleScheduler(SchedulerEvent event) {
            received.add(new Object[] {event, System.currentTimeMillis()});
        }
        /**
         * Returns null after two seconds instead of blocking, so a missing event makes the test
         * fail rather than hang.
         */
        Object[] next() throws InterruptedException { return received.poll(2, TimeUnit.SECONDS); }
    }

    private Scheduler sch = new Scheduler();
    private Events events = new Events();

    @After
    public void stop() {
        sch.performStop();
    }

    /**
     * A negative ms gives a date in the past.
     */
    private static Date in(long ms) {
        return new Date(System.currentTimeMillis() + ms);
    }

    @Test
    public void periodAndNumberOfOccurrences() throws Exception {
        sch.addSchedulerListener(events);
        sch.performStart();
        assertTrue(sch.isActive());
        SchedulerEvent thrice = new SchedulerEvent(sch), once = new SchedulerEvent(sch);
        long start = System.currentTimeMillis();
        // thrice is due at +100 ms and then every 150 ms, three times in all; once is due at +50
        // ms, so it must arrive first even though it is added second.
        sch.performAddEvent(thrice, in(100), 150, 3);
        sch.performAddEvent(once, in(50));
        assertEquals(2, sch.getNumberOfEvents());
        Object[] e = events.next();
        assertSame(once, e[0]);
        long last = start;
        for (int i = 0; i < 3; i++) {
            e = events.next();
            assertSame(thrice, e[0]);
            long at = (Long) e[1];
            // The first gap is measured from start and the later gaps from the previous arrival;
            // each bound is 10 ms below its nominal 100 or 150 ms.
            assertTrue("occurrence " + i + " at " + (at - start), at - last >= (i == 0 ? 90 : 140));
            last = at;
        }
        // Nothing may follow the third occurrence, and both events must then be gone from the
        // list.
        assertNull(events.received.poll(400, TimeUnit.MILLISECONDS));
        assertTrue(sch.isListOfEventsEmpty());

        // The same event twice, negative periodicity, a past date that can never fire.
        sch.performAddEvent(once, in(10000));
        try {
            // once is still scheduled from the line above, so adding it again is refused.
            sch.performAddEvent(once, in(10000));
            fail("event added twice");
        } catch (InstanceAlreadyExistException ex) {
        }
        try {
            sch.performAddEvent(new SchedulerEvent(sch), in(1000), -1);
            fail("negative period accepted");
        } catch (InvalidPropertyValueException ex) {
        }
        try {
            sch.performAddEvent(new SchedulerEvent(sch), in(-1000));
            fail("past date without period accepted");
        } catch (InvalidPropertyValueException ex) {
        }
        // A past date moves forward by whole periods, each spending one occurrence.
        Date past = in(-2500);
        // With a 1000 ms period, a date 2500 ms back takes three steps to pass now (-1500, -500,
        // +500), so 10 - 3 = 7 occurrences remain.
        sch.performAddEvent(thrice, past, 1000, 10);
        assertEquals(7L, sch.getNbRepetitionsFromEvent(thrice).longValue());
        assertTrue(sch.getDateFromEvent(thrice).after(new Date()));
        sch.performRemoveEvent(thrice);
        // Once the event is removed, the scheduler reports null for it.
        assertNull(sch.getNbRepetitionsFromEvent(thrice));
    }

    @Test
    public void pastEventsNotifiedAtStart() throws Exception {
        sch.addSchedulerListener(events);
        // With this flag set, events whose date passed while the scheduler was stopped are
        // delivered when it starts.
        sch.setNotifyPastEvents(true);
        SchedulerEvent once = new SchedulerEvent(sch), periodic = new SchedulerEvent(sch);
        sch.performAddEvent(once, in(20));
        sch.performAddEvent(periodic, in(20), 300);
        // Both dates pass while the scheduler is still stopped, and nothing may be delivered
        // before start.
        Thread.sleep(100);
        assertTrue(events.received.isEmpty());
        sch.performStart();
        assertSame(once, events.next()[0]);
        assertSame(periodic, events.next()[0]);
        // The one-shot event is gone after its delivery; only the periodic one stays in the list.
        assertEquals(1, sch.getNumberOfEvents());
        // The periodic event goes on after the start.
        assertSame(periodic, events.next()[0]);
    }
}
