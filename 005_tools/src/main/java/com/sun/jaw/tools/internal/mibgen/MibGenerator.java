package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;

/**
   This class manages the writing of a MIB as a Java Class.<br>
   This class inherits from the Generator class (see that class for more details)<br>
   It defines a particular header and end generation.<br>
**/
public class MibGenerator
  extends Generator
  implements Serializable {
  
  /**
     Module name
  **/
  protected String                    module = "" ;
  
  /**
     Mib class name
  **/
  protected String                    translatedMibName = "" ;
  
  /**
     Mib file name
  **/
  protected String                    fileName = "" ;
  
  /**
     Buffer for the init method
  **/
  protected StringBuffer              init_impl = new StringBuffer() ;
  
  /**
     Buffer for the initCmf method
  **/
  protected StringBuffer              initcmf_impl = new StringBuffer() ;
  
  /**
     Buffer for the definitions of the Mib
  **/
  protected StringBuffer              var_def = new StringBuffer() ;
  
/**
     Constructs a <CODE> MibGenerator </code> object.
     The file is created in the suitable <CODE> directory </code>.
     The header is written and the class header and constructor.<br>
     The <CODE> init </code> method is then defined until the end of the mib definition.<br>
     All the nodes are registered in the <CODE> init </code> method.<br>

     @param res the <CODE> ResourceManager</code> used
     @param pkg the name of the generated package
     @param currentPrefix the prefix of the Meta Class
     @param dir The target directory
     @param node the <CODE> ASTMib </code> managed by this generator
  **/
  public MibGenerator(ResourceManager res, String pkg,
                      String currentPrefix,
		      String dir, ASTMib node) throws IOException {
     
         // The steps below must run in this order, because each write appends to the same file.
         // Header and imports come before the class, and the class comes before the constructor.
         // The init and initCmf bodies are only buffered here and are written later by endMib.
         super(res, pkg, currentPrefix, dir) ;
         
	 // Saves the MIB
	 mib= node ;
	 
	 // Get mib name
	 module= node.getModuleName() ;
	 
         //Translate mib name (replaceMinusByUnderscoreInMibName)
         translatedMibName = translateMibName() ;
         
	 // Builds file and class names
	 fileName= (new StringBuffer()).append(currentPrefix)
	                               .append(translatedMibName).toString() ;
	 
	 // Creates file
	 out= openFile(new StringBuffer(fileName).append(Def.JAVA).toString()) ;
	 
	 // Header
	 writeHeader() ;
	 
	 // SNMP Imports
	 addInternalPackage() ;
	 
         // Class declaration
	 writeClassDeclaration() ;
	 
         // Constructor
	 writeConstructor() ;
	 
        // Init method
	 buildInitHeader() ;
	 
        // Init method for CMF
	 buildInitCmfHeader() ;
  } // end of MibGenerator (constructor)
  
  /**
     Writes the package import for the runtime package.
  **/
  protected void
  addInternalPackage()
    throws IOException {

    write(("// " + MessageHandler.getMessage("generate.meta.comment.import") + "\n"));

      // Imports for run-time support
      write(Def.IMPORT + Def.PKG_SNMP_AGENT + Def.SEMICOLON) ;
      write(Def.IMPORT + Def.PKG_SNMP_INTERNAL + Def.SEMICOLON + "\n") ;

    write(("// " + MessageHandler.getMessage("generate.mib.comment.import") + "\n"));

    write(Def.IMPORT+ Def.PKG_CMF + Def.SEMICOLON) ;
    write(Def.IMPORT+ Def.PKG_COMMON + Def.SEMICOLON + "\n") ;

  } // end of addInternalPackage

  
  protected void
  buildInitCmfHeader()
    throws IOException {
    
    // The generated initCmf returns at once if isInitialized is already true, so repeated calls
    // register nothing twice. It stores the framework and adds this MIB under the given name
    // before any group is registered.
    initcmf_impl.append(new StringBuffer(Def.TAB)
			.append("/**\n")
			.append(Def.TAB)
			.append(" * ")
			.append(MessageHandler.getMessage("generate.mib.comment.initCmf"))
			.append("\n")
			.append(Def.TAB)
			.append(" */\n")
			.append(Def.TAB)
			.append(Def.PUBLIC)
			.append(Def.VOID)
			.append("initCmf")
			.append("(Framework cmf, ObjectName name)\n")
			.append(Def.TAB2)
			.append(Def.THROWS)
			.append(Def.EXCP_ILLEGAL)
			.append(", ServiceNotFoundException,\n")
			.append(Def.TAB3)
			.append("InstanceAlreadyExistException ")
			.append(Def.LBRACE)
			.append(Def.TAB2)
			.append("// ")
			.append(MessageHandler.getMessage("generate.mib.comment.oneCall"))
			.append("\n")
			.append(Def.TAB2)
			.append("//\n")
			.append(Def.TAB2)
			.append("if (isInitialized == true) ")
			.append(Def.LBRACE)
			.append(Def.TAB3)
			.append(Def.RETURN)
			.append(Def.SEMICOLON)
			.append(Def.TAB2)
			.append(Def.RBRACE)
			.append("\n")
			.append(Def.TAB2)
			.append("// ")
			.append(MessageHandler.getMessage("generate.mib.comment.cmf"))
			.append("\n")
			.append(Def.TAB2)
			.append("//\n")
			.append(Def.TAB2)
			.append("this.cmf= cmf")
			.append(Def.SEMICOLON)
			.append(Def.TAB2)
			.append("cmf.addObject(this, name)")
			.append(Def.SEMICOLON)
			.append("\n")
			.toString()) ;
  } // end of buildInitCmfHeader
  
  protected void
  buildInitHeader()
    throws IOException {
    
    // Same single-call guard as initCmf. Both methods share the one isInitialized flag, so
    // whichever runs first blocks the other.
    init_impl.append(new StringBuffer(Def.TAB)
		      .append("/**\n")
		      .append(Def.TAB)
		      .append(" * ")
		      .append(MessageHandler.getMessage("generate.mib.comment.init"))
		      .append("\n")
		      .append(Def.TAB)
		      .append(" */\n")
		      .append(Def.TAB)
		      .append(Def.PUBLIC)
		      .append(Def.VOID)
		      .append(Def.METH_T_INIT)
		      .append("() ")
		      .append(Def.THROWS)
		      .append(Def.EXCP_ILLEGAL)
		      .append(Def.LBRACE)
		      .append(Def.TAB2)
		      .append("// ")
		      .append(MessageHandler.getMessage("generate.mib.comment.oneCall"))
		      .append("\n")
		      .append(Def.TAB2)
		      .append("//\n")
		      .append(Def.TAB2)
		      .append("if (isInitialized == true) ")
		      .append(Def.LBRACE)
		      .append(Def.TAB3)
		      .append(Def.RETURN)
		      .append(Def.SEMICOLON)
		      .append(Def.TAB2)
		      .append(Def.RBRACE)
		      .append("\n")
		      .toString()) ;
  } // end of buildInitHeader
  
  /**
     Writes a '}'
  **/
  protected void closeCode() {
    // An I/O failure on this write is swallowed, so callers get no sign that the closing brace is
    // missing.
    try {
      write(Def.RBRACE) ;
    } catch (IOException e) {
       // Do nothing
    }
  } // end of closeCode
  
  protected void
  closeInit()
    throws IOException {
    
    // The flag is set at the very end of init, so an exception thrown during a group registration
    // leaves it false and a later call runs the whole body again.
    init_impl.append(new StringBuffer(Def.TAB2)
		     .append("isInitialized= true")
		     .append(Def.SEMICOLON)
		     .append(Def.TAB)
		     .append(Def.RBRACE)
		     .append("\n")
		     .toString()) ;
  } // end of closeInit

  protected void
  closeInitCmf()
    throws IOException {
    
    initcmf_impl.append(new StringBuffer(Def.TAB2)
		      .append("isInitialized= true")
		      .append(Def.SEMICOLON)
		      .append(Def.TAB)
		      .append(Def.RBRACE)
		      .append("\n")
		      .toString()) ;
  } // end of closeInitCmf
  
  /**
     End the generation for the MIB.<br>
     Write the buffer for the <CODE> "init" </code> method.<br>
     Add variable definitions for the mib.<br>
     Then close the code.
  **/
  public void
  endMib()
    throws IOException {
    
      // Internal stuff to check initialization
      closeInit() ;
      // Both buffers must be closed before they are written. Anything appended after these writes
      // would be lost, because the buffers are not written again.
      closeInitCmf() ;
      write(init_impl.toString()) ;
    
      write(initcmf_impl.toString()) ;

      // Variable's definition
      writeVariableDefinition() ;

      // Add '}'
    write(Def.RBRACE) ;
  } // end of endMib
  
  /**
     Root's node registration.<br>
     This method is called by the Definition object used by this MIB generator.<br>
     OID and prefix are used to build the registration into the MIB root Node
  **/
   public void
   registerNode(MibNode node)
   throws IOException {
      String     name ;
      String     oid ;
      String     meta ;
      String     impl ;
      String     separator;
      
      // A node without a symbol name gets a class name derived from its computed OID, so both the
      // meta and implementation class names exist for every node.
      name= node.getSymbolName();
      if (name == null)
	 name= getClassName(node.getComputedOid()) ;
      oid= node.getComputedOid() ;
      
      // Use prefix to generate meta object name
      meta = MetaBeanGenerator.buildMetaName(prefix, name);
      
      // Use prefix to generate implementation object name
      impl = prefix + name;
      
      // Add the node registering in the MIB constructor (init method)
      init_impl.append(new StringBuffer(Def.TAB2)
		       .append("// ")
		       .append(MessageHandler.getMessage("generate.mib.comment.init.group", name))
		       .append("\n")
		       .append(Def.TAB2)
		       .append("// ")
		       .append(MessageHandler.getMessage("generate.mib.comment.init.support"))
		       .append("\n")
		       .append(Def.TAB2)
		       .append("//\n")
		       .append(Def.TAB2)
		       .append(Def.N_LBRACE)
		       .append(Def.TAB3)
		       .append(meta)
		       .append(" meta= new ")
		       .append(meta)
		       .append("((")
		       .append(Def.SNMP_MIB)
		       .append(")this)")
		       .append(Def.SEMICOLON)
		       .append(Def.TAB3)
		       .append("meta.")
		       .append(Def.SET_MOI)
		       .append("(new ")
		       .append(impl)
		       .append("((")
		       .append(Def.SNMP_MIB)
		       .append(")this))")
		       .append(Def.SEMICOLON)
		       .append(Def.TAB3)
		       .append("root.registerNode(\"")
		       .append(oid)
		       .append("\", (")
		       .append(Def.SNMP_NODE)
		       .append(")meta)")
		       .append(Def.SEMICOLON)
		       .append(Def.TAB2)
		       .append(Def.RBRACE)
		       .append("\n")
		       .toString()) ;
                       
      // Add the node registering in the initCmf method
      // the register node cmf-dependent
      separator = (packageName.length() != 0) ? "." : ""; 
      // Unlike the init version, this keeps the implementation instance in a local variable so it
      // can also be added to the framework. Its object name is mibName, a colon, then the
      // package-qualified class name. The dot is left out when the package name is empty, giving
      // for example "MIB:Prefix_system".
      initcmf_impl.append(new StringBuffer(Def.TAB2)
		       .append("// ")
		       .append(MessageHandler.getMessage("generate.mib.comment.init.group", name))
		       .append("\n")
		       .append(Def.TAB2)
		       .append("// ")
		       .append(MessageHandler.getMessage("generate.mib.comment.init.support"))
		       .append("\n")
		       .append(Def.TAB2)
		       .append("//\n")
		       .append(Def.TAB2)
		       .append(Def.N_LBRACE)
		       .append(Def.TAB3)       
		       .append(meta)
		       .append(" meta= new ")
		       .append(meta)
		       .append("((")
		       .append(Def.SNMP_MIB)
		       .append(")this)")
		       .append(Def.SEMICOLON)
		       .append(Def.TAB3)
		       .append(impl)
		       .append(" instance = new ")
		       .append(impl)
		       .append("((")
		       .append(Def.SNMP_MIB)
		       .append(")this)")
		       .append(Def.SEMICOLON)
		       .append(Def.TAB3)
		       .append("meta.")
		       .append(Def.SET_MOI)
		       .append("(instance)")		       
		       .append(Def.SEMICOLON)
		       .append(Def.TAB3)
		       .append("root.registerNode(\"")
		       .append(oid)
		       .append("\", (")
		       .append(Def.SNMP_NODE)
		       .append(")meta)")
		       .append(Def.SEMICOLON)
		       .append(Def.TAB3)		       
		       .append("cmf.addObject(instance, new ObjectName(mibName + \":\" + \"")
		       .append(packageName)
		       .append(separator)
		       .append(impl)
		       .append("\"))")
		       .append(Def.SEMICOLON)
 		       .append(Def.TAB2)
		       .append(Def.RBRACE)
		       .append("\n")
		       .toString()) ;
   } // end of registerNode
   
   /**
    * Maps minus, dot, comma and space to underscores so the module name can be used inside a Java
    * identifier. For example, "IF-MIB" becomes "IF_MIB". Leading and trailing blanks are trimmed
    * first.
    */
   private
   String
   translateMibName()
   throws IOException {

     // replaces separator characters with _ in MIB name
     String translatedMibName = module.trim().replace('-', '_').replace('.', '_').replace(',', '_').replace(',', '_').replace(' ', '_') ;
     return translatedMibName;
   }

   /**
     Write-class header
     writes comments and super classes, implemented interfaces.
  **/
  protected void
  writeClassDeclaration()
    throws IOException {
    
    write(new StringBuffer("/**\n")
	    .append(" * ")
	    .append(MessageHandler.getMessage("generate.mib.comment.header", module))
	    .append("\n")
	    .append(" * ")
	    .append(MessageHandler.getMessage("generate.mib.comment.modif"))
	    .append("\n")
	    .append(" */\n")
	    .toString()) ;
      
      // The class name is the prefix followed by the translated module name, and it matches the
      // file opened in the constructor. It must match because Java requires a public class to live
      // in a file of the same name.
      write((new StringBuffer(Def.PUBLIC)
	     .append(Def.CLASS)
	     .append(fileName)
	     .append(Def.EXTEND)
	     .append(Def.SNMP_MIB)
	     .append(Def.IMPLEMENT)
	     .append(Def.SERIALIZABLE)
	     .append(Def.LBRACE)).toString()) ;
  } // end of writeClassDeclaration
  
  /**
     Write the default constructor
  **/
  protected void
  writeConstructor()
    throws IOException {
    
    write(new StringBuffer()
	    .append("\n")
	    .append(Def.TAB)
	    .append("/**\n")
	    .append(Def.TAB)
	    .append(" * ")
	    .append(MessageHandler.getMessage("generate.mib.comment.const"))
	    .append("\n")
	    .append(Def.TAB)
	    .append(" */\n")
	    .toString()) ;
      
      // mibName is set to the translated name without the prefix, and initCmf later uses it as the
      // domain of every object name.
      write((new StringBuffer(Def.TAB)
	     .append(Def.PUBLIC)
	     .append(fileName)
	     .append("()")
	     .append(Def.LBRACE)
	     .append(Def.TAB2)
	     .append("mibName= \"")
	     .append(translatedMibName)
	     .append("\"")
	     .append(Def.SEMICOLON)
	     .append(Def.TAB)
	     .append(Def.RBRACE)
	     .append("\n")).toString()) ; 
  } // end of writeConstructor
  
  /**
     Write a private variable definition
  **/
  protected void
  writeVariableDefinition()
    throws IOException {
    
    // Written after both init methods but still inside the class body. The field is placed here
    // because the final closing brace comes only after this call.
    write((new StringBuffer(Def.TAB)
	   .append(Def.PRIVATE)
	   .append(Def.BOOLEAN)
	   .append("isInitialized= false")
	   .append(Def.SEMICOLON)
	   .append("\n")).toString()) ;
  } // end of writeVariableDefinition
}
