/*
 * Generates the Java source of a meta class for one SNMP MIB group. The generated class extends
 * the SNMP node type, holds a reference to the group's bean, and dispatches get, set, check and
 * getNext requests on an OID array to that bean. The constructor opens the output file, writes the
 * class header, and seeds one buffer per generated method with its signature and a switch on
 * oid[pos]. Each handleNode call then appends one case per MIB variable to those buffers, and each
 * table's entry is handed to a separate generator. endOfGroup closes every switch, writes the
 * buffers in a fixed order and closes the file, so it runs once after all nodes.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *
 *  This class is used by the MibGen java application
 *  in order to output the Meta Java Bean file associated
 *  to the Mib group which MibGen processes.
 *
 */
public class MetaBeanGenerator extends BeanGenerator implements Serializable
{
    /**
     * contains the getNext method implementation.
     */
    protected StringBuffer	getNext_impl= new StringBuffer();

    /**
     * contains handling code for the Getter methods.
     */
    protected StringBuffer	get_impl= new StringBuffer();

    /**
     * contains handling code for the Setters methods.
     */
    protected StringBuffer	set_impl= new StringBuffer();

    /**
     * contains handling code for the checkers.
     */
    protected StringBuffer	check_impl= new StringBuffer();

    /**
     * contains the variable list initializations
     * added to the group constructor.
     */
    protected StringBuffer	init_impl= new StringBuffer();

    /**
     * contains a reference of the associated bean object.
     * (the constructed Beans).
     */
    protected StringBuffer	var_def= new StringBuffer();

    /**
     * contains code to cast a user defined Bean and set
     * a reference of this bean in the meta.
     */
    protected StringBuffer	moi_impl= new StringBuffer();

    /**
     * contains the meta javabean constructor implementation.
     */
    protected StringBuffer	constructor= new StringBuffer();

    protected StringBuffer	accessors= new StringBuffer();

    /**
     * Variable name used to deal with the java bean internal
     */
    protected static String MBEAN_NAME="node";

    /**
     * Number of ids registered in the generated varlist so far; handleInit uses it as the next
     * slot, and closeConstructor uses it as the array length.
     */
    private int counter=0;


    /**
     * Create and open the output file.
     */
    public MetaBeanGenerator(ResourceManager manager,
			     String packageName,
			     String	fPrefix,
			     String	fileName,
			     MibNode	mibNode,
			     ASTMib	mib)
	throws IOException
    {
	super(manager,packageName,fPrefix,fileName,mibNode,mib);

	// When the node has no symbol name, the group name falls back to a class name built from the
	// computed OID.
	oid= node.getComputedOid();
	varName= node.getSymbolName();
	if (varName == null)
	    varName= getClassName(node.getComputedOid());

	this.symboleName= buildMetaName(fPrefix,varName);
        Trace.info(MessageHandler.getMessage("generate.info.meta",
					     varName));
	out= openFile(symboleName+Def.JAVA);
	// Header, package and class declaration go straight to the file; everything after the class's
	// opening brace is buffered until endOfGroup.
	writeHeader();
	addInternalPackage();
	writeClassDeclaration();
	// Every buffer must be seeded before the first handleNode call appends case clauses to it; the
	// seeding order itself does not matter because each buffer is separate.
	buildVarList();
	buildConstructorHeader();
	buildSetInstance();
	buildGetterHeader();
	buildSetterHeader();
	buildCheckerHeader();
	buildGetNextHeader();
    }

