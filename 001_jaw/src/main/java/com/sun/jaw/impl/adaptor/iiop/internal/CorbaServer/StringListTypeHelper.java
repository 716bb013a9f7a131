/*
 * Converts between a Java String[] and the CORBA alias StringListType, an unbounded sequence of
 * strings. The encoding is the element count as a long, then each string in array order. insert
 * and extract route it through an Any, and type builds the alias TypeCode once and caches it in
 * _tc.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

// Helpers for CorbaServer  
  
public class StringListTypeHelper {

  private static TypeCode _tc;
  private StringListTypeHelper() { }
  public static String[] extract(Any any) { return read(any.create_input_stream()); }
  public static String id() { return "IDL:CorbaServer/StringListType:1.0"; }
  public static void insert(Any any,String[] that) {
    OutputStream out = any.create_output_stream();
    any.type( type() );
    write(out,that);
    any.read_value(out.create_input_stream(),type());
  }
  public static String[] read(InputStream in) {
    // The count read first fixes the array size; for example 2, "a", "b" yields a two-element
    // array.
    String[] that = new String[in.read_long()];
    for (int i=0;i<that.length;i++) that[i] = in.read_string();
    return that;
  }
  public synchronized static TypeCode type() {
    if (_tc == null) {
      _tc = ORB.init().create_alias_tc(id(),"StringListType",ORB.init().create_sequence_tc(0,ORB.init().get_primitive_tc(TCKind.tk_string)));
    }
    return _tc;
  }
  public static void write(OutputStream out,String[] that) {
    out.write_long(that.length);
    for (int i=0;i<that.length;i++) out.write_string(that[i]);
  }

}
