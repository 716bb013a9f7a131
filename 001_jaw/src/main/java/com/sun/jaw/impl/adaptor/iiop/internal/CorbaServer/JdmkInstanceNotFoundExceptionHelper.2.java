package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals JdmkInstanceNotFoundException as its repository id followed by one string member.
 */
public class JdmkInstanceNotFoundExceptionHelper {
    
    // It is useless to have instances of this class
    private JdmkInstanceNotFoundExceptionHelper() { }

    public static   com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceNotFoundException
    extract(Any a) {
        return read(a.create_input_stream());
    }

    private static TypeCode _tc;
    /**
     * Written first on the wire; write and type() must both use this same id.
     */
    public static String id() { return "IDL:CorbaServer/JdmkInstanceNotFoundException:1.0"; }
    

    /**
     * Writes the exception out, then has the Any read it back with the type code, so the Any
     * carries both value and type.
     */
    public static void insert(Any a, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceNotFoundException that) {
        OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static   com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceNotFoundException 
    read(InputStream in) {
        com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceNotFoundException that = new com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceNotFoundException();
        // Skips the repository id that write puts first; the order must match write exactly.
        in.read_string();
        that.JavaStringException = in.read_string();
        return that;
    }

    /**
     * Builds the exception type code once and caches it; synchronized so concurrent first calls
     * don't race on _tc.
     */
    public static synchronized TypeCode type() {
        if (_tc == null) {
            StructMember[] members = null;
            members = new StructMember[1];
            members[0] = new StructMember(
                    "JavaStringException",
                    org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_string),
                    null);
            _tc = org.omg.CORBA.ORB.init().create_exception_tc(id(), "JdmkInstanceNotFoundException", members );
        }
        return _tc;
    }

    /**
     * that and its JavaStringException must be non-null; the order id then string must match read.
     */
    public static void write(OutputStream out, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceNotFoundException that) {
        out.write_string(id());
        out.write_string(that.JavaStringException);
    }

}
