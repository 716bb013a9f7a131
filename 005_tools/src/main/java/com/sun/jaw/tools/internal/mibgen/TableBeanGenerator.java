/*
 * Generates the Java source of an SNMP table class for one MIB table node, and the bean for the
 * table's single entry row. The constructor drives the whole run. It builds the entry bean through
 * an MbeanGenerator, fills a set of StringBuffers that each hold one generated member, and then
 * writes those buffers to the output file in a fixed order. The entry's INDEX clause, or the
 * clause of an entry it augments, is walked once, and each index column adds matching code to the
 * index-building, OID-building, index-parsing and create buffers. Index columns that are not found
 * under the entry are recorded as external indexes and passed back to the entry bean before its
 * group is ended.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/* 
 * This class generates a Table class implementing SnmpMibTable
 * 
 */  

public class TableBeanGenerator extends BeanGenerator implements Serializable 
{

    /**
     * Each buffer collects the text of one generated member and is written only at the end of the
     * constructor, so a builder can open a method in one step and another step can finish it.
     * var_list holds generated field declarations and is written last.
     */
    protected StringBuffer  var_list = new StringBuffer();
    /**
     * build_impl builds an index from an entry's getters, oid_impl turns an index into an OID, and
     * index_impl parses an index from a long array and a start position; processIndex opens all
     * three and processIndexes completes them.
     */
    protected StringBuffer  build_impl = new StringBuffer();
    protected StringBuffer  oid_impl = new StringBuffer();
    protected StringBuffer  index_impl = new StringBuffer();
    protected StringBuffer  table_impl = new StringBuffer();
    protected StringBuffer  get_impl = new StringBuffer();
    protected StringBuffer  getNext_impl = new StringBuffer();
    protected StringBuffer  set_impl = new StringBuffer();
    protected StringBuffer  check_impl = new StringBuffer();
    protected StringBuffer  constructor = new StringBuffer();
    protected StringBuffer  create_impl = new StringBuffer();

    /**
     * entryName stays empty until processEntry sets it from the entry bean's class name, and every
     * builder that writes the entry type into generated code depends on it.
     */
    private String entryName = "";
    private String realName = "";

    /**
     * entryNode is the table's only child, the row definition; beanGen generates that row's bean
     * and is kept until updateEntryWithExternalIndex ends its group.
     */
    private MibNode entryNode;
    private MbeanGenerator  beanGen;

    /**
     * Constructs a new generator and generates the bean.
     *
     * @param  node The table node to be used.
     * @param  mib  The root of the mib's definition.
     */
    public TableBeanGenerator(ResourceManager manager, 
			      String packageName, 
			      String     symbolePrefix,
			      String     targetDir,
			      MibNode    node,
			      ASTMib     mib)
	throws IOException {

	super(manager, packageName, symbolePrefix, targetDir, node, mib);

	// Later steps read this.node for the table's children and its external index list.
	this.node = node;
	this.mib  = mib;

	extend       = Def.SNMP_TABLE;
	varName      = this.node.getSymbolName();
	realName     = this.node.getRealSymbolName();
	oid          = this.node.getOid();

	// The class name is the prefix, then Def.TABLEPREFIX, then the table symbol, and the file name
	// is that class name plus Def.JAVA. processEntry runs next, before the file is opened, so that
	// entryName exists before any buffer is filled.
	symboleName = symbolePrefix + Def.TABLEPREFIX + varName;

	// Generate Entry class
	processEntry();

	// Create file and writes header and class declaration
	out = openFile(symboleName+Def.JAVA);
	// The header and class declaration go straight to the file, while every later part is
	// buffered.
	writeHeader();
	addInternalPackage();
	writeClassDeclaration();

	// Generate create method header
	buildCreateHeader();
 
	// Process indexes and implements Table Interface
	processIndex();
	// processIndex must follow buildCreateHeader, because processIndexes writes its per-column
	// statements inside the try block that header opens. updateEntryWithExternalIndex must follow
	// processIndex, which collects the external indexes it reads.
	processTable();

	// Update entries with external indexes
	updateEntryWithExternalIndex();

	// Generate constructor and method declarations
	buildConstructorHeader();
        // The getter, setter, getNext and checker all use the shared meta node field created in
        // the generated constructor; they read only entryName, so their order among themselves
        // does not matter.
        buildGetterHeader();
        buildSetterHeader();
        buildGetNextHeader();
        buildCheckerHeader();

	// Write to file
	write( constructor.toString() );
	write( create_impl.toString() );
	write( table_impl.toString() );
	write( build_impl.toString() );
	write( oid_impl.toString() );
	write( index_impl.toString() );
	write( get_impl.toString() );
	write( set_impl.toString() );
	write( check_impl.toString() );
	write( getNext_impl.toString() );
	write( var_list.toString() );
	write( "\n" + Def.RBRACE );

	closeIO();
    }

