package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Generates an interface extending java.util.EventListener that declares one method per listener
 * method. Each method takes the MO form of its event.
 */
public class ListenMOGenerator extends Generator
{
    private static final String sccs_id=
	"@(#)ListenMOGenerator.java 3.3 03/18/99 SMI";

    public ListenMOGenerator(Listener listen)
    {
	super( listen.getTheType());

	this.listen=listen;
	jConst=Def.INTERF;
	// Listener interface extends java.util.EventListener
	imports.addImport(Def.IMP_J_U);
	extend=" "+Def.EXTENDS+" java.util.EventListener ";
	// Named rName followed by Def.MO, the same suffix the event generator uses.
	cName= rName + Def.MO;
	interf="";
    }

    /**
     * Implementation of Generator abstract method
     */
    public void generateCode() throws IOException
    {
	String	filename;

	imports.addImport(Def.IMP_J_J_MO);
	filename= new String(cName+".java");
	out= openFile(filename);
	Trace.info(MessageHandler.getMessage("gen.info.ifListMO.generate",
					     filename,
					     rName));

	// Process listener
	processInterface();

	// No import needed for our own package
	imports.removeImport(pkgName);
	// processInterface has to run before this call because it adds the event imports.
	writeHeader( getCommentsMO( rName ));
	write( interf_impl.toString());
	write("}\n");

	// Close file
	closeFile();
    }

    /**
     * Create the method declarations for the listener functions
     */
    void processInterface()
    {
	Enumeration	e= listen.getListenerMethods();
	Class		eventClass;
	String		eventName;
	ListenerMeth	lm;

	// Iterate through all methods in interface
	while(e.hasMoreElements())
	{
	    lm=(ListenerMeth)e.nextElement();
	    eventClass= lm.getEventType();
	    imports.addImport(eventClass);
	    // The event type is renamed into this generator's package: event "a.b.FooEvent" with
	    // package "x.y" gives "x.y.FooEvent" followed by Def.MO.
	    eventName= new String(Generator.getCName(eventClass,getPackageName()) + Def.MO);
	    interf_impl.append(Def.PUBLIC + Def.VOID + lm.getMethodName() + "(" + eventName + " event)" + Def.COMMA + "\n");
	}
    }

    /**
     * Cache interface field
     */
    protected StringBuffer	interf_impl= new StringBuffer();
    protected Listener		listen;
}