    protected void	buildCheckerHeader()
	throws IOException
    {
	check_impl.append("\n"
			  +Def.TAB+"/**\n"
			  +Def.TAB+" * "
			  +MessageHandler.getMessage("generate.meta.comment.checker")
			  +"\n"
			  +Def.TAB+" */\n");
        check_impl.append(Def.TAB
			  +Def.PUBLIC+Def.VOID+Def.CHECK
			  +"("+Def.SNMP_VALUE+"x, long[] oid, int pos)\n"
			  +Def.TAB2+Def.THROWS+Def.EXCP_SNMP+Def.LBRACE);
	// The generated prelude throws noAccess when no element exists at pos. It sets moi from the
	// last element only when exactly one element follows the node id: for length 5 and pos 3, moi
	// becomes oid[4] == 0. For any other length moi keeps its default of true.
	check_impl.append("\n"+Def.TAB2+"boolean moi= true"+Def.SEMICOLON
			  +Def.TAB2+"int length= oid.length"+Def.SEMICOLON
			  +Def.TAB2+"if ( pos>=length)"
			  +Def.TAB3+"throw new "+Def.EXCP_SNMP+"("
			  +Def.EXCP_SNMP+"."+Def.V_NOACCESS+")"+Def.SEMICOLON
			  +Def.TAB2+"if ((pos + 2) == length)"+Def.LBRACE
			  +Def.TAB3+"moi= (oid[length - 1] == 0) ? true : false;\n"
			  +Def.TAB2+Def.RBRACE
			  +Def.TAB2+"switch((int) oid[pos])"+Def.LBRACE);
    }

    protected void	buildConstructorHeader()
	throws IOException
    {
	// The generated constructor takes the SnmpMib; closeConstructor fills in its body.
	constructor.append("\n"+Def.TAB+"/**\n"
			   +Def.TAB+" * "
			   +MessageHandler.getMessage("generate.meta.comment.constr",
						      varName)
			   +"\n"
			   +Def.TAB
			   +" */\n");
	constructor.append(Def.TAB+Def.PUBLIC+symboleName
			   +"(SnmpMib myMib)"+Def.LBRACE);
    }

    protected void	buildGetNextHeader()
	throws IOException
    {
	getNext_impl.append("\n"
			    +Def.TAB+"/**\n"
			    +Def.TAB+" * "
			    +MessageHandler.getMessage("generate.meta.comment.getNext")
			    +"\n"
			    +Def.TAB+" */\n"
			    +Def.TAB+Def.PUBLIC
			    +Def.SNMP_VARBIND+" "+Def.GET_NEXT
			    +"(long[] oid, int pos)\n"
			    +Def.TAB2+Def.THROWS+Def.EXCP_SNMP+Def.LBRACE);
	// When the request has no element at pos, the generated getNext replaces it with the
	// one-element OID {-1} at position 0 and calls itself on that.
	getNext_impl.append("\n"+Def.TAB2
			    +"if (oid.length <= pos)"+Def.LBRACE
			    +Def.TAB3+"oid= new long[1]"+Def.SEMICOLON
			    +Def.TAB3+"pos= 0"+Def.SEMICOLON
			    +Def.TAB3+"oid[0]= (long) -1"+Def.SEMICOLON
			    +Def.TAB3+Def.RETURN+Def.GET_NEXT
			    +"(oid, pos)"+Def.SEMICOLON
			    +Def.TAB2+Def.RBRACE);
	// next holds the requested node id; result is filled only by table cases, from the table's
	// getNext.
	getNext_impl.append(Def.TAB2+"int next= (int) oid[pos]"+Def.SEMICOLON
			    +Def.TAB2+Def.SNMP_VARBIND+" result= null"
			    +Def.SEMICOLON+Def.TAB2+"try"+Def.LBRACE
			    +Def.TAB3+"switch(next)"+Def.LBRACE);
    }

