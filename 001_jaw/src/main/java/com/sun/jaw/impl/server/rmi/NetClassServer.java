/*
 * Declares a remote RMI service that returns class and library definitions on request and lets
 * callers read or replace its class path and library path lists, each held as a Vector.
 */
package com.sun.jaw.impl.server.rmi;

import com.sun.jaw.impl.common.ClassDefinition;
import com.sun.jaw.impl.common.LibraryDefinition;
import com.sun.jaw.impl.common.NoSuchLibException;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface NetClassServer extends Remote {

 public ClassDefinition getClass (String fileName) throws 
  RemoteException, IOException, ClassNotFoundException;

 /**
  * Takes a LibraryDefinition as the request and returns one in reply, and may throw
  * NoSuchLibException besides I/O and remote failures.
  */
 public LibraryDefinition getLibrary(LibraryDefinition aLib) throws
  RemoteException, IOException, NoSuchLibException;
  
 public Vector getClassPaths() throws RemoteException;
 public Vector getLibPaths() throws RemoteException;
 public void setClassPaths(Vector classPaths ) throws RemoteException;
 public void setLibPaths(Vector libPaths ) throws RemoteException;

}