    /**
     * Opens the generated method that builds an index from an entry; processIndexes appends one
     * value-and-OID pair per index column, then the return statement and the closing brace.
     */
    protected void buildBuildIndexHeader() throws IOException {

	build_impl.append(Def.TAB + "/**\n" + 
			  Def.TAB + " * " + 
			  MessageHandler.getMessage("generate.meta.comment.table.index", entryName) + "\n" +
			  Def.TAB + " */\n" +
			  Def.TAB +
			  Def.PUBLIC + Def.SNMP_INDEX + " " +
			  Def.BUILD + Def.SNMP_INDEX + "(" + 
			  entryName + " entry)\n" + Def.TAB2 +
			  Def.THROWS + Def.EXCP_SNMP + Def.LBRACE);

    }

    /**
     * Opens the generated method that turns an index into an OID and declares the OID it fills;
     * processIndexes adds the component-count check, the try block and the return.
     */
    protected void buildBuildIndexOidHeader() throws IOException {

	oid_impl.append(Def.TAB + "/**\n" + 
			Def.TAB + " * " + 
			MessageHandler.getMessage("generate.meta.comment.table.index", entryName) + "\n" +
			Def.TAB + " */\n" +
			Def.TAB +
			Def.PROTECTED + Def.SNMP_OID + " " +
			Def.METH_T_BUILDOID + "(" + 
			Def.SNMP_INDEX + " index)\n"+Def.TAB2+
			Def.THROWS + Def.EXCP_SNMP + Def.LBRACE +
			Def.TAB2 + Def.SNMP_OID + " oid= new " +Def.SNMP_OID +"()" +
			Def.SEMICOLON);

    }

    /**
     * Opens the generated method that parses an index from a long array starting at the given
     * position; processIndexes adds the per-column parsing and the return.
     */
    protected void buildBuildOidIndexHeader() throws IOException {

	index_impl.append(Def.TAB + "/**\n" + 
			Def.TAB + " * " + 
			MessageHandler.getMessage("generate.meta.comment.table.index", entryName) + "\n" +
			Def.TAB + " */\n" +
			Def.TAB +
			Def.PUBLIC + Def.SNMP_INDEX + " " +
			Def.BUILD + Def.SNMP_INDEX + "(long[] index, int start)\n"+
			Def.TAB2+  Def.THROWS + Def.EXCP_SNMP + Def.LBRACE); 

    }


    /**
     * Writes the complete generated checker. It wraps var in a one-element OID array, casts the
     * object to the entry type and asks the meta node to check the value.
     */
    protected void buildCheckerHeader() throws IOException {

        // Public method
        check_impl.append("\n" + Def.TAB + "/**\n" +
                        Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.checker") + "\n" +
                        Def.TAB + " */\n");
    
        check_impl.append(Def.TAB + Def.PUBLIC + 
                        Def.VOID + Def.METH_T_CHECKVALENTRY + "(" + Def.SNMP_VALUE + " x, Object obj, long var)\n" + 
                        Def.TAB2 + Def.THROWS + Def.EXCP_SNMP + Def.LBRACE);

	// The meta node is a single shared field, so the generated code sets its current entry and
	// runs the check inside a Def.SYNCHRONIZE block on this. Otherwise another request could
	// change the entry between the two calls.
	check_impl.append(Def.TAB2 + "long[] oid= new long[1]" + Def.SEMICOLON +
			  Def.TAB2 + "oid[0]= var" + Def.SEMICOLON+
			  Def.TAB2 + entryName + " " + "entry= (" + entryName + ") obj" + 
			  Def.SEMICOLON);

	// Call Meta node var.check method
	check_impl.append(Def.TAB2 +
			  Def.SYNCHRONIZE + "(this)" + Def.LBRACE + 
        		  Def.TAB3 +
			  "node."+ Def.SET_MOI + "(entry)" +
			  Def.SEMICOLON + 
        		  Def.TAB3 + 
			  "node.check(x,oid, 0)" + 
			  Def.SEMICOLON  + 
        		  Def.TAB2 + Def.RBRACE);

        check_impl.append(Def.TAB + Def.RBRACE);


    }


