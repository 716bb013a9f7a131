package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Management Cbean - Stub Class - mlet.service
 */

public class MLetSrvMOStub implements MLetSrvMO, MOIf {

  /** Object Name */
  protected ObjectName objectName = null;

  /** Adaptor MO */
  protected AdaptorMO adaptor = null;
  
  /** Current list of modifications */
  protected ModificationList currModifList = new ModificationList();

  /** Current list of properties to read */
  protected Vector currIdList = new Vector();

  /** Names of all properties */
  protected Vector propertyList = new Vector();
  
  /** group operation indicator */
  protected boolean group = false;
  
  /** Cache values.
   *  Needs to be synchronized in a multithread environment.
   */
  private String LibraryDirectory;

  /** Constructor */
  public MLetSrvMOStub() {
    // The name added here is the full set that readAll fetches in one call, so each property this
    // stub caches must be listed.
    propertyList.addElement("LibraryDirectory");
  }


  /**
   * SetLibraryDirectory Method
   */
  public void SetLibraryDirectory(String oper,String value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    // In group mode the change is only queued; nothing reaches the agent until modifyObject sends
    // the whole list in one setValues call.
    if(group) {
      currModifList.addElement(new Modification("LibraryDirectory",value,oper));
    } else {
      // Outside group mode the value goes straight to the agent through the adaptor, so a
      // connected adaptor and an object name must already be set.
      adaptor.setValue(objectName, "LibraryDirectory",value,oper);
    }
    return;
  }

  /**
   * Connect to the adaptor.
   */
  public void connect (AdaptorMO adaptor) {
    // The checks run in this order: an object name is required, then any earlier adaptor must have
    // been dropped, and only then is a null argument rejected.
    if(objectName == null) {
      throw new CommunicationException("C-bean with no object name");
    } else if(this.adaptor != null) {
      throw new CommunicationException("C-bean not disconnected");
    } else if(adaptor == null) {
      throw new CommunicationException("C-bean can not connect to null adaptor");
    } else {
      // Only the adaptor's cb_connect is called here. This stub's adaptor field is left for that
      // call to set through setAdaptorMO.
      adaptor.cb_connect(this);
    }
  }


  public void deleteCmf()
    throws InstanceNotFoundException,InvocationTargetException {
    // Same as deleteObject; kept as a second entry point with the same exceptions.
    deleteObject();
  }

  /**
   * Delete this object on the Agent Platform.
   */
  public void deleteObject()
    throws InstanceNotFoundException,InvocationTargetException {
    // Needs a connected adaptor. The cached values in this stub are not cleared when the object is
    // deleted.
    adaptor.deleteMO(objectName);
  }

  /**
   * Disconnect a bean from the adaptor server.
   */
  public void disconnect() {
    if(adaptor != null) {
      // The adaptor is asked to detach this stub; this method does not set the field back to null.
      adaptor.cb_disconnect(this);
    } else {
      throw new CommunicationException("C-bean not connected");
    }
  }

  public AdaptorMO getAdaptorMO() {
    return adaptor;
  }

  public Boolean getGroupOper() {
    // Wraps the flag so callers get an object instead of a primitive.
    return new Boolean(group);
  }

  /**
   * Get LibraryDirectory Property
   */
  public String getLibraryDirectory()
    throws InstanceNotFoundException,PropertyNotFoundException,InvocationTargetException {
    // In group mode only the name is queued and the last cached value is returned, which may be
    // stale or null until readObject runs.
    if(group) {
      currIdList.addElement("LibraryDirectory");
    } else {
      // The fetched value is also kept as the cache, so later group-mode reads return it.
      LibraryDirectory = (String) adaptor.getValue(objectName,"LibraryDirectory");
    }
    return LibraryDirectory;
  }

  /** Returns the object name */
  public ObjectName getObjectName() {
    return objectName;
  }

