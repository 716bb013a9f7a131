package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkInvalidSerializedListException: its one member
 * JavaStringException carries the message of the agent side exception.
 */
public final class JdmkInvalidSerializedListException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The message of the agent side exception.
     */
    public String JavaStringException;

    /**
     * Constructs the exception with no message, as JdmkInvalidSerializedListExceptionHelper.read does.
     */
    public JdmkInvalidSerializedListException() {
        // UserException keeps the repository id from the helper as its message, so getMessage
        // gives that id. The agent side message lives only in JavaStringException, which is null
        // here.
        super(JdmkInvalidSerializedListExceptionHelper.id());
    }

    /**
     * Constructs the exception with the given message.
     */
    public JdmkInvalidSerializedListException(String JavaStringException) {
        super(JdmkInvalidSerializedListExceptionHelper.id());
        this.JavaStringException = JavaStringException;
    }
}