    protected void	buildGetterHeader()
	throws IOException
    {
	get_impl.append("\n"+Def.TAB+"/**\n"
			+Def.TAB+" * "
			+MessageHandler.getMessage("generate.meta.comment.getter")
			+"\n"
			+Def.TAB+" */\n"
			+Def.TAB+Def.PUBLIC
			+Def.SNMP_VALUE+Def.GET+"(long[] oid, int pos)\n"
			+Def.TAB2
			+Def.THROWS+Def.EXCP_SNMP+Def.LBRACE);
	// Unlike in the setter and checker, moi starts false here. A scalar value is therefore
	// returned only when the OID ends with the node id followed by 0, as in {..., 4, 0} with pos
	// on the 4.
	get_impl.append("\n"+Def.TAB2+"boolean moi= false"+Def.SEMICOLON
			+Def.TAB2+"int length= oid.length"+Def.SEMICOLON
			+Def.TAB2+"if ( pos>=length)"
			+Def.TAB3+"throw new "+Def.EXCP_SNMP+"("
			+Def.EXCP_SNMP+"."+Def.V_NOACCESS
			+")"+Def.SEMICOLON
			+Def.TAB2+"if ((pos + 2) == length)"
			+Def.LBRACE
			+Def.TAB3+"moi= (oid[length - 1] == 0) ? true : false;\n"
			+Def.TAB2+Def.RBRACE
			+Def.TAB2+"switch((int)oid[pos])"+Def.LBRACE);
    }

    /**
     * Build the Meta class name associated to the current group.
     */
    public static String buildMetaName(String fPrefix,
				       String varName)
    {
	// Concatenates prefix, group name and Def.METAPREFIX: prefix "Ab" and group "Sys" give "AbSys"
	// followed by that suffix. The constructor uses this value for both the output file name and
	// the generated class name.
	return fPrefix+varName+Def.METAPREFIX;
    }

    /**
     * Build the instanciation of the java bean
     * associated to this meta group.
     */
    protected void	buildSetInstance()
	throws IOException
    {
	// Emits the method named by Def.SET_MOI, which stores the bean in the field named by
	// MBEAN_NAME. Its parameter type, prefix plus group name, matches the field declared by
	// buildVarList.
	moi_impl.append("\n"+Def.TAB+"/**\n"
			+Def.TAB+" * "+MessageHandler.getMessage("generate.meta.comment.setMoi")+"\n"
			+Def.TAB+" */\n"
			+Def.TAB+Def.PROTECTED+Def.VOID+Def.SET_MOI+"("
			+prefix+varName+" var)"+Def.LBRACE+Def.TAB2
			+MBEAN_NAME+"= var"+Def.SEMICOLON+Def.TAB+Def.RBRACE+"\n");
    }

    /**
     * Build header for the Setter method of all elements
     * (simple one and tabular object).
     */
    protected void	buildSetterHeader()
	throws IOException
    {
	set_impl.append("\n"
			+Def.TAB+"/**\n"
			+Def.TAB+" * "+MessageHandler.getMessage("generate.meta.comment.setter")+"\n"
			+Def.TAB+" */\n");
	set_impl.append(Def.TAB
			+Def.PUBLIC+Def.SNMP_VALUE+Def.SET
			+"("+Def.SNMP_VALUE+"x, long[] oid, int pos)\n"
			+Def.TAB2+Def.THROWS+Def.EXCP_SNMP+Def.LBRACE);

	// pos == length - 2 is the same test as the getter's pos + 2 == length. moi starts true and
	// becomes false only when the element after the node id is nonzero.
	set_impl.append("\n"+Def.TAB2
			+"boolean moi= true"+Def.SEMICOLON
			+Def.TAB2+"int length= oid.length"+Def.SEMICOLON
			+Def.TAB2+"if ( pos>=length)"
			+Def.TAB3+"throw new "+Def.EXCP_SNMP+"("
			+Def.EXCP_SNMP+"."+Def.V_NOACCESS
			+")"+Def.SEMICOLON
			+Def.TAB2+"if (pos  == (length -2))"
			+Def.LBRACE	+Def.TAB3
			+"moi= (oid[length - 1] == 0) ? true : false;\n"
			+Def.TAB2+Def.RBRACE
			+Def.TAB2+"switch((int)oid[pos])"+Def.LBRACE);

    }

    /**
     * Build the meta data member list.
     */
    protected void	buildVarList()
	throws IOException
    {
	// The field name is written literally as node. It must stay equal to MBEAN_NAME and to the
	// "node." text in handleTable, because the generated cases reach the bean through those names.
	var_def.append(Def.TAB
		       +Def.PRIVATE+prefix+varName
		       +" node"+Def.SEMICOLON);
    }

