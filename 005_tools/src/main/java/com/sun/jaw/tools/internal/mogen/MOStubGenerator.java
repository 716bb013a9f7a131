package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Generator of ManagedObject stubs.
 *
 * An object of this class is used to generate MO stubs.
 * It may be useful to check <B>jaw.tools.Generator</B> javadoc
 * to get a synopsis of methods inherited from the master class.
 *
 */

public class MOStubGenerator extends CBeanGenerator {
    /**
     * Strings and code containing specific ManagedObject templates
     * (constructor, M.O. implementation, etc...)
     */
    protected StringBuffer	construct= new StringBuffer();
    protected StringBuffer	cache= new StringBuffer();
    protected String		mo_impl= new String();		// Implementation of the base M.O. class
    protected String		moif_impl= new String();	// Implementation of the MOIf for this stub
    protected String		moif_var= new String();		// MOIf specific variables
    protected StringBuffer	listen_impl= new StringBuffer();// Implementation of listener methods
    protected StringBuffer	listen_var= new StringBuffer();	// Listener hashtables definition
    protected StringBuffer	group_var= new StringBuffer();	// Group-specific variables
    protected StringBuffer	array_cont= new StringBuffer();	// Array controls methods
    protected StringBuffer	getter_impl= new StringBuffer();// getter methods
    protected StringBuffer	setter_impl= new StringBuffer();// setter methods
    protected StringBuffer	perf_impl= new StringBuffer();	// performer methods
    private static final String sccs_id= "@(#)MOStubGenerator.java 3.5 03/23/99 SMI";

    /**
     * Constructor.
     *
     * Generates the ManagedObject stub code, which works in conjonction
     * with the C-Bean.
     *
     * @param p		The parser object used to get class information and generate the stub
     * @param cls	The class of the bean for which a stub should be generated
     *
     */

    public MOStubGenerator(Parser p, Class cls) {
	super(p, cls);

	// At this point cName names the M.O. class, not the stub; processInterfaces() reads it, so the
	// stub is declared to implement "<rName>MO". Reassigning cName before that call would make the
	// stub implement itself.
	this.cName= new StringBuffer(rName).append(Def.MO).toString();

	// This must run before cName is switched to the stub name below. The order of these two steps
	// is what keeps the interface and the class name apart.
	processInterfaces();

	jConst= Def.CLASS;

	// A bean with no superclass to follow (null, or java.lang.Object) leaves extend empty. That
	// makes this stub the root of its hierarchy, and generateCode() and generateGroupVar() then
	// emit the shared base code and group fields here only.
	try {
	    if ((cls != null) && (!cls.equals(Class.forName(Def.OBJECT)))) {
		imports.addImport(cls);
		// A subclass stub extends the stub generated for the bean's superclass, "<super>MOStub",
		// and inherits the group fields and the base M.O. code from it.
		extend= new StringBuffer(Def.EXTENDS).append(Generator.getCName(cls)).append(Def.MO).append(Def.Stub).toString();
	    }
	} catch(ClassNotFoundException e) {}

	// From here on cName is the stub class name. generateCode() uses it for the file name and
	// generateConstructor() uses it for the constructor.
	this.cName= new StringBuffer(rName).append(Def.MO).append(Def.Stub).toString();
    }


    /**
     * Generates a control array method for an array property.
     *
     * Creates a control method which enlarges the array for the
     * indexed property, if necessary.
     * Pattern: <FONT COLOR=blue>
     *		<BR>protected void &lt;control prefix&gt;&lt;property name&gt;(int pos);
     *		<BR></FONT>
     *
     */

    protected void generateArrayControlFor(Property p) {
	if (p.isIndexed()) {
	    String	name= p.getName();
	    String	type= Generator.getCName(p.getComponentType());

	    // The emitted method grows the cache array only when pos is past its end. The new length
	    // is pos plus the granularity, so a burst of rising indexes does not reallocate on every
	    // call. For example, pos 12 with a granularity of 10 gives a 22-slot array, with the old
	    // items copied to the front.
	    array_cont.append(new StringBuffer(Def.TAB).append(Def.PROTECTED).append("void ").append(Def.CONTROL).append(name).append("(int pos) {\n").append(Def.TAB2).append("if (pos >= ").append(name).append(".length) {\n").append(Def.TAB3).append("//\n").append(Def.TAB3).append("//").append(MessageHandler.getMessage("stub.comment.array.cont", name)).append("\n").append(Def.TAB3).append("//\n").append(Def.TAB3).append(type).append("[] tmp= new ").append(type).append("[pos + ").append(Def.GRANUL).append("];\n").append(Def.TAB3).append("System.arraycopy(").append(name).append(", 0, tmp, 0, ").append(name).append(".length)").append(Def.COMMA).append(Def.TAB3).append(name).append("= tmp").append(Def.COMMA).append(Def.TAB2).append("}\n").append(Def.TAB).append("}\n\n").toString());
	}
    }


