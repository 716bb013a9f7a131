/*
 * Server-side RMI skeleton that turns an incoming remote call into a call on a NetClassServerImpl.
 * dispatch first rejects a call whose interface hash differs from the stored one, then picks the
 * operation by its number, which follows the order of the operations table. For each operation it
 * reads any argument from the call's input stream, releases that stream, invokes the server
 * method, and only then opens the result stream to write the return value. Exceptions thrown by
 * the server methods are not caught here and leave dispatch as they are.
 */
package com.sun.jaw.impl.server.rmi;

import com.sun.jaw.impl.common.ClassDefinition;
import com.sun.jaw.impl.common.LibraryDefinition;

import java.util.Vector;

public final
class
NetClassServerImpl_Skel
implements
java.rmi.server.Skeleton
{

    /**
     * The position in this array is the opnum that dispatch receives, so entry 3 describes case 3
     * (getLibrary); reordering entries without reordering the switch would send calls to the wrong
     * method.
     */
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("com.sun.jaw.impl.common.ClassDefinition getClass(java.lang.String)"),
        new java.rmi.server.Operation("java.util.Vector getClassPaths()"),
        new java.rmi.server.Operation("java.util.Vector getLibPaths()"),
        new java.rmi.server.Operation("com.sun.jaw.impl.common.LibraryDefinition getLibrary(com.sun.jaw.impl.common.LibraryDefinition)"),
        new java.rmi.server.Operation("void setClassPaths(java.util.Vector)"),
        new java.rmi.server.Operation("void setLibPaths(java.util.Vector)"),};

    /**
     * Compared against the hash passed to dispatch, so a caller built against a different
     * interface is rejected before any argument is read.
     */
    private static final long interfaceHash = 3200387030018100632L;
    public NetClassServerImpl_Skel() {}

    public java.rmi.server.Operation[] getOperations() {
        // Returns a copy so callers cannot replace entries in the shared static table.
        return ((java.rmi.server.Operation[]) operations.clone());
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call,
                         int opnum, long hash)
        throws java.lang.Exception
    {
        if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

        // The cast throws ClassCastException if the remote object is not a NetClassServerImpl.
        NetClassServerImpl server = (NetClassServerImpl) obj;
        switch (opnum) {
        case 0: // getClass(String)
            {
                String $param_String_1;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $param_String_1 = (String) in.readObject();
                } catch (java.io.IOException e) {
                    // Both I/O and missing-class failures are wrapped as UnmarshalException, so
                    // the caller sees an argument-unmarshalling error rather than a raw stream
                    // error.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Runs whether or not reading succeeded, so the argument stream is always
                    // released before the server method runs and before the result stream is
                    // opened.
                    call.releaseInputStream();
                }
                // Called outside any try block, so an exception from the server method propagates
                // out of dispatch unwrapped.
                ClassDefinition $result = server.getClass($param_String_1);
                try {
                    // Passing true marks a normal return; the object written, which may be null,
                    // is what the caller receives.
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }

        case 1: // getClassPaths()
            {
                // This operation takes no arguments, so the input stream is released at once
                // without reading anything.
                call.releaseInputStream();
                java.util.Vector $result = server.getClassPaths();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }

        case 2: // getLibPaths()
            {
                call.releaseInputStream();
                java.util.Vector $result = server.getLibPaths();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }

        case 3: // getLibrary(LibraryDefinition)
            {
                LibraryDefinition $param_LibraryDefinition_1;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $param_LibraryDefinition_1 = (LibraryDefinition) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                LibraryDefinition $result = server.getLibrary($param_LibraryDefinition_1);
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }

        case 4: // setClassPaths(Vector)
            {
                Vector $param_Vector_1;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $param_Vector_1 = (java.util.Vector) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setClassPaths($param_Vector_1);
                try {
                    // For a void method the result stream is opened but nothing is written; that
                    // alone signals normal completion to the caller.
                    java.io.ObjectOutput out = call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }

        case 5: // setLibPaths(Vector)
            {
                Vector $param_Vector_1;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $param_Vector_1 = (java.util.Vector) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setLibPaths($param_Vector_1);
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }

        default:
            // Any operation number outside 0 to 5 is reported as an unmarshalling error.
            throw new java.rmi.UnmarshalException("invalid method number");
        }

    }

}
