/*
 * Wraps a JdmkServerRuntimeException for CORBA out and inout parameters.
 * JdmkServerRuntimeExceptionHelper reads, writes and supplies its TypeCode.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final  
class 
JdmkServerRuntimeExceptionHolder
implements Streamable {

    public JdmkServerRuntimeException value;


    public JdmkServerRuntimeExceptionHolder() {
        this((JdmkServerRuntimeException) null);
    }

    public JdmkServerRuntimeExceptionHolder(JdmkServerRuntimeException initialValue) {
        value = initialValue;
    }


    public void _read(InputStream i) {
        value = JdmkServerRuntimeExceptionHelper.read(i);
    }

    public TypeCode _type() {
        return JdmkServerRuntimeExceptionHelper.type();
    }

    public void _write(OutputStream o) {
        // Both value and its byte array must be non-null, since the helper writes the array's
        // length.
        JdmkServerRuntimeExceptionHelper.write(o, value);
    }
}
