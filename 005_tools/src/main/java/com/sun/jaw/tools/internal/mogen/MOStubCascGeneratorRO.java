/*
 * Read-only form of the cascading stub generator: it overrides only setter generation and inherits
 * all listener and interface output from MOStubCascGenerator. Each setter, and its "Set" plus
 * property name companion, is still emitted with the right signature, but its body throws
 * ServiceNotFoundException with a localized message.
 */
package com.sun.jaw.tools.internal.mogen;

public class MOStubCascGeneratorRO extends    MOStubCascGenerator {

    /**
     * constructor.
     * @param c class to analyze.
     */
    public MOStubCascGeneratorRO (Parser p, Class c) {
        super(p, c);
    }

    /**
     * Generate a setter from full information.
     */
    protected void generateSetterFromSetter(Setter setter) {
        Property prop = setter.getProperty();
        String name = prop.getName();
        String cName;

        // C type
        if (prop.isIndexed()) {
            // An indexed setter receives one element of the component type, while a non-indexed
            // setter of an indexed property receives the whole array, so only that case adds [].
            cName = Generator.getCName(prop.getComponentType());
            if (! setter.isIndexed()) {
                // non-indexed setter of an indexed property => whole array
                cName += "[]";
            }
        } else {
            // For a plain property, the parameter type is taken from the setter's returned type.
            cName = Generator.getCName(setter.getReturnedType());
        }

        // First the setter
        setter_impl.append(TAB + PUBLIC + VOID + setter.getMethodName());
        // An indexed setter keeps its leading int pos parameter so that its signature matches the
        // method it replaces.
        if (setter.isIndexed()) {
            setter_impl.append(
                               "(int pos, " + cName + " value)\n" +
                               TAB2 + THROWS + SET_EXCEPTION + " {\n\n" +
                               TAB2 + "throw new ServiceNotFoundException(\"" + MessageHandler.getMessage("stub.comment.excep") + "\")" + COMMA +
                               TAB + "\n}\n\n"
                               );
        } else {
            setter_impl.append(
                               "(" + cName + " value)\n" +
                               TAB2 + THROWS + SET_EXCEPTION + " {\n\n" +
                               TAB2 + "throw new ServiceNotFoundException(\"" + MessageHandler.getMessage("stub.comment.excep") + "\")" + COMMA + 
                               TAB + "\n}\n\n"
                               );
        }

        // create pseudo setter
        setter_impl.append(TAB + PUBLIC + VOID + "Set" + name);
        // The companion method takes an extra String oper before the value, after pos when
        // indexed, and it also only throws.
        if (setter.isIndexed()) {
            setter_impl.append(
                               "(int pos, String oper, " + cName + " value)\n" +
                               TAB2 + THROWS + SET_EXCEPTION + " {\n\n" +
                               TAB2 + "throw new ServiceNotFoundException(\"" + MessageHandler.getMessage("stub.comment.excep") + "\")" + COMMA +
                               TAB + "\n}\n\n"
                               );
        } else {
            setter_impl.append(
                               "(String oper, " + cName + " value)\n" +
                               TAB2 + THROWS + SET_EXCEPTION + " {\n\n" +
                               TAB2 + "throw new ServiceNotFoundException(\"" + MessageHandler.getMessage("stub.comment.excep") + "\")" + COMMA +
                               TAB + "\n}\n\n"
                               );
        }
    }

    private static final String sccs_id = "@(#)MOStubCascGeneratorRO.java 3.2 03/17/99 SMI";
}
