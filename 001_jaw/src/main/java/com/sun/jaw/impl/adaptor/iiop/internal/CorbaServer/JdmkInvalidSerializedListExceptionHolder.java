/*
 * Holds a JdmkInvalidSerializedListException for CORBA out and inout parameters, passing reads,
 * writes and type lookups to JdmkInvalidSerializedListExceptionHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final  
class 
JdmkInvalidSerializedListExceptionHolder
implements Streamable {

    public JdmkInvalidSerializedListException value;


    public JdmkInvalidSerializedListExceptionHolder() {
        this((JdmkInvalidSerializedListException) null);
    }

    public JdmkInvalidSerializedListExceptionHolder(JdmkInvalidSerializedListException initialValue) {
        value = initialValue;
    }


    public void _read(InputStream i) {
        value = JdmkInvalidSerializedListExceptionHelper.read(i);
    }

    public TypeCode _type() {
        return JdmkInvalidSerializedListExceptionHelper.type();
    }

    /**
     * Needs a non-null value; the helper's write reads its JavaStringException field directly.
     */
    public void _write(OutputStream o) {
        JdmkInvalidSerializedListExceptionHelper.write(o, value);
    }
}
