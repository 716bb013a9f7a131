/*
 * Streamable holder for a JdmkCommunicationException out or inout parameter, with
 * JdmkCommunicationExceptionHelper doing the marshalling and supplying the TypeCode.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

public final class JdmkCommunicationExceptionHolder implements org.omg.CORBA.portable.Streamable 
{
    public JdmkCommunicationException value;

    public JdmkCommunicationExceptionHolder ()
    {
        this (null);
    }

    public JdmkCommunicationExceptionHolder (JdmkCommunicationException initial)
    {
        value = initial;
    }

    /**
     * Replaces value with a new exception whose message is the second string in the stream; the
     * repository ID before it is dropped.
     */
    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = JdmkCommunicationExceptionHelper.read (i);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return JdmkCommunicationExceptionHelper.type ();
    }

    /**
     * value must not be null, since its JavaStringException is written after the ID.
     */
    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        JdmkCommunicationExceptionHelper.write (o, value);
    }
}
