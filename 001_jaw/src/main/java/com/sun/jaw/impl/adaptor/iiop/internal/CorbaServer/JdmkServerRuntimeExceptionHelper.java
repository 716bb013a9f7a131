/*
 * Marshals JdmkServerRuntimeException, whose only field is a byte array, to and from CORBA streams
 * and Any values. write sends the repository id, the array length as a long and then the bytes;
 * read skips the id, reads the length, allocates that many bytes and fills them. insert and
 * extract send write and read through an Any. type() builds and caches the one-member exception
 * TypeCode.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class JdmkServerRuntimeExceptionHelper {
    
    // It is useless to have instances of this class
    private JdmkServerRuntimeExceptionHelper() { }

    public static   com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServerRuntimeException
    extract(Any a) {
        return read(a.create_input_stream());
    }

    private static TypeCode _tc;
    public static String id() { return "IDL:CorbaServer/JdmkServerRuntimeException:1.0"; }
    

    public static void insert(Any a, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServerRuntimeException that) {
        OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static   com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServerRuntimeException 
    read(InputStream in) {
        com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServerRuntimeException that = new com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServerRuntimeException();
        in.read_string();
        // Gives the array size; a negative count makes new byte[l] throw
        // NegativeArraySizeException.
        int l = in.read_long();
        that.JavaObjectException = new byte[l];
        // Reads exactly the length just read; for example, a length of 4 consumes four octets.
        in.read_octet_array(that.JavaObjectException, 0, that.JavaObjectException.length);
        return that;
    }

    public static synchronized TypeCode type() {
        if (_tc == null) {
            StructMember[] members = null;
            members = new StructMember[1];
            members[0] = new StructMember(
                    "JavaObjectException",
                    org.omg.CORBA.ORB.init().create_sequence_tc(0, org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_octet)),
                    null);
            _tc = org.omg.CORBA.ORB.init().create_exception_tc(id(), "JdmkServerRuntimeException", members );
        }
        return _tc;
    }

    public static void write(OutputStream out, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServerRuntimeException that) {
        out.write_string(id());
        // JavaObjectException must be non-null; an empty array goes out as the id and the long 0
        // with no octets.
        out.write_long(that.JavaObjectException.length);
        out.write_octet_array(that.JavaObjectException, 0, that.JavaObjectException.length);
    }

}
