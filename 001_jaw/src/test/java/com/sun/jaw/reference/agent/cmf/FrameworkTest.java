/*
 * Tests the Framework's handling of a bean registered under an ObjectName. Properties are reached
 * by name through their getX and setX methods, and actions through performX. setUp gives each test
 * a new Framework in domain "test" with the MetaDataSrv bean created, and both tests use it. One
 * test follows a bean from creation to deletion. The other checks which exception each misuse
 * raises.
 */
package com.sun.jaw.reference.agent.cmf;

import static org.junit.Assert.*;

import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import org.junit.Before;
import org.junit.Test;

public class FrameworkTest {

    /** A bean with a read-write, a read-only, an indexed property and an action. */
    public static class Counter {
        private int count;
        private String label = "start";
        private String[] names = {"a"};
        /**
         * Count has a getter but no setter, so it is read-only, and errorsOfTheFramework relies on
         * that.
         */
        public Integer getCount() { return new Integer(count); }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        /**
         * Names is an indexed property, reached through setIndexedValue with an index.
         */
        public String getNames(int i) { return names[i]; }
        public void setNames(int i, String name) { names[i] = name; }
        /**
         * Exposed as the action "Add", invoked with the parameter type named "int".
         */
        public void performAdd(int n) { count += n; }
    }

    private Framework fw;
    /**
     * The class part uses the binary name, with $, of the nested Counter class.
     */
    private ObjectName name = new ObjectName("test:com.sun.jaw.reference.agent.cmf.FrameworkTest$Counter.id=1");

    @Before
    public void setUp() throws Exception {
        fw = new Framework("test");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "test:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
    }

    @Test
    public void beanLifeCycleThroughIntrospection() throws Exception {
        // newObject creates the bean from its class name and registers it; retrieveObject then
        // returns that same instance.
        Object bean = fw.newObject(Counter.class.getName(), name, null);
        assertSame(bean, fw.retrieveObject(name));
        assertEquals("start", fw.getValue(name, "Label"));
        fw.setValue(name, "Label", "changed", null);
        assertEquals("changed", fw.getValue(name, "Label"));
        // setIndexedValue works on the object itself, not its name; the null ends up at index 0.
        fw.setIndexedValue(bean, "Names", null, 0);
        assertNull(((Counter) bean).getNames(0));
        // The signature "int" selects performAdd(int), even though the argument is passed as an
        // Integer.
        fw.invokePerform(name, "Add", new Object[] {new Integer(3)}, new String[] {"int"});
        assertEquals(new Integer(3), fw.getValue(name, "Count"));
        fw.delObject(name);
        assertFalse(fw.contains(name));
    }

    @Test
    public void errorsOfTheFramework() throws Exception {
        // addObject registers an existing instance, so a second registration under the same name
        // is refused.
        fw.addObject(new Counter(), name);
        try {
            fw.addObject(new Counter(), name);
            fail("duplicate name accepted");
        } catch (InstanceAlreadyExistException e) {
        }
        try {
            fw.getValue(name, "Nothing");
            fail("unknown property read");
        } catch (PropertyNotFoundException e) {
        }
        try {
            // Setting a property that has only a getter raises PropertyNotFoundException, not a
            // value error.
            fw.setValue(name, "Count", new Integer(1), null);
            fail("read-only property set");
        } catch (PropertyNotFoundException e) {
        }
        try {
            // An Integer for the String setter of Label raises InvalidPropertyValueException.
            fw.setValue(name, "Label", new Integer(1), null);
            fail("value of the wrong type set");
        } catch (InvalidPropertyValueException e) {
        }
        try {
            fw.invokePerform(name, "Nothing", new Object[0], new String[0]);
            fail("unknown action invoked");
        } catch (NoSuchMethodException e) {
        }
        fw.delObject(name);
        try {
            fw.delObject(name);
            fail("deleted twice");
        } catch (InstanceNotFoundException e) {
        }
    }
}
