package examples.snmp.manager;

import com.sun.jaw.snmp.common.SnmpPduTrap;
import com.sun.jaw.snmp.common.SnmpVarBind;
import com.sun.jaw.snmp.manager.SnmpTrapListener;

/**
 * Prints every SNMPv1 trap that the trap agent of AsyncManager receives.
 */
public class TrapListenerImpl implements SnmpTrapListener {

    /**
     * Reports a trap: where it comes from, its codes and its variables.
     * @param trap the trap PDU decoded by the trap agent
     */
    public synchronized void processSnmpTrap(SnmpPduTrap trap) {

	// synchronized keeps the lines of two traps from mixing when they arrive together on this
	// listener.
	System.out.println("NOTE: TrapListenerImpl received trap :"); //NOI18N
	// The address and port the packet came from, which can differ from the agentAddr carried
	// inside the trap.
	System.out.println("\tFrom " + trap.address.getHostAddress() + ":" + trap.port); //NOI18N
	System.out.println("\tEnterprise= " + trap.enterprise + " AgentAddr= " + trap.agentAddr); //NOI18N
	System.out.println("\tGeneric= " + trap.genericTrap + " Specific= " + trap.specificTrap + //NOI18N
			   " TimeStamp= " + trap.timeStamp); //NOI18N
	SnmpVarBind[] list = trap.varBindList;
	for (int i = 0; i < list.length; i++) {
	    System.out.println("\tVarBind " + list[i].oid + " = " + list[i].value); //NOI18N
	}
    }
}