    protected void	closeCheckerMeth()
	throws IOException
    {
	// Ids not in the switch make the generated check throw noSuchName; cases that complete break
	// out, and the void method returns normally.
	check_impl.append(Def.TAB3+"default:\n"
			  +Def.TAB4
			  +"throw new "+Def.EXCP_SNMP+"("
			  +Def.EXCP_SNMP+"."+Def.V_NOSUCHNAME
			  +")"+Def.SEMICOLON
			  +Def.TAB2+Def.RBRACE
			  +Def.TAB+Def.RBRACE+"\n");
    }

    protected void	closeConstructor()
	throws IOException
    {
	// The generated varlist array is sized with counter, so this must run after the last
	// handleInit. Each registered id sits at its own index from 0 to counter-1 in init_impl, and
	// with no registration the array has length 0.
	constructor.append(Def.TAB2+Def.SNMP_VARLIST
			   +"= new int["+String.valueOf(counter)+"]"
			   +Def.SEMICOLON
			   +init_impl.toString());
	// The generated constructor then passes the filled array to the sort method on the SNMP node
	// type and closes its body.
	constructor.append(Def.TAB2+Def.SNMP_NODE
			   +"."+Def.SNMP_SORT+"("+Def.SNMP_VARLIST
			   +")"+Def.SEMICOLON
			   +Def.TAB+Def.RBRACE+"\n");
    }

    /**
     * Close the getNext() method.
     */
    protected void	closeGetNext()
	throws IOException
    {
	// The generated default case serves scalars. If the OID stops at pos, it reads the instance
	// next.0; otherwise it reads .0 of the id after oid[pos] in varlist. For oid {3} and pos 0 the
	// index is {3, 0}, and get({3,0},0) sets moi because pos + 2 equals the length and index[1] is
	// 0. A status exception from get or a table is caught, and the search restarts at the id after
	// oid[pos].
	getNext_impl.append(Def.TAB4+"default:\n"
			    +Def.TAB5+"long[] index= new long[2]"
			    +Def.SEMICOLON
			    +Def.TAB5+"if ( (pos+1) == oid.length) "
			    +Def.LBRACE
			    +Def.TAB6+"index[0]= next"+Def.SEMICOLON
			    +Def.TAB5+Def.N_RBRACE
			    +" else "+Def.LBRACE
			    +Def.TAB6+"index[0]= "+Def.METH_NEXTID
			    +"("+Def.SNMP_VARLIST+", oid[pos])"
			    +Def.SEMICOLON+Def.TAB5+Def.RBRACE
			    +Def.TAB5+"index[1]= 0"+Def.SEMICOLON
			    +Def.TAB5+Def.SNMP_VALUE+" val= "+Def.GET+"(index,0)"
			    +Def.SEMICOLON
			    +Def.TAB5
			    +Def.RETURN+Def.NEW+Def.SNMP_VARBIND
			    +"("+Def.NEW+Def.SNMP_OID
			    +"(index), val)"
			    +Def.SEMICOLON+Def.TAB3+Def.RBRACE
			    +Def.TAB2+Def.RBRACE+Def.TAB2
			    +"catch("+Def.EXCP_SNMP+" e)"+Def.LBRACE
			    +Def.TAB3+"long[] newOid= new long[1]"+Def.SEMICOLON
			    +Def.TAB3+"newOid[0]= "+Def.METH_NEXTID+"("+Def.SNMP_VARLIST
			    +", oid[pos])"+Def.SEMICOLON
			    +Def.TAB3+Def.RETURN+Def.GET_NEXT+"(newOid, 0)"
			    +Def.SEMICOLON+Def.TAB2+Def.RBRACE
			    +Def.TAB+Def.RBRACE+"\n");
    }

