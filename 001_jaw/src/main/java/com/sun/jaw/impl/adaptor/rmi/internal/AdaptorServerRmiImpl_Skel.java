/*
 * Unpacks remote calls for one AdaptorServerRmiImpl and sends back their results. dispatch first
 * checks the call's interface hash, then picks a branch by operation number. Each branch reads the
 * arguments from the call's input stream, releases that stream, invokes the matching server
 * method, then opens the result stream and writes the return value; void methods write nothing.
 * Failures while reading arguments become UnmarshalException and failures while writing the result
 * become MarshalException, while exceptions thrown by the server method are not caught and leave
 * dispatch as they are. Only the static operations table and hash are shared, and the case numbers
 * must match the table index for index.
 */
package com.sun.jaw.impl.adaptor.rmi.internal;

/**
 * Server-side dispatcher of the calls that AdaptorServerRmiImpl_Stub sends. The stub names each
 * method by its index in the operations array and sends the interface hash with it; this class
 * reads the arguments back in the order the stub writes them, calls the AdaptorServerRmiImpl and
 * writes back the result. The operations array and the hash are the stub's.
 */
public final class AdaptorServerRmiImpl_Skel implements java.rmi.server.Skeleton {
    /**
     * The index of each entry is the opnum that selects the case of the same number in dispatch,
     * so the order here is part of the call protocol. The two newDBMO, two newMO and two newObj
     * overloads are told apart only by their full signature strings, at indexes 11/12, 13/14 and
     * 15/16. Inserting or moving an entry shifts every later opnum, so the switch cases and the
     * callers must change together with it.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.lang.Object SetIndexedValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object, java.lang.String, int)"),
	new java.rmi.server.Operation("java.lang.Object SetValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object, java.lang.String)"),
	new java.rmi.server.Operation("com.sun.jaw.reference.common.ObjectName addListener(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void addObject(java.lang.Object, com.sun.jaw.reference.common.ObjectName)"),
	new java.rmi.server.Operation("void deleteMO(com.sun.jaw.reference.common.ObjectName)"),
	new java.rmi.server.Operation("java.lang.String getDomain()"),
	new java.rmi.server.Operation("java.lang.Object getIndexedValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, int)"),
	new java.rmi.server.Operation("java.util.Vector getObject(com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.query.QueryExp)"),
	new java.rmi.server.Operation("java.lang.Object getValue(com.sun.jaw.reference.common.ObjectName, java.lang.String)"),
	new java.rmi.server.Operation("com.sun.jaw.reference.common.PropertyList getValues(com.sun.jaw.reference.common.ObjectName, java.util.Vector)"),
	new java.rmi.server.Operation("java.lang.Object invokePerform(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object[], java.lang.String[])"),
	new java.rmi.server.Operation("java.util.Vector newDBMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)"),
	new java.rmi.server.Operation("java.util.Vector newDBMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList, com.sun.jaw.reference.common.ObjectName)"),
	new java.rmi.server.Operation("java.util.Vector newMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)"),
	new java.rmi.server.Operation("java.util.Vector newMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList, com.sun.jaw.reference.common.ObjectName)"),
	new java.rmi.server.Operation("void newObj(java.lang.String)"),
	new java.rmi.server.Operation("void newObj(java.lang.String, com.sun.jaw.reference.common.ObjectName)"),
	new java.rmi.server.Operation("void removeListener(com.sun.jaw.reference.common.ObjectName)"),
	new java.rmi.server.Operation("com.sun.jaw.reference.common.PropertyList setValues(com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)")
    };
    
    /**
     * Compared against the hash carried by every call before anything else happens; any other
     * value is rejected with SkeletonMismatchException and no argument is read.
     */
    private static final long interfaceHash = 655140565338462531L;
    
