package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkClassNotFoundException: its one member
 * JavaStringException carries the message of the agent side exception.
 */
public final class JdmkClassNotFoundException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The message of the agent side exception.
     */
    public String JavaStringException;

    /**
     * Constructs the exception with no message, as JdmkClassNotFoundExceptionHelper.read does.
     */
    public JdmkClassNotFoundException() {
        // UserException keeps the repository id from the helper as its message, so getMessage
        // gives that id. The agent side message is only in JavaStringException, null here.
        super(JdmkClassNotFoundExceptionHelper.id());
    }

    /**
     * Constructs the exception with the given message.
     */
    public JdmkClassNotFoundException(String JavaStringException) {
        super(JdmkClassNotFoundExceptionHelper.id());
        this.JavaStringException = JavaStringException;
    }
}
