package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.util.Enumeration;

/*
 * <p>This class is in charge of generating listener stubs.</p>
 */
public class ListenStubGenerator extends Generator {

    /*
     * Field construct
     * Description: stores the constructor of the listener stub (class wrapper)
     * Type: StringBuffer
     */
    protected StringBuffer construct = new StringBuffer();

    /*
     * Field listen
     * Description: the listener whose stub shall be generated.
     * Type: Listener
     */
    protected Listener listen;
    
    /*
     * Field stub_impl
     * Description: stores the stub methods (class wrapper)
     * Type: StringBuffer
     */
    protected StringBuffer stub_impl = new StringBuffer();

    private static final String sccs_id = "@(#)ListenStubGenerator.java 3.3 03/18/99 ACME";

    /*
     * Constructor ListenStubGenerator
     * @param listen the listener whose stub shall be generated
     * Description: builds a listener stub generator from an Listener. 
     */
    public ListenStubGenerator(Listener listen) {
	super(listen.getTheType());
	this.listen = listen;
	jConst = Def.CLASS;
	extend = " ";
	// The stub implements the listener by its fully qualified name when the listener has a
	// package, so the stub compiles in any package.
	String name = cName;
	if ((pkgName != null) && (pkgName.length() != 0))
	    name = pkgName + "." + cName;
	// The stub implements the listener type itself and is serializable.
	interf = Def.IMPLEMENT + name + ", " + Def.SERIAL;
	imports.addImport(Def.IMP_J_I);
    }

    /*
     * Method generateCode
     * @exception java.io.IOException it is propagated
     * Description: template method. Generates code to a file: generateConstructor and 
     * processListeners. Write it to a file. Also generates comments and handle 
     * imports. Calls closeFile.
     */
    public void generateCode() throws IOException {
	// add imports
	imports.addImport(Def.IMP_J_J_COMMON);
	imports.addImport(Def.IMP_J_J_CMF);

        String ofile = new String(cName + Def.Stub + ".java");
        out = openFile(ofile);

	Trace.info(MessageHandler.getMessage("gen.info.ifAgtStub.generate", ofile, 
					     rName));

	// generates the constructor
	generateConstructor();

	// generates the listener methods
	processListeners();

	// deal with imports
	imports.removeImport(pkgName);

        // write the new file
	cName += Def.Stub;
	// cName was given the stub suffix on the line above, so the header names the stub class and
	// not the listener.
	writeHeader(getCommentsStub(rName));
	// write the constructors
	write(construct.toString());
	// write the stub implementations
	write(stub_impl.toString());
	// Closes the class body; the constructor and stub methods must already be written, since write
	// appends in order.
	write("}\n");

        closeFile();
    }

    /*
     * Method generateConstructor
     * Description: generates the constructor of the interface stub agent.
     */
    protected void generateConstructor() {
	// The generated constructor names the stub as cName plus the stub suffix; it must run before
	// generateCode adds that suffix to cName, or the suffix would appear twice.
	construct = new StringBuffer(Def.TAB + Def.PUBLIC + cName + Def.Stub +
		"(com.sun.jaw.reference.agent.cmf.Framework framework, com.sun.jaw.reference.common.ObjectName name) {\n"
		+ Def.TAB2 + "this.cmf= framework" + Def.COMMA + Def.TAB2 +
				     "this.mo= name" + Def.COMMA + Def.TAB + "}\n\n");
    }

    /*
     * Method processListeners
     * Description: processes the listeners not handled as MO listeners (no support for
     * add/remove listener). Append the associated code to stub_impl
     */
    void processListeners() {
	Class type;
	String evtTyp;
	String moEvt;
	String methName;

	// just the normal listeners (coming from events)
	for (Enumeration e1= listen.getListenerMethods(); e1.hasMoreElements(); ) {
	    ListenerMeth li= (ListenerMeth) e1.nextElement();
	    type= li.getEventType();
	    imports.addImport(type); // import the needed class
	    evtTyp= Generator.getCName(type);
	    moEvt= Generator.getCName(type, getPackageName()) + Def.MO;
	    methName= li.getMethodName();
	    stub_impl.append(Def.TAB + Def.PUBLIC + Def.VOID + methName + "(" + evtTyp + " event) {\n" + Def.TAB2 +
			     moEvt + " newEvent= new " + moEvt + "(this, event, " + "\"" +
			     methName + "\")" + Def.COMMA + Def.TAB2 + "try {\n" + Def.TAB3 + 
			     "cmf.sendEvent(newEvent, mo)" + Def.COMMA +
			     Def.TAB2 + "} catch(Exception e) {\n" + Def.TAB3 + 
			     "Debug.printException(e)" + Def.COMMA + Def.TAB2 + "}\n" + Def.TAB + "}\n\n");
	    // Same body as the method above; only the parameter type differs, so a change to one
	    // should be made to both.
	    stub_impl.append(Def.TAB + Def.PUBLIC + Def.VOID + methName + "(" + moEvt + " event) {\n" + Def.TAB2 +
			     moEvt + " newEvent= new " + moEvt + "(this, event, " + "\"" +
			     methName + "\")" + Def.COMMA + Def.TAB2 + "try {\n" + Def.TAB3 + 
			     "cmf.sendEvent(newEvent, mo)" + Def.COMMA +
			     Def.TAB2 + "} catch(Exception e) {\n" + Def.TAB3 + 
			     "Debug.printException(e)" + Def.COMMA + Def.TAB2 + "}\n" + Def.TAB + "}\n\n");
	}
	// The cmf and mo fields are written after every method, since the stub only ever uses them
	// inside the generated constructor and methods.
	stub_impl.append(Def.TAB + Def.PRIVATE + "Framework cmf"  + Def.COMMA);
	stub_impl.append(Def.TAB + Def.PRIVATE + "ObjectName mo"  + Def.COMMA);
    }

}
