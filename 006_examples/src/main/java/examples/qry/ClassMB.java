package examples.qry;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Bean that describes a Java class: the packages it lies in, its name and whether it is public.
 * The class it describes is named by the "name" key of its object name. When the framework
 * registers it, it also registers one MethodMB per method that the class declares.
 */
public class ClassMB {

    private String className;
    /**
     * Starts empty, so getPackageHierarchy never returns null, even before registration.
     */
    private String[] packageHierarchy = new String[0];
    private String name;
    private Boolean isPublic;

    /**
     * Creates a bean that takes the class to describe from its object name at registration.
     */
    public ClassMB() {
    }

    /**
     * Creates a bean for the named class. Its object name is given by objectName().
     *
     * @param className the full name of the class to describe.
     */
    public ClassMB(String className) {
        this.className = className;
    }

    /**
     * Returns the object name under which this bean describes its class, in the default domain,
     * for example ":examples.qry.ClassMB.name=java.lang.Object".
     */
    public String objectName() {
        // For a bean built with the no-argument constructor, className is null until initCmf runs,
        // giving a name ending in "name=null".
        return ":" + getClass().getName() + ".name=" + className;
    }

    // ---------------------------------------------------------------------------
    // ---   P R O P E R T I E S                                               ---
    // ---------------------------------------------------------------------------

    /**
     * The package names from the outermost one in, e.g. {"java", "lang"} for java.lang.Object.
     */
    public String[] getPackageHierarchy() {
        return packageHierarchy;
    }

    /**
     * One package name of the hierarchy. An index outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getPackageHierarchy(int index) {
        return packageHierarchy[index];
    }

    /**
     * The name of the class without its package, e.g. "Object".
     */
    public String getName() {
        return name;
    }

    /**
     * True if the class is public.
     */
    public Boolean getPublic() {
        return isPublic;
    }

    // ---------------------------------------------------------------------------
    // ---   M A N A G E M E N T   I N T E R F A C E                           ---
    // ---------------------------------------------------------------------------

    /**
     * Called by the framework at registration. It loads the class named by the "name" key of the
     * object name, registers this bean under that name and then one MethodMB per declared
     * method, named by the class, the method's name and its position among the methods.
     */
    public void initCmf(Framework f, ObjectName objectname)
           throws ClassNotFoundException, InstanceAlreadyExistException {
        // The "name" key of the object name replaces any class name given to the constructor.
        className = (String) objectname.getProperty("name");
        // If the class cannot be loaded this throws ClassNotFoundException before anything is
        // registered.
        Class cl = f.getClass(className);

        packageHierarchy = packages(cl.getName());
        // For a name without a dot, lastIndexOf gives -1 and the whole name is kept: "Foo" stays
        // "Foo", "java.lang.Object" gives "Object".
        name = cl.getName().substring(cl.getName().lastIndexOf('.') + 1);
        isPublic = new Boolean(Modifier.isPublic(cl.getModifiers()));
        // This bean is registered before its methods, so a duplicate name throws before any
        // MethodMB is added.
        f.addObject(this, objectname);

        // getDeclaredMethods leaves out inherited methods and returns them in no particular order,
        // so the id of a given method can differ between runs.
        Method[] methods = cl.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            // The id keeps the names of overloaded methods distinct, such as the several wait
            // methods of Object.
            f.addObject(new MethodMB(methods[i], packageHierarchy, name),
                        new ObjectName(objectname.getDomain() + ":" + MethodMB.class.getName() +
                                       ".class=" + className + ",method=" + methods[i].getName() +
                                       ",id=" + i));
        }
    }

    /**
     * Splits the package part of a full class name at its dots.
     */
    private static String[] packages(String fullName) {
        Vector list = new Vector();
        int end = fullName.lastIndexOf('.');
        // end > 0 skips class names with no package. The tokenizer drops empty pieces, so "a..b.C"
        // gives {"a", "b"}.
        if (end > 0) {
            for (StringTokenizer t = new StringTokenizer(fullName.substring(0, end), "."); t.hasMoreTokens(); ) {
                list.addElement(t.nextToken());
            }
        }
        String[] result = new String[list.size()];
        list.copyInto(result);
        return result;
    }
}