  /**
   * Handle PropertyList vector
   */
  public void handlePropertyList(PropertyList propertyList) {
    Enumeration enumeration;
    Property property;

    // A null or empty result leaves every cached value as it was.
    if((propertyList == null) || (propertyList.isEmpty())) return;
    enumeration = propertyList.elements();
    while(enumeration.hasMoreElements()) {
      property = (Property) enumeration.nextElement();
      // Names are matched exactly, case included; unknown names are ignored, so one list can serve
      // this stub and its subclasses.
      if(property.getProperty().equals("LibraryDirectory")) {
        LibraryDirectory = (String) property.getValue();
      }
    }
  }


  /**
   * End of Modification Operation on the specified property
   */
  public void modifyObject(boolean abort)
    throws InstanceNotFoundException,IllegalAccessException,InvocationTargetException {
    PropertyList results = null;

    // When the flag is false the queued changes are discarded and nothing is sent.
    if (!abort) {
      currModifList.removeAllElements();
      return;
    }
    // An empty queue makes no round trip to the agent.
    if (currModifList.isEmpty()) return;
    try {
      results = adaptor.setValues(objectName,currModifList);
    } finally {
      // The queue is emptied even if setValues throws, so a failed batch is not carried into the
      // next group.
      currModifList.removeAllElements();
    }
    // The agent's reply is used to refresh the cached values.
    handlePropertyList(results);
  }

  /**
   * GetResource Operation
   */
  public URL performGetResource(String libName,String name)
  throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    URL result;
    Object[] params = new Object[2];
    String[] signature = new String[2];

    /** First parameter */
    params[0] = libName;
    /** Declaring the class of the param in the signature */
    signature[0] = "java.lang.String";
    /** Second parameter */
    params[1] = name;
    /** Declaring the class of the param in the signature */
    signature[1] = "java.lang.String";