    /**
     * Generates attribute declaration for cache definition.
     *
     * Useful for local ManagedObject, to get locally-defined
     * property values.
     * Pattern: <FONT COLOR=blue>
     *		<BR>
     * 		&lt;property type&gt; &lt;property name&gt;
     * A granularity size is set for indexed properties.
     * </FONT>
     *
     * @return true if the property is indexed
     *
     */

    protected boolean generateCacheInfoFor(Property p) {
	boolean	 arr= false;

	// An indexed property is cached as a component-type array, pre-sized to the granularity field.
	// Any other property is cached as a single field of its declared type.
	if (p.isIndexed()) {
	    arr= true;
	    String	type= Generator.getCName(p.getComponentType());

	    // This initializer refers to the granularity field by name. processProperties() inserts
	    // that field at the front of the cache text whenever this branch is taken.
	    cache.append(new StringBuffer(Def.TAB).append(Def.PRIVATE).append(type).append("[] ").append(p.getName()).append("= new ").append(type).append("[").append(Def.GRANUL).append("]").append(Def.COMMA).toString());
	} else {
	    String	type= Generator.getCName(p.getTheType());

	    cache.append(new StringBuffer(Def.TAB).append(Def.PRIVATE).append(type).append(" ").append(p.getName()).append(Def.COMMA).toString());
	}

	// The result tells processProperties() whether the granularity field has to be declared.
	return arr;
    }


    /**
     * Generates the code for the ManagedObject stub.
     *
     * Entry point to be called by other objects calling the generator.
     * Generates ManagedObject stub, using all method declared in other
     * collaborators, in the same order as the master C-Bean (or aggregator).
     *
     */

    public void generateCode() throws IOException {
	imports.addImport(Def.IMP_J_U);
	imports.addImport(Def.IMP_J_R);
	imports.addImport(Def.IMP_J_J_ADAPT);

	String fileName= new String(new StringBuffer(cName).append(".java").toString());
	out= openFile(fileName);
	Trace.info(MessageHandler.getMessage("gen.info.stub.generate", fileName, rName));

	generateConstructor();

	// The MOIf code depends on extend, so generateConstructor() and the constructor must have set
	// it before this point.
	MOIfCode	code= new MOIfCode(extend, props);
	moif_var= code.getVar();
	moif_impl= code.getImpl();

	// Only the root stub, the one with an empty extend, carries the base M.O. implementation.
	// Subclass stubs inherit it.
	if (extend.length() == 0)
	    mo_impl= (new ManagedObjectCode()).getManagedObjectCode();

	// These three passes only fill the buffers. Nothing reaches the file until the writes below,
	// which fix the layout of the stub: fields first, then the constructor and the methods.
	processProperties();
	processPerformers();
	processListeners();

	// Types from the stub's own package need no import line.
	imports.removeImport(pkgName);
	writeHeader(getCommentsMOStub(new StringBuffer(rName).append(Def.MO).toString()));
	write(cache.toString());
	write(moif_var);
	write(listen_var.toString());
	write(group_var.toString());
	// The constructor fills propertyList. That field is emitted in group_var, and only for the
	// root stub, so a subclass stub relies on the inherited field.
	write(construct.toString());
	write(getter_impl.toString());
	write(setter_impl.toString());
	write(perf_impl.toString());
	write(listen_impl.toString());
	write(moif_impl);
	write(mo_impl);
	write(array_cont.toString());
	write("\n}\n");
	closeFile();
    }


