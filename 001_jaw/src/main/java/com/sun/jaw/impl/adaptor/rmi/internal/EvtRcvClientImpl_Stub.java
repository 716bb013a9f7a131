/*
 * Client-side RMI proxy for EvtRcvClientImpl. handleEvent opens call 0 with the shared interface
 * hash, serializes its four arguments in the order the skeleton reads them, then sends the call
 * and waits for it to finish.
 */
package com.sun.jaw.impl.adaptor.rmi.internal;

public final class EvtRcvClientImpl_Stub extends java.rmi.server.RemoteStub implements EvtRcvClient, java.rmi.Remote {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void handleEvent(java.util.EventObject, com.sun.jaw.reference.common.ObjectName, java.lang.String, com.sun.jaw.reference.common.ObjectName)")
    };
    
    private static final long interfaceHash = 4340521832845127064L;
    
    public EvtRcvClientImpl_Stub() {
	super();
    }
    
    public EvtRcvClientImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    public void handleEvent(java.util.EventObject $param_EventObject_1, com.sun.jaw.reference.common.ObjectName $param_ObjectName_2, java.lang.String $param_String_3, com.sun.jaw.reference.common.ObjectName $param_ObjectName_4) 
	throws java.rmi.RemoteException
    {
	try {
	    // Operation index 0 and this hash must match the skeleton, which rejects any other pair.
	    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_EventObject_1);
		out.writeObject($param_ObjectName_2);
		out.writeObject($param_String_3);
		out.writeObject($param_ObjectName_4);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // Releases the call once invoke has returned normally.
	    ref.done(call);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
