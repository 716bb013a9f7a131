package examples.recover;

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

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * CounterBeanMOStub implements the CounterBeanMO interface. An instance of
 * this CounterBeanMOStub is the client-side proxy of the Managed Object: it
 * forwards calls to the Managed Object via an adaptor and keeps a local
 * image of the Managed Object properties.
 *
 *
 */
public class CounterBeanMOStub implements CounterBeanMO, MOIf {

  /** Managed Object Data Members    */

  /*
   * this attribute is mapped to read-write properties: Count
   */
  private int Count;

  /*
   * this attribute is mapped to read-only properties: Active
   */
  private boolean Active;


  /**
   * In group mode getters and setters only queue property names or modifications; readObject and
   * modifyObject then send them in a single adaptor call.
   */
  protected ObjectName       objectName;
  protected AdaptorMO        adaptor;
  protected ModificationList currModifList = new ModificationList();
  protected Vector           currIdList    = new Vector();
  protected Vector           propertyList  = new Vector();
  protected boolean          group         = false;

  /* Default constructor: registers the property names */
  public CounterBeanMOStub() {
    propertyList.addElement("Count");
    propertyList.addElement("Active");
  }



  /**
   * Get the read-write attribute Count
   */
  public  int getCount()
         throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException {
    // In group mode the value returned is the cached one, refreshed only after readObject(true).
    if (group) {
      currIdList.addElement("Count");
    } else {
      Count = ((Integer)adaptor.getValue(objectName,"Count")).intValue();
    }
    return Count;
  }

  /**
   * Get the read-only attribute Active
   */
  public  boolean isActive()
         throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException {
    if (group) {
      currIdList.addElement("Active");
    } else {
      Active = ((Boolean)adaptor.getValue(objectName,"Active")).booleanValue();
    }
    return Active;
  }

  /**
   * Set the read-write attribute Count
   *
   * @param currCount int
   */
  public  void setCount(int currCount)
         throws
            InstanceNotFoundException,
            IllegalAccessException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            ClassNotFoundException,
            InstantiationException,
            InvocationTargetException {
    if (group) {
      // An empty string is sent as the id here; SetCount passes the caller's id instead.
      currModifList.addElement(new Modification("Count", new Integer(currCount), ""));
    } else {
      adaptor.setValue(objectName,"Count",new Integer(currCount),"");
    }

  }
  public  void SetCount(String id, int currCount)
         throws
            InstanceNotFoundException,
            IllegalAccessException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            ClassNotFoundException,
            InstantiationException,
            InvocationTargetException {
    if (group) {
      currModifList.addElement(new Modification("Count", new Integer(currCount), id));
    } else {
      adaptor.setValue(objectName,"Count",new Integer(currCount),id);
    }

  }

  /**
   *  stop the counter
   */
   public void performStop()
           throws
              InstanceNotFoundException,
              NoSuchMethodException,
              InvocationTargetException,
              IllegalAccessException {
      adaptor.invokePerform (objectName,"Stop",null,null);
    }
   /**
    *  start the counter
    */
    public void performStart()
            throws
               InstanceNotFoundException,
               NoSuchMethodException,
               InvocationTargetException,
               IllegalAccessException {
       adaptor.invokePerform (objectName,"Start",null,null);
     }

  /**************************************/
  /**************************************/
  /**                                  **/
  /**           MOIf interface         **/
  /**                                  **/
  /**************************************/
  /**************************************/

  /**
   *  Sets the object name of the proxy class, only if none is set yet.
   *
   *  @param   name   ObjectName
   */
  public void setObjectName(ObjectName name) {
    // The name binds once; later calls leave the first name in place.
    if(this.objectName == null){ // to avoid rebinding
      objectName = name;
    }
  }

  /*
   * Sets the adaptor for the stub
   */
  public void setAdaptorMO(AdaptorMO adapter) {
     adaptor = adapter;
  }

