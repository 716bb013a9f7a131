/*
 * Holds one JdmkNoSuchMethodException for CORBA out and inout parameters, with
 * JdmkNoSuchMethodExceptionHelper handling streams and the TypeCode.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final  
class 
JdmkNoSuchMethodExceptionHolder
implements Streamable {

    public JdmkNoSuchMethodException value;


    public JdmkNoSuchMethodExceptionHolder() {
        this((JdmkNoSuchMethodException) null);
    }

    public JdmkNoSuchMethodExceptionHolder(JdmkNoSuchMethodException initialValue) {
        value = initialValue;
    }


    public void _read(InputStream i) {
        value = JdmkNoSuchMethodExceptionHelper.read(i);
    }

    public TypeCode _type() {
        return JdmkNoSuchMethodExceptionHelper.type();
    }

    public void _write(OutputStream o) {
        // Fails on a null value, because the helper's write dereferences it.
        JdmkNoSuchMethodExceptionHelper.write(o, value);
    }
}
