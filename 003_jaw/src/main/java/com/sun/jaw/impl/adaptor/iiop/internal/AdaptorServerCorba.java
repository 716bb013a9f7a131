/*
 * Exposes a management framework to remote CORBA clients over IIOP: each remote call arrives with
 * object names as strings and values as Java-serialized byte arrays, which are decoded, passed to
 * the matching framework method, and the result is serialized back. The constructor finds or
 * creates an ORB for the naming service host and port named in the adaptor's ObjectName, sharing
 * ORBs and root naming contexts between instances through two static tables keyed by "host:port".
 * Calls must follow the order construct, bind, then remote requests, then unbind, because bind
 * sets the active flag that every request method checks. Framework checked exceptions are
 * translated into their Jdmk CORBA counterparts, and any RuntimeException is serialized into a
 * JdmkServerRuntimeException so it survives the IIOP boundary.
 */
package com.sun.jaw.impl.adaptor.iiop.internal;

import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkClassNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkIllegalAccessException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceAlreadyExistException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstanceNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInstantiationException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvalidPropertyValueException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvalidSerializedListException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkInvocationTargetException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkNoSuchMethodException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkPropertyNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServerRuntimeException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer.JdmkServiceNotFoundException;
import com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer._AdaptorIIOPImplBase;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectInputStreamWithLoader;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Servant whose public request methods all follow one pattern: refuse with a serialized "Adaptor
 * is stopped." CommunicationException while inactive, decode arguments, call the framework, and
 * re-throw each failure as the Jdmk type the remote interface declares, using an empty message
 * when the original message is null.
 */
public
class AdaptorServerCorba extends _AdaptorIIOPImplBase
{
    /**
     * Version string returned unchanged by getClassVersion.
     */
    private static final String sccs_id =
        "@(#)AdaptorServerCorba.java 3.2 99/02/25 SMI";

    /**
     * Framework that every request is delegated to; set once in the constructor and never
     * replaced.
     */
    private transient Framework  cmf             = null;

    // host name where the adaptor server is started
    private String      localHost             = "localhost";
    // host name where the CORBA naming service is running
    private String      corbaNamingServiceHost= "localhost";// Hostname
    // service name of the adaptor server
    private String      serviceName           = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";
    private String      defaultClass          = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";
    /**
     * Full name under which this servant is bound in the naming service; built by bind and reused
     * by unbind, so unbind removes exactly the binding that bind made.
     */
    private String      fullCorbaName         = new String();
    private String      defaultThreadName     = "IIOP adaptor";
    /**
     * Root naming context; set in the constructor only when a new ORB is created, otherwise looked
     * up from the shared table by bind. It is also handed to every event listener handler created
     * by addListener.
     */
    private NamingContext  ncRef                 = null;

    /**
     * Hashtable containing NamingContext of all address/port server already running
     */
    private static Hashtable ncRefList         = new Hashtable();

    /**
     * Default naming service port, used by parseName when the ObjectName has no port property.
     */
    private int         corbaNamingServicePort= 8085;       // Port

    private ORB         orb;

    /**
     * ORB instances shared by all adaptors in the JVM, keyed by "host:port" of the naming service,
     * so two adaptors pointing at the same naming service reuse one ORB; ncRefList above is filled
     * under the same key.
     */
    private static Hashtable orbList           = new Hashtable();

    /**
     * Gate checked by the request methods; false until bind succeeds and reset to false by unbind.
     */
    private boolean          isActive             = false;

    /**
     * ObjectName this adaptor was constructed with; passed to each EventListenerHandlerIiop built
     * in addListener.
     */
    private ObjectName  masterName;

    // properties name for host, port and service name of the naming Service
    private static final String  HOST           = "host";
    /**
     * The value stored under this key is cast to Integer by parseName, so the port property is
     * read as an Integer, not as text.
     */
    private static final String  PORT           = "port";
    private static final String  SERVICE        = "service";


    // constructor
    // ---------------------------------------------------------------
    public AdaptorServerCorba( Framework mcf, ObjectName name)
        throws CommunicationException
    {
        // Stored first so it is available to addListener whatever happens during ORB setup below.
        masterName = name;

        // On failure to resolve the local host name both host fields keep their "localhost"
        // defaults and construction continues.
        try
          {
              // localHost becomes both the default naming service host used by parseName and the
              // host part of the name built by bind.
              localHost= InetAddress.getLocalHost().getHostName();
              corbaNamingServiceHost= InetAddress.getLocalHost().getHostName();
          }
        catch (Exception ex)
          {
              Debug.print(2,"iiop.AdaptorServerCorba.constructor: can't get host name");
              Debug.printException(ex);
          }
        // Must be set before any request can be served; requests call it without checking for
        // null.
        this.cmf = mcf;      // now talk to this CMF

        Debug.print(2,"iiop.AdaptorServerCorba.constructor: Register in framework");

        // look into the name to check the name pattern, host, port and service name

        Hashtable data = parseName(name);

        // parseName has already filled every key with a property value or a default, so these
        // three lookups always find a value.
        corbaNamingServiceHost = (String) data.get(HOST);
        corbaNamingServicePort = ((Integer) data.get(PORT)).intValue();
        serviceName            = (String) data.get(SERVICE);


        // Key shared with ncRefList; for example host "agent1" and port 8085 give "agent1:8085".
        String  orbName = corbaNamingServiceHost + ":" + corbaNamingServicePort;
        Debug.print(2,"iiop.AdaptorServerCorba.constructor: looking for ORB object "+orbName);
        // Reuses an ORB already created by another adaptor for the same naming service; in that
        // case this constructor neither connects the servant nor sets ncRef, and bind fetches the
        // naming context from ncRefList.
        orb = (ORB) orbList.get(orbName);
        if (orb != null)
          {
              Debug.print(2,"iiop.AdaptorServerCorba.constructor: ORB object already created");
          }
        else
            // no ORB object yet for this naming service host and port
          {
              Debug.print(2,"iiop.AdaptorServerCorba.constructor: Create ORB object");
              try
                {
                    // Standard ORB initialization options pointing the ORB at the naming service,
                    // so that resolve_initial_references("NameService") contacts that host and
                    // port.
                    String[] args = new String[4];
                    args[0]="-ORBInitialPort";
                    args[1]= new Integer(corbaNamingServicePort).toString();
                    args[2]="-ORBInitialHost";
                    args[3]= corbaNamingServiceHost;

                    orb = ORB.init(args, null);

                    // make the server object connected to the ORB
                    Debug.print(2,"iiop.AdaptorServerCorba.constructor: Add adaptor in ORB");
                    // Registers this servant with the ORB so it can receive remote invocations.
                    orb.connect(this);

                  // Get the root naming context
                    ncRef = NamingContextHelper.narrow(orb.resolve_initial_references( "NameService"));

                    // Both tables are updated only after the naming context was resolved, so a
                    // failed attempt leaves no entry and a later construction for the same host
                    // and port retries from scratch.
                    String ncInfo= corbaNamingServiceHost+":"+corbaNamingServicePort;
                    ncRefList.put(ncInfo,ncRef);
                    orbList.put(orbName,orb);
                }
              catch (InvalidName e)
                {
                    // Thrown when the ORB has no "NameService" initial reference; reported to the
                    // caller as a CommunicationException with the same message.
                    Debug.printException(e);
                    throw  new CommunicationException( e.getMessage());
                }
              catch  (SystemException se)
                {
                    // report the error to the user
                    Debug.printException(se);
                    // CORBA system errors, such as an unreachable naming service, also surface as
                    // CommunicationException.
                    throw  new CommunicationException( se.getMessage());
                }
          }
    }