    /**
     * The generated constructor passes the mib to super and creates the meta node. The declaration
     * of that node goes into var_list, so it appears at the end of the class.
     */
    protected void buildConstructorHeader() throws IOException {

	// Constructor
	constructor.append("\n" + Def.TAB + "/**\n" +
			   Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.table.constr", symboleName) + "\n" +
			   Def.TAB + " */\n");
    
	constructor.append(Def.TAB + Def.PUBLIC + 
			symboleName + "(SnmpMib myMib)" + Def.LBRACE);

	// The meta class name is derived from entryName with an empty prefix, so the constructor and
	// the field declaration use the same type.
	String metaName= MetaBeanGenerator.buildMetaName("", entryName);

	constructor.append(Def.TAB2 +"super(myMib)" + Def.SEMICOLON + 
			   Def.TAB2 +"node= new "+ metaName + "(myMib)" + 
			   Def.SEMICOLON +
			   Def.TAB + Def.RBRACE + "\n");

	var_list.append("\n" + Def.TAB+ "/**\n" +
			Def.TAB +" * " + MessageHandler.getMessage("generate.meta.comment.table.var") + "\n" +
			Def.TAB +" */\n" +
			Def.TAB+Def.PRIVATE+
			metaName +" "+ "node" + Def.SEMICOLON + "\n");

    }


    protected void buildCreateHeader() throws IOException {

	create_impl.append("\n" + Def.TAB + "/**\n" +
		       Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.create1") + "\n" +
		       Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.create2") + "\n" +
		       Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.create3") + "\n" +
		       Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.create4") + "\n" +
		       Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.create5") + "\n" +
		       Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.create6") + "\n" +
		       Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.create7") + "\n" + 
		       Def.TAB + " */\n"+"/*\n\n");

	// The generated body creates the entry, takes the index components as a Vector and opens a try
	// block; processIndexes adds one assignment per component inside it.
	create_impl.append(Def.TAB + Def.PUBLIC + " Object " +
			   Def.METH_T_CREATE + "(" + Def.SNMP_INDEX + " index)\n" 
			   + Def.TAB2 + Def.THROWS + Def.EXCP_SNMP + Def.LBRACE 
			   + Def.TAB2 + entryName + " " + "entry= new " + entryName + 
			   "(theMib)" + Def.SEMICOLON + 
			   Def.TAB2 + "Vector v= index.getComponents()" + Def.SEMICOLON +
			   Def.TAB2 + Def.SNMP_OID + " " + "oid" + Def.SEMICOLON +
			   Def.TAB2 + "try " + Def.LBRACE);
    }

