package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * This <CODE>ListenStubGenHandler</CODE> object will generate the listener stubs
 * for all the listeners of the parsed mbean.
 * <P>
 */
public class ListenStubGenHandler implements Serializable { 

    /*------------------------------------------------------------------------------
      ATTRIBUTES
      ------------------------------------------------------------------------------*/

    /** Parser object (mbean to process) */
    private Parser parser;

    /** Generic *MO* for superclass */
    private Class sup;

    private static final String sccs_id= "@(#)ListenStubGenHandler.java 3.1 09/29/98 SMI";  

    /*------------------------------------------------------------------------------
      CONSTRUCTOR
      ------------------------------------------------------------------------------*/

    /** Creates a new <CODE>ListenStubGenHandler</CODE> object. */
    public ListenStubGenHandler(Parser p, Class sup) {
        this.parser = p;
        this.sup = sup;
    }   

    /*------------------------------------------------------------------------------
      PUBLIC METHODS
      ------------------------------------------------------------------------------*/

    /** Generate the stubs for all the listeners */
    public void generateCode() throws IOException {
        Listener l;
        ListenStubGenerator gen;
        // There is one stub generator per registered listener interface. Each one writes its own
        // file, so the unspecified table order does not matter.
        Hashtable listeners= parser.getListenerHandler().getListenerList();

        Enumeration e= listeners.elements();
        while (e.hasMoreElements()) {
            l= (Listener)e.nextElement();
            gen= new ListenStubGenerator(l);
            // Every stub gets the mbean's package name before generateCode runs. generateCode then
            // drops that package from the imports.
            gen.setPackageName(this.parser.getPackageName());
            gen.generateCode();
        }
    }
}