    // interface AdaptorServer - all ServerImpl must implement AdaptorServer
    // ---------------------------------------------------------------

    public byte[]
        SetIndexedValue (String MObjectName, String attributeName, byte[] newValue,
                         String index, int idx)
        throws JdmkInstanceNotFoundException,
        JdmkInvocationTargetException, JdmkIllegalAccessException,
        JdmkServiceNotFoundException, JdmkPropertyNotFoundException,
        JdmkInvalidPropertyValueException,
        JdmkClassNotFoundException, JdmkInstantiationException,
        JdmkServerRuntimeException, JdmkInvalidSerializedListException
    {
        // The exception is serialized into the CORBA exception's byte payload so the client can
        // rebuild the original Java exception.
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        // Wraps the whole body so any RuntimeException, including one from the ObjectName
        // constructor on a malformed name, is returned as a serialized JdmkServerRuntimeException
        // rather than a CORBA system error.
        try
          {

              ObjectName moName;
              // translate the name in format ObjectName and decode the value
              // to serialize it

              Debug.print(2,"iiop.AdaptorServerCorba.SetIndexedValue: Translate name String to ObjectName");
              // The name arrives as a plain string over IIOP and is parsed back into an ObjectName
              // here.
              moName= new ObjectName(MObjectName);

              Debug.print(2,"iiop.AdaptorServerCorba.SetIndexedValue: 'val' deserialization");
              Object val;
              try
                {
                    // Decoded without a class loader of the target object, unlike SetValue; a null
                    // or empty array yields a null value.
                    val=objectDeserialization(newValue);
                }
              catch (Exception ex)
                {
                    Debug.printException(ex);
                    String message;
                    // The Jdmk exception constructors are given a non-null string: an absent
                    // message becomes the empty string.
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    throw new JdmkInvalidSerializedListException(message);
                }

              // call set values method on the server
              Object res;
              try
                {
                    Debug.print(2, "iiop.AdaptorServerCorba.SetIndexedValue: Call framwork function");
                    // Both the index string and the integer idx are passed through unchanged; the
                    // framework's result is serialized and returned to the client.
                    res= cmf.setIndexedValue(moName, attributeName, val, index, idx);
                }
              catch (PropertyNotFoundException ex)
                {
                    Debug.printException(ex);
                    String message;
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    throw new JdmkPropertyNotFoundException(message);
                }
              catch (InstanceNotFoundException ex)
                {
                    Debug.printException(ex);
                    String message;
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    throw new JdmkInstanceNotFoundException(message);
                }
              catch (ServiceNotFoundException ex)
                {
                    Debug.printException(ex);
                    String message;
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    throw new JdmkServiceNotFoundException(message);
                }
              catch (ClassNotFoundException ex)
                {
                    Debug.printException(ex);
                    String message;
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    throw new JdmkClassNotFoundException(message);
                }
              catch (IllegalAccessException ex)
                {
                    Debug.printException(ex);
                    String message;
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    throw new JdmkIllegalAccessException(message);
                }
              catch (InvocationTargetException ex)
                {
                    Debug.printException(ex);
                    String message;
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    // Unlike the other translations, an invocation failure keeps the whole
                    // serialized InvocationTargetException along with its message, so the client
                    // can recover the target's exception.
                    JdmkInvocationTargetException x= new JdmkInvocationTargetException();
                    x.JavaObjectException= objectSerialization(ex);
                    x.JavaStringException= message;
                    throw x;
                }
              catch (InstantiationException ex)
                {
                    Debug.printException(ex);
                    String message;
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    throw new JdmkInstantiationException(message);
                }
              catch (InvalidPropertyValueException ex)
                {
                    Debug.printException(ex);
                    String message;
                    if (ex.getMessage() == null)
                        message= new String();
                    else
                        message= new String(ex.getMessage());
                    throw new JdmkInvalidPropertyValueException(message);
                }
            // serialize the result to return it
              return objectSerialization(res);
          }
        catch (RuntimeException ex)
          {
              // If serialization of the runtime exception fails, objectSerialization yields null
              // and the exception carries a null payload.
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }

    /**
     * Sets one attribute on a named object. The target object is looked up first so its class
     * loader can decode the new value, which lets classes visible only to that object's loader be
     * deserialized; a missing object is reported before any decoding is attempted.
     */
    public byte[] SetValue(String MObjectName, String attributeName, byte[] newValue, String index)
        throws JdmkInstanceNotFoundException,
        JdmkInvocationTargetException, JdmkIllegalAccessException,
        JdmkServiceNotFoundException, JdmkPropertyNotFoundException,
        JdmkInvalidPropertyValueException,
        JdmkClassNotFoundException, JdmkInstantiationException,
        JdmkServerRuntimeException, JdmkInvalidSerializedListException
       {

         // Same stopped-adaptor check as every request method; the client sees a
         // JdmkServerRuntimeException holding a serialized CommunicationException.
         if (isActive== false)
           {
               CommunicationException ex= new CommunicationException("Adaptor is stopped.");
               throw new JdmkServerRuntimeException(objectSerialization(ex));
           }

           try {
           ObjectName moName;

           // translate the name in format ObjectName and decode the value
           // to serialize it

           Debug.print(2,"iiop.AdaptorServerCorba.SetValue: Translate name String to ObjectName");
           moName= new ObjectName(MObjectName);

           // try to find loader of the instance

           ClassLoader loader;
           try
           {
              // retrieveObject is used only to obtain the class loader; the actual set goes
              // through cmf.setValue below.
              loader = cmf.retrieveObject(moName).getClass().getClassLoader();
           } 

           catch (InstanceNotFoundException ex)
               {
               Debug.printException(ex);
               String message;
               if (ex.getMessage() == null)
                   message= new String();
               else
                   message= new String(ex.getMessage());
               throw new JdmkInstanceNotFoundException(message);
               }

           Debug.print(2,"iiop.AdaptorServerCorba.SetValue: 'val' deserialization");
           Object val;
           try
             {
              // Any decoding failure, including a class unknown to that loader, is reported as
              // JdmkInvalidSerializedListException with the original message.
              val=objectDeserialization(newValue, loader);
             }
           catch (Exception ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkInvalidSerializedListException(message);
             }

           // call set values method on the server
           Object res;
           try
             {
              // The index argument is forwarded unchanged; the framework's return value is
              // serialized and sent back.
              res= cmf.setValue(moName,attributeName,val,index);
             }
           catch (PropertyNotFoundException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkPropertyNotFoundException(message);
             }
           catch (IllegalAccessException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkIllegalAccessException(message);
             }
           catch (ClassNotFoundException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkClassNotFoundException(message);
             }
           catch (InstantiationException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkInstantiationException(message);
             }
           catch (ServiceNotFoundException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkServiceNotFoundException(message);
             }
           catch (InstanceNotFoundException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkInstanceNotFoundException(message);
             }
           catch (InvalidPropertyValueException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkInvalidPropertyValueException(message);
             }
           catch (InvocationTargetException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              // Carries both the serialized exception and its message, matching the other
              // invocation-failure translations.
              JdmkInvocationTargetException x= new JdmkInvocationTargetException();
              x.JavaObjectException= objectSerialization(ex);
              x.JavaStringException= message;
              throw x;
             }

           // serialize the result to return it
           return objectSerialization(res);
           }
         catch (RuntimeException ex)
           {
            // Catches runtime failures from name parsing, lookup, the framework and serialization
            // alike.
            throw new JdmkServerRuntimeException(objectSerialization(ex));
           }
       }


    /**
     * Registers a listener on a named object and returns the canonical name of the handler object
     * created for it. The framework's addListener returns a vector whose element 0 is passed as
     * the connector, element 1 as a String and element 2 as a Class to a new
     * EventListenerHandlerIiop, which also receives logicalNameList, this adaptor's name and the
     * naming context. The handler is then added to the framework under its own ObjectName.
     */
    public String addListener(String MoName, String classListener, String logicalNameList)
        throws JdmkInstanceNotFoundException,JdmkIllegalAccessException,
        JdmkServiceNotFoundException,JdmkClassNotFoundException,JdmkServerRuntimeException,
        JdmkInstantiationException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        try {

            // try to find the object to listen to it
            Debug.print(2,"iiop.AdaptorServerCorba.addListener: Translate mo String to ObjectName ");
            // A null name string leaves moName null and is passed as is to the repository lookup.
            ObjectName moName= null;
            if (MoName!= null)
                moName= new ObjectName(MoName);

            // as we want to deal only with direct object (do not use
            // reference of object)
            // uses the MoRepService object
            Object object= cmf.getMoRepSrvIf().retrieve(moName);

            // The repository returning null for the name is reported as
            // JdmkInstanceNotFoundException whose message is the object's name.
            if (object == null)
              {
                  Debug.print(2, "iiop.AdaptorServerCorba.addListener: can't find object "+moName.toString());
                  throw new JdmkInstanceNotFoundException (moName.toString());
              }
            else
                Debug.print(2, "iiop.AdaptorServerCorba.addListener: Found object with name "+moName.toString());

            // create connection
            // set connection parameters
            Object connect= null;      // connector prototype
            Object moParam= null;      // no parameters

            // add listener in framework table
            Debug.print(2,"iiop.AdaptorServerCorba.addListener: Call cmf.addListener");
            Vector listenerNames;

            try
              {
              // Passes the object found directly in the repository together with the listener
              // class name; the returned vector is read by position below.
              listenerNames= cmf.addListener(moName,object,classListener);
            }
          catch (InstantiationException ex)
           {
               Debug.printException(ex);
               String message;
               if (ex.getMessage() == null)
                   message= new String();
               else
                   message= new String(ex.getMessage());
               throw new JdmkInstantiationException(message);
            }
          catch (ClassNotFoundException ex)
            {
             Debug.printException(ex);
             String message;
             if (ex.getMessage() == null)
                 message= new String();
             else
                 message= new String(ex.getMessage());
             throw new JdmkClassNotFoundException(message);
            }
          catch (IllegalAccessException ex)
            {
             Debug.printException(ex);
             String message;
             if (ex.getMessage() == null)
                 message= new String();
             else
                 message= new String(ex.getMessage());
             throw new JdmkIllegalAccessException(message);
            }
          catch (InstanceNotFoundException ex)
            {
             Debug.printException(ex);
             String message;
             if (ex.getMessage() == null)
                 message= new String();
             else
                 message= new String(ex.getMessage());
             throw new JdmkInstanceNotFoundException(message);
            }
          catch (InvocationTargetException ex)
            {
             Debug.printException(ex);
             // An invocation failure here is reported as an instantiation failure, with the
             // original message passed as is.
             throw new JdmkInstantiationException(ex.getMessage());
            }

          // create new MO EventListenerHandler
          // first create a connector
          connect= listenerNames.firstElement();

          // create a new event listener handler to forward
          // notification to connector
          Debug.print(2,"LOCAL= "+listenerNames.elementAt(1)+" GLOBAL= "+listenerNames.elementAt(2));

          EventListenerHandlerIiop cbHandle;
          try
            {
             // The handler is given the framework and ncRef so it can forward notifications; ncRef
             // is whatever the constructor or bind last set.
             cbHandle= new EventListenerHandlerIiop( logicalNameList, masterName, moName,
                                                     connect, object,
                                                     (String) listenerNames.elementAt(1),
                                                     (Class) listenerNames.elementAt(2),
                                                      cmf, ncRef);
            }
          catch (IllegalAccessException ex)
            {
             Debug.printException(ex);
             String message;
             if (ex.getMessage() == null)
                 message= new String();
             else
                 message= new String(ex.getMessage());
             throw new JdmkIllegalAccessException(message);
            }
          Debug.print(2,"iiop.AdaptorServerCorba.addListener: instantiated EventListenerHandlerIiop");

          // need to go back to the generic type of the connector
          // to return it

          ObjectName callbackName= cbHandle.getObjectName();
          // The handler chooses its own ObjectName; that name is both the registration key and the
          // value returned to the client.
          Debug.print(2,"\twith name= "+callbackName.toString());

          try
            {
             // Registers the handler as an ordinary framework object, which is what lets
             // removeListener later delete it by name.
             cmf.addObject(cbHandle, callbackName);
            }
          catch (InstanceAlreadyExistException ex)
            {
             Debug.printException(ex);
             String message;
             if (ex.getMessage() == null)
                 message= new String();
             else
                 message= new String(ex.getMessage());
             // A handler name that is already registered is reported to the client as
             // JdmkIllegalAccessException.
             throw new JdmkIllegalAccessException(message);
            }

          // removeListener deletes a framework object by name, so the client passes this canonical
          // name back to stop listening.
          return callbackName.getCanonicalName();
        }
        catch (RuntimeException ex)
          {
           throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }


    /**
     * Adds a client-supplied, serialized object to the framework under the given name. The object
     * is decoded with no target class loader, since it does not exist yet.
     */
    public void addObject(byte[] object, String moName)
        throws JdmkServiceNotFoundException,JdmkInstanceAlreadyExistException,
        JdmkServerRuntimeException, JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
        try {
            Debug.print(2,"iiop.AdaptorServerCorba.addObject: Translate 'logicalName' String to ObjectName (logicalName = "+moName+" )");
            // A null name string is passed to the framework as a null ObjectName.
            ObjectName objectNames=null;
            if (moName!= null)
                objectNames= new ObjectName(moName);

            // deserialize object for internal usage
            Debug.print(2,"iiop.AdaptorServerCorba.addObject: Object deserialization");
            Object val;
            try
              {
               // An empty or null byte array decodes to null, which is then handed to the
               // framework as the object to add.
               val=objectDeserialization(object);
              }
            catch (Exception ex)
              {
               Debug.printException(ex);

               String message;
               if (ex.getMessage() == null)
                   message= new String();
               else
                   message= new String(ex.getMessage());
               throw new JdmkInvalidSerializedListException(message);
              }

            try {
                // Only a missing service and an already used name are translated; other failures
                // propagate as runtime exceptions.
                cmf.addObject(val,objectNames);
            }
            catch (ServiceNotFoundException ex)
              {
               Debug.printException(ex);
               String message;
               if (ex.getMessage() == null)
                   message= new String();
               else
                   message= new String(ex.getMessage());
               throw new JdmkServiceNotFoundException(message);
              }
            catch(InstanceAlreadyExistException ex)
              {
               Debug.printException(ex);
               String message;
               if (ex.getMessage() == null)
                   message= new String();
               else
                   message= new String(ex.getMessage());
               throw new JdmkInstanceAlreadyExistException(message);
              }
        }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }

