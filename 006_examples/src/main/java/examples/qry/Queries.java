package examples.qry;

import com.sun.jaw.reference.query.Query;
import com.sun.jaw.reference.query.QueryExp;
import com.sun.jaw.reference.query.ValueExp;

/**
 * The queries that examples.qry.Agent runs on its framework and examples.qry.Client runs
 * through an adaptor. They select ClassMB and MethodMB beans by their properties.
 */
public class Queries {

    /**
     * Used as the class name in Query.attr where a query reads a ClassMB property.
     */
    private static final String CLASS_MB = ClassMB.class.getName();

    /**
     * Returns the query of the given number, counted from 1, or null past the last one.
     *
     * @param index the number of the query.
     */
    public static QueryExp query(int index) {
        switch (index) {
        case 1:
            // The classes of package java.util: the second package name of a ClassMB.
            return Query.eq(Query.attr(CLASS_MB, "PackageHierarchy", 1), Query.value("util"));
        case 2:
            // The public static methods of the classes named File.
            return Query.and(Query.eq(Query.attr("ClassName"), Query.value("File")),
                             Query.and(Query.eq(Query.attr("Static"), Query.value(true)),
                                       Query.eq(Query.attr("Public"), Query.value(true))));
        case 3:
            // The methods whose name starts with "last".
            return Query.match(Query.attr("Name"), Query.value("last*"));
        case 4:
            // The methods of Object that the other classes redefine.
            return Query.and(Query.in(Query.attr("Name"), new ValueExp[] {Query.value("equals"),
                                                                          Query.value("hashCode"),
                                                                          Query.value("toString")}),
                             Query.not(Query.eq(Query.attr("ClassName"), Query.value("Object"))));
        case 5:
            // The public methods with 4 or 5 parameters.
            return Query.and(Query.between(Query.attr("NbParams"), Query.value(4), Query.value(5)),
                             Query.eq(Query.attr("Public"), Query.value(true)));
        case 6:
            // The methods whose first parameter is a java.io.File.
            return Query.eq(Query.attr("ParamType", 0), Query.value("java.io.File"));
        case 7:
            // The classes whose name ends with "ing" or starts with "V".
            return Query.or(Query.finalSubstring(Query.attr(CLASS_MB, "Name"), Query.value("ing")),
                            Query.initialSubstring(Query.attr(CLASS_MB, "Name"), Query.value("V")));
        case 8:
            // The methods of Object with more than 2 parameters: there are none.
            return Query.and(Query.eq(Query.attr("ClassName"), Query.value("Object")),
                             Query.gt(Query.attr("NbParams"), Query.value(2)));
        default:
            // Also null for 0 and negative numbers.
            return null;
        }
    }
}
