package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * This <CODE>ListenMOGenHandler</CODE> object will generate the listener MO
 * interfaces for all the listeners of the parsed mbean.
 * <P>
 */
public class ListenMOGenHandler implements Serializable { 

    /*------------------------------------------------------------------------------
      ATTRIBUTES
      ------------------------------------------------------------------------------*/

    /** Parser object (mbean to process) */
    private Parser parser;

    /** Generic *MO* for superclass */
    private Class sup;

    private static final String sccs_id= "@(#)ListenMOGenHandler.java 3.1 09/29/98 SMI";

    /*------------------------------------------------------------------------------
      CONSTRUCTOR
      ------------------------------------------------------------------------------*/

    /** Creates a new <CODE>ListenMOGenHandler</CODE> object. */
    public ListenMOGenHandler(Parser p, Class sup) {
        this.parser = p;
        this.sup = sup;
    }   

    /*------------------------------------------------------------------------------
      PUBLIC METHODS
      ------------------------------------------------------------------------------*/

    /** Generate the *MO* for all the listeners */
    public void generateCode() throws IOException {
        Listener l;
        ListenMOGenerator gen;
        // There is one generator per registered listener interface. Each one writes its own file,
        // so the unspecified table order does not matter.
        Hashtable listeners= parser.getListenerHandler().getListenerList();

        Enumeration e= listeners.elements();
        while (e.hasMoreElements()) {
            l= (Listener)e.nextElement();
            gen= new ListenMOGenerator(l);
            // Every listener MO interface gets the mbean's package name before generateCode runs.
            // generateCode then drops that package from the imports.
            gen.setPackageName(this.parser.getPackageName());
            gen.generateCode();
        }
    }
}