    /**
     * Ask to bind the adaptor to its Naming service
     */
    public void  bind()
        throws CommunicationException
    {
        // construct a default link to handle the management object factory
        fullCorbaName= makeManagedObjFactoryName(corbaNamingServiceHost,corbaNamingServicePort,localHost,serviceName);
        Debug.print(2,
                    "iiop.AdaptorServerCorba.bind: Add object in Naming Service with name :");
        Debug.print(2,"\t'"+fullCorbaName+"'");

        // Binding requires the naming context registered in the shared table for this host and
        // port, which exists only if some adaptor's constructor created the ORB successfully.
        try
          {
              
              // bind this object to the local naming service
              String ncInfo= corbaNamingServiceHost+":"+corbaNamingServicePort;
              // Reassigns ncRef from the shared table, so an instance that reused an existing ORB
              // gets its naming context here.
              ncRef = (NamingContext) ncRefList.get(ncInfo);
              if (ncRef == null)
                {
                   Debug.print(2,
                               "iiop.AdaptorServerCorba.bind: Can't find CORBA Naming Service");
                   throw new CommunicationException("Can't find CORBA naming service");
                }
              else
                {
              // A single component with an empty kind binds the full name directly in the root
              // naming context.
              NameComponent path[] = { new NameComponent(fullCorbaName, "") };
              // rebind replaces any existing binding with the same name instead of failing, so a
              // second bind of the same service name points clients at this servant.
              ncRef.rebind(path, this);
                }
          }
        catch (SystemException se)
          {
              // report the error to the user
              Debug.printException(se);
              // Naming errors, whether CORBA system errors or naming user exceptions, become
              // CommunicationException, and isActive stays false.
              throw  new CommunicationException( se.getMessage());
          }
        catch (UserException se)
          {
              // report the error to the user
              Debug.printException(se);
              throw  new CommunicationException( se.getMessage());
          }
         // Reached only after the binding succeeded, which opens the request methods.
         isActive= true;
    }


