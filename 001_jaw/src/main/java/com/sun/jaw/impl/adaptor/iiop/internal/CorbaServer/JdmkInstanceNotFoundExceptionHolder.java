/*
 * Wraps one JdmkInstanceNotFoundException so CORBA streams can fill it in or send it as an out or
 * inout parameter holder. Reading, writing and the TypeCode are all passed on to
 * JdmkInstanceNotFoundExceptionHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final  
class 
JdmkInstanceNotFoundExceptionHolder
implements Streamable {

    /**
     * Starts null when the no-argument constructor is used. Each _read call replaces it with a
     * newly read object rather than updating the old one.
     */
    public JdmkInstanceNotFoundException value;


    public JdmkInstanceNotFoundExceptionHolder() {
        this((JdmkInstanceNotFoundException) null);
    }

    public JdmkInstanceNotFoundExceptionHolder(JdmkInstanceNotFoundException initialValue) {
        value = initialValue;
    }


    public void _read(InputStream i) {
        value = JdmkInstanceNotFoundExceptionHelper.read(i);
    }

    public TypeCode _type() {
        return JdmkInstanceNotFoundExceptionHelper.type();
    }

    public void _write(OutputStream o) {
        JdmkInstanceNotFoundExceptionHelper.write(o, value);
    }
}
