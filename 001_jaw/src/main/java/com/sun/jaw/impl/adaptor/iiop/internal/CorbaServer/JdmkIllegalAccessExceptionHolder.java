/*
 * Streamable holder for a JdmkIllegalAccessException out or inout parameter, with
 * JdmkIllegalAccessExceptionHelper doing the marshalling and supplying the TypeCode.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

public final class JdmkIllegalAccessExceptionHolder implements org.omg.CORBA.portable.Streamable 
{
    public JdmkIllegalAccessException value;

    public JdmkIllegalAccessExceptionHolder ()
    {
        this (null);
    }

    public JdmkIllegalAccessExceptionHolder (JdmkIllegalAccessException initial)
    {
        value = initial;
    }

    /**
     * The helper reads two strings, discards the repository ID and keeps the message in
     * JavaStringException.
     */
    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = JdmkIllegalAccessExceptionHelper.read (i);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return JdmkIllegalAccessExceptionHelper.type ();
    }

    /**
     * Write only after value is set, because the helper reads its JavaStringException field.
     */
    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        JdmkIllegalAccessExceptionHelper.write (o, value);
    }
}
