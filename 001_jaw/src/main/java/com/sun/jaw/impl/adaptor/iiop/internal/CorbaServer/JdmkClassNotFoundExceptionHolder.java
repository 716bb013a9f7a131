/*
 * Streamable holder for a JdmkClassNotFoundException out or inout parameter; reading, writing and
 * the TypeCode all go through JdmkClassNotFoundExceptionHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

public final class JdmkClassNotFoundExceptionHolder implements org.omg.CORBA.portable.Streamable 
{
    public JdmkClassNotFoundException value;

    public JdmkClassNotFoundExceptionHolder ()
    {
        this (null);
    }

    public JdmkClassNotFoundExceptionHolder (JdmkClassNotFoundException initial)
    {
        value = initial;
    }

    /**
     * The helper skips the leading repository ID string and keeps only the message.
     */
    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = JdmkClassNotFoundExceptionHelper.read (i);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return JdmkClassNotFoundExceptionHelper.type ();
    }

    /**
     * value must be set first, because the helper dereferences it to write JavaStringException
     * after the repository ID.
     */
    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        JdmkClassNotFoundExceptionHelper.write (o, value);
    }
}
