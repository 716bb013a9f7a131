/*
 * Wraps native kernel statistics queries from the "stat" library, which each constructor loads,
 * and turns string results into numbers. The two-argument constructor fixes the module and
 * instance names that both numeric helpers pass to statGetValue. The no-argument constructor
 * leaves those names null. Both helpers return -1 when the value is null or does not parse, so a
 * real statistic of -1 looks the same as a failure.
 */
package examples.mo.kstat;

import com.sun.jaw.reference.agent.cmf.LibLoader;

/**
 * Interface for reading the kernel statistics for each module.
 * Supply the native methods and encapsulates them.
 */
public class KernelStat
{
    /**
     * Set only by the constructors and read only by the two numeric helpers; the native methods
     * take their names as arguments instead.
     */
    private String moduleName;
    private String instanceName;

    // native methods
    native public String statGetList(String moduleName, String instanceName, int type);
    native public String statGetValue(String moduleName, String instanceName, String propertyName);
    native public String statProperties(String moduleName, String instanceName);
    native public int statType(String moduleName, String instanceName);


    // Static variables corresponding to the values allowed for the 
    // 'type' parameter of statGetList()

    public static final int STAT_RAW = 0;
    public static final int STAT_NAMED = 1;
    public static final int STAT_INTR = 2;
    public static final int STAT_IO = 3;
    public static final int STAT_TIMER = 4;


    /**
     * Constructor that just loads the native library.
     */
    public KernelStat ( ) {
        moduleName = null;
        instanceName = null;
        LibLoader.loadLibrary(this.getClass(), "", "stat");
    }

    public KernelStat (String moduleName, String instanceName) {
        this.moduleName = moduleName;
        this.instanceName = instanceName;
        LibLoader.loadLibrary(this.getClass(), "", "stat");
    }

    /**
     * Parses the value as a decimal int, so "42" gives 42 while "4.2" gives -1. An exception from
     * the native call is printed and then handled like a null value, which also gives -1.
     */
    public Integer statGetIntegerValue(String propertyName){
        String val = null;

        try {
            val = statGetValue(moduleName, instanceName, propertyName);
        }

        catch(Exception e) {
            System.out.println("statGetValue throws exception");
            e.printStackTrace();
        }

        if (val != null) {
            try
            {
                return new Integer(val);
            }
            catch (NumberFormatException e)
            {
                return new Integer(-1);
            }
        } else {
            return new Integer(-1);
        }            
    }

    /**
     * Unlike statGetIntegerValue, this method does not catch an exception thrown by statGetValue,
     * so it reaches the caller.
     */
    public Long statGetLongValue(String propertyName){
        String val = statGetValue(moduleName, instanceName, propertyName);

        if (val != null) {
            try
            {
                return new Long(val);
            }
            catch (NumberFormatException e)
            {
                return new Long((long)-1);
            }
        } else {
            return new Long((long)-1);
        }            
    }
}
