/*
 * Carries a JdmkInvalidPropertyValueException through CORBA out and inout parameters, with
 * JdmkInvalidPropertyValueExceptionHelper doing all stream work and supplying the TypeCode.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final  
class 
JdmkInvalidPropertyValueExceptionHolder
implements Streamable {

    public JdmkInvalidPropertyValueException value;


    /**
     * Leaves value null, so value must be assigned before _write, whose helper reads value's
     * string field.
     */
    public JdmkInvalidPropertyValueExceptionHolder() {
        this((JdmkInvalidPropertyValueException) null);
    }

    public JdmkInvalidPropertyValueExceptionHolder(JdmkInvalidPropertyValueException initialValue) {
        value = initialValue;
    }


    public void _read(InputStream i) {
        value = JdmkInvalidPropertyValueExceptionHelper.read(i);
    }

    public TypeCode _type() {
        return JdmkInvalidPropertyValueExceptionHelper.type();
    }

    public void _write(OutputStream o) {
        JdmkInvalidPropertyValueExceptionHelper.write(o, value);
    }
}
