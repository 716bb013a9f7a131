/*
 * Carries a change count and a class version copied out of a SimpleEvent or another SimpleEventMO,
 * plus the name of the listener method to call, so a change can pass through the agent framework
 * as an EventObjectIfAgt.
 */
package examples.mo.SimpleEvent;

import com.sun.jaw.reference.agent.services.EventObjectIfAgt;
import com.sun.jaw.reference.client.mo.ManagedObject;

import java.util.EventObject;

//
// The ManagedObject native which is built from the SimpleEvent object
// properties or native piece of data.
//
public
class SimpleEventMO
		extends EventObject
		implements EventObjectIfAgt
{
	private Integer NbChanges;
	private String ClassVersion;
	private String method;

    /**
     * SimpleListenerStub builds one of these from each native event that Simple raises.
     */
    public SimpleEventMO(Object source, SimpleEvent sevent,
			String methodName) 
	{
		super(source);
		method = methodName;
		NbChanges = sevent.getNbChanges();
		ClassVersion = sevent.getClassVersion();
	}
	
    public SimpleEventMO(Object source, SimpleEventMO sevent,
			String methodName) 
	{
		super(source);
		method = methodName;
		NbChanges = sevent.getNbChanges();
		ClassVersion = sevent.getClassVersion();
	}
	
    /**
     * Moves an existing event onto a managed object as its source; method stays null here, so
     * getMethodName returns null.
     */
    public SimpleEventMO(SimpleEventMO sevent, ManagedObject source) 
	{
		super(source);
		NbChanges = sevent.getNbChanges();
		ClassVersion = sevent.getClassVersion();
	}
	
	public Integer getNbChanges() 
	{
		return NbChanges;
	}

	public String getClassVersion() 
	{
		return ClassVersion;
	}
	
	public String getMethodName() 
	{
		return method;
	}
}