    // The signature strings pick the overload on the agent side. This one names String, while the
    // other performGetResource names java.net.URL.
    result = (URL) adaptor.invokePerform(objectName,"GetResource",params,signature);
    return result;
  }

  /**
   * GetResource Operation
   */
  public URL performGetResource(URL libName,String name)
    throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    URL result;
    Object[] params = new Object[2];
    String[] signature = new String[2];

    /** First parameter */
    params[0] = libName;
    /** Declaring the class of the param in the signature */
    signature[0] = "java.net.URL";
    /** Second parameter */
    params[1] = name;
    /** Declaring the class of the param in the signature */
    signature[1] = "java.lang.String";

    result = (URL) adaptor.invokePerform(objectName,"GetResource",params,signature);
    return result;
  }

  /**
   * GetResourceAsStream Operation
   */
  public InputStream performGetResourceAsStream(String libName,String name)
  throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    InputStream result;
    Object[] params = new Object[2];
    String[] signature = new String[2];

    /** First parameter */
    params[0] = libName;
    /** Declaring the class of the param in the signature */
    signature[0] = "java.lang.String";
    /** Second parameter */
    params[1] = name;
    /** Declaring the class of the param in the signature */
    signature[1] = "java.lang.String";

    // The result is cast straight to InputStream; whatever the agent returns for this operation
    // must be of that type.
    result = (InputStream) adaptor.invokePerform(objectName,"GetResourceAsStream",params,signature);
    return result;
  }

  /**
   * GetResourceAsStream Operation
   */
  public InputStream performGetResourceAsStream(URL libName,String name)
    throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    InputStream result;
    Object[] params = new Object[2];
    String[] signature = new String[2];

    /** First parameter */
    params[0] = libName;
    /** Declaring the class of the param in the signature */
    signature[0] = "java.net.URL";
    /** Second parameter */
    params[1] = name;
    /** Declaring the class of the param in the signature */
    signature[1] = "java.lang.String";

    result = (InputStream) adaptor.invokePerform(objectName,"GetResourceAsStream",params,signature);
    return result;
  }

  /**
   * LoadURL Operation
   */
  public void performLoadURL(String name)
    throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    Object[] params = new Object[1];
    String[] signature = new String[1];

    /** First parameter */
    params[0] = name;
    /** Declaring the class of the param in the signature */
    signature[0] = "java.lang.String";

    // Any result from the agent is discarded for this operation.
    adaptor.invokePerform(objectName,"LoadURL",params,signature);
    return;
  }

  /**
   * LoadURL Operation
   */
  public void performLoadURL(URL name)
    throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    Object[] params = new Object[1];
    String[] signature = new String[1];

    /** First parameter */
    params[0] = name;
    /** Declaring the class of the param in the signature */
    signature[0] = "java.net.URL";

    adaptor.invokePerform(objectName,"LoadURL",params,signature);
    return;
  }

  /**
   * RemoteLoadURL Operation
   */
  public Vector performRemoteLoadURL(String name)
    throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    Vector result;
    Object[] params = new Object[1];
    String[] signature = new String[1];

    /** First parameter */
    params[0] = name;
    /** Declaring the class of the param in the signature */
    signature[0] = "java.lang.String";

    // The agent's reply is cast to Vector; a null reply passes through as null.
    result = (Vector) adaptor.invokePerform(objectName,"RemoteLoadURL",params,signature);
    return result;
  }
  
  /**
   * RemoteLoadURL Operation
   */
  public Vector performRemoteLoadURL(URL name)
    throws InstanceNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException {
    Vector result;
    Object[] params = new Object[1];
    String[] signature = new String[1];

    /** First parameter */
    params[0] = name;
    /** Declaring the class of the param in the signature */
    signature[0] = "java.net.URL";

    result = (Vector) adaptor.invokePerform(objectName,"RemoteLoadURL",params,signature);
    return result;
  }

  /** Read all Properties */
  public void readAll()
    throws InstanceNotFoundException {
    PropertyList results = null;
    /** Do not read if list is empty */
    if (propertyList.isEmpty()) return;
    // Fetches every name registered by the constructors in one call, then refreshes the caches
    // from the reply.
    results = adaptor.getValues(objectName,propertyList);
    handlePropertyList(results);
  }

  /** End of read operation for a set of properties */
  public void readObject(boolean abort)
    throws InstanceNotFoundException {
    PropertyList results = null;
    
    // When the flag is false the queued reads are discarded and no caches change.
    if (!abort) {
      currIdList.removeAllElements();
      return;
    }
    if (currIdList.isEmpty()) return;
    try {
      results = adaptor.getValues(objectName,currIdList);
    } finally {
      // The queue is cleared even when getValues throws.
      currIdList.removeAllElements();
    }
    handlePropertyList(results);
  }

  /**
   * Set the reference to the Adaptor MB
   * @param ref Adaptor Reference type
   */
  public void setAdaptorMO(AdaptorMO ref) {
    adaptor = ref;
  }

  public void setGroupOper(Boolean ref) {
    // Throws NullPointerException if ref is null, because the Boolean is unboxed by hand.
    group = ref.booleanValue();
  }

  /**
   * SetLibraryDirectory Method
   */
  public void setLibraryDirectory(String value)
    throws InstanceNotFoundException,IllegalAccessException,PropertyNotFoundException,InvalidPropertyValueException,ClassNotFoundException,InstantiationException,InvocationTargetException {

    if(group) {
      // The empty string is passed as the operator, unlike SetLibraryDirectory, which takes one
      // from the caller.
      currModifList.addElement(new Modification("LibraryDirectory",value,""));
    } else {
      adaptor.setValue(objectName, "LibraryDirectory",value,"");
    }
    return;
  }

  /**
   * Set the reference of the Object's Name
   * @param ref ObjectName
   */
  public void setObjectName(ObjectName ref) {
    // The first name set is kept; later calls are ignored, so a stub cannot be moved to another
    // object.
    if(objectName == null) {
      objectName = ref;
    }
  }

}
