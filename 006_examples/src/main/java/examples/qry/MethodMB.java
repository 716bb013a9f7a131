package examples.qry;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Bean that describes one method of a class: the class it belongs to (packages and name), its
 * name, whether it is static or public, and its parameters. ClassMB registers one per method
 * of the class it describes.
 */
public class MethodMB {

    private String[] packageHierarchy;
    private String className;
    private String name;
    private Boolean isStatic;
    private Boolean isPublic;
    private String[] paramType;
    private String params;

    /**
     * Creates the description of a method.
     *
     * @param method the method to describe.
     * @param packageHierarchy the package names of its class, from the outermost one in.
     * @param className the name of its class without the package.
     */
    public MethodMB(Method method, String[] packageHierarchy, String className) {
        // The array is kept as given. ClassMB passes one array to every method of its class, so
        // all of them see the same array.
        this.packageHierarchy = packageHierarchy;
        this.className = className;
        name = method.getName();
        isStatic = new Boolean(Modifier.isStatic(method.getModifiers()));
        isPublic = new Boolean(Modifier.isPublic(method.getModifiers()));

        Class[] types = method.getParameterTypes();
        paramType = new String[types.length];
        // Two parameters long and int give "(long,int)"; no parameters give "()".
        StringBuffer list = new StringBuffer("(");
        for (int i = 0; i < types.length; i++) {
            // getTypeName gives readable array names, e.g. "int[]" rather than "[I".
            paramType[i] = types[i].getTypeName();
            // The comma goes before every parameter but the first, so none trails.
            if (i > 0)
                list.append(",");
            list.append(paramType[i]);
        }
        params = list.append(")").toString();
    }

    /**
     * The package names of the class, e.g. {"java", "lang"} for a method of java.lang.Object.
     */
    public String[] getPackageHierarchy() {
        return packageHierarchy;
    }

    /**
     * One package name of the class. An index outside the hierarchy throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getPackageHierarchy(int index) {
        return packageHierarchy[index];
    }

    /**
     * The name of the class without its package, e.g. "Object".
     */
    public String getClassName() {
        return className;
    }

    /**
     * The name of the method.
     */
    public String getName() {
        return name;
    }

    /**
     * True if the method is static.
     */
    public Boolean getStatic() {
        return isStatic;
    }

    /**
     * The number of parameters.
     */
    public Integer getNbParams() {
        // Derived from the parameter types, so it always equals the length of getParamType().
        return new Integer(paramType.length);
    }

    /**
     * True if the method is public.
     */
    public Boolean getPublic() {
        return isPublic;
    }

    /**
     * The parameter types in parentheses, separated by commas, e.g. "(long,int)".
     */
    public String getParams() {
        return params;
    }

    /**
     * The parameter types, e.g. {"long", "int"}.
     */
    public String[] getParamType() {
        return paramType;
    }

    /**
     * The type of one parameter. An index outside the parameters throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getParamType(int index) {
        return paramType[index];
    }
}
