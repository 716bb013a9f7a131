package com.sun.jaw.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.MibStoreIfSrv;
import com.sun.jaw.snmp.common.SnmpDataTypeEnums;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * MIB Handler class
 *
 */
public class MibStore implements MibStoreIfSrv, SnmpDataTypeEnums {
    /**
     * Built lazily by the getters below. initializeMibs clears both so they are rebuilt after
     * loading.
     */
    private SnmpOid sysUpTimeOid=null;
    private SnmpOid sysUpTimeOid0=null;

    //[0] - Name of mib Variable
    //[1] - Oid of mib Variable
    //[2] - Data Type of mib Variable
    static String defaultVarList[][] = {
        {"sysDescr",       "1.3.6.1.2.1.1.1",     "S"},
        {"sysObjectID",    "1.3.6.1.2.1.1.2",     "O"},
        {"sysUpTime",      "1.3.6.1.2.1.1.3",     "T"},
        {"sysContact",     "1.3.6.1.2.1.1.4",     "S"},
        {"sysName",        "1.3.6.1.2.1.1.5",     "S"},
        {"sysLocation",    "1.3.6.1.2.1.1.6",     "S"},
        {"sysServices",    "1.3.6.1.2.1.1.7",     "I"},
        {"ifIndex",        "1.3.6.1.2.1.2.2.1.1", "I"},
        {"ifDescr",        "1.3.6.1.2.1.2.2.1.2", "S"},
        {"ifName",         "1.3.6.1.2.1.31.1.1.1.1","S"},
        {"ifType",         "1.3.6.1.2.1.2.2.1.3", "I"},
        {"ifSpeed",        "1.3.6.1.2.1.2.2.1.5", "C"},
        {"ifInOctets",     "1.3.6.1.2.1.2.2.1.10","C"}
    };

    /**
     * Static store shared by every MibStore. It maps a variable name to its {name, oid, type}
     * array, and a later entry with the same name replaces the earlier one.
     */
    private static Hashtable oidStore=new Hashtable();
    /**
     * Static, so the default list is loaded at most once per JVM, whichever instance does it
     * first.
     */
    private static boolean minimumLoaded=false;

    /**
     * Creates the store and loads the default MIB variables.
     */
    public MibStore() throws SnmpStatusException  {
        initializeMibs();
    }

    /**
     * Add to Custom MIB Variable Array
     * @param mymibs reference to MibStore
     */
    public synchronized static void addMib(MibStoreIfSrv mymibs) throws SnmpStatusException{
	// Each element must be a String[] whose [0] is the variable name, or the cast or put fails.
	Vector v = mymibs.mibElements();
	for (Enumeration e = v.elements() ; e.hasMoreElements() ;) {
	    String[] tbv=(String[])e.nextElement();
	    oidStore.put(tbv[0], tbv);
	}
    }

    /**
     * get SysUpTime variable as a SnmpOid
     */
    public SnmpOid getSysUpTimeOid() throws SnmpStatusException{
	if(sysUpTimeOid==null)
	    sysUpTimeOid=new SnmpOid("sysUpTime");
	return sysUpTimeOid;
    }

    /**
     * get SysUpTime variable as a SnmpOid
     */
    public SnmpOid getSysUpTimeOid0() throws SnmpStatusException{
	if(sysUpTimeOid0==null)
	    sysUpTimeOid0=new SnmpOid("sysUpTime.0");
	return sysUpTimeOid0;
    }

    /**
     * Function to load the default mibs
     */
    private synchronized void initializeMibs() {
	// Later instances skip loading and reuse the shared store.
	if (minimumLoaded) return;

	try {
	    // Default minimum mibs
	    loadMib(defaultVarList);
	    sysUpTimeOid=null;
	    sysUpTimeOid0=null;

	    // The flag is set only after loading succeeds. Any failure ends the whole process with
	    // exit code 1.
	    minimumLoaded = true;
	} catch (Exception exp) {
	    exp.printStackTrace();
	    System.err.println("Unable to load Initial minimum mibs.");
	    System.exit(1);
	}
    }

