/*
 * CORBA Streamable holder that carries an AdaptorIIOP reference as an out or inout parameter,
 * leaving marshalling and the TypeCode to AdaptorIIOPHelper.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

public final class AdaptorIIOPHolder implements org.omg.CORBA.portable.Streamable 
{
    public AdaptorIIOP value;

    public AdaptorIIOPHolder ()
    {
        this (null);
    }

    public AdaptorIIOPHolder (AdaptorIIOP initial)
    {
        value = initial;
    }

    /**
     * Reading narrows the decoded reference, so an object that is not an AdaptorIIOP raises
     * BAD_PARAM.
     */
    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = AdaptorIIOPHelper.read (i);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return AdaptorIIOPHelper.type ();
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        AdaptorIIOPHelper.write (o, value);
    }
}