    /**
     * Generates the constructor part.
     *
     * Initializes the propertyList used by the M.O. class to 
     * communicate with the Adaptor. This list let the Adaptor
     * know which properties are concerned with the stub.
     * Pattern: <FONT COLOR=blue>
     *		<BR>public &lt;stub class name&gt;() {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;propertyList.addElement("&lt;name of the property&gt;");
     *		<BR>	      .
     *		<BR>}
     *		<BR></FONT>
     *
     */

    protected void generateConstructor() {
	// The constructor registers every property name with propertyList, so the Adaptor knows which
	// properties belong to this stub. With no properties the constructor body is empty.
	construct= new StringBuffer(new StringBuffer(Def.TAB).append("/**\n").append(Def.TAB).append(" * ").append(MessageHandler.getMessage("stub.comment.const")).append("\n").append(Def.TAB).append(" */\n").append(Def.TAB).append(Def.PUBLIC).append(cName).append("() {").append(Def.TAB2).append("\n").toString());
	for (Enumeration e= props.keys(); e.hasMoreElements();) {
	    String name= (String) e.nextElement();

	    construct.append(new StringBuffer(Def.TAB2).append("propertyList.addElement(\"").append(name).append("\")").append(Def.COMMA).toString());
	}
	construct.append(new StringBuffer(Def.TAB).append("}\n\n").toString());
    }


    /**
     * Generates code for a getter of a Property.
     *
     * Getter calls to the Adaptor occur through the Stub
     * (M.O.) class. The following is an example of what
     * is generated for a getter:
     * Pattern: <FONT COLOR=blue>
     *		<BR>public &lt;type&gt; &lt;getter name&gt;(&lt;int pos, if indexed&gt;)
     *			throws &lt;get exceptions&gt; {
     *
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;&lt;array control if indexed&gt;
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;if (&lt;group flag&gt;) {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;currIdList.addElement(&lt;property name or PropertyName with pos&gt;);
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;} else {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;this.&lt;pname&gt;= &lt;value from the adaptor&gt;;
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;}
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;return (this.&lt;pname&gt;);
     *		<BR>}
     *		<BR></FONT>
     *
     * While the group flag is set, the requested property is only
     * recorded in currIdList instead of being read from the Adaptor.
     *
     */

