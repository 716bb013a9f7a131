package examples.mo.SimpleEvent;

import java.util.EventObject;

//
// The event object, native, passed as an argument of the handler listener method.
//
public
class SimpleEvent
	extends EventObject
{
	/**
	 * Holds the change count at the time the event was created.
	 */
	private Integer nbChanges;

	//
	// SCCS ID
	//
	private static final String sccs_id=
		"@(#)SimpleEvent.java 3.1 09/29/98 SMI";

    /**
     * The event source is the Simple object that changed; the count is the value after the change.
     */
    public SimpleEvent(Simple src, Integer beans) 
	{
		super(src);
		nbChanges = beans;
	}
	
	public Integer getNbChanges() 
	{
		return nbChanges;
	}

	//
	// Method to get the class version number.
	//
	public String getClassVersion()
	{
		return sccs_id;
	}
}
