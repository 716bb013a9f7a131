/*
 * Converts between a Java byte[][] and the CORBA alias SerializedObjectListType, a sequence of
 * octet sequences. write puts the outer count as a long, then each element's length and bytes;
 * read follows that same order and sizes its arrays from the counts it reads. insert and extract
 * pass this encoding through an Any, and type builds the alias TypeCode on first use and caches it
 * in _tc.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

// This describes list of serialized objects: a sequence of
// SerializedObjectType, each element carrying its own length prefix.

public class SerializedObjectListTypeHelper {

  private static TypeCode _tc;
  private SerializedObjectListTypeHelper() { }
  public static byte[][] extract(Any any) { return read(any.create_input_stream()); }
  public static String id() { return "IDL:CorbaServer/SerializedObjectListType:1.0"; }
  /**
   * The Any gets its TypeCode first; read_value then loads the bytes just written, so the Any ends
   * up holding both type and value.
   */
  public static void insert(Any any,byte[][] that) {
    OutputStream out = any.create_output_stream();
    any.type( type() );
    write(out,that);
    any.read_value(out.create_input_stream(),type());
  }
  public static byte[][] read(InputStream in) {
    // Sizes come straight from the stream: two elements of 3 and 5 bytes arrive as 2, 3, three
    // octets, 5, five octets.
    byte[][] that = new byte[in.read_long()][];
    for (int i=0;i<that.length;i++) {
      that[i] = new byte[in.read_long()];
      in.read_octet_array(that[i],0,that[i].length);
    }
    return that;
  }
  public synchronized static TypeCode type() {
    if (_tc == null) {
      _tc = ORB.init().create_alias_tc(id(),"SerializedObjectListType",
                                       ORB.init().create_sequence_tc(0,
                                                                     ORB.init().create_sequence_tc(0,
                                                                                                   ORB.init().get_primitive_tc(TCKind.tk_octet))));
    }
    return _tc;
  }
  public static void write(OutputStream out,byte[][] that) {
    out.write_long(that.length);
    for (int i=0;i<that.length;i++) {
      out.write_long(that[i].length);
      out.write_octet_array(that[i],0,that[i].length);
    }
  }

}
