package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.common.SnmpStatusException;

import java.io.Serializable;

/**
 * Class of System, generated from the MIB: the values of the system group
 * of the example agent. sysUpTime counts from the creation of the bean.
 * OID: 1.3.6.1.2.1.1.
 */
public class System implements Serializable {

    /**
     * Constructor of the bean of System.
     */
    public System(SnmpMib myMib) {
    }

    /**
     * Variable sysServices (1.3.6.1.2.1.1.7).
     */
    protected Integer SysServices= new Integer(72);

    /**
     * Variable sysLocation (1.3.6.1.2.1.1.6).
     */
    protected String SysLocation= new String("unknown");

    /**
     * Variable sysName (1.3.6.1.2.1.1.5).
     */
    protected String SysName= new String("localhost");

    /**
     * Variable sysContact (1.3.6.1.2.1.1.4).
     */
    protected String SysContact= new String("root@localhost");

    /**
     * Creation time of the bean, from which sysUpTime counts.
     */
    private long startTime= java.lang.System.currentTimeMillis();

    /**
     * Variable sysObjectID (1.3.6.1.2.1.1.2).
     */
    protected String SysObjectID= new String("1.3.6.1.4.1");

    /**
     * Variable sysDescr (1.3.6.1.2.1.1.1).
     */
    protected String SysDescr= new String("jaw SNMP agent example");

    /**
     * Variable sysServices (1.3.6.1.2.1.1.7).
     */
    public Integer getSysServices()
	throws SnmpStatusException {
	// sysServices is the sum of 2^(L-1) over the layers served: 72 = 2^6 + 2^3, layers 7 and 4.
	return SysServices;
    }

    /**
     * Variable sysLocation (1.3.6.1.2.1.1.6).
     */
    public String getSysLocation()
	throws SnmpStatusException {
	return SysLocation;
    }

    /**
     * Stores the value as given. checkSysLocation refuses nothing, so any string is accepted.
     */
    public void setSysLocation(String x)
	throws SnmpStatusException {
	SysLocation= x;
    }

    /**
     * Checks a value before it is set; throws SnmpStatusException to refuse it.
     */
    public void checkSysLocation(String x)
	throws SnmpStatusException {
    }

    /**
     * Variable sysName (1.3.6.1.2.1.1.5).
     */
    public String getSysName()
	throws SnmpStatusException {
	return SysName;
    }

    /**
     * Stores the value as given; checkSysName refuses nothing.
     */
    public void setSysName(String x)
	throws SnmpStatusException {
	SysName= x;
    }

    /**
     * Checks a value before it is set; throws SnmpStatusException to refuse it.
     */
    public void checkSysName(String x)
	throws SnmpStatusException {
    }

    /**
     * Variable sysContact (1.3.6.1.2.1.1.4).
     */
    public String getSysContact()
	throws SnmpStatusException {
	return SysContact;
    }

    /**
     * Stores the value as given; checkSysContact refuses nothing.
     */
    public void setSysContact(String x)
	throws SnmpStatusException {
	SysContact= x;
    }

    /**
     * Checks a value before it is set; throws SnmpStatusException to refuse it.
     */
    public void checkSysContact(String x)
	throws SnmpStatusException {
    }

    /**
     * Variable sysUpTime (1.3.6.1.2.1.1.3).
     */
    public Long getSysUpTime()
	throws SnmpStatusException {
	// Timeticks are hundredths of a second. For example, 12345 ms gives 1234. The platform class
	// needs its full name here because this class is named System.
	return new Long((java.lang.System.currentTimeMillis() - startTime) / 10);
    }

    /**
     * Variable sysObjectID (1.3.6.1.2.1.1.2).
     */
    public String getSysObjectID()
	throws SnmpStatusException {
	return SysObjectID;
    }

    /**
     * Variable sysDescr (1.3.6.1.2.1.1.1).
     */
    public String getSysDescr()
	throws SnmpStatusException {
	return SysDescr;
    }
}
