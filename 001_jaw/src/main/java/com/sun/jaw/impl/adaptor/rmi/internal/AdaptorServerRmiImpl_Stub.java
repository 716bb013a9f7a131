/*
 * Client-side proxy that forwards every AdaptorServerRmi call over Java RMI through the RemoteRef
 * inherited from RemoteStub. Each method opens a RemoteCall with its position in the shared
 * operations table and the interface hash, writes its arguments in declared order, invokes the
 * call, reads back a return value when there is one, and releases the call with done. Local stream
 * failures become MarshalException or UnmarshalException. RuntimeException, RemoteException and
 * each checked exception the method catches by name are rethrown unchanged. Any other Exception is
 * wrapped in UnexpectedException. The table order and the per-method indices must stay in step,
 * since the index alone selects the remote operation.
 */
package com.sun.jaw.impl.adaptor.rmi.internal;

import com.sun.jaw.impl.adaptor.rmi.AdaptorServerRmi;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Implements both the adaptor interface and Remote, so an instance can stand in for the remote
 * server wherever AdaptorServerRmi is expected. All of its state is the inherited ref plus the two
 * static constants below.
 */
public final class AdaptorServerRmiImpl_Stub
    extends RemoteStub
    implements AdaptorServerRmi, Remote
{
    /**
     * Each entry is a full method signature, and a method's position here is the index it passes
     * to newCall, so SetIndexedValue is 0 and setValues is 18. Overloads such as the two newMO
     * forms get separate entries (13 and 14), because their full signatures differ. Inserting,
     * removing or reordering an entry shifts every later index and makes each method after it call
     * the wrong remote operation.
     */
    private static final Operation[] operations = {
	new Operation("java.lang.Object SetIndexedValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object, java.lang.String, int)"),
	new Operation("java.lang.Object SetValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object, java.lang.String)"),
	new Operation("com.sun.jaw.reference.common.ObjectName addListener(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.String)"),
	new Operation("void addObject(java.lang.Object, com.sun.jaw.reference.common.ObjectName)"),
	new Operation("void deleteMO(com.sun.jaw.reference.common.ObjectName)"),
	new Operation("java.lang.String getDomain()"),
	new Operation("java.lang.Object getIndexedValue(com.sun.jaw.reference.common.ObjectName, java.lang.String, int)"),
	new Operation("java.util.Vector getObject(com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.query.QueryExp)"),
	new Operation("java.lang.Object getValue(com.sun.jaw.reference.common.ObjectName, java.lang.String)"),
	new Operation("com.sun.jaw.reference.common.PropertyList getValues(com.sun.jaw.reference.common.ObjectName, java.util.Vector)"),
	new Operation("java.lang.Object invokePerform(com.sun.jaw.reference.common.ObjectName, java.lang.String, java.lang.Object[], java.lang.String[])"),
	new Operation("java.util.Vector newDBMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)"),
	new Operation("java.util.Vector newDBMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList, com.sun.jaw.reference.common.ObjectName)"),
	new Operation("java.util.Vector newMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)"),
	new Operation("java.util.Vector newMO(java.lang.String, com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList, com.sun.jaw.reference.common.ObjectName)"),
	new Operation("void newObj(java.lang.String)"),
	new Operation("void newObj(java.lang.String, com.sun.jaw.reference.common.ObjectName)"),
	new Operation("void removeListener(com.sun.jaw.reference.common.ObjectName)"),
	new Operation("com.sun.jaw.reference.common.PropertyList setValues(com.sun.jaw.reference.common.ObjectName, com.sun.jaw.reference.common.ModificationList)")
    };
    
    /**
     * Sent with every call so the remote end can check that both sides agree on the interface; it
     * is only passed through, never computed or inspected here.
     */
    private static final long interfaceHash = 655140565338462531L;

    /**
     * Leaves ref unset; RemoteObject's deserialization restores it, so this form exists for stubs
     * rebuilt from a stream rather than for direct use before a ref is supplied.
     */
    public AdaptorServerRmiImpl_Stub() {
    }
    
    /**
     * The given reference carries every call this stub makes, through newCall, invoke and done.
     */
    public AdaptorServerRmiImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * Follows the pattern every method here shares: open the call, marshal arguments, invoke,
     * unmarshal the result, release the call, then sort any exception. The remote method's own
     * exceptions surface from ref.invoke and reach the outer catch chain.
     */
    public Object SetIndexedValue(ObjectName name, String property, Object value, String operator, int index) throws InstanceNotFoundException, InvalidPropertyValueException, PropertyNotFoundException, ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, RemoteException {
	try {
	    // Index 0 selects the SetIndexedValue signature in operations; the cast gives newCall the
	    // RemoteObject it expects.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The remote side reads the arguments back in this exact order, so the write order must
		// match the parameter order of the signature string.
		out.writeObject(name);
		out.writeObject(property);
		out.writeObject(value);
		out.writeObject(operator);
		// The int is written as a primitive, not boxed, matching the int in the operation
		// signature.
		out.writeInt(index);
	    } catch (IOException e) {
		// Turning the IOException into MarshalException makes it a RemoteException, so the outer
		// catch passes it on unchanged instead of wrapping it as unexpected.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Blocks until the remote side answers. An exception thrown by the remote method is
	    // rethrown from here and skips the result-reading block.
	    ref.invoke(call);
	    Object $result;
	    try {
		ObjectInput in = call.getInputStream();
		// No cast is needed because the declared return type is Object; a null result comes back
		// as null.
		$result = in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// In finally so the call is released whether reading the reply succeeds or throws.
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (InvalidPropertyValueException e) {
	    throw e;
	} catch (PropertyNotFoundException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    // Reached only by a checked exception that is not caught by name above; wrapping it in
	    // UnexpectedException, a RemoteException, keeps it within what the method declares.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same flow as SetIndexedValue, with index 1 and no trailing int, so only four objects are
     * written.
     */
    public Object SetValue(ObjectName name, String property, Object value, String operator) throws InstanceNotFoundException, InvalidPropertyValueException, PropertyNotFoundException, ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, RemoteException {
	try {
	    // Index 1 picks the SetValue signature; it must stay one past SetIndexedValue in the
	    // table.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		out.writeObject(property);
		out.writeObject(value);
		out.writeObject(operator);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (InvalidPropertyValueException e) {
	    throw e;
	} catch (PropertyNotFoundException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Returns the name from the reply; its exception chain has no InvalidPropertyValueException or
     * PropertyNotFoundException because this method does not declare them.
     */
    public ObjectName addListener(ObjectName name, String className, String listenerName) throws InstanceNotFoundException, ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, RemoteException {
	try {
	    // Index 2 selects addListener.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		out.writeObject(className);
		out.writeObject(listenerName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ObjectName $result;
	    try {
		ObjectInput in = call.getInputStream();
		// If the reply is not an ObjectName, the cast throws ClassCastException, which the first
		// outer catch rethrows unchanged.
		$result = (ObjectName) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Has no return value, so nothing is read after invoke and no finally block is needed.
     */
    public void addObject(Object object, ObjectName name) throws InstanceAlreadyExistException, ServiceNotFoundException, RemoteException {
	try {
	    // Index 3 selects addObject.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // Releases the call once invoke returns normally; if invoke throws, the exception goes
	    // straight to the catch chain.
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceAlreadyExistException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends a single name and reads no result; a failure of the removed object's own code can
     * reach the caller as InvocationTargetException.
     */
    public void deleteMO(ObjectName name) throws InstanceNotFoundException, ServiceNotFoundException, InvocationTargetException, RemoteException {
	try {
	    // Index 4 selects deleteMO.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Takes no arguments, so unlike the other methods it never opens the output stream and goes
     * straight from newCall to invoke.
     */
    public String getDomain() throws RemoteException {
	try {
	    // Index 5 selects getDomain.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
	    ref.invoke(call);
	    String $result;
	    try {
		ObjectInput in = call.getInputStream();
		// The cast to String throws ClassCastException on any other reply type, which the runtime
		// catch passes on unchanged.
		$result = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Read-only counterpart of SetIndexedValue: name, property and position go out, and the value
     * at that position comes back as an Object.
     */
    public Object getIndexedValue(ObjectName name, String property, int index) throws InstanceNotFoundException, PropertyNotFoundException, ServiceNotFoundException, InvocationTargetException, RemoteException {
	try {
	    // Index 6 selects getIndexedValue.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		out.writeObject(property);
		// Written last as a primitive int, matching the int that ends the getIndexedValue
		// signature.
		out.writeInt(index);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (PropertyNotFoundException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends a name and a query expression and expects a Vector in reply.
     */
    public Vector getObject(ObjectName name, QueryExp query) throws InstanceNotFoundException, ServiceNotFoundException, RemoteException {
	try {
	    // Index 7 selects getObject.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		// The query is serialized as an object, so whatever QueryExp implementation is passed must
		// be serializable to reach the remote side.
		out.writeObject(query);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Vector $result;
	    try {
		ObjectInput in = call.getInputStream();
		// The reply is cast only to the raw Vector; its elements are not checked here.
		$result = (Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same flow as getIndexedValue without the index.
     */
    public Object getValue(ObjectName name, String property) throws InstanceNotFoundException, PropertyNotFoundException, ServiceNotFoundException, InvocationTargetException, RemoteException {
	try {
	    // Index 8 selects getValue.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		out.writeObject(property);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (PropertyNotFoundException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The properties Vector travels as one serialized object, and a PropertyList comes back.
     */
    public PropertyList getValues(ObjectName name, Vector properties) throws InstanceNotFoundException, ServiceNotFoundException, RemoteException {
	try {
	    // Index 9 selects getValues.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		out.writeObject(properties);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    PropertyList $result;
	    try {
		ObjectInput in = call.getInputStream();
		// A reply of another type fails this cast with ClassCastException, which passes through
		// the first outer catch.
		$result = (PropertyList) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Forwards a named method call on a remote object; this is the only method here that rethrows
     * NoSuchMethodException by name.
     */
    public Object invokePerform(ObjectName name, String methodName, Object[] arguments, String[] signature) throws InstanceNotFoundException, ServiceNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, RemoteException {
	try {
	    // Index 10 selects invokePerform.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		out.writeObject(methodName);
		// Each array is written as a single object, so arguments and signature arrive as whole
		// arrays.
		out.writeObject(arguments);
		out.writeObject(signature);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Object $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (NoSuchMethodException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Three-argument form; it differs from the next method only in its index and the missing
     * repository name.
     */
    public Vector newDBMO(String className, ObjectName name, ModificationList modifications) throws InstanceAlreadyExistException, ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, RemoteException {
	try {
	    // Index 11 selects the three-argument newDBMO; the four-argument overload uses 12.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(className);
		out.writeObject(name);
		out.writeObject(modifications);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Vector $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = (Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceAlreadyExistException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Four-argument form; repository is written after modifications, so a null repository is still
     * sent as a null reference.
     */
    public Vector newDBMO(String className, ObjectName name, ModificationList modifications, ObjectName repository) throws InstanceAlreadyExistException, ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, RemoteException {
	try {
	    // Index 12 keeps this overload apart from the one above, since both share the name
	    // newDBMO.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(className);
		out.writeObject(name);
		out.writeObject(modifications);
		out.writeObject(repository);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Vector $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = (Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceAlreadyExistException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same argument layout and exception chain as the three-argument newDBMO, but it selects a
     * different remote operation.
     */
    public Vector newMO(String className, ObjectName name, ModificationList modifications) throws InstanceAlreadyExistException, ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, RemoteException {
	try {
	    // Index 13 selects the three-argument newMO.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 13, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(className);
		out.writeObject(name);
		out.writeObject(modifications);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Vector $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = (Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceAlreadyExistException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Adds the repository name as a fourth argument, written last.
     */
    public Vector newMO(String className, ObjectName name, ModificationList modifications, ObjectName repository) throws InstanceAlreadyExistException, ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, RemoteException {
	try {
	    // Index 14 selects the four-argument newMO.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 14, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(className);
		out.writeObject(name);
		out.writeObject(modifications);
		out.writeObject(repository);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Vector $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = (Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceAlreadyExistException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends only a class name and reads no result.
     */
    public void newObj(String className) throws ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, RemoteException {
	try {
	    // Index 15 selects the one-argument newObj.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 15, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(className);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends a class name plus an object name; like the one-argument form, it returns nothing.
     */
    public void newObj(String className, ObjectName name) throws ServiceNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, RemoteException {
	try {
	    // Index 16 keeps this overload apart from index 15.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 16, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(className);
		out.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw e;
	} catch (IllegalAccessException e) {
	    throw e;
	} catch (InstantiationException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Declares only RemoteException, so any checked exception other than that one is wrapped in
     * UnexpectedException.
     */
    public void removeListener(ObjectName name) throws RemoteException {
	try {
	    // Index 17 selects removeListener.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 17, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends a modification list and returns the resulting PropertyList.
     */
    public PropertyList setValues(ObjectName name, ModificationList modifications) throws InstanceNotFoundException, ServiceNotFoundException, InvocationTargetException, RemoteException {
	try {
	    // Index 18 selects setValues, the last entry in operations.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 18, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		out.writeObject(modifications);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    PropertyList $result;
	    try {
		ObjectInput in = call.getInputStream();
		// The reply must be a PropertyList, or the cast throws ClassCastException, which passes
		// through the runtime catch.
		$result = (PropertyList) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (InstanceNotFoundException e) {
	    throw e;
	} catch (InvocationTargetException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
