package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * <p>This class implements the notion of listener. A listener has several representations
 * through the mo generator: an AddListener method, a RemListener method, a 
 * set of ListenerMeth. A listener is obtained by looking for a public addListener method
 * and the public methods of the the arguments of the addListener method.</p>
 */
public class Listener {

    /*
     * Field lName
     * Description: contains the String used as reference for this listener.
     * Type: String
     */
    protected String lName= null;
    /*
     * Field theType
     * Description: contains the Class that represents the listener.
     * Type: Class
     */
    protected Class theType;
    /*
     * Field methList
     * Description: contains the Vector of the ListenerMeths found in the listener.
     * Type: Vector
     */
    protected Vector methList= new Vector();
    /*
     * Field add
     * Description: contains the addListener method that register the addListener.
     * Type: AddListener
     */
    protected AddListener add= null;
    /*
     * Field rem
     * Description: contains the remListener method that unregister the listener.
     * Type: RemListener
     */
    protected RemListener rem= null;
    /*
     * Field source
     * Description: contains the Class which fires event 
     */
    protected Class source= null;

    private int hashCode;

    /*
     * Constructor Listener
     * @param type the Class that represents the listener
     * @exception InvalidTypeException
     * @exception InvalidPatternException
     * Description: builds an listener from the Class argument. 
     */
    public Listener(Class type) throws InvalidTypeException, InvalidPatternException {
	theType= type;

	// warn when the listener type is not public
	if (!Modifier.isPublic(theType.getModifiers()))
	    Trace.warning(MessageHandler.getMessage("compile.warning.notpublic", theType.getName()));
	
	// The hash code is taken once from the listener type, so two Listeners on the same type hash
	// alike.
	hashCode= type.hashCode();
	// getMethods returns only public methods, inherited ones included.
	Method meth[]= theType.getMethods();
	if (meth == null)
	    throw new InvalidPatternException(MessageHandler.getMessage("compile.error.noMeth", type.toString()));

	for (int i= 0; i < meth.length; i++) {
	    // Only methods declared by the listener type itself are kept; inherited public methods are
	    // skipped.
	    if (meth[i].getDeclaringClass().equals(theType))
		methList.addElement(new ListenerMeth(meth[i].getName(), meth[i]));
	}
    }

    /*
     * Method addAdder
     * @param adder an AddListener method that register this listener
     * Description: register an AddListener method in this listener.
     */
    public void addAdder(AddListener adder) {
        add= adder;
    }

    /*
     * Method addRemover
     * @param remover an Remover method that unregister the listener
     * Description: register a RemListener method that unregister the listener.
     */
    public void addRemover(RemListener remover) {
        rem= remover;
    }

    /*
     * Method getAdder
     * @return the add method that register the listener
     * Description: returns the add method that register the listener. This can be null if the 
     * listener has no AddListener method.
     */
    public AddListener getAdder() {
        return add;
    }

    /*
     * Method getEventTypes
     * @return the hashtable of events types associated with this listener
     * Description: return the hashtable containing the events types associated with this listener.
     */
    public Hashtable getEventTypes() {
	// The event type is used as both key and value, so each type appears once however many methods
	// share it.
	Hashtable ht= new Hashtable();
	for (Enumeration e= methList.elements(); e.hasMoreElements(); ) {
	    ListenerMeth lm= (ListenerMeth) e.nextElement();
	    Class typ= lm.getEventType();
	    ht.put(typ, typ);
	}
	return ht;
    }

    /*
     * Method getListenerMethods
     * @return an Enumeration of ListenerMeths
     * Description: returns an enumeration of ListenerMeths. These are the methods extracted
     * from the listener.
     */
    public Enumeration getListenerMethods() {
        return methList.elements();
    }

    /*
     * Method getRemover
     * @return the remover method that unregister the listener
     * Description: returns the remover that unregister the listener. This can be null if the 
     * listener has no RemListener method.
     */
    public RemListener getRemover() {
        return rem;
    }

    /*
     * Method getTheType
     * @return the Class representing the listener
     * Description: returns the Class representing this listener. This class implements
     * the listener design pattern.
     */
    public Class getTheType() {
        return theType;
    }

    /**
     * hashCode is overridden without equals, so two Listeners on the same type hash alike but are
     * still unequal.
     */
    public int hashCode() {
	return hashCode;
    }

    private static final String sccs_id =
    "@(#)Listener.java 3.1 09/29/98 ACME";

}
