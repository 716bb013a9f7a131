package com.sun.jaw.impl.server.rmi;

import com.sun.jaw.impl.common.ClassDefinition;
import com.sun.jaw.impl.common.LibraryDefinition;
import com.sun.jaw.impl.common.NoSuchLibException;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Defines the interface of an agent to remotely download classes on
 * demand from local or network resources.
 * <P>
 * It provides essentially two services:
 * <UL>
 * <LI>
 * Download classes on demand<br>
 * <I>A class is needed by the requesting manager and is not
 * yet loaded by the agent's Java Dynamic Management Framework.</I>
 * <LI>
 * Download native libraries on demand.
 * </UL>
 * <P>
 * Using appropriate clients the agent can request from a remote
 * NetClassServer that a specific class be downloaded from any given
 * repository of classes.
 * <P>
 * Notice the two exceptions of a class request<br>
 * <I>1. IO, and<br>
 * 2. Class not found</I> <P>
 */

public interface NetClassServer extends Remote {    



    /**
       Get the definition of a class from a repository.

       @param className Name of the class.
       @exception RemoteException This exception is possible due to either
                                  a normal communication failure.
       @exception IOException This exception is thrown due to an
                              inability to load a class from the local
                              class repository.

       @exception ClassNotFoundException This exception is thrown because of
                                         a failure to locate the named class.

       @return The definition of the class defined as defined in ClassDefinition.
       @see ClassDefinition
    */

    ClassDefinition getClass(String className)
	throws  RemoteException, IOException, ClassNotFoundException;


    /**
       Get the value of the classpath of the NetClassServer.

       @exception RemoteException This exception is possible due to either
                                  a normal communication failure.

       @return The class paths of the server.
    */

    Vector getClassPaths()
	throws  RemoteException;

    /**
       Set the value of the classpath of the NetClassServer.

       @param classPath The class paths of the server.
       @exception RemoteException This exception is possible due to either
                                  a normal communication failure.

    */

    void setClassPaths(Vector classPath)
      	throws  RemoteException;

    /**
       Get the value of the libpath of the NetClassServer.

       @exception RemoteException This exception is possible due to either
                                  a normal communication failure.

       @return the library paths of the server.
    */

    Vector getLibPaths()
	throws  RemoteException;

    /**
       Set the value of the libpath of the NetClassServer.

       @param libPaths The library paths of the server.
       @exception RemoteException This exception is possible due to either
                                  a normal communication failure.

    */

    void setLibPaths(Vector libPaths)
      	throws  RemoteException;

    /**
       Get the definition of a library from a repository.

       @param libDef Definition of the required library. Fields available:
                     relativePath,nativeName,LibName,LibBaseName, ByteImage.
       @exception RemoteException This exception is possible due to either
                                  a normal communication failure.
       @exception IOException This exception is thrown due to an
                              inability to load a library definition from 
			      the local library repository.

       @exception NoSuchLibException This exception is thrown because of
                                     a failure to read the requested library.

       @return The definition of the library as defined in libDef 
               (see LibraryDefinition).
       @see LibraryDefinition

    */

    LibraryDefinition getLibrary(LibraryDefinition libDef)
	throws  RemoteException, IOException, NoSuchLibException;

}
