/*
 * Declares the remote operations a CORBA client can call on the IIOP adaptor object. A generic
 * CORBA reference becomes this type through AdaptorIIOPHelper.narrow, which wraps it in a
 * _AdaptorIIOPStub once the object reports the repository ID IDL:CorbaServer/AdaptorIIOP:1.0.
 * Property values, argument lists and results cross the wire as opaque byte arrays rather than
 * typed IDL values, so caller and server must agree on how they are encoded. Failures arrive as
 * CORBA user exceptions, which the exception helpers shown marshal as the repository ID followed
 * by one string, JavaStringException.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

public interface AdaptorIIOP extends org.omg.CORBA.Object
{
  /**
   * Indexed form of SetValue: it takes the same four arguments plus an int, param5, and declares
   * exactly the same exceptions, so both calls can share one error-handling path.
   */
  byte[] SetIndexedValue( java.lang.String param1, java.lang.String param2, byte[] param3, java.lang.String param4, int param5 ) throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkIllegalAccessException, JdmkServiceNotFoundException, JdmkPropertyNotFoundException, JdmkInvalidPropertyValueException, JdmkClassNotFoundException, JdmkInstantiationException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  byte[] SetValue( java.lang.String param1, java.lang.String param2, byte[] param3, java.lang.String param4 ) throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkIllegalAccessException, JdmkServiceNotFoundException, JdmkPropertyNotFoundException, JdmkInvalidPropertyValueException, JdmkClassNotFoundException, JdmkInstantiationException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  java.lang.String addListener( java.lang.String param1, java.lang.String param2, java.lang.String param3 ) throws JdmkInstanceNotFoundException, JdmkIllegalAccessException, JdmkServiceNotFoundException, JdmkClassNotFoundException, JdmkServerRuntimeException, JdmkInstantiationException;
  void addObject( byte[] param1, java.lang.String param2 ) throws JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  void deleteMO( java.lang.String param1 ) throws JdmkInvocationTargetException, JdmkServiceNotFoundException, JdmkServerRuntimeException, JdmkInstanceNotFoundException;
  /**
   * Like getProtocol and getServiceName, this takes no arguments and declares no user exceptions,
   * so only unchecked CORBA system exceptions can reach the caller.
   */
  java.lang.String getClassVersion(  );
  /**
   * JdmkServerRuntimeException is the only declared failure here.
   */
  java.lang.String getDomain(  ) throws JdmkServerRuntimeException;
  /**
   * Same arguments and exceptions as getValue, plus an int, param3; the result is an opaque byte
   * array the caller must decode itself.
   */
  byte[] getIndexedValue( java.lang.String param1, java.lang.String param2, int param3 ) throws JdmkInstanceNotFoundException, JdmkPropertyNotFoundException, JdmkServiceNotFoundException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  java.lang.String[] getObject( java.lang.String param1, byte[] param2 ) throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  java.lang.String getProtocol(  );
  java.lang.String getServiceName(  );
  byte[] getValue( java.lang.String param1, java.lang.String param2 ) throws JdmkInstanceNotFoundException, JdmkPropertyNotFoundException, JdmkServiceNotFoundException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  /**
   * Takes an array of byte arrays but returns a single byte array; unlike getValue it declares
   * neither JdmkPropertyNotFoundException nor JdmkInvocationTargetException.
   */
  byte[] getValues( java.lang.String param1, byte[][] param2 ) throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  /**
   * Arguments travel as an array of byte arrays alongside a String array; this is the only
   * operation that declares JdmkNoSuchMethodException.
   */
  byte[] invokePerform( java.lang.String param1, java.lang.String param2, byte[][] param3, java.lang.String[] param4 ) throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkServiceNotFoundException, JdmkNoSuchMethodException, JdmkIllegalAccessException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  /**
   * newDBMO, newDBMOAndLoader, newMO and newMOAndLoader all return a String and declare the same
   * exceptions; each AndLoader variant only adds a fourth string argument, param4.
   */
  java.lang.String newDBMO( java.lang.String param1, java.lang.String param2, byte[] param3 ) throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  java.lang.String newDBMOAndLoader( java.lang.String param1, java.lang.String param2, byte[] param3, java.lang.String param4 ) throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  java.lang.String newMO( java.lang.String param1, java.lang.String param2, byte[] param3 ) throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  java.lang.String newMOAndLoader( java.lang.String param1, java.lang.String param2, byte[] param3, java.lang.String param4 ) throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
  /**
   * newNamedObj and newObj take only strings and return nothing; newObj alone also declares
   * JdmkInvocationTargetException.
   */
  void newNamedObj( java.lang.String param1, java.lang.String param2 ) throws JdmkIllegalAccessException, JdmkInstantiationException, JdmkClassNotFoundException, JdmkServerRuntimeException, JdmkServiceNotFoundException;
  void newObj( java.lang.String param1 ) throws JdmkIllegalAccessException, JdmkInstantiationException, JdmkClassNotFoundException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkServiceNotFoundException;
  /**
   * Declares only JdmkServerRuntimeException, so an unknown argument cannot be reported through
   * JdmkInstanceNotFoundException.
   */
  void removeListener( java.lang.String param1 ) throws JdmkServerRuntimeException;
  /**
   * Declares the same four exceptions as getValues, but takes one byte array instead of an array
   * of them.
   */
  byte[] setValues( java.lang.String param1, byte[] param2 ) throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;
}
