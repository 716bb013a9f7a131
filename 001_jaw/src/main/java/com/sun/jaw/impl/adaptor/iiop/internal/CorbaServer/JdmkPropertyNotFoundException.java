package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkPropertyNotFoundException: its one member
 * JavaStringException carries the message of the agent side exception.
 */
public final class JdmkPropertyNotFoundException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The message of the agent side exception.
     */
    public String JavaStringException;

    /**
     * Constructs the exception with no message, as JdmkPropertyNotFoundExceptionHelper.read does.
     */
    public JdmkPropertyNotFoundException() {
        // UserException keeps the repository id from the helper as its message, so getMessage
        // gives that id. The agent side message lives only in JavaStringException, null here.
        super(JdmkPropertyNotFoundExceptionHelper.id());
    }

    /**
     * Constructs the exception with the given message.
     */
    public JdmkPropertyNotFoundException(String JavaStringException) {
        super(JdmkPropertyNotFoundExceptionHelper.id());
        this.JavaStringException = JavaStringException;
    }
}
