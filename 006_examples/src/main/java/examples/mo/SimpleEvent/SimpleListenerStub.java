package examples.mo.SimpleEvent;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import java.io.Serializable;

//
// The stub which is added as listener in the PO native object. 
// This listener can be called in a container on another machine and can build
//  the events and propagate it to the listener in the machine of the agent.
//
public
class SimpleListenerStub
		implements SimpleListener,
				   Serializable
{
	/**
	 * The agent framework through which the event is forwarded to the object named mo.
	 */
	private Framework cmf;
	private ObjectName mo;

	//
	// Stub constructor has two parameters, the agent cmf which is called
	// and the object name of the listener being the PO stub
	//	
	public SimpleListenerStub(Framework c, ObjectName o)
	{
		cmf = c;
		mo = o;
	}

	//
	// The two handleEvent are specified in the PO java listener
	// and will call the cmf of the agent to deliver the event.
	//
	public void handleEvent1(SimpleEvent sevent)
	{
		SimpleEventMO mosevent;

		// The stub becomes the event source, and the method name tells the receiver which handler
		// to call.
		mosevent = new SimpleEventMO(this, sevent, "handleEvent1");
		try
		{
			cmf.sendEvent(mosevent, mo);
		}
		catch (Exception e)
		{
			// A failed send is only logged, so the caller never learns that delivery failed.
			Debug.printException(e);
		}
	}

	/**
	 * Overload for events that have already been converted, used when this stub forwards an event
	 * again.
	 */
	public void handleEvent1(SimpleEventMO sevent)
	{
		SimpleEventMO mosevent;

		mosevent = new SimpleEventMO(this, sevent, "handleEvent1");
		try
		{
			cmf.sendEvent(mosevent, mo);
		}
		catch (Exception e)
		{
			Debug.printException(e);
		}
	}

	public void handleEvent2(SimpleEvent sevent)
	{
		SimpleEventMO mosevent;

		mosevent = new SimpleEventMO(this, sevent, "handleEvent2");
		try
		{
			cmf.sendEvent(mosevent, mo);
		}
		catch (Exception e)
		{
			Debug.printException(e);
		}
	}

	public void handleEvent2(SimpleEventMO sevent)
	{
		SimpleEventMO mosevent;

		mosevent = new SimpleEventMO(this, sevent, "handleEvent2");
		try
		{
			cmf.sendEvent(mosevent, mo);
		}
		catch (Exception e)
		{
			Debug.printException(e);
		}
	}
}
