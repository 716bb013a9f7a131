/*
 * Wraps a JdmkServiceNotFoundException in a mutable Streamable so a CORBA runtime can carry it as
 * an out or inout value. Reading, writing and the type code all go to
 * JdmkServiceNotFoundExceptionHelper, so the wire format lives in the helper and not here.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//-----------------------------------------------------------------------------
// JdmkServiceNotFoundExceptionHolder
//-----------------------------------------------------------------------------

// Holder for exception type

public final class JdmkServiceNotFoundExceptionHolder implements Streamable {

  public JdmkServiceNotFoundException value;
          
  /**
   * Leaves value null until _read or a direct assignment fills it.
   */
  public JdmkServiceNotFoundExceptionHolder() { this( null ); }
  
  public JdmkServiceNotFoundExceptionHolder(JdmkServiceNotFoundException datum) {
    value = datum;
  }
  
  public void _read(InputStream i) {
    value = JdmkServiceNotFoundExceptionHelper.read(i);
  }
  
  public TypeCode _type() {
    return JdmkServiceNotFoundExceptionHelper.type();
  }
  
  public void _write(OutputStream o) {
    JdmkServiceNotFoundExceptionHelper.write(o,value);
  }

}
