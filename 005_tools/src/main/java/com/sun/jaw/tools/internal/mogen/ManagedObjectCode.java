/*
 * Generates the Java source text of the connection and data-access methods that are inserted into
 * a generated C-bean body. The constructor appends each method as a string to mo_impl, using
 * fragments from Def and localized text from MessageHandler, and getManagedObjectCode returns the
 * accumulated text. The emitted methods rely on fields of the generated class such as objectName,
 * adaptor, group, propertyList, currIdList and currModifList.
 */
package com.sun.jaw.tools.internal.mogen;

/*
 * Creates methods which will have to be inserted in the bodies of the C-bean
  *
 */
public class ManagedObjectCode {
  
   protected StringBuffer mo_impl = new StringBuffer ();

    public String getManagedObjectCode() {
	return mo_impl.toString();
    }

    /**
     * The throws-clause fields below are instance field initializers, which Java runs before this
     * constructor body, so they are already set when appended here.
     */
    public ManagedObjectCode() {

	// Emits a three-line comment banner whose text comes from the message key stub.comment.mo.
	mo_impl.append (new StringBuffer().append(Def.TAB).append ("//\n").append (Def.TAB).append ("//").append(MessageHandler.getMessage("stub.comment.mo")).append ("\n").append (Def.TAB).append ("//\n").toString());
// Emits getObjectName with a Javadoc whose text is the localized stub.comment.mo.getObj message,
// given an HTML link to the ObjectName reference page.
mo_impl.append (new StringBuffer().append(Def.TAB).append ("/**\n").append (Def.TAB).append (" * ").append(MessageHandler.getMessage("stub.comment.mo.getObj", ("<a href=\"com.sun.jaw.reference.common.ObjectName.html#_top_\"> object name</a>"))).append ("\n").append (Def.TAB).append (" */\n").append (Def.TAB).append (Def.PUBLIC).append ("ObjectName getObjectName() {\n").append (Def.TAB2).append (Def.RETURN).append("(objectName)").append (Def.COMMA).append (Def.TAB).append("}\n\n").toString());
mo_impl.append (new StringBuffer().append(Def.TAB).append(Def.PUBLIC).append("AdaptorMO getAdaptorMO() {\n").append (Def.TAB2).append (Def.RETURN).append("adaptor").append (Def.COMMA).append (Def.TAB).append("}\n\n").toString());
// The generated getter wraps the primitive group flag in a Boolean, and the setter unwraps it, so
// a null argument to the generated setter throws NullPointerException.
mo_impl.append (new StringBuffer().append(Def.TAB).append(Def.PUBLIC).append("Boolean getGroupOper() {\n").append (Def.TAB2).append (Def.RETURN).append("new Boolean(group)").append (Def.COMMA).append (Def.TAB).append("}\n\n").toString());
mo_impl.append (new StringBuffer().append(Def.TAB).append(Def.PUBLIC).append("void setGroupOper(Boolean param) {\n").append (Def.TAB2).append ("this.group= param.booleanValue()").append (Def.COMMA).append (Def.TAB).append("}\n\n").toString());
// Generated readAll returns without contacting the adaptor when propertyList is empty; otherwise
// it fetches every listed value in one getValues call and passes the result to handlePropertyList.
mo_impl.append (new StringBuffer().append (Def.TAB).append (Def.PUBLIC).append("void readAll()\n").append (Def.TAB).append(Def.THROWS).append (MO_EXCEPTION).append (" {\n").append (Def.TAB2).append ("if (propertyList.isEmpty())\n").append (Def.TAB3).append (Def.RETURN).append (Def.COMMA).append (Def.TAB2).append ("PropertyList result = null").append (Def.COMMA).append (Def.TAB2).append ("result = adaptor.getValues(objectName, propertyList)").append (Def.COMMA).append (Def.TAB2).append ("handlePropertyList(result)").append (Def.COMMA).append (Def.TAB).append("}\n\n").toString());
// Generated readObject discards pending ids when perform is false and returns on an empty list. It
// clears currIdList in a finally block, so a failing getValues does not leave the ids queued for
// the next call, and handlePropertyList runs only after a successful fetch.
mo_impl.append (new StringBuffer().append (Def.TAB).append (Def.PUBLIC).append ("void readObject(boolean perform)\n").append (Def.TAB).append(Def.THROWS).append (MO_EXCEPTION).append (" {\n").append (Def.TAB2).append ("if (!perform) {\n").append (Def.TAB3).append ("currIdList.removeAllElements()").append (Def.COMMA).append (Def.TAB3).append (Def.RETURN).append (Def.COMMA).append (Def.TAB2).append ("}\n").append (Def.TAB2).append ("if (currIdList.isEmpty()) {\n").append (Def.TAB3).append (Def.RETURN).append (Def.COMMA).append (Def.TAB2).append ("}\n\n").append (Def.TAB2).append ("PropertyList result = null").append (Def.COMMA).append (Def.TAB2).append (" try {\n").append (Def.TAB3).append ("result = adaptor.getValues(objectName, currIdList)").append (Def.COMMA).append (Def.TAB2).append ("} finally {\n").append (Def.TAB3).append ("currIdList.removeAllElements()").append (Def.COMMA).append (Def.TAB2).append ("}\n").append (Def.TAB2).append ("handlePropertyList(result)").append (Def.COMMA).append (Def.TAB).append ("}\n\n").toString());
// Same structure as readObject, but sends the queued currModifList through setValues and declares
// the wider MOD_EXCEPTION throws clause.
mo_impl.append (new StringBuffer().append (Def.TAB).append (Def.PUBLIC).append ("void modifyObject(boolean perform)\n").append (Def.TAB).append (Def.THROWS).append (MOD_EXCEPTION).append (" {\n").append (Def.TAB2).append ("if (! perform) {\n").append (Def.TAB3).append ("currModifList.removeAllElements()").append (Def.COMMA).append (Def.TAB3).append (Def.RETURN).append (Def.COMMA).append (Def.TAB2).append ("}\n").append (Def.TAB2).append ("if (currModifList.isEmpty()) {\n").append (Def.TAB3).append (Def.RETURN).append (Def.COMMA).append (Def.TAB2).append ("}\n\n").append (Def.TAB2).append ("PropertyList result = null").append (Def.COMMA).append (Def.TAB2).append (" try {\n").append (Def.TAB3).append("result = adaptor.setValues(objectName, currModifList)").append (Def.COMMA).append (Def.TAB2).append ("} finally {\n").append (Def.TAB3).append ("currModifList.removeAllElements()").append (Def.COMMA).append (Def.TAB2).append ("}\n").append (Def.TAB2).append ("handlePropertyList(result)").append (Def.COMMA).append (Def.TAB).append ("}\n\n").toString());
mo_impl.append (new StringBuffer().append (Def.TAB).append (Def.PUBLIC).append ("void deleteObject()\n").append (Def.TAB).append (Def.THROWS).append (DEL_EXCEPTION).append (" {\n").append (Def.TAB2).append ("adaptor.deleteMO(objectName)").append (Def.COMMA).append (Def.TAB).append ("}\n\n").toString());
// Generated deleteCmf delegates to the generated deleteObject and shares its throws clause.
mo_impl.append (new StringBuffer().append (Def.TAB).append (Def.PUBLIC).append (Def.VOID).append ("deleteCmf()\n").append (Def.TAB).append (Def.THROWS).append (DEL_EXCEPTION).append (" {\n").append (Def.TAB2).append ("deleteObject()").append (Def.COMMA).append (Def.TAB).append ("}\n\n").toString());
// Generated disconnect passes the bean to its adaptor's cb_disconnect, and throws
// CommunicationException if no adaptor is set.
mo_impl.append (new StringBuffer().append (Def.TAB).append (Def.PUBLIC).append (Def.VOID).append ("disconnect() {\n").append (Def.TAB2).append ("if (adaptor!=null)\n").append (Def.TAB3).append ("adaptor.cb_disconnect(this)").append (Def.COMMA).append (Def.TAB2).append ("else\n").append (Def.TAB3).append ("throw new CommunicationException(\"C-bean not connected\")").append (Def.COMMA).append (Def.TAB).append ("}\n\n").toString());
// Generated connect checks, in this order, that the bean has an object name, is not already
// attached to an adaptor and is given a non-null adaptor. It throws CommunicationException on the
// first failed check, before calling cb_connect.
mo_impl.append (new StringBuffer().append (Def.TAB).append (Def.PUBLIC).append (Def.VOID).append ("connect(AdaptorMO anAdaptor) {\n").append (Def.TAB2).append ("if (objectName==null)\n").append (Def.TAB3).append ("throw new CommunicationException(\"C-bean with no object name\")").append (Def.COMMA).append (Def.TAB2).append ("if (adaptor!=null)\n").append (Def.TAB3).append ("throw new CommunicationException(\"C-bean not disconnected\")").append (Def.COMMA).append (Def.TAB2).append ("if (anAdaptor==null)\n").append (Def.TAB3).append ("throw new CommunicationException(\"C-bean can not connect to null adaptor\")").append (Def.COMMA).append (Def.TAB2).append ("anAdaptor.cb_connect(this)").append (Def.COMMA).append (Def.TAB).append ("}\n\n").toString());

    }

    private final static String sccs_id ="@(#)ManagedObjectCode.java 3.1 09/29/98 SMI";

    /**
     * Throws clauses appended verbatim into the generated method headers; the multi-line ones
     * continue on an indented second line.
     */
    private String MO_EXCEPTION = new String ("InstanceNotFoundException");

    private String MOD_EXCEPTION = new String (new StringBuffer().append ("InstanceNotFoundException, IllegalAccessException,\n").append (Def.TAB2).append ("  InvocationTargetException").toString());

    private String DEL_EXCEPTION = new String (new StringBuffer().append ("InstanceNotFoundException,\n").append (Def.TAB2).append ("  InvocationTargetException").toString());

    private String ADP_EXCEPTION = new String (new StringBuffer().append ("CommunicationException, IllegalAccessException,\n").append (Def.TAB2).append ("  ServiceNotFoundException").toString());
    
}