    /**
     * Close the Getters Method.
     */
    protected void	closeGetterMeth()
	throws IOException
    {
	// Cases that break because moi is false, and ids missing from the switch, both reach the
	// noSuchName throw after the switch.
	get_impl.append(Def.TAB3+"default:\n"
			+Def.TAB4+"break"+Def.SEMICOLON
			+Def.TAB2+Def.RBRACE
			+Def.TAB2+"throw new "+Def.EXCP_SNMP+"("
			+Def.EXCP_SNMP+"."+Def.V_NOSUCHNAME
			+")"+Def.SEMICOLON
			+Def.TAB+Def.RBRACE+"\n");
    }

    /**
     * Close the Setters Method.
     */
    protected void	closeSetterMeth()
	throws IOException
    {
	// As in the getter, any case that breaks (moi false) and any unknown id end in noSuchName
	// after the switch.
	set_impl.append(Def.TAB3+"default:\n"
			+Def.TAB4+"break"+Def.SEMICOLON
			+Def.TAB2+Def.RBRACE
			+Def.TAB2+"throw new "+Def.EXCP_SNMP+"("
			+Def.EXCP_SNMP+"."+Def.V_NOSUCHNAME
			+")"+Def.SEMICOLON
			+Def.TAB+Def.RBRACE+"\n");
    }

    /**
     * Must be called once, after every handleNode call for the group. It closes each switch and
     * completes the constructor from counter and init_impl. It then writes, in order: constructor,
     * get, getNext, set, check, the bean setter, the field and the closing brace, and finally
     * closes the output.
     */
    public void		endOfGroup()
	throws IOException
    {
	closeGetterMeth();
	closeSetterMeth();
	closeCheckerMeth();
	closeGetNext();
	closeConstructor();

	write(constructor.toString());
	write(get_impl.toString());
	write(getNext_impl.toString());
	write(set_impl.toString());
	write(check_impl.toString());
	write(moi_impl.toString());
	write(var_def.toString());
	write(Def.RBRACE);
	closeIO();
    }

    /**
     * Handle the Generation of a Checker Operation
     */
    protected void	handleCheck(String nodeId,
				    String symbolName,
				    String snmpSyntax,
				    String enumeratedType,
				    int	 acc)
	throws IOException
    {
	check_impl.append(Def.TAB3+"case "+nodeId+":\n"+Def.TAB4);
	// A scalar check requires the instance element: when moi is false the generated code throws
	// noSuchName before any access test.
	check_impl.append("if (moi == false)\n"+Def.TAB5
			  +"throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP+"."+Def.V_NOSUCHNAME
			  +")"+Def.SEMICOLON
			  +Def.TAB4);
	// acc holds the access code reported by the MIB parser
	switch(acc)
	    {
	    // Code 67 makes the generated check refuse with readOnly, and codes 47 and 7 with
	    // noAccess; no value test is generated for them.
	    case 67:
		check_impl.append("throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
				  +"."+Def.V_READONLY+")"+Def.SEMICOLON+"\n");
		break;
	    case 47:
	    case 7:
		check_impl.append("throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
				  +"."+Def.V_NOACCESS+")"+Def.SEMICOLON+"\n");
		break;
	    default:
		// Every other code emits a type test on x. A value of the mapped SNMP type is unwrapped
		// with the mapped cast method and passed to the bean's check method for this variable; any
		// other value gives badValue.
		String type= SyntaxMapper.getTypeName(snmpSyntax);
		String meth= SyntaxMapper.getCastMethod(snmpSyntax);
		check_impl.append("if (x instanceof "+type+")"+Def.LBRACE
				  +Def.TAB5);
		if (enumeratedType==null)
		    {
			check_impl.append(MBEAN_NAME+"."+Def.CHECK+symbolName
					  +"(((" + type + ")x)."+meth+"())"	+Def.SEMICOLON
					  +Def.TAB4+"} else {\n"+Def.TAB5
					  +"throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
					  +"."+Def.V_BADVALUE+")"+Def.SEMICOLON
					  +Def.TAB4+Def.RBRACE
					  +Def.TAB4+"break"+Def.SEMICOLON
					  +"\n");
		    }
		else
		    {
			// For enumerated variables the unwrapped value is first wrapped in the enumerated
			// type. An argument exception thrown by that conversion or by the bean's check is
			// reported as badValue.
			check_impl.append("try "+Def.LBRACE
					  +Def.TAB6+MBEAN_NAME+"."+Def.CHECK+symbolName
					  +"( new "+enumeratedType+"(((" + type + ")x)."+meth+"()))"+Def.SEMICOLON
					  +Def.TAB5+Def.N_RBRACE+
					  " catch("+Def.EXCP_ARGUMENT+" e) "+Def.LBRACE
					  +Def.TAB6+"throw "+Def.NEW+Def.EXCP_SNMP+"("+Def.EXCP_SNMP+"."+Def.V_BADVALUE
					  +")"+Def.SEMICOLON+Def.TAB5+Def.RBRACE
					  +Def.TAB4+"} else {\n"+Def.TAB5
					  +"throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
					  +"."+Def.V_BADVALUE+")"+Def.SEMICOLON
					  +Def.TAB4+Def.RBRACE
					  +Def.TAB4+"break"+Def.SEMICOLON+"\n");

		    }
	    }
    }