    /**
     * In the generated getNext, the index OID is built first. If the entry lookup throws, the
     * generated code inserts var and then nodeId at the front of that OID and returns the
     * Def.GET_NEXT call on the resulting long array.
     */
    protected void buildGetNextHeader() throws IOException {

	// Protected method
	getNext_impl.append("\n" + Def.TAB + "/**\n" +
			Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.getNext") + "\n" +
			Def.TAB + " */\n" +
			Def.TAB + Def.PROTECTED + 
			Def.SNMP_VARBIND + " " + Def.METH_T_GETNEXTTABLE 
			+ "(" + Def.SNMP_INDEX + " index, long var)\n" + Def.TAB2 + 
			Def.THROWS + Def.EXCP_SNMP + Def.LBRACE);

        // When the lookup succeeds, the meta node is set to the entry and asked for the next
        // varbind under the lock. The result's OID then has the index OID appended and nodeId
        // inserted, in that order.
        getNext_impl.append(Def.TAB2 + "long[] oid= new long[1]" + Def.SEMICOLON +
			    Def.TAB2 + "oid[0]= var" + Def.SEMICOLON +
			    Def.TAB2 +
			    Def.SNMP_OID + " resOid=  " + Def.METH_T_BUILDOID 
			    + "(index)" + Def.SEMICOLON +
			    Def.TAB2 + Def.SNMP_VARBIND + " result = null" + Def.SEMICOLON +
			    Def.TAB2 + entryName + " " + "entry= null" + Def.SEMICOLON + 
			    Def.TAB2 + "try" + Def.LBRACE + 
			    Def.TAB3 + "entry= (" + entryName + ") " + 
			    Def.GET_ENTRY + "(index)" + Def.SEMICOLON + 
			    Def.TAB2 + Def.N_RBRACE + " catch(" + Def.EXCP_SNMP + " e)" + 
			    Def.LBRACE + Def.TAB3 +
			    "resOid.insert(var)" + Def.SEMICOLON + 
			    Def.TAB3 +
			    "resOid.insert(nodeId)" + Def.SEMICOLON + 
			    Def.TAB3 + Def.RETURN +
			    Def.GET_NEXT + "(resOid.longValue(), 0)" +
			    Def.SEMICOLON + 
			    Def.TAB2 + Def.RBRACE +
			    Def.TAB2 +

                // Access to shared var
                    Def.SYNCHRONIZE + "(this)" + Def.LBRACE +
                        Def.TAB3 +
                        "node."+ Def.SET_MOI + "(entry)" +
			    Def.SEMICOLON + 
                        Def.TAB3 + 
			    "result = node." + 
			    Def.GET_NEXT + "(oid, 0)" +
			    Def.SEMICOLON  + 
                        Def.TAB2 + Def.RBRACE +

			    Def.TAB2 +
			    "result." + Def.METH_APPENDINOID + "(resOid)" + 
			    Def.SEMICOLON + 
			    Def.TAB2 + "result." + Def.METH_INSERTINOID + "(nodeId)" +
			    Def.SEMICOLON + Def.TAB2 +
			    "return result" + Def.SEMICOLON);

        getNext_impl.append(Def.TAB + Def.RBRACE + "\n");

    }


    /**
     * In the generated getter, the entry is fetched by index outside the lock, so a failed lookup
     * throws before the meta node is touched. The meta node's entry is then set and its value for
     * the one-element OID holding var is returned under the lock.
     */
    protected void buildGetterHeader() throws IOException {

	// Protected method
	get_impl.append("\n" + Def.TAB + "/**\n" +
			Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.getter") + "\n" +
			Def.TAB + " */\n");

	get_impl.append(Def.TAB + Def.PROTECTED + 
			Def.SNMP_VALUE + Def.METH_T_GETVALENTRY 
			+ "(" + Def.SNMP_INDEX + " index, long var)\n" + Def.TAB2 + 
			Def.THROWS + Def.EXCP_SNMP + Def.LBRACE);

        get_impl.append(Def.TAB2 + "long[] oid= new long[1]" + Def.SEMICOLON +
                        Def.TAB2 + "oid[0]= var" + Def.SEMICOLON +
                        Def.TAB2 + entryName + " " + "entry= (" + entryName + ") " + 
                        Def.GET_ENTRY + "(index)" + Def.SEMICOLON);

        // Call Meta node var.get method
        get_impl.append(Def.TAB2 + 
                        Def.SYNCHRONIZE + "(this)" + Def.LBRACE + 
                            Def.TAB3 +
                            "node."+ Def.SET_MOI + "(entry)" +
                            Def.SEMICOLON + 
                            Def.TAB3 + Def.RETURN +
			    "node.get(oid, 0)" + 
                            Def.SEMICOLON  + 
                            Def.TAB2 + Def.RBRACE);

        get_impl.append(Def.TAB + Def.RBRACE);

    }


