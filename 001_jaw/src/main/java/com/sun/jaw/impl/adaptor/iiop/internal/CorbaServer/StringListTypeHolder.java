/*
 * Holds a String[] as a Streamable for out or inout parameters of type StringListType. All
 * encoding and the TypeCode come from StringListTypeHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//-----------------------------------------------------------------------------
// StringListTypeHolder
//-----------------------------------------------------------------------------

public final class StringListTypeHolder implements Streamable {

  public String[] value;
          
  /**
   * value stays null until _read or an assignment sets it.
   */
  public StringListTypeHolder() { this( null ); }
  
  public StringListTypeHolder(String[] datum) {
    value = datum;
  }
  
  public void _read(InputStream i) {
    value = StringListTypeHelper.read(i);
  }
  
  public TypeCode _type() {
    return StringListTypeHelper.type();
  }
  
  public void _write(OutputStream o) {
    StringListTypeHelper.write(o,value);
  }

}