    /**
     * Handle the Generation of the getter method for the given node
     */
    protected void	handleGet(String nodeId,
				  String symbolName,
				  String snmpSyntax,
				  int	 acc) throws IOException
    {
	get_impl.append(Def.TAB3+"case "+nodeId+":\n"+Def.TAB4);
	// A scalar is read only when moi is true; otherwise the generated case breaks and the getter
	// throws noSuchName.
	get_impl.append("if (moi == true)\n"+Def.TAB5);
	switch(acc)
	    {
	    // Codes 85, 47 and 7 emit a noAccess throw instead of a read.
	    case 85:
	    case 47:
	    case 7:
		get_impl.append("throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
				+"."+Def.V_NOACCESS+")"+Def.SEMICOLON+"\n");
		break;
	    default:
		String type= SyntaxMapper.getTypeName(snmpSyntax);
		// The bean getter's result is wrapped in the SNMP type mapped from the syntax.
		get_impl.append("return new "+type+"("+MBEAN_NAME+"."+Def.GET+symbolName
				+"()"+")"+Def.SEMICOLON+Def.TAB4
				+"break"+Def.SEMICOLON+"\n");
	    }
    }

    protected void	handleInit(String nodeId,
				   String symbolName,
				   int	 acc) throws IOException
    {

	// Only codes 66, 67 and 68 register the node id in varlist, the list the generated getNext
	// walks. Each registration takes slot counter: the third one writes varlist[2] and leaves
	// counter at 3.
	if ((acc==67)
	    ||(acc==66)
	    ||(acc==68))
	    {
		init_impl.append(Def.TAB2+Def.SNMP_VARLIST
				 +"["+String.valueOf(counter)+"]= "+nodeId
				 +Def.SEMICOLON);
		counter++;
	    }
    }

    protected void	handleMinMax(String nodeId)
    {
    }

    /**
     * Handle the generation of a simple node (node having an object-type macro).
     */
    public void handleNode(MibNode node) throws IOException
    {
	String	symbolName= node.getSymbolName();
	String	 nodeId= node.getNodeId();

	// A node with children is treated as a table. Its cases delegate to the table object, and it
	// is registered in varlist with code 67 so getNext can reach it.
	if (!node.getChildren().isEmpty()) {
            Trace.info(MessageHandler.getMessage("generate.info.var",
						 node.getSymbolName()));
	    handleTable(node);
	    handleInit(nodeId,symbolName,67);
	    return;
	}

	ASTObjectTypeDefinition	obj= node.getObjectType();
	ASTDefinition	def= obj.getDefinition();
	ASTSyntax syntax= obj.getSyntax();

	int	acc= def.getAccess();
	String	snmpSyntax= syntax.getSnmpSyntax();
	node.setSnmpSyntax(snmpSyntax);

	handleMinMax(nodeId);
	handleGet(nodeId,symbolName,snmpSyntax,acc);

	// Enumerated variables pass their enumerated type so the generated code converts the value.
	// The call order differs between the branches but has no effect, since set and check append to
	// separate buffers.
	if (node.isEnumeratedType())
	    {
		handleCheck(nodeId,symbolName,snmpSyntax,node.getEnumeratedType(),acc);
		handleSet(nodeId,symbolName,snmpSyntax,node.getEnumeratedType(),acc);

	    }
	else
	    {
		handleSet(nodeId,symbolName,snmpSyntax,null,acc);
		handleCheck(nodeId,symbolName,snmpSyntax,null,acc);
	    }
	handleInit(nodeId,symbolName,acc);
    }

