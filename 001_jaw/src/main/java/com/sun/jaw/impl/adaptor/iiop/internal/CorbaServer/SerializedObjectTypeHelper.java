/*
 * Converts between a Java byte[] and the CORBA alias SerializedObjectType, an unbounded octet
 * sequence. The encoding is a long length followed by that many octets. insert and extract route
 * it through an Any, and type creates the alias TypeCode once, caching it in _tc under the class
 * lock.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class SerializedObjectTypeHelper {

  private static TypeCode _tc;
  private SerializedObjectTypeHelper() { }
  public static byte[] extract(Any any) { return read(any.create_input_stream()); }
  public static String id() { return "IDL:CorbaServer/SerializedObjectType:1.0"; }
  public static void insert(Any any,byte[] that) {
    OutputStream out = any.create_output_stream();
    any.type( type() );
    write(out,that);
    any.read_value(out.create_input_stream(),type());
  }
  public static byte[] read(InputStream in) {
    // A length of zero gives an empty array, and then no octets are read.
    byte[] that = new byte[in.read_long()];
    in.read_octet_array(that,0,that.length);
    return that;
  }
  public synchronized static TypeCode type() {
    if (_tc == null) {
      _tc = ORB.init().create_alias_tc(id(),"SerializedObjectType",ORB.init().create_sequence_tc(0,ORB.init().get_primitive_tc(TCKind.tk_octet)));
    }
    return _tc;
  }
  public static void write(OutputStream out,byte[] that) {
    out.write_long(that.length);
    out.write_octet_array(that,0,that.length);
  }

}
