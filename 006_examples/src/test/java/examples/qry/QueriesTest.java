package examples.qry;

import static org.junit.Assert.*;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The queries of the example on the beans of the default classes, registered as the Agent does.
 */
public class QueriesTest {

    /**
     * Built once and shared by both tests. The failed registration in unknownClassIsNotRegistered
     * must leave it unchanged.
     */
    private static Framework fw;

    @BeforeClass
    public static void setUp() throws Exception {
        fw = new Framework("q");
        fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
                     "q:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO", null);
        fw.newObject("com.sun.jaw.impl.agent.services.light.FilterSrv",
                     "q:com.sun.jaw.reference.agent.services.FilterSrvIfMO", null);
        String[] classes = {"java.lang.Object", "java.lang.String", "java.util.Vector", "java.io.File"};
        for (int i = 0; i < classes.length; i++) {
            // One bean per class, named by ClassMB.objectName().
            fw.newObject(ClassMB.class.getName(), new ClassMB(classes[i]).objectName(), null);
        }
    }

    /** What query n selects: "Class" for a ClassMB, "Class.method" for a MethodMB, sorted. */
    private static String select(int n) throws Exception {
        ArrayList found = new ArrayList();
        Enumeration e = fw.getObject(new ObjectName(":"), Queries.query(n)).elements();
        while (e.hasMoreElements()) {
            Object o = ((NamedObject) e.nextElement()).getObject();
            // Any bean that is not a ClassMB is taken as a MethodMB. Another kind would throw
            // ClassCastException.
            found.add(o instanceof ClassMB ? ((ClassMB) o).getName()
                      : ((MethodMB) o).getClassName() + "." + ((MethodMB) o).getName());
        }
        // Sorted so that the result does not depend on enumeration order. Duplicates stay, so
        // overloaded methods appear once per overload.
        Collections.sort(found);
        return found.toString();
    }

    @Test
    public void queriesOnTheDefaultClasses() throws Exception {
        // A qualified indexed attribute: only ClassMBs, by their second package name.
        assertEquals("[Vector]", select(1));
        // Equality on String and Boolean properties, joined by and.
        assertEquals("[File.createTempFile, File.createTempFile, File.listRoots]", select(2));
        // A wildcard match on Name, which both kinds of bean have.
        String last = select(3);
        // Which methods start with "last" depends on the JDK, so only two known ones are required.
        assertTrue(last, last.contains("File.lastModified, ") && last.contains("Vector.lastElement, "));
        // Removing every Class.lastX entry must leave only brackets and separators, e.g.
        // "[File.lastModified, Vector.lastElement]" becomes "[, ]".
        assertTrue(last, last.replaceAll("\\w+\\.last\\w*", "").matches("\\[(, )*\\]"));
        // in and not.
        assertEquals("[File.equals, File.hashCode, File.toString, String.equals, String.hashCode, "
                     + "String.toString, Vector.equals, Vector.hashCode, Vector.toString]", select(4));
        // between on the Integer NbParams, both ends included.
        assertEquals("[String.getBytes, String.getChars, String.regionMatches, String.regionMatches]",
                     select(5));
        // An indexed attribute past the end of ParamType (no parameter) matches nothing.
        assertEquals("[File.compareTo, File.renameTo]", select(6));
        // or of final and initial substrings; the qualified Name leaves out the MethodMB toString.
        assertEquals("[String, Vector]", select(7));
        assertEquals("[]", select(8));
        // Queries are numbered 1 to 8. Query 9 gives null.
        assertNull(Queries.query(9));
    }

    @Test
    public void unknownClassIsNotRegistered() throws Exception {
        String name = new ClassMB("no.such.Cls").objectName();
        try {
            fw.newObject(ClassMB.class.getName(), name, null);
            fail("registered");
        } catch (InvocationTargetException e) {
            // The framework wraps the constructor's ClassNotFoundException in an
            // InvocationTargetException.
            assertTrue(e.getTargetException() instanceof ClassNotFoundException);
        }
        assertFalse(fw.contains(new ObjectName(name)));
    }
}
