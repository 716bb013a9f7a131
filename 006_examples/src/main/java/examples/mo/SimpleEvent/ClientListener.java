package examples.mo.SimpleEvent;

//
// The listener of the client: SimpleEvent.Client adds it on the SimpleMO
// object. The adaptor calls the method that the event names, with the
// event rebuilt around the client's SimpleMO as its source.
//
public
class ClientListener
	implements SimpleListenerMO
{
	/**
	 * Prints the event sent by Simple when its state changes.
	 */
	public void handleEvent1(SimpleEventMO event)
	{
		// The leading newline sets each event apart from earlier output.
		System.out.println("\n>>> ClientListener: received a SimpleEventMO " +
						   "in handleEvent1");
		System.out.println("event.nbChanges    = " + event.getNbChanges());
		System.out.println("event.classVersion = " + event.getClassVersion());
	}

	/**
	 * Prints the event received in handleEvent2.
	 */
	public void handleEvent2(SimpleEventMO event)
	{
		// Same output as handleEvent1 except the method name, so the printout shows which method
		// the adaptor called.
		System.out.println("\n>>> ClientListener: received a SimpleEventMO " +
						   "in handleEvent2");
		System.out.println("event.nbChanges    = " + event.getNbChanges());
		System.out.println("event.classVersion = " + event.getClassVersion());
	}
}
