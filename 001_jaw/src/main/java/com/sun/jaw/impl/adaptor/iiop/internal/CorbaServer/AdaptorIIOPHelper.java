package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

/**
 * Helper class for : AdaptorIIOP
 */ 

public class AdaptorIIOPHelper
{

    // It is useless to have instances of this class
    private AdaptorIIOPHelper() { }
    /**
     * Built lazily and cached by type(). Guarded only through that synchronized method.
     */
    private static org.omg.CORBA.TypeCode _tc;
    public static com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOP extract(org.omg.CORBA.Any a) {
        // Reads the Any through its own input stream, so the result goes through narrow just like
        // a reference read off the wire.
        return read(a.create_input_stream());
    }
    // return the repository ID for this type
    public static java.lang.String id() {
        return "IDL:CorbaServer/AdaptorIIOP:1.0";
    }
    // Insert this type in an Any
    public static void insert(org.omg.CORBA.Any a, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOP that) {
        // Marshals into a scratch stream, then loads that stream back into the Any together with
        // this type code. This sets the Any's value and its type in one step.
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }
    // Narrow object to this type
    public static com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOP narrow(org.omg.CORBA.Object that) throws BAD_PARAM {
        // A null reference narrows to null and is not rejected.
        if ( that == null ) {
            return null;
     
        }
        else {
            // A local object that already implements the interface is returned as is, with no
            // remote _is_a call.
            if (that instanceof com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOP)
                return (com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOP)that;
            // Asks the object whether it supports this repository ID, which may mean a remote
            // call. If it does not, BAD_PARAM is raised instead of handing back a stub that would
            // fail later.
            if ( !that._is_a(id()) )
                throw new BAD_PARAM();
            // Reuses the existing delegate, so the new stub talks to the same remote object. This
            // cast assumes that every non-local reference is an ObjectImpl.
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate();
            return new _AdaptorIIOPStub(delegate);
     
        }
    }
    // Read form Stream this type
    public static com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOP read(org.omg.CORBA.portable.InputStream istream) {
        return narrow(istream.read_Object());
    }
    // Return the type code for this type
    synchronized public static org.omg.CORBA.TypeCode type() {
      if ( _tc == null ) {
        // ORB.init() with no arguments gives the singleton ORB, which is only fit for building
        // type codes.
        _tc = ORB.init().create_interface_tc( id(), "AdaptorIIOP" );
      }
      return _tc;
    }
    // write this type to a stream
    public static void write(org.omg.CORBA.portable.OutputStream  ostream, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.AdaptorIIOP that) {
        ostream.write_Object(that);
    }
}