    /**
     * The generated setter follows the getter's pattern, but it calls node.set and then returns
     * node.get for the same OID, so the caller receives the value read back after the set.
     */
    protected void buildSetterHeader() throws IOException {

	// Public method
	set_impl.append("\n" + Def.TAB + "/**\n" +
			Def.TAB + " * " + MessageHandler.getMessage("generate.meta.comment.setter") + "\n" +
			Def.TAB + " */\n");
    
	set_impl.append(Def.TAB + Def.PUBLIC + 
			Def.SNMP_VALUE + Def.METH_T_SETVALENTRY 
			+ "(" + Def.SNMP_VALUE + " x, " + Def.SNMP_INDEX + " " + 
			"index, long var)\n" + Def.TAB2 + Def.THROWS + Def.EXCP_SNMP + Def.LBRACE);

        set_impl.append(Def.TAB2 + "long[] oid= new long[1]" + Def.SEMICOLON +
                        Def.TAB2 + "oid[0]= var" + Def.SEMICOLON +
                        Def.TAB2 + entryName + " " + "entry= (" + entryName + ") " + 
                        Def.GET_ENTRY + "(index)" + Def.SEMICOLON);

	// Call Meta node var.set method
	set_impl.append(Def.TAB2 +
                        Def.SYNCHRONIZE + "(this)" + Def.LBRACE + 
                            Def.TAB3 +
                            "node."+ Def.SET_MOI + "(entry)" +
                            Def.SEMICOLON + 
                            Def.TAB3 + 
			    "node.set(x,oid, 0)" +
                            Def.SEMICOLON  + 
                            Def.TAB3 + Def.RETURN + 
			    "node.get(oid, 0)" + 
                            Def.SEMICOLON  + 
                            Def.TAB2 + Def.RBRACE);

        set_impl.append(Def.TAB + Def.RBRACE);

    }

    /**
     * Gets the snmp class name of the table entry.
     *
     * @return The snmp class name.
     */
    public String getEntryName() { 
	return entryName;
    } 

    /**
     * Reads the INDEX clause of a row. A null node means this table's entryNode; any other node is
     * an augmented entry and is passed down unchanged, so processIndexes treats its columns as
     * external. Any definition that is not the V1 class is cast to the V2 class.
     */
    private void getIndexFromEntry(MibNode node) throws IOException {
	
	ASTObjectTypeDefinition objectType;

	if (node != null)
	    objectType = node.getObjectType();

	else
	    objectType = entryNode.getObjectType();
	    
	if (objectType.getDefinition() instanceof ASTObjectTypeDefinitionV1)
	    getV1IndexFromEntry((ASTObjectTypeDefinitionV1) objectType.getDefinition(), node);
	else
	    getV2IndexFromEntry((ASTObjectTypeDefinitionV2) objectType.getDefinition(), node);
    }

    /**
     * Gets the symbol name of the table.
     *
     * @return The symbol name.
     */
    public String getSymbolName() {
	return varName;
    }

    /**
     * The returned class name carries a trailing space.
     */
    public String getTableClassName(){
	return symboleName + " ";
    }

    //--------------------------------------------------------------------------
    // PRIVATE METHODS
    //--------------------------------------------------------------------------
    
    private void getV1IndexFromEntry(ASTObjectTypeDefinitionV1 objectTypeDefinition, MibNode node) throws IOException {

        processIndexes(objectTypeDefinition.getIndex(), node);
    }


    /**
     * V2 index parts either name an entry to augment or hold the index types as their first child.
     */
    private void getV2IndexFromEntry(ASTObjectTypeDefinitionV2 objectTypeDefinition, MibNode node) throws IOException {

        Node index = objectTypeDefinition.getIndex();
	ASTIndexParts indexParts;

	// The branch on the parts' type value selects the augment form. Its identifier is looked up
	// across the whole module, and the found entry's own index clause is processed with that node
	// passed along. An unknown name is logged and aborts generation with IOException.
	indexParts = (ASTIndexParts) index;

	// Is this an augment rule?
	if (indexParts.type == 11) {

	    String entryToAugment = ((ASTIndexParts) indexParts).getAugmentIdentifier();
	    MibNode entryNode = mib.getModuleHandler().findNodeWithName(entryToAugment);

	    if (entryNode == null) {

		Trace.error(MessageHandler.getMessage("generate.error.table.index", entryToAugment, realName));
		throw new IOException();
	    }

	    getIndexFromEntry(entryNode);

	} else {

	    processIndexes((ASTIndexTypesV2) indexParts.jjtGetChild(0), node);
	}

    }

