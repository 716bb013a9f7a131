package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.util.Enumeration;

/*
 * <p>This class generates the MO corresponding to a non-beany component.
 * Make sure it handles the generation of interface and inheritance from 
 * super class (in case it is an other non beany component).</p>
 */
public class MOGenerator extends MOStubGenerator {

    private static final String sccs_id = "@(#)MOGenerator.java 3.5 03/23/99 ACME";

    /*
     * Constructor
     * Description: builds a MO generator from a parser
     * @param parser the parser that contains the reflected objects
     * @param father the Class of the father to this object
     */
    public MOGenerator(Parser parser, Class father) {
        super(parser, father);
        // The MO is generated as an interface, so inherited MO types are added through the extends
        // list.
        jConst= Def.INTERF; 
        extend= Def.EXTENDS; 

	// find and process the interfaces
        InterfaceHandler hdl= parser.getInterfaceHandler();
	// Interfaces are processed before the father is appended, so interface MOs come first in
	// extend, each followed by a comma and a space.
	processInterfaces(hdl);

        try {
            // A father other than Object is extended through its own MO; otherwise the base
            // ManagedObject is extended.
            if ((father!= null) && !father.equals(Class.forName(Def.OBJECT))) {
		imports.addImport(father);
                extend+= Generator.getCName(father) + Def.MO + " ";
	    } else
		extend+= "com.sun.jaw.reference.client.mo.ManagedObject ";
	} catch(ClassNotFoundException e) { }

	// cName and interf are set after the super constructor, replacing any values it set.
	cName= rName + Def.MO;
	interf= "";
    }

    /*
     * Method generateCode
     * Description: template method. Generates code to a file: processProperties,
     * processPerformers and processListeners. Write it to a file. Also generates comments
     * and handle imports. Calls closeFile.
     */
    public void generateCode() throws IOException {
	// add imports
	imports.addImport(Def.IMP_J_R);
	imports.addImport(Def.IMP_J_J_MO);

        // The file name uses cName, which already carries the MO suffix.
        String ofile = new String(cName + ".java");
        out = openFile(ofile);

	Trace.info(MessageHandler.getMessage("gen.info.if.generate", ofile, rName));

	// generates the property access methods
	processProperties();

	// generates the performer methods
	processPerformers();

	// generates the add/remove listener methods
	processListeners();

	// deal with imports
	imports.removeImport(pkgName);

        // write the new file
	writeHeader(getCommentsMO(rName));
	// write the getters
	write(getter_impl.toString());
	// write the setters
	write(setter_impl.toString());
	// write the performers
	write(perf_impl.toString());
	// write the listeners
	write(listen_impl.toString());

	write("\n}\n");

        closeFile();
    }

    /*
     * Method generateGetterFromGetter
     * @param get the getter whose implemented getter must be added to the mo
     * description: adds the implemented getter corresponding to get to getter_impl
     */
    protected void generateGetterFromGetter(Getter get) {
        Property prop= get.getProperty();
	String ret, pname= prop.getName();

	// get the return type
        if (prop.isIndexed()) {
	    // For an indexed property the element type is used; a non-indexed accessor on it works on
	    // the whole array, so "[]" is added.
	    ret= Generator.getCName(prop.getComponentType());
	    if (!get.isIndexed())
		ret+= "[]";
	} else
	    ret= Generator.getCName(get.getReturnedType());
	// method declaration
	getter_impl.append(Def.TAB + Def.PUBLIC + ret + " " + get.getMethodName());
	// arguments
	if (get.isIndexed())
	    getter_impl.append("(int pos)\n" + 
			       Def.TAB2 + Def.THROWS + GET_EXCEPTION + ";\n\n");
	else
	    getter_impl.append("()\n" + 
			       Def.TAB2 + Def.THROWS + GET_EXCEPTION + ";\n\n");
    }

    /*
     * Method generateSetterFromSetter
     * @param set the setter whose implemented setters must be added to the mo
     * description: adds the implemented setters corresponding to set to setter_impl
     */
    protected void generateSetterFromSetter(Setter set) {
        Property prop= set.getProperty();
	String pname= prop.getName();
	String ret;

	// get the val type
	if (prop.isIndexed()) {
	    ret= Generator.getCName(prop.getComponentType());
	    if (!set.isIndexed())
		ret+= "[]";
	} else
	    ret= Generator.getCName(set.getReturnedType());
	// method decl
	setter_impl.append(Def.TAB + Def.PUBLIC + Def.VOID + set.getMethodName());
	// prop
	if (set.isIndexed())
	    setter_impl.append("(int pos, " + ret + " value)\n" + 
			       Def.TAB2 + Def.THROWS + SET_EXCEPTION + Def.COMMA + "\n");
	else
	    setter_impl.append("(" + ret  + " value)\n" + 
			       Def.TAB2 + Def.THROWS + SET_EXCEPTION + Def.COMMA + "\n");
	// Each setter also gets a companion "Set" plus property name method that takes an extra String
	// operation argument.
	setter_impl.append(Def.TAB + Def.PUBLIC + Def.VOID + "Set" + pname);
	if (set.isIndexed())
	    setter_impl.append("(int pos, String oper, " + ret + " value)\n" + 
			       Def.TAB2 + Def.THROWS + SET_EXCEPTION + Def.COMMA + "\n");
	else
	    setter_impl.append("(String oper, " + ret + " value)\n" + 
			       Def.TAB2 + Def.THROWS + SET_EXCEPTION + Def.COMMA + "\n");
    }

