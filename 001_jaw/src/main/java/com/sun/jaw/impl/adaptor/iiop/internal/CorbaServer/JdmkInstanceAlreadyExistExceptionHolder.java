/*
 * Streamable holder for a JdmkInstanceAlreadyExistException out or inout parameter, with
 * JdmkInstanceAlreadyExistExceptionHelper doing the marshalling and supplying the TypeCode.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

public final class JdmkInstanceAlreadyExistExceptionHolder implements org.omg.CORBA.portable.Streamable 
{
    public JdmkInstanceAlreadyExistException value;

    public JdmkInstanceAlreadyExistExceptionHolder ()
    {
        this (null);
    }

    public JdmkInstanceAlreadyExistExceptionHolder (JdmkInstanceAlreadyExistException initial)
    {
        value = initial;
    }

    /**
     * Two strings are consumed: the repository ID, which is discarded, then the message kept in
     * JavaStringException.
     */
    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = JdmkInstanceAlreadyExistExceptionHelper.read (i);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return JdmkInstanceAlreadyExistExceptionHelper.type ();
    }

    /**
     * value must be non-null, since the helper writes the repository ID and then
     * value.JavaStringException.
     */
    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        JdmkInstanceAlreadyExistExceptionHelper.write (o, value);
    }
}
