package examples.snmp.agent;

import com.sun.jaw.reference.common.Enumerated;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Enumerated values of snmpEnableAuthenTraps.
 * 
 */

public class EnumSnmpEnableAuthenTraps extends Enumerated implements Serializable {

    /**
     * Both tables are static and shared by every instance. Note that "enabled" is 1 and "disabled"
     * is 2; no entry exists for 0.
     */
    protected static Hashtable intTable = new Hashtable();
    protected static Hashtable stringTable = new Hashtable();

    static {
	// Each pair must appear in both tables with the same code, or lookups in the two directions
	// disagree.
	intTable.put(new Integer(2),"disabled");
	intTable.put(new Integer(1),"enabled");
	
	stringTable.put("disabled",new Integer(2));
	stringTable.put("enabled",new Integer(1));
    }

    /**
     * Constructor 
     * 
     * @param initValue The initial value.
     * 
     */ 
    public EnumSnmpEnableAuthenTraps(int initValue)
	throws IllegalArgumentException {
	// The values listed in the tables are 1 and 2 only.
	super(initValue);
    }

    /**
     * Constructor 
     * 
     * @param initValue The initial value.
     * 
     */ 
    public EnumSnmpEnableAuthenTraps(Integer initValue)
	throws IllegalArgumentException {
	super(initValue);
    }


    /**
     * Constructor
     * 
     */
    public EnumSnmpEnableAuthenTraps()
	throws IllegalArgumentException {
	super();
    }

    /**
     * Constructor
     *
     * @param initValue The initial value.
     * 
     */
    public EnumSnmpEnableAuthenTraps(String initValue)
	throws IllegalArgumentException {
	super(initValue);
    }

    /** 
     * Return enumeration mapping int with strings.
     *
     * @return The variable intTable.
     * 
     */
    protected Hashtable getIntTable() {
	// This returns the shared static table itself, so a change made through it affects every
	// instance.
	return(intTable);
    }

    /** 
     * Return enumeration mapping string with int.
     * 
     * @return The variable stringTable.
     * 
     */
    protected Hashtable getStringTable() {
	return(stringTable);
    }
   
    
    
}
