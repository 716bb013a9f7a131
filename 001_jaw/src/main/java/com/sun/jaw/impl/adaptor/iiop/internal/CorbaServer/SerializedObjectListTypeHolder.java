/*
 * Holds a byte[][] as a Streamable so it can travel as an out or inout parameter of type
 * SerializedObjectListType. All encoding and the TypeCode come from
 * SerializedObjectListTypeHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//-----------------------------------------------------------------------------
// SerializedObjectListTypeHolder
//-----------------------------------------------------------------------------

public final class SerializedObjectListTypeHolder implements Streamable {

  public byte[][] value;
          
  /**
   * value stays null until _read runs or a caller assigns it.
   */
  public SerializedObjectListTypeHolder() { this( null ); }
  
  public SerializedObjectListTypeHolder(byte[][] datum) {
    value = datum;
  }
  
  public void _read(InputStream i) {
    value = SerializedObjectListTypeHelper.read(i);
  }
  
  public TypeCode _type() {
    return SerializedObjectListTypeHelper.type();
  }
  
  public void _write(OutputStream o) {
    SerializedObjectListTypeHelper.write(o,value);
  }

}
