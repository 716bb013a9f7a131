package examples.snmp.agent;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.snmp.common.SnmpInt;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;
import java.util.Vector;

/**
 * Sends through the SNMP adaptor of <CODE>Agent</CODE> a linkDown trap, then
 * a linkUp trap, in turn every 10 seconds, for the interface given by the
 * <CODE>ifIndex</CODE> key of its name (1 by default). The trap carries the
 * variable ifIndex of the interface.
 */
public class LinkTrapGenerator implements Runnable, Serializable {

    private int ifIndex = 1;

    /**
     * The field is also the stop signal read by run. Being transient, it is not serialized.
     */
    private transient Thread thread = null;

    /**
     * Registers the generator in the framework and starts sending the traps.
     */
    public void initCmf(Framework cmf, ObjectName name) throws InstanceAlreadyExistException {
	// A property that is missing or not an Integer leaves ifIndex at 1.
	Object value = name.getProperty("ifIndex");
	if (value instanceof Integer)
	    ifIndex = ((Integer) value).intValue();
	// Registration comes first, so no thread starts when addObject throws.
	cmf.addObject(this, name);
	thread = new Thread(this, "LinkTrapGenerator ifIndex=" + ifIndex);
	// A daemon thread does not keep the JVM running.
	thread.setDaemon(true);
	thread.start();
    }

    /**
     * Stops sending the traps when the generator is removed from the framework.
     */
    public void deleteCmf() {
	// The thread is not interrupted. It stops at its next check, up to 10 seconds later.
	thread = null;
    }

    /**
     * Sends the traps until the generator is removed.
     */
    public void run() {
	// linkDown (2), then linkUp (3)
	int generic = 2;
	// Runs only while this thread is the one in the field. A later initCmf replaces the field, and
	// the older loop then ends.
	while (thread == Thread.currentThread()) {
	    Vector varBindList = new Vector();
	    // The ifIndex column with the row index appended. For example, ifIndex 1 gives
	    // 1.3.6.1.2.1.2.2.1.1.1.
	    varBindList.addElement(new SnmpVarBind(new SnmpOid("1.3.6.1.2.1.2.2.1.1." + ifIndex),
						   new SnmpInt(ifIndex)));
	    try {
		// A failed send is printed, and the loop goes on to the next trap.
		Agent.getSnmpAdaptor().sendTrap(generic, 0, varBindList);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    generic = (generic == 2) ? 3 : 2;
	    try {
		Thread.sleep(10000);
	    } catch (InterruptedException e) {
		// An interrupt ends the thread.
		return;
	    }
	}
    }
}