  /*
   * Updates the client side image of the object from the given list of
   * properties.
   *
   */
  public void handlePropertyList(PropertyList propList) {
  // A null or empty list leaves the cached values unchanged; property names other than Count and
  // Active are skipped.
  if ((propList != null) && !propList.isEmpty()) {
    for (Enumeration e= propList.elements() ;e.hasMoreElements() ;) {
       Property p = (Property)e.nextElement();
       if (p.getProperty().equals("Count"))
         Count =((Integer)p.getValue()).intValue();
       if (p.getProperty().equals("Active"))
         Active =((Boolean)p.getValue()).booleanValue();
    }
    } else return;
  }

  /*
   * get the object name to which this proxy is bound
   */
  public ObjectName getObjectName() {
    return objectName;
  }

  /*
   * Get the Object to which this adaptor is bound
   */
  public AdaptorMO getAdaptorMO() {
    return adaptor;
  }

  /*
   * Checks if the stub handles grouped properties queries/setttings
   */
  public Boolean getGroupOper() {
    return new Boolean(group);
  }

  /*
   * Reconfigures the stub into a grouped properties queries/setttings Mode
   */
  public void setGroupOper(Boolean val) {
    // A null argument throws NullPointerException.
    group = val.booleanValue();
  }

  /*
   * Reads all properties of the object into the local image
   */
  public void readAll()
    throws InstanceNotFoundException {
    // Fetches every registered property in one call and refreshes the local image.
    if (propertyList.isEmpty()) return;
    PropertyList pl = null;
      pl = adaptor.getValues(objectName,propertyList);
        handlePropertyList(pl);
  }

  /*
   * Get the props that have been selected via the getters above. The property
   * can be a virtual property.
   */
  public void readObject(boolean who)
    throws InstanceNotFoundException {
    // false discards the queued names without contacting the agent.
    if (!who) {
      currIdList.removeAllElements();
      return;
      }
      if (currIdList.isEmpty()) return;
      PropertyList pl  = null;
      try {
         pl = adaptor.getValues(objectName,currIdList);
      }
      finally {
         // The queue is cleared even when the call throws, so a failed batch is never resent by
         // the next call.
         currIdList.removeAllElements();
       }
       handlePropertyList(pl);
  }

  /*
   * Set the properties which have been selected via the
   * setters above. The property can be a virtual property.
   */
  public void modifyObject(boolean who)
    throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
      if (!who) {
        currModifList.removeAllElements();
        return;
      }
      if (currModifList.isEmpty()) return;
      PropertyList pl  = null;
      try {
        pl = adaptor.setValues(objectName,currModifList);
      }
      finally {
        // Cleared even on failure, so the next batch starts empty.
        currModifList.removeAllElements();
      }
      handlePropertyList(pl);
  }

   /*
    * delete the managed object
    */
  public void deleteObject()
    throws InstanceNotFoundException, InvocationTargetException {
      adaptor.deleteMO(objectName);
  }

  /**
   * Delete this ManagedObject from the agent Framework
   */
  public void deleteCmf()
    throws InstanceNotFoundException, InvocationTargetException {
      deleteObject();
  }


  public void disconnect() {
    // Throws CommunicationException when no adaptor is set.
    if (adaptor != null)
        adaptor.cb_disconnect(this);
      else
         throw new CommunicationException("C-bean not connected");
  }


  /**
   * Requires a bound name, no current adaptor and a non-null new one, checked in that order; the
   * current adaptor must be released with disconnect first.
   */
  public void connect(AdaptorMO newAdaptor) {
    if (objectName == null)
       throw new CommunicationException("C-bean with no object name");

    if (adaptor != null)
        throw new CommunicationException("C-bean not disconnected");

    if (newAdaptor == null)
        throw new CommunicationException("C-bean can not connect to null adaptor");

    // At this point the new adaptor is not null
    newAdaptor.cb_connect(this);

  }



}
