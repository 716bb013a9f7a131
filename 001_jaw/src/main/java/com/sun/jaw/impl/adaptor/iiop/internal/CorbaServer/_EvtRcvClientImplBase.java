/*
 * Server-side dynamic skeleton for the EvtRcvClient interface, where a subclass supplies
 * handleEvent. invoke takes each incoming ServerRequest and looks up the operation name in
 * _methods. For handleEvent it declares four in-arguments with their types, has the request fill
 * them, unpacks them and calls handleEvent. The two declared user exceptions go back to the caller
 * as the request's exception. A normal return sends back a void result.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TCKind;

public abstract class _EvtRcvClientImplBase
  extends DynamicImplementation
  implements EvtRcvClient {
  
  private static final String[] _type_ids = {
    "IDL:CorbaServer/EvtRcvClient:1.0"
  };     
  
  public String[] _ids() { return (String[]) _type_ids.clone(); }
  
  public abstract void handleEvent(
    byte[] s0,
    String s1,
    String s2,
    String s3
  ) 
    throws
      JdmkInvalidSerializedListException,
      JdmkCommunicationException
  ;
  
  /**
   * Maps operation names to switch cases; "handleEvent" is the only entry and maps to 0.
   */
  private static Dictionary _methods = new Hashtable();
  
  static { _methods.put("handleEvent",new Integer(0)); }
  
  public void invoke(ServerRequest r) {
    switch (((Integer) _methods.get(r.op_name())).intValue()) {
      case 0:
        {
          // The list order (event, source, method, listener) must match the order the client adds
          // arguments, because the request fills the values by position.
          NVList list = _orb().create_list(0);
          Any arg_0 = _orb().create_any();
          arg_0.type(SerializedObjectTypeHelper.type());
          // The flag value 1 marks each argument as an in parameter.
          list.add_value("event",arg_0,1);
          Any arg_1 = _orb().create_any();
          arg_1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
          list.add_value("source",arg_1,1);
          Any arg_2 = _orb().create_any();
          arg_2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
          list.add_value("method",arg_2,1);
          Any arg_3 = _orb().create_any();
          arg_3.type(ORB.init().get_primitive_tc(TCKind.tk_string));
          list.add_value("listener",arg_3,1);
          // params fills the Anys from the request, so the extractions below must come after this
          // call.
          r.params(list);
          byte[] s0 = SerializedObjectTypeHelper.extract(arg_0);
          String s1 = arg_1.extract_string();
          String s2 = arg_2.extract_string();
          String s3 = arg_3.extract_string();
          try {
            handleEvent(s0,s1,s2,s3);
          } 
          catch (JdmkInvalidSerializedListException ex0) {
            Any result = _orb().create_any();
            JdmkInvalidSerializedListExceptionHelper.insert(result,ex0);
            r.except(result);
            break;
          } 
          catch (JdmkCommunicationException ex1) {
            Any result = _orb().create_any();
            JdmkCommunicationExceptionHelper.insert(result,ex1);
            r.except(result);
            break;
          }
		  // Reached only when handleEvent returns normally; a void-typed Any signals success with
		  // no value.
		  Any result = _orb().create_any();
		  result.type(_orb().get_primitive_tc(TCKind.tk_void));
		  r.result(result);
          break;
        }
      default:          
        throw new BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
    }
  }
  
 }