    /**
     * Handle the Generation of a setter operation for a node having
     * an object-type macro associated to.
     */
    protected void	handleSet(String nodeId,
				  String symbolName,
				  String snmpSyntax,
				  String enumeratedType,
				  int	 acc)
	throws IOException
    {
	set_impl.append(Def.TAB3+"case "+nodeId+":\n"+Def.TAB4);
	// When moi is false the set case breaks, so the setter ends with noSuchName.
	set_impl.append("if (moi == false)\n"+Def.TAB5+"break"+Def.SEMICOLON
			+Def.TAB4);
	switch(acc)
	    {
	    // Code 67 makes the generated set refuse with readOnly, and codes 47 and 7 with noAccess.
	    case 67:
		set_impl.append("throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
				+"."+Def.V_READONLY+")"+Def.SEMICOLON+"\n");
		break;
	    case 47:
	    case 7:
		set_impl.append("throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
				+"."+Def.V_NOACCESS+")"+Def.SEMICOLON+"\n");
		break;
	    default:
		String type= SyntaxMapper.getTypeName(snmpSyntax);
		String meth= SyntaxMapper.getCastMethod(snmpSyntax);

		set_impl.append("if (x instanceof "+type+")"+Def.LBRACE
				+Def.TAB5);
		if (enumeratedType==null)
		    {
			// After storing the unwrapped value, the generated setter reads it back through the
			// bean's getter and returns that as the response value.
			set_impl.append(MBEAN_NAME+"."+Def.SET+symbolName
					+"(((" + type + ")x)."+meth+"())"
					+Def.SEMICOLON+Def.TAB5
					+"return new "+type+"("
					+MBEAN_NAME+"."+Def.GET+symbolName+"()"
					+")"+Def.SEMICOLON+Def.TAB4
					+"} else {\n"+Def.TAB5
					+"throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
					+"."+Def.V_BADVALUE+")"+Def.SEMICOLON
					+Def.TAB4+Def.RBRACE+"\n");
		    }
		else
		    {
			set_impl.append("try "+Def.LBRACE
					+Def.TAB6+MBEAN_NAME+"."+Def.SET+symbolName
					+"( new "+enumeratedType+"(((" + type + ")x)."+meth+"()))"+Def.SEMICOLON
					+Def.TAB5+Def.N_RBRACE+
					" catch("+Def.EXCP_ARGUMENT+" e) "+Def.LBRACE
					+Def.TAB6+"throw "+Def.NEW+Def.EXCP_SNMP+"("+Def.EXCP_SNMP+"."+Def.V_BADVALUE
					+")"+Def.SEMICOLON+Def.TAB5+Def.RBRACE
					+Def.TAB5+"return new "+type+"("
					+MBEAN_NAME+"."+Def.GET+symbolName+"()"
					+")"+Def.SEMICOLON+Def.TAB4
					+"} else {\n"+Def.TAB5
					+"throw new "+Def.EXCP_SNMP+"("+Def.EXCP_SNMP
					+"."+Def.V_BADVALUE+")"+Def.SEMICOLON
					+Def.TAB4+Def.RBRACE+"\n");
		    }
	    }
    }

