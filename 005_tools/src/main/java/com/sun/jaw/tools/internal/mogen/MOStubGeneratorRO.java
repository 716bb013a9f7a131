/*
 * Read-only form of the plain stub generator: it extends MOStubGenerator directly and overrides
 * only generateSetterFromSetter. Every setter method and its "Set" plus property name companion
 * are written into setter_impl with their normal parameter lists, but their bodies do nothing
 * except throw ServiceNotFoundException carrying the localized "stub.comment.excep" message.
 */
package com.sun.jaw.tools.internal.mogen;

/**
 * MOStub Generator, read only version.
 */

public class MOStubGeneratorRO extends MOStubGenerator {

    //----------------------------------------------------------------------
    // PUBLIC PART
    //----------------------------------------------------------------------

    /**
     * Constructor.
     */
    public MOStubGeneratorRO (Parser p, Class cl) {
        super(p, cl);
    }

    //----------------------------------------------------------------------
    // PROTECTED PART
    //----------------------------------------------------------------------

    /**
     * Generate a setter from full information.
     */
    protected void generateSetterFromSetter(Setter setter) {
        Property prop = setter.getProperty();
        String name = prop.getName();
        String cName;

        // C type
        if (prop.isIndexed()) {
            // cName is built from the component type because an indexed setter's value parameter
            // is a single element.
            cName = Generator.getCName(prop.getComponentType());
            // When the setter itself is not indexed, it takes the entire array, so the element
            // type gets [].
            if (! setter.isIndexed()) {
                // non-indexed setter of an indexed property => whole array
                cName += "[]";
            }
        } else {
            // Non-indexed properties take their parameter type from the setter's returned type,
            // not from the property.
            cName = Generator.getCName(setter.getReturnedType());
        }

        // First the setter
        setter_impl.append(TAB + PUBLIC + VOID + setter.getMethodName());
        // Indexed setters get the form (int pos, T value); non-indexed ones get (T value).
        if (setter.isIndexed()) {
            setter_impl.append(
                               "(int pos, " + cName + " value)\n" +
                               TAB2 + THROWS + SET_EXCEPTION + " {\n\n" +
                               TAB2 + "throw new ServiceNotFoundException(\"" + MessageHandler.getMessage("stub.comment.excep") + "\")" + COMMA +
                               TAB + "\n}\n\n"
                               );
        } else {
            // The throws clause is kept even though the body only throws, so the generated
            // signature stays the same as the one it overrides.
            setter_impl.append(
                               "(" + cName + " value)\n" +
                               TAB2 + THROWS + SET_EXCEPTION + " {\n\n" +
                               TAB2 + "throw new ServiceNotFoundException(\"" + MessageHandler.getMessage("stub.comment.excep") + "\")" + COMMA + 
                               TAB + "\n}\n\n"
                               );
        }

        // create pseudo setter
        setter_impl.append(TAB + PUBLIC + VOID + "Set" + name);
        // The companion method is named "Set" plus the property name and adds a String oper
        // parameter, placed after pos when the setter is indexed.
        if (setter.isIndexed()) {
            setter_impl.append(
                               "(int pos, String oper, " + cName + " value)\n" +
                               TAB2 + THROWS + SET_EXCEPTION + " {\n\n" +
                               TAB2 + "throw new ServiceNotFoundException(\"" + MessageHandler.getMessage("stub.comment.excep") + "\")" + COMMA +
                               TAB + "\n}\n\n"
                               );
        } else {
            // Like the real setter, the non-indexed companion throws at once and never reads oper
            // or value.
            setter_impl.append(
                               "(String oper, " + cName + " value)\n" +
                               TAB2 + THROWS + SET_EXCEPTION + " {\n\n" +
                               TAB2 + "throw new ServiceNotFoundException(\"" + MessageHandler.getMessage("stub.comment.excep") + "\")" + COMMA +
                               TAB + "\n}\n\n"
                               );
        }
    }

    private static final String sccs_id = "@(#)MOStubGeneratorRO.java 3.2 03/17/99 SMI";
}
