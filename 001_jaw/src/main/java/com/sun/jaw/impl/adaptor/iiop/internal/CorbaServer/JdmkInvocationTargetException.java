package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkInvocationTargetException: JavaObjectException holds the
 * serialized InvocationTargetException of the agent side, JavaStringException its message.
 */
public final class JdmkInvocationTargetException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The serialized agent side InvocationTargetException.
     */
    public byte[] JavaObjectException;

    /**
     * The message of the agent side exception.
     */
    public String JavaStringException;

    /**
     * Constructs the exception with empty members; the caller sets them.
     */
    public JdmkInvocationTargetException() {
        // Both members stay null until set. getMessage gives the repository id from the helper,
        // not the agent side message.
        super(JdmkInvocationTargetExceptionHelper.id());
    }
}
