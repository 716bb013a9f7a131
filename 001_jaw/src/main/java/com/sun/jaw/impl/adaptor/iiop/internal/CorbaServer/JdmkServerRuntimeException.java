package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkServerRuntimeException: its one member
 * JavaObjectException holds the serialized RuntimeException raised on the agent side.
 */
public final class JdmkServerRuntimeException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The serialized agent side RuntimeException.
     */
    public byte[] JavaObjectException;

    /**
     * Constructs the exception with no content, as JdmkServerRuntimeExceptionHelper.read does.
     */
    public JdmkServerRuntimeException() {
        // The repository id from the helper is passed to UserException as its message, so the
        // exception reports which IDL exception it is.
        super(JdmkServerRuntimeExceptionHelper.id());
    }

    /**
     * Constructs the exception holding the given serialized RuntimeException.
     */
    public JdmkServerRuntimeException(byte[] JavaObjectException) {
        super(JdmkServerRuntimeExceptionHelper.id());
        // The array is stored as given, without a copy.
        this.JavaObjectException = JavaObjectException;
    }
}
