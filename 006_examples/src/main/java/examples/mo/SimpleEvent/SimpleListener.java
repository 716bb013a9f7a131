package examples.mo.SimpleEvent;

import java.util.EventListener;

//
// The listener implemented in the PO passive data object.
//
public
interface SimpleListener
	extends EventListener
{
	/**
	 * Called by Simple on each state change.
	 */
	void handleEvent1(SimpleEvent event);
	/**
	 * Declared by the interface but never fired by Simple.
	 */
	void handleEvent2(SimpleEvent event);
}
