package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkInstantiationException: its one member
 * JavaStringException carries the message of the agent side exception.
 */
public final class JdmkInstantiationException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The message of the agent side exception.
     */
    public String JavaStringException;

    /**
     * Constructs the exception with no message, as JdmkInstantiationExceptionHelper.read does.
     */
    public JdmkInstantiationException() {
        // UserException keeps the repository id from the helper as its message, so getMessage
        // gives that id. The agent side message is only in JavaStringException, null here.
        super(JdmkInstantiationExceptionHelper.id());
    }

    /**
     * Constructs the exception with the given message.
     */
    public JdmkInstantiationException(String JavaStringException) {
        super(JdmkInstantiationExceptionHelper.id());
        this.JavaStringException = JavaStringException;
    }
}
