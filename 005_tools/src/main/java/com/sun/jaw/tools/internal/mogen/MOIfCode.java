/*
 * Builds, all inside the constructor, two pieces of Java source text for a generated stub: field
 * declarations and the bodies of setObjectName, setAdaptorMO and handlePropertyList. The property
 * Hashtable drives handlePropertyList: each property adds one name-matching branch inside a
 * generated loop over a PropertyList, and that branch assigns the incoming value to the field of
 * the same name. getImpl and getVar only return the buffers filled by the constructor, so they can
 * be called any number of times.
 */
package com.sun.jaw.tools.internal.mogen;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * MOIf Generator.
 */

public class MOIfCode {

    //----------------------------------------------------------------------
    // COMPUTATION (public part)
    //----------------------------------------------------------------------
    /**
     * Construct a MO Implementation code.
     */
    public MOIfCode(String superName,             // super class name
                    Hashtable properties          // property set
                    ) {

        // Generate var
        if (superName.length() == 0) {
            // The objectName and adaptor fields are emitted only when superName is empty; with a
            // superclass the generated code refers to these names without declaring them here.
            moif_var.append(Def.TAB + "//\n" + Def.TAB + "//" +
                            MessageHandler.getMessage("stub.comment.moif.var") + "\n" +
                            Def.TAB + "//\n" + 
                            Def.TAB + Def.PROTECTED + "ObjectName objectName= null" + Def.COMMA + 
                            Def.TAB + Def.PROTECTED + "AdaptorMO adaptor= null" + Def.COMMA +
                            "\n");
        }

        // Generate impl
        moif_impl.append(Def.TAB + "//\n" + Def.TAB + "//" +
                        MessageHandler.getMessage("stub.comment.moif.impl") + "\n" +
                        Def.TAB + "//\n\n");

        // simple paragraph
        moif_impl.append(Def.TAB + "/**\n" +
                         Def.TAB + " *" + MessageHandler.getMessage("stub.comment.moif.impl.obj") + "\n" +
                         Def.TAB + " */\n" +
                         Def.TAB + Def.PUBLIC + "void setObjectName(ObjectName name) {\n" +
                         Def.TAB2 + "if (objectName == null) {\n" +
                         Def.TAB3 + "objectName = name" + Def.COMMA +
                         Def.TAB2 + "}\n" +
                         Def.TAB + "}\n\n");

        // Unlike the generated setObjectName, which only assigns while objectName is still null,
        // this setter overwrites the adaptor on every call.
        moif_impl.append(Def.TAB + "/**\n" +
                         Def.TAB + " *" + MessageHandler.getMessage("stub.comment.moif.impl.adap") + "\n" +
                         Def.TAB + " */\n" +
                         Def.TAB + Def.PUBLIC + "void setAdaptorMO(AdaptorMO adp) {\n" +
                         Def.TAB2 + "adaptor= adp" + Def.COMMA +
                         Def.TAB + "}\n\n");

        // complex paragraph
        moif_impl.append(Def.TAB + "/**\n" +
                         Def.TAB + " *" + MessageHandler.getMessage("stub.comment.moif.impl.handle") + "\n" +
                         Def.TAB + " */\n" +
                         Def.TAB + Def.PUBLIC + "void handlePropertyList(PropertyList list) {\n" +
                         Def.TAB2 + "if ((list == null) || (list.isEmpty()))\n" +
                         Def.TAB3 + "return" + Def.COMMA
                        );

        // with a superclass, let it handle its own properties first
        if (superName.length() != 0) {
            // The super call is emitted before the loop, so the superclass processes the whole
            // list first, and this class's branches then run over the same entries.
            moif_impl.append(
                    Def.TAB2 + "super.handlePropertyList(list)" + Def.COMMA
                    );
        }
        // This opens the generated for loop; the final "terminate" append closes both the loop and
        // the method, and every property branch below goes between them.
        moif_impl.append(
                Def.TAB2 + "for(Enumeration e = list.elements(); e.hasMoreElements();)" + " {\n" +
                Def.TAB3 + "Property  property = (Property)e.nextElement()" + Def.COMMA
                );

        // for all properties
        for(Enumeration e = properties.elements(); e.hasMoreElements();) {
            // Properties come from a Hashtable enumeration, so the order of the generated branches
            // is not fixed.
            Property p = (Property)e.nextElement();     // the property
            String name = p.getName();                  // name of the property
            String cName;                               // C type
            String cCName;
            String compClass = "";
            String standard = "";

            // Deal first with the indexed props with indexed accessors
            if (p.isIndexed() && p.hasIndexedAccess()) {
                // In the generated branch, a position other than -1 sets one element after the
                // control call, and -1 replaces the whole array with a cast to cName[].
                Class componentType = p.getComponentType();
                cCName = Generator.getCName(componentType);
                cName = cCName;
                // If primitive needs a wrapper if not
                if (componentType.isPrimitive()) {
                    // For a primitive component, the cast goes to the wrapper name and is then
                    // unwrapped; for int this yields name[pos]= ((W)
                    // property.getValue()).intValue(), where W is the constructed name.
                    compClass = "(";
                    cCName = Generator.getConstructedName(componentType);
                    standard = ")." + componentType + "Value()";
                } 
                moif_impl.append(Def.TAB3 + "if (property.getProperty().equals(\"" + name + "\")) {\n" +
                                Def.TAB4 + "int pos= property.getPosition()" + Def.COMMA +
                                Def.TAB4 + "if (pos != -1) {\n" +
                                Def.TAB5 + Def.CONTROL + name + "(pos)" + Def.COMMA +
                                Def.TAB5 + name + "[pos]= " + compClass + "(" + cCName + ") property.getValue()" + standard + Def.COMMA +
                                Def.TAB4 + "} else {\n" +
                                Def.TAB5 + name + " = (" + cName + "[]) property.getValue()" + Def.COMMA + 
                                Def.TAB4 + "}\n" + 
                                Def.TAB3 + "}\n"
                                );
            } else {
                // C type
                if (p.isIndexed()) {
                    // An indexed property without indexed accessors is assigned as a whole array,
                    // so its type name gets a trailing [].
                    cName= Generator.getCName(p.getComponentType()) + "[]";
                } else {
                    cName= Generator.getCName(p.getTheType());
                }

                // If primitive needs a wrapper if not
                Class theType = p.getTheType();
                cCName = cName;
                // Only a primitive type is unwrapped: for boolean, standard becomes
                // ").booleanValue()", because Class.toString of a primitive is its bare name.
                if (theType.isPrimitive()) {
                    compClass = "(";
                    cCName = Generator.getConstructedName(theType);
                    standard = ")." + theType + "Value()";
                } 
                // The generated if has no braces, so it guards only the single assignment that
                // follows.
                moif_impl.append(Def.TAB3 + "if (property.getProperty().equals(\"" + name + "\"))\n" +
                                Def.TAB4 + name + "= " + compClass + "(" + cCName + ") property.getValue()" + standard + Def.COMMA);
            }
        }

        // terminate
        moif_impl.append(Def.TAB2 + "}\n" + Def.TAB + "}\n\n");
    }

    //----------------------------------------------------------------------
    // Full implementation
    //----------------------------------------------------------------------
    /**
     * get the string that is generated for the interface.
     */
    public String getImpl() {
        // The text is complete once the constructor returns.
        return moif_impl.toString();
    }

    /**
     * get the string that is generated for looks like variables.
     */
    public String getVar() {
        // Empty when the constructor received a non-empty superName.
        return moif_var.toString();
    }

    //----------------------------------------------------------------------
    // DATA MEMBERS
    //----------------------------------------------------------------------
    protected StringBuffer moif_impl = new StringBuffer();  // stub code for IF
    /**
     * Written only when there is no superclass name.
     */
    protected StringBuffer moif_var = new StringBuffer();   // stub code for looks like MOs

    private static final String sccs_id = "@(#)MOIfCode.java 3.2 03/17/99 SMI";
}
