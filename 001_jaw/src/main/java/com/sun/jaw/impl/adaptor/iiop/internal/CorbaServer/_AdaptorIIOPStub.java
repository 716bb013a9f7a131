/*
 * Client-side proxy that turns each AdaptorIIOP call into a CORBA Dynamic Invocation Interface
 * request, sent through the delegate installed by the constructor. Every remote method builds a
 * fresh Request named after the IDL operation. It declares the return TypeCode when the operation
 * yields a value, appends the in-arguments in IDL parameter order and lists any user exceptions
 * the operation may raise. It then invokes synchronously and either rethrows a matched user
 * exception as its Java class or unpacks the result from the reply Any. Calls share no mutable
 * state; only the delegate and the constant type id table live on the stub.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Extending ObjectImpl supplies _request, _set_delegate and the rest of the portable stub
 * plumbing, while implementing AdaptorIIOP lets callers reach the remote adaptor through the
 * ordinary Java interface.
 */
public class _AdaptorIIOPStub extends ObjectImpl implements AdaptorIIOP {

    // Constructor, using a delegate
    //--------------------------------------------------------------
    public _AdaptorIIOPStub(Delegate d) {
         // The delegate must be set before any interface method runs, because every _request call
         // below is forwarded through it to the ORB.
         _set_delegate(d);
    }

    // Type ids
    //--------------------------------------------------------------
    private static final String[] _type_ids = {
        "IDL:CorbaServer/AdaptorIIOP:1.0"
        };
    /**
     * Reports the repository id list for the interface this stub speaks for; the table holds a
     * single entry.
     */
    public String[] _ids() {
        // Returns a copy so a caller that edits the array cannot alter the shared static table;
        // any Throwable is passed to rethrow and leaves unchanged.
        try { return (String[]) _type_ids.clone(); }
        catch(Throwable t) {  throw rethrow(t);}
    }

    // Interface methods
    //--------------------------------------------------------------

