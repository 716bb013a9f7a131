/*
 * Holds one JdmkInstantiationException for CORBA out and inout parameters, passing stream reads,
 * writes and its TypeCode on to JdmkInstantiationExceptionHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final  
class 
JdmkInstantiationExceptionHolder
implements Streamable {

    /**
     * Null until it is assigned or filled by _read.
     */
    public JdmkInstantiationException value;


    public JdmkInstantiationExceptionHolder() {
        this((JdmkInstantiationException) null);
    }

    public JdmkInstantiationExceptionHolder(JdmkInstantiationException initialValue) {
        value = initialValue;
    }


    public void _read(InputStream i) {
        value = JdmkInstantiationExceptionHelper.read(i);
    }

    public TypeCode _type() {
        return JdmkInstantiationExceptionHelper.type();
    }

    /**
     * value must be non-null here, since the helper's write dereferences it to get the string
     * field.
     */
    public void _write(OutputStream o) {
        JdmkInstantiationExceptionHelper.write(o, value);
    }
}
