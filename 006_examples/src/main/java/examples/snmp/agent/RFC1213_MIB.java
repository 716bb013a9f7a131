package examples.snmp.agent;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.agent.internal.SnmpMibNode;

import java.io.Serializable;

/**
 * The MIB of module RFC1213-MIB.
 * Generated code: the beans of the groups hold the values.
 */
public class RFC1213_MIB extends SnmpMib implements Serializable {

    /**
     * Constructor.
     */
    public RFC1213_MIB() {
	// mibName also prefixes the framework names of the group beans in initCmf.
	mibName= "RFC1213_MIB";
    }

    /**
     * Registers the groups of the MIB.
     */
    public void init() throws IllegalAccessException {
	// The MIB is initialized once only.
	//
	if (isInitialized == true)  {
	    return ;
	}

	// Group Interfaces:
	// its meta class, bound to its bean.
	//
	{
	    InterfacesMeta meta= new InterfacesMeta((SnmpMib)this);
	    meta.setInstance(new Interfaces((SnmpMib)this));
	    // The meta class is bound to its bean before it is registered, so no request reaches an
	    // unbound meta.
	    root.registerNode("1.3.6.1.2.1.2", (SnmpMibNode)meta);
	}

	// Group System:
	// its meta class, bound to its bean.
	//
	{
	    SystemMeta meta= new SystemMeta((SnmpMib)this);
	    meta.setInstance(new System((SnmpMib)this));
	    root.registerNode("1.3.6.1.2.1.1", (SnmpMibNode)meta);
	}

	// The flag is set only after both groups are registered. init and initCmf share it, so
	// whichever runs first does the work.
	isInitialized= true;
    }

    /**
     * Registers the groups of the MIB and adds their beans to the framework.
     */
    public void initCmf(Framework cmf, ObjectName name)
	throws IllegalAccessException, ServiceNotFoundException,
	    InstanceAlreadyExistException  {
	// The MIB is initialized once only.
	//
	if (isInitialized == true)  {
	    return ;
	}

	// Keep the framework and add the MIB to it.
	//
	this.cmf= cmf;
	// The MIB is added before its groups. If addObject throws, nothing is registered and
	// isInitialized stays false.
	cmf.addObject(this, name);

	// Group Interfaces:
	// its meta class, bound to its bean.
	//
	{
	    InterfacesMeta meta= new InterfacesMeta((SnmpMib)this);
	    Interfaces instance = new Interfaces((SnmpMib)this);
	    meta.setInstance(instance);
	    root.registerNode("1.3.6.1.2.1.2", (SnmpMibNode)meta);
	    // For example, "RFC1213_MIB:examples.snmp.agent.Interfaces".
	    cmf.addObject(instance, new ObjectName(mibName + ":" + "examples.snmp.agent.Interfaces"));
	}

	// Group System:
	// its meta class, bound to its bean.
	//
	{
	    SystemMeta meta= new SystemMeta((SnmpMib)this);
	    System instance = new System((SnmpMib)this);
	    meta.setInstance(instance);
	    root.registerNode("1.3.6.1.2.1.1", (SnmpMibNode)meta);
	    cmf.addObject(instance, new ObjectName(mibName + ":" + "examples.snmp.agent.System"));
	}

	isInitialized= true;
    }

    private boolean isInitialized= false;

}
