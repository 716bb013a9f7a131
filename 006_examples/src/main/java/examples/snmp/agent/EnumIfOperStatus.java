package examples.snmp.agent;

import com.sun.jaw.reference.common.Enumerated;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Enumerated values of ifOperStatus.
 * 
 */

public class EnumIfOperStatus extends Enumerated implements Serializable {

    /**
     * Both tables are static and shared by every instance. They must stay exact inverses: 1 "up",
     * 2 "down", 3 "testing", each entered in both directions.
     */
    protected static Hashtable intTable = new Hashtable();
    protected static Hashtable stringTable = new Hashtable();

    static {
	intTable.put(new Integer(1),"up");
	intTable.put(new Integer(2),"down");
	intTable.put(new Integer(3),"testing");
	
	stringTable.put("up",new Integer(1));
	stringTable.put("down",new Integer(2));
	stringTable.put("testing",new Integer(3));
    }

    /**
     * Constructor 
     * 
     * @param initValue The initial value.
     * 
     */ 
    public EnumIfOperStatus(int initValue)
	throws IllegalArgumentException {
	// The values listed in the tables are 1 to 3. No entry exists for 0.
	super(initValue);
    }

    /**
     * Constructor 
     * 
     * @param initValue The initial value.
     * 
     */ 
    public EnumIfOperStatus(Integer initValue)
	throws IllegalArgumentException {
	super(initValue);
    }


    /**
     * Constructor
     * 
     */
    public EnumIfOperStatus()
	throws IllegalArgumentException {
	super();
    }

    /**
     * Constructor
     *
     * @param initValue The initial value.
     * 
     */
    public EnumIfOperStatus(String initValue)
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
