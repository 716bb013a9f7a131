package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.ORB;

/**
 * Helper class for : JdmkCommunicationException
 */ 

public class JdmkCommunicationExceptionHelper
{

    // It is useless to have instances of this class
    private JdmkCommunicationExceptionHelper() { }
    /**
     * Filled in on the first call to type() and reused after that.
     */
    private static org.omg.CORBA.TypeCode _tc;
    public static com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkCommunicationException extract(org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }
    // return the repository ID for this type
    public static java.lang.String id() {
        return "IDL:CorbaServer/JdmkCommunicationException:1.0";
    }
    // Insert this type in an Any
    public static void insert(org.omg.CORBA.Any a, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkCommunicationException that) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }
    // Read from Stream this type
    public static com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkCommunicationException read(org.omg.CORBA.portable.InputStream istream) {
        JdmkCommunicationException val = new JdmkCommunicationException();
        // skip the repository ID
        istream.read_string();
        val.JavaStringException = istream.read_string();
        return val;
    }
    // Return the TypeCode for this type
    synchronized public static org.omg.CORBA.TypeCode type() {
      if ( _tc == null ) {
        org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
        // The type code declares exactly one string member, so any field added to the exception
        // would need changes here, in read and in write.
        _members[0] = new org.omg.CORBA.StructMember( "JavaStringException", ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ), null);
        _tc = ORB.init().create_exception_tc( id(), "JdmkCommunicationException", _members );
      }
      return _tc;
    }
    // Write this type on a stream
    public static void write(org.omg.CORBA.portable.OutputStream  ostream, com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkCommunicationException that) {
        // Writes the ID before the message; read depends on this order.
        ostream.write_string(id());
        ostream.write_string(that.JavaStringException);
    }
}
