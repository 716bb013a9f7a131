/*
 * Evaluates Query expressions against four Item beans registered in a Framework named "q" under
 * one class name, each with a distinct id property. Attributes are read through the bean getters:
 * Size as Integer, Name as String and Big as Boolean. setUp also registers metadata and filter
 * service objects before the items. select() turns each result into a sorted, bracketed list of
 * item names, so each assertion compares one string. The items are alpha 5, beta 12, gamma 20 and
 * a*b 1; the last name holds a literal asterisk to test escaping in match patterns.
 */
package com.sun.jaw.reference.query;

import static org.junit.Assert.*;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;

import java.util.Enumeration;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class QueryTest {

    /** A bean described by a name and a size. */
    public static class Item {
        private String name;
        private int size;
        public Item() {}
        public Item(String name, int size) { this.name = name; this.size = size; }
        public String getName() { return name; }
        public Integer getSize() { return new Integer(size); }
        /**
         * Big is true only for sizes above 10, so beta (12) and gamma (20) are big.
         */
        public Boolean getBig() { return new Boolean(size > 10); }
    }

    /**
     * Created once in setUp and shared by all tests, which only query it.
     */
    private static Framework fw;

    @BeforeClass
    public static void setUp() throws Exception {
        fw = new Framework("q");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "q:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        fw.newObject("com.sun.jaw.impl.agent.services.light.FilterSrv",
                     "q:com.sun.jaw.reference.agent.services.FilterSrvIfMO", null);
        String[] names = {"alpha", "beta", "gamma", "a*b"};
        int[] sizes = {5, 12, 20, 1};
        for (int i = 0; i < names.length; i++) {
            // The ids 0 to 3 keep the four names distinct under the same class name, so one
            // class-name lookup in select finds them all.
            fw.addObject(new Item(names[i], sizes[i]),
                         new ObjectName("q:" + Item.class.getName() + ".id=" + i));
        }
    }

    /** The names of the items that match the query, in order. */
    private static String select(QueryExp q) throws Exception {
        // A TreeSet sorts the names, so the framework's enumeration order does not matter, and its
        // toString gives the "[a, b]" form the tests compare.
        TreeSet found = new TreeSet();
        // The name pattern holds only the Item class with no properties, and the query then
        // filters the objects found.
        Enumeration e = fw.getObject(new ObjectName("q:" + Item.class.getName()), q).elements();
        while (e.hasMoreElements()) {
            found.add(((Item) ((NamedObject) e.nextElement()).getObject()).getName());
        }
        return found.toString();
    }

    @Test
    public void relations() throws Exception {
        AttributeExp size = Query.attr("Size");
        // With sizes 1, 5, 12 and 20, only beta and gamma are above 10.
        assertEquals("[beta, gamma]", select(Query.gt(size, Query.value(10))));
        assertEquals("[a*b, alpha]", select(Query.lt(size, Query.value(12))));
        assertEquals("[beta, gamma]", select(Query.geq(size, Query.value(12))));
        // leq includes the equal size 12, unlike lt above.
        assertEquals("[a*b, alpha, beta]", select(Query.leq(size, Query.value(12))));
        assertEquals("[gamma]", select(Query.eq(size, Query.value(20))));
        assertEquals("[beta]", select(Query.eq(Query.attr("Name"), Query.value("beta"))));
        assertEquals("[beta, gamma]", select(Query.eq(Query.attr("Big"), Query.value(true))));
        // A fractional bound is compared numerically with the Integer sizes: only 20 exceeds 12.5.
        assertEquals("[gamma]", select(Query.gt(size, Query.value(12.5))));
        // A whole attribute times a fraction keeps the fraction: 5 * 1.5 = 7.5.
        assertEquals("[alpha]", select(Query.eq(Query.times(size, Query.value(1.5)), Query.value(7.5))));
    }

    @Test
    public void logicBetweenAndIn() throws Exception {
        AttributeExp size = Query.attr("Size");
        QueryExp small = Query.lt(size, Query.value(10));
        QueryExp startsA = Query.initialSubstring(Query.attr("Name"), Query.value("a"));
        // small holds a*b and alpha (sizes below 10), and so does startsA (names beginning with
        // a), so the conjunction is the same pair.
        assertEquals("[a*b, alpha]", select(Query.and(small, startsA)));
        assertEquals("[a*b, alpha, gamma]", select(Query.or(startsA, Query.gt(size, Query.value(15)))));
        assertEquals("[beta, gamma]", select(Query.not(small)));
        // between includes both ends: alpha (5) and beta (12).
        assertEquals("[alpha, beta]", select(Query.between(size, Query.value(5), Query.value(12))));
        assertEquals("[a*b, gamma]", select(Query.in(size, new ValueExp[] {Query.value(1), Query.value(20)})));
        // An attribute that does not exist matches nothing.
        assertEquals("[]", select(Query.gt(Query.attr("Weight"), Query.value(0))));
    }

    @Test
    public void stringMatchWithWildcards() throws Exception {
        AttributeExp name = Query.attr("Name");
        // ? takes one character and * any run: gamma splits as g, a, mm, a, while alpha fails
        // because its second letter is l.
        assertEquals("[gamma]", select(Query.match(name, Query.value("?a*a"))));
        // A bracket gives a character range and [!...] negates it: b and g start beta and gamma,
        // while a starts alpha and a*b.
        assertEquals("[beta, gamma]", select(Query.match(name, Query.value("[b-g]*"))));
        assertEquals("[a*b, alpha]", select(Query.match(name, Query.value("[!b-g]*"))));
        // The backslash makes * literal, so a*b matches and alpha does not.
        assertEquals("[a*b]", select(Query.match(name, Query.value("a\\*b"))));
        assertEquals("[beta]", select(Query.anySubstring(name, Query.value("et"))));
        // finalSubstring tests the end of the name: alpha, beta and gamma end in a, a*b ends in b.
        assertEquals("[alpha, beta, gamma]", select(Query.finalSubstring(name, Query.value("a"))));
    }
}
