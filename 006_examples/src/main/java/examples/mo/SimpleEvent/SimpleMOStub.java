/*
 * Implements SimpleMO by forwarding each attribute access through an AdaptorMO to the remote
 * object named objectName, keeping the last value read in a field. When group is true, getters and
 * setters only queue attribute names or Modifications. readObject or modifyObject then sends the
 * queue in one adaptor call and copies the returned properties back through handlePropertyList.
 * The stub is also its own SimpleListenerMO, so native SimpleListener objects share one remote
 * registration. setObjectName and setAdaptorMO must run before any non-group attribute call or
 * listener call, since those paths use adaptor and objectName.
 */
package examples.mo.SimpleEvent;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TooManyListenersException;
import java.util.Vector;

public
class SimpleMOStub
	implements SimpleMO,
			   MOIf,
			   SimpleListenerMO
{
	/**
	 * Last values read from the agent; in group mode the getters return these without contacting
	 * the agent, so they stay null until a read fills them.
	 */
	private Integer NbChanges;
	private String ClassVersion;
	private String State;
	
	/**
	 * Set once by setObjectName; connect refuses to run while it is null.
	 */
	protected ObjectName objectName;
	protected AdaptorMO adaptor;
	
	//
	// Listener hastable and vector
	//
	private Hashtable v_SimpleListenerMO = new Hashtable();
	/**
	 * handleEvent1 and handleEvent2 walk this list, and only its SimpleListenerStub entries
	 * receive events.
	 */
	private Vector v_SimpleListener = new Vector();

	//
	// ModificationList buffer
	//
	protected ModificationList currModifList = new ModificationList();
	/**
	 * Attribute names queued by getters in group mode; readObject sends them in one call.
	 */
	protected Vector currIdList = new Vector();
	/**
	 * Holds all three attribute names, so readAll can fetch everything in one getValues call.
	 */
	protected Vector propertyList = new Vector();
	/**
	 * Set through setGroupOper; switches every getter and setter between immediate adaptor calls
	 * and queueing.
	 */
	protected boolean   group = false;
	
	public SimpleMOStub()
	{
		//
		// Add all the attributes name to the property table
		//
		propertyList.addElement("NbChanges");
		propertyList.addElement("ClassVersion");
		propertyList.addElement("State");
	}
	
	//
	// Getter and Setter of the attributes
	//
	public Integer getNbChanges()
		throws
			InstanceNotFoundException,
			PropertyNotFoundException,
			InvocationTargetException
	{
		// In group mode the value returned is the one cached before this call, e.g. null on a
		// fresh stub, because the fetch waits for readObject(true).
		if (group)
			currIdList.addElement("NbChanges");
		else
		{
			Integer p_NbChanges = (Integer)adaptor.getValue(
				objectName, "NbChanges");
			NbChanges = p_NbChanges;
		}
		return NbChanges;

	}
	
	public String getClassVersion()
		throws
			InstanceNotFoundException,
			PropertyNotFoundException,
			InvocationTargetException
	{
		if (group)
			currIdList.addElement("ClassVersion");
		else
		{
			String p_ClassVersion = (String)adaptor.getValue(
				objectName, "ClassVersion");
			ClassVersion = p_ClassVersion;
		}
		return ClassVersion;

	}
	
	public String getState()
		throws
			InstanceNotFoundException,
			PropertyNotFoundException,
			InvocationTargetException
	{
		if (group)
			currIdList.addElement("State");
		else
		{
			String p_State = (String)adaptor.getValue(
				objectName, "State");
			State = p_State;
		}
		return State;

	}
	
	public void setState(String p_State)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			PropertyNotFoundException,
			InvalidPropertyValueException,
			ClassNotFoundException,
			InstantiationException,
			InvocationTargetException
	{
		// Queued with an empty string as the third Modification argument, the same value the
		// immediate setValue call passes.
		if (group)
			currModifList.addElement(new Modification("State",
				p_State, ""));
		else
			adaptor.setValue(objectName, "State",
				p_State, "");
	}
	
	public void SetState(String oldSer, String newSer)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			PropertyNotFoundException,
			InvalidPropertyValueException,
			ClassNotFoundException,
			InstantiationException,
			InvocationTargetException
	{
		// Works like setState, except the caller's old value fills the third argument instead of
		// an empty string.
		if (group)
			currModifList.addElement(new Modification("State",
				newSer,
				oldSer));
		else
			adaptor.setValue(objectName, "State",
				newSer,
				oldSer);
	}


	public synchronized void addSimpleListenerMO(
		SimpleListenerMO mlistener)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			InstantiationException,
			ClassNotFoundException
	{
		// A TooManyListenersException is swallowed, so the listener is simply not recorded and the
		// call returns normally.
		try
		{
			// The adaptor returns an ObjectName for the new remote listener; it becomes the key
			// used later to find and remove that registration.
			ObjectName listener = adaptor.addListener( this, mlistener,
				"examples.mo.SimpleEvent.SimpleListener");
			v_SimpleListenerMO.put(listener, mlistener);
		}
		catch (TooManyListenersException e)
		{
			//
			// No exception
			//
			return;
		}
	}

	public synchronized void removeSimpleListenerMO(
			SimpleListenerMO mlistener)
	{
		Enumeration e = v_SimpleListenerMO.keys();
		while (e.hasMoreElements())
		{
			ObjectName listener = (ObjectName)e.nextElement();
			// Compares by identity rather than equals, so only the exact instance passed to
			// addSimpleListenerMO matches, and the loop removes each registration it holds.
			if (v_SimpleListenerMO.get(listener) == mlistener)
			{
				v_SimpleListenerMO.remove(listener);
				adaptor.removeListener(this, listener);
			}
		}
	}

	public synchronized void addSimpleListener(
		SimpleListener mlistener)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			InstantiationException,
			ClassNotFoundException
	{
			// The stub registers itself remotely once, for the first local listener, and then fans
			// incoming events out to v_SimpleListener.
			if (v_SimpleListener.isEmpty())
				addSimpleListenerMO(this);
			v_SimpleListener.addElement(mlistener);
	}

	public synchronized void removeSimpleListener(
			SimpleListener mlistener)
	{
			// The remote registration of this stub is removed once no local listeners
			// are left in the list.
			v_SimpleListener.removeElement(mlistener);
			if (v_SimpleListener.isEmpty())
				removeSimpleListenerMO(this);
	}


	public void handleEvent1(SimpleEventMO sevent)
	{
		Enumeration e = v_SimpleListener.elements();
		while (e.hasMoreElements())
		{
			// Only the listener stubs take the event as it comes from the agent.
			Object l = e.nextElement();
			if (l instanceof SimpleListenerStub)
				((SimpleListenerStub)l).handleEvent1(sevent);
		}
	}

	public void handleEvent2(SimpleEventMO sevent)
	{
		Enumeration e = v_SimpleListener.elements();
		while (e.hasMoreElements())
		{
			// Only the listener stubs take the event as it comes from the agent.
			Object l = e.nextElement();
			if (l instanceof SimpleListenerStub)
				((SimpleListenerStub)l).handleEvent2(sevent);
		}
	}

	//
	// MOif methods implementation
	//
	
	public void setObjectName(ObjectName objName)
	{
		// Only the first name sticks; once objectName is non-null, later calls are ignored.
		if (objectName == null) objectName = objName;
	}
	
	public void setAdaptorMO(AdaptorMO adaptorServer)
	{
		adaptor = adaptorServer;
	}
	
	public void handlePropertyList(PropertyList p_List)
	{
		// A null or empty list leaves the cached fields unchanged.
		if (p_List == null) return;
		if (p_List.isEmpty()) return;
		
		Enumeration e = p_List.elements();
		while (e.hasMoreElements())
		{
			Property p = (Property)e.nextElement();
			// Each Property updates the cache field whose name matches; unknown names are ignored,
			// and a value of the wrong type throws ClassCastException at the cast.
			if (p.getProperty().equals("NbChanges"))
				NbChanges = (Integer)p.getValue();
			if (p.getProperty().equals("ClassVersion"))
				ClassVersion = (String)p.getValue();
			if (p.getProperty().equals("State"))
				State = (String)p.getValue();
				
		}
	}
	
	public ObjectName getObjectName()
	{
		return objectName;
	}
	
	public AdaptorMO getAdaptorMO()
	{
		return adaptor;
	}
	
	public Boolean getGroupOper()
	{
		return new Boolean(group);
	}
	
	public void setGroupOper(Boolean go)
	{
		group = go.booleanValue();
	}
	
	public void readAll()
		throws
			InstanceNotFoundException
	{
		if (propertyList.isEmpty()) return;
		Object lock = null;
		// Fetches every name in propertyList in one call, whether or not group mode is on, and
		// refreshes each cache field that comes back.
		PropertyList p_List = adaptor.getValues(objectName, propertyList);
		handlePropertyList(p_List);
	}
	
	public void readObject(boolean commit)
		throws
			InstanceNotFoundException
	{
		// Passing false discards the queued names without contacting the agent.
		if (!commit)
		{
			currIdList.removeAllElements();
			return;
		}
		if (currIdList.isEmpty()) return;
		Object lock = null;
		PropertyList p_List;
		try
		{
			p_List = adaptor.getValues(objectName, currIdList);
		} finally {
		// Clearing the queue in finally means a failed fetch does not resend the same names on the
		// next commit.
		currIdList.removeAllElements();
		}
		handlePropertyList(p_List);
	}
	
	public void modifyObject(boolean commit)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			InvocationTargetException
	{
		if (!commit)
		{
			currModifList.removeAllElements();
			return;
		}
		if (currModifList.isEmpty()) return;
		Object lock = null;
		PropertyList p_List;
		try
		{
			// The adaptor returns properties after the change, and these refresh the cache just as
			// a read does.
			p_List = adaptor.setValues(objectName, currModifList);
		} finally {
		currModifList.removeAllElements();
		}
		handlePropertyList(p_List);
	}
	
	public void deleteObject()
		throws
			InstanceNotFoundException,
			InvocationTargetException
	{
		adaptor.deleteMO(objectName);
	}
	
	public void deleteCmf()
		throws
			InstanceNotFoundException,
			InvocationTargetException
	{
		// Has the same effect as deleteObject: the remote instance named objectName is removed.
		deleteObject();
	}
	
	public void disconnect()
	{
		// Detaching is left to the adaptor through cb_disconnect; a stub that was never given an
		// adaptor throws CommunicationException.
		if (adaptor!=null)
			adaptor.cb_disconnect(this);
		else
			throw new CommunicationException("C-bean not connected");
	}
	
	public void connect(AdaptorMO adaptorMO)
	{
		// The checks run in this order, so a stub without a name fails first even when the adaptor
		// argument is also null.
		if (objectName==null)
			throw new CommunicationException("C-bean with no object name");
		if (adaptor!=null)
			throw new CommunicationException("C-bean not disconnected");
		if (adaptorMO==null)
			throw new CommunicationException(
				"C-bean can not connect to null adaptor");
		// The adaptor does the attachment through cb_connect; this method itself never sets the
		// adaptor field.
		adaptorMO.cb_connect(this);
	}
}
