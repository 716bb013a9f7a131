/*
 * Holds a byte[] as a Streamable for out or inout parameters of type SerializedObjectType,
 * delegating reading, writing and the TypeCode to SerializedObjectTypeHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class SerializedObjectTypeHolder implements Streamable {

  public byte[] value;
          
  public SerializedObjectTypeHolder() { this( null ); }
  
  public SerializedObjectTypeHolder(byte[] datum) {
    value = datum;
  }
  
  public void _read(InputStream i) {
    value = SerializedObjectTypeHelper.read(i);
  }
  
  public TypeCode _type() {
    return SerializedObjectTypeHelper.type();
  }
  
  public void _write(OutputStream o) {
    SerializedObjectTypeHelper.write(o,value);
  }

}
