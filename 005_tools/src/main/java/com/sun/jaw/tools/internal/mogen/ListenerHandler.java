package com.sun.jaw.tools.internal.mogen;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * <p>This class handle the listeners contained in the components in order to
 * keep a list of listeners.</p>
 */
public class ListenerHandler implements Serializable {

    /*
     * Field list
     * Description: the list of Listener
     * Type: Hashtable
     */
    private Hashtable list= new Hashtable();

    private static final String sccs_id =
    "@(#)ListenerHandler.java 3.1 09/29/98 ACME";

    /*
     * Constructor ListenerHandler
     * Description: builds a listener handler.
     */
    public ListenerHandler() {
    }

    /*
     * Method getEventTypeList
     * @return the event types of all the handled listeners
     */
    public Hashtable getEventTypeList() {
	Hashtable ht= new Hashtable();
	Enumeration e1, e2;
	// Merges the event types of every handled listener; a type shared by several listeners is kept
	// once because it is both key and value.
	for (e1= list.elements(); e1.hasMoreElements();)
	    for (e2= ((Listener) e1.nextElement()).getEventTypes().elements(); e2.hasMoreElements();) {
		Class typ= (Class) e2.nextElement();
		ht.put(typ, typ);
	    }
	return ht;
    }

    /*
     * Method getListenerList
     * @return the list of listeners
     * Description: returns the list of listeners handled by this handler.
     */
    public Hashtable getListenerList() {
        return (Hashtable) list;
    }

    /*
     * Method process
     * @param add the method that do the job of add/remove
     * @exception InvalidTypeException
     * @exception InvalidPatternException
     * Description: checks whether a newly found listener already exists in list. If yes,
     * adds a new method to listener. If no, create a new Listener and add the Meth.
     */
    public void process(AddRemListener add) throws InvalidTypeException, InvalidPatternException {
        Listener li;

        // Listeners are keyed by their type, so every add or remove method for the same type joins
        // one Listener.
        Class key= (Class) add.getListenerType();
	li= (Listener) list.get(key);
	// The first method seen for a type creates its Listener; later ones reuse it.
	if (li == null) {
	    li= new Listener(key);
	    list.put(key, li);
	}
	// Registration happens for both new and existing listeners.
	add.register(li);
    }

}