    /**
     * Handle the generation of a Table in the java Meta Class.
     */
    protected void	handleTable(MibNode node)
	throws IOException
    {
	String	symbolName= node.getSymbolName();
	String	nodeId= node.getNodeId();

	// Table cases pass pos + 1, so the table sees the OID from the element after the table's own
	// id.
	get_impl.append(Def.TAB3+"case "+nodeId+":"+Def.LBRACE+Def.TAB4);
	get_impl.append(Def.SNMP_TABLE+" table= node."+Def.ACCESS+symbolName
			+"()"+Def.SEMICOLON+Def.TAB4
			+"return table.get(oid, pos+1)"+Def.SEMICOLON
			+Def.TAB4+Def.RBRACE+"\n");

	getNext_impl.append(Def.TAB4+"case "+nodeId+":"+Def.LBRACE+Def.TAB5);
	// The generated getNext case calls the result's Def.METH_INSERTINOID method with nodeId before
	// returning the result.
	getNext_impl.append(Def.SNMP_TABLE+" table= node."+Def.ACCESS+symbolName
			    +"()"+Def.SEMICOLON+Def.TAB5
			    +"result= table."+Def.GET_NEXT+"(oid, pos+1)"
			    +Def.SEMICOLON
			    +Def.TAB5+"result."+Def.METH_INSERTINOID+"("+nodeId+")"
			    +Def.SEMICOLON
			    +Def.TAB5+Def.RETURN+"result"+Def.SEMICOLON
			    +Def.TAB5+Def.RBRACE+"\n");

	set_impl.append(Def.TAB3+"case "+nodeId+":"+Def.LBRACE+Def.TAB4);
	set_impl.append(Def.SNMP_TABLE+" table= node."+Def.ACCESS+symbolName
			+"()"+Def.SEMICOLON+Def.TAB4
			+"return table.set(x, oid, pos+1)"+Def.SEMICOLON
			+Def.TAB4+Def.RBRACE+"\n");

	check_impl.append(Def.TAB3+"case "+nodeId+":"+Def.LBRACE+Def.TAB4);
	// The check case returns right after the table check, so it never reaches the checker's
	// default throw.
	check_impl.append(Def.SNMP_TABLE+" table= node."+Def.ACCESS+symbolName
			  +"()"+Def.SEMICOLON+Def.TAB4
			  +"table.check(x, oid, pos+1)"+Def.SEMICOLON+Def.TAB4
			  +Def.RETURN+Def.SEMICOLON+Def.TAB4+Def.RBRACE+"\n");

	Hashtable children= node.getChildren();
        // A table must have exactly one child, its entry; any other count is logged and aborts
        // generation with IOException.
        if (children.size()!=1)
	    {
                Trace.info("=======>ERROR: Invalid definition for entry "+
		    symbolName);
		throw new IOException("Invalid definition for entry "+
				      symbolName);
	    }

	MibNode child= (MibNode) children.elements().nextElement();
	// The entry gets its own generator, built with the same manager, package, prefix and mib and
	// with targetDir. Each column under the entry goes through handleNode, and endOfGroup writes
	// the entry's output before this group's file is finished.
	MetaBeanGenerator mBean= new MetaEntryGenerator(manager,packageName,
							prefix,
							targetDir,
							child,mib);
	Enumeration e1= child.getChildren().elements();
	while (e1.hasMoreElements())
	    {
		mBean.handleNode((MibNode)e1.nextElement());
	    }
	mBean.endOfGroup();
    }

    protected void   writeClassDeclaration() throws IOException
    {
	// The class comment names the group and its OID.
	write("/**\n * " +
	    MessageHandler.getMessage("generate.meta.comment.desc", varName) +
	    "\n" +
	    " * " +
	    MessageHandler.getMessage("generate.mbean.comment.oid", oid) + "\n" +
	    " */\n");
	// The declared name is symboleName, matching the opened file and the generated constructor;
	// the brace opened here is closed by the last write in endOfGroup.
	write(Def.PUBLIC+Def.CLASS+symboleName+Def.EXTEND+Def.SNMP_NODE);
	write(Def.IMPLEMENT+Def.SERIALIZABLE+Def.LBRACE);
    }
}