    /*
     * Method processAListener
     * @param listener, a listener whose stub must be processed
     * Desctription: process a single listener stub
     */
    protected void processAListener(Listener listener) {
        Class type;

        type= listener.getTheType();
        imports.addImport(type);
        // The listener's MO type is used as the argument, and the adder and remover names get the
        // MO suffix.
        String evtTyp = Generator.getCName(type, getPackageName()) + Def.MO;

        AddListener a = listener.getAdder();
        if(a != null) {
            Class mcast = a.getUnicast();
            if(mcast == null) {
                listen_impl.append(
                    Def.TAB + Def.PUBLIC + Def.VOID + a.getMethodName() + Def.MO + "(" + evtTyp + " x )\n" +
                    Def.TAB2 + Def.THROWS + LIS_EXCEPTION + Def.COMMA + "\n");
            } else {
		imports.addImport(mcast);
                listen_impl.append(
                    Def.TAB + Def.PUBLIC + Def.VOID + a.getMethodName() + Def.MO + "(" + evtTyp + " x )\n" +
                    Def.TAB2 + Def.THROWS + LIS_EXCEPTION + ", TooManyListenersException" + Def.COMMA + "\n");
	    }
        }
        Meth r= listener.getRemover();
        if(r != null)
            listen_impl.append(
                Def.TAB + Def.PUBLIC + Def.VOID + r.getMethodName() + Def.MO + "(" + evtTyp + " x )" + Def.COMMA + "\n");
    }

    /*
     * Method processAPerformer
     * @param perf the Performer to be processed
     * description: adds the implemented performer corresponding to perf to perf_impl
     */
    protected void processAPerformer(Performer perf) {
	Class ret= perf.getReturnedType();
	String rettype;
 
	// Only one array level is unwrapped: for int[][] the component is int[], named by getCName and
	// then given "[]".
	if (ret.isArray()) {
	    ret= ret.getComponentType();
	    rettype= Generator.getCName(ret) + "[]";
	} else
	    rettype= Generator.getCName(ret);
	imports.addImport(ret);

	// parameters
	perf_impl.append(Def.TAB + Def.PUBLIC + rettype + " " + perf.getMethodName() + "(");
	Class param[]= (Class []) perf.getParameterTypes();
	boolean printcomma= false;
	// With no parameters the declaration is closed at once and the loop below is skipped.
	if (param.length == 0) {
	    perf_impl.append(")\n" + 
			     Def.TAB2 + Def.THROWS + PER_EXCEPTION + Def.COMMA + "\n");
	    return;
	}
	for (int i= 0; i < param.length; i++) {
	    String type;
	    if (param[i].isArray())
		type= Generator.getCName(param[i].getComponentType())+ "[]";
	    else
		type= Generator.getCName(param[i]);
	    imports.addImport(param[i]);
	    if (printcomma) 
		perf_impl.append(", ");
	    // Parameters are named p0, p1 and so on by position.
	    perf_impl.append(type + " p" + i);
	    printcomma= true;
	}
	perf_impl.append(")\n" + 
		     Def.TAB2 + Def.THROWS + PER_EXCEPTION + Def.COMMA + "\n");
    }

    /*
     * Method processAnInterface
     * @param anInterface the Interface to be processed
     * description: adds the type of anInterface to imports
     */
    protected void processAnInterface(Interface anInterface) {
	Class type= anInterface.getTheType();
	imports.addImport(type);
    }

    /*
     * Method processInterfaces
     * @param hdl the interface handler storing all the interfaces
     * description: adds interfaces to be extended to the extend field
     */
    protected void processInterfaces(InterfaceHandler hdl) {
        // interfaces is read from the inherited state, not from hdl, which is not used here.
        if (interfaces == null) return;
        if (interfaces.isEmpty()) return;

        for (Enumeration e= interfaces.elements(); e.hasMoreElements(); ) {
	    Interface inter= (Interface) e.nextElement();
	    extend+= Generator.getIName(inter)+ Def.MO + ", ";
	    processAnInterface(inter);
         }
    }
}