    /**
     * The table node must have exactly one child; zero or several children log an error and throw.
     * The only child becomes entryNode, each of its children is handed to a new MbeanGenerator,
     * and entryName is taken from that generator's class name.
     */
    private void processEntry() throws IOException {

	// Get group from the node
	Hashtable children = node.getChildren();

	// Check the rule
	if (children.size() != 1) {
	    Trace.error(MessageHandler.getMessage("generate.error.table.entry", realName));
	    throw new IOException();
	}

	Enumeration enumeration = children.elements();
	entryNode = (MibNode) enumeration.nextElement();

	beanGen = new MbeanGenerator(manager, packageName, prefix, targetDir, 
				     entryNode, mib);

	enumeration = entryNode.getChildren().elements();
	while(enumeration.hasMoreElements()) {

	    MibNode mibNode = (MibNode) enumeration.nextElement(); 
	    beanGen.handleNode(mibNode);
	}
	
	entryName= beanGen.getSnmpClassName(); 
    }

    /**
     * The three index method headers are opened before getIndexFromEntry, which appends their
     * bodies.
     */
    private void processIndex() throws IOException {

	buildBuildIndexHeader();
	buildBuildOidIndexHeader();
	buildBuildIndexOidHeader();

	getIndexFromEntry(null);
    }