    protected void generateGetterFromGetter(Getter g) {
	Property	p= g.getProperty();
	String		name= p.getName(), type;
	Class		cls= g.getReturnedType();
	String		pre= "", primi= "", post= "";

	// A non-indexed getter on an indexed property returns the whole array, so "[]" is added to the
	// component type. An indexed getter returns one element.
	if (p.isIndexed()) {
	    type= Generator.getCName(p.getComponentType());
	    if (!(g.isIndexed()))
		type+= "[]";
	} else
	    type= Generator.getCName(cls);

	// Primitive values come back wrapped and must be unwrapped
	if (cls.isPrimitive()) {
	    pre= "(";
	    primi= Generator.getConstructedName(cls);
	    post= (new StringBuffer(").").append(cls).append("Value()")).toString();
	} else
	    primi= type;
		    
	getter_impl.append(new StringBuffer(Def.TAB).append(Def.PUBLIC).append(type).append(" ").append(g.getMethodName()).toString());

	if (g.isIndexed()) {
	    // In group mode nothing is fetched: the (name, pos) pair is only queued in currIdList, and
	    // the method returns whatever is already cached. In either mode the array is grown first, so
	    // that accessing pos cannot go out of bounds.
	    getter_impl.append(new StringBuffer("(int pos)\n").append(Def.TAB2).append(Def.THROWS).append(GET_EXCEPTION).append(" {\n\n").append(Def.TAB2).append(Def.CONTROL).append(name).append("(pos)").append(Def.COMMA).append(Def.TAB2).append("if (").append(Def.GROUP).append(") {\n").append(Def.TAB3).append("currIdList.addElement(new PropertyName(\"").append(name).append("\", pos))").append(Def.COMMA).append(Def.TAB2).append("} else {\n").append(Def.TAB3).append("this.").append(name).append("[pos] = ").append(pre).append("(").append(primi).append(") adaptor.getIndexedValue(objectName, \"").append(name).append("\", pos)").append(post).append(Def.COMMA).append(Def.TAB2).append("}\n").append(Def.TAB2).append("return (this.").append(name).append("[pos])").append(Def.COMMA).append(Def.TAB).append("}\n\n").toString());
	} else {
	    // Scalar form: group mode queues only the name. Either way the cached field is returned,
	    // so during a group it may hold an older value.
	    getter_impl.append(new StringBuffer("()\n").append(Def.TAB2).append(Def.THROWS).append(GET_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("if (").append(Def.GROUP).append(") {\n").append(Def.TAB3).append("currIdList.addElement(\"").append(name).append("\")").append(Def.COMMA).append(Def.TAB2).append("} else {\n").append(Def.TAB3).append("this.").append(name).append("= ").append(pre).append("(").append(primi).append(") adaptor.getValue(objectName, \"").append(name).append("\")").append(post).append(Def.COMMA).append(Def.TAB2).append("}\n").append(Def.TAB2).append("return (this.").append(name).append(")").append(Def.COMMA).append(Def.TAB).append("}\n\n").toString());
	}
    }


    /**
     * Generates the get methods (with pos) for one property.
     *
     * Call the generate method for every declared getters.
     * See above for implementation details.
     *
     */

    protected void generateGettersForProperty(Property p) {
	for (Enumeration e= p.getGetters(); e.hasMoreElements();) {
	    Getter	g= (Getter) e.nextElement();
	    generateGetterFromGetter(g);
	}
    }


    /**
     * Generates the variables needed for the group mechanism.
     *
     * Should be located in the main class, if any. No need
     * to duplicate them through all MO stubs...
     *
     */

    protected void generateGroupVar() {
	// The group fields are inherited by subclass stubs, so only the root stub declares them.
	if (extend.length() != 0)
	    return;

	// currIdList and currModifList collect queued reads and writes while the group flag is true.
	// propertyList is filled by every stub constructor.
	group_var.append(new StringBuffer(Def.TAB).append("//\n").append(Def.TAB).append("//").append(MessageHandler.getMessage("stub.comment.group.var")).append("\n").append(Def.TAB).append("//\n").append(Def.TAB).append(Def.PROTECTED).append("ModificationList currModifList= new ModificationList()").append(Def.COMMA).append(Def.TAB).append(Def.PROTECTED).append("Vector currIdList    = new Vector()").append(Def.COMMA).append(Def.TAB).append(Def.PROTECTED).append("Vector propertyList  = new Vector()").append(Def.COMMA).append(Def.TAB).append(Def.PROTECTED).append("boolean ").append(Def.GROUP).append(" = false").append(Def.COMMA).append("\n").toString());
    }


    /**
     * Generates the code for a setter of a Property.
     *
     * As getters do, setters pass through the Adaptor.
     * The following is an example of the code generated:
     * Pattern: <FONT COLOR=blue>
     *		<BR>public void &lt;setter name&gt;(&lt;int pos, if indexed&gt; &lt;type&gt; value) throws
     *			&lt;set exceptions&gt; {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;if (&lt;group flag&gt;) {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;currModifList.addElement(new
     *			Modification("&lt;name&gt;", &lt;value, wrapped if primitive&gt;, ""&lt;, pos&gt;));
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;} else {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;adaptor.setValue(objectName, "&lt;name of the
     *			property&gt;", &lt;value, wrapped if primitive&gt;, "");
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;}
     *		<BR>}
     *		<BR>
     *		<BR>public void Set&lt;property name&gt;(&lt;int pos, if indexed&gt; String oper, &lt;type&gt; value) throws
     *			&lt;set exceptions&gt; {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;if (&lt;group flag&gt;) {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;currModifList.addElement(new
     *			Modification("&lt;name&gt;", &lt;value, wrapped if primitive&gt;, oper&lt;, pos&gt;));
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;} else {
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;adaptor.setValue(objectName, "&lt;name of the
     *			property&gt;", &lt;value, wrapped if primitive&gt;, oper);
     *		<BR>&nbsp;&nbsp;&nbsp;&nbsp;}
     *		<BR>}
     *		<BR></FONT>
     * The group flag and "currModifList" are stored at the top of the stubs, and handle
     * the pipelining of set method calls. If the group flag is true when a set method is called, the
     * access to the real object via the adaptor is delayed, and a new Modification
     * object is created and added to currModifList.
     *
     */

    protected void generateSetterFromSetter(Setter s) {
	Property	p= s.getProperty();
	String		name= p.getName(), type, value;
	Class		cls= s.getReturnedType();

	if (p.isIndexed()) {
	    type= Generator.getCName(p.getComponentType());
	    if (!(s.isIndexed())) type+= "[]";
	} else
	    type= Generator.getCName(cls);

	// A primitive argument is boxed, for example new Integer(value), because Modification and the
	// Adaptor take an Object.
	if (cls.isPrimitive())
	    value= new StringBuffer("new ").append(Generator.getConstructedName(cls)).append("(value)").toString();
	else
	    value= "value";

	setter_impl.append(new StringBuffer(Def.TAB).append(Def.PUBLIC).append(Def.VOID).append(s.getMethodName()).toString());

	// The plain setter always passes an empty operation string.
	if (s.isIndexed()) {
	    setter_impl.append(new StringBuffer("(int pos, ").append(type).append(" value)\n").append(Def.TAB2).append(Def.THROWS).append(SET_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("if (").append(Def.GROUP).append(") {\n").append(Def.TAB3).append("currModifList.addElement(new Modification").append("(\"").append(name).append("\", ").append(value).append(", \"\", pos))").append(Def.COMMA).append(Def.TAB2).append("} else {\n").append(Def.TAB3).append("adaptor.setIndexedValue(objectName, \"").append(name).append("\", ").append(value).append(", \"\", pos)").append(Def.COMMA).append(Def.TAB2).append("}\n").append(Def.TAB).append("}\n\n").toString());
	} else {
	    setter_impl.append(new StringBuffer("(").append(type).append(" value)\n").append(Def.TAB2).append(Def.THROWS).append(SET_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("if (").append(Def.GROUP).append(") {\n").append(Def.TAB3).append("currModifList.addElement(new Modification").append("(\"").append(name).append("\", ").append(value).append(", \"\"))").append(Def.COMMA).append(Def.TAB2).append("} else {\n").append(Def.TAB3).append("adaptor.setValue(objectName, \"").append(name).append("\", ").append(value).append(", \"\")").append(Def.COMMA).append(Def.TAB2).append("}\n").append(Def.TAB).append("}\n\n").toString());
	}

	// For each setter a second method, "Set<name>", is emitted. It takes the operation string from
	// the caller instead of passing "".
	setter_impl.append(new StringBuffer(Def.TAB).append(Def.PUBLIC).append(Def.VOID).append("Set").append(name).toString());

	if (s.isIndexed()) {
	    setter_impl.append(new StringBuffer("(int pos, String oper, ").append(type).append(" value)\n").append(Def.TAB2).append(Def.THROWS).append(SET_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("if (").append(Def.GROUP).append(") {\n").append(Def.TAB3).append("currModifList.addElement(new Modification").append("(\"").append(name).append("\", ").append(value).append(", oper, pos))").append(Def.COMMA).append(Def.TAB2).append("} else {\n").append(Def.TAB3).append("adaptor.setIndexedValue(objectName, \"").append(name).append("\", ").append(value).append(", oper, pos)").append(Def.COMMA).append(Def.TAB2).append("}\n").append(Def.TAB).append("}\n\n").toString());
	} else {
	    setter_impl.append(new StringBuffer("(String oper, ").append(type).append(" value)\n").append(Def.TAB2).append(Def.THROWS).append(SET_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("if (").append(Def.GROUP).append(") {\n").append(Def.TAB3).append("currModifList.addElement(new Modification").append("(\"").append(name).append("\", ").append(value).append(", oper))").append(Def.COMMA).append(Def.TAB2).append("} else {\n").append(Def.TAB3).append("adaptor.setValue(objectName, \"").append(name).append("\", ").append(value).append(", oper)").append(Def.COMMA).append(Def.TAB2).append("}\n").append(Def.TAB).append("}\n\n").toString());
	}
    }


    /**
     * Generates the set methods needed by a property
     *
     * Call the generate method for every declared setters.
     * See above for implementation details.
     *
     */

    protected void generateSettersForProperty(Property p) {
	for (Enumeration e= p.getSetters(); e.hasMoreElements();) {
	    Setter	s= (Setter) e.nextElement();
	    generateSetterFromSetter(s);
	}
    }


    /**
     * Generates code for a listener.
     *
     * Creates the hashtable which will help us to manage
     * the list of registered listeners, the corresponding
     * methods to access this list (addXXXListener()).
     *
     */

    protected void processAListener(Listener l) {
	Class	cls= l.getTheType();

	imports.addImport(cls);

	// The full name is used in method signatures. The short name builds the per-listener-type
	// field name, for example "v_FooListenerMO".
	String	fullMOListName= new StringBuffer(Generator.getCName(cls, getPackageName())).append(Def.MO).toString();
	String	MOListName= new StringBuffer(Generator.getCNameWithoutPkg(cls)).append(Def.MO).toString();
	String	hashName= new StringBuffer("v_").append(MOListName).toString();

	// This table maps each ObjectName returned by the Adaptor to the listener object. The remover
	// uses it to find the registration again.
	listen_var.append(new StringBuffer(Def.TAB).append(Def.PRIVATE).append("Hashtable ").append(hashName).append("= new Hashtable()").append(Def.COMMA).toString());

	AddListener	al= l.getAdder();
	if (al != null) {
	    Class	unic= al.getUnicast();

	    // Multicast adder: any number of listeners may register.
	    if (unic == null)
		listen_impl.append(new StringBuffer(Def.TAB).append(Def.PUBLIC).append(Def.SYNCHRO).append(Def.VOID).append(al.getMethodName()).append(Def.MO).append("(").append(fullMOListName).append(" x )\n").append(Def.TAB2).append(Def.THROWS).append(LIS_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("try {\n").append(Def.TAB3).append("ObjectName ref= (ObjectName) adaptor.addListener(this,x,\"").append(cls.getName()).append("\")").append(Def.COMMA).append(Def.TAB3).append(hashName).append(".put(ref, x)").append(Def.COMMA).append(Def.TAB2).append("} catch(TooManyListenersException e) {\n").append(Def.TAB2).append("}\n").append(Def.TAB).append("}\n\n").toString());
	    else {
		// Unicast adder: a second registration is refused

		imports.addImport(unic);

		// The emitted method rejects a second listener while the table is non-empty, before it
		// calls the Adaptor, so the Adaptor never sees a second registration.
		listen_impl.append(new StringBuffer(Def.TAB).append(Def.PUBLIC).append(Def.SYNCHRO).append(Def.VOID).append(al.getMethodName()).append(Def.MO).append("(").append(fullMOListName).append(" x )\n").append(Def.TAB2).append(Def.THROWS).append(LIS_EXCEPTION).append(", TooManyListenersException {\n\n").append(Def.TAB2).append("if (!(").append(hashName).append(".isEmpty()))\n").append(Def.TAB3).append("throw new TooManyListenersException()").append(Def.COMMA).append(Def.TAB2).append("ObjectName ref= (ObjectName) adaptor.addListener(this,x,\"").append(cls.getName()).append("\")").append(Def.COMMA).append(Def.TAB2).append(hashName).append(".put(ref, x)").append(Def.COMMA).append(Def.TAB).append("}\n\n").toString());
	    }
	}

	Meth	rl= l.getRemover();
	// Removal matches by identity (==), not equals(). Every registration of the same object is
	// dropped, both locally and at the Adaptor.
	if (rl != null)
	    listen_impl.append(new StringBuffer(Def.TAB).append(Def.PUBLIC).append(Def.SYNCHRO).append(Def.VOID).append(rl.getMethodName()).append(Def.MO).append("(").append(fullMOListName).append(" x ) {\n\n").append(Def.TAB2).append("for(Enumeration e= ").append(hashName).append(".keys(); e.hasMoreElements();) {\n").append(Def.TAB3).append("ObjectName name= (ObjectName) e.nextElement()").append(Def.COMMA).append(Def.TAB3).append("Object l= (Object)").append(hashName).append(".get(name)").append(Def.COMMA).append(Def.TAB3).append("if (l == x) {\n").append(Def.TAB4).append(hashName).append(".remove(name)").append(Def.COMMA).append(Def.TAB4).append("adaptor.removeListener(this, name)").append(Def.COMMA).append(Def.TAB3).append("}\n").append(Def.TAB2).append("}\n\n").append(Def.TAB).append("}\n\n").toString());
    }


    /**
     * Generates code for a performer.
     *
     * Essentialy calls the adaptor.invokePerform() method,
     * passing the parameters and their signature.
     *
     */

    protected void processAPerformer(Performer p) {
	Class		cls= p.getReturnedType();
	Class[]		params;
	String		type;

	// An array return type is imported through its component class; the declared type adds "[]"
	// back.
	if (cls.isArray()) {
	    cls= cls.getComponentType();
	    type= new StringBuffer(Generator.getCName(cls)).append("[]").toString();
	} else
	    type= Generator.getCName(cls);
	
	imports.addImport(cls);
	perf_impl.append(new StringBuffer(Def.TAB).append(Def.PUBLIC).append(type).append(" ").append(p.getMethodName()).append("(").toString());

	// With no parameters, null is passed for both the values and the signature arrays.
	if ((params= p.getParameterTypes()).length == 0) {
	    if (cls.equals(void.class)) {
		perf_impl.append(new StringBuffer(")\n").append(Def.TAB2).append(Def.THROWS).append(PER_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("Object result").append(Def.COMMA).append(Def.TAB2).append("result= adaptor.invokePerform(objectName, \"").append(p.getActionName()).append("\", null, null)").append(Def.COMMA).append(Def.TAB).append("}\n\n").toString());
	    } else {
		perf_impl.append(new StringBuffer(")\n").append(Def.TAB2).append(Def.THROWS).append(PER_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("Object result").append(Def.COMMA).append(Def.TAB2).append("result= adaptor.invokePerform(objectName, \"").append(p.getActionName()).append("\", null, null)").append(Def.COMMA).append(Def.TAB2).toString());

		// A primitive result arrives boxed and is unboxed, for example ((Integer)
		// result).intValue().
		if (p.getReturnedType().isPrimitive())
		    perf_impl.append(new StringBuffer("return ((").append(Generator.getConstructedName(cls)).append(") result).").append(cls).append("Value()").toString());
		else
		    perf_impl.append(new StringBuffer("return ((").append(type).append(") result)").toString());
		perf_impl.append(new StringBuffer(Def.COMMA).append(Def.TAB).append("}\n\n").toString());
	    }

	    return;
	}

	boolean first= true;
	StringBuffer	paramsBuf= new StringBuffer();
	// Parameters are named p0, p1 and so on by position. Index i ties each parameter to its
	// params[i] value and its signature[i] type name.
	for (int i= 0; i < params.length; i++) {
	    String	ptype;
		
	    if (params[i].isArray())
		ptype= new StringBuffer(Generator.getCName(params[i].getComponentType())).append("[]").toString();
	    else
		ptype= Generator.getCName(params[i]);
	    
	    imports.addImport(params[i]);

	    if (!first)
		perf_impl.append(", ");

	    perf_impl.append(new StringBuffer(ptype).append(" p").append(i).toString());
	    first= false;

	    paramsBuf.append(new StringBuffer(Def.TAB2).append("params[").append(i).append("]= ").toString());
	    // Primitive arguments are boxed into their wrapper class so they fit the Object[] array.
	    if (params[i].isPrimitive())
		paramsBuf.append(new StringBuffer("new ").append(Generator.getConstructedName(params[i])).append("(p").append(i).append(")").toString());
	    else
		paramsBuf.append(new StringBuffer("p").append(i).toString());
	    paramsBuf.append(Def.COMMA);

	    // The signature holds Class.getName() of each parameter: "int" for a primitive, and the
	    // JVM descriptor form such as "[I" for an array.
	    paramsBuf.append(new StringBuffer(Def.TAB2).append("signature[").append(i).append("]= \"").append(params[i].getName()).append("\"").append(Def.COMMA).toString());
	}

	if (cls.equals(void.class)) {
	    perf_impl.append(new StringBuffer(")\n").append(Def.TAB2).append(Def.THROWS).append(PER_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("Object result").append(Def.COMMA).append(Def.TAB2).append("Object[] params= new Object[").append(params.length).append("]").append(Def.COMMA).append(Def.TAB2).append("String[] signature= new String[").append(params.length).append("]").append(Def.COMMA).append("\n").append(paramsBuf.toString()).append("\n").append(Def.TAB2).append("result= adaptor.invokePerform(objectName, \"").append(p.getActionName()).append("\", params, signature)").append(Def.COMMA).append(Def.TAB).append("}\n\n").toString());
	} else {
	    perf_impl.append(new StringBuffer(")\n").append(Def.TAB2).append(Def.THROWS).append(PER_EXCEPTION).append(" {\n\n").append(Def.TAB2).append("Object result").append(Def.COMMA).append(Def.TAB2).append("Object[] params= new Object[").append(params.length).append("]").append(Def.COMMA).append(Def.TAB2).append("String[] signature= new String[").append(params.length).append("]").append(Def.COMMA).append("\n").append(paramsBuf.toString()).append("\n").append(Def.TAB2).append("result= adaptor.invokePerform(objectName, \"").append(p.getActionName()).append("\", params, signature)").append(Def.COMMA).append(Def.TAB2).toString());

	    if (p.getReturnedType().isPrimitive())
		perf_impl.append(new StringBuffer("return ((").append(Generator.getConstructedName(cls)).append(") result).").append(cls).append("Value()").toString());
	    else
		perf_impl.append(new StringBuffer("return ((").append(type).append(") result)").toString());
	    perf_impl.append(new StringBuffer(Def.COMMA).append(Def.TAB).append("}\n\n").toString());
	}
    }


    /**
     * Initializes interface string needed by the stub.
     *
     * Generates the string which will be placed in the class
     * header, indicated that a MOIf is implemented to interface
     * the stub and the M.O.
     *
     */

    protected void processInterfaces() {
	String	tmp= cName;

	// The interface is qualified with the package when there is one. An empty or null package
	// leaves the bare name.
	if ((pkgName != null) && (pkgName.length() != 0))
	    tmp= new StringBuffer(pkgName).append(".").append(cName).toString();

	interf= new StringBuffer(Def.IMPLEMENT).append(tmp).append(", com.sun.jaw.reference.client.mo.internal.MOIf ").toString();
    }


    /**
     * Calls the processAListener method foreach declared listener.
     *
     * Every stored listener needs a different set of methods. This
     * method will call it separately.
     *
     */

    protected void processListeners() {
	// With no listeners, neither the section header nor the trailing blank line is written.
	if (listeners == null)
	    return;

	if (listeners.isEmpty())
	    return;

	listen_var.append(new StringBuffer(Def.TAB).append("//\n").append(Def.TAB).append("//").append(MessageHandler.getMessage("stub.comment.cache.listen")).append("\n").append(Def.TAB).append("//\n").toString());

	for (Enumeration eu= listeners.elements(); eu.hasMoreElements();)
	    processAListener((Listener) eu.nextElement());

	listen_var.append("\n");
    }


    /**
     * Calls the processAPerformer method foreach declared performer.
     *
     * Every stored performer needs a different set of methods. This
     * method will call it separately.
     *
     */

    protected void processPerformers() {
	// With no performers, perf_impl stays empty and nothing is written for them.
	if (perf == null)
	    return;

	if (perf.isEmpty())
	    return;

	for (Enumeration e= perf.elements(); e.hasMoreElements();)
	    processAPerformer((Performer) e.nextElement());
    }


    /**
     * Calls all process* methods for each kind of property
     *
     * Processes every kind of methods contained in a stub:
     * cache definitions, array control methods, getters,
     * setters, etc...
     *
     */

    protected void processProperties() {
	boolean	indexed= false;

	cache.append(new StringBuffer(Def.TAB).append("//\n").append(Def.TAB).append("//").append(MessageHandler.getMessage("stub.comment.cache")).append("\n").append(Def.TAB).append("//\n").toString());

	// Every property contributes its cache field, array control, getters and setters in the same
	// pass, so all the buffers follow the order of props.
	for (Enumeration e= props.elements(); e.hasMoreElements();) {
	    Property	p= (Property) e.nextElement();

	    if (generateCacheInfoFor(p))
		indexed= true;
	    generateArrayControlFor(p);
	    generateGettersForProperty(p);
	    generateSettersForProperty(p);
	}

	// The granularity field is inserted at the front, so it is declared before the array
	// initializers that read it. It is added only when at least one property is indexed.
	if (indexed)
	    cache.insert(0, new StringBuffer(Def.TAB).append("//\n").append(Def.TAB).append("//").append(MessageHandler.getMessage("stub.comment.granul")).append("\n").append(Def.TAB).append("//\n").append(Def.TAB).append(Def.PRIVATE).append("int ").append(Def.GRANUL).append("= ").append(Def.GRANUL_SIZE).append(Def.COMMA).append("\n").toString());
	cache.append("\n");

	// This runs last here, but group_var is written before the constructor and the methods in
	// generateCode().
	generateGroupVar();
    }


}
