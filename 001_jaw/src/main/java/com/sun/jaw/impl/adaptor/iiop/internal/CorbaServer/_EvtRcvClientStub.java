/*
 * Client-side proxy for EvtRcvClient that forwards handleEvent over the Dynamic Invocation
 * Interface. It adds the byte array and three strings as in-arguments in the order the skeleton
 * expects. It registers the two user exception types and then invokes the request. When the reply
 * carries one of those exceptions, the stub rethrows it as the typed Java exception.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import org.omg.CORBA.Request;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

public class _EvtRcvClientStub
  extends ObjectImpl
  implements EvtRcvClient {
    
  /**
   * The delegate supplies the ORB connection that _request and invoke use.
   */
  public _EvtRcvClientStub(Delegate d) {
    _set_delegate(d);
  }
  
  private static final String[] _type_ids = {
    "IDL:CorbaServer/EvtRcvClient:1.0"
  };
  
  public String[] _ids() { return (String[]) _type_ids.clone(); }
  
  public void handleEvent(
    byte[] s0,
    String s1,
    String s2,
    String s3
  ) 
    throws
      JdmkInvalidSerializedListException,
      JdmkCommunicationException
  {
    Request r = _request("handleEvent");
    SerializedObjectTypeHelper.insert(r.add_in_arg(),s0);
    r.add_in_arg().insert_string(s1);
    r.add_in_arg().insert_string(s2);
    r.add_in_arg().insert_string(s3);
    // The exception TypeCodes are registered so the ORB can recognise these user exceptions in the
    // reply.
    r.exceptions().add(JdmkInvalidSerializedListExceptionHelper.type());
    r.exceptions().add(JdmkCommunicationExceptionHelper.type());
    r.invoke();
    Exception ex = r.env().exception();
    // User exceptions arrive wrapped in UnknownUserException; the Any's TypeCode is compared with
    // each helper's type to choose which exception to extract and throw.
    if (ex instanceof UnknownUserException) {
      UnknownUserException uuex = (UnknownUserException) ex;
      if      (uuex.except.type().equals(JdmkInvalidSerializedListExceptionHelper.type()))
        throw JdmkInvalidSerializedListExceptionHelper.extract(uuex.except);
      else if (uuex.except.type().equals(JdmkCommunicationExceptionHelper.type()))
        throw JdmkCommunicationExceptionHelper.extract(uuex.except);
    }
    
  }
  
}
