package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkServiceNotFoundException: its one member
 * JavaStringException carries the message of the agent side exception.
 */
public final class JdmkServiceNotFoundException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The message of the agent side exception.
     */
    public String JavaStringException;

    /**
     * Constructs the exception with no message, as JdmkServiceNotFoundExceptionHelper.read does.
     */
    public JdmkServiceNotFoundException() {
        // The repository id from the helper is passed to UserException as its message, so the
        // exception reports which IDL exception it is.
        super(JdmkServiceNotFoundExceptionHelper.id());
    }

    /**
     * Constructs the exception with the given message.
     */
    public JdmkServiceNotFoundException(String JavaStringException) {
        super(JdmkServiceNotFoundExceptionHelper.id());
        // The message is stored as given and may be null.
        this.JavaStringException = JavaStringException;
    }
}