    // Method getDomain
    public java.lang.String getDomain() throws JdmkServerRuntimeException {
        // Creates a new DII request for the operation getDomain; the name is sent verbatim and
        // must match the server's operation name exactly.
        Request request = _request("getDomain");
        // The no-argument ORB.init() returns the singleton ORB, used here only as a TypeCode
        // factory; declaring a string return TypeCode lets the ORB unmarshal the reply before
        // return_value is read.
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        // Registering this TypeCode lets the ORB decode the exception if the server raises it, so
        // it can be inspected through UnknownUserException below.
        request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
        // Blocks until the reply arrives; the result and any exception are then held on the
        // Request object.
        request.invoke();
        // The environment holds the exception carried by the reply, or null when the call
        // completed normally; null fails the instanceof test and control goes straight to reading
        // the result.
        Exception except = request.env().exception();
          // Under DII a user exception is delivered wrapped in UnknownUserException, which is the
          // case this block converts.
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // The decoded exception sits in e.except as an Any; comparing its TypeCode with
                  // the helper's identifies the class, and extract rebuilds the Java exception so
                  // it is thrown as the declared checked type.
                  if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
          }
        // Unpacks the string from the reply Any, relying on the return TypeCode set before invoke.
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method SetIndexedValue
    public byte[] SetIndexedValue(java.lang.String objectName, java.lang.String attributeName, byte[] typedValue, java.lang.String subClassName, int index) throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkIllegalAccessException, JdmkServiceNotFoundException, JdmkPropertyNotFoundException, JdmkInvalidPropertyValueException, JdmkClassNotFoundException, JdmkInstantiationException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Builds the SetIndexedValue request; the uppercase first letter is part of the operation
        // name and is sent exactly as written.
        Request request = _request("SetIndexedValue");
        // The result is declared with the serialized-object TypeCode from its helper, so the reply
        // is read back as a byte array rather than a primitive.
        request.set_return_type(SerializedObjectTypeHelper.type());
        // In-arguments are positional: the five add_in_arg calls must follow the order objectName,
        // attributeName, typedValue, subClassName, index, or the server would decode each value
        // into the wrong parameter.
        org.omg.CORBA.Any $objectName = request.add_in_arg();
        $objectName.insert_string(objectName);
        org.omg.CORBA.Any $attributeName = request.add_in_arg();
        $attributeName.insert_string(attributeName);
        org.omg.CORBA.Any $typedValue = request.add_in_arg();
        // typedValue is already a byte array; the helper stores it in the Any together with the
        // serialized-object TypeCode.
        SerializedObjectTypeHelper.insert($typedValue,typedValue);
        org.omg.CORBA.Any $subClassName = request.add_in_arg();
        $subClassName.insert_string(subClassName);
        org.omg.CORBA.Any $index = request.add_in_arg();
        // A Java int maps to a 32-bit IDL long, so an index such as 3 travels as the long 3 with
        // no widening or truncation.
        $index.insert_long(index);
         // All ten user exceptions are listed before invoke; the ORB uses this list to decode a
         // raised exception into the Any the chain below inspects, so it must stay in step with
         // the throws clause.
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkPropertyNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInvalidPropertyValueExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Trace: if the server raises a property-not-found exception, the first four
                  // TypeCode comparisons fail, the fifth matches and JdmkPropertyNotFoundException
                  // is thrown; because the ten TypeCodes are distinct, reordering branches would
                  // not change the outcome.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkPropertyNotFoundExceptionHelper.type()))
                      throw JdmkPropertyNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidPropertyValueExceptionHelper.type()))
                      throw JdmkInvalidPropertyValueExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // Reached when no listed user exception matched; the reply Any is unpacked by the same
        // helper that supplied the return TypeCode.
        org.omg.CORBA.Any $result = request.return_value();
        byte[] $_result = SerializedObjectTypeHelper.extract($result);
        return $_result;
    }

    // Method SetValue
    public byte[] SetValue(java.lang.String objectName, java.lang.String attributeName, byte[] typedValue, java.lang.String subClassName) throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkIllegalAccessException, JdmkServiceNotFoundException, JdmkPropertyNotFoundException, JdmkInvalidPropertyValueException, JdmkClassNotFoundException, JdmkInstantiationException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Same flow as SetIndexedValue without the index, so four in-arguments are sent and no
        // position reaches the server.
        Request request = _request("SetValue");
        request.set_return_type(SerializedObjectTypeHelper.type());
        org.omg.CORBA.Any $objectName = request.add_in_arg();
        $objectName.insert_string(objectName);
        org.omg.CORBA.Any $attributeName = request.add_in_arg();
        $attributeName.insert_string(attributeName);
        org.omg.CORBA.Any $typedValue = request.add_in_arg();
        SerializedObjectTypeHelper.insert($typedValue,typedValue);
        org.omg.CORBA.Any $subClassName = request.add_in_arg();
        $subClassName.insert_string(subClassName);
         // The exception list and the dispatch chain name the same ten types in the same order;
         // adding an exception means updating both and the throws clause.
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkPropertyNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInvalidPropertyValueExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // The first TypeCode equal to the decoded one selects the extractor; for example
                  // an instantiation exception fails seven tests before matching the eighth.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkPropertyNotFoundExceptionHelper.type()))
                      throw JdmkPropertyNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidPropertyValueExceptionHelper.type()))
                      throw JdmkInvalidPropertyValueExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // The returned byte array is handed back as received, without being deserialized here.
        org.omg.CORBA.Any $result = request.return_value();
        byte[] $_result = SerializedObjectTypeHelper.extract($result);
        return $_result;
    }

    // Method addListener
    public java.lang.String addListener(java.lang.String listenedMO, java.lang.String listenerDMO, java.lang.String listenedAttrName) throws JdmkInstanceNotFoundException, JdmkIllegalAccessException, JdmkServiceNotFoundException, JdmkClassNotFoundException, JdmkServerRuntimeException, JdmkInstantiationException {
        // Three string arguments go out in the order listenedMO, listenerDMO, listenedAttrName,
        // and the operation replies with a string.
        Request request = _request("addListener");
        // ORB.init() with no arguments hands back the same singleton on each call, so looking up
        // the TypeCode per call creates no new ORB.
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        org.omg.CORBA.Any $listenedMO = request.add_in_arg();
        $listenedMO.insert_string(listenedMO);
        org.omg.CORBA.Any $listenerDMO = request.add_in_arg();
        $listenerDMO.insert_string(listenerDMO);
        org.omg.CORBA.Any $listenedAttrName = request.add_in_arg();
        $listenedAttrName.insert_string(listenedAttrName);
         // Six exception types are declared here, matching the six branches of the chain below.
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Example: a ClassNotFound exception fails the first three tests and is thrown
                  // from the fourth branch.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
          }
        // The string result is read from the reply Any once no mapped exception was found.
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method addObject
    public void addObject(byte[] serializedObject, java.lang.String callback) throws JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // A void operation: no return type is set, so after invoke the stub only checks for user
        // exceptions and returns nothing.
        Request request = _request("addObject");
        org.omg.CORBA.Any $serializedObject = request.add_in_arg();
        // The object is sent already serialized as a byte array, and callback follows it as a
        // plain string in second position.
        SerializedObjectTypeHelper.insert($serializedObject,serializedObject);
        org.omg.CORBA.Any $callback = request.add_in_arg();
        $callback.insert_string(callback);
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInstanceAlreadyExistExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Each matching branch throws, so at most one exception leaves this block.
                  if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstanceAlreadyExistExceptionHelper.type()))
                      throw JdmkInstanceAlreadyExistExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
    }

    // Method deleteMO
    public void deleteMO(java.lang.String theName) throws JdmkInvocationTargetException, JdmkServiceNotFoundException, JdmkServerRuntimeException, JdmkInstanceNotFoundException {
        // theName is the sole in-argument of deleteMO; no return TypeCode is set because the
        // operation is void.
        Request request = _request("deleteMO");
        org.omg.CORBA.Any $theName = request.add_in_arg();
        $theName.insert_string(theName);
         // InvocationTarget is registered first here; the chain below keeps the same order, though
         // with distinct TypeCodes the order does not affect which branch matches.
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // An instance-not-found exception fails three comparisons and is thrown from the
                  // fourth branch.
                  if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
          }
    }

    // Method getClassVersion
    public java.lang.String getClassVersion() {
        // Takes no arguments and declares no user exceptions, so nothing is registered and no
        // exception mapping follows invoke.
        Request request = _request("getClassVersion");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        // After this call only the string result is examined.
        request.invoke();
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method getIndexedValue
    public byte[] getIndexedValue(java.lang.String objectName, java.lang.String attributeName, int index) throws JdmkInstanceNotFoundException, JdmkPropertyNotFoundException, JdmkServiceNotFoundException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Three in-arguments in the order objectName, attributeName, index; unlike
        // SetIndexedValue, neither a value nor a subclass name is sent.
        Request request = _request("getIndexedValue");
        request.set_return_type(SerializedObjectTypeHelper.type());
        org.omg.CORBA.Any $objectName = request.add_in_arg();
        $objectName.insert_string(objectName);
        org.omg.CORBA.Any $attributeName = request.add_in_arg();
        $attributeName.insert_string(attributeName);
        org.omg.CORBA.Any $index = request.add_in_arg();
        // index goes out as a 32-bit IDL long; a value such as -1 is sent as is, since nothing in
        // this stub checks its range.
        $index.insert_long(index);
         // The same six exception types in the same order as getValue, so the two dispatch chains
         // are identical.
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkPropertyNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Trace: an invocation-target exception fails the first three comparisons and is
                  // thrown from the fourth branch.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkPropertyNotFoundExceptionHelper.type()))
                      throw JdmkPropertyNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // Only reached when no mapped user exception was thrown; the result comes back as a
        // serialized byte array.
        org.omg.CORBA.Any $result = request.return_value();
        byte[] $_result = SerializedObjectTypeHelper.extract($result);
        return $_result;
    }

    // Method getObject
    public java.lang.String[] getObject(java.lang.String theName, byte[] filter) throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Sends a name plus a serialized filter and gets back a list of strings rather than a
        // single value.
        Request request = _request("getObject");
        // The return TypeCode comes from StringListTypeHelper, the same helper used later to
        // extract the String array.
        request.set_return_type(StringListTypeHelper.type());
        org.omg.CORBA.Any $theName = request.add_in_arg();
        $theName.insert_string(theName);
        org.omg.CORBA.Any $filter = request.add_in_arg();
        // The filter is a byte array, so it uses the serialized-object helper rather than the
        // string insert used for theName.
        SerializedObjectTypeHelper.insert($filter,filter);
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Four branches matching the four types registered before invoke.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // The helper converts the reply Any into a Java String array whose length is whatever the
        // server returned.
        org.omg.CORBA.Any $result = request.return_value();
        java.lang.String[] $_result = StringListTypeHelper.extract($result);
        return $_result;
    }

    // Method getProtocol
    public java.lang.String getProtocol() {
        // Like getClassVersion: no arguments, no user exceptions, only a string result.
        Request request = _request("getProtocol");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method getServiceName
    public java.lang.String getServiceName() {
        // Same shape as getProtocol; the operation name is the only difference on the wire.
        Request request = _request("getServiceName");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method getValue
    public byte[] getValue(java.lang.String objectName, java.lang.String attributeName) throws JdmkInstanceNotFoundException, JdmkPropertyNotFoundException, JdmkServiceNotFoundException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Two string arguments, objectName then attributeName, and a serialized byte-array result.
        Request request = _request("getValue");
        request.set_return_type(SerializedObjectTypeHelper.type());
        org.omg.CORBA.Any $objectName = request.add_in_arg();
        $objectName.insert_string(objectName);
        org.omg.CORBA.Any $attributeName = request.add_in_arg();
        $attributeName.insert_string(attributeName);
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkPropertyNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Trace: a service-not-found exception fails two comparisons and is thrown from
                  // the third branch.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkPropertyNotFoundExceptionHelper.type()))
                      throw JdmkPropertyNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        org.omg.CORBA.Any $result = request.return_value();
        byte[] $_result = SerializedObjectTypeHelper.extract($result);
        return $_result;
    }

    // Method getValues
    public byte[] getValues(java.lang.String objectName, byte[][] attributeNames) throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // attributeNames is a byte[][] whose entries are already serialized; it goes out as one
        // argument after objectName.
        Request request = _request("getValues");
        request.set_return_type(SerializedObjectTypeHelper.type());
        org.omg.CORBA.Any $objectName = request.add_in_arg();
        $objectName.insert_string(objectName);
        org.omg.CORBA.Any $attributeNames = request.add_in_arg();
        // The list helper writes the whole byte[][] into a single Any, so the request carries two
        // arguments whatever the number of names.
        SerializedObjectListTypeHelper.insert($attributeNames,attributeNames);
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // InvalidSerializedList is tested last and is thrown only after the other three
                  // TypeCodes fail to match.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // The result is a single serialized byte array, not a list, even though the input was a
        // list.
        org.omg.CORBA.Any $result = request.return_value();
        byte[] $_result = SerializedObjectTypeHelper.extract($result);
        return $_result;
    }

    // Method invokePerform
    public byte[] invokePerform(java.lang.String objectName, java.lang.String operationName, byte[][] typedParams, java.lang.String[] subClassPars) throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkServiceNotFoundException, JdmkNoSuchMethodException, JdmkIllegalAccessException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Four in-arguments: object name, operation name, the serialized parameter list and a
        // String array of subclass names.
        Request request = _request("invokePerform");
        request.set_return_type(SerializedObjectTypeHelper.type());
        org.omg.CORBA.Any $objectName = request.add_in_arg();
        $objectName.insert_string(objectName);
        org.omg.CORBA.Any $operationName = request.add_in_arg();
        $operationName.insert_string(operationName);
        org.omg.CORBA.Any $typedParams = request.add_in_arg();
        // typedParams goes out as a list of serialized byte arrays; for three parameters that is a
        // byte[][] of length 3 inside one Any.
        SerializedObjectListTypeHelper.insert($typedParams,typedParams);
        org.omg.CORBA.Any $subClassPars = request.add_in_arg();
        // subClassPars uses the string-list helper and is the fourth and last in-argument.
        StringListTypeHelper.insert($subClassPars,subClassPars);
         // Seven exception types, including NoSuchMethod, which no other operation in this stub
         // declares.
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkNoSuchMethodExceptionHelper.type());
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Trace: a NoSuchMethod exception fails three tests and is thrown from the
                  // fourth branch.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkNoSuchMethodExceptionHelper.type()))
                      throw JdmkNoSuchMethodExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // The result arrives serialized as one byte array and is returned without decoding.
        org.omg.CORBA.Any $result = request.return_value();
        byte[] $_result = SerializedObjectTypeHelper.extract($result);
        return $_result;
    }

    // Method newDBMO
    public java.lang.String newDBMO(java.lang.String theClassName, java.lang.String theName, byte[] theParams) throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Sends class name, object name and serialized parameters, and expects a string reply.
        Request request = _request("newDBMO");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        org.omg.CORBA.Any $theClassName = request.add_in_arg();
        $theClassName.insert_string(theClassName);
        org.omg.CORBA.Any $theName = request.add_in_arg();
        $theName.insert_string(theName);
        org.omg.CORBA.Any $theParams = request.add_in_arg();
        // theParams is sent as one byte-array argument regardless of what it contains.
        SerializedObjectTypeHelper.insert($theParams,theParams);
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInstanceAlreadyExistExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Eight branches, one per registered exception; with eight distinct TypeCodes at
                  // most one can match.
                  if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstanceAlreadyExistExceptionHelper.type()))
                      throw JdmkInstanceAlreadyExistExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // The string result is returned after the exception checks find no match.
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method newDBMOAndLoader
    public java.lang.String newDBMOAndLoader(java.lang.String theClassName, java.lang.String theName, byte[] theParams, java.lang.String theClLoader) throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Same as newDBMO plus a fourth string argument, theClLoader, appended last.
        Request request = _request("newDBMOAndLoader");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        org.omg.CORBA.Any $theClassName = request.add_in_arg();
        $theClassName.insert_string(theClassName);
        org.omg.CORBA.Any $theName = request.add_in_arg();
        $theName.insert_string(theName);
        org.omg.CORBA.Any $theParams = request.add_in_arg();
        SerializedObjectTypeHelper.insert($theParams,theParams);
        org.omg.CORBA.Any $theClLoader = request.add_in_arg();
        // theClLoader must stay after theParams, because the server reads arguments by position.
        $theClLoader.insert_string(theClLoader);
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInstanceAlreadyExistExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Trace: an InstantiationException fails four comparisons and is thrown from the
                  // fifth branch.
                  if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstanceAlreadyExistExceptionHelper.type()))
                      throw JdmkInstanceAlreadyExistExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method newMO
    public java.lang.String newMO(java.lang.String theClassName, java.lang.String theName, byte[] theParams) throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Same argument layout and exception set as newDBMO; only the operation name sent to the
        // server differs.
        Request request = _request("newMO");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        org.omg.CORBA.Any $theClassName = request.add_in_arg();
        $theClassName.insert_string(theClassName);
        org.omg.CORBA.Any $theName = request.add_in_arg();
        $theName.insert_string(theName);
        org.omg.CORBA.Any $theParams = request.add_in_arg();
        SerializedObjectTypeHelper.insert($theParams,theParams);
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInstanceAlreadyExistExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // An InstanceAlreadyExist exception fails three tests and is thrown from the
                  // fourth branch.
                  if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstanceAlreadyExistExceptionHelper.type()))
                      throw JdmkInstanceAlreadyExistExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method newMOAndLoader
    public java.lang.String newMOAndLoader(java.lang.String theClassName, java.lang.String theName, byte[] theParams, java.lang.String theClLoader) throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Mirrors newDBMOAndLoader under the operation name newMOAndLoader, with four in-arguments
        // ending in theClLoader.
        Request request = _request("newMOAndLoader");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        org.omg.CORBA.Any $theClassName = request.add_in_arg();
        $theClassName.insert_string(theClassName);
        org.omg.CORBA.Any $theName = request.add_in_arg();
        $theName.insert_string(theName);
        org.omg.CORBA.Any $theParams = request.add_in_arg();
        SerializedObjectTypeHelper.insert($theParams,theParams);
        org.omg.CORBA.Any $theClLoader = request.add_in_arg();
        $theClLoader.insert_string(theClLoader);
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInstanceAlreadyExistExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // The chain repeats the registration order above, so a new exception type needs
                  // a branch here as well as a list entry.
                  if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstanceAlreadyExistExceptionHelper.type()))
                      throw JdmkInstanceAlreadyExistExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // Returns the server's string reply.
        java.lang.String $result = request.return_value().extract_string();
        return $result;
    }

    // Method newNamedObj
    public void newNamedObj(java.lang.String theClassName, java.lang.String theObjName) throws JdmkIllegalAccessException, JdmkInstantiationException, JdmkClassNotFoundException, JdmkServerRuntimeException, JdmkServiceNotFoundException {
        // Void operation taking two strings, class name then object name; no serialized parameters
        // are sent.
        Request request = _request("newNamedObj");
        org.omg.CORBA.Any $theClassName = request.add_in_arg();
        $theClassName.insert_string(theClassName);
        org.omg.CORBA.Any $theObjName = request.add_in_arg();
        $theObjName.insert_string(theObjName);
         // Five exception types; unlike newObj, InvocationTarget is not among them.
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // A ServiceNotFound exception is tested last and thrown from the fifth branch.
                  if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
          }
    }

    // Method newObj
    public void newObj(java.lang.String theClassName) throws JdmkIllegalAccessException, JdmkInstantiationException, JdmkClassNotFoundException, JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkServiceNotFoundException {
        // Sends only the class name; as a void operation it returns once the exception checks
        // pass.
        Request request = _request("newObj");
        org.omg.CORBA.Any $theClassName = request.add_in_arg();
        $theClassName.insert_string(theClassName);
         // Six exception types: the newNamedObj set with InvocationTarget inserted in fourth
         // place.
         request.exceptions().add(JdmkIllegalAccessExceptionHelper.type());
         request.exceptions().add(JdmkInstantiationExceptionHelper.type());
         request.exceptions().add(JdmkClassNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkInvocationTargetExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Trace: an invocation-target exception fails three comparisons and is thrown
                  // from the fourth branch.
                  if (e.except.type().equals(JdmkIllegalAccessExceptionHelper.type()))
                      throw JdmkIllegalAccessExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInstantiationExceptionHelper.type()))
                      throw JdmkInstantiationExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkClassNotFoundExceptionHelper.type()))
                      throw JdmkClassNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvocationTargetExceptionHelper.type()))
                      throw JdmkInvocationTargetExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
          }
    }

    // Method removeListener
    public void removeListener(java.lang.String listenedMO) throws JdmkServerRuntimeException {
        // Sends the single string listenedMO and expects no result.
        Request request = _request("removeListener");
        org.omg.CORBA.Any $listenedMO = request.add_in_arg();
        $listenedMO.insert_string(listenedMO);
         // JdmkServerRuntimeException is the only user exception this operation declares, so the
         // chain below has one branch.
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
          }
    }

    // Method setValues
    public byte[] setValues(java.lang.String objectName, byte[] values) throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException, JdmkInvalidSerializedListException {
        // Sends an object name and one serialized byte array of values, unlike getValues whose
        // input is a list.
        Request request = _request("setValues");
        request.set_return_type(SerializedObjectTypeHelper.type());
        org.omg.CORBA.Any $objectName = request.add_in_arg();
        $objectName.insert_string(objectName);
        org.omg.CORBA.Any $values = request.add_in_arg();
        SerializedObjectTypeHelper.insert($values,values);
         request.exceptions().add(JdmkInstanceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServiceNotFoundExceptionHelper.type());
         request.exceptions().add(JdmkServerRuntimeExceptionHelper.type());
         request.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
        request.invoke();
        Exception except = request.env().exception();
          if (except instanceof UnknownUserException) {
              UnknownUserException e = (UnknownUserException)except;
        
                  // Same four exception types in the same order as getValues.
                  if (e.except.type().equals(JdmkInstanceNotFoundExceptionHelper.type()))
                      throw JdmkInstanceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServiceNotFoundExceptionHelper.type()))
                      throw JdmkServiceNotFoundExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkServerRuntimeExceptionHelper.type()))
                      throw JdmkServerRuntimeExceptionHelper.extract(e.except);
        
                  else if (e.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
                      throw JdmkInvalidSerializedListExceptionHelper.extract(e.except);
        
          }
        // The reply is again a single serialized byte array, passed back without decoding.
        org.omg.CORBA.Any $result = request.return_value();
        byte[] $_result = SerializedObjectTypeHelper.extract($result);
        return $_result;
    }

    /**
     * Lets any Throwable escape without a checked-exception declaration: called as throw
     * rethrow(t) from a method with no throws clause, T is inferred as RuntimeException, so the
     * compiler accepts it while the original object is thrown.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and t keeps its
        // real type; the method never returns normally, so its RuntimeException return value is
        // never produced.
        throw (T)t;
    }
}
