package examples.mo.SimpleEvent;

import java.io.Serializable;
import java.util.Vector;

//
// The CMF "passive" object to be managed by the CMF agent
//
public
class Simple
	implements Serializable
{
	//
	// Private fields - attributes
	//
	private String state = "initial state";
	/**
	 * Counts calls to setState, starting at zero, including calls that leave the value unchanged.
	 */
	private int nbChanges;
	
	//
	// SCCS ID
	//
	private static final String sccs_id=
		"@(#)Simple.java 3.1 09/29/98 SMI";
	
	//
	// Method to get the class version number.
	//
	public String getClassVersion()
	{
		return sccs_id;
	}
	
	//
	// Getter and Setter of the attributes
	//
	public String getState()
	{
		return state;
	}
	public void setState(String state)
	{
		this.state = state;
		// The counter is raised before the event is built, so the first change delivers 1.
		nbChanges++;
		deliverChange(new SimpleEvent(this, new Integer(nbChanges)));
	}
	public Integer getNbChanges()
	{
		return new Integer(nbChanges);
	}
	
	//
	// Listener table and Listener methods in the CMF PO
	//
	private Vector simpleListeners = new Vector();
	
	public synchronized void addSimpleListener(SimpleListener listener)
	{
		simpleListeners.addElement(listener);
	}
	
	public synchronized void removeSimpleListener(SimpleListener listener)
	{
		simpleListeners.removeElement(listener);
	}
	
	private void deliverChange(SimpleEvent event)
	{
		//
		// Clone listener table and if no listener stop
		//
		Vector targets;
		synchronized(this)
	   	{
			// Listeners are copied under the lock and called outside it, so a listener may add or
			// remove listeners without deadlock or a concurrent modification.
			targets = (Vector) simpleListeners.clone();
			if (targets.size() == 0) return;
		}
		//
		// Call listeners
		//
		Vector list = new Vector();
		for (int i=0; i<targets.size(); i++)
		{
		  SimpleListener target = (SimpleListener)targets.elementAt(i);
		  // Only handleEvent1 is ever fired, and an exception from one listener stops delivery to
		  // the ones after it.
		  target.handleEvent1(event);
		}
	}
}