    /**
     *  Load the given mibs in the array.
     */
    public static synchronized void loadMib(String mibs[][]) {
        // The loop has no bound: it stops only when mibs[i] runs past the end of the array. An
        // empty array loads nothing.
        for (int i=0; ; i++) {
            try {
                String objVar[] = mibs[i];
                if (Debug.isLevelSet(4096))
                    Debug.print(2048, "MibStore::loadMib: load " + objVar[0]);
                oidStore.put(objVar[0], objVar);
            } catch(ArrayIndexOutOfBoundsException ex) {
                return;
            }
        }
    }

    /**
     * Maps the Data Type from its text representation to integer representation.
     * @param dataType Text representation of data type. One of: I, C, G, T, S, OI, NU, C64, U, O, IP, TA, EN.
     * @return The data type as an integer, 255 if unknown
     */
    public int mapNameToType(String dataType) {
	// 255 is returned for any code not listed. A null dataType throws NullPointerException. These
	// codes must stay in step with mapTypeToName.
	int ret=255;
	if(dataType.equals("I")) ret=2;
	else if(dataType.equals("C")) ret=65;
	else if(dataType.equals("G")) ret=66;
	else if(dataType.equals("T")) ret=67;
	else if(dataType.equals("S")) ret=4;
	else if(dataType.equals("OI")) ret=6;
	else if(dataType.equals("NU")) ret=5;
	else if(dataType.equals("C64")) ret=70;
	else if(dataType.equals("U")) ret=71;
	else if(dataType.equals("O")) ret=68;
	else if(dataType.equals("IP")) ret=64;
	else if(dataType.equals("TA")) ret=254;
	else if(dataType.equals("EN")) ret=48;

	else
	    ret=255;
	return ret;
    }

    /**
     *  Maps the Data Type from its integer representation to text representation.
     */
    public String mapTypeToName(int dataType){
	// The inverse of mapNameToType, for example 67 gives "TimeTicks" and 255 gives "Unknown".
	String ret="Unknown";
	switch(dataType){
	case 2 : ret="Integer32"; break;
	case 65 : ret="Counter32"; break;
	case 66 : ret="Gauge32"; break;
	case 67 : ret="TimeTicks"; break;
	case 4 : ret="String"; break;
	case 6 : ret="Object Identifier"; break;
	case 5 : ret="Null"; break;
	case 70 : ret="Counter64"; break;
	case 71 : ret="Unsigned32"; break;
	case 68 : ret="Opaque"; break;
	case 64 : ret="IpAddress"; break;
	case 254 : ret="Table"; break;
	case 48 : ret="Table Entry"; break;

	default : ret="Unknown";
	}
	return ret;
    }

    /**
     * Returns a vector with all the stored mib entries.
     */
    public Vector mibElements(){
	// This is a snapshot of the shared store, and its order follows the Hashtable, not load order.
	Vector v = new Vector();
	for (Enumeration e = oidStore.elements() ; e.hasMoreElements() ;)
	    v.addElement(e.nextElement());
	return v;
    }

    /**
     * Returns an array with the mib name and its oid, and its type.
     */
    public String[] resolveMibVariable(String mibname) throws SnmpStatusException {
	String ret[]=(String[])oidStore.get(mibname);

	// Direct hit on the variable name
	if (ret != null)
	    return ret;

	// Otherwise the name is looked up as an oid value
	int dotpos = mibname.indexOf('.');
	// A name without a dot that is not a key cannot be an oid, so lookup ends here.
	if (dotpos < 0)
	    throw new SnmpStatusException("Variable name <" + mibname
					  + "> not found in Oid repository");
	// A leading dot is dropped, so ".1.3.6.1.2.1.1.3" matches the stored "1.3.6.1.2.1.1.3".
	if (dotpos == 0)
	    mibname = mibname.substring(1, mibname.length());
	// This is a linear scan. ret is left non-null only on an exact oid match and null otherwise.
	for (Enumeration e = oidStore.elements() ; e.hasMoreElements() ;) {
	    ret =(String[])e.nextElement();
	    if (ret[1].equals(mibname))
		break;
	    else
		ret=null;
	}
	if (ret == null)
	    throw new SnmpStatusException("Variable name <" + mibname
					  + "> not found in Oid repository");
	return ret;
    }
}
