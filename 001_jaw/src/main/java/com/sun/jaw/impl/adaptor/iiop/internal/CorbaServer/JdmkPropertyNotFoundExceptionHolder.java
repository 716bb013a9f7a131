/*
 * Carries a JdmkPropertyNotFoundException through CORBA out and inout parameters, passing stream
 * work and type lookup to JdmkPropertyNotFoundExceptionHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final  
class 
JdmkPropertyNotFoundExceptionHolder
implements Streamable {

    /**
     * Null after the no-argument constructor, and replaced with a new object on each _read.
     */
    public JdmkPropertyNotFoundException value;


    public JdmkPropertyNotFoundExceptionHolder() {
        this((JdmkPropertyNotFoundException) null);
    }

    public JdmkPropertyNotFoundExceptionHolder(JdmkPropertyNotFoundException initialValue) {
        value = initialValue;
    }


    public void _read(InputStream i) {
        value = JdmkPropertyNotFoundExceptionHelper.read(i);
    }

    public TypeCode _type() {
        return JdmkPropertyNotFoundExceptionHelper.type();
    }

    /**
     * value must be non-null, since the helper's write reads its string field.
     */
    public void _write(OutputStream o) {
        JdmkPropertyNotFoundExceptionHelper.write(o, value);
    }
}
