package examples.mo.SimpleEvent;

import java.util.EventListener;

//
// The listener interface that will be used in the mofed compiled
// code. This allow to extend the address space to the agent agent.
//
public
interface SimpleListenerMO
	extends EventListener
{
	/**
	 * Mirrors SimpleListener, but takes the serializable MO event instead of the native one.
	 */
	void handleEvent1(SimpleEventMO event);
	void handleEvent2(SimpleEventMO event);
}
