/*
 * Checks how ObjectName splits "domain:class.properties": the domain before the colon, the dotted
 * class name, and comma-separated key=value pairs, with numeric values read back as Integer.
 */
package com.sun.jaw.reference.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectNameTest {

    @Test
    public void parsing() {
        ObjectName n = new ObjectName("dom:a.b.C.port=8081,protocol=http");
        assertEquals("dom", n.getDomain());
        assertEquals("a.b.C", n.getClassName());
        assertEquals(new Integer(8081), n.getProperty("port"));
        assertEquals("http", n.getProperty("protocol"));
        assertTrue(n.validNameForObject());
        // Equality ignores the order of the properties.
        assertEquals(n, new ObjectName("dom:a.b.C.protocol=http,port=8081"));

        ObjectName plain = new ObjectName("dom:a.b.C");
        assertTrue(plain.isPropertyListEmpty());
        assertEquals("a.b.C", plain.getClassName());

        // A property with no dotted class, a trailing comma and a doubled '=' must each be
        // refused.
        String[] bad = {"dom:C=1", "dom:a.C.k=v,", "dom:a.C.k=v=w"};
        for (int i = 0; i < bad.length; i++) {
            try {
                new ObjectName(bad[i]);
                fail(bad[i] + " accepted");
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
