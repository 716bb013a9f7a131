package com.sun.jaw.tools.internal.mogen;

import java.io.Serializable;
import java.util.Hashtable;

/*
 * class which is used to store the interfaces which were encountered
 * while parsing a given class
 */
public class InterfaceHandler implements Serializable
{
    private static final String sccs_id=
	"@(#)InterfaceHandler.java 1.1 11/02/98 SMI";

    public InterfaceHandler() {
    }

    /**
     * Returns the live table, keyed by fully qualified class name.
     */
    public Hashtable getInterfaceList() {
	return list;
    }

    /**
     * The first Interface recorded for a name is kept, so repeated classes add no duplicates.
     */
    public void process(Class c) {
	Interface it;
	String name = new String( c.getName() );
	
	it = (Interface)list.get( name );
	if( it == null ) {
	    it = new Interface( name, c );
	    list.put( name,it );
	}
    }

    private Hashtable list=new Hashtable();
}
