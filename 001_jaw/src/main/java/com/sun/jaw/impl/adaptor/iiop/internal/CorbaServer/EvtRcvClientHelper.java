package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

/**
 * Helper class for : EvtRcvClient
 */ 

public class EvtRcvClientHelper
{

    // It is useless to have instances of this class
    private EvtRcvClientHelper() { }
    /**
     * Cached type code; it is only ever set inside the synchronized type().
     */
    private static org.omg.CORBA.TypeCode _tc;
    public static com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClient extract(org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }
    // return the repository ID for this type
    public static java.lang.String id() {
        // Repository ID checked by narrow. It has to match the IDL declaration exactly, or _is_a
        // rejects valid references.
        return "IDL:CorbaServer/EvtRcvClient:1.0";
    }
    // Insert this type in an Any
    public static void insert(org.omg.CORBA.Any a, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClient that) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, that);
        // The scratch stream is read back with type() so that the Any carries both this value and
        // the EvtRcvClient type code.
        a.read_value(out.create_input_stream(), type());
    }
    // Narrow object to this type
    public static com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClient narrow(org.omg.CORBA.Object that) throws BAD_PARAM {
        // A null reference passes through as null; no exception is thrown.
        if ( that == null ) {
            return null;
     
        }
        else {
            if (that instanceof com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClient)
                return (com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClient)that;
            // Raises BAD_PARAM unless the object reports support for this ID. This check may go to
            // the remote side.
            if ( !that._is_a(id()) )
                throw new BAD_PARAM();
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate();
            // Wraps the same delegate in a typed stub, without opening a new connection.
            return new _EvtRcvClientStub(delegate);
     
        }
    }
    // Read form Stream this type
    public static com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClient read(org.omg.CORBA.portable.InputStream istream) {
        return narrow(istream.read_Object());
    }
    // Return the type code for this type
    synchronized public static org.omg.CORBA.TypeCode type() {
      if ( _tc == null ) {
        // Interface type code built once, on first use.
        _tc = ORB.init().create_interface_tc( id(), "EvtRcvClient" );
      }
      return _tc;
    }
    // write this type to a stream
    public static void write(org.omg.CORBA.portable.OutputStream  ostream, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.EvtRcvClient that) {
        ostream.write_Object(that);
    }
}
