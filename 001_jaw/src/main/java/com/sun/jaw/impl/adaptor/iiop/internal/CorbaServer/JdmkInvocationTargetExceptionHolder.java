/*
 * Wraps a JdmkInvocationTargetException so CORBA can pass it as an out or inout parameter.
 * JdmkInvocationTargetExceptionHelper does the marshaling and gives the TypeCode.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final  
class 
JdmkInvocationTargetExceptionHolder
implements Streamable {

    public JdmkInvocationTargetException value;


    public JdmkInvocationTargetExceptionHolder() {
        this((JdmkInvocationTargetException) null);
    }

    public JdmkInvocationTargetExceptionHolder(JdmkInvocationTargetException initialValue) {
        value = initialValue;
    }


    public void _read(InputStream i) {
        value = JdmkInvocationTargetExceptionHelper.read(i);
    }

    public TypeCode _type() {
        return JdmkInvocationTargetExceptionHelper.type();
    }

    public void _write(OutputStream o) {
        // value and its JavaObjectException array must both be non-null, because the helper reads
        // the array's length.
        JdmkInvocationTargetExceptionHelper.write(o, value);
    }
}