    /**
     * Removes a named object from the framework; an invocation failure during removal keeps the
     * serialized exception for the client.
     */
    public void deleteMO(String MObjectName)
        throws JdmkInvocationTargetException,JdmkServiceNotFoundException,
        JdmkServerRuntimeException,JdmkInstanceNotFoundException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
        try {
        // delete object from the system
        Debug.print(2,"iiop.AdaptorServerCorba.deleteMO: Translate name String to ObjectName ");
        ObjectName moName= null;
        // A null name string is passed to delObject as a null ObjectName.
        if (MObjectName!= null)
            moName= new ObjectName(MObjectName);

        try
          {
           cmf.delObject(moName);
          }
        catch (InstanceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInstanceNotFoundException(message);
          }
        catch (InvocationTargetException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           JdmkInvocationTargetException x= new JdmkInvocationTargetException();
           x.JavaObjectException= objectSerialization(ex);
           x.JavaStringException= message;
           throw x;
          }
        }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }


    /**
     * return the version of this class
     */
    public String  getClassVersion()
    {
        // Available even while the adaptor is stopped, since it does not check isActive.
        return sccs_id;
    }

    /**
     * return the domain of JDMK
     */
    public String  getDomain()
        throws JdmkServerRuntimeException
    {
        // Unlike getClassVersion, getPort, getProtocol and getServiceName, the domain query is
        // refused while the adaptor is stopped.
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

       Debug.print(2,"iiop.AdaptorServerCorba.getDomain");
       try
        {
         // Only runtime failures can come from here; they are serialized into
         // JdmkServerRuntimeException.
         return cmf.getDomain();
        }
       catch (RuntimeException ex)
        {
         throw new JdmkServerRuntimeException(objectSerialization(ex));
        }
    }


    /**
     * Reads one element of an indexed attribute and returns it serialized; the framework's checked
     * failures are mapped to their Jdmk counterparts.
     */
    public byte[] getIndexedValue(String MObjectName, String attributeName, int idx)
        throws JdmkInstanceNotFoundException,
        JdmkPropertyNotFoundException,
        JdmkServiceNotFoundException,
        JdmkInvocationTargetException,JdmkServerRuntimeException,JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
        try {
            // use the getIndexedValue method from the server to resolve the attribute
            // returns the answer in a byte tab to send it back

            // translate the name in format ObjectName

            Debug.print(2,"iiop.AdaptorServerCorba.getValue: Translate name String to ObjectName");
            // A malformed or null name makes the ObjectName constructor fail, and that runtime
            // failure reaches the client as JdmkServerRuntimeException.
            ObjectName moName= new ObjectName( MObjectName );

            // call get values method on the server
            Object res;
            try
              {
               // idx is forwarded unchanged; checking its range is left to the framework.
               res= cmf.getIndexedValue(moName, attributeName,idx);
              }
            catch (InstanceNotFoundException ex)
              {
               Debug.printException(ex);
               String message;
               if (ex.getMessage() == null)
                   message= new String();
               else
                   message= new String(ex.getMessage());
               throw new JdmkInstanceNotFoundException(message);
              }
            catch (ServiceNotFoundException ex)
              {
               Debug.printException(ex);
               String message;
               if (ex.getMessage() == null)
                   message= new String();
               else
                   message= new String(ex.getMessage());
               throw new JdmkServiceNotFoundException(message);
              }
            catch (InvocationTargetException ex)
              {
               Debug.printException(ex);
               String message;
               if (ex.getMessage() == null)
                   message= new String();
               else
                   message= new String(ex.getMessage());
               JdmkInvocationTargetException x= new JdmkInvocationTargetException();
               x.JavaObjectException= objectSerialization(ex);
               x.JavaStringException= message;
               throw x;
              }
            catch ( PropertyNotFoundException ex)
              {
                  Debug.printException(ex);
                  String message;
                  if (ex.getMessage() == null)
                      message= new String();
                  else
                      message= new String(ex.getMessage());
                  throw new JdmkPropertyNotFoundException(message);
              }
            // serialize the result to return it
            return objectSerialization(res);
        }
        catch (RuntimeException ex)
          {
           throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

    }

    /**
     * Returns the canonical names of the objects the framework selects for a name pattern and a
     * serialized query.
     */
    public String[]
        getObject(String MoName, byte[] query_serialized)
        throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException,
        JdmkServerRuntimeException, JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        try {
           Debug.print(2, "iiop.AdaptorServerCorba.getObject: ");
           Debug.print(2, "\tname= "+MoName);

           String[] MoList;

           Debug.print(2,"iiop.AdaptorServerCorba.getObject: Translate name String to ObjectName");
           // The name is parsed and passed to the framework together with the query; matching
           // itself happens in cmf.getObject.
           ObjectName moName= new ObjectName( MoName );

           Debug.print(2,"iiop.AdaptorServerCorba.getObject: query deserialization");
           QueryExp query;
           try
             {
              // A null or empty byte array gives a null query; bytes that decode to a non-QueryExp
              // object fail the cast and are reported as JdmkInvalidSerializedListException.
              query=(QueryExp) objectDeserialization(query_serialized);
             }
           catch (Exception ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkInvalidSerializedListException(message);
             }

           Vector moList;
           try
             {
              // Each vector element is expected to be a NamedObject, as the loop below casts it.
              moList= cmf.getObject(moName,query);
             }
           catch (InstanceNotFoundException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkInstanceNotFoundException(message);
             }
           catch (ServiceNotFoundException ex)
             {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkServiceNotFoundException(message);
             }

           Debug.print(2,"iiop.AdaptorServerCorba.getObject: ");
           Debug.print(2,"\tFound "+moList.size()+" objects");

           // An empty result vector yields an empty array, not null.
           MoList = new String[moList.size()];

           // i advances together with the enumeration, so the array keeps the vector's order; for
           // example three matches fill positions 0, 1 and 2.
           int i = 0;
           for (Enumeration e = moList.elements(); e.hasMoreElements(); i++)
            MoList[i]= ((NamedObject) e.nextElement()).getName().getCanonicalName();

           return MoList;
        }
        catch (RuntimeException ex)
          {
           throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }

    /**
     * return the port of the CORBA naming service
     */
    public int getPort()
    {
        // This is the naming service port from the ObjectName or the default, not a port this
        // adaptor listens on.
        return corbaNamingServicePort;
    }

    /**
     * return the protocol supported by this adaptor
     */
    public String  getProtocol()
    {
        // Constant protocol identifier; it does not depend on the adaptor's state.
        return  "iiop";
    }


    /**
     * return the service name of this adaptor
     */
    public String  getServiceName()
    {
        // The service name chosen by parseName, which is the last part of the name built by bind.
        return  serviceName;
    }

    /**
     * Reads one attribute and returns its value serialized; a value that cannot be serialized
     * comes back as null, since objectSerialization returns null on failure.
     */
    public byte[] getValue(String MObjectName, String attributeName)
        throws JdmkInstanceNotFoundException,
        JdmkPropertyNotFoundException,
        JdmkServiceNotFoundException,
        JdmkInvocationTargetException,JdmkServerRuntimeException,JdmkInvalidSerializedListException
    {

        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
        try {
        // use the getValue method from the server to resolve the attribute
        // returns the answer in a byte tab to send it back

        // translate the name in format ObjectName

        Debug.print(2,"iiop.AdaptorServerCorba.getValue: Translate name String to ObjectName");
        ObjectName moName= new ObjectName( MObjectName );

        // call get values method on the server
        Object res;
        try
          {
           // Invocation failures keep the serialized exception; the other three framework failures
           // are mapped to Jdmk types carrying only the message.
           res= cmf.getValue(moName, attributeName);
          }
        catch (InvocationTargetException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           JdmkInvocationTargetException x= new JdmkInvocationTargetException();
           x.JavaObjectException= objectSerialization(ex);
           x.JavaStringException= message;
           throw x;
          }
        catch (PropertyNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkPropertyNotFoundException(message);
          }
        catch (ServiceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkServiceNotFoundException(message);
          }
        catch (InstanceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInstanceNotFoundException(message);
          }


        // serialize the result to return it
        return objectSerialization(res);
        }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }

    /**
     * Reads several attributes at once; each element of attributeList is a separately serialized
     * attribute identifier, and the result is the serialized PropertyList from the framework.
     */
    public byte[]  getValues(String MObjectName, byte[][] attributeList)
        throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException,
        JdmkServerRuntimeException,JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        try {
        // use the getValues method from the server to resolve the attributes
        // returns the answer in a byte tab to send it back

        // translate the name in format ObjectName

        Debug.print(2,"iiop.AdaptorServerCorba.getValue: Translate name String to ObjectName");
        ObjectName moName= new ObjectName( MObjectName );

        // for all attributes save then in a vector to give them to the
        // get value method

        int size= attributeList.length;
        // Sized to the number of serialized attributes; decoded values keep the client's order, so
        // attributeList[0] becomes element 0.
        Vector attributes= new Vector( size );
        for (int i= 0; i< size; i++)
          {
           Object att;
           try
             {
              // Decoded without the target's class loader; an empty element decodes to null and is
              // added as a null entry.
              att=objectDeserialization(attributeList[i]);
             }
           catch (Exception ex)
             {
              // A failure on any element aborts the whole call; this exception carries no message
              // and the original is not logged.
              throw new JdmkInvalidSerializedListException();
             }
           attributes.addElement(att);
          }

        // call get values method on the server
        PropertyList res;
        try
          {
           // The framework receives the whole vector in one call and returns a single
           // PropertyList.
           res= cmf.getValues(moName, attributes);
          }
        catch (InstanceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInstanceNotFoundException(message);
          }
        catch (ServiceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkServiceNotFoundException(message);
          }


        // serialize the result to return it
        return objectSerialization(res);
        }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }



    /**
     * Invokes an operation on a named object with serialized parameters and a signature of type
     * names. The object's class loader is found first and used to decode every parameter, and the
     * framework's result is serialized and returned.
     */
    public byte[] invokePerform(String MObjectName, String operationName,
                                byte[][] serials, String[] signature)
        throws JdmkInstanceNotFoundException, JdmkInvocationTargetException,
        JdmkServiceNotFoundException, JdmkNoSuchMethodException,
        JdmkIllegalAccessException,JdmkServerRuntimeException,
        JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        try {
        // use the invokePerform method from the server to run the operation
        // returns the answer in a byte tab to send it back

        // translate the name in format ObjectName and decode the parameters

        Debug.print(2,"iiop.AdaptorServerCorba.invokePerform: Translate name String to ObjectName");
        ObjectName moName= new ObjectName(MObjectName);

        // try to find loader of the instance

        ClassLoader loader;
            try
            {
              // The instance must exist before parameters are decoded; a missing instance is
              // reported without touching the parameter bytes.
              loader = cmf.retrieveObject(moName).getClass().getClassLoader();
            }
            catch (InstanceNotFoundException ex)
            {
            Debug.printException(ex);
            String message;
            if (ex.getMessage() == null)
                message= new String();
            else
                message= new String(ex.getMessage());
            throw new JdmkInstanceNotFoundException(message);
            }
        Debug.print(2,"iiop.AdaptorServerCorba.invokePerform: 'params' deserialization");
        // One slot per serialized parameter; a zero-length serials array gives an empty parameter
        // array.
        Object[] val= new Object[serials.length];

        try
          {
           for (int i= 0; i< serials.length; i++)
             {
              // The first parameter that fails to decode aborts the call; signature is not
              // compared to the decoded values here.
              val[i]= objectDeserialization(serials[i], loader);
             }
          }
        catch (Exception ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInvalidSerializedListException(message);
          }

        // call invoke method on the server
        Object res;
        try
          {
           // The decoded values and the signature strings are passed unchanged to the framework.
           res= cmf.invokePerform(moName,operationName,val,signature);
          }
        catch (ServiceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkServiceNotFoundException(message);
          }
        catch (NoSuchMethodException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkNoSuchMethodException(message);
          }
        catch (InstanceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInstanceNotFoundException(message);
          }
        catch (InvocationTargetException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           JdmkInvocationTargetException x= new JdmkInvocationTargetException();
           x.JavaObjectException= objectSerialization(ex);
           x.JavaStringException= message;
           throw x;
          }
        catch (IllegalAccessException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkIllegalAccessException(message);
          }

        // serialize the result to return it
        return objectSerialization(res);
        }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }


    /**
     * build managed object factory name to bind object on the CORBA lookup
     * service
     */
    static
    String makeManagedObjFactoryName(String portablePath, int port,
                                            String hostname, String name)
    {
        return "iiop://"+portablePath+":"+port+"/"+hostname+"/"+name;
    }


    /**
     * Creates a persistent object, with persistence set and no loader name, through the private
     * newMO.
     */
    public String newDBMO(
                          String className,String MoName,byte[] Mods_serialized)
        throws JdmkIllegalAccessException,JdmkClassNotFoundException,
        JdmkServiceNotFoundException,JdmkInstanceAlreadyExistException,
        JdmkInstantiationException,JdmkInvocationTargetException,JdmkServerRuntimeException,JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        // Returns the requested name unchanged on success, as the private newMO does.
        return newMO (className, MoName, Mods_serialized,true, null );
    }


    /**
     * Persistent creation with a loader named by aLoader.
     */
    public String newDBMOAndLoader(String className, String MoName, byte[] Mods_serialized,
                                   String aLoader)
        throws JdmkIllegalAccessException,JdmkClassNotFoundException,
        JdmkServiceNotFoundException,JdmkInstanceAlreadyExistException,
        JdmkInstantiationException,JdmkInvocationTargetException,JdmkServerRuntimeException,
        JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
        // aLoader is parsed into an ObjectName by the private newMO; a null string means no
        // loader.
        return newMO (className, MoName, Mods_serialized,true, aLoader );
    }


    /**
     * Non-persistent creation with no loader name.
     */
    public String newMO(String className,String MoName,byte[] Mods_serialized)
        throws JdmkIllegalAccessException,JdmkClassNotFoundException,
        JdmkServiceNotFoundException,JdmkInstanceAlreadyExistException,
        JdmkInstantiationException,JdmkInvocationTargetException,JdmkServerRuntimeException,
        JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
        // Everything past the stopped check, including the RuntimeException translation, happens
        // in the private newMO.
        return newMO (className, MoName, Mods_serialized,false, null);
    }


	/**
	 * Shared body of the four public creation methods: the persistence flag chooses between
	 * cmf.newDBObject and cmf.newObject, and a non-null aLoader is parsed into the loader's
	 * ObjectName. The modification list is decoded without a target class loader, since the object
	 * does not exist yet.
	 */
	private
    String newMO (String className, String MoName, byte[] Mods_serialized,
                  boolean persistence, String aLoader)
        throws JdmkIllegalAccessException,JdmkClassNotFoundException,
        JdmkServiceNotFoundException,JdmkInstanceAlreadyExistException,
        JdmkInstantiationException, JdmkInvocationTargetException,JdmkServerRuntimeException,
        JdmkInvalidSerializedListException
     {
     try {
         if (className != null && className.length() != 0) {}

        // Stays null when aLoader is null, and the framework then receives no loader name.
        ObjectName loaderName= null;

         Debug.print(2,
                     "iiop.AdaptorServerCorba.newMO (private method): Translate aLoader String to ObjectName (aLoader = "+aLoader+" )");
         if (aLoader!= null)
             loaderName= new ObjectName(aLoader);

        Debug.print(2,"iiop.AdaptorServerCorba.newMO (private method): Modification list deserialization");
        ModificationList mods;
        try
          {
            // A null or empty array gives a null modification list; bytes decoding to another type
            // fail the cast and are reported as JdmkInvalidSerializedListException.
            mods= (ModificationList)objectDeserialization(Mods_serialized);
          }
        catch (Exception ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInvalidSerializedListException(message);
          }

        Debug.print(2,"iiop.AdaptorServerCorba.newMO (private method): Create the object");

        Object newName=null;

        try
          {
           // The name string MoName is passed as a String, not parsed into an ObjectName here.
           if (persistence == true)
               cmf.newDBObject(className,MoName,loaderName,mods);
           else
               cmf.newObject(className,MoName,loaderName,mods);
          }
        catch (InstanceAlreadyExistException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInstanceAlreadyExistException(message);
          }
        catch (InstantiationException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInstantiationException(message);
          }
        catch (ClassNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkClassNotFoundException(message);
          }
        catch (IllegalAccessException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkIllegalAccessException(message);
          }
        catch (InvocationTargetException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           JdmkInvocationTargetException x= new JdmkInvocationTargetException();
           x.JavaObjectException= objectSerialization(ex);
           x.JavaStringException= message;
           throw x;
          }

        Debug.print(2,"iiop.AdaptorServerCorba.newMO (private method): Return");
        // Returns the name the client supplied; no name generated by the framework is reported
        // back.
        return MoName;
     }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
  }


    /**
     * Non-persistent creation with a loader named by aLoader.
     */
    public String newMOAndLoader(String className, String MoName, byte[] Mods_serialized,
                                 String aLoader)
        throws JdmkIllegalAccessException,JdmkClassNotFoundException,
        JdmkServiceNotFoundException,JdmkInstanceAlreadyExistException,
        JdmkInstantiationException,JdmkInvocationTargetException,JdmkServerRuntimeException,JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        return newMO (className, MoName, Mods_serialized,false, aLoader);
    }


    /**
     * Creates an object from a class name, optionally under a given name, through cmf.newObj.
     */
    public void newNamedObj(String className, String objectName)
        throws JdmkIllegalAccessException, JdmkInstantiationException, JdmkClassNotFoundException,
        JdmkServerRuntimeException, JdmkServiceNotFoundException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        try
          {

              try {
              Debug.print(2, "iiop.AdaptorServerCorba.newNamedObj: Call framework method");
              ObjectName moName;

              // An empty string means no name and passes null to the framework; a null objectName
              // fails on length() and reaches the client as JdmkServerRuntimeException.
              if (objectName.length() == 0)
                  moName= null;
              else
                  moName= new ObjectName(objectName);

        // Only the four declared framework failures are translated; runtime failures go to the
        // outer catch.
        cmf.newObj(className, moName);
              }
        catch (IllegalAccessException ex)
          {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkIllegalAccessException(message);
          }
        catch (InstantiationException ex)
          {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkInstantiationException(message);
          }
        catch (ClassNotFoundException ex)
          {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkClassNotFoundException(message);
          }
        catch (ServiceNotFoundException ex)
          {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkServiceNotFoundException(message);
          }
        }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

    }


    /**
     * Creates an object from a class name alone through the framework's one-argument newObj.
     */
    public void newObj(String className)
        throws JdmkIllegalAccessException, JdmkInstantiationException, JdmkClassNotFoundException,
        JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkServiceNotFoundException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        try
          {
              Debug.print(2, "iiop.AdaptorServerCorba.newObj: Call framework method");

              try {
              // No name is supplied here, so the framework decides how the new object is named.
              cmf.newObj(className);
              }
          catch (IllegalAccessException ex)
            {
              Debug.printException(ex);
            String message;
            if (ex.getMessage() == null)
                message= new String();
            else
                message= new String(ex.getMessage());
            throw new JdmkIllegalAccessException(message);
            }
        catch (InstantiationException ex)
            {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkInstantiationException(message);
            }
        catch (ClassNotFoundException ex)
            {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkClassNotFoundException(message);
            }
        catch (ServiceNotFoundException ex)
            {
              Debug.printException(ex);
              String message;
              if (ex.getMessage() == null)
                  message= new String();
              else
                  message= new String(ex.getMessage());
              throw new JdmkServiceNotFoundException(message);
            }
          }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

    }


    /**
     * Build a Java object from a serialized one. Java based serialization is
     * used for that
     *
     * @param serialized byte tab containing serialized object.
     */
    private Object objectDeserialization(byte[] serialized)
        throws IllegalAccessException, IOException, ClassNotFoundException
    {
        // Delegates with a null loader; the callers that decode values for an existing object use
        // the two-argument form with that object's loader instead.
        return objectDeserialization(serialized,null);
    }


    /**
     * Build a Java object from a serialized one. Java based serialization is
     * used for that
     *
     * @param serialized byte tab containing serialized object.
     * @param loader class loader used to resolve the classes of the object.
     */
    private Object objectDeserialization(byte[] serialized, ClassLoader loader)
        throws IllegalAccessException, IOException, ClassNotFoundException
    {
        // Both a null and a zero-length array decode to null, so a client can send an empty array
        // to stand for a null value.
        if (serialized == null)
            return null;
        else if (serialized.length == 0)
            return null;
        else
          {
        ByteArrayInputStream bais= new ByteArrayInputStream(serialized);
        // ObjectInputStreamWithLoader is given the loader to resolve classes in the stream;
        // reading and class resolution failures propagate to the caller, which reports them as
        // JdmkInvalidSerializedListException.
        ObjectInputStream ois= new ObjectInputStreamWithLoader(bais,loader);
        Object obj= ois.readObject();
        return obj;
          }
    }

    /**
     * Use Java based serialization method to translate Java Object to tab
     * of byte to send it over the network
     *
     */
    private byte[] objectSerialization(Object obj)
    {
        // Writes the object with standard Java serialization into an in-memory buffer and returns
        // its bytes.
        try
          {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        ObjectOutputStream   out =  new ObjectOutputStream(bytes);
        out.writeObject(obj);
        return bytes.toByteArray();
          }
        catch (Exception ex)
          {
              // serialization failed, null is returned
          }

        // Reached only after a serialization failure, for example an object that is not
        // Serializable, so callers may send null to the client.
        return null;
    }

    /**
     * parse name of the ObjectName
     */
    private Hashtable parseName(ObjectName name) throws IllegalArgumentException
    {
        // Result map keyed by HOST, PORT and SERVICE; every key gets a value, either from the
        // name's property or from the instance's current default.
        Hashtable result = new Hashtable();

        // local, default values are use to do the query
        if ((corbaNamingServiceHost = (String)((String)name.getProperty(HOST))) == null)
            corbaNamingServiceHost= localHost;
        // The host is also written straight into corbaNamingServiceHost as a side effect of the
        // assignment in the condition above.
        result.put(HOST,corbaNamingServiceHost);

        Integer val;
        // A name without a port property falls back to corbaNamingServicePort, which is 8085 at
        // construction time.
        if ((val = (Integer)((Integer)name.getProperty(PORT))) == null)
            val= new Integer(corbaNamingServicePort);
        result.put(PORT,val);

        String str;
        // A name without a service property falls back to the default service name held in
        // serviceName.
        if ((str = (String)((String)name.getProperty(SERVICE))) == null)
            str= serviceName;
        result.put(SERVICE,str);

        // For example a name with only port 9000 yields the local host name, 9000 and the default
        // service name.
        return result;
    }


    /**
     * Deletes the listener handler registered under the given name, the name addListener returned.
     */
    public void removeListener(String MoName)
        throws JdmkServerRuntimeException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }

        try
          {

        // delete object from the system
        Debug.print(2,"iiop.AdaptorServerCorba.removeListener: Translate mo String to ObjectName ");
        ObjectName moName= null;
        // A null string leaves moName null, and the toString call below then fails; that failure
        // is caught and logged like any other.
        if (MoName!= null)
            moName= new ObjectName(MoName);

        Debug.print(2,"iop.AdaptorServerCorba.removeListener: name= "+moName.toString());
        // Uses the ordinary object deletion, since the handler was added as an ordinary framework
        // object.
        cmf.delObject(moName);
          }
        catch (Exception ex)
          {
              // Every failure, checked or runtime, is logged and swallowed, so the client gets no
              // error for an unknown or malformed name.
              Debug.printException(ex);
          }
    }


    /**
     * Applies a serialized modification list to a named object and returns the framework's
     * resulting PropertyList serialized. Like SetValue, it decodes with the target object's class
     * loader, so it looks the object up first.
     */
    public byte[] setValues(String MoName, byte[] Mods_serialized)
        throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException,
        JdmkServerRuntimeException,JdmkInvalidSerializedListException
    {
        if (isActive== false)
          {
              CommunicationException ex= new CommunicationException("Adaptor is stopped.");
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
        try {
        // use the setValues method from the server to change the attributes
        // returns the answer in a byte tab to send it back

        // translate the name in format ObjectName and decode the modifications

        Debug.print(2,"iiop.AdaptorServerCorba.setValues: Translate name String to ObjectName");
        ObjectName moName= new ObjectName( MoName );

        // try to find loader of the instance

        ClassLoader loader;
        try
          {
           // Only the class loader of the retrieved object is used; the object itself is not
           // modified here.
           loader = cmf.retrieveObject(moName).getClass().getClassLoader();
          }
        catch (InstanceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInstanceNotFoundException(message);
          }

        Debug.print(2,"iiop.AdaptorServerCorba.setValues: 'modif' deserialization");
        ModificationList mods;
        try
          {
           // A decoded object that is not a ModificationList fails the cast and is reported as
           // JdmkInvalidSerializedListException.
           mods=(ModificationList) objectDeserialization(Mods_serialized,loader);
          }
        catch (Exception ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInvalidSerializedListException(message);
          }

        // call set values method on the server
        PropertyList res;
        try
          {
           // Missing service and missing instance are the only translated framework failures;
           // anything else runtime goes to the outer catch.
           res= cmf.setValues(moName,mods);
          }
        catch (ServiceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkServiceNotFoundException(message);
          }
        catch (InstanceNotFoundException ex)
          {
           Debug.printException(ex);
           String message;
           if (ex.getMessage() == null)
               message= new String();
           else
               message= new String(ex.getMessage());
           throw new JdmkInstanceNotFoundException(message);
          }

        // serialize the result to return it
        return objectSerialization(res);
        }
        catch (RuntimeException ex)
          {
              throw new JdmkServerRuntimeException(objectSerialization(ex));
          }
    }


    /**
     * Ask to unbind the adaptor from its Naming service
     */
    public void  unbind()
    {
        Debug.print(2,
                    "iiop.AdaptorServerCorba.unbind: remove object in Naming Service with name :");
        Debug.print(2,"\t'"+fullCorbaName+"'");
        // A failed unbind, including one with no naming context or no prior bind, is logged and
        // does not stop the adaptor from being marked inactive.
        try
          {
              NameComponent path[] = { new NameComponent(fullCorbaName, "") };
              // Uses the same single-component name built by bind; the ORB and the shared table
              // entries are left in place for later adaptors.
              ncRef.unbind(path);
          }
        catch (Exception er)
          {
              Debug.printException(er);
          }

        Debug.print(2,"iiop.AdaptorServerCorba.unbind: remove adaptor from ORB");

        // Closes the gate whether or not the naming service removal succeeded, so later requests
        // are refused with "Adaptor is stopped."
        isActive= false;

    }
}
