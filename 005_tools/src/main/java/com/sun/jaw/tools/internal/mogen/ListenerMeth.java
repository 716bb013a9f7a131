package com.sun.jaw.tools.internal.mogen;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/*
 * <p>This class implements the notion of listener methods. Listener methods are those
 * implemented by the listener (i.e actionPerformed). Each time a listener
 * has no add/remove listener method associated with it (= no factories), a 
 * ListenerMeth is created.</p>
 */
public class ListenerMeth extends Meth {

    /*
     * Field lName
     * Description: the ListenerMeth name
     * Type: String
     */
    protected String lName = null;
    /*
     * Field eventType
     * Description: stores the EventObject type
     * Type: Class
     */
    Class eventType;

    private static final String sccs_id =
    "@(#)ListenerMeth.java 3.1 09/29/98 ACME";

    /*
     * Constructor ListenerMeth
     * @exception InvalidPatternException thrown when the method is not valid
     * @param lName the name of the method
     * @param meth the method
     * Description: builds a listener method from a method
     */
    public ListenerMeth(String lName, Method meth) throws InvalidPatternException {
	super(meth);
	this.lName = lName;
    }

    /*
     * Method getEventType
     * @return the type of the event object. Null if the method is not a listener method.
     * Description: returns the class of the argument of the method
     */
    public Class getEventType() {
        return eventType;
    }

    /*
     * Method validateDesignPattern
     * @exception InvalidPatternException if the method is not a listener method
     * Description: checks whether the method matches the ListenerMeth pattern,
     * and update eventType.
     */
    public void validateDesignPattern() throws InvalidPatternException {
        // A primitive return type other than void rejects the method; object return types are
        // accepted.
        Class tmp = (Class) method.getReturnType();
        if ( tmp.isPrimitive() && !tmp.equals(void.class))
            throw new InvalidPatternException(
                    MessageHandler.getMessage("design.int.param.rt", tmp.toString(),
                    				method.toString()));
        Class[] param = (Class[]) method.getParameterTypes();
        // A listener method must take exactly one argument, the event.
        if(param.length != 1)
            throw new InvalidPatternException(MessageHandler.getMessage("design.int.param.nb", method.toString()));

        Class type = null;
        try {
            type = (Class) Class.forName(Def.EVENT_OBJ);
        } catch(Exception e) {
        }
        boolean found = false;
        Class t;
        // Walks up the argument's superclass chain until the event object class named by
        // Def.EVENT_OBJ is met or the chain ends.
        for(t=param[0]; !found && t != null; t=t.getSuperclass())
            if(type.equals(t)) {
                found = true;
		// eventType stays null until a method passes this check.
		eventType = (Class) param[0];
		if (!Modifier.isPublic(eventType.getModifiers()))
		    Trace.warning(MessageHandler.getMessage("compile.warning.notpublic",
							    eventType.getName()));
                break;
            }
        // The method is rejected when no class in the argument's chain matches.
        if(!found || t == null)
            throw new InvalidPatternException(
                MessageHandler.getMessage("design.int.req.eventO", (String) param[0].toString()));
    }
}
