/*
 * Declares the client-side view of a remote Simple object. Each getter and setter reads or writes
 * one attribute in the agent and can fail with the checked exceptions it lists. Listeners can be
 * registered either as SimpleListenerMO, which receive SimpleEventMO, or as native SimpleListener.
 */
package examples.mo.SimpleEvent;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

//
// The Managed Object interface of the SimpleMO client
//
public
interface SimpleMO
	extends ManagedObject
{
	//
	// The following methods are the Getter and Setter of the attributes
	//
	Integer getNbChanges()
		throws
			InstanceNotFoundException,
			PropertyNotFoundException,
			InvocationTargetException;
	String getClassVersion()
		throws
			InstanceNotFoundException,
			PropertyNotFoundException,
			InvocationTargetException;
	String getState()
		throws
			InstanceNotFoundException,
			PropertyNotFoundException,
			InvocationTargetException;
	void setState(String state)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			PropertyNotFoundException,
			InvalidPropertyValueException,
			ClassNotFoundException,
			InstantiationException,
			InvocationTargetException;
	/**
	 * Two-string form of setState; SimpleMOStub sends newSer as the value and oldSer as the extra
	 * argument that setState leaves empty.
	 */
	void SetState(String oldSer, String newSer)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			PropertyNotFoundException,
			InvalidPropertyValueException,
			ClassNotFoundException,
			InstantiationException,
			InvocationTargetException;


	//
	// The following methods allow to add or remove a listener to 
	// the SimpleMO object
	//
	void addSimpleListenerMO(SimpleListenerMO molistener)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			InstantiationException,
			ClassNotFoundException;
		
	/**
	 * Declares no checked exceptions, unlike the add method, so callers can remove a listener
	 * without a try block.
	 */
	void removeSimpleListenerMO(SimpleListenerMO molistener);

	/**
	 * In SimpleMOStub these listeners are kept locally, and the stub registers itself remotely on
	 * their behalf.
	 */
	void addSimpleListener(SimpleListener mlistener)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			InstantiationException,
			ClassNotFoundException;
		
	void removeSimpleListener(SimpleListener mlistener);
}
