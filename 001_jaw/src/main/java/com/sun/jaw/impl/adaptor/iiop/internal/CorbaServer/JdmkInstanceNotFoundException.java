package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkInstanceNotFoundException: its one member
 * JavaStringException carries the message of the agent side exception.
 */
public final class JdmkInstanceNotFoundException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The message of the agent side exception.
     */
    public String JavaStringException;

    /**
     * Constructs the exception with no message, as JdmkInstanceNotFoundExceptionHelper.read does.
     */
    public JdmkInstanceNotFoundException() {
        // UserException keeps the repository id from the helper as its message, so getMessage
        // gives that id. The agent side message lives only in JavaStringException, null here.
        super(JdmkInstanceNotFoundExceptionHelper.id());
    }

    /**
     * Constructs the exception with the given message.
     */
    public JdmkInstanceNotFoundException(String JavaStringException) {
        super(JdmkInstanceNotFoundExceptionHelper.id());
        this.JavaStringException = JavaStringException;
    }
}
