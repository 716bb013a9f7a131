/*
 * Server-side RMI dispatcher for EvtRcvClientImpl. It checks the interface hash sent by the caller
 * and, for operation 0, unmarshals the four handleEvent arguments in the order the stub writes
 * them. It then calls handleEvent on the target and sends back an empty normal result, and it
 * rejects any other operation number.
 */
package com.sun.jaw.impl.adaptor.rmi.internal;

public final class EvtRcvClientImpl_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void handleEvent(java.util.EventObject, com.sun.jaw.reference.common.ObjectName, java.lang.String, com.sun.jaw.reference.common.ObjectName)")
    };
    
    private static final long interfaceHash = 4340521832845127064L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy, so callers cannot replace entries in the shared static table.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, 
			 java.rmi.server.RemoteCall call,
			 int opnum,
			 long hash)
	throws java.lang.Exception
    {
	// A hash from a stub built against a different interface is refused before any argument is
	// read.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	EvtRcvClientImpl server = (EvtRcvClientImpl) obj;
	switch (opnum) {
	case 0:
	    {
		java.util.EventObject $param_EventObject_1;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_2;
		java.lang.String $param_String_3;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_4;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_EventObject_1 = (java.util.EventObject)in.readObject();
		    $param_ObjectName_2 = (com.sun.jaw.reference.common.ObjectName)in.readObject();
		    $param_String_3 = (java.lang.String)in.readObject();
		    $param_ObjectName_4 = (com.sun.jaw.reference.common.ObjectName)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // Released in finally, so the input stream is freed even when unmarshalling fails.
		    call.releaseInputStream();
		}
		server.handleEvent($param_EventObject_1, $param_ObjectName_2, $param_String_3, $param_ObjectName_4);
		try {
		    // true marks a normal return; nothing more is written because handleEvent is void.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
