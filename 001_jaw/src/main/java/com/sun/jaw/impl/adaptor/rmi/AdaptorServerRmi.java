/*
 * Declares the operations a client can call on an adaptor server through Java RMI, most of them
 * aimed at one object named by an ObjectName. Properties can be read or written one at a time, or
 * in batches that take a ModificationList or a Vector of property names and return a PropertyList.
 * Other methods create, register or delete objects, manage listeners and invoke named operations.
 * Every method declares RemoteException, which RMI requires of remote interface methods so that
 * transport failures reach the caller as a checked exception.
 */
package com.sun.jaw.impl.adaptor.rmi;

import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote interface of the RMI adaptor server.
 */
public interface AdaptorServerRmi extends Remote{

/**
 * The object is passed as an RMI argument, so it must be serializable or a remote object for the
 * call to go through.
 */
public void addObject(Object theObj, ObjectName theObjectName) throws ServiceNotFoundException, InstanceAlreadyExistException, RemoteException;

public void removeListener(ObjectName ID) throws java.rmi.RemoteException;

/**
 * Indexed form of SetValue: theIndex picks which element of the property is written, and the same
 * exceptions apply.
 */
public Object SetIndexedValue(ObjectName theObjectname,String theAttributeName, Object theAttributeValue,  String DBname, int theIndex)
    throws InstanceNotFoundException, java.rmi.RemoteException, InvocationTargetException, IllegalAccessException, ServiceNotFoundException, PropertyNotFoundException, InvalidPropertyValueException, InstantiationException, ClassNotFoundException;

public Object SetValue(ObjectName theObjectname,String theAttributeName, Object theAttributeValue, String DBname)
throws InstanceNotFoundException, java.rmi.RemoteException, InvocationTargetException, IllegalAccessException, ServiceNotFoundException, PropertyNotFoundException, InvalidPropertyValueException, InstantiationException, ClassNotFoundException;

/**
 * The result is typed as Object, so callers must cast it to the property's own type, as with
 * getValue.
 */
public Object getIndexedValue(ObjectName theObjectname, String theAttributeName, int theIndex)
throws java.rmi.RemoteException, InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException, ServiceNotFoundException;

public Object getValue(ObjectName theObjectname, String theAttributeName)
throws java.rmi.RemoteException, InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException, ServiceNotFoundException;

/**
 * Returns an ObjectName, and removeListener takes an ObjectName to remove a listener.
 */
public ObjectName addListener(ObjectName theObjectname, String theListenerName, String theLisener)
throws java.rmi.RemoteException, InstanceNotFoundException,  IllegalAccessException, ServiceNotFoundException, ClassNotFoundException, InstantiationException;

/**
 * Returns a Vector rather than a single object because theQuery can match several objects.
 */
java.util.Vector getObject(ObjectName theObjectname, QueryExp theQuery)
   throws java.rmi.RemoteException, InstanceNotFoundException,  ServiceNotFoundException;


   /**
    * The two newDBMO overloads differ only in whether a Parent name is passed; the same holds for
    * the two newMO overloads below.
    */
   java.util.Vector newDBMO(String theClassname, com.sun.jaw.reference.common.ObjectName ID, com.sun.jaw.reference.common.ModificationList ModList, ObjectName Parent) 
   throws java.rmi.RemoteException,  IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException, InvocationTargetException;

   java.util.Vector newDBMO(String theClassname, com.sun.jaw.reference.common.ObjectName ID, com.sun.jaw.reference.common.ModificationList ModList) 
   throws java.rmi.RemoteException,  IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException, InvocationTargetException;

   java.util.Vector newMO(String theClassname, com.sun.jaw.reference.common.ObjectName ID, com.sun.jaw.reference.common.ModificationList ModList, ObjectName Parent) 
   throws java.rmi.RemoteException,  IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException, InvocationTargetException;

public java.util.Vector newMO(String theClassname, com.sun.jaw.reference.common.ObjectName ID, com.sun.jaw.reference.common.ModificationList ModList) 
throws java.rmi.RemoteException,  IllegalAccessException, ClassNotFoundException, ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException, InvocationTargetException;

/**
 * Sends every modification in ModList in one remote call instead of one SetValue call per
 * property, and returns the results as a PropertyList.
 */
public PropertyList setValues(ObjectName theObjectname, ModificationList ModList)
throws InstanceNotFoundException,  java.rmi.RemoteException, InvocationTargetException, ServiceNotFoundException;

/**
 * Fetches all the named properties in one round trip; each entry of the Vector is a property name.
 */
public PropertyList getValues(ObjectName theObjectname, Vector ProperyList)
throws InstanceNotFoundException,  java.rmi.RemoteException,  ServiceNotFoundException;


public void deleteMO(ObjectName theObjectname) throws
java.rmi.RemoteException, ServiceNotFoundException, InstanceNotFoundException, InvocationTargetException;

public void newObj(String theClassname, ObjectName Obj) throws
	  java.rmi.RemoteException,  IllegalAccessException, InstantiationException, ClassNotFoundException, ServiceNotFoundException, InvocationTargetException;

public void newObj(String theClassname) throws
   java.rmi.RemoteException,  IllegalAccessException, InstantiationException, ClassNotFoundException, ServiceNotFoundException, InvocationTargetException;

/**
 * values and types are parallel arrays, so a call with an int and a long passes two wrapper
 * objects with the type names "int" and "long"; an operation with no arguments may pass null for
 * both.
 */
public Object invokePerform(ObjectName Obj, java.lang.String methodName, java.lang.Object[] values, java.lang.String[] types) throws
    InstanceNotFoundException, java.rmi.RemoteException, InvocationTargetException, ServiceNotFoundException, NoSuchMethodException, IllegalAccessException;

/**
 * Takes no ObjectName, unlike the other getters.
 */
public String getDomain() throws java.rmi.RemoteException;

}//end of  AdaptorServerRmi