    /**
     * For each identifier in the index clause, emits code into four buffers, then closes the oid,
     * build, index and create methods. A null clause is logged and throws IOException.
     */
    private void processIndexes(Node index, MibNode node) throws IOException {

	if (index == null) {
	    Trace.error(MessageHandler.getMessage("generate.error.table.noIndex", realName));
	    throw new IOException();
	}

	int totalChild= index.jjtGetNumChildren();
	
	// Example: an index of three identifiers gives the generated array "new " + Def.SNMP_OID +
	// "[3]" and a check that the index has exactly 3 components.
	String nbOidComp= String.valueOf(totalChild);

	int i = 0;

	build_impl.append(Def.TAB2 + Def.SNMP_OID + "[] oids= new " + 
			  Def.SNMP_OID + "[" + nbOidComp + "]" + Def.SEMICOLON + 
			  Def.TAB2 +
			  Def.SNMP_VALUE + "val= null" + Def.SEMICOLON);

	index_impl.append(Def.TAB2 + Def.SNMP_OID + "[] oids= new " + 
			  Def.SNMP_OID + "[" + nbOidComp + "]" + Def.SEMICOLON+
			  Def.TAB2 +
			  "int pos= start" + Def.SEMICOLON);

	// The generated OID builder throws noSuchName when the index has a different number of
	// components.
	oid_impl.append(Def.TAB2 + "if (index.getNbComponents() != " 
			+ nbOidComp + ")\n" + Def.TAB3 +
			"throw new " + Def.EXCP_SNMP + "("+ Def.EXCP_SNMP + "." + Def.V_NOSUCHNAME 
			+ ")" + Def.SEMICOLON +
			Def.TAB2 + "try" + Def.LBRACE);

	oid_impl.append(Def.TAB3 +
			"Vector v= index.getComponents()" + Def.SEMICOLON);

	while(i < totalChild) {

	    String varName = ((ASTIdentifier) index.jjtGetChild(i)).getName();

	    String symbolName;
				
	    // Get node
	    MibNode indexNode;

	    // A column is searched first under the given entry, or under entryNode when none is given,
	    // and then across the module. A match found only at module level is registered as an
	    // external index of the table node.
	    if (node == null) 
		indexNode= (MibNode) entryNode.getChildWithName(varName);
		
	    else
		indexNode= (MibNode) node.getChildWithName(varName);

	    if (indexNode == null) {

		// Look for it at root level
		indexNode = mib.getModuleHandler().findNodeWithName(varName);
		
		if (indexNode == null) {
		    Trace.error(MessageHandler.getMessage("generate.error.table.index", varName, realName));
		    throw new IOException();
		}

		// On the augment path (node not null) the column is also registered, so the entry bean
		// later gets a field for it.
		this.node.addExternalIndex(indexNode);
	    }

	    // Put it in external index
	    if (node != null)
		this.node.addExternalIndex(indexNode);

	    ASTObjectTypeDefinition objectType= indexNode.getObjectType();
	    symbolName= indexNode.getSymbolName();
	    
	    // The column's SNMP syntax chooses both the Java type used in index code and the cast
	    // method applied to each OID component.
	    String type= objectType.getSyntax().getSnmpSyntax();
	    String typeName= SyntaxMapper.getTypeName(type);

	    create_impl.append(Def.TAB3 +
			       "oid= (" + Def.SNMP_OID + ") " +
			       "v.elementAt(" + String.valueOf(i) + ")" + 
			       Def.SEMICOLON);
				
	    // Not an Enumerated type
	    if (!indexNode.isEnumeratedType()) {
		create_impl.append(Def.TAB3 + "entry." + symbolName + "=  " + "oid." + 
				   SyntaxMapper.getCastMethod(type) + "()" +
				   Def.SEMICOLON);

	    } else {
		 
		// Enumerated columns wrap the cast value in their enumerated type's constructor.
		String enumType= indexNode.getEnumeratedType();
		create_impl.append(Def.TAB3 + "entry." + symbolName + "=  " + "new " + enumType +
			"(oid." + SyntaxMapper.getCastMethod(type) + "())" + Def.SEMICOLON);
	    }

	    create_impl.append(Def.TAB3 + Def.METH_T_ADD + "(entry)" + Def.SEMICOLON);

	    // A fixed length of -1 marks a variable-length column, which uses typeName's static
	    // helpers. Other columns use typeName + Def.FIXED with the length as an extra first
	    // argument.
	    if (indexNode.getFixedLength()== -1) {

		build_impl.append(Def.TAB2 + "val= new " + typeName + "(");

		// Handle sub oid, dealing with variable length objects
		index_impl.append(Def.TAB2 + "oids[" + String.valueOf(i) + "]= " + 
				  typeName + "." + Def.METH_FROMINDEX 
				  + "(index, pos)" + Def.SEMICOLON);

		// pos advances only between components. Example: with two variable-length columns, the
		// generated code parses oids[0] at pos, advances pos, parses oids[1] and stops.
		if (i < totalChild-1)
		    index_impl.append(Def.TAB2 + "pos= " + typeName + "." + 
				      Def.METH_NEXTINDDEX + "(index, pos)" + 
				      Def.SEMICOLON);
					   
		oid_impl.append(Def.TAB3 +
				typeName + "." + Def.METH_APPENDTOOID + "((" + Def.SNMP_OID +
				")v.elementAt(" + String.valueOf(i) +
				"), oid)" + Def.SEMICOLON);

	    } else {
		    
		String length; 
		length = String.valueOf(indexNode.getFixedLength());
					
		// Example: with a fixed length of 4 this writes "val= new " + typeName + Def.FIXED + "(4
		// ,", and the statement after this if-else completes that call.
		build_impl.append(Def.TAB2 + "val= new " + typeName + Def.FIXED + 
				  "(" + length + " ,");

		// Handle sub oid, dealing with fixed length objects
		index_impl.append(Def.TAB2 +
				  "oids[" + String.valueOf(i) + "]= " + 
				  typeName + Def.FIXED + "." + Def.METH_FROMINDEX + "(" +
				  length + ", index, pos)" + Def.SEMICOLON);
					
		if (i < totalChild-1)
		    index_impl.append(Def.TAB2 + "pos= " + 
				      typeName + Def.FIXED + "." + Def.METH_NEXTINDDEX + "(" +
				      length + ", index, pos)" + Def.SEMICOLON);
					    
			    
		oid_impl.append(Def.TAB3 +
				typeName + Def.FIXED + "." + Def.METH_APPENDTOOID + "(" +
				length + ", (" + Def.SNMP_OID + ")" + "v.elementAt(" + 
				String.valueOf(i) + "), oid)" + Def.SEMICOLON);
	    }

	    // Completes the constructor call left open in either branch with the entry's getter and
	    // the closing parenthesis, then stores the value's OID form in oids[i].
	    build_impl.append("entry." + Def.GET + symbolName + "())" + Def.SEMICOLON);
	    build_impl.append(Def.TAB2 + "oids[" + String.valueOf(i) + "]= " + "val." + Def.METH_TOOID + "()" + Def.SEMICOLON);

	    i++;

	}


	// Closes the OID builder; Vector.elementAt throws ArrayIndexOutOfBoundsException for a missing
	// component, which the generated code turns into noSuchName.
	oid_impl.append(Def.TAB2 + 
			Def.N_RBRACE + 
			" catch(ArrayIndexOutOfBoundsException e)" + Def.LBRACE +
			Def.TAB3 +
			"throw new " + Def.EXCP_SNMP + "("+ Def.EXCP_SNMP + "." + Def.V_NOSUCHNAME +
			")" + Def.SEMICOLON +
			Def.TAB2 + Def.RBRACE + 
			Def.TAB2 + 
			"return oid" + Def.SEMICOLON +
			Def.TAB + Def.RBRACE + "\n");

	build_impl.append(Def.TAB2 + Def.RETURN + Def.NEW + Def.SNMP_INDEX + "(oids)" 
			  + Def.SEMICOLON + 
			  Def.TAB + Def.RBRACE + "\n");

	index_impl.append(Def.TAB2 + Def.RETURN + Def.NEW + Def.SNMP_INDEX + "(oids)" 
			  + Def.SEMICOLON + 
			  Def.TAB + Def.RBRACE + "\n");

 	create_impl.append(Def.TAB2 + 
			Def.N_RBRACE + 
			" catch(ArrayIndexOutOfBoundsException e)" + Def.LBRACE +
			Def.TAB3 +
			"throw new " + Def.EXCP_SNMP + "("+ Def.EXCP_SNMP + "." + Def.V_BADVALUE +
			")" + Def.SEMICOLON +
			Def.TAB2 + Def.RBRACE + 
 			Def.TAB2 +
 			Def.RETURN + "(Object) entry" + Def.SEMICOLON +
 			Def.TAB + Def.RBRACE +
			"*/" + "\n\n");

    }
    
