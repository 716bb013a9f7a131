/*
 * Marshals JdmkInvocationTargetException, which carries a byte array and a string, to and from
 * CORBA streams and Any values. The wire layout, which write produces and read consumes in the
 * same order, is: the repository id, a long length, that many octets, then the string. type()
 * lazily builds a two-member exception TypeCode in the same member order. insert and extract pass
 * through write and read by way of an Any.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class JdmkInvocationTargetExceptionHelper {
    
    // It is useless to have instances of this class
    private JdmkInvocationTargetExceptionHelper() { }

    public static   com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvocationTargetException
    extract(Any a) {
        return read(a.create_input_stream());
    }

    private static TypeCode _tc;
    public static String id() { return "IDL:CorbaServer/JdmkInvocationTargetException:1.0"; }
    

    public static void insert(Any a, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvocationTargetException that) {
        OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static   com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvocationTargetException 
    read(InputStream in) {
        com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvocationTargetException that = new com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvocationTargetException();
        in.read_string();
        // Length prefix written by write. A negative value makes new byte[l] throw
        // NegativeArraySizeException.
        int l = in.read_long();
        that.JavaObjectException = new byte[l];
        in.read_octet_array(that.JavaObjectException, 0, that.JavaObjectException.length);
        that.JavaStringException = in.read_string();
        return that;
    }

    public static synchronized TypeCode type() {
        if (_tc == null) {
            StructMember[] members = null;
            members = new StructMember[2];
            members[0] = new StructMember(
                    "JavaObjectException",
                    org.omg.CORBA.ORB.init().create_sequence_tc(0, org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_octet)),
                    null);
            members[1] = new StructMember(
                    "JavaStringException",
                    org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_string),
                    null);
            _tc = org.omg.CORBA.ORB.init().create_exception_tc(id(), "JdmkInvocationTargetException", members );
        }
        return _tc;
    }

    public static void write(OutputStream out, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvocationTargetException that) {
        out.write_string(id());
        // For example, a 3-byte array and the message "x" go out as the id, the long 3, three
        // octets, then "x". JavaObjectException must be non-null here.
        out.write_long(that.JavaObjectException.length);
        out.write_octet_array(that.JavaObjectException, 0, that.JavaObjectException.length);
        out.write_string(that.JavaStringException);
    }

}
