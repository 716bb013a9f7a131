package com.sun.jaw.tools.internal.mogen;

import java.util.Enumeration;

/*
 * <p>A non beany MO generator. This is used to create beans contained in other beans.</p>
 */
public class MOCascGenerator extends MOGenerator {

        private static final String sccs_id = "@(#)MOCascGenerator.java 3.3 03/18/99 ACME";

    /*
     * Constructor
     * Description: builds a MO generator from a parser
     * @param parser the parser that contains the reflected objects
     * @param father the father of the generator
     */
    public MOCascGenerator(Parser parser, Class father) {
        super(parser, father);
    }

    /*
     * Method processAMBeanListener
     * @param listener, a listener whose stub must be processed
     * Desctription: process a beany listener stub
     */
    protected void processAMBeanListener(Listener listener) {
        Class type;

        type = listener.getTheType();
        imports.addImport(type);
        String evtTyp = Generator.getCName(type);
        String moEvt = Generator.getCName(type, getPackageName()) + Def.MO;
        // moName and varMoName are computed here but not used in the code shown.
        String moName = Generator.getCNameWithoutPkg(type) + Def.MO;
        String varMoName = "v_" + moName;

        AddListener a = listener.getAdder();
        if(a != null) {
            Class mcast = a.getUnicast();
            // With no unicast type, the generated adder declares only LIS_EXCEPTION; otherwise it
            // also declares TooManyListenersException.
            if(mcast == null) {
                // Unlike MOGenerator, the method name carries no MO suffix and the argument takes
                // the plain event type.
                listen_impl.append(
                    Def.TAB + Def.PUBLIC + Def.VOID + a.getMethodName() + "(" + evtTyp + " x)\n" +
                    Def.TAB2 + Def.THROWS + LIS_EXCEPTION + Def.COMMA + "\n");
            } else {
                imports.addImport(mcast);
                listen_impl.append(
                    Def.TAB + Def.PUBLIC + Def.VOID + a.getMethodName() + "(" + evtTyp + " x)\n" +
                    Def.TAB2 + Def.THROWS + LIS_EXCEPTION + ", TooManyListenersException" + Def.COMMA + "\n");
            }
        }
        Meth r = listener.getRemover();
        if(r != null)
            listen_impl.append(
                Def.TAB + Def.PUBLIC + Def.VOID + r.getMethodName() + "(" + evtTyp + " x )" + Def.COMMA + "\n");
    }

    /*
     * Method processListeners
     * Description: processes the beany listeners contained in listeners. Adds the code of the
     * generated listener to the listen_impl field.
     */
    protected void processListeners() {
        // With no listeners, neither the inherited processing nor the final newline in listen_var
        // happens.
        if(listeners == null) return;
        if(listeners.isEmpty()) return;

        // The inherited processing runs first, so its declarations come before the ones appended
        // below in listen_impl.
        super.processListeners();

        Listener l;
        for(Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
            l = (Listener) e.nextElement();
            processAMBeanListener(l);
        }

        listen_var.append("\n");
    }

}
