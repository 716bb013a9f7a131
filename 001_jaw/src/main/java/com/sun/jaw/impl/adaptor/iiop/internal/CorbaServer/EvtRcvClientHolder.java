/*
 * CORBA Streamable holder that carries an EvtRcvClient reference as an out or inout parameter,
 * with EvtRcvClientHelper doing all marshalling.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

public final class EvtRcvClientHolder implements org.omg.CORBA.portable.Streamable 
{
    public EvtRcvClient value;

    public EvtRcvClientHolder ()
    {
        this (null);
    }

    public EvtRcvClientHolder (EvtRcvClient initial)
    {
        value = initial;
    }

    /**
     * Reading narrows the reference, so any object not reporting the EvtRcvClient repository ID
     * raises BAD_PARAM.
     */
    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = EvtRcvClientHelper.read (i);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return EvtRcvClientHelper.type ();
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        EvtRcvClientHelper.write (o, value);
    }
}