    /**
     * Writes three table members: a synchronized add that builds the index with the generated
     * index builder and stores the entry, a synchronized getEntries, and a remove overload that
     * casts its argument to Object.
     */
    private void processTable() throws IOException {

        table_impl.append(Def.TAB + Def.PUBLIC +
			  Def.SYNCHRONIZE + Def.VOID + Def.METH_T_ADD + 
			  "(" + entryName +" entry)\n" + 
			  Def.TAB2 + Def.THROWS + Def.EXCP_SNMP+ Def.LBRACE);

	table_impl.append(Def.TAB2 + 
			  Def.SNMP_INDEX + " index= " + Def.BUILD + Def.SNMP_INDEX + 
			  "(entry)" + Def.SEMICOLON);

        table_impl.append(Def.TAB2 + Def.METH_T_ADD + 
			  "(index, entry)" +
			  Def.SEMICOLON);

        table_impl.append(Def.TAB + Def.RBRACE + "\n");

        // getEntries copies the Object array returned by Def.METH_T_BASIC into an array of the
        // entry type; an empty table yields a zero-length array.
        table_impl.append(Def.TAB + Def.PUBLIC +
		    Def.SYNCHRONIZE + entryName + "[] " + Def.GET_ENTRIES + "() " + Def.LBRACE + 
			  Def.TAB2 + "Object[] array= " + Def.METH_T_BASIC + "()" + Def.SEMICOLON +
			  Def.TAB2 + entryName + "[] result= new " + entryName + "[array.length]" +
			  Def.SEMICOLON + 
			  Def.TAB2 + "java.lang.System.arraycopy(array,0, result, 0, array.length)" +
			  Def.SEMICOLON + 
			  Def.TAB2 + Def.RETURN + "result" + Def.SEMICOLON +
			  Def.TAB + Def.RBRACE + "\n");

        table_impl.append(Def.TAB + Def.PUBLIC +
			  Def.VOID + Def.METH_T_REMD + "(" + entryName + " x) " + Def.LBRACE + 
			  Def.TAB2 + Def.METH_T_REMD + "( (Object) x) " + Def.SEMICOLON +
			  Def.TAB + Def.RBRACE + "\n");

    }

    /**
     * Hands each recorded external index column to the entry bean generator and then ends its
     * group, so the added fields are generated before the group is closed. It relies on
     * processIndex having collected the external indexes first.
     */
    protected void updateEntryWithExternalIndex() throws IOException {

	// Update entry with external
	Enumeration enumeration = node.getExternalIndex().elements();
	while(enumeration.hasMoreElements()) {

	    MibNode mibNode = (MibNode) enumeration.nextElement(); 
	    beanGen.handleNode(mibNode);
	}

	// Write end of group file
	beanGen.endOfGroup();
    }

}