    /**
     * Hands out a copy of the array, so a caller cannot reorder or replace entries in the shared
     * static table that fixes the opnum mapping.
     */
    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /**
     * Precondition: obj is an AdaptorServerRmiImpl and opnum is 0 to 18. Declared to throw
     * Exception so that any checked exception raised by a server method passes through unchanged,
     * to be reported by the RMI runtime instead of being wrapped here.
     */
    public void dispatch(java.rmi.Remote obj, 
			 java.rmi.server.RemoteCall call,
			 int opnum,
			 long hash)
	throws java.lang.Exception
    {
	// Checked first so that a call built against another interface fails before its input stream
	// is touched.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	// Every branch calls this one object; a remote object of any other class makes the cast throw
	// ClassCastException before any argument is read.
	AdaptorServerRmiImpl server = (AdaptorServerRmiImpl) obj;
	// Each case sits in its own braces so that its parameter locals stay local to it, and each
	// case ends with break, so at most one server method runs per call.
	switch (opnum) {
	// Reads five values in the order they were written: name, attribute string, value object,
	// string, then the index as a primitive with readInt, not readObject. Reading them in another
	// order, or reading the int as an object, would misalign the stream and fail or yield wrong
	// values.
	case 0: // java.lang.Object SetIndexedValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object, java.lang.String, int)
	    {
		// The locals are declared before the try so they stay in scope for the server call below;
		// Java's definite assignment rules accept this because every path out of the try that
		// skips an assignment throws.
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		java.lang.String $param_String_2;
		java.lang.Object $param_Object_3;
		java.lang.String $param_String_4;
		int $param_int_5;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // A value of the wrong type fails this cast with ClassCastException, which neither
		    // catch clause handles, so it leaves dispatch unwrapped after the finally block has
		    // released the stream.
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    $param_Object_3 = in.readObject();
		    $param_String_4 = (java.lang.String) in.readObject();
		    // The primitive int is read straight from the stream with no object header, so it must
		    // be the last value written for this call.
		    $param_int_5 = in.readInt();
		} catch (java.io.IOException e) {
		    // IOException and ClassNotFoundException are both reported as UnmarshalException with
		    // the original kept as the cause, so the caller sees one exception type for any
		    // argument that could not be read.
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // Runs whether reading succeeded or threw, so the input stream is released before the
		    // server method runs and also before an UnmarshalException leaves dispatch.
		    call.releaseInputStream();
		}
		// Called only once all arguments are read and the stream is released; if it throws, no
		// result stream is opened and the exception passes out of dispatch.
		java.lang.Object $result = server.SetIndexedValue($param_ObjectName_1, $param_String_2, $param_Object_3, $param_String_4, $param_int_5);
		try {
		    // Passing true to getResultStream marks a normal return; the object written next is
		    // exactly what the caller receives, null included.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		// Without this break control would fall into case 1 and try to read a second set of
		// arguments from a stream already released.
		break;
	    }
	    
	case 1: // java.lang.Object SetValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object, java.lang.String)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		java.lang.String $param_String_2;
		java.lang.Object $param_Object_3;
		java.lang.String $param_String_4;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    // Read as a plain Object with no cast, so a value of any serializable type, or null,
		    // reaches SetValue as it was sent.
		    $param_Object_3 = in.readObject();
		    $param_String_4 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// Same flow as case 0 minus the trailing index, so four values are read instead of five.
		java.lang.Object $result = server.SetValue($param_ObjectName_1, $param_String_2, $param_Object_3, $param_String_4);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// The ObjectName returned by addListener is sent back with writeObject like any other result.
	case 2: // com.sun.jaw.reference.common.ObjectName addListener(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.String)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		java.lang.String $param_String_2;
		java.lang.String $param_String_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    $param_String_3 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		com.sun.jaw.reference.common.ObjectName $result = server.addListener($param_ObjectName_1, $param_String_2, $param_String_3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// The object to add comes first and its name second, the reverse of the other branches, where
	// the name leads.
	case 3: // void addObject(java.lang.Object, com.sun.jaw.reference.common.ObjectName)
	    {
		java.lang.Object $param_Object_1;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_Object_1 = in.readObject();
		    $param_ObjectName_2 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// If addObject throws, no result stream is opened, so the call ends with that exception
		// and not with a normal return.
		server.addObject($param_Object_1, $param_ObjectName_2);
		try {
		    // For a void method the result stream is still opened with true to signal a normal
		    // return, but nothing is written to it.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 4: // void deleteMO(com.sun.jaw.reference.common.ObjectName)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// Same void pattern as addObject: one name read, the call made, then an empty normal
		// return.
		server.deleteMO($param_ObjectName_1);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 5: // java.lang.String getDomain()
	    {
		// getDomain takes no arguments, so the input stream is released at once without reading
		// anything and before the server is called.
		call.releaseInputStream();
		java.lang.String $result = server.getDomain();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 6: // java.lang.Object getIndexedValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, int)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		java.lang.String $param_String_2;
		int $param_int_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    // As in case 0, the index is a primitive read with readInt and must come last.
		    $param_int_3 = in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.lang.Object $result = server.getIndexedValue($param_ObjectName_1, $param_String_2, $param_int_3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 7: // java.util.Vector getObject(com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.query.QueryExp)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		com.sun.jaw.reference.query.QueryExp $param_QueryExp_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    // A null query in the stream survives the cast and is passed to getObject as null.
		    $param_QueryExp_2 = (com.sun.jaw.reference.query.QueryExp) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.util.Vector $result = server.getObject($param_ObjectName_1, $param_QueryExp_2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 8: // java.lang.Object getValue(com.sun.jaw.reference.common.ObjectName, java.lang.String)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		java.lang.String $param_String_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.lang.Object $result = server.getValue($param_ObjectName_1, $param_String_2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 9: // com.sun.jaw.reference.common.PropertyList getValues(com.sun.jaw.reference.common.ObjectName, java.util.Vector)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		java.util.Vector $param_Vector_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    // The Vector is raw, so the cast checks only the Vector type and not the type of its
		    // elements.
		    $param_Vector_2 = (java.util.Vector) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		com.sun.jaw.reference.common.PropertyList $result = server.getValues($param_ObjectName_1, $param_Vector_2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 10: // java.lang.Object invokePerform(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object[], java.lang.String[])
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		java.lang.String $param_String_2;
		java.lang.Object[] $param_Object_arr_3;
		java.lang.String[] $param_String_arr_4;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    // Both arrays are read as whole objects; an array of another element type fails the
		    // cast with ClassCastException, not with UnmarshalException.
		    $param_Object_arr_3 = (java.lang.Object[]) in.readObject();
		    $param_String_arr_4 = (java.lang.String[]) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.lang.Object $result = server.invokePerform($param_ObjectName_1, $param_String_2, $param_Object_arr_3, $param_String_arr_4);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// Same server method name as case 12; only the opnum decides whether three arguments are read
	// here or four there.
	case 11: // java.util.Vector newDBMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)
	    {
		java.lang.String $param_String_1;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_2;
		com.sun.jaw.reference.common.ModificationList $param_ModificationList_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_ObjectName_2 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_ModificationList_3 = (com.sun.jaw.reference.common.ModificationList) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.util.Vector $result = server.newDBMO($param_String_1, $param_ObjectName_2, $param_ModificationList_3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// Reads the fourth argument, a second ObjectName, after the ModificationList, in the position
	// the three-argument form of case 11 lacks.
	case 12: // java.util.Vector newDBMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList, com.sun.jaw.reference.common.ObjectName)
	    {
		java.lang.String $param_String_1;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_2;
		com.sun.jaw.reference.common.ModificationList $param_ModificationList_3;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_4;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_ObjectName_2 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_ModificationList_3 = (com.sun.jaw.reference.common.ModificationList) in.readObject();
		    $param_ObjectName_4 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.util.Vector $result = server.newDBMO($param_String_1, $param_ObjectName_2, $param_ModificationList_3, $param_ObjectName_4);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// Same three-argument layout as case 11, but it calls newMO instead of newDBMO.
	case 13: // java.util.Vector newMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)
	    {
		java.lang.String $param_String_1;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_2;
		com.sun.jaw.reference.common.ModificationList $param_ModificationList_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_ObjectName_2 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_ModificationList_3 = (com.sun.jaw.reference.common.ModificationList) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.util.Vector $result = server.newMO($param_String_1, $param_ObjectName_2, $param_ModificationList_3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// Four-argument newMO, the counterpart of case 12, with the extra ObjectName read last.
	case 14: // java.util.Vector newMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList, com.sun.jaw.reference.common.ObjectName)
	    {
		java.lang.String $param_String_1;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_2;
		com.sun.jaw.reference.common.ModificationList $param_ModificationList_3;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_4;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_ObjectName_2 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    $param_ModificationList_3 = (com.sun.jaw.reference.common.ModificationList) in.readObject();
		    $param_ObjectName_4 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.util.Vector $result = server.newMO($param_String_1, $param_ObjectName_2, $param_ModificationList_3, $param_ObjectName_4);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// The one-argument newObj overload reads only the String; the overload with a name is case 16.
	case 15: // void newObj(java.lang.String)
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.newObj($param_String_1);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// The class name comes first and the ObjectName second; the void return is signalled as in
	// case 3.
	case 16: // void newObj(java.lang.String, com.sun.jaw.reference.common.ObjectName)
	    {
		java.lang.String $param_String_1;
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_ObjectName_2 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.newObj($param_String_1, $param_ObjectName_2);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 17: // void removeListener(com.sun.jaw.reference.common.ObjectName)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// Called only after the name is read and the stream released; success is reported with an
		// empty normal return.
		server.removeListener($param_ObjectName_1);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 18: // com.sun.jaw.reference.common.PropertyList setValues(com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)
	    {
		com.sun.jaw.reference.common.ObjectName $param_ObjectName_1;
		com.sun.jaw.reference.common.ModificationList $param_ModificationList_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_ObjectName_1 = (com.sun.jaw.reference.common.ObjectName) in.readObject();
		    // The second argument is a ModificationList here, where getValues in case 9 takes a
		    // Vector of names.
		    $param_ModificationList_2 = (com.sun.jaw.reference.common.ModificationList) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// The PropertyList returned by setValues is written back as the call's result.
		com.sun.jaw.reference.common.PropertyList $result = server.setValues($param_ObjectName_1, $param_ModificationList_2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	default:
	    // Any opnum outside 0 to 18 ends here without reading an argument or calling a server
	    // method.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
