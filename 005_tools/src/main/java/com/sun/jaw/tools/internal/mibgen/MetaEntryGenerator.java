/*
 * Generates the Java source of a meta class for a MIB entry group by appending code text to the
 * buffers check_impl, getNext_impl, get_impl and set_impl, which it inherits and shares with its
 * superclass. Each header method writes a method signature and opens a switch whose braces it
 * leaves unclosed. The handle methods then add one case per variable, choosing the case body from
 * the variable's access value and syntax. closeGetNext, closeGetterMeth and closeSetterMeth add
 * the default branch and the closing braces, so a buffer's text only compiles if its header, its
 * cases and its close are appended in that order.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.Serializable;

/**
   This class manages the writing of a MIB Entry group as a Java Class.<br>
   This class inherits from the MetaBeanGenerator class (see that class for more
   details)<br>
   The Meta Object is then registered in the MIB Group Object
**/
public class MetaEntryGenerator
    extends MetaBeanGenerator
    implements Serializable {
    
    /**
       Constructs a <CODE> MetaEntryGenerator </code> object.
       The file is created in the suitable <CODE> directory </code>.
       The package inclusion is done
       
       @param res the <CODE> ResourceManager</code> used
       @param pkg the name of the generated package
       @param currentPrefix the prefix of the Meta Class
       @param dir The target directory
       @param node the <CODE> MibNode </code> managed by this generator
       @param m the <CODE> ASTMib </code> managed by this generator
    */
    public
    MetaEntryGenerator(ResourceManager res, String pkg,
                       String currentPrefix, String dir,
                       MibNode node, ASTMib m)
	throws IOException {
	
	// The constructor adds no state of its own and passes every argument unchanged to the
	// superclass.
	super(res, pkg, currentPrefix, dir, node, m) ;
    } // end of MetaEntryGenerator (constructor)
    
    /**
     * Opens the generated check(value, long oid[], int pos) method with a switch on the arc at
     * pos, cast to int. Both the method brace and the switch brace are left open for the case
     * entries appended by handleCheck.
     */
    protected void
    buildCheckerHeader()
	throws IOException {
	
	check_impl.append(new StringBuffer("\n")
			  .append(Def.TAB)
			  .append("/**\n")
			  .append(Def.TAB)
			  .append(" * ")
			  .append(MessageHandler.getMessage("generate.meta.comment.checker"))
			  .append("\n")
			  .append(Def.TAB)
			  .append(" */\n")
			  .append(Def.TAB)
			  .append(Def.PUBLIC)
			  .append(Def.VOID)
			  .append(Def.CHECK)
			  .append("(")
			  .append(Def.SNMP_VALUE)
			  .append("x, long oid[], int pos)\n")
			  .append(Def.TAB2)
			  .append(Def.THROWS)
			  .append(Def.EXCP_SNMP)
			  .append(Def.LBRACE)
			  .append("\n")
			  .append(Def.TAB2)
			  .append("switch((int)oid[pos])")
			  .append(Def.LBRACE)
			  .toString()) ;
    } // end of buildCheckerHeader

    protected void
    buildGetNextHeader()
       throws IOException {

       // Writes the doc comment and signature of the generated getNext, which returns a varbind
       // for the arc at pos. The method brace stays open for the two fragments that follow.
       getNext_impl.append(new StringBuffer("\n")
                              .append(Def.TAB)
                              .append("/**\n")
                              .append(Def.TAB)
                              .append(" * ")
                     	      .append(MessageHandler.getMessage("generate.meta.comment.getNext"))
                              .append("\n")
                              .append(Def.TAB)
               	              .append(" */\n")
			      .append(Def.TAB)
			      .append(Def.PUBLIC)
			      .append(Def.SNMP_VARBIND)
                              .append(" ")
			      .append(Def.GET_NEXT)
			      .append("(long[] oid, int pos)\n")
			      .append(Def.TAB2)
			      .append(Def.THROWS)
			      .append(Def.EXCP_SNMP)
			      .append(Def.LBRACE)
			      .toString()) ;
        
	// The generated guard handles an OID with no arc at pos, for example length 3 with pos 3. It
	// replaces oid with the single arc -1, sets pos to 0 and calls getNext again, so the next-id
	// lookup below always has an arc to read.
	getNext_impl.append(new StringBuffer("\n")
			    .append(Def.TAB2)
			    .append("if (oid.length <= pos)")
			    .append(Def.LBRACE)
			    .append(Def.TAB3)
			    .append("oid= new long[1]")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB3)
			    .append("pos= 0")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB3)
			    .append("oid[0]= (long) -1")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB3)
			    .append(Def.RETURN)
			    .append(Def.GET_NEXT)
			    .append("(oid, pos)")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB2)
			    .append(Def.RBRACE)
			    .toString()) ;
	
	// The generated code computes next from the variable list and the current arc. It then opens a
	// try block and a switch on next, and only closeGetNext closes both of them.
	getNext_impl.append(new StringBuffer(Def.TAB2)
			    .append("int next= ")
			    .append(Def.METH_NEXTID)
			    .append("(")
			    .append(Def.SNMP_VARLIST)
			    .append(", oid[pos])")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB2)
			    .append(Def.SNMP_VARBIND)
			    .append(" result= null")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB2)
			    .append("try")
			    .append(Def.LBRACE)
			    .append(Def.TAB3)
			    .append("switch(next)")
			    .append(Def.LBRACE)
			    .toString()) ;
    } // end of buildGetNextHeader
    
    protected void
    buildGetterHeader()
	throws IOException {
	
	// Opens the generated get(long oid[], int pos) method and a switch on the int-cast arc,
	// leaving both braces open for the cases from handleGet.
	get_impl.append(new StringBuffer("\n")
			.append(Def.TAB)
			.append("/**\n")
			.append(Def.TAB)
			.append(" * ")
			.append(MessageHandler.getMessage("generate.meta.comment.getter"))
			.append("\n")
			.append(Def.TAB)
			.append(" */\n")
			.append(Def.TAB)
			.append(Def.PUBLIC)
			.append(Def.SNMP_VALUE)
			.append(Def.GET)
			.append("(long oid[], int pos)\n")
			.append(Def.TAB2)
			.append(Def.THROWS)
			.append(Def.EXCP_SNMP)
			.append(Def.LBRACE)
			.append("\n")
			.append(Def.TAB2)
			.append("switch((int)oid[pos])")
			.append(Def.LBRACE)
			.toString()) ;
    } // end of buildGetterHeader
    
    protected void
    buildSetterHeader()
	throws IOException {
	
	// Opens the generated set method, which receives the new value x together with oid and pos and
	// returns a value. Its switch on the int-cast arc stays open for the cases from handleSet.
	set_impl.append(new StringBuffer("\n")
			.append(Def.TAB)
			.append("/**\n")
			.append(Def.TAB)
			.append(" * ")
			.append(MessageHandler.getMessage("generate.meta.comment.setter"))
			.append("\n")
			.append(Def.TAB)
			.append(" */\n")
			.append(Def.TAB)
			.append(Def.PUBLIC)
			.append(Def.SNMP_VALUE)
			.append(Def.SET)
			.append("(")
			.append(Def.SNMP_VALUE)
			.append("x, long oid[], int pos)\n")
			.append(Def.TAB2)
			.append(Def.THROWS)
			.append(Def.EXCP_SNMP)
			.append(Def.LBRACE)
			.append("\n")
			.append(Def.TAB2)
			.append("switch((int)oid[pos])")
			.append(Def.LBRACE)
			.toString()) ;
    } // end of buildSetterHeader
    
    /**
     * Finishes getNext with a default branch, so every value of next reaches it. For example, next
     * = 3 builds the index {3, 0}, and the generated get(index, 0) then switches on arc 3. The
     * value it returns is wrapped in a varbind whose OID is built from next. The appended text
     * then closes the switch and the try block, adds a catch that rethrows the SNMP exception, and
     * closes the method.
     */
    protected void
    closeGetNext()
	throws IOException {
	
	/*
	  Default case: fetch the value of the next column and
	  return it as a varbind, then close the method
	  */
	getNext_impl.append(new StringBuffer(Def.TAB4)
			    .append("default:\n")
			    .append(Def.TAB5)
			    .append("long[] index= new long[2]")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB5)
			    .append("index[0]= next")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB5)
			    .append("index[1]= 0")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB5)
			    .append(Def.SNMP_VALUE)
			    .append(" val= ")
			    .append(Def.GET)
			    .append("(index,0)")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB5)
			    .append(Def.RETURN)
			    .append(Def.NEW)
			    .append(Def.SNMP_VARBIND)
			    .append("(")
			    .append(Def.NEW)
			    .append(Def.SNMP_OID)
			    .append("(next), val)")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB3)
			    .append(Def.RBRACE)
			    .append(Def.TAB2)
			    .append(Def.RBRACE)
			    .append(Def.TAB2)
			    .append("catch(")
			    .append(Def.EXCP_SNMP)
			    .append(" e)")
			    .append(Def.LBRACE)
			    .append(Def.TAB3)
			    .append("throw e")
			    .append(Def.SEMICOLON)
			    .append(Def.TAB2)
			    .append(Def.RBRACE)
			    .append(Def.TAB)
			    .append(Def.RBRACE)
			    .append("\n")
			    .toString()) ;
    } // end of closeGetNext
    
    protected void
    closeGetterMeth()
	throws IOException {
	
	// The default branch only breaks out of the switch, and the throw appended after the closing
	// brace reports no-such-name. An arc matching no case therefore reaches that throw. Every case
	// emitted by handleGet either returns or throws, so only the default branch can get there.
	get_impl.append(new StringBuffer(Def.TAB3)
			.append("default:\n")
			.append(Def.TAB4)
			.append("break")
			.append(Def.SEMICOLON)
			.append(Def.TAB2)
			.append(Def.RBRACE)
			.append(Def.TAB2)
			.append("throw new ")
			.append(Def.EXCP_SNMP)
			.append("(")
			.append(Def.EXCP_SNMP)
			.append(".")
			.append(Def.V_NOSUCHNAME)
			.append(")")
			.append(Def.SEMICOLON)
			.append(Def.TAB)
			.append(Def.RBRACE)
			.append("\n")
			.toString()) ;
    } // end of closeGetterMeth
    
    protected void
    closeSetterMeth()
	throws IOException {
	
	// Same closing as the getter. Every case from handleSet ends by returning or throwing, so only
	// an unmatched arc falls to the no-such-name throw after the switch.
	set_impl.append(new StringBuffer(Def.TAB3)
			.append("default:\n")
			.append(Def.TAB4)
			.append("break")
			.append(Def.SEMICOLON)
			.append(Def.TAB2)
			.append(Def.RBRACE)
			.append(Def.TAB2)
			.append("throw new ")
			.append(Def.EXCP_SNMP)
			.append("(")
			.append(Def.EXCP_SNMP)
			.append(".")
			.append(Def.V_NOSUCHNAME)
			.append(")")
			.append(Def.SEMICOLON)
			.append(Def.TAB)
			.append(Def.RBRACE)
			.append("\n")
			.toString()) ;
    } // end of closeSetterMeth
    
    /**
     * Emits one case of the generated check method: access 67 throws read-only, 47 or 7 throws
     * no-access. Any other access value emits a type test and a call to the bean's check method
     * for var, and each emitted branch ends with a break.
     */
    protected void
    handleCheck(String cas, String var, String syntax, String arg, int access)
	throws IOException {
	
	// The case label and its indent are appended first, so each branch below supplies only the
	// statements that follow the label.
	check_impl.append(new StringBuffer(Def.TAB3)
			  .append("case ")
			  .append(cas)
			  .append(":\n")
			  .append(Def.TAB4)
			  .toString()) ;
	// 67: read-only access
	if (access == 67)
	    check_impl.append(new StringBuffer()
			      .append("throw new ")
			      .append(Def.EXCP_SNMP)
			      .append("(")
			      .append(Def.EXCP_SNMP)
			      .append(".")
			      .append(Def.V_READONLY)
			      .append(")")
			      .append(Def.SEMICOLON)
			      .append("\n")
			      .toString()) ;
	// 47 and 7: no access
	else if ((access == 47) || (access == 7))
	    check_impl.append(new StringBuffer()
			      .append("throw new ")
			      .append(Def.EXCP_SNMP)
			      .append("(")
			      .append(Def.EXCP_SNMP)
			      .append(".")
			      .append(Def.V_NOACCESS)
			      .append(")")
			      .append(Def.SEMICOLON)
			      .append("\n")
			      .toString()) ;
	else {
	    // s is the SNMP type tested with instanceof and used in the cast, and method is the
	    // accessor called on the cast value to pull out the raw value.
	    String s= SyntaxMapper.getTypeName(syntax) ;
	    String method= SyntaxMapper.getCastMethod(syntax) ;
	    // The type guard makes any x that is not an instance of s fall to the else branch appended
	    // below, which throws bad-value.
	    check_impl.append(new StringBuffer()
			      .append("if (x instanceof ")
			      .append(s)
			      .append(")")
			      .append(Def.LBRACE)
			      .append(Def.TAB5)
			      .toString()) ;
	    // With no arg, the extracted value goes straight to the bean's check method. Otherwise it
	    // is wrapped in a new arg instance inside a try block, and the argument exception named by
	    // Def.EXCP_ARGUMENT is rethrown as bad-value.
	    if (arg == null)
		check_impl.append(new StringBuffer(MBEAN_NAME)
				  .append(".")
				  .append(Def.CHECK)
				  .append(var)
				  .append("(((")
				  .append(s)
				  .append(")x).")
				  .append(method)
				  .append("())")
				  .append(Def.SEMICOLON)
				  .append(Def.TAB4)
				  .append("} else {\n")
				  .append(Def.TAB5)
				  .append("throw new ")
				  .append(Def.EXCP_SNMP)
				  .append("(")
				  .append(Def.EXCP_SNMP)
				  .append(".")
				  .append(Def.V_BADVALUE)
				  .append(")")
				  .append(Def.SEMICOLON)
				  .append(Def.TAB4)
				  .append(Def.RBRACE)
				  .append(Def.TAB4)
				  .append("break")
				  .append(Def.SEMICOLON)
				  .append("\n")
				  .toString()) ;
	    else
		check_impl.append(new StringBuffer()
				  .append("try ")
				  .append(Def.LBRACE)
				  .append(Def.TAB6)
				  .append(MBEAN_NAME)
				  .append(".")
				  .append(Def.CHECK)
				  .append(var)
				  .append("( new ")
				  .append(arg)
				  .append("(((")
				  .append(s)
				  .append(")x).")
				  .append(method)
				  .append("()))")
				  .append(Def.SEMICOLON)
				  .append(Def.TAB5)
				  .append(Def.N_RBRACE) // end of try block
				  .append(" catch(")
				  .append(Def.EXCP_ARGUMENT)
				  .append(" e) ")
				  .append(Def.LBRACE)
				  .append(Def.TAB6)
				  .append("throw ")
				  .append(Def.NEW)
				  .append(Def.EXCP_SNMP)
				  .append("(")
				  .append(Def.EXCP_SNMP)
				  .append(".")
				  .append(Def.V_BADVALUE)
				  .append(")")
				  .append(Def.SEMICOLON)
				  .append(Def.TAB5)
				  .append(Def.RBRACE)
				  .append(Def.TAB4)
				  .append("} else {\n")
				  .append(Def.TAB5)
				  .append("throw new ")
				  .append(Def.EXCP_SNMP)
				  .append("(")
				  .append(Def.EXCP_SNMP)
				  .append(".")
				  .append(Def.V_BADVALUE)
				  .append(")")
				  .append(Def.SEMICOLON)
				  .append(Def.TAB4)
				  .append(Def.RBRACE)
				  .append(Def.TAB4)
				  .append("break")
				  .append(Def.SEMICOLON)
				  .append("\n")
				  .toString()) ;
	} // end of else
    } // end of handleCheck
    
    /**
     * Emits one case of the generated get method. Access 85, 47 or 7 emits an exception carrying
     * the no-access code. Any other access value returns the bean's getter result wrapped in the
     * SNMP type mapped from the syntax.
     */
    protected void
    handleGet(String cas, String var, String syntax, int access)
	throws IOException {
	
	// The case label is written before the access test, so both the throwing branch and the
	// returning branch sit under the same label.
	get_impl.append(new StringBuffer(Def.TAB3)
			.append("case ")
			.append(cas)
			.append(":\n")
			.append(Def.TAB4)
			.toString()) ;
	// 85, 47 and 7: value cannot be read
	if ((access == 85) ||
	    (access == 47) ||
	    (access == 7))
	    get_impl.append(new StringBuffer()
			    .append("throw new ")
			    .append(Def.EXCP_SNMP)
			    .append("(")
			    .append(Def.EXCP_SNMP)
			    .append(".")
			    .append(Def.V_NOACCESS)
			    .append(")")
			    .append(Def.SEMICOLON)
			    .append("\n")
			    .toString()) ;
	else {
	    // The mapped type name serves as the constructor of the returned value, so the bean
	    // getter's return type has to be accepted by that constructor.
	    String s= SyntaxMapper.getTypeName(syntax) ;
	    // Emits a return built from the bean's getter for var. Because the case returns, it needs
	    // no break.
	    get_impl.append(new StringBuffer()
			    .append("return new ")
			    .append(s)
			    .append("(")
			    .append(MBEAN_NAME)
			    .append(".")
			    .append(Def.GET)
			    .append(var)
			    .append("())")
			    .append(Def.SEMICOLON)
			    .append("\n")
			    .toString()) ;
	} //end of else
    } // end of handleGet
    
    protected void
    handleMinMax(String cas) {
	
    } // end of handleMinMax
    
    /**
     * Emits one case of the generated set method using the same access dispatch as handleCheck.
     * After a successful write, the case returns the value read back from the bean instead of the
     * incoming x.
     */
    protected void
    handleSet(String cas, String var, String syntax, String arg, int access)
	throws IOException {
	
	// The label comes before the access test, so every branch below shares it.
	set_impl.append(new StringBuffer(Def.TAB3)
			.append("case ")
			.append(cas)
			.append(":\n")
			.append(Def.TAB4)
			.toString()) ;
	// 67: read-only access
	if (access == 67)
	    set_impl.append(new StringBuffer()
			    .append("throw new ")
			    .append(Def.EXCP_SNMP)
			    .append("(")
			    .append(Def.EXCP_SNMP)
			    .append(".")
			    .append(Def.V_READONLY)
			    .append(")")
			    .append(Def.SEMICOLON)
			    .append("\n")
			    .toString()) ;
	// 47 and 7: no access
	else if ((access == 47) || (access == 7))
	    set_impl.append(new StringBuffer()
			    .append("throw new ")
			    .append(Def.EXCP_SNMP)
			    .append("(")
			    .append(Def.EXCP_SNMP)
			    .append(".")
			    .append(Def.V_NOACCESS)
			    .append(")")
			    .append(Def.SEMICOLON)
			    .append("\n")
			    .toString()) ;
	else {
	    // The same syntax mapping as handleCheck decides the instanceof test, the cast and the
	    // accessor, so check and set accept the same value types for one variable.
	    String s= SyntaxMapper.getTypeName(syntax) ;
	    String method= SyntaxMapper.getCastMethod(syntax) ;
	    // If x has the wrong SNMP type, the else branch appended below throws bad-value before any
	    // setter runs.
	    set_impl.append(new StringBuffer()
			    .append("if (x instanceof ")
			    .append(s)
			    .append(")")
			    .append(Def.LBRACE)
			    .append(Def.TAB5)
			    .toString()) ;
	    // With no arg, the raw value is passed to the bean setter. With arg, it is wrapped first,
	    // and an argument exception becomes bad-value. Both paths then return a new s built from
	    // the bean getter, so the response carries the value the bean holds after the set.
	    if (arg == null)
		set_impl.append(new StringBuffer(MBEAN_NAME)
				.append(".")
				.append(Def.SET)
				.append(var)
				.append("(((")
				.append(s)
				.append(")x).")
				.append(method)
				.append("())")
				.append(Def.SEMICOLON)
				.append(Def.TAB5)
				.append("return new ")
				.append(s)
				.append("(")
				.append(MBEAN_NAME)
				.append(".")
				.append(Def.GET)
				.append(var)
				.append("())")
				.append(Def.SEMICOLON)
				.append(Def.TAB4)
				.append("} else {\n")
				.append(Def.TAB5)
				.append("throw new ")
				.append(Def.EXCP_SNMP)
				.append("(")
				.append(Def.EXCP_SNMP)
				.append(".")
				.append(Def.V_BADVALUE)
				.append(")")
				.append(Def.SEMICOLON)
				.append(Def.TAB4)
				.append(Def.RBRACE)
				.append("\n")
				.toString()) ;
	    else
		set_impl.append(new StringBuffer()
				.append("try ")
				.append(Def.LBRACE)
				.append(Def.TAB6)
				.append(MBEAN_NAME)
				.append(".")
				.append(Def.SET)
				.append(var)
				.append("( new ")
				.append(arg)
				.append("(((")
				.append(s)
				.append(")x).")
				.append(method)
				.append("()))")
				.append(Def.SEMICOLON)
				.append(Def.TAB5)
				.append(Def.N_RBRACE) // end of try block
				.append(" catch(")
				.append(Def.EXCP_ARGUMENT)
				.append(" e) ")
				.append(Def.LBRACE)
				.append(Def.TAB6)
				.append("throw ")
				.append(Def.NEW)
				.append(Def.EXCP_SNMP)
				.append("(")
				.append(Def.EXCP_SNMP)
				.append(".")
				.append(Def.V_BADVALUE)
				.append(")")
				.append(Def.SEMICOLON)
				.append(Def.TAB5)
				.append(Def.RBRACE)
				.append(Def.TAB5)
				.append("return new ")
				.append(s)
				.append("(")
				.append(MBEAN_NAME)
				.append(".")
				.append(Def.GET)
				.append(var)
				.append("())")
				.append(Def.SEMICOLON)
				.append(Def.TAB4)
				.append("} else {\n")
				.append(Def.TAB5)
				.append("throw new ")
				.append(Def.EXCP_SNMP)
				.append("(")
				.append(Def.EXCP_SNMP)
				.append(".")
				.append(Def.V_BADVALUE)
				.append(")")
				.append(Def.SEMICOLON)
				.append(Def.TAB4)
				.append(Def.RBRACE)
				.append("\n")
				.toString()) ;
	} // end of else
    } // end of handleSet
}
