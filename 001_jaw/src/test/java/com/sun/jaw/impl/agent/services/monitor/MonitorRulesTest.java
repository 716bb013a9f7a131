package com.sun.jaw.impl.agent.services.monitor;

import static org.junit.Assert.*;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the counter and gauge monitors, one scan at a time: the monitors run with a
 * long granularity period, and each scan is the alarm clock's call, made by the test.
 */
public class MonitorRulesTest {

    /** The observed bean. */
    public static class Meter {
        Number level = new Integer(0);
        public Number getLevel() { return level; }
    }

    /** Keeps the events it receives. */
    static class Events implements MonitorListener {
        final Vector<MonitorEvent> received = new Vector<MonitorEvent>();
        public void handleMonitor(MonitorEvent event) { received.add(event); }
    }

    private Framework fw;
    private Meter meter;
    private Monitor monitor;
    private Events events = new Events();

    @Before
    public void setUp() throws Exception {
        fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        ObjectName meterName = new ObjectName("test:Meter.id=1");
        meter = new Meter();
        fw.addObject(meter, meterName);
    }

    @After
    public void tearDown() {
        monitor.performStop();
    }

    private Monitor start(String className) throws Exception {
        monitor = (Monitor) fw.newObject("com.sun.jaw.impl.agent.services.monitor." + className,
                                         "test:" + className + ".id=1", null);
        monitor.setObservedObject(new ObjectName("test:Meter.id=1"));
        monitor.setObservedProperty("Level");
        monitor.setGranularityPeriod(new Integer(3600000));
        monitor.addMonitorListener(events);
        return monitor;
    }

    /** One scan of the given values; returns the types of the events sent, with their gauges. */
    private String scan(Number... values) {
        StringBuilder s = new StringBuilder();
        for (Number v : values) {
            events.received.clear();
            meter.level = v;
            monitor.handleAlarmClock(null);
            s.append(v).append(':');
            for (MonitorEvent e : events.received) {
                s.append(e.getMonitorEventType()).append('=').append(e.getMonitorEventDerivedGauge());
            }
            s.append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void counterThresholdAndOffset() throws Exception {
        CounterMonitor m = (CounterMonitor) start("CounterMonitor");
        m.setComparisonLevel(new Integer(10));
        m.setOffsetValue(new Integer(5));
        m.setNotifyOnOff(Boolean.TRUE);
        m.performStart();
        // The level steps by whole offsets above the gauge: 10 -> 25 on 23, then 30 on 25.
        assertEquals("3: 23:8=23 24: 25:8=25", scan(3, 23, 24, 25));
        assertEquals(new Integer(30), m.getComparisonLevel());
        // Raised past the modulus, the level starts again from the one set when the counter drops.
        m.setModulusValue(new Integer(100));
        m.setComparisonLevel(new Integer(90));
        m.setOffsetValue(new Integer(20));
        assertEquals("95:8=95 92:8=92", scan(95, 92));
        m.setModulusValue(new Integer(0));
        // Without an offset, one event until the gauge has dropped.
        m.setOffsetValue(new Integer(0));
        m.setComparisonLevel(new Integer(10));
        assertEquals("12:8=12 13: 5: 12:8=12", scan(12, 13, 5, 12));
        // Stopping gives back the level that was set.
        m.setOffsetValue(new Integer(5));
        scan(40);
        m.performStop();
        assertEquals(new Integer(10), m.getComparisonLevel());
    }

    @Test
    public void counterDifferenceModulusAndErrors() throws Exception {
        CounterMonitor m = (CounterMonitor) start("CounterMonitor");
        m.setComparisonLevel(new Integer(10));
        m.setNotifyOnOff(Boolean.TRUE);
        m.setCounterDifferenceOnOff(Boolean.TRUE);
        m.performStart();
        // The counter wraps at 100: 90 then 5 is a difference of 15.
        m.setModulusValue(new Integer(100));
        assertEquals("90: 5:8=15", scan(90, 5));
        // With no modulus the negative difference reaches no threshold.
        m.setModulusValue(new Integer(0));
        assertEquals("90: 5:", scan(90, 5));
        // A configuration error is notified once, with the last derived gauge.
        m.setOffsetValue(new Integer(-1));
        assertEquals("1:6=-85 2:", scan(1, 2));
        m.setOffsetValue(new Integer(0));
        m.setObservedProperty("Nothing");
        assertEquals("3:3=-85", scan(3));
        m.setObservedProperty("Level");
        assertEquals("1.0:4=-85", scan(new Float(1)));
    }

    @Test
    public void scanningGoesOnAfterAnException() throws Exception {
        CounterMonitor m = (CounterMonitor) start("CounterMonitor");
        m.addMonitorListener(new MonitorListener() {
            public void handleMonitor(MonitorEvent event) { throw new IllegalStateException("listener"); }
        });
        m.setComparisonLevel(new Integer(10));
        m.setNotifyOnOff(Boolean.TRUE);
        m.performStart();
        // Each alarm leaves the clock stopped until the scan starts it again.
        m.alarmClock.performStop();
        scan(12);
        assertTrue(m.alarmClock.isActive());
    }

    @Test
    public void gaugeHysteresis() throws Exception {
        GaugeMonitor m = (GaugeMonitor) start("GaugeMonitor");
        m.setThresholdHighValue(new Integer(10));
        m.setThresholdLowValue(new Integer(2));
        m.setNotifyHighOnOff(Boolean.TRUE);
        m.setNotifyLowOnOff(Boolean.TRUE);
        m.performStart();
        assertEquals("11:11=11 12: 9: 1:12=1 0: 12:11=12", scan(11, 12, 9, 1, 0, 12));
        // Thresholds of another type than the gauge, high below low.
        m.setThresholdLowValue(new Float(2));
        assertEquals("5:9=12", scan(5));
        m.setThresholdLowValue(new Integer(20));
        assertEquals("5:10=12", scan(5));
    }

    @Test
    public void gaugeDifferenceMode() throws Exception {
        GaugeMonitor m = (GaugeMonitor) start("GaugeMonitor");
        m.setThresholdHighValue(new Float(10));
        m.setThresholdLowValue(new Float(-10));
        m.setNotifyHighOnOff(Boolean.TRUE);
        m.setNotifyLowOnOff(Boolean.TRUE);
        m.setGaugeDifferenceOnOff(Boolean.TRUE);
        m.performStart();
        // The first scan only takes the base; then the changes from scan to scan are observed.
        assertEquals("5.0: 17.0:11=12.0 20.0: 8.0:12=-12.0", scan(new Float(5), new Float(17), new Float(20), new Float(8)));
        assertEquals(new Float(8), m.getPreviousScanGauge());
    }
}
