package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * The IDL exception CorbaServer/JdmkInvalidPropertyValueException: its one member
 * JavaStringException carries the message of the agent side exception.
 */
public final class JdmkInvalidPropertyValueException
    extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity {

    /**
     * The message of the agent side exception.
     */
    public String JavaStringException;

    /**
     * Constructs the exception with no message, as JdmkInvalidPropertyValueExceptionHelper.read does.
     */
    public JdmkInvalidPropertyValueException() {
        // UserException keeps the repository id from the helper as its message, so getMessage
        // gives that id. The agent side message lives only in JavaStringException, null here.
        super(JdmkInvalidPropertyValueExceptionHelper.id());
    }

    /**
     * Constructs the exception with the given message.
     */
    public JdmkInvalidPropertyValueException(String JavaStringException) {
        super(JdmkInvalidPropertyValueExceptionHelper.id());
        this.JavaStringException = JavaStringException;
    }
}
