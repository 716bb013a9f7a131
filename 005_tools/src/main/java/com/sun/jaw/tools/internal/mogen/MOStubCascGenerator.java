package com.sun.jaw.tools.internal.mogen;

import java.util.Enumeration;

/**
 * MOStub Generator, cascading class.
 */

public class MOStubCascGenerator extends MOStubGenerator {

    //----------------------------------------------------------------------
    // PUBLIC PART
    //----------------------------------------------------------------------

    /**
     * Constructor.
     */
    public MOStubCascGenerator (Parser p, Class cl) {
        // Listener handling is overridden here; the rest comes from MOStubGenerator.
        super(p, cl);
    }

    //----------------------------------------------------------------------
    // PROTECTED PART
    //----------------------------------------------------------------------

    /**
     * process the listeners, add the event handler.
     */
    protected void processAListenerEventHandlers(Listener l) {
        // One forwarding method is emitted per listener method; the per-listener names are
        // recomputed on each pass but depend only on the listener type.
        for(Enumeration f = l.getListenerMethods();f.hasMoreElements();) {

            // dispatch the real event
            Class clListener = l.getTheType();
                        String  cLName = Generator.getCName(clListener);
            String cNLName = Generator.getCNameWithoutPkg(clListener);
            // The generated loop hands the event to the stored listeners of the listener type
            // plus the Stub suffix, in the stub's package.
            String  cFNLName = Generator.getCName(clListener, getPackageName()) + Stub;
                        String  cFNLNameMO = cFNLName;
            String cNVName = "v_" + cNLName;

            // the listener method that we implement
            ListenerMeth m = (ListenerMeth)f.nextElement();
            Class cl = m.getEventType();
            imports.addImport(cl);
            // the event class gets the MO suffix
            String evenClass = Generator.getCName(cl, getPackageName()) + MO;
            String methName = m.getMethodName();

            // implement it
            listen_impl.append(
                               TAB + PUBLIC + VOID + methName + "(" + evenClass + " event) {\n" +
                               TAB2 + "for(Enumeration e= " + cNVName + ".elements(); e.hasMoreElements();) {\n" +
                               TAB3 + "Object l= e.nextElement()" + COMMA +
                               TAB3 + "if (l instanceof " + cFNLNameMO + ") ((" + cFNLNameMO + ") l)." + methName + "(event)" + COMMA +
                               TAB2 + "}\n\n" +
                               TAB + "}\n\n"
                               );
        }
    }

    /**
     * process the listeners, distinguish between real listeners and listeners
     * known only by the MBean mechanism.
     */
    protected void processAMBeanListener(Listener l) {
        // get the listener class
        Class ss = l.getTheType();
        // Each listener type gets its own Vector named "v_" plus the short class name, e.g.
        // "v_FooListener"; two listeners with the same short name would emit the same field twice.
        imports.addImport(ss);
        String  cLName = Generator.getCName(ss);
        String cNLName = Generator.getCNameWithoutPkg(ss);
        String cNVName = "v_" + cNLName;

        // the list structure
        listen_var.append(TAB + PRIVATE + "Vector " + cNVName + "= new Vector()" + COMMA);

        // add
        AddListener addMInt = l.getAdder();
        if (addMInt != null) {
            Class uni = addMInt.getUnicast();
            if (uni == null) {
                // The first add registers this stub with the MO adder; every add stores the listener
                // locally, so events forwarded to this stub reach every stored listener.
                listen_impl.append(
                                   TAB + PUBLIC + SYNCHRO + VOID + addMInt.getMethodName() + "(" + cLName + " x )\n" +
                                   TAB2 + THROWS + LIS_EXCEPTION + " {\n\n" +
                                   TAB2 + "if (" + cNVName + ".isEmpty()) " + addMInt.getMethodName() + MO + "(this)" + COMMA +
                                   TAB2 + cNVName + ".addElement(x)" + COMMA +
                                   TAB + "}\n\n"
                                   );
            } else {
                // A unicast adder also declares TooManyListenersException, so its type is imported
                // for the generated throws clause.
                imports.addImport(uni);
                listen_impl.append(
                                   TAB + PUBLIC + SYNCHRO + VOID + addMInt.getMethodName() + "(" + cLName + " x )\n" +
                                   TAB2 + THROWS + LIS_EXCEPTION + ", TooManyListenersException {\n\n" +
                                   TAB2 + "if (" + cNVName + ".isEmpty()) " + addMInt.getMethodName() + MO + "(this)" + COMMA +
                                   cNVName + ".addElement(x)" + COMMA +
                                   TAB + "}\n\n"
                                   );
            }
        }

        // remove
        Meth remMInt = l.getRemover();
        if (remMInt != null) {
            listen_impl.append(
                               TAB + PUBLIC + SYNCHRO + VOID + remMInt.getMethodName() + "(" + cLName + " x ) {\n\n" +
                               TAB2 + cNVName + ".removeElement(x)" + COMMA +
                               TAB2 + "if (" + cNVName + ".isEmpty()) " + remMInt.getMethodName() + MO + "(this)" + COMMA +
                               "}\n\n"
                               );
        }
    }

    /**
     * process the interfaces.
     */
    protected void processInterfaces() {
        // the stub implements the original class
        String superCN = cName;
        // A null or empty package means the class name is used unqualified.
        if ((pkgName != null) && (pkgName.length() != 0)) {
            superCN = pkgName + "." + cName;
        }
        // The stub implements both the managed class and MOIf, and then, below, the MO interface
        // of every listener so it can receive forwarded events.
        interf = IMPLEMENT + superCN + ", com.sun.jaw.reference.client.mo.internal.MOIf ";
                
        // Also add the listeners' MO interfaces
        for(Enumeration f = listeners.elements(); f.hasMoreElements();) {
            // deal with the real listeners
            Listener l = (Listener)f.nextElement();
            Class ss = l.getTheType();
            String  cLName = Generator.getCName(ss, getPackageName()) + MO;
            interf = interf + ", " + cLName;
        }
        interf = interf + " ";
    }

    /**
     * process the listeners.
     */
    protected void processListeners() {
        if (listeners == null) {
            return;
        }
        if (listeners.isEmpty()) {
            return;
        }

        // Base listener output is generated first; the Vectors are then appended, and then the
        // forwarding handlers.
        super.processListeners();

        // variables of the MBean
        for(Enumeration f = listeners.elements(); f.hasMoreElements();) {
            // deal with the real listeners
            Listener l = (Listener)f.nextElement();
            processAMBeanListener(l);
        }

        // handle that listener (forward the call)
        listen_var.append("\n");
        // A blank line separates the listener fields from the forwarding handlers in the generated
        // variable section.
        for(Enumeration f = listeners.elements(); f.hasMoreElements();) {
            // listener
            Listener l = (Listener)f.nextElement();
            processAListenerEventHandlers(l);
        }
    }

    private static final String sccs_id = "@(#)MOStubCascGenerator.java 3.4 03/18/99 SMI";
}
